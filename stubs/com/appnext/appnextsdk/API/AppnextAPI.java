// Stand-in for the Appnext native-ads SDK, which no registry here serves; the ad server is not
// rebuilt: it delivers at once, up to the request's count, the ads handed to setServedAds, and
// logs clicks, privacy taps and impressions under the tag "AppnextAPI".
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppnextAPI {

	public interface AppnextAdListener {

		void onAdsLoaded(ArrayList<AppnextAd> ads);

		void onError(String error);
	}

	private static final String TAG = "AppnextAPI";
	private static final List<AppnextAd> servedAds = new ArrayList<AppnextAd>();

	private final String placementId;
	private AppnextAdListener adListener;

	public AppnextAPI(Context context, String placementId) {
		this.placementId = placementId;
	}

	/** The ads that every placement gets from now on, in this order. */
	public static void setServedAds(AppnextAd... ads) {
		servedAds.clear();
		servedAds.addAll(Arrays.asList(ads));
	}

	public void setAdListener(AppnextAdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Unlike Appnext, which loads over the network, this calls the listener at once on the calling
	 * thread.
	 */
	public void loadAds(AppnextAdRequest request) {
		if (TextUtils.isEmpty(placementId)) {
			adListener.onError("No placement id");
			return;
		}
		int count = Math.min(request.getCount(), servedAds.size());
		adListener.onAdsLoaded(new ArrayList<AppnextAd>(servedAds.subList(0, count)));
	}

	public void adClicked(AppnextAd ad) {
		Log.i(TAG, "click: " + ad.getAdTitle());
	}

	public void privacyClicked(AppnextAd ad) {
		Log.i(TAG, "privacy: " + ad.getAdTitle());
	}

	public void adImpression(AppnextAd ad) {
		Log.i(TAG, "impression: " + ad.getAdTitle());
	}
}
