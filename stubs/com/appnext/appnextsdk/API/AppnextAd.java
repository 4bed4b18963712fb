// Stand-in for the Appnext native-ads SDK's ad, which no registry here serves: the fields that
// AdBanner shows.
package com.appnext.appnextsdk.API;

public class AppnextAd {

	private final String adTitle;
	private final String buttonText;
	private final String storeRating;
	private final String storeDownloads;
	private final String imageURL;

	public AppnextAd(String adTitle, String buttonText, String storeRating, String storeDownloads,
			String imageURL) {
		this.adTitle = adTitle;
		this.buttonText = buttonText;
		this.storeRating = storeRating;
		this.storeDownloads = storeDownloads;
		this.imageURL = imageURL;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public String getButtonText() {
		return buttonText;
	}

	public String getStoreRating() {
		return storeRating;
	}

	public String getStoreDownloads() {
		return storeDownloads;
	}

	public String getImageURL() {
		return imageURL;
	}
}
