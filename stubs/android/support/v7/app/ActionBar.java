// Stand-in for the Android support library's ActionBar, which no registry here serves: each call
// is forwarded to the framework android.app.ActionBar.
package android.support.v7.app;

import android.view.View;

/**
 * Unlike the support library's abstract ActionBar, this one is concrete and holds the framework
 * bar handed to its package-private constructor.
 */
public class ActionBar {

	public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void setDisplayOptions(int options) {
		actionBar.setDisplayOptions(options);
	}

	public void setDisplayShowCustomEnabled(boolean enabled) {
		actionBar.setDisplayShowCustomEnabled(enabled);
	}

	public void setDisplayShowHomeEnabled(boolean enabled) {
		actionBar.setDisplayShowHomeEnabled(enabled);
	}

	public void setDisplayShowTitleEnabled(boolean enabled) {
		actionBar.setDisplayShowTitleEnabled(enabled);
	}

	public void setDisplayUseLogoEnabled(boolean enabled) {
		actionBar.setDisplayUseLogoEnabled(enabled);
	}

	public void setCustomView(View view, LayoutParams layoutParams) {
		actionBar.setCustomView(view, layoutParams);
	}

	public static class LayoutParams extends android.app.ActionBar.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
