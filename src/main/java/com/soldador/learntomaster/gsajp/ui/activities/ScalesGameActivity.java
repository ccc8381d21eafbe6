package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import com.soldador.learntomaster.gsajp.ui.utility.PitchMapping;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ScalesGameActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

	public static final int DURATION = 400;
	public static final String LOG_TAG = "learntomaster"; // for use in "adb
															// logcat" command

	private SoundManager soundManager;
	private HapticManager mHapticManager;
	private ScalesManager scalesManager;

	/**
	 * Static, so many settings outlive a single instance of this activity.
	 */
	private static SharedPreferences sharedPrefs = null;

	public static boolean isLeftHanded = false;
	public static boolean isHighlightFirstNoteOn = false;
	public static boolean isHighlightAllNotesOn = true;

	// highlight the first note in a scale
	private CustomDrawableView highlightedFirstNoteView;

	// Play along mode
	public static boolean isInPlayAlongMode = false;
	private ImageView playStopView;
	private static Drawable playingOn;
	private static Drawable playingOff;
	public static int playAlongVolume = 100;
	public static int playAlongSpeed = 100;

	// Screen density and insets
	public static float DENSITY = 1.0f;
	private static int displayCutoutLengthPx = 0;
	private static int navBarHeightPx = 0;

	// Highlight height
	private static int HIGHLIGHT_HEIGHT;
	private static float FRET_WIDTH;

	// String positions in pixels
	public static float START_HIGH_E_1_STRING_PX, START_B_2_STRING_PX,
			START_G_3_STRING_PX, START_D_4_STRING_PX, START_A_5_STRING_PX,
			START_LOW_E_6_STRING_PX;
	public static float END_LOW_E_STRING_PX, MIDDLE_HIGH_E_1_STRING_PX,
			MIDDLE_B_2_STRING_PX, MIDDLE_G_3_STRING_PX,
			MIDDLE_D_4_STRING_PX, MIDDLE_A_5_STRING_PX,
			MIDDLE_LOW_E_6_STRING_PX;

	// Fret positions in pixels
	public static float START_FRET_0_PX, START_FRET_1_PX, START_FRET_2_PX,
			START_FRET_3_PX, START_FRET_4_PX, START_FRET_5_PX, START_FRET_6_PX,
			START_FRET_7_PX, START_FRET_8_PX, START_FRET_9_PX,
			START_FRET_10_PX;
	public static float START_FRET_11_PX, START_FRET_12_PX, START_FRET_13_PX,
			START_FRET_14_PX, START_FRET_15_PX, START_FRET_16_PX,
			START_FRET_17_PX, START_FRET_18_PX, START_FRET_19_PX,
			START_FRET_20_PX;
	public static float START_FRET_21_PX, START_FRET_22_PX, END_FRET_22_PX,
			START_FRET_23_PX, END_FRET_23_PX;

	// Highlight
	private Set<CustomDrawableView> highlightDrawableSet = new HashSet<CustomDrawableView>();
	private static CustomDrawableView lastTuneHighlightView;
	private static CustomDrawableView userPlayedHighlightView;

	private TextView headerTextView;
	private ImageView stringHighE, stringB, stringG, stringD, stringA, stringLowE;

	public static boolean isSustain = true;
	public static int noteNamesIdx = 1;

	private static Toast correctToast;

	private static final int defaultBlockTimer = 1000; // milliseconds
	public static boolean isPlaying = false;
	public static boolean isStopDesired = false;
	private boolean setNextBreak = false;

	private static final String RANDOM_SCALE_DIRECTION = "Random";
	private static String scaleDirectionSetting = "ASCENDING";
	private static String calculatedScaleDirection = "ASCENDING";
	/**
	 * Holds the "Random" choice. The random pool below leaves it out, so a random pick is always a
	 * concrete direction.
	 */
	private static String[] scaleDirectionValues = { "ASCENDING",
			"DESCENDING", "ASCENDING - DESCENDING", "DESCENDING - ASCENDING",
			RANDOM_SCALE_DIRECTION };
	private static String[] scaleDirectionRandomPool = { "ASCENDING",
			"DESCENDING", "ASCENDING - DESCENDING", "DESCENDING - ASCENDING" };
	private static int scaleDirectionIdx = 0;

	private final static String RANDOM_ONE = "Random (C,F,G)";
	private final static String RANDOM_ALL = "Random (ALL)";
	private static final String MY_RANDOM_GROUP = "My Random";
	private static String rootNote = "C";
	private static int rootNotesIdx = 0;
	private static String[] rootNoteValues = { RANDOM_ONE, // 0
			RANDOM_ALL, // 1
			MY_RANDOM_GROUP, // 2
			"C", // 3
			"C#", // 4
			"Db", // 5
			"D", // 6
			"D#", // 7
			"Eb", // 8
			"E", // 9
			"F", // 10
			"F#", // 11
			"Gb", // 12
			"G", // 13
			"G#", // 14
			"Ab", // 15
			"A", // 16
			"A#", // 17
			"Bb", // 18
			"B" }; // 19
	private static String[] rootNoteRandomPoolOne = { "C", "F", "G" };
	private static String[] rootNoteRandomPoolTwo = { "C", "F", "G", "D", "A",
			"E" };
	/**
	 * Sharps and flats are listed separately, giving 17 entries. Indices here key
	 * userDefinedRootNoteFlags.
	 */
	private static String[] rootNoteRandomPoolAll = { "C", "C#", "Db", "D",
			"D#", "Eb", "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#",
			"Bb", "B" };
	private static String[] rootNoteRandomPoolMyGroup = { "C", "G" };
	private static String calculatedRootNote = "C";

	private boolean[] userDefinedRootNoteFlags, userDefinedScaleFlags;

	private static int levelIdx = 0;
	private static String[] levelArray = { "Beginner", // 0
			"Easy", // 1
			"Medium", // 2
			"Rare", // 3
			"Modes", // 4
			"Everything", // 5
			"My Focus Group" }; // 6

	private Random random;
	private static int lastRandomInt = 0;
	public static final int NO_OF_SCALES_IN_EVERYTHING = 34;

	private static int positionIdx = 0;
	private static int chosenFret = 7;
	private static String[] scaleNames;
	private static int scaleNamesIdx = 0;
	private static Scale scale = null;
	private static List<Scale> scales = null;
	String[] allScaleNamesArray;
	private static int wayIdx = 0;
	private static boolean isAgainWanted = false;
	private static boolean isResultDialogInView = false;
	private static boolean hasResultDisplayed = true;
	private static int counterInChallenge = -1;
	private static int totalNumberOfConfirms = 0;
	private static int numberCorrect = 0;

	public static boolean isSlideBetweenStrings = true;
	public static String hapticSetting = "Light";

	public Resources resources = null;
	public Context context = null;

	private RelativeLayout fretboardLayout;
	private ImageView guitarFretboard;
	private SeekBar seekBar;
	private static int fretboardImageWidth = 3902;
	private static int fretboardImageHeight = 406;
	private static float widthFactor = 0.5f;
	private static float heightFactor = 0.5f;
	public static int ON_MEASURE_WIDTH, ON_MEASURE_HEIGHT;
	private long mLastTouchTime = 0L;
	private boolean wasMultitouchOnSameString = false;
	private boolean wasAMultitouchAndSecondPointerUp = false;

	private static String[] positionValues;
	private Note lastPlayedUserNote = null;

	private static boolean isBlocking = false;
	private static boolean isInPitchDetectionMode = false;
	private static int counterPlayedNotesByUser = -1;

	private StringBuffer expectedNotes = new StringBuffer();
	private StringBuffer actualNotesPlayed = new StringBuffer();
	private boolean hasWarningAlreadyShown = false;

	public static boolean isShowIncorrectNotesEarly = true;
	public static boolean isAFlatScale = false;
	public static String scaleTitle = "C Major";

	// Shows the detected note when a clear enough pitch comes in
	PitchDetectionHandler handler = new PitchDetectionHandler() {
		@Override
		public void handlePitch(PitchDetectionResult result, AudioEvent event) {
			// Audio may keep arriving while detection mode is off, so results are ignored until
			// onResume's delayed start has run.
			if (!isInPitchDetectionMode)
				return;
			// Only pitches above 0.05 Hz with a probability of at least 0.9 are shown. The
			// frequency is rounded to whole hertz before lookup, so 440.4 Hz maps as 440. A null
			// note from PitchMapping is dropped silently.
			if (result.getPitch() > 0.05 && result.getProbability() >= 0.9) {
				final double finalPitch = result.getPitch();
				final Note finalUserPlayedNote = PitchMapping
						.getNoteFromFrequency((int) Math.round(finalPitch));
				if (finalUserPlayedNote != null) {
					// Hands the display update to the UI thread, whichever thread delivers the
					// pitch result.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showFrequencyAndNote(finalPitch,
									finalUserPlayedNote);
						}
					});
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Must come before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scales_game);

		random = new Random(new Date().getTime());
		resources = getResources();
		context = getApplicationContext();

		soundManager = SoundManager.getInstance(this, false);
		mHapticManager = HapticManager.getInstance(this);
		scalesManager = ScalesManager.getInstance(this);
		// Scales must be initialised before the names and the first scale's positions are read
		// below.
		scalesManager.initScales(calculatedRootNote, false);

		scaleNames = scalesManager.getScalesNamesArray();
		positionValues = soundManager.getPositions(scalesManager.getScales()
				.get(scaleNamesIdx));

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
		DENSITY = metrics.density;
		float scaledDensity = metrics.scaledDensity;
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		float xdpi = metrics.xdpi;
		float ydpi = metrics.ydpi;
		Log.v(LOG_TAG, "Metrics densityDpi:" + densityDpi + " density:"
				+ DENSITY + " scaledDensity:" + scaledDensity
				+ " widthPixels:" + widthPixels + " heightPixels:"
				+ heightPixels + "xdpi:" + xdpi + " ydpi:" + ydpi);

		// This helps to always utilize the music stream: i.e. volume button
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Mode 0 is private. The name matches the file used by the default shared-preferences
		// helpers.
		sharedPrefs = getApplicationContext().getSharedPreferences(
				getApplicationContext().getPackageName() + "_preferences", 0);

		// Keep the screen on
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.v(LOG_TAG, "onResume called");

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

		View backView = findViewById(R.id.back_arrow_view);
		backView.setOnClickListener(this);

		View ibButton = findViewById(R.id.play_game_button);
		ibButton.setOnClickListener(this);
		View checkButton = findViewById(R.id.check_button);
		checkButton.setOnClickListener(this);
		View fretRangeButton = findViewById(R.id.fret_range_button);
		fretRangeButton.setOnClickListener(this);
		View chooseKeyButton = findViewById(R.id.choose_key_button);
		chooseKeyButton.setOnClickListener(this);
		View scaleDirectionButton = findViewById(R.id.scale_direction_button);
		scaleDirectionButton.setOnClickListener(this);
		View positionButton = findViewById(R.id.position_button);
		positionButton.setOnClickListener(this);

		// Height of the system navigation bar, if the platform defines one
		final Resources resources = getResources();
		// getIdentifier returns 0 when the platform has no such dimen. navBarHeightPx then keeps
		// its previous value, which starts at 0.
		final int resourceId = resources.getIdentifier(
				"navigation_bar_height", "dimen", "android");
		if (resourceId > 0)
			navBarHeightPx = resources.getDimensionPixelSize(resourceId);
		Log.v(LOG_TAG, "navBarHeightPx:" + navBarHeightPx);

		// DisplayCutout exists from API 28. Only the left safe inset is kept, and a null cutout
		// leaves the last value in place.
		if (Build.VERSION.SDK_INT >= 28) {
			fretboardLayout
					.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
						@Override
						public void onLayoutChange(View v, int left, int top,
								int right, int bottom, int oldLeft,
								int oldTop, int oldRight, int oldBottom) {
							DisplayCutout cutout = fretboardLayout
									.getRootWindowInsets().getDisplayCutout();
							if (cutout != null) {
								displayCutoutLengthPx = cutout
										.getSafeInsetLeft();
							}
							Log.v(LOG_TAG, "displayCutoutLengthPx:"
									+ displayCutoutLengthPx);
						}
					});
		}

		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(this);
		Drawable thumb = ContextCompat.getDrawable(this, R.drawable.thumb2);
		// Alpha 128 out of 255 draws the thumb about half transparent.
		thumb.setAlpha(128);
		seekBar.setThumb(thumb);
		seekBar.setProgress(55);

		// Tablets use the full width and three quarters of the height.
		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
			widthFactor = 1f;
			heightFactor = 0.75f;
		}

		headerTextView.setText("Scales Game");

		// This is the same view as the play button registered above, kept here to swap its play
		// and stop images.
		playStopView = (ImageView) findViewById(R.id.play_game_button);
		playingOn = ContextCompat.getDrawable(this,
				R.drawable.play_stop_playing);
		playingOff = ContextCompat.getDrawable(this, R.drawable.play_stop);

		bringInDefaultPrefs();

		// check if FROM SELECT RANDOM SCALE page:
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			String levelFromProgress = extras.getString("LEVEL_FROM_PROGRESS");

			// Expects "<level> at Root Note:<root>". Part 0 is the level and part 1 the root or
			// random label. Both branches below read part 1.
			String[] levelRootParts = levelFromProgress.split(" at Root Note:");

			if (levelFromProgress.contains("Random")) {

				// Turns "Random (C,F,G)" into "C,F,G" and then into {"C","F","G"}.
				String specificNotesString = levelRootParts[1].replace(
						"Random (", "").replace(")", "");
				String[] specificNotes = specificNotesString.split(",");

				SharedPreferences.Editor editor = sharedPrefs.edit();
				for (String note : specificNotes) {
					// Each flag is keyed by its note's index in rootNoteRandomPoolAll, so "F" is
					// stored as userDefinedRootNoteFlags7. Flags are only set to true here, never
					// cleared.
					editor.putBoolean("userDefinedRootNoteFlags"
							+ Arrays.asList(rootNoteRandomPoolAll).indexOf(
									note), true);
				}
				editor.commit();

				// "Random (C,F,G)" and "Random (ALL)" match their own entries (0 and 1). Any other
				// random set becomes the user's group at index 2.
				if (Arrays.asList(rootNoteValues).contains(levelRootParts[1])) {
					rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(
							(levelRootParts[1]));
					rootNote = rootNoteValues[rootNotesIdx];
				} else {
					rootNotesIdx = 2;
					rootNote = MY_RANDOM_GROUP;
				}
				editor.putString("Key_Root_Note_Including_Random", rootNote);
				editor.commit();

			} else {

				rootNote = levelRootParts[1];
				// An unknown root falls back to "C". The random labels are in rootNoteValues too,
				// so they pass this check.
				if (!Arrays.asList(rootNoteValues).contains(rootNote))
					rootNote = "C";
				rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);

			}

			// Run here so the focus-group lookup below uses the root just read. The same three
			// calls run again after this block on every path.
			adjustFretboard();
			createCalculatedRootNote();
			setUpScales();
			String levelString = levelRootParts[0];
			// assign correct global variables from these levelRootParts:
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString("Key_Root_Note_Including_Random", rootNote);
			editor.commit();

			if (levelFromProgress.contains("My Focus Group:")) {

				levelIdx = Arrays.asList(levelArray).indexOf("My Focus Group");

				// "My Focus Group:Major, Minor" gives part 1 "Major, Minor", which splits into
				// {"Major","Minor"}.
				String[] levelGroupScalesParts = levelString
						.split(":");
				String[] specificScales = levelGroupScalesParts[1]
						.split(", ");

				// There is one flag per scale in the Everything level. The loop reads
				// allScaleNamesArray up to index 33, so that level must yield at least 34 names.
				userDefinedScaleFlags = new boolean[NO_OF_SCALES_IN_EVERYTHING];

				List<Scale> everythingScales = scalesManager.getScales(5,
						calculatedRootNote);
				allScaleNamesArray = scalesManager
						.getScalesNames(everythingScales);
				for (int n = 0; n < userDefinedScaleFlags.length; n++) {

					// A four-word name "W X Y Z" keys as "XY", with no space between the words. A
					// three-word name keys as its second word. Any other length keys as "", which
					// a listed scale name has to match to be flagged.
					String[] scaleParts = allScaleNamesArray[n].split(" ");
					String scaleFrontNameOnly = "";
					if (scaleParts.length == 4) {
						scaleFrontNameOnly = scaleParts[1] + scaleParts[2];
					} else if (scaleParts.length == 3) {
						scaleFrontNameOnly = scaleParts[1];
					}

					userDefinedScaleFlags[n] = Arrays.asList(specificScales)
							.contains(scaleFrontNameOnly);
				}// end for

				// The length is stored next to one boolean per index (userDefinedScaleFlags0 to
				// userDefinedScaleFlags33) so the array can be rebuilt from preferences.
				editor.putInt("userDefinedScaleFlags_length",
						userDefinedScaleFlags.length);
				for (int i = 0; i < userDefinedScaleFlags.length; i++) {
					editor.putBoolean("userDefinedScaleFlags" + i,
							userDefinedScaleFlags[i]);
				}
				editor.commit();

			} else {

				// indexOf gives -1 when levelString is not one of levelArray's labels, and that
				// value is what gets stored as Scale_Level.
				levelIdx = Arrays.asList(levelArray).indexOf(levelString);

			}
			// The same editor is reused after earlier commits, so this needs its own commit.
			editor.putInt("Scale_Level", levelIdx);
			editor.commit();

		}

		adjustFretboard();
		createCalculatedRootNote();
		setUpScales();

		String[] positions = soundManager.getPositions(scalesManager
				.getScales().get(scaleNamesIdx));
		positionValues = positions;

		for (String pos : positions) {
			Log.v(LOG_TAG, "onResume count:" + positionValues.length
					+ " position:" + pos);
		}

		isBlocking = false;
		isInPitchDetectionMode = false;
		// Pitch detection is switched off on every resume. For mode 2 it restarts 2 seconds later
		// through a Handler bound to the main thread.
		if (wayIdx == 2)
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startAudioRecording();
				}
			}, 2000);

	}// onResume

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.v(LOG_TAG, "onWindowFocusChanged called");

		// With no positions, this acts as if the seek bar had been set to 50 in code (fromUser
		// false). Otherwise it scrolls to the chosen position.
		if (positionValues == null) {
			onProgressChanged(seekBar, 50, false);
		} else {
			scrollToChosenPosition();
		}

		// Reapplied on every focus gain so the system bars hide again when focus returns.
		if (hasFocus)
			setImmersiveStickyMode();

	}

	public void setImmersiveStickyMode() {

		getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

} // end class
