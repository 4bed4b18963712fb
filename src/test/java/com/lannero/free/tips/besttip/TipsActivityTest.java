/*
 * Tests the tips list and the reader, TipsActivity, which takes the tip index from the "pos" extra
 * and shows the title and description found at that index in two string arrays. A shadow makes the
 * speech engine report speaking between speak and stop, and setUp makes any audio source playable
 * so the background music can start. openReader keeps the ActivityController in a field, so a test
 * can pause, resume or recreate the same reader. assertShows checks the pager item, title and text
 * together.
 */
package com.lannero.free.tips.besttip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** The tips list and the tips reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TipsActivityTest.SpeakingTextToSpeech.class)
public class TipsActivityTest {

	/** A speech engine that is speaking from speak() until stop(), as a phone's would be. */
	@Implements(TextToSpeech.class)
	public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
		@Implementation
		protected boolean isSpeaking() {
			// Speaking only once something was spoken and until stop, so the reader's button can
			// tell play from pause.
			return getLastSpokenText() != null && !isStopped();
		}
	}

	private String[] titles;
	private String[] tips;
	private ActivityController<TipsActivity> controller;
	private TipsActivity reader;

	@Before
	public void setUp() {
		// the phone's decoder: any audio plays
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// Expected strings come from the app's own resources; both arrays are indexed by the same
		// position, so they must be the same length.
		titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.title);
		tips = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.descriptions);
	}

	private void openReader(int pos) {
		controller = Robolectric.buildActivity(TipsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TipsActivity.class).putExtra("pos", pos)).setup();
		reader = controller.get();
	}

	private void assertShows(int pos) {
		assertEquals(pos, ((ViewPager) reader.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(titles[pos], ((TextView) reader.findViewById(R.id.txtTipsTitle)).getText().toString());
		assertEquals(tips[pos], ((TextView) reader.findViewById(R.id.textTips)).getText().toString());
	}

	private void click(int id) {
		reader.findViewById(id).performClick();
	}

	@Test
	public void listOpensTheReaderAtTheTappedTip() {
		TipsListActivity list = Robolectric.setupActivity(TipsListActivity.class);
		assertEquals("Tips", ((TextView) list.findViewById(R.id.textViewTitle)).getText().toString());
		ListView listTips = (ListView) list.findViewById(R.id.listTips);
		assertEquals(titles.length, listTips.getCount());

		// Clicks position 2 with id 2; a null view is enough, as the list listener reads only the
		// position.
		listTips.performItemClick(null, 2, 2);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(TipsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("pos", -1));

		reader = Robolectric.buildActivity(TipsActivity.class, started).setup().get();
		assertShows(2);
	}

	@Test
	public void nextAndPrevWrapRound() {
		// Starting at the last tip: next wraps to 0, prev from 0 wraps back to the last, and one
		// more prev steps to the tip before it, so wrapping works both ways.
		openReader(tips.length - 1);
		click(R.id.btnNext);
		assertShows(0);
		click(R.id.btnPrev);
		assertShows(tips.length - 1);
		click(R.id.btnPrev);
		assertShows(tips.length - 2);
	}

	@Test
	public void swipeMovesThePageAndTheTitle() {
		openReader(1);
		ViewPager pager = (ViewPager) reader.findViewById(R.id.viewPager);
		long now = SystemClock.uptimeMillis();
		// A drag from x 250 to 50 moves left by more than the paging slop, so the pager advances
		// one page, from 1 to 2.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 100, 0));
		assertShows(2);
		// the incoming page turns in like a cube's face, from a quarter turn to facing the user
		View page = (View) reader.findViewById(R.id.textTips).getParent();
		// Right after the swipe the animator has applied only its start value: position 1 gives 90
		// degrees with the pivot on the left edge.
		assertEquals(90f, page.getRotationY(), 0.01f);
		assertEquals(0f, page.getPivotX(), 0.01f);
		// Running the main looper plays the animation to its end value, 0, so the page faces the
		// user.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0f, page.getRotationY(), 0.01f);
		// The same drag to the right steps back from 2 to 1.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, 50, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 250, 100, 0));
		assertShows(1);
	}

	@Test
	public void shareSendsTheTitleAndTheText() {
		openReader(3);
		click(R.id.btnShare);
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		// The started intent is a chooser that carries the real share intent as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The subject is the title followed by a fixed suffix; the body is the tip's text.
		assertEquals(titles[3] + " via Best Tips", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(tips[3], share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void speakButtonReadsTheTipAloudAndStops() {
		openReader(1);
		// Opening the reader first starts a voice-data check for a result; answering PASS is what
		// the rest of this test needs to get a working engine.
		Intent check = shadowOf(reader).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(reader).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		// away to share a tip and back
		controller.pause().resume();
		// After the pause and resume the button must still use a live engine, which isShutdown
		// confirms below.
		ImageButton speak = (ImageButton) reader.findViewById(R.id.btnTts);

		click(R.id.btnTts);
		// The last engine created is taken to be the one the reader uses.
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertFalse(engine.isShutdown());
		assertEquals(tips[1], engine.getLastSpokenText());
		assertEquals(R.drawable.ic_media_pause, shadowOf(speak.getDrawable()).getCreatedFromResId());

		click(R.id.btnTts);
		assertTrue(engine.isStopped());
		assertEquals(R.drawable.ic_menu_play_clip, shadowOf(speak.getDrawable()).getCreatedFromResId());

		// Back must shut the engine down, clear the music player field and finish the reader.
		reader.onBackPressed();
		assertTrue(engine.isShutdown());
		assertNull(ReflectionHelpers.getField(reader, "player"));
		assertTrue(reader.isFinishing());
	}

	@Test
	public void musicLoopsOnlyWhenSoundIsOn() {
		openReader(0);
		// With nothing stored, sound is on, so the music plays and loops as soon as the reader
		// opens.
		MediaPlayer player = ReflectionHelpers.getField(reader, "player");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());

		PreferenceManager.getDefaultSharedPreferences(reader).edit().putBoolean("sound", false).commit();
		openReader(0);
		assertNull(ReflectionHelpers.getField(reader, "player"));

		// sound on, but the audio can't be prepared: the tip shows without music
		PreferenceManager.getDefaultSharedPreferences(reader).edit().putBoolean("sound", true).commit();
		// A null media info makes preparing the audio fail; the reader must then leave the player
		// null and still show the tip.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null);
		openReader(0);
		assertNull(ReflectionHelpers.getField(reader, "player"));
		assertShows(0);
	}

	@Test
	public void rotationKeepsThePage() {
		openReader(0);
		click(R.id.btnNext);
		click(R.id.btnNext);
		// Recreating mimics a rotation; page 2, reached by two taps on next, must survive in the
		// saved state.
		reader = controller.recreate().get();
		assertShows(2);
	}

	@Test
	public void menuButtonReturnsToTheDashboard() {
		openReader(0);
		click(R.id.btnChangeTextColor);
		Intent started = shadowOf(reader).getNextStartedActivity();
		assertEquals(DashBoardActivity.class.getName(), started.getComponent().getClassName());
		// CLEAR_TOP brings back the dashboard already in the stack and closes what lies above it,
		// instead of stacking a new one.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(reader.isFinishing());
	}
}
