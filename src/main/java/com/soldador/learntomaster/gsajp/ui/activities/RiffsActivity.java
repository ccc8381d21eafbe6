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

/**
 * Activity for the Riffs mode: shows the selected riff on the fretboard.
 */
public class RiffsActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, RangeSeekBar.OnRangeSeekBarChangeListener {

    private static Tune tune;
    private static TextDrawableView textDrawableView;
    public static Resources resources;

    public static final String LOG_TAG = "learntomaster";

    private static final int defaultBlockTimer = 1000;

    private static boolean isBlocking;
    public static boolean isLeftHanded;
    /**
     * LOCKED and NON_FAVORITE share the value 0, so the meaning of a stored 0 depends on which key
     * it was read from.
     */
    public static final int LOCKED = 0;
    public static final int FAVORITE = 1;
    public static final int NON_FAVORITE = 0;
    /**
     * Star levels run from NO_STAR (1) up to GOLD_STAR (4).
     */
    public static final int BRONZE_STAR = 2;
    public static final int SILVER_STAR = 3;
    public static final int GOLD_STAR = 4;
    public static final int NO_STAR = 1;
    /**
     * Note counts needed for one, two and three stars: 5, 10 and 50.
     */
    public final static int NUMBER_OF_NOTES_FOR_ONE_STAR = 5;
    public final static int NUMBER_OF_NOTES_FOR_TWO_STARS = 10;
    public final static int NUMBER_OF_NOTES_FOR_THREE_STARS = 50;


    public static int playAlongVolume = 100;

    public static boolean isPlaying = false;
    private static boolean isResultDialogInView;


    private static boolean isInPitchDetectionMode; // to determine if pitch detection from microphone should be used
    public static boolean isHighlightFirstNoteOn = false;
    public static boolean isHighlightAllNotesOn = true;
    public static boolean isShowIncorrectNotesEarly = true;
    public static boolean isStopDesired = false;
    private static int noOfNotesPlayed = 0;

    public static int noteNamesIdx = 1;
    public static int noOfFreeChoices = 0;
    public static boolean isSlideBetweenStrings = true;
    public static boolean isSustain = true;
    private static int tuneNamesIdx;
    private static int navBarHeightPx;
    private static String[] tuneNames;
    public static boolean isSongListActivityWanted = false;
    public static int playAlongSpeed = 100;
    private static int wayIdx;
    public static String hapticSetting = "Light";
    private static SharedPreferences sharedPrefs;
    private SoundManager soundManager;
    private TuneManager tuneManager;
    private ScalesManager scalesManager;
    private HapticManager mHapticManager;

    private static CustomDrawableView userPlayedHighlightView;
    private static CustomDrawableView lastTuneHighlightView;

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


    private static int displayCutoutLengthPx;

    private Handler mHandler;
    /**
     * The same 50 ms delay paces all six repeating runnables.
     */
    private long delayMsecs = 50; // repeat delay for the +/- buttons


    private boolean isFromIncrementing = false;
    private boolean isFromDecrementing = false;
    private boolean isToIncrementing = false;
    private boolean isToDecrementing = false;
    private boolean isTransposeIncrementing = false;
    private boolean isTransposeDecrementing = false;
    private Runnable isFromIncrementingRunnable;
    private Runnable isFromDecrementingRunnable;
    private Runnable isToIncrementingRunnable;
    private Runnable isToDecrementingRunnable;
    private Runnable isTransposeIncrementingRunnable;
    private Runnable isTransposeDecrementingRunnable;


    private RangeSeekBar<Integer> rangeSeekBar;
    private Button rangeAllButton;
    private Button rangeOKButton;
    private Button rangeOneToFiveButton;


    private static Toast correctToast;
    private static int counterNotesPlayedByUsed = 1;
    private static int counterPlayedNotesByUser = -1;

    private AlertDialog.Builder transposeBuilder;
    private ImageView transposeMinusImageView;
    private ImageView transposePlusImageView;
    private Button transposeOKButton;
    private Button transposeCancelButton;
    private AlertDialog transposeAlertDialog;
    private TextView transposeValueTextView;
    private static int transposeValue;
    private static int maxPositiveTransposeAmount;
    private static int maxNegativeTransposeAmount;
    private TextView headerText;

    /**
     * Range values are 1-based note positions. The upper bound of 400 applies only until a tune is
     * loaded, when it becomes that tune's note count.
     */
    private static int selectedMaxRangeSeekBarValue = 400;
    private static int selectedMinRangeSeekBarValue = 1;
    private static int absoluteMaxRangeValue = 400;
    private static final int absoluteMinRangeValue = 1;



    private StringBuffer expectedNotes = new StringBuffer();
    private StringBuffer actualNotesPlayed = new StringBuffer();
    public int noOfEligibleRiffs = 100;
    private Note lastPlayedUserNote = null;

    public static float DENSITY = 1f;
    public static int ON_MEASURE_WIDTH;
    public static int ON_MEASURE_HEIGHT;
    private static int HIGHLIGHT_HEIGHT;
    private static int fret_fifteen = 15;
    private static int fret_twelve = 12;
    private static int fret_seven = 7;

    private static float widthFactor = 0.67f;
    private static float heightFactor = 0.56f;

    public static float MIDDLE_B_2_STRING_PX;
    public static float MIDDLE_G_3_STRING_PX;
    public static float MIDDLE_D_4_STRING_PX;
    public static float MIDDLE_A_5_STRING_PX;
    public static float MIDDLE_LOW_E_6_STRING_PX;
    public static float MIDDLE_HIGH_E_1_STRING_PX;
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
    public static float END_LOW_E_STRING_PX;
    public static float START_LOW_E_6_STRING_PX;
    public static float START_A_5_STRING_PX;
    public static float START_D_4_STRING_PX;
    public static float START_G_3_STRING_PX;
    public static float START_B_2_STRING_PX;
    public static float START_HIGH_E_1_STRING_PX;
    private static float FRET_WIDTH;

    private static int groupIdx = 2;
    private SeekBar seekBar;

    private static Drawable playingOn;
    private static Drawable playingOff;

    private long mLastTouchTime = 0;
    private boolean wasAMultitouchAndSecondPointerUp = false;
    private boolean wasMultitouchOnSameString = false;

    public static Timer stacattoTimer1;
    public static Timer stacattoTimer2;
    public static Timer stacattoTimer3;

    private int chosenFret = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate called");
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView below, otherwise Android
        // throws when the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.riffs);

        soundManager = SoundManager.getInstance(this, false);
        mHapticManager = HapticManager.getInstance(this);
        scalesManager = ScalesManager.getInstance(this);

        RiffsActivity.resources = this.getResources();
        tuneManager = TuneManager.getInstance(this);

        // tuneNames is static, so it is filled only the first time and reused when the activity is
        // created again in the same process.
        if (RiffsActivity.tuneNames == null || RiffsActivity.tuneNames.length == 0) {
            RiffsActivity.tuneNames = tuneManager.populateTuneNamesIdx(2);
        }



        fretboardLayout = (RelativeLayout) findViewById(R.id.fretboard_layout);
        guitarFretboard = (ImageView) findViewById(R.id.guitar_fretboard);
        guitarFretboard.setOnTouchListener(this);


        headerText = (TextView) findViewById(R.id.headerText);

        // Six strings needed for interactive mode
        stringHighE = (ImageView) findViewById(R.id.high_e_string);
        stringB = (ImageView) findViewById(R.id.b_string);
        stringG = (ImageView) findViewById(R.id.g_string);
        stringD = (ImageView) findViewById(R.id.d_string);
        stringA = (ImageView) findViewById(R.id.a_string);
        stringLowE = (ImageView) findViewById(R.id.low_e_string);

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
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;

        // DENSITY is static and public, so other classes read whatever value the most recent
        // onCreate stored.
        DENSITY = metrics.density;


        float scaledDensity = metrics.scaledDensity;
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;

        Log.v(LOG_TAG, "Metrics densityDpi:" + densityDpi + " density:" + DENSITY + " scaledDensity:" + scaledDensity +
                " widthPixels:" + widthPixels + " heightPixels:" + heightPixels + "xdpi:" + xdpi + " ydpi:" + ydpi);


        Resources resources = getResources();
        // Reads the system navigation bar height; when the platform has no such dimen,
        // navBarHeightPx keeps its old value, which starts at 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navBarHeightPx = resources.getDimensionPixelSize(resourceId);
        }
        Log.v(LOG_TAG, "navBarHeightPx:" + navBarHeightPx);


        // now check for display cutout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Window insets are only known once the view is attached, so the cutout is read on
            // every layout pass. Only the left safe inset is kept, and displayCutoutLengthPx keeps
            // its previous value when no cutout is reported.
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
        // An alpha of 128 draws the thumb at about half opacity.
        mDrawable1.setAlpha(128); // 0 - 255
        seekBar.setThumb(mDrawable1);
        // The initial seek bar position is fixed at 55 each time the activity is created.
        seekBar.setProgress(55);


        // These factors are static and nothing here resets them, so once a tablet sets them they
        // stay at 1 and 0.75 for the rest of the process.
        if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
            widthFactor = 1f;
            heightFactor = 0.75f;
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This is the same file name Android uses for default shared preferences, so values from
        // the settings screens are read here too.
        sharedPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);


        bringInDefaultPrefs();

        // Store a default level for each riff not yet in the preferences
        Thread initializeThread = new Thread() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                for (int z = 0; z < tuneNames.length; z++) {
                    int level = sharedPrefs.getInt("riff_" + tuneNames[z], 1);
                    if (!sharedPrefs.contains("riff_" + tuneNames[z])) {
                        editor.putInt("riff_" + tuneNames[z], level);
                    }
                }
                editor.commit();
            }
        };

        initializeThread.start();

        playStopView = (ImageView) findViewById(R.id.play_tune_view);
        playingOn = ContextCompat.getDrawable(this, R.drawable.play_stop_playing);
        playingOff = ContextCompat.getDrawable(this, R.drawable.play_stop);


        // instantiate the handler
        mHandler = new Handler();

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



    @Override
    protected void onResume() {
        Log.v(LOG_TAG, "onResume called");
        super.onResume();

        bringInDefaultPrefs();

        adjustFretboard();

        // Wraps back to the first riff when the stored index no longer fits the list. tuneNames
        // must not be empty, or the read below throws.
        if (tuneNamesIdx >= tuneNames.length)
            tuneNamesIdx = 0;

        String tuneNameOnly = tuneNames[tuneNamesIdx];

        headerText.setText(tuneNameOnly);


        List<Integer> tunesFromSelectedGroup;

        // The group is taken fresh from MenuActivity on every resume, so a change made there
        // applies when returning here.
        groupIdx = MenuActivity.defaultGroupIdx;
        tunesFromSelectedGroup = tuneManager.getTunesFromSelectedGroup(groupIdx);

        // now populate the tune variable...
        int tuneID = tunesFromSelectedGroup.get(tuneNamesIdx + 1);
        tune = tuneManager.readXml(tuneID);

        // The range selection is reset to the whole riff on every resume. For a 12-note riff it
        // runs from 1 to 12, replacing the default upper bound of 400.
        selectedMaxRangeSeekBarValue = tune.getNotes().size();
        absoluteMaxRangeValue = selectedMaxRangeSeekBarValue;
        selectedMinRangeSeekBarValue = absoluteMinRangeValue;

        // Now clear the 2x stringBuffers holding all our info about what the user plays (actual) versus what is expected.
        expectedNotes = new StringBuffer();
        actualNotesPlayed = new StringBuffer();

        isBlocking = false;

        // Pitch results are ignored until this flag is set again, even if audio is still being
        // delivered.
        isInPitchDetectionMode = false;

        // In this mode the microphone starts 2000 ms after resume rather than immediately.
        if (wayIdx == 2) {
            final Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAudioRecording();
                }
            }, 2000);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        Log.v(LOG_TAG, "onWindowFocusChanged called");

        // lastly scroll to chosen dot
        final List<Note> notes = tune.getNotes();
        final List<Note> fConstrainedNotes = new ArrayList<Note>();

        for (int i = 0; i < notes.size() && i < selectedMaxRangeSeekBarValue; i++) {
            if (i > selectedMinRangeSeekBarValue)
            {
                fConstrainedNotes.add(notes.get(i-1));
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chosenFret = scrollToChosenFret(fConstrainedNotes);
            }
        });


        // Immersive sticky mode is applied again on each focus gain because the system bars can
        // come back while focus is elsewhere.
        if (hasFocus) {
            setImmersiveStickyMode();
        }
    }



    public void setImmersiveStickyMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }



    /**
     * This callback can arrive from the audio processing thread, so every view update is posted
     * with runOnUiThread.
     */
    PitchDetectionHandler handler = new PitchDetectionHandler() {
        @Override
        public void handlePitch(PitchDetectionResult res, AudioEvent e) {
            // Results that come in while detection is switched off are dropped.
            if (!isInPitchDetectionMode)
                return;

            double probability = res.getProbability();
            // TarsosDSP reports -1 when it finds no pitch, so the 0.05 floor removes those
            // results. Anything below 90% probability is treated as noise.
            if (res.getPitch() > 0.05 && probability >= 0.90) {
                double finalFrequency = res.getPitch();
                // The frequency is rounded to whole hertz before mapping, so 110.4 Hz is looked up
                // as 110. A null result means no note matched, and nothing is shown.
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




}
