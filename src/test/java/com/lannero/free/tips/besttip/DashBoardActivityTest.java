/*
 * Drives the dashboard through Robolectric. Each button must start its screen with request code
 * 200, and a result coming back must try an ad. The sound button flips the "sound" preference and
 * its icon, and back opens a dialog with three buttons. The ad rotation lives in BaseActivity's
 * static _adIndex, which outlives each activity, so it is reset before every test. The rotation is
 * observed through the toasts each network shows, whose text starts with the network's name, and
 * through log lines.
 */
package com.lannero.free.tips.besttip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The dashboard's buttons, the title bar and BaseActivity's ad rotation. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

	private DashBoardActivity dashboard;

	@Before
	public void startDashboard() {
		// From -1 the first ad attempt uses the first network, so without this reset a value left
		// by an earlier test would shift every expected toast.
		ReflectionHelpers.setStaticField(BaseActivity.class, "_adIndex", -1);
		dashboard = Robolectric.setupActivity(DashBoardActivity.class);
	}

	private Intent click(int id) {
		dashboard.findViewById(id).performClick();
		// If the click used a plain startActivity, this returns null and the requestCode read
		// fails.
		ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
		assertEquals(200, started.requestCode);
		return started.intent;
	}

	@Test
	public void buttonsOpenTheirScreensAndComingBackTriesAnAd() {
		assertEquals(TipsListActivity.class.getName(), click(R.id.btnContinue).getComponent().getClassName());
		assertEquals(SetttingsActivity.class.getName(), click(R.id.imgBtnSettings).getComponent().getClassName());
		Intent help = click(R.id.imgBtnHelp);
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

		// A cancelled result from Help is enough to trigger an ad; from -1 the first network's
		// toast is expected.
		shadowOf(dashboard).receiveResult(help, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("StartApp"));
	}

	@Test
	public void helpShowsItsTextAndTitleInTheTitleBar() {
		HelpActivity help = Robolectric.setupActivity(HelpActivity.class);

		TextView title = (TextView) help.findViewById(R.id.textViewTitle);
		// The title must be shown in the action bar's custom view, not in the default title.
		assertSame(title, help.getActionBar().getCustomView());
		assertEquals("Help", title.getText().toString());
		assertEquals(help.getString(R.string.help_text),
				((TextView) help.findViewById(R.id.textHelp)).getText().toString());
	}

	@Test
	public void soundButtonTogglesThePreferenceAndIcon() {
		ImageButton sound = (ImageButton) dashboard.findViewById(R.id.imgBtnSound);
		// With nothing stored, sound is on; icons are compared by the resource they were created
		// from.
		assertEquals(R.drawable.sound_btn, shadowOf(sound.getDrawable()).getCreatedFromResId());

		sound.performClick();
		// Reading with the opposite default proves the value was written rather than defaulted;
		// the same holds for the read after the second tap.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(dashboard).getBoolean("sound", true));
		assertEquals(R.drawable.sound_pressed_btn, shadowOf(sound.getDrawable()).getCreatedFromResId());

		sound.performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(dashboard).getBoolean("sound", false));
		assertEquals(R.drawable.sound_btn, shadowOf(sound.getDrawable()).getCreatedFromResId());
	}

	private AlertDialog pressBackAndChoose(int button) {
		dashboard.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling lets the work the button posted, such as dismissing or starting an activity, run
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void backAsksExitRateOrCancel() {
		// Negative cancels: the dialog closes and the dashboard stays.
		AlertDialog dialog = pressBackAndChoose(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(dashboard.isFinishing());

		// Neutral opens this package's store page and keeps the dashboard open.
		pressBackAndChoose(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("market://details?id=com.lannero.free.tips.besttip",
				shadowOf(dashboard).getNextStartedActivity().getDataString());
		assertFalse(dashboard.isFinishing());

		// Only positive finishes the dashboard.
		pressBackAndChoose(AlertDialog.BUTTON_POSITIVE);
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void moreAppsRotatesTheNetworksAndInitialisesOnce() {
		// Five taps run through four slots and wrap back to the first, so the rotation order is
		// slot 0 to 3 and then 0 again.
		String[] networks = { "StartApp", "AppBrain", "Appnext full-screen video", "Appnext interstitial", "StartApp" };
		for (String network : networks) {
			dashboard.findViewById(R.id.imgBtnMoreApps).performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith(network));
		}
		// Exactly one toast per tap: no tap may show nothing or show two.
		assertEquals(networks.length, ShadowToast.shownToastCount());

		// Creating a second activity must not repeat the one-time init or splash, so each log line
		// appears once across both activities.
		Robolectric.setupActivity(HelpActivity.class);
		List<ShadowLog.LogItem> startAppLogs = ShadowLog.getLogsForTag("StartApp");
		assertEquals(1, startAppLogs.stream().filter(item -> item.msg.startsWith("init")).count());
		assertEquals(1, startAppLogs.stream().filter(item -> item.msg.startsWith("splash")).count());
	}

	@Test
	public void moreAppsOnAScreenCreatedAtSlotThreeShowsNothingAndStays() {
		// Setting slot 3 before the activity is created is the case under test; the tap must then
		// show no toast and leave _adIndex at 3.
		ReflectionHelpers.setStaticField(BaseActivity.class, "_adIndex", 3);
		DashBoardActivity atSlotThree = Robolectric.setupActivity(DashBoardActivity.class);

		atSlotThree.findViewById(R.id.imgBtnMoreApps).performClick();
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(3, (int) ReflectionHelpers.getStaticField(BaseActivity.class, "_adIndex"));
	}
}
