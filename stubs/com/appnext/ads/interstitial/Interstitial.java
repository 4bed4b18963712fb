// Stand-in for the Appnext ad SDK's interstitial, which no registry here serves.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.ads.PlaceholderAd;

public class Interstitial extends PlaceholderAd {

	public Interstitial(Context context, String placementId) {
		// The placement id is ignored here, unlike Appnext, which uses it.
		super(context, "Appnext interstitial");
	}
}
