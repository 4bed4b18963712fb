// Stand-in for the StartApp ad SDK's splash settings, which no registry here serves.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

	public enum Theme {
		BLAZE
	}

	public static SplashConfig getDefaultSplashConfig() {
		return new SplashConfig();
	}

	/** The stand-in draws no splash ad, so its theme changes nothing. */
	public void setTheme(Theme theme) {
	}
}
