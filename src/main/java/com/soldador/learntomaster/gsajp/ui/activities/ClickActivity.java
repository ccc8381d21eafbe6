/*
 * Lets the user set the metronome's tempo, volume, beats in a bar and the two click sounds, and
 * writes each one to the app's preferences file the moment it changes. onCreate loads the stored
 * tempo and volume into two seek bars and then makes this activity the listener of both bars and
 * of four buttons. The buttons open single-choice dialogs through choose. Each write uses commit
 * and is followed by showValues, which rereads all five values from the preferences, so the labels
 * show what was stored rather than what was touched.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldador.learntomaster.gsajp.R;

import java.util.Arrays;

/**
 * The metronome settings that SoundManager's click reads: tempo (Click_B_P_M), volume
 * (Click_Volume), beats in a bar (Click_Beat) and the sounds on the bar and on the other beats
 * (Key_On_Bar_Sound, Key_On_Beat_Sound). Each change is stored at once.
 */
public class ClickActivity extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * The tempo bar's progress is an offset from this value: progress 0 is 40 BPM, and the default
     * of 120 BPM is progress 80.
     */
    public static final int MIN_B_P_M = 40;
    /**
     * The stored Click_Beat string is matched against this array by text, so choose can tick the
     * current entry.
     */
    public static final String[] beatValues = {"2-4", "3-4", "4-4", "6-8"};
    public static final String[] clickSoundValues = {"Click High", "Click Low"};

    private SharedPreferences sharedPrefs;
    private SeekBar bpmSeekBar;
    private SeekBar clickVolumeSeekBar;
    private TextView bpmTV;
    private TextView clickVolumeTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.click);

        // The file name is the package name plus "_preferences", the same name MenuActivity and
        // OnBoardingActivity build, so all three read and write one file.
        sharedPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", MODE_PRIVATE);

        bpmTV = findViewById(R.id.bpmTextView);
        clickVolumeTV = findViewById(R.id.clickVolumeTextView);
        bpmSeekBar = findViewById(R.id.bpmSeekBar);
        // Tempo is stored as a string of whole BPM, so "120" becomes progress 120 - 40 = 80. A
        // stored value that is not an integer makes parseInt throw here.
        bpmSeekBar.setProgress(Integer.parseInt(sharedPrefs.getString("Click_B_P_M", "120")) - MIN_B_P_M);
        // The listener is set only after setProgress, so loading the stored value does not trigger
        // onProgressChanged and write the same value back.
        bpmSeekBar.setOnSeekBarChangeListener(this);
        clickVolumeSeekBar = findViewById(R.id.clickVolumeSeekBar);
        // Volume is stored as a fraction string from 0 to 1 and shown as a percentage, so "0.5"
        // becomes progress 50.
        clickVolumeSeekBar.setProgress((int) (Float.parseFloat(sharedPrefs.getString("Click_Volume", "0.5")) * 100));
        clickVolumeSeekBar.setOnSeekBarChangeListener(this);
        showValues();

        findViewById(R.id.back_arrow_view).setOnClickListener(this);
        findViewById(R.id.beatChangebutton).setOnClickListener(this);
        findViewById(R.id.onBarSoundChangebutton).setOnClickListener(this);
        findViewById(R.id.onBeatSoundChangebutton).setOnClickListener(this);
    }

    private void showValues() {
        // The tempo label shows the stored string as it is, without parsing it.
        bpmTV.setText(sharedPrefs.getString("Click_B_P_M", "120") + " BPM");
        // Truncates to a whole percent, so a stored "0.5" reads "50%".
        clickVolumeTV.setText((int) (Float.parseFloat(sharedPrefs.getString("Click_Volume", "0.5")) * 100) + "%");
        ((TextView) findViewById(R.id.beatTextView)).setText(sharedPrefs.getString("Click_Beat", "4-4"));
        ((TextView) findViewById(R.id.onBarSoundTextView)).setText(sharedPrefs.getString("Key_On_Bar_Sound", MenuActivity.defaultOnBarSound));
        ((TextView) findViewById(R.id.onBeatSoundTextView)).setText(sharedPrefs.getString("Key_On_Beat_Sound", MenuActivity.defaultOnBeatSound));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == bpmSeekBar) {
            // Runs for every progress change, whether or not the user made it, because fromUser is
            // ignored. For example, progress 60 stores "100".
            sharedPrefs.edit().putString("Click_B_P_M", (progress + MIN_B_P_M) + "").commit();
        } else {
            // Progress is raised to at least 1 before dividing, so progress 0 stores "0.01" and
            // the label then reads 1%. Progress 75 stores "0.75".
            sharedPrefs.edit().putString("Click_Volume", Math.max(progress, 1) / 100f + "").commit();
        }
        // Rereads every value, not only the one just changed.
        showValues();
    }

    /**
     * Left empty because every step of a drag is already saved in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow_view) {
            onBackPressed();
        } else if (v.getId() == R.id.beatChangebutton) {
            // Each default passed to choose is the same one showValues displays, so the dialog
            // ticks the value the label shows when nothing is stored yet.
            choose("Select Beats in a Bar", "Click_Beat", beatValues, "4-4");
        } else if (v.getId() == R.id.onBarSoundChangebutton) {
            choose("Select Sound on the Bar", "Key_On_Bar_Sound", clickSoundValues, MenuActivity.defaultOnBarSound);
        } else if (v.getId() == R.id.onBeatSoundChangebutton) {
            choose("Select Sound on the Beat", "Key_On_Beat_Sound", clickSoundValues, MenuActivity.defaultOnBeatSound);
        }
    }

    /** A single-choice dialog that stores the chosen value under key. */
    private void choose(String title, final String key, final String[] values, String defaultValue) {
        // If the stored string is not in values, indexOf gives -1 and the dialog opens with no
        // item ticked.
        int checkedItem = Arrays.asList(values).indexOf(sharedPrefs.getString(key, defaultValue));
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle(title)
                .setSingleChoiceItems(values, checkedItem, (d, which) -> {
                    // Stores the chosen label text itself, not its index, and refreshes the labels
                    // before closing the dialog.
                    sharedPrefs.edit().putString(key, values[which]).commit();
                    showValues();
                    d.dismiss();
                })
                .create();
        dialog.show();
        // The background is replaced only after show(), with the shared rounded white shape.
        dialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
    }
}
