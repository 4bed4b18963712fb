// Stand-in for the AppBrain ad SDK, which no registry here serves; ad services are not rebuilt:
// init makes an interstitial ready at once, and showing it puts a Toast on screen in place of the ad.
package com.appbrain;

import android.content.Context;
import android.widget.Toast;

public class AppBrain {

	private static final Ads ADS = new Ads();

	public static void init(Context context) {
		ADS.ready = true;
	}

	public static Ads getAds() {
		return ADS;
	}

	public static class Ads {

		private boolean ready;

		public boolean showInterstitial(Context context) {
			if (!ready) {
				return false;
			}
			Toast.makeText(context, "AppBrain interstitial", Toast.LENGTH_SHORT).show();
			ready = false;
			return true;
		}
	}
}
