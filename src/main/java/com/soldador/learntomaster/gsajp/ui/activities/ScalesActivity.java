package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Menu;
import android.view.MenuItem;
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
import java.util.HashSet;
import java.util.Set;

/**
 * Contains the visual elements required for Learn Scales mode
 */
public class ScalesActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
	public static final String LOG_TAG = "learntomaster";
	private static String[] rootNoteValues = { "C", "C#", "Db", "D", "D#",
			"Eb", "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B" };
	/**
	 * These statics keep their values across activity instances for the life of the process.
	 */
	private static String rootNote = "C";
	private static int rootNotesIdx = 0;
	private TextView headerTextView;
	private ImageView referenceView;
	private static Drawable referenceOff;
	private static Drawable referenceOn;
	private RelativeLayout fretboardLayout;
	private ImageView stringHighE, stringB, stringG, stringD, stringA,
			stringLowE;
	private boolean wasAMultitouchAndSecondPointerUp = false;
	private boolean wasMultitouchOnSameString = false;
	public static final int DURATION = 400;
	public static int ON_MEASURE_WIDTH;
	public static int ON_MEASURE_HEIGHT;
	private static float FRET_WIDTH;
	private static int HIGHLIGHT_HEIGHT;
	// timeout for block after correct
	private static final int defaultBlockTimer = 1000;
	private static String[] positionValues;
	private static String[] scaleNames;
	private static int positionIdx = 0;
	private static int scaleNamesIdx;
	private static int chosenFret = 7;// used to scroll to
	private static Toast correctToast;
	private static CustomDrawableView lastTuneHighlightView;
	private static CustomDrawableView userPlayedHighlightView;
	private static boolean isResultDialogInView = false;
	private StringBuffer expectedNotes = new StringBuffer();
	private StringBuffer actualNotesPlayed = new StringBuffer();
	private static int counterPlayedNotesByUser = -1;
	public static boolean isPlaying = false;
	public static boolean isStopDesired = false;
	public static int playAlongVolume = 100;
	public static int playAlongSpeed = 100;
	public static boolean isHighlightFirstNoteOn = false;
	public static boolean isHighlightAllNotesOn = true;
	public static boolean isMultitouchOn = true;
	public static boolean isSlideOn = true;
	public static String scaleDirectionSetting = "ASCENDING";
	public static boolean isShowPatternOn = false;
	public static boolean isLeftHanded = false;
	public static boolean isSlideBetweenStrings = true;
	public static String hapticSetting = "Light";
	public static boolean isSustain = true;
	public static int noteNamesIdx = 1;
	private ImageView playStopView;
	private static Drawable playingOn;
	private static Drawable playingOff;
	public Context context = null;
	public Resources resources = null;
	private SoundManager soundManager;
	public static boolean isShowIncorrectNotesEarly = true;
	private HapticManager mHapticManager;
	private static int displayCutoutLengthPx = 0;
	private static int navBarHeightPx = 0;
	public static boolean isAFlatScale = false;
	public static String scaleTitle = "C Major";
	public static float DENSITY = 1.0f;

	// string start positions for long presses (start of fretboard)
	public static float START_HIGH_E_1_STRING_PX = 0f;
	public static float START_B_2_STRING_PX = 0f;
	public static float START_G_3_STRING_PX = 0f;
	public static float START_D_4_STRING_PX = 0f;
	public static float START_A_5_STRING_PX = 0f;
	public static float START_LOW_E_6_STRING_PX = 0f;
	public static float END_LOW_E_STRING_PX = 0f;

	// string middle positions during multitouch
	public static float MIDDLE_HIGH_E_1_STRING_PX = 0f;
	public static float MIDDLE_B_2_STRING_PX = 0f;
	public static float MIDDLE_G_3_STRING_PX = 0f;
	public static float MIDDLE_D_4_STRING_PX = 0f;
	public static float MIDDLE_A_5_STRING_PX = 0f;
	public static float MIDDLE_LOW_E_6_STRING_PX = 0f;

	// fretboard scale
	public static float START_FRET_0_PX = 0f;
	public static float START_FRET_1_PX = 0f;
	public static float START_FRET_2_PX = 0f;
	public static float START_FRET_3_PX = 0f;
	public static float START_FRET_4_PX = 0f;
	public static float START_FRET_5_PX = 0f;
	public static float START_FRET_6_PX = 0f;
	public static float START_FRET_7_PX = 0f;
	public static float START_FRET_8_PX = 0f;
	public static float START_FRET_9_PX = 0f;
	public static float START_FRET_10_PX = 0f;
	public static float START_FRET_11_PX = 0f;
	public static float START_FRET_12_PX = 0f;
	public static float START_FRET_13_PX = 0f;
	public static float START_FRET_14_PX = 0f;
	public static float START_FRET_15_PX = 0f;
	public static float START_FRET_16_PX = 0f;
	public static float START_FRET_17_PX = 0f;
	public static float START_FRET_18_PX = 0f;
	public static float START_FRET_19_PX = 0f;
	public static float START_FRET_20_PX = 0f;
	public static float START_FRET_21_PX = 0f;
	public static float START_FRET_22_PX = 0f;
	public static float END_FRET_22_PX = 0f;
	public static float START_FRET_23_PX = 0f;
	public static float END_FRET_23_PX = 0f;

	// scaling constants
	private static float widthFactor = 0.5f;// default for 5" or small tablets
	private static float heightFactor = 0.5f;// default for 5" or small tablets

	private static SharedPreferences sharedPrefs = null;
	private static int wayIdx = 0;
	private SeekBar seekBar;

	private static boolean isBlocking = false;
	private static boolean isInPitchDetectionMode = false;

	private ImageView guitarFretboard;

	private Note lastPlayedUserNote = null;
	private long mLastTouchTime = 0L;

	private Set<CustomDrawableView> highlightDrawableSet = new HashSet<CustomDrawableView>();

	private ScalesManager scalesManager;

	// receives detected pitches and shows confident ones on the UI thread
	PitchDetectionHandler handler = new PitchDetectionHandler() {
		@Override
		public void handlePitch(PitchDetectionResult result, AudioEvent event) {
			// Readings are dropped unless detection mode is on; onResume sets it to false, so
			// nothing shows until something turns it back on.
			if (!isInPitchDetectionMode) {
				return;
			}
			// Only readings with pitch above 0.05 Hz and probability of at least 0.9 get through,
			// so zero, negative and low-confidence readings are dropped. The pitch is rounded to
			// whole hertz before lookup, e.g. 440.4 becomes 440 and 440.6 becomes 441.
			if (result.getPitch() > 0.05 && result.getProbability() >= 0.9) {
				final double finalPitch = result.getPitch();
				final Note finalUserPlayedNote = PitchMapping
						.getNoteFromFrequency((int) Math.round(finalPitch));
				if (finalUserPlayedNote != null) {
					// The detection callback can arrive off the UI thread, and views may only be
					// changed from the UI thread, so the display update is posted there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showFrequencyAndNote(finalPitch, finalUserPlayedNote);
						}
					});
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(LOG_TAG, "onCreate called");
		// requestWindowFeature must run before setContentView, otherwise Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scales);

		resources = getResources();
		context = getApplicationContext();
		soundManager = SoundManager.getInstance(this, false);
		mHapticManager = HapticManager.getInstance(this);
		scalesManager = ScalesManager.getInstance(this);
		
		scalesManager.initScales(rootNote,false);
		scaleNames = scalesManager.getScalesNamesArray();

		// scaleNamesIdx is static and starts at 0, so the first scale is used until it is changed.
		positionValues = soundManager.getPositions((Scale) scalesManager.getScales()
				.get(scaleNamesIdx));
		for (String index : positionValues) {
			Log.v(LOG_TAG, "onResume count:" + positionValues.length
					+ " position:" + index);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi; // get display density, i.e. 320, 480, etc.
		DENSITY = metrics.density;// multiplier
		float scaledDensity = metrics.scaledDensity;
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		float xdpi = metrics.xdpi;
		float ydpi = metrics.ydpi;
		Log.v(LOG_TAG, "Metrics densityDpi:" + densityDpi + " density:" + DENSITY + " scaledDensity:"
				+ scaledDensity + " widthPixels:" + widthPixels + " heightPixels:" + heightPixels + "xdpi:" + xdpi
				+ " ydpi:" + ydpi);


		// Makes the hardware volume keys control the music stream while this screen is shown.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// This matches the file name that PreferenceManager.getDefaultSharedPreferences uses, so
		// this reads the app's default preference values.
		sharedPrefs = getApplicationContext().getSharedPreferences(
				getApplicationContext().getPackageName() + "_preferences",
				MODE_PRIVATE);

		bringInDefaultPrefs();
		
		//keep screen on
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

		findViewById(R.id.back_arrow_view).setOnClickListener(this);
		findViewById(R.id.choose_key_view).setOnClickListener(this);
		findViewById(R.id.choose_tune_view).setOnClickListener(this);
		findViewById(R.id.play_tune_view).setOnClickListener(this);
		findViewById(R.id.check_view).setOnClickListener(this);
		findViewById(R.id.position_view).setOnClickListener(this);
		findViewById(R.id.reference_view).setOnClickListener(this);
		
		Resources res = getResources();
		// getIdentifier returns 0 when the resource is missing, and then navBarHeightPx keeps its
		// previous static value.
		int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
		if (id > 0) {
			// Gets navigation bar height
			navBarHeightPx = res.getDimensionPixelSize(id);
		} 
		Log.v(LOG_TAG, "navBarHeightPx:" + navBarHeightPx);
		
		// DisplayCutout exists only from API 28. Only the left safe inset is recorded, and the
		// previous value is kept when there is no cutout.
		if (Build.VERSION.SDK_INT >= 28) {
			//gets camera cutouts for api28 and above devices
			fretboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					
					DisplayCutout cutout = fretboardLayout.getRootWindowInsets().getDisplayCutout();
		            if (cutout != null) {
		            	//TODO CAUTION SHOULD WORK FOR ALL CUTOUT POSITIONS
		                displayCutoutLengthPx = cutout.getSafeInsetLeft();
		            }
		            Log.v(LOG_TAG, "displayCutoutLengthPx:" + displayCutoutLengthPx );
				}

			});
		}

		

		// seek bar to move fretboard
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(this);
		Drawable thumb = ContextCompat.getDrawable(this,
				R.drawable.thumb2);
		// Alpha ranges over 0 to 255, so 128 draws the thumb at about half opacity.
		thumb.setAlpha(128);
		seekBar.setThumb(thumb);

		seekBar.setProgress(55);

		// wider view
		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
			widthFactor = 1f;
			heightFactor = 0.75f;
		}

		setHeaderText("Learn Scales");

		// play tune
		playStopView = (ImageView) findViewById(R.id.play_tune_view);
		playingOn = ContextCompat.getDrawable(this,
				R.drawable.play_stop_playing);
		playingOff = ContextCompat.getDrawable(this, R.drawable.play_stop);

		// reference
		referenceView = (ImageView) findViewById(R.id.reference_view);
		referenceOn = ContextCompat.getDrawable(this, R.drawable.reference_on);
		referenceOff = ContextCompat.getDrawable(this, R.drawable.reference);

		// Preferences are read again on every resume so settings changed while paused take effect.
		// This also overwrites widthFactor, and for tablets heightFactor, before adjustFretboard
		// is called.
		bringInDefaultPrefs();
		adjustFretboard();
		
		// Scales are rebuilt after the preferences reload so they use the current rootNote;
		// scaleNamesIdx must still be a valid index into the rebuilt list.
		scalesManager.initScales(rootNote,false);
		scaleNames = scalesManager.getScalesNamesArray();

		positionValues = soundManager.getPositions((Scale) scalesManager.getScales()
				.get(scaleNamesIdx));
		for (String index : positionValues) {
		}

		if (isShowPatternOn) {
			unhighlightAllNotesInSet();

			highlightNotesInPosition(positionIdx, scaleNamesIdx);

		}

		setHeaderText(scaleTitle);

		// These statics outlive the activity instance, so they are cleared on each resume to stop
		// a block or detection state carrying over from an earlier session.
		isBlocking = false;
		isInPitchDetectionMode = false;

		// The recording start is posted to a main-thread Handler and runs 2000 ms after resume.
		if (wayIdx == 2) {
			// pitch detection
			Handler handler = new Handler();

			// Define the code block to be executed
			Runnable runnableCode = new Runnable() {
				@Override
				public void run() {
					startAudioRecording();
				}
			};
			// Start the initial runnable task by posting through the handler
			handler.postDelayed(runnableCode, 2000);
		}
	}

	// layout adjustment once the window has focus
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.v(LOG_TAG, "onWindowFocusChanged called");
		// positionValues is static and set in onCreate, so the first branch applies only while it
		// is still null.
		if (positionValues == null) {
			// positions not initialised yet, so position the fretboard
			onProgressChanged(seekBar, 50, false);
		} else {
			scrollToChosenPosition();
		}
		
		// Immersive flags are applied again each time focus returns, because the system can clear
		// them, for example after a dialog.
		if(hasFocus) setImmersiveStickyMode();

	}
    public void setImmersiveStickyMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        }
	
	/**
	 * Set settings from shared preferences
	 */
	private void bringInDefaultPrefs() {
		// This runs from both onCreate and onResume, so playback state is reset and every setting
		// is reread each time.
		isPlaying = false;
		isStopDesired = false;
		// These values are stored as strings, so a non-numeric stored value makes parseInt throw
		// NumberFormatException and the activity fails to start.
		playAlongVolume = Integer.parseInt(sharedPrefs.getString(
				"Key_Play_Along_Volume", MenuActivity.defaultVolume));
		playAlongSpeed = Integer.parseInt(sharedPrefs.getString(
				"Key_Play_Along_Speed", MenuActivity.defaultSpeed));
		isHighlightFirstNoteOn = sharedPrefs.getBoolean(
				"Key_Highlight_First_Note",
				MenuActivity.defaultHighlightFirstNote);
		isHighlightAllNotesOn = sharedPrefs.getBoolean(
				"Key_Highlight_All_Notes",
				MenuActivity.defaultHighlightAllNotes);
		SoundManager.guitarType = sharedPrefs.getString("Key_Guitar_Sound",
				MenuActivity.defaultGuitar);
		rootNote = sharedPrefs.getString("Key_Root_Note",
				MenuActivity.defaultRootNote);
		// indexOf returns -1 if the stored root note is not one of the listed spellings.
		rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);
		widthFactor = Float.parseFloat(sharedPrefs.getString(
				"Key_Fretboard_Width", MenuActivity.defaultFretboardWidth));
		scaleDirectionSetting = sharedPrefs.getString("Key_Scale_Direction",
				MenuActivity.defaultScalesDirection);
		isShowPatternOn = sharedPrefs.getBoolean("Key_Show_Pattern_Scales",
				MenuActivity.defaultShowScalePattern);
		isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed",
				MenuActivity.defaultLeftHanded);
		isSlideBetweenStrings = sharedPrefs.getBoolean(
				"Key_Slide_Between_Strings",
				MenuActivity.defaultIsSlideBetweenStrings);
		hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback",
				MenuActivity.defaultHapticFeedback);
		isSustain = sharedPrefs.getBoolean("Key_Sustain",
				MenuActivity.defaultIsSustain);
		noteNamesIdx = sharedPrefs.getInt("Key_Note_Names_Idx",
				MenuActivity.defaultNoteNamesIdx);
		// A stored value of 4 is always read back as 1 in this activity.
		if (noteNamesIdx == 4) {
			noteNamesIdx = 1;
		}
		wayIdx = sharedPrefs.getInt("Key_Way_Idx", 0);
		isShowIncorrectNotesEarly = sharedPrefs.getBoolean(
				"Key_Show_Incorrect_Notes_Early",
				MenuActivity.defaultShowIncorrectNotesEarly);

		MenuActivity.isLockLandscape = sharedPrefs.getBoolean(
				"Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
		// A locked setting pins one landscape orientation. Otherwise the sensor may flip between
		// the two landscape orientations.
		if (MenuActivity.isLockLandscape) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// Phones get a height factor computed from the screen. Tablets use the stored height
		// preference instead.
		if (!MenuActivity.isTenInchTablet && !MenuActivity.isSevenInchTablet) {
			// dynamic height factor for phones
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			// get the metrics
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			DENSITY = displayMetrics.density;
			
			int heightPixels = displayMetrics.heightPixels;
			float appHeaderPixels = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics());
			float headerTextPixels = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
			float totalNonFretboardPixels = appHeaderPixels + headerTextPixels;
			float heightForFretboardPixels = heightPixels
					- totalNonFretboardPixels;
			float fretboardImageHeightPixels = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());
			// Worked example for a phone 1080 px tall at density 3: header 96 px plus text 48 px
			// is 144 px, leaving 936 px; the 500 dp image is 1500 px, so the factor is 936 / 1500
			// = 0.624.
			heightFactor = heightForFretboardPixels / fretboardImageHeightPixels;

			// hard limit of 1.0
			if (heightFactor > 1.0f) {
				heightFactor = 1.0f;
			}
			
			Log.v(LOG_TAG,
					" appHeaderPixels:" + appHeaderPixels
					+ " headerTextPixels:" + headerTextPixels
					+ " totalNonFretboardPixels:" + totalNonFretboardPixels
					+ " fretboardImageHeightPixels:" + fretboardImageHeightPixels
					+ " heightForFretboardPixels:" + heightForFretboardPixels
					+ " heightFactor:" + heightFactor);

		} else {
			heightFactor = Float.parseFloat(sharedPrefs.getString(
					"Key_Fretboard_Height", MenuActivity.defaultFretboardHeight));
		}


	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared first because this runs each time the menu is shown, and inflating
		// again would duplicate the items.
		menu.clear();
		getMenuInflater().inflate(R.menu.play_game_menu, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.options) {
			Log.v(LOG_TAG, "Options selected");
			showOptions();
		} else if (item.getItemId() == R.id.help) {
			showHelp();
		} else if (item.getItemId() == R.id.menu) {
			onBackPressed();
		}

		// Every item, including unknown ones, is reported as handled.
		return true;
	}
	
}
