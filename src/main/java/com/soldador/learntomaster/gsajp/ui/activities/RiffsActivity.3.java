package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.RangeSeekBar;
import com.soldador.learntomaster.gsajp.models.Tune;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

public class RiffsActivity extends Activity implements View.OnClickListener,
        View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener,
        RangeSeekBar.OnRangeSeekBarChangeListener {
    public static Resources resources;

    public static String hapticSetting = "Light";

    private HapticManager mHapticManager;

    public static int noteNamesIdx = 1;

    private SoundManager soundManager;
    private ScalesManager scalesManager;

    private ImageView minusButtonFrom, plusButtonFrom, plusButtonTo, minusButtonTo;

    private TextView rangeFromTextView;
    private TextView rangeToTextView;

    private static int counterNotesPlayedByUsed = 1;
    private static int counterPlayedNotesByUser = -1;

    public static boolean isPlaying = false;
    public static boolean isStopDesired;

    private boolean isFromIncrementing = false;
    private Runnable isFromIncrementingRunnable;
    private boolean isFromDecrementing = false;
    private Runnable isFromDecrementingRunnable;
    private boolean isToIncrementing = false;
    private Runnable isToIncrementingRunnable;
    private boolean isToDecrementing = false;
    private Runnable isToDecrementingRunnable;
    private boolean isTransposeIncrementing = false;
    private Runnable isTransposeIncrementingRunnable;
    private boolean isTransposeDecrementing = false;
    private Runnable isTransposeDecrementingRunnable;
    /**
     * Upper bound of the note range bar; matches the default of selectedMaxRangeSeekBarValue.
     */
    private static int absoluteMaxRangeValue = 400;

    private Handler mHandler;

    private ImageView transposePlusImageView;
    private ImageView transposeMinusImageView;
    private TextView transposeValueTextView;

    private Button transposeOKButton;
    private Button transposeCancelButton;

    private AlertDialog.Builder transposeBuilder;

    private static int transposeValue;

    public static boolean isLeftHanded;

    private Button rangeOKButton;
    private Button rangeOneToFiveButton;
    private Button rangeAllButton;

    private RangeSeekBar<Integer> rangeSeekBar;
    private AlertDialog.Builder rangeSeekBarBuilder;

    private static int selectedMinRangeSeekBarValue = 1;
    private static int selectedMaxRangeSeekBarValue = 400;
    private static int maxNegativeTransposeAmount;
    private static int maxPositiveTransposeAmount;

    private AlertDialog transposeAlertDialog;
    private AlertDialog rangeOfNotesDialog;

    private ImageView playStopView;

    private RelativeLayout fretboardLayout;
    private static CustomDrawableView userPlayedHighlightView;
    private static float heightFactor = 0.56F;

    private static Drawable playingOff;
    private static Drawable playingOn;

    private static boolean isResultDialogInView;

    private static SharedPreferences sharedPrefs;

    /**
     * Both buffers hold comma-terminated entries; checkTune drops the final character before
     * comparing.
     */
    private StringBuffer expectedNotes = new StringBuffer();
    private StringBuffer actualNotesPlayed = new StringBuffer();
    private Note lastPlayedUserNote = null;
    public static boolean isShowIncorrectNotesEarly = true;

    private static Tune tune;

    private void checkTune() {
        // With nothing expected, there is nothing to compare, so the result dialog is skipped.
        if (expectedNotes != null && expectedNotes.length() == 0) {
            Toast.makeText(this, "No notes have been played yet!", Toast.LENGTH_LONG).show();
            return;
        }

        // Each call removes one character from the end of each buffer. Repeated calls without new
        // notes keep trimming.
        if (expectedNotes.length() > 1) {
            // Remove extra trailing comma from playing tune
            expectedNotes.delete(expectedNotes.length() - 1, expectedNotes.length());
        }

        if (actualNotesPlayed.length() > 1) {
            actualNotesPlayed.delete(actualNotesPlayed.length() - 1, actualNotesPlayed.length());
        }

        // This is exact string equality. Both buffers must use the same " label," entries and the
        // same noteNamesIdx label style, or a correct tune reads as wrong.
        if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {
            // Correct!
            AlertDialog dialog = createResultDialog(true);

            if (!isFinishing()) {
                dialog.show();

                dialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());

                // Set after show() so the width applies to the created window; the dialog width is
                // 90% of the screen width.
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
        // The bar spans 1..absoluteMaxRangeValue. The selected values are static, so they survive
        // reopening the dialog and recreating the activity.
        rangeSeekBar = new RangeSeekBar<Integer>(1, absoluteMaxRangeValue, this);
        rangeSeekBar.setOnRangeSeekBarChangeListener(this);

        updateRangeOfNoteDialogValues();

        // Add to layout
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) widthPx,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(40, -10, 40, -10);
        rangeSeekBar.setLayoutParams(layoutParams);
        // Lets onRangeSeekBarValuesChanged update the from/to labels live while a thumb is
        // dragged.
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

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
        // The casts hold because the bar is created as RangeSeekBar<Integer>.
        selectedMinRangeSeekBarValue = (Integer) minValue;
        selectedMaxRangeSeekBarValue = (Integer) maxValue;

        rangeFromTextView.setText(getIntWithPrefix(selectedMinRangeSeekBarValue));
        rangeToTextView.setText(getIntWithPrefix(selectedMaxRangeSeekBarValue));
    }

    private void setTranspose() {
        Log.v("learntomaster", "setTranspose called");

        // Seeded inverted so the first note sets both min and max.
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

        // Note positions are treated as 0..46. Example: tune notes spanning positions 10 to 30
        // allow transposing up by 16 and down by -10. An empty tune leaves the bounds at +46 and
        // -46. tune must be non-null here.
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

        updateTransposeDialogValue();

        transposeAlertDialog = transposeBuilder.create();
        if (!this.isFinishing()) {
            transposeAlertDialog.show();
        }
    }

    /**
     * Left-pads to a width of three characters so the range labels stay aligned for 1..400. For
     * example, 7 becomes "  7", 42 becomes " 42" and 400 stays "400".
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

    private void setTune() {
        // Clear any applied transpose
        transposeValue = 0;

        // Open solo song list activity
        isSongListActivityWanted = true;
        Intent songListActivityIntent = new Intent(this, SoloSongListActivity.class);
        startActivity(songListActivityIntent);
    }

    public static boolean isSongListActivityWanted = false;

    private void showHelp() {
        // Requests that any running playback stop before leaving for another screen.
        isStopDesired = true;
        startActivity(new Intent(this, RiffsHelpActivity.class));
    }

    private void showOptions() {
        isStopDesired = true;
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void playNoteByUser(Note noteSelected, float velocity, boolean ignoreOldNotes) {
        // The displayed count is the value before this note, then it advances.
        updateNoteCounter(counterNotesPlayedByUsed);
        counterNotesPlayedByUsed++;

        // Add to StringBuffer
        if (noteSelected != null) {
            // Label style for the note. Values 1 and 3 both use the sound name, 2 uses solfege
            // relative to C major, and any other value uses the tab name. Entries have the form "
            // label,".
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

            // userPlayedHighlightView is static and is replaced by every note, so the
            // unhighlighter captures this exact view; otherwise a fast second note would make the
            // first timer remove the wrong highlight.
            final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
            fretboardLayout.addView(tobeUnhighlightedView);

            // The 3000 ms wait runs on its own thread because sendUnhighlight sleeps; each note
            // gets its own timer, so several highlights can be visible at once.
            Thread unhighlighter = new Thread() {
                public void run() {
                    sendUnhighlight(tobeUnhighlightedView, 3000);
                }
            };
            unhighlighter.start();
        }

        // Check tune if not yet displaying result
        if (isResultDialogInView == false && expectedNotes != null && expectedNotes.length() != 0) {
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
     * Blocks the calling thread for msDelay, so it must never run on the UI thread. Only the
     * removal is posted to the UI thread. If interrupted, the view is removed at once instead of
     * after the delay.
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
     * Any click first cancels the pending long-press repeat. Only the first active flag in this
     * chain is cleared, which assumes at most one repeat runs at a time.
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
            // No value is set here; the seek bar listener has already stored the selection.
            rangeOfNotesDialog.dismiss();
        } else if (view.getId() == R.id.range_first_five_button) {
            // Set the range from 1 to 5
            selectedMinRangeSeekBarValue = 1;
            selectedMaxRangeSeekBarValue = 5;
            updateRangeOfNoteDialogValues();

            rangeOfNotesDialog.dismiss();
        } else if (view.getId() == R.id.range_all_button) {
            // Set the range 1 to absoluteMaxRangeValue
            selectedMinRangeSeekBarValue = 1;
            selectedMaxRangeSeekBarValue = absoluteMaxRangeValue;
            updateRangeOfNoteDialogValues();

            rangeOfNotesDialog.dismiss();
        } else if (view.getId() == R.id.transpose_ok_button) {

            // Keeps the current transposeValue; cancel below resets it to 0 instead.
            transposeAlertDialog.dismiss();
        } else if (view.getId() == R.id.transpose_cancel_button) {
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
     * The note counter is reset to the start of the chosen range on every tap, both when starting
     * and when stopping.
     */
    private void handlePlayTuneSelected() {
        counterNotesPlayedByUsed = selectedMinRangeSeekBarValue;

        if (isPlaying) {
            // Disengage playback
            isStopDesired = true;

            if (soundManager != null) {
                soundManager.stopSounds();
            }
        } else {
            // Set on the UI thread before the thread starts, so a quick second tap takes the stop
            // branch.
            isPlaying = true;
            playStopView.setImageDrawable(playingOn);

            // Engage playback
            new Thread() {
                public void run() {
                    playTune();

                    isPlaying = false;
                    // Cleared after playback ends so the next start is not stopped immediately by
                    // a leftover request.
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
}
