// Stand-in for the StartApp ad SDK, which no registry here serves; ad services are not rebuilt.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAdsEnabled) {
		// returnAdsEnabled is ignored here, unlike StartApp, where it turns return ads on.
		Log.i("StartApp", "init " + appId);
	}
}
