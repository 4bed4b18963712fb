// Stand-in for the StartApp ad SDK, which no registry here serves; ad services are not rebuilt:
// loading makes an ad ready at once, and showing it puts a Toast on screen in place of the ad.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {

	public enum AdMode {
		AUTOMATIC, VIDEO
	}

	private final Context context;
	/** The mode of the ad that is ready, null when none is. */
	private AdMode readyAd;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void loadAd() {
		loadAd(AdMode.AUTOMATIC);
	}

	public void loadAd(AdMode adMode) {
		readyAd = adMode;
	}

	public boolean isReady() {
		return readyAd != null;
	}

	public boolean showAd() {
		if (readyAd == null) {
			return false;
		}
		Toast.makeText(context, "StartApp " + readyAd + " ad", Toast.LENGTH_SHORT).show();
		readyAd = null;
		return true;
	}

	/** The splash ad is shown on an activity's first creation only, not when it is restored. */
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig splashConfig) {
		if (savedInstanceState == null) {
			Log.i("StartApp", "splash ad on " + activity.getLocalClassName());
		}
	}
}
