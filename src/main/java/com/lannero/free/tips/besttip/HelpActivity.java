/*
 * Shows the help screen: it inflates the help layout and sets the help string as the activity's
 * title.
 */
package com.lannero.free.tips.besttip;

import android.os.Bundle;

/**
 * Explains how to use the app.
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setTitle(R.string.help);
	}

}
