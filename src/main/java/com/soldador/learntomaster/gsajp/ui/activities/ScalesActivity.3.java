package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ScalesActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    private static Drawable playingOn;
    private static Drawable playingOff;
    private static Drawable referenceOn;
    private static Drawable referenceOff;
    private static String[] rootNoteValues = {"C", "C#", "Db", "D", "D#", "Eb", "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B"};
    private static String rootNote = "C";
    private static int rootNotesIdx;
    private static String[] scaleNames;
    private static int scaleNamesIdx;
    private static int positionIdx = 0;
    private static boolean isResultDialogInView = false;
    private static String[] positionValues;
    private static int counterPlayedNotesByUser = -1;
    public static boolean isPlaying = false;
    public static boolean isStopDesired = false;
    public static boolean isMultitouchOn = true;
    public static boolean isSlideOn = true;
    public static boolean isShowPatternOn = false;
    public static boolean isLeftHanded = false;
    public static boolean isSlideBetweenStrings = true;
    public static String hapticSetting = "Light";
    public static boolean isSustain = true;
    public static int noteNamesIdx = 1;
    public static boolean isShowIncorrectNotesEarly = true;
    private static int displayCutoutLengthPx = 0;
    private static int navBarHeightPx = 0;
    public static boolean isAFlatScale = false;
    public static String scaleTitle = "C Major";
    private StringBuffer expectedNotes = new StringBuffer();
    private StringBuffer actualNotesPlayed = new StringBuffer();
    private ImageView playStopView;
    private ImageView referenceView;
    private TextView headerTextView;
    private ScalesManager scalesManager;
    public Resources resources = null;
    private Note lastPlayedUserNote = null;
    private static float heightFactor = 0.50f;
    private long mLastTouchTime = 0;
    private RelativeLayout fretboardLayout;
    private boolean wasAMultitouchAndSecondPointerUp = false;
    private boolean wasMultitouchOnSameString = false;
    private HapticManager mHapticManager;
    private SoundManager soundManager;
    private static SharedPreferences sharedPrefs = null;
    private static CustomDrawableView userPlayedHighlightView;

    /**
     * Plays the note and records its label in actualNotesPlayed as " label,". It then shows a
     * label on the fretboard for 3000 ms and checks the notes so far against expectedNotes. Sound
     * and haptics run on a worker thread, and the view work is posted back to the UI thread.
     */
    private void playNoteByUser(final Note note, final float pressureFactor, final boolean stopOldNote) {
        // play sound
        new Thread() {
            public void run() {
                if (note != null) {
                    soundManager.playSound(note, pressureFactor, stopOldNote);
                    lastPlayedUserNote = note;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // scale image view
                            ImageView highligtedImageView = getImageViewFromNote(note);
                            scaleWithOpacityView(highligtedImageView);

                            try {
                                // play haptic feedback
                                HapticManager.setHapticEffect(hapticSetting, note);
                                mHapticManager.playHapticEffect();
                            } catch (Exception e) {
                                Log.e("learntomaster", "Exception playing haptic: " + e.getMessage());
                                // If haptics throw, the off value is written to the haptic
                                // preference; hapticSetting itself is not changed here.
                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                edit.putString("Key_Haptic_Feedback", MenuActivity.offHapticFeedback);
                                edit.apply();
                            }
                        }
                    });

                }
            }
        }.start();

        // Every entry is " label," (for example " C, D, E,"), so the exact-string match further
        // down only succeeds when expectedNotes is built in the same format.
        if (note != null) {
            if (noteNamesIdx == 1) {
                actualNotesPlayed.append(" " + note.getScaleNoteName(scaleTitle) + ",");
            } else if (noteNamesIdx == 2) {
                actualNotesPlayed
                        .append(" "
                                + scalesManager.getSolfegeLabel(note.getSoundName(),
                                rootNote,
                                soundManager,
                                scaleTitle)
                                + ",");
            } else if (noteNamesIdx == 3) {
                actualNotesPlayed.append(" " + note.getIntervalLabel(scaleTitle, getApplicationContext()) + ",");
            } else {
                actualNotesPlayed.append(" " + note.getTabName() + ",");
            }
        }

        // The counter starts at -1, so after this increment it is the index of the note just
        // played: 0 for the first note.
        counterPlayedNotesByUser++;

        if (note != null) {
            int[] notePosition = note.getFretPosition();
            int[] highlightPosition = getHighlightPosition(notePosition[0], notePosition[1]);
            int x = highlightPosition[0];
            int y = highlightPosition[1];
            int x2 = highlightPosition[2];
            int y2 = highlightPosition[3];

            if (noteNamesIdx == 1) {
                userPlayedHighlightView = new CustomDrawableView(this, x, y, x2, y2, note.getScaleNoteName(scaleTitle), ScalesManager.SCALES_ACTIVITY_RESOURCES, ScalesActivity.heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 2) {
                userPlayedHighlightView = new CustomDrawableView(this, x, y, x2, y2, scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, scaleTitle), 1, ScalesActivity.heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 3) {
                userPlayedHighlightView = new CustomDrawableView(this, x, y, x2, y2, note.getIntervalLabel(scaleTitle, getApplicationContext()), ScalesManager.SCALES_ACTIVITY_RESOURCES, ScalesActivity.heightFactor, isLeftHanded);
            } else {
                userPlayedHighlightView = new CustomDrawableView(this, x, y, x2, y2, note.getTabName(), ScalesManager.SCALES_ACTIVITY_RESOURCES, ScalesActivity.heightFactor, isLeftHanded);
            }

            // Keep this exact view, because userPlayedHighlightView is reassigned by the next note
            // and would otherwise remove the wrong label.
            final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
            fretboardLayout.addView(tobeUnhighlightedView);

            new Thread() {
                public void run() {
                    sendUnhighlight(tobeUnhighlightedView, 3000);
                }
            }.start();
        }

        // While the result dialog is showing, notes still sound and are recorded but trigger no
        // check.
        if (!isResultDialogInView) {
            if (expectedNotes != null && expectedNotes.length() != 0) {
                // Compares the note at the same index in both lists, including the leading space.
                // A missing index yields "" and so counts as a mismatch. With
                // isShowIncorrectNotesEarly off, only an exact full match triggers checkTune here;
                // anything else waits for the check button.
                if (!getNoteFromStringBuffer(expectedNotes, counterPlayedNotesByUser)
                        .equals(getNoteFromStringBuffer(actualNotesPlayed, counterPlayedNotesByUser)) &&
                        isShowIncorrectNotesEarly) {
                    checkTune();
                    // user has played wrong note so wrong tune
                } else if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {
                    // user has played right tune
                    checkTune();
                } else if (actualNotesPlayed.length() > expectedNotes.length() &&
                        isShowIncorrectNotesEarly) {
                    // user has played more notes than in expected tune
                    checkTune();
                }
            }
        }
    }

    /**
     * Blocks the calling thread for sleepInMillis, so it must not run on the UI thread. If
     * interrupted, the view is removed early.
     */
    public void sendUnhighlight(final CustomDrawableView tobeUnhighlightedView, long sleepInMillis) {
        try {
            Thread.sleep(sleepInMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Update the UI, in the UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tobeUnhighlightedView != null)
                    fretboardLayout.removeView(tobeUnhighlightedView);
            }
        });
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow_view) {
            onBackPressed();
        } else if (v.getId() == R.id.choose_key_view) {
            setRootNote();
        } else if (v.getId() == R.id.choose_tune_view) {
            setTune();
        } else if (v.getId() == R.id.play_tune_view) {
            handlePlayTuneSelected();
        } else if (v.getId() == R.id.check_view) {
            checkTune();
        } else if (v.getId() == R.id.position_view) {
            selectPosition();
        } else if (v.getId() == R.id.reference_view) {
            // The toggle is saved under Key_Show_Pattern_Scales so it is restored with the other
            // settings.
            if (isShowPatternOn) {
                isShowPatternOn = false;
                referenceView.setImageDrawable(referenceOff);
                SharedPreferences.Editor edit = sharedPrefs.edit();
                edit.putBoolean("Key_Show_Pattern_Scales", isShowPatternOn);
                edit.commit();
                unhighlightAllNotesInSet();
            } else {
                isShowPatternOn = true;
                referenceView.setImageDrawable(referenceOn);
                SharedPreferences.Editor edit = sharedPrefs.edit();
                edit.putBoolean("Key_Show_Pattern_Scales", isShowPatternOn);
                edit.commit();
                unhighlightAllNotesInSet(); // just in case already showing
                highlightNotesInPosition(positionIdx, scaleNamesIdx);
            }
        }
    }

    /**
     * A press during playback only raises isStopDesired; the worker clears both flags once
     * playTune returns and then resets the icon on the UI thread.
     */
    private void handlePlayTuneSelected() {
        if (isPlaying) {
            isStopDesired = true;
        } else {
            isPlaying = true;
            playStopView.setImageDrawable(playingOn);
            new Thread() {
                public void run() {
                    playTune();

                    isPlaying = false;
                    isStopDesired = false;

                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    playStopView.setImageDrawable(playingOff);
                                }
                            });
                }
            }.start();
        }
    }

    private AlertDialog createResultDialog(boolean isCorrect) {
        // Set before anything else so that notes played while the dialog is open are not checked
        // again; the Again button clears it.
        isResultDialogInView = true;
        final View dialogNoScoreView = View.inflate(this,
                R.layout.result_dialog_no_score, null);

        LinearLayout dialogLayout = (LinearLayout) dialogNoScoreView
                .findViewById(R.id.dialog_layout);

        String message = null;
        TextView instructionsView = (TextView) dialogNoScoreView
                .findViewById(R.id.instructionsText);

        if (!isCorrect) {
            dialogLayout.setBackgroundColor(0xffe08a81);
            message = getString(R.string.wrong);
            instructionsView.setText("Unlucky. Press 'Play' and try again.");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MediaPlayer.create(ScalesActivity.this,
                            R.raw.incorrect).start();
                }
            }, 50);
        } else {
            dialogLayout.setBackgroundColor(0xffa5ffc9);
            message = getString(R.string.correct);
            instructionsView.setText("Congratulations. You know it. Press 'Choose Scale' to choose a different scale or press 'Position' to choose a different position.");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MediaPlayer.create(ScalesActivity.this,
                            R.raw.correct).start();
                }
            }, 50);
        }

        TextView titleView = (TextView) dialogNoScoreView.findViewById(R.id.scaleTitle);
        titleView.setText(scaleTitle);

        TextView shouldPlayTextView = (TextView) dialogNoScoreView.findViewById(R.id.shouldPlayText);
        shouldPlayTextView.setText("Should play:" + expectedNotes.toString());

        TextView playedTextView = (TextView) dialogNoScoreView
                .findViewById(R.id.actuallyPlayedText);
        playedTextView.setText(" You played:" + actualNotesPlayed.toString());

        // expected notes colouring
        String shouldPlayText = "Should play:" + expectedNotes.toString();
        String actuallyPlayedText = " You played:" + actualNotesPlayed.toString();

        SpannableStringBuilder spannableExpectedBuilder = new SpannableStringBuilder(shouldPlayText);

        SpannableStringBuilder spannableResultBuilder = new SpannableStringBuilder(actuallyPlayedText);

        List<String> expectedNotesList = extractNotes(expectedNotes);
        List<String> resultNotesList = extractNotes(actualNotesPlayed);
        List<Integer> differencesList = compareNotes(expectedNotesList, resultNotesList);

        // " You played:" is 12 characters. Searching forward from the end of the previous match
        // gives repeated labels their own occurrence. For " You played: C, D, C," the C at 13
        // moves the start to 16, D is found at 16 and moves it to 19, and the second C is found at
        // 19.
        int startIndex = 12;  // start after the " You played:" prefix
        for (int idx = 0; idx < resultNotesList.size(); idx++) {
            String resultNote = resultNotesList.get(idx);

            int indexToHighlight = actuallyPlayedText.indexOf(resultNote, startIndex);
            if (indexToHighlight != -1) {
                startIndex = indexToHighlight + resultNote.length();

                // differencesList holds positions, not text, so a note is coloured red when it
                // differs from the expected note at the same index.
                if (differencesList.contains(idx)) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffd32f2f);
                    spannableResultBuilder.setSpan(colorSpan, indexToHighlight, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // increment past comma and space
                startIndex = startIndex + 2;
            }
        }

        shouldPlayTextView.setText(spannableExpectedBuilder);
        playedTextView.setText(spannableResultBuilder);

        final AlertDialog sendDialog = (AlertDialog) new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle(message)
                .setView(dialogNoScoreView)
                .create();

        // Resets the counter to -1 and both buffers before replaying, so the next attempt starts
        // from the first note.
        sendDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Again",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        isResultDialogInView = false;
                        counterPlayedNotesByUser = -1;
                        expectedNotes = new StringBuffer();
                        actualNotesPlayed = new StringBuffer();

                        sendDialog.dismiss();
                        handlePlayTuneSelected();
                    }
                }
        );

        sendDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Change Root Note",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        sendDialog.dismiss();
                        setRootNote();
                    }
                }
        );

        sendDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Change Scale",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        sendDialog.dismiss();
                        setTune();
                    }
                }
        );

        return sendDialog;
    }

    /**
     * Trims, then splits on commas plus any following whitespace. String.split drops trailing
     * empty pieces, so a final comma adds no empty entry. Blank input gives an immutable empty
     * list, and the result is fixed-size.
     */
    private List<String> extractNotes(StringBuffer input) {
        String notesString = input.toString().trim();
        if (notesString.isEmpty()) {
            return Collections.emptyList();
        }
        // Split by comma and optional whitespace
        String[] parts = notesString.split(",\\s*");
        return Arrays.asList(parts);
    }

    /**
     * Returns every index where the lists differ. A position that exists in only one list is
     * compared against "", so extra or missing notes are always reported.
     */
    private List<Integer> compareNotes(List<String> expectedNotesList, List<String> resultNotesList) {
        List<Integer> differences = new ArrayList<>();
        int maxLength = Math.max(expectedNotesList.size(), resultNotesList.size());

        for (int idx = 0; idx < maxLength; idx++) {
            String expectedNote = idx < expectedNotesList.size() ? expectedNotesList.get(idx).trim() : "";
            String resultNote = idx < resultNotesList.size() ? resultNotesList.get(idx).trim() : "";

            if (!expectedNote.equals(resultNote)) {
                differences.add(idx);
            }
        }

        return differences;
    }

    /**
     * Shows the 17 root notes, including enharmonic spellings, in a 5-column grid. The grid
     * position indexes rootNoteValues directly.
     */
    private void setRootNote() {
        GridView gridView = new GridView(this);

        // set the adapter for root notes
        gridView.setAdapter(
                new ArrayAdapter(this, R.layout.grid_layout, rootNoteValues));
        gridView.setNumColumns(5);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(gridView);
        builder.setTitle("Select Root Note");

        final AlertDialog rootNoteDialog = builder.create();
        gridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        Log.v("learntomaster", "Item clicked whichButton:" + position);

                        rootNotesIdx = position;

                        rootNoteDialog.dismiss();
                        rootNote = rootNoteValues[rootNotesIdx];

                        // scaleNamesIdx is reused against the rebuilt names array, so it must
                        // still be in range for the new root.
                        scalesManager.initScales(rootNote, false);
                        scaleNames = scalesManager.getScalesNamesArray();
                        scaleTitle = scaleNames[scaleNamesIdx];
                        isAFlatScale = Note.isAFlatScale(ScalesActivity.scaleTitle);

                        setHeaderText(scaleTitle);

                        // The position resets to the first one because the new scale has its own
                        // positions list.
                        positionIdx = 0;
                        positionValues = soundManager.getPositions((Scale) scalesManager.getScales().get(scaleNamesIdx));
                        for (String position2 : positionValues) {
                            Log.v("learntomaster", "onResume count:" + positionValues.length + " position:" + position2);
                        }

                        if (isShowPatternOn) {
                            unhighlightAllNotesInSet();
                            highlightNotesInPosition(positionIdx, scaleNamesIdx);
                        }

                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollToChosenPosition();
                                    }
                                });

                        SharedPreferences.Editor edit = sharedPrefs.edit();
                        edit.putString("Key_Root_Note", rootNote);
                        edit.apply();
                    }
                });

        // Shows nothing while the activity is finishing, since a dialog cannot attach to a window
        // that is going away. The window size is set after show() and stretches the grid to full
        // width.
        if (!isFinishing()) {
            rootNoteDialog.show();
            rootNoteDialog.getWindow().setBackgroundDrawable(
                    MenuActivity.getRoundedBackgroundShape());
            rootNoteDialog.getWindow().setLayout(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Maps the seek fraction onto the part of the fretboard that lies off screen. Example: max 100
     * and progress 50, with a 3000 px layout, a 1080 px screen and no nav bar or cutout, gives 0.5
     * × 1920 = scroll to 960.
     */
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        float percentProgress = progress * 1.0f / seekBar.getMax();
        float regularWidth = fretboardLayout.getWidth() - (resources.getDisplayMetrics().widthPixels + (navBarHeightPx + displayCutoutLengthPx));

        int newx = (int) (percentProgress * regularWidth);
        fretboardLayout.scrollTo(newx, 0);
    }

    private void setHeaderText(final String scaleTitle) {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // A stale index from a scale with more positions falls back to the first
                        // one.
                        if (positionIdx >= positionValues.length) {
                            positionIdx = 0;
                        }
                        // Takes the third space-separated word of the position string, so each
                        // value needs at least three words. For example, "a b 5-8" gives "C Major
                        // fret 5-8".
                        String barStyle = positionValues[positionIdx].split(" ")[2];
                        String headerText = scaleTitle + " fret " + barStyle;
                        headerTextView.setText(headerText);
                    }
                });
    }

    /**
     * Only touches on image views are handled, and every other view's events are consumed.
     * Returning false stops the rest of that gesture from reaching this listener.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int index = motionEvent.getActionIndex();
        int pointerId = motionEvent.getPointerId(index);
        int eventAction = motionEvent.getActionMasked();

        if (view instanceof ImageView) {
            if (eventAction == MotionEvent.ACTION_DOWN) {
                // play string
                float x = motionEvent.getX();
                float y = motionEvent.getY();

                // kill the clicked to highlight if was one
                if (userPlayedHighlightView != null) {
                    fretboardLayout.removeView(userPlayedHighlightView);
                }

                // The touch coordinates are scaled by display density before lookup. At density
                // 2.0, an x of 100 becomes 200.
                x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics());
                y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics());

                Note note = getNote(x, y);
                if (note == null) {
                    return false;
                }

                // after a multitouch, don't replay the note still under the remaining finger
                if (wasAMultitouchAndSecondPointerUp &&
                        lastPlayedUserNote == note) {
                    wasAMultitouchAndSecondPointerUp = false;
                    return false;
                }

                playNoteByUser(note, 1.0f, true);
                // Set here on the UI thread as well, because the worker in playNoteByUser sets it
                // later. Slide and multitouch checks need it right away.
                lastPlayedUserNote = note;


            } else if (eventAction == MotionEvent.ACTION_UP) {
                // With sustain off, lifting the finger fades the sound on a worker thread so the
                // UI thread does not wait for it.
                if (!isSustain) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            soundManager.gradualFade();
                        }
                    }).start();
                }
            } else if (isSlideOn && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // ignore a slide event that comes too soon after the last one
                long currentEventTime = System.currentTimeMillis();
                // 16 ms is about one frame at 60 Hz.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE &&
                        currentEventTime - mLastTouchTime < 16) {	// 16ms
                    return false;
                }
                mLastTouchTime = currentEventTime;

                boolean allowSlideNoteToBePlayed = false;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics());
                y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics());
                Note note = getNote(x, y);
                // A slide plays only when the finger reaches a note with a different sound name
                // than the last one. This relies on an earlier touch having set
                // lastPlayedUserNote.
                if (note != null && !(note.getSoundName().equals(lastPlayedUserNote.getSoundName()))) {
                    // on a different string only slide if sliding between strings is allowed
                    if (!isOnSameString(note)) {
                        if (isSlideBetweenStrings) {
                            allowSlideNoteToBePlayed = true;
                        }
                    } else {
                        // After a second finger lands on the same string, slides on that string
                        // stay silent until a pointer goes up.
                        if (!wasMultitouchOnSameString) {
                            allowSlideNoteToBePlayed = true;
                        }
                    }
                }

                if (allowSlideNoteToBePlayed) {
                    playNoteByUser(note, 1.0f, true);
                }
            } else if (isMultitouchOn && eventAction == MotionEvent.ACTION_POINTER_DOWN) {
                // the pointer id is used as the pointer index below
                if (pointerId >= motionEvent.getPointerCount()) {
                    // Consumes the event without playing when the id is not a valid index.
                    return true;
                }

                float x = motionEvent.getX(pointerId);
                float y = motionEvent.getY(pointerId);

                x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics());
                y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics());

                Note note = getNote(x, y);
                if (note == null) {
                    return false;
                }
                // don't play a multitouch on a string where note should
                // already be sounding
                if (isOnSameStringAndLowerFret(note)) {
                    return false;
                }

                // Another finger is playing on this string, which blocks slides along it.
                if (isOnSameString(note)) {
                    wasMultitouchOnSameString = true;
                }

                playNoteByUser(note, 1.0f, true);
                wasAMultitouchAndSecondPointerUp = false;
            } else if (isMultitouchOn && eventAction == MotionEvent.ACTION_POINTER_UP) {
                // remember that a second finger was lifted
                wasAMultitouchAndSecondPointerUp = true;
                wasMultitouchOnSameString = false;
            }
        }
        return true;

    }

    /**
     * getFretPosition() holds the fret at index 0 and the string at index 1. With no previous note
     * the answer is false.
     */
    private boolean isOnSameString(Note note) {
        // get last user played note
        int[] notePos = note.getFretPosition();
        int noteString = notePos[1];

        if (lastPlayedUserNote == null) {
            return false;
        }

        int[] lastNotePos = lastPlayedUserNote.getFretPosition();
        int lastNoteString = lastNotePos[1];

        // if on a different string doesn't matter what the fret is
        if (lastNoteString != noteString) {
            return false;
        }

        return true;
    }

    /**
     * True only when the new note is on the last note's string and at the same or a lower fret. An
     * equal fret counts as lower.
     */
    private boolean isOnSameStringAndLowerFret(Note note) {
        // get last user played note
        int[] notePos = note.getFretPosition();
        int noteString = notePos[1];
        int noteFret = notePos[0];

        if (lastPlayedUserNote == null) {
            return false;
        }

        int[] lastNotePos = lastPlayedUserNote.getFretPosition();
        int lastNoteString = lastNotePos[1];
        int lastNoteFret = lastNotePos[0];

        // if on a different string doesn't matter what the fret is
        if (lastNoteString != noteString) {
            return false;
        }

        // if the newly pressed fret is not higher than the last then ignore
        if (noteFret <= lastNoteFret) {
            return true;
        }

        return false;
    }

    /**
     * Splits on "," only, so the entries keep their leading space. For " C, D,", index 1 gives "
     * D" and index 2 gives "".
     */
    private String getNoteFromStringBuffer(StringBuffer expectedNotes, int expectedNotesIdx) {
        String[] split = expectedNotes.toString().split(",");
        if (expectedNotesIdx >= split.length) {
            return "";
        } else {
            return split[expectedNotesIdx];
        }
    }

}
