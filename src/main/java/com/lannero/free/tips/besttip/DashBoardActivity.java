/*
 * Home screen that shows a StartApp splash, then routes button taps to the tips list, settings and
 * help screens. The sound toggle is stored under the "sound" preference, which the tips screen
 * also reads. Every child screen is started for a result, and its return triggers showMoreApps, so
 * an ad attempt follows each visit. Back opens an exit dialog instead of closing directly.
 */
package com.lannero.free.tips.besttip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class DashBoardActivity extends BaseActivity {
	
	private boolean isSoundEnabled = true;
	private ImageButton imgBtnSound;
	private SharedPreferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        SplashConfig conf = SplashConfig.getDefaultSplashConfig();
        conf.setTheme(SplashConfig.Theme.BLAZE);
        StartAppAd.showSplash(this, savedInstanceState, conf);

		setContentView(R.layout.activity_dashboard);
		imgBtnSound = (ImageButton) findViewById(R.id.imgBtnSound);
		createRipple(R.id.btnContinue);
		createRipple(R.id.imgBtnSettings);
		createRipple(R.id.imgBtnHelp);
		createRipple(R.id.imgBtnSound);
		createRipple(R.id.imgBtnMoreApps);

		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to true when the preference was never written, matching the field's initial
		// value.
		isSoundEnabled = mPreferences.getBoolean("sound", true);
		imgBtnSound.setImageResource(isSoundEnabled?R.drawable.sound_btn:R.drawable.sound_pressed_btn);
		
		
	}
	
	
	public void onMoreApps(View view) {
		showMoreApps();
	}
	
	public void onContinue(View view) {
		openActivity(TipsListActivity.class);
	}
	
	public void onSettings(View view) {
		openActivity(SetttingsActivity.class);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request and result code, so returning from any child screen opened by
		// openActivity attempts an ad.
		showMoreApps();
	}
	
	
	public void onSound(View view) {
		isSoundEnabled = !isSoundEnabled;
		imgBtnSound.setImageResource(isSoundEnabled?R.drawable.sound_btn:R.drawable.sound_pressed_btn);
		// commit writes the value synchronously, so the stored preference matches the icon just
		// shown.
		mPreferences.edit().putBoolean("sound", isSoundEnabled).commit();
	}
	
	
	
	public void onHelp(View view) {
		openActivity(HelpActivity.class);
	}

	private void openActivity(
			Class<? extends Activity> cls) {
		// The request code 200 is not checked anywhere; onActivityResult reacts to every return.
		startActivityForResult(new Intent(this, cls), 200);
		
	}
	
	@Override
	public void onBackPressed() {
		exit();

	}
	
	private void exit() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Exit?");
		alertDialog.setMessage("Please take a moment to Rate this app. Thanks for your support!");

		alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();
			}
		});

		alertDialog.setNeutralButton("Rate Now", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

				// Any exception, such as no app handling the market scheme, is ignored; the dialog
				// is already closed and the app stays open.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (Exception e) {

				}
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		AlertDialog alert = alertDialog.create();
		alert.show();

	}
}
