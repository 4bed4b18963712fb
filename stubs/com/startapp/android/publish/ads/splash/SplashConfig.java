// Stand-in for the StartApp ad SDK's splash settings, which no registry here serves.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

	public enum Theme {
		BLAZE
	}

	private Theme theme;

	public static SplashConfig getDefaultSplashConfig() {
		return new SplashConfig();
	}

	public void setTheme(Theme theme) {
		this.theme = theme;
	}
}
