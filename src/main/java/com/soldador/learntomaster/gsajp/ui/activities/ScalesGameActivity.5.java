package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Arrays;
import java.util.List;

public class ScalesGameActivity extends Activity implements View.OnClickListener,
            SeekBar.OnSeekBarChangeListener, View.OnTouchListener{

    private RelativeLayout fretboardLayout;
    public Resources resources = null;
    private long mLastTouchTime = 0;

    private boolean wasMultitouchOnSameString = false;

    private boolean wasAMultitouchAndSecondPointerUp = false;

    /**
     * Static state is shared by every instance of the activity and outlives a single one.
     */
    private static String[] scaleNames;
    private static int scaleNamesIdx = 0;
    private static int rootNotesIdx = 0;
    private static String rootNote = "C";
    /**
     * The first three entries are random modes. Concrete notes start at index 3.
     */
    private static String[] rootNoteValues = { "Random (C,F,G)", "Random (ALL)", "My Random" ,
            "C", "C#", "Db", "D", "D#", "Eb", "E", "F", "F#", "Gb",
                "G", "G#", "Ab", "A", "A#", "Bb", "B" };
    private static String calculatedRootNote = "C";
    /**
     * Indexes here line up with userDefinedRootNoteFlags.
     */
    private static String[] rootNoteRandomPoolAll = { "C", "C#", "Db", "D", "D#", "Eb",
            "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B" };
    private static int positionIdx = 0;
    private static int chosenFret = 7;
    private static List<Scale> scales = null;
    private static boolean hasResultDisplayed = true;
    private static boolean isAgainWanted = false;
    public static boolean isSlideBetweenStrings = true;
    public static boolean isSustain = true;

    private ScalesManager scalesManager;
    private SoundManager soundManager;

    private TextView headerTextView;
    String[] allScaleNamesArray;

    private static SharedPreferences sharedPrefs = null;
    private boolean[] userDefinedScaleFlags;
    private boolean[] userDefinedRootNoteFlags;

    private static int displayCutoutLengthPx = 0;
    private static int navBarHeightPx = 0;
    public static String scaleTitle = "C Major";

    private Note lastPlayedUserNote = null;
    private static CustomDrawableView userPlayedHighlightView;

    private static String[] positionValues;

    private void designMyFocusGroup() {
        AlertDialog scalesDialogBox;
        scalesDialogBox = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Select Scales")
                .setMultiChoiceItems(allScaleNamesArray,
                        userDefinedScaleFlags, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                userDefinedScaleFlags[which] = isChecked;
                            }
                        })
                .setNegativeButton("None", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for ( int i=0; i < userDefinedScaleFlags.length; ++i ) {
                            userDefinedScaleFlags[i] = false;
                        }
                        // The dialog is rebuilt because checked states are read from the flags
                        // only at build time.
                        designMyFocusGroup();
                    }
                })
                .setNeutralButton("ALL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for ( int i=0; i < userDefinedScaleFlags.length; ++i ) {
                            userDefinedScaleFlags[i] = true;
                        }
                        designMyFocusGroup();
                    }
                })
                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isNoneChecked = true;
                        for (int i=0; i < userDefinedScaleFlags.length; ++i){
                            if (userDefinedScaleFlags[i]) {
                                isNoneChecked = false;
                                break;
                            }
                        }
                        // An empty selection falls back to the first two scales so the game always
                        // has something to pick from.
                        if (isNoneChecked) {
                            userDefinedScaleFlags[0] = true;
                            userDefinedScaleFlags[1] = true;
                        }

                        // The length is stored with each flag keyed by index. commit() writes
                        // synchronously before the prefs are reloaded.
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("userDefinedScaleFlags_length", userDefinedScaleFlags.length);
                        for (int i=0; i < userDefinedScaleFlags.length; ++i){
                            editor.putBoolean( "userDefinedScaleFlags"+i, userDefinedScaleFlags[i]);
                        }
                        editor.commit();

                        bringInDefaultPrefs();

                        dialog.dismiss();
                    }
                }).create();
        scalesDialogBox.getListView().setFastScrollEnabled(true);
        // Dialogs are shown only while the activity is not finishing, since showing one on a
        // finishing activity fails.
        if (!this.isFinishing()) {
            scalesDialogBox.show();
            // Background and size are applied to the window after show().
            scalesDialogBox.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            scalesDialogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    private void designMyRandomRootNoteGroup() {
        AlertDialog dialogBox;
        dialogBox = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle("Select Root Notes")
                .setMultiChoiceItems(rootNoteRandomPoolAll,
                        userDefinedRootNoteFlags, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                userDefinedRootNoteFlags[which] = isChecked;
                            }
                        })
                .setNegativeButton("None", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for ( int i=0; i < userDefinedRootNoteFlags.length; ++i ) {
                            userDefinedRootNoteFlags[i] = false;
                        }
                        designMyRandomRootNoteGroup();
                    }
                })
                .setNeutralButton("ALL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for ( int i=0; i < userDefinedRootNoteFlags.length; ++i ) {
                            userDefinedRootNoteFlags[i] = true;
                        }
                        designMyRandomRootNoteGroup();
                    }
                })
                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isNoneChecked = true;
                        for (int i=0; i < userDefinedRootNoteFlags.length; ++i){
                            if (userDefinedRootNoteFlags[i]) {
                                isNoneChecked = false;
                                break;
                            }
                        }
                        if (isNoneChecked) {
                            // An empty selection falls back to indexes 0 and 10 of the pool, "C"
                            // and "G".
                            userDefinedRootNoteFlags[0] = true;
                            userDefinedRootNoteFlags[10] = true;
                        }

                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("userDefinedRootNoteFlags_length", userDefinedRootNoteFlags.length);
                        for (int i=0; i < userDefinedRootNoteFlags.length; ++i){
                            editor.putBoolean( "userDefinedRootNoteFlags"+i, userDefinedRootNoteFlags[i]);
                        }
                        editor.commit();
                        createCalculatedRootNote();
                        setUpScales();

                        // rootNotesIdx changes only when rootNote is one of the listed values.
                        if (Arrays.asList(rootNoteValues).contains(rootNote)) {
                            rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);
                        }
                        // Thirty-four scale flags are read back. Keys never stored read as false.
                        userDefinedScaleFlags = new boolean[34];
                        // This local list shadows the static scales field. Only the names are
                        // taken from it.
                        List<Scale> scales = scalesManager.getScales(5, calculatedRootNote);
                        allScaleNamesArray = scalesManager.getScalesNames(scales);
                        for (int i=0; i < 34; ++i){
                            boolean welcomeback = sharedPrefs.getBoolean( "userDefinedScaleFlags"+i, false );
                            userDefinedScaleFlags[i] = welcomeback;
                        }

                        scaleTitle = scaleNames[scaleNamesIdx];
                        setHeaderText(scaleTitle);
                        // Positions depend on the scale, so the index is reset to 0 because the
                        // old one may not exist in the new list.
                        positionValues = soundManager.getPositions(ScalesGameActivity.scales.get(scaleNamesIdx));
                        positionIdx = 0;
                        scrollToChosenPosition();

                        hasResultDisplayed = true;
                        isAgainWanted = false;

                        bringInDefaultPrefs();

                        dialog.dismiss();
                    }
                })
                .create();

        if (!this.isFinishing()) {
            dialogBox.show();
            dialogBox.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            dialogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Position strings are split on spaces: token 0 is a reference note, token 2 the fret and
     * token 4 the fingering. The shift also sets chosenFret as a side effect.
     */
    private List<Note> getAdjustedNotes(List<Note> scaleNotes) {

        String[] positionTokens = positionValues[positionIdx].split(" ");
        String referenceNote = positionTokens[0];
        String fret = positionTokens[2];
        String fingering = positionTokens[4];
        chosenFret = Integer.parseInt(fret);

        List<Note> notes = new ArrayList<>();
        int adjustment = 0;
        boolean isReferenceNote = true;
        for ( Note note : scaleNotes) {
            // The octave shift comes from the first note only. Only the final character is read as
            // the octave, so octaves are single digits. For example, a first note "C4" with
            // reference "C3" gives an adjustment of 1, so "E4" becomes "E3".
            if (isReferenceNote) {
                String temp = referenceNote.substring(referenceNote.length()-1, referenceNote.length());
                adjustment = Integer.parseInt(note.getSoundName()
                        .substring(note.getSoundName().length()-1, note.getSoundName().length()))
                        - Integer.parseInt(temp);
                isReferenceNote = false;
            }
            int soundNameLength = note.getSoundName().length();
            String temp2 = ""
                    + ( Integer.parseInt(note.getSoundName().substring(soundNameLength-1, soundNameLength)) - adjustment);
            temp2 = note.getSoundName().substring(0, note.getSoundName().length()-1) + temp2;
            // Every adjusted note is rebuilt with a fixed value of 400.
            notes.add(new Note(temp2, 400));
        }
        return notes;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress is mapped to 0..1 across the width that lies off screen. For example, max 100,
        // progress 50, layout 3000, screen 1080, nav bar 120 and cutout 0 give 0.5 * (3000 - 1200)
        // = 900.
        float weight = (progress * (1.0f))/seekBar.getMax();
        float scrollAmt = weight
                * ( fretboardLayout.getWidth() - (
                resources.getDisplayMetrics().widthPixels + (navBarHeightPx + displayCutoutLengthPx)
                )
        );
        fretboardLayout.scrollTo( (int)scrollAmt, 0);
    }

    private void setHeaderText(final String scaleTitle) {

        // Posting to the UI thread lets callers on any thread update the header.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String fretValue = positionValues[positionIdx].split(" ")[2];
                String newTxt = scaleTitle + " fret " + fretValue;
                headerTextView.setText(newTxt);
            }
        });

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        int action = event.getActionIndex();
        int pointerId = event.getPointerId(action);

        int maskedAction = event.getActionMasked();

        if (view instanceof ImageView) {

            if ( maskedAction == MotionEvent.ACTION_DOWN) {
                if (userPlayedHighlightView != null) {
                    fretboardLayout.removeView(userPlayedHighlightView);
                }

                // getNote receives the raw touch coordinates multiplied by the display density.
                float x = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(), resources.getDisplayMetrics());
                float y = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());
                Note note = getNote(x, y);

                // A touch that hits no note is not consumed.
                if (note == null) return false;

                // After a second finger lifts, a new touch on the same Note instance (compared by
                // reference) is swallowed once and the flag is cleared.
                if ( wasAMultitouchAndSecondPointerUp && (lastPlayedUserNote == note) ) {

                    wasAMultitouchAndSecondPointerUp = false;
                    return false;
                }

                playNoteByUser(note, 1, true);
                lastPlayedUserNote = note;

            } else if ( maskedAction == MotionEvent.ACTION_UP) {
                // When sustain is off, the fade runs on its own thread to keep the touch handler
                // from blocking.
                if (!isSustain) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            soundManager.gradualFade();
                        }
                    }).start();
                }
            } else if ( event.getAction() == MotionEvent.ACTION_MOVE) {
                // throttle resolution of drag event
                long curTime = System.currentTimeMillis();
                // Moves arriving within 16 ms of the last accepted one are dropped, which is about
                // one per 60 Hz frame.
                if( (event.getAction() == MotionEvent.ACTION_MOVE) && (curTime - mLastTouchTime < 16) ) {
                    return false;
                }
                mLastTouchTime = curTime;

                boolean isOkToPlay = false;

                float x = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(), resources.getDisplayMetrics());
                float y = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());
                Note note = getNote(x, y);

                // lastPlayedUserNote changes only on ACTION_DOWN, so a drag is compared with the
                // note that started the touch. A new note sounds on another string only when
                // sliding between strings is on. On the same string it sounds only when no
                // same-string multitouch is active.
                if (note != null && !note.getSoundName().equals(lastPlayedUserNote.getSoundName())) {
                    if (!isOnSameString(note)) {
                        isOkToPlay = isSlideBetweenStrings;
                    } else if (!wasMultitouchOnSameString) {
                        isOkToPlay = true;
                    }
                }
                if (isOkToPlay) {
                    playNoteByUser(note, 1, true);
                }
            } else if ( maskedAction == MotionEvent.ACTION_POINTER_DOWN ) {
                // getX and getY below take this pointer id as an index, so ids at or beyond the
                // pointer count are returned before they are read.
                if (pointerId >= event.getPointerCount()) return true;

                final float x2 = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(pointerId), resources.getDisplayMetrics());
                final float y2 = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(pointerId), resources.getDisplayMetrics());

                Note note = getNote(x2, y2);
                if (note == null) return false;

                // A second finger on the same string at the same or a lower fret than the last
                // note is ignored. Only a higher fret on that string sounds.
                if (isOnSameStringAndLowerFret(note) ) {
                    return false;
                }

                // This blocks slide replays on the string until a pointer lifts.
                if (isOnSameString(note)) wasMultitouchOnSameString = true;

                playNoteByUser(note, 1, true);
                wasAMultitouchAndSecondPointerUp = false;

            } else if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
                // Pointer up re-arms the single-swallow check on ACTION_DOWN and ends the
                // same-string multitouch state.
                wasAMultitouchAndSecondPointerUp = true;
                wasMultitouchOnSameString = false;
            }
        }
        return true;
    }

    /**
     * Index 1 of getFretPosition is the string and index 0 is the fret. Returns false when nothing
     * has been played yet.
     */
    private boolean isOnSameString(Note note) {
        int tabCoords[] = note.getFretPosition();
        int stringPosition = tabCoords[1];
        if (lastPlayedUserNote == null) return false;
        int existingStringPosition = lastPlayedUserNote.getFretPosition()[1];
        if ( existingStringPosition != stringPosition ) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for the same string with a fret less than or equal to the last played fret, and
     * false when nothing has been played yet.
     */
    private boolean isOnSameStringAndLowerFret(Note note) {

        boolean wasDiffString = false;
        int tabCoords[] = note.getFretPosition();
        int stringPosition = tabCoords[1];
        int fretPosition = tabCoords[0];
        if (lastPlayedUserNote == null) return false;
        int existingStringPosition = lastPlayedUserNote.getFretPosition()[1];
        int existingFretPosition = lastPlayedUserNote.getFretPosition()[0];
        if ( (existingStringPosition != stringPosition)
                || (fretPosition > existingFretPosition) ) {
            wasDiffString = false;
        } else {
            wasDiffString = true;
        }
        return wasDiffString;
    }
}
