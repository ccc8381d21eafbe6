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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.Collections;
import android.content.Intent;
import android.view.ViewGroup;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.view.MotionEvent;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchProcessor;
import com.soldador.learntomaster.gsajp.ui.managers.ProgressHelper;
import com.soldador.learntomaster.gsajp.ui.utility.AudioUtils;
import java.util.TreeMap;

/**
 * Listens to its own buttons, to the seek bar that scrolls the fretboard, and to touches on the
 * fretboard image. Much of its state is static, so the current scale, position, direction,
 * counters and geometry outlive one activity instance and carry into the next one created in the
 * same process.
 */
public class ScalesGameActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

	/**
	 * Public note length in milliseconds. getAdjustedNotes gives every adjusted note the same 400
	 * as a literal, so changing this constant does not change the length of the notes actually
	 * played.
	 */
	public static final int DURATION = 400;
	public static final String LOG_TAG = "learntomaster"; // for use in "adb
															// logcat" command

	private SoundManager soundManager;
	private HapticManager mHapticManager;
	private ScalesManager scalesManager;

	/**
	 * Posts the delayed pitch detection start queued by onResume; onPause removes all of its
	 * callbacks, so a start queued just before pausing never runs.
	 */
	private Handler recordingStartHandler = new Handler();

	/**
	 * Opened in onCreate and static, so every method and dialog callback reads and writes through
	 * the same preferences object, including callbacks on background threads.
	 */
	private static SharedPreferences sharedPrefs = null;

	public static boolean isLeftHanded = false;
	/**
	 * With all-note highlighting off, this makes playScale show a marker for the first note only;
	 * playGame also uses it to draw a marker on the first note of each exercise that stays until
	 * the next one replaces it.
	 */
	public static boolean isHighlightFirstNoteOn = false;
	public static boolean isHighlightAllNotesOn = true;

	// highlight the first note in a scale
	private CustomDrawableView highlightedFirstNoteView;

	// Play along mode
	public static boolean isInPlayAlongMode = false;
	/**
	 * The same view as the play_game_button; playScaleInit swaps its image between playingOn and
	 * playingOff for the length of a See Scale playback.
	 */
	private ImageView playStopView;
	private static Drawable playingOn;
	private static Drawable playingOff;
	/**
	 * Both are percentages. playScale divides the volume by 100 for a 0 to 1 gain and multiplies
	 * every pause by 100 / playAlongSpeed, so 200 halves the pauses and 50 doubles them.
	 */
	public static int playAlongVolume = 100;
	public static int playAlongSpeed = 100;

	// Screen density and insets
	public static float DENSITY = 1.0f;
	/**
	 * Left safe inset of a display cutout in pixels, refreshed on each layout pass on API 28 and
	 * later; onProgressChanged subtracts it from the scroll range so the far end of the board is
	 * still reachable.
	 */
	private static int displayCutoutLengthPx = 0;
	/**
	 * Height of the system navigation bar in pixels, read in onResume; it keeps its earlier value
	 * when the platform defines no such dimension, and it also shrinks the scroll range.
	 */
	private static int navBarHeightPx = 0;

	// Highlight height
	private static int HIGHLIGHT_HEIGHT;
	/**
	 * Set by adjustFretboard together with HIGHLIGHT_HEIGHT as plain screen pixels, from 8 dip
	 * times widthFactor and 60 dip times heightFactor; getHighlightPosition starts each marker
	 * FRET_WIDTH before its fret line and makes it HIGHLIGHT_HEIGHT tall.
	 */
	private static float FRET_WIDTH;

	// String positions in pixels
	public static float START_HIGH_E_1_STRING_PX, START_B_2_STRING_PX,
			START_G_3_STRING_PX, START_D_4_STRING_PX, START_A_5_STRING_PX,
			START_LOW_E_6_STRING_PX;
	/**
	 * These string bounds and the fret bounds below are dip design offsets multiplied by DENSITY
	 * before the dip conversion, so each is DENSITY times the real pixel position. onTouch passes
	 * touch pixels through the same conversion so getNote compares like with like, and
	 * getHighlightPosition divides by DENSITY to get back to pixels. Example at heightFactor 0.5
	 * and density 2: MIDDLE_B_2_STRING_PX is 0.5 x 125 x 2 x 2 = 250, that is 125 real pixels.
	 */
	public static float END_LOW_E_STRING_PX, MIDDLE_HIGH_E_1_STRING_PX,
			MIDDLE_B_2_STRING_PX, MIDDLE_G_3_STRING_PX,
			MIDDLE_D_4_STRING_PX, MIDDLE_A_5_STRING_PX,
			MIDDLE_LOW_E_6_STRING_PX;

	// Fret positions in pixels
	public static float START_FRET_0_PX, START_FRET_1_PX, START_FRET_2_PX,
			START_FRET_3_PX, START_FRET_4_PX, START_FRET_5_PX, START_FRET_6_PX,
			START_FRET_7_PX, START_FRET_8_PX, START_FRET_9_PX,
			START_FRET_10_PX;
	/**
	 * Right-handed fret bounds grow from the nut at 0; left-handed bounds run the other way,
	 * largest at fret 0, which is why getNote and getHighlightPosition reverse their comparisons
	 * and differences when isLeftHanded is set.
	 */
	public static float START_FRET_11_PX, START_FRET_12_PX, START_FRET_13_PX,
			START_FRET_14_PX, START_FRET_15_PX, START_FRET_16_PX,
			START_FRET_17_PX, START_FRET_18_PX, START_FRET_19_PX,
			START_FRET_20_PX;
	/**
	 * START_FRET_23_PX and END_FRET_23_PX are assigned only on the left-handed branch of
	 * adjustFretboard, where getHighlightPosition needs them for frets 21 and 22.
	 */
	public static float START_FRET_21_PX, START_FRET_22_PX, END_FRET_22_PX,
			START_FRET_23_PX, END_FRET_23_PX;

	// Highlight
	private Set<CustomDrawableView> highlightDrawableSet = new HashSet<CustomDrawableView>();
	/**
	 * Marker of the note playScale is currently sounding; it is replaced for each note of the
	 * playback.
	 */
	private static CustomDrawableView lastTuneHighlightView;
	/**
	 * Marker of the last touched or detected note; onTouch removes it early on the next
	 * first-finger touch, before its timed removal.
	 */
	private static CustomDrawableView userPlayedHighlightView;

	private TextView headerTextView;
	private ImageView stringHighE, stringB, stringG, stringD, stringA, stringLowE;

	/**
	 * When false, lifting the finger starts soundManager.gradualFade on a new thread, so notes
	 * stop ringing after release.
	 */
	public static boolean isSustain = true;
	/**
	 * Label style used everywhere a note is shown or compared: 1 scale note names, 2 solfege, 3
	 * intervals, any other value tab names. bringInDefaultPrefs maps a stored 4 back to 1.
	 * expectedNotes and actualNotesPlayed must be built with the same value or no answer can
	 * match.
	 */
	public static int noteNamesIdx = 1;

	/**
	 * Kept so that each new correct-note toast cancels the previous one instead of waiting in line
	 * behind it.
	 */
	private static Toast correctToast;

	private static final int defaultBlockTimer = 1000; // milliseconds
	/**
	 * isPlaying marks a running See Scale playback; while it is set the play button only raises
	 * isStopDesired, which the playScale loop checks before each note. The lifecycle methods and
	 * back navigation also raise isStopDesired.
	 */
	public static boolean isPlaying = false;
	public static boolean isStopDesired = false;
	/**
	 * A second break request for the playScale loop; it and isStopDesired are cleared once
	 * playback ends so the next playback is not cut short.
	 */
	private boolean setNextBreak = false;

	private static final String RANDOM_SCALE_DIRECTION = "Random";
	/**
	 * The stored choice, which may be Random.
	 */
	private static String scaleDirectionSetting = "ASCENDING";
	/**
	 * Direction of the current exercise; after calculateScaleDirection has run it is always one of
	 * the four concrete values, never Random.
	 */
	private static String calculatedScaleDirection = "ASCENDING";
	/**
	 * The order must match the choices in setScaleDirection, whose selected position is kept in
	 * scaleDirectionIdx.
	 */
	private static String[] scaleDirectionValues = { "ASCENDING",
			"DESCENDING", "ASCENDING - DESCENDING", "DESCENDING - ASCENDING",
			RANDOM_SCALE_DIRECTION };
	/**
	 * The same four entries without Random, so a random draw always lands on a playable direction.
	 */
	private static String[] scaleDirectionRandomPool = { "ASCENDING",
			"DESCENDING", "ASCENDING - DESCENDING", "DESCENDING - ASCENDING" };
	private static int scaleDirectionIdx = 0;

	/**
	 * createCalculatedRootNote compares rootNote against string literals that must equal these
	 * three constants.
	 */
	private final static String RANDOM_ONE = "Random (C,F,G)";
	private final static String RANDOM_ALL = "Random (ALL)";
	private static final String MY_RANDOM_GROUP = "My Random";
	private static String rootNote = "C";
	private static int rootNotesIdx = 0;
	/**
	 * Positions 0 to 2 are the random modes and the rest single roots. setRootNote shows this
	 * array in a five-column grid and stores the tapped position directly as rootNotesIdx, and
	 * writeScore reads the root text back through that index.
	 */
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
	 * The index order defines the preference keys userDefinedRootNoteFlags0 to
	 * userDefinedRootNoteFlags16: flag k always means entry k of this array, for example flag 10
	 * means G.
	 */
	private static String[] rootNoteRandomPoolAll = { "C", "C#", "Db", "D",
			"D#", "Eb", "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#",
			"Bb", "B" };
	private static String[] rootNoteRandomPoolMyGroup = { "C", "G" };
	/**
	 * Concrete root of the current exercise, resolved from rootNote by createCalculatedRootNote
	 * and passed to every ScalesManager lookup.
	 */
	private static String calculatedRootNote = "C";

	/**
	 * Checkbox states for the My Random and My Focus Group designers: one flag per
	 * rootNoteRandomPoolAll entry and one per scale of the Everything level. Each flag is
	 * persisted under its prefix plus its index.
	 */
	private boolean[] userDefinedRootNoteFlags, userDefinedScaleFlags;

	private static int levelIdx = 0;
	/**
	 * levelIdx indexes this array and goes straight to scalesManager.getScales, so 5 stands for
	 * Everything and 6 for My Focus Group wherever those numbers appear.
	 */
	private static String[] levelArray = { "Beginner", // 0
			"Easy", // 1
			"Medium", // 2
			"Rare", // 3
			"Modes", // 4
			"Everything", // 5
			"My Focus Group" }; // 6

	private Random random;
	/**
	 * Index of the previously drawn scale; being static, playGame avoids repeating it even after
	 * the activity is recreated.
	 */
	private static int lastRandomInt = 0;
	/**
	 * Size of userDefinedScaleFlags; other code uses the literal 34 for the same arrays, so both
	 * must change together.
	 */
	public static final int NO_OF_SCALES_IN_EVERYTHING = 34;

	/**
	 * Index into positionValues; reset to 0 wherever the list may have shrunk below it.
	 */
	private static int positionIdx = 0;
	/**
	 * First fret of the chosen position, re-read from token 2 of the position text before notes
	 * are placed; getClosestNoteForScale uses it to pick which fretboard copy of a pitch to show.
	 */
	private static int chosenFret = 7;
	private static String[] scaleNames;
	private static int scaleNamesIdx = 0;
	/**
	 * Scale of the current exercise. For melodic minor with a direction that starts downward it is
	 * replaced by the descending form, and later calls keep seeing that form.
	 */
	private static Scale scale = null;
	private static List<Scale> scales = null;
	/**
	 * Titles of the Everything level for the current root; designMyFocusGroup lists them and
	 * writeScore uses them to name the chosen scales.
	 */
	String[] allScaleNamesArray;
	/**
	 * Answer mode read from Key_Way_Idx: 2 means answering through the microphone.
	 * startAudioRecording writes 0 back when detection cannot start at all.
	 */
	private static int wayIdx = 0;
	/**
	 * Set by the Again button so the next playGame keeps the current scale and direction and skips
	 * the instruction dialog; displayResult and the settings dialogs clear it.
	 */
	private static boolean isAgainWanted = false;
	/**
	 * True while a result dialog is showing; tapped notes are not checked and detected pitches are
	 * ignored meanwhile.
	 */
	private static boolean isResultDialogInView = false;
	/**
	 * True after a result or a settings change, telling playGame to draw a new exercise; it starts
	 * true so the first Play draws one.
	 */
	private static boolean hasResultDisplayed = true;
	/**
	 * Index of the last tapped note within the current attempt; it starts at -1 so the first tap
	 * makes it 0.
	 */
	private static int counterInChallenge = -1;
	/**
	 * Session score since the last writeScore, which adds both counts to the stored progress and
	 * zeroes them.
	 */
	private static int totalNumberOfConfirms = 0;
	private static int numberCorrect = 0;

	/**
	 * When false, dragging onto another string plays nothing; the finger must be lifted and placed
	 * again.
	 */
	public static boolean isSlideBetweenStrings = true;
	public static String hapticSetting = "Light";

	public Resources resources = null;
	public Context context = null;

	private RelativeLayout fretboardLayout;
	private ImageView guitarFretboard;
	private SeekBar seekBar;
	private static int fretboardImageWidth = 3902;
	private static int fretboardImageHeight = 406;
	/**
	 * Scale factors for the 2048 by 500 dip board in adjustFretboard. bringInDefaultPrefs reads
	 * widthFactor from preferences on every device, heightFactor from preferences on tablets and
	 * from the screen height on phones.
	 */
	private static float widthFactor = 0.5f;
	private static float heightFactor = 0.5f;
	/**
	 * Board size in pixels from the last adjustFretboard call.
	 */
	public static int ON_MEASURE_WIDTH, ON_MEASURE_HEIGHT;
	/**
	 * Time of the last handled move event, so moves arriving within 16 ms of it are dropped.
	 */
	private long mLastTouchTime = 0L;
	/**
	 * Set when a second finger lands on the same string as the last note; while set, sliding along
	 * that string plays nothing until a finger lifts.
	 */
	private boolean wasMultitouchOnSameString = false;
	/**
	 * Set when a second finger lifts, so that a following first-finger touch on the note that is
	 * still held is ignored instead of replayed.
	 */
	private boolean wasAMultitouchAndSecondPointerUp = false;

	/**
	 * Hand position descriptions from soundManager.getPositions. The code splits each entry on
	 * spaces and reads tokens 0, 2 and 4, parsing token 2 as the first fret, so every entry needs
	 * at least five words with a number third.
	 */
	private static String[] positionValues;
	/**
	 * Last note played by touch; the move and second-finger rules compare new notes against it.
	 */
	private Note lastPlayedUserNote = null;

	/**
	 * Checked by showFrequencyAndNote; while it is set, detected notes are ignored. onResume
	 * clears it.
	 */
	private static boolean isBlocking = false;
	/**
	 * True from the moment startAudioRecording is entered until stopAudioRecordingBGThread's
	 * thread finishes; the pitch handler drops every result while it is false.
	 */
	private static boolean isInPitchDetectionMode = false;
	/**
	 * Index of the next expected note in microphone mode; it advances only when a detected note
	 * matches.
	 */
	private static int counterPlayedNotesByUser = -1;

	/**
	 * Expected and played answers share one format, each label with a leading space and a trailing
	 * comma, e.g. ' C, D, E,'. displayResult removes the final comma from both before comparing
	 * them as whole strings.
	 */
	private StringBuffer expectedNotes = new StringBuffer();
	private StringBuffer actualNotesPlayed = new StringBuffer();
	/**
	 * Limits the 'press Play Game first' hint to once per activity instance.
	 */
	private boolean hasWarningAlreadyShown = false;

	/**
	 * When true, a wrong tapped note or an answer longer than expected ends the attempt at once;
	 * when false, only a fully correct answer ends it automatically and anything else waits for
	 * the confirm button.
	 */
	public static boolean isShowIncorrectNotesEarly = true;
	public static boolean isAFlatScale = false;
	/**
	 * Title of the current scale; Note and ScalesManager label methods take it so names are
	 * spelled for that scale.
	 */
	public static String scaleTitle = "C Major";

	// Shows the detected note when a clear enough pitch comes in
	PitchDetectionHandler handler = new PitchDetectionHandler() {
		@Override
		public void handlePitch(PitchDetectionResult result, AudioEvent event) {
			// Called on the audio dispatcher's thread for every analysed buffer; results that
			// arrive after pitch mode has ended are dropped here.
			if (!isInPitchDetectionMode)
				return;
			// Only confident readings count: a pitch above 0.05 Hz with probability at least 0.9.
			// The pitch is rounded to whole hertz before PitchMapping looks up the note, e.g.
			// 196.4 Hz becomes 196.
			if (result.getPitch() > 0.05 && result.getProbability() >= 0.9) {
				final double finalPitch = result.getPitch();
				final Note finalUserPlayedNote = PitchMapping
						.getNoteFromFrequency((int) Math.round(finalPitch));
				if (finalUserPlayedNote != null) {
					// View changes must happen on the UI thread, so the matched note is handed
					// over there together with the unrounded pitch.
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

		// The title feature has to be requested before setContentView runs, or the request is
		// rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// onStart inflates this layout again, so these first views are replaced before onResume
		// looks any of them up.
		setContentView(R.layout.scales_game);

		// Seeded from the clock, so random roots, scales and directions differ from one launch to
		// the next.
		random = new Random(new Date().getTime());
		resources = getResources();
		context = getApplicationContext();

		soundManager = SoundManager.getInstance(this, false);
		mHapticManager = HapticManager.getInstance(this);
		scalesManager = ScalesManager.getInstance(this);
		// calculatedRootNote is static, so a recreated activity starts from the root resolved last
		// time rather than from C.
		scalesManager.initScales(calculatedRootNote, false);

		scaleNames = scalesManager.getScalesNamesArray();
		// Initial positions come from the scale at scaleNamesIdx, so scrolling has data before the
		// first exercise is drawn.
		positionValues = soundManager.getPositions(scalesManager.getScales()
				.get(scaleNamesIdx));

		// Apart from DENSITY, which all fretboard geometry depends on, these metrics are only
		// logged.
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

		// Mode 0 is MODE_PRIVATE.
		sharedPrefs = getApplicationContext().getSharedPreferences(
				getApplicationContext().getPackageName() + "_preferences", 0);

		// Keep the screen on
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.v(LOG_TAG, "onResume called");

		// Views are looked up and wired on every resume because onStart inflates a new layout each
		// time, so references from an earlier pass would point at detached views.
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
		// getIdentifier returns 0 when the platform defines no navigation bar dimension, and
		// navBarHeightPx then keeps its earlier value.
		final int resourceId = resources.getIdentifier(
				"navigation_bar_height", "dimen", "android");
		if (resourceId > 0)
			navBarHeightPx = resources.getDimensionPixelSize(resourceId);
		Log.v(LOG_TAG, "navBarHeightPx:" + navBarHeightPx);

		// Display cutouts exist from API 28; each layout pass refreshes the left safe inset that
		// onProgressChanged subtracts from the scroll range.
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
		// The thumb is made half transparent, alpha 128 of 255, so the board shows through it.
		Drawable thumb = ContextCompat.getDrawable(this, R.drawable.thumb2);
		thumb.setAlpha(128);
		seekBar.setThumb(thumb);
		// A provisional scroll position; onWindowFocusChanged later scrolls to the chosen hand
		// position once the layout has its width.
		seekBar.setProgress(55);

		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
			widthFactor = 1f;
			heightFactor = 0.75f;
		}

		headerTextView.setText("Scales Game");

		playStopView = (ImageView) findViewById(R.id.play_game_button);
		playingOn = ContextCompat.getDrawable(this,
				R.drawable.play_stop_playing);
		playingOff = ContextCompat.getDrawable(this, R.drawable.play_stop);

		// Settings and the scale list are loaded before the extras below may override the root and
		// the level.
		bringInDefaultPrefs();

		// check if FROM SELECT RANDOM SCALE page:
		Bundle extras = getIntent().getExtras();
		// Extras carry a progress entry shaped '<level> at Root Note:<root>', the same text
		// writeScore builds after its '1|' prefix; this branch restores that level and root and
		// saves them.
		if (extras != null) {

			String levelFromProgress = extras.getString("LEVEL_FROM_PROGRESS");

			String[] levelRootParts = levelFromProgress.split(" at Root Note:");

			// A random root arrives as 'Random (C,G)': the names inside the brackets switch on the
			// userDefinedRootNoteFlags keys matching their index in rootNoteRandomPoolAll.
			if (levelFromProgress.contains("Random")) {

				String specificNotesString = levelRootParts[1].replace(
						"Random (", "").replace(")", "");
				String[] specificNotes = specificNotesString.split(",");

				SharedPreferences.Editor editor = sharedPrefs.edit();
				for (String note : specificNotes) {
					editor.putBoolean("userDefinedRootNoteFlags"
							+ Arrays.asList(rootNoteRandomPoolAll).indexOf(
									note), true);
				}
				editor.commit();

				// A root text listed in rootNoteValues is used as it is; any other random list
				// becomes the My Random group, position 2.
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

				// A single root that is not in rootNoteValues falls back to C.
				rootNote = levelRootParts[1];
				if (!Arrays.asList(rootNoteValues).contains(rootNote))
					rootNote = "C";
				rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);

			}

			// Geometry, root and scale list are built with the restored values here, and built
			// once more after this branch.
			adjustFretboard();
			createCalculatedRootNote();
			setUpScales();
			String levelString = levelRootParts[0];
			// assign correct global variables from these levelRootParts:
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString("Key_Root_Note_Including_Random", rootNote);
			editor.commit();

			// 'My Focus Group:A, B' lists short scale names. Each Everything scale is flagged when
			// its short name, formed as writeScore forms it, appears in the list, and the flags
			// are saved for the designer.
			if (levelFromProgress.contains("My Focus Group:")) {

				levelIdx = Arrays.asList(levelArray).indexOf("My Focus Group");

				String[] levelGroupScalesParts = levelString
						.split(":");
				String[] specificScales = levelGroupScalesParts[1]
						.split(", ");

				userDefinedScaleFlags = new boolean[NO_OF_SCALES_IN_EVERYTHING];

				List<Scale> everythingScales = scalesManager.getScales(5,
						calculatedRootNote);
				allScaleNamesArray = scalesManager
						.getScalesNames(everythingScales);
				for (int n = 0; n < userDefinedScaleFlags.length; n++) {

					// A four-word title contributes its second and third words joined without a
					// space, a three-word title its second word; titles of other lengths give an
					// empty name, which matches nothing.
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

				// Stored with the length so designMyFocusGroup and bringInDefaultPrefs see the
				// restored selection.
				editor.putInt("userDefinedScaleFlags_length",
						userDefinedScaleFlags.length);
				for (int i = 0; i < userDefinedScaleFlags.length; i++) {
					editor.putBoolean("userDefinedScaleFlags" + i,
							userDefinedScaleFlags[i]);
				}
				editor.commit();

			} else {

				// indexOf gives -1 when the text is not one of the level names.
				levelIdx = Arrays.asList(levelArray).indexOf(levelString);

			}
			editor.putInt("Scale_Level", levelIdx);
			editor.commit();
			// As with a level chosen in selectLevel, the next Play Game draws a new exercise.
			hasResultDisplayed = true;

		}

		// Runs on every resume, so geometry and the scale list follow any change made in
		// SettingsActivity meanwhile.
		adjustFretboard();
		createCalculatedRootNote();
		setUpScales();

		// Positions are taken from the scale at scaleNamesIdx in the manager's list.
		String[] positions = soundManager.getPositions(scalesManager
				.getScales().get(scaleNamesIdx));
		positionValues = positions;

		for (String pos : positions) {
			Log.v(LOG_TAG, "onResume count:" + positionValues.length
					+ " position:" + pos);
		}

		// Pitch mode is reset here and, in microphone mode, started again two seconds later;
		// startAudioRecording waits a further two seconds on its own thread.
		isBlocking = false;
		isInPitchDetectionMode = false;
		if (wayIdx == 2)
			recordingStartHandler.postDelayed(new Runnable() {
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

		// Scrolling needs the laid-out layout width, which is available once the window has focus;
		// with no positions loaded the board goes to the middle, progress 50.
		if (positionValues == null) {
			onProgressChanged(seekBar, 50, false);
		} else {
			scrollToChosenPosition();
		}

		// Immersive mode is applied again each time the window regains focus.
		if (hasFocus)
			setImmersiveStickyMode();

	}

	/**
	 * Hides the navigation and status bars; with the sticky flag an edge swipe shows them only
	 * briefly before they hide again.
	 */
	public void setImmersiveStickyMode() {

		getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

    /**
     * Reads every setting into the static fields, fixes orientation and fretboard height, then
     * rebuilds root, scale list and designer flags and scrolls to the chosen position. It needs
     * resources, sharedPrefs, random, scalesManager and the views in place, so it runs from
     * onResume and after the designer dialogs.
     */
    private void bringInDefaultPrefs()
    {
        isPlaying=false;
        isStopDesired=false;
        // Volume and speed are stored as strings and parsed here, so a stored value that is not a
        // whole number throws NumberFormatException.
        playAlongVolume = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Volume",MenuActivity.defaultVolume));
        playAlongSpeed = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Speed",MenuActivity.defaultSpeed));
        isHighlightFirstNoteOn = sharedPrefs.getBoolean("Key_Highlight_First_Note",MenuActivity.defaultHighlightFirstNote);
        isHighlightAllNotesOn = sharedPrefs.getBoolean("Key_Highlight_All_Notes",MenuActivity.defaultHighlightAllNotes);
        SoundManager.guitarType = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);
        rootNote = sharedPrefs.getString("Key_Root_Note_Including_Random",MenuActivity.defaultRootNoteIncludingRandom);
        widthFactor = Float.parseFloat(sharedPrefs.getString("Key_Fretboard_Width",MenuActivity.defaultFretboardWidth));
        scaleDirectionSetting = sharedPrefs.getString("Key_Scale_Direction", MenuActivity.defaultScalesDirection);
        isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);
        isSlideBetweenStrings = sharedPrefs.getBoolean("Key_Slide_Between_Strings",MenuActivity.defaultIsSlideBetweenStrings);
        hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback",MenuActivity.defaultHapticFeedback);
        isSustain = sharedPrefs.getBoolean("Key_Sustain",MenuActivity.defaultIsSustain);
        noteNamesIdx = sharedPrefs.getInt("Key_Note_Names_Idx",MenuActivity.defaultNoteNamesIdx);
        if(noteNamesIdx==4) { noteNamesIdx=1; }//note names index 4 is mapped back to 1

        // Answer mode defaults to 0 when it was never stored.
        wayIdx = sharedPrefs.getInt("Key_Way_Idx",0);
        isShowIncorrectNotesEarly = sharedPrefs.getBoolean("Key_Show_Incorrect_Notes_Early",MenuActivity.defaultShowIncorrectNotesEarly);
        MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
        // Locked landscape keeps one landscape side; otherwise the sensor may turn the screen
        // between both landscape sides.
        if(MenuActivity.isLockLandscape)
        {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else
        {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        if(MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet)
        {
            //tablets use the stored fretboard height preference
            heightFactor = Float.parseFloat(sharedPrefs.getString("Key_Fretboard_Height",MenuActivity.defaultFretboardHeight));
        }else {
            // Phones derive heightFactor from the screen: height minus 32 dip of app header and 16
            // dip of header text, divided by the 500 dip board, capped at 1. Example at density 2
            // and 1080 px: (1080 - 96) / 1000 = 0.984.
            DisplayMetrics metrics = resources.getDisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            DENSITY = metrics.density;
            int height = metrics.heightPixels;//real screen height in pixels
            float appHeaderPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics());
            float headerTextPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
            float totalNonFretboardPixels = appHeaderPixels  + headerTextPixels;
            float fretboardImageHeightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());
            float heightForFretboardPixels = height - totalNonFretboardPixels;
            heightFactor = heightForFretboardPixels / fretboardImageHeightPixels;
            if(heightFactor>1){ heightFactor=1; }
            Log.v("learntomaster"," appHeaderPixels:"+appHeaderPixels+" headerTextPixels:"+headerTextPixels+" totalNonFretboardPixels:"+totalNonFretboardPixels+" fretboardImageHeightPixels:"+fretboardImageHeightPixels+" heightForFretboardPixels:"+heightForFretboardPixels+" heightFactor:"+heightFactor);
        }

        // An unknown stored direction leaves scaleDirectionIdx at its earlier value.
        if (Arrays.asList(scaleDirectionValues).contains(scaleDirectionSetting)) { scaleDirectionIdx = Arrays.asList(scaleDirectionValues).indexOf(scaleDirectionSetting); }
        if(!Arrays.asList(rootNoteValues).contains(rootNote)){ rootNote = MenuActivity.defaultRootNoteIncludingRandom; }//fall back to the default when the stored root note is unknown
        rootNotesIdx=Arrays.asList(rootNoteValues).indexOf(rootNote);
        userDefinedRootNoteFlags = new boolean[rootNoteRandomPoolAll.length];
        createCalculatedRootNote();//work out calculatedRootNote from the root note preference
        setUpScales();//create the list of scales for levelIdx
        //Now bring in single checkbox prefs
        for(int i=0; i<rootNoteRandomPoolAll.length; i++) {
            // Flags are read by index into rootNoteRandomPoolAll, matching the keys the designer
            // and onResume write.
            boolean checkBox = sharedPrefs.getBoolean("userDefinedRootNoteFlags"+i,false);
            userDefinedRootNoteFlags[i]=checkBox;
        }
        //bring in user defined list of scales
        userDefinedScaleFlags = new boolean[34];
        // Level 5 is Everything; its titles for the current root pair up one by one with the 34
        // scale flags.
        List<Scale> scales = scalesManager.getScales(5,calculatedRootNote);
        allScaleNamesArray = scalesManager.getScalesNames(scales);
        //now get the user defined scale choices
        for(int i=0; i<userDefinedScaleFlags.length; i++)
        {
            boolean checkBox = sharedPrefs.getBoolean("userDefinedScaleFlags"+i,false);
            userDefinedScaleFlags[i]=checkBox;
        }
        //scroll the fretboard to the chosen hand position
        scrollToChosenPosition();
    }

    /**
     * Resolves rootNote into calculatedRootNote: the random modes draw one entry on each call, any
     * other value is used directly. rootNote itself, not the drawn note, is saved, so a random
     * mode stays random on the next launch.
     */
    private void createCalculatedRootNote()
    {
        //"Random (C,F,G)", "Random (ALL)" and "My Random" are handled specially, any other value is a single root note
        if(rootNote.equals("Random (C,F,G)"))
        {
            int index = random.nextInt(rootNoteRandomPoolOne.length);
            calculatedRootNote = rootNoteRandomPoolOne[index];
        }else if(rootNote.equals("Random (ALL)"))
        {
            int index = random.nextInt(rootNoteRandomPoolAll.length);
            calculatedRootNote = rootNoteRandomPoolAll[index];
        }else if(rootNote.equals("My Random"))
        {
            List<String> temp = new ArrayList<>();
            for(int i=0; i<userDefinedRootNoteFlags.length; i++)
            {
                if(userDefinedRootNoteFlags[i])
                {
                    String newRoot = rootNoteRandomPoolAll[i]; //Random Pool All is the group of notes that will be randomly used as calculatedRootNote
                    temp.add(newRoot);
                }
            }
            // Example: with only D flagged the pool becomes [D, C, G], so D is drawn one time in
            // three; two or more flagged notes are used unchanged.
            if(temp.size()<=1) { temp.add("C"); temp.add("G");}//failsafe so there are always several notes to choose from
            int rnd = random.nextInt(temp.size());
            calculatedRootNote = temp.get(rnd);
        }else//single root note already chosen, so just pass rootNote in calculatedRootNote
        { calculatedRootNote = rootNote; }
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("Key_Root_Note_Including_Random",rootNote);
        editor.commit();
    }

    /**
     * initScales must run for the new root before getScales; scaleNames is then derived from that
     * same list.
     */
    private void setUpScales()
    {
        scalesManager.initScales(calculatedRootNote,false);
        scales = scalesManager.getScales(levelIdx,calculatedRootNote);//levelIdx is the list of Scales to chose from
        scaleNames = scalesManager.getScalesNames(scales);
    }

    /**
     * Runs each time the menu is about to show, so the old items are cleared first or the
     * inflation would add them again.
     */
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
     menu.clear();
     this.getMenuInflater().inflate(R.menu.play_game_menu, menu);
     return super.onPrepareOptionsMenu(menu);
    }

	/**
	 * Always reports the item as handled, including items it does not route.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.options) 
		{ showOptions();
		}
		else if (item.getItemId() == R.id.help) 
		{ showHelp();
		}
		else if (item.getItemId() == R.id.menu)
		{ onBackPressed();
		}
		return true;
	}

	//moves the fretboard slider to the chosen hand position
	private void scrollToChosenPosition()
	{
		// Maps the first fret of the chosen position to a seek-bar percentage from a fixed table,
		// then scrolls at once rather than waiting for the seek-bar callback. Frets 2 and below
		// give 0, 15 and above give 100; fret 7 gives 53, or 47 when left-handed. An index past
		// the list is reset to 0 first.
		if(positionIdx>=positionValues.length) { positionIdx=0; }
		String firstFretPosition = positionValues[positionIdx].split(" ")[2]; //the third word of the position value holds the fret number
		int pos = Integer.parseInt(firstFretPosition);
		int progress = 100;
		if(pos<=2) { progress = 0;}
		else if(pos==3) { progress = 14;}
		else if(pos==4) { progress = 26;}
		else if(pos==5) { progress = 36;}
		else if(pos==6) { progress = 45;}
		else if(pos==7) { progress = 53;}
		else if(pos==8) { progress = 61;}
		else if(pos==9) { progress = 67;}
		else if(pos==10) { progress = 70;}
		else if(pos==11) { progress = 76;}
		else if(pos==12) { progress = 82;}
		else if(pos==13) { progress = 87;}
		else if(pos==14) { progress = 91;}
		//left handed fretboard is mirrored
		if(isLeftHanded) { progress = 100-progress; }
		seekBar.setProgress(progress);
		onProgressChanged(seekBar, progress, false);
	}

    /**
     * Builds, but does not show, the result dialog for the current attempt; callers show it. It
     * marks the dialog as in view straight away so input stops being checked, and each of its
     * buttons clears the mark again.
     */
    private AlertDialog createResultDialog(final boolean correct)
    {
        isResultDialogInView = true;
        View dialogView = View.inflate(this, R.layout.result_dialog, null);
        LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.dialog_layout);
        TextView instructionsTextView = (TextView) dialogView.findViewById(R.id.instructionsText);
        String message = "";
        if (!correct)
        {
            layout.setBackgroundColor(0xffe08a81);
            message =scale.getTitle() + " " + calculatedScaleDirection;
            instructionsTextView.setText("Unlucky. Press 'Again' to try again.");
        } else
        { //if correct
            layout.setBackgroundColor(0xffa5ffc9);
            message = scale.getTitle() + " " + calculatedScaleDirection;
            instructionsTextView.setText("Congratulations. You know it. Press 'Next' for the next challenge.");
        }
        TextView shouldPlayTextView = (TextView) dialogView.findViewById(R.id.shouldPlayText);
        shouldPlayTextView.setText("Should play:" + expectedNotes.toString());
        TextView actuallyPlayedTextView = (TextView) dialogView.findViewById(R.id.actuallyPlayedText);
        actuallyPlayedTextView.setText(" You played:" + actualNotesPlayed.toString());
        TextView numberCorrectTextView = (TextView) dialogView.findViewById(R.id.numberCorrectText);
        numberCorrectTextView.setText("Number Correct: " + numberCorrect + ".");
        TextView totalPlaysTextView = (TextView) dialogView.findViewById(R.id.totalPlaysText);
        totalPlaysTextView.setText("Number of Goes:" + totalNumberOfConfirms + ".");
        TextView scoreTextView = (TextView) dialogView.findViewById(R.id.scoreText);
        // Rounded percentage, e.g. 2 correct of 3 confirms shows 67%.
        scoreTextView.setText("Score: " + Math.round((numberCorrect * 100f) / totalNumberOfConfirms) + "%.");
        
        // actual holds the 'Should play:' text and expected the ' You played:' text; only
        // spannableExpected receives colour spans.
        String actual = "Should play:" + expectedNotes.toString();
        String expected = " You played:" + actualNotesPlayed.toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder(actual);
        SpannableStringBuilder spannableExpected = new SpannableStringBuilder(expected);
        // Both buffers become lists of trimmed labels, and compareNotes returns every index where
        // they differ, a missing label counting as a difference. Example: ' C, D, E' against ' C,
        // F' gives [1, 2].
        List<String> expectedNotes = extractNotes(this.expectedNotes);
        List<String> actualNotes = extractNotes(actualNotesPlayed);
        List<Integer> incorrectNotePositions = compareNotes(expectedNotes, actualNotes);

        // 12 is the length of ' You played:', so the search begins after the prefix; each found
        // label moves the start past itself and the ', ' separator, so repeated labels match in
        // order. In the example only F, at index 1, turns red; index 2 has no played label to
        // colour.
        int searchStartIdx = 12;
        for (int index = 0; index < actualNotes.size(); index++) {
        	String note = actualNotes.get(index);
            int noteStartIdx = expected.indexOf(note, searchStartIdx); 
            if (noteStartIdx != -1) {
                int noteEndIdx = noteStartIdx + note.length(); // Get end index of note
                searchStartIdx = noteEndIdx; // Update start index for the next search

                if (incorrectNotePositions.contains(index)) {
                    spannableExpected.setSpan(
                            new ForegroundColorSpan(0xffd32f2f),
                            noteStartIdx, // Start index of note
                            noteEndIdx, // End index of note
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }

                // Add 2 to the start index for the next search (move past ", ")
                searchStartIdx += 2;
            }
        }
        shouldPlayTextView.setText(spannable);
        actuallyPlayedTextView.setText(spannableExpected);

        final AlertDialog resultDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle(message)
                .setView(dialogView)
               .create();
        // Again exists only after a wrong answer.
        if (!correct) {
            resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    isResultDialogInView = false;
                    resultDialog.dismiss();
					isAgainWanted=true;//should prompt playGame to make the same challenge again
                    playGame();
                }
            });
        }
        // Replays the scale and then reopens this result with the same correct flag.
        resultDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "See Scale", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
	        isResultDialogInView = false;
	        resultDialog.dismiss();
	        //play the scale, then show the result dialog again
	        playScaleInit(correct);
           }
        });
        // Next starts a new exercise because displayResult left hasResultDisplayed true and
        // isAgainWanted false.
        resultDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Next", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
               isResultDialogInView = false;
               resultDialog.dismiss();
               playGame();
           }
        });
        return resultDialog;
     }

     
    /**
     * Trims the whole text, then splits on a comma plus any whitespace after it; an empty buffer
     * gives an empty list rather than a single empty label. The list from Arrays.asList is
     * fixed-size.
     */
    private List<String> extractNotes(StringBuffer notesBuffer) {
        String notesString = notesBuffer.toString().trim();
        if(notesString.isEmpty()){ return Collections.emptyList(); }
        return Arrays.asList(notesString.split(",\\s*"));

    }

    /**
     * Walks to the longer length and pads the shorter list with empty strings, so extra and
     * missing notes are reported as positions too.
     */
    private List<Integer> compareNotes(List<String> expectedNotes, List<String> actualNotes) {
        List<Integer> incorrectNotePositions = new ArrayList<>();
        int maxLength = Math.max(expectedNotes.size(), actualNotes.size());
        int expectedLength = expectedNotes.size();
        int actualLength = actualNotes.size();

        for (int i = 0; i < maxLength; i++) {
            String expectedNote = i < expectedLength ? expectedNotes.get(i).trim() : "";
            String actualNote = i < actualLength ? actualNotes.get(i).trim() : "";
            if (!expectedNote.equals(actualNote)) {
                incorrectNotePositions.add(i);
            }
        }
        return incorrectNotePositions;
    }

    // Method to play the single scale
    private void playScaleInit(final boolean correct)
    {
    	// playScale runs on a new thread so its sleeps do not block the UI. When it returns,
    	// whether finished or stopped, the flags are reset and the result dialog for the same
    	// answer is shown again.
    	isPlaying=true;
        playStopView.setImageDrawable(playingOn);
        Thread thread = new Thread() {
            @Override
            public void run() {
                playScale();

                isPlaying = false;
                isStopDesired = false;
                setNextBreak = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playStopView.setImageDrawable(playingOff);
                        AlertDialog resultDialog = createResultDialog(correct);
                        if (!isFinishing()) {
                            resultDialog.show();
                            resultDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
					 		resultDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                    }
                });

            }
        };
        thread.start();
    }

    /*
     * Get the notes for the given scale and get the closest note where the
     * center of gravity will fall on the target fret.
     */
    private void playScale() {
        // Runs on a background thread: it rebuilds the exercise note order as playGame does,
        // highlights every note of the position, then sounds each note with its marker and string
        // animation, checking for a stop before each one.
        List<Note> notes = scale.getNotes();
        scaleTitle = scale.getTitle();
        // For melodic minor starting downward the descending form replaces scale, so
        // highlightNotesInPosition and later calls also see it.
        if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)
                && calculatedScaleDirection.startsWith("DESCENDING")) {
            // use the descending form of the melodic minor scale
            scale = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);

            notes = scale.getNotes();
        }

        // set some global values from the given positionValue
        String position = positionValues[positionIdx];
        // Only token 2, the first fret, is used from this split.
        String[] positionSplit = position.split(" ");
        String positionFretRange = positionSplit[0];
        String positionFretText = positionSplit[2];
        String positionFretRange2 = positionSplit[4];
        chosenFret = Integer.parseInt(positionFretText);

        // Octave-adjusted copies for the chosen position; workNotes is a separate list so the
        // reversals below leave notes untouched.
        notes = getAdjustedNotes(notes);
        List<Note> workNotes = new ArrayList<>();
        for (Note n : notes) {
            workNotes.add(n);
        }
        scaleTitle = scale.getTitle();

        // scroll to chosen position
        runOnUiThread(new Runnable() {
            public void run() {
                scrollToChosenPosition();
            }
        });

        // Example with C D E F G A B C: DESCENDING plays C B A G F E D C.
        if ("DESCENDING".equals(calculatedScaleDirection)) {
            // reverse order
            Collections.reverse(workNotes);

        } else if ("ASCENDING - DESCENDING".equals(calculatedScaleDirection)) {
            // Melodic minor goes up with the ascending form and comes back with the descending
            // form: the descending form's list loses its last entry, is reversed and appended.
            if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
                // build custom Minor Melodic Scale with correct ascending and
                // descending notes
                Scale descScale = scalesManager.getScale(calculatedRootNote,
                        ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
                Scale ascScale = scalesManager.getScale(calculatedRootNote,
                        ScalesManager.TYPE_SCALE_MINOR_MELODIC, 0, false);

                workNotes.clear();
                workNotes = getAdjustedNotes(ascScale.getNotes());
                List<Note> workNotes2 = getAdjustedNotes(descScale.getNotes());
                // trim last note to avoid 2 consecutive occurrences
                workNotes2.remove(workNotes2.size() - 1);
                Collections.reverse(workNotes2);

                workNotes.addAll(workNotes2);

            } else {
                // ascending + descending
                List<Note> notes2 = new ArrayList<>();
                // Other scales append a reversed copy and then remove index n, the first reversed
                // note, so the top is not played twice. Example: C D E F G A B C becomes C D E F G
                // A B C B A G F E D C, 15 notes.
                for (Note n : workNotes) {
                    // duplicate to avoid modifications
                    notes2.add(new Note(n.getSoundName(), n.getDurationMS()));
                }
                Collections.reverse(notes2);
                workNotes.addAll(notes2);
                workNotes.remove(notes2.size());
            }

        } else if ("DESCENDING - ASCENDING".equals(calculatedScaleDirection)) {
            // Down with the descending form reversed, then up with the ascending form minus its
            // first entry.
            if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
                // build custom Minor Melodic Scale with correct ascending and
                // descending notes
                Scale descScale = scalesManager.getScale(calculatedRootNote,
                        ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
                Scale ascScale = scalesManager.getScale(calculatedRootNote,
                        ScalesManager.TYPE_SCALE_MINOR_MELODIC, 0, false);

                workNotes.clear();
                List<Note> workNotes2 = getAdjustedNotes(descScale.getNotes());

                Collections.reverse(workNotes2);
                workNotes.addAll(workNotes2);

                workNotes2 = getAdjustedNotes(ascScale.getNotes());
                // trim first note to avoid 2 consecutive occurrences
                workNotes2.remove(0);
                workNotes.addAll(workNotes2);

            } else {
                // The originals are reversed and the copies appended ascending; removing index n
                // drops the copies' first note so the bottom root sounds once. Example: C B A G F
                // E D C D E F G A B C.
                List<Note> notes2 = new ArrayList<>();
                for (Note n : workNotes) {
                    // duplicate to avoid modifications
                    notes2.add(new Note(n.getSoundName(), n.getDurationMS()));
                }
                Collections.reverse(workNotes);
                workNotes.addAll(notes2);
                workNotes.remove(notes2.size());
            }
        }
        // A final reference so the UI-thread runnables below can use the list.
        final List<Note> fNotes = workNotes;

        // clear previous highlights and highlight the notes in position
        runOnUiThread(new Runnable() {
            public void run() {
                unhighlightAllNotesInSet();
                highlightNotesInPosition(fNotes);
            }
        });

        // i starts at 1, so i == 1 below means the first note.
        for (int i = 1; i <= fNotes.size(); i++) {

            if (isStopDesired || setNextBreak) {
                setNextBreak = false;
                break;
            }

            final Note fNote = fNotes.get(i - 1);
            final int duration = fNote.getDurationMS();

            // Picks the playable copy of this pitch nearest chosenFret; a pitch without one is
            // skipped without sound or marker.
            final Note n = soundManager.getClosestNoteForScale(chosenFret,
                    fNote.getSoundName(), duration);
            if (n == null) {
                continue;
            }
            // calculate the correct position to display the note

            int[] fretPosition = n.getFretPosition();
            final int currentString = fretPosition[0];
            final int currentFret = fretPosition[1];
            n.getSoundName();

            int[] highlightPosition = getHighlightPosition(currentString, currentFret);
            int left = highlightPosition[0];
            int top = highlightPosition[1];
            int width = highlightPosition[2];
            int height = highlightPosition[3];

            // The label follows noteNamesIdx: 1 scale name, 2 solfege, 3 interval, any other value
            // tab; the same choice is repeated wherever a note is labelled in this class.
            final CustomDrawableView tobeUnhighlightedView = (noteNamesIdx == 1)
                    ? new CustomDrawableView(this, left, top, width, height,
                    n.getScaleNoteName(scaleTitle),
                    4, heightFactor, isLeftHanded)
                    : (noteNamesIdx == 2)
                    ? new CustomDrawableView(this, left, top, width, height,
                    scalesManager.getSolfegeLabel(n.getSoundName(),
                            calculatedRootNote, soundManager, scaleTitle),
                    4, heightFactor, isLeftHanded)
                    : (noteNamesIdx == 3) ? new CustomDrawableView(this, left, top,
                    width, height, n.getIntervalLabel(scaleTitle,
                            this.getApplicationContext()),
                    4, heightFactor, isLeftHanded)
                    : new CustomDrawableView(this, left, top, width, height,
                    n.getTabName(), 4, heightFactor, isLeftHanded);
            lastTuneHighlightView = tobeUnhighlightedView;

            // add note view to the fretboard layout if enabled in settings
            if (isHighlightAllNotesOn || isHighlightFirstNoteOn && i == 1) {
                // Runs for every note when all notes are highlighted, otherwise only for the first
                // note when first-note highlighting is on, since && binds tighter than ||.
                runOnUiThread(new Runnable() {
                    public void run() {
                        fretboardLayout.addView(tobeUnhighlightedView);
                    }
                });
            }
            // play note sound
            soundManager.playSound(n, playAlongVolume / (float) 100, true);

            // Animates the string that sounds the note.
            runOnUiThread(new Runnable() {
                public void run() {
                    ImageView imgView = getImageViewFromNote(n);
                    scaleWithOpacityView(imgView);
                }
            });

            // Each note's duration is split 80/20 between marker shown and gap, both scaled by 100
            // / playAlongSpeed. Example: 400 ms at speed 100 gives 320 ms then 80 ms; at speed
            // 200, 160 ms and 40 ms. Interrupts are ignored.
            try {
                // give a pause to make it nice and smooth
                Thread.sleep((long) (n.getDurationMS() * 0.8f * (100f / playAlongSpeed)));
            } catch (InterruptedException e) {
            }
            // and unhighlight

            if (isHighlightAllNotesOn || isHighlightFirstNoteOn && i == 1) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        fretboardLayout.removeView(tobeUnhighlightedView);
                    }
                });
            }
            // pause a little
            try {
                Thread.sleep((long) (n.getDurationMS() * 0.2f * (100f / playAlongSpeed)));
            } catch (InterruptedException e) {
            }
        }
        // Clears the position-wide markers whether the loop finished or broke early.
        runOnUiThread(new Runnable() {
            public void run() {
                unhighlightAllNotesInSet();
            }
        });
    }

    // highlight notes in given list
    private void highlightNotesInPosition(final List<Note> fNotes) {
        // Called on the UI thread from playScale. Every marker created here is kept in
        // highlightDrawableSet so unhighlightAllNotesInSet can remove them together; it repeats
        // the melodic minor swap and re-reads chosenFret so its fret choices match playScale's.
        scaleTitle = scale.getTitle();
        if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)
                && calculatedScaleDirection.startsWith("DESCENDING")) {
            // use the descending form of the melodic minor scale
            scale = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
        }

        // set some global values from the given positionValue
        String position = positionValues[positionIdx];
        String[] positionSplit = position.split(" ");
        String positionFretRange = positionSplit[0];
        String positionFretText = positionSplit[2];
        String positionFretRange2 = positionSplit[4];
        chosenFret = Integer.parseInt(positionFretText);

        for (Note n : fNotes) {
            final int duration = n.getDurationMS();
            Note tuneNote = soundManager.getClosestNoteForScale(chosenFret, n.getSoundName(), duration);
            // Notes with no playable copy near chosenFret get no marker.
            if (tuneNote == null) {
                continue;
            }
            // calculate the correct position to display the note
            int[] fretPosition = tuneNote.getFretPosition();
            int[] highlightPosition = getHighlightPosition(fretPosition[0], fretPosition[1]);
            int left = highlightPosition[0];
            int top = highlightPosition[1];
            int width = highlightPosition[2];
            int height = highlightPosition[3];
            final CustomDrawableView tobeUnhighlightedView = (noteNamesIdx == 1)
                    ? new CustomDrawableView(this, left, top, width, height,
                    tuneNote.getScaleNoteName(scaleTitle),
                    4, heightFactor, isLeftHanded)
                    : (noteNamesIdx == 2)
                    ? new CustomDrawableView(this, left, top, width, height,
                    scalesManager.getSolfegeLabel(tuneNote.getSoundName(),
                            calculatedRootNote, soundManager, scaleTitle),
                    4, heightFactor, isLeftHanded)
                    : (noteNamesIdx == 3) ? new CustomDrawableView(this, left, top,
                    width, height, tuneNote.getIntervalLabel(scaleTitle,
                            this.getApplicationContext()),
                    4, heightFactor, isLeftHanded)
                    : new CustomDrawableView(this, left, top, width, height,
                    tuneNote.getTabName(), 4, heightFactor, isLeftHanded);
            // Already on the UI thread here, so runOnUiThread runs this immediately.
            runOnUiThread(new Runnable() {
                public void run() {
                    fretboardLayout.addView(tobeUnhighlightedView);
                }
            });
            // add note view to set for later removal
            highlightDrawableSet.add(tobeUnhighlightedView);
        }
    }

    /**
     * Must run on the UI thread because it changes the layout; emptying the set means each marker
     * is removed only once.
     */
    private void unhighlightAllNotesInSet() {
        for (final CustomDrawableView view : highlightDrawableSet) {
            fretboardLayout.removeView(view);
        }
        highlightDrawableSet.clear();
    }

    // split by comma
    private String getNoteFromStringBuffer(StringBuffer sb, int counter) {
        // Returns the counter-th comma-separated piece with its leading space, or an empty string
        // past the end. Example: ' C, D, E,' gives ' C', ' D', ' E'; String.split drops the
        // trailing empty piece, so index 3 gives ''.
        String[] split = sb.toString().split(",");
        if (counter >= split.length) {
            return "";
        }
        return split[counter];
    }

    /**
     * Lists positionValues as a single choice; picking one updates the header fret and scrolls
     * there at once, and the next playGame builds its notes for that position.
     */
    private void selectPosition() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                        .setTitle(getString(R.string.select_position))
                        .setSingleChoiceItems(
                                positionValues,
                                positionIdx,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        positionIdx = which;
                                        dialog.dismiss(); // Just dismiss
                                        setHeaderText(scaleTitle);
                                        scrollToChosenPosition();
                                    }
                                });
        AlertDialog alertDialog = builder.create();
        alertDialog.getListView().setFastScrollEnabled(true);
        if (!this.isFinishing()) {
            alertDialog.show();
            // get shape DRAWABLE_ROUNDRECT background
            alertDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            alertDialog.getWindow().setLayout(
                    (int) (resources.getDisplayMetrics().widthPixels * 0.9f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showHelp() {
        Intent helpScreen = new Intent(this, ScalesHelpActivity.class);
        startActivity(helpScreen);
    }

    private void showOptions() {
        Intent optionsScreen = new Intent(this, SettingsActivity.class);
        startActivity(optionsScreen);
    }

    /**
     * Handles one tapped note: sound and haptics run on a new thread, while on the calling UI
     * thread the note's label is appended to actualNotesPlayed, a marker is shown for three
     * seconds and the attempt is checked.
     */
    private void playNoteByUser(final Note note, final float pressureFactor, final boolean stopOldNote) {
        new Thread() {
            public void run() {
                if (note != null) {
                    soundManager.playSound(note, pressureFactor, stopOldNote);
                    lastPlayedUserNote = note;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ImageView imgView = getImageViewFromNote(note);
                            scaleWithOpacityView(imgView);

                            // haptic feedback
                            try {
                                // Any failure turns haptic feedback off in the stored settings;
                                // hapticSetting in memory keeps its value until preferences are
                                // read again.
                                HapticManager.setHapticEffect(hapticSetting, note);
                                mHapticManager.playHapticEffect();

                            } catch (Exception e) {
                                Log.e("learntomaster", "Exception playing haptic: " + e.getMessage());
                                // disable haptic feedback
                                SharedPreferences.Editor editor = sharedPrefs.edit();
                                editor.putString("Key_Haptic_Feedback",
                                        MenuActivity.offHapticFeedback);
                                editor.apply();
                            }
                        }
                    });
                }
            }
        }.start();

        // Counts this tap so the check below compares it with the expected label at the same
        // index.
        counterInChallenge = counterInChallenge + 1;
        // record the played note
        if (noteNamesIdx == 1) {
            actualNotesPlayed.append(
                    " " + note.getScaleNoteName(scaleTitle) + ",");
        } else if (noteNamesIdx == 2) {
            actualNotesPlayed.append(" "
                    + scalesManager.getSolfegeLabel(note.getSoundName(),
                    calculatedRootNote, soundManager, scaleTitle)
                    + ",");
        } else if (noteNamesIdx == 3) {
            actualNotesPlayed.append(
                    " " + note.getIntervalLabel(scaleTitle,
                            this.getApplicationContext())
                            + ",");
        } else {
            actualNotesPlayed.append(" " + note.getTabName() + ",");
        }
        lastPlayedUserNote = note;

        if (note != null) {
            int[] fretPosition = note.getFretPosition();

            int[] highlightPosition = getHighlightPosition(fretPosition[0], fretPosition[1]);
            int left = highlightPosition[0];
            int top = highlightPosition[1];
            int width = highlightPosition[2];
            int height = highlightPosition[3];
            userPlayedHighlightView = (noteNamesIdx == 1)
                    ? new CustomDrawableView(this, left, top, width, height,
                    note.getScaleNoteName(scaleTitle),
                    4, heightFactor, isLeftHanded)
                    : (noteNamesIdx == 2)
                    ? new CustomDrawableView(this, left, top, width, height,
                    scalesManager.getSolfegeLabel(note.getSoundName(),
                            calculatedRootNote, soundManager, scaleTitle),
                    4, heightFactor, isLeftHanded)
                    : (noteNamesIdx == 3) ? new CustomDrawableView(this, left, top,
                    width, height, note.getIntervalLabel(scaleTitle,
                            this.getApplicationContext()),
                    4, heightFactor, isLeftHanded)
                    : new CustomDrawableView(this, left, top, width, height,
                    note.getTabName(), 4, heightFactor, isLeftHanded);
            // A final copy, so the timed removal takes away this marker even after
            // userPlayedHighlightView points to a newer one.
            final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
            fretboardLayout.addView(tobeUnhighlightedView);
            // sendUnhighlight sleeps, so it gets its own thread.
            new Thread() {
                public void run() {
                    sendUnhighlight(tobeUnhighlightedView, 3000);
                }
            }.start();
        }
        // check on each entered note
        if (!isResultDialogInView) {
            // Three cases end the attempt: this label differs from the expected one at the same
            // index (early feedback on), the whole answer matches, or the answer has grown longer
            // than expected (early feedback on). Example: expected ' C, D, E,' and played ' C, F,'
            // at counter 1 compare ' D' with ' F' and end it.
            if (!getNoteFromStringBuffer(expectedNotes, counterInChallenge)
                    .equals(getNoteFromStringBuffer(actualNotesPlayed, counterInChallenge))
                    && isShowIncorrectNotesEarly) {
                // compare manual entered note if different show result
                displayResult();
            } else if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {
                // compare and show result
                displayResult();
            } else if (actualNotesPlayed.length() > expectedNotes.length()
                    && isShowIncorrectNotesEarly) {
                // not same length show result
                displayResult();
            }
        }
    }

    // unhighlight the note view after given sleep interval
    public void sendUnhighlight(final CustomDrawableView tobeUnhighlightedView, final long interval) {
        // Blocks the calling thread for the interval, so it must be called off the UI thread; only
        // the removal is posted to the UI thread.
        try {
            Thread.sleep(interval);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            public void run() {
                if (tobeUnhighlightedView != null) {
                    fretboardLayout.removeView(tobeUnhighlightedView);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_arrow_view) {
            onBackPressed();
        } else if (view.getId() == R.id.play_game_button) {
            // During a See Scale playback the same button only requests a stop, which playScale
            // notices before its next note.
            if (isPlaying) {
                // to stop, set stop boolean flag
                isStopDesired = true;
            } else {
                playGame();
            }
        } else if (view.getId() == R.id.check_button) {
            displayResult();
        } else if (view.getId() == R.id.fret_range_button) {
            selectLevel();
        } else if (view.getId() == R.id.choose_key_button) {
            setRootNote();
        } else if (view.getId() == R.id.scale_direction_button) {
            setScaleDirection();
        } else if (view.getId() == R.id.position_button) {
            selectPosition();
        }
    }

    /**
     * Starts an attempt: clears both answer buffers and counters, draws a new root, scale and
     * direction only when a result or settings change asked for it and Again did not, builds the
     * note order for the chosen position, writes the expected labels, shows the instruction dialog
     * and, if enabled, the first-note marker.
     */
    private void playGame(){

        isResultDialogInView = false;
        counterPlayedNotesByUser = -1;
        expectedNotes = new StringBuffer();
        actualNotesPlayed = new StringBuffer();

        counterInChallenge = -1;

        if (hasResultDisplayed && !isAgainWanted) {

            createCalculatedRootNote();
            setUpScales();
            int idx = 0;
            //if scales has at least 2 members (typical), then in case the same one is picked as before,
            //we must select a new one. We must also ensure idx is always valid.
            scales = scalesManager.getScales(levelIdx, calculatedRootNote);
            // With two or more scales the draw repeats until it differs from the previous index;
            // with one scale that loop could never end, so it draws once. An empty list makes
            // nextInt throw IllegalArgumentException.
            if (scales.size()>=2) {
                do {
                    idx = random.nextInt(scales.size());
                } while (idx == lastRandomInt);
                lastRandomInt = idx;
            } else {
                idx = random.nextInt(scales.size());
            }
            scaleTitle = scales.get(idx).getTitle();
            scale = scales.get(idx);
            calculateScaleDirection();
            // Melodic minor starting downward uses the descending form as scale.
            if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC) && calculatedScaleDirection.startsWith("DESCENDING")) {
                scale = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
            }
            positionValues = soundManager.getPositions(scales.get(scaleNamesIdx));
            // Reset an index that no longer fits the new scale's positions.
            if(positionIdx>=positionValues.length) { positionIdx=0; }

            isAFlatScale = Note.isAFlatScale(scale.getTitle());
        hasResultDisplayed = false;}

        // Again lands here too: the same scale and direction are rebuilt for the current position.
        List<Note> temp = getAdjustedNotes(scale.getNotes());
        List<Note> playNotes = new ArrayList<Note>() ;
        for(Note note: temp) {
            playNotes.add(note);
        }
        scaleTitle = scale.getTitle();
        setHeaderText(scaleTitle);

        // Same ordering as playScale, whose worked examples apply here.
        if("DESCENDING".equals(calculatedScaleDirection)) {
            Collections.reverse(playNotes);
        } else if ("ASCENDING - DESCENDING".equals(calculatedScaleDirection)) {
            if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
                Scale descendingScale = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
                Scale scale1 = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC, 0, false);
                playNotes.clear();
                playNotes = getAdjustedNotes(scale1.getNotes());
                List<Note> descendingWay = getAdjustedNotes(descendingScale.getNotes());
                descendingWay.remove(descendingWay.size() - 1); //then remove root note

                Collections.reverse(descendingWay);
                playNotes.addAll(descendingWay);
            } else {
                List<Note> descendingT = new ArrayList<>();
                for (Note n : playNotes) {
                    Note copyNote = new Note(n.getSoundName(), n.getDurationMS());
                    descendingT.add(copyNote);
                }
                Collections.reverse(descendingT);
                playNotes.addAll(descendingT);
                // Removing index n drops the first reversed note, the repeated top.
                playNotes.remove(descendingT.size());
            }
        } else if ("DESCENDING - ASCENDING".equals(calculatedScaleDirection)) {
            if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
                Scale descendingScale = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
                Scale scale1 = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC, 0, false);
                playNotes.clear();
                List<Note> descendingWay = getAdjustedNotes(descendingScale.getNotes());
                Collections.reverse(descendingWay);
                playNotes.addAll(descendingWay);
                List<Note> ascendingWay = getAdjustedNotes(scale1.getNotes());
                ascendingWay.remove(0); //then remove root note
                playNotes.addAll(ascendingWay);
            } else {
                List<Note> descendingT = new ArrayList<>();
                for (Note n : playNotes) {
                    Note copyNote = new Note(n.getSoundName(), n.getDurationMS());
                    descendingT.add(copyNote);
                }
                Collections.reverse(playNotes);
                playNotes.addAll(descendingT);
                // Removes the copies' first note, the repeated bottom root.
                playNotes.remove(descendingT.size());
            }
        }

        ScalesGameActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                scrollToChosenPosition();
            }
        });

        // Each expected label gets a leading space and a trailing comma, the form playNoteByUser
        // and showFrequencyAndNote also append, so the two buffers compare as whole strings.
        for (int i = 0; i < playNotes.size(); i++) {
            Note note = playNotes.get(i);
            if(noteNamesIdx ==1) {
                expectedNotes.append(" " + note.getScaleNoteName(scaleTitle) + ",");
            } else  if (noteNamesIdx ==2) {
                expectedNotes.append(" " + scalesManager.getSolfegeLabel(note.getSoundName(), calculatedRootNote, soundManager, scaleTitle) + ",");
            } else  if (noteNamesIdx ==3) {
                expectedNotes.append(" " + note.getIntervalLabel(scaleTitle, getApplicationContext()) + ",");
            } else {
                expectedNotes.append(" " + note.getTabName() + ",");
            }
        }

        // Again skips the instruction dialog, since the player already knows the task.
        if ( !isAgainWanted) {
            //using my own Dialog to allow for "OK" button.
            View checkBoxView = View.inflate(this, R.layout.challenge_dialog, null);
            LinearLayout dialogL = (LinearLayout) checkBoxView.findViewById(R.id.dialog_layout);
            TextView titleTV = (TextView) checkBoxView.findViewById(R.id.title);
            TextView messageTV = (TextView) checkBoxView.findViewById(R.id.message);

            dialogL.setBackgroundColor(Color.parseColor("#FFFF9900"));
            messageTV.setText("Play " + scale.getTitle() + " " + calculatedScaleDirection + " and then select 'Confirm'(\u2714)\n");

            AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alert.setTitle("Play " + scale.getTitle() + " " + calculatedScaleDirection);
            alert.setView(checkBoxView);
            final AlertDialog messageDialog = alert.create();

            //-3 is the neutral button; labelled "OK", it dismisses the dialog.
            messageDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    messageDialog.dismiss();
                }
            });

            if (!ScalesGameActivity.this.isFinishing()) {
                messageDialog.show();
                messageDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                messageDialog.getWindow().setLayout((int)(getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);               }
            // In microphone mode the dialog closes itself after two seconds so playing can start
            // without a tap.
            if (wayIdx == 2) {
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        if (messageDialog.isShowing()) {
                            messageDialog.dismiss();
                            setImmersiveStickyMode();//maintain our immersive mode in spite of Dialog.
                        }
                    }
                };
                handler.postDelayed(r, 2000);
            }
        }

        // The previous first-note marker is removed before a new one is placed on the first note
        // of playNotes.
        if(isHighlightFirstNoteOn) {
            runOnUiThread(new Runnable() {
                public void run() {
                    fretboardLayout.removeView(highlightedFirstNoteView);
                }
            });

            Note note = playNotes.get(0);
            if(note==null) {
                return;
            }

            // chosenFret is re-read so the marker uses the current position.
            String[] ss = positionValues[positionIdx].split(" ");
            chosenFret = Integer.parseInt(ss[2]);

            int durationMS = note.getDurationMS();
            Note soundNote = soundManager.getClosestNoteForScale(chosenFret,note.getSoundName(),  durationMS);
            if(soundNote == null) {
                return;
            }
            int[] pos = soundNote.getFretPosition();
            int[] posCoords = getHighlightPosition(pos[0], pos[1]);
            int startXPos = posCoords[0];
            int startYPos = posCoords[1];
            int holeXPos = posCoords[2];
            int holeYPos = posCoords[3];

            if(noteNamesIdx ==1) {
                highlightedFirstNoteView = new CustomDrawableView(this, startXPos, startYPos, holeXPos, holeYPos, soundNote.getScaleNoteName(scaleTitle), 4, heightFactor, isLeftHanded);
            } else  if (noteNamesIdx ==2) {
                highlightedFirstNoteView = new CustomDrawableView(this, startXPos, startYPos, holeXPos, holeYPos, scalesManager.getSolfegeLabel(soundNote.getSoundName(), calculatedRootNote, soundManager, scaleTitle), 4, heightFactor, isLeftHanded);
            } else  if (noteNamesIdx ==3) {
                highlightedFirstNoteView = new CustomDrawableView(this, startXPos, startYPos, holeXPos, holeYPos, soundNote.getIntervalLabel(scaleTitle, getApplicationContext()), 4, heightFactor, isLeftHanded);
            } else {
                highlightedFirstNoteView = new CustomDrawableView(this, startXPos, startYPos, holeXPos, holeYPos, soundNote.getTabName(), 4, heightFactor, isLeftHanded);
            }

            runOnUiThread(new Runnable() {
                public void run() {
                    fretboardLayout.addView(highlightedFirstNoteView);
                }
            });
        }
    }

    /**
     * Finishes an attempt. It needs more than two characters of expected text, i.e. Play must have
     * run; it strips the trailing comma from both buffers, counts the confirm, compares the
     * strings exactly, plays the matching sound 50 ms later and shows the result dialog. Without
     * an exercise it shows a one-time hint instead.
     */
    private void displayResult(){
        if ( expectedNotes != null && expectedNotes.length()>2) {
            isAgainWanted = false;
            isPlaying = false;
            if (expectedNotes.length() > 1) {
                expectedNotes.delete(expectedNotes.length()-1, expectedNotes.length());
            }
            if (actualNotesPlayed.length() > 1) {
                actualNotesPlayed.delete(actualNotesPlayed.length()-1, actualNotesPlayed.length());
            }
            totalNumberOfConfirms++;
            if (expectedNotes.toString().equals(actualNotesPlayed.toString()) && !this.isFinishing()) {
                numberCorrect++;
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        MediaPlayer mp = MediaPlayer.create(ScalesGameActivity.this, R.raw.correct);
                        // Each player releases itself when its sound completes.
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }
                }, 50);
                AlertDialog resultDialog = createResultDialog(true);
                if(!this.isFinishing()) {
                    resultDialog.show();
                    resultDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                    resultDialog.getWindow().setLayout((int)(resources.getDisplayMetrics().widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } else {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        MediaPlayer mp = MediaPlayer.create(ScalesGameActivity.this, R.raw.incorrect);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }
                }, 50);
                AlertDialog resultDialog = createResultDialog(false);
                if(!this.isFinishing()) {
                    resultDialog.show();
                    resultDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                    resultDialog.getWindow().setLayout((int)(resources.getDisplayMetrics().widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // Lets the next Play draw a new exercise unless Again is pressed.
            hasResultDisplayed = true;
        }else {
            if(!hasWarningAlreadyShown) {
                Toast toast = Toast.makeText(ScalesGameActivity.this, "You need to press 'Play Game' first", Toast.LENGTH_LONG);
                toast.show();
                hasWarningAlreadyShown = true;
            }
        }
    }

    /**
     * Shows every root choice in a grid; a different choice first saves the score under the old
     * level and root. My Random opens its designer; any other choice resolves the root, rebuilds
     * the scales, reloads focus flags and resets position and header.
     */
    private void setRootNote() {
        final GridView grid = new GridView(this);
        grid.setAdapter(new ArrayAdapter<String>(this, R.layout.grid_layout, rootNoteValues));
        grid.setNumColumns(5);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(grid);
        builder.setTitle("Select Root Note");
        final AlertDialog adDialog = builder.create();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                if (position!=rootNotesIdx){
                    writeScore();
                }
                rootNotesIdx = position;
                rootNote = rootNoteValues[rootNotesIdx];
                adDialog.dismiss();
                if (rootNote.equals("My Random")) {
                    designMyRandomRootNoteGroup();
                } else {
                    createCalculatedRootNote();
                    setUpScales();

                    //keep rootNotesIdx pointing at rootNote whenever rootNote is one of rootNoteValues[].
                    if (Arrays.asList(rootNoteValues).contains(rootNote)) {
                        rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);
                    }

                    //reload the user-defined scale flags from the preferences.
                    userDefinedScaleFlags = new boolean[34];
                    List<Scale> sl = scalesManager.getScales(5, calculatedRootNote);//everything
                    allScaleNamesArray = scalesManager.getScalesNames(sl);
                    for (int i=0; i< 34; i++) {
                        boolean result = sharedPrefs.getBoolean("userDefinedScaleFlags" + (i), false);
                        userDefinedScaleFlags[i] = result;
                    }
                    // Keeps scaleNamesIdx inside a shorter list for the new root.
                    if (scaleNamesIdx >= scaleNames.length) {
                        scaleNamesIdx = 0;
                    }
                    scaleTitle = scaleNames[scaleNamesIdx];
                    setHeaderText(scaleTitle);
                    positionValues = soundManager.getPositions(scales.get(scaleNamesIdx));
                    positionIdx=0;
                    scrollToChosenPosition();
                    hasResultDisplayed = true;
                    isAgainWanted=false;
                }
            }
        });

        if (!this.isFinishing()) {
            adDialog.show();
            adDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            adDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * hasResultDisplayed is set when the dialog opens, so the next Play draws a new exercise even
     * if the dialog is cancelled. Picking a level saves the score first, stores the level and
     * rebuilds the scale list.
     */
    private void selectLevel() {
        hasResultDisplayed = true;//allows generation of new exercise
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Select Level");
        AlertDialog alert = builder.setSingleChoiceItems(levelArray, levelIdx, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Choosing My Focus Group again also saves the score, since its scale list can
                // change in the designer that follows.
                if(which != levelIdx || which == levelArray.length-1) {
                    writeScore();
                }
                levelIdx = which;
                dialog.dismiss();
                // The designer opens without waiting: setUpScales below runs with the current
                // flags, and the designer's OK reloads settings and scales again.
                if (levelIdx == 6) {
                    designMyFocusGroup();
                }
                setUpScales();
                scaleNamesIdx = 0;

                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("Scale_Level", levelIdx);
                editor.commit();
            }
        }).create();
        alert.getListView().setFastScrollEnabled(true);
        if (!this.isFinishing()) {
            alert.show();
            alert.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
        }
    }

    /**
     * Stores the chosen direction and resolves it at once; the flags make the next Play start a
     * new exercise with it.
     */
    private void setScaleDirection(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Select Scale Direction");
        AlertDialog alert = builder.setSingleChoiceItems(scaleDirectionValues, scaleDirectionIdx, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                scaleDirectionIdx = which;
                scaleDirectionSetting = scaleDirectionValues[scaleDirectionIdx];
                calculateScaleDirection();
                isAgainWanted = false;
                hasResultDisplayed = true;
                dialog.dismiss();
            }
        }).create();
        alert.getListView().setFastScrollEnabled(true);
        if(!this.isFinishing()) {
            alert.show();
            alert.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            alert.getWindow().setLayout((int)(getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void calculateScaleDirection()
    {
        // "Random" resolves to one of the four concrete directions on each call. The stored
        // preference keeps the chosen setting, so "Random" stays chosen.
        if (scaleDirectionSetting.equals("Random"))
        {
            int idx = random.nextInt(scaleDirectionRandomPool.length);
            calculatedScaleDirection = scaleDirectionRandomPool[idx];
        } else {
            calculatedScaleDirection = scaleDirectionSetting;
        }
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("Key_Scale_Direction", scaleDirectionSetting);
        editor.commit();
    }

    /**
     * Multi-choice over allScaleNamesArray bound to userDefinedScaleFlags, which the click
     * listener updates in place. Any button closes the dialog, so None and ALL reopen it with
     * every flag changed; OK saves the flags and reloads all settings.
     */
    private void designMyFocusGroup() {
        AlertDialog scalesDialogBox;
        scalesDialogBox = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Select Scales")
                .setMultiChoiceItems(allScaleNamesArray,
                        userDefinedScaleFlags, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                userDefinedScaleFlags[which] = isChecked;
                            }
                        })
                .setNegativeButton("None", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for ( int i=0; i < userDefinedScaleFlags.length; ++i ) {
                            userDefinedScaleFlags[i] = false;
                        }
                        designMyFocusGroup();
                    }
                })
                .setNeutralButton("ALL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for ( int i=0; i < userDefinedScaleFlags.length; ++i ) {
                            userDefinedScaleFlags[i] = true;
                        }
                        designMyFocusGroup();
                    }
                })
                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isNoneChecked = true;
                        for (int i=0; i < userDefinedScaleFlags.length; ++i){
                            if (userDefinedScaleFlags[i]) {
                                isNoneChecked = false;
                                break;
                            }
                        }
                        // An empty selection falls back to the first two scales, so at least two
                        // flags are always saved.
                        if (isNoneChecked) {
                            userDefinedScaleFlags[0] = true;
                            userDefinedScaleFlags[1] = true;
                        }

                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("userDefinedScaleFlags_length", userDefinedScaleFlags.length);
                        for (int i=0; i < userDefinedScaleFlags.length; ++i){
                            editor.putBoolean( "userDefinedScaleFlags"+i, userDefinedScaleFlags[i]);
                        }
                        editor.commit();

                        // Reloading settings rebuilds the scale list for the current level.
                        bringInDefaultPrefs();

                        dialog.dismiss();
                    }
                }).create();
        scalesDialogBox.getListView().setFastScrollEnabled(true);
        if (!this.isFinishing()) {
            scalesDialogBox.show();
            scalesDialogBox.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            scalesDialogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    /**
     * Same pattern as designMyFocusGroup, applied to the root notes of the My Random group.
     */
    private void designMyRandomRootNoteGroup() {
        AlertDialog dialogBox;
        dialogBox = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Select Root Notes")
                .setMultiChoiceItems(rootNoteRandomPoolAll,
                        userDefinedRootNoteFlags, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                userDefinedRootNoteFlags[which] = isChecked;
                            }
                        })
                .setNegativeButton("None", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for ( int i=0; i < userDefinedRootNoteFlags.length; ++i ) {
                            userDefinedRootNoteFlags[i] = false;
                        }
                        designMyRandomRootNoteGroup();
                    }
                })
                .setNeutralButton("ALL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for ( int i=0; i < userDefinedRootNoteFlags.length; ++i ) {
                            userDefinedRootNoteFlags[i] = true;
                        }
                        designMyRandomRootNoteGroup();
                    }
                })
                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isNoneChecked = true;
                        for (int i=0; i < userDefinedRootNoteFlags.length; ++i){
                            if (userDefinedRootNoteFlags[i]) {
                                isNoneChecked = false;
                                break;
                            }
                        }
                        // An empty selection falls back to entries 0 and 10 of
                        // rootNoteRandomPoolAll, C and G.
                        if (isNoneChecked) {
                            userDefinedRootNoteFlags[0] = true;
                            userDefinedRootNoteFlags[10] = true;
                        }

                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("userDefinedRootNoteFlags_length", userDefinedRootNoteFlags.length);
                        for (int i=0; i < userDefinedRootNoteFlags.length; ++i){
                            editor.putBoolean( "userDefinedRootNoteFlags"+i, userDefinedRootNoteFlags[i]);
                        }
                        editor.commit();
                        createCalculatedRootNote();
                        setUpScales();

                        if (Arrays.asList(rootNoteValues).contains(rootNote)) {
                            rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);
                        }
                        userDefinedScaleFlags = new boolean[34];
                        // This local list shadows the static scales field, hence the qualified
                        // ScalesGameActivity.scales further on.
                        List<Scale> scales = scalesManager.getScales(5, calculatedRootNote);
                        allScaleNamesArray = scalesManager.getScalesNames(scales);
                        for (int i=0; i < 34; ++i){
                            boolean welcomeback = sharedPrefs.getBoolean( "userDefinedScaleFlags"+i, false );
                            userDefinedScaleFlags[i] = welcomeback;
                        }

                        scaleTitle = scaleNames[scaleNamesIdx];
                        setHeaderText(scaleTitle);
                        positionValues = soundManager.getPositions(ScalesGameActivity.scales.get(scaleNamesIdx));
                        positionIdx = 0;
                        scrollToChosenPosition();

                        hasResultDisplayed = true;
                        isAgainWanted = false;

                        bringInDefaultPrefs();

                        dialog.dismiss();
                    }
                })
                .create();

        if (!this.isFinishing()) {
            dialogBox.show();
            dialogBox.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            dialogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shifts each note so the scale starts at the digit named by the position's first token. The
     * last character of each sound name is read as a one-digit number; adjustment is the first
     * note's digit minus the reference's and is subtracted from every note. Example: a reference
     * ending in 3 and notes C4, D4, E4 give C3, D3, E3. Every copy lasts 400 ms, and chosenFret is
     * updated on the way.
     */
    private List<Note> getAdjustedNotes(List<Note> scaleNotes) {

        String[] positionTokens = positionValues[positionIdx].split(" ");
        String referenceNote = positionTokens[0];
        String fret = positionTokens[2];
        String fingering = positionTokens[4];
        chosenFret = Integer.parseInt(fret);

        List<Note> notes = new ArrayList<>();
        int adjustment = 0;
        boolean isReferenceNote = true;
        for ( Note note : scaleNotes) {
            if (isReferenceNote) {
                String temp = referenceNote.substring(referenceNote.length()-1, referenceNote.length());
                adjustment = Integer.parseInt(note.getSoundName()
                        .substring(note.getSoundName().length()-1, note.getSoundName().length()))
                        - Integer.parseInt(temp);
                isReferenceNote = false;
            }
            int soundNameLength = note.getSoundName().length();
            String temp2 = ""
                    + ( Integer.parseInt(note.getSoundName().substring(soundNameLength-1, soundNameLength)) - adjustment);
            temp2 = note.getSoundName().substring(0, note.getSoundName().length()-1) + temp2;
            notes.add(new Note(temp2, 400));
        }
        return notes;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Scrolls by the seek-bar fraction of the board's overflow: layout width minus screen
        // width, nav bar height and cutout inset. Example: progress 53 of 100, layout 4096 px,
        // screen 1920 px, no bar or cutout gives 0.53 x 2176 = 1153 px.
        float weight = (progress * (1.0f))/seekBar.getMax();
        float scrollAmt = weight
                * ( fretboardLayout.getWidth() - (
                resources.getDisplayMetrics().widthPixels + (navBarHeightPx + displayCutoutLengthPx)
                )
        );
        fretboardLayout.scrollTo( (int)scrollAmt, 0);
    }

    /**
     * Posted to the UI thread so it can be called from any thread; it reads positionValues when it
     * runs, not when it is called, and shows e.g. 'C Major fret 7'.
     */
    private void setHeaderText(final String scaleTitle) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String fretValue = positionValues[positionIdx].split(" ")[2];
                String newTxt = scaleTitle + " fret " + fretValue;
                headerTextView.setText(newTxt);
            }
        });

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Index and id of the pointer that went down or up in this event.
        int action = event.getActionIndex();
        int pointerId = event.getPointerId(action);

        int maskedAction = event.getActionMasked();

        // Only the fretboard image registers this listener.
        if (view instanceof ImageView) {

            // A new first touch removes the previous played-note marker early and plays the note
            // under the finger.
            if ( maskedAction == MotionEvent.ACTION_DOWN) {
                if (userPlayedHighlightView != null) {
                    fretboardLayout.removeView(userPlayedHighlightView);
                }

                // Touch pixels go through the same dip conversion as the string and fret bounds,
                // so both carry the extra DENSITY factor and compare directly.
                float x = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(), resources.getDisplayMetrics());
                float y = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());
                Note note = getNote(x, y);

                if (note == null) return false;

                // Reference equality is enough because getNote returns elements of soundManager's
                // note list.
                if ( wasAMultitouchAndSecondPointerUp && (lastPlayedUserNote == note) ) {

                    wasAMultitouchAndSecondPointerUp = false;
                    return false;
                }

                playNoteByUser(note, 1, true);
                lastPlayedUserNote = note;

            } else if ( maskedAction == MotionEvent.ACTION_UP) {
                if (!isSustain) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            soundManager.gradualFade();
                        }
                    }).start();
                }
            } else if ( event.getAction() == MotionEvent.ACTION_MOVE) {
                // throttle resolution of drag event
                long curTime = System.currentTimeMillis();
                // Moves within 16 ms of the last handled one are dropped, roughly one per 60 Hz
                // frame.
                if( (event.getAction() == MotionEvent.ACTION_MOVE) && (curTime - mLastTouchTime < 16) ) {
                    return false;
                }
                mLastTouchTime = curTime;

                boolean isOkToPlay = false;

                float x = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(), resources.getDisplayMetrics());
                float y = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());
                Note note = getNote(x, y);

                // A move plays only on reaching a different pitch: across strings when sliding
                // between strings is on, along one string unless a second finger is down on it.
                if (note != null && !note.getSoundName().equals(lastPlayedUserNote.getSoundName())) {
                    if (!isOnSameString(note)) {
                        isOkToPlay = isSlideBetweenStrings;
                    } else if (!wasMultitouchOnSameString) {
                        isOkToPlay = true;
                    }
                }
                if (isOkToPlay) {
                    playNoteByUser(note, 1, true);
                }
            } else if ( maskedAction == MotionEvent.ACTION_POINTER_DOWN ) {
                // getX and getY below take pointerId as their index, so ids outside the pointer
                // count are ignored.
                if (pointerId >= event.getPointerCount()) return true;

                final float x2 = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(pointerId), resources.getDisplayMetrics());
                final float y2 = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(pointerId), resources.getDisplayMetrics());

                Note note = getNote(x2, y2);
                if (note == null) return false;

                // A second finger at the same or a lower fret on the last note's string is
                // ignored; a higher fret plays, e.g. fret 7 while fret 5 is held on the G string.
                if (isOnSameStringAndLowerFret(note) ) {
                    return false;
                }

                if (isOnSameString(note)) wasMultitouchOnSameString = true;

                playNoteByUser(note, 1, true);
                wasAMultitouchAndSecondPointerUp = false;

            } else if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
                // Either pointer lifting ends the multitouch rules.
                wasAMultitouchAndSecondPointerUp = true;
                wasMultitouchOnSameString = false;
            }
        }
        // Returning true keeps the gesture's later events coming to this listener.
        return true;
    }

    /**
     * Compares string numbers, index 1 of getFretPosition; with no previous note it reports false.
     */
    private boolean isOnSameString(Note note) {
        int tabCoords[] = note.getFretPosition();
        int stringPosition = tabCoords[1];
        if (lastPlayedUserNote == null) return false;
        int existingStringPosition = lastPlayedUserNote.getFretPosition()[1];
        if ( existingStringPosition != stringPosition ) {
            return false;
        }
        return true;
    }

    /**
     * True when the note is on the last note's string at the same or a lower fret; index 0 is the
     * fret, index 1 the string.
     */
    private boolean isOnSameStringAndLowerFret(Note note) {

        boolean wasDiffString = false;
        int tabCoords[] = note.getFretPosition();
        int stringPosition = tabCoords[1];
        int fretPosition = tabCoords[0];
        if (lastPlayedUserNote == null) return false;
        int existingStringPosition = lastPlayedUserNote.getFretPosition()[1];
        int existingFretPosition = lastPlayedUserNote.getFretPosition()[0];
        if ( (existingStringPosition != stringPosition)
                || (fretPosition > existingFretPosition) ) {
            wasDiffString = false;
        } else {
            wasDiffString = true;
        }
        return wasDiffString;
    }

    // Open strings (fret 0) use note indices 133 to 138
    private Note getNote(float xPx, float yPx)
    {
        // Hit-tests a point scaled like the bounds: first the string band by y, then the fret band
        // by x, returning that cell's entry from soundManager's note list, or null outside every
        // band. Frets 1 to 22 use consecutive indices per string: low E 1-22, A 23-44, D 45-66, G
        // 67-88, B 89-110, high E 111-132. Left-handed bounds decrease, so those tests read 'at
        // most this fret and above the next'.
        if (isLeftHanded)
        {
            if (yPx >= START_HIGH_E_1_STRING_PX && yPx < START_B_2_STRING_PX) // high E
            {
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(138);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(111);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(112);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(113);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(114);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(115);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(116);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(117);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(118);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(119);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(120);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(121);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(122);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(123);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(124);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(125);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(126);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(127);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(128);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(129);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(130);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(131);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(132);
            }
            else if (yPx >= START_B_2_STRING_PX && yPx < START_G_3_STRING_PX) // B
            {
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(137);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(89);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(90);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(91);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(92);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(93);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(94);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(95);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(96);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(97);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(98);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(99);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(100);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(101);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(102);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(103);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(104);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(105);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(106);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(107);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(108);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(109);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(110);
            }
            else if (yPx >= START_G_3_STRING_PX && yPx < START_D_4_STRING_PX) // G
            {
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(136);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(67);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(68);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(69);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(70);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(71);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(72);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(73);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(74);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(75);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(76);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(77);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(78);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(79);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(80);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(81);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(82);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(83);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(84);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(85);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(86);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(87);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(88);
            }
            else if (yPx >= START_D_4_STRING_PX && yPx < START_A_5_STRING_PX) // D
            {
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(135);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(45);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(46);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(47);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(48);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(49);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(50);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(51);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(52);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(53);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(54);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(55);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(56);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(57);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(58);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(59);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(60);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(61);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(62);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(63);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(64);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(65);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(66);
            }
            else if (yPx >= START_A_5_STRING_PX && yPx < START_LOW_E_6_STRING_PX) // A
            {
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(134);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(23);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(24);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(25);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(26);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(27);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(28);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(29);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(30);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(31);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(32);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(33);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(34);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(35);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(36);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(37);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(38);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(39);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(40);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(41);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(42);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(43);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(44);
            }
            else if (yPx >= START_LOW_E_6_STRING_PX && yPx < END_LOW_E_STRING_PX) // low E
            {
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(133);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(1);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(2);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(3);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(4);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(5);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(6);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(7);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(8);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(9);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(10);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(11);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(12);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(13);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(14);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(15);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(16);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(17);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(18);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(19);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(20);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(21);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(22);
            }
        }

        else // right handed
        {
            // Right-handed bands include their lower bound and exclude the upper one, so a point
            // exactly on a fret line belongs to the higher fret.
            if (yPx >= START_HIGH_E_1_STRING_PX && yPx < START_B_2_STRING_PX) // high E
            {
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(138);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(111);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(112);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(113);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(114);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(115);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(116);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(117);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(118);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(119);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(120);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(121);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(122);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(123);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(124);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(125);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(126);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(127);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(128);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(129);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(130);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(131);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(132);
            }
            else if (yPx >= START_B_2_STRING_PX && yPx < START_G_3_STRING_PX) // B
            {
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(137);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(89);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(90);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(91);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(92);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(93);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(94);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(95);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(96);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(97);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(98);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(99);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(100);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(101);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(102);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(103);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(104);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(105);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(106);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(107);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(108);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(109);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(110);
            }
            else if (yPx >= START_G_3_STRING_PX && yPx < START_D_4_STRING_PX) // G
            {
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(136);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(67);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(68);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(69);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(70);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(71);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(72);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(73);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(74);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(75);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(76);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(77);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(78);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(79);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(80);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(81);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(82);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(83);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(84);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(85);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(86);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(87);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(88);
            }
            else if (yPx >= START_D_4_STRING_PX && yPx < START_A_5_STRING_PX) // D
            {
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(135);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(45);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(46);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(47);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(48);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(49);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(50);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(51);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(52);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(53);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(54);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(55);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(56);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(57);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(58);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(59);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(60);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(61);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(62);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(63);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(64);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(65);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(66);
            }
            else if (yPx >= START_A_5_STRING_PX && yPx < START_LOW_E_6_STRING_PX) // A
            {
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(134);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(23);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(24);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(25);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(26);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(27);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(28);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(29);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(30);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(31);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(32);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(33);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(34);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(35);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(36);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(37);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(38);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(39);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(40);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(41);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(42);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(43);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(44);
            }
            else if (yPx >= START_LOW_E_6_STRING_PX && yPx < END_LOW_E_STRING_PX) // low E
            {
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(133);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(1);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(2);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(3);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(4);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(5);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(6);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(7);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(8);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(9);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(10);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(11);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(12);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(13);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(14);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(15);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(16);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(17);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(18);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(19);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(20);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(21);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(22);
            }
        }
        // Reached for points above, below or beyond all bands.
        return null;
    }

    /**
     * Logs every historical and current pointer sample of a touch event.
     */
    void printSamples(MotionEvent ev)
    {
        final int historySize = ev.getHistorySize();
        final int pointerCount = ev.getPointerCount();

        Log.v("learntomaster", "ps historicalSize:" + historySize);

        for (int h = 0; h < historySize; h++)
        {
            Log.v("learntomaster", "ps At historical time:" + ev.getHistoricalEventTime(h));
            for (int p = 0; p < pointerCount; p++)
                Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p) + " historicalX:" + ev.getHistoricalX(p, h) + " historicalY:" + ev.getHistoricalY(p, h));
        }

        Log.v("learntomaster", "At event time:" + ev.getEventTime());
        for (int i = 0; i < pointerCount; i++)
            Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(i) +" X:" + ev.getX(i) + " Y:" + ev.getY(i));
    }

	/**
	 * Returns left, top, width and height in pixels for a marker at this fret and string. Bounds
	 * are divided by DENSITY back to pixels; top centres the marker on the string's middle line,
	 * left sits FRET_WIDTH before the fret's line. Example, right-handed electric, both factors
	 * 0.5, density 2: fret 7 gives left 850 - 8 = 842, width 953 - 850 = 103; string 2 gives top
	 * 125 - 30 = 95.
	 */
	private int[] getHighlightPosition(int fret, int stringNumber) {

		int heightOfString = 0;
		int top = 0;

		if (stringNumber == 1) {

			heightOfString = Float.valueOf(MIDDLE_HIGH_E_1_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		} else if (stringNumber == 2) {
			heightOfString = Float.valueOf(MIDDLE_B_2_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		} else if (stringNumber == 3) {
			heightOfString = Float.valueOf(MIDDLE_G_3_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		} else if (stringNumber == 4) {
			heightOfString = Float.valueOf(MIDDLE_D_4_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		} else if (stringNumber == 5) {
			heightOfString = Float.valueOf(MIDDLE_A_5_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		} else if (stringNumber == 6) {
			heightOfString = Float.valueOf(MIDDLE_LOW_E_6_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		}

		// an unknown string gets a highlight of no height
		int heightOfHighlight = (stringNumber >= 1 && stringNumber <= 6) ? HIGHLIGHT_HEIGHT : 0;

		int left = 0;
		int width = 0;

		// Left-handed frets run right to left: the marker starts FRET_WIDTH before the next fret's
		// line and spans up to this fret's line; fret 0 is moved 5 px further right.
		if (isLeftHanded) {

			if (fret == 0) {

				left = Float.valueOf(START_FRET_2_PX / DENSITY - (START_FRET_2_PX / DENSITY
						- START_FRET_1_PX / DENSITY + FRET_WIDTH) + 5 ).intValue();
				width = Float
						.valueOf(START_FRET_0_PX / DENSITY - START_FRET_1_PX / DENSITY).intValue();

			} else if (fret == 1) {

				left = Float.valueOf(START_FRET_3_PX/DENSITY - (START_FRET_3_PX/DENSITY
						- START_FRET_2_PX/DENSITY + FRET_WIDTH)).intValue();
				width = Float.valueOf(START_FRET_1_PX/DENSITY - START_FRET_2_PX/DENSITY).intValue();

			} else if (fret == 2) {

				left = Float.valueOf(START_FRET_4_PX/DENSITY - (START_FRET_4_PX/DENSITY
						- START_FRET_3_PX/DENSITY + FRET_WIDTH)).intValue();
				width = Float.valueOf(START_FRET_2_PX/DENSITY - START_FRET_3_PX/DENSITY).intValue();

			} else if (fret == 3) {
				left = Float.valueOf(START_FRET_5_PX/DENSITY - (START_FRET_5_PX/DENSITY
						- START_FRET_4_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_3_PX/DENSITY - START_FRET_4_PX/DENSITY).intValue();

			} else if (fret == 4) {
				left = Float.valueOf(START_FRET_6_PX/DENSITY - (START_FRET_6_PX/DENSITY
						- START_FRET_5_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_4_PX/DENSITY - START_FRET_5_PX/DENSITY).intValue();

			} else if (fret == 5) {
				left = Float.valueOf(START_FRET_7_PX/DENSITY - (START_FRET_7_PX/DENSITY
						- START_FRET_6_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_5_PX/DENSITY - START_FRET_6_PX/DENSITY).intValue();

			} else if (fret == 6) {
				left = Float.valueOf(START_FRET_8_PX/DENSITY - (START_FRET_8_PX/DENSITY
						- START_FRET_7_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_6_PX/DENSITY - START_FRET_7_PX/DENSITY).intValue();

			} else if (fret == 7) {
				left = Float.valueOf(START_FRET_9_PX/DENSITY - (START_FRET_9_PX/DENSITY
						- START_FRET_8_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_7_PX/DENSITY - START_FRET_8_PX/DENSITY).intValue();

			} else if (fret == 8) {
				left = Float.valueOf(START_FRET_10_PX/DENSITY - (START_FRET_10_PX/DENSITY
						- START_FRET_9_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_8_PX/DENSITY - START_FRET_9_PX/DENSITY).intValue();

			} else if (fret == 9) {
				left = Float.valueOf(START_FRET_11_PX/DENSITY - (START_FRET_11_PX/DENSITY
						- START_FRET_10_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_9_PX/DENSITY - START_FRET_10_PX/DENSITY).intValue();

			} else if (fret == 10) {
				left = Float.valueOf(START_FRET_12_PX/DENSITY - (START_FRET_12_PX/DENSITY
						- START_FRET_11_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_10_PX/DENSITY - START_FRET_11_PX/DENSITY).intValue();

			} else if (fret == 11) {
				left = Float.valueOf(START_FRET_13_PX/DENSITY - (START_FRET_13_PX/DENSITY
						- START_FRET_12_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_11_PX/DENSITY - START_FRET_12_PX/DENSITY).intValue();

			} else if (fret == 12) {
				left = Float.valueOf(START_FRET_14_PX/DENSITY - (START_FRET_14_PX/DENSITY
						- START_FRET_13_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_12_PX/DENSITY - START_FRET_13_PX/DENSITY).intValue();

			} else if (fret == 13) {
				left = Float.valueOf(START_FRET_15_PX/DENSITY - (START_FRET_15_PX/DENSITY
						- START_FRET_14_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_13_PX/DENSITY - START_FRET_14_PX/DENSITY).intValue();

			} else if (fret == 14) {
				left = Float.valueOf(START_FRET_16_PX/DENSITY - (START_FRET_16_PX/DENSITY
						- START_FRET_15_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_14_PX/DENSITY - START_FRET_15_PX/DENSITY).intValue();

			} else if (fret == 15) {
				left = Float.valueOf(START_FRET_17_PX/DENSITY - (START_FRET_17_PX/DENSITY
						- START_FRET_16_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_15_PX/DENSITY - START_FRET_16_PX/DENSITY).intValue();

			} else if (fret == 16) {
				left = Float.valueOf(START_FRET_18_PX/DENSITY - (START_FRET_18_PX/DENSITY
						- START_FRET_17_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_16_PX/DENSITY - START_FRET_17_PX/DENSITY).intValue();

			} else if (fret == 17) {
				left = Float.valueOf(START_FRET_19_PX/DENSITY - (START_FRET_19_PX/DENSITY
						- START_FRET_18_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_17_PX/DENSITY - START_FRET_18_PX/DENSITY).intValue();

			} else if (fret == 18) {
				left = Float.valueOf(START_FRET_20_PX/DENSITY - (START_FRET_20_PX/DENSITY
						- START_FRET_19_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_18_PX/DENSITY - START_FRET_19_PX/DENSITY).intValue();

			} else if (fret == 19) {
				left = Float.valueOf(START_FRET_21_PX/DENSITY - (START_FRET_21_PX/DENSITY
						- START_FRET_20_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_19_PX/DENSITY - START_FRET_20_PX/DENSITY).intValue();

			} else if (fret == 20) {
				left = Float.valueOf(START_FRET_22_PX/DENSITY - (START_FRET_22_PX/DENSITY
						- START_FRET_21_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_20_PX/DENSITY - START_FRET_21_PX/DENSITY).intValue();

			} else if (fret == 21) {
				left = Float.valueOf(START_FRET_23_PX/DENSITY - (START_FRET_23_PX/DENSITY
						- START_FRET_22_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_21_PX/DENSITY - START_FRET_22_PX/DENSITY).intValue();

			} else if (fret == 22) {
				// left is START_FRET_23_PX in pixels and, unlike the other frets, FRET_WIDTH is
				// not subtracted.
				left = Float.valueOf(END_FRET_23_PX/DENSITY - (END_FRET_23_PX/DENSITY
						- START_FRET_23_PX/DENSITY)).intValue();

				width = Float.valueOf(START_FRET_22_PX/DENSITY - START_FRET_23_PX/DENSITY).intValue();
			}

		} else {  // not left handed

			if (fret == 0) {

				left = Float.valueOf(START_FRET_1_PX / DENSITY - (START_FRET_1_PX / DENSITY
						- START_FRET_0_PX / DENSITY + FRET_WIDTH)).intValue();
				// The open-string marker takes 90% of the gap from the nut to fret 1.
				width = Float
						.valueOf((START_FRET_1_PX / DENSITY - START_FRET_0_PX / DENSITY)  * .9f).intValue();
			} else if (fret == 1) {

				left = Float.valueOf(START_FRET_2_PX/DENSITY - (START_FRET_2_PX/DENSITY
						- START_FRET_1_PX/DENSITY + FRET_WIDTH)).intValue();
				width = Float.valueOf(START_FRET_2_PX/DENSITY - START_FRET_1_PX/DENSITY).intValue();

			} else if (fret == 2) {
				left = Float.valueOf(START_FRET_3_PX/DENSITY - (START_FRET_3_PX/DENSITY
						- START_FRET_2_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_3_PX/DENSITY - START_FRET_2_PX/DENSITY).intValue();

			} else if (fret == 3) {
				left = Float.valueOf(START_FRET_4_PX/DENSITY - (START_FRET_4_PX/DENSITY
						- START_FRET_3_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_4_PX/DENSITY - START_FRET_3_PX/DENSITY).intValue();

			} else if (fret == 4) {
				left = Float.valueOf(START_FRET_5_PX/DENSITY - (START_FRET_5_PX/DENSITY
						- START_FRET_4_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_5_PX/DENSITY - START_FRET_4_PX/DENSITY).intValue();

			} else if (fret == 5) {
				left = Float.valueOf(START_FRET_6_PX/DENSITY - (START_FRET_6_PX/DENSITY
						- START_FRET_5_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_6_PX/DENSITY - START_FRET_5_PX/DENSITY).intValue();

			} else if (fret == 6) {
				left = Float.valueOf(START_FRET_7_PX/DENSITY - (START_FRET_7_PX/DENSITY
						- START_FRET_6_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_7_PX/DENSITY - START_FRET_6_PX/DENSITY).intValue();

			} else if (fret == 7) {
				left = Float.valueOf(START_FRET_8_PX/DENSITY - (START_FRET_8_PX/DENSITY
						- START_FRET_7_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_8_PX/DENSITY - START_FRET_7_PX/DENSITY).intValue();

			} else if (fret == 8) {
				left = Float.valueOf(START_FRET_9_PX/DENSITY - (START_FRET_9_PX/DENSITY
						- START_FRET_8_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_9_PX/DENSITY - START_FRET_8_PX/DENSITY).intValue();

			} else if (fret == 9) {
				left = Float.valueOf(START_FRET_10_PX/DENSITY - (START_FRET_10_PX/DENSITY
						- START_FRET_9_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_10_PX/DENSITY - START_FRET_9_PX/DENSITY).intValue();

			} else if (fret == 10) {
				left = Float.valueOf(START_FRET_11_PX/DENSITY - (START_FRET_11_PX/DENSITY
						- START_FRET_10_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_11_PX/DENSITY - START_FRET_10_PX/DENSITY).intValue();

			} else if (fret == 11) {
				left = Float.valueOf(START_FRET_12_PX/DENSITY - (START_FRET_12_PX/DENSITY
						- START_FRET_11_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_12_PX/DENSITY - START_FRET_11_PX/DENSITY).intValue();

			} else if (fret == 12) {
				left = Float.valueOf(START_FRET_13_PX/DENSITY - (START_FRET_13_PX/DENSITY
						- START_FRET_12_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_13_PX/DENSITY - START_FRET_12_PX/DENSITY).intValue();

			} else if (fret == 13) {
				left = Float.valueOf(START_FRET_14_PX/DENSITY - (START_FRET_14_PX/DENSITY
						- START_FRET_13_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_14_PX/DENSITY - START_FRET_13_PX/DENSITY).intValue();

			} else if (fret == 14) {
				left = Float.valueOf(START_FRET_15_PX/DENSITY - (START_FRET_15_PX/DENSITY
						- START_FRET_14_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_15_PX/DENSITY - START_FRET_14_PX/DENSITY).intValue();

			} else if (fret == 15) {
				left = Float.valueOf(START_FRET_16_PX/DENSITY - (START_FRET_16_PX/DENSITY
						- START_FRET_15_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_16_PX/DENSITY - START_FRET_15_PX/DENSITY).intValue();

			} else if (fret == 16) {
				left = Float.valueOf(START_FRET_17_PX/DENSITY - (START_FRET_17_PX/DENSITY
						- START_FRET_16_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_17_PX/DENSITY - START_FRET_16_PX/DENSITY).intValue();

			} else if (fret == 17) {
				left = Float.valueOf(START_FRET_18_PX/DENSITY - (START_FRET_18_PX/DENSITY
						- START_FRET_17_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_18_PX/DENSITY - START_FRET_17_PX/DENSITY).intValue();

			} else if (fret == 18) {
				left = Float.valueOf(START_FRET_19_PX/DENSITY - (START_FRET_19_PX/DENSITY
						- START_FRET_18_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_19_PX/DENSITY - START_FRET_18_PX/DENSITY).intValue();

			} else if (fret == 19) {
				left = Float.valueOf(START_FRET_20_PX/DENSITY - (START_FRET_20_PX/DENSITY
						- START_FRET_19_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_20_PX/DENSITY - START_FRET_19_PX/DENSITY).intValue();

			} else if (fret == 20) {
				left = Float.valueOf(START_FRET_21_PX/DENSITY - (START_FRET_21_PX/DENSITY
						- START_FRET_20_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_21_PX/DENSITY - START_FRET_20_PX/DENSITY).intValue();

			} else if (fret == 21) {
				left = Float.valueOf(START_FRET_22_PX/DENSITY - (START_FRET_22_PX/DENSITY
						- START_FRET_21_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_22_PX/DENSITY - START_FRET_21_PX/DENSITY).intValue();

			} else if (fret == 22) {
				// Fret 22 starts on its line with no FRET_WIDTH shift and ends at END_FRET_22_PX.
				left = Float.valueOf(END_FRET_22_PX/DENSITY - (END_FRET_22_PX/DENSITY
						- START_FRET_22_PX/DENSITY)).intValue();

				width = Float.valueOf(END_FRET_22_PX/DENSITY - START_FRET_22_PX/DENSITY).intValue();
			}
		}

		// An unknown fret leaves left and width at 0, and an unknown string leaves top at 0.
		return new int[] { left, top, width, heightOfHighlight };
	}

 //scale applied to fretboard heights in dip

    public void adjustFretboard() {

        // Loads board and seek-bar images for the hand and guitar type, skipped while finishing;
        // string images, sizes, paddings and every hit-test and highlight bound are then
        // recomputed from widthFactor, heightFactor and DENSITY. Call it after any of those,
        // isLeftHanded or guitarType change, before touches are handled.
        if(!isFinishing()) {

            if (isLeftHanded) {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret_left).into(guitarFretboard);
                    final Drawable seekBarProgress = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic_left, null);
                    seekBar.setBackground(seekBarProgress);
                } else {
                    Glide.with(this).load(R.drawable.fretboard_electric_22fret_left).into(guitarFretboard);
                    final Drawable seekBarProgress = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric_left, null);
                    seekBar.setBackground(seekBarProgress);
                }
            } else {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
                    final Drawable seekBarProgress = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic, null);
                    seekBar.setBackground(seekBarProgress);
                } else {
                    Glide.with(this).load(R.drawable.fretboard_electric_22fret).into(guitarFretboard);
                    final Drawable seekBarProgress = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric, null);
                    seekBar.setBackground(seekBarProgress);
                }
            }
        }

        if (SoundManager.guitarType.equals("Acoustic")) {
            stringHighE.setImageResource(R.drawable.nylon_22_4);
            stringB.setImageResource(R.drawable.nylon_22_6);
            stringG.setImageResource(R.drawable.nylon_22_7);
            stringD.setImageResource(R.drawable.brass_22_5);
            stringA.setImageResource(R.drawable.brass_22_7);
            stringLowE.setImageResource(R.drawable.brass_22_10);
        } else {
            stringHighE.setImageResource(R.drawable.silver_22_5);
            stringB.setImageResource(R.drawable.silver_22_5);
            stringG.setImageResource(R.drawable.silver_22_5);
            stringD.setImageResource(R.drawable.silver_wound_22_5);
            stringA.setImageResource(R.drawable.silver_wound_22_9);
            stringLowE.setImageResource(R.drawable.silver_wound_22_12);
        }

        float widthDipVar;
        float heightDipVar;
        // The board is laid out in a 2048 by 500 dip design space; each string's top padding is
        // its design offset times heightFactor.
        float guitarFretboardWidthDip = 2048f;
        float guitarFretboardHeightDip = 500f;
        float paddingTopHighEDip = 42f;
        float paddingTopBDip = 124f;
        float paddingTopGDip = 208f;
        float paddingTopDDip = 289f;
        float paddingTopADip = 372f;
        float paddingTopLowEDip = 452f;

        widthDipVar = widthFactor * guitarFretboardWidthDip;
        heightDipVar = heightFactor * guitarFretboardHeightDip;

        //perform widthDipVar and height adjustments to layout
        float widthPxVar = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDipVar, resources.getDisplayMetrics());
        float heightPxVar = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDipVar, resources.getDisplayMetrics());
        // Layout and board image get the same size, e.g. 0.5 x 2048 = 1024 dip, 2048 px at density
        // 2.
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams((int)widthPxVar, (int)heightPxVar);
        fretboardLayout.setLayoutParams(paramsLayout);
        RelativeLayout.LayoutParams paramsRelative = new RelativeLayout.LayoutParams((int)widthPxVar, (int)heightPxVar);
        guitarFretboard.setLayoutParams(paramsRelative);

        //adjust top padding of strings
        float paddingTopHighEPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopHighEDip, resources.getDisplayMetrics());
        stringHighE.setPadding(0, Math.round(paddingTopHighEPx),0,  0);

        float paddingTopBPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopBDip, resources.getDisplayMetrics());
        stringB.setPadding(0, Math.round(paddingTopBPx),0,  0);

        float paddingTopGPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopGDip, resources.getDisplayMetrics());
        stringG.setPadding(0, Math.round(paddingTopGPx),0,  0);

        float paddingTopDPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopDDip, resources.getDisplayMetrics());
        stringD.setPadding(0, Math.round(paddingTopDPx),0,  0);

        float paddingTopAPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopADip, resources.getDisplayMetrics());
        stringA.setPadding(0, Math.round(paddingTopAPx),0,  0);

        float paddingTopLowEPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopLowEDip, resources.getDisplayMetrics());
        stringLowE.setPadding(0, Math.round(paddingTopLowEPx),0,  0);

        Log.v("learntomaster", "fGuitarFretboardHeightDip:" + heightPxVar + " DENSITY:" + DENSITY + " paddingTopLowEPx:" + paddingTopLowEPx);

        //set width of strings
        stringHighE.getLayoutParams().width = Math.round(widthPxVar);
        stringB.getLayoutParams().width = Math.round(widthPxVar);
        stringG.getLayoutParams().width = Math.round(widthPxVar);
        stringD.getLayoutParams().width = Math.round(widthPxVar);
        stringA.getLayoutParams().width = Math.round(widthPxVar);
        stringLowE.getLayoutParams().width = Math.round(widthPxVar);

        // String bands are contiguous from 0 to END_LOW_E_STRING_PX, so every y in that range
        // falls in exactly one string; each value is DENSITY times its pixel position.
        START_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 0 * DENSITY, resources.getDisplayMetrics());
        START_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 84 * DENSITY, resources.getDisplayMetrics());
        START_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 168 * DENSITY, resources.getDisplayMetrics());
        START_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 251 * DENSITY, resources.getDisplayMetrics());
        START_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 336 * DENSITY, resources.getDisplayMetrics());
        START_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 416 * DENSITY, resources.getDisplayMetrics());
        END_LOW_E_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 500 * DENSITY, resources.getDisplayMetrics());

        MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 43 * DENSITY, resources.getDisplayMetrics());
        MIDDLE_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 125 * DENSITY, resources.getDisplayMetrics());
        MIDDLE_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 209 * DENSITY, resources.getDisplayMetrics());
        MIDDLE_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 290 * DENSITY, resources.getDisplayMetrics());
        MIDDLE_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 375 * DENSITY, resources.getDisplayMetrics());
        MIDDLE_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 456 * DENSITY, resources.getDisplayMetrics());

        // Left-handed offsets count from the far end of the 2048 dip board, so they decrease from
        // fret 0; only this branch sets the fret 23 bounds.
        if (isLeftHanded) {
            if (SoundManager.guitarType.equals("Acoustic")) {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2046 * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1950 * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1803 * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1668 * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1537 * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1414 * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1296 * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1185 * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1081 * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 982 * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 888 * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 798 * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 714 * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 634 * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 560 * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 486 * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 419 * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 356 * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 295 * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 238 * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 185 * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 133 * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 85 * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 47 * DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 41 * DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 25 * DENSITY, resources.getDisplayMetrics());
            } else {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2046 * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1949 * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1806 * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1672 * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1542 * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1420 * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1304 * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1195 * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1092 * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 993 * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 901 * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 813 * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 730 * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 651 * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 577 * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 505 * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 440 * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 377 * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 316 * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 260 * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 207 * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 156 * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 109 * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 71 * DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 65 * DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 39 * DENSITY, resources.getDisplayMetrics());
            }
        }
        else {
            if (SoundManager.guitarType.equals("Acoustic")) {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 0 * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 96 * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 242 * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 376 * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 509 * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 633 * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 750 * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 860 * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 965 * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1063 * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1159 * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1248 * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1332 * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1413 * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1486 * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1561 * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1627 * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1689 * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1752 * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1808 * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1862 * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1912 * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1961 * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1999 * DENSITY, resources.getDisplayMetrics());
            } else {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 0 * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 95 * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 240 * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 375 * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 503 * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 625 * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 743 * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 850 * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 953 * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1053 * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1146 * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1234 * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1316 * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1394 * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1469 * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1541 * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1607 * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1669 * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1730 * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1786 * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1840 * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1890 * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1938 * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1974 * DENSITY, resources.getDisplayMetrics());
            }
        }

        // Plain pixels without the extra DENSITY factor, used directly by getHighlightPosition.
        FRET_WIDTH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 8, resources.getDisplayMetrics());
        HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 60, resources.getDisplayMetrics())).intValue();

        ON_MEASURE_WIDTH = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * guitarFretboardWidthDip, resources.getDisplayMetrics())).intValue();
        ON_MEASURE_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * guitarFretboardHeightDip, resources.getDisplayMetrics())).intValue();

    }

    @Override
    protected void onDestroy() {
        isResultDialogInView = false;
        counterInChallenge = -1;
        isStopDesired = true;
        // Stops pitch detection if it is running, so it does not outlive the activity.
        stopAudioRecordingBGThread();

        super.onDestroy();
    }

    @Override
    protected void onStop() {

        Log.v("learntomaster", "onStop selected");
        isStopDesired = true;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        // Clears drawable callbacks and detaches every view under rootView; onStart inflates a
        // fresh layout and onResume wires its views again.
        unbindDrawables(findViewById(R.id.rootView));

        System.gc();

        stopAudioRecordingBGThread();
        super.onStop();
    }

    @Override
    protected void onPause() {

        Log.v("learntomaster", "onPause selected");

        // Cancels a pitch detection start still pending from onResume.
        recordingStartHandler.removeCallbacksAndMessages(null);

        isStopDesired = true;

        if (soundManager != null) {
            soundManager.stopSounds();
        }

        stopAudioRecordingBGThread();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Inflating here replaces the layout that onStop tore down.
        setContentView(R.layout.scales_game);
    }

    /**
     * Walks the tree depth first, clearing each background's callback, then removes each group's
     * children after visiting them.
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
     * Adds this session's counts to the progress entry for the current level and root and records
     * whether the percentage fell (3), stayed equal (2) or otherwise (1), then zeroes the session.
     * It does nothing before any confirm.
     */
    private void writeScore() {

        if (totalNumberOfConfirms == 0) {
            return;
        }
        String rootNote = " at Root Note:" + rootNoteValues[rootNotesIdx];
        if (rootNote.contains("My Random")) {
            // My Random is saved with its members, e.g. ' at Root Note:Random (C,G)', the form
            // onResume parses back; the loop leaves a trailing comma that the substring removes.
            String randomNotes = " at Root Note:Random (";
            for (int k = 0; k < userDefinedRootNoteFlags.length; k++) {
                if (userDefinedRootNoteFlags[k]) {
                    randomNotes += rootNoteRandomPoolAll[k] + ",";
                }
            }
            randomNotes = randomNotes.substring(0, randomNotes.length() - 1) + ")";
            rootNote = randomNotes;
        }
        String levelName = levelArray[levelIdx];
        // Focus groups are saved as 'My Focus Group:' plus short scale names joined by ', ', with
        // the last separator trimmed.
        if ("My Focus Group".equals(levelName)) {
            String levelNameAddon = levelName + ":";
            for (int i = 0; i < userDefinedScaleFlags.length; i++) {
                if (userDefinedScaleFlags[i]) {
                    String title = allScaleNamesArray[i];
                    String titleArray[] = title.split(" ");
                    String addon = "";
                    if (titleArray.length == 4) {
                        addon = titleArray[1] + titleArray[2];
                    } else if (titleArray.length == 3) {
                        addon = titleArray[1];
                    }
                    levelNameAddon += addon + ", ";
                }
            }
            levelName = levelNameAddon.substring(0, levelNameAddon.length() - 2);

        }
        TreeMap treeMap = (TreeMap) ProgressHelper.openProgressMapFromPrefs(getApplicationContext());
        // Key: '1|' followed by level and root text; value: 'correct|attempted|result'.
        String key = "1|" + levelName + rootNote;

        int previousCorrectScore = 0;
        int previousAttemptedScore = 0;
        int result = 1;
        // Example: stored '6|10|1' (60%) and a session of 4 of 5 (80%) keep result 1 and save
        // '10|15|1'.
        if (treeMap.containsKey(key)) {
            String entryString = (String) treeMap.get(key);
            previousCorrectScore = ProgressHelper.getNumberCorrectFromValue(entryString);
            previousAttemptedScore = ProgressHelper.getTotalNumberFromValue(entryString);
            float previousPercentScore = previousCorrectScore * 100.0f / previousAttemptedScore;
            float newPercentScore = numberCorrect * 100.0f / totalNumberOfConfirms;
            if (newPercentScore < previousPercentScore) {
                result = 3;
            } else if (newPercentScore == previousPercentScore) {
                result = 2;
            }
        }

        String newCorrectScore = (previousCorrectScore + numberCorrect) + "";
        String newAttemptedSCore = (previousAttemptedScore + totalNumberOfConfirms) + "";
        treeMap.put(key, newCorrectScore + "|" + newAttemptedSCore + "|" + result);

        ProgressHelper.saveProgressObjectViaJSON(treeMap, getApplicationContext());

        // reset score
        numberCorrect = 0;
        totalNumberOfConfirms = 0;
    }

    @Override
    public void onBackPressed() {
        Log.v("learntomaster", "onBackPressed selected");
        isStopDesired = true;
        isResultDialogInView = false;
        if (soundManager != null) {
            soundManager.stopSounds();
        }

        stopAudioRecordingBGThread();
        // The session score is saved before leaving.
        writeScore();
        super.onBackPressed();
    }

    // animation to capture user's attention
    public void scaleWithOpacityView(View view) {

        // This local heightFactor is an animation stretch that shadows the fretboard field. The
        // string view starts stretched vertically by it around a pivot near its bottom and settles
        // to normal size while fading from 75% to full opacity over two seconds; bigger
        // oscillations use 10 or 7.5 instead of 5.
        float heightFactor = 5.0f;
        float yCoord = 1.0f;
        if (MenuActivity.isBiggerOscillations) {
            if (view.getId() == R.id.high_e_string) {
                heightFactor = 10.0f;
                yCoord = .970f;
            } else if (view.getId() == R.id.b_string) {
                heightFactor = 10.0f;
                yCoord = .990f;
            } else if (view.getId() == R.id.g_string) {
                heightFactor = 10.0f;
                yCoord = .993f;
            } else if (view.getId() == R.id.d_string) {
                heightFactor = 10.0f;
                yCoord = .995f;
            } else if (view.getId() == R.id.a_string) {
                heightFactor = 7.5f;
                yCoord = .993f;
            } else if (view.getId() == R.id.low_e_string) {
                heightFactor = 7.5f;
                yCoord = .991f;
            } else {
                yCoord = .970f;
            }
        } else {

            if (view.getId() == R.id.high_e_string) {
                heightFactor = 5.0f;
                yCoord = .970f;
            } else if (view.getId() == R.id.b_string) {
                heightFactor = 5.0f;
                yCoord = .990f;
            } else if (view.getId() == R.id.g_string) {
                heightFactor = 5.0f;
                yCoord = .993f;
            } else if (view.getId() == R.id.d_string) {
                heightFactor = 5.0f;
                yCoord = .995f;
            } else if (view.getId() == R.id.a_string) {
                heightFactor = 5.0f;
                yCoord = .993f;
            } else if (view.getId() == R.id.low_e_string) {
                yCoord = .991f;
            } else {
                yCoord = .970f;
            }
        }

        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, heightFactor, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, yCoord);  //y starts growing at bottom of view
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(2000);

        AlphaAnimation alpha = new AlphaAnimation(.75f, 1.0f);
        alpha.setDuration(2000);
        alpha.setFillAfter(false);

        AnimationSet scaleWithOpacityAnimation = new AnimationSet(true);
        scaleWithOpacityAnimation.addAnimation(scaleAnimation);
        scaleWithOpacityAnimation.addAnimation(alpha);

        view.startAnimation(scaleWithOpacityAnimation);
    }

    /**
     * Maps the string number, index 1 of getFretPosition, to its string view; unknown numbers fall
     * back to high E.
     */
    private ImageView getImageViewFromNote(Note note) {

        ImageView view = stringHighE;
        int[] fretVsStringNumber = note.getFretPosition();
        int fret = fretVsStringNumber[0];
        int stringNumberNote = fretVsStringNumber[1];
        if (stringNumberNote == 1) {
            view = stringHighE;
        } else if (stringNumberNote == 2) {
            view = stringB;
        } else if (stringNumberNote == 3) {
            view = stringG;
        } else if (stringNumberNote == 4) {
            view = stringD;
        } else if (stringNumberNote == 5) {
            view = stringA;
        } else if (stringNumberNote == 6) {
            view = stringLowE;
        }

        return view;
    }

    /**
     * Starts microphone pitch detection on a new thread. The mode flag is set at once so repeated
     * calls return; the thread waits two seconds, gives up if stopAudioRecordingBGThread cleared
     * the flag meanwhile, stops any previous shared dispatcher, builds a new one with a YIN
     * processor feeding handler, and runs it, which blocks that thread until the dispatcher stops.
     */
    private void startAudioRecording() {
        Log.v("learntomaster", "startAudioRecording called isInPitchDetectionMode:" + isInPitchDetectionMode);
        if (isInPitchDetectionMode) {
            return;
        }
        isInPitchDetectionMode = true;

        Thread startAudioRecordingAsyncThread;
        startAudioRecordingAsyncThread = new Thread(new Runnable() {
            @Override
            public void run() {


                try {

                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isInPitchDetectionMode) {
                    return;
                }
                try {
                    if (MenuActivity.adp != null) {
                        MenuActivity.adp.stop();
                    }
                } catch (Exception e) {
                    Log.e("learntomaster", "Exception caught init AudioDispatcher:"
                            + e.getMessage());
                }


                try {

                    // The fallback buffer is AudioRecord's minimum size for 16-bit input at the
                    // device rate.
                    try {
                        // try fixed sample rate and buffer first, fall back to the device's own
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(22050,
                                1024, 0);

                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN,
                                22050, 1024, handler);
                    } catch (Exception e) {
                        Log.v("learntomaster", "Exception when trying faster PitchProcessor. Reverting to safe one:" + e.getMessage());
                        int sampleRate = AudioUtils.getSampleRate();
                        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(sampleRate, bufferSize, 0);

                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN,
                                sampleRate, bufferSize, handler);
                    }


                    MenuActivity.adp.addAudioProcessor(MenuActivity.pitchProcessor);
                    MenuActivity.adp.run();

                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(ScalesGameActivity.this,
                                    "Can't start Pitch Detection",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.e("learntomaster", "Exception:" + e.getMessage());
                } catch (Throwable t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(ScalesGameActivity.this,
                                    "Can't start Pitch Detection. Use app as a Simulator",
                                    Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor performanceEditor = sharedPrefs.edit();
                            wayIdx = 0;
                            performanceEditor.putInt("Key_Way_Idx", wayIdx);
                            performanceEditor.commit();
                        }
                    });
                    Log.e("learntomaster", "Throwable:" + t.getMessage());

                }

            }
        });

        startAudioRecordingAsyncThread.start();
    }

    /**
     * Runs on the UI thread for each confident pitch. It is ignored while a result shows, during
     * playback, while blocking, or when no playable copy lies near chosenFret. The copy is flashed
     * for 100 ms; when its label equals the next expected label it is appended, a toast names the
     * step, and a full match shows the result. Wrong pitches are not recorded, so the player can
     * simply try again.
     */
    private void showFrequencyAndNote(final double frequency,
                                      final Note note) {

        if (isResultDialogInView) {
            return;
        }

        if (isPlaying) {
            return;
        }

        if (isBlocking) {
            return;
        }

        if (note == null) {
            return;
        }


        final Note closestNoteVersion = soundManager.getClosestNoteForScale(chosenFret,
                note.getSoundName(), 500);
        if (closestNoteVersion == null) {
            return;
        }


        int[] pixelSet = getHighlightPosition(closestNoteVersion.getFretPosition()[0], closestNoteVersion.getFretPosition()[1]);

        int left = pixelSet[0];
        int top = pixelSet[1];
        int right = pixelSet[2];
        int bottom = pixelSet[3];

        if (noteNamesIdx == 1) {
            userPlayedHighlightView = new CustomDrawableView(this, left,
                    top, right, bottom, closestNoteVersion.getScaleNoteName(scaleTitle),
                    4, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 2) {
            userPlayedHighlightView = new CustomDrawableView(this, left,
                    top, right, bottom,
                    scalesManager.getSolfegeLabel(closestNoteVersion.getSoundName(), calculatedRootNote, soundManager, scaleTitle),
                    4, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 3) {
            userPlayedHighlightView = new CustomDrawableView(this, left,
                    top, right, bottom,
                    closestNoteVersion.getIntervalLabel(scaleTitle, getApplicationContext()),
                    4, heightFactor, isLeftHanded);
        } else {
            userPlayedHighlightView = new CustomDrawableView(this, left,
                    top, right, bottom, closestNoteVersion.getTabName(),
                    4, heightFactor, isLeftHanded);
        }

        final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
        fretboardLayout.addView(tobeUnhighlightedView);

        // unhighlight on a background thread
        new Thread(new Runnable() {

            @Override
            public void run() {

                sendUnhighlight(tobeUnhighlightedView, 100);
            }
        }).start();

        // The counter starts at 0 on the first detected note.
        if (counterPlayedNotesByUser == -1) {
            counterPlayedNotesByUser = 0;
        }
        // trim removes the leading space stored before each expected label.
        String expectedNote = getNoteFromStringBuffer(expectedNotes, counterPlayedNotesByUser).trim();
        boolean isNoteCorrect = false;
        if (noteNamesIdx == 1) {
            if (expectedNote != null && expectedNote.equals(closestNoteVersion.getScaleNoteName(scaleTitle))) {
                isNoteCorrect = true;
            }
        } else if (noteNamesIdx == 2) {
            if (expectedNote != null && expectedNote.equals(scalesManager.getSolfegeLabel(closestNoteVersion.getSoundName(), calculatedRootNote, soundManager, scaleTitle))) {
                isNoteCorrect = true;
            }
        } else if (noteNamesIdx == 3) {
            if (expectedNote != null && expectedNote.equals(closestNoteVersion.getIntervalLabel(scaleTitle, getApplicationContext()))) {
                isNoteCorrect = true;
            }
        } else {
            if (expectedNote != null && expectedNote.equals(closestNoteVersion.getTabName())) {
                isNoteCorrect = true;
            }
        }
        if (isNoteCorrect) {
            if (note != null) {

                if (noteNamesIdx == 1) {
                    actualNotesPlayed.append(" " + closestNoteVersion.getScaleNoteName(scaleTitle) + ",");
                } else if (noteNamesIdx == 2) {
                    actualNotesPlayed.append(" " + scalesManager.getSolfegeLabel(closestNoteVersion.getSoundName(), calculatedRootNote, soundManager, scaleTitle) + ",");
                } else if (noteNamesIdx == 3) {
                    actualNotesPlayed.append(" " + closestNoteVersion.getIntervalLabel(scaleTitle, getApplicationContext()) + ",");
                } else {
                    actualNotesPlayed.append(" " + closestNoteVersion.getTabName() + ",");
                }
            }

            // 11, 12 and 13 take "th"
            int ordinalDigit = ((counterPlayedNotesByUser + 1) % 100) / 10 == 1 ? 0 : (counterPlayedNotesByUser + 1) % 10;
            // Example: 1 gives 1st, 2 gives 2nd, 11 gives 11th, 22 gives 22nd, 23 gives 23rd.
            final String fStep = ordinalDigit == 1 ? (counterPlayedNotesByUser + 1) + "st" : ordinalDigit == 2 ? (counterPlayedNotesByUser + 1) + "nd" : ordinalDigit == 3 ? (counterPlayedNotesByUser + 1) + "rd"
                    : (counterPlayedNotesByUser + 1) + "th";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (correctToast != null) {
                        correctToast.cancel();
                    }
                    if (ScalesGameActivity.noteNamesIdx == 1) {
                        correctToast = Toast.makeText(ScalesGameActivity.this,
                                "Correct " + fStep + " note:" + closestNoteVersion.getScaleNoteName(scaleTitle), Toast.LENGTH_LONG);
                    } else if (ScalesGameActivity.noteNamesIdx == 2) {
                        correctToast = Toast.makeText(ScalesGameActivity.this,
                                "Correct " + fStep + " note:" + scalesManager.getSolfegeLabel(closestNoteVersion.getSoundName(),
                                        calculatedRootNote, soundManager, scaleTitle), Toast.LENGTH_LONG);
                    } else if (ScalesGameActivity.noteNamesIdx == 3) {
                        correctToast = Toast.makeText(ScalesGameActivity.this,
                                "Correct " + fStep + " note:" + closestNoteVersion.getIntervalLabel(scaleTitle, getApplicationContext()), Toast.LENGTH_LONG);
                    } else {
                        correctToast = Toast.makeText(ScalesGameActivity.this,
                                "Correct " + fStep + " note:" + closestNoteVersion.getTabName(), Toast.LENGTH_LONG);
                    }
                    correctToast.show();
                }
            });

            // displayResult is posted rather than called, so the counter below advances first.
            if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayResult();
                    }
                });
            }
            counterPlayedNotesByUser++;
        } else {
            if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayResult();
                    }
                });
            } else if (actualNotesPlayed.length() > expectedNotes.length()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayResult();
                    }
                });
            }
        }
    }

    /**
     * Stops detection on a new thread: the pitch processor is detached from the shared dispatcher,
     * which is stopped and cleared only while pitch mode is on; the mode flag is cleared
     * afterwards in every case.
     */
    private void stopAudioRecordingBGThread() {

        Log.v("learntomaster", "stopAudioRecordingBGThread executed");
        // call BG thread for this

        Thread stopAudioRecordingBGThread = new Thread(new Runnable() {
            @Override
            public void run() {


                if (MenuActivity.adp != null && MenuActivity.pitchProcessor != null) {
                    MenuActivity.adp.removeAudioProcessor(MenuActivity.pitchProcessor);

                    try {
                        if (isInPitchDetectionMode) {
                            MenuActivity.adp.stop();
                            MenuActivity.adp = null;
                            MenuActivity.pitchProcessor = null;
                        }
                    } catch (IllegalStateException e) {
                        Log.e("learntomaster", "Illegal State Exception caught. Don't kill the session!");
                    } catch (Exception e) {
                        Log.e("learntomaster", "Exception stoppingAudioRecording:" + e.getMessage());
                    }

                }
                isInPitchDetectionMode = false;
            }
        });

        stopAudioRecordingBGThread.start();
    }

    /**
     * Scrolling is driven entirely by onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }
}
