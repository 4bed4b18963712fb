/*
 * Base activity that installs a custom action bar title and rotates interstitial-style ads from
 * StartApp, AppBrain and Appnext across every screen that extends it. A static counter, _adIndex,
 * picks the network, and all instances in the process share it. loadNextAd preloads the ad for the
 * current slot in onCreate. showMoreApps tries to show that slot's ad and falls back to the
 * Appnext interstitial. Only a shown ad advances the counter and preloads the next one, so a
 * failed show leaves the rotation where it was.
 */
package com.lannero.free.tips.besttip;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Random;

public class BaseActivity extends AppCompatActivity {

	/**
	 * The value -1 means StartAppSDK has not been initialised in this process. onCreate sets it to
	 * 0 once, and showMoreApps increments it after each ad is shown.
	 */
	private static int _adIndex = -1;
	/**
	 * Rotation length is 2 by default and 4 above ICE_CREAM_SANDWICH. With 4, slot 3 preloads
	 * nothing new, and showMoreApps can only fall back to an Appnext interstitial loaded in an
	 * earlier slot.
	 */
	private static int max_adIndex = 2;

	private StartAppAd startAppAd;


	private Interstitial interstitial;
	private FullScreenVideo fullScreenVideo;

	static {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			max_adIndex = 4;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if(_adIndex==-1){
			StartAppSDK.init(this, getString(R.string.startappid), false);
			_adIndex = 0;
		}
   
		super.onCreate(savedInstanceState);
		
		initTopbar();
		
		loadNextAd();

	}

	protected void createRipple(int id) {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;

	}

	private void initTopbar() {
		
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);

		View customView = LayoutInflater.from(this).inflate(R.layout.layout_title_bar,
				new LinearLayout(this), false);
		getSupportActionBar().setCustomView(
				customView,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));

	}
	
	@Override
	public void setTitle(CharSequence title) {
		
		super.setTitle(title);
		
		((TextView)findViewById(R.id.textViewTitle)).setText(title);
		
	}

	private void loadNextAd() {

		AppBrain.init(this);

		// Slot 0 preloads StartApp, and so does every slot on devices below ICE_CREAM_SANDWICH.
		// Example with max_adIndex 4: _adIndex 6 gives 6 % 4 = 2, so this block is skipped and the
		// full-screen video below is loaded instead.
		if (_adIndex % max_adIndex == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			startAppAd = new StartAppAd(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// on newer devices, roughly one load in three asks for a video ad
				if (new Random().nextInt(3)==1)
					startAppAd.loadAd(StartAppAd.AdMode.VIDEO);
				else
					startAppAd.loadAd();
			} else {
				startAppAd.loadAd();
			}
		}

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			if (_adIndex % max_adIndex == 1) {

				interstitial = new Interstitial(this,getString(R.string.appnext_placement));
				interstitial.loadAd();
			}
			else if (_adIndex % max_adIndex == 2) {
				fullScreenVideo = new FullScreenVideo(this,getString(R.string.appnext_placement));
				fullScreenVideo.loadAd();

			}
		}

	}

	private boolean fullscreenvideo() {

		boolean finished = false;

		if(fullScreenVideo!=null && fullScreenVideo.isAdLoaded()){
			fullScreenVideo.showAd();
			// Reloads right after showing, so the same object has a fresh video ready for the next
			// slot-2 call.
			fullScreenVideo.loadAd();
			finished = true;
		}

		return finished;
	}

	private boolean interstitial() {

		boolean finished = false;

		if(interstitial!=null && interstitial.isAdLoaded()){
			interstitial.showAd();
			finished = true;
		}

		return finished;
	}

	private boolean startapp() {
		if (startAppAd!=null && startAppAd.isReady()) {
			return startAppAd.showAd();
		} else {
			return false;
		}
	}

	protected void showMoreApps() {

		boolean addShowed = false;
		
		// Slot 0 shows StartApp and slot 1 the AppBrain interstitial. On newer devices slot 2
		// tries the video, and any slot still unserved then tries the Appnext interstitial, which
		// returns false if none was loaded.
		if (_adIndex % max_adIndex == 0) {
			addShowed = startapp();
		}
		else if (_adIndex % max_adIndex == 1) {
			addShowed = AppBrain.getAds().showInterstitial(this);
		}

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (_adIndex % max_adIndex == 2) {
				if (!addShowed)
					addShowed = fullscreenvideo();
			}

			// fall back to the Appnext interstitial when nothing else was shown
			if (!addShowed)
				addShowed = interstitial();
		}



		// Because the counter advances only on success, the same slot is retried on the next call
		// when nothing could be shown.
		if (addShowed) {
			_adIndex++;
			loadNextAd();
		}
	}
	
}
