package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ScalesGameActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    private StringBuffer expectedNotes = new StringBuffer();
    private StringBuffer actualNotesPlayed = new StringBuffer();
    private boolean hasWarningAlreadyShown = false;

    public Resources resources=null;
    private static String[] scaleNames;
    private static String[] positionValues;

    private static String[] scaleDirectionValues = {"ASCENDING", "DESCENDING", "ASCENDING - DESCENDING", "DESCENDING - ASCENDING", "Random"};
    private static String scaleDirectionSetting = "ASCENDING";
    private static String calculatedScaleDirection = "ASCENDING";
        /**
         * Leaves out "Random" so the resolved direction is always one playGame can act on.
         */
        private static String[] scaleDirectionRandomPool = {"ASCENDING", "DESCENDING", "ASCENDING - DESCENDING","DESCENDING - ASCENDING"};

    private static int rootNotesIdx = 0;
    private static String rootNote = "C";
    /**
     * The first three entries are choices, not note names; rootNotesIdx indexes this array.
     */
    private static String[] rootNoteValues = {"Random (C,F,G)","Random (ALL)", "My Random", "C", "C#", "Db", "D", "D#", "Eb", "E",
            "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B"};

    private static String calculatedRootNote = "C";
    private static int levelIdx = 0;
    /**
     * Index 5 ("Everything") is passed to getScales for the full list; index 6 opens the focus
     * group designer.
     */
    private static String[] levelArray = {"Beginner", "Easy", "Medium", "Rare", "Modes", "Everything", "My Focus Group"};
    private static int positionIdx = 0;
    private static int chosenFret = 7;

    private static Scale scale = null;
    private static List<Scale> scales = null;
    private static boolean isResultDialogInView = false;
    private static boolean hasResultDisplayed = true;
    public static boolean isPlaying = false;
    private static int counterInChallenge = -1;
    private static int counterPlayedNotesByUser = -1;
    public static boolean isHighlightFirstNoteOn = false;
    private static boolean isAgainWanted = false;
    private static int totalNumberOfConfirms = 0;
    private static int numberCorrect = 0;

    public static boolean isLeftHanded = false;


    private Random random;
    private static int lastRandomInt = 0;

    private ScalesManager scalesManager;
    private SoundManager soundManager;

    public static int noteNamesIdx = 1;
    public static boolean isAFlatScale=false;
    public static String scaleTitle="C Major";
    private static float heightFactor = 0.5f;
    private RelativeLayout fretboardLayout;
    private CustomDrawableView highlightedFirstNoteView;
    private boolean[] userDefinedScaleFlags;
    String allScaleNamesArray[];

    private static SharedPreferences sharedPrefs = null;

    private static int scaleNamesIdx = 0;
    private static int scaleDirectionIdx = 0;
    private static int wayIdx = 0;


    /**
     * Builds the expected answer for an exercise: picks a scale and direction when a new one is
     * due, orders the notes, fills expectedNotes, and can highlight the first note.
     */
    private void playGame(){

        isResultDialogInView = false;
        counterPlayedNotesByUser = -1;
        expectedNotes = new StringBuffer();
        actualNotesPlayed = new StringBuffer();

        counterInChallenge = -1;

        // A new scale and direction are drawn only after a result was shown and no repeat was
        // asked for. Otherwise the current scale is played again.
        if (hasResultDisplayed && !isAgainWanted) {

            createCalculatedRootNote();
            setUpScales();
            int idx = 0;
            //if scales has at least 2 members (typical), then in case the same one is picked as before,
            //we must select a new one. We must also ensure idx is always valid.
            scales = scalesManager.getScales(levelIdx, calculatedRootNote);
            // With at least two scales, redraw until the index differs from the previous pick, so
            // the same scale never comes up twice in a row. The loop always ends because some
            // other index exists. lastRandomInt is static and outlives a change of level or root,
            // so a stale value larger than the new list simply never matches.
            if (scales.size()>=2) {
                do {
                    idx = random.nextInt(scales.size());
                } while (idx == lastRandomInt);
                lastRandomInt = idx;
            } else {
                // scales must not be empty: Random.nextInt(0) throws IllegalArgumentException.
                // lastRandomInt is left unchanged here.
                idx = random.nextInt(scales.size());
            }
            scaleTitle = scales.get(idx).getTitle();
            scale = scales.get(idx);
            if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC) && calculatedScaleDirection.startsWith("DESCENDING")) {
                scale = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
            }
            positionValues = soundManager.getPositions(scales.get(scaleNamesIdx));

            calculateScaleDirection();

            isAFlatScale = Note.isAFlatScale(scale.getTitle());
        // Until a result is shown, later calls keep replaying this scale.
        hasResultDisplayed = false;}

        // playNotes is its own list, so the reversing and appending below leave temp untouched.
        List<Note> temp = getAdjustedNotes(scale.getNotes());
        List<Note> playNotes = new ArrayList<Note>() ;
        for(Note note: temp) {
            playNotes.add(note);
        }
        scaleTitle = scale.getTitle();
        setHeaderText(scaleTitle);

        if("DESCENDING".equals(calculatedScaleDirection)) {
            Collections.reverse(playNotes);
        } else if ("ASCENDING - DESCENDING".equals(calculatedScaleDirection)) {
            if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
                Scale descendingScale = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
                Scale scale1 = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC, 0, false);
                playNotes.clear();
                playNotes = getAdjustedNotes(scale1.getNotes());
                List<Note> descendingWay = getAdjustedNotes(descendingScale.getNotes());
                // Drops the last note before reversing, so the top note is not played twice at the
                // turn. n notes up plus n-1 down.
                descendingWay.remove(descendingWay.size() - 1); //then remove root note

                Collections.reverse(descendingWay);
                playNotes.addAll(descendingWay);
            } else {
                List<Note> descendingT = new ArrayList<>();
                for (Note n : playNotes) {
                    // The return half is built from new Note objects made from sound name and
                    // duration only, not the same instances as the first half.
                    Note copyNote = new Note(n.getSoundName(), n.getDurationMS());
                    descendingT.add(copyNote);
                }
                Collections.reverse(descendingT);
                playNotes.addAll(descendingT);
                // remove(int) removes by index here, not by object. With n ascending notes the
                // list holds 2n; index n is the first note of the reversed copy, a repeat of the
                // top note. For example, 8 notes become 15.
                playNotes.remove(descendingT.size());
            }
        } else if ("DESCENDING - ASCENDING".equals(calculatedScaleDirection)) {
            if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
                Scale descendingScale = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
                Scale scale1 = scalesManager.getScale(calculatedRootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC, 0, false);
                playNotes.clear();
                List<Note> descendingWay = getAdjustedNotes(descendingScale.getNotes());
                Collections.reverse(descendingWay);
                playNotes.addAll(descendingWay);
                List<Note> ascendingWay = getAdjustedNotes(scale1.getNotes());
                // Drops the first ascending note, so the bottom note is not repeated where descent
                // meets ascent.
                ascendingWay.remove(0); //then remove root note
                playNotes.addAll(ascendingWay);
            } else {
                List<Note> descendingT = new ArrayList<>();
                for (Note n : playNotes) {
                    Note copyNote = new Note(n.getSoundName(), n.getDurationMS());
                    descendingT.add(copyNote);
                }
                // Reverses playNotes in place so it runs downwards. The copies in descendingT keep
                // ascending order and are appended after it; removing index n then drops the
                // repeated bottom note.
                Collections.reverse(playNotes);
                playNotes.addAll(descendingT);
                playNotes.remove(descendingT.size());
            }
        }

        ScalesGameActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                scrollToChosenPosition();
            }
        });

        // Each entry is written as " name," in the chosen label style. displayResult strips the
        // final comma and compares the whole string, so the played notes must use the same format
        // and order. Example: " C, D," becomes " C, D".
        for (int i = 0; i < playNotes.size(); i++) {
            Note note = playNotes.get(i);
            if(noteNamesIdx ==1) {
                expectedNotes.append(" " + note.getScaleNoteName(scaleTitle) + ",");
            } else  if (noteNamesIdx ==2) {
                expectedNotes.append(" " + scalesManager.getSolfegeLabel(note.getSoundName(), calculatedRootNote, soundManager, scaleTitle) + ",");
            } else  if (noteNamesIdx ==3) {
                expectedNotes.append(" " + note.getIntervalLabel(scaleTitle, getApplicationContext()) + ",");
            } else {
                expectedNotes.append(" " + note.getTabName() + ",");
            }
        }

        // The instruction dialog appears only for a new exercise, not for a repeat.
        if ( !isAgainWanted) {
            //using my own Dialog to allow for "OK" button.
            View checkBoxView = View.inflate(this, R.layout.challenge_dialog, null);
            LinearLayout dialogL = (LinearLayout) checkBoxView.findViewById(R.id.dialog_layout);
            TextView titleTV = (TextView) checkBoxView.findViewById(R.id.title);
            TextView messageTV = (TextView) checkBoxView.findViewById(R.id.message);

            dialogL.setBackgroundColor(Color.parseColor("#FFFF9900"));
            messageTV.setText("Play " + scale.getTitle() + " " + calculatedScaleDirection + " and then select 'Confirm'(\u2714)\n");

            AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alert.setTitle("Play " + scale.getTitle() + " " + calculatedScaleDirection);
            alert.setView(checkBoxView);
            final AlertDialog messageDialog = alert.create();

            //-3 is the neutral button; labelled "OK", it dismisses the dialog.
            messageDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    messageDialog.dismiss();
                }
            });

            // Showing a dialog for an Activity that is finishing can fail, so it is skipped then.
            // The window size is set after show().
            if (!ScalesGameActivity.this.isFinishing()) {
                messageDialog.show();
                messageDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                messageDialog.getWindow().setLayout((int)(getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);               }
            // In this mode the dialog closes itself after 2000 ms, and immersive mode is restored.
            if (wayIdx == 2) {
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        if (messageDialog.isShowing()) {
                            messageDialog.dismiss();
                            setImmersiveStickyMode();//maintain our immersive mode in spite of Dialog.
                        }
                    }
                };
                handler.postDelayed(r, 2000);
            }
        }

        if(isHighlightFirstNoteOn) {
            runOnUiThread(new Runnable() {
                public void run() {
                    fretboardLayout.removeView(highlightedFirstNoteView);
                }
            });

            // An empty playNotes would throw here; the null check covers only a null element.
            Note note = playNotes.get(0);
            if(note==null) {
                return;
            }

            // The third space-separated token of the position string must parse as an int, or
            // parseInt throws NumberFormatException.
            String[] ss = positionValues[positionIdx].split(" ");
            chosenFret = Integer.parseInt(ss[2]);

            int durationMS = note.getDurationMS();
            Note soundNote = soundManager.getClosestNoteForScale(chosenFret,note.getSoundName(),  durationMS);
            if(soundNote == null) {
                return;
            }
            int[] pos = soundNote.getFretPosition();
            // Returns four values: start x, start y, hole x, hole y.
            int[] posCoords = getHighlightPosition(pos[0], pos[1]);
            int startXPos = posCoords[0];
            int startYPos = posCoords[1];
            int holeXPos = posCoords[2];
            int holeYPos = posCoords[3];

            if(noteNamesIdx ==1) {
                highlightedFirstNoteView = new CustomDrawableView(this, startXPos, startYPos, holeXPos, holeYPos, soundNote.getScaleNoteName(scaleTitle), 4, heightFactor, isLeftHanded);
            } else  if (noteNamesIdx ==2) {
                highlightedFirstNoteView = new CustomDrawableView(this, startXPos, startYPos, holeXPos, holeYPos, scalesManager.getSolfegeLabel(soundNote.getSoundName(), calculatedRootNote, soundManager, scaleTitle), 4, heightFactor, isLeftHanded);
            } else  if (noteNamesIdx ==3) {
                highlightedFirstNoteView = new CustomDrawableView(this, startXPos, startYPos, holeXPos, holeYPos, soundNote.getIntervalLabel(scaleTitle, getApplicationContext()), 4, heightFactor, isLeftHanded);
            } else {
                highlightedFirstNoteView = new CustomDrawableView(this, startXPos, startYPos, holeXPos, holeYPos, soundNote.getTabName(), 4, heightFactor, isLeftHanded);
            }

            runOnUiThread(new Runnable() {
                public void run() {
                    fretboardLayout.addView(highlightedFirstNoteView);
                }
            });
        }
    }

    /**
     * Compares the played notes with expectedNotes, updates the counters, and shows the result
     * dialog with a sound.
     */
    private void displayResult(){
        // Each entry adds at least three characters, so a length over 2 means playGame has built
        // an exercise.
        if ( expectedNotes != null && expectedNotes.length()>2) {
            isAgainWanted = false;
            isPlaying = false;
            if (expectedNotes.length() > 1) {
                expectedNotes.delete(expectedNotes.length()-1, expectedNotes.length());
            }
            if (actualNotesPlayed.length() > 1) {
                actualNotesPlayed.delete(actualNotesPlayed.length()-1, actualNotesPlayed.length());
            }
            // Every confirm counts, but numberCorrect rises only on an exact string match.
            totalNumberOfConfirms++;
            if (expectedNotes.toString().equals(actualNotesPlayed.toString()) && !this.isFinishing()) {
                numberCorrect++;
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        MediaPlayer mp = MediaPlayer.create(ScalesGameActivity.this, R.raw.correct);
                        mp.start();
                    }
                }, 50);
                AlertDialog resultDialog = createResultDialog(true);
                if(!this.isFinishing()) {
                    resultDialog.show();
                    resultDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                    resultDialog.getWindow().setLayout((int)(resources.getDisplayMetrics().widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } else {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        MediaPlayer mp = MediaPlayer.create(ScalesGameActivity.this, R.raw.incorrect);
                        mp.start();
                    }
                }, 50);
                AlertDialog resultDialog = createResultDialog(false);
                if(!this.isFinishing()) {
                    resultDialog.show();
                    resultDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                    resultDialog.getWindow().setLayout((int)(resources.getDisplayMetrics().widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // Lets the next playGame draw a new scale instead of repeating this one.
            hasResultDisplayed = true;
        }else {
            // hasWarningAlreadyShown is an instance field, so the hint appears once per activity
            // instance.
            if(!hasWarningAlreadyShown) {
                Toast toast = Toast.makeText(ScalesGameActivity.this, "You need to press 'Play Game' first", Toast.LENGTH_LONG);
                toast.show();
                hasWarningAlreadyShown = true;
            }
        }
    }

    private void setRootNote() {
        final GridView grid = new GridView(this);
        grid.setAdapter(new ArrayAdapter<String>(this, R.layout.grid_layout, rootNoteValues));
        grid.setNumColumns(5);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(grid);
        builder.setTitle("Select Root Note");
        final AlertDialog adDialog = builder.create();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Saves the score before the root changes; picking the same root again does not
                // save.
                if (position!=rootNotesIdx){
                    writeScore();
                }
                rootNotesIdx = position;
                rootNote = rootNoteValues[rootNotesIdx];
                adDialog.dismiss();
                // "My Random" opens its own designer instead of recalculating the root.
                if (rootNote.equals("My Random")) {
                    designMyRandomRootNoteGroup();
                } else {
                    createCalculatedRootNote();
                    setUpScales();

                    //keep rootNotesIdx pointing at rootNote whenever rootNote is one of rootNoteValues[].
                    if (Arrays.asList(rootNoteValues).contains(rootNote)) {
                        rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);
                    }

                    //reload the user-defined scale flags from the preferences.
                    userDefinedScaleFlags = new boolean[34];
                    List<Scale> sl = scalesManager.getScales(5, calculatedRootNote);//everything
                    allScaleNamesArray = scalesManager.getScalesNames(sl);
                    for (int i=0; i< 34; i++) {
                        boolean result = sharedPrefs.getBoolean("userDefinedScaleFlags" + (i), false);
                        userDefinedScaleFlags[i] = result;
                    }
                    // A new root can give a shorter list, so an index beyond it falls back to 0.
                    if (scaleNamesIdx >= scaleNames.length) {
                        scaleNamesIdx = 0;
                    }
                    scaleTitle = scaleNames[scaleNamesIdx];
                    setHeaderText(scaleTitle);
                    positionValues = soundManager.getPositions(scales.get(scaleNamesIdx));
                    positionIdx=0;
                    scrollToChosenPosition();
                    hasResultDisplayed = true;
                    isAgainWanted=false;
                }
            }
        });

        if (!this.isFinishing()) {
            adDialog.show();
            adDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            adDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void selectLevel() {
        // Set before the choice is made, so even a cancelled dialog leads to a new exercise.
        hasResultDisplayed = true;//allows generation of new exercise
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Select Level");
        AlertDialog alert = builder.setSingleChoiceItems(levelArray, levelIdx, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The last entry, "My Focus Group", saves the score even when chosen again, since
                // choosing it reopens the group designer.
                if(which != levelIdx || which == levelArray.length-1) {
                    writeScore();
                }
                levelIdx = which;
                dialog.dismiss();
                // 6 is "My Focus Group" in levelArray.
                if (levelIdx == 6) {
                    designMyFocusGroup();
                }
                setUpScales();
                // The new level's list differs, so the old index is reset.
                scaleNamesIdx = 0;

                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("Scale_Level", levelIdx);
                editor.commit();
            }
        }).create();
        alert.getListView().setFastScrollEnabled(true);
        if (!this.isFinishing()) {
            alert.show();
            alert.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
        }
    }

    private void setScaleDirection(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Select Scale Direction");
        AlertDialog alert = builder.setSingleChoiceItems(scaleDirectionValues, scaleDirectionIdx, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A direction change always forces a new exercise at the next play.
                scaleDirectionIdx = which;
                scaleDirectionSetting = scaleDirectionValues[scaleDirectionIdx];
                calculateScaleDirection();
                isAgainWanted = false;
                hasResultDisplayed = true;
                dialog.dismiss();
            }
        }).create();
        alert.getListView().setFastScrollEnabled(true);
        if(!this.isFinishing()) {
            alert.show();
            alert.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            alert.getWindow().setLayout((int)(getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void calculateScaleDirection()
    {
        // "Random" resolves to one of the four concrete directions on each call. The stored
        // preference holds that resolved direction, never "Random".
        if (scaleDirectionSetting.equals("Random"))
        {
            int idx = random.nextInt(scaleDirectionRandomPool.length);
            calculatedScaleDirection = scaleDirectionRandomPool[idx];
        } else {
            calculatedScaleDirection = scaleDirectionSetting;
        }
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("Key_Scale_Direction", calculatedScaleDirection);
        editor.commit();
    }
}
