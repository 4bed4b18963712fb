/*
 * Builds the settings screen at run time, with one radio button for each text size and one for
 * each colour. A button starts checked when its value matches the stored preference. Each button
 * writes only its own value to the default shared preferences when tapped, and commits it straight
 * away, so a choice is kept even if the screen is left at once.
 */
package com.lannero.free.tips.besttip;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Lets the user choose the tips' text size, stored as a String under "textsize", and their text
 * colour, stored as an int under "textColor"; TipsActivity reads both with the same defaults.
 */
public class SetttingsActivity extends BaseActivity {

	/**
	 * Sizes are stored and compared as strings with equals, so a stored size outside this list
	 * leaves no size button checked.
	 */
	private static final String[] TEXT_SIZES = { "18", "22", "26", "30" };
	/** In the order of R.array.text_color_names. */
	private static final int[] TEXT_COLORS = { Color.parseColor("#4b4747"), Color.parseColor("#1565c0"),
			Color.parseColor("#2e7d32"), Color.parseColor("#c62828") };

	private SharedPreferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setTitle(R.string.settings);

		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String textSize = mPreferences.getString("textsize", "22");
		// Colours are compared as packed ARGB ints, so a stored colour not in TEXT_COLORS checks
		// no button; with nothing stored, index 0 is checked.
		int textColor = mPreferences.getInt("textColor", TEXT_COLORS[0]);

		RadioGroup groupTextSize = (RadioGroup) findViewById(R.id.groupTextSize);
		for (final String size : TEXT_SIZES) {
			addChoice(groupTextSize, size, size.equals(textSize)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mPreferences.edit().putString("textsize", size).commit();
				}
			});
		}

		RadioGroup groupTextColor = (RadioGroup) findViewById(R.id.groupTextColor);
		// The names are indexed in step with TEXT_COLORS, so the array needs at least as many
		// entries, or colorNames[i] throws.
		String[] colorNames = getResources().getStringArray(R.array.text_color_names);
		for (int i = 0; i < TEXT_COLORS.length; i++) {
			// Copied into a final local so each click listener keeps its own colour.
			final int color = TEXT_COLORS[i];
			RadioButton choice = addChoice(groupTextColor, colorNames[i], color == textColor);
			choice.setTextColor(color);
			choice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mPreferences.edit().putInt("textColor", color).commit();
				}
			});
		}
	}

	private RadioButton addChoice(RadioGroup group, String label, boolean checked) {
		RadioButton choice = new RadioButton(this);
		choice.setText(label);
		group.addView(choice);
		// Checking only after addView lets the group see the change and uncheck any other button
		// it holds.
		choice.setChecked(checked);
		return choice;
	}

}
