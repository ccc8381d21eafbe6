package com.soldador.learntomaster.gsajp.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import com.soldador.learntomaster.gsajp.ui.utility.PitchMapping;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Solo jam screen with a touchable fretboard, a click track, recording and playback of notes, and
 * a pitch-detection mode. Most state is static, so settings, indexes and measurements carry over
 * from one instance of this activity to the next.
 */
public class SoloJamActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, View.OnLongClickListener
{

	public final static String LOG_TAG = "learntomaster";
	public static final String FILE_DIR = "/GuitarTutor_SoloJam";

	/**
	 * "None" is the last entry and is not a note name. Any stored root note missing from this list
	 * gives an index of -1.
	 */
	private static String[] rootNoteValues = new String[] { "C", "C#", "Db", "D", "D#", "Eb", "E", "F", "F#",
			"Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B", "None" };

	private static String rootNote = "C";
	private static int rootNotesIdx;

	private static int openRecordingMusicIdx = 0;
	private final static String OPEN_RECORDING = "Open Recording";
	private final static String OPEN_MUSIC = "Open Music";
	private final static String OPEN_MIDI = "Open Midi";
	private static String[] openRecordingMusicValues = new String[] { OPEN_RECORDING, OPEN_MUSIC, OPEN_MIDI };

	private static String[] scaleNames;
	private static int scaleNamesIdx = 0;
	public static boolean isPlaying = false;
	public static boolean isStopDesired = false;
	public static boolean isClicking = false;

	public static int playAlongVolume = 100;
	public static int playAlongSpeed = 100;
	public static boolean isHighlightFirstNoteOn = false;
	public static boolean isHighlightAllNotesOn = true;
	public static boolean isRecording = false;

	public static boolean disableClickButton = false;
	public static boolean isLeftHanded = false;
	public static boolean isSlideBetweenStrings = true;
	public static String hapticSetting = "Light";

	public static boolean isSustain = true;

	public static int noteNamesIdx = 1;
	public static int jamHighlightsIdx = 0;

	private static float FRET_WIDTH;
	private static int HIGHLIGHT_HEIGHT;

	public static int ON_MEASURE_WIDTH;
	public static int ON_MEASURE_HEIGHT;

	private static int displayCutoutLengthPx = 0;

	private static int navBarHeightPx = 0;

	private static int fret_seven = 7;
	private static int fret_twelve = 12;

	private static boolean isFirstTime = true;

	public static boolean isAFlatScale = false;
	public static String scaleTitle = "C Major";
	public static float DENSITY = 1.0f;
	public static float START_HIGH_E_1_STRING_PX = 0.0f;
	public static float START_B_2_STRING_PX = 0.0f;
	public static float START_G_3_STRING_PX = 0.0f;
	public static float START_D_4_STRING_PX = 0.0f;
	public static float START_A_5_STRING_PX = 0.0f;
	public static float START_LOW_E_6_STRING_PX = 0.0f;
	public static float END_LOW_E_STRING_PX = 0.0f;
	public static float MIDDLE_HIGH_E_1_STRING_PX = 0.0f;
	public static float MIDDLE_B_2_STRING_PX = 0.0f;
	public static float MIDDLE_G_3_STRING_PX = 0.0f;
	public static float MIDDLE_D_4_STRING_PX = 0.0f;
	public static float MIDDLE_A_5_STRING_PX = 0.0f;
	public static float MIDDLE_LOW_E_6_STRING_PX = 0.0f;
	public static float START_FRET_0_PX = 0.0f;
	public static float START_FRET_1_PX = 0.0f;
	public static float START_FRET_2_PX = 0.0f;
	public static float START_FRET_3_PX = 0.0f;
	public static float START_FRET_4_PX = 0.0f;
	public static float START_FRET_5_PX = 0.0f;
	public static float START_FRET_6_PX = 0.0f;
	public static float START_FRET_7_PX = 0.0f;
	public static float START_FRET_8_PX = 0.0f;
	public static float START_FRET_9_PX = 0.0f;
	public static float START_FRET_10_PX = 0.0f;
	public static float START_FRET_11_PX = 0.0f;
	public static float START_FRET_12_PX = 0.0f;
	public static float START_FRET_13_PX = 0.0f;
	public static float START_FRET_14_PX = 0.0f;
	public static float START_FRET_15_PX = 0.0f;
	public static float START_FRET_16_PX = 0.0f;
	public static float START_FRET_17_PX = 0.0f;
	public static float START_FRET_18_PX = 0.0f;
	public static float START_FRET_19_PX = 0.0f;
	public static float START_FRET_20_PX = 0.0f;
	public static float START_FRET_21_PX = 0.0f;
	public static float START_FRET_22_PX = 0.0f;
	public static float END_FRET_22_PX = 0.0f;
	public static float START_FRET_23_PX = 0.0f;
	public static float END_FRET_23_PX = 0.0f;

	private static float widthFactor = 0.5f;
	private static float heightFactor = 0.5f;

	private static int fretboardImageWidth = 3902;
	private static int fretboardImageHeight = 406;

	private static SharedPreferences sharedPrefs = null;

	private HapticManager mHapticManager;
	private SoundManager soundManager;
	static final Handler mScreenButtonHandler = new Handler(Looper.getMainLooper());

	private static int clickDelayForLight = 100;

	private static MediaPlayer mediaPlayer = new MediaPlayer();

	private static List<String> musicFilePaths = new ArrayList<>();
	private static List<String> musicFileNames = new ArrayList<>();
	private static int musicFileNameIdx = 0;
	private static boolean isMp3Loaded = false;
	private static String chosenPathToFile;
	private static int fileNamesIdx = 0;
	private static String[] fileNames;

	private static String chosenMidiPathToFile;
	private static List<String> midiFilePaths = new ArrayList<>();
	private static List<String> midiFileNames = new ArrayList<>();
	private static int midiFileNameIdx = 0;

	private static List<Note> midiNotes;

	private static int trackNamesIdx = 0;
	private static String[] trackNamesArray;
	private static boolean hasShownMissingNotesWarning = false;

	private static boolean isMidiLoaded = false;

	private static int wayIdx = 0;

	private static final int defaultBlockTimer = 1000;
	private static boolean isBlocking = false;
	private static boolean isInPitchDetectionMode = false;

	private RelativeLayout fretboardLayout;
	private ImageView guitarFretboard;

	private ImageView stringHighE;
	private ImageView stringB;
	private ImageView stringG;
	private ImageView stringD;
	private ImageView stringA;
	private ImageView stringLowE;

	public Context context = null;
	public Resources resources = null;

	private static Drawable redDrum;
	private static Drawable greenDrum;
	private static Drawable blueDrum;

	private static Drawable recordingOn;
	private static Drawable recordingOff;

	private static Drawable playingOn;
	private static Drawable playingOff;

	private static ImageView clickView;
	private ImageView recordStopView;

	private ImageView playStopView;

	private static Toast correctToast;

	private TextView headerTextView;
	private SeekBar seekBar;
	private ScalesManager scalesManager;

	private String content;

	private List<Note> recordingNotes = new ArrayList<>();
	private List<Note> savedAndOpenedNotes = new ArrayList<>();
	private int notesInRecording = 0;
	private long timeMSLastPlayedUserNote = 0;
	private boolean isSongLoadedFromFile = false;

	private static CustomDrawableView lastTuneHighlightView = null;
	private static CustomDrawableView userPlayedHighlightView;

	private Note lastPlayedUserNote = null;
	private long mLastTouchTime = 0;
	private boolean wasAMultitouchAndSecondPointerUp = false;
	private boolean wasMultitouchOnSameString = false;
	private Set<CustomDrawableView> highlightAllScalesDrawableSet = new HashSet<>();
	private int chosenFret = 7;

	// Shows the detected pitch and note while pitch detection mode is on
	PitchDetectionHandler handler = new PitchDetectionHandler()
	{
		// Any result that arrives after pitch detection mode is switched off is dropped.
		@Override
		public void handlePitch(PitchDetectionResult result, AudioEvent event)
		{
			if (!isInPitchDetectionMode)
			{
				return;
			}
			// Only confident readings are used: probability of at least 0.9 and a positive pitch.
			// The pitch is rounded to whole hertz before lookup, so 440.4 Hz is looked up as 440.
			// Frequencies with no matching note give null and are ignored.
			if (result.getPitch() > 0.05 && result.getProbability() >= 0.9)
			{
				final double pitchInHz = result.getPitch();
				final Note userPlayedNote = PitchMapping.getNoteFromFrequency((int) Math.round(pitchInHz));
				if (userPlayedNote != null)
				{
					// Views may only be touched on the UI thread, so the display update is posted
					// there instead of running on the thread that delivered the result.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							showFrequencyAndNote(pitchInHz, userPlayedNote);
						}
					});
				}
			}
		}
	};

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window feature must be requested before any content view is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Set content view here
		setContentView(R.layout.solo_jam);

		// Only the application context is stored in the field. The activity itself is passed to
		// the manager singletons.
		soundManager = SoundManager.getInstance(this, false);

		mHapticManager = HapticManager.getInstance(this);

		context = this.getApplicationContext();
		resources = getResources();

		scalesManager = ScalesManager.getInstance(this);
		scalesManager.initScales(rootNote, false);
		scaleNames = scalesManager.getScalesNamesArray();

		/* GET CURRENT DISPLAY DETAILS */
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int densityDpi = metrics.densityDpi;
		DENSITY = metrics.density;
		final float held = metrics.scaledDensity;
		final int width = metrics.widthPixels;
		final int height = metrics.heightPixels;
		final float widthXdpi = metrics.xdpi;
		final float heightYdpi = metrics.ydpi;

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// GET DEFAULT PREFERENCES
		sharedPrefs = getApplicationContext().getSharedPreferences(
				getApplicationContext().getPackageName() + "_preferences", MODE_PRIVATE);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		requestPermissions();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Views are looked up here and not in onCreate because onStop strips every child from the
		// root view and onStart inflates the layout again. Lookups made before that would point at
		// detached views.
		fretboardLayout = (RelativeLayout) findViewById(R.id.fretboard_layout);

		guitarFretboard = (ImageView) findViewById(R.id.guitar_fretboard);
		guitarFretboard.setOnTouchListener(this);

		headerTextView = (TextView) findViewById(R.id.headerText);

		stringHighE = (ImageView) findViewById(R.id.high_e_string);
		stringB = (ImageView) findViewById(R.id.b_string);
		stringG = (ImageView) findViewById(R.id.g_string);
		stringD = (ImageView) findViewById(R.id.d_string);
		stringA = (ImageView) findViewById(R.id.a_string);
		stringLowE = (ImageView) findViewById(R.id.low_e_string);

		findViewById(R.id.back_arrow_view).setOnClickListener(this);
		findViewById(R.id.choose_key_view).setOnClickListener(this);
		findViewById(R.id.scale_highlight_view).setOnClickListener(this);
		findViewById(R.id.play_tune_view).setOnClickListener(this);
		findViewById(R.id.record_stop_view).setOnClickListener(this);
		findViewById(R.id.open_save_view).setOnClickListener(this);

		findViewById(R.id.click_view).setOnClickListener(this);
		findViewById(R.id.click_view).setOnLongClickListener(this);
		findViewById(R.id.options_button).setOnClickListener(this);

		// TEST FOR NAV BAR HEIGHT
		Resources resources = getResources();
		// getIdentifier returns 0 when the platform has no such dimension. In that case the
		// previous static value is kept, which starts at 0.
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			navBarHeightPx = resources.getDimensionPixelSize(resourceId);
		}
		Log.v(LOG_TAG, "navBarHeightPx:" + navBarHeightPx);

		// GET DISPLAY CUTOUT HEIGHT
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			// Cutout insets are only known once the view is laid out, so they are read on every
			// layout change. A null cutout leaves the previous value in place.
			fretboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
			{
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom)
				{
					WindowInsets insets = fretboardLayout.getRootWindowInsets();
					DisplayCutout cutout = insets.getDisplayCutout();
					if (cutout != null)
					{
						displayCutoutLengthPx = cutout.getSafeInsetLeft();
					}
					Log.v(LOG_TAG, "displayCutoutLengthPx:" + displayCutoutLengthPx);
				}

			});
		}

		// SEEK BAR
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(this);
		Drawable thumb = ContextCompat.getDrawable(this, R.drawable.thumb2);
		// Alpha runs from 0 to 255, so 128 makes the thumb about half transparent.
		thumb.setAlpha(128);
		seekBar.setThumb(thumb);
		seekBar.setProgress(55);

		// SET FRETBOARD WIDTH AND HEIGHT FACTORS
		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet)
		{
			widthFactor = 1.0f;
			heightFactor = 0.75f;
		}

		// GET CLICK VIEW AND DRUM DRAWABLE STATES
		clickView = (ImageView) findViewById(R.id.click_view);
		redDrum = ContextCompat.getDrawable(this, R.drawable.click_red);
		greenDrum = ContextCompat.getDrawable(this, R.drawable.click_green);
		blueDrum = ContextCompat.getDrawable(this, R.drawable.click);

		// GET RECORD STOP VIEW AND RECORDING MIC STATES
		recordStopView = (ImageView) findViewById(R.id.record_stop_view);
		recordingOn = ContextCompat.getDrawable(this, R.drawable.record_on);
		recordingOff = ContextCompat.getDrawable(this, R.drawable.record);

		// GET PLAY STOP VIEW AND PLAY STATES
		playStopView = (ImageView) findViewById(R.id.play_tune_view);
		playingOn = ContextCompat.getDrawable(this, R.drawable.play_stop_playing);
		playingOff = ContextCompat.getDrawable(this, R.drawable.play_stop);

		// Preferences must be loaded before adjustFretboard and before the scales are rebuilt,
		// because both depend on rootNote, widthFactor and heightFactor.
		bringInDefaultPrefs();
		adjustFretboard();

		// GET LIST OF SCALES AND HIGHLIGHT SELECTED SCALE
		scalesManager.initScales(rootNote, false);
		scaleNames = scalesManager.getScalesNamesArray();
		// scaleNamesIdx is static and must stay within the scale list built for the current root
		// note.
		scaleTitle = scaleNames[scaleNamesIdx];

		isAFlatScale = Note.isAFlatScale(scaleTitle);

		unhighlightAllNotesInScale();
		highlightAllNotesInScale();
		setHeaderText(scaleTitle);

		disableClickButton = false;

		isBlocking = false;
		isInPitchDetectionMode = false;

		if (wayIdx == 2)
		{
			// This Handler is bound to the main looper because onResume runs on the UI thread.
			// Recording starts 2000 ms later.
			Handler handler = new Handler();

			// Start listening after a 2 second delay
			Runnable runnableCode = new Runnable()
			{
				@Override
				public void run()
				{
					startAudioRecording();
				}
			};

			handler.postDelayed(runnableCode, 2000);
		}

	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		Log.v(LOG_TAG, "onWindowFocusChanged called");
		// The seek bar is reapplied at 55 on every focus change, including when focus is lost.
		onProgressChanged(seekBar, 55, false);
		if (hasFocus)
		{
			// Sticky immersive mode is reapplied on every focus gain, because the system can clear
			// these flags while the window is unfocused.
			setImmersiveStickyMode();
		}
	}

	/**
	 * The status and navigation bars stay hidden. A swipe shows them briefly, and they hide again
	 * on their own.
	 */
	public void setImmersiveStickyMode()
	{
		getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
						View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	/**
	 * Reads all settings from preferences and resets the recording and playback flags. Numeric
	 * settings are stored as strings, so a non-numeric stored value makes parseInt or parseFloat
	 * throw.
	 */
	private void bringInDefaultPrefs()
	{
		isRecording = false;
		isPlaying = false;
		isStopDesired = false;

		// GET PLAY ALONG VOLUME AND SPEED
		playAlongVolume = Integer
				.parseInt(sharedPrefs.getString("Key_Play_Along_Volume", MenuActivity.defaultVolume));
		playAlongSpeed = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Speed", MenuActivity.defaultSpeed));

		// GET HIGHLIGHT SETTINGS
		isHighlightFirstNoteOn = sharedPrefs.getBoolean("Key_Highlight_First_Note",
				MenuActivity.defaultHighlightFirstNote);
		isHighlightAllNotesOn = sharedPrefs.getBoolean("Key_Highlight_All_Notes",
				MenuActivity.defaultHighlightAllNotes);

		// GET GUITAR SOUND TYPE
		SoundManager.guitarType = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);

		// GET ROOT NOTE SETTING
		rootNote = sharedPrefs.getString("Key_Root_Note", MenuActivity.defaultRootNote);

		rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);

		// GET FRETBOARD WIDTH FACTOR
		widthFactor = Float
				.parseFloat(sharedPrefs.getString("Key_Fretboard_Width", MenuActivity.defaultFretboardWidth));

		// GET LEFT-HANDED SETTING
		isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);

		// GET SLIDE BETWEEN STRINGS SETTING
		isSlideBetweenStrings = sharedPrefs.getBoolean("Key_Slide_Between_Strings",
				MenuActivity.defaultIsSlideBetweenStrings);

		// GET HAPTIC FEEDBACK SETTING
		hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);

		// GET SUSTAIN SETTING
		isSustain = sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);

		// GET SHOW NOTE NAMES SETTING
		noteNamesIdx = sharedPrefs.getInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);

		// GET JAM HIGHLIGHTS SETTING
		jamHighlightsIdx = sharedPrefs.getInt("Key_Jam_Highlights_Idx", MenuActivity.defaultJamHighlightsIdx);

		// GET WAY IDX
		wayIdx = sharedPrefs.getInt("Key_Way_Idx", 0);

		// GET LOCK LANDSCAPE SETTING
		MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape",
				MenuActivity.defaultIsLockLandscape);
		if (MenuActivity.isLockLandscape)
		{
			// A locked setting fixes one landscape direction. Otherwise the sensor may switch
			// between the two landscape directions.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// GET HEIGHT PERCENTAGE
		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet)
		{
			heightFactor = Float.parseFloat(sharedPrefs.getString("Key_Fretboard_Height", MenuActivity.defaultFretboardHeight));
		}
		else
		{
			DisplayMetrics dm = resources.getDisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			DENSITY = dm.density;

			int screenHeight = dm.heightPixels;

			// Worked example for a phone at density 3.0 with a 1080 px screen height. The header
			// is 32 dp = 96 px and the text is 16 dp = 48 px, so 144 px are used outside the
			// fretboard. The image is 500 dp = 1500 px. The factor is (1080 - 144) / 1500 = 0.624.
			float stockTotalHeaderSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					32, resources.getDisplayMetrics());
			float stockHeaderTextHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					16, resources.getDisplayMetrics());

			float stockTotalNoneFretboardSize = stockTotalHeaderSize + stockHeaderTextHeight;

			int fretboardImageHeightDP = 500;
			float fretboardImageHeightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					fretboardImageHeightDP, resources.getDisplayMetrics());

			float spaceForActualFretboard = screenHeight - stockTotalNoneFretboardSize;

			heightFactor = spaceForActualFretboard / fretboardImageHeightPixels;

			// The fretboard is never scaled above its full size, even on tall screens.
			if (heightFactor > 1.0f)
			{
				heightFactor = 1.0f;
			}

			Log.v(LOG_TAG, " appHeaderPixels:" + stockTotalHeaderSize + " headerTextPixels:" + stockHeaderTextHeight
					+ " totalNonFretboardPixels:" + stockTotalNoneFretboardSize
					+ " fretboardImageHeightPixels:" + fretboardImageHeightPixels + " heightForFretboardPixels:"
					+ spaceForActualFretboard + " heightFactor:" + heightFactor);

		}
	}

	@Override
	public void onDestroy()
	{
		soundManager.stopClick();
		// The stop flag is raised before the player and recording are stopped, so loops that check
		// it end instead of starting new sounds.
		isStopDesired = true;
		// stop() is only called while playing, which avoids calling it on a player that was never
		// prepared.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}
		// Recording is stopped from onPause, onStop, onBackPressed and here. The stop method must
		// therefore tolerate being called when recording has already stopped.
		stopAudioRecordingBGThread();
		super.onDestroy();
	}

	@Override
	protected void onStop()
	{
		Log.v(LOG_TAG, "onStop selected");
		isStopDesired = true;
		isClicking = false;
		if (soundManager != null)
		{
			soundManager.stopSounds();
			soundManager.stopClickImmediately();
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}
		stopAudioRecordingBGThread();
		// Strips the layout to release drawables. onStart inflates it again before the activity is
		// shown.
		unbindDrawables(findViewById(R.id.rootView));
		System.gc();
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		Log.v(LOG_TAG, "onBackPressed selected");
		stopAudioRecordingBGThread();
		super.onBackPressed();
	}

	@Override
	protected void onPause()
	{
		Log.v(LOG_TAG, "onPause selected");
		isStopDesired = true;
		isClicking = false;
		if (soundManager != null)
		{
			soundManager.stopSounds();
			soundManager.stopClickImmediately();
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}
		stopAudioRecordingBGThread();
		super.onPause();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Set content view here
		setContentView(R.layout.solo_jam);
	}

	/**
	 * Recursively detaches background drawables from their views, then removes the children. A
	 * drawable's callback refers to its view, so clearing it breaks that link. Each group's
	 * children are visited before removeAllViews, because afterwards the child count is 0.
	 */
	private void unbindDrawables(final View view)
	{
		if (view.getBackground() != null)
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

}
