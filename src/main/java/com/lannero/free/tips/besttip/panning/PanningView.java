package com.lannero.free.tips.besttip.panning;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose image pans once across it; the panning itself is done by its
 * PanningViewAttacher.
 */
public class PanningView extends ImageView {

	private final PanningViewAttacher mAttacher;

	public PanningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attacher sets the MATRIX scale type, overriding any scaleType from the layout
		// attributes.
		mAttacher = new PanningViewAttacher(this);
	}

	public void startPanning() {
		mAttacher.startPanning();
	}

	/**
	 * The listener hears once, when the single pan ends.
	 */
	public void setOnPageStopListener(PanningViewAttacher.IOnPageEndListener listener) {
		mAttacher.setOnPageEndListener(listener);
	}

}
