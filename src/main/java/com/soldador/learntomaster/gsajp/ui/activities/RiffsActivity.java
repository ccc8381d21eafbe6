/*
 * Runs the riff-practice screen: a scrollable fretboard on which a loaded riff is played back note
 * by note with highlights, after which the user repeats it by touching the strings or, when wayIdx
 * is 2, by playing into the microphone. onCreate wires views, preferences and the long-press
 * repeat runnables; onResume rereads settings, rebuilds the fretboard geometry in adjustFretboard
 * and loads the selected tune, so touch mapping and highlight placement depend on that step having
 * run. playTune runs on a worker thread and appends each expected note label to expectedNotes,
 * while playNoteByUser and showFrequencyAndNote append to actualNotesPlayed in the same " label,"
 * format. checkTune compares the two buffers, and createResultDialog shows the outcome, marks
 * mismatches in red and stores star levels and unlocks under "riff_" keys in SharedPreferences.
 * Most state lives in static fields shared by the UI thread, the playback thread, timer threads
 * and the pitch-detection thread.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.Button;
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
import com.soldador.learntomaster.gsajp.models.RangeSeekBar;
import com.soldador.learntomaster.gsajp.models.TextDrawableView;
import com.soldador.learntomaster.gsajp.models.Tune;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import com.soldador.learntomaster.gsajp.ui.managers.TuneManager;
import com.soldador.learntomaster.gsajp.ui.utility.PitchMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import android.content.pm.ActivityInfo;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import java.util.Iterator;
import java.util.TimerTask;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import java.util.Arrays;
import java.util.Collections;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchProcessor;
import com.soldador.learntomaster.gsajp.ui.utility.AudioUtils;

/**
 * Activity for the Riffs mode: shows the selected riff on the fretboard.
 */
public class RiffsActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, RangeSeekBar.OnRangeSeekBarChangeListener {

    /**
     * The riff loaded by onResume through tuneManager.readXml; playTune, setTranspose and
     * onWindowFocusChanged read its note list, so it must be set before focus arrives or playback
     * starts.
     */
    private static Tune tune;
    /**
     * Note-counter bubble drawn on the fretboard; updateNoteCounter removes the previous instance
     * before adding a new one, so at most one counter bubble stays in the layout.
     */
    private static TextDrawableView textDrawableView;
    /**
     * Static copy of the activity resources, assigned in onCreate and used by the geometry,
     * counter and dialog sizing code; its display metrics supply the density that applyDimension
     * uses.
     */
    public static Resources resources;

    public static final String LOG_TAG = "learntomaster";

    private static final int defaultBlockTimer = 1000;

    /**
     * Raised for 1000 ms after playTune finishes; while it is true showFrequencyAndNote drops
     * detected pitches, so sound picked up by the microphone right after playback is not counted
     * as the user's answer.
     */
    private static boolean isBlocking;
    public static boolean isLeftHanded;
    /**
     * Levels stored per riff under "riff_" plus its name: 0 means locked, 1 unlocked with no star,
     * and createResultDialog writes 2, 3 or 4 for one, two or three stars.
     */
    public static final int LOCKED = 0;
    public static final int FAVORITE = 1;
    public static final int NON_FAVORITE = 0;
    public static final int BRONZE_STAR = 2;
    public static final int SILVER_STAR = 3;
    public static final int GOLD_STAR = 4;
    public static final int NO_STAR = 1;
    /**
     * Note counts for one, two and three stars; createResultDialog applies the same thresholds as
     * the literal values 5, 10 and 50.
     */
    public final static int NUMBER_OF_NOTES_FOR_ONE_STAR = 5;
    public final static int NUMBER_OF_NOTES_FOR_TWO_STARS = 10;
    public final static int NUMBER_OF_NOTES_FOR_THREE_STARS = 50;


    /**
     * Playback volume as a percentage; playTune divides it by 100, so 80 becomes a gain of 0.8f
     * passed to playSound.
     */
    public static int playAlongVolume = 100;

    /**
     * True from the moment handlePlayTuneSelected starts the playback thread until playTune
     * returns; it decides between stop and start on the play button and makes showFrequencyAndNote
     * ignore microphone input.
     */
    public static boolean isPlaying = false;
    /**
     * Set when a result dialog is created and cleared by either dialog button; while true, touched
     * notes are still recorded but not checked, and microphone notes are ignored entirely.
     */
    private static boolean isResultDialogInView;


    private static boolean isInPitchDetectionMode; // to determine if pitch detection from microphone should be used
    /**
     * Highlight settings read from preferences; with first-note mode on, playTune shows the first
     * highlight again for 3 s once playback ends.
     */
    public static boolean isHighlightFirstNoteOn = false;
    public static boolean isHighlightAllNotesOn = true;
    public static boolean isShowIncorrectNotesEarly = true;
    /**
     * Polled by the playTune loop before each note; setting it ends playback at the next note
     * boundary, and the playback thread clears it once playTune returns.
     */
    public static boolean isStopDesired = false;
    /**
     * Number of notes playTune counted in the current run; createResultDialog turns it into stars,
     * and both dialog buttons reset it to 0.
     */
    private static int noOfNotesPlayed = 0;

    /**
     * Label style for note names: 1 and 3 use the sound name, 2 a solfege label relative to C
     * major, any other value the tab name. Expected and played labels must use the same style, or
     * the string comparison in checkTune fails.
     */
    public static int noteNamesIdx = 1;
    public static int noOfFreeChoices = 0;
    /**
     * When true, sliding a finger onto another string sounds the new note; when false only slides
     * along the same string do.
     */
    public static boolean isSlideBetweenStrings = true;
    /**
     * When false, lifting the finger makes onTouch fade the sound out through
     * soundManager.gradualFade.
     */
    public static boolean isSustain = true;
    /**
     * Zero-based index into tuneNames of the selected riff; onResume looks up the tune ID under
     * key tuneNamesIdx + 1 and resets an out-of-range index to 0.
     */
    private static int tuneNamesIdx;
    /**
     * Height of the system navigation bar in pixels, read from the platform dimension in onCreate;
     * onProgressChanged subtracts it from the scrollable width.
     */
    private static int navBarHeightPx;
    private static String[] tuneNames;
    /**
     * Set by setTune before opening the song list; while true, onPause and onStop leave sounds
     * playing instead of stopping them.
     */
    public static boolean isSongListActivityWanted = false;
    /**
     * Playback speed as a percentage; playTune multiplies each pause by 100 / playAlongSpeed, so
     * 200 halves every wait and 50 doubles it.
     */
    public static int playAlongSpeed = 100;
    /**
     * Input mode read from "Key_Way_Idx"; the value 2 makes onResume start microphone pitch
     * detection, and a Throwable during setup resets it to 0 and stores that.
     */
    private static int wayIdx;
    /**
     * Haptic strength name passed to HapticManager.setHapticEffect for every touched note.
     */
    public static String hapticSetting = "Light";
    private static SharedPreferences sharedPrefs;
    private SoundManager soundManager;
    private TuneManager tuneManager;
    private ScalesManager scalesManager;
    private HapticManager mHapticManager;

    /**
     * Highlight for the note last played by touch or microphone; a new ACTION_DOWN removes it at
     * once, otherwise a worker thread removes it after a delay.
     */
    private static CustomDrawableView userPlayedHighlightView;
    /**
     * Highlight of the most recent playback note, kept so that stopping playback can remove it
     * right away.
     */
    private static CustomDrawableView lastTuneHighlightView;

    /**
     * Scrolling container holding the fretboard image, the six string images and every overlay
     * view; highlights and the counter bubble are added to and removed from it.
     */
    private RelativeLayout fretboardLayout;
    private ImageView playStopView;
    private AlertDialog rangeOfNotesDialog;
    private AlertDialog.Builder rangeSeekBarBuilder;
    private ProgressDialog progressDialog;
    private ImageView guitarFretboard;
    private ImageView stringHighE;
    private ImageView stringB;
    private ImageView stringG;
    private ImageView stringD;
    private ImageView stringA;
    private ImageView stringLowE;
    private TextView rangeFromTextView;
    private TextView rangeToTextView;
    private ImageView minusButtonFrom;
    private ImageView plusButtonFrom;
    private ImageView minusButtonTo;
    private ImageView plusButtonTo;


    /**
     * Left safe inset of a display cutout in pixels, refreshed by the layout listener on API 28
     * and later and subtracted from the scroll range in onProgressChanged.
     */
    private static int displayCutoutLengthPx;

    /**
     * Main-thread handler that runs the long-press repeat runnables and the delayed microphone
     * start.
     */
    private Handler mHandler;
    private Runnable startAudioRecordingRunnable;
    private long delayMsecs = 50; // repeat delay for the +/- buttons


    /**
     * Auto-repeat flags, one per plus/minus button; onLongClick sets one and starts its runnable,
     * and the next onClick removes that runnable and clears the flag.
     */
    private boolean isFromIncrementing = false;
    private boolean isFromDecrementing = false;
    private boolean isToIncrementing = false;
    private boolean isToDecrementing = false;
    private boolean isTransposeIncrementing = false;
    private boolean isTransposeDecrementing = false;
    /**
     * Each of these runnables applies one step and reposts itself after delayMsecs, so a held
     * button steps every 50 ms until onClick removes it.
     */
    private Runnable isFromIncrementingRunnable;
    private Runnable isFromDecrementingRunnable;
    private Runnable isToIncrementingRunnable;
    private Runnable isToDecrementingRunnable;
    private Runnable isTransposeIncrementingRunnable;
    private Runnable isTransposeDecrementingRunnable;


    /**
     * Dual-thumb slider in the range dialog, recreated each time setRangeOfNotes runs;
     * updateRangeOfNoteDialogValues dereferences it, so it must exist before that method is
     * called.
     */
    private RangeSeekBar<Integer> rangeSeekBar;
    private Button rangeAllButton;
    private Button rangeOKButton;
    private Button rangeOneToFiveButton;


    /**
     * Last "Correct" toast from pitch detection; it is cancelled before a new one is shown so
     * toasts do not queue up.
     */
    private static Toast correctToast;
    /**
     * Number shown in the counter bubble for the next user note; handlePlayTuneSelected resets it
     * to the start of the chosen range and each user note increments it.
     */
    private static int counterNotesPlayedByUsed = 1;
    /**
     * Zero-based position of the user's latest note within the expected labels, -1 before any
     * note; it indexes both StringBuffers in playNoteByUser and showFrequencyAndNote.
     */
    private static int counterPlayedNotesByUser = -1;

    /**
     * Transpose dialog and its views, rebuilt on every setTranspose call and referenced by onClick
     * and the step methods while it is open.
     */
    private AlertDialog.Builder transposeBuilder;
    private ImageView transposeMinusImageView;
    private ImageView transposePlusImageView;
    private Button transposeOKButton;
    private Button transposeCancelButton;
    private AlertDialog transposeAlertDialog;
    private TextView transposeValueTextView;
    /**
     * Offset handed to soundManager.transposeNote for every note in playTune; setTune and the
     * Cancel button reset it to 0.
     */
    private static int transposeValue;
    /**
     * Bounds for transposeValue computed by setTranspose from the highest and lowest note
     * positions of the loaded tune.
     */
    private static int maxPositiveTransposeAmount;
    private static int maxNegativeTransposeAmount;
    private TextView headerText;

    /**
     * Selected note range, 1-based and inclusive at both ends; playTune and onWindowFocusChanged
     * keep the notes at positions min through max, and onResume resets it to the whole tune.
     */
    private static int selectedMaxRangeSeekBarValue = 400;
    private static int selectedMinRangeSeekBarValue = 1;
    /**
     * Number of notes in the loaded tune, the upper limit for the range controls; the lower limit
     * is fixed at 1.
     */
    private static int absoluteMaxRangeValue = 400;
    private static final int absoluteMinRangeValue = 1;



    /**
     * Labels of the notes playTune sounded, each stored as a space, the label and a comma, for
     * example " E4, G4,". checkTune and the result dialog compare this text with
     * actualNotesPlayed.
     */
    private StringBuffer expectedNotes = new StringBuffer();
    /**
     * Labels of the notes the user played, in the same " label," format as expectedNotes so the
     * two can be compared as plain strings.
     */
    private StringBuffer actualNotesPlayed = new StringBuffer();
    /**
     * How many riffs, counted from the start of tuneNames, receive a default level of 1 in
     * onCreate when no level is stored yet.
     */
    public int noOfEligibleRiffs = 100;
    /**
     * Most recent note played by the user; onTouch uses it to skip repeats, and isOnSameString and
     * isOnSameStringAndLowerFret compare against it.
     */
    private Note lastPlayedUserNote = null;

    /**
     * Display density from the metrics; adjustFretboard multiplies design units by it before
     * applyDimension, and getHighlightPosition divides by it again.
     */
    public static float DENSITY = 1f;
    /**
     * Scaled fretboard size in pixels, computed at the end of adjustFretboard from the same 2048
     * by 500 design size as the layout.
     */
    public static int ON_MEASURE_WIDTH;
    public static int ON_MEASURE_HEIGHT;
    /**
     * Height of a note highlight in pixels: 60 design units times heightFactor, converted with
     * applyDimension.
     */
    private static int HIGHLIGHT_HEIGHT;
    /**
     * Candidate start frets returned by scrollToChosenFret when a riff has no note from E2 to A#2.
     */
    private static int fret_fifteen = 15;
    private static int fret_twelve = 12;
    private static int fret_seven = 7;

    /**
     * Scale from the 2048 by 500 design fretboard to the device; bringInDefaultPrefs replaces
     * widthFactor from preferences and computes or reads heightFactor, overriding the onCreate
     * values.
     */
    private static float widthFactor = 0.67f;
    private static float heightFactor = 0.56f;

    /**
     * Vertical centre of each string in the scaled fretboard; getHighlightPosition centres
     * highlights on these after dividing by DENSITY.
     */
    public static float MIDDLE_B_2_STRING_PX;
    public static float MIDDLE_G_3_STRING_PX;
    public static float MIDDLE_D_4_STRING_PX;
    public static float MIDDLE_A_5_STRING_PX;
    public static float MIDDLE_LOW_E_6_STRING_PX;
    public static float MIDDLE_HIGH_E_1_STRING_PX;
    /**
     * Horizontal fret boundaries filled by adjustFretboard. Right-handed values grow with the fret
     * number; left-handed ones shrink because the image is mirrored. START_FRET_23_PX and
     * END_FRET_23_PX are set only for left-handed layouts.
     */
    public static float START_FRET_0_PX;
    public static float START_FRET_1_PX;
    public static float START_FRET_2_PX;
    public static float START_FRET_3_PX;
    public static float START_FRET_4_PX;
    public static float START_FRET_5_PX;
    public static float START_FRET_6_PX;
    public static float START_FRET_7_PX;
    public static float START_FRET_8_PX;
    public static float START_FRET_9_PX;
    public static float START_FRET_10_PX;
    public static float START_FRET_11_PX;
    public static float START_FRET_12_PX;
    public static float START_FRET_13_PX;
    public static float START_FRET_14_PX;
    public static float START_FRET_15_PX;
    public static float START_FRET_16_PX;
    public static float START_FRET_17_PX;
    public static float START_FRET_18_PX;
    public static float START_FRET_19_PX;
    public static float START_FRET_20_PX;
    public static float START_FRET_21_PX;
    public static float START_FRET_22_PX;
    public static float END_FRET_22_PX;
    public static float START_FRET_23_PX;
    public static float END_FRET_23_PX;
    /**
     * Top edge of each string's touch band; a band runs from its START value to the next string's
     * START, and the low E band ends at END_LOW_E_STRING_PX.
     */
    public static float END_LOW_E_STRING_PX;
    public static float START_LOW_E_6_STRING_PX;
    public static float START_A_5_STRING_PX;
    public static float START_D_4_STRING_PX;
    public static float START_G_3_STRING_PX;
    public static float START_B_2_STRING_PX;
    public static float START_HIGH_E_1_STRING_PX;
    /**
     * Inset applied to highlight x positions: 8 design units times widthFactor, converted with
     * applyDimension but without the extra DENSITY factor.
     */
    private static float FRET_WIDTH;

    /**
     * Song group passed to tuneManager.getTunesFromSelectedGroup; onResume copies it from
     * MenuActivity.defaultGroupIdx.
     */
    private static int groupIdx = 2;
    /**
     * Scroll control for the fretboard; its progress drives onProgressChanged and the counter
     * bubble position.
     */
    private SeekBar seekBar;

    /**
     * Play button images swapped between the playing and idle states.
     */
    private static Drawable playingOn;
    private static Drawable playingOff;

    /**
     * Time of the last handled ACTION_MOVE; moves within 16 ms of it are dropped.
     */
    private long mLastTouchTime = 0;
    /**
     * Set when a second pointer lifts; the next ACTION_DOWN on the same note object as
     * lastPlayedUserNote is ignored once and the flag cleared.
     */
    private boolean wasAMultitouchAndSecondPointerUp = false;
    /**
     * Set when a second finger lands on the same string as the last note; while true, sliding
     * along that string does not sound new notes.
     */
    private boolean wasMultitouchOnSameString = false;

    /**
     * Timers that fade a staccato note at 0, 200 and 400 ms; playTune cancels all three before
     * scheduling new ones, so fades from an earlier note do not reach the next.
     */
    public static Timer stacattoTimer1;
    public static Timer stacattoTimer2;
    public static Timer stacattoTimer3;

    /**
     * Fret around which SoundManager looks for the nearest position of each note;
     * scrollToChosenFret sets it to 0, 2 to 6, 7, 12 or 15.
     */
    private int chosenFret = 7;

    /**
     * Builds the screen once: fullscreen window, managers, tune names, listeners, display
     * measurements, preference defaults and the repeat runnables. The fretboard geometry and the
     * tune itself are loaded later in onResume, which follows this on every start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate called");
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.riffs);

        // Shared singletons fetched up front so every later handler can use them directly.
        soundManager = SoundManager.getInstance(this, false);
        mHapticManager = HapticManager.getInstance(this);
        scalesManager = ScalesManager.getInstance(this);

        RiffsActivity.resources = this.getResources();
        tuneManager = TuneManager.getInstance(this);

        // tuneNames is static, so it survives activity recreation and is loaded only when empty;
        // group index 2 is passed to populateTuneNamesIdx.
        if (RiffsActivity.tuneNames == null || RiffsActivity.tuneNames.length == 0) {
            RiffsActivity.tuneNames = tuneManager.populateTuneNamesIdx(2);
        }



        fretboardLayout = (RelativeLayout) findViewById(R.id.fretboard_layout);
        guitarFretboard = (ImageView) findViewById(R.id.guitar_fretboard);
        // Touches on the fretboard image are turned into notes by onTouch.
        guitarFretboard.setOnTouchListener(this);


        headerText = (TextView) findViewById(R.id.headerText);

        // Six strings needed for interactive mode
        stringHighE = (ImageView) findViewById(R.id.high_e_string);
        stringB = (ImageView) findViewById(R.id.b_string);
        stringG = (ImageView) findViewById(R.id.g_string);
        stringD = (ImageView) findViewById(R.id.d_string);
        stringA = (ImageView) findViewById(R.id.a_string);
        stringLowE = (ImageView) findViewById(R.id.low_e_string);

        // Every toolbar button routes to onClick, which dispatches on the view id.
        findViewById(R.id.back_arrow_view).setOnClickListener(this);
        findViewById(R.id.choose_tune_view).setOnClickListener(this);
        findViewById(R.id.play_tune_view).setOnClickListener(this);
        findViewById(R.id.check_view).setOnClickListener(this);
        findViewById(R.id.note_count_view).setOnClickListener(this);
        findViewById(R.id.transpose_view).setOnClickListener(this);
        findViewById(R.id.options_view).setOnClickListener(this);

        ((SeekBar) findViewById(R.id.seek_bar)).setOnSeekBarChangeListener(this);


        // Calculate dimensions of the current device only once.
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics are read here for logging and DENSITY; bringInDefaultPrefs reads them again on
        // phones to derive heightFactor.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;

        DENSITY = metrics.density;


        float scaledDensity = metrics.scaledDensity;
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;

        Log.v(LOG_TAG, "Metrics densityDpi:" + densityDpi + " density:" + DENSITY + " scaledDensity:" + scaledDensity +
                " widthPixels:" + widthPixels + " heightPixels:" + heightPixels + "xdpi:" + xdpi + " ydpi:" + ydpi);


        Resources resources = getResources();
        // getIdentifier returns 0 when the platform has no such dimension; navBarHeightPx then
        // keeps its previous value, 0 on first launch.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navBarHeightPx = resources.getDimensionPixelSize(resourceId);
        }
        Log.v(LOG_TAG, "navBarHeightPx:" + navBarHeightPx);


        // now check for display cutout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The inset is known only after layout, so it is read in a layout listener; it is
            // refreshed on each layout change and left unchanged when there is no cutout.
            fretboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    DisplayCutout cutout = fretboardLayout.getRootWindowInsets().getDisplayCutout();
                    if (cutout != null) {
                        int safeInsetLeft = cutout.getSafeInsetLeft();
                        displayCutoutLengthPx = safeInsetLeft;
                    }
                }
            });
        }


        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);

        Drawable mDrawable1 = ContextCompat.getDrawable(this, R.drawable.thumb2);
        // Alpha 128 out of 255 draws the thumb half transparent.
        mDrawable1.setAlpha(128); // 0 - 255
        seekBar.setThumb(mDrawable1);
        // Initial scroll position; scrollToChosenFret replaces it once the window gains focus.
        seekBar.setProgress(55);


        // Tablet values set here are replaced by preference values in bringInDefaultPrefs.
        if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
            widthFactor = 1f;
            heightFactor = 0.75f;
        }

        // Hardware volume keys adjust the music stream used for playback while this screen is in
        // front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Opens the "<package>_preferences" file by name; bringInDefaultPrefs and every later
        // preference read depend on this assignment, so it must come first.
        sharedPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);


        bringInDefaultPrefs();

        // Store a default level for each of the first noOfEligibleRiffs riffs not yet in the
        // preferences; the others stay locked
        Thread initializeThread = new Thread() {
            @Override
            public void run() {
                // Runs off the UI thread, so the blocking commit does not delay startup. A missing
                // level defaults to 1 and is written; stored levels are left alone. With fewer
                // tunes than noOfEligibleRiffs the loop stops at the tune count.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                for (int z = 0; z < Math.min(tuneNames.length, noOfEligibleRiffs); z++) {
                    int level = sharedPrefs.getInt("riff_" + tuneNames[z], 1);
                    if (!sharedPrefs.contains("riff_" + tuneNames[z])) {
                        editor.putInt("riff_" + tuneNames[z], level);
                    }
                }
                editor.commit();
            }
        };

        initializeThread.start();

        // Play/stop button and its two images; handlePlayTuneSelected switches between them.
        playStopView = (ImageView) findViewById(R.id.play_tune_view);
        playingOn = ContextCompat.getDrawable(this, R.drawable.play_stop_playing);
        playingOff = ContextCompat.getDrawable(this, R.drawable.play_stop);


        // instantiate the handler
        mHandler = new Handler();

        // The runnable reposts itself, so one post from onLongClick keeps stepping every
        // delayMsecs until onClick calls removeCallbacks. Example: a two-second hold on plus tries
        // about 40 steps, which stop taking effect once the start reaches the end of the range.
        isFromIncrementingRunnable = new Runnable() {
            public void run() {
                incrementFromNoteCount();
                mHandler.postDelayed(isFromIncrementingRunnable, delayMsecs);
            }
        };

        isFromDecrementingRunnable = new Runnable() {
            public void run() {
                decrementFromNoteCount();
                mHandler.postDelayed(isFromDecrementingRunnable, delayMsecs);
            }
        };


        // instantiate the handler
        mHandler = new Handler();

        // Same self-reposting pattern for the end of the note range.
        isToIncrementingRunnable = new Runnable() {
            public void run() {
                incrementToNoteCount();
                mHandler.postDelayed(isToIncrementingRunnable, delayMsecs);
            }
        };

        isToDecrementingRunnable = new Runnable() {
            public void run() {
                decrementToNoteCount();
                mHandler.postDelayed(isToDecrementingRunnable, delayMsecs);
            }
        };


        // Same pattern for the transpose value, bounded by incrementTranspose and
        // decrementTranspose.
        isTransposeIncrementingRunnable = new Runnable() {
            public void run() {
                incrementTranspose();
                mHandler.postDelayed(isTransposeIncrementingRunnable, delayMsecs);
            }
        };

        isTransposeDecrementingRunnable = new Runnable() {
            public void run() {
                decrementTranspose();
                mHandler.postDelayed(isTransposeDecrementingRunnable, delayMsecs);
            }
        };
    }



    /**
     * Rereads settings that SettingsActivity may have changed, redraws the fretboard and reloads
     * the selected tune. Playback and range state are reset here, so returning from another screen
     * starts with the whole tune selected and empty answer buffers.
     */
    @Override
    protected void onResume() {
        Log.v(LOG_TAG, "onResume called");
        super.onResume();

        bringInDefaultPrefs();

        // Must run before any touch or highlight, since it computes every pixel bound that getNote
        // and getHighlightPosition use.
        adjustFretboard();

        // A stored index can be stale if the list shrank; it then falls back to the first riff.
        if (tuneNamesIdx >= tuneNames.length)
            tuneNamesIdx = 0;

        String tuneNameOnly = tuneNames[tuneNamesIdx];

        headerText.setText(tuneNameOnly);


        java.util.Map<Integer, Integer> tunesFromSelectedGroup;

        groupIdx = MenuActivity.defaultGroupIdx;
        // The map is keyed from 1, so riff index 0 reads key 1. Example: tuneNamesIdx 4 reads the
        // tune ID stored under key 5.
        tunesFromSelectedGroup = tuneManager.getTunesFromSelectedGroup(groupIdx);

        // now populate the tune variable...
        int tuneID = tunesFromSelectedGroup.get(tuneNamesIdx + 1);
        tune = tuneManager.readXml(tuneID);

        // Resets the range to the whole tune, so a 24-note riff selects notes 1 to 24.
        selectedMaxRangeSeekBarValue = tune.getNotes().size();
        absoluteMaxRangeValue = selectedMaxRangeSeekBarValue;
        selectedMinRangeSeekBarValue = absoluteMinRangeValue;

        // Now clear the 2x stringBuffers holding all our info about what the user plays (actual) versus what is expected.
        expectedNotes = new StringBuffer();
        actualNotesPlayed = new StringBuffer();

        // Clears any block left over from a previous playback.
        isBlocking = false;

        // Cleared so that startAudioRecording does not return early on the next start.
        isInPitchDetectionMode = false;

        // Microphone mode starts recording 2000 ms later, and startAudioRecording waits another
        // 2000 ms, so capture begins about 4 s after resume; onPause removes this pending runnable
        // if the screen leaves before then.
        if (wayIdx == 2) {
            startAudioRecordingRunnable = new Runnable() {
                @Override
                public void run() {
                    startAudioRecording();
                }
            };
            mHandler.postDelayed(startAudioRecordingRunnable, 2000);
        }
    }


    /**
     * Chooses the start fret and scrolls the fretboard on each focus change, using the
     * untransposed tune notes inside the selected range; it relies on onResume having loaded tune.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        Log.v(LOG_TAG, "onWindowFocusChanged called");

        // lastly scroll to chosen dot
        final List<Note> notes = tune.getNotes();
        final List<Note> fConstrainedNotes = new ArrayList<Note>();

        // Keeps notes at 1-based positions min through max. Example: 10 notes with range 3 to 5
        // adds list indices 2, 3 and 4.
        for (int i = 1; i <= notes.size() && i <= selectedMaxRangeSeekBarValue; i++) {
            if (i >= selectedMinRangeSeekBarValue)
            {
                fConstrainedNotes.add(notes.get(i-1));
            }
        }
        // Focus callbacks run on the UI thread, where runOnUiThread executes at once, so
        // chosenFret is set before this method returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chosenFret = scrollToChosenFret(fConstrainedNotes);
            }
        });


        // The bars are hidden again only when the window gains focus, not when it loses it.
        if (hasFocus) {
            setImmersiveStickyMode();
        }
    }



    /**
     * Hides the status and navigation bars; with the sticky flag a swipe shows them briefly and
     * they hide again without clearing these flags.
     */
    public void setImmersiveStickyMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }



    /**
     * Receives results from the TarsosDSP pitch processor created in startAudioRecording, on the
     * dispatcher's thread. A result counts only while pitch mode is on, the pitch is above 0.05 Hz
     * and the probability is at least 0.90; the pitch is rounded to whole hertz, mapped by
     * PitchMapping, and the note is handed to showFrequencyAndNote on the UI thread. A frequency
     * with no mapped note is dropped.
     */
    PitchDetectionHandler handler = new PitchDetectionHandler() {
        @Override
        public void handlePitch(PitchDetectionResult res, AudioEvent e) {
            if (!isInPitchDetectionMode)
                return;

            double probability = res.getProbability();
            if (res.getPitch() > 0.05 && probability >= 0.90) {
                double finalFrequency = res.getPitch();
                final Note detectedNote = PitchMapping.getNoteFromFrequency((int) Math.round(finalFrequency));

                final double finalFrequency1 = finalFrequency;
                final Note finalDetectedNote = detectedNote;
                if (finalDetectedNote != null) {
                    RiffsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFrequencyAndNote(finalFrequency1, finalDetectedNote);
                        }
                    });
                } // for non-zero notes
            } // for noise filtering

        }
    };

	
	/**
	 * Resets the playback flags and loads every user setting from sharedPrefs, then sets the
	 * orientation and heightFactor. Volume, speed and fretboard width are stored as strings and
	 * parsed, so a non-numeric value makes parseInt or parseFloat throw. onCreate and onResume
	 * both call it, so sharedPrefs must already be assigned.
	 */
	private void bringInDefaultPrefs() {
		isPlaying = false;
		isStopDesired = false;
		isSongListActivityWanted = false;

		
		//get preferences
		playAlongVolume = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Volume",MenuActivity.defaultVolume));
		playAlongSpeed = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Speed",MenuActivity.defaultSpeed));
		isHighlightFirstNoteOn = sharedPrefs.getBoolean("Key_Highlight_First_Note", MenuActivity.defaultHighlightFirstNote ); 
		isHighlightAllNotesOn = sharedPrefs.getBoolean("Key_Highlight_All_Notes", MenuActivity.defaultHighlightAllNotes );
		SoundManager.guitarType = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);
		widthFactor = Float.parseFloat(sharedPrefs.getString("Key_Fretboard_Width", MenuActivity.defaultFretboardWidth));
		isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);
		// Restores the riff chosen last, as stored by setTuneNamesIdx.
		tuneNamesIdx = sharedPrefs.getInt("Riff_Titles_Idx", MenuActivity.defaultRiffTitlesIdx );
		isSlideBetweenStrings = sharedPrefs.getBoolean("Key_Slide_Between_Strings", MenuActivity.defaultIsSlideBetweenStrings);
		hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
		isSustain= sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);
		noteNamesIdx= sharedPrefs.getInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);
		if(noteNamesIdx == 4) noteNamesIdx = 1;//index 4 falls back to 1
		// Defaults to 0, the touch-only mode, when nothing is stored.
		wayIdx = sharedPrefs.getInt("Key_Way_Idx",0);
		isShowIncorrectNotesEarly = sharedPrefs.getBoolean("Key_Show_Incorrect_Notes_Early", MenuActivity.defaultShowIncorrectNotesEarly);
		
		//check if locking landscape orientation
		SharedPreferences prefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);
		// Reads the same preferences file as sharedPrefs, opened again under its package-based
		// name.
		MenuActivity.isLockLandscape = prefs.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
		// Locked means fixed landscape; otherwise the sensor may switch between the two landscape
		// orientations.
		if (MenuActivity.isLockLandscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// Tablets take the height factor from preferences; phones derive it from the screen
		// height.
		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet){			
			heightFactor = Float.parseFloat(prefs.getString("Key_Fretboard_Height", MenuActivity.defaultFretboardHeight));
		}
		else{
			DisplayMetrics metrics = resources.getDisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			DENSITY = metrics.density;
			//derive the height factor from the screen height
	        int heightPixels = metrics.heightPixels;       
	        // heightFactor is the screen height minus 48 dp of header, divided by the 500 dp
	        // design height. Example: density 2 and 720 px give (720 - 96) / 1000 = 0.624.
	        float appHeaderHeightPixels = TypedValue.applyDimension(
	        	    TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics());
	        float headerTextHeightPixels = TypedValue.applyDimension(
	        	    TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
	        float totalNonFretboardHeightPixels= appHeaderHeightPixels
	        		+ headerTextHeightPixels;
	        float fretboardImageHeightPixels = TypedValue.applyDimension(
	        	    TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());
	        float heightForFretboardPixels = heightPixels - totalNonFretboardHeightPixels;
	        heightFactor = heightForFretboardPixels / fretboardImageHeightPixels;
	        // On phones the scale is capped at 1, so the fretboard is not drawn taller than its
	        // design height.
	        if (heightFactor > 1){
	        	heightFactor = 1;
	        }
			Log.v("learntomaster", " appHeaderPixels:" + appHeaderHeightPixels + " headerTextPixels:" + headerTextHeightPixels + " totalNonFretboardPixels:" + totalNonFretboardHeightPixels
					+ " fretboardImageHeightPixels:" + fretboardImageHeightPixels
					+ " heightForFretboardPixels:" + heightForFretboardPixels
					+ " heightFactor:" + heightFactor);

	         
		}

	}

	
	/**
	 * Clears the menu before inflating, so preparing it again does not add the items twice.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.play_game_menu, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	

	
	/**
	 * Opens settings or help; every item returns true, marking the selection as handled.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.options) {
			Log.v("learntomaster", "Options selected");
			showOptions();
		}
		else if (item.getItemId() == R.id.help) {
			showHelp();
		}


		return true;
	}

	

	
	/**
	 * Runs on the worker thread started by handlePlayTuneSelected and blocks it for the length of
	 * the riff. It resets the attempt, transposes and trims the tune to the range, chooses a start
	 * fret, then for each note finds a fretboard position, sounds it, shows and removes its
	 * highlight, animates its string and appends its label to expectedNotes. View changes are
	 * posted with runOnUiThread because this thread may not touch views.
	 */
	private void playTune() {
		Log.v("learntomaster", "playTune called");


		// Starting playback discards any earlier attempt, so the user's answer is compared only
		// with this run.
		isResultDialogInView = false;
		noOfNotesPlayed = 0;//reset
		counterPlayedNotesByUser = -1;
		expectedNotes = new StringBuffer();
		actualNotesPlayed = new StringBuffer();
		

		sharedPrefs.getInt("riff_" + tuneNames[tuneNamesIdx], 0);
		
		//Unhighlight user played note on startup
		sendUnhighlight(userPlayedHighlightView, 0);

		// Transposition builds a new list, leaving the loaded tune unchanged for later runs and
		// for setTranspose.
		List<Note> allLoadedNotes = tune.getNotes();
		Note note;
		
		
		//Transpose if required 
		List<Note> transposedNotes = new ArrayList<Note>();
		for (int n = 0; n < allLoadedNotes.size(); n++) {
			note = allLoadedNotes.get(n);
			transposedNotes.add(soundManager.transposeNote(note, transposeValue));
		}
		
		//Determine min and max range for notes
		final List<Note> constrainedNotes = new ArrayList<Note>();
		// Same 1-based inclusive range filter as onWindowFocusChanged; the loop stops at whichever
		// of the tune size and the range end comes first.
		for (int n = 1; n <= transposedNotes.size() && n <= selectedMaxRangeSeekBarValue; n++) {
			if (n >= selectedMinRangeSeekBarValue){
				constrainedNotes.add(transposedNotes.get(n - 1));	
			}
		}


		//Scroll to best fit chosenFret
		runOnUiThread(new Runnable() {
				// Posted to the UI thread because it moves the seek bar; it also updates
				// chosenFret, which the note lookups below read.
				public void run() {
					chosenFret = scrollToChosenFret(constrainedNotes);
					}
				});

		// Kept so the first-note highlight can be shown again after playback ends.
		CustomDrawableView firstNoteHighlightView = null;
		for (int n = 1; n <=  transposedNotes.size() && n <= selectedMaxRangeSeekBarValue; n++) {
			
			if (n >= selectedMinRangeSeekBarValue) {
				// Checked before each note, so stopping takes effect between notes; the last
				// highlight is removed at once.
				if (isStopDesired) {
					//Remove last view
					sendUnhighlight(lastTuneHighlightView, 0);//remove immediately
					break;//stop checking for notes to highlight
				}
				
				// Counted before the fretboard lookup, so a note with no fretboard position still
				// adds to the count.
				noOfNotesPlayed++;
				note = transposedNotes.get(n-1);
				
				int dursToNextNote = note.getDurationMS();
				Note closestNote = null;
				// Fret 0 selects the open-position lookup getClosestNoteForScale; any other fret
				// uses getClosestNote near chosenFret.
				if (chosenFret == 0){
					closestNote = soundManager.getClosestNoteForScale(chosenFret, note.getSoundName(), dursToNextNote, note.isStacatto());
				}
				else{
					closestNote = soundManager.getClosestNote(chosenFret, note.getSoundName(), dursToNextNote, note.isStacatto());
				}
				// A note with no fretboard position is skipped: no sound, no label and no pause.
				if (closestNote != null){//check if a match was found on fretboard
					int[] fretPosition = closestNote.getFretPosition();
					int fret = fretPosition[0];
					int string = fretPosition[1];			

					String closestNoteName = closestNote.getSoundName();
					closestNote.getDurationMS();
					Log.v("learntomaster","Note noteName:" + closestNoteName + " fret:"  + fret + " string:" + string + " duration:" + closestNote.getDurationMS());

	

					// Returns left, top, width and height in pixels for the highlight box.
					int[] coordinates = getHighlightPosition(fret, string);
					int rectEdgeLeft = coordinates[0];
					int rectEdgeBottom = coordinates[1];
					int highlightWidth = coordinates[2];
					int highlightHeight = coordinates[3];
					

					final CustomDrawableView customDrawableView;
					// Uses the same label style as expectedNotes below, so a highlight shows the
					// text the user is graded on.
					if (noteNamesIdx == 1) {//Neutral abc
						customDrawableView = new CustomDrawableView(RiffsActivity.this, rectEdgeLeft, rectEdgeBottom, highlightWidth, highlightHeight, closestNote.getSoundName(), 3, heightFactor, isLeftHanded);
					}
					else if (noteNamesIdx == 2) {//Solfege
						customDrawableView = new CustomDrawableView(RiffsActivity.this, rectEdgeLeft, rectEdgeBottom, highlightWidth, highlightHeight, scalesManager.getSolfegeLabel(closestNote.getSoundName(), "C", soundManager, "Major"), 3, heightFactor, isLeftHanded);
					}
					else if (noteNamesIdx == 3) {//Concert abc
						customDrawableView = new CustomDrawableView(RiffsActivity.this, rectEdgeLeft, rectEdgeBottom, highlightWidth, highlightHeight, closestNote.getSoundName(), 3, heightFactor, isLeftHanded);//TODO get concert pitch name to work 
					}
					else {//Tab abc
						customDrawableView = new CustomDrawableView(RiffsActivity.this, rectEdgeLeft, rectEdgeBottom, highlightWidth, highlightHeight, closestNote.getTabName(), 3, heightFactor, isLeftHanded);
					}
					
					
					// Remembered so a stop request can remove it without waiting for this note to
					// end.
					lastTuneHighlightView = customDrawableView;
					
					// Highlights every note, or only the first one in first-note mode; n counts
					// from the start of the tune, so the first-note case matches only when the
					// range starts at 1.
					if (isHighlightAllNotesOn == true  || (isHighlightFirstNoteOn == true && n==1)) {
						//Store to be unhighlighted
						if (isHighlightFirstNoteOn == true && n==1){
							firstNoteHighlightView = customDrawableView;
						}
						runOnUiThread(new Runnable() {
							public void run() {
								fretboardLayout.addView(customDrawableView);
							}
						});
					}
					final Note noteToPlay = closestNote;
					// Gain is the volume percentage over 100, for example 80 gives 0.8f.
					soundManager.playSound(closestNote, (playAlongVolume/100f), true);

					// Staccato notes fade in three steps at 0, 200 and 400 ms to gains 0.7, 0.5
					// and 0.3. Earlier timers are cancelled first, so a previous note's fades do
					// not cut into this one.
					if (closestNote != null && closestNote.isStacatto() == true){
						//Cancel any running fades
						if (stacattoTimer1 != null) stacattoTimer1.cancel();
						if (stacattoTimer2 != null) stacattoTimer2.cancel();
						if (stacattoTimer3 != null) stacattoTimer3.cancel();
	
						
	
							
								//FADES
								stacattoTimer1 = new Timer();
								stacattoTimer1.schedule(new TimerTask() {
									@Override
									public void run() {
										soundManager.stacattoFade(0.7f);
									}
								}, 0);
								stacattoTimer2 = new Timer();
								stacattoTimer2.schedule(new TimerTask() {
									@Override
									public void run() {
										soundManager.stacattoFade(0.5f);
										
									}
								}, 200);
								stacattoTimer3 = new Timer();
								stacattoTimer3.schedule(new TimerTask() {
									@Override
									public void run() {
										soundManager.stacattoFade(0.3f);
									}
								}, 400);
	
						}
					// Animates the string that carries the note; view animations have to start on
					// the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							ImageView imageView = getImageViewFromNote(noteToPlay);
							scaleWithOpacityView(imageView);
							
						}
					});
							
							
					// Labels follow the same noteNamesIdx choice as playNoteByUser, so equal notes
					// produce equal text.
					if (noteNamesIdx == 1) {//Neutral abc
						expectedNotes.append(" "
							+ noteToPlay.getSoundName() + ",");
					}
					else if (noteNamesIdx == 2) {//Solfege
						expectedNotes.append(" " + scalesManager.getSolfegeLabel(noteToPlay.getSoundName(), "C", soundManager, "Major") + ",");
					}
					else if (noteNamesIdx == 3) {//Concert abc
						expectedNotes.append(" "
								+ noteToPlay.getSoundName() + ",");//TODO get concert pitch to work
					}
					else {//Tab abc
						expectedNotes.append(" "
								+ noteToPlay.getTabName() + ",");
					}
					// The counter shows the note's position in the whole tune, not its place
					// within the range.
					updateNoteCounter(n);

					// The highlight stays for 80% of the note's length, scaled by speed. Example:
					// a 500 ms note at speed 100 waits 400 ms; at speed 50 it waits 800 ms.
					long pauseDur = Float.valueOf(noteToPlay.getDurationMS() * 0.8f * (100f / playAlongSpeed)).longValue();//80% of total duration
					
					try {
						Thread.sleep(pauseDur );
					} catch (InterruptedException e2) {
						// Empty catch
					}
					
					// The highlight goes away before the note ends, leaving a visible gap before
					// the next one.
					if (isHighlightAllNotesOn == true || (isHighlightFirstNoteOn == true && n==1)) {
						runOnUiThread(new Runnable() {
							public void run() {
									fretboardLayout.removeView(customDrawableView);
							}
						});
					}
					try {
						// The remaining 20%: 100 ms for a 500 ms note at speed 100.
						long pauseDur2 = Float.valueOf(noteToPlay.getDurationMS() * 0.2f * (100f / playAlongSpeed)).longValue(); //The last 20% of the duration 
						Thread.sleep(pauseDur2);
					} catch (InterruptedException e2) {
						fretboardLayout.removeView(customDrawableView);
					}
				}
					
			}
		}
		
		//Schedule first note highlight to disappear
		if (isHighlightFirstNoteOn == true && fretboardLayout != null && firstNoteHighlightView != null){  
			final CustomDrawableView tobeUnhighlightedView = firstNoteHighlightView;
			final CustomDrawableView finalFirstNoteHighlightView = firstNoteHighlightView;
			
			//Thread to remove highlight after delay time
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							//Re-add the first note highlight
							fretboardLayout.addView(finalFirstNoteHighlightView);
							}});
					
					
					//Unhighlight after 3 seconds
					sendUnhighlight(tobeUnhighlightedView, 3000);

				}
			});
			thread.start();
		}
		
		// Blocks microphone input for 1000 ms after playback; the Handler is created inside the
		// UI-thread runnable, so it posts to the main looper.
		runOnUiThread(new Runnable() {
			public void run() {
				isBlocking = true;
				 new Handler().postDelayed(new Runnable() {
			            @Override
			            public void run() {
			                isBlocking = false;
			            }
			        }, 1000);

			}});

		
		
	}

	/**
	 * Chooses a start fret and a matching seek bar position from the note names. Any note from E2
	 * to A#2 picks the lowest such fret; otherwise the share of notes whose name holds none of the
	 * digits 2, 3 or 4 decides between frets 15, 12 and 7. The progress is mirrored for
	 * left-handed play and applied on the UI thread.
	 */
	private int scrollToChosenFret(List<Note> notes){
		int progress = 50; int newFret = fret_seven;
		Iterator<Note> allNotes = notes.iterator();
		float totalNoOfNotes = 0;float noOfNotesAt2Or3 = 0;float noOfNotesAt4 = 0;float noOfNotesAt5or6 = 0;boolean isE2 = false;boolean isF2 = false;boolean isFSharp2 = false;boolean isG2 = false;boolean isGSharp2 = false;boolean isA2 = false;boolean isASharp2 = false;
		while (allNotes.hasNext()){
			totalNoOfNotes += 1;
			Note note = allNotes.next();
			String tabName = note.getSoundName();
			// The octave is read by searching the name for a digit, so "C#3" counts as octave 2 or
			// 3, and any name without 2, 3 or 4 falls into the last count.
			if (tabName.contains("2") || tabName.contains("3")){
				noOfNotesAt2Or3 += 1;
			}
			else if (tabName.contains("4")){
				noOfNotesAt4 += 1;
			}
			else{
				noOfNotesAt5or6 += 1;
			}


			// E2 ends the scan at once because it already decides fret 0; counts for later notes
			// are not needed.
			if (tabName.equals("E2")){
				isE2 = true;
				break;
			}
			else if (tabName.equals("F2")){
				isF2 = true;
			}
			else if (tabName.equals("F#2")){
				isFSharp2 = true;
			}
			else if (tabName.equals("G2")){
				isG2= true;
			}
			else if (tabName.equals("G#2")){
				isGSharp2= true;
			}
			else if (tabName.equals("A2")){
				isA2= true;
			}
			else if (tabName.equals("A#2")){
				isASharp2= true;
			}
		}

		
		// Lower notes take priority: E2 or F2 gives fret 0 even when other low notes were also
		// seen.
		if (isE2 == true || isF2 == true){
			newFret = 0;
			progress = 0;
		}
		else if (isFSharp2 == true){
			newFret = 2;
			progress = 0;
		}
		else if (isG2 == true){
			newFret = 3;
			progress = 15;
		}
		else if (isGSharp2 == true){
			newFret = 4;
			progress = 20;
		}
		else if (isA2 == true){
			newFret = 5;
			progress = 25;
		}
		else if (isASharp2 == true){
			newFret = 6;
			progress = 30;
		}
		else{
			//Default to fret 7, 12 or 15 by the share of notes at octave 5 or 6
	
			double fretRatioFor15 = noOfNotesAt5or6/totalNoOfNotes;
			
			// Example: 10 notes with 6 in the last count give a ratio of 0.6, above 0.53, so fret
			// 15 and progress 96; 4 of 10 gives 0.4, so fret 12 and progress 84. An empty list
			// divides 0 by 0, giving NaN, which fails both tests and falls to fret 7.
			if (fretRatioFor15 > 0.53 ){
				newFret = fret_fifteen;
				progress = 96;
			}
			else if (fretRatioFor15 > 0.37 ){
				newFret = fret_twelve;
				progress = 84;
			}
			else{
				newFret = fret_seven;
				progress = 50;
			}
		}
		Log.v("learntomaster", "scrollToChosenFret progress:" + progress + " returnFret:" + newFret + " totalNoOfNotes:" + totalNoOfNotes + "noOfNotesAt2Or3:" + noOfNotesAt2Or3 + "noOfNotesAt4:" + noOfNotesAt4 + "noOfNotesAt5or6:" + noOfNotesAt5or6);
		// The left-handed image is mirrored, so the scroll is mirrored too: progress 96 becomes 4.
		if(isLeftHanded == true){
			progress = 100 - progress;
		}
		
		final int finalProgress = progress;
		// onProgressChanged is called directly so the layout scrolls even when setProgress sees no
		// change and does not notify the listener.
		runOnUiThread(new Runnable() {
			public void run() {
				seekBar.setProgress(finalProgress);
				onProgressChanged(seekBar, finalProgress, false);

				}});
		
			
		// The returned fret becomes chosenFret for the note lookups in playTune and
		// showFrequencyAndNote.
		return newFret;
	}

    /**
     * Compares the played labels with the expected ones after removing one trailing character, the
     * comma, from each buffer, then shows the correct or wrong result dialog. The buffers are
     * edited in place, so a second call would remove another character; the dialog buttons replace
     * both buffers afterwards.
     */
    private void checkTune() {
        // Nothing to grade before the riff has been played; a toast explains and nothing else
        // happens.
        if (expectedNotes != null && expectedNotes.length() == 0) {
            Toast.makeText(this, "No notes have been played yet!", Toast.LENGTH_LONG).show();
            return;
        }

        if (expectedNotes.length() > 1) {
            // Remove extra trailing comma from playing tune
            expectedNotes.delete(expectedNotes.length() - 1, expectedNotes.length());
        }

        // Example: " E4, G4," becomes " E4, G4", matching the trimmed expected text when the notes
        // agree.
        if (actualNotesPlayed.length() > 1) {
            actualNotesPlayed.delete(actualNotesPlayed.length() - 1, actualNotesPlayed.length());
        }

        if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {
            // Correct!
            AlertDialog dialog = createResultDialog(true);

            // A dialog cannot be shown for an activity that is finishing.
            if (!isFinishing()) {
                dialog.show();

                // Rounded background from MenuActivity replaces the default dialog frame; the
                // width is then set to 90% of the screen once the dialog window exists.
                dialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());

                dialog.getWindow().setLayout((int)
                        (0.9f * resources.getDisplayMetrics().widthPixels),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } else {
            // Incorrect!
            AlertDialog dialog = createResultDialog(false);

            if (!isFinishing()) {

                dialog.show();

                dialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());

                dialog.getWindow().setLayout((int)
                        (0.9f * resources.getDisplayMetrics().widthPixels),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Builds and shows the range dialog: text fields, plus/minus buttons with click and long-press
     * handlers, two shortcut buttons and a slider from 1 to the tune length. Its views are
     * recreated on each call and kept in fields that the step methods and onClick use while the
     * dialog is open.
     */
    private void setRangeOfNotes() {
        Log.v("learntomaster", "setRangeOfNotes called");

        View content = View.inflate(this, R.layout.range_of_notes_dialog, null);

        rangeFromTextView = (TextView) content.findViewById(R.id.from_note);
        rangeToTextView = (TextView) content.findViewById(R.id.to_note);

        plusButtonFrom = (ImageView) content.findViewById(R.id.plus_button_from);
        plusButtonTo = (ImageView) content.findViewById(R.id.plus_button_to);
        minusButtonFrom = (ImageView) content.findViewById(R.id.minus_button_from);
        minusButtonTo = (ImageView) content.findViewById(R.id.minus_button_to);

        plusButtonFrom.setOnClickListener(this);
        plusButtonFrom.setOnLongClickListener(this);
        plusButtonTo.setOnClickListener(this);
        plusButtonTo.setOnLongClickListener(this);
        minusButtonFrom.setOnClickListener(this);
        minusButtonFrom.setOnLongClickListener(this);
        minusButtonTo.setOnClickListener(this);
        minusButtonTo.setOnLongClickListener(this);

        rangeOKButton = (Button) content.findViewById(R.id.range_ok_button);
        rangeOneToFiveButton = (Button) content.findViewById(R.id.range_first_five_button);
        rangeAllButton = (Button) content.findViewById(R.id.range_all_button);

        rangeOKButton.setOnClickListener(this);
        rangeOneToFiveButton.setOnClickListener(this);
        rangeAllButton.setOnClickListener(this);

        float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                resources.getDisplayMetrics());
        // The slider must exist before updateRangeOfNoteDialogValues, which sets its thumbs.
        rangeSeekBar = new RangeSeekBar<Integer>(1, absoluteMaxRangeValue, this);
        rangeSeekBar.setOnRangeSeekBarChangeListener(this);

        updateRangeOfNoteDialogValues();

        // Add to layout
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) widthPx,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Margins are in pixels; the negative vertical margins pull the slider into its row.
        layoutParams.setMargins(40, -10, 40, -10);
        rangeSeekBar.setLayoutParams(layoutParams);
        // Notifying while dragging keeps the From and To fields in step with the thumbs.
        rangeSeekBar.setNotifyWhileDragging(true);

        LinearLayout layout = (LinearLayout) (content.findViewById(R.id.rangeLine));
        layout.addView(rangeSeekBar);

        rangeSeekBarBuilder = new AlertDialog.Builder(this);
        rangeSeekBarBuilder.setView(content);

        rangeOfNotesDialog = rangeSeekBarBuilder.create();
        if (!this.isFinishing()) {
            rangeOfNotesDialog.show();
        }
    }

    /**
     * Copies the slider thumbs into the selected range and writes them into the text fields;
     * playTune picks up the new range on its next run.
     */
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
        selectedMinRangeSeekBarValue = (Integer) minValue;
        selectedMaxRangeSeekBarValue = (Integer) maxValue;

        rangeFromTextView.setText(getIntWithPrefix(selectedMinRangeSeekBarValue));
        rangeToTextView.setText(getIntWithPrefix(selectedMaxRangeSeekBarValue));
    }

    /**
     * Computes how far the tune can shift while its note positions stay within 0 to 46, then shows
     * the transpose dialog. Example: a tune spanning positions 10 to 30 allows +16 and -10. The
     * bounds come from the loaded notes, not from transposed ones.
     */
    private void setTranspose() {
        Log.v("learntomaster", "setTranspose called");

        // Start values sit at the opposite ends of 0 to 46, so the first note replaces both.
        int minNotePosInTune = 46;
        int maxNotePosInTune = 0;

        // Find max positive and negative transpose amounts
        for (Note tuneNote : tune.getNotes()) {
            final int tuneNotePos = soundManager.getNotePosition(tuneNote);
            if (tuneNotePos > maxNotePosInTune) {
                maxNotePosInTune = tuneNotePos;
            }
            if (tuneNotePos < minNotePosInTune) {
                minNotePosInTune = tuneNotePos;
            }
        }

        maxPositiveTransposeAmount = 46 - maxNotePosInTune;
        maxNegativeTransposeAmount = 0 - minNotePosInTune;

        Log.v("learntomaster", "setTranspose minNotePosInTune:" + minNotePosInTune
                + " maxNotePosInTune:" + maxNotePosInTune + " maxNegativeTransposeAmount:"
                + maxNegativeTransposeAmount + " maxPositiveTransposeAmount:+"
                + maxPositiveTransposeAmount);

        View content = View.inflate(this, R.layout.transpose_dialog, null);

        transposeValueTextView = (TextView) content.findViewById(R.id.transpose_value);

        transposePlusImageView = (ImageView) content.findViewById(R.id.transpose_plus_button);
        transposeMinusImageView = (ImageView) content.findViewById(R.id.transpose_minus_button);

        transposePlusImageView.setOnClickListener(this);
        transposePlusImageView.setOnLongClickListener(this);
        transposeMinusImageView.setOnClickListener(this);
        transposeMinusImageView.setOnLongClickListener(this);

        transposeOKButton = (Button) content.findViewById(R.id.transpose_ok_button);
        transposeCancelButton = (Button) content.findViewById(R.id.transpose_cancel_button);

        transposeOKButton.setOnClickListener(this);
        transposeCancelButton.setOnClickListener(this);

        transposeBuilder = new AlertDialog.Builder(this);
        transposeBuilder.setView(content);

        // Shows the current value before the dialog appears.
        updateTransposeDialogValue();

        transposeAlertDialog = transposeBuilder.create();
        if (!this.isFinishing()) {
            transposeAlertDialog.show();
        }
    }

    /**
     * Pads to three characters with leading spaces so the range fields keep a fixed width: 7 gives
     * "  7", 42 gives " 42", and 100 or more is unchanged.
     */
    private String getIntWithPrefix(int numericValue) {
        if (numericValue >= 100) {
            return "" + numericValue;
        } else if (numericValue >= 10) {
            return " " + numericValue;
        } else {
            return "  " + numericValue;
        }
    }

    /**
     * Opens the song list with transpose cleared; the flag keeps sounds running while this screen
     * pauses and stops.
     */
    private void setTune() {
        // Clear any applied transpose
        transposeValue = 0;

        // Open solo song list activity
        isSongListActivityWanted = true;
        Intent songListActivityIntent = new Intent(this, SoloSongListActivity.class);
        startActivity(songListActivityIntent);
    }

    /**
     * Stops playback before help covers the screen.
     */
    private void showHelp() {
        isStopDesired = true;
        startActivity(new Intent(this, RiffsHelpActivity.class));
    }

    /**
     * Stops playback before settings open; onResume rereads them on return.
     */
    private void showOptions() {
        isStopDesired = true;
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Records one user note: updates the counter, appends its label to actualNotesPlayed, sounds
     * it and animates its string from a worker thread, shows a highlight for 3 s and, unless a
     * result is showing, checks it against expectedNotes. onTouch calls it on the UI thread.
     */
    private void playNoteByUser(Note noteSelected, float velocity, boolean ignoreOldNotes) {
        // The counter shows the current number before advancing, starting from the range start set
        // in handlePlayTuneSelected.
        updateNoteCounter(counterNotesPlayedByUsed);
        counterNotesPlayedByUsed++;

        // Add to StringBuffer
        if (noteSelected != null) {
            // Same label style as playTune uses for expectedNotes, so equal notes compare equal.
            if (noteNamesIdx == 1) {
                actualNotesPlayed.append(" " + noteSelected.getSoundName() + ",");
            } else if (noteNamesIdx == 2) {
                // Solfege label relative to C major
                final String solfege = scalesManager.getSolfegeLabel(noteSelected.getSoundName(),
                        "C", soundManager, "Major");
                actualNotesPlayed.append(" " + solfege + ",");
            } else if (noteNamesIdx == 3) {
                actualNotesPlayed.append(" " + noteSelected.getSoundName() + ",");
            } else {
                actualNotesPlayed.append(" " + noteSelected.getTabName() + ",");
            }
        }

        // Play note
        new Thread() {
            // The sound starts off the UI thread; the string animation and haptic effect are
            // posted back to it.
            public void run() {
                if (noteSelected != null) {
                    soundManager.playSound(noteSelected, velocity, ignoreOldNotes);
                    lastPlayedUserNote = noteSelected;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageView selectedView = getImageViewFromNote(noteSelected);

                            scaleWithOpacityView(selectedView);
                            try {
                                HapticManager.setHapticEffect(hapticSetting, noteSelected);
                                mHapticManager.playHapticEffect();
                            } catch (Exception e) {
                                Log.e("learntomaster", "Exception playing haptic: " + e.getMessage());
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

        // Highlight fretboard
        counterPlayedNotesByUser++;
        // The increment just above moves the index from -1 to 0 on the first note, aligning it
        // with the first expected label.
        if (noteSelected != null) {
            int[] note = noteSelected.getFretPosition();
            int[] positions = getHighlightPosition(note[0], note[1]);

            int startX = positions[0];
            int startY = positions[1];
            int width = positions[2];
            int height = positions[3];

            if (noteNamesIdx == 1) {
                userPlayedHighlightView = new CustomDrawableView(this, startX, startY, width, height,
                        noteSelected.getSoundName(), 3,
                        heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 2) {
                // Solfege label relative to C major
                final String solfege = scalesManager.getSolfegeLabel(noteSelected.getSoundName(),
                        "C", soundManager, "Major");
                userPlayedHighlightView = new CustomDrawableView(this, startX, startY, width, height,
                        solfege, 3,
                        heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 3) {
                userPlayedHighlightView = new CustomDrawableView(this, startX, startY, width, height,
                        noteSelected.getSoundName(), 3,
                        heightFactor, isLeftHanded);
            } else {
                userPlayedHighlightView = new CustomDrawableView(this, startX, startY, width, height,
                        noteSelected.getTabName(), 3,
                        heightFactor, isLeftHanded);
            }

            // A worker thread removes the highlight after 3 s, because sendUnhighlight sleeps on
            // the thread that calls it.
            final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
            fretboardLayout.addView(tobeUnhighlightedView);

            Thread unhighlighter = new Thread() {
                public void run() {
                    sendUnhighlight(tobeUnhighlightedView, 3000);
                }
            };
            unhighlighter.start();
        }

        // Check tune if not yet displaying result
        if (isResultDialogInView == false && expectedNotes != null && expectedNotes.length() != 0) {
            // Three ways to end the attempt: the current note differs and early display is on, the
            // whole sequence matches, or more labels were played than expected with early display
            // on. Example: expected " E4, G4," and played " E4, A4," differ at index 1, " G4"
            // against " A4".
            if (!getNoteFromStringBuffer(expectedNotes, counterPlayedNotesByUser).equals(
                    getNoteFromStringBuffer(actualNotesPlayed, counterPlayedNotesByUser))
                    && isShowIncorrectNotesEarly) {
                checkTune();
            } else if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {
                // Correct!
                checkTune();
            } else if (actualNotesPlayed.length() > expectedNotes.length()
                    && isShowIncorrectNotesEarly) {
                // Incorrect!
                checkTune();
            }
        }
    }

    /**
     * Sleeps on the calling thread for msDelay, then removes the view on the UI thread; a null
     * view is ignored. Callers pass nonzero delays only from worker threads, because sleeping on
     * the UI thread would freeze the screen for that time.
     */
    public void sendUnhighlight(final CustomDrawableView tobeUnhighlightedView,
                                long msDelay) {
        // Brief pause before clearing fretboard
        try {
            Thread.sleep(msDelay);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tobeUnhighlightedView != null) {
                    fretboardLayout.removeView(tobeUnhighlightedView);
                }
            }
        });
    }

    /**
     * First stops any running long-press repeat, then dispatches on the view id. The repeat check
     * is an else-if chain, so one flag is cleared per click.
     */
    @Override
    public void onClick(View view) {
        // Remove pending triggers
        if (isFromIncrementing) {
            mHandler.removeCallbacks(isFromIncrementingRunnable);
            isFromIncrementing = false;
        } else if (isFromDecrementing) {
            mHandler.removeCallbacks(isFromDecrementingRunnable);
            isFromDecrementing = false;
        } else if (isToIncrementing) {
            mHandler.removeCallbacks(isToIncrementingRunnable);
            isToIncrementing = false;
        } else if (isToDecrementing) {
            mHandler.removeCallbacks(isToDecrementingRunnable);
            isToDecrementing = false;
        } else if (isTransposeIncrementing) {
            mHandler.removeCallbacks(isTransposeIncrementingRunnable);
            isTransposeIncrementing = false;
        } else if (isTransposeDecrementing) {
            mHandler.removeCallbacks(isTransposeDecrementingRunnable);
            isTransposeDecrementing = false;
        }

        // Dispatch by clicked view
        if (view.getId() == R.id.back_arrow_view) {
            onBackPressed();
        } else if (view.getId() == R.id.choose_tune_view) {
            setTune();
        } else if (view.getId() == R.id.play_tune_view) {
            handlePlayTuneSelected();
        } else if (view.getId() == R.id.check_view) {
            checkTune();
        } else if (view.getId() == R.id.note_count_view) {
            setRangeOfNotes();
        } else if (view.getId() == R.id.transpose_view) {
            setTranspose();
        } else if (view.getId() == R.id.options_view) {
            showOptions();
        } else if (view.getId() == R.id.plus_button_from) {
            incrementFromNoteCount();
        } else if (view.getId() == R.id.minus_button_from) {
            decrementFromNoteCount();
        } else if (view.getId() == R.id.plus_button_to) {
            incrementToNoteCount();
        } else if (view.getId() == R.id.minus_button_to) {
            decrementToNoteCount();
        } else if (view.getId() == R.id.range_ok_button) {
            // Values were already applied while editing, so OK only closes the dialog.
            rangeOfNotesDialog.dismiss();
        } else if (view.getId() == R.id.range_first_five_button) {
            // Set the range from 1 to 5
            selectedMinRangeSeekBarValue = 1;
            // With a tune shorter than 5 notes this end exceeds the tune; the playback loops also
            // stop at the tune size.
            selectedMaxRangeSeekBarValue = 5;
            updateRangeOfNoteDialogValues();

            rangeOfNotesDialog.dismiss();
        } else if (view.getId() == R.id.range_all_button) {
            // Set the range 1 to absoluteMaxRangeValue
            selectedMinRangeSeekBarValue = 1;
            // Selects every note of the loaded tune.
            selectedMaxRangeSeekBarValue = absoluteMaxRangeValue;
            updateRangeOfNoteDialogValues();

            rangeOfNotesDialog.dismiss();
        } else if (view.getId() == R.id.transpose_ok_button) {

            // The value already changed while stepping, so OK only closes the dialog.
            transposeAlertDialog.dismiss();
        } else if (view.getId() == R.id.transpose_cancel_button) {
            // Cancel discards the whole transposition, not just the steps made in this dialog.
            transposeValue = 0;
            updateTransposeDialogValue();

            transposeAlertDialog.dismiss();
        } else if (view.getId() == R.id.transpose_plus_button) {
            incrementTranspose();
        } else if (view.getId() == R.id.transpose_minus_button) {
            decrementTranspose();
        }
    }

    /**
     * Toggles playback. Stopping sets isStopDesired and silences sounds; the loop in playTune ends
     * at the next note and the worker then clears both flags and restores the idle icon. Starting
     * runs playTune on a new thread.
     */
    private void handlePlayTuneSelected() {
        // User note numbering starts at the range start, matching the numbers shown during
        // playback.
        counterNotesPlayedByUsed = selectedMinRangeSeekBarValue;

        if (isPlaying) {
            // Disengage playback
            isStopDesired = true;

            if (soundManager != null) {
                soundManager.stopSounds();
            }
        } else {
            isPlaying = true;
            // The icon changes on the UI thread here; the worker posts the idle icon back when
            // playTune returns.
            playStopView.setImageDrawable(playingOn);

            // Engage playback
            new Thread() {
                public void run() {
                    playTune();

                    // Both flags are cleared after playTune returns, whether it finished or was
                    // stopped.
                    isPlaying = false;
                    isStopDesired = false;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playStopView.setImageDrawable(playingOff);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Starts the repeat runnable for the pressed button. It returns false, so the click listener
     * also runs when the finger lifts, and onClick then cancels the repeat.
     */
    @Override
    public boolean onLongClick(View v) {
        if(v.getId() ==R.id.plus_button_from )  {
            mHandler.post(isFromIncrementingRunnable);
            isFromIncrementing = true;
        }
        else if(v.getId() ==R.id.minus_button_from )  {
            mHandler.post(isFromDecrementingRunnable);
            isFromDecrementing = true;
        }
        else if(v.getId() ==R.id.plus_button_to)  {
            mHandler.post(isToIncrementingRunnable);
            isToIncrementing = true;
        }
        else if(v.getId() ==R.id.minus_button_to )  {
            mHandler.post(isToDecrementingRunnable);
            isToDecrementing = true;
        }else if(v.getId() ==R.id.transpose_plus_button )  {
            mHandler.post(isTransposeIncrementingRunnable);
            isTransposeIncrementing = true;
        }
        else if(v.getId() ==R.id.transpose_minus_button )  {
            mHandler.post(isTransposeDecrementingRunnable);
            isTransposeDecrementing = true;
        }
        return false;
    }

    /**
     * Raises the range start by one while it stays at or below the end; a start equal to the end
     * stays put.
     */
    private void incrementFromNoteCount() {
        if(selectedMinRangeSeekBarValue >=1 && selectedMinRangeSeekBarValue < selectedMaxRangeSeekBarValue){
            selectedMinRangeSeekBarValue++;
            updateRangeOfNoteDialogValues();
        }
    }

    /**
     * Lowers the range start by one, not below 1.
     */
    private void decrementFromNoteCount() {
        if(selectedMinRangeSeekBarValue >1 && selectedMinRangeSeekBarValue <= selectedMaxRangeSeekBarValue){
            selectedMinRangeSeekBarValue--;
            updateRangeOfNoteDialogValues();
        }
    }

    /**
     * Raises the range end by one, not past the tune length.
     */
    private void incrementToNoteCount() {
        if(selectedMaxRangeSeekBarValue<absoluteMaxRangeValue && selectedMaxRangeSeekBarValue >=selectedMinRangeSeekBarValue){
            selectedMaxRangeSeekBarValue++;
            updateRangeOfNoteDialogValues();
        }
    }

    /**
     * Lowers the range end by one only while it is above the start, so the end cannot drop below
     * the start.
     */
    private void decrementToNoteCount() {
        if(selectedMinRangeSeekBarValue>=1 && selectedMinRangeSeekBarValue < selectedMaxRangeSeekBarValue){
            selectedMaxRangeSeekBarValue--;
            updateRangeOfNoteDialogValues();
        }
    }

    /**
     * Writes the range into both text fields and both slider thumbs; it needs the dialog views
     * built by setRangeOfNotes.
     */
    private void updateRangeOfNoteDialogValues() {
        rangeFromTextView.setText(getIntWithPrefix(selectedMinRangeSeekBarValue));
        this.rangeSeekBar.setSelectedMinValue(selectedMinRangeSeekBarValue);
        rangeToTextView.setText(getIntWithPrefix(selectedMaxRangeSeekBarValue));
        this.rangeSeekBar.setSelectedMaxValue(selectedMaxRangeSeekBarValue);
    }

    /**
     * Raises the transpose value by one up to the bound computed in setTranspose.
     */
    private void incrementTranspose() {
        if(transposeValue<maxPositiveTransposeAmount){
            transposeValue++;
            updateTransposeDialogValue();
        }
    }

    /**
     * Lowers the transpose value by one down to the negative bound from setTranspose.
     */
    private void decrementTranspose() {
        if(transposeValue>maxNegativeTransposeAmount){
            transposeValue--;
            updateTransposeDialogValue();
        }
    }

    /**
     * Positive values get a plus sign; zero and negatives show as plain numbers, for example "+3",
     * "0" and "-2".
     */
    private void updateTransposeDialogValue() {
        if(transposeValue >0){
            transposeValueTextView.setText("+"+transposeValue);
        }
        else {
            transposeValueTextView.setText(""+ transposeValue);
        }
    }

    /**
     * Builds the result dialog. A correct answer plays a sound, may unlock the next riff, raises
     * the stored star level and widens the range by up to five notes; either result lists the
     * expected and played labels with wrong played notes in red. Both buttons reset the attempt,
     * and Play Riff also starts playback again.
     */
    private AlertDialog createResultDialog(boolean result) {
        String title;
        // Set at once so further user notes do not trigger another check while this dialog exists.
        isResultDialogInView=true;
        LayoutInflater factory = LayoutInflater.from(this);
        final View sendMessageView = factory.inflate(R.layout.result_dialog_riffs, null);
        final LinearLayout dialogLayout = sendMessageView.findViewById(R.id.dialog_layout);
        final TextView instructionsText = sendMessageView.findViewById(R.id.instructionsText);
        if(result){
            dialogLayout.setBackgroundColor(0xffa5ffc9);
            title = getString(R.string.correct);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The completion listener releases the player after the sound ends.
                    MediaPlayer correctPlayer = MediaPlayer.create(RiffsActivity.this, R.raw.correct);
                    correctPlayer.setOnCompletionListener(MediaPlayer::release);
                    correctPlayer.start();
                }
            }, 0);

            // Stored level for this riff, 0 when missing.
            int starCount = sharedPrefs.getInt("riff_"+ tuneNames[tuneNamesIdx],0);
            if(noOfNotesPlayed >=5) { //must play at least 5 notes to get a star
                String nextSongStatement = "";
                // The next riff is unlocked only when its key exists with level 0; a missing key
                // is left alone.
                if(tuneNames.length > tuneNamesIdx+1){ // so there is another song to unlock
                    if(sharedPrefs.contains("riff_"+ tuneNames[tuneNamesIdx+1])) {
                         if(sharedPrefs.getInt("riff_"+ tuneNames[tuneNamesIdx+1], 0)==0) {
                             SharedPreferences.Editor editor = sharedPrefs.edit();
                             editor.putInt("riff_" + tuneNames[tuneNamesIdx + 1], 1);
                             editor.commit();
                             nextSongStatement = "\nThe next song "+tuneNames[tuneNamesIdx+1]+" is now unlocked.";
                         }
                    }
                }
                String newSongStatement = " You've improved.";

                String congrats = "Congratulations.";
                String starStatement="";

                // Three stars for 50 or more notes or for playing the whole tune, so a fully
                // played 12-note riff also earns level 4. Levels only rise: an equal or higher
                // stored level stays, and the improvement text is dropped.
                if(noOfNotesPlayed >=50 || noOfNotesPlayed == absoluteMaxRangeValue ){
                    starStatement=" 3 stars for outstanding playing.";

                    if(starCount <4){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("riff_"+ tuneNames[tuneNamesIdx],4);
                        editor.commit();
                    }
                    else {
                        newSongStatement ="";
                    }

                }else if(noOfNotesPlayed >=10){
                    // Two stars, level 3, for 10 to 49 notes.
                    starStatement=" 2 stars for excellent playing.";

                    if(starCount <3){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("riff_"+ tuneNames[tuneNamesIdx],3);
                        editor.commit();
                        newSongStatement =" You're an accomplished player.";
                    }
                    else {
                        newSongStatement ="";
                    }

                }else if(noOfNotesPlayed >=5){
                    // One star, level 2, for 5 to 9 notes; the star text appears even when the
                    // stored level does not change.
                    if(starCount <2){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("riff_"+ tuneNames[tuneNamesIdx],2);
                        editor.commit();
                        newSongStatement =" You've improved.";
                        starStatement=" 1 star for great playing. ";
                    }
                    else {
                        newSongStatement ="";
                        starStatement=" 1 star for great playing.";
                    }
                }
                instructionsText.setText(congrats+newSongStatement+starStatement+nextSongStatement);
            }
            else {
                // Fewer than 5 notes earns nothing and the next riff stays locked.
                instructionsText.setText("Well done. Try it with more notes to unlock the next riff and win stars.");
            }

            // Example: range end 5 in a 12-note riff becomes 10; an end of 10 becomes 12.
            int incrementCount = 0;
            while(selectedMaxRangeSeekBarValue<absoluteMaxRangeValue && incrementCount <5){
                // widen the upper range by up to 5 notes for the next attempt
                selectedMaxRangeSeekBarValue++;
                incrementCount++;
            }
        }else{
            // A wrong answer changes no stored level and no range.
            dialogLayout.setBackgroundColor(0xffe08a81);
            title = getString(R.string.wrong);
            instructionsText.setText("Unlucky. Press 'Play Riff' and try again.");
        }

        final TextView shouldPlayText = sendMessageView.findViewById(R.id.shouldPlayText);
        final TextView actuallyPlayedText = sendMessageView.findViewById(R.id.actuallyPlayedText);

        String shouldPlayString = "Should play:"+expectedNotes.toString();
        String actuallyPlayedString = " You played:" + actualNotesPlayed.toString();

        SpannableStringBuilder shouldPlaySB = new SpannableStringBuilder(shouldPlayString);
        SpannableStringBuilder actuallyPlayedSB = new SpannableStringBuilder(actuallyPlayedString);

        // Split into note lists
        List<String> expectedNotesList = extractNotes(expectedNotes);
        List<String> playedNotesList = extractNotes(actualNotesPlayed);

        // Compare and get differing indices
        List<Integer> incorrectIndices = compareNotes(expectedNotesList, playedNotesList);

        // The search starts at 12, the length of " You played:", so note text is never matched
        // inside the prefix. Example: in " You played: E4, A4" "E4" is found at 13, lastEnd moves
        // past ", " to 17, and "A4" is found there.
        int lastEnd = 12;
        for (int i = 0; i < playedNotesList.size(); i++) {
            String note = playedNotesList.get(i);
            int start = actuallyPlayedString.indexOf(note, lastEnd);
            if (start != -1) {
                int end = start + note.length();
                // Only played notes listed by compareNotes get the red span.
                if (incorrectIndices.contains(i)) {
                    actuallyPlayedSB.setSpan(
                            new ForegroundColorSpan(0xffd32f2f),
                            start, end,
                            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
                lastEnd = end + 2; // adjust for ", "
            }
        }

        shouldPlayText.setText(shouldPlaySB);
        actuallyPlayedText.setText(actuallyPlayedSB);

        final AlertDialog sendDialog = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle)
                .setTitle(title)
                .setView(sendMessageView)
                .create();
        // Play Riff clears the attempt and starts playback again.
        sendDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Play Riff", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                isResultDialogInView=false;
                noOfNotesPlayed =0;
                counterPlayedNotesByUser=-1;
                expectedNotes = new StringBuffer();
                actualNotesPlayed = new StringBuffer();
                sendDialog.dismiss();
                handlePlayTuneSelected();
            }
        });

        // Close clears the attempt so the next play starts fresh.
        sendDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.close) ,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                isResultDialogInView=false;
                noOfNotesPlayed =0;
                counterPlayedNotesByUser=-1;
                expectedNotes = new StringBuffer();
                actualNotesPlayed = new StringBuffer();
                sendDialog.dismiss();
            }
        });

        return sendDialog;
    }

    /**
     * Trims the buffer and splits on commas with any following spaces. Example: " E4, G4" gives
     * ["E4", "G4"]; a trailing comma adds nothing because split drops trailing empty strings; an
     * empty buffer gives an empty list.
     */
    private List<String> extractNotes(StringBuffer sb) {
        String input = sb.toString().trim();
        if (input.isEmpty()) return Collections.emptyList();
        return Arrays.asList(input.split(",\\s*"));
    }

    /**
     * Lists the indices where the lists differ, treating a missing entry as an empty string.
     * Example: expected [E4, G4, A4] and played [E4, B4] give [1, 2].
     */
    private List<Integer> compareNotes(List<String> expected, List<String> played) {
        List<Integer> incorrectIndices = new ArrayList<>();
        int maxLength = Math.max(expected.size(), played.size());

        for (int i = 0; i < maxLength; i++) {
            String exp = i < expected.size() ? expected.get(i).trim() : "";
            String act = i < played.size() ? played.get(i).trim() : "";
            if (!exp.equals(act)) {
                incorrectIndices.add(i);
            }
        }

        return incorrectIndices;
    }

    /**
     * Replaces the counter bubble on the UI thread, placing it near the right edge of the visible
     * part of the fretboard. Example: screen 1000 px, fretboard 3000 px, progress halfway gives a
     * scroll of 1000; radius 100 and layout height 500 give y 50 and x 1000 + 1000 - 100 - 50 =
     * 1850.
     */
    private void updateNoteCounter(final int noteCounter) {
        tune.getTitle();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(textDrawableView != null){
                    fretboardLayout.removeView(textDrawableView);
                }
                final int screenWidth  = resources.getDisplayMetrics().widthPixels;
                int fretboardWidth = fretboardLayout.getWidth();
                int maxSeekBar = seekBar.getMax();
                // bias is progress over max: 0 at the left end, 1 at the right end.
                float bias = (seekBar.getProgress() * 1.0f) / maxSeekBar;
                float availableSpace = fretboardWidth - screenWidth;
                float usedSpace = bias * availableSpace;
                // The bubble is 10% of the screen width across and sits 10% of the layout height
                // from the top.
                int radius = (int) (screenWidth * 0.1);
                int y = (int) (fretboardLayout.getHeight()*0.1);
                int x = (int) (usedSpace + screenWidth - radius - y) ;
                textDrawableView = new TextDrawableView(RiffsActivity.this, x, y, radius, radius, ""+noteCounter);
                fretboardLayout.addView(textDrawableView);
            }
        });
    }

    /**
     * Scrolls the fretboard by progress / max of the width left over after the screen, the
     * navigation bar and any cutout. Example: fretboard 3000, screen 1000, bar 100, no cutout and
     * progress 50 of 100 give a scroll of 950 px.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float bias = (progress * 1.0f) / seekBar.getMax();
        int fretboardWidth = fretboardLayout.getWidth();
        int screenWidth  = resources.getDisplayMetrics().widthPixels;
        float availableSpace = fretboardWidth - (screenWidth+(navBarHeightPx+displayCutoutLengthPx));
        float usedSpace = bias * availableSpace;
        fretboardLayout.scrollTo((int) usedSpace, 0);
    }

    /**
     * Turns touches on the fretboard image into notes. Down plays the note under the finger, up
     * fades it when sustain is off, move slides to a new note at most every 16 ms, and a second
     * finger plays an extra note unless it is on the same string at or below the last fret.
     * Returning true keeps the rest of the gesture coming; returning false on down stops it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        final int pointerIndex = motionEvent.getActionIndex();
        final int pointerId = motionEvent.getPointerId(pointerIndex);
        final int maskedAction = motionEvent.getActionMasked();
        Note note = null;
        if (view instanceof ImageView) {
            if (maskedAction == MotionEvent.ACTION_DOWN) {
                float x, y;
                if(userPlayedHighlightView  !=null){
                    fretboardLayout.removeView(userPlayedHighlightView);
                }
                // Raw coordinates go through the same applyDimension scaling as the bounds built
                // in adjustFretboard, so both sides are compared in the same units.
                x = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, motionEvent.getX(), resources.getDisplayMetrics());
                y = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, motionEvent.getY(), resources.getDisplayMetrics());
                note = getNote(x,y);
                // A touch outside every string band or fret cell produces no note and ends the
                // gesture.
                if(note==null){
                    return false;
                }
                // Skips the note once after a second finger lifted, when it is the same note
                // object as the last one played.
                if(wasAMultitouchAndSecondPointerUp && lastPlayedUserNote == note){
                    wasAMultitouchAndSecondPointerUp =false;
                    return false;
                }
                playNoteByUser(note,1.0f,true);
                lastPlayedUserNote = note;
            } else if (maskedAction == MotionEvent.ACTION_UP) {
                // Without sustain, lifting the finger fades the sound on a worker thread.
                if(!isSustain){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            soundManager.gradualFade();
                        }
                    }).start();
                }
            }else if (motionEvent .getAction() == MotionEvent.ACTION_MOVE) { // Single Touch Gesture - Swipe
                long timeNow = System.currentTimeMillis();

                // Example: a move 10 ms after the last handled one is dropped; one 20 ms after it
                // is processed.
                if (motionEvent .getAction() == MotionEvent.ACTION_MOVE &&
                        timeNow - mLastTouchTime < 16)    //16 ms is roughly (1/60)th of a second
                {
                    return false;
                }
                mLastTouchTime = timeNow;
                    float x, y;
                x = motionEvent .getX();
                y = motionEvent .getY();

                note = getNote(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics()),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics()));
                boolean onSameString =false;
                boolean shouldPlayNote =false;
                // Plays only when the sound name changes; crossing strings needs the slide
                // setting, and staying on a string needs no same-string second finger.
                if(note!=null && !note.getSoundName().equals(lastPlayedUserNote.getSoundName())){
                    onSameString = isOnSameString(note);
                    if(!onSameString){
                        shouldPlayNote = isSlideBetweenStrings;
                    }else if(!wasMultitouchOnSameString){
                            shouldPlayNote=true;
                    }
                }
                if(shouldPlayNote) {
                    playNoteByUser(note, 1.0f,true);
                }
            }else if (maskedAction == MotionEvent.ACTION_POINTER_DOWN) { // Multi Touch Gesture
                // Guard before using the pointer id as a pointer index.
                if(pointerId >=motionEvent .getPointerCount()){
                    return true;
                }

                float x = motionEvent .getX(pointerId);
                float y = motionEvent .getY(pointerId);

                note = getNote(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics()),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics()));
                if(note==null){
                    return false;
                }
                // A second finger on the same string at an equal or lower fret than the last note
                // is ignored.
                if(isOnSameStringAndLowerFret(note)){
                    return false;
                }
                if(isOnSameString(note)){
                    wasMultitouchOnSameString=true;
                }
                // A second finger records its note like a single touch and resets the
                // lifted-pointer flag.
                playNoteByUser(note,1.0f,true);
                wasAMultitouchAndSecondPointerUp=false;
            } else if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
                // Marks a lifted second finger for the next down and ends same-string mode.
                wasAMultitouchAndSecondPointerUp=true;
                wasMultitouchOnSameString=false;
            }
        }
        return true;
    }

    /**
     * True when the note lies on the same string as the last user note; false when there is no
     * last note yet.
     */
    private boolean isOnSameString(Note note) {
        boolean rvalue = true;
        int[] notePositionWeAreTesting = note.getFretPosition();
        int indexOfStringFretOfNoteWeAreTesting = notePositionWeAreTesting[1];
        if(lastPlayedUserNote == null){
            return false;
        }
        int[] notePositionAlreadyPlayed = lastPlayedUserNote.getFretPosition();
        int indexOfStringFretAlreadyPlayed = notePositionAlreadyPlayed[1];
        if( indexOfStringFretAlreadyPlayed !=  indexOfStringFretOfNoteWeAreTesting){
            rvalue = false;
        }
        return  rvalue;
    }

    /**
     * True when the note is on the last user note's string at an equal or lower fret. Example:
     * last at fret 7 on string 3: fret 5 on string 3 gives true, fret 9 gives false, fret 5 on
     * string 2 gives false.
     */
    private boolean isOnSameStringAndLowerFret(Note note) {
        boolean rvalue = true;
        int[] notePositionWeAreTesting = note.getFretPosition();
        int indexOfStringFretOfNoteWeAreTesting = notePositionWeAreTesting[1];
        int fretNoOfNoteWeAreTesting = notePositionWeAreTesting[0];
        if(lastPlayedUserNote == null){
            return false;
        }
        int[] notePositionAlreadyPlayed = lastPlayedUserNote.getFretPosition();
        int indexOfStringFretAlreadyPlayed = notePositionAlreadyPlayed[1];
        int fretNoPlayed = notePositionAlreadyPlayed[0];
        if( indexOfStringFretAlreadyPlayed !=  indexOfStringFretOfNoteWeAreTesting || fretNoOfNoteWeAreTesting > fretNoPlayed){
            rvalue = false;
        }
        return  rvalue;
    }

    /**
     * Returns the entry at indexNeeded after splitting on commas, or "" past the end. Example: "
     * E4, G4," gives " E4" and " G4", and index 2 gives "". Entries keep their leading space, so
     * both sides of a comparison must come from the same format.
     */
    private String getNoteFromStringBuffer(StringBuffer stringBuffer, int indexNeeded) {
        String[] allNotes = stringBuffer.toString().split(",");
        if(indexNeeded >=allNotes.length){
            return "";
        }
        else {
            return allNotes[indexNeeded];
        }
    }

    /**
     * Maps a touch position on the fretboard to a note; left-handed mode mirrors the fret axis.
     * Open strings use keys 133 to 138, fretted notes run up from key 1 on the low E string.
     */
    private Note getNote(float x, float y) {
        Note note = null;
        // Left-handed fret bounds decrease from the nut, so each cell takes x at or below its
        // start and above the next start.
        if (isLeftHanded) {
            // Low E frets 1 to 22 use keys 1 to 22; A, D, G, B and high E continue from 23, 45,
            // 67, 89 and 111, and the open strings use 133 for low E up to 138 for high E.
            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    note = soundManager.getNotes().get(138);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    note = soundManager.getNotes().get(111);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(112);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(113);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(114);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(115);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(116);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(117);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(118);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(119);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(120);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(121);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(122);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(123);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(124);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(125);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(126);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(127);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(128);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(129);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(130);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(131);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(132);
                }
            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    note = soundManager.getNotes().get(137);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    note = soundManager.getNotes().get(89);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(90);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(91);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(92);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(93);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(94);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(95);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(96);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(97);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(98);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(99);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(100);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(101);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(102);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(103);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(104);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(105);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(106);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(107);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(108);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(109);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(110);
                }

            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    note = soundManager.getNotes().get(136);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    note = soundManager.getNotes().get(67);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(68);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(69);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(70);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(71);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(72);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(73);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(74);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(75);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(76);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(77);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(78);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(79);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(80);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(81);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(82);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(83);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(84);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(85);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(86);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(87);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(88);
                }

            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    note = soundManager.getNotes().get(135);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    note = soundManager.getNotes().get(45);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(46);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(47);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(48);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(49);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(50);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(51);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(52);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(53);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(54);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(55);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(56);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(57);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(58);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(59);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(60);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(61);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(62);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(63);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(64);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(65);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(66);
                }

            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    note = soundManager.getNotes().get(134);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    note = soundManager.getNotes().get(23);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(24);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(25);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(26);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(27);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(28);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(29);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(30);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(31);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(32);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(33);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(34);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(35);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(36);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(37);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(38);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(39);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(40);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(41);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(42);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(43);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(44);
                }

            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    note = soundManager.getNotes().get(133);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    note = soundManager.getNotes().get(1);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(2);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(3);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(4);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(5);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(6);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(7);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(8);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(9);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(10);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(11);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(12);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(13);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(14);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(15);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(16);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(17);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(18);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(19);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(20);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(21);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(22);
                }

            }
        }
        else {
            // Right-handed cells are half-open, x from the start up to but not including the next
            // start, so a shared boundary belongs to the higher fret.
            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    note = soundManager.getNotes().get(138);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(111);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(112);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(113);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(114);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(115);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(116);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(117);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(118);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(119);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(120);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(121);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(122);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(123);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(124);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(125);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(126);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(127);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(128);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(129);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(130);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(131);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(132);
                }

            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    note = soundManager.getNotes().get(137);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(89);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(90);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(91);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(92);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(93);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(94);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(95);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(96);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(97);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(98);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(99);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(100);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(101);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(102);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(103);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(104);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(105);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(106);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(107);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(108);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(109);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    note = soundManager.getNotes().get(136);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(67);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(68);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(69);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(70);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(71);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(72);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(73);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(74);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(75);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(76);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(77);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(78);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(79);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(80);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(81);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(82);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(83);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(84);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(85);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(86);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(87);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(88);
                }

            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    note = soundManager.getNotes().get(135);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(45);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(46);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(47);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(48);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(49);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(50);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(51);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(52);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(53);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(54);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(55);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(56);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(57);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(58);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(59);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(60);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(61);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(62);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(63);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(64);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(65);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(66);
                }

            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    note = soundManager.getNotes().get(134);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(23);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(24);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(25);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(26);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(27);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(28);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(29);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(30);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(31);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(32);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(33);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(34);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(35);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(36);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(37);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(38);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(39);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(40);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(41);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(42);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(43);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(44);
                }

            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    note = soundManager.getNotes().get(133);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(1);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(2);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(3);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(4);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(5);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(6);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(7);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(8);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(9);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(10);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(11);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(12);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(13);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(14);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(15);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(16);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(17);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(18);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(19);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(20);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(21);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(22);
                }

            }
        }
        // Null when the point lies outside every band or beyond the fret-22 cell.
        return note;
    }

    /**
     * Print out some sample data from the MotionEvent.
     */
    void printSamples(MotionEvent ev) {
        // Logs every historical sample of each pointer, then each pointer's current position.
        final int historySize = ev.getHistorySize();
        final int pointerCount = ev.getPointerCount();
        Log.v("learntomaster", "ps historicalSize:" + historySize);
        for (int h = 0; h < historySize; h++) {
            Log.v("learntomaster", "ps At historical time:" + ev.getHistoricalEventTime(h));
            for (int p = 0; p < pointerCount; p++) {
                Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p)
                        + " historicalX:" + ev.getHistoricalX(p, h)
                        + " historicalY:" + ev.getHistoricalY(p, h));
            }
        }
        Log.v("learntomaster", "At event time:" + ev.getEventTime());
        for (int p = 0; p < pointerCount; p++) {
            Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p)
                    + " X:" + ev.getX(p) + " Y:" + ev.getY(p));
        }
    }

    /**
     * @param i fret number
     * @param j string number (1 = high E ... 6 = low E)
     * @return x, y, width and height in px; y and height are 0 for an unknown string
     */
    private int[] getHighlightPosition(int i, int j) {

        // x starts at 0, so an unknown fret yields x 0 and width 0.
        int xPx = 0;
        int weirdPx = 0;
        int yPx = 0;
        int width;
        int height = HIGHLIGHT_HEIGHT;

        if (j == 1) {
            // Dividing by DENSITY removes the extra DENSITY factor adjustFretboard multiplies in,
            // leaving pixels; subtracting half the highlight height centres the box on the string.
            yPx = Float.valueOf(MIDDLE_HIGH_E_1_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else if (j == 2) {
            yPx = Float.valueOf(MIDDLE_B_2_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else if (j == 3) {
            yPx = Float.valueOf(MIDDLE_G_3_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else if (j == 4) {
            yPx = Float.valueOf(MIDDLE_D_4_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else if (j == 5) {
            yPx = Float.valueOf(MIDDLE_A_5_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else if (j == 6) {
            yPx = Float.valueOf(MIDDLE_LOW_E_6_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else {
            // An unknown string keeps y at 0 and gives zero height.
            height = 0;
        }

        // Left-handed: each formula reduces to START_FRET_(i+1) / DENSITY minus FRET_WIDTH, the
        // lower bound of the cell, and the width is START_FRET_i minus START_FRET_(i+1). The open
        // string adds 5 px, and fret 22 starts at START_FRET_23 with no inset.
        if (isLeftHanded) {
            if (i == 0) {
                weirdPx = Float.valueOf((START_FRET_2_PX / DENSITY) - (FRET_WIDTH + (START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY)) + 5).intValue();
                width = Float.valueOf((START_FRET_0_PX / DENSITY) - (START_FRET_1_PX / DENSITY)).intValue();
            } else if (i == 1) {
                weirdPx = Float.valueOf((START_FRET_3_PX / DENSITY) - (FRET_WIDTH + (START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_1_PX / DENSITY) - (START_FRET_2_PX / DENSITY)).intValue();
            } else if (i == 2) {
                weirdPx = Float.valueOf((START_FRET_4_PX / DENSITY) - (FRET_WIDTH + (START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_2_PX / DENSITY) - (START_FRET_3_PX / DENSITY)).intValue();
            } else if (i == 3) {
                weirdPx = Float.valueOf((START_FRET_5_PX / DENSITY) - (FRET_WIDTH + (START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_3_PX / DENSITY) - (START_FRET_4_PX / DENSITY)).intValue();
            } else if (i == 4) {
                weirdPx = Float.valueOf((START_FRET_6_PX / DENSITY) - (FRET_WIDTH + (START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_4_PX / DENSITY) - (START_FRET_5_PX / DENSITY)).intValue();
            } else if (i == 5) {
                weirdPx = Float.valueOf((START_FRET_7_PX / DENSITY) - (FRET_WIDTH + (START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_5_PX / DENSITY) - (START_FRET_6_PX / DENSITY)).intValue();
            } else if (i == 6) {
                weirdPx = Float.valueOf((START_FRET_8_PX / DENSITY) - (FRET_WIDTH + (START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_6_PX / DENSITY) - (START_FRET_7_PX / DENSITY)).intValue();
            } else if (i == 7) {
                weirdPx = Float.valueOf((START_FRET_9_PX / DENSITY) - (FRET_WIDTH + (START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_7_PX / DENSITY) - (START_FRET_8_PX / DENSITY)).intValue();
            } else if (i == 8) {
                weirdPx = Float.valueOf((START_FRET_10_PX / DENSITY) - (FRET_WIDTH + (START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_8_PX / DENSITY) - (START_FRET_9_PX / DENSITY)).intValue();
            } else if (i == 9) {
                weirdPx = Float.valueOf((START_FRET_11_PX / DENSITY) - (FRET_WIDTH + (START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_9_PX / DENSITY) - (START_FRET_10_PX / DENSITY)).intValue();
            } else if (i == 10) {
                weirdPx = Float.valueOf((START_FRET_12_PX / DENSITY) - (FRET_WIDTH + (START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_10_PX / DENSITY) - (START_FRET_11_PX / DENSITY)).intValue();
            } else if (i == 11) {
                weirdPx = Float.valueOf((START_FRET_13_PX / DENSITY) - (FRET_WIDTH + (START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_11_PX / DENSITY) - (START_FRET_12_PX / DENSITY)).intValue();
            } else if (i == 12) {
                weirdPx = Float.valueOf((START_FRET_14_PX / DENSITY) - (FRET_WIDTH + (START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_12_PX / DENSITY) - (START_FRET_13_PX / DENSITY)).intValue();
            } else if (i == 13) {
                weirdPx = Float.valueOf((START_FRET_15_PX / DENSITY) - (FRET_WIDTH + (START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_13_PX / DENSITY) - (START_FRET_14_PX / DENSITY)).intValue();
            } else if (i == 14) {
                weirdPx = Float.valueOf((START_FRET_16_PX / DENSITY) - (FRET_WIDTH + (START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_14_PX / DENSITY) - (START_FRET_15_PX / DENSITY)).intValue();
            } else if (i == 15) {
                weirdPx = Float.valueOf((START_FRET_17_PX / DENSITY) - (FRET_WIDTH + (START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_15_PX / DENSITY) - (START_FRET_16_PX / DENSITY)).intValue();
            } else if (i == 16) {
                weirdPx = Float.valueOf((START_FRET_18_PX / DENSITY) - (FRET_WIDTH + (START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_16_PX / DENSITY) - (START_FRET_17_PX / DENSITY)).intValue();
            } else if (i == 17) {
                weirdPx = Float.valueOf((START_FRET_19_PX / DENSITY) - (FRET_WIDTH + (START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_17_PX / DENSITY) - (START_FRET_18_PX / DENSITY)).intValue();
            } else if (i == 18) {
                weirdPx = Float.valueOf((START_FRET_20_PX / DENSITY) - (FRET_WIDTH + (START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_18_PX / DENSITY) - (START_FRET_19_PX / DENSITY)).intValue();
            } else if (i == 19) {
                weirdPx = Float.valueOf((START_FRET_21_PX / DENSITY) - (FRET_WIDTH + (START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_19_PX / DENSITY) - (START_FRET_20_PX / DENSITY)).intValue();
            } else if (i == 20) {
                weirdPx = Float.valueOf((START_FRET_22_PX / DENSITY) - (FRET_WIDTH + (START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_20_PX / DENSITY) - (START_FRET_21_PX / DENSITY)).intValue();
            } else if (i == 21) {
                weirdPx = Float.valueOf((START_FRET_23_PX / DENSITY) - (FRET_WIDTH + (START_FRET_23_PX / DENSITY - START_FRET_22_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_21_PX / DENSITY) - (START_FRET_22_PX / DENSITY)).intValue();
            } else if (i == 22) {
                weirdPx = Float.valueOf((END_FRET_23_PX / DENSITY) - (END_FRET_23_PX / DENSITY - START_FRET_23_PX / DENSITY)).intValue();
                width = Float.valueOf((START_FRET_22_PX / DENSITY) - (START_FRET_23_PX / DENSITY)).intValue();
            } else {
                width = 0;
            }
        } else {
            // Right-handed: each formula reduces to START_FRET_i / DENSITY minus FRET_WIDTH.
            // Example: fret 5 at 400 px with FRET_WIDTH 5 gives x 395 and a width of START_FRET_6
            // minus START_FRET_5. The open cell is 90% wide; fret 22 starts at START_FRET_22
            // without the inset.
            if (i == 0) {
                weirdPx = Float.valueOf((START_FRET_1_PX / DENSITY) - (FRET_WIDTH + (START_FRET_1_PX / DENSITY - START_FRET_0_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_1_PX / DENSITY - START_FRET_0_PX / DENSITY) * 0.9f).intValue();
            } else if (i == 1) {
                weirdPx = Float.valueOf((START_FRET_2_PX / DENSITY) - (FRET_WIDTH + (START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY)).intValue();
            } else if (i == 2) {
                weirdPx = Float.valueOf((START_FRET_3_PX / DENSITY) - (FRET_WIDTH + (START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY)).intValue();
            } else if (i == 3) {
                weirdPx = Float.valueOf((START_FRET_4_PX / DENSITY) - (FRET_WIDTH + (START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY)).intValue();
            } else if (i == 4) {
                weirdPx = Float.valueOf((START_FRET_5_PX / DENSITY) - (FRET_WIDTH + (START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY)).intValue();
            } else if (i == 5) {
                weirdPx = Float.valueOf((START_FRET_6_PX / DENSITY) - (FRET_WIDTH + (START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY)).intValue();
            } else if (i == 6) {
                weirdPx = Float.valueOf((START_FRET_7_PX / DENSITY) - (FRET_WIDTH + (START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY)).intValue();
            } else if (i == 7) {
                weirdPx = Float.valueOf((START_FRET_8_PX / DENSITY) - (FRET_WIDTH + (START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY)).intValue();
            } else if (i == 8) {
                weirdPx = Float.valueOf((START_FRET_9_PX / DENSITY) - (FRET_WIDTH + (START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY)).intValue();
            } else if (i == 9) {
                weirdPx = Float.valueOf((START_FRET_10_PX / DENSITY) - (FRET_WIDTH + (START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY)).intValue();
            } else if (i == 10) {
                weirdPx = Float.valueOf((START_FRET_11_PX / DENSITY) - (FRET_WIDTH + (START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY)).intValue();
            } else if (i == 11) {
                weirdPx = Float.valueOf((START_FRET_12_PX / DENSITY) - (FRET_WIDTH + (START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY)).intValue();
            } else if (i == 12) {
                weirdPx = Float.valueOf((START_FRET_13_PX / DENSITY) - (FRET_WIDTH + (START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY)).intValue();
            } else if (i == 13) {
                weirdPx = Float.valueOf((START_FRET_14_PX / DENSITY) - (FRET_WIDTH + (START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY)).intValue();
            } else if (i == 14) {
                weirdPx = Float.valueOf((START_FRET_15_PX / DENSITY) - (FRET_WIDTH + (START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY)).intValue();
            } else if (i == 15) {
                weirdPx = Float.valueOf((START_FRET_16_PX / DENSITY) - (FRET_WIDTH + (START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY)).intValue();
            } else if (i == 16) {
                weirdPx = Float.valueOf((START_FRET_17_PX / DENSITY) - (FRET_WIDTH + (START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY)).intValue();
            } else if (i == 17) {
                weirdPx = Float.valueOf((START_FRET_18_PX / DENSITY) - (FRET_WIDTH + (START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY)).intValue();
            } else if (i == 18) {
                weirdPx = Float.valueOf((START_FRET_19_PX / DENSITY) - (FRET_WIDTH + (START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY)).intValue();
            } else if (i == 19) {
                weirdPx = Float.valueOf((START_FRET_20_PX / DENSITY) - (FRET_WIDTH + (START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY)).intValue();
            } else if (i == 20) {
                weirdPx = Float.valueOf((START_FRET_21_PX / DENSITY) - (FRET_WIDTH + (START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY)).intValue();
            } else if (i == 21) {
                weirdPx = Float.valueOf((START_FRET_22_PX / DENSITY) - (FRET_WIDTH + (START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY)).intValue();
            } else if (i == 22) {
                weirdPx = Float.valueOf((END_FRET_22_PX / DENSITY) - (END_FRET_22_PX / DENSITY - START_FRET_22_PX / DENSITY)).intValue();
                width = Float.valueOf((END_FRET_22_PX / DENSITY - START_FRET_22_PX / DENSITY)).intValue();
            } else {
                width = 0;
            }

        }
        xPx = weirdPx;

        return new int[]{xPx, yPx, width, height};
    }

    /**
     * Loads the fretboard image, seek bar background and string images for the guitar type and
     * hand, sizes the layout to 2048 by 500 design units scaled by widthFactor and heightFactor,
     * pads each string to its height and recomputes every pixel bound used by getNote and
     * getHighlightPosition. onResume calls it after bringInDefaultPrefs has set the factors.
     */
    public void adjustFretboard(){

        // Glide.with rejects a destroyed activity, so images load only while the activity is not
        // finishing.
        if ( ! isFinishing() ) {
            if (isLeftHanded){
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret_left).into(guitarFretboard);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic_left, null);
                    seekBar.setBackground(drawable);
                } else {
                    Glide.with(this).load(R.drawable.fretboard_electric_22fret_left).into(guitarFretboard);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric_left, null);
                    seekBar.setBackground(drawable);
                }
            } else {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic, null);
                    seekBar.setBackground(drawable);
                } else {
                    Glide.with(this).load(R.drawable.fretboard_electric_22fret).into(guitarFretboard);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric, null);
                    seekBar.setBackground(drawable);
                }
            }
        }

        // swap out the strings
        if (SoundManager.guitarType.equals("Acoustic")) {
            // Acoustic and electric guitars use different string images; the seek bar background
            // above follows the same choice.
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

        // Example: widthFactor 0.67 gives 1372.16 dp and heightFactor 0.5 gives 250 dp, both
        // converted to pixels.
        float fGuitarFretboardWidthDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2048 * widthFactor, resources.getDisplayMetrics());
        float fGuitarFretboardHeightDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500 * heightFactor, resources.getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) fGuitarFretboardWidthDip, (int) fGuitarFretboardHeightDip);
        fretboardLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams gp = new RelativeLayout.LayoutParams((int) fGuitarFretboardWidthDip, (int) fGuitarFretboardHeightDip);
        guitarFretboard.setLayoutParams(gp);

        // position each string vertically via its top padding
        float paddingTopHighEDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42 * heightFactor, resources.getDisplayMetrics());
        // Example: heightFactor 0.5 gives 21 dp of top padding for the high E string.
        int paddingTopHighEPx = Math.round(paddingTopHighEDip);
        stringHighE.setPadding(0, paddingTopHighEPx, 0, 0);

        float paddingTopBDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 124 * heightFactor, resources.getDisplayMetrics());
        int paddingTopBPx = Math.round(paddingTopBDip);
        stringB.setPadding(0, paddingTopBPx, 0, 0);

        float paddingTopGDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 208 * heightFactor, resources.getDisplayMetrics());
        int paddingTopGPx = Math.round(paddingTopGDip);
        stringG.setPadding(0, paddingTopGPx, 0, 0);

        float paddingTopDDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 289 * heightFactor, resources.getDisplayMetrics());
        int paddingTopDPx = Math.round(paddingTopDDip);
        stringD.setPadding(0, paddingTopDPx, 0, 0);

        float paddingTopADip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 372 * heightFactor, resources.getDisplayMetrics());
        int paddingTopAPx = Math.round(paddingTopADip);
        stringA.setPadding(0, paddingTopAPx, 0, 0);

        float paddingTopLowEDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 452 * heightFactor, resources.getDisplayMetrics());
        int paddingTopLowEPx = Math.round(paddingTopLowEDip);
        stringLowE.setPadding(0, paddingTopLowEPx, 0, 0);

        Log.v("learntomaster", "fGuitarFretboardHeightDip:" + fGuitarFretboardHeightDip + " DENSITY:" + DENSITY + " paddingTopLowEPx:" + paddingTopLowEDip);

        // ensure strings are drawn at correct width
        stringHighE.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
        stringB.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
        stringG.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
        stringD.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
        stringA.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
        stringLowE.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);

        // Touch band edges at design heights 0, 84, 168, 251, 336, 416 and 500, scaled by
        // heightFactor and DENSITY before applyDimension.
        START_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (0) * DENSITY, resources.getDisplayMetrics());
        START_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (84) * DENSITY, resources.getDisplayMetrics());
        START_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (168) * DENSITY, resources.getDisplayMetrics());
        START_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (251) * DENSITY, resources.getDisplayMetrics());
        START_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (336) * DENSITY, resources.getDisplayMetrics());
        START_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (416) * DENSITY, resources.getDisplayMetrics());
        END_LOW_E_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (500) * DENSITY, resources.getDisplayMetrics());

        // String centres at design heights 43, 125, 209, 290, 375 and 456, scaled the same way.
        MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (43) * DENSITY, resources.getDisplayMetrics());
        MIDDLE_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (125) * DENSITY, resources.getDisplayMetrics());
        MIDDLE_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (209) * DENSITY, resources.getDisplayMetrics());
        MIDDLE_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (290) * DENSITY, resources.getDisplayMetrics());
        MIDDLE_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (375) * DENSITY, resources.getDisplayMetrics());
        MIDDLE_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (456) * DENSITY, resources.getDisplayMetrics());

        // Mirrored image: fret 0 begins near the right end at 2046 and the bounds fall toward the
        // body; the fret-23 values exist only here.
        if (isLeftHanded){
            if (SoundManager.guitarType.equals("Acoustic")) {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2046) * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1950) * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1803) * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1668) * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1537) * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1414) * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1296) * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1185) * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1081) * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (982) * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (888) * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (798) * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (714) * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (634) * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (560) * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (486) * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (419) * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (356) * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (295) * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (238) * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (185) * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (133) * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (85) * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (47) * DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (41) * DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (25) * DENSITY, resources.getDisplayMetrics());
            } else {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2046) * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1949) * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1806) * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1672) * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1542) * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1420) * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1304) * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1195) * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1092) * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (993) * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (901) * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (813) * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (730) * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (651) * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (577) * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (505) * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (440) * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (377) * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (316) * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (260) * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (207) * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (156) * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (109) * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (71) * DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (65) * DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (39) * DENSITY, resources.getDisplayMetrics());
            }
        } else {
            if (SoundManager.guitarType.equals("Acoustic")) {
                // Right-handed bounds rise from 0 at the nut; the acoustic and electric images use
                // slightly different positions.
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (0) * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (96) * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (242) * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (376) * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (509) * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (633) * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (750) * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (860) * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (965) * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1063) * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1159) * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1248) * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1332) * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1413) * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1486) * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1561) * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1627) * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1689) * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1752) * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1808) * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1862) * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1912) * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1961) * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1999) * DENSITY, resources.getDisplayMetrics());
            } else {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (0) * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (95) * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (240) * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (375) * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (503) * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (625) * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (743) * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (850) * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (953) * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1053) * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1146) * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1234) * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1316) * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1394) * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1469) * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1541) * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1607) * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1669) * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1730) * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1786) * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1840) * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1890) * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1938) * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1974) * DENSITY, resources.getDisplayMetrics());
            }
        }

        // These two skip the DENSITY factor; getHighlightPosition uses them against values it has
        // already divided by DENSITY.
        FRET_WIDTH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (8), resources.getDisplayMetrics());
        HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 60, resources.getDisplayMetrics())).intValue();

        ON_MEASURE_WIDTH = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2048, resources.getDisplayMetrics())).intValue();
        ON_MEASURE_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 500, resources.getDisplayMetrics())).intValue();
    }

    /**
     * Exposes the shared static riff list to other screens.
     */
    public static String[] getTuneNames() {
        return tuneNames;
    }

    /**
     * Replaces the static list read by every instance of this screen.
     */
    public static void setTuneNames(String[] tuneNames) {
        RiffsActivity.tuneNames = tuneNames;
    }

    public static int getTuneNamesIdx() {
        return tuneNamesIdx;
    }

    /**
     * Saves the index under "Riff_Titles_Idx", which bringInDefaultPrefs reads back in the next
     * onResume; sharedPrefs must have been set by onCreate. apply writes in the background.
     */
    public static void setTuneNamesIdx(int tuneNamesIdx) {
        RiffsActivity.tuneNamesIdx = tuneNamesIdx;
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putInt("Riff_Titles_Idx", RiffsActivity.tuneNamesIdx);
        edit.apply();
    }

    /**
     * Stops playback, sound and microphone; isStopDesired ends a running playTune loop at its next
     * note.
     */
    public void onDestroy() {
        isResultDialogInView = false;
        counterPlayedNotesByUser = -1;
        isStopDesired = true;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        stopAudioRecordingBGThread();
        super.onDestroy();
    }

    /**
     * Keeps sounds only when leaving for the song list; microphone capture stops in every case.
     */
    public void onStop() {
        Log.v("learntomaster", "onStop called.");
        if (!isSongListActivityWanted) {
            isStopDesired = true;
            if (soundManager != null) {
                soundManager.stopSounds();
            }
        }
        stopAudioRecordingBGThread();
        super.onStop();
    }

    /**
     * Cancels a pending delayed recording start, then stops sound unless the song list is opening,
     * and stops capture.
     */
    public void onPause() {
        Log.v("learntomaster", "onPause called.");
        mHandler.removeCallbacks(startAudioRecordingRunnable);
        if (!isSongListActivityWanted) {
            isStopDesired = true;
            if (soundManager != null) {
                soundManager.stopSounds();
            }
        }
        stopAudioRecordingBGThread();
        super.onPause();
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Capture stops before the activity finishes.
     */
    public void onBackPressed() {
        stopAudioRecordingBGThread();
        super.onBackPressed();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

    /**
     * Returns the name at idx; an index outside tuneNames throws ArrayIndexOutOfBoundsException.
     */
    public static String getTitle(int idx) {
        return tuneNames[idx];
    }

    /**
     * Fades the view to half opacity over 10 s and keeps that state, then removes it from the
     * fretboard when the animation ends.
     */
    public void fadeoutView(final View v) {
        Log.v("learntomaster", "Fadeout called");
        Animation animation = new AlphaAnimation(1, 0.5f);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                Log.v("learntomaster", "Fadeout onAnimationStart t:" + System.currentTimeMillis());
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                Log.v("learntomaster", "Fadeout onAnimationEnd t:" + System.currentTimeMillis());
                if (v != null && fretboardLayout != null) {
                    fretboardLayout.removeView(v);
                }
            }
        });

        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);
        animation.setDuration(10000);

        v.startAnimation(animation);
    }

    /**
     * Shakes the view vertically by 2.5% of its height, 100 ms per pass, repeated 20 times with
     * reversal: 21 passes, about 2.1 s.
     */
    public void translateView(View v) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.00f,
                Animation.RELATIVE_TO_SELF, -0.025f, Animation.RELATIVE_TO_SELF, 0.025f);
        animation.setDuration(100);
        animation.setRepeatCount(20);
        animation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(animation);
    }

    /**
     * String vibration: the view starts stretched vertically by fromYFactor and settles to normal
     * size over 2 s, scaled about a pivot at toYFactor of its height, while alpha rises from 0.75
     * to 1. Bigger oscillations double the start stretch on the upper four strings and raise it to
     * 7.5 on the lower two. Neither animation keeps its end state.
     */
    public void scaleWithOpacityView(View v) {
        float toYFactor;
        float fromYFactor;

        if (MenuActivity.isBiggerOscillations) {
            if (v.getId() == R.id.high_e_string) {
                toYFactor = 0.97f;
                fromYFactor = 10;
            } else if (v.getId() == R.id.b_string) {
                toYFactor = 0.99f;
                fromYFactor = 10;
            } else if (v.getId() == R.id.g_string) {
                toYFactor = 0.993f;
                fromYFactor = 10;
            } else if (v.getId() == R.id.d_string) {
                toYFactor = 0.995f;
                fromYFactor = 10;
            } else if (v.getId() == R.id.a_string) {
                toYFactor = 0.993f;
                fromYFactor = 7.5f;
            } else if (v.getId() == R.id.low_e_string) {
                toYFactor = 0.991f;
                fromYFactor = 7.5f;
            } else {
                toYFactor = 0.97f;
                fromYFactor = 5;
            }
        } else {
            if (v.getId() == R.id.high_e_string) {
                toYFactor = 0.97f;
                fromYFactor = 5;
            } else if (v.getId() == R.id.b_string) {
                toYFactor = 0.99f;
                fromYFactor = 5;
            } else if (v.getId() == R.id.g_string) {
                toYFactor = 0.993f;
                fromYFactor = 5;
            } else if (v.getId() == R.id.d_string) {
                toYFactor = 0.995f;
                fromYFactor = 5;
            } else if (v.getId() == R.id.a_string) {
                toYFactor = 0.993f;
                fromYFactor = 5;
            } else if (v.getId() == R.id.low_e_string) {
                toYFactor = 0.991f;
                fromYFactor = 5;
            } else {
                toYFactor = 0.97f;
                fromYFactor = 5;
            }
        }

        // The x scale stays at 1, so only the thickness of the string image changes.
        ScaleAnimation fade = new ScaleAnimation(1f, 1f, fromYFactor, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toYFactor);
        fade.setFillAfter(false);
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setDuration(2000);
        AlphaAnimation alpha = new AlphaAnimation(0.75F, 1.0F);
        alpha.setDuration(2000);
        alpha.setFillAfter(false);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(fade);
        animation.addAnimation(alpha);
        v.startAnimation(animation);
    }

    /**
     * Maps string numbers 1 to 6 to their images; any other value falls back to high E.
     */
    private ImageView getImageViewFromNote(Note n) {
        int[] fp = n.getFretPosition();
        int string = fp[1];
        if (string == 1) {
            return stringHighE;
        } else if (string == 2) {
            return stringB;
        } else if (string == 3) {
            return stringG;
        } else if (string == 4) {
            return stringD;
        } else if (string == 5) {
            return stringA;
        } else if (string == 6) {
            return stringLowE;
        } else {
            return stringHighE;
        }
    }

    /**
     * Starts microphone pitch detection once. The flag is set before the worker starts, so
     * repeated calls return early. The worker waits 2 s, quits if capture was stopped meanwhile,
     * stops any dispatcher left in MenuActivity.adp and builds a new one with a YIN processor at
     * 22050 Hz and 1024 samples, falling back to the device rate and its minimum buffer. adp.run()
     * then processes audio on this thread until the dispatcher stops.
     */
    private void startAudioRecording() {
        Log.v("learntomaster", "startAudioRecording called isInPitchDetectionMode:" + isInPitchDetectionMode);
        if (isInPitchDetectionMode) {
            return;
        }
        isInPitchDetectionMode = true;
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                // stopAudioRecordingBGThread may clear the flag during the wait; capture then does
                // not start.
                if (!isInPitchDetectionMode) {
                    return;
                }
                try {
                    if (MenuActivity.adp != null) {
                        MenuActivity.adp.stop();
                    }
                } catch (Exception e) {
                    Log.e("learntomaster", "Exception caught init AudioDispatcher:" + e.getMessage());
                }

                try {
                    try {
                        // First attempt: 22050 Hz, 1024-sample buffers and no overlap, with the
                        // same values given to the processor.
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(22050,
                                1024, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(
                                PitchProcessor.PitchEstimationAlgorithm.YIN, 22050.0F,
                                1024, handler);
                    } catch (Exception _e) {
                        // fall back to the device sample rate and its minimum buffer size
                        Log.v("learntomaster", "Exception when trying faster PitchProcessor. Reverting to safe one:" + _e.getMessage());
                        // The fallback uses the sample rate from AudioUtils and the smallest
                        // buffer AudioRecord accepts for 16-bit input.
                        int audioSampleRate = AudioUtils.getSampleRate();
                        int bufferSize = AudioRecord.getMinBufferSize(audioSampleRate,
                                AudioFormat.CHANNEL_IN_DEFAULT,
                                AudioFormat.ENCODING_PCM_16BIT);
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(audioSampleRate,
                                bufferSize, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(
                                PitchProcessor.PitchEstimationAlgorithm.YIN, audioSampleRate,
                                bufferSize, handler);
                    }

                    // The processor must be attached before run, since run starts feeding audio to
                    // the attached processors.
                    MenuActivity.adp.addAudioProcessor(MenuActivity.pitchProcessor);
                    MenuActivity.adp.run();
                } catch (Exception e) {
                    // An ordinary exception only shows a toast; the mode setting is kept.
                    RiffsActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(
                                    RiffsActivity.this,
                                    "Can't start Pitch Detection",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.e("learntomaster", "Exception:" + e.getMessage());
                } catch (Throwable t) {
                    // A Throwable that is not an Exception switches to touch-only mode and stores
                    // it, so the next resume does not try the microphone.
                    RiffsActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(
                                    RiffsActivity.this,
                                    "Can't start Pitch Detection. Use app as a Simulator",
                                    Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor edit = sharedPrefs.edit();
                            wayIdx = 0;
                            edit.putInt("Key_Way_Idx", 0);
                            edit.commit();
                        }
                    });
                    Log.e("learntomaster", "Throwable:" + t.getMessage());
                }
            }
        }).start();
    }

    /**
     * Handles a note detected by the microphone on the UI thread. It ignores input while a result
     * shows, during playback or in the block after it, maps the note to the fretboard position
     * nearest chosenFret, flashes a 100 ms highlight and compares the label with the expected one
     * at counterPlayedNotesByUser. Only matching notes are appended to actualNotesPlayed and
     * advance the counters.
     */
    private void showFrequencyAndNote(double pitchInHz, final Note n) {
        if (isResultDialogInView) return;
        if (isPlaying) return;
        if (isBlocking) return;
        if (n == null) return;

        // A 500 ms duration is passed for the lookup; a note with no position near chosenFret is
        // dropped.
        Note n2 = soundManager.getClosestNote(chosenFret, n.getSoundName(), 500);
        if (n2 == null) {
            return;
        }

        final int[] lastDiamondIds = getHighlightPosition(n2.getFretPosition()[0], n2.getFretPosition()[1]);
        int l = lastDiamondIds[0];
        int t = lastDiamondIds[1];
        int r = lastDiamondIds[2];
        int b = lastDiamondIds[3];

        if (noteNamesIdx == 1) {
            userPlayedHighlightView = new CustomDrawableView(RiffsActivity.this, l, t, r, b, n2.getSoundName(), 3, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 2) {
            userPlayedHighlightView = new CustomDrawableView(RiffsActivity.this, l, t, r, b, scalesManager.getSolfegeLabel(n2.getSoundName(), "C", soundManager, "Major"), 3, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 3) {
            userPlayedHighlightView = new CustomDrawableView(RiffsActivity.this, l, t, r, b, n2.getSoundName(), 3, heightFactor, isLeftHanded);
        } else {
            userPlayedHighlightView = new CustomDrawableView(RiffsActivity.this, l, t, r, b, n2.getTabName(), 3, heightFactor, isLeftHanded);
        }
        final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
        // The highlight is removed after 100 ms by a worker thread, since sendUnhighlight sleeps.
        fretboardLayout.addView(tobeUnhighlightedView);
        new Thread(new Runnable() {
            public void run() {
                sendUnhighlight(tobeUnhighlightedView, 100);
            }
        }).start();

        {
            // The first detected note is compared with the first expected label.
            if (counterPlayedNotesByUser == -1) {
                counterPlayedNotesByUser = 0;
            }
            // Entries start with a space, so trimming is needed before comparing with a raw name.
            String expected = getNoteFromStringBuffer(expectedNotes, counterPlayedNotesByUser).trim();
            boolean isMatchNote = false;
            if (noteNamesIdx == 1) {
                isMatchNote = (expected != null && expected.equals(n2.getSoundName()));
            } else if (noteNamesIdx == 2) {
                isMatchNote = (expected != null && expected.equals(n2.getSolfegeName()));
            } else if (noteNamesIdx == 3) {
                isMatchNote = (expected != null && expected.equals(n2.getSoundName()));
            } else {
                isMatchNote = (expected != null && expected.equals(n2.getTabName()));
            }

            if (isMatchNote) {
                if (n2 != null) {
                    if (noteNamesIdx == 1) {
                        actualNotesPlayed.append(" " + n2.getSoundName() + ",");
                    } else if (noteNamesIdx == 2) {
                        actualNotesPlayed.append(" " + n2.getSolfegeName() + ",");
                    } else if (noteNamesIdx == 3) {
                        actualNotesPlayed.append(" " + n2.getSoundName() + ",");
                    } else {
                        actualNotesPlayed.append(" " + n2.getTabName() + ",");
                    }
                }
                // Builds the ordinal shown to the user, counting from the start of the chosen
                // range. For example, with a range start of 1: position 0 gives "1st", 1 gives
                // "2nd", 2 gives "3rd" and 3 gives "4th"; 11, 12 and 13 take "th".
                int val = ((counterPlayedNotesByUser + selectedMinRangeSeekBarValue) % 10);
                // Example: range start 1 and position 11 give 12, whose tens digit is 1, so val
                // becomes 0 and the text ends in "th".
                if ((counterPlayedNotesByUser + selectedMinRangeSeekBarValue) % 100 / 10 == 1) val = 0;
                String fStep = val == 1 ? (counterPlayedNotesByUser + selectedMinRangeSeekBarValue) + "st" : val == 2 ? (counterPlayedNotesByUser + selectedMinRangeSeekBarValue) + "nd" : val == 3 ? (counterPlayedNotesByUser + selectedMinRangeSeekBarValue) + "rd" : (counterPlayedNotesByUser + selectedMinRangeSeekBarValue) + "th";
                final String finalfStep = fStep;
                RiffsActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The previous toast is cancelled so quick correct notes do not stack up.
                        if (RiffsActivity.correctToast != null) {
                            RiffsActivity.correctToast.cancel();
                        }
                        correctToast = Toast.makeText(
                                RiffsActivity.this,
                                "Correct " + finalfStep + " note:" + n2.getSoundName(),
                                Toast.LENGTH_LONG);
                        correctToast.show();
                    }
                });
                // When the last expected note has just matched, the result dialog opens.
                if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            checkTune();
                        }
                    });
                }
                // Counters advance only after a match, so a wrong note leaves the same expected
                // label waiting for the next detection.
                updateNoteCounter(counterNotesPlayedByUsed);
                counterNotesPlayedByUsed++;
                counterPlayedNotesByUser++;
            } else {
                // A mismatch appends nothing, so these checks only catch a buffer that was already
                // complete or longer than expected.
                if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            checkTune();
                        }
                    });
                } else if (actualNotesPlayed.length() > expectedNotes.length()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            checkTune();
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops capture on a worker thread so the UI thread does not wait on the dispatcher. It
     * detaches the processor, stops and clears the shared dispatcher only while pitch mode is on,
     * and clears the mode flag even when stop throws.
     */
    private void stopAudioRecordingBGThread() {
        Log.v("learntomaster", "stopAudioRecordingBGThread executed");
        new Thread(new Runnable() {
            public void run() {
                if (MenuActivity.adp != null && MenuActivity.pitchProcessor != null) {
                    MenuActivity.adp.removeAudioProcessor(MenuActivity.pitchProcessor);
                    try {
                        // Outside pitch mode the dispatcher is left running with the processor
                        // removed.
                        if (isInPitchDetectionMode) {
                            MenuActivity.adp.stop();
                            MenuActivity.adp = null;
                            MenuActivity.pitchProcessor = null;
                        }
                    } catch (IllegalStateException _t) {
                        Log.e("learntomaster", "Illegal State Exception caught. Don't kill the session!");
                    } catch (Exception _e) {
                        Log.e("learntomaster", "Exception stoppingAudioRecording:" + _e.getMessage());
                    }
                }
                // Cleared last, so a later startAudioRecording call can begin again.
                isInPitchDetectionMode = false;
            }
        }).start();
    }
}
