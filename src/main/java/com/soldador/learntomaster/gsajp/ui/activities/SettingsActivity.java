/*
 * Implements the app's settings screen, which loads stored preferences into sliders, checkboxes,
 * labels and pick-one dialogs, and writes each change back as soon as it happens. onCreate binds
 * every control, registers this activity as the listener for all of them, and then loads saved
 * values. Those loads can fire the same change callbacks that handle user input.
 * onProgressChanged, onClick and onCheckedChanged each dispatch on the view id, then update a
 * label, a matching "FromPrefs" field and the shared editor, committing immediately. Choosing
 * way-of-learning index 2 starts a microphone permission flow: requestPermissions, then either
 * showExplanation or requestPermission, and finally onRequestPermissionsResult. A reset button
 * rewrites defaults for this screen and for keys used by other screens.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.Arrays;
import java.util.List;

/**
 * One object serves as the seek bar, click and checkbox listener for every control on the screen,
 * so each callback first works out which view fired it by comparing view ids.
 */
public class SettingsActivity extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, CheckBox.OnCheckedChangeListener {

    /**
     * Log tag for the verbose progress traces written from onProgressChanged.
     */
    private final static String TAG = "SettingsActivity";
    /**
     * Request code passed to ActivityCompat.requestPermissions; onRequestPermissionsResult matches
     * on it to recognise the microphone request raised from this screen.
     */
    public static final int REQ_AUDIO_PERMISSION_SETTINGS_CODE = 2;
    /**
     * Opened once in onCreate and read only there; every later write goes through the shared
     * editor below.
     */
    private SharedPreferences sharedPrefs;
    /**
     * A single editor is reused for the life of the activity. Puts that have not been committed
     * wait in it until the next commit() from any handler flushes them, which the reset branch
     * depends on.
     */
    private SharedPreferences.Editor editor;

    private TextView fretboardWidthPercentageTV;
    private SeekBar fretboardWidthSeekBar;

    private TextView fretboardHeightPercentageTV;
    private SeekBar fretboardHeightSeekBar;
    private TextView fretboardHeightTextViewLabel;

    private SeekBar volumeSeekBar;
    private SeekBar speedSeekBar;

    private TextView volumePercentageTV;
    private TextView speedPercentageTV;

    private TextView guitarTV;
    private Button guitarChangeButton;

    private TextView vibrationTV;
    private Button vibrationChangeButton;

    private TextView noteNamesTV;
    private Button noteNamesChangeButton;

    private Button scalesDirectionChangeButton;
    private TextView scalesDirectionTV;

    private CheckBox highlightFirstNoteCheckBox;

    private CheckBox highlightAllNotesCheckBox;
    private CheckBox showIncorrectEarlyCheckBox;
    private CheckBox leftHandedCheckBox;
    private Button clickSettingsButton;

    private Button resetButton;
    private Button suggestButton;
    private CheckBox slideBetweenStringsCheckBox;
    private CheckBox sustainCheckBox;
    private CheckBox lockLandscapeCheckBox;
    private Button privacyPolicyButton;
    private Button wayOfLearningButton;
    private TextView wayOfLearningTV;
    private Button jamHighlightingButton;
    private TextView jamHighlightingTV;
    private Button reloadSoundsButton;
    private Button proButton;


    // From prefs

    private String fretboardWidthFromPrefs;
    private String fretboardHeightFromPrefs;
    /**
     * The String "FromPrefs" fields stay null when their key was never saved. The dialogs' indexOf
     * lookups then return -1, and the guitar and vibration branches replace that with their
     * fallback index.
     */
    private String guitarFromPrefs;
    private String vibrationFromPrefs;
    /**
     * Index fields default to 0 when the key is absent, so the matching dialog then preselects the
     * first entry of its value array.
     */
    private int noteNamesIdxFromPrefs;
    private boolean highlightFrstNoteFromPrefs;
    private boolean highlightAllNotesFromPrefs;
    private boolean showIncorrectEarlyFromPrefs;
    private boolean leftHandedFromPrefs;
    private boolean slideBetweenStringsFromPrefs;
    private boolean sustainFromPrefs;
    private boolean lockLandscapeFromPrefs;
    private String volumeFromPrefs;
    private String speedFromPrefs;
    private String scalesDirectionFromPrefs;
    /**
     * Index into MenuActivity.wayValues; value 2 is the choice that triggers the microphone
     * permission request in the way-of-learning dialog.
     */
    private int wayIdxFromPrefs;
    private int jamHighlightingIdxFromPrefs;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this and the fullscreen flag
        // come ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.settings);

        Context context = getApplicationContext();
        // Package name plus "_preferences" is the file
        // PreferenceManager.getDefaultSharedPreferences uses, so this screen reads and writes the
        // same store as code using the default preferences.
        sharedPrefs = context.getSharedPreferences(context.
                getPackageName() + "_preferences", Context.MODE_PRIVATE);
        editor = sharedPrefs.edit();

        // Each control is bound and given its listener before any saved values are loaded. Calling
        // setProgress or setChecked below therefore already reaches this activity's callbacks,
        // which write the value back to preferences.
        fretboardWidthSeekBar = (SeekBar) findViewById(R.id.fretboardWidthSeekBar);
        fretboardWidthSeekBar.setOnSeekBarChangeListener(this);
        fretboardWidthPercentageTV = (TextView) findViewById(R.id.fretboardWidthPercentage);

        fretboardHeightTextViewLabel = (TextView) findViewById(R.id.fretboardHeightTextViewLabel);
        fretboardHeightSeekBar = (SeekBar) findViewById(R.id.fretboardHeightSeekBar);
        fretboardHeightSeekBar.setOnSeekBarChangeListener(this);
        fretboardHeightPercentageTV = (TextView) findViewById(R.id.fretboardHeightPercentage);

        volumeSeekBar = (SeekBar) findViewById(R.id.volumeSeekBar);
        volumePercentageTV = (TextView) findViewById(R.id.volumePercentage);
        volumeSeekBar.setOnSeekBarChangeListener(this);

        speedSeekBar = (SeekBar) findViewById(R.id.speedSeekBar);
        speedPercentageTV = (TextView) findViewById(R.id.speedPercentage);
        speedSeekBar.setOnSeekBarChangeListener(this);

        guitarTV = (TextView) findViewById(R.id.guitarTextView);
        guitarChangeButton = (Button) findViewById(R.id.guitarChangebutton);
        guitarChangeButton.setOnClickListener(this);

        vibrationTV = (TextView) findViewById(R.id.vibrationTextView);
        vibrationChangeButton = (Button) findViewById(R.id.vibrationChangebutton);
        vibrationChangeButton.setOnClickListener(this);

        noteNamesTV = (TextView) findViewById(R.id.noteNamesTextView);
        noteNamesChangeButton = (Button) findViewById(R.id.noteNamesChangebutton);
        noteNamesChangeButton.setOnClickListener(this);

        clickSettingsButton = (Button) findViewById(R.id.clickSettingsButton);
        clickSettingsButton.setOnClickListener(this);

        highlightFirstNoteCheckBox = (CheckBox) findViewById(R.id.highlightFirstNoteCheckBox);
        highlightFirstNoteCheckBox.setOnCheckedChangeListener(this);
        highlightAllNotesCheckBox = (CheckBox) findViewById(R.id.highlightAllNotesCheckBox);
        highlightAllNotesCheckBox.setOnCheckedChangeListener(this);
        showIncorrectEarlyCheckBox = (CheckBox) findViewById(R.id.showIncorrectEarlyCheckBox);
        showIncorrectEarlyCheckBox.setOnCheckedChangeListener(this);

        leftHandedCheckBox = (CheckBox) findViewById(R.id.leftHandedCheckBox);
        leftHandedCheckBox.setOnCheckedChangeListener(this);

        scalesDirectionTV = (TextView) findViewById(R.id.scalesDirectionTextView);
        scalesDirectionChangeButton = (Button) findViewById(R.id.scalesDirectionChangebutton);
        scalesDirectionChangeButton.setOnClickListener(this);

        slideBetweenStringsCheckBox = (CheckBox) findViewById(R.id.slideBetweenStringsCheckBox);
        slideBetweenStringsCheckBox.setOnCheckedChangeListener(this);

        sustainCheckBox = (CheckBox) findViewById(R.id.sustainCheckBox);
        sustainCheckBox.setOnCheckedChangeListener(this);

        lockLandscapeCheckBox = (CheckBox) findViewById(R.id.lockLandscapeCheckBox);
        lockLandscapeCheckBox.setOnCheckedChangeListener(this);

        privacyPolicyButton = (Button) findViewById(R.id.privacyPolicyButton);
        privacyPolicyButton.setOnClickListener(this);

        wayOfLearningButton = (Button) findViewById(R.id.wayOfLearningChangebutton);
        wayOfLearningButton.setOnClickListener(this);
        wayOfLearningTV = (TextView) findViewById(R.id.wayOfLearningTextView);

        jamHighlightingButton = (Button) findViewById(R.id.jamHighlightingChangebutton);
        jamHighlightingButton.setOnClickListener(this);
        jamHighlightingTV = (TextView) findViewById(R.id.jamHighlightingTextView);

        // The back arrow gets no field; onClick recognises it only by its id.
        findViewById(R.id.back_arrow_view).setOnClickListener(this);

        resetButton = (Button) findViewById(R.id.resetButton);
        resetButton.setOnClickListener(this);

        reloadSoundsButton = (Button) findViewById(R.id.reloadSoundsButton);
        reloadSoundsButton.setOnClickListener(this);

        suggestButton = (Button) findViewById(R.id.suggestButton);
        suggestButton.setOnClickListener(this);

        // Width is stored as a fraction string and the slider works in percent. Both branches
        // convert the same way and differ only in where the string comes from.
        if (sharedPrefs.contains("Key_Fretboard_Width")) {

            fretboardWidthFromPrefs = sharedPrefs.getString("Key_Fretboard_Width", MenuActivity.defaultFretboardWidth);
            float fretboardSizeFloat = Float.parseFloat(fretboardWidthFromPrefs);
            // Example: a stored "0.8" parses to 0.8f, times 100 gives 80, and the bar is set to
            // 80. If that differs from the bar's current progress, onProgressChanged runs and
            // saves it again.
            int thePercent = (int) (fretboardSizeFloat * 100);
            fretboardWidthSeekBar.setProgress(thePercent);
        } else {

            // With no saved width the default is shown. Because setProgress reaches
            // onProgressChanged when the progress changes, the default can end up written into
            // preferences without the user touching the slider.
            fretboardWidthFromPrefs = MenuActivity.defaultFretboardWidth;
            float fretboardSizeFloat = Float.parseFloat(fretboardWidthFromPrefs);
            int thePercent = (int) (fretboardSizeFloat * 100);
            fretboardWidthSeekBar.setProgress(thePercent);
        }

        // Height uses the same fraction-to-percent conversion as width. Its row is hidden later on
        // devices that are not treated as tablets.
        if (sharedPrefs.contains("Key_Fretboard_Height")) {

            fretboardHeightFromPrefs = sharedPrefs.getString("Key_Fretboard_Height", MenuActivity.defaultFretboardHeight);
            float fretboardSizeFloat = Float.parseFloat(fretboardHeightFromPrefs);
            int thePercent = (int) (fretboardSizeFloat * 100);
            fretboardHeightSeekBar.setProgress(thePercent);
        } else {

            fretboardHeightFromPrefs = MenuActivity.defaultFretboardHeight;
            float fretboardSizeFloat = Float.parseFloat(fretboardHeightFromPrefs);
            int thePercent = (int) (fretboardSizeFloat * 100);
            fretboardHeightSeekBar.setProgress(thePercent);
        }

        // Volume is stored as a whole percent string, so it is set on the bar unchanged. When the
        // key is absent, the bar keeps whatever progress the layout gave it.
        if (sharedPrefs.contains("Key_Play_Along_Volume")) {

            volumeFromPrefs = sharedPrefs.getString("Key_Play_Along_Volume", MenuActivity.defaultVolume);
            int percent = Integer.parseInt(volumeFromPrefs);
            volumeSeekBar.setProgress(percent);
        }

        if (sharedPrefs.contains("Key_Play_Along_Speed")) {

            speedFromPrefs = sharedPrefs.getString("Key_Play_Along_Speed", MenuActivity.defaultSpeed);
            int percent = Integer.parseInt(speedFromPrefs);
            // Speed is saved at twice the bar's progress, so it is halved on load. Example: a
            // stored "100" sets progress 50, and onProgressChanged doubles that back to 100 when
            // saving.
            speedSeekBar.setProgress((int) (percent / 2f));
        }


        // Guitar, vibration and scale direction are stored as the display strings themselves. The
        // label shows them directly, and the dialogs look them up by value.
        if (sharedPrefs.contains("Key_Guitar_Sound")) {

            guitarFromPrefs = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);
            guitarTV.setText(guitarFromPrefs);
        }


        if (sharedPrefs.contains("Key_Haptic_Feedback")) {

            vibrationFromPrefs = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
            vibrationTV.setText(vibrationFromPrefs);
        }

        if (sharedPrefs.contains("Key_Note_Names_Idx")) {

            noteNamesIdxFromPrefs = sharedPrefs.getInt("Key_Note_Names_Idx",  MenuActivity.defaultNoteNamesIdx );
            // The stored int is used directly as an index into noteNamesValues, so it has to lie
            // within that array's bounds.
            noteNamesTV.setText(MenuActivity.noteNamesValues[noteNamesIdxFromPrefs]);
        }

        if (sharedPrefs.contains("Key_Highlight_First_Note")) {

            // Each checkbox load calls setChecked. That reaches onCheckedChanged only if the state
            // actually changes, and in that case the same value is committed back.
            highlightFrstNoteFromPrefs = sharedPrefs.getBoolean("Key_Highlight_First_Note",  MenuActivity.defaultHighlightFirstNote);
            highlightFirstNoteCheckBox.setChecked(highlightFrstNoteFromPrefs);
        }

        if (sharedPrefs.contains("Key_Highlight_All_Notes")) {

            highlightAllNotesFromPrefs = sharedPrefs.getBoolean("Key_Highlight_All_Notes",  MenuActivity.defaultHighlightAllNotes);
            highlightAllNotesCheckBox.setChecked(highlightAllNotesFromPrefs);
        }

        if (sharedPrefs.contains("Key_Show_Incorrect_Notes_Early")) {

            showIncorrectEarlyFromPrefs = sharedPrefs.getBoolean("Key_Show_Incorrect_Notes_Early",  MenuActivity.defaultShowIncorrectNotesEarly);
            showIncorrectEarlyCheckBox.setChecked(showIncorrectEarlyFromPrefs);
        }

        if (sharedPrefs.contains("Key_Left_Handed")) {

            leftHandedFromPrefs = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);
            leftHandedCheckBox.setChecked(leftHandedFromPrefs);
        }

        if (sharedPrefs.contains("Key_Scale_Direction")) {

            scalesDirectionFromPrefs = sharedPrefs.getString("Key_Scale_Direction", MenuActivity.defaultScalesDirection);
            scalesDirectionTV.setText(scalesDirectionFromPrefs);
        }

        if (sharedPrefs.contains("Key_Slide_Between_Strings")) {

            slideBetweenStringsFromPrefs = sharedPrefs.getBoolean("Key_Slide_Between_Strings", MenuActivity.defaultIsSlideBetweenStrings);
            slideBetweenStringsCheckBox.setChecked(slideBetweenStringsFromPrefs);
        }

        if (sharedPrefs.contains("Key_Sustain")) {

            sustainFromPrefs = sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);
            sustainCheckBox.setChecked(sustainFromPrefs);
        }

        if (sharedPrefs.contains("Key_Lock_Landscape")) {

            lockLandscapeFromPrefs = sharedPrefs.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
            lockLandscapeCheckBox.setChecked(lockLandscapeFromPrefs);
        }

        if (sharedPrefs.contains("Key_Way_Idx")) {

            // Way of learning falls back to literal 0 rather than a MenuActivity default constant,
            // matching the 0 that reset writes.
            wayIdxFromPrefs = sharedPrefs.getInt("Key_Way_Idx", 0);
            String idxString = MenuActivity.wayValues[wayIdxFromPrefs];
            wayOfLearningTV.setText(idxString);
        }

        if (sharedPrefs.contains("Key_Jam_Highlights_Idx")) {

            jamHighlightingIdxFromPrefs = sharedPrefs.getInt("Key_Jam_Highlights_Idx", MenuActivity.defaultJamHighlightsIdx);
            // Stored as an index into jamHighlightValues, the same scheme the note names setting
            // uses.
            String idxString = MenuActivity.jamHighlightValues[jamHighlightingIdxFromPrefs];
            jamHighlightingTV.setText(idxString);
        }

        // The lock setting is read again here and copied into MenuActivity's static flag. This is
        // the only place on this screen that applies it to the orientation: locked means fixed
        // landscape, otherwise the sensor may choose either landscape direction.
        MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
        if (MenuActivity.isLockLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // The height controls are hidden unless the device is treated as a 7- or 10-inch tablet.
        // Any stored height still stays in preferences.
        if (!MenuActivity.isTenInchTablet && !MenuActivity.isSevenInchTablet) {
            fretboardHeightTextViewLabel.setVisibility(View.GONE);
            fretboardHeightPercentageTV.setVisibility(View.GONE);
            fretboardHeightSeekBar.setVisibility(View.GONE);
        }
    }


    /**
     * This runs for both user drags and programmatic setProgress calls, because fromUser is never
     * checked. That is how loads in onCreate and the reset branch end up persisted through this
     * same code.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar.getId() == fretboardWidthSeekBar.getId()) {

            // Width saves the bar's position as a fraction of its max, with a floor of 0.15.
            // Example with max 100: progress 80 gives 0.8, shown as "80%" and stored as "0.8".
            // Progress 10 gives 0.1, which is raised to 0.15, shown as "15%" and stored as "0.15".
            float progressRatio = (progress * 1f) / seekBar.getMax();
            if (progressRatio < .15) {
                progressRatio = .15f;
            }
            fretboardWidthPercentageTV.setText(((int) (progressRatio * 100)) + "%");
            String newKeySize = progressRatio + "";
            editor.putString("Key_Fretboard_Width", newKeySize);
            editor.commit();
        }

        if (seekBar.getId() == fretboardHeightSeekBar.getId()) {

            // Height applies the same 0.15 floor, but the log line records the unclamped ratio,
            // while the label and the stored string use the clamped one.
            int max = seekBar.getMax();
            float progressRatio = (progress * 1f) / max;
            float adjustedRatio = progressRatio;
            if (adjustedRatio < .15) {
                adjustedRatio = .15f;
            }
            Log.v(TAG, "SettingsActivity keySizeSeekBar seekBarId:" + seekBar.getId() + " max:" + max + " progressRatio:" + progressRatio);
            fretboardHeightPercentageTV.setText(((int) (adjustedRatio * 100)) + "%");
            String newKeySize = adjustedRatio + "";
            editor.putString("Key_Fretboard_Height", newKeySize);
            editor.commit();
        }


        if (seekBar.getId() == volumeSeekBar.getId()) {

            // Volume is stored as a whole percent with a floor of 10. A bar position of 5 is shown
            // as "10%" and saved as "10", although the thumb itself stays at 5.
            int max = seekBar.getMax();
            int adjustedVolProgress = seekBar.getProgress();
            if (adjustedVolProgress < 10)
                adjustedVolProgress = 10;
            Log.v(TAG, "SettingsActivity volumeSeekBar seekBarId:" + seekBar.getId() + " max:" + max + " adjustedVolProgress:" + adjustedVolProgress);
            volumePercentageTV.setText(adjustedVolProgress + "%");
            String newKeySize = adjustedVolProgress + "";
            editor.putString("Key_Play_Along_Volume", newKeySize);
            editor.commit();
        } else if (seekBar.getId() == speedSeekBar.getId()) {

            // Speed doubles the bar position before applying a floor of 10. Example: progress 3
            // becomes 6 and is raised to 10, while progress 60 becomes "120%". The bar's range
            // therefore maps to twice that many percent.
            int max = seekBar.getMax();
            int adjustedSpeedProgress = seekBar.getProgress();
            adjustedSpeedProgress = adjustedSpeedProgress * 2;
            if (adjustedSpeedProgress < 10) {
                adjustedSpeedProgress = 10;
            }


            Log.v(TAG, "SettingsActivity speedSeekBar seekBarId:" + seekBar.getId() + " max:" + max + " adjustedSpeedProgress:" + adjustedSpeedProgress);
            speedPercentageTV.setText(adjustedSpeedProgress + "%");

            String newKeySize = adjustedSpeedProgress + "";
            editor.putString("Key_Play_Along_Speed", newKeySize);
            editor.commit();
        }
    }



    /**
     * Empty because the listener interface requires it; saving happens on every progress change
     * instead of when the touch ends.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    /**
     * Routes every button on the screen by view id. Each dialog branch follows the same shape:
     * preselect the current value, show single-choice items, then on a pick update the label, the
     * mirror field and preferences, and dismiss.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back_arrow_view) {

            // The back arrow behaves exactly like the system back action.
            onBackPressed();

        } else if (v.getId() == R.id.resetButton) {

            // The reset branch restores this screen's values and also default keys read elsewhere
            // in the app, such as root note, chord types, list indices, notes-game options, tuner,
            // onboarding and click sounds.
            editor.putString("Key_Root_Note", MenuActivity.defaultRootNote);
            editor.commit();

            // These setProgress calls store nothing directly. The width, height, volume and speed
            // keys are saved through onProgressChanged, and only if each bar's progress actually
            // changes.
            int percent = (int) (Float.parseFloat(MenuActivity.defaultFretboardWidth) * 100f);
            fretboardWidthSeekBar.setProgress(percent);

            percent = (int) (Float.parseFloat(MenuActivity.defaultFretboardHeight) * 100f);
            fretboardHeightSeekBar.setProgress(percent);

            percent = Integer.parseInt(MenuActivity.defaultVolume);
            volumeSeekBar.setProgress(percent);

            percent = Integer.parseInt(MenuActivity.defaultSpeed);
            // Speed defaults are halved here for the same reason as on load: onProgressChanged
            // doubles the position again before storing it.
            speedSeekBar.setProgress((int) (percent / 2f));

            guitarTV.setText(MenuActivity.defaultGuitar);
            guitarFromPrefs = MenuActivity.defaultGuitar;
            // The static SoundManager.guitarType is updated alongside the stored string, so the
            // new guitar applies without reloading preferences.
            SoundManager.guitarType = MenuActivity.defaultGuitar;
            editor.putString("Key_Guitar_Sound", MenuActivity.defaultGuitar);
            editor.commit();

            vibrationTV.setText(MenuActivity.defaultHapticFeedback);
            vibrationFromPrefs = MenuActivity.defaultHapticFeedback;
            editor.putString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
            editor.commit();

            noteNamesTV.setText(MenuActivity.noteNamesValues[MenuActivity.defaultNoteNamesIdx]);
            noteNamesIdxFromPrefs = MenuActivity.defaultNoteNamesIdx;
            editor.putInt("Key_Note_Names_Idx",  MenuActivity.defaultNoteNamesIdx);
            editor.commit();

            // The explicit put covers the case where a checkbox already shows its default. Then
            // setChecked does not fire onCheckedChanged, and the value would otherwise not be
            // rewritten.
            highlightFirstNoteCheckBox.setChecked(MenuActivity.defaultHighlightFirstNote);
            editor.putBoolean("Key_Highlight_First_Note",  MenuActivity.defaultHighlightFirstNote);

            highlightAllNotesCheckBox.setChecked(MenuActivity.defaultHighlightAllNotes);
            editor.putBoolean("Key_Highlight_All_Notes",  MenuActivity.defaultHighlightAllNotes);

            showIncorrectEarlyCheckBox.setChecked(MenuActivity.defaultShowIncorrectNotesEarly);
            editor.putBoolean("Key_Show_Incorrect_Notes_Early",  MenuActivity.defaultShowIncorrectNotesEarly);

            leftHandedCheckBox.setChecked(MenuActivity.defaultLeftHanded);
            editor.putBoolean("Key_Left_Handed",  MenuActivity.defaultLeftHanded);

            slideBetweenStringsCheckBox.setChecked(MenuActivity.defaultIsSlideBetweenStrings);
            editor.putBoolean("Key_Slide_Between_Strings",  MenuActivity.defaultIsSlideBetweenStrings);

            sustainCheckBox.setChecked(MenuActivity.defaultIsSustain);
            editor.putBoolean("Key_Sustain",  MenuActivity.defaultIsSustain);

            lockLandscapeCheckBox.setChecked(MenuActivity.defaultIsLockLandscape);
            editor.putBoolean("Key_Lock_Landscape",  MenuActivity.defaultIsLockLandscape);

            scalesDirectionTV.setText(MenuActivity.defaultScalesDirection);
            scalesDirectionFromPrefs = MenuActivity.defaultScalesDirection;
            editor.putString("Key_Scale_Direction", MenuActivity.defaultScalesDirection);
            editor.commit();

            // These puts have no commit of their own here; they stay pending in the shared editor
            // until the commit that follows the way-of-learning reset below.
            editor.putBoolean("Key_Show_Pattern_Scales", MenuActivity.defaultShowScalePattern);
            editor.putInt("Key_Learn_Chord_Type_Idx", MenuActivity.defaultChordTypeIdx);
            editor.putInt("Key_Songs_Chord_Type_Idx", MenuActivity.defaultChordTypeIdx);
            editor.putInt("Key_Jam_Chord_Type_Idx", MenuActivity.defaultChordTypeIdx);

            // Way of learning resets to index 0. Because the label and the mirror field are
            // updated too, the next dialog preselects the first entry.
            wayOfLearningTV.setText(MenuActivity.wayValues[0]);
            wayIdxFromPrefs = 0;
            editor.putInt("Key_Way_Idx", 0);
            editor.commit();

            jamHighlightingTV.setText(MenuActivity.jamHighlightValues[MenuActivity.defaultJamHighlightsIdx]);
            jamHighlightingIdxFromPrefs = MenuActivity.defaultJamHighlightsIdx;
            editor.putInt("Key_Jam_Highlights_Idx", MenuActivity.defaultJamHighlightsIdx);
            editor.commit();

            editor.putInt("Riff_Titles_Idx", MenuActivity.defaultRiffTitlesIdx);
            editor.putInt("Chord_Song_Titles_Idx", MenuActivity.defaultChordSongTitlesIdx);
            editor.putInt("Key_Other_Lists_Idx", MenuActivity.defaultOtherListIdx);

            editor.putString("Key_Notes_Game_Root_Note", MenuActivity.defaultNotesGameRootNote);
            editor.putInt("Key_Note_Scale_Names_Idx", MenuActivity.defaultNotesGameScaleNamesIdx);
            editor.putInt("Key_Notes_Game_Fret_Range_Idx", MenuActivity.defaultNotesGameFretRangeIdx);
            editor.putInt("Key_Group_Idx", MenuActivity.defaultGroupIdx);

            editor.putBoolean("Key_Chord_Fingerings", MenuActivity.defaultIsShowChordFingerings);
            editor.putInt("Key_Tuner_Note_Pos", MenuActivity.defaultKeyTunerNotePos);
            editor.putInt("Key_Pitch_Gauge_Idx", MenuActivity.defaultPitchGaugeIdx);

            editor.putBoolean("Key_Is_On_Boarding", MenuActivity.defaultIsOnBoarding);

            editor.putString("Key_On_Bar_Sound", MenuActivity.defaultOnBarSound);
            editor.putString("Key_On_Beat_Sound", MenuActivity.defaultOnBeatSound);

            // The click defaults are written as literal strings: tempo "120", volume "0.5" and
            // beat "4-4", in the same string form the other settings use.
            editor.putString("Click_B_P_M", "120");
            editor.putString("Click_Volume", "0.5");
            editor.putString("Click_Beat", "4-4");

            // This final commit flushes every put still pending since the previous commit,
            // including the list, notes-game, tuner, onboarding and click keys above.
            editor.commit();
        }
        else if (v.getId() == R.id.guitarChangebutton) {

            // The current guitar is found by its string in guitarValues. If it is unknown or null,
            // indexOf returns -1 and index 1 is preselected.
            int checkedItem = 1;
            List itemList = Arrays.asList(MenuActivity.guitarValues);
            checkedItem = itemList.indexOf(guitarFromPrefs);

            if (checkedItem < 0) {
                checkedItem = 1;
            }

            AlertDialog guitarDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle("Select Guitar")
                    .setSingleChoiceItems(MenuActivity.guitarValues, checkedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String selectedString = MenuActivity.guitarValues[which];
                            guitarTV.setText(selectedString);
                            guitarFromPrefs = selectedString;
                            SoundManager.guitarType = selectedString;

                            editor.putString("Key_Guitar_Sound", selectedString);
                            editor.commit();
                            dialog.dismiss();
                        }
                    })
                    .create();

            // The dialog is shown only while the activity is not finishing, since showing a dialog
            // on a finishing activity can throw. Background and width are set after show(), when
            // the window is in use; the width is 80% of the screen width.
            if (!isFinishing()) {
                guitarDialog.show();
                guitarDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                guitarDialog.getWindow().setLayout((int) (0.8f * getResources().getDisplayMetrics().widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        else if (v.getId() == R.id.noteNamesChangebutton) {


            // Note names keep an index rather than a string, so no lookup is needed. The value is
            // passed straight to the dialog as the checked item.
            int checkedItem = noteNamesIdxFromPrefs;

            AlertDialog guitarDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle("Select Note Names Setting")
                    .setSingleChoiceItems(MenuActivity.noteNamesValues, checkedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The chosen position is saved as the index. That keeps it consistent
                            // with onCreate and reset, which both read the label text back from
                            // noteNamesValues.
                            String selectedString = MenuActivity.noteNamesValues[which];
                            noteNamesTV.setText(selectedString);
                            noteNamesIdxFromPrefs = which;

                            editor.putInt("Key_Note_Names_Idx",  which);
                            editor.commit();
                            dialog.dismiss();
                        }
                    })
                    .create();

            if (!isFinishing()) {
                guitarDialog.show();
                guitarDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                guitarDialog.getWindow().setLayout((int) (0.8f * getResources().getDisplayMetrics().widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
            }

        }
        else if (v.getId() == R.id.vibrationChangebutton) {

            // Vibration works like the guitar lookup, except that an unknown or missing value
            // preselects index 2.
            int checkedItem = 2;

            List itemList = Arrays.asList(MenuActivity.hapticSettingValues);
            checkedItem = itemList.indexOf(vibrationFromPrefs);

            if (checkedItem < 0) {
                checkedItem = 2;
            }

            AlertDialog guitarDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle("Select Vibration")
                    .setSingleChoiceItems(MenuActivity.hapticSettingValues, checkedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String selectedString = MenuActivity.hapticSettingValues[which];
                            vibrationTV.setText(selectedString);
                            vibrationFromPrefs = selectedString;

                            editor.putString("Key_Haptic_Feedback", selectedString);
                            editor.commit();
                            dialog.dismiss();
                        }
                    })
                    .create();

            if (!isFinishing()) {
                guitarDialog.show();
                guitarDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                guitarDialog.getWindow().setLayout((int) (0.8f * getResources().getDisplayMetrics().widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        else if (v.getId() == R.id.scalesDirectionChangebutton) {

            // The scale direction is looked up by its string in scalesDirectionsValues, and the
            // index found is passed straight to the dialog as the checked item.
            int checkedItem = 0;
            List itemList = Arrays.asList(MenuActivity.scalesDirectionsValues);
            checkedItem = itemList.indexOf(scalesDirectionFromPrefs);

            AlertDialog scaleDirDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle("Select Scales Direction")
                    .setSingleChoiceItems(MenuActivity.scalesDirectionsValues, checkedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String selectedString = MenuActivity.scalesDirectionsValues[which];
                            scalesDirectionTV.setText(selectedString);
                            scalesDirectionFromPrefs = selectedString;

                            editor.putString("Key_Scale_Direction", selectedString);
                            editor.commit();
                            dialog.dismiss();
                        }
                    })
                    .create();

            if (!isFinishing()) {
                scaleDirDialog.show();
                scaleDirDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                scaleDirDialog.getWindow().setLayout((int) (0.8f * getResources().getDisplayMetrics().widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        else if (v.getId() == R.id.wayOfLearningChangebutton) {

            // The way of learning is kept as an index and preselected directly from the mirror
            // field.
            int checkedItem = wayIdxFromPrefs;

            AlertDialog waysOfLearningDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle("Select Way of Learning")
                    .setSingleChoiceItems(MenuActivity.wayValues, checkedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String selectedString = MenuActivity.wayValues[which];
                            wayOfLearningTV.setText(selectedString);
                            wayIdxFromPrefs = which;

                            // Picking index 2 starts the microphone permission request. The choice
                            // is still saved right after, whatever the user later answers to the
                            // permission prompt.
                            if (wayIdxFromPrefs == 2) {
                                requestPermissions();
                            }

                            editor.putInt("Key_Way_Idx", which);
                            editor.commit();
                            dialog.dismiss();
                        }
                    })
                    .create();

            if (!isFinishing()) {
                waysOfLearningDialog.show();
                waysOfLearningDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                waysOfLearningDialog.getWindow().setLayout((int) (0.8f * getResources().getDisplayMetrics().widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        else if (v.getId() == R.id.jamHighlightingChangebutton) {

            // The jam highlighting type is an index into jamHighlightValues and is preselected
            // directly.
            int checkedItem = jamHighlightingIdxFromPrefs;

            AlertDialog jamHighlightsWaysOfLearningDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle("Select Type of Highlighting in Solo Jam")
                    .setSingleChoiceItems(MenuActivity.jamHighlightValues, checkedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String selectedString = MenuActivity.jamHighlightValues[which];
                            jamHighlightingTV.setText(selectedString);
                            jamHighlightingIdxFromPrefs = which;

                            editor.putInt("Key_Jam_Highlights_Idx", which);
                            editor.commit();
                            dialog.dismiss();
                        }
                    })
                    .create();

            if (!isFinishing()) {
                jamHighlightsWaysOfLearningDialog.show();
                jamHighlightsWaysOfLearningDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                jamHighlightsWaysOfLearningDialog.getWindow().setLayout((int) (0.8f * getResources().getDisplayMetrics().widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        else if (v.getId() == R.id.suggestButton) {

            // Opens this app's store listing through a VIEW intent. If no installed app can handle
            // it, the exception is caught and a toast is shown instead.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);

            try {
                marketIntent.setData(Uri.parse("http://market.android.com/details?id=com.soldador.learntomaster.gsajp"));
                startActivity(marketIntent);
            }
            catch (ActivityNotFoundException anfe) {

                Toast.makeText(this, "Could not access Store", Toast.LENGTH_LONG).show();
            }
        }
        else if (v.getId() == R.id.clickSettingsButton) {

            // Click settings live on their own ClickActivity screen, which is started on top of
            // this one.
            Intent clickIntent = new Intent(this, ClickActivity.class);
            startActivity(clickIntent);
        }
        else if (v.getId() == R.id.privacyPolicyButton) {

            // Opens the privacy policy page with whatever app handles a VIEW intent for a web
            // link.
            Intent url = new Intent(Intent.ACTION_VIEW);
            url.setData(Uri.parse("https://app-vendor.example/privacypolicy.html"));
            startActivity(url);
        }
        else if (v.getId() == R.id.reloadSoundsButton) {

            // SoundManager.forceNewInstance is called on a new background thread, so its rebuild
            // work runs off the main thread and does not block the settings screen.
            new Thread() {
                public void run() {

                    SoundManager.forceNewInstance(SettingsActivity.this, true);
                }
            }.start();
        }
    }


    /**
     * Runs for user taps and also for programmatic setChecked calls from onCreate and reset,
     * whenever the state actually changes. Each branch mirrors the value into its field and
     * commits it at once.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == R.id.highlightFirstNoteCheckBox) {

            // Setting the box to the state it already has does not fire the listener again, so
            // this call cannot recurse.
            highlightFirstNoteCheckBox.setChecked(isChecked);
            highlightFrstNoteFromPrefs = isChecked;
            editor.putBoolean("Key_Highlight_First_Note", isChecked);
            editor.commit();
        }
        else if (buttonView.getId() == R.id.highlightAllNotesCheckBox) {

            highlightAllNotesCheckBox.setChecked(isChecked);
            highlightAllNotesFromPrefs = isChecked;
            editor.putBoolean("Key_Highlight_All_Notes", isChecked);
            editor.commit();
        }
        else if (buttonView.getId() == R.id.showIncorrectEarlyCheckBox) {

            showIncorrectEarlyCheckBox.setChecked(isChecked);
            showIncorrectEarlyFromPrefs = isChecked;
            editor.putBoolean("Key_Show_Incorrect_Notes_Early", isChecked);
            editor.commit();
        }
        else if (buttonView.getId() == R.id.leftHandedCheckBox) {

            leftHandedCheckBox.setChecked(isChecked);
            leftHandedFromPrefs = isChecked;
            editor.putBoolean("Key_Left_Handed", isChecked);
            editor.commit();
        }
        else if (buttonView.getId() == R.id.slideBetweenStringsCheckBox) {

            slideBetweenStringsCheckBox.setChecked(isChecked);
            slideBetweenStringsFromPrefs = isChecked;
            editor.putBoolean("Key_Slide_Between_Strings", isChecked);
            editor.commit();
        }
        else if (buttonView.getId() == R.id.sustainCheckBox) {

            sustainCheckBox.setChecked(isChecked);
            sustainFromPrefs = isChecked;
            editor.putBoolean("Key_Sustain", isChecked);
            editor.commit();
        }
        else if (buttonView.getId() == R.id.lockLandscapeCheckBox) {

            // Only the stored flag changes here. The screen's orientation is applied from that
            // flag in onCreate, not in this handler.
            lockLandscapeCheckBox.setChecked(isChecked);
            lockLandscapeFromPrefs = isChecked;
            editor.putBoolean("Key_Lock_Landscape", isChecked);
            editor.commit();
        }

    }

    // Asks for microphone access; called when way of learning index 2 is chosen

    private void requestPermissions() {


        // When the microphone permission is already granted, nothing happens and no dialog or
        // toast appears.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            // We don't have permission so prompt the user
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {

                String msg = getString(R.string.permission_needed);
                String msgAfter = getString(R.string.permission_for_microphone);
                // The rationale check is true when the user has refused before without choosing
                // never to be asked. In that case an explanation dialog runs first, and its OK
                // button makes the actual request.
                showExplanation(msg, msgAfter, Manifest.permission.RECORD_AUDIO, REQ_AUDIO_PERMISSION_SETTINGS_CODE);
            } else {

                // No explanation needed, we can request the permission.
                requestPermission(Manifest.permission.RECORD_AUDIO, REQ_AUDIO_PERMISSION_SETTINGS_CODE);
            }

        }
    }

    /**
     * Receives the answer to requestPermission. Only the microphone request code is handled, and
     * the only effect is a toast; no setting is changed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQ_AUDIO_PERMISSION_SETTINGS_CODE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only the first result is checked, because every request from this screen
                    // asks for a single permission.
                    Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Shows title and message in the app's dialog style. The permission request is made only when
     * OK is pressed; dismissing the dialog in any other way requests nothing.
     */
    private void showExplanation(String title, String message, final String permission, final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The captured permission name and request code are passed through
                        // unchanged, so onRequestPermissionsResult sees the same code that
                        // requestPermissions started with.
                        requestPermission(permission, permissionRequestCode);
                    }
                });
        builder.create().show();
    }

    private void requestPermission(String permissionName, int permissionRequestCode) {

        // Wraps the single permission name in an array, as ActivityCompat.requestPermissions
        // expects. The outcome arrives later in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{permissionName}, permissionRequestCode);
    }

}
