/*
 * Drives a guitar scale trainer screen. It draws a scrollable fretboard, plays the chosen scale in
 * the chosen fretboard position with timed highlights, and then grades what the user plays back,
 * either by touching the strings or by playing into the microphone through TarsosDSP pitch
 * detection. Settings are copied from shared preferences into static fields, and adjustFretboard
 * turns the width and height factors into pixel boundaries. Both getNote (touch to note) and
 * getHighlightPosition (note to rectangle) read those boundaries. playTune runs on a worker thread
 * and fills expectedNotes with one label per note; each touch or detected pitch appends to
 * actualNotesPlayed, and the two comma-separated buffers are compared entry by entry before
 * checkTune shows the result dialog. Because onStart inflates the layout again, onResume has to
 * rebind every view reference before any touch, scroll or highlight code runs.
 */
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup.LayoutParams;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchProcessor;
import com.soldador.learntomaster.gsajp.ui.utility.AudioUtils;

/**
 * Contains the visual elements required for Learn Scales mode
 */
public class ScalesActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
	/**
	 * Log tag for the Log calls that reference this constant; several calls below pass the same
	 * text literally.
	 */
	public static final String LOG_TAG = "learntomaster";
	/**
	 * All 17 selectable roots, with sharp and flat spellings listed as separate entries. The
	 * root-note grid shows them in this order, so a grid position indexes straight into this
	 * array.
	 */
	private static String[] rootNoteValues = { "C", "C#", "Db", "D", "D#",
			"Eb", "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B" };
	/**
	 * Current root note, static so it survives activity recreation. bringInDefaultPrefs reloads it
	 * from "Key_Root_Note", and the root grid writes it back whenever the user picks a new root.
	 */
	private static String rootNote = "C";
	/**
	 * Position of rootNote inside rootNoteValues. indexOf yields -1 when the stored root is not
	 * one of the 17 listed spellings.
	 */
	private static int rootNotesIdx = 0;
	private TextView headerTextView;
	private ImageView referenceView;
	private static Drawable referenceOff;
	private static Drawable referenceOn;
	private RelativeLayout fretboardLayout;
	private ImageView stringHighE, stringB, stringG, stringD, stringA,
			stringLowE;
	/**
	 * Set when a second finger lifts. The next ACTION_DOWN that lands on the same note as
	 * lastPlayedUserNote is then swallowed once, so the finger still resting on the board does not
	 * retrigger it.
	 */
	private boolean wasAMultitouchAndSecondPointerUp = false;
	/**
	 * Set when a second finger lands on the string already being played. While it is true, sliding
	 * along that string plays nothing new. ACTION_POINTER_UP clears it.
	 */
	private boolean wasMultitouchOnSameString = false;
	public static final int DURATION = 400;
	/**
	 * Full fretboard size in pixels, recomputed by adjustFretboard from 2048 × 500 dp scaled by
	 * the width and height factors and exposed as public statics.
	 */
	public static int ON_MEASURE_WIDTH;
	public static int ON_MEASURE_HEIGHT;
	/**
	 * Horizontal offset in pixels subtracted from every highlight's left edge in
	 * getHighlightPosition. Its value is 8 dp scaled by widthFactor.
	 */
	private static float FRET_WIDTH;
	/**
	 * Height of every note highlight in pixels, 60 dp scaled by heightFactor. getHighlightPosition
	 * centres it on a string by subtracting half of it from the string's middle line.
	 */
	private static int HIGHLIGHT_HEIGHT;
	// timeout for block after correct
	private static final int defaultBlockTimer = 1000;
	/**
	 * Position descriptions from SoundManager.getPositions. Each entry is split on single spaces,
	 * and tokens 0, 2 and 4 are read: token 0 must end in an octave digit, token 2 must parse as a
	 * fret number and token 4 is compared with "LowE". Every entry therefore needs at least five
	 * tokens.
	 */
	private static String[] positionValues;
	/**
	 * Titles of the scales for the current root. They are index-aligned with
	 * scalesManager.getScales(), and scaleNamesIdx points into both lists.
	 */
	private static String[] scaleNames;
	/**
	 * Selected entry of positionValues. setHeaderText resets it to 0 when it runs past the end of
	 * the array, for example after a scale change that offers fewer positions.
	 */
	private static int positionIdx = 0;
	private static int scaleNamesIdx;
	/**
	 * Fret of the selected position, parsed from token 2 of its description. Every
	 * getClosestNoteForScale call receives it, and scrollToChosenPosition turns it into a seek bar
	 * percentage.
	 */
	private static int chosenFret = 7;// used to scroll to
	/**
	 * Last "Correct" toast. It is kept so the previous toast can be cancelled before a new one is
	 * shown, which stops toasts from queuing up.
	 */
	private static Toast correctToast;
	/**
	 * Highlight of the note currently sounding in playTune. A stop request removes it immediately
	 * instead of waiting for the note's normal removal.
	 */
	private static CustomDrawableView lastTuneHighlightView;
	/**
	 * Highlight of the user's most recent note. A new ACTION_DOWN removes it at once; otherwise a
	 * delayed task removes it.
	 */
	private static CustomDrawableView userPlayedHighlightView;
	/**
	 * True while the result dialog is up. playNoteByUser skips grading and showFrequencyAndNote
	 * ignores pitches until "Again" or a new playTune clears it.
	 */
	private static boolean isResultDialogInView = false;
	/**
	 * Labels of the notes playTune sounded. Each label is appended as a space, the label and a
	 * comma, for example " C, D, E,". actualNotesPlayed uses the same format, so the two buffers
	 * can be compared as whole strings or entry by entry.
	 */
	private StringBuffer expectedNotes = new StringBuffer();
	private StringBuffer actualNotesPlayed = new StringBuffer();
	/**
	 * Index of the user's latest entry in actualNotesPlayed. -1 means nothing has been played yet,
	 * so the first played note makes it 0, which matches the first entry of expectedNotes.
	 */
	private static int counterPlayedNotesByUser = -1;
	/**
	 * Playback flags shared between the UI thread and the playTune worker. isPlaying makes the
	 * play button act as a stop button, and isStopDesired is polled before each note to end
	 * playback early.
	 */
	public static boolean isPlaying = false;
	public static boolean isStopDesired = false;
	/**
	 * Both are percentages read from preferences. Volume divided by 100 gives the 0 to 1 gain
	 * passed to playSound, and speed divides every note wait: 50 doubles the waits and 200 halves
	 * them.
	 */
	public static int playAlongVolume = 100;
	public static int playAlongSpeed = 100;
	/**
	 * When on, playTune keeps the first note's highlight and shows it again for three seconds
	 * after playback ends.
	 */
	public static boolean isHighlightFirstNoteOn = false;
	/**
	 * When on, every played note gets a highlight for as long as it sounds.
	 */
	public static boolean isHighlightAllNotesOn = true;
	/**
	 * Switches that gate multitouch and slide handling in onTouch. bringInDefaultPrefs does not
	 * read them.
	 */
	public static boolean isMultitouchOn = true;
	public static boolean isSlideOn = true;
	/**
	 * playTune compares this with "ASCENDING", "DESCENDING", "ASCENDING - DESCENDING" and
	 * "DESCENDING - ASCENDING". Any value starting with "DESCENDING" also selects the descending
	 * form of the melodic minor scale.
	 */
	public static String scaleDirectionSetting = "ASCENDING";
	/**
	 * When on, every note of the scale in the selected position stays highlighted. The reference
	 * button toggles it and saves it to preferences.
	 */
	public static boolean isShowPatternOn = false;
	/**
	 * Mirrors the fretboard. Fret boundaries run right to left, getNote reverses its comparisons,
	 * and scroll percentages are inverted.
	 */
	public static boolean isLeftHanded = false;
	/**
	 * Allows a slide onto a different string to play the note under the finger.
	 */
	public static boolean isSlideBetweenStrings = true;
	/**
	 * Preference value passed to HapticManager.setHapticEffect for each user note.
	 */
	public static String hapticSetting = "Light";
	/**
	 * When false, lifting a finger starts SoundManager.gradualFade on a worker thread.
	 */
	public static boolean isSustain = true;
	/**
	 * Label style used everywhere: 1 is the scale note name, 2 is solfège from ScalesManager, 3 is
	 * the interval label, and any other value is the tab name. Expected and played labels must use
	 * the same style, or they never match.
	 */
	public static int noteNamesIdx = 1;
	private ImageView playStopView;
	private static Drawable playingOn;
	private static Drawable playingOff;
	/**
	 * Application context and resources captured in onCreate. Touch and layout math read
	 * resources, so that code can only run after onCreate.
	 */
	public Context context = null;
	public Resources resources = null;
	private SoundManager soundManager;
	/**
	 * When true, a wrong note or too many notes open the result dialog straight away instead of
	 * waiting for the check button.
	 */
	public static boolean isShowIncorrectNotesEarly = true;
	private HapticManager mHapticManager;
	/**
	 * Left safe inset of the display cutout and the height of the system navigation bar.
	 * onProgressChanged subtracts both from the scroll range.
	 */
	private static int displayCutoutLengthPx = 0;
	private static int navBarHeightPx = 0;
	/**
	 * Refreshed through Note.isAFlatScale whenever the scale or root changes, and exposed as a
	 * public static.
	 */
	public static boolean isAFlatScale = false;
	/**
	 * Title of the current scale. Labels depend on it through getScaleNoteName, getSolfegeLabel
	 * and getIntervalLabel, so it must match the scale being graded.
	 */
	public static String scaleTitle = "C Major";
	/**
	 * Display density multiplier. adjustFretboard multiplies boundaries by it before
	 * applyDimension multiplies by density again, and getHighlightPosition divides by it once.
	 */
	public static float DENSITY = 1.0f;

	// string start positions for long presses (start of fretboard)
	public static float START_HIGH_E_1_STRING_PX = 0f;
	/**
	 * Each string owns the y band from its START value up to the next string's START value, and
	 * the low E band ends at END_LOW_E_STRING_PX. adjustFretboard sets them to heightFactor ×
	 * design offset × DENSITY, then applyDimension scales by density once more.
	 */
	public static float START_B_2_STRING_PX = 0f;
	public static float START_G_3_STRING_PX = 0f;
	public static float START_D_4_STRING_PX = 0f;
	public static float START_A_5_STRING_PX = 0f;
	public static float START_LOW_E_6_STRING_PX = 0f;
	/**
	 * Lower edge of the last string band; touches below it match no string.
	 */
	public static float END_LOW_E_STRING_PX = 0f;

	// string middle positions during multitouch
	public static float MIDDLE_HIGH_E_1_STRING_PX = 0f;
	/**
	 * Centre line of each string, scaled the same doubled way. getHighlightPosition divides by
	 * DENSITY once and centres the highlight on it.
	 */
	public static float MIDDLE_B_2_STRING_PX = 0f;
	public static float MIDDLE_G_3_STRING_PX = 0f;
	public static float MIDDLE_D_4_STRING_PX = 0f;
	public static float MIDDLE_A_5_STRING_PX = 0f;
	public static float MIDDLE_LOW_E_6_STRING_PX = 0f;

	// fretboard scale
	public static float START_FRET_0_PX = 0f;
	/**
	 * START_FRET_n_PX is the edge where the cell for fret n begins in touch coordinates. The edges
	 * increase right-handed and decrease left-handed. START_FRET_23_PX and END_FRET_23_PX are
	 * assigned only in the left-handed branch of adjustFretboard.
	 */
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
	/**
	 * Both factors scale the 2048 × 500 dp fretboard design. bringInDefaultPrefs overwrites
	 * widthFactor from preferences. heightFactor comes from the screen height on phones and from
	 * preferences on tablets.
	 */
	private static float heightFactor = 0.5f;// default for 5" or small tablets

	/**
	 * Preferences file named after the package plus "_preferences", like Android's default
	 * preferences file. Every settings key in this class is read and written through it.
	 */
	private static SharedPreferences sharedPrefs = null;
	/**
	 * Interaction mode from "Key_Way_Idx". A value of 2 makes onResume start microphone pitch
	 * detection, and a total detection failure writes 0 back.
	 */
	private static int wayIdx = 0;
	private SeekBar seekBar;

	/**
	 * True for one second after playTune finishes. showFrequencyAndNote drops every pitch during
	 * that second, so nothing heard right after playback is graded.
	 */
	private static boolean isBlocking = false;
	/**
	 * Set by startAudioRecording and cleared when stopAudioRecordingBGThread's worker finishes.
	 * The pitch callback returns early while it is false, and both start and stop check it before
	 * acting.
	 */
	private static boolean isInPitchDetectionMode = false;

	private ImageView guitarFretboard;

	/**
	 * Last note produced by a touch. The slide and multitouch rules compare new touches against
	 * its sound name and fret position.
	 */
	private Note lastPlayedUserNote = null;
	/**
	 * Time of the last handled ACTION_MOVE, used to drop moves that arrive less than 16 ms after
	 * it.
	 */
	private long mLastTouchTime = 0L;

	/**
	 * Pattern highlights, tracked so unhighlightAllNotesInSet removes exactly these views and
	 * leaves playback and user highlights alone.
	 */
	private Set<CustomDrawableView> highlightDrawableSet = new HashSet<CustomDrawableView>();

	private ScalesManager scalesManager;

	/**
	 * Posts the delayed startAudioRecording call from onResume. onPause clears its queue, so a
	 * pending start cannot fire after the screen is left.
	 */
	private Handler recordingStartHandler = new Handler();

	// receives detected pitches and shows confident ones on the UI thread
	PitchDetectionHandler handler = new PitchDetectionHandler() {
		@Override
		public void handlePitch(PitchDetectionResult result, AudioEvent event) {
			// stopAudioRecordingBGThread clears this flag; results arriving afterwards are dropped
			// here.
			if (!isInPitchDetectionMode) {
				return;
			}
			// Only readings above 0.05 Hz with a probability of at least 0.9 are used. The pitch
			// is rounded to whole hertz before lookup, so 440.4 becomes 440; a frequency with no
			// mapped note yields null and is ignored.
			if (result.getPitch() > 0.05 && result.getProbability() >= 0.9) {
				final double finalPitch = result.getPitch();
				final Note finalUserPlayedNote = PitchMapping
						.getNoteFromFrequency((int) Math.round(finalPitch));
				if (finalUserPlayedNote != null) {
					// The detection callback runs on the audio worker thread, so grading and view
					// changes are posted to the UI thread.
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
		// The title feature has to be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// onStart calls setContentView again and replaces this inflation, which is why views are
		// looked up in onResume rather than here.
		setContentView(R.layout.scales);

		resources = getResources();
		context = getApplicationContext();
		// Sound, haptic and scale managers are process-wide instances obtained through
		// getInstance.
		soundManager = SoundManager.getInstance(this, false);
		mHapticManager = HapticManager.getInstance(this);
		scalesManager = ScalesManager.getInstance(this);
		
		// Scales and positions are loaded here so positionValues is non-null before
		// onWindowFocusChanged or setHeaderText index into it.
		scalesManager.initScales(rootNote,false);
		scaleNames = scalesManager.getScalesNamesArray();

		// Positions belong to the scale at scaleNamesIdx; the scale list and the name list share
		// that index.
		positionValues = soundManager.getPositions((Scale) scalesManager.getScales()
				.get(scaleNamesIdx));
		for (String index : positionValues) {
			Log.v(LOG_TAG, "onResume count:" + positionValues.length
					+ " position:" + index);
		}

		// Display metrics are only logged here, apart from DENSITY. bringInDefaultPrefs sets
		// DENSITY again on phones.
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


		// The hardware volume keys adjust the music stream while this screen is shown.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		sharedPrefs = getApplicationContext().getSharedPreferences(
				getApplicationContext().getPackageName() + "_preferences",
				MODE_PRIVATE);

		// Must run after sharedPrefs is assigned, because it reads every setting from that file.
		bringInDefaultPrefs();
		
		//keep screen on
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		
		
	}

	@Override
	protected void onResume() {

		super.onResume();

		Log.v(LOG_TAG, "onResume called");

		// Views are looked up again on every resume. onStart inflates a fresh layout and onStop
		// removes all views, so references kept from an earlier pass would point at detached
		// views.
		fretboardLayout = (RelativeLayout) findViewById(R.id.fretboard_layout);

		guitarFretboard = (ImageView) findViewById(R.id.guitar_fretboard);
		// Touches on the fretboard image reach getNote and playNoteByUser through onTouch.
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
		// Looks up the platform navigation bar height dimension by name. An id of 0 means no such
		// resource exists, and navBarHeightPx keeps its previous value.
		int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
		if (id > 0) {
			// Gets navigation bar height
			navBarHeightPx = res.getDimensionPixelSize(id);
		} 
		Log.v(LOG_TAG, "navBarHeightPx:" + navBarHeightPx);
		
		// Cutout insets exist from API 28 onward. They are read in a layout listener because the
		// root window insets are only available once the view is attached and laid out.
		if (Build.VERSION.SDK_INT >= 28) {
			//gets camera cutouts for api28 and above devices
			fretboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					
					// Only the left safe inset is recorded, and it is refreshed on every layout
					// pass.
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
		// This activity is the listener, so dragging the seek bar scrolls the fretboard through
		// onProgressChanged.
		seekBar.setOnSeekBarChangeListener(this);
		Drawable thumb = ContextCompat.getDrawable(this,
				R.drawable.thumb2);
		// An alpha of 128 out of 255 makes the thumb half transparent.
		thumb.setAlpha(128);
		seekBar.setThumb(thumb);

		// Initial scroll of 55 percent; onWindowFocusChanged replaces it with the value for the
		// chosen position.
		seekBar.setProgress(55);

		// wider view
		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
			widthFactor = 1f;
			heightFactor = 0.75f;
		}

		// setHeaderText posts to the UI thread and reads positionValues, which onCreate has
		// already filled.
		setHeaderText("Learn Scales");

		// play tune
		playStopView = (ImageView) findViewById(R.id.play_tune_view);
		// Play and stop icons that handlePlayTuneSelected swaps while a playback runs.
		playingOn = ContextCompat.getDrawable(this,
				R.drawable.play_stop_playing);
		playingOff = ContextCompat.getDrawable(this, R.drawable.play_stop);

		// reference
		referenceView = (ImageView) findViewById(R.id.reference_view);
		// On and off icons for the pattern toggle handled in onClick.
		referenceOn = ContextCompat.getDrawable(this, R.drawable.reference_on);
		referenceOff = ContextCompat.getDrawable(this, R.drawable.reference);

		// Preferences are read again on every resume, so changes made while this screen was paused
		// take effect. adjustFretboard must come after, because it depends on the new factors,
		// handedness and guitar type.
		bringInDefaultPrefs();
		adjustFretboard();
		
		// Scales are rebuilt after the preferences are read, since rootNote may have changed.
		scalesManager.initScales(rootNote,false);
		scaleNames = scalesManager.getScalesNamesArray();

		positionValues = soundManager.getPositions((Scale) scalesManager.getScales()
				.get(scaleNamesIdx));
		for (String index : positionValues) {
		}

		// The pattern is redrawn against the new fret boundaries. The old pattern views are
		// removed first, so none are left at stale positions.
		if (isShowPatternOn) {
			unhighlightAllNotesInSet();

			highlightNotesInPosition(positionIdx, scaleNamesIdx);

		}

		setHeaderText(scaleTitle);

		// Both flags start cleared on resume; any earlier detection session counts as stopped.
		isBlocking = false;
		isInPitchDetectionMode = false;

		// In pitch-detection mode, recording starts 2 s later through recordingStartHandler.
		// startAudioRecording then waits another 2 s on its worker, so listening begins about 4 s
		// after resume.
		if (wayIdx == 2) {
			// pitch detection

			// Define the code block to be executed
			Runnable runnableCode = new Runnable() {
				@Override
				public void run() {
					startAudioRecording();
				}
			};
			// Start the initial runnable task by posting through the handler
			recordingStartHandler.postDelayed(runnableCode, 2000);
		}
	}

	// layout adjustment once the window has focus
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.v(LOG_TAG, "onWindowFocusChanged called");
		// Scrolling needs measured widths, which are available once the window has focus. If no
		// positions are loaded yet, the board is centred at 50 percent.
		if (positionValues == null) {
			// positions not initialised yet, so position the fretboard
			onProgressChanged(seekBar, 50, false);
		} else {
			scrollToChosenPosition();
		}
		
		// Immersive mode is applied again on every focus gain.
		if(hasFocus) setImmersiveStickyMode();

	}
    public void setImmersiveStickyMode() {
        // Hides the status and navigation bars; in sticky mode a swipe shows them briefly and they
        // hide again by themselves.
        getWindow().getDecorView().setSystemUiVisibility(
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        }
	
	/**
	 * Set settings from shared preferences
	 */
	private void bringInDefaultPrefs() {
		// Playback flags are reset, so a resume never inherits a stale play or stop request.
		isPlaying = false;
		isStopDesired = false;
		// Volume and speed are stored as strings and parsed here; a non-numeric stored value
		// throws NumberFormatException.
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
		// Recomputed from the stored root; it is -1 if the stored text is not in rootNoteValues.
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
		// A stored value of 4 is mapped to 1, so scale note names are shown.
		noteNamesIdx = sharedPrefs.getInt("Key_Note_Names_Idx",
				MenuActivity.defaultNoteNamesIdx);
		if (noteNamesIdx == 4) {
			noteNamesIdx = 1;
		}
		wayIdx = sharedPrefs.getInt("Key_Way_Idx", 0);
		isShowIncorrectNotesEarly = sharedPrefs.getBoolean(
				"Key_Show_Incorrect_Notes_Early",
				MenuActivity.defaultShowIncorrectNotesEarly);

		// A locked setting gives fixed landscape. Otherwise sensor landscape lets the screen
		// follow the device between both landscape orientations.
		MenuActivity.isLockLandscape = sharedPrefs.getBoolean(
				"Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
		if (MenuActivity.isLockLandscape) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// Phones derive heightFactor from the screen height; tablets use the stored fretboard
		// height preference.
		if (!MenuActivity.isTenInchTablet && !MenuActivity.isSevenInchTablet) {
			// dynamic height factor for phones
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			// get the metrics
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			DENSITY = displayMetrics.density;
			
			int heightPixels = displayMetrics.heightPixels;
			// 32 dp for the app header and 16 dp for the header text are subtracted, and what
			// remains is divided by the 500 dp image height. At density 2 and 1080 px tall: 1080 −
			// (64 + 32) = 984 px over 1000 px gives 0.984. At density 3 the same height gives 936
			// / 1500 = 0.624.
			float appHeaderPixels = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics());
			float headerTextPixels = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
			float totalNonFretboardPixels = appHeaderPixels + headerTextPixels;
			float heightForFretboardPixels = heightPixels
					- totalNonFretboardPixels;
			float fretboardImageHeightPixels = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());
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
		// Runs each time the menu opens. Clearing first keeps items from being added twice.
		menu.clear();
		getMenuInflater().inflate(R.menu.play_game_menu, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Options opens settings, help opens the help screen and menu goes back; every item is
		// reported as handled.
		if (item.getItemId() == R.id.options) {
			Log.v(LOG_TAG, "Options selected");
			showOptions();
		} else if (item.getItemId() == R.id.help) {
			showHelp();
		} else if (item.getItemId() == R.id.menu) {
			onBackPressed();
		}

		return true;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Play notes in position selected by user
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void playTune() {

		// Runs on the worker thread started by handlePlayTuneSelected and blocks that thread with
		// Thread.sleep for each note. Every view change is posted with runOnUiThread.
		Log.v("learntomaster", "playTune called");

		// Removes the user's last highlight; with a 0 ms delay, sendUnhighlight only posts the
		// removal.
		sendUnhighlight(userPlayedHighlightView, 0);

		Scale scale =  scalesManager.getScales().get(scaleNamesIdx);
		
		// Any descending direction for a melodic minor scale plays the separate descending form,
		// fetched from ScalesManager for rootNote.
		if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC) && scaleDirectionSetting.startsWith("DESCENDING")) {
			scale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
		}

		// A new attempt starts here. Grading state and both label buffers are reset, so the user's
		// next notes are compared against this playback.
		isResultDialogInView = false;
		counterPlayedNotesByUser = -1;
		expectedNotes = new StringBuffer();
		actualNotesPlayed = new StringBuffer();

		/** notes of the scale, before transposing to the chosen position */
		List<Note> songNotes = scale.getNotes();
		
		// scaleTitle now follows the scale actually played, for example the descending melodic
		// form, so labels are computed for that scale.
		scaleTitle = scale.getTitle();
		
		// get position name and fret for use in determining which frequency to use.
		String [] posFretInfo = positionValues[positionIdx].split(" ");
		// Tokens 0, 2 and 4 of the position entry are read; an entry with fewer tokens throws
		// ArrayIndexOutOfBoundsException.
		String posName = posFretInfo[0];
		String whichFret = posFretInfo[2];
		String scaleName = posFretInfo[4];
		// chosenFret also drives scrolling and every getClosestNoteForScale lookup below.
		chosenFret = Integer.parseInt(whichFret);
		
		/** list of notes to be added to song.  Will be copy of 'songNotes', but transposed to position chosen */
		List<Note> songNotesToBeAdded = new ArrayList<Note>();
		
		// origOctave is the shift from the scale's octave to the position's octave. It is the
		// final digit of the first note's sound name minus the final digit of the position name,
		// and every note's final digit is reduced by it. Example: first note "C4" and a position
		// name ending in "3" give 1, so "E4" becomes "E3". Only a single trailing octave digit is
		// handled.
		int origOctave = 0;
		int firstNote = 1;
		// run through notes and modify octaves, if necessary
		for (Note note : songNotes) {
			String tmp;
			
			// is this the first note we're transposing?
			if (firstNote == 1) {
				// octave difference between the first scale note and the position name
				tmp = posName.substring( posName.length() - 1, posName.length() );
				origOctave = Integer.parseInt(note.getSoundName().substring(note.getSoundName().length()-1, note.getSoundName().length()) ) - Integer.parseInt(tmp);
				firstNote = 0;
			}
			
			// find pitch
			tmp = note.getSoundName();
			String pitch = tmp.substring( tmp.length() - 1, tmp.length() );
			// find note
			String note1 = tmp.substring( 0, tmp.length() - 1 );
			// transpose pitch
			pitch = ( Integer.parseInt(pitch) - origOctave ) + "";

			// set transposed pitch for note to be added to song!
			note1 += pitch;
			
			// add transposed note to song
			songNotesToBeAdded.add(new Note(note1, 400));
		}

		// is this the LowE position and not a broken scale?
		if (scaleName.equals("LowE") && !scaleTitle.contains("broken")) {
			// walk through transposed scale notes and add same notes, but transpose them up an octave
			List<Note> songNotesToBeAdded1 = new ArrayList<Note>();
			// For LowE positions of non-broken scales, every transposed note except the first is
			// copied one octave up and appended. C3 to C4 therefore continues with D4 to C5, two
			// octaves without repeating the shared note.
			firstNote = 1;
			for (Note note : songNotesToBeAdded) {
				if (firstNote == 1) {
					// is first note, so don't add anything
					firstNote = 0;
					continue;
				}
				String tmp;
				// find pitch
				tmp = note.getSoundName();
				String pitch = tmp.substring( tmp.length() - 1, tmp.length() );
				// find note
				String note1 = tmp.substring( 0, tmp.length() - 1 );
				// transpose pitch
				pitch = ( Integer.parseInt(pitch) + 1 ) + "";

				// set transposed pitch for note to be added to song!
				note1 += pitch;
				
				// add transposed note to song
				songNotesToBeAdded1.add(new Note(note1, 400));				
			}
			// add all of modified list to song notes
			if (songNotesToBeAdded1.size() > 0) {
				songNotesToBeAdded.addAll(songNotesToBeAdded1);
			}
		}

		// DESCENDING reverses the transposed list in place; the other two directions build the
		// longer up-and-down sequences below.
		if ("DESCENDING".equals(scaleDirectionSetting)) {
			Collections.reverse(songNotesToBeAdded);
		} else if ("ASCENDING - DESCENDING".equals(scaleDirectionSetting)) {
			
			// For melodic minor the list is replaced by the ascending and descending scales
			// straight from getScale, so the octave shift and LowE extension above do not apply to
			// them.
			if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
				Scale descendingScale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
				Scale ascendingScale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC, 0, false);
				
				songNotesToBeAdded.clear();
				songNotesToBeAdded = ascendingScale.getNotes();

				List<Note> descendingNotes = descendingScale.getNotes();
				// remove last note of descending scale so the top note isn't played twice
				descendingNotes.remove(descendingNotes.size() - 1);
				Collections.reverse(descendingNotes);
				songNotesToBeAdded.addAll(descendingNotes);
			} else {
				// For other scales, a reversed copy is appended and the element at the old length
				// is removed, which is the repeated top note. Example: [A, B, C] becomes [A, B, C,
				// C, B, A], and removing index 3 gives [A, B, C, B, A].
				List<Note> descendingNotes = new ArrayList<Note>();
				for (Note note : songNotesToBeAdded) {
					descendingNotes.add(new Note(note.getSoundName(), note.getDurationMS()));
				}
				Collections.reverse(descendingNotes);
				songNotesToBeAdded.addAll(descendingNotes);
				songNotesToBeAdded.remove(descendingNotes.size());
			}
		} else if ("DESCENDING - ASCENDING".equals(scaleDirectionSetting)) {
			
			// Melodic minor going down first: the reversed descending notes come first, then the
			// ascending notes without their first note, so the bottom note is not played twice.
			if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
				Scale descendingScale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
				Scale ascendingScale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC, 0, false);
				
				songNotesToBeAdded.clear();
				List<Note> descendingNotes = descendingScale.getNotes();
				Collections.reverse(descendingNotes);
				songNotesToBeAdded.addAll(descendingNotes);

				List<Note> ascendingNotes = ascendingScale.getNotes();
				ascendingNotes.remove(0);  // remove first note because already added when looking at descending notes!
				songNotesToBeAdded.addAll(ascendingNotes);
			} else {
				// The copy stays in ascending order while the list itself is reversed. Example:
				// [A, B, C] becomes [C, B, A]; appending the copy gives [C, B, A, A, B, C], and
				// removing index 3 gives [C, B, A, B, C].
				List<Note> descendingNotes = new ArrayList<Note>();
				for (Note note : songNotesToBeAdded) {
					descendingNotes.add(new Note(note.getSoundName(), note.getDurationMS()));
				}
				Collections.reverse(songNotesToBeAdded);
				songNotesToBeAdded.addAll(descendingNotes);
				songNotesToBeAdded.remove(descendingNotes.size());			
			}
		}
		
		CustomDrawableView firstNoteHighlightView;
		// Final alias so the runnables below can capture the note list.
		final List<Note> finalNotes = songNotesToBeAdded;

		// The fretboard scrolls to the played position before the first note sounds.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				scrollToChosenPosition();
			}
		});
		
		firstNoteHighlightView = null;
		int songCount1 = 1;
		// Playback stops after 150 notes at most.
		int MAX_TUNE_COUNT = 150;
		while (songCount1 <= finalNotes.size()) {
			
			if (songCount1 > MAX_TUNE_COUNT) {
				break;
			}

			// The stop request is checked once per note, so a stop takes effect within one note's
			// duration. The highlight of the sounding note is removed straight away.
			if (isStopDesired) {
				sendUnhighlight(lastTuneHighlightView, 0);
				break;
			}
			Note tuneNote = finalNotes.get(songCount1 - 1);
			
			/** time to wait before playing next note */
			int sleepTime = tuneNote.getDurationMS(); 
			// SoundManager resolves the sound name for chosenFret to a concrete note with a fret
			// position. Null results are skipped silently but still count toward the 150-note
			// limit.
			final Note note = soundManager.getClosestNoteForScale(chosenFret, tuneNote.getSoundName(), sleepTime);
			if (note != null) {
				// Element 0 of the fret position goes to getHighlightPosition's fret parameter and
				// element 1 to its string parameter. The returned third and fourth values are a
				// width and a height.
				int stringRefIdx = note.getFretPosition()[0];
				int freatRefIdx = note.getFretPosition()[1];
				int noteDuration = note.getDurationMS();
				int left, top, right, bottom;
				
				int[] highlightPosition = getHighlightPosition(stringRefIdx, freatRefIdx);
				
				left = highlightPosition[0];
				top = highlightPosition[1];
				right = highlightPosition[2];
				bottom = highlightPosition[3];

				String labelToUse;
				// The label follows noteNamesIdx, and the same style is used for the expected
				// label below.
				if (noteNamesIdx == 1) {
					labelToUse = note.getScaleNoteName(scale.getTitle());
				} else if (noteNamesIdx == 2){
					labelToUse = scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, scale.getTitle());					
				} else if (noteNamesIdx == 3){
					labelToUse = note.getIntervalLabel(scale.getTitle(), getApplicationContext());
				} else {
					labelToUse = note.getTabName();
				}

				final CustomDrawableView highlightView = new CustomDrawableView(this, left, top, right, bottom, labelToUse, ScalesManager.SCALES_ACTIVITY_RESOURCES, 
						heightFactor, isLeftHanded);
				
				lastTuneHighlightView  = highlightView;

				// A note is highlighted when every note is, or when it is the first note and
				// first-note highlighting is on.
				if (isHighlightAllNotesOn || (isHighlightFirstNoteOn && songCount1 == 1) ) {
					if (isHighlightFirstNoteOn && (songCount1 == 1)) {
						firstNoteHighlightView = highlightView;
					}

					this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							fretboardLayout.addView(highlightView);
						}
					});
				}

				
				// play note
				soundManager.playSound(note, playAlongVolume/100f, true);
				
				// The string image for this note is stretched and faded back by
				// scaleWithOpacityView on the UI thread.
				this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ImageView imageView = getImageViewFromNote(note);

						// shrink image to show that note is being played
						scaleWithOpacityView(imageView);						
					}
				});
				
				// Expected labels use the same style and format as playNoteByUser, so later
				// comparisons line up; checkTune trims the trailing comma.
				if (noteNamesIdx == 1) {
					expectedNotes.append(" " + note.getScaleNoteName(scaleTitle) + ","); 
				} else if (noteNamesIdx == 2) {
					expectedNotes.append(" " + scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, scaleTitle) + ",");					
				} else if (noteNamesIdx == 3){
					expectedNotes.append(" " + note.getIntervalLabel(scaleTitle, getApplicationContext()) + ",");
				} else {
					expectedNotes.append(" " + note.getTabName() + ",");									
				}

				
				// sleep
				sleepTime = note.getDurationMS();
				// Waits 80 percent of the note, removes its highlight, then waits the remaining 20
				// percent, with both waits multiplied by 100 / speed. Example: a 400 ms note at
				// speed 100 gives 320 ms and 80 ms; at speed 50 it gives 640 ms and 160 ms.
				try {
					Float sleepTime1 = 0.8f * sleepTime;
					sleepTime1 *= (100f / playAlongSpeed);
					long x = sleepTime1.longValue();
					Thread.sleep(x); 
				} catch (InterruptedException s) {
					// do nothing...just continue
				}
				
				// remove highlight that was added for this note
				if (isHighlightAllNotesOn || (isHighlightFirstNoteOn && songCount1 == 1)) {
					this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							fretboardLayout.removeView(highlightView);
						}
					});
				}
				try {
					Float sleepTime1 = 0.2f * noteDuration;
					// factor in speed percentage
					sleepTime1 *= (100f / playAlongSpeed);
					long x = sleepTime1.longValue();
					Thread.sleep(x); 
				} catch (InterruptedException s) {
					fretboardLayout.removeView(highlightView);
				}
			}
			songCount1++;
		}		
		// add first note highlight back if necessary and remove it later after a delay
		if (isHighlightFirstNoteOn && (fretboardLayout != null) && firstNoteHighlightView != null) {
			final CustomDrawableView finalFirstNoteHighlightView = firstNoteHighlightView;
			this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					fretboardLayout.addView(finalFirstNoteHighlightView);
				}
			});
			// now, remove first note highlight after some time
			sendUnhighlight(firstNoteHighlightView, 3000);
		}
		
		// block for a second after playing
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The Handler is created on the UI thread, so its reset also runs there, one
				// second after playback ends.
				isBlocking = true;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						isBlocking = false;												
					}
				}, 1000);		
			}
		});
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * scroll to position chosen by user
	 */
	private void scrollToChosenPosition() {
		// Maps the chosen fret to a seek bar percentage. Frets 0 to 2 give 0, frets 3 to 14 step
		// through a fixed table, and anything higher gives 100. Left-handed boards invert the
		// value, so fret 5 gives 34 normally and 66 mirrored.
		String whichFret;
		// positionIdx must be inside positionValues here; there is no fallback as in
		// highlightNotesInPosition.
		String [] posFretInfo = positionValues[positionIdx].split(" ");
		whichFret = posFretInfo[2];
		chosenFret = Integer.parseInt(whichFret);
		
		int scrollAmount = 0;

		if (chosenFret <= 2) {
			scrollAmount = 0;
		} else if (chosenFret == 3){
			scrollAmount = 15;	
		} else if (chosenFret == 4){
			scrollAmount = 25;	
		} else if (chosenFret == 5){
			scrollAmount = 34;	
		} else if (chosenFret == 6){
			scrollAmount = 42;	
		} else if (chosenFret == 7){
			scrollAmount = 50;	
		} else if (chosenFret == 8){
			scrollAmount = 58;	
		} else if (chosenFret == 9){
			scrollAmount = 65;	
		} else if (chosenFret == 10){
			scrollAmount = 71;	
		} else if (chosenFret == 11){
			scrollAmount = 78;	
		} else if (chosenFret == 12){
			scrollAmount = 84;	
		} else if (chosenFret == 13){
			scrollAmount = 89;	
		} else if (chosenFret == 14){
			scrollAmount = 93;	
		} else {
			scrollAmount = 100;	
		}
		
		if (isLeftHanded) {
			scrollAmount = 100 - scrollAmount;
		}

		
		// scroll to chosen position
		int progress = scrollAmount;
		// setProgress does not notify the listener when the value is unchanged, so
		// onProgressChanged is also called directly to apply the scroll.
		seekBar.setProgress(progress);
		onProgressChanged(seekBar, scrollAmount, false);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// compare expected notes with notes played by user and show result
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void checkTune() {
		// With nothing played there is no result, and the check button does nothing.
		if (actualNotesPlayed != null && actualNotesPlayed.length() == 0) {
			return;
		}
		
		// The last character of each buffer, the trailing comma, is removed before comparing, so "
		// C, D," becomes " C, D".
		if (expectedNotes.length() > 1) {
			expectedNotes.delete(expectedNotes.length() -1, expectedNotes.length());
		}
		if (actualNotesPlayed.length() > 1) {
			actualNotesPlayed.delete(actualNotesPlayed.length() -1, actualNotesPlayed.length());
		}
		
		String expected = expectedNotes.toString(); 
		String actual = actualNotesPlayed.toString(); 
		// An exact string match decides between the correct and wrong dialogs, and either dialog
		// is sized to 90 percent of the screen width.
		if (expected.equals(actual)) {
			AlertDialog chckDialog = createResultDialog(true);
			// Showing is skipped while the activity is finishing, since a dialog cannot attach to
			// a closing window.
			if (!isFinishing()) {
				chckDialog.show();
				chckDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
				chckDialog.getWindow().setLayout((int)(resources.getDisplayMetrics().widthPixels * .9f), LayoutParams.WRAP_CONTENT);			
			}
		} else {
			AlertDialog chckDialog = createResultDialog(false);
			if (!isFinishing()) {
				chckDialog.show();
				chckDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
				chckDialog.getWindow().setLayout((int)(resources.getDisplayMetrics().widthPixels * .9f), LayoutParams.WRAP_CONTENT);			
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Allow the user to select position to begin at
	private void selectPosition() {
		
		/** dialog builder */
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
		// position listener.  Handle user selecting position
		DialogInterface.OnClickListener cpListener = new DialogInterface.OnClickListener() {
			
			// Picking a position updates the index, redraws the pattern if it is shown, refreshes
			// the header and scrolls to the position's fret.
			public void onClick(DialogInterface dialog, int item) {
				positionIdx = item;
				dialog.dismiss();
				if (isShowPatternOn) {
					unhighlightAllNotesInSet();
					highlightNotesInPosition(positionIdx, scaleNamesIdx);
				}
				setHeaderText(scaleTitle);
				
				scrollToChosenPosition();
			}
		};
		
		// The list opens with the current position preselected.
		builder.setTitle(getString(R.string.select_position))
		.setSingleChoiceItems(positionValues, positionIdx, cpListener);
		AlertDialog dialog = builder.create();
		if (!isFinishing()) {
			// Fast scroll helps when a scale offers many positions.
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();		
			dialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
			dialog.getWindow().setLayout((int)(resources.getDisplayMetrics().widthPixels * .9f), LayoutParams.WRAP_CONTENT);
		}
	}

	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// highlight all fretboard notes for scales in position selected by user
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void highlightNotesInPosition(int positionIdx, int scaleIdx) {
		// Repeats playTune's scale choice, transposition and LowE extension without sounding
		// anything, then adds one lasting highlight per resolved note and records it in
		// highlightDrawableSet. Callers clear the set first, otherwise earlier highlights stay on
		// screen.
		final Scale scale =  (Scale) scalesManager.getScales().get(scaleIdx);
		// Also overwrites scaleTitle with the title of the scale at scaleIdx.
		this.scaleTitle = scale.getTitle();

		final Scale tmpScale;
		
		if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC) && scaleDirectionSetting.startsWith("DESCENDING")) {
			tmpScale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
		} else {
			tmpScale = scale;
		}

		/** notes of the scale, before transposing to the chosen position */
		final List<Note> songNotes = tmpScale.getNotes();
		
		// get position name and fret for use in determining which frequency to use.
		String [] posFretInfo = positionValues[ positionValues.length > positionIdx ? positionIdx : 0 ].split(" ");

		// An out-of-range positionIdx falls back to entry 0 here; the parsed fret still replaces
		// chosenFret.
		String posName = posFretInfo[0];
		String whichFret = posFretInfo[2];
		String scaleName = posFretInfo[4];
		
		chosenFret = Integer.parseInt(whichFret);
		
		/** list of notes to be added to song.  Will be copy of 'songNotes', but transposed to position chosen */
		List<Note> songNotesToBeAdded = new ArrayList<Note>();
		
		int origOctave = 0;
		int firstNote = 1;
		// run through notes and modify octaves, if necessary
		for (Note note : songNotes) {
			String tmp;
			
			// is this the first note we're transposing?
			if (firstNote == 1) {
				// octave difference between the first scale note and the position name
				tmp = posName.substring( posName.length() - 1, posName.length() );
				origOctave = Integer.parseInt(note.getSoundName().substring(note.getSoundName().length()-1, note.getSoundName().length()) ) - Integer.parseInt(tmp);
				firstNote = 0;
			}
			
			// find pitch
			tmp = note.getSoundName();
			String pitch = tmp.substring( tmp.length() - 1, tmp.length() );
			// find note
			String note1 = tmp.substring( 0, tmp.length() - 1 );
			// transpose pitch
			pitch = ( Integer.parseInt(pitch) - origOctave ) + "";

			// set transposed pitch for note to be added to song!
			note1 += pitch;
			
			// add transposed note to song
			songNotesToBeAdded.add(new Note(note1, 400));
		}

		// is this the LowE position and not a broken scale?
		if (scaleName.equals("LowE") && !scaleTitle.contains("broken")) {
			// walk through transposed scale notes and add same notes, but transpose them up an octave
			List<Note> songNotesToBeAdded1 = new ArrayList<Note>();
			firstNote = 1;
			for (Note note : songNotesToBeAdded) {
				if (firstNote == 1) {
					// is first note, so don't add anything
					firstNote = 0;
					continue;
				}
				String tmp;
				// find pitch
				tmp = note.getSoundName();
				String pitch = tmp.substring( tmp.length() - 1, tmp.length() );
				// find note
				String note1 = tmp.substring( 0, tmp.length() - 1 );
				// transpose pitch
				pitch = ( Integer.parseInt(pitch) + 1 ) + "";

				// set transposed pitch for note to be added to song!
				note1 += pitch;
				
				// add transposed note to song
				songNotesToBeAdded1.add(new Note(note1, 400));				
			}
			// add all of modified list to song notes
			if (songNotesToBeAdded1.size() > 0) {
				songNotesToBeAdded.addAll(songNotesToBeAdded1);
			}
		}

		int left, top, right, bottom;
		// highlight each note on the fretboard
		for (Note tuneNote : songNotesToBeAdded) {
			int noteDuration = tuneNote.getDurationMS();
			Note note = soundManager.getClosestNoteForScale(chosenFret, tuneNote.getSoundName(), noteDuration);
			if (note != null) {
				int stringRefIdx = note.getFretPosition()[0];
				int freatRefIdx = note.getFretPosition()[1];

				int[] highlightPosition = getHighlightPosition(stringRefIdx, freatRefIdx);
				
				left = highlightPosition[0];
				top = highlightPosition[1];
				right = highlightPosition[2];
				bottom = highlightPosition[3];

				final CustomDrawableView highlightView;

				String labelToUse;
				if (noteNamesIdx == 1) {
					labelToUse = note.getScaleNoteName(tmpScale.getTitle()); 
					highlightView = new CustomDrawableView(this, left, top, right, bottom, labelToUse, 1, heightFactor, isLeftHanded);				
				} else if (noteNamesIdx == 2) {
					labelToUse = scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, tmpScale.getTitle());
					highlightView = new CustomDrawableView(this, left, top, right, bottom, labelToUse, 1, heightFactor, isLeftHanded);				
				}  else if (noteNamesIdx == 3){
					labelToUse = note.getIntervalLabel(tmpScale.getTitle(), getApplicationContext());
					highlightView = new CustomDrawableView(this, left, top, right, bottom, labelToUse, ScalesManager.SCALES_ACTIVITY_RESOURCES, heightFactor, isLeftHanded);				
				} else {
					labelToUse = note.getTabName();
					highlightView = new CustomDrawableView(this, left, top, right, bottom, labelToUse, 1, heightFactor, isLeftHanded);				
				}

				// Views are added directly, so this must run on the UI thread; every caller is
				// onResume or a click handler.
				fretboardLayout.addView(highlightView);	
				
				highlightDrawableSet.add(highlightView);
			}
		}		
	}

	
	/**
	 * Removes every pattern highlight from the fretboard and empties the set. Removing a view that
	 * is no longer a child does nothing.
	 */
	private void unhighlightAllNotesInSet() {
		Iterator<CustomDrawableView> it = highlightDrawableSet.iterator();
		while(it.hasNext()) {
			CustomDrawableView cdv = it.next();
			fretboardLayout.removeView(cdv);			
		}
		highlightDrawableSet.clear();
	}

	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Allow the user to select scale
	private void setTune() {
		
		/** dialog builder */
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
		// scale listener
		DialogInterface.OnClickListener cpListener = new DialogInterface.OnClickListener() {
			
			// Changing the scale keeps positionIdx; setHeaderText resets it to 0 if the new scale
			// has fewer positions.
			public void onClick(DialogInterface dialog, int item) {
				scaleNamesIdx = item;
				dialog.dismiss();
				scaleTitle = scaleNames[scaleNamesIdx];
				// Title and flat flag are refreshed before positions, since the header reads both
				// the title and the new positions.
				isAFlatScale = Note.isAFlatScale(scaleTitle);
				positionValues = soundManager.getPositions((Scale) scalesManager.getScales().get(scaleNamesIdx));
				setHeaderText(scaleTitle);
				if (isShowPatternOn) {
					unhighlightAllNotesInSet();
					highlightNotesInPosition(positionIdx, scaleNamesIdx);
				}			
			}
		};
		
		builder.setTitle(getString(R.string.select_scale))
		.setSingleChoiceItems(scaleNames, scaleNamesIdx, cpListener);
		AlertDialog dialog = builder.create();
		if (!isFinishing()) {
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();		
			dialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
			// The scale list is stretched to full width, unlike the position and result dialogs at
			// 90 percent.
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	
	}

	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// show help screen
	private void showHelp() {
		// Opens the scales help screen on top of this one.
		Intent intent = new Intent(this, ScalesHelpActivity.class);

		startActivity(intent);
	}

	private void showOptions() {
		startActivity(new Intent(this, SettingsActivity.class));
	}

    /**
     * Plays a touched note and grades it. Sound, animation and haptics run on a worker thread and
     * the UI thread, while the label is appended and compared on the calling thread.
     */
    private void playNoteByUser(final Note note, final float pressureFactor, final boolean stopOldNote) {
        // play sound
        new Thread() {
            public void run() {
                if (note != null) {
                    soundManager.playSound(note, pressureFactor, stopOldNote);
                    // onTouch also stores this note as soon as playNoteByUser returns.
                    lastPlayedUserNote = note;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // scale image view
                            ImageView highligtedImageView = getImageViewFromNote(note);
                            scaleWithOpacityView(highligtedImageView);

                            // A haptic failure saves the off value to preferences; the in-memory
                            // hapticSetting keeps its value for this session.
                            try {
                                // play haptic feedback
                                HapticManager.setHapticEffect(hapticSetting, note);
                                mHapticManager.playHapticEffect();
                            } catch (Exception e) {
                                Log.e("learntomaster", "Exception playing haptic: " + e.getMessage());
                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                edit.putString("Key_Haptic_Feedback", MenuActivity.offHapticFeedback);
                                edit.apply();
                            }
                        }
                    });

                }
            }
        }.start();

        // The played label uses the same style as expectedNotes, so the two buffers stay
        // comparable.
        if (note != null) {
            if (noteNamesIdx == 1) {
                actualNotesPlayed.append(" " + note.getScaleNoteName(scaleTitle) + ",");
            } else if (noteNamesIdx == 2) {
                actualNotesPlayed
                        .append(" "
                                + scalesManager.getSolfegeLabel(note.getSoundName(),
                                rootNote,
                                soundManager,
                                scaleTitle)
                                + ",");
            } else if (noteNamesIdx == 3) {
                actualNotesPlayed.append(" " + note.getIntervalLabel(scaleTitle, getApplicationContext()) + ",");
            } else {
                actualNotesPlayed.append(" " + note.getTabName() + ",");
            }
        }

        // After this increment, the counter is the index of the entry just appended.
        counterPlayedNotesByUser++;

        if (note != null) {
            int[] notePosition = note.getFretPosition();
            int[] highlightPosition = getHighlightPosition(notePosition[0], notePosition[1]);
            int x = highlightPosition[0];
            int y = highlightPosition[1];
            int x2 = highlightPosition[2];
            int y2 = highlightPosition[3];

            if (noteNamesIdx == 1) {
                userPlayedHighlightView = new CustomDrawableView(this, x, y, x2, y2, note.getScaleNoteName(scaleTitle), ScalesManager.SCALES_ACTIVITY_RESOURCES, ScalesActivity.heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 2) {
                userPlayedHighlightView = new CustomDrawableView(this, x, y, x2, y2, scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, scaleTitle), 1, ScalesActivity.heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 3) {
                userPlayedHighlightView = new CustomDrawableView(this, x, y, x2, y2, note.getIntervalLabel(scaleTitle, getApplicationContext()), ScalesManager.SCALES_ACTIVITY_RESOURCES, ScalesActivity.heightFactor, isLeftHanded);
            } else {
                userPlayedHighlightView = new CustomDrawableView(this, x, y, x2, y2, note.getTabName(), ScalesManager.SCALES_ACTIVITY_RESOURCES, ScalesActivity.heightFactor, isLeftHanded);
            }

            // A worker thread sleeps 3 s and then posts the removal of this highlight.
            final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
            fretboardLayout.addView(tobeUnhighlightedView);

            new Thread() {
                public void run() {
                    sendUnhighlight(tobeUnhighlightedView, 3000);
                }
            }.start();
        }

        // Grading runs only while no result is shown and after a playback has filled
        // expectedNotes. Three cases open checkTune: the current entry differs (early mode), the
        // whole attempt matches, or more was played than expected (early mode). Example: expected
        // " C, D, E," and played C then F give " D" against " F" at index 1, so the wrong result
        // appears at once.
        if (!isResultDialogInView) {
            if (expectedNotes != null && expectedNotes.length() != 0) {
                if (!getNoteFromStringBuffer(expectedNotes, counterPlayedNotesByUser)
                        .equals(getNoteFromStringBuffer(actualNotesPlayed, counterPlayedNotesByUser)) &&
                        isShowIncorrectNotesEarly) {
                    checkTune();
                    // user has played wrong note so wrong tune
                } else if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {
                    // user has played right tune
                    checkTune();
                } else if (actualNotesPlayed.length() > expectedNotes.length() &&
                        isShowIncorrectNotesEarly) {
                    // user has played more notes than in expected tune
                    checkTune();
                }
            }
        }
    }

    /**
     * Sleeps on the calling thread, so a long delay must only be used from a worker thread. The
     * removal is posted to the UI thread, and a null view is ignored.
     */
    public void sendUnhighlight(final CustomDrawableView tobeUnhighlightedView, long sleepInMillis) {
        try {
            Thread.sleep(sleepInMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Update the UI, in the UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tobeUnhighlightedView != null)
                    fretboardLayout.removeView(tobeUnhighlightedView);
            }
        });
    }

    /**
     * Routes the header buttons by view id.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow_view) {
            onBackPressed();
        } else if (v.getId() == R.id.choose_key_view) {
            setRootNote();
        } else if (v.getId() == R.id.choose_tune_view) {
            setTune();
        } else if (v.getId() == R.id.play_tune_view) {
            handlePlayTuneSelected();
        } else if (v.getId() == R.id.check_view) {
            checkTune();
        } else if (v.getId() == R.id.position_view) {
            selectPosition();
        } else if (v.getId() == R.id.reference_view) {
            // Flips pattern display, swaps the icon and saves the value synchronously with commit,
            // then removes or redraws the pattern highlights.
            if (isShowPatternOn) {
                isShowPatternOn = false;
                referenceView.setImageDrawable(referenceOff);
                SharedPreferences.Editor edit = sharedPrefs.edit();
                edit.putBoolean("Key_Show_Pattern_Scales", isShowPatternOn);
                edit.commit();
                unhighlightAllNotesInSet();
            } else {
                isShowPatternOn = true;
                referenceView.setImageDrawable(referenceOn);
                SharedPreferences.Editor edit = sharedPrefs.edit();
                edit.putBoolean("Key_Show_Pattern_Scales", isShowPatternOn);
                edit.commit();
                unhighlightAllNotesInSet(); // just in case already showing
                highlightNotesInPosition(positionIdx, scaleNamesIdx);
            }
        }
    }

    /**
     * Pressing while playing only requests a stop. The worker ends at its next note check, then
     * clears both flags and restores the play icon on the UI thread.
     */
    private void handlePlayTuneSelected() {
        if (isPlaying) {
            isStopDesired = true;
        } else {
            isPlaying = true;
            playStopView.setImageDrawable(playingOn);
            new Thread() {
                public void run() {
                    playTune();

                    isPlaying = false;
                    isStopDesired = false;

                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    playStopView.setImageDrawable(playingOff);
                                }
                            });
                }
            }.start();
        }
    }

    private void playResultSound(int resId) {
        // A new MediaPlayer is made for each sound and released by its completion listener.
        MediaPlayer mediaPlayer = MediaPlayer.create(ScalesActivity.this, resId);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }

    /**
     * The dialog flag is set at once, so grading stops even before the dialog is shown.
     */
    private AlertDialog createResultDialog(boolean isCorrect) {
        isResultDialogInView = true;
        final View dialogNoScoreView = View.inflate(this,
                R.layout.result_dialog_no_score, null);

        LinearLayout dialogLayout = (LinearLayout) dialogNoScoreView
                .findViewById(R.id.dialog_layout);

        String message = null;
        TextView instructionsView = (TextView) dialogNoScoreView
                .findViewById(R.id.instructionsText);

        if (!isCorrect) {
            // A wrong attempt gets a red tint and the incorrect sound, a correct one a green tint
            // and the correct sound; each sound plays 50 ms after creation.
            dialogLayout.setBackgroundColor(0xffe08a81);
            message = getString(R.string.wrong);
            instructionsView.setText("Unlucky. Press 'Play' and try again.");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playResultSound(R.raw.incorrect);
                }
            }, 50);
        } else {
            dialogLayout.setBackgroundColor(0xffa5ffc9);
            message = getString(R.string.correct);
            instructionsView.setText("Congratulations. You know it. Press 'Choose Scale' to choose a different scale or press 'Position' to choose a different position.");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playResultSound(R.raw.correct);
                }
            }, 50);
        }

        TextView titleView = (TextView) dialogNoScoreView.findViewById(R.id.scaleTitle);
        titleView.setText(scaleTitle);

        TextView shouldPlayTextView = (TextView) dialogNoScoreView.findViewById(R.id.shouldPlayText);
        // Plain text is set first; the styled versions built below replace it.
        shouldPlayTextView.setText("Should play:" + expectedNotes.toString());

        TextView playedTextView = (TextView) dialogNoScoreView
                .findViewById(R.id.actuallyPlayedText);
        playedTextView.setText(" You played:" + actualNotesPlayed.toString());

        // expected notes colouring
        String shouldPlayText = "Should play:" + expectedNotes.toString();
        String actuallyPlayedText = " You played:" + actualNotesPlayed.toString();

        SpannableStringBuilder spannableExpectedBuilder = new SpannableStringBuilder(shouldPlayText);

        SpannableStringBuilder spannableResultBuilder = new SpannableStringBuilder(actuallyPlayedText);

        // Played labels that differ from the expected label at the same index are coloured red.
        // Example: expected "C, D, E" and played "C, F, E" differ only at index 1, so "F" is found
        // after the prefix and gets a red span.
        List<String> expectedNotesList = extractNotes(expectedNotes);
        List<String> resultNotesList = extractNotes(actualNotesPlayed);
        List<Integer> differencesList = compareNotes(expectedNotesList, resultNotesList);

        // 12 is the length of " You played:", so searching starts just past the prefix.
        int startIndex = 12;  // start after the " You played:" prefix
        for (int idx = 0; idx < resultNotesList.size(); idx++) {
            String resultNote = resultNotesList.get(idx);

            // Each search starts after the previous match, so repeated labels map to successive
            // entries. A label that is not found is skipped and the start does not move.
            int indexToHighlight = actuallyPlayedText.indexOf(resultNote, startIndex);
            if (indexToHighlight != -1) {
                startIndex = indexToHighlight + resultNote.length();

                if (differencesList.contains(idx)) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffd32f2f);
                    spannableResultBuilder.setSpan(colorSpan, indexToHighlight, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // increment past comma and space
                startIndex = startIndex + 2;
            }
        }

        shouldPlayTextView.setText(spannableExpectedBuilder);
        playedTextView.setText(spannableResultBuilder);

        final AlertDialog sendDialog = (AlertDialog) new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle(message)
                .setView(dialogNoScoreView)
                .create();

        // "Again" clears the grading state and starts playback again. The other two buttons open
        // the root note grid or the scale list.
        sendDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Again",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        isResultDialogInView = false;
                        counterPlayedNotesByUser = -1;
                        expectedNotes = new StringBuffer();
                        actualNotesPlayed = new StringBuffer();

                        sendDialog.dismiss();
                        handlePlayTuneSelected();
                    }
                }
        );

        sendDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Change Root Note",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        sendDialog.dismiss();
                        setRootNote();
                    }
                }
        );

        sendDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Change Scale",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        sendDialog.dismiss();
                        setTune();
                    }
                }
        );

        return sendDialog;
    }

    /**
     * Turns " C, D, E" into "C", "D" and "E"; an empty or blank buffer gives an empty list.
     */
    private List<String> extractNotes(StringBuffer input) {
        String notesString = input.toString().trim();
        if (notesString.isEmpty()) {
            return Collections.emptyList();
        }
        // Split by comma and optional whitespace
        String[] parts = notesString.split(",\\s*");
        return Arrays.asList(parts);
    }

    /**
     * Returns every index where the trimmed lists differ, padding the shorter one with "", so
     * missing or extra notes count. Example: 3 expected and 4 played always report index 3.
     */
    private List<Integer> compareNotes(List<String> expectedNotesList, List<String> resultNotesList) {
        List<Integer> differences = new ArrayList<>();
        int maxLength = Math.max(expectedNotesList.size(), resultNotesList.size());

        for (int idx = 0; idx < maxLength; idx++) {
            String expectedNote = idx < expectedNotesList.size() ? expectedNotesList.get(idx).trim() : "";
            String resultNote = idx < resultNotesList.size() ? resultNotesList.get(idx).trim() : "";

            if (!expectedNote.equals(resultNote)) {
                differences.add(idx);
            }
        }

        return differences;
    }

    private void setRootNote() {
        // Five columns over 17 roots give four rows, the last one holding two roots.
        GridView gridView = new GridView(this);

        // set the adapter for root notes
        gridView.setAdapter(
                new ArrayAdapter(this, R.layout.grid_layout, rootNoteValues));
        gridView.setNumColumns(5);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(gridView);
        builder.setTitle("Select Root Note");

        final AlertDialog rootNoteDialog = builder.create();
        gridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        Log.v("learntomaster", "Item clicked whichButton:" + position);

                        // A grid position indexes rootNoteValues directly, because the adapter is
                        // built from the same array.
                        rootNotesIdx = position;

                        rootNoteDialog.dismiss();
                        rootNote = rootNoteValues[rootNotesIdx];

                        // scaleNamesIdx is kept, so the same entry of the rebuilt scale list is
                        // selected for the new root, while the position restarts at 0.
                        scalesManager.initScales(rootNote, false);
                        scaleNames = scalesManager.getScalesNamesArray();
                        scaleTitle = scaleNames[scaleNamesIdx];
                        isAFlatScale = Note.isAFlatScale(ScalesActivity.scaleTitle);

                        setHeaderText(scaleTitle);

                        positionIdx = 0;
                        positionValues = soundManager.getPositions((Scale) scalesManager.getScales().get(scaleNamesIdx));
                        for (String position2 : positionValues) {
                            Log.v("learntomaster", "onResume count:" + positionValues.length + " position:" + position2);
                        }

                        if (isShowPatternOn) {
                            unhighlightAllNotesInSet();
                            highlightNotesInPosition(positionIdx, scaleNamesIdx);
                        }

                        // Scrolls to the first position of the new root.
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollToChosenPosition();
                                    }
                                });

                        // apply writes the root in the background.
                        SharedPreferences.Editor edit = sharedPrefs.edit();
                        edit.putString("Key_Root_Note", rootNote);
                        edit.apply();
                    }
                });

        if (!isFinishing()) {
            rootNoteDialog.show();
            rootNoteDialog.getWindow().setBackgroundDrawable(
                    MenuActivity.getRoundedBackgroundShape());
            rootNoteDialog.getWindow().setLayout(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The scroll offset is the progress fraction times the overflow, which is the layout width
     * minus screen width, navigation bar and cutout. Example with a seek bar max of 100: progress
     * 50, a 2048 px layout, a 1080 px screen and no bar or cutout give 0.5 × 968 = 484 px.
     * fromUser is not used, so programmatic calls scroll the same way.
     */
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        float percentProgress = progress * 1.0f / seekBar.getMax();
        float regularWidth = fretboardLayout.getWidth() - (resources.getDisplayMetrics().widthPixels + (navBarHeightPx + displayCutoutLengthPx));

        int newx = (int) (percentProgress * regularWidth);
        fretboardLayout.scrollTo(newx, 0);
    }

    /**
     * Runs on the UI thread and clamps positionIdx first. The header shows the title, "fret" and
     * token 2 of the position, for example "C Major fret 7".
     */
    private void setHeaderText(final String scaleTitle) {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (positionIdx >= positionValues.length) {
                            positionIdx = 0;
                        }
                        String barStyle = positionValues[positionIdx].split(" ")[2];
                        String headerText = scaleTitle + " fret " + barStyle;
                        headerTextView.setText(headerText);
                    }
                });
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        int index = motionEvent.getActionIndex();
        int pointerId = motionEvent.getPointerId(index);
        int eventAction = motionEvent.getActionMasked();

        // Only ImageView sources are handled; every other view falls through to return true.
        if (view instanceof ImageView) {
            if (eventAction == MotionEvent.ACTION_DOWN) {
                // play string
                float x = motionEvent.getX();
                float y = motionEvent.getY();

                // kill the clicked to highlight if was one
                if (userPlayedHighlightView != null) {
                    fretboardLayout.removeView(userPlayedHighlightView);
                }

                // Raw pixel coordinates are multiplied by density through applyDimension to match
                // the boundaries stored with the same extra factor. Example at density 2: a touch
                // at x 100 px becomes 200 and is compared with edges such as 192, the edge for
                // design offset 96 at widthFactor 0.5.
                x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics());
                y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics());

                Note note = getNote(x, y);
                // A touch outside every string and fret band returns false and plays nothing.
                if (note == null) {
                    return false;
                }

                // after a multitouch, don't replay the note still under the remaining finger
                if (wasAMultitouchAndSecondPointerUp &&
                        lastPlayedUserNote == note) {
                    wasAMultitouchAndSecondPointerUp = false;
                    return false;
                }

                // Full pressure is used, and the previous note is stopped.
                playNoteByUser(note, 1.0f, true);
                lastPlayedUserNote = note;


            } else if (eventAction == MotionEvent.ACTION_UP) {
                // Without sustain, lifting the finger fades the sound on a worker thread.
                if (!isSustain) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            soundManager.gradualFade();
                        }
                    }).start();
                }
            } else if (isSlideOn && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // ignore a slide event that comes too soon after the last one
                long currentEventTime = System.currentTimeMillis();
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE &&
                        currentEventTime - mLastTouchTime < 16) {	// 16ms
                    return false;
                }
                mLastTouchTime = currentEventTime;

                // A slide plays only when the finger reaches a note with a different sound name.
                // That note sounds if it is on another string and sliding between strings is
                // allowed, or if it is on the same string and no second finger is on that string.
                boolean allowSlideNoteToBePlayed = false;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics());
                y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics());
                Note note = getNote(x, y);
                if (note != null && !(note.getSoundName().equals(lastPlayedUserNote.getSoundName()))) {
                    // on a different string only slide if sliding between strings is allowed
                    if (!isOnSameString(note)) {
                        if (isSlideBetweenStrings) {
                            allowSlideNoteToBePlayed = true;
                        }
                    } else {
                        if (!wasMultitouchOnSameString) {
                            allowSlideNoteToBePlayed = true;
                        }
                    }
                }

                if (allowSlideNoteToBePlayed) {
                    playNoteByUser(note, 1.0f, true);
                }
            } else if (isMultitouchOn && eventAction == MotionEvent.ACTION_POINTER_DOWN) {
                // the pointer id is used as the pointer index below
                if (pointerId >= motionEvent.getPointerCount()) {
                    // Consumed without playing when the pointer id is not a usable index.
                    return true;
                }

                float x = motionEvent.getX(pointerId);
                float y = motionEvent.getY(pointerId);

                x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics());
                y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics());

                Note note = getNote(x, y);
                if (note == null) {
                    return false;
                }
                // don't play a multitouch on a string where note should
                // already be sounding
                if (isOnSameStringAndLowerFret(note)) {
                    return false;
                }

                if (isOnSameString(note)) {
                    // Marks the string as held by two fingers, which blocks slides on it until a
                    // pointer lifts.
                    wasMultitouchOnSameString = true;
                }

                playNoteByUser(note, 1.0f, true);
                // A new second-finger note clears the lifted-finger flag, so the first finger's
                // next ACTION_DOWN is not suppressed.
                wasAMultitouchAndSecondPointerUp = false;
            } else if (isMultitouchOn && eventAction == MotionEvent.ACTION_POINTER_UP) {
                // remember that a second finger was lifted
                wasAMultitouchAndSecondPointerUp = true;
                wasMultitouchOnSameString = false;
            }
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;

    }

    /**
     * Compares element 1 of the two fret positions. With no previous note it returns false.
     */
    private boolean isOnSameString(Note note) {
        // get last user played note
        int[] notePos = note.getFretPosition();
        int noteString = notePos[1];

        if (lastPlayedUserNote == null) {
            return false;
        }

        int[] lastNotePos = lastPlayedUserNote.getFretPosition();
        int lastNoteString = lastNotePos[1];

        // if on a different string doesn't matter what the fret is
        if (lastNoteString != noteString) {
            return false;
        }

        return true;
    }

    /**
     * True when the new note is on the last note's string with an element-0 value equal to or
     * below the last one; last 5 and new 3 or 5 give true, new 7 gives false. A different string
     * or no previous note gives false.
     */
    private boolean isOnSameStringAndLowerFret(Note note) {
        // get last user played note
        int[] notePos = note.getFretPosition();
        int noteString = notePos[1];
        int noteFret = notePos[0];

        if (lastPlayedUserNote == null) {
            return false;
        }

        int[] lastNotePos = lastPlayedUserNote.getFretPosition();
        int lastNoteString = lastNotePos[1];
        int lastNoteFret = lastNotePos[0];

        // if on a different string doesn't matter what the fret is
        if (lastNoteString != noteString) {
            return false;
        }

        // if the newly pressed fret is not higher than the last then ignore
        if (noteFret <= lastNoteFret) {
            return true;
        }

        return false;
    }

    /**
     * Splits on commas only, so entries keep their leading space: " C, D," gives " C" and " D",
     * and String.split drops the trailing empty part. An index past the end returns "".
     */
    private String getNoteFromStringBuffer(StringBuffer expectedNotes, int expectedNotesIdx) {
        String[] split = expectedNotes.toString().split(",");
        if (expectedNotesIdx >= split.length) {
            return "";
        } else {
            return split[expectedNotesIdx];
        }
    }

    // Maps a touch position on the fretboard to a note; in left-handed mode the frets run right to left.
    private Note getNote(float x, float y) {
        // The row is chosen by half-open y bands, then the column by x bands. Each row indexes
        // soundManager.getNotes() with its own run of 22 consecutive indices for columns 1 to 22
        // plus one separate index for column 0. Anything outside every band returns null.
        if (isLeftHanded) {
            // Left-handed edges decrease, so a cell takes x at or below its own START edge and
            // above the next edge.
            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(138);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(111);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(112);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(113);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(114);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(115);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(116);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(117);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(118);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(119);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(120);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(121);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(122);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(123);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(124);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(125);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(126);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(127);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(128);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(129);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(130);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(131);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    // The last column ends at END_FRET_22_PX; x beyond it matches nothing in this
                    // row.
                    return (Note) soundManager.getNotes().get(132);
                }
            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(137);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(89);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(90);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(91);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(92);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(93);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(94);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(95);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(96);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(97);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(98);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(99);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(100);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(101);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(102);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(103);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(104);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(105);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(106);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(107);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(108);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(109);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(136);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(67);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(68);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(69);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(70);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(71);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(72);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(73);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(74);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(75);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(76);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(77);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(78);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(79);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(80);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(81);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(82);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(83);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(84);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(85);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(86);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(87);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(88);
                }
            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(135);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(45);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(46);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(47);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(48);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(49);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(50);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(51);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(52);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(53);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(54);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(55);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(56);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(57);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(58);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(59);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(60);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(61);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(62);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(63);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(64);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(65);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(66);
                }
            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(134);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(23);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(24);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(25);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(26);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(27);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(28);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(29);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(30);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(31);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(32);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(33);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(34);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(35);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(36);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(37);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(38);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(39);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(40);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(41);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(42);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(43);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(44);
                }
            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                // The low E band runs to END_LOW_E_STRING_PX, the bottom of the fretboard.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(133);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(1);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(2);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(3);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(4);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(5);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(6);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(7);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(8);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(9);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(10);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(11);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(12);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(13);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(14);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(15);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(16);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(17);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(18);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(19);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(20);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(21);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(22);
                }
            }
        } else {
            // Right-handed: cell n takes x from START_FRET_n_PX up to, but excluding, the next
            // edge.
            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(138);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(111);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(112);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(113);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(114);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(115);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(116);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(117);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(118);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(119);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(120);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(121);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(122);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(123);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(124);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(125);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(126);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(127);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(128);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(129);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(130);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(131);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(132);
                }
            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(137);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(89);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(90);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(91);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(92);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(93);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(94);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(95);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(96);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(97);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(98);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(99);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(100);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(101);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(102);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(103);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(104);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(105);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(106);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(107);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(108);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(109);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(136);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(67);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(68);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(69);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(70);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(71);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(72);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(73);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(74);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(75);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(76);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(77);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(78);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(79);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(80);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(81);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(82);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(83);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(84);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(85);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(86);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(87);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(88);
                }
            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(135);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(45);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(46);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(47);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(48);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(49);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(50);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(51);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(52);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(53);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(54);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(55);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(56);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(57);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(58);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(59);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(60);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(61);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(62);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(63);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(64);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(65);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(66);
                }
            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(134);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(23);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(24);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(25);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(26);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(27);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(28);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(29);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(30);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(31);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(32);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(33);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(34);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(35);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(36);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(37);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(38);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(39);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(40);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(41);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(42);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(43);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(44);
                }
            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(133);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(1);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(2);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(3);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(4);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(5);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(6);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(7);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(8);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(9);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(10);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(11);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(12);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(13);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(14);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(15);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(16);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(17);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(18);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(19);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(20);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(21);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(22);
                }
            }
        }
        return null;
    }

    /**
     * Debug helper that logs every historical and current pointer coordinate of a MotionEvent.
     */
    void printSamples(MotionEvent ev) {
        final int historySize = ev.getHistorySize();
        final int pointerCount = ev.getPointerCount();
        Log.v("learntomaster", "ps historicalSize:" + historySize);
        for (int h = 0; h < historySize; h++) {
            Log.v("learntomaster", "ps At historical time:" + ev.getHistoricalEventTime(h));
            for (int p = 0; p < pointerCount; p++) {
                Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p)
                        + " historicalX:" + ev.getHistoricalX(p, h) + " historicalY:" + ev.getHistoricalY(p, h));
            }
        }
        Log.v("learntomaster", "At event time:" + ev.getEventTime());
        for (int p = 0; p < pointerCount; p++) {
            Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p)
                    + " X:" + ev.getX(p) + " Y:" + ev.getY(p));
        }
    }

    /**
     * Works out where the highlight for a given fret and string is drawn,
     * returning its left, top, width and height.
     */
    private int[] getHighlightPosition(int fret, int string) {
        int left = 0, width = 0, top = 0, height = 0;

        // top is the string's centre line in pixels minus half the highlight height. Example at
        // density 2 and heightFactor 0.5: MIDDLE_HIGH_E_1_STRING_PX is 86, divided by DENSITY
        // gives 43, HIGHLIGHT_HEIGHT is 60, so top is 13. String values outside 1 to 6 leave top
        // and height at 0.
        switch (string) {
            case 1:
                top = Float.valueOf(MIDDLE_HIGH_E_1_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
            case 2:
                top = Float.valueOf(MIDDLE_B_2_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
            case 3:
                top = Float.valueOf(MIDDLE_G_3_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
            case 4:
                top = Float.valueOf(MIDDLE_D_4_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
            case 5:
                top = Float.valueOf(MIDDLE_A_5_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
            case 6:
                top = Float.valueOf(MIDDLE_LOW_E_6_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
        }

        // Left-handed, each case reduces to START_FRET_(n+1) / DENSITY − FRET_WIDTH, the cell's
        // lower-x edge moved left by one fret width, with width START_FRET_n − START_FRET_(n+1).
        // Fret values outside 0 to 22 leave left and width at 0.
        if (isLeftHanded) {
            switch (fret) {
                case 0:
                    // Fret 0 is moved 5 px further right than the general formula.
                    left = Float.valueOf(((START_FRET_2_PX / DENSITY) - (FRET_WIDTH + ((START_FRET_2_PX / DENSITY) - (START_FRET_1_PX / DENSITY)))) + 5).intValue();
                    width = Float.valueOf((START_FRET_0_PX / DENSITY) - (START_FRET_1_PX / DENSITY)).intValue();
                    break;
                case 1:
                    left = Float.valueOf(START_FRET_3_PX / DENSITY - (FRET_WIDTH + ((START_FRET_3_PX / DENSITY) - (START_FRET_2_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_1_PX / DENSITY) - (START_FRET_2_PX / DENSITY)).intValue();
                    break;
                case 2:
                    left = Float.valueOf(START_FRET_4_PX / DENSITY - (FRET_WIDTH + ((START_FRET_4_PX / DENSITY) - (START_FRET_3_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_2_PX / DENSITY) - (START_FRET_3_PX / DENSITY)).intValue();
                    break;
                case 3:
                    left = Float.valueOf(START_FRET_5_PX / DENSITY - (FRET_WIDTH + ((START_FRET_5_PX / DENSITY) - (START_FRET_4_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_3_PX / DENSITY) - (START_FRET_4_PX / DENSITY)).intValue();
                    break;
                case 4:
                    left = Float.valueOf(START_FRET_6_PX / DENSITY - (FRET_WIDTH + ((START_FRET_6_PX / DENSITY) - (START_FRET_5_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_4_PX / DENSITY) - (START_FRET_5_PX / DENSITY)).intValue();
                    break;
                case 5:
                    left = Float.valueOf(START_FRET_7_PX / DENSITY - (FRET_WIDTH + ((START_FRET_7_PX / DENSITY) - (START_FRET_6_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_5_PX / DENSITY) - (START_FRET_6_PX / DENSITY)).intValue();
                    break;
                case 6:
                    left = Float.valueOf(START_FRET_8_PX / DENSITY - (FRET_WIDTH + ((START_FRET_8_PX / DENSITY) - (START_FRET_7_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_6_PX / DENSITY) - (START_FRET_7_PX / DENSITY)).intValue();
                    break;
                case 7:
                    left = Float.valueOf(START_FRET_9_PX / DENSITY - (FRET_WIDTH + ((START_FRET_9_PX / DENSITY) - (START_FRET_8_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_7_PX / DENSITY) - (START_FRET_8_PX / DENSITY)).intValue();
                    break;
                case 8:
                    left = Float.valueOf(START_FRET_10_PX / DENSITY - (FRET_WIDTH + ((START_FRET_10_PX / DENSITY) - (START_FRET_9_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_8_PX / DENSITY) - (START_FRET_9_PX / DENSITY)).intValue();
                    break;
                case 9:
                    left = Float.valueOf(START_FRET_11_PX / DENSITY - (FRET_WIDTH + ((START_FRET_11_PX / DENSITY) - (START_FRET_10_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_9_PX / DENSITY) - (START_FRET_10_PX / DENSITY)).intValue();
                    break;
                case 10:
                    left = Float.valueOf(START_FRET_12_PX / DENSITY - (FRET_WIDTH + ((START_FRET_12_PX / DENSITY) - (START_FRET_11_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_10_PX / DENSITY) - (START_FRET_11_PX / DENSITY)).intValue();
                    break;
                case 11:
                    left = Float.valueOf(START_FRET_13_PX / DENSITY - (FRET_WIDTH + ((START_FRET_13_PX / DENSITY) - (START_FRET_12_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_11_PX / DENSITY) - (START_FRET_12_PX / DENSITY)).intValue();
                    break;
                case 12:
                    left = Float.valueOf(START_FRET_14_PX / DENSITY - (FRET_WIDTH + ((START_FRET_14_PX / DENSITY) - (START_FRET_13_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_12_PX / DENSITY) - (START_FRET_13_PX / DENSITY)).intValue();
                    break;
                case 13:
                    left = Float.valueOf(START_FRET_15_PX / DENSITY - (FRET_WIDTH + ((START_FRET_15_PX / DENSITY) - (START_FRET_14_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_13_PX / DENSITY) - (START_FRET_14_PX / DENSITY)).intValue();
                    break;
                case 14:
                    left = Float.valueOf(START_FRET_16_PX / DENSITY - (FRET_WIDTH + ((START_FRET_16_PX / DENSITY) - (START_FRET_15_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_14_PX / DENSITY) - (START_FRET_15_PX / DENSITY)).intValue();
                    break;
                case 15:
                    left = Float.valueOf(START_FRET_17_PX / DENSITY - (FRET_WIDTH + ((START_FRET_17_PX / DENSITY) - (START_FRET_16_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_15_PX / DENSITY) - (START_FRET_16_PX / DENSITY)).intValue();
                    break;
                case 16:
                    left = Float.valueOf(START_FRET_18_PX / DENSITY - (FRET_WIDTH + ((START_FRET_18_PX / DENSITY) - (START_FRET_17_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_16_PX / DENSITY) - (START_FRET_17_PX / DENSITY)).intValue();
                    break;
                case 17:
                    left = Float.valueOf(START_FRET_19_PX / DENSITY - (FRET_WIDTH + ((START_FRET_19_PX / DENSITY) - (START_FRET_18_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_17_PX / DENSITY) - (START_FRET_18_PX / DENSITY)).intValue();
                    break;
                case 18:
                    left = Float.valueOf(START_FRET_20_PX / DENSITY - (FRET_WIDTH + ((START_FRET_20_PX / DENSITY) - (START_FRET_19_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_18_PX / DENSITY) - (START_FRET_19_PX / DENSITY)).intValue();
                    break;
                case 19:
                    left = Float.valueOf(START_FRET_21_PX / DENSITY - (FRET_WIDTH + ((START_FRET_21_PX / DENSITY) - (START_FRET_20_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_19_PX / DENSITY) - (START_FRET_20_PX / DENSITY)).intValue();
                    break;
                case 20:
                    left = Float.valueOf(START_FRET_22_PX / DENSITY - (FRET_WIDTH + ((START_FRET_22_PX / DENSITY) - (START_FRET_21_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_20_PX / DENSITY) - (START_FRET_21_PX / DENSITY)).intValue();
                    break;
                case 21:
                    left = Float.valueOf(START_FRET_23_PX / DENSITY - (FRET_WIDTH + ((START_FRET_23_PX / DENSITY) - (START_FRET_22_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_21_PX / DENSITY) - (START_FRET_22_PX / DENSITY)).intValue();
                    break;
                case 22:
                    // Fret 22 starts exactly at START_FRET_23_PX with no fret-width offset.
                    left = Float.valueOf(END_FRET_23_PX / DENSITY - ((END_FRET_23_PX / DENSITY) - (START_FRET_23_PX / DENSITY))).intValue();
                    width = Float.valueOf((START_FRET_22_PX / DENSITY) - (START_FRET_23_PX / DENSITY)).intValue();
                    break;
            }
        } else {
            // Right-handed, each case reduces to START_FRET_n / DENSITY − FRET_WIDTH. Example at
            // density 2 and widthFactor 0.5 on an acoustic board, fret 1: 242 − (8 + (242 − 96)) =
            // 88 for left and 242 − 96 = 146 for width.
            switch (fret) {
                case 0:
                    left = Float.valueOf((START_FRET_1_PX / DENSITY) - (FRET_WIDTH + ((START_FRET_1_PX / DENSITY) - (START_FRET_0_PX / DENSITY)))).intValue();
                    // The open-string cell is drawn at 90 percent of its width.
                    width = Float.valueOf(0.9f * ((START_FRET_1_PX / DENSITY) - (START_FRET_0_PX / DENSITY))).intValue();
                    break;
                case 1:
                    left = Float.valueOf(START_FRET_2_PX / DENSITY - (FRET_WIDTH + ((START_FRET_2_PX / DENSITY) - (START_FRET_1_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_2_PX / DENSITY) - (START_FRET_1_PX / DENSITY)).intValue();
                    break;
                case 2:
                    left = Float.valueOf(START_FRET_3_PX / DENSITY - (FRET_WIDTH + ((START_FRET_3_PX / DENSITY) - (START_FRET_2_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_3_PX / DENSITY) - (START_FRET_2_PX / DENSITY)).intValue();
                    break;
                case 3:
                    left = Float.valueOf(START_FRET_4_PX / DENSITY - (FRET_WIDTH + ((START_FRET_4_PX / DENSITY) - (START_FRET_3_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_4_PX / DENSITY) - (START_FRET_3_PX / DENSITY)).intValue();
                    break;
                case 4:
                    left = Float.valueOf(START_FRET_5_PX / DENSITY - (FRET_WIDTH + ((START_FRET_5_PX / DENSITY) - (START_FRET_4_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_5_PX / DENSITY) - (START_FRET_4_PX / DENSITY)).intValue();
                    break;
                case 5:
                    left = Float.valueOf(START_FRET_6_PX / DENSITY - (FRET_WIDTH + ((START_FRET_6_PX / DENSITY) - (START_FRET_5_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_6_PX / DENSITY) - (START_FRET_5_PX / DENSITY)).intValue();
                    break;
                case 6:
                    left = Float.valueOf(START_FRET_7_PX / DENSITY - (FRET_WIDTH + ((START_FRET_7_PX / DENSITY) - (START_FRET_6_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_7_PX / DENSITY) - (START_FRET_6_PX / DENSITY)).intValue();
                    break;
                case 7:
                    left = Float.valueOf(START_FRET_8_PX / DENSITY - (FRET_WIDTH + ((START_FRET_8_PX / DENSITY) - (START_FRET_7_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_8_PX / DENSITY) - (START_FRET_7_PX / DENSITY)).intValue();
                    break;
                case 8:
                    left = Float.valueOf(START_FRET_9_PX / DENSITY - (FRET_WIDTH + ((START_FRET_9_PX / DENSITY) - (START_FRET_8_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_9_PX / DENSITY) - (START_FRET_8_PX / DENSITY)).intValue();
                    break;
                case 9:
                    left = Float.valueOf(START_FRET_10_PX / DENSITY - (FRET_WIDTH + ((START_FRET_10_PX / DENSITY) - (START_FRET_9_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_10_PX / DENSITY) - (START_FRET_9_PX / DENSITY)).intValue();
                    break;
                case 10:
                    left = Float.valueOf(START_FRET_11_PX / DENSITY - (FRET_WIDTH + ((START_FRET_11_PX / DENSITY) - (START_FRET_10_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_11_PX / DENSITY) - (START_FRET_10_PX / DENSITY)).intValue();
                    break;
                case 11:
                    left = Float.valueOf(START_FRET_12_PX / DENSITY - (FRET_WIDTH + ((START_FRET_12_PX / DENSITY) - (START_FRET_11_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_12_PX / DENSITY) - (START_FRET_11_PX / DENSITY)).intValue();
                    break;
                case 12:
                    left = Float.valueOf(START_FRET_13_PX / DENSITY - (FRET_WIDTH + ((START_FRET_13_PX / DENSITY) - (START_FRET_12_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_13_PX / DENSITY) - (START_FRET_12_PX / DENSITY)).intValue();
                    break;
                case 13:
                    left = Float.valueOf(START_FRET_14_PX / DENSITY - (FRET_WIDTH + ((START_FRET_14_PX / DENSITY) - (START_FRET_13_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_14_PX / DENSITY) - (START_FRET_13_PX / DENSITY)).intValue();
                    break;
                case 14:
                    left = Float.valueOf(START_FRET_15_PX / DENSITY - (FRET_WIDTH + ((START_FRET_15_PX / DENSITY) - (START_FRET_14_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_15_PX / DENSITY) - (START_FRET_14_PX / DENSITY)).intValue();
                    break;
                case 15:
                    left = Float.valueOf(START_FRET_16_PX / DENSITY - (FRET_WIDTH + ((START_FRET_16_PX / DENSITY) - (START_FRET_15_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_16_PX / DENSITY) - (START_FRET_15_PX / DENSITY)).intValue();
                    break;
                case 16:
                    left = Float.valueOf(START_FRET_17_PX / DENSITY - (FRET_WIDTH + ((START_FRET_17_PX / DENSITY) - (START_FRET_16_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_17_PX / DENSITY) - (START_FRET_16_PX / DENSITY)).intValue();
                    break;
                case 17:
                    left = Float.valueOf(START_FRET_18_PX / DENSITY - (FRET_WIDTH + ((START_FRET_18_PX / DENSITY) - (START_FRET_17_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_18_PX / DENSITY) - (START_FRET_17_PX / DENSITY)).intValue();
                    break;
                case 18:
                    left = Float.valueOf(START_FRET_19_PX / DENSITY - (FRET_WIDTH + ((START_FRET_19_PX / DENSITY) - (START_FRET_18_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_19_PX / DENSITY) - (START_FRET_18_PX / DENSITY)).intValue();
                    break;
                case 19:
                    left = Float.valueOf(START_FRET_20_PX / DENSITY - (FRET_WIDTH + ((START_FRET_20_PX / DENSITY) - (START_FRET_19_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_20_PX / DENSITY) - (START_FRET_19_PX / DENSITY)).intValue();
                    break;
                case 20:
                    left = Float.valueOf(START_FRET_21_PX / DENSITY - (FRET_WIDTH + ((START_FRET_21_PX / DENSITY) - (START_FRET_20_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_21_PX / DENSITY) - (START_FRET_20_PX / DENSITY)).intValue();
                    break;
                case 21:
                    left = Float.valueOf(START_FRET_22_PX / DENSITY - (FRET_WIDTH + ((START_FRET_22_PX / DENSITY) - (START_FRET_21_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_22_PX / DENSITY) - (START_FRET_21_PX / DENSITY)).intValue();
                    break;
                case 22:
                    // Fret 22 starts exactly at its START edge and ends at END_FRET_22_PX, with no
                    // fret-width offset.
                    left = Float.valueOf(END_FRET_22_PX / DENSITY - ((END_FRET_22_PX / DENSITY) - (START_FRET_22_PX / DENSITY))).intValue();
                    width = Float.valueOf((END_FRET_22_PX / DENSITY) - (START_FRET_22_PX / DENSITY)).intValue();
                    break;
            }
        }
        // Order is left, top, width, height.
        return new int[]{left,top,width,height};
    }

    /**
     * Builds a highlight for a note labelled with its tab name, whatever noteNamesIdx is.
     */
    private CustomDrawableView getCustomDrawableView(Note note) {

        int[] fretPosition = note.getFretPosition();
        int[] highlightPosition = getHighlightPosition(fretPosition[0], fretPosition[1]);
        int x0 = highlightPosition[0];
        int y0 = highlightPosition[1];
        int x1 = highlightPosition[2];
        int y1 = highlightPosition[3];
        return new CustomDrawableView(this, x0, y0, x1, y1, note.getTabName(),
                ScalesManager.SCALES_ACTIVITY_RESOURCES, heightFactor, isLeftHanded);
    }

    public void adjustFretboard() {

        // Reset image resources
        if (!isFinishing()) {
            // Glide loads are skipped while finishing, since Glide rejects loads for a destroyed
            // activity.
            if (isLeftHanded) {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this)
                            .load(R.drawable.fretboard_acoustic_22fret_left) // Draw bitmap
                            .into(guitarFretboard);
                    Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic_left, null);
                    seekBar.setBackground(img);
                } else {
                    Glide.with(this)
                            .load(R.drawable.fretboard_electric_22fret_left) // Draw bitmap
                            .into(guitarFretboard);
                    Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric_left, null);
                    seekBar.setBackground(img);
                }
            } else {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this)
                            .load(R.drawable.fretboard_acoustic_22fret) // Draw bitmap
                            .into(guitarFretboard);
                    Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic, null);
                    seekBar.setBackground(img);
                } else {
                    Glide.with(this)
                            .load(R.drawable.fretboard_electric_22fret) // Draw bitmap
                            .into(guitarFretboard);
                    Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric, null);
                    seekBar.setBackground(img);
                }
            }
        }

        // Reset string images
        if (SoundManager.guitarType.equals("Acoustic")) {
            // String images differ by guitar type; any type other than "Acoustic" gets the
            // electric set.
            stringHighE.setImageResource(R.drawable.nylon_22_4);
            stringB.setImageResource(R.drawable.nylon_22_6);
            stringG.setImageResource(R.drawable.nylon_22_7);
            stringD.setImageResource(R.drawable.brass_22_5);
            stringA.setImageResource(R.drawable.brass_22_7);
            stringLowE.setImageResource(R.drawable.brass_22_10);
        }else{//Electric
            stringHighE.setImageResource(R.drawable.silver_22_5);
            stringB.setImageResource(R.drawable.silver_22_5);
            stringG.setImageResource(R.drawable.silver_22_5);
            stringD.setImageResource(R.drawable.silver_wound_22_5);
            stringA.setImageResource(R.drawable.silver_wound_22_9);
            stringLowE.setImageResource(R.drawable.silver_wound_22_12);
        }

        // The fretboard is widthFactor × 2048 dp by heightFactor × 500 dp. For example, 0.5 and
        // 0.5 at density 2 give 2048 × 500 px.
        float fFretboardWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*2048.0f, resources.getDisplayMetrics());
        float fFretboardHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*500.0f, resources.getDisplayMetrics());

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) fFretboardWidthPx, (int) fFretboardHeightPx);
        fretboardLayout.setLayoutParams(layoutParams);

        final RelativeLayout.LayoutParams fretboardLayoutParams = new RelativeLayout.LayoutParams((int) fFretboardWidthPx, (int) fFretboardHeightPx);
        guitarFretboard.setLayoutParams(fretboardLayoutParams);

        // Each string image is pushed down by top padding at its design offset of 42, 124, 208,
        // 289, 372 or 452 dp, scaled by heightFactor.
        float guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*42.0f, resources.getDisplayMetrics());
        final int paddingTopHighEPx = Math.round(guitarStringTopPaddingHeightPx);
        stringHighE.setPadding(0, paddingTopHighEPx, 0, 0);

        guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*124.0f, resources.getDisplayMetrics());
        final int paddingTopBPx = Math.round(guitarStringTopPaddingHeightPx);
        stringB.setPadding(0, paddingTopBPx, 0, 0);

        guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*208.0f, resources.getDisplayMetrics());
        final int paddingTopGPx = Math.round(guitarStringTopPaddingHeightPx);
        stringG.setPadding(0, paddingTopGPx, 0, 0);

        guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*289.0f, resources.getDisplayMetrics());
        final int paddingTopDPx = Math.round(guitarStringTopPaddingHeightPx);
        stringD.setPadding(0, paddingTopDPx, 0, 0);

        guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*372.0f, resources.getDisplayMetrics());
        final int paddingTopAPx = Math.round(guitarStringTopPaddingHeightPx);
        stringA.setPadding(0, paddingTopAPx, 0, 0);

        guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*452.0f, resources.getDisplayMetrics());
        final int paddingTopLowEPx = Math.round(guitarStringTopPaddingHeightPx);
        stringLowE.setPadding(0, paddingTopLowEPx, 0, 0);
        Log.v("learntomaster", "fGuitarFretboardHeightDip:"+fFretboardHeightPx+" DENSITY:"+DENSITY+" paddingTopLowEPx:"+guitarStringTopPaddingHeightPx);

        // Every string image spans the full fretboard width, so its scale animation covers the
        // whole string.
        stringHighE.getLayoutParams().width = Math.round(fFretboardWidthPx);
        stringB.getLayoutParams().width = Math.round(fFretboardWidthPx);
        stringG.getLayoutParams().width = Math.round(fFretboardWidthPx);
        stringD.getLayoutParams().width = Math.round(fFretboardWidthPx);
        stringA.getLayoutParams().width = Math.round(fFretboardWidthPx);
        stringLowE.getLayoutParams().width = Math.round(fFretboardWidthPx);

        // Band edges multiply the design offset by DENSITY and then applyDimension multiplies by
        // density again, matching touch coordinates that onTouch scales once. Example: density 2
        // and heightFactor 0.5 put the B band start at 0.5 × 84 × 2 × 2 = 168.
        START_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*0.0f*DENSITY, resources.getDisplayMetrics());
        START_B_2_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*84.0f*DENSITY, resources.getDisplayMetrics());
        START_G_3_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*168.0f*DENSITY, resources.getDisplayMetrics());
        START_D_4_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*251.0f*DENSITY, resources.getDisplayMetrics());
        START_A_5_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*336.0f*DENSITY, resources.getDisplayMetrics());
        START_LOW_E_6_STRING_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*416.0f*DENSITY, resources.getDisplayMetrics());
        END_LOW_E_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*500.0f*DENSITY, resources.getDisplayMetrics());

        // Centre lines lie a little below each band's top, near each string image's top padding,
        // so highlights sit on the drawn strings.
        MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*43.0f*DENSITY, resources.getDisplayMetrics());
        MIDDLE_B_2_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*125.0f*DENSITY, resources.getDisplayMetrics());
        MIDDLE_G_3_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*209.0f*DENSITY, resources.getDisplayMetrics());
        MIDDLE_D_4_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*290.0f*DENSITY, resources.getDisplayMetrics());
        MIDDLE_A_5_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*375.0f*DENSITY, resources.getDisplayMetrics());
        MIDDLE_LOW_E_6_STRING_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*456.0f*DENSITY, resources.getDisplayMetrics());

        // Four boundary tables cover handedness × acoustic or electric. Left-handed edges count
        // down from 2046, so fret 0 sits at the right of the image.
        if (isLeftHanded) {
            if (SoundManager.guitarType.equals("Acoustic")) {
                START_FRET_0_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*2046.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1950.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1803.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1668.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1537.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1414.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1296.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1185.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1081.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*982.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*888.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*798.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*714.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*634.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*560.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*486.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*419.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*356.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*295.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*238.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*185.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*133.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*85.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX    = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*47.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*41.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX    = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*25.0f*DENSITY, resources.getDisplayMetrics());
            } else {
                START_FRET_0_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*2046.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1949.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1806.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1672.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1542.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1420.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1304.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1195.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1092.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*993.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*901.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*813.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*730.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*651.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*577.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*505.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*440.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*377.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*316.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*260.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*207.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*156.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*109.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX   = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*71.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*65.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX   = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*39.0f*DENSITY, resources.getDisplayMetrics());
            }
        } else {
            // Right-handed edges count up from 0. The two guitar types differ by a few design
            // pixels per fret to follow their images.
            if (SoundManager.guitarType.equals("Acoustic")) {
                START_FRET_0_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*0.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*96.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*242.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*376.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*509.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*633.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*750.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*860.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*965.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1063.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1159.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1248.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1332.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1413.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1486.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1561.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1627.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1689.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1752.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1808.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1862.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1912.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1961.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX   = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1999.0f*DENSITY, resources.getDisplayMetrics());
            }else{
                START_FRET_0_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*0.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*95.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*240.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*375.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*503.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*625.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*743.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*850.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*953.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1053.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1146.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1234.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1316.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1394.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1469.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1541.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1607.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1669.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1730.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1786.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1840.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1890.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1938.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX   = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1974.0f*DENSITY, resources.getDisplayMetrics());
            }
        }
        // FRET_WIDTH and HIGHLIGHT_HEIGHT are scaled by density only once, matching the
        // once-divided values in getHighlightPosition.
        FRET_WIDTH  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*8.0f, resources.getDisplayMetrics());

        HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*60.0f, resources.getDisplayMetrics())).intValue();

        // Public statics holding the same size as the fretboard layout params.
        ON_MEASURE_WIDTH  = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*2048.0f, resources.getDisplayMetrics())).intValue();
        ON_MEASURE_HEIGHT  = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*500.0f, resources.getDisplayMetrics())).intValue();
    }

    @Override
    public void onDestroy() {

        // Resets grading state, ends any playback loop at its next note check, silences sounds and
        // stops detection.
        isResultDialogInView = false;
        counterPlayedNotesByUser = -1;

        isStopDesired = true;

        if(soundManager != null) {
           this.soundManager.stopSounds();
        }

        stopAudioRecordingBGThread();

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Besides stopping sound and detection, this clears drawable callbacks and removes every
        // view; onStart inflates the layout again. System.gc is only a request.
        Log.v("learntomaster","onStop selected");

        isStopDesired = true;
        if(soundManager != null) {
            this.soundManager.stopSounds();
        }

        stopAudioRecordingBGThread();

        unbindDrawables(findViewById(R.id.rootView));
        System.gc();
        super.onStop();
    }

    @Override
    protected void onPause() {

        Log.v("learntomaster","onPause selected");

        // Pending delayed starts are dropped before detection is stopped, so none fires after
        // pausing.
        recordingStartHandler.removeCallbacksAndMessages(null);

        isStopDesired = true;

        if(soundManager != null) {
            this.soundManager.stopSounds();
        }

        stopAudioRecordingBGThread();

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Detection stops before the normal back navigation.
        stopAudioRecordingBGThread();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is inflated on every start, replacing what onStop cleared; onResume then
        // rebinds all references and listeners.
        setContentView(R.layout.scales);

    }

    /**
     * Recursively clears background drawable callbacks and then removes children, deepest views
     * first.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
           view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Stretches the view vertically from toYScale back to 1 about a pivot near its bottom, while
     * alpha rises from 0.75 to 1, over 2 s with deceleration. The bigger-oscillations setting
     * raises the stretch to 10 or 7.5; unknown views keep 5 and 0.97.
     */
    public void scaleWithOpacityView(View theView) {

        float toYScale = 5.0f;
        float pivotY = .97f;

        if(MenuActivity.isBiggerOscillations) {
            if (theView.getId() == R.id.high_e_string) {
                toYScale = 10.0f;
                pivotY = .970f;
            } else if (theView.getId() == R.id.b_string) {
                toYScale = 10.0f;
                pivotY = .990f;
            } else if (theView.getId() == R.id.g_string) {
                toYScale = 10.0f;
                pivotY = .993f;
            } else if (theView.getId() == R.id.d_string) {
                toYScale = 10.0f;
                pivotY = .995f;
            } else if (theView.getId() == R.id.a_string) {
                toYScale = 7.5f;
                pivotY = .993f;
            } else if (theView.getId() == R.id.low_e_string) {
                toYScale = 7.5f;
                pivotY = .991f;
            }
        }
        else {
            //default values
            if (theView.getId() == R.id.high_e_string) {
                toYScale = 5.0f;
                pivotY = .970f;
            } else if (theView.getId() == R.id.b_string) {
                toYScale = 5.0f;
                pivotY = .990f;
            } else if (theView.getId() == R.id.g_string) {
                toYScale = 5.0f;
                pivotY = .993f;
            } else if (theView.getId() == R.id.d_string) {
                toYScale = 5.0f;
                pivotY = .995f;
            } else if (theView.getId() == R.id.a_string) {
                toYScale = 5.0f;
                pivotY = .993f;
            } else if (theView.getId() == R.id.low_e_string) {
                toYScale = 5.0f;
                pivotY = .991f;
            }
        }


        Animation stringHmmph = new ScaleAnimation(
                1.0f, 1.0f, toYScale, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, pivotY);

        // No fill after, so the string image returns to its normal shape when the animation ends.
        stringHmmph.setFillAfter(false);
        stringHmmph.setInterpolator(new DecelerateInterpolator());
        stringHmmph.setDuration(2000);

        Animation fadeInNOut = new AlphaAnimation(.75f,1.0f);
        fadeInNOut.setDuration(2000);
        fadeInNOut.setFillAfter(false);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(stringHmmph);
        animationSet.addAnimation(fadeInNOut);

        theView.startAnimation(animationSet);
    }

    /**
     * Element 1 of the fret position picks the string image: 1 to 6 run from high E to low E, and
     * any other value falls back to high E.
     */
    private ImageView getImageViewFromNote(Note note) {

        int[] fretToStringArr = note.getFretPosition();

        int fretPos = fretToStringArr[0];
        int stringPos = fretToStringArr[1];

        if(stringPos == 1 ) {
            return stringHighE;
        }
        else if(stringPos == 2) {
            return stringB;
        }
        else if(stringPos == 3) {
            return stringG;
        }
        else if (stringPos == 4) {
            return stringD;
        }
        else if (stringPos == 5) {
            return stringA;
        }
        else if (stringPos == 6) {
            return stringLowE;
        }
        else {
            return stringHighE;
        }
    }

    private void startAudioRecording() {

        Log.v("learntomaster","startAudioRecording called isInPitchDetectionMode:"+isInPitchDetectionMode);

        // The flag is set before the worker starts, so a second call returns here instead of
        // opening another session.
        if(ScalesActivity.isInPitchDetectionMode) {
            return;
        }

        isInPitchDetectionMode = true;



        new Thread(new Runnable() {
           @Override
            public void run() {

                try {
                    // Another 2 s wait on the worker before the microphone opens.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // If a stop ran during the wait it cleared the flag, and nothing is started.
                if (!isInPitchDetectionMode) {
                    return;
                }

                //Stop current Audio Thread if in operation before starting a new one
                try {
                    // The dispatcher lives in a MenuActivity static and is shared across screens,
                    // so an earlier one is stopped first.
                    if(MenuActivity.adp != null) {
                    MenuActivity.adp.stop();
                    }
                }
                catch(Exception e) {
                    Log.e("learntomaster", "Exception caught init AudioDispatcher:" + e.getMessage());
                }

                try {

                try {

                    // First attempt: 22050 Hz, 1024-sample buffers, no overlap, YIN estimation,
                    // results delivered to handler.
                    MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(22050,1024,0);
                    MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, 22050, 1024, handler);


                    } catch (Exception e) {

                //fallback on slower pitch processing algorithm since faster one crashed

                try {
                        // Fallback: the sample rate comes from AudioUtils and the buffer from
                        // AudioRecord.getMinBufferSize for 16-bit PCM.
                        Log.v("learntomaster", "Exception when trying faster PitchProcessor. Reverting to safe one:" + e.getMessage());

                        int SAMPLE_RATE = AudioUtils.getSampleRate();
                        int BUFFER_SIZE_IN_BYTES = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(SAMPLE_RATE, BUFFER_SIZE_IN_BYTES, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, SAMPLE_RATE, BUFFER_SIZE_IN_BYTES, handler);
                    }
                    catch(Exception f) {
                        ScalesActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               Toast.makeText(ScalesActivity.this, "Can't start Pitch Detection", Toast.LENGTH_LONG).show();
                            }
                        });
                        Log.e("learntomaster", "Exception:" + f.getMessage());
                        return;
                    }
                }
                    try {
                    // run processes microphone buffers on this worker and blocks it until the
                    // dispatcher is stopped.
                    MenuActivity.adp.addAudioProcessor(MenuActivity.pitchProcessor);
                    MenuActivity.adp.run();

                } catch (Exception g) {
                    ScalesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ScalesActivity.this, "Can't start Pitch Detection", Toast.LENGTH_LONG).show();
                            }
                    });
                    Log.e("learntomaster", "Exception:" + g.getMessage());
                    }

                } catch (Throwable t) {
                    //pitch detection can't run at all, fall back to simulator way
                    ScalesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any other failure, including an Error, switches to mode 0 in memory
                            // and in preferences, so later resumes do not try detection again.
                            Toast.makeText(ScalesActivity.this, "Can't start Pitch Detection. Use app as a Simulator", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            wayIdx = 0;
                            editor.putInt("Key_Way_Idx", 0);
                            editor.commit();
                        }
                    });
                    Log.e("learntomaster", "Throwable:" + t.getMessage());
                }

         }
         }).start();
    }

    /**
     * Grades one detected note on the UI thread. Unlike touches, a detected note only counts when
     * it matches the expected entry.
     */
    private void showFrequencyAndNote(double pitch, Note foundNote) {


        // Pitches are ignored while the result dialog is up, during playback and during the
        // one-second block after playback.
        if(isResultDialogInView) {
            //protect in case accidental pitch detection while dialog is in view
            return;
        }

        if(isPlaying) {
            return;
        }

        if(isBlocking)  {
            return;
        }

        if(foundNote == null) {
            return;
        }

        // The detected sound name is resolved for chosenFret with a 500 ms duration; without a
        // fret position it cannot be drawn or graded.
        final Note adjustedNote = this.soundManager.getClosestNoteForScale(chosenFret,foundNote.getSoundName(),500);
        if(adjustedNote == null) {
            return;
        }

                // The detected note is highlighted for only 100 ms.
                int[] fretAndStringArr = adjustedNote.getFretPosition();
                int fretNumber = fretAndStringArr[0];
                int stringNumber = fretAndStringArr[1];

                int[] highlightFirstParamArr = getHighlightPosition(fretNumber, stringNumber);

                int x = highlightFirstParamArr[0];
                int y = highlightFirstParamArr[1];
                int width = highlightFirstParamArr[2];
                int height = highlightFirstParamArr[3];


                if(noteNamesIdx == 1) {


                    userPlayedHighlightView = new CustomDrawableView(this, x, y, width, height, adjustedNote.getScaleNoteName(scaleTitle), 1, heightFactor, isLeftHanded);
                }
                else if(noteNamesIdx == 2) {

                    userPlayedHighlightView = new CustomDrawableView(this, x, y, width, height, scalesManager.getSolfegeLabel(adjustedNote.getSoundName(), rootNote, soundManager, scaleTitle), 1, heightFactor, isLeftHanded);
                }
                else if(noteNamesIdx == 3) {

                    userPlayedHighlightView = new CustomDrawableView(this, x, y, width, height, adjustedNote.getIntervalLabel(scaleTitle, getApplicationContext()), 1, heightFactor, isLeftHanded);
                }
                else {

                    userPlayedHighlightView = new CustomDrawableView(this, x, y, width, height, adjustedNote.getTabName(),1, heightFactor,isLeftHanded);
                }

                final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;

                fretboardLayout.addView(userPlayedHighlightView);

                new Thread(new Runnable() {
                    public void run() {
                        sendUnhighlight(tobeUnhighlightedView, 100L);
                    }
                }).start();


            // -1 is moved to 0, so the first detection is compared against entry 0.
            if(counterPlayedNotesByUser == -1) {
                counterPlayedNotesByUser = 0;
            }

            // The expected entry is trimmed, because buffer entries keep a leading space.
            String expectedNote = getNoteFromStringBuffer(expectedNotes,counterPlayedNotesByUser).trim();

            boolean isSameNoteAsExpected = false;
            if(noteNamesIdx == 1) {
                 isSameNoteAsExpected = expectedNote != null && expectedNote.equals(adjustedNote.getScaleNoteName(scaleTitle)) ;
            }
            else if(noteNamesIdx == 2) {
                 isSameNoteAsExpected = expectedNote != null && expectedNote.equals(scalesManager.getSolfegeLabel(adjustedNote.getSoundName(),rootNote,soundManager,scaleTitle));
            }
            else if(noteNamesIdx == 3) {
                isSameNoteAsExpected = expectedNote != null && expectedNote.equals(adjustedNote.getIntervalLabel(scaleTitle, getApplicationContext()));
            }
            else {
                 isSameNoteAsExpected = expectedNote != null && expectedNote.equals(adjustedNote.getTabName());
            }

            // A match appends the label, shows a numbered "Correct" toast, checks the result once
            // the buffers are equal, and advances the counter.
            if(isSameNoteAsExpected) {

                if(foundNote != null) {
                    if(noteNamesIdx == 1) {
                        actualNotesPlayed.append(" " + adjustedNote.getScaleNoteName(scaleTitle) + ",");
                    }
                    else if(noteNamesIdx == 2) {
                        actualNotesPlayed.append(" " + scalesManager.getSolfegeLabel(adjustedNote.getSoundName(), rootNote, soundManager, scaleTitle) + ",");
                    }
                    else if (noteNamesIdx == 3) {
                        actualNotesPlayed.append(" " + adjustedNote.getIntervalLabel(scaleTitle, getApplicationContext()) + ",");
                    }
                    else {
                        actualNotesPlayed.append(" " + adjustedNote.getTabName() + ",");
                    }
                }

                // Ordinal suffix from the last digit of the 1-based count. For example, counter 0
                // gives "1st", counter 2 gives "3rd" and counter 4 gives "5th"; 11, 12 and 13 take
                // "th".
                int pos = (counterPlayedNotesByUser+1) % 10;
                if ((counterPlayedNotesByUser+1) % 100 / 10 == 1) pos = 0;

                final String nth;
                if(pos == 1){
                    nth = counterPlayedNotesByUser+1 + "st";
                }
                else if(pos == 2) {
                    nth = counterPlayedNotesByUser+1 + "nd";
                }
                else if(pos == 3) {
                    nth = counterPlayedNotesByUser+1 + "rd";
                }
                else {
                    nth = counterPlayedNotesByUser+1 + "th";
                }

                runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The previous toast is cancelled, so quick matches do not queue their
                            // toasts.
                            if(correctToast != null) {
                                correctToast.cancel();
                            }

                            if(noteNamesIdx == 1) {
                                correctToast = Toast.makeText(ScalesActivity.this,"Correct " + nth + " note:" + adjustedNote.getScaleNoteName(scaleTitle), Toast.LENGTH_LONG);
                            }
                            else if(noteNamesIdx == 2) {
                                correctToast = Toast.makeText(ScalesActivity.this,"Correct " + nth + " note:" + scalesManager.getSolfegeLabel(adjustedNote.getSoundName(),rootNote, soundManager,scaleTitle), Toast.LENGTH_LONG);
                            }
                            else if(noteNamesIdx == 3) {
                                correctToast = Toast.makeText(ScalesActivity.this,"Correct " + nth + " note:" + adjustedNote.getIntervalLabel(scaleTitle, getApplicationContext()), Toast.LENGTH_LONG);
                            }
                            else {
                                correctToast = Toast.makeText(ScalesActivity.this,"Correct " + nth + " note:" + adjustedNote.getTabName(), Toast.LENGTH_LONG);
                            }
                            correctToast.show();
                     }
                });

                // Equal buffers mean every expected note was matched, so the correct result is
                // shown.
                if(expectedNotes.toString().equals(actualNotesPlayed.toString())) {

                    //all expected notes played, check the result
                      runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                               checkTune();
                           }

                     });
                 }
                counterPlayedNotesByUser++;
            }
            else if(expectedNotes.toString().equals(actualNotesPlayed.toString())) {

                runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       checkTune();
                   }
                });
            }
            else if(actualNotesPlayed.length() > expectedNotes.length()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       checkTune();
                    }
                });

             }
    }

    /**
     * On a worker thread: detaches the pitch processor, and if detection is active, stops the
     * shared dispatcher and clears both statics. IllegalStateException and other exceptions are
     * logged. The flag is cleared last, which a still-waiting startAudioRecording worker sees.
     */
    private void stopAudioRecordingBGThread() {
        Log.v("learntomaster","stopAudioRecordingBGThread executed");
        new Thread(new Runnable() {
            @Override
            public void run() {



                if (MenuActivity.adp != null && MenuActivity.pitchProcessor != null) {
                    MenuActivity.adp.removeAudioProcessor(MenuActivity.pitchProcessor);

                    try {
                        if(ScalesActivity.isInPitchDetectionMode) {

                            MenuActivity.adp.stop();
                            MenuActivity.adp = null;
                            MenuActivity.pitchProcessor = null;
                        }

                    } catch (java.lang.IllegalStateException e1) {
                        Log.e("learntomaster", "Illegal State Exception caught. Don't kill the session!");


                    } catch (Exception e) {
                        Log.e("learntomaster", "Exception stoppingAudioRecording:" + e.getMessage());
                    }
                }

                    ScalesActivity.isInPitchDetectionMode = false;

            }
        }).start();

    }

    /**
     * Touch start and stop are not used; scrolling happens entirely in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
