// Stand-in for the Appnext ad SDK's full-screen ads, which no registry here serves; ad services
// are not rebuilt: loading makes an ad ready at once, and showing it puts a Toast on screen in
// place of the ad and uses it up.
package com.appnext.ads;

import android.content.Context;
import android.widget.Toast;

public abstract class PlaceholderAd {

	private final Context context;
	private final String name;
	private boolean loaded;

	protected PlaceholderAd(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public void loadAd() {
		loaded = true;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void showAd() {
		if (loaded) {
			Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
			loaded = false;
		}
	}
}
