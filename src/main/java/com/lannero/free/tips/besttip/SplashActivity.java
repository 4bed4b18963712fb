package com.lannero.free.tips.besttip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.lannero.free.tips.besttip.panning.PanningView;
import com.lannero.free.tips.besttip.panning.PanningViewAttacher;

/**
 * Entry screen: stays until the panning animation ends, then hands over to the dashboard.
 */
public class SplashActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		final PanningView panningView = (PanningView)findViewById(R.id.panningView);
		//Panning the view with animations supported
		panningView.startPanning();

		//Set the listener
		panningView.setOnPageStopListener(new PanningViewAttacher.IOnPageEndListener() {
			@Override
			public void onPageStoped() {
				//Page stopped, finish the splash screen at last time
				startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
				// Finishing removes the splash from the back stack, so Back on the dashboard does
				// not return here.
				finish();
			}
		});
	}

}
