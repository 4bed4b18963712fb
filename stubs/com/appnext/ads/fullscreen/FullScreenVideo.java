// Stand-in for the Appnext ad SDK's full-screen video, which no registry here serves.
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.ads.PlaceholderAd;

public class FullScreenVideo extends PlaceholderAd {

	public FullScreenVideo(Context context, String placementId) {
		// The placement id is ignored here, unlike Appnext, which uses it.
		super(context, "Appnext full-screen video");
	}
}
