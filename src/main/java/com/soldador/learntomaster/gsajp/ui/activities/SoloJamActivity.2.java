package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fretboard screen where the user plays notes by touch, can record them with timings, and can play
 * a recording back with highlights. Most settings are static fields, so they are shared by every
 * instance of this activity.
 */
public class SoloJamActivity extends AppCompatActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener, View.OnLongClickListener {

    private static String rootNote = "C";

    private static String[] scaleNames;
    private static int scaleNamesIdx = 0;
    public static int playAlongVolume = 100;
    public static int playAlongSpeed = 100;
    public static boolean isHighlightFirstNoteOn = false;
    public static boolean isHighlightAllNotesOn = true;

    public static boolean isRecording = false;
    public static boolean isLeftHanded = false;
    public static String hapticSetting = "Light";

    public static int noteNamesIdx = 1; //1 = scale note names, 2 = solfege, 3 = intervals, 4 = none, otherwise tab names

    public static int jamHighlightsIdx = 0;

    private static int fret_seven = 7;
    private static int fret_twelve = 12;
    private static SharedPreferences sharedPrefs = null;
    public static boolean isAFlatScale = false;
    public static String scaleTitle = "C Major";

    private static CustomDrawableView lastTuneHighlightView;
    private static CustomDrawableView userPlayedHighlightView;
    private Set<CustomDrawableView> highlightAllScalesDrawableSet = new HashSet<>();

    private RelativeLayout fretboardLayout;

    private List<Note> recordingNotes = new ArrayList<Note>();
    private List<Note> savedAndOpenedNotes = new ArrayList<Note>();
    private int notesInRecording = 0;
    private long timeMSLastPlayedUserNote = 0;
    private boolean isSongLoadedFromFile = false;


    public Context context = null;

    private ScalesManager scalesManager;
    private SeekBar seekBar;
    private TextView headerTextView;

    private static float heightFactor = 0.5f;

    private SoundManager soundManager;
    private HapticManager mHapticManager;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared first, because this method runs every time the menu is prepared.
        // Without the clear, inflating again would add the items a second time.
        menu.clear();
        getMenuInflater().inflate(R.menu.play_game_menu, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    public static boolean isStopDesired = false;

    /**
     * Blocks the calling thread for the whole tune, because it sleeps once for every note. It must
     * run off the UI thread, which is why every view and header change inside goes through
     * runOnUiThread.
     */
    private void playTune() {

        Log.v("learntomaster", "playTune called");

        sendUnhighlight(userPlayedHighlightView, 0);

        setHeaderText("playing...");

        Scale scale = scalesManager.getScales().get(scaleNamesIdx);
        List<Note> notes = isSongLoadedFromFile ? savedAndOpenedNotes : recordingNotes;

        scaleTitle = scale.getTitle();

        if (notes == null || notes.size() < 1) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "There are no notes in this recording.", Toast.LENGTH_LONG).show();
                    setHeaderText("Guitar Scales & Chords");
                }
            });
        } else {
            // This must run before the loop, because chosenFret selects the position where
            // getClosestNote looks for each recorded sound.
            chosenFret = scrollToChosenFret(notes, scaleTitle);

            CustomDrawableView firstNoteHighlightView = null;

            // The loop counts from 1 so that i == 1 marks the first note, which the first-note
            // highlight option depends on.
            for (int i = 1; i <= notes.size(); i++) {
                // Stop is checked only once per note, so a stop request takes effect after the
                // current note's full sleep has ended.
                if (isStopDesired) {
                    sendUnhighlight(lastTuneHighlightView, 0);
                    setHeaderText("Guitar Scales & Chords");
                    break;
                }

                Note note = notes.get(i - 1);
                int millis = note.getDurationMS();

                Note playNote = soundManager.getClosestNote(chosenFret, note.getSoundName(), millis);

                // A recorded sound with no match near chosenFret is skipped silently. It gets no
                // highlight and no delay.
                if (playNote == null) {
                    continue; // The note was not found on the fretboard in this scale position
                }

                int[] pos = playNote.getFretPosition();
                int str = pos[0];
                int frt = pos[1];
                String nme = playNote.getSoundName();
                millis = playNote.getDurationMS();

                int[] highlightPosition = getHighlightPosition(str, frt);

                final int left = highlightPosition[0];
                final int right = highlightPosition[1];
                final int width = highlightPosition[2];
                final int height = highlightPosition[3];

                CustomDrawableView customDrawableView = null;
                if (noteNamesIdx == 1) {
                    customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                            left, right, width, height, playNote.getScaleNoteName(scale.getTitle()), 2, heightFactor, isLeftHanded);
                } else if (noteNamesIdx == 2) {//solfege
                    customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                            left, right, width, height, scalesManager.getSolfegeLabel(playNote.getSoundName(), rootNote, soundManager, scale.getTitle()), 2, heightFactor, isLeftHanded);
                } else if (noteNamesIdx == 3) {//intervals
                    customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                            left, right, width, height, playNote.getIntervalLabel(scale.getTitle(), getApplicationContext()), 2, heightFactor, isLeftHanded);
                } else if (noteNamesIdx == 4) {//nothing
                    customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                            left, right, width, height, "", 2, heightFactor, isLeftHanded);
                } else {//tabNames
                    customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                            left, right, width, height, playNote.getTabName(), 2, heightFactor, isLeftHanded);
                }

                // Only the newest highlight is kept here, so the stop branch can remove just that
                // one view.
                lastTuneHighlightView = customDrawableView;  //save so it can be removed if
                // stop button is pressed via sendUnhighlight method

                final CustomDrawableView finalCustomDrawableView = customDrawableView;
                if (isHighlightAllNotesOn || (isHighlightFirstNoteOn && i == 1)) {
                    if (isHighlightFirstNoteOn && i == 1) {
                        firstNoteHighlightView = finalCustomDrawableView;
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            fretboardLayout.addView(finalCustomDrawableView);
                        }
                    });
                }

                final Note fNote = playNote;

                final boolean cont = true;

                soundManager.playSound(fNote, (float) (playAlongVolume / 100f), cont);

                runOnUiThread(new Runnable() {
                    public void run() {
                        ImageView imageView = getImageViewFromNote(fNote);
                        scaleWithOpacityView(imageView);
                    }
                });

                // After getting the note duration milliseconds, process it. Reduce if playing faster and increase if slower
                try {
                    // Each note is split into 80% lit and 20% unlit, scaled by playAlongSpeed as a
                    // percentage. For example, a 500 ms note at speed 100 stays lit 400 ms with a
                    // 100 ms gap. At speed 200 it is 200 ms lit and 50 ms gap. At speed 50 it is
                    // 800 ms lit and 200 ms gap.
                    Thread.sleep(Float.valueOf(fNote.getDurationMS() * 0.8f * (100f / (float) playAlongSpeed)).longValue());
                } catch (InterruptedException e1) {
                }

                if (isHighlightAllNotesOn || (isHighlightFirstNoteOn && i == 1)) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            fretboardLayout.removeView(finalCustomDrawableView);
                        }
                    });
                }

                try {
                    Thread.sleep(Float.valueOf(fNote.getDurationMS() * 0.2f * (100f / (float) playAlongSpeed)).longValue());
                } catch (InterruptedException e) {
                    fretboardLayout.removeView(customDrawableView);
                }
            }

            final CustomDrawableView finalFirstNoteHighlightView = firstNoteHighlightView;

            // After the tune ends, the first note is shown again and removed after 3000 ms. This
            // call blocks this thread for that time, so the header resets only afterwards.
            if (isHighlightFirstNoteOn) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalFirstNoteHighlightView != null) {
                            fretboardLayout.addView(finalFirstNoteHighlightView);
                        }
                    }
                });
                sendUnhighlight(finalFirstNoteHighlightView, 3000);
            }
            setHeaderText("Guitar Scales & Chords");
        }
    }

    private int chosenFret = fret_seven;

    private int scrollToChosenFret(List<Note> tuneNotes, String scaleTitle) {
        int fret = fret_twelve;
        int progress = 84;
        // Titles containing a root from C to E followed by a space use fret 7 with the seek bar at
        // 50. All other titles use fret 12 at 84. The check uses contains, so the root can match
        // anywhere in the title.
        if (scaleTitle.contains("C ") || scaleTitle.contains("C# ")
                || scaleTitle.contains("Db ") || scaleTitle.contains("D ")
                || scaleTitle.contains("D# ") || scaleTitle.contains("Eb ")
                || scaleTitle.contains("E ")) {
            fret = fret_seven;
            progress = 50;
        }
        // Left-handed mode mirrors the bar. For example, 84 becomes 16, while 50 stays 50.
        if (isLeftHanded) {
            progress = 100 - progress;
        }

        final int finalProgress = progress;

        runOnUiThread(new Runnable() {
            public void run() {
                seekBar.setProgress(finalProgress);
                // The listener is called directly with fromUser set to false, so the same handling
                // as a drag runs for this programmatic position.
                onProgressChanged(seekBar, finalProgress, false);
            }
        });

        return fret;
    }

    private void setScaleToHighlight() {
        // Existing highlights are cleared before the dialog opens, so dismissing the dialog
        // without a choice leaves none on screen.
        unhighlightAllNotesInScale();

        AlertDialog alertDialog =
                new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                        .setTitle(getString(R.string.select_scale_to_highlight))
                        .setSingleChoiceItems(scaleNames, scaleNamesIdx,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        scaleNamesIdx = whichButton;
                                        scaleTitle = scaleNames[scaleNamesIdx];
                                        isAFlatScale = Note.isAFlatScale(scaleTitle);
                                        highlightAllNotesInScale();

                                        setHeaderText(scaleTitle);

                                        dialog.dismiss();
                                    }
                                }
                        ).create();
        // The dialog is shown only while the activity is not finishing, because a dialog cannot be
        // attached to a closing window.
        if (!isFinishing()) {
            alertDialog.getListView().setFastScrollEnabled(true);

            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            // The size is set after show(), so the dialog fills the width instead of using its
            // default layout.
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void highlightToScale() {
        // Views are cleared first, because highlightAllNotesInScale only adds views. Without this,
        // views for the old scale would stay on screen and in the set.
        unhighlightAllNotesInScale();
        scaleTitle = scaleNames[scaleNamesIdx];
        isAFlatScale = Note.isAFlatScale(scaleTitle);
        setHeaderText(scaleTitle);
        highlightAllNotesInScale();
    }

    private void highlightAllNotesInScale() {

        // Only jamHighlightsIdx 0 draws the whole scale. Mode 1 marks notes in or out of the scale
        // as they are played, and mode 2 draws nothing.
        if (jamHighlightsIdx == 2 ||
                jamHighlightsIdx == 1) {
            return;
        }

        Scale scale = scalesManager.getScales().get(scaleNamesIdx);
        List<Note> scaleNotes = scale.getNotes();

        Set<String> scaleNotesNames = new HashSet<>();

        for (Note note : scaleNotes) {
            // Octave digits 2 to 6 are stripped, so the set holds each pitch name once. For
            // example, "C4" becomes "C" and "F#3" becomes "F#".
            scaleNotesNames.add(note.getScaleNoteName(scaleTitle).replace("2", "")
                    .replace("3", "")
                    .replace("4", "")
                    .replace("5", "")
                    .replace("6", ""));
        }

        Set<Map.Entry<Integer, Note>> allFretboardNoteEntries = soundManager.getNotes().entrySet();

        for (Map.Entry<Integer, Note> entry : allFretboardNoteEntries) {
            Note note = entry.getValue();

            String noteNamePlusOctave = note.getScaleNoteName(scaleTitle);

            for (String scaleNotesName : scaleNotesNames) {
                boolean isNoteInScale = false;

                // A one-letter scale name matches only a two-character fretboard name, so "C"
                // matches "C3" but not "C#3". Two-letter names such as "F#" match by containment.
                if (scaleNotesName.length() == 1
                        && noteNamePlusOctave.contains(scaleNotesName)
                        && noteNamePlusOctave.length() == 2) {
                    isNoteInScale = true;
                } else if (scaleNotesName.length() == 2
                        && noteNamePlusOctave.contains(scaleNotesName)) {
                    isNoteInScale = true;
                }

                if (isNoteInScale) {
                    int[] fretPosition = note.getFretPosition();
                    int string = fretPosition[0];
                    int fret = fretPosition[1];
                    int[] drawableParams = getHighlightPosition(string, fret);

                    CustomDrawableView drawableView = null;
                    if (noteNamesIdx == 1) {
                        drawableView = new CustomDrawableView(SoloJamActivity.this,
                                drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                                note.getScaleNoteName(scale.getTitle()), 2, heightFactor, isLeftHanded);
                    } else if (noteNamesIdx == 2) {//solfege
                        drawableView = new CustomDrawableView(SoloJamActivity.this,
                                drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                                scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, scale.getTitle()), 2, heightFactor, isLeftHanded);
                    } else if (noteNamesIdx == 3) {//intervals
                        drawableView = new CustomDrawableView(SoloJamActivity.this,
                                drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                                note.getIntervalLabel(scale.getTitle(), getApplicationContext()), 2, heightFactor, isLeftHanded);
                    } else if (noteNamesIdx == 4) {//nothing
                        drawableView = new CustomDrawableView(SoloJamActivity.this,
                                drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                                "", 2, heightFactor, isLeftHanded);
                    } else {//tabNames
                        drawableView = new CustomDrawableView(SoloJamActivity.this,
                                drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                                note.getTabName(), 2, heightFactor, isLeftHanded);
                    }

                    // Every added view must also go into the set, because
                    // unhighlightAllNotesInScale removes only the views held there.
                    fretboardLayout.addView(drawableView);
                    highlightAllScalesDrawableSet.add(drawableView);
                }
            }
        }
    }

    private void unhighlightAllNotesInScale() {
        for (CustomDrawableView drawableView : highlightAllScalesDrawableSet) {
            fretboardLayout.removeView(drawableView);
        }
        highlightAllScalesDrawableSet.clear();
    }

    private void showHelp() {
        startActivity(new Intent(this, SoloJamHelpActivity.class));
    }

    private void showOptions() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Only recordingNotes are written, never the notes of an opened file. A null title becomes the
     * text "null" in the attribute through string concatenation.
     */
    private String getRiffContent(String title) {
        StringBuffer buffer = new StringBuffer(1000);

        // escape the title so it cannot break the XML attribute
        String escapedTitle = title;
        if (escapedTitle != null) {
            escapedTitle = escapedTitle.replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;").replace("\"", "&quot;");
        }

        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buffer.append("\n<tune title=\"" + escapedTitle + "\">");

        for (Note note : recordingNotes) {
            buffer.append("\n<note name=\"" + note.getSoundName() + "\" duration=\"" + note.getDurationMS() + "\"/>");
        }

        buffer.append("\n</tune>");

        return buffer.toString();
    }

    private Note lastPlayedUserNote = null;

    /**
     * A note's duration is known only when the next note is pressed. So each press stores the
     * previous note, timed from the previous press, and the last note of a take is never stored.
     */
    private void playNoteByUser(final Note note, final float pressure, final boolean stopOldNote) {
        Thread thread = null;

        if (isRecording && note != null) {

            //add note to the recording
            if (notesInRecording >= 1) { // at least one note already played
                long millisSincePrevNote = System.currentTimeMillis() - timeMSLastPlayedUserNote;

                // lastPlayedUserNote is assigned on the sound thread below, so this stores
                // whichever note that thread last set.
                if (lastPlayedUserNote != null) {
                    lastPlayedUserNote.setDurationMS((int) millisSincePrevNote);
                    // A new Note is stored, so the recording does not share the Note object that
                    // was played.
                    recordingNotes.add(new Note(lastPlayedUserNote.getSoundName(), lastPlayedUserNote.getDurationMS()));
                }
            } else { //the first note played has no previous note to record
                Log.i("learntomaster", "Not recording the last note on the first note played!");
            }

            timeMSLastPlayedUserNote = System.currentTimeMillis();
            notesInRecording++;

        }


        thread = new Thread() {
            @Override
            public void run() {

                if (note != null) {
                    soundManager.playSound(note, pressure, stopOldNote);

                    lastPlayedUserNote = note;

                    runOnUiThread(new Runnable() {
                        public void run() {
                            ImageView imageView = getImageViewFromNote(note);
                            scaleWithOpacityView(imageView);
                            try {
                                HapticManager.setHapticEffect(hapticSetting, note);
                                mHapticManager.playHapticEffect();
                            } catch (Exception e) {
                                Log.e("learntomaster", "Exception playing haptic: " + e.getMessage());
                                // If the haptic effect throws, the off value is written under
                                // Key_Haptic_Feedback in the shared preferences.
                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                edit.putString("Key_Haptic_Feedback", MenuActivity.offHapticFeedback);
                                edit.apply();
                            }
                        }
                    });
                }
            }
        };

        thread.start();


        if (note != null) {
            int[] fretPosition = note.getFretPosition();
            int string = fretPosition[0];
            int fret = fretPosition[1];

            int[] drawableParams = getHighlightPosition(string, fret);

            int highlightingType = 0;

            // Highlighting type 1 marks a played note that is in the scale, 2 marks one outside
            // it, and 0 is the plain highlight.
            if (jamHighlightsIdx == 1) {//highlighting scale notes
                boolean isNoteInScale = isNoteInScale(note);

                if (isNoteInScale) {
                    highlightingType = 1;
                } else {
                    highlightingType = 2;
                }
            } else if (jamHighlightsIdx == 2) { //no highlighting at all
                // This returns after the sound thread has started, so the note still sounds and
                // records but gets no highlight.
                return;
            }

            CustomDrawableView customDrawableView = null;
            if (noteNamesIdx == 1) {
                customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                        drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                        note.getScaleNoteName(scaleTitle), 2, heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 2) {//solfege
                customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                        drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                        scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, scaleTitle), 2, heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 3) {//intervals
                customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                        drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                        note.getIntervalLabel(scaleTitle, getApplicationContext()), 2, heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 4) {//nothing
                customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                        drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                        "", 2, heightFactor, isLeftHanded);
            } else {//tabNames
                customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                        drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                        note.getTabName(), 2, heightFactor, isLeftHanded);
            }

            customDrawableView.setHighlightingType(highlightingType);
            fretboardLayout.addView(customDrawableView);

            final CustomDrawableView tobeUnhighlightedView = customDrawableView;

            // sendUnhighlight sleeps, so it runs on its own thread to keep the 3000 ms delay off
            // the UI thread.
            Thread threadUnhighlight = new Thread() {
                @Override
                public void run() {
                    sendUnhighlight(tobeUnhighlightedView, 3000);
                }
            };

            threadUnhighlight.start();
        }
    }

    /**
     * Blocks the caller for millisDelay and then removes the view on the UI thread. A null view is
     * ignored. A nonzero delay must not be used from the UI thread.
     */
    public void sendUnhighlight(final CustomDrawableView tobeUnhighlightedView, long millisDelay) {

        try {
            Thread.sleep(millisDelay);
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

    private void setHeaderText(final String text) {
        runOnUiThread(new Runnable() {
            public void run() {
                headerTextView.setText(text);
            }
        });
    }

}
