package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.NotesGameNote;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class NotesGameActivity extends Activity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener {

    public static String scaleTitle = "C Major";

    private static float heightFactor = 0.5f;
    public static boolean isAFlatScale = false;

    public static boolean isLeftHanded=false;

    private HapticManager mHapticManager;

    Random random;

    private SoundManager soundManager = null;
    private RelativeLayout fretboardLayout;

    private static Scale scale = null;
    private ScalesManager scalesManager=null;

    private static String[] scaleNames;
    private static int scaleNamesIdx = 0;

    private static int gameRootNotesIdx = 0;
    /**
     * Grid positions map straight to these indices. Index 0, "All", means every note.
     */
    private static String[] gameRootNoteValues = {"All", "C", "C#", "Db", "D", "D#", "Eb", "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B"};

    private static String gameRootNote = "All";
    public static String hapticSetting = "Light";
    /**
     * These flags are static, so they outlive a single activity instance within the process.
     */
    private static boolean isResultDialogInView = false;
    private static boolean hasResultDisplayed = true;
    public static boolean isPlaying = false;
    public static boolean isStopDesired = false;

    public Resources resources = null;

    private static int counterInChallenge=-1;

    private static boolean isAgainWanted=false;
    private static int totalNumberOfConfirms=0;
    private static int numberCorrect=0;

    private static SharedPreferences sharedPrefs = null;
    /**
     * 1 and 3 show scale note names, 2 shows solfege and any other value shows TAB.
     */
    private static int noteNamesIdx = 1;

    private Note lastPlayedUserNote = null;
    private Set<NotesGameNote> expectedNotes = new HashSet<>();

    private Set<NotesGameNote> actualNotesFound = new HashSet<>();

    private ArrayList<Note> possibleNotes = new ArrayList<Note>();

    private String expectedNoteWithoutOctave = "C";

    private void showHelp() {
        Intent i = new Intent(this, ScalesHelpActivity.class);
        startActivity(i);
    }

    private void showOptions() {
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }

    private static CustomDrawableView userPlayedHighlightView=null;


    private void playNoteByUser(final Note note, final float pressureFactor, final boolean stopOldNote) {

        // Sound runs on a worker thread. The highlight and haptic work is posted to the UI thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (note != null) {
                    soundManager.playSound(note, pressureFactor, stopOldNote);
                    lastPlayedUserNote = note;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageView userPlayedNoteHighlightImageView = getImageViewFromNote(note);
                            scaleWithOpacityView(userPlayedNoteHighlightImageView);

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
        // Copy of the played note as a NotesGameNote so it can be held alongside the expectedNotes
        // entries.
        NotesGameNote notesGameNote = new NotesGameNote(note.getFretPosition(), note.getSoundName(), note.getDistortionSound(), note.getSteelSound(), note.getAcousticSound(), note.getDurationMS());
        actualNotesFound.add(notesGameNote);
        lastPlayedUserNote = notesGameNote;
        if (note != null) {
            int fretPosition[] = note.getFretPosition();
            int ret[] = getHighlightPosition(fretPosition[0], fretPosition[1]);
            int oval_rect_left = ret[0];
            int oval_rect_top = ret[1];
            int oval_rect_right = ret[2];
            int oval_rect_bottom = ret[3];

            // Labels: 1 and 3 use the scale note name, 2 uses solfege and anything else uses TAB.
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
            // Final copy so the delayed removal targets this exact view even after a later note
            // replaces userPlayedHighlightView.
            final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
            fretboardLayout.addView(tobeUnhighlightedView);
            // The three second wait runs off the UI thread. Only the removal is posted back to it.
            new Thread() {
                @Override
                public void run() {
                    sendUnhighlight(tobeUnhighlightedView, 3000L);
                }
            }.start();
        }

        // Each played note runs an automatic check once a target exists and no result dialog is
        // open.
        if (expectedNotes != null && expectedNotes.size() >= 1 && !isResultDialogInView) {
            displayResult(false);
        }
    }

    /**
     * Returns the comma-separated entry at toRemoveCounter, or "" when the index is past the end.
     * For "C,E,G" and 1 it returns "E". split drops trailing empty entries, so "C,E," has two.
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
     * Blocks the calling thread for delayMillis, so it must not be called on the UI thread. If
     * interrupted, the view is removed early.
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
            // The button toggles. While playing it only raises a stop request flag.
            if (isPlaying) {
                isStopDesired = true;
            } else {
                playGame();
            }
        } else if (v.getId() == R.id.check_button) {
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




    private void playGame() {
        unhighlightAllNotesInScale();
        unHighlightAllNotesOfExpectedNote();
        if (isAgainWanted == false) {
            if (expectedNotes!=null) {
                expectedNotes.clear();
            }
        }
        if (actualNotesFound!=null) {
            actualNotesFound.clear();
        }
        // Starts at -1 so the first played note brings it to 0.
        counterInChallenge=-1;

        // A new target is picked only after the previous result was shown and "Again" was not
        // chosen. With "Again" the old expectedNotes are kept, so the same note name is asked
        // again.
        if (hasResultDisplayed == true && isAgainWanted == false) {

            // nextInt throws when possibleNotes is empty, so populatePossibleNotesSet must leave
            // at least one note before a game starts.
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

            // Drops the last character of the label, which is taken as the octave, e.g. "C#4"
            // becomes "C#". An empty label would throw here.
            expectedNoteWithoutOctave = expectedNoteToShow.substring(0, expectedNoteToShow.length() - 1);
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
                // Trimmed the same way as the target so labels compare without the octave; every
                // possible position with that name becomes an expected note.
                noteWithoutOctave = noteWithoutOctave.substring(0, noteWithoutOctave.length() - 1);
                if (noteWithoutOctave.equals(expectedNoteWithoutOctave)) {
                    NotesGameNote expectedNote2 = new NotesGameNote(notesGameNote.getFretPosition(), notesGameNote.getSoundName(), notesGameNote.getDistortionSound(),
                            notesGameNote.getSteelSound(), notesGameNote.getAcousticSound(), notesGameNote.getDurationMS());
                    expectedNotes.add(expectedNote2);
                }
            }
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
        // Avoids showing a dialog on an activity that is finishing.
        if (!isFinishing()) {
            messageDialog.show();
            messageDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
        }
    }


    private void displayResult(boolean userHasPressedCheck) {
        if (expectedNotes != null && expectedNotes.size() >= 1) {
            // Counts every evaluation with a target, including the automatic ones after each
            // played note that end at the "Carry on" toast below.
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
            // Runs only for automatic checks while fewer notes were played than expected. With 5
            // expected and 2 played it reports 3 more to find and returns before any dialog.
            if (userHasPressedCheck == false && expectedNotes.size() > actualNotesFound.size() && foundAnyMissingNotes == true) {
                int numberMoreToFind = expectedNotes.size() - actualNotesFound.size();

                if (numberMoreToFind == 1) {
                    Toast.makeText(this, "You are missing " + numberMoreToFind + " note. Carry on!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "You are missing " + numberMoreToFind + " notes. Carry on!", Toast.LENGTH_LONG).show();
                }
                // Also incremented on this early return, so partial progress adds to the correct
                // count.
                numberCorrect++;
                return;
            }
            // Cleared so a later Play picks a fresh note unless "Again" sets it once more.
            isAgainWanted = false;
            isPlaying = false;

            View view = View.inflate(this, R.layout.result_dialog, null);

            LinearLayout ll = (LinearLayout) view.findViewById(R.id.dialog_layout);
            TextView shouldPlayMessage = (TextView) view.findViewById(R.id.shouldPlayText);
            TextView actuallyPlayedMessage = (TextView) view.findViewById(R.id.actuallyPlayedText);

            int expectedSize = expectedNotes.size();
            int actualSize = actualNotesFound.size();

            // Expected minus played, using the elements' equals. The correct count is the
            // difference, e.g. 4 expected and 1 missed gives 3.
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
                missedString += expectedNoteToShow + " " + getStringName(expectedFretPosition[1]) + " at fret:" + expectedFretPosition[0] + " \n";
            }

            String resultTitle = "";
            String shouldPlayString = "";
            if (correctSizeFound == expectedNotes.size()) {
                numberCorrect++;
                resultTitle = "All Correct";
                ll.setBackgroundColor(0xFFA5FFC9);
                shouldPlayString = "You got them all correct.\nAdjust the scale, the number of frets or number of strings.";
                Handler handler = new Handler();
                // The success sound starts 50 ms after the dialog is built.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        MediaPlayer.create(NotesGameActivity.this, R.raw.correct).start();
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

            // While set, notes played on the fretboard no longer trigger displayResult. Each
            // dialog button clears it.
            isResultDialogInView = true;
            TextView numberCorrectMessage = (TextView) view.findViewById(R.id.numberCorrectText);
            numberCorrectMessage.setText("Number Correct: " + numberCorrect + ".");
            TextView totalConfirmsMessage = (TextView) view.findViewById(R.id.totalPlaysText);
            totalConfirmsMessage.setText("Number of Goes:" + totalNumberOfConfirms + ".");
            TextView scoreMessage = (TextView) view.findViewById(R.id.scoreText);
            // totalNumberOfConfirms was incremented above, so it is at least 1 here. With 2
            // correct of 3 goes this gives 66.67, rounded to 67.
            int score = Math.round(numberCorrect * 100.0f / totalNumberOfConfirms);
            scoreMessage.setText("Score: " + score + "%.");
            final AlertDialog resultsDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle(resultTitle)
                    .setView(view)
                    .create();
            resultsDialog.setButton(resultsDialog.BUTTON_POSITIVE, "Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    isResultDialogInView = false;
                    resultsDialog.dismiss();
                    // Must be set before playGame so the expected notes are not cleared.
                    isAgainWanted = true;
                    playGame();
                }
            });
            resultsDialog.setButton(resultsDialog.BUTTON_NEUTRAL, "Show Notes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    isResultDialogInView = false;
                    resultsDialog.dismiss();
                    highlightAllNotesOfExpectedNote();
                }
            });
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
                // Dialog width is 90% of the screen, e.g. 1080 px gives 972.
                resultsDialog.getWindow().setLayout((int) (resources.getDisplayMetrics().widthPixels * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // Lets the next playGame pick a new target.
            hasResultDisplayed = true;
        } else {
            // No target exists yet, so there is nothing to check.
            Toast.makeText(this, "You need to press 'Play Game' first", Toast.LENGTH_LONG).show();
        }
    }


    private void setRootNote() {
        final GridView gv = new GridView(this);
        gv.setAdapter(new ArrayAdapter(this, R.layout.grid_layout, gameRootNoteValues));
        // The 18 values fill 4 rows of 5, 5, 5 and 3.
        gv.setNumColumns(5);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(gv);
        builder.setTitle("Select Root Note");
        final AlertDialog ad = builder.create(); // must be final inorder to gain access from within the onClick event listener
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int whichButton, long id) {
                Log.v("learntomaster", "Item clicked whichButton:" + whichButton);
                // The score is written only when a different root is chosen.
                if (whichButton != gameRootNotesIdx) {
                    writeScore();
                }
                gameRootNotesIdx = whichButton;
                gameRootNote = gameRootNoteValues[gameRootNotesIdx];
                resetScales();
                ad.dismiss();
                unhighlightAllNotesInScale();
                highlightAllNotesInFilter();
                SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
                prefsEditor.putString("Key_Notes_Game_Root_Note", gameRootNote);
                prefsEditor.commit();
                // "All" has only one group, so the stored group index is reset to 0 to match.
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
     * For a specific root, scaleNamesIdx is kept from before and must still be in range of the new
     * scale list. "All" always uses index 0 of the single "All Notes" entry.
     */
    private void resetScales() {
        if ("All".equals(gameRootNote)) {
            scaleNamesIdx=0;
            scaleNames=new String[]{"All Notes"};
            scale = scalesManager.getChromaticScale();
        } else {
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
     * "All" has no root, so solfege labels are taken relative to C.
     */
    private String getSolfegeRoot() {
        String gameRootNote2 = gameRootNote;
        if ("All".equals(gameRootNote)) {
            gameRootNote2 = "C";
        }
        return gameRootNote2;
    }


    /**
     * The score is written before the group dialog opens, whatever is chosen.
     */
    private void selectScale() {
        writeScore();
        AlertDialog ad = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setTitle("Select Notes Group").setSingleChoiceItems(scaleNames, scaleNamesIdx,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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

}
