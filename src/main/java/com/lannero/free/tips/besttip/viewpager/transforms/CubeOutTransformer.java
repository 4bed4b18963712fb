package com.lannero.free.tips.besttip.viewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Turns the pages like the faces of a cube turning outwards: a page is rotated about the Y axis by
 * its position times 90 degrees, pivoting on the edge it shares with the centre page.
 */
public class CubeOutTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		// A page left of centre pivots on its right edge, and any other page on its left edge.
		page.setPivotX(position < 0f ? page.getWidth() : 0f);
		page.setPivotY(page.getHeight() * 0.5f);
		// Position -1 gives -90 degrees, 0 faces the user, and 1 gives 90.
		page.setRotationY(90f * position);
	}

}
