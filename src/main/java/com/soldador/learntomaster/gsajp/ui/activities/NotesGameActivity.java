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

/**
    Learn the notes around the fret board by random identify the notes.
*/
public class NotesGameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    public static final String LOG_TAG = "learntomaster";

    private static float FRET_WIDTH;

    private static int HIGHLIGHT_HEIGHT;
    	
    /**
     * Index 0 is "All". Sharp and flat spellings are listed separately.
     */
    private static int gameRootNotesIdx = 0;
    private static String[] gameRootNoteValues = {"All", "C", "C#", "Db", "D", "D#", "Eb", "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B"};
    private static String gameRootNote = "All";

    private static String[] scaleNames;
    private static int scaleNamesIdx = 0;

    /**
     * These constants match the positions in fretRangeArray.
     */
    private static final int FRET_RANGE_TO_12 = 0;
    private static final int FRET_RANGE_FROM_12 = 1;
    private static final int FRET_RANGE_ALL = 2;
    private static int fretRangeIdx = 0;
    private static String[] fretRangeArray = {"Frets 0-12", "Frets 12-24", "Frets 0-24"};

    /**
     * Ordered from high E (0) to low E (5). userDefinedStringFlags uses the same indices.
     */
    private static String[] stringNamesArray = {"E High String", "B String", "G String", "D String", "A String", "E Low String"};
    private static boolean[] userDefinedStringFlags = {false, false, false, false, false, false};

    /**
     * Static fields keep their values across instances of this activity within the process.
     */
    private static Scale scale = null;
    private static List<Scale> scales = null;

    private static boolean isResultDialogInView = false;
    private static boolean hasResultDisplayed = true;

    public static boolean isPlaying = false;
    public static boolean isStopDesired = false;

    private static CustomDrawableView lastTuneHighlightView;
    private static CustomDrawableView userPlayedHighlightView;

    private static int counterInChallenge = -1;

    public static boolean isInPlayAlongMode = false;
    public static int playAlongVolume = 100;
    public static int playAlongSpeed = 100;

    public static boolean isHighlightFirstNoteOn = false;
    public static boolean isHighlightAllNotesOn = true;

    private static boolean isAgainWanted = false;
    private static int totalNumberOfConfirms = 0;
    private static int numberCorrect = 0;

    public static boolean isLeftHanded = false;
    public static boolean isSlideBetweenStrings = true;

    public static String hapticSetting = "Light";

    public static boolean isSustain = true;


    private static int noteNamesIdx = 1;

    private static int displayCutoutLengthPx = 0;
    private static int navBarHeightPx = 0;

    public static boolean isAFlatScale = false;

    public static String scaleTitle = "C Major";

    public static float DENSITY = 1.0f;
    public static float START_HIGH_E_1_STRING_PX = 0;
    public static float START_B_2_STRING_PX = 0;
    public static float START_G_3_STRING_PX = 0;
    public static float START_D_4_STRING_PX = 0;
    public static float START_A_5_STRING_PX = 0;
    public static float START_LOW_E_6_STRING_PX = 0;
    public static float END_LOW_E_STRING_PX = 0;
    public static float MIDDLE_HIGH_E_1_STRING_PX = 0;
    public static float MIDDLE_B_2_STRING_PX = 0;
    public static float MIDDLE_G_3_STRING_PX = 0;
    public static float MIDDLE_D_4_STRING_PX = 0;
    public static float MIDDLE_A_5_STRING_PX = 0;
    public static float MIDDLE_LOW_E_6_STRING_PX = 0;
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

    private static float widthFactor = 0.5f;
    private static float heightFactor = 0.5f;

    private static int fretboardImageWidth = 3902;
    private static int fretboardImageHeight = 406;

    public static int ON_MEASURE_WIDTH;
    public static int ON_MEASURE_HEIGHT;

    private static SharedPreferences sharedPrefs = null;

    public Context context = null;
    public Resources resources = null;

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

    private Note lastPlayedUserNote = null;

    private TextView headerTextView;

    private SoundManager soundManager;
    private HapticManager mHapticManager;
    private ScalesManager scalesManager;

    private long mLastTouchTime = 0;
    private boolean wasMultitouchOnSameString = false;
    private boolean wasAMultitouchAndSecondPointerUp = false;

    private Set<CustomDrawableView> highlightAllScalesDrawableSet = new HashSet<>();
    private Set<CustomDrawableView> highlightAllNotesOfExpectedNotesDrawableSet = new HashSet<>();

    private Set<NotesGameNote> expectedNotes = new HashSet<>();
    private Set<NotesGameNote> actualNotesFound = new HashSet<>();

    private ArrayList<Note> possibleNotes = new ArrayList<>();

    private String expectedNoteWithoutOctave = "C";

    private String currentHeaderText = "All Notes : Frets 0-12 : G, D Strings";

    /**
     * One-time setup of the window, managers, random source and preferences. Views that need
     * listeners are bound in onResume.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.notes_game);

        // Seeded with the current time, so each launch gives a different sequence.
        random = new Random(new Date().getTime());
        resources = this.getResources();
        context = getApplicationContext();
        soundManager = SoundManager.getInstance(this, false);
        mHapticManager = HapticManager.getInstance(this);
        scalesManager = ScalesManager.getInstance(this);
        headerTextView = findViewById(R.id.headerText);

        resetScales();

        // Log the display metrics.
        DisplayMetrics metrics = new DisplayMetrics();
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

        // This name with mode 0 (private) is the file behind the default shared preferences, so
        // settings made elsewhere in the app are read here.
        String defaultName = getApplicationContext().getPackageName() + "_preferences";
        sharedPrefs = getApplicationContext().getSharedPreferences( defaultName,0);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Binds views and listeners on every resume. If the intent carries a level, its root, fret
     * range and strings are saved to preferences before the settings are loaded and the fretboard
     * is redrawn.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onResume() {
        super.onResume();
        Log.v(LOG_TAG, "onResume called");

        fretboardLayout = findViewById(R.id.fretboard_layout);
        guitarFretboard = findViewById(R.id.guitar_fretboard);
        guitarFretboard.setOnTouchListener(this);

        headerTextView = findViewById(R.id.headerText);
        stringHighE = findViewById(R.id.high_e_string);
        stringB = findViewById(R.id.b_string);
        stringG = findViewById(R.id.g_string);
        stringD = findViewById(R.id.d_string);
        stringA = findViewById(R.id.a_string);
        stringLowE = findViewById(R.id.low_e_string);

        findViewById(R.id.back_arrow_view).setOnClickListener(this);
        findViewById(R.id.play_game_button).setOnClickListener(this);
        findViewById(R.id.check_button).setOnClickListener(this);
        findViewById(R.id.choose_key_button).setOnClickListener(this);
        findViewById(R.id.scale_button).setOnClickListener(this);
        findViewById(R.id.fret_range_button).setOnClickListener(this);
        findViewById(R.id.string_range_button).setOnClickListener(this);

        // getIdentifier returns 0 when the dimension does not exist. In that case navBarHeightPx
        // keeps its previous static value.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navBarHeightPx = resources.getDimensionPixelSize(resourceId);
        }
        Log.v(LOG_TAG, "navBarHeightPx:" + navBarHeightPx);

        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        // DisplayCutout exists only from API 28. Older devices leave displayCutoutLengthPx
        // unchanged.
        if (SDK_INT >= 28) {
            fretboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The cutout is read after layout, when window insets are available.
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
        seekBar.setProgress(55); // start roughly mid way.

        if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
            widthFactor = 1f;
            heightFactor = 0.75f;
        }

        headerTextView.setText("Notes Game");

        bringInDefaultPrefs();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            String lts = extras.getString("LEVEL_FROM_PROGRESS");
            // The level string must have at least three parts separated by " : ", as in "C Major :
            // Frets 0-12 : G, D Strings". Fewer parts would make the array reads below fail.
            String[] levelArray = lts.split(" : ");

            String roots = levelArray[0];

            // Need to set scaleNamesIdx and hence scaleTitle from key name to ensure match on scale.
            if (!"All Notes".equals(roots)) {
                // The root is the first word of the scale title, for example "C Major" gives "C".
                gameRootNote = roots.split(" ")[0];
                scalesManager.initScales(gameRootNote, false);
                scaleNames = scalesManager.getScalesNamesArray();
                scale = scalesManager.getScales().get(scaleNamesIdx);
                // If no scale name matches, scaleNamesIdx keeps the value loaded from preferences.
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

            // The same editor is reused after each commit. Every commit writes synchronously.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("Key_Notes_Game_Root_Note", gameRootNote);
            editor.commit();

            // With "All" roots no scale filter applies, so index 0 is stored.
            if (gameRootNote.equals("All")) {
                editor.putInt("Key_Note_Scale_Names_Idx", 0); //Case of All selected for game root notes need no filter.
                editor.commit();
            } else {
                editor.putInt("Key_Note_Scale_Names_Idx", scaleNamesIdx);
                editor.commit();
            }


            String frets = levelArray[1];

            // If no label matches, fretRangeIdx keeps its earlier value.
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

            // Start all strings off, so only the strings named in the level are enabled.
            userDefinedStringFlags = new boolean[stringNamesArray.length];

            // " Strings" must be removed before " String". In the other order, "G, D Strings"
            // would become "G, Ds".
            strings = strings.replace(" Strings", "");
            strings = strings.replace(" String", "");

            String[] stringsList = strings.split(",");

            for (int i = 0; i < stringsList.length; i++) {
                // Splitting on "," leaves leading spaces, such as " D", so each name is trimmed
                // before comparing.
                String string = stringsList[i].trim();
                // Indices follow stringNamesArray with " String" dropped, 0 being "E High" and 5
                // being "E Low". Unknown names are ignored.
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

        // Called again so the values just written from the level take effect. The first call ran
        // before the extras were read. Values saved with apply are already visible to reads.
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

        // Reapplied whenever the window regains focus, for example after a dialog closes.
        if (hasFocus) {
            setImmersiveStickyMode();
        }
    }

    /**
     * Hides the status and navigation bars. Sticky mode lets them reappear briefly on a swipe and
     * then hide again.
     */
    public void setImmersiveStickyMode() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Loads every setting from preferences into the static fields, falling back to the
     * MenuActivity defaults. This also resets the playing flags and the requested orientation.
     */
    private void bringInDefaultPrefs() {

        isPlaying = false;
        isStopDesired = false;

        // The stored volume and speed are strings and must parse as integers, or parseInt throws.
        String volume = sharedPrefs.getString("Key_Play_Along_Volume", MenuActivity.defaultVolume);
        playAlongVolume = Integer.parseInt(volume);

        String speed = sharedPrefs.getString("Key_Play_Along_Speed", MenuActivity.defaultSpeed);
        playAlongSpeed = Integer.parseInt(speed);

        isHighlightFirstNoteOn = sharedPrefs.getBoolean("Key_Highlight_First_Note", MenuActivity.defaultHighlightFirstNote);

        isHighlightAllNotesOn = sharedPrefs.getBoolean("Key_Highlight_All_Notes", MenuActivity.defaultHighlightAllNotes);

        String guitarTypeChosen = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);
        SoundManager.guitarType = guitarTypeChosen;

        // Width is stored as a string and must parse as a float.
        String width = sharedPrefs.getString("Key_Fretboard_Width", MenuActivity.defaultFretboardWidth);
        widthFactor = Float.parseFloat(width);

        isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);

        isSlideBetweenStrings = sharedPrefs.getBoolean("Key_Slide_Between_Strings", MenuActivity.defaultIsSlideBetweenStrings);

        gameRootNote = sharedPrefs.getString("Key_Notes_Game_Root_Note", MenuActivity.defaultNotesGameRootNote);

        scaleNamesIdx = sharedPrefs.getInt("Key_Note_Scale_Names_Idx", MenuActivity.defaultNotesGameScaleNamesIdx);

        fretRangeIdx = sharedPrefs.getInt("Key_Notes_Game_Fret_Range_Idx", MenuActivity.defaultNotesGameFretRangeIdx);

        hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);

        isSustain = sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);

        noteNamesIdx = sharedPrefs.getInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);

        if (noteNamesIdx==4) {
            noteNamesIdx =1; // a stored 4 is treated as 1.
        }

        MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
        // A locked setting fixes one landscape direction. Otherwise the sensor may choose either
        // landscape direction.
        if (MenuActivity.isLockLandscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // Tablets take height from the stored setting. Other devices derive it from screen height.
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

            // Scale the 500dp reference height to the space left under the headers, for example at
            // density 2.0 with 1080px height: 1080 - (64 + 32) = 984, then 984 / 1000 = 0.984. The
            // result is capped at 1 below, so the fretboard never grows past the reference height.
            heightFactor = heightForFretboardPixels / fretboardImageHeightPixels;
            if (heightFactor > 1f) {
                heightFactor = 1f;
            }
            Log.v(LOG_TAG, " appHeaderPixels:" + appHeaderPixels + " headerTextPixels:" + headerTextPixels + " totalNonFretboardPixels:" + totalNonFretboardPixels + " fretboardImageHeightPixels:" + fretboardImageHeightPixels + " heightForFretboardPixels:" + heightForFretboardPixels + " heightFactor:" + heightFactor);
        }

        // Whenever the root is "All", the stored scale index is forced to 0. The field read above
        // keeps its loaded value for this pass.
        if (gameRootNote.equals("All")) {
            sharedPrefs.edit();
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("Key_Note_Scale_Names_Idx", 0);
            editor.commit();
        }

        // Rebuilt from preferences on every call, so flags set in memory without being stored are
        // lost.
        userDefinedStringFlags = new boolean[stringNamesArray.length];

        for (int i = 0; i < stringNamesArray.length; i++) {

            boolean stringOn;

            // With nothing stored, only the A (4) and low E (5) strings start on.
            if (i != 4 && i != 5) {
                stringOn = sharedPrefs.getBoolean("userDefinedStringFlags_" + i, false);
            } else {
                stringOn = sharedPrefs.getBoolean("userDefinedStringFlags_" + i, true);
            }
            userDefinedStringFlags[i] = stringOn;
        }

        resetScales();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is shown, so it is cleared first to avoid duplicate items.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.play_game_menu, menu);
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

        // Every item is reported as handled, including unmatched ones.
        return true;
    }

}
