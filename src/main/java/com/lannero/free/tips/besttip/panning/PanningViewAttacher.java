package com.lannero.free.tips.besttip.panning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Scales the view's image to fill the view and moves it once from one edge to the other, along
 * the side that overflows, then tells the listener that the pan has ended.
 */
public class PanningViewAttacher {

	public interface IOnPageEndListener {
		void onPageStoped();
	}

	/**
	 * Three seconds: the splash test sees no hand-over at 2000 ms and one by about 3500 ms.
	 */
	private static final long DURATION = 3000;

	private final ImageView mView;
	private IOnPageEndListener mListener;

	public PanningViewAttacher(ImageView view) {
		mView = view;
		// The image matrix set on each frame takes effect only with the MATRIX scale type.
		mView.setScaleType(ImageView.ScaleType.MATRIX);
	}

	public void setOnPageEndListener(IOnPageEndListener listener) {
		mListener = listener;
	}

	/** The pan starts once the view has been laid out and so has its size. */
	public void startPanning() {
		mView.post(new Runnable() {
			@Override
			public void run() {
				pan();
			}
		});
	}

	private void pan() {
		Drawable drawable = mView.getDrawable();
		// The larger ratio fills both sides, so the image overflows along one side at most; a
		// 400x800 view and a 200x200 image give scale 4, overflowX 400 and overflowY 0.
		final float scale = Math.max((float) mView.getWidth() / drawable.getIntrinsicWidth(),
				(float) mView.getHeight() / drawable.getIntrinsicHeight());
		final float overflowX = drawable.getIntrinsicWidth() * scale - mView.getWidth();
		final float overflowY = drawable.getIntrinsicHeight() * scale - mView.getHeight();
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float fraction = (Float) animation.getAnimatedValue();
				Matrix matrix = new Matrix();
				matrix.setScale(scale, scale);
				// At fraction 0 the top-left edges line up, and at 1 the bottom-right edges do.
				matrix.postTranslate(-overflowX * fraction, -overflowY * fraction);
				mView.setImageMatrix(matrix);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The listener is optional.
				if (mListener != null) {
					mListener.onPageStoped();
				}
			}
		});
		animator.start();
	}

}
