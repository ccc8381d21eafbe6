package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plays a chosen scale on the fretboard and checks the notes the user taps against it. Most
 * settings are static, so they are shared by every instance and outlive the activity. playScale
 * blocks with Thread.sleep, so it must run off the UI thread; all view changes are posted with
 * runOnUiThread.
 */
public class ScalesGameActivity extends Activity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    private static String calculatedRootNote = "C";
    private static String calculatedScaleDirection = "ASCENDING";
    private static int positionIdx = 0;
    private static String[] positionValues;
    private static int chosenFret = 7;
    private static Scale scale = null;
    private static CustomDrawableView lastTuneHighlightView;
    private static boolean isResultDialogInView = false;
    public static boolean isPlaying = false;
    private static int counterInChallenge = -1;
    public static boolean isStopDesired = false;
    public static int playAlongVolume = 100;
    public static int playAlongSpeed = 100;
    public static boolean isHighlightFirstNoteOn = false;
    public static boolean isHighlightAllNotesOn = true;
    public static boolean isLeftHanded = false;
    public static String hapticSetting = "Light";
    public static int noteNamesIdx = 1;
    public static boolean isShowIncorrectNotesEarly = true;
    public static String scaleTitle = "C Major";
    private static float heightFactor = 0.5f;
    private static SharedPreferences sharedPrefs = null;
    private HapticManager mHapticManager;
    private RelativeLayout fretboardLayout;
    private static CustomDrawableView userPlayedHighlightView;
    private ScalesManager scalesManager;
    private SoundManager soundManager;
    private StringBuffer expectedNotes = new StringBuffer();
    private StringBuffer actualNotesPlayed = new StringBuffer();
    public Resources resources = null;
    private Note lastPlayedUserNote = null;
    private Set<CustomDrawableView> highlightDrawableSet = new HashSet<>();
    private boolean setNextBreak = false;

    /*
     * Get the notes for the given scale and get the closest note where the
     * center of gravity will fall on the target fret.
     */
    private void playScale() {
        List<Note> notes = scale.getNotes();
        scaleTitle = scale.getTitle();
        // For melodic minor played downward, this replaces the shared static scale with its
        // descending form. That also changes the title read again later in this method.
        if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)
                && calculatedScaleDirection.startsWith("DESCENDING")) {
            // use the descending form of the melodic minor scale
            scale = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);

            notes = scale.getNotes();
        }

        // set some global values from the given positionValue
        String position = positionValues[positionIdx];
        // The position string must have at least five space-separated tokens, and the third must
        // be an integer fret. Otherwise this throws ArrayIndexOutOfBoundsException or
        // NumberFormatException.
        String[] positionSplit = position.split(" ");
        String positionFretRange = positionSplit[0];
        String positionFretText = positionSplit[2];
        String positionFretRange2 = positionSplit[4];
        chosenFret = Integer.parseInt(positionFretText);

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

        if ("DESCENDING".equals(calculatedScaleDirection)) {
            // reverse order
            Collections.reverse(workNotes);

        } else if ("ASCENDING - DESCENDING".equals(calculatedScaleDirection)) {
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
                for (Note n : workNotes) {
                    // duplicate to avoid modifications
                    notes2.add(new Note(n.getSoundName(), n.getDurationMS()));
                }
                Collections.reverse(notes2);
                workNotes.addAll(notes2);
                // remove(int) drops by index, not by value. The index is the original length,
                // which is the first note of the reversed copy, so the top note is not played
                // twice. For example, 8 notes become 16 after addAll and 15 after this removal.
                workNotes.remove(notes2.size());
            }

        } else if ("DESCENDING - ASCENDING".equals(calculatedScaleDirection)) {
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
                List<Note> notes2 = new ArrayList<>();
                for (Note n : workNotes) {
                    // duplicate to avoid modifications
                    notes2.add(new Note(n.getSoundName(), n.getDurationMS()));
                }
                Collections.reverse(workNotes);
                workNotes.addAll(notes2);
                // The first half is already reversed, so index notes2.size() is the first note of
                // the ascending copy. That note equals the last note of the descent, so removing
                // it avoids playing it twice. For example, 8 notes become 15.
                workNotes.remove(notes2.size());
            }
        }
        final List<Note> fNotes = workNotes;

        // clear previous highlights and highlight the notes in position
        runOnUiThread(new Runnable() {
            public void run() {
                unhighlightAllNotesInSet();
                highlightNotesInPosition(fNotes);
            }
        });

        // The count starts at 1 so that i == 1 marks the first note for the first-note-only
        // highlight setting.
        for (int i = 1; i <= fNotes.size(); i++) {

            // This is checked only before each note, so a stop lets the current note finish.
            // setNextBreak is reset so it ends only one playback; isStopDesired is not reset here.
            if (isStopDesired || setNextBreak) {
                setNextBreak = false;
                break;
            }

            final Note fNote = fNotes.get(i - 1);
            final int duration = fNote.getDurationMS();

            final Note n = soundManager.getClosestNoteForScale(chosenFret,
                    fNote.getSoundName(), duration);
            // A note with no position near chosenFret is skipped with no sound, highlight or
            // pause.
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

            // Labels depend on noteNamesIdx: 1 gives scale note names, 2 solfege, 3 intervals, and
            // any other value tab names. The same mapping is used in highlightNotesInPosition and
            // for recording user notes, so all three must stay in step.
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
                runOnUiThread(new Runnable() {
                    public void run() {
                        fretboardLayout.addView(tobeUnhighlightedView);
                    }
                });
            }
            // play note sound
            soundManager.playSound(n, playAlongVolume / (float) 100, true);

            runOnUiThread(new Runnable() {
                public void run() {
                    ImageView imgView = getImageViewFromNote(n);
                    scaleWithOpacityView(imgView);
                }
            });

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
        // This runs after a normal finish and after a stop, so position highlights never stay
        // behind.
        runOnUiThread(new Runnable() {
            public void run() {
                unhighlightAllNotesInSet();
            }
        });
    }

    // highlight notes in given list
    private void highlightNotesInPosition(final List<Note> fNotes) {
        // This repeats the melodic-minor swap and position parsing from playScale, so labels use
        // the same scale and fret when called on its own.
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
     * This must run on the UI thread because it removes views and clears the shared set.
     */
    private void unhighlightAllNotesInSet() {
        for (final CustomDrawableView view : highlightDrawableSet) {
            fretboardLayout.removeView(view);
        }
        highlightDrawableSet.clear();
    }

    // split by comma
    private String getNoteFromStringBuffer(StringBuffer sb, int counter) {
        // String.split drops trailing empty strings, so " C, D," gives [" C", " D"].
        String[] split = sb.toString().split(",");
        // An index past the end yields "", which differs from any recorded label, so a missing
        // expected note counts as a mismatch.
        if (counter >= split.length) {
            return "";
        }
        return split[counter];
    }

    private void selectPosition() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                        .setTitle(getString(R.string.select_position))
                        .setSingleChoiceItems(
                                positionValues,
                                positionIdx,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the stored index changes here; it takes effect on
                                        // the next play or scroll.
                                        positionIdx = which;
                                        dialog.dismiss(); // Just dismiss
                                        setHeaderText(scaleTitle);
                                        scrollToChosenPosition();
                                    }
                                });
        AlertDialog alertDialog = builder.create();
        alertDialog.getListView().setFastScrollEnabled(true);
        // A dialog shown on a finishing activity can fail to attach to its window, so it is
        // skipped.
        if (!this.isFinishing()) {
            alertDialog.show();
            // get shape DRAWABLE_ROUNDRECT background
            alertDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            // Set after show() so the dialog's default layout does not override it. The width is
            // 90% of the screen, for example 972 px on a 1080 px display.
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

        // The counter starts at -1, so the first tapped note is compared at index 0. It is
        // incremented before recording so that it matches the new entry's index.
        counterInChallenge = counterInChallenge + 1;
        // record the played note
        if (noteNamesIdx == 1) {
            // Entries are recorded as " label," and compared by text with expectedNotes, so both
            // buffers must use the same format and label kind.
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
            final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
            // This adds a view directly, so playNoteByUser must be called on the UI thread.
            fretboardLayout.addView(tobeUnhighlightedView);
            new Thread() {
                public void run() {
                    // The sleep runs on a separate thread so the UI is not blocked. The tapped
                    // note stays highlighted for 3 seconds.
                    sendUnhighlight(tobeUnhighlightedView, 3000);
                }
            }.start();
        }
        // check on each entered note
        if (!isResultDialogInView) {
            // The result is shown when the latest note differs and early display is on, when the
            // whole sequence matches exactly, or when more text has been entered than expected and
            // early display is on.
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
        try {
            Thread.sleep(interval);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            public void run() {
                // The view may already have been removed; removeView on a view that is not
                // attached does nothing.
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
}
