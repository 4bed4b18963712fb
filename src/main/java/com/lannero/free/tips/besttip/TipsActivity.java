/*
 * Shows one tip per page in a swipeable pager, with its title above, plus prev/next buttons that
 * wrap around, sharing, and reading the current tip aloud. onCreate stores the title and
 * description arrays, text colour and text size in static fields that PlaceholderFragment reads
 * when each page is built. The starting page comes from the intent's "pos" extra or, after
 * recreation, from saved state, and selectedPage follows the pager. Text-to-speech is created only
 * after the voice data check returns to onActivityResult; it is shut down on every pause and
 * rebuilt on resume. A looping background track plays while the "sound" preference is on.
 */
package com.lannero.free.tips.besttip;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lannero.free.tips.besttip.viewpager.transforms.CubeOutTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TipsActivity extends BaseActivity implements TextToSpeech.OnInitListener {

	private static final String KEY_SELECTED_PAGE = "KEY_SELECTED_PAGE";
	/**
	 * Static so PlaceholderFragment, a static nested class, can read them; each onCreate replaces
	 * them before the adapter is set.
	 */
	private static List<String> titles = new ArrayList<String>();
	private static List<String> tips = new ArrayList<String>();
	private static int color = Color.RED;
	private static int textSize = 22;

	private PageAdapter mAdapter;
	private ViewPager mPager;
	private int selectedPage;
	private TextToSpeech tts;
	private boolean isTtsShutDownOnPause;
	private ImageButton imgSpeak;
	private MediaPlayer player;
	private boolean isSoundEnabled = true;
	private SharedPreferences mPreferences;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tips);

		// Requires the launching intent to carry extras; a missing "pos" starts at page 0.
		selectedPage = getIntent().getExtras().getInt("pos", 0);
		titles = Arrays.asList(getResources().getStringArray(R.array.title));
		tips = Arrays.asList(getResources().getStringArray(R.array.descriptions));

		// Saved state overrides the intent's position, so recreation keeps the page the user had
		// reached.
		if(savedInstanceState!=null){
			selectedPage = savedInstanceState.getInt(KEY_SELECTED_PAGE);
		}

		imgSpeak = (ImageButton)findViewById(R.id.btnTts);

		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		isSoundEnabled = mPreferences.getBoolean("sound", true);

		if(isSoundEnabled){

			player = MediaPlayer.create(this, R.raw.tips);
			// When the "sound" preference is off, or the audio can't be prepared, player stays null
			// and every later release is skipped.
			if (player!=null) {
				player.setLooping(true); // Set looping
				player.start();
			}
		}

		color = mPreferences.getInt("textColor", Color.parseColor("#4b4747"));
		// The size is stored as a string preference; a value that is not a whole number makes
		// parseInt throw here.
		textSize =  Integer.parseInt(mPreferences.getString("textsize", "22"));

		createRipple(R.id.btnNext);
		createRipple(R.id.btnPrev);
		createRipple(R.id.btnShare);
		createRipple(R.id.btnTts);
		createRipple(R.id.btnChangeTextColor);

		tvTitle = (TextView)findViewById(R.id.txtTipsTitle);
		tvTitle.setSelected(true);




		mAdapter = new PageAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.viewPager);

		mPager.setAdapter(mAdapter);

		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				selectedPage = pos;
				setText(pos);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});

		try {

			// The transformer is built by reflection, which needs an accessible no-argument
			// constructor. If that fails, the error is printed and no transformer is set.
			mPager.setPageTransformer(true, new TransformerItem(CubeOutTransformer.class).clazz.newInstance());

		} catch (InstantiationException e) {

			e.printStackTrace();

		} catch (IllegalAccessException e) {

			e.printStackTrace();

		}

		try {

			Intent checkIntent = new Intent();
			checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			// Request code 100 is matched in onActivityResult, which creates the engine only when
			// the voice data check passes.
			startActivityForResult(checkIntent, 100);

		} catch (Exception ex) {}

		setText(selectedPage);

	}

	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.ERROR) {
			Toast.makeText(this, "Error occurred while initializing Text-To-Speech engine", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			if (requestCode == 100) {

				// Otherwise the user is sent to install voice data and tts stays null. onResume
				// rebuilds only an engine that onPause shut down, so the speak button only logs
				// until the activity is created again.
				if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

					//Initialize class for text to speech
					tts = new TextToSpeech(this, this);

				} else {

					Intent installIntent = new Intent();

					installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);

					startActivity(installIntent);

				}

			}

		} catch (Exception ex) {}

	}

	/**
	 * Moves the pager and updates the title. onPageSelected also calls it, so swipes and button
	 * taps both keep the title in step.
	 */
	private void setText(int pos) {
		mPager.setCurrentItem(pos);
		tvTitle.setText(titles.get(pos));
	}

	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.btnPrev:
				// Wraps around: with 10 tips, page 0 steps back to -1, which becomes 9; the modulo
				// then leaves 9 unchanged.
				--selectedPage;
				if(selectedPage<0)
					selectedPage=tips.size()-1;

				setText(selectedPage%tips.size());
				break;
			case R.id.btnNext:
				++selectedPage;
				if(selectedPage>=tips.size())
					selectedPage=0;

				setText(selectedPage%tips.size());
				break;

			case R.id.btnChangeTextColor:
				// Despite its id, this button returns to the existing dashboard, clearing the
				// screens above it, and closes this one.
				startActivity(new Intent(this, DashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
				break;
			case R.id.btnTts:

				boolean isSpeaking = false;

				if (tts!=null) {

					isSpeaking = tts.isSpeaking();
				}

				// Acts as a toggle: a running utterance is stopped; otherwise the current tip is
				// spoken, flushing anything queued. The tip text itself serves as the utterance
				// id.
				if (tts != null && isSpeaking) {
					tts.stop();
					imgSpeak.setImageResource(R.drawable.ic_menu_play_clip);
				}
				else {
					String text = tips.get(selectedPage);

					if (text!=null && text.length()>0 && tts!=null) {
						imgSpeak.setImageResource(R.drawable.ic_media_pause);
						HashMap<String, String> params = new HashMap<String, String>();
						params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
						tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
					} else {
						System.out.println("tts is null");
					}

				}

				break;
			case R.id.btnShare:

				try {
					Intent sharingIntent = new Intent(
							Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");

					sharingIntent
							.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									titles.get(selectedPage)
										+ " via " + getResources().getString(R.string.app_name));
					sharingIntent
							.putExtra(
									android.content.Intent.EXTRA_TEXT,
									tips.get(selectedPage));
					startActivity(Intent.createChooser(sharingIntent,
							"Share using.."));
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
		}

	}

	@Override
	protected void onDestroy() {

		if (player!=null) {
			player.reset();
			player.release();
			player= null;
		}

		if (tts!=null) {

			tts.shutdown();
		}

		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {

		// Releases the music and stops and shuts down speech before finishing, so audio ends at
		// once rather than at onDestroy.
		if (player!=null) {
			player.reset();
			player.release();
			player= null;
		}

		if (tts!=null) {
			System.out.println("tts is not null");

			if (tts.isSpeaking()) {
				tts.stop();
			}

			tts.shutdown();
		}

		finish();

	}

	@Override
	protected void onPause() {

		if (tts!=null) {
			System.out.println("tts is not null");

			if (tts.isSpeaking()) {
				tts.stop();
			}

			// Shutdown on every pause; onResume creates a new engine.
			tts.shutdown();
			// Nulling tts and setting the flag lets onResume build a new engine; a tts that was
			// never created is not rebuilt.
			tts = null;
			isTtsShutDownOnPause = true;
		}

		super.onPause();
	}
	
	@Override
	protected void onResume() {

		super.onResume();

		if (isTtsShutDownOnPause) {
			tts = new TextToSpeech(this, this);
			isTtsShutDownOnPause = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the pager's current item, which onCreate prefers over the intent's "pos".
		outState.putInt(KEY_SELECTED_PAGE, mPager.getCurrentItem());
	}

	private static final class TransformerItem {

		final String title;
		final Class<? extends ViewPager.PageTransformer> clazz;

		public TransformerItem(Class<? extends ViewPager.PageTransformer> clazz) {

			this.clazz = clazz;
			title = clazz.getSimpleName();

		}

		@Override
		public String toString() {

			return title;

		}

	}

	/**
	 * Builds a new PlaceholderFragment for each position. The page count comes from titles, while
	 * the text comes from tips.
	 */
	private static final class PageAdapter extends FragmentStatePagerAdapter {

		public PageAdapter(FragmentManager fragmentManager) {

			super(fragmentManager);

		}

		@Override
		public Fragment getItem(int pos) {

			Bundle args = new Bundle();
			args.putInt(PlaceholderFragment.EXTRA_POSITION, pos);
			Fragment fragment = new PlaceholderFragment();
			fragment.setArguments(args);
			return fragment;

		}

		@Override
		public int getCount() {

			return titles.size();

		}

	}

	public static class PlaceholderFragment extends Fragment {

		private static final String EXTRA_POSITION = "EXTRA_POSITION";

		@Override
		public View onCreateView(LayoutInflater inflater,
								 ViewGroup container, Bundle savedInstanceState) {


			int position = getArguments().getInt(EXTRA_POSITION);

			View rootView = inflater.inflate(R.layout.fragment_tips,
					container, false);

			
			TextView textViewPosition = (TextView) rootView
					.findViewById(R.id.textTips);

			// The modulo keeps the index inside tips even when the page count, taken from titles,
			// is larger. An empty tips list would make it throw an ArithmeticException.
			textViewPosition.setText(tips.get(position%tips.size()));

			textViewPosition.setTextColor(color);
			textViewPosition.setTextSize(textSize);
			return rootView;

		}

	}

}
