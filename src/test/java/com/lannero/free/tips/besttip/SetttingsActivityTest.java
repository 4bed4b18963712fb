/*
 * Checks the settings round trip end to end. The default choices start checked, and tapping the
 * last size and the last colour writes "30" and that colour to the default preferences. A new
 * settings screen checks them again, and a TipsActivity opened afterwards draws its tip with them.
 */
package com.lannero.free.tips.besttip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings stores the text size and colour that the tips pages use. */
@RunWith(RobolectricTestRunner.class)
public class SetttingsActivityTest {

	/**
	 * Buttons are found by child index, which follows the order of TEXT_SIZES and TEXT_COLORS
	 * because SetttingsActivity adds them in array order.
	 */
	private static RadioButton choice(SetttingsActivity settings, int group, int index) {
		return (RadioButton) ((RadioGroup) settings.findViewById(group)).getChildAt(index);
	}

	@Test
	public void chosenSizeAndColourShowOnTheTipsPages() {
		SetttingsActivity settings = Robolectric.setupActivity(SetttingsActivity.class);
		assertEquals("Settings", ((TextView) settings.findViewById(R.id.textViewTitle)).getText().toString());
		// Index 1 is "22", the default size; index 0 is the default colour.
		assertTrue(choice(settings, R.id.groupTextSize, 1).isChecked());
		assertTrue(choice(settings, R.id.groupTextColor, 0).isChecked());

		choice(settings, R.id.groupTextSize, 3).performClick();
		choice(settings, R.id.groupTextColor, 3).performClick();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(settings);
		assertEquals("30", preferences.getString("textsize", null));
		assertEquals(Color.parseColor("#c62828"), preferences.getInt("textColor", 0));

		// A fresh activity must read the stored values back, not rely on state kept in the first
		// one.
		settings = Robolectric.setupActivity(SetttingsActivity.class);
		assertTrue(choice(settings, R.id.groupTextSize, 3).isChecked());
		assertTrue(choice(settings, R.id.groupTextColor, 3).isChecked());

		// Sound is turned off so the reader opens without starting any music.
		preferences.edit().putBoolean("sound", false).commit();
		TipsActivity reader = Robolectric.buildActivity(TipsActivity.class,
				new Intent(settings, TipsActivity.class).putExtra("pos", 0)).setup().get();
		TextView tip = (TextView) reader.findViewById(R.id.textTips);
		// The size is stored in sp, so 30 is converted to pixels with the display metrics before
		// comparing, within 0.01.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
				reader.getResources().getDisplayMetrics()), tip.getTextSize(), 0.01f);
		assertEquals(Color.parseColor("#c62828"), tip.getCurrentTextColor());
	}
}
