/*
 * Runs a guitar note-finding game on a scrollable fretboard: the player is given a note name and
 * must touch every place it occurs within the chosen key, fret range and strings. Lifecycle
 * methods load preferences, or a level string from the launching intent, and adjustFretboard sizes
 * the images and fills the static pixel boundaries. resetScales then rebuilds possibleNotes and
 * the header from the filters. playGame picks a target and fills expectedNotes; onTouch maps
 * touches through getNote to notes that playNoteByUser sounds, records in actualNotesFound and
 * checks through displayResult. Round and score state lives in static fields, and writeScore adds
 * the counters to stored progress when a filter changes or the user leaves.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.NotesGameNote;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.view.MotionEvent;
import java.util.Map;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import com.soldador.learntomaster.gsajp.ui.managers.ProgressHelper;
import java.util.TreeMap;

/**
    Learn the notes around the fret board by random identify the notes.
*/
public class NotesGameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Log tag for some calls; the other log calls in the class pass the same text as a literal.
     */
    public static final String LOG_TAG = "learntomaster";

    /**
     * Fret-wire width in pixels, set by adjustFretboard to widthFactor × 8 dp.
     * getHighlightPosition subtracts it so a highlight starts just before its fret's boundary.
     * With widthFactor 0.5 and density 2 it is 0.5 × 8 × 2 = 8.
     */
    private static float FRET_WIDTH;

    /**
     * Highlight height in whole pixels, heightFactor × 60 dp truncated, set by adjustFretboard.
     * getHighlightPosition subtracts half of it from a string's middle so the box is centred on
     * the string. With heightFactor 0.5 and density 2 it is 60, so the box starts 30 above the
     * centre.
     */
    private static int HIGHLIGHT_HEIGHT;
    	
    /**
     * Grid position of the chosen root in gameRootNoteValues; setRootNote compares a new pick with
     * it to decide whether to write the score first. Only gameRootNote is saved to and read from
     * preferences, so this index is 0 in a fresh process even when a different root was restored.
     */
    private static int gameRootNotesIdx = 0;
    /**
     * Root choices shown in a five-column grid. Position 0, "All", turns off the key filter and
     * makes resetScales use the chromatic scale. Sharps and flats are listed separately, so "C#"
     * and "Db" are distinct roots with their own scale lists.
     */
    private static String[] gameRootNoteValues = {"All", "C", "C#", "Db", "D", "D#", "Eb", "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B"};
    /**
     * Current root name, persisted as Key_Notes_Game_Root_Note and also taken from the first word
     * of a level string in onResume. getSolfegeRoot substitutes "C" when it is "All".
     */
    private static String gameRootNote = "All";

    /**
     * Scale names for the current root as returned by ScalesManager, or the single entry "All
     * Notes" when the root is "All"; shown by selectScale and indexed to produce scaleTitle.
     */
    private static String[] scaleNames;
    /**
     * Selected entry in scaleNames, persisted as Key_Note_Scale_Names_Idx. resetScales forces it
     * to 0 for the "All" root and otherwise uses it to fetch the Scale from ScalesManager's list
     * for the root.
     */
    private static int scaleNamesIdx = 0;

    /**
     * Named values of fretRangeIdx. The filter code compares fretRangeIdx with the literals 0 and
     * 1: 0 keeps frets 0 to 12, 1 keeps frets 13 and above, and 2 keeps every fret.
     */
    private static final int FRET_RANGE_TO_12 = 0;
    private static final int FRET_RANGE_FROM_12 = 1;
    private static final int FRET_RANGE_ALL = 2;
    /**
     * Selected fret range, persisted as Key_Notes_Game_Fret_Range_Idx; it indexes fretRangeArray
     * for the header text and selects the fret filter in the candidate and highlight loops.
     */
    private static int fretRangeIdx = 0;
    /**
     * Fret range labels. onResume matches the middle part of a level string against these exact
     * texts, and setHeaderText writes them into the header, so the labels are part of the stored
     * progress keys.
     */
    private static String[] fretRangeArray = {"Frets 0-12", "Frets 12-24", "Frets 0-24"};

    /**
     * String labels in high-to-low order: entry i is string number i + 1 in a Note's fret
     * position, so index 0 is string 1 and index 5 is string 6. setHeaderText strips " String"
     * from these to build the header that onResume parses back.
     */
    private static String[] stringNamesArray = {"E High String", "B String", "G String", "D String", "A String", "E Low String"};
    /**
     * Per-string filter parallel to stringNamesArray, persisted as userDefinedStringFlags_0 to _5.
     * bringInDefaultPrefs and onResume replace it with a fresh array, while the strings dialog
     * edits the current array in place.
     */
    private static boolean[] userDefinedStringFlags = {false, false, false, false, false, false};

    /**
     * Scale whose notes decide which note names belong to the game; set by resetScales, and its
     * title is passed to the Note label methods.
     */
    private static Scale scale = null;
    private static List<Scale> scales = null;

    /**
     * True while a result dialog is up; it stops the automatic check after each played note from
     * opening a second dialog. Each of the dialog's buttons clears it.
     */
    private static boolean isResultDialogInView = false;
    /**
     * True once a result has been shown for the current target. playGame picks a new target only
     * when this is true and isAgainWanted is false; selectFrets and selectStrings also set it so
     * the next round uses the new filters.
     */
    private static boolean hasResultDisplayed = true;

    /**
     * Public flags read by the Play Game button: while isPlaying is true a press only sets
     * isStopDesired, otherwise it starts playGame. onPause, onStop, onDestroy and onBackPressed
     * all set isStopDesired.
     */
    public static boolean isPlaying = false;
    public static boolean isStopDesired = false;

    private static CustomDrawableView lastTuneHighlightView;
    /**
     * Highlight for the most recently touched note; onTouch removes it on the next finger down,
     * and a background timer started by playNoteByUser removes it after 3 seconds.
     */
    private static CustomDrawableView userPlayedHighlightView;

    /**
     * Count of notes played since playGame reset it to -1; playNoteByUser adds one per call.
     */
    private static int counterInChallenge = -1;

    public static boolean isInPlayAlongMode = false;
    public static int playAlongVolume = 100;
    public static int playAlongSpeed = 100;

    public static boolean isHighlightFirstNoteOn = false;
    public static boolean isHighlightAllNotesOn = true;

    /**
     * Set by the result dialog's Again button so the following playGame keeps the same target;
     * displayResult clears it before building a new result.
     */
    private static boolean isAgainWanted = false;
    /**
     * Running counts for the current filter settings. The result dialog shows numberCorrect × 100
     * / totalNumberOfConfirms rounded, and writeScore adds both to stored progress and then zeroes
     * them.
     */
    private static int totalNumberOfConfirms = 0;
    private static int numberCorrect = 0;

    /**
     * When true, getNote and getHighlightPosition use mirrored, right-to-left fret boundaries and
     * adjustFretboard loads the left-handed images and offsets.
     */
    public static boolean isLeftHanded = false;
    /**
     * Whether a finger sliding onto a different string sounds the new note during ACTION_MOVE.
     */
    public static boolean isSlideBetweenStrings = true;

    /**
     * Haptic strength name passed to HapticManager. If playing an effect throws, the stored
     * preference is switched to the off value, but this field only changes the next time
     * bringInDefaultPrefs runs.
     */
    public static String hapticSetting = "Light";

    /**
     * When false, lifting the finger starts SoundManager.gradualFade on a background thread.
     */
    public static boolean isSustain = true;


    /**
     * Note label style: 1 and 3 use Note.getScaleNoteName, 2 uses a solfege label from
     * ScalesManager, and any other value uses Note.getTabName. A stored 4 is read back as 1 in
     * bringInDefaultPrefs.
     */
    private static int noteNamesIdx = 1;

    /**
     * Pixel widths subtracted from the scrollable width in onProgressChanged: the left safe inset
     * of a display cutout, updated on each layout from API 28, and the platform navigation bar
     * height, which stays 0 when that resource is absent.
     */
    private static int displayCutoutLengthPx = 0;
    private static int navBarHeightPx = 0;

    /**
     * Derived from scaleTitle by Note.isAFlatScale each time the scale changes.
     */
    public static boolean isAFlatScale = false;

    /**
     * Title of the current scale, "All Notes" for the chromatic case; it is passed to the note
     * label methods and begins the header text.
     */
    public static String scaleTitle = "C Major";

    /**
     * Screen density scale, 2.0 on a 320 dpi screen. The boundary fields below carry one extra
     * factor of it inside applyDimension, and getHighlightPosition divides by it again.
     */
    public static float DENSITY = 1.0f;
    /**
     * Vertical band edges in touch space, filled by adjustFretboard. A touch belongs to a string
     * when its scaled y is at or past that string's START value and before the next string's, with
     * END_LOW_E_STRING_PX closing the last band.
     */
    public static float START_HIGH_E_1_STRING_PX = 0;
    public static float START_B_2_STRING_PX = 0;
    public static float START_G_3_STRING_PX = 0;
    public static float START_D_4_STRING_PX = 0;
    public static float START_A_5_STRING_PX = 0;
    public static float START_LOW_E_6_STRING_PX = 0;
    public static float END_LOW_E_STRING_PX = 0;
    /**
     * Vertical centres of each string in the same touch space, used only to place highlights.
     */
    public static float MIDDLE_HIGH_E_1_STRING_PX = 0;
    public static float MIDDLE_B_2_STRING_PX = 0;
    public static float MIDDLE_G_3_STRING_PX = 0;
    public static float MIDDLE_D_4_STRING_PX = 0;
    public static float MIDDLE_A_5_STRING_PX = 0;
    public static float MIDDLE_LOW_E_6_STRING_PX = 0;
    /**
     * Fret boundaries in touch space from adjustFretboard. Right-handed they increase from fret 0
     * up to END_FRET_22_PX; left-handed they decrease. START_FRET_23_PX and END_FRET_23_PX are
     * assigned only in the left-handed branch.
     */
    public static float START_FRET_0_PX = 0;
    public static float START_FRET_1_PX = 0;
    public static float START_FRET_2_PX = 0;
    public static float START_FRET_3_PX = 0;
    public static float START_FRET_4_PX = 0;
    public static float START_FRET_5_PX = 0;
    public static float START_FRET_6_PX = 0;
    public static float START_FRET_7_PX = 0;
    public static float START_FRET_8_PX = 0;
    public static float START_FRET_9_PX = 0;
    public static float START_FRET_10_PX = 0;
    public static float START_FRET_11_PX = 0;
    public static float START_FRET_12_PX = 0;
    public static float START_FRET_13_PX = 0;
    public static float START_FRET_14_PX = 0;
    public static float START_FRET_15_PX = 0;
    public static float START_FRET_16_PX = 0;
    public static float START_FRET_17_PX = 0;
    public static float START_FRET_18_PX = 0;
    public static float START_FRET_19_PX = 0;
    public static float START_FRET_20_PX = 0;
    public static float START_FRET_21_PX = 0;
    public static float START_FRET_22_PX = 0;
    public static float END_FRET_22_PX = 0;
    public static float START_FRET_23_PX = 0;
    public static float END_FRET_23_PX = 0;

    /**
     * Scale factors applied to a 2048 × 500 reference layout. The width comes from preferences;
     * the height comes from preferences on tablets or from the screen height on phones, capped at
     * 1.
     */
    private static float widthFactor = 0.5f;
    private static float heightFactor = 0.5f;

    private static int fretboardImageWidth = 3902;
    private static int fretboardImageHeight = 406;

    /**
     * Fretboard size in pixels, set at the end of adjustFretboard from the same factors as the
     * layout parameters.
     */
    public static int ON_MEASURE_WIDTH;
    public static int ON_MEASURE_HEIGHT;

    /**
     * Preferences opened in onCreate; bringInDefaultPrefs, the dialogs and writeScore's callers
     * all go through it, so onCreate must run before any of them.
     */
    private static SharedPreferences sharedPrefs = null;

    public Context context = null;
    public Resources resources = null;

    /**
     * Seeded from the current time; used only to pick the target in playGame.
     */
    Random random;

    private ImageView stringHighE;
    private ImageView stringB;
    private ImageView stringG;
    private ImageView stringD;
    private ImageView stringA;
    private ImageView stringLowE;

    private ImageView guitarFretboard;

    private RelativeLayout fretboardLayout;

    private CustomDrawableView highlightedFirstNoteView;

    private SeekBar seekBar;

    /**
     * Last note sounded by touch. onTouch compares new notes with it to ignore a repeat after a
     * multitouch ends, to decide whether a move counts as a slide, and to detect presses on the
     * same string.
     */
    private Note lastPlayedUserNote = null;

    private TextView headerTextView;

    private SoundManager soundManager;
    private HapticManager mHapticManager;
    private ScalesManager scalesManager;

    /**
     * Wall-clock time of the last handled ACTION_MOVE, for the 16 ms throttle.
     */
    private long mLastTouchTime = 0;
    /**
     * wasMultitouchOnSameString is set when a second finger lands on the string of the last note
     * and blocks slides along that string; wasAMultitouchAndSecondPointerUp is set when a finger
     * lifts, so the next ACTION_DOWN on the same note object is ignored.
     */
    private boolean wasMultitouchOnSameString = false;
    private boolean wasAMultitouchAndSecondPointerUp = false;

    /**
     * Views added to fretboardLayout for the filter highlight and for the Show Notes highlight,
     * kept so they can be removed later; each unhighlight method removes and clears only its own
     * set.
     */
    private Set<CustomDrawableView> highlightAllScalesDrawableSet = new HashSet<>();
    private Set<CustomDrawableView> highlightAllNotesOfExpectedNotesDrawableSet = new HashSet<>();

    /**
     * Target positions for the current round and the notes touched during it. Both hold freshly
     * built NotesGameNote copies, so whether touching the same place twice adds a second entry
     * depends on NotesGameNote's equality.
     */
    private Set<NotesGameNote> expectedNotes = new HashSet<>();
    private Set<NotesGameNote> actualNotesFound = new HashSet<>();

    /**
     * Candidate targets that pass the key, fret and string filters, rebuilt by resetScales.
     * playGame picks from it with Random.nextInt, which throws IllegalArgumentException when the
     * list is empty.
     */
    private ArrayList<Note> possibleNotes = new ArrayList<>();

    /**
     * Label of the current target with its last character removed; playGame sets it and
     * highlightAllNotesOfExpectedNote matches every position against it.
     */
    private String expectedNoteWithoutOctave = "C";

    /**
     * Last header text, in the form scale : frets : strings. writeScore stores scores under "2|"
     * plus this text, and the same format is what onResume parses from a level string.
     */
    private String currentHeaderText = "All Notes : Frets 0-12 : G, D Strings";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and full screen are requested before setContentView, because window
        // features cannot be requested once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.notes_game);

        // Time-based seed so separate launches ask different targets.
        random = new Random(new Date().getTime());
        resources = this.getResources();
        context = getApplicationContext();
        // The managers are shared instances and must exist before resetScales, which reads scale
        // lists from ScalesManager and the full note map from SoundManager.
        soundManager = SoundManager.getInstance(this, false);
        mHapticManager = HapticManager.getInstance(this);
        scalesManager = ScalesManager.getInstance(this);
        // Looked up here because resetScales updates the header text; onResume looks it up again
        // after onStart has replaced the layout.
        headerTextView = findViewById(R.id.headerText);

        // Runs before preferences are opened, so it uses whatever gameRootNote and scaleNamesIdx
        // the static fields already hold, "All" and 0 in a fresh process; onResume repeats the
        // work after loading preferences.
        resetScales();

        // Log the display metrics.
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics for the default display; only DENSITY is kept and the other values are
        // just logged.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        DENSITY = metrics.density;
        float scaledDensity = metrics.scaledDensity;
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;
        Log.v(LOG_TAG, "Metrics densityDpi:" + density + " density:" + DENSITY + " scaledDensity:" + scaledDensity + " widthPixels:" + widthPixels + " heightPixels:" + heightPixels + "xdpi:" + xdpi + " ydpi:" + ydpi);

        // Use volume buttons for music stream volume control only.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Package name plus "_preferences" is the file name Android uses for an app's default
        // shared preferences, so values written through the default preference instance are read
        // here.
        String defaultName = getApplicationContext().getPackageName() + "_preferences";
        sharedPrefs = getApplicationContext().getSharedPreferences( defaultName,0);

        // Keeps the display on while the game is open.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onResume() {
        super.onResume();
        Log.v(LOG_TAG, "onResume called");

        // Views are looked up again on every resume because onStop empties the view tree and
        // onStart calls setContentView again; references found earlier would point at detached
        // views.
        fretboardLayout = findViewById(R.id.fretboard_layout);
        guitarFretboard = findViewById(R.id.guitar_fretboard);
        // Only the fretboard image receives touches; onTouch ignores any view that is not an
        // ImageView.
        guitarFretboard.setOnTouchListener(this);

        headerTextView = findViewById(R.id.headerText);
        stringHighE = findViewById(R.id.high_e_string);
        stringB = findViewById(R.id.b_string);
        stringG = findViewById(R.id.g_string);
        stringD = findViewById(R.id.d_string);
        stringA = findViewById(R.id.a_string);
        stringLowE = findViewById(R.id.low_e_string);

        // All seven buttons route to onClick, which dispatches on the view id.
        findViewById(R.id.back_arrow_view).setOnClickListener(this);
        findViewById(R.id.play_game_button).setOnClickListener(this);
        findViewById(R.id.check_button).setOnClickListener(this);
        findViewById(R.id.choose_key_button).setOnClickListener(this);
        findViewById(R.id.scale_button).setOnClickListener(this);
        findViewById(R.id.fret_range_button).setOnClickListener(this);
        findViewById(R.id.string_range_button).setOnClickListener(this);

        // Reads the platform's navigation bar height dimension; getIdentifier returns 0 when the
        // resource does not exist, in which case navBarHeightPx keeps its previous value.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navBarHeightPx = resources.getDimensionPixelSize(resourceId);
        }
        Log.v(LOG_TAG, "navBarHeightPx:" + navBarHeightPx);

        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        // DisplayCutout and getDisplayCutout exist from API 28, so older devices keep a cutout
        // width of 0. The listener records the cutout each time the layout changes, so
        // onProgressChanged sees the value after the first layout pass.
        if (SDK_INT >= 28) {
            fretboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    DisplayCutout cutout = fretboardLayout.getRootWindowInsets().getDisplayCutout();
                    if (cutout != null) {
                        displayCutoutLengthPx = cutout.getSafeInsetLeft(); // left used because landscape mode expected.
                    }

                    Log.v(LOG_TAG, "displayCutoutLengthPx:" + displayCutoutLengthPx);
                }
            });
        }

        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);

        // Half transparent thumb of the seek bar. Alpha 0 to 255
        Drawable thumb = ContextCompat.getDrawable(this, R.drawable.thumb2);
        thumb.setAlpha(128);
        seekBar.setThumb(thumb);
        // onWindowFocusChanged then scrolls as if progress were 50 without moving this thumb.
        seekBar.setProgress(55); // start roughly mid way.

        if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
            widthFactor = 1f;
            heightFactor = 0.75f;
        }

        headerTextView.setText("Notes Game");

        // Loaded once before reading extras so preference-backed fields such as scaleNamesIdx have
        // values; it is called again below after the extras have been written back.
        bringInDefaultPrefs();

        // A level string has three parts separated by " : ", the same format as currentHeaderText,
        // for example "All Notes : Frets 0-12 : G, D Strings". Each part is applied to the filters
        // and saved, and splitting assumes all three parts are present.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            String lts = extras.getString("LEVEL_FROM_PROGRESS");
            String[] levelArray = lts.split(" : ");

            String roots = levelArray[0];

            // Need to set scaleNamesIdx and hence scaleTitle from key name to ensure match on scale.
            if (!"All Notes".equals(roots)) {
                // The first word of the scale name is the root, e.g. "C" from "C Major"; the scale
                // list for that root is then searched for the full name.
                gameRootNote = roots.split(" ")[0];
                scalesManager.initScales(gameRootNote, false);
                scaleNames = scalesManager.getScalesNamesArray();
                // Fetched with the previous index; the Scale that matches the requested name is
                // set later, when resetScales runs inside bringInDefaultPrefs.
                scale = scalesManager.getScales().get(scaleNamesIdx);
                // If no name equals the requested one, scaleNamesIdx keeps its earlier value.
                for (int i = 0; i < scaleNames.length; i++) {
                    if (!roots.equals(scaleNames[i])) {
                        continue;
                    }
                    scaleNamesIdx = i;

                    break;
                }
                scaleTitle = scaleNames[scaleNamesIdx];
                isAFlatScale = Note.isAFlatScale(scaleTitle);
            } else {
                gameRootNote = "All";
            }

            // Root and scale index are written first so the second bringInDefaultPrefs call below
            // reads the requested level instead of the old settings.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("Key_Notes_Game_Root_Note", gameRootNote);
            editor.commit();

            // With the "All" root there is only one scale name, so index 0 is stored.
            if (gameRootNote.equals("All")) {
                editor.putInt("Key_Note_Scale_Names_Idx", 0); //Case of All selected for game root notes need no filter.
                editor.commit();
            } else {
                editor.putInt("Key_Note_Scale_Names_Idx", scaleNamesIdx);
                editor.commit();
            }


            String frets = levelArray[1];

            // Exact text match against fretRangeArray; when nothing matches, fretRangeIdx is
            // unchanged.
            for (int i = 0; i < fretRangeArray.length; i++) {
                String fretList = fretRangeArray[i];
                if (frets.equals(fretList)) {
                    fretRangeIdx = i;
                    break;
                }
            }

            editor.putInt("Key_Notes_Game_Fret_Range_Idx", fretRangeIdx);
            editor.commit();

            String strings = levelArray[2];

            // Starts with every string off so only the strings named in the level string end up
            // enabled.
            userDefinedStringFlags = new boolean[stringNamesArray.length];

            // " Strings" is removed before " String"; in the other order "G, D Strings" would
            // leave a trailing "s". For that example the text becomes "G, D", splits into "G" and
            // " D", and trimming gives G and D, so flags 2 and 3 are set.
            strings = strings.replace(" Strings", "");
            strings = strings.replace(" String", "");

            String[] stringsList = strings.split(",");

            for (int i = 0; i < stringsList.length; i++) {
                String string = stringsList[i].trim();
                // Names are the stringNamesArray labels without " String", which is how
                // setHeaderText writes them; unknown names set nothing.
                if (string.equals("E High")) {
                    userDefinedStringFlags[0] = true;
                } else if (string.equals("B")) {
                    userDefinedStringFlags[1] = true;
                } else if (string.equals("G")) {
                    userDefinedStringFlags[2] = true;
                } else if (string.equals("D")) {
                    userDefinedStringFlags[3] = true;

                } else if (string.equals("A")) {
                    userDefinedStringFlags[4] = true;
                } else if (string.equals("E Low")) {
                    userDefinedStringFlags[5] = true;
                }
            }
            for (int i = 0; i < stringNamesArray.length; i++) {
                editor.putBoolean("userDefinedStringFlags_" + i, userDefinedStringFlags[i]);
            }

            editor.apply();
        }

        // Reloads every setting, now including the level just saved, then sizes the fretboard,
        // rebuilds the candidates and redraws the filter highlight. Removing the old highlight
        // first stops views from piling up on each resume.
        bringInDefaultPrefs();
        adjustFretboard();
        resetScales();
        unhighlightAllNotesInScale();
        highlightAllNotesInFilter();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Ensure seek bar progress is centred, also if return from elsewhere.
        onProgressChanged(seekBar, 50, false);

        if (hasFocus) {
            // Immersive mode is reapplied each time focus returns, because the system can show the
            // bars again while focus is elsewhere.
            setImmersiveStickyMode();
        }
    }

    public void setImmersiveStickyMode() {

        // Hides the status and navigation bars; with the sticky flag a swipe shows them briefly
        // and they hide again on their own.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void bringInDefaultPrefs() {

        // Clears the play flags each time settings are reloaded.
        isPlaying = false;
        isStopDesired = false;

        // Volume and speed are stored as strings; Integer.parseInt throws NumberFormatException if
        // a stored value is not a whole number.
        String volume = sharedPrefs.getString("Key_Play_Along_Volume", MenuActivity.defaultVolume);
        playAlongVolume = Integer.parseInt(volume);

        String speed = sharedPrefs.getString("Key_Play_Along_Speed", MenuActivity.defaultSpeed);
        playAlongSpeed = Integer.parseInt(speed);

        isHighlightFirstNoteOn = sharedPrefs.getBoolean("Key_Highlight_First_Note", MenuActivity.defaultHighlightFirstNote);

        isHighlightAllNotesOn = sharedPrefs.getBoolean("Key_Highlight_All_Notes", MenuActivity.defaultHighlightAllNotes);

        String guitarTypeChosen = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);
        // SoundManager.guitarType is static and is read by adjustFretboard to pick images and fret
        // boundaries, so settings must be loaded before the fretboard is adjusted.
        SoundManager.guitarType = guitarTypeChosen;

        String width = sharedPrefs.getString("Key_Fretboard_Width", MenuActivity.defaultFretboardWidth);
        // The stored width replaces the tablet width assigned in onResume; Float.parseFloat throws
        // NumberFormatException on non-numeric text.
        widthFactor = Float.parseFloat(width);

        isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);

        isSlideBetweenStrings = sharedPrefs.getBoolean("Key_Slide_Between_Strings", MenuActivity.defaultIsSlideBetweenStrings);

        // Root, scale index and fret range are read back from preferences, replacing whatever the
        // static fields held.
        gameRootNote = sharedPrefs.getString("Key_Notes_Game_Root_Note", MenuActivity.defaultNotesGameRootNote);

        scaleNamesIdx = sharedPrefs.getInt("Key_Note_Scale_Names_Idx", MenuActivity.defaultNotesGameScaleNamesIdx);

        fretRangeIdx = sharedPrefs.getInt("Key_Notes_Game_Fret_Range_Idx", MenuActivity.defaultNotesGameFretRangeIdx);

        hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);

        isSustain = sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);

        noteNamesIdx = sharedPrefs.getInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);

        if (noteNamesIdx==4) {
            noteNamesIdx =1; // a stored 4 is treated as 1.
        }

        // With the lock on the activity stays in one landscape orientation; otherwise the sensor
        // can switch between both landscape orientations.
        MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
        if (MenuActivity.isLockLandscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // Tablets take the height factor from settings; other devices derive it from the screen
        // height.
        if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
            String height = sharedPrefs.getString("Key_Fretboard_Height", MenuActivity.defaultFretboardHeight);
            heightFactor = Float.parseFloat(height);
        } else {
            //Handle density for rough values of height factor.
            DisplayMetrics metrics = resources.getDisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            DENSITY = metrics.density;
            int heightPixels = metrics.heightPixels;
            // Adjust height based on actual screen height & density.
            float appHeaderPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics());
            float headerTextPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
            float totalNonFretboardPixels = appHeaderPixels + headerTextPixels;
            float heightForFretboardPixels = heightPixels - totalNonFretboardPixels;
            float fretboardImageHeightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());

            heightFactor = heightForFretboardPixels / fretboardImageHeightPixels;
            if (heightFactor > 1f) {
                heightFactor = 1f;
            }
            Log.v(LOG_TAG, " appHeaderPixels:" + appHeaderPixels + " headerTextPixels:" + headerTextPixels + " totalNonFretboardPixels:" + totalNonFretboardPixels + " fretboardImageHeightPixels:" + fretboardImageHeightPixels + " heightForFretboardPixels:" + heightForFretboardPixels + " heightFactor:" + heightFactor);
        }

        // With the "All" root the stored scale index is forced to 0; the in-memory scaleNamesIdx
        // becomes 0 when resetScales runs below.
        if (gameRootNote.equals("All")) {
            sharedPrefs.edit();
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("Key_Note_Scale_Names_Idx", 0);
            editor.commit();
        }

        // Rebuilt from preferences. Strings with no stored value default to off, except indexes 4
        // and 5, the A and low E strings, which default to on.
        userDefinedStringFlags = new boolean[stringNamesArray.length];

        for (int i = 0; i < stringNamesArray.length; i++) {

            boolean stringOn;

            if (i != 4 && i != 5) {
                stringOn = sharedPrefs.getBoolean("userDefinedStringFlags_" + i, false);
            } else {
                stringOn = sharedPrefs.getBoolean("userDefinedStringFlags_" + i, true);
            }
            userDefinedStringFlags[i] = stringOn;
        }

        // Recomputes scale, title, header and possibleNotes from the values just loaded.
        resetScales();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs each time the menu is about to show, so the menu is cleared
        // before inflating to avoid duplicate items.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.play_game_menu, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        // Returning true marks every selection as handled, including ids not listed here.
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

    private void showHelp() {
        Intent i = new Intent(this, ScalesHelpActivity.class);
        startActivity(i);
    }

    private void showOptions() {
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }

    /**
     * Sounds a touched note, animates its string, records it for the round and marks where it was
     * played. Playback runs on a new thread and view work is posted back to the UI thread, while
     * recording and highlighting happen straight away on the caller's thread. When a round is
     * active and no result dialog is showing, each call ends with an automatic check through
     * displayResult(false).
     */
    private void playNoteByUser(final Note note, final float pressureFactor, final boolean stopOldNote) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                if (note != null) {
                    // Playback runs on the background thread; only the string animation and the
                    // haptic effect are posted to the UI thread, because views must be touched
                    // there.
                    soundManager.playSound(note, pressureFactor, stopOldNote);
                    lastPlayedUserNote = note;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageView userPlayedNoteHighlightImageView = getImageViewFromNote(note);
                            scaleWithOpacityView(userPlayedNoteHighlightImageView);

                            // If the haptic call throws, the stored preference is set to the off
                            // value so later sessions skip haptics; hapticSetting itself keeps its
                            // value until preferences are reloaded.
                            try {
                                HapticManager.setHapticEffect(hapticSetting, note);
                                mHapticManager.playHapticEffect();
                            } catch (Exception ex) {
                                Log.e("learntomaster", "Exception playing haptic: " + ex.getMessage());
                                SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
                                prefsEditor.putString("Key_Haptic_Feedback", MenuActivity.offHapticFeedback);
                                prefsEditor.apply();
                            }
                        }
                    });
                }
            }
        };

        thread.start();
        counterInChallenge++;
        // The NotesGameNote copy with the same fret position and sounds is what displayResult
        // compares with expectedNotes.
        NotesGameNote notesGameNote = new NotesGameNote(note.getFretPosition(), note.getSoundName(), note.getDistortionSound(), note.getSteelSound(), note.getAcousticSound(), note.getDurationMS());
        actualNotesFound.add(notesGameNote);
        lastPlayedUserNote = notesGameNote;
        if (note != null) {
            int fretPosition[] = note.getFretPosition();
            // getHighlightPosition returns x, y, width and height in that order, and they are
            // passed to CustomDrawableView in that order despite the local names.
            int ret[] = getHighlightPosition(fretPosition[0], fretPosition[1]);
            int oval_rect_left = ret[0];
            int oval_rect_top = ret[1];
            int oval_rect_right = ret[2];
            int oval_rect_bottom = ret[3];

            // Label chosen by noteNamesIdx, the same rule used for targets and highlights, so the
            // player sees one naming style throughout.
            if (noteNamesIdx == 1) {
                userPlayedHighlightView = new CustomDrawableView(
                        this, oval_rect_left, oval_rect_top, oval_rect_right,
                        oval_rect_bottom, note.getScaleNoteName(scaleTitle), 8, heightFactor, isLeftHanded);

            } else if (noteNamesIdx == 2) {
                userPlayedHighlightView = new CustomDrawableView(
                                this, oval_rect_left, oval_rect_top, oval_rect_right,
                                oval_rect_bottom, scalesManager.getSolfegeLabel(note.getSoundName(), getSolfegeRoot(), soundManager, scaleTitle), 8, heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 3) {
                userPlayedHighlightView = new CustomDrawableView(
                        this, oval_rect_left, oval_rect_top, oval_rect_right,
                        oval_rect_bottom, note.getScaleNoteName(scaleTitle), 8, heightFactor, isLeftHanded);
            } else { //defaults to TAB
                userPlayedHighlightView = new CustomDrawableView(
                        this, oval_rect_left, oval_rect_top, oval_rect_right,
                        oval_rect_bottom, note.getTabName(), 8, heightFactor, isLeftHanded);
            }
            // Captured in a final local so the timer removes this particular highlight even after
            // userPlayedHighlightView points at a newer one.
            final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
            fretboardLayout.addView(tobeUnhighlightedView);
            // The wait runs on a new thread because sendUnhighlight sleeps; the removal itself is
            // posted to the UI thread about 3 seconds after the note.
            new Thread() {
                @Override
                public void run() {
                    sendUnhighlight(tobeUnhighlightedView, 3000L);
                }
            }.start();
        }

        // Each played note triggers an automatic check while a round is active; the dialog flag
        // keeps it from opening a second result dialog.
        if (expectedNotes != null && expectedNotes.size() >= 1 && !isResultDialogInView) {
            displayResult(false);
        }
    }

    /**
     * Returns the entry at toRemoveCounter in a comma-separated list, or an empty string when the
     * index is past the end. For "C,E,G", index 1 gives "E" and index 3 gives "".
     */
    private String getNoteFromStringBuffer(StringBuffer notesOrderFoundSB, int toRemoveCounter) {
        String answerNotesArray[] = notesOrderFoundSB.toString().split(",");

        String answerToCheck = "";
        if (toRemoveCounter >= answerNotesArray.length) {
            answerToCheck = "";
        } else {
            answerToCheck = answerNotesArray[toRemoveCounter];
        }
        return answerToCheck;
    }

    /**
     * Blocks the calling thread for delayMillis, so callers run it on a background thread. An
     * interrupt ends the wait early and the removal is still posted; a null view is skipped.
     */
    public void sendUnhighlight(final CustomDrawableView tobeUnhighlightedView, long delayMillis) {
        try {
            Thread.sleep(delayMillis);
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
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow_view) {
            onBackPressed();
        }  else if (v.getId() == R.id.play_game_button) {
            // While isPlaying is true a press requests a stop rather than starting another round.
            if (isPlaying) {
                isStopDesired = true;
            } else {
                playGame();
            }
        } else if (v.getId() == R.id.check_button) {
            // Manual check: with userHasPressedCheck true, displayResult cannot take the early
            // "Carry on" return and goes to the result dialog.
            displayResult(true);

        } else if (v.getId() == R.id.choose_key_button) {

            setRootNote();
        } else if (v.getId() == R.id.scale_button) {

            selectScale();
        } else if (v.getId() == R.id.fret_range_button) {
            selectFrets();
        } else if (v.getId() == R.id.string_range_button) {
            selectStrings();


         }
    }

    /**
     * Starts a round: clears highlights and found notes, picks a target unless the previous one is
     * being repeated, and shows a dialog naming the note to find.
     */
    private void playGame() {
        // Both highlight sets are removed so the fretboard does not show the answer during the
        // round.
        unhighlightAllNotesInScale();
        unHighlightAllNotesOfExpectedNote();
        if (actualNotesFound!=null) {
            actualNotesFound.clear();
        }
        counterInChallenge=-1;

        // A new target is picked only after the previous result was shown and "Again" was not
        // chosen. Otherwise the old expectedNotes are kept, so the same note name is asked
        // again.
        if (hasResultDisplayed == true && isAgainWanted == false) {
            expectedNotes.clear();

            // Uniform pick from possibleNotes; when the filters match no position the list is
            // empty and nextInt(0) throws.
            int randomNoteIdx = random.nextInt(possibleNotes.size());
            Note expectedNote = possibleNotes.get(randomNoteIdx);
            String expectedNoteToShow = "";
            if (noteNamesIdx == 1) {
                expectedNoteToShow = expectedNote.getScaleNoteName(scale.getTitle());
            } else if (noteNamesIdx == 2) {
                expectedNoteToShow = scalesManager.getSolfegeLabel(expectedNote.getSoundName(), getSolfegeRoot(), soundManager, scale.getTitle());
            } else if (noteNamesIdx == 3) {
                expectedNoteToShow = expectedNote.getScaleNoteName(scale.getTitle());
            } else { //defaults to TAB
                expectedNoteToShow = expectedNote.getTabName();
            }
            String expectedNoteWithOctave = expectedNote.getSoundName();

            // Removes the last character, the octave marker, so a label like "C#4" becomes "C#";
            // targets are compared by name, not by octave.
            expectedNoteWithoutOctave = expectedNoteToShow.substring(0, expectedNoteToShow.length() - 1);
            // Every candidate with the same stripped label joins expectedNotes, the picked one
            // included, so the player must find every position of that name within the filters. A
            // target of "G" on the G and D strings with frets 0 to 12 includes each G position on
            // those two strings in that range.
            for (Note notesGameNote : possibleNotes) {
                String noteWithoutOctave = "";
                if (noteNamesIdx == 1) {
                    noteWithoutOctave = notesGameNote.getScaleNoteName(scale.getTitle());
                } else if (noteNamesIdx == 2) {
                    noteWithoutOctave = scalesManager.getSolfegeLabel(notesGameNote.getSoundName(), getSolfegeRoot(), soundManager, scale.getTitle());
                } else if (noteNamesIdx == 3) {
                    noteWithoutOctave = notesGameNote.getScaleNoteName(scale.getTitle());
                } else { //defaults to TAB
                    noteWithoutOctave = notesGameNote.getTabName();
                }
                noteWithoutOctave = noteWithoutOctave.substring(0, noteWithoutOctave.length() - 1);
                if (noteWithoutOctave.equals(expectedNoteWithoutOctave)) {
                    NotesGameNote expectedNote2 = new NotesGameNote(notesGameNote.getFretPosition(), notesGameNote.getSoundName(), notesGameNote.getDistortionSound(),
                            notesGameNote.getSteelSound(), notesGameNote.getAcousticSound(), notesGameNote.getDurationMS());
                    expectedNotes.add(expectedNote2);
                }
            }
            // Marks the new target as open; displayResult sets it back to true once a result is
            // shown.
            hasResultDisplayed = false;
        }


        View view = View.inflate(this, R.layout.challenge_dialog, null);

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.dialog_layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView message = (TextView) view.findViewById(R.id.message);

        ll.setBackgroundColor(0xFFFF9900);
        message.setText("Find " + expectedNoteWithoutOctave + " and then select 'Confirm'(\u2714)\n");

        final AlertDialog messageDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Find " + expectedNoteWithoutOctave)
                .setView(view)
                .create();
        messageDialog.setButton(messageDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                messageDialog.dismiss();
            }
        });
        // Dialogs are shown only while the activity is not finishing, since showing a window for a
        // finishing activity can fail with a bad-token error.
        if (!isFinishing()) {
            messageDialog.show();
            messageDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
        }
    }

    /**
     * Scores the current round. It is called automatically after each played note and manually
     * from the check button, and automatic calls may end with a "Carry on" toast instead of the
     * dialog. The dialog lists missed positions and offers Again, Show Notes and Next.
     */
    private void displayResult(boolean userHasPressedCheck) {
        if (expectedNotes != null && expectedNotes.size() >= 1) {
            // Every call during a round counts as a go, automatic ones included, so
            // totalNumberOfConfirms grows with each played note as well as each check.
            totalNumberOfConfirms++;
            boolean foundAnyMissingNotes = false;
            for (NotesGameNote notesGameNoteToFind : actualNotesFound) {
                Log.v("learntomaster", notesGameNoteToFind.toString());

                int foundPos[] = notesGameNoteToFind.getFretPosition();
                boolean foundThis = false;
                for (NotesGameNote notesGameNoteFound : expectedNotes) {
                    Log.v("learntomaster", notesGameNoteFound.toString());
                    if (foundPos.equals(notesGameNoteFound.getFretPosition())) {
                        foundThis = true;
                    }
                }
                if (foundThis == false) {
                    foundAnyMissingNotes = false;
                    break;
                } else {
                    foundAnyMissingNotes = true;
                }
            }
            // Only an automatic check can stop early: it needs fewer found notes than expected and
            // the flag from the loop above. The toast reports the difference, so 4 expected and 1
            // found gives "You are missing 3 notes", and numberCorrect is also incremented on this
            // path.
            if (userHasPressedCheck == false && expectedNotes.size() > actualNotesFound.size() && foundAnyMissingNotes == true) {
                int numberMoreToFind = expectedNotes.size() - actualNotesFound.size();

                if (numberMoreToFind == 1) {
                    Toast.makeText(this, "You are missing " + numberMoreToFind + " note. Carry on!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "You are missing " + numberMoreToFind + " notes. Carry on!", Toast.LENGTH_LONG).show();
                }
                numberCorrect++;
                return;
            }
            // Clearing isAgainWanted makes a later Next pick a new target; clearing isPlaying lets
            // the Play Game button start a round again.
            isAgainWanted = false;
            isPlaying = false;

            View view = View.inflate(this, R.layout.result_dialog, null);

            LinearLayout ll = (LinearLayout) view.findViewById(R.id.dialog_layout);
            TextView shouldPlayMessage = (TextView) view.findViewById(R.id.shouldPlayText);
            TextView actuallyPlayedMessage = (TextView) view.findViewById(R.id.actuallyPlayedText);

            int expectedSize = expectedNotes.size();
            int actualSize = actualNotesFound.size();

            // Missed notes are the expected ones not present in actualNotesFound, as decided by
            // NotesGameNote's equality, and correct is expected minus missed. With 4 expected and
            // 1 missed, 3 are correct and the title becomes "Not All Correct".
            ArrayList<Note> missedNotes = new ArrayList<Note>(expectedNotes);
            missedNotes.removeAll(actualNotesFound);


            int correctSizeFound = expectedNotes.size() - missedNotes.size();
            String missedString = "";
            for (Note note : missedNotes) {
                int expectedFretPosition[] = note.getFretPosition();
                String expectedNoteToShow = "";
                if (noteNamesIdx == 1) {
                    expectedNoteToShow = note.getScaleNoteName(scaleTitle);
                } else if (noteNamesIdx == 2) {
                    expectedNoteToShow = scalesManager.getSolfegeLabel(note.getSoundName(), getSolfegeRoot(), soundManager, scaleTitle);
                } else if (noteNamesIdx == 3) {
                    expectedNoteToShow = note.getScaleNoteName(scaleTitle);
                } else { //defaults to TAB
                    expectedNoteToShow = note.getTabName();
                }
                // One line per missed position, giving its label, the string name from
                // getStringName and the fret number.
                missedString += expectedNoteToShow + " " + getStringName(expectedFretPosition[1]) + " at fret:" + expectedFretPosition[0] + " \n";
            }

            String resultTitle = "";
            String shouldPlayString = "";
            // Three outcomes: all found, some found, or none found, each with its own title, text
            // and background.
            if (correctSizeFound == expectedNotes.size()) {
                numberCorrect++;
                resultTitle = "All Correct";
                ll.setBackgroundColor(0xFFA5FFC9);
                shouldPlayString = "You got them all correct.\nAdjust the scale, the number of frets or number of strings.";
                // The success sound starts 50 ms later on the main thread, and the player releases
                // itself on completion, so each result creates and frees its own MediaPlayer.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        MediaPlayer correctPlayer = MediaPlayer.create(NotesGameActivity.this, R.raw.correct);
                        correctPlayer.setOnCompletionListener(MediaPlayer::release);
                        correctPlayer.start();
                    }
                }, 50); // 50 Miliseconds
            } else {
                if (correctSizeFound > 0) {
                    ll.setBackgroundColor(0xFFA5FFC9);
                    resultTitle = "Not All Correct";
                    shouldPlayString = "You got some correct, but missed:\n" + missedString;
                } else {
                    ll.setBackgroundColor(0xFFE08A81);
                    resultTitle = "Wrong";
                    shouldPlayString = "You missed:\n" + missedString;
                }
            }

            shouldPlayMessage.setText(shouldPlayString);

            // Set before the dialog shows so notes played behind it do not open another; every
            // button clears it again.
            isResultDialogInView = true;
            TextView numberCorrectMessage = (TextView) view.findViewById(R.id.numberCorrectText);
            numberCorrectMessage.setText("Number Correct: " + numberCorrect + ".");
            TextView totalConfirmsMessage = (TextView) view.findViewById(R.id.totalPlaysText);
            totalConfirmsMessage.setText("Number of Goes:" + totalNumberOfConfirms + ".");
            TextView scoreMessage = (TextView) view.findViewById(R.id.scoreText);
            // totalNumberOfConfirms is at least 1 here, since it was incremented above. Example: 2
            // correct out of 3 goes gives 66.67, rounded to 67.
            int score = Math.round(numberCorrect * 100.0f / totalNumberOfConfirms);
            scoreMessage.setText("Score: " + score + "%.");
            final AlertDialog resultsDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle(resultTitle)
                    .setView(view)
                    .create();
            // Again keeps the target because isAgainWanted is true when playGame runs.
            resultsDialog.setButton(resultsDialog.BUTTON_POSITIVE, "Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    isResultDialogInView = false;
                    resultsDialog.dismiss();
                    isAgainWanted = true;
                    playGame();
                }
            });
            // Show Notes only highlights the positions of the target; it does not start a round.
            resultsDialog.setButton(resultsDialog.BUTTON_NEUTRAL, "Show Notes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    isResultDialogInView = false;
                    resultsDialog.dismiss();
                    highlightAllNotesOfExpectedNote();
                }
            });
            // Next calls playGame with hasResultDisplayed already true and isAgainWanted false, so
            // a new target is chosen.
            resultsDialog.setButton(resultsDialog.BUTTON_NEGATIVE, "Next", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    isResultDialogInView = false;
                    resultsDialog.dismiss();
                    playGame();
                }
            });
            if (!isFinishing()) {
                resultsDialog.show();
                resultsDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                // The width is set to 90 % of the screen after show, once the dialog's window is
                // laid out.
                resultsDialog.getWindow().setLayout((int) (resources.getDisplayMetrics().widthPixels * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // Set right after show, which does not block, so it is already true when any button is
            // pressed.
            hasResultDisplayed = true;
        } else {
            // No round yet: expectedNotes stays empty until playGame fills it.
            Toast.makeText(this, "You need to press 'Play Game' first", Toast.LENGTH_LONG).show();
        }
    }

    private void setRootNote() {
        // Grid of root names, five per row; the 18 entries take four rows.
        final GridView gv = new GridView(this);
        gv.setAdapter(new ArrayAdapter(this, R.layout.grid_layout, gameRootNoteValues));
        gv.setNumColumns(5);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(gv);
        builder.setTitle("Select Root Note");
        final AlertDialog ad = builder.create(); // must be final inorder to gain access from within the onClick event listener
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int whichButton, long id) {
                Log.v("learntomaster", "Item clicked whichButton:" + whichButton);
                // The score is written under the old header before the root changes, since
                // resetScales rewrites currentHeaderText; picking the same root keeps the counters
                // running.
                if (whichButton != gameRootNotesIdx) {
                    writeScore();
                }
                gameRootNotesIdx = whichButton;
                // scaleNamesIdx carries over from the previous root, and resetScales uses it to
                // choose from the new root's scale list.
                gameRootNote = gameRootNoteValues[gameRootNotesIdx];
                resetScales();
                ad.dismiss();
                unhighlightAllNotesInScale();
                highlightAllNotesInFilter();
                SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
                prefsEditor.putString("Key_Notes_Game_Root_Note", gameRootNote);
                prefsEditor.commit();
                // For "All" only index 0 is valid, so it is stored as well.
                if (gameRootNote.equals("All")) {
                    SharedPreferences.Editor prefsEditor2 = sharedPrefs.edit();
                    prefsEditor2.putInt("Key_Note_Scale_Names_Idx", 0);
                    prefsEditor2.commit();
                }
            }
        });
        if (!isFinishing()) {
            ad.show();
            ad.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            ad.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Recomputes scale, scaleTitle, isAFlatScale, the header and possibleNotes from gameRootNote,
     * scaleNamesIdx and the fret and string filters. It does not touch the drawn highlights, so
     * callers follow it with unhighlightAllNotesInScale and highlightAllNotesInFilter.
     */
    private void resetScales() {
        // The "All" root has a single pseudo-scale, the chromatic scale titled "All Notes", so the
        // index is reset to 0.
        if ("All".equals(gameRootNote)) {
            scaleNamesIdx=0;
            scaleNames=new String[]{"All Notes"};
            scale = scalesManager.getChromaticScale();
        } else {
            // initScales rebuilds ScalesManager's lists for the root before the name array and the
            // Scale are read from it.
            scalesManager.initScales(gameRootNote, false);
            scaleNames = scalesManager.getScalesNamesArray();
            scale = scalesManager.getScales().get(scaleNamesIdx);
        }
        scaleTitle = scaleNames[scaleNamesIdx];
        isAFlatScale = Note.isAFlatScale(scaleTitle);
        setHeaderText();
        populatePossibleNotesSet();
    }

    /**
     * Solfege labels need a concrete root, so "All" is labelled relative to C.
     */
    private String getSolfegeRoot() {
        String gameRootNote2 = gameRootNote;
        if ("All".equals(gameRootNote)) {
            gameRootNote2 = "C";
        }
        return gameRootNote2;
    }

    private void selectScale() {
        // Writes the score before the dialog opens, so counters are saved and zeroed even if the
        // dialog is cancelled or the same scale is picked again.
        writeScore();
        AlertDialog ad = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setTitle("Select Notes Group").setSingleChoiceItems(scaleNames, scaleNamesIdx,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The new scale takes effect at once: candidates, header and highlight are
                // rebuilt, and the choice is then persisted.
                scaleNamesIdx = which;
                resetScales();
                dialog.dismiss();
                unhighlightAllNotesInScale();
                highlightAllNotesInFilter();
                SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
                prefsEditor.putInt("Key_Note_Scale_Names_Idx", scaleNamesIdx);
                prefsEditor.commit();
            }
        }).create();
        if (!isFinishing()) {
            ad.getListView().setFastScrollEnabled(true);
            ad.show();
            ad.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            ad.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Select Fret range manually.
     */
    private void selectFrets() {
        // Forces a new target on the next Play Game, because the old target may lie outside the
        // new range.
        hasResultDisplayed = true;

        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Select Fret Range")
                .setSingleChoiceItems(fretRangeArray, fretRangeIdx, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a real change saves the score first.
                        if (which != fretRangeIdx) {
                            writeScore();
                        }
                        fretRangeIdx = which;

                        resetScales();

                        dialog.dismiss();

                        unhighlightAllNotesInScale();
                        highlightAllNotesInFilter();

                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("Key_Notes_Game_Fret_Range_Idx", fretRangeIdx);
                        editor.commit();
                    }

                }).create();

        alertDialog.getListView().setFastScrollEnabled(true);
        if (!isFinishing()) {
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
        }
    }

    /**
     * Select Strings from multichoice list
     */
    private void selectStrings() {
        Log.v("learntomaster", "Select Strings pressed");

        // Score is saved before the dialog opens; when None or All reopens the dialog, this call
        // finds the counters already zero and returns at once.
        writeScore();

        hasResultDisplayed = true;

        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Select Strings")
                .setMultiChoiceItems(stringNamesArray, userDefinedStringFlags,
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int position, boolean isChecked) {
                                userDefinedStringFlags[position] = isChecked;

                            }
                        })
                .setNegativeButton("None", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears every flag and reopens the dialog so the checkboxes show the new
                        // state; pressing the button dismisses the old dialog.
                        for (int i = 0; i < userDefinedStringFlags.length; i++) {
                            userDefinedStringFlags[i] = false;
                        }
                        selectStrings();

                    }
                })
                .setNeutralButton("All", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets every flag and reopens the dialog for the same reason as None.
                        for (int i = 0; i < userDefinedStringFlags.length; i++) {
                            userDefinedStringFlags[i] = true;
                        }
                        selectStrings();

                    }
                })
                .setPositiveButton("OK", new

                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // At least one string stays selected, because with no flags the
                                // string check rejects every note and possibleNotes would be
                                // empty.
                                boolean noneChecked = true;
                                for (int i = 0; i < userDefinedStringFlags.length; i++) {
                                    if (userDefinedStringFlags[i]) {
                                        noneChecked = false;
                                        break;
                                    }
                                }

                                // fall back to the low E string when nothing is selected
                                if (noneChecked) userDefinedStringFlags[5] = true;

                                SharedPreferences.Editor editor = sharedPrefs.edit();
                                // The array length is stored alongside the six flags.
                                editor.putInt("userDefinedStringFlags_length", userDefinedStringFlags.length);
                                for (int i = 0; i < stringNamesArray.length; i++) {
                                    editor.putBoolean("userDefinedStringFlags_" + i, userDefinedStringFlags[i]);
                                }
                                editor.apply();

                                // Candidates and header are rebuilt before the highlight is
                                // redrawn, since both read the new flags.
                                resetScales();

                                dialog.dismiss();

                                unhighlightAllNotesInScale();
                                highlightAllNotesInFilter();
                            }
                        }).create();

        alertDialog.getListView().setFastScrollEnabled(true);
        if (!isFinishing()) {
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Populate possible notes set based on filters.
     */
    private void populatePossibleNotesSet() {
        // Clears the existing list instead of replacing it, so the same list object is reused.
        if (possibleNotes != null && possibleNotes.size() > 0) {
            possibleNotes.clear();
        }

        // List from scales
        List<Note> scalesNotes = scale.getNotes();

        Set<String> scalesSoundNames = new HashSet<>(); // for fast lookup - do once
        for (Note scaleNote : scalesNotes) {
            // Octave digits 2 to 6 are stripped, so "C#4" becomes "C#"; the set then holds each
            // scale name once.
            String soundName = scaleNote.getScaleNoteName(scaleTitle);
            soundName = soundName.replace("2", "");
            soundName = soundName.replace("3", "");
            soundName = soundName.replace("4", "");
            soundName = soundName.replace("5", "");
            soundName = soundName.replace("6", "");

            scalesSoundNames.add(soundName);
        }

        // Every note in SoundManager's map is tested against each scale name, so each fretboard
        // position is considered.
        for (Map.Entry<Integer, Note> entry : soundManager.getNotes().entrySet()) {
            Note note = entry.getValue();
            String noteSoundName = note.getScaleNoteName(scaleTitle);

            for (String scaleNote : scalesSoundNames) {
                // A one-character scale name such as "C" matches only two-character note names
                // containing it, such as "C4", which excludes "C#4"; a two-character name such as
                // "C#" matches any note name containing it.
                if (!(scaleNote.length() == 1 && noteSoundName.contains(scaleNote) && noteSoundName.length() == 2 || scaleNote.length() == 2 && noteSoundName.contains(scaleNote))) {
                    continue;
                }

                int[] fretPos = note.getFretPosition();

                int fret = fretPos[0];

                // Frets 13 and up are dropped for range 0, frets below 13 for range 1, and range 2
                // keeps all.
                if (fretRangeIdx == 0 && fret >= 13) continue;
                if (fretRangeIdx == 1 && fret < 13) continue;

                Integer string = fretPos[1];

                // Flag index i is string number i + 1, so flags for G and D give strings 3 and 4.
                // The set is rebuilt for every match, with the same result each time.
                Set<Integer> stringChecks = new HashSet<>();

                // strings are numbered the opposite from frets - high is 1 low is 6
                for (int i = 0; i < userDefinedStringFlags.length; i++) {
                    if (userDefinedStringFlags[i]) stringChecks.add(i + 1);
                }

                if (!stringChecks.contains(string)) continue;

                possibleNotes.add(note);
            }
        }

    }

    /**
     * highlight all scale notes within the fret range and string settings
     */
    private void highlightAllNotesInFilter() {
        // List from scales
        List<Note> scalesNotes = scale.getNotes();

        // Same name set and filters as populatePossibleNotesSet, so every candidate target is
        // drawn; a change to one filter belongs in both places.
        Set<String> scalesSoundNames = new HashSet<>();
        for (Note scaleNote : scalesNotes) {
            String scaleNoteSoundName = scaleNote.getScaleNoteName(scaleTitle);
            scaleNoteSoundName = scaleNoteSoundName.replace("2", "");
            scaleNoteSoundName = scaleNoteSoundName.replace("3", "");
            scaleNoteSoundName = scaleNoteSoundName.replace("4", "");
            scaleNoteSoundName = scaleNoteSoundName.replace("5", "");
            scaleNoteSoundName = scaleNoteSoundName.replace("6", "");

            scalesSoundNames.add(scaleNoteSoundName);
        }

        for (Map.Entry<Integer, Note> entry : soundManager.getNotes().entrySet()) {
            Note note = entry.getValue();
            String noteSoundName = note.getScaleNoteName(scaleTitle);

            for (String scaleNote : scalesSoundNames) {
                if (!(scaleNote.length() == 1 && noteSoundName.contains(scaleNote) && noteSoundName.length() == 2 || scaleNote.length() == 2 && noteSoundName.contains(scaleNote))) {
                    continue;
                }
                int[] fretPos = note.getFretPosition();

                int fret = fretPos[0];

                if (fretRangeIdx == 0 && fret >= 13) continue;
                if (fretRangeIdx == 1 && fret < 13) continue;

                Integer string = fretPos[1];

                Set<Integer> stringChecks = new HashSet<>();

                for (int i = 0; i < userDefinedStringFlags.length; i++) {
                    if (userDefinedStringFlags[i]) stringChecks.add(i + 1);
                }

                if (!stringChecks.contains(string)) continue;

                // Highlight box for the fret and string; each view is added to the layout and
                // remembered in the set so it can be removed later.
                int[] postArr = getHighlightPosition(fret, fretPos[1]);
                int startX = postArr[0];
                int startY = postArr[1];
                int width = postArr[2];
                int height = postArr[3];

                CustomDrawableView drawableView;
                // Labels follow noteNamesIdx, as everywhere else in the game.
                if (noteNamesIdx == 1) {
                    drawableView = new CustomDrawableView(this, startX, startY, width, height, note.getScaleNoteName(scale.getTitle()), 8, heightFactor, isLeftHanded);
                } else if (noteNamesIdx == 2) {
                    drawableView = new CustomDrawableView(this, startX, startY, width, height, scalesManager.getSolfegeLabel(note.getSoundName(), getSolfegeRoot(), soundManager, scale.getTitle()), 8, heightFactor, isLeftHanded);
                } else if (noteNamesIdx == 3) {
                    drawableView = new CustomDrawableView(this, startX, startY, width, height, note.getScaleNoteName(scale.getTitle()), 8, heightFactor, isLeftHanded);
                } else {
                    drawableView = new CustomDrawableView(this, startX, startY, width, height, note.getTabName(), 8, heightFactor, isLeftHanded);
                }
                fretboardLayout.addView(drawableView);
                highlightAllScalesDrawableSet.add(drawableView);
            }
        }
    }

    /**
     * De-highlight all notes in the fretboard shown in a scale
     */
    private void unhighlightAllNotesInScale() {
        // Removes only the views this set tracked; clearing it lets the next highlight pass start
        // empty.
        for (CustomDrawableView view : highlightAllScalesDrawableSet) {
            fretboardLayout.removeView(view);
        }
        highlightAllScalesDrawableSet.clear();
    }

    /**
     * Highlight all notes in fretboard that match expectedNote
     */
    private void highlightAllNotesOfExpectedNote() {
        // Walks the whole note map and draws every position whose stripped label equals the target
        // and that passes the fret and string filters, so the player sees where the target could
        // have been found.
        for (Map.Entry<Integer, Note> entry : soundManager.getNotes().entrySet()) {
            Note note = entry.getValue();
            String expectedNoteSoundName;
            if (noteNamesIdx == 1) {
                expectedNoteSoundName = note.getScaleNoteName(scaleTitle);
            } else if (noteNamesIdx == 2) {
                expectedNoteSoundName = scalesManager.getSolfegeLabel(note.getSoundName(), getSolfegeRoot(), soundManager, scaleTitle);
            } else if (noteNamesIdx == 3) {
                expectedNoteSoundName = note.getScaleNoteName(scaleTitle);
            } else {
                expectedNoteSoundName = note.getTabName();
            }

            expectedNoteSoundName = expectedNoteSoundName.substring(0, expectedNoteSoundName.length() - 1); // in order to remove the octave markers

            if (!expectedNoteWithoutOctave.equals(expectedNoteSoundName)) {
                continue;
            }

            int[] fretPos = note.getFretPosition();

            int fret = fretPos[0];

            if (fretRangeIdx == 0 && fret >= 13) continue;
            if (fretRangeIdx == 1 && fret < 13) continue;

            Integer string = fretPos[1];

            Set<Integer> stringChecks = new HashSet<>();

            for (int i = 0; i < userDefinedStringFlags.length; i++) {
                if (userDefinedStringFlags[i]) stringChecks.add(i + 1);
            }

            if (!stringChecks.contains(string)) continue;

            int[] postArr = getHighlightPosition(fret, fretPos[1]);
            int startX = postArr[0];
            int startY = postArr[1];
            int width = postArr[2];
            int height = postArr[3];

            CustomDrawableView drawableView;
            if (noteNamesIdx == 1) {
                drawableView = new CustomDrawableView(this, startX, startY, width, height, note.getScaleNoteName(scale.getTitle()), 8, heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 2) {
                drawableView = new CustomDrawableView(this, startX, startY, width, height, scalesManager.getSolfegeLabel(note.getSoundName(), getSolfegeRoot(), soundManager, scale.getTitle()), 8, heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 3) {
                drawableView = new CustomDrawableView(this, startX, startY, width, height, note.getScaleNoteName(scale.getTitle()), 8, heightFactor, isLeftHanded);
            } else {
                drawableView = new CustomDrawableView(this, startX, startY, width, height, note.getTabName(), 8, heightFactor, isLeftHanded);
            }

            fretboardLayout.addView(drawableView);
            // Tracked separately from the filter highlight so playGame can remove this answer
            // highlight when the next round starts.
            highlightAllNotesOfExpectedNotesDrawableSet.add(drawableView);
        }
    }

    private void unHighlightAllNotesOfExpectedNote() {
        // Removes the answer highlight drawn by Show Notes and empties its set.
        for (CustomDrawableView view : highlightAllNotesOfExpectedNotesDrawableSet) {
            fretboardLayout.removeView(view);
        }
        highlightAllNotesOfExpectedNotesDrawableSet.clear();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // scroll horizontally by progress
        final int maxValue = seekBar.getMax();

        // Fraction of the bar; 50 of 100 gives 0.5.
        final float ratioOfProgress = ((float) progress * 1.0f/*for float arithmetic*/) / ((float) maxValue);
        float availableWidthToMove = 0.0f;

        // find out how much we can actually scroll
        int scrollViewWidth = fretboardLayout.getWidth();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Scrollable distance is the layout width minus the screen width and the space of the
        // navigation bar and cutout. Example: layout 4096 px, screen 2400 px, navigation bar and
        // cutout 0 gives 1696 px, so 0.5 scrolls to x = 848. A layout narrower than that gives a
        // negative distance.
        availableWidthToMove = scrollViewWidth - (displayMetrics.widthPixels + (navBarHeightPx + displayCutoutLengthPx));

        final float xCoordinateOfScroll = ratioOfProgress * availableWidthToMove;
        // Scrolls the layout's content horizontally; the fretboard image, strings and highlights
        // inside it move together.
        fretboardLayout.scrollTo((int) xCoordinateOfScroll, 0);

    }

    private void setHeaderText() {
        // runOnUiThread runs at once when already on the UI thread, so callers there see
        // currentHeaderText updated before they continue.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int numStringsSelected = 0;
                String stringsLabel = "";

                for (int i = 0; i < userDefinedStringFlags.length; i++) {
                    if (userDefinedStringFlags[i]) {
                        numStringsSelected++;

                        String stringsName = stringNamesArray[i];
                        stringsLabel += stringsName + ",";
                    }
                }
                // With no string selected the header and currentHeaderText keep their old values.
                if (numStringsSelected == 0) {
                    return;
                }
                // Example with G and D on: "G String,D String," becomes "G,D," and then "G,D",
                // plus " Strings" for more than one string, giving "All Notes : Frets 0-12 : G,D
                // Strings".
                stringsLabel = stringsLabel.replace(" String", "");
                stringsLabel = stringsLabel.substring(0, stringsLabel.length() - 1);
                if (numStringsSelected == 1) {
                    stringsLabel += " String";
                } else {
                    stringsLabel += " Strings";
                }
                currentHeaderText = scaleTitle + " : " + fretRangeArray[fretRangeIdx] + " : " + stringsLabel;
                headerTextView.setText(currentHeaderText);

            }
        });
    }

    /**
     * Turns fretboard touches into notes. Down plays the touched note, move plays a new note when
     * sliding, a second finger plays an extra note under same-string rules, and lifting fades the
     * sound when sustain is off. Returning true keeps the gesture's later events coming.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index and id of the pointer that changed; the id is used in the second-finger case.
        int index = event.getActionIndex();
        int pointerId = event.getPointerId(index);
        int eventType = event.getActionMasked();

        if (v instanceof ImageView) {

            if (eventType == MotionEvent.ACTION_DOWN) {
                // de-highlight the square shown where the user played a note
                if (userPlayedHighlightView != null) {
                    fretboardLayout.removeView(userPlayedHighlightView);
                }

                // applyDimension in DIP units multiplies the pixel coordinate by the density, and
                // the boundaries carry the same extra factor. At density 2 with widthFactor 0.5 on
                // a right-handed electric board, x = 100 px becomes 200, between fret 1 at 190 and
                // fret 2 at 480, so fret 1 is chosen.
                float xDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(), resources.getDisplayMetrics());
                float yDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());
                Note note = getNote(xDp, yDp);

                // Returning false from a down event means the view receives no more events for
                // this gesture.
                if (note == null) {
                    return false; // touch outside of any note on the fretboard
                }

                // ignore touch events coming from Multitouch ending
                if (wasAMultitouchAndSecondPointerUp && (lastPlayedUserNote == note)) {
                    wasAMultitouchAndSecondPointerUp = false;
                    return false;
                }

                // Full pressure factor and stopOldNote true, so a new press cuts off the previous
                // sound.
                playNoteByUser(note, 1f, true);
                lastPlayedUserNote = note; // caching for multitouch handling events

            } else if (eventType == MotionEvent.ACTION_UP) {
                // Without sustain the fade runs on a background thread so the UI thread is not
                // held.
                if (!isSustain) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            soundManager.gradualFade();
                        }
                    }).start();
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // ignore move events arriving less than 16 ms after the previous one
                final long eventTime = System.currentTimeMillis();
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (eventTime - mLastTouchTime < 16) return false;
                }
                mLastTouchTime = eventTime;

                float xPx = event.getX();
                float yPx = event.getY();

                float xDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xPx, resources.getDisplayMetrics());
                float yDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yPx, resources.getDisplayMetrics());
                Note note = getNote(xDp, yDp);

                boolean triggerNote = false;

                // Only a move onto a different sound name can trigger a note; moving within the
                // same cell does nothing.
                if (note != null && !note.getSoundName().equals(lastPlayedUserNote.getSoundName())) {
                    // Crossing strings follows the slide setting; along one string a slide is
                    // allowed unless a second finger has landed on that string.
                    if (!isOnSameString(note)) {
                        if (isSlideBetweenStrings) {
                            triggerNote = true;
                        }
                    } else {
                        // on the same string, only slide when no second finger is on that string
                        if (!wasMultitouchOnSameString) {
                            triggerNote = true;
                        }
                    }
                }

                if (triggerNote) {
                    playNoteByUser(note, 1f, true);

                }

            } else if (eventType == MotionEvent.ACTION_POINTER_DOWN) {

                // The pointer id is used as the index into getX and getY, so ids at or past the
                // pointer count are skipped and the event consumed.
                if (pointerId >= event.getPointerCount()) return true;

                float xPx = event.getX(pointerId);
                float yPx = event.getY(pointerId);

                float xDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xPx, resources.getDisplayMetrics());
                float yDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yPx, resources.getDisplayMetrics());

                Note note = getNote(xDp, yDp);

                if (note == null) {
                    return false;
                }

                // do not play notes on string and of lower fret than the note that started the multitouch
                if (isOnSameStringAndLowerFret(note)) {
                    return false;
                }

                // remember multi-touch on the same string
                if (isOnSameString(note)) {
                    // Blocks slides along this string until a finger lifts.
                    wasMultitouchOnSameString = true;
                }

                playNoteByUser(note, 1f, true);

                wasAMultitouchAndSecondPointerUp = false;
            } else if (eventType == MotionEvent.ACTION_POINTER_UP) {
                // Any finger lifting clears the same-string block and arms the guard that ignores
                // the next down on the last note.
                wasAMultitouchAndSecondPointerUp = true;
                wasMultitouchOnSameString = false;
            }
        }

        return true;
    }

    /**
     * True when the note lies on the string of lastPlayedUserNote, whatever the fret; false before
     * any note has been played.
     */
    private boolean isOnSameString(Note note) {
        int[] fretPos = note.getFretPosition();
        int string = fretPos[1];

        if (lastPlayedUserNote == null) {
            return false;
        }

        int[] lastFretString = lastPlayedUserNote.getFretPosition();

        return lastFretString[1] == string;
    }

    // we don't care about higher frets
    private boolean isOnSameStringAndLowerFret(Note note) {
        // True when the note is on the last note's string at the same or a lower fret. With the
        // last note at fret 5 on string 3, fret 3 or 5 on string 3 gives true and fret 7 gives
        // false.
        int[] fretPos = note.getFretPosition();
        int string = fretPos[1];
        int fret = fretPos[0];

        if (lastPlayedUserNote == null) {
            return false;
        }

        int[] lastFretString = lastPlayedUserNote.getFretPosition();

        return !(lastFretString[1] != string || fret > lastFretString[0]);
    }

    // Maps a touch point on the fretboard to the note of that string and fret.
    // In the left-handed layout the frets run from right to left.
    private Note getNote(float x, float y) {
        // The string band is found from y, then the fret from x, and the note is read from
        // SoundManager's map by a fixed key. Keys 1 to 22 are low E frets 1 to 22, 23 to 44 the A
        // string, 45 to 66 D, 67 to 88 G, 89 to 110 B and 111 to 132 high E; fret 0 uses keys 133
        // (low E) up to 138 (high E).
        if (NotesGameActivity.isLeftHanded) {
            //check the high E y-range
            if (y >= START_HIGH_E_1_STRING_PX
                    && y < START_B_2_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(138);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(111);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(112);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(113);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(114);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(115);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(116);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(117);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(118);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(119);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(120);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(121);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(122);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(123);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(124);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(125);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(126);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(127);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(128);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(129);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(130);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(131);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(132);
                }
                //if y > START B y-range and < START G string
            } else if (y >= START_B_2_STRING_PX
                    && y < START_G_3_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(137);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(89);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(90);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(91);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(92);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(93);
                }  else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(94);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(95);
                }  else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(96);
                }  else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(97);
                }  else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(98);
                }  else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(99);
                }  else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(100);
                }  else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(101);
                }  else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(102);
                }  else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(103);
                }  else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(104);
                }  else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(105);
                }  else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(106);
                }  else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(107);
                }  else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(108);
                }  else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(109);
                }  else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(110);
                }
                //if y > START G y-range and < START D string
            } else if (y >= START_G_3_STRING_PX
                    && y < START_D_4_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(136);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(67);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(68);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(69);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(70);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(71);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(72);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(73);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(74);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(75);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(76);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(77);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(78);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(79);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(80);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(81);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(82);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(83);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(84);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(85);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(86);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(87);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(88);
                }
                //if y > START D y-range and < START A string
            } else if (y >= START_D_4_STRING_PX
                    && y < START_A_5_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(135);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(45);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(46);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(47);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(48);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(49);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(50);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(51);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(52);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(53);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(54);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(55);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(56);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(57);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(58);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(59);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(60);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(61);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(62);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(63);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(64);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(65);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(66);
                }
                //if y > START A y-range and < START low E string
            } else if (y >= START_A_5_STRING_PX
                    && y < START_LOW_E_6_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(134);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(23);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(24);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(25);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(26);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(27);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(28);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(29);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(30);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(31);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(32);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(33);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(34);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(35);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(36);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(37);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(38);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(39);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(40);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(41);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(42);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(43);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(44);
                }
                //if y > START low E string y-range
            } else if (y >= START_LOW_E_6_STRING_PX
                    && y < END_LOW_E_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(133);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(1);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(2);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(3);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(4);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(5);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(6);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(7);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(8);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(9);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(10);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(11);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(12);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(13);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(14);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(15);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(16);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(17);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(18);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(19);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(20);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(21);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(22);
                }
            }
        } else {

            // Right-handed: each fret cell includes its left boundary and excludes its right one,
            // with the last cell ending at END_FRET_22_PX.
            if (y >= START_HIGH_E_1_STRING_PX
                    && y < START_B_2_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(138);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(111);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(112);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(113);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(114);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(115);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(116);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(117);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(118);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(119);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(120);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(121);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(122);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(123);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(124);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(125);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(126);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(127);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(128);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(129);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(130);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(131);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(132);
                }
            } else if (y >= START_B_2_STRING_PX
                    && y < START_G_3_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(137);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(89);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(90);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(91);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(92);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(93);
                }  else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(94);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(95);
                }  else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(96);
                }  else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(97);
                }  else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(98);
                }  else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(99);
                }  else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(100);
                }  else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(101);
                }  else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(102);
                }  else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(103);
                }  else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(104);
                }  else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(105);
                }  else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(106);
                }  else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(107);
                }  else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(108);
                }  else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(109);
                }  else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX
                    && y < START_D_4_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(136);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(67);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(68);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(69);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(70);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(71);
                }  else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(72);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(73);
                }  else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(74);
                }  else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(75);
                }  else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(76);
                }  else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(77);
                }  else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(78);
                }  else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(79);
                }  else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(80);
                }  else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(81);
                }  else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(82);
                }  else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(83);
                }  else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(84);
                }  else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(85);
                }  else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(86);
                }  else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(87);
                }  else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(88);
                }
            } else if (y >= START_D_4_STRING_PX
                    && y < START_A_5_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(135);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(45);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(46);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(47);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(48);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(49);
                }  else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(50);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(51);
                }  else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(52);
                }  else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(53);
                }  else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(54);
                }  else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(55);
                }  else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(56);
                }  else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(57);
                }  else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(58);
                }  else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(59);
                }  else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(60);
                }  else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(61);
                }  else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(62);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(63);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(64);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(65);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(66);
                }
            } else if (y >= START_A_5_STRING_PX
                    && y < START_LOW_E_6_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(134);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(23);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(24);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(25);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(26);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(27);
                }  else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(28);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(29);
                }  else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(30);
                }  else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(31);
                }  else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(32);
                }  else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(33);
                }  else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(34);
                }  else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(35);
                }  else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(36);
                }  else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(37);
                }  else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(38);
                }  else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(39);
                }  else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(40);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(41);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(42);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(43);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(44);
                }
            } else if (y >= START_LOW_E_6_STRING_PX
                    && y < END_LOW_E_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(133);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(1);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(2);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(3);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(4);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(5);
                }  else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(6);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(7);
                }  else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(8);
                }  else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(9);
                }  else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(10);
                }  else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(11);
                }  else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(12);
                }  else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(13);
                }  else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(14);
                }  else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(15);
                }  else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(16);
                }  else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(17);
                }  else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(18);
                }  else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(19);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(20);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(21);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(22);
                }
            }
        }

        // Reached when y is outside all six bands or x falls outside every fret cell of the band.
        return null;
    }

    /**
     * Logs each historical sample of a motion event with every pointer's position at that time,
     * then the current positions. Move events can batch several samples between deliveries, and
     * these are the points in between.
     */
    void printSamples(MotionEvent ev) {
        final int historySize = ev.getHistorySize();
        final int pointerCount = ev.getPointerCount();
        Log.v("learntomaster", "ps" + " historicalSize:" + historySize);
        for (int h = 0; h < historySize; h++) {
            Log.v("learntomaster", "ps" + " At historical time:"
                    + ev.getHistoricalEventTime(h));
            for (int p = 0; p < pointerCount; p++) {
                Log.v("learntomaster",  "ps" + " pointer pointerId:"
                        + ev.getPointerId(p) + " historicalX:"
                        + ev.getHistoricalX(p, h) + " historicalY:"
                        + ev.getHistoricalY(p, h));
            }
        }
        Log.v("learntomaster",  "At event time:" + ev.getEventTime());
        for (int p = 0; p < pointerCount; p++) {
            Log.v("learntomaster", "ps" + " pointer pointerId:"
                    + ev.getPointerId(p) + " X:" + ev.getX(p)
                    + " Y:" + ev.getY(p));
        }
    }

    // Returns {x, y, width, height} of the highlight for the given fret and string, in density-independent units.
    private int[] getHighlightPosition(int fret, int stringNum) {
        // Each value is converted back from touch space by dividing by DENSITY. Unknown string
        // numbers leave y and height at 0, and unknown frets leave x and width at 0.
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;

        if(stringNum == 1) {
            // y centres the box on the string: the MIDDLE value divided by DENSITY minus half of
            // HIGHLIGHT_HEIGHT. At density 2 and heightFactor 0.5 the low E middle is 912 / 2 =
            // 456 and the height is 60, so y = 426.
            y = Float.valueOf(MIDDLE_HIGH_E_1_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringNum == 2) {
            y = Float.valueOf(MIDDLE_B_2_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringNum == 3) {
            y = Float.valueOf(MIDDLE_G_3_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringNum == 4) {
            y = Float.valueOf(MIDDLE_D_4_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringNum == 5) {
            y = Float.valueOf(MIDDLE_A_5_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringNum == 6) {
            y = Float.valueOf(MIDDLE_LOW_E_6_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        }

        // Left-handed cells run right to left: x comes from the next fret's boundary and the width
        // is this fret's start minus the next one. The fret 0 box is shifted 5 units right, and
        // frets 21 and 22 use START_FRET_23_PX and END_FRET_23_PX.
        if(isLeftHanded) {
            if(fret == 0) {
                x = Float.valueOf(START_FRET_2_PX / DENSITY - ((START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY) + FRET_WIDTH) + 5.0f).intValue();
                width = Float.valueOf(START_FRET_0_PX / DENSITY - START_FRET_1_PX / DENSITY).intValue();
            } else if (fret == 1) {
                x = Float.valueOf(START_FRET_3_PX / DENSITY - ((START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY) + FRET_WIDTH)).intValue();

                width = Float.valueOf(START_FRET_1_PX / DENSITY - START_FRET_2_PX / DENSITY).intValue();
            } else if (fret == 2) {
                x = Float.valueOf(START_FRET_4_PX / DENSITY - ((START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_2_PX / DENSITY - START_FRET_3_PX / DENSITY).intValue();
            }  else if (fret == 3) {
                x = Float.valueOf(START_FRET_5_PX / DENSITY - ((START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_3_PX / DENSITY - START_FRET_4_PX / DENSITY).intValue();
            } else if (fret == 4) {
                x = Float.valueOf(START_FRET_6_PX / DENSITY - ((START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_4_PX / DENSITY - START_FRET_5_PX / DENSITY).intValue();
            } else if (fret == 5) {
                x = Float.valueOf(START_FRET_7_PX / DENSITY - ((START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_5_PX / DENSITY - START_FRET_6_PX / DENSITY).intValue();
            } else if (fret == 6) {
                x = Float.valueOf(START_FRET_8_PX / DENSITY - ((START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_6_PX / DENSITY - START_FRET_7_PX / DENSITY).intValue();
            } else if (fret == 7) {
                x = Float.valueOf(START_FRET_9_PX / DENSITY - ((START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_7_PX / DENSITY - START_FRET_8_PX / DENSITY).intValue();
            } else if (fret == 8) {
                x = Float.valueOf(START_FRET_10_PX / DENSITY - ((START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_8_PX / DENSITY - START_FRET_9_PX / DENSITY).intValue();
            } else if (fret == 9) {
                x = Float.valueOf(START_FRET_11_PX / DENSITY - ((START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_9_PX / DENSITY - START_FRET_10_PX / DENSITY).intValue();
            } else if (fret == 10) {
                x = Float.valueOf(START_FRET_12_PX / DENSITY - ((START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_10_PX / DENSITY - START_FRET_11_PX / DENSITY).intValue();
            } else if (fret == 11) {
                x = Float.valueOf(START_FRET_13_PX / DENSITY - ((START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_11_PX / DENSITY - START_FRET_12_PX / DENSITY).intValue();
            } else if (fret == 12) {
                x = Float.valueOf(START_FRET_14_PX / DENSITY - ((START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_12_PX / DENSITY - START_FRET_13_PX / DENSITY).intValue();
            } else if (fret == 13) {
                x = Float.valueOf(START_FRET_15_PX / DENSITY - ((START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_13_PX / DENSITY - START_FRET_14_PX / DENSITY).intValue();
            } else if (fret == 14) {
                x = Float.valueOf(START_FRET_16_PX / DENSITY - ((START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_14_PX / DENSITY - START_FRET_15_PX / DENSITY).intValue();
            } else if (fret == 15) {
                x = Float.valueOf(START_FRET_17_PX / DENSITY - ((START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_15_PX / DENSITY - START_FRET_16_PX / DENSITY).intValue();
            } else if (fret == 16) {
                x = Float.valueOf(START_FRET_18_PX / DENSITY - ((START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_16_PX / DENSITY - START_FRET_17_PX / DENSITY).intValue();
            } else if (fret == 17) {
                x = Float.valueOf(START_FRET_19_PX / DENSITY - ((START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_17_PX / DENSITY - START_FRET_18_PX / DENSITY).intValue();
            } else if (fret == 18) {
                x = Float.valueOf(START_FRET_20_PX / DENSITY - ((START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_18_PX / DENSITY - START_FRET_19_PX / DENSITY).intValue();
            } else if (fret == 19) {
                x = Float.valueOf(START_FRET_21_PX / DENSITY - ((START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_19_PX / DENSITY - START_FRET_20_PX / DENSITY).intValue();
            } else if (fret == 20) {
                x = Float.valueOf(START_FRET_22_PX / DENSITY - ((START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_20_PX / DENSITY - START_FRET_21_PX / DENSITY).intValue();
            } else if (fret == 21) {
                x = Float.valueOf(START_FRET_23_PX / DENSITY - ((START_FRET_23_PX / DENSITY - START_FRET_22_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_21_PX / DENSITY - START_FRET_22_PX / DENSITY).intValue();
            } else if (fret == 22) {
                x = Float.valueOf(END_FRET_23_PX / DENSITY - ((END_FRET_23_PX / DENSITY - START_FRET_23_PX / DENSITY))).intValue();
                width = Float.valueOf(START_FRET_22_PX / DENSITY - START_FRET_23_PX / DENSITY).intValue();
            }
        } else {
            if (fret == 0) {
                // Right-handed x reduces to the fret's start minus FRET_WIDTH. Electric, density
                // 2, widthFactor 0.5: fret 1 starts at 190 / 2 = 95, fret 2 at 240, FRET_WIDTH is
                // 8, so x = 87 and width = 145. Fret 0's width is cut to 90 %.
                x = Float.valueOf(START_FRET_1_PX / DENSITY - ((START_FRET_1_PX / DENSITY - START_FRET_0_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf((START_FRET_1_PX / DENSITY - START_FRET_0_PX / DENSITY) * 0.9f).intValue();
            } else if (fret == 1) {
                x = Float.valueOf(START_FRET_2_PX / DENSITY - ((START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY).intValue();
            } else if (fret == 2) {
                x = Float.valueOf(START_FRET_3_PX / DENSITY - ((START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY).intValue();
            }  else if (fret == 3) {
                x = Float.valueOf(START_FRET_4_PX / DENSITY - ((START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY).intValue();
            } else if (fret == 4) {
                x = Float.valueOf(START_FRET_5_PX / DENSITY - ((START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY).intValue();
            } else if (fret == 5) {
                x = Float.valueOf(START_FRET_6_PX / DENSITY - ((START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY).intValue();
            } else if (fret == 6) {
                x = Float.valueOf(START_FRET_7_PX / DENSITY - ((START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY).intValue();
            } else if (fret == 7) {
                x = Float.valueOf(START_FRET_8_PX / DENSITY - ((START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY).intValue();
            } else if (fret == 8) {
                x = Float.valueOf(START_FRET_9_PX / DENSITY - ((START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY).intValue();
            } else if (fret == 9) {
                x = Float.valueOf(START_FRET_10_PX / DENSITY - ((START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY).intValue();
            } else if (fret == 10) {
                x = Float.valueOf(START_FRET_11_PX / DENSITY - ((START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY).intValue();
            } else if (fret == 11) {
                x = Float.valueOf(START_FRET_12_PX / DENSITY - ((START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY).intValue();
            } else if (fret == 12) {
                x = Float.valueOf(START_FRET_13_PX / DENSITY - ((START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY).intValue();
            } else if (fret == 13) {
                x = Float.valueOf(START_FRET_14_PX / DENSITY - ((START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY).intValue();
            } else if (fret == 14) {
                x = Float.valueOf(START_FRET_15_PX / DENSITY - ((START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY).intValue();
            } else if (fret == 15) {
                x = Float.valueOf(START_FRET_16_PX / DENSITY - ((START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY).intValue();
            } else if (fret == 16) {
                x = Float.valueOf(START_FRET_17_PX / DENSITY - ((START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY).intValue();
            } else if (fret == 17) {
                x = Float.valueOf(START_FRET_18_PX / DENSITY - ((START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY).intValue();
            } else if (fret == 18) {
                x = Float.valueOf(START_FRET_19_PX / DENSITY - ((START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY).intValue();
            } else if (fret == 19) {
                x = Float.valueOf(START_FRET_20_PX / DENSITY - ((START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY).intValue();
            } else if (fret == 20) {
                x = Float.valueOf(START_FRET_21_PX / DENSITY - ((START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY).intValue();
            } else if (fret == 21) {
                x = Float.valueOf(START_FRET_22_PX / DENSITY - ((START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY).intValue();
            } else if (fret == 22) {
                // The last fret has no next start, so x is its own start and the width runs to
                // END_FRET_22_PX.
                x = Float.valueOf(END_FRET_22_PX / DENSITY - ((END_FRET_22_PX / DENSITY - START_FRET_22_PX / DENSITY))).intValue();
                width = Float.valueOf(END_FRET_22_PX / DENSITY - START_FRET_22_PX / DENSITY).intValue();
            }
         }



        return new int[]{x, y, width, height};
    }

    // Builds the view for a note, labelled according to the selected note naming mode
    private CustomDrawableView getCustomDrawableView(final Note note) {
        // Same placement and label rules as the inline constructions elsewhere, packaged for a
        // single note.
        int fretPos[] = note.getFretPosition();
        int ret[] = getHighlightPosition(fretPos[0], fretPos[1]);
        int x = ret[0];
        int y = ret[1];
        int w = ret[2];
        int h = ret[3];
        
        if (noteNamesIdx == 1) {
            return new CustomDrawableView(this, x, y, w, h, note.getScaleNoteName(scale.getTitle()), 8, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 2) {
            String root = getSolfegeRoot();
            return new CustomDrawableView(this, x, y, w, h, scalesManager.getSolfegeLabel(note.getSoundName(), root, soundManager, scale.getTitle()), 8, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 3) {
            return new CustomDrawableView(this, x, y, w, h, note.getScaleNoteName(scale.getTitle()), 8, heightFactor, isLeftHanded);
        } else {
            return new CustomDrawableView(this, x, y, w, h, note.getTabName(), 8, heightFactor, isLeftHanded);
        }
    }

  /**
   * Sizes the fretboard and strings for the current widthFactor, heightFactor, handedness and
   * guitar type, then recomputes every static boundary that getNote and getHighlightPosition use.
   * It must run after bringInDefaultPrefs, and again whenever those settings change, or touches
   * map to old positions.
   */
  public void adjustFretboard() {

    // Glide loads the fretboard image only while the activity is not finishing; the seek bar
    // background uses a matching image, and any guitar type other than "Acoustic" gets the
    // electric images.
    if (!isFinishing()) {
      if (isLeftHanded) {
        if (SoundManager.guitarType.equals("Acoustic")) {
          Glide.with(this).load(R.drawable.fretboard_acoustic_22fret_left).into(guitarFretboard);
          Drawable image = ResourcesCompat.getDrawable(NotesGameActivity.this.getResources(),
              R.drawable.seekbar_acoustic_left, null);
          seekBar.setBackground(image);
        } else {  // use electric if not Acoustic
          Glide.with(this).load(R.drawable.fretboard_electric_22fret_left).into(guitarFretboard);
          Drawable image = ResourcesCompat.getDrawable(NotesGameActivity.this.getResources(),
              R.drawable.seekbar_electric_left, null);
          seekBar.setBackground(image);
        }
      } else { // right-handed

        if (SoundManager.guitarType.equals("Acoustic")) {
          Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
          Drawable image = ResourcesCompat.getDrawable(NotesGameActivity.this.getResources(),
              R.drawable.seekbar_acoustic, null);
          seekBar.setBackground(image);
        } else {   // use electric if not Acoustic
          Glide.with(this).load(R.drawable.fretboard_electric_22fret).into(guitarFretboard);
          Drawable image = ResourcesCompat.getDrawable(NotesGameActivity.this.getResources(),
              R.drawable.seekbar_electric, null);
          seekBar.setBackground(image);
        }
      }

    } // end if !isFinishing
    // String images depend only on guitar type; handedness does not change them.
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
    // The board is 2048 × 500 reference units scaled by the factors and converted from dp. At
    // density 2, widthFactor 0.5 and heightFactor 0.75 that is 1024 dp × 2 = 2048 px wide and 375
    // dp × 2 = 750 px tall.
    float fGuitarFretboardWidthDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        widthFactor * 2048, resources.getDisplayMetrics());
    float fGuitarFretboardHeightDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        heightFactor * 500, resources.getDisplayMetrics());
    // Layout and image get the same size, so the scrollable width in onProgressChanged equals the
    // image width.
    fretboardLayout.setLayoutParams(new LinearLayout.LayoutParams((int) fGuitarFretboardWidthDip,
        (int) fGuitarFretboardHeightDip));
    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams((int) fGuitarFretboardWidthDip,
        (int) fGuitarFretboardHeightDip);
    guitarFretboard.setLayoutParams(rlParams);

    // Each string image is pushed down by a top padding in the same reference units, so the
    // strings sit at fixed fractions of the board's height whatever heightFactor is.
    float fPaddingTopHighEPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 42,
        resources.getDisplayMetrics());
    stringHighE.setPadding(0, Math.round(fPaddingTopHighEPx), 0, 0);
    float fPaddingTopBPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 124,
        resources.getDisplayMetrics());
    stringB.setPadding(0, Math.round(fPaddingTopBPx), 0, 0);
    float fPaddingTopGPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 208,
        resources.getDisplayMetrics());
    stringG.setPadding(0, Math.round(fPaddingTopGPx), 0, 0);
    float fPaddingTopDPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 289,
        resources.getDisplayMetrics());
    stringD.setPadding(0, Math.round(fPaddingTopDPx), 0, 0);
    float fPaddingTopAPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 372,
        resources.getDisplayMetrics());
    stringA.setPadding(0, Math.round(fPaddingTopAPx), 0, 0);
    float fPaddingTopLowEPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 452,
        resources.getDisplayMetrics());
    stringLowE.setPadding(0, Math.round(fPaddingTopLowEPx), 0, 0);

    Log.v("learntomaster", "fGuitarFretboardHeightDip:" + fGuitarFretboardHeightDip + " DENSITY:" + DENSITY
        + " paddingTopLowEPx:" +
        fPaddingTopLowEPx);

    // Change the width of the strings to match the new fretboard width...
    stringHighE.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
    stringB.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
    stringG.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
    stringD.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
    stringA.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
    stringLowE.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);

    // Band edges and centres are reference units × heightFactor × DENSITY passed through
    // applyDimension, which multiplies by the density again; onTouch gives touch coordinates the
    // same extra factor. At density 2 and heightFactor 0.5 the B band starts at 84 × 0.5 × 2 × 2 =
    // 168.
    START_HIGH_E_1_STRING_PX =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 0 * DENSITY, resources
            .getDisplayMetrics());
    START_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 84 * DENSITY,
        resources.getDisplayMetrics());
    START_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 168 * DENSITY,
        resources.getDisplayMetrics());
    START_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 251 * DENSITY,
        resources.getDisplayMetrics());
    START_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 336 * DENSITY,
        resources.getDisplayMetrics());
    START_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 416 * DENSITY,
        resources.getDisplayMetrics());
    END_LOW_E_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor
        * 500 * DENSITY, resources.getDisplayMetrics());
    MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 43 * DENSITY,
        resources.getDisplayMetrics());
    MIDDLE_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 125 * DENSITY,
        resources.getDisplayMetrics());
    MIDDLE_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 209 * DENSITY,
        resources.getDisplayMetrics());
    MIDDLE_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 290 * DENSITY,
        resources.getDisplayMetrics());
    MIDDLE_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 375 * DENSITY,
        resources.getDisplayMetrics());
    MIDDLE_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 456 * DENSITY,
        resources.getDisplayMetrics());

    // Fret positions depend on handedness and guitar type; fret 23 is only set for left-handed
    if (isLeftHanded) {
      // Left-handed values are written as 2048 minus an offset, mirroring the board: fret 0 starts
      // at 2046 and later frets move toward 0. Acoustic and electric use different offsets,
      // matching the separate images loaded above.
      if (SoundManager.guitarType.equals("Acoustic")) {
        START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2046
            * DENSITY, resources.getDisplayMetrics());
        START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1950 * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 245) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 380) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 511) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 634) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 752) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 863) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 967) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1066) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1160) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1250) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1334) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1414) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1488) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1562) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1629) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1692) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1753) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1810) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1863) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1915) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1963) *
            DENSITY,
            resources.getDisplayMetrics());
        END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 2001) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 2007) * DENSITY,
            resources.getDisplayMetrics());
        END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 2023) * DENSITY,
            resources.getDisplayMetrics());
      } else {  // defaults to electric
        START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2046
            * DENSITY, resources.getDisplayMetrics());
        START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 99) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 242) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 376) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 506) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 628) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 744) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 853) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 956) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1055) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1147) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1235) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1318) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1397) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1471) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1543) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1608) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1671) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1732) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1788) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1841) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1892) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1939) *
            DENSITY,
            resources.getDisplayMetrics());
        END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1977) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1983) * DENSITY,
            resources.getDisplayMetrics());
        END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 2009) * DENSITY,
            resources.getDisplayMetrics());
      }
    } // end isLeftHanded
    else {  // right-handed
      // Right-handed boundaries grow from 0 to END_FRET_22_PX; the fret 23 fields are not set
      // here, so they keep whatever a left-handed layout last stored.
      if (SoundManager.guitarType.equals("Acoustic")) {
        START_FRET_0_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 0 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_1_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 96 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_2_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 242 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_3_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 376 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_4_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 509 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_5_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 633 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_6_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 750 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_7_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 860 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_8_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 965 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_9_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1063 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_10_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1159 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_11_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1248 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_12_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1332 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_13_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1413 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_14_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1486 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_15_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1561 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_16_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1627 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_17_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1689 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_18_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1752 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_19_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1808 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_20_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1862 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_21_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1912 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_22_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1961 * DENSITY, resources
                .getDisplayMetrics());
        END_FRET_22_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1999 * DENSITY, resources
                .getDisplayMetrics());
      } else { // electric
        START_FRET_0_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 0 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_1_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 95 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_2_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 240 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_3_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 375 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_4_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 503 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_5_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 625 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_6_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 743 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_7_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 850 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_8_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 953 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_9_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1053 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_10_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1146 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_11_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1234 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_12_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1316 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_13_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1394 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_14_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1469 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_15_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1541 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_16_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1607 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_17_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1669 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_18_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1730 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_19_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1786 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_20_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1840 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_21_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1890 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_22_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1938 * DENSITY, resources
                .getDisplayMetrics());
        END_FRET_22_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1974 * DENSITY, resources
                .getDisplayMetrics());
      }
    } // end right handed

    // FRET_WIDTH and HIGHLIGHT_HEIGHT lack the extra DENSITY factor because getHighlightPosition
    // uses them after dividing the boundaries by DENSITY.
    FRET_WIDTH =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 8, resources.getDisplayMetrics());
    HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 60,
        resources.getDisplayMetrics())).intValue();

    // Same size as the layout set above, truncated to int.
    ON_MEASURE_WIDTH = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor *
        2048,
        resources.getDisplayMetrics())).intValue();
    ON_MEASURE_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor *
        500,
        resources.getDisplayMetrics())).intValue();

  }

    @Override
    protected void onDestroy() {
        // Round flags are static and outlive this instance, so they are reset here; the next
        // launch opens with no dialog marked as showing and picks a fresh target.
        isResultDialogInView=false;
        counterInChallenge = -1;
        isAgainWanted = false;
        hasResultDisplayed = true;
        super.onDestroy();
        NotesGameActivity.isStopDesired = true;
    }

    @Override
    protected void onStop() {
        Log.v("learntomaster", "onStop selected");
        super.onStop();
        // Stops sounds, then detaches drawable callbacks and removes every view under the root;
        // onStart sets the content view again, which is why onResume looks every view up anew.
        NotesGameActivity.isStopDesired = true;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        unbindDrawables(findViewById(R.id.rootView));
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }

    @Override
    protected void onPause() {
        Log.v("learntomaster", "onPause selected");
        // Sounds stop on pause as well, so nothing keeps playing while another window covers the
        // game.
        isStopDesired = true;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-inflates the layout on each start because onStop removed all views; this also
        // replaces the view references found in onCreate.
        setContentView(R.layout.notes_game);
    }

    private void unbindDrawables(View view) {
        // Clearing the background callback drops the drawable's link back to its view. Children
        // are handled depth-first, then removeAllViews empties each group.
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

    private void writeScore() {
        // Nothing to save until at least one go has been counted; this also makes repeated calls
        // after a save do nothing.
        if (totalNumberOfConfirms == 0) return;
        TreeMap<String, String> stringProgressMap = (TreeMap<String, String>) ProgressHelper.openProgressMapFromPrefs(getApplicationContext());
        // Progress key is "2|" plus the header text, e.g. "2|All Notes : Frets 0-12 : G,D
        // Strings", so each filter combination has its own entry.
        String currentKey = "2|" + currentHeaderText;
        int oldScoreCorrect = 0;
        int oldScoreTotal = 0;
        // 1 = better than before, 2 = same as before, 3 = worse than before
        int resultCode = 1;

        // Stored values have the form correct|total|code. Stored "3|4|1" is 75 %; a new session of
        // 1 out of 2 is 50 %, so the code is 3 and "4|6|3" is stored. A key seen for the first
        // time gets code 1.
        if (stringProgressMap.containsKey(currentKey)) {
            String oldValue = stringProgressMap.get(currentKey);
            oldScoreCorrect = ProgressHelper.getNumberCorrectFromValue(oldValue);
            oldScoreTotal = ProgressHelper.getTotalNumberFromValue(oldValue);
            // A stored total of 0 makes the old percentage NaN or infinite; NaN compares false
            // both ways, leaving code 1, while infinity makes any finite new percentage lower,
            // giving code 3.
            float oldPercent = (float) ((float) oldScoreCorrect*100/(float) oldScoreTotal);
            float newPercent = (float) ((float) numberCorrect*100/(float) totalNumberOfConfirms);
            if (newPercent < oldPercent) {
                resultCode = 3;
            } else if (newPercent == oldPercent) {
                resultCode = 2;
            }
        }
        stringProgressMap.put(currentKey, (oldScoreCorrect + numberCorrect) +
                "|" + (oldScoreTotal + totalNumberOfConfirms) + "|" + resultCode);
        ProgressHelper.saveProgressObjectViaJSON
                (stringProgressMap, getApplicationContext());
        // Counters are zeroed so the same goes are not added twice.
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
        // The score is written before super finishes the activity, so leaving keeps the current
        // session's result.
        writeScore();
        super.onBackPressed();
    }

    /**
     * Scrolling is handled entirely in onProgressChanged, so the start and end of tracking need no
     * action.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /*
    Plays a string vibration: stretches the string view vertically and fades it
    back to full opacity. Bigger oscillations use larger stretch factors.
     */
    public void scaleWithOpacityView(View view) {
        // Defaults used when the view is not one of the six string views.
        float animationToDegrees = 5.0f;
        float degreeScaleFactorFromTop = 0.97f;
        // Bigger oscillations raise the starting stretch to 10 for the upper four strings and 7.5
        // for A and low E; the pivots are the same in both modes.
        if (MenuActivity.isBiggerOscillations) {
            if (view.getId() == R.id.high_e_string) {
                degreeScaleFactorFromTop = 0.97f;
                animationToDegrees = 10.0f;
            } else if (view.getId() == R.id.b_string) {
                degreeScaleFactorFromTop = 0.99f;
                animationToDegrees = 10.0f;
            } else if (view.getId() == R.id.g_string) {
                degreeScaleFactorFromTop = 0.993f;
                animationToDegrees = 10.0f;
            } else if (view.getId() == R.id.d_string) {
                degreeScaleFactorFromTop = 0.995f;
                animationToDegrees = 10.0f;
            } else if (view.getId() == R.id.a_string) {
                degreeScaleFactorFromTop = 0.993f;
                animationToDegrees = 7.5f;
            } else if (view.getId() == R.id.low_e_string) {
                degreeScaleFactorFromTop = 0.991f;
                animationToDegrees = 7.5f;
            }
        } else {
            if (view.getId() == R.id.high_e_string) {
                degreeScaleFactorFromTop = 0.97f;
                animationToDegrees = 5.0f;
            } else if (view.getId() == R.id.b_string) {
                degreeScaleFactorFromTop = 0.99f;
                animationToDegrees = 5.0f;
            } else if (view.getId() == R.id.g_string) {
                degreeScaleFactorFromTop = 0.993f;
                animationToDegrees = 5.0f;
            } else if (view.getId() == R.id.d_string) {
                degreeScaleFactorFromTop = 0.995f;
                animationToDegrees = 5.0f;
            } else if (view.getId() == R.id.a_string) {
                degreeScaleFactorFromTop = 0.993f;
                animationToDegrees = 5.0f;
            } else if (view.getId() == R.id.low_e_string) {
                degreeScaleFactorFromTop = 0.991f;
                animationToDegrees = 5.0f;
            }

        }
        // Y scale goes from animationToDegrees down to 1 about a pivot at degreeScaleFactorFromTop
        // of the view's own height, x scale stays 1. With 5.0 and 0.97 the string starts five
        // times taller about a point near its lower edge and settles back over 2000 ms.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.0f, animationToDegrees, 1.0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, degreeScaleFactorFromTop);
        scale.setFillAfter(false); // don't keep change when finished
        DecelerateInterpolator slowToStop = new DecelerateInterpolator();
        scale.setInterpolator(slowToStop);
        scale.setDuration(2000);
        //opacity:
        AlphaAnimation opacity = new AlphaAnimation(0.75f, 1.0f);
        opacity.setDuration(2000);
        opacity.setFillAfter(false);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(opacity);
        view.startAnimation(set);
    }

    private ImageView getImageViewFromNote(Note note) {
        int[] fretPosition = note.getFretPosition();
        int fret = fretPosition[0];
        int string = fretPosition[1];

        // String numbers 1 to 6 map to the six string views from high E to low E; any other value
        // falls back to the high E view.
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

    private String getStringName(int string) {
        // Names used only in the result text; they read "High E" and "Low E", unlike "E High" and
        // "E Low" in stringNamesArray, and unknown numbers give an empty string.
        if (string == 1) {
            return "High E String";
        } else if (string == 2) {
            return "B String";
        } else if (string == 3) {
            return "G String";
        } else if (string == 4) {
            return "D String";
        } else if (string == 5) {
            return "A String";
        } else if (string == 6) {
            return "Low E String";
        } else {
            return "";
        }
    }
}
