/*
 * The main menu, and the home of static state and preference defaults that other screens read.
 * onCreate first records the screen density and the tablet size class. Then, while onboarding is
 * pending, it finishes itself and opens ChoiceActivity without building the menu. Otherwise it
 * applies the landscape lock, inflates the layout and makes this activity the click listener of
 * every SCREENS button and of the progress button. onClick either opens the activity paired with
 * the tapped id or shows the progress dialog. DENSITY and the tablet flags are set before the
 * onboarding check, while isLockLandscape is set only after it.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.ui.managers.ProgressHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.pitch.PitchProcessor;

/**
 * The main menu, which every screen returns to. It also holds the defaults of every preference and
 * the state the screens share. While Key_Is_On_Boarding holds, the first run goes to ChoiceActivity.
 */
public class MenuActivity extends Activity implements View.OnClickListener {

    /**
     * Stays at 1 until onCreate runs. getRoundedBackgroundShape and CustomDrawableView both
     * multiply by it.
     */
    public static float DENSITY = 1f;
    public static boolean isTenInchTablet = false;
    public static boolean isSevenInchTablet = false;
    public static boolean isLockLandscape = false;
    public static boolean isBiggerOscillations = false;

    // The microphone dispatcher and its pitch processor, shared by the screens that listen.
    public static AudioDispatcher adp;
    /**
     * This class only declares these shared audio fields and never assigns them.
     */
    public static PitchProcessor pitchProcessor;

    public static final String[] guitarValues = {"Acoustic", "Electric", "Distortion"};
    /**
     * The first entry of hapticSettingValues, so a stored value can be compared with this constant
     * to detect that haptics are off.
     */
    public static final String offHapticFeedback = "Off";
    public static final String[] hapticSettingValues = {offHapticFeedback, "Very Light", "Light", "Strong"};
    public static final String[] noteNamesValues = {"TAB", "Note Names", "Solfege", "Intervals", "None"};
    public static final String[] scalesDirectionsValues = {"ASCENDING", "DESCENDING", "ASCENDING - DESCENDING", "DESCENDING - ASCENDING"};
    public static final String[] wayValues = {"Decide Later (Simulator)", "Guitar Simulator", "Real Guitar (Microphone)"};
    public static final String[] jamHighlightValues = {"Whole Scale", "In and Out of Scale Colours", "No Highlights"};

    /**
     * Defaults for preferences stored as strings, including numbers kept as text, the same way
     * ClickActivity stores tempo and volume.
     */
    public static final String defaultVolume = "100";
    public static final String defaultSpeed = "100";
    public static final String defaultFretboardWidth = "0.5";
    public static final String defaultFretboardHeight = "0.5";
    public static final String defaultGuitar = "Electric";
    public static final String defaultHapticFeedback = "Light";
    public static final String defaultRootNote = "C";
    public static final String defaultRootNoteIncludingRandom = "C";
    public static final String defaultScalesDirection = "ASCENDING";
    public static final String defaultNotesGameRootNote = "All";
    public static final String defaultOnBarSound = "Click High";
    public static final String defaultOnBeatSound = "Click Low";
    /**
     * Defaults for preferences read with getBoolean.
     */
    public static final boolean defaultHighlightFirstNote = false;
    public static final boolean defaultHighlightAllNotes = true;
    public static final boolean defaultShowIncorrectNotesEarly = true;
    public static final boolean defaultIsSlideBetweenStrings = true;
    public static final boolean defaultIsSustain = true;
    public static final boolean defaultLeftHanded = false;
    public static final boolean defaultIsLockLandscape = false;
    public static final boolean defaultShowScalePattern = true;
    public static final boolean defaultIsShowChordFingerings = true;
    public static final boolean defaultIsOnBoarding = true;
    public static final int defaultNoteNamesIdx = 1;
    public static final int defaultChordTypeIdx = 0;
    public static final int defaultJamHighlightsIdx = 0;
    public static final int defaultRiffTitlesIdx = 0;
    public static final int defaultChordSongTitlesIdx = 0;
    public static final int defaultNoOfEligibleChordSongs = 10;
    public static final int defaultNoOfFreeChoices = 1;
    /**
     * Unlike the other defaults, this one is not final, so other code can change it while the app
     * runs.
     */
    public static int defaultGroupIdx = 2;
    public static final int defaultOtherListIdx = 0;
    public static final int defaultKeyTunerNotePos = 0;
    public static final int defaultPitchGaugeIdx = 0;
    public static final int defaultNotesGameScaleNamesIdx = 0;
    public static final int defaultNotesGameFretRangeIdx = 0;
    public static final float defaultYDistanceFromLastPlay = 30f;

    /** Each button of the menu layout and the screen it opens. */
    private static final Object[][] SCREENS = {
            {R.id.scales_button, ScalesActivity.class},
            {R.id.scales_game_button, ScalesGameActivity.class},
            {R.id.notes_game_button, NotesGameActivity.class},
            {R.id.riffs_button, RiffsActivity.class},
            {R.id.solo_jam_button, SoloJamActivity.class},
            {R.id.learn_chords_button, LearnChordsActivity.class},
            {R.id.chord_songs_button, ChordSongsActivity.class},
            {R.id.settings_button, SettingsActivity.class},
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DENSITY = getResources().getDisplayMetrics().density;
        int smallestWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        // A smallest width of 720 dp or more counts as ten-inch. 600 to 719 dp counts as
        // seven-inch, and the two flags are never both true. For example, 650 dp sets only
        // isSevenInchTablet.
        isTenInchTablet = smallestWidthDp >= 720;
        isSevenInchTablet = !isTenInchTablet && smallestWidthDp >= 600;

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", MODE_PRIVATE);
        // The default is true, so a fresh install with no stored flag starts onboarding.
        // OnBoardingActivity.onNext clears the flag.
        if (sharedPrefs.getBoolean("Key_Is_On_Boarding", defaultIsOnBoarding)) {
            // Finishing first removes the menu from the back stack, and the return skips the
            // orientation and layout setup below.
            finish();
            startActivity(new Intent(this, ChoiceActivity.class));
            return;
        }

        isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape", defaultIsLockLandscape);
        // When locked, the screen keeps one landscape side. Otherwise it follows the sensor
        // between both landscape sides.
        setRequestedOrientation(isLockLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        setContentView(R.layout.menu);
        for (Object[] screen : SCREENS) {
            // Each first element is a layout id stored as an Integer and unboxed for findViewById.
            findViewById((Integer) screen[0]).setOnClickListener(this);
        }
        findViewById(R.id.progress_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.progress_button) {
            showProgress();
        }
        // Compares the tapped id with every entry. The ids are distinct, so at most one screen
        // starts, and the progress button matches none of them.
        for (Object[] screen : SCREENS) {
            if (v.getId() == (Integer) screen[0]) {
                startActivity(new Intent(this, (Class<?>) screen[1]));
            }
        }
    }

    /**
     * Lists the games' saved progress, correct of total for each level; a tap reopens that game at
     * that level.
     */
    private void showProgress() {
        // Progress keys have a two-character game prefix, and each value encodes the correct and
        // total counts that ProgressHelper extracts.
        final Map<String, String> progress = ProgressHelper.openProgressMapFromPrefs(this);
        if (progress.isEmpty()) {
            Toast.makeText(this, "Play a game to see your progress here.", Toast.LENGTH_LONG).show();
            return;
        }
        // The keys are copied into a list so the row index a tap returns maps back to the same key
        // that built that row.
        final List<String> keys = new ArrayList<>(progress.keySet());
        String[] items = new String[keys.size()];
        for (int i = 0; i < items.length; i++) {
            String value = progress.get(keys.get(i));
            // Drops the prefix, so a key "1|X" is shown as "X - c of t". A key shorter than two
            // characters would throw here.
            items[i] = keys.get(i).substring(2) + " - " + ProgressHelper.getNumberCorrectFromValue(value)
                    + " of " + ProgressHelper.getTotalNumberFromValue(value);
        }
        AlertDialog progressDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Progress")
                .setItems(items, (dialog, which) -> {
                    String key = keys.get(which);
                    // Only the "1|" prefix opens the scales game; any other prefix opens the notes
                    // game.
                    Class<?> game = key.startsWith("1|") ? ScalesGameActivity.class : NotesGameActivity.class;
                    // Passes the level name without its prefix, the same text shown in the row.
                    startActivity(new Intent(this, game).putExtra("LEVEL_FROM_PROGRESS", key.substring(2)));
                })
                .create();
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawable(getRoundedBackgroundShape());
    }

    /**
     * The background of every dialog: a white rectangle with rounded corners.
     */
    public static Drawable getRoundedBackgroundShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        // 16 dp converted to pixels, so a density of 2 gives a 32 px radius.
        shape.setCornerRadius(16f * DENSITY);
        return shape;
    }
}
