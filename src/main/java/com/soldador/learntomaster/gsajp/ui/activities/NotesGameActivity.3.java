package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotesGameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    private static int fretRangeIdx = 0;
    private static String[] fretRangeArray = {"Frets 0-12", "Frets 12-24", "Frets 0-24"};
    private static String[] stringNamesArray = {"E High String", "B String", "G String", "D String", "A String", "E Low String"};
    private static boolean[] userDefinedStringFlags = new boolean[6];
    private static Scale scale = null;
    private static CustomDrawableView userPlayedHighlightView;
    private static boolean hasResultDisplayed = true;
    public static boolean isLeftHanded = false;
    public static boolean isSlideBetweenStrings = true;
    public static boolean isSustain = true;
    private static int noteNamesIdx = 1;
    private static int displayCutoutLengthPx = 0;
    private static int navBarHeightPx = 0;
    public static String scaleTitle = "C Major";
    private static float heightFactor = 0.5f;
    private static SharedPreferences sharedPrefs = null;
    public Resources resources = null;
    private SoundManager soundManager;
    private RelativeLayout fretboardLayout;
    private Note lastPlayedUserNote = null;
    private long mLastTouchTime = 0;
    private boolean wasMultitouchOnSameString = false;
    private boolean wasAMultitouchAndSecondPointerUp = false;
    /**
     * Holds all CustomDrawableViews so they can be removed again
     */
    private Set<CustomDrawableView> highlightAllScalesDrawableSet = new HashSet<>();
    /**
     * Holds all CustomDrawableViews so they can be removed again
     */
    private Set<CustomDrawableView> highlightAllNotesOfExpectedNotesDrawableSet = new HashSet<>();
    private ArrayList<Note> possibleNotes = new ArrayList<>();
    private String expectedNoteWithoutOctave = "C";
    private ScalesManager scalesManager;
    private TextView headerTextView;
    private String currentHeaderText = "All Notes : Frets 0-12 : G, D Strings";

    /**
     * Select Fret range manually.
     */
    private void selectFrets() {
        // Set before the dialog opens so that any result overlay is treated as already shown while
        // the settings change.
        hasResultDisplayed = true;

        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Select Fret Range")
                .setSingleChoiceItems(fretRangeArray, fretRangeIdx, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A score is written only when a different range is picked; tapping the
                        // current choice again keeps the running score.
                        if (which != fretRangeIdx) {
                            writeScore();
                        }
                        // The index must be stored before resetScales and the re-highlight,
                        // because both read the static index to filter frets.
                        fretRangeIdx = which;

                        resetScales();

                        dialog.dismiss();

                        // The old overlays are removed before new ones are added; otherwise each
                        // change would stack a second set of views on the fretboard.
                        unhighlightAllNotesInScale();
                        highlightAllNotesInFilter();

                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("Key_Notes_Game_Fret_Range_Idx", fretRangeIdx);
                        // commit writes synchronously, so the saved range is on disk before the
                        // callback returns.
                        editor.commit();
                    }

                }).create();

        alertDialog.getListView().setFastScrollEnabled(true);
        // Showing a dialog on an activity that is finishing can fail, so it is skipped then. The
        // window background can only be set after show has created the window.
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

        // This runs on every opening, including the reopen from the None and All buttons.
        writeScore();

        hasResultDisplayed = true;

        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Select Strings")
                .setMultiChoiceItems(stringNamesArray, userDefinedStringFlags,
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int position, boolean isChecked) {
                                // The check state is written straight into the shared static
                                // array, so a change is live in memory even if the dialog is
                                // dismissed without OK; it is only saved by OK.
                                userDefinedStringFlags[position] = isChecked;

                            }
                        })
                .setNegativeButton("None", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < userDefinedStringFlags.length; i++) {
                            userDefinedStringFlags[i] = false;
                        }
                        // The button closes the dialog, so it is opened again to show the cleared
                        // check state and still require OK.
                        selectStrings();

                    }
                })
                .setNeutralButton("All", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < userDefinedStringFlags.length; i++) {
                            userDefinedStringFlags[i] = true;
                        }
                        // Reopened for the same reason as None, now with every string checked.
                        selectStrings();

                    }
                })
                .setPositiveButton("OK", new

                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
                                // Saved as a length plus one boolean per key
                                // "userDefinedStringFlags_<i>", where i runs over the six string
                                // names.
                                editor.putInt("userDefinedStringFlags_length", userDefinedStringFlags.length);
                                for (int i = 0; i < stringNamesArray.length; i++) {
                                    editor.putBoolean("userDefinedStringFlags_" + i, userDefinedStringFlags[i]);
                                }
                                editor.apply();

                                resetScales();

                                dialog.dismiss();

                                unhighlightAllNotesInScale();
                                // Same order as the fret range change: old overlays removed first,
                                // then the new filter drawn.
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
        // The list is reused rather than replaced, so anything holding it sees the new contents.
        if (possibleNotes != null && possibleNotes.size() > 0) {
            possibleNotes.clear();
        }

        // List from scales
        List<Note> scalesNotes = scale.getNotes();

        // Octave digits 2 to 6 are stripped, so "C4" becomes "C" and every octave of a scale note
        // matches.
        Set<String> scalesSoundNames = new HashSet<>(); // for fast lookup - do once
        for (Note scaleNote : scalesNotes) {
            String soundName = scaleNote.getScaleNoteName(scaleTitle);
            soundName = soundName.replace("2", "");
            soundName = soundName.replace("3", "");
            soundName = soundName.replace("4", "");
            soundName = soundName.replace("5", "");
            soundName = soundName.replace("6", "");

            scalesSoundNames.add(soundName);
        }

        for (Map.Entry<Integer, Note> entry : soundManager.getNotes().entrySet()) {
            Note note = entry.getValue();
            String noteSoundName = note.getScaleNoteName(scaleTitle);

            for (String scaleNote : scalesSoundNames) {
                // A one-letter scale name matches only two-character note names, so "C" matches
                // "C3" but not "C#3". A two-character name such as "C#" matches any name that
                // contains it.
                if (!(scaleNote.length() == 1 && noteSoundName.contains(scaleNote) && noteSoundName.length() == 2 || scaleNote.length() == 2 && noteSoundName.contains(scaleNote))) {
                    continue;
                }

                int[] fretPos = note.getFretPosition();

                int fret = fretPos[0];

                // Range 0 keeps frets below 13, range 1 keeps frets 13 and up, and range 2 keeps
                // every fret.
                if (fretRangeIdx == 0 && fret >= 13) continue;
                if (fretRangeIdx == 1 && fret < 13) continue;

                Integer string = fretPos[1];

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

        // This uses the same name match and fret and string filters as populatePossibleNotesSet,
        // so the highlighted positions are the positions that can be asked.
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

                int[] postArr = getHighlightPosition(fret, fretPos[1]);
                int startX = postArr[0];
                int startY = postArr[1];
                int width = postArr[2];
                int height = postArr[3];

                CustomDrawableView drawableView;
                // Modes 1 and 3 both label with the scale note name, mode 2 with solfege, and any
                // other value with the tab name.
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
                // Every added view is tracked so unhighlightAllNotesInScale can remove exactly
                // these views.
                highlightAllScalesDrawableSet.add(drawableView);
            }
        }
    }

    /**
     * De-highlight all notes in the fretboard shown in a scale
     */
    private void unhighlightAllNotesInScale() {
        for (CustomDrawableView view : highlightAllScalesDrawableSet) {
            fretboardLayout.removeView(view);
        }
        highlightAllScalesDrawableSet.clear();
    }

    /**
     * Highlight all notes in fretboard that match expectedNote
     */
    private void highlightAllNotesOfExpectedNote() {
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

            // Only the last character is dropped, so a label must end in a one-character octave
            // marker to compare equal. An empty label makes substring throw.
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
            // Kept in a separate set from the scale overlay so the two highlight layers can be
            // cleared independently.
            highlightAllNotesOfExpectedNotesDrawableSet.add(drawableView);
        }
    }

    private void unHighlightAllNotesOfExpectedNote() {
        for (CustomDrawableView view : highlightAllNotesOfExpectedNotesDrawableSet) {
            fretboardLayout.removeView(view);
        }
        highlightAllNotesOfExpectedNotesDrawableSet.clear();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // scroll horizontally by progress
        final int maxValue = seekBar.getMax();

        // Ratio of the thumb position, for example 50 of 100 gives 0.5.
        final float ratioOfProgress = ((float) progress * 1.0f/*for float arithmetic*/) / ((float) maxValue);
        float availableWidthToMove = 0.0f;

        // find out how much we can actually scroll
        int scrollViewWidth = fretboardLayout.getWidth();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Scrollable width is the layout width minus the screen width plus nav bar and cutout. For
        // example 3000 - (1080 + 120 + 0) = 1800, so a ratio of 0.5 scrolls to x = 900.
        availableWidthToMove = scrollViewWidth - (displayMetrics.widthPixels + (navBarHeightPx + displayCutoutLengthPx));

        final float xCoordinateOfScroll = ratioOfProgress * availableWidthToMove;
        fretboardLayout.scrollTo((int) xCoordinateOfScroll, 0);

    }

    private void setHeaderText() {
        // Posted to the UI thread because it updates a view, so it can be called from any thread.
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
                // With no string selected the header keeps its previous text.
                if (numStringsSelected == 0) {
                    return;
                }
                // For example "G String,D String," becomes "G,D," and then "G,D Strings".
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int index = event.getActionIndex();
        int pointerId = event.getPointerId(index);
        int eventType = event.getActionMasked();

        if (v instanceof ImageView) {

            if (eventType == MotionEvent.ACTION_DOWN) {
                // de-highlight the square shown where the user played a note
                if (userPlayedHighlightView != null) {
                    fretboardLayout.removeView(userPlayedHighlightView);
                }

                // COMPLEX_UNIT_DIP multiplies the raw coordinate by the display density; getNote
                // receives that scaled value.
                float xDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(), resources.getDisplayMetrics());
                float yDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());
                Note note = getNote(xDp, yDp);

                if (note == null) {
                    return false; // touch outside of any note on the fretboard
                }

                // ignore touch events coming from Multitouch ending
                if (wasAMultitouchAndSecondPointerUp && (lastPlayedUserNote == note)) {
                    wasAMultitouchAndSecondPointerUp = false;
                    return false;
                }

                playNoteByUser(note, 1f, true);
                // Later move and pointer-down events compare against this note; the move and
                // pointer-down branches do not update it.
                lastPlayedUserNote = note; // caching for multitouch handling events

            } else if (eventType == MotionEvent.ACTION_UP) {
                if (!isSustain) {
                    // The fade runs off the UI thread so touch handling is not held up while it
                    // runs.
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
                    // Move events closer than 16 ms to the last accepted one are dropped, which
                    // caps slides at about 60 notes per second. The time is only updated for
                    // accepted events.
                    if (eventTime - mLastTouchTime < 16) return false;
                }
                mLastTouchTime = eventTime;

                float xPx = event.getX();
                float yPx = event.getY();

                float xDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xPx, resources.getDisplayMetrics());
                float yDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yPx, resources.getDisplayMetrics());
                Note note = getNote(xDp, yDp);

                boolean triggerNote = false;

                // This relies on lastPlayedUserNote having been set by an earlier ACTION_DOWN that
                // hit a note.
                if (note != null && !note.getSoundName().equals(lastPlayedUserNote.getSoundName())) {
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

                // getX and getY take a pointer index, so the id is used only while it is below the
                // pointer count.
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
                    wasMultitouchOnSameString = true;
                }

                playNoteByUser(note, 1f, true);

                // A new second finger clears the flag so the next ACTION_DOWN is not swallowed.
                wasAMultitouchAndSecondPointerUp = false;
            } else if (eventType == MotionEvent.ACTION_POINTER_UP) {
                // Marks the end of a multitouch so the next ACTION_DOWN on the same note is
                // ignored, and lets same-string slides trigger again.
                wasAMultitouchAndSecondPointerUp = true;
                wasMultitouchOnSameString = false;
            }
        }

        // Events are consumed so the view keeps receiving the rest of the gesture.
        return true;
    }

    private boolean isOnSameString(Note note) {
        int[] fretPos = note.getFretPosition();
        int string = fretPos[1];

        // Returns false until a note has been played by the user.
        if (lastPlayedUserNote == null) {
            return false;
        }

        int[] lastFretString = lastPlayedUserNote.getFretPosition();

        return lastFretString[1] == string;
    }

    // we don't care about higher frets
    private boolean isOnSameStringAndLowerFret(Note note) {
        int[] fretPos = note.getFretPosition();
        int string = fretPos[1];
        int fret = fretPos[0];

        if (lastPlayedUserNote == null) {
            return false;
        }

        int[] lastFretString = lastPlayedUserNote.getFretPosition();

        // True only on the same string at a fret at or below the last played one. For example,
        // with the last note at fret 5 on string 3, fret 5 or 3 on string 3 gives true, and fret 7
        // gives false.
        return !(lastFretString[1] != string || fret > lastFretString[0]);
    }

}
