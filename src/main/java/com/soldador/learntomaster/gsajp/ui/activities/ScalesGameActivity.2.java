package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ScalesGameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener
{
    private static float widthFactor = 0.5f;//used to scale the guitar fretboard width
    private static float heightFactor = 0.5f;//used to scale the guitar fretboard height
    private SeekBar seekBar;//used to allow user to slide the visible portion of the guitar fretboard
    private static int positionIdx = 0; //the chosen hand position index
    private static String[] positionValues;//the possible hand positions
    private static Drawable playingOn;
    private static Drawable playingOff;
    private ImageView playStopView;

    private ScalesManager scalesManager;
    private static String[] scaleNames;//will be populated from the loaded scales
    private static int scaleDirectionIdx = 0; //the preference for scale direction
    private static String[] scaleDirectionValues = {"ASCENDING","DESCENDING","ASCENDING - DESCENDING","DESCENDING - ASCENDING" ,"Random" };
    private static String scaleDirectionSetting = "ASCENDING";

    private static String calculatedScaleDirection = "ASCENDING";
    private static int rootNotesIdx = 0; //the preference for rootNote
    private static String rootNote = "C";
    /**
     * The first three entries are random modes resolved in createCalculatedRootNote; the rest are
     * used as the root note directly.
     */
    private static String[] rootNoteValues = {"Random (C,F,G)", "Random (ALL)", "My Random", "C", "C#", "Db", "D", "D#", "Eb", "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B"};
    private static String calculatedRootNote = "C";
    private static String[] rootNoteRandomPoolOne = {"C", "F", "G"};//Random Pool One is the group of notes that will be randomly used as calculatedRootNote for "Random (C,F,G)"
    /**
     * This pool has 17 entries; userDefinedRootNoteFlags has the same length and order, stored as
     * userDefinedRootNoteFlags0 to userDefinedRootNoteFlags16.
     */
    private static String[] rootNoteRandomPoolAll = {"C", "C#", "Db", "D", "D#","Eb", "E", "F", "F#","Gb", "G", "G#","Ab", "A", "A#","Bb", "B"};//Random Pool All is the group of notes that will be randomly used as calculatedRootNote
    private static int levelIdx = 0;//which group of scales to play
    private static Scale scale = null;
    private static List<Scale> scales = null;

    private boolean[] userDefinedRootNoteFlags;//holds the state of the user defined rootnote checkboxes (true/false - checked or not checked), in the order of rootNoteRandomPoolAll
    private boolean[] userDefinedScaleFlags;//holds the state of the individual scale checkboxes (true/false - checked or not checked)
    String[] allScaleNamesArray;
    public static boolean isPlaying = false;
    public static boolean isStopDesired = false;
    public static int playAlongVolume = 100;
    public static int playAlongSpeed = 100;
    public static boolean isHighlightFirstNoteOn = false;
    public static boolean isHighlightAllNotesOn = true;

    private static boolean isAgainWanted = false; //when result dialog appears and user decides on 'Again' this will signal the playGame()
    private static boolean isResultDialogInView = false; //true while the result dialog is showing
    private static int totalNumberOfConfirms = 0; //number of times user has confirmed a play
    private static int numberCorrect = 0; //number of times user has known a scale
    private StringBuffer expectedNotes = new StringBuffer(); //raw output of the correct notes that user should play as one long string
    private StringBuffer actualNotesPlayed = new StringBuffer(); //raw output of the notes the user actually played as one long string
   
    //preference settings
    public static boolean isLeftHanded = false;
    public static boolean isSlideBetweenStrings = true;
    public static String hapticSetting = "Light";
    public static boolean isSustain= true;
    public static int noteNamesIdx = 1;
    public static boolean isShowIncorrectNotesEarly = true;

    public static float DENSITY=1;
    
    //user preferences
    private static SharedPreferences sharedPrefs = null;
    private Random random;
    private static int wayIdx = 0;

    public Resources resources = null;
    private boolean setNextBreak = false;

    private void bringInDefaultPrefs()
    {
        isPlaying=false;
        isStopDesired=false;
        // parseInt throws if the stored string is not a whole number.
        playAlongVolume = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Volume",MenuActivity.defaultVolume));
        playAlongSpeed = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Speed",MenuActivity.defaultSpeed));
        isHighlightFirstNoteOn = sharedPrefs.getBoolean("Key_Highlight_First_Note",MenuActivity.defaultHighlightFirstNote);
        isHighlightAllNotesOn = sharedPrefs.getBoolean("Key_Highlight_All_Notes",MenuActivity.defaultHighlightAllNotes);
        SoundManager.guitarType = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);
        rootNote = sharedPrefs.getString("Key_Root_Note_Including_Random",MenuActivity.defaultRootNoteIncludingRandom);
        widthFactor = Float.parseFloat(sharedPrefs.getString("Key_Fretboard_Width",MenuActivity.defaultFretboardWidth));
        scaleDirectionSetting = sharedPrefs.getString("Key_Scale_Direction", MenuActivity.defaultScalesDirection);
        isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);
        isSlideBetweenStrings = sharedPrefs.getBoolean("Key_Slide_Between_Strings",MenuActivity.defaultIsSlideBetweenStrings);
        hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback",MenuActivity.defaultHapticFeedback);
        isSustain = sharedPrefs.getBoolean("Key_Sustain",MenuActivity.defaultIsSustain);
        noteNamesIdx = sharedPrefs.getInt("Key_Note_Names_Idx",MenuActivity.defaultNoteNamesIdx);
        if(noteNamesIdx==4) { noteNamesIdx=1; }//note names index 4 is mapped back to 1

        wayIdx = sharedPrefs.getInt("Key_Way_Idx",0);
        isShowIncorrectNotesEarly = sharedPrefs.getBoolean("Key_Show_Incorrect_Notes_Early",MenuActivity.defaultShowIncorrectNotesEarly);
        MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
        if(MenuActivity.isLockLandscape)
        {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else
        {
            // Sensor landscape still allows either landscape direction; the locked setting above
            // does not.
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        if(MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet)
        {
            //tablets use the stored fretboard height preference
            heightFactor = Float.parseFloat(sharedPrefs.getString("Key_Fretboard_Height",MenuActivity.defaultFretboardHeight));
        }else {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Fill the metrics from the window's display so heightPixels is the current screen
            // height.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            DENSITY = metrics.density;
            int height = metrics.heightPixels;//real screen height in pixels
            float appHeaderPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics());
            float headerTextPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
            float totalNonFretboardPixels = appHeaderPixels  + headerTextPixels;
            float fretboardImageHeightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());
            float heightForFretboardPixels = height - totalNonFretboardPixels;
            // For example, a 1080px-high screen at density 3 leaves 1080 - (96 + 48) = 936px
            // against a 1500px image, giving a factor of 0.624.
            heightFactor = heightForFretboardPixels / fretboardImageHeightPixels;
            // The cap means the fretboard is shrunk to fit but never enlarged past its image size.
            if(heightFactor>1){ heightFactor=1; }
            Log.v("learntomaster"," appHeaderPixels:"+appHeaderPixels+" headerTextPixels:"+headerTextPixels+" totalNonFretboardPixels:"+totalNonFretboardPixels+" fretboardImageHeightPixels:"+fretboardImageHeightPixels+" heightForFretboardPixels:"+heightForFretboardPixels+" heightFactor:"+heightFactor);
        }

        // An unknown stored direction leaves scaleDirectionIdx at its previous value.
        if (Arrays.asList(scaleDirectionValues).contains(scaleDirectionSetting)) { scaleDirectionIdx = Arrays.asList(scaleDirectionValues).indexOf(scaleDirectionSetting); }
        if(!Arrays.asList(rootNoteValues).contains(rootNote)){ rootNote = MenuActivity.defaultRootNoteIncludingRandom; }//fall back to the default when the stored root note is unknown
        // After the fallback above, rootNote is one of rootNoteValues whenever the default is.
        rootNotesIdx=Arrays.asList(rootNoteValues).indexOf(rootNote);
        // The array must exist before createCalculatedRootNote, which reads it for "My Random". At
        // this point its entries are all false; they are filled from preferences below.
        userDefinedRootNoteFlags = new boolean[rootNoteRandomPoolAll.length];
        createCalculatedRootNote();//work out calculatedRootNote from the root note preference
        // This must run after createCalculatedRootNote because the scales are built on
        // calculatedRootNote.
        setUpScales();//create the list of scales for levelIdx
        //Now bring in single checkbox prefs
        for(int i=0; i<rootNoteRandomPoolAll.length; i++) {
            boolean checkBox = sharedPrefs.getBoolean("userDefinedRootNoteFlags"+i,false);
            userDefinedRootNoteFlags[i]=checkBox;
        }
        //bring in user defined list of scales
        userDefinedScaleFlags = new boolean[34];
        // This local list shadows the static scales field, which keeps the levelIdx list from
        // setUpScales. It is only used to get all scale names for level 5.
        List<Scale> scales = scalesManager.getScales(5,calculatedRootNote);
        allScaleNamesArray = scalesManager.getScalesNames(scales);
        //now get the user defined scale choices
        for(int i=0; i<userDefinedScaleFlags.length; i++)
        {
            boolean checkBox = sharedPrefs.getBoolean("userDefinedScaleFlags"+i,false);
            userDefinedScaleFlags[i]=checkBox;
        }
        //scroll the fretboard to the chosen hand position
        scrollToChosenPosition();
    }

    private void createCalculatedRootNote()
    {
        //"Random (C,F,G)", "Random (ALL)" and "My Random" are handled specially, any other value is a single root note
        if(rootNote.equals("Random (C,F,G)"))
        {
            // nextInt's bound is exclusive, so every index in the pool can be drawn.
            int index = random.nextInt(rootNoteRandomPoolOne.length);
            calculatedRootNote = rootNoteRandomPoolOne[index];
        }else if(rootNote.equals("Random (ALL)"))
        {
            int index = random.nextInt(rootNoteRandomPoolAll.length);
            calculatedRootNote = rootNoteRandomPoolAll[index];
        }else if(rootNote.equals("My Random"))
        {
            List<String> temp = new ArrayList<>();
            for(int i=0; i<userDefinedRootNoteFlags.length; i++)
            {
                if(userDefinedRootNoteFlags[i])
                {
                    String newRoot = rootNoteRandomPoolAll[i]; //Random Pool All is the group of notes that will be randomly used as calculatedRootNote
                    temp.add(newRoot);
                }
            }
            // This prevents nextInt(0), which would throw when no box is ticked. With only E
            // ticked the pool becomes {E, C, G}; with none ticked it becomes {C, G}.
            if(temp.size()<=1) { temp.add("C"); temp.add("G");}//failsafe so there are always several notes to choose from
            int rnd = random.nextInt(temp.size());
            calculatedRootNote = temp.get(rnd);
        }else//single root note already chosen, so just pass rootNote in calculatedRootNote
        { calculatedRootNote = rootNote; }
        // The raw setting is stored, not the drawn note, so a random mode stays random next time.
        // commit() writes synchronously.
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("Key_Root_Note_Including_Random",rootNote);
        editor.commit();
    }

    private void setUpScales()
    {
        // initScales must run before getScales for the same root note.
        scalesManager.initScales(calculatedRootNote,false);
        scales = scalesManager.getScales(levelIdx,calculatedRootNote);//levelIdx is the list of Scales to chose from
        scaleNames = scalesManager.getScalesNames(scales);
    }

    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
     // Clearing first stops the items being added again each time the menu is prepared.
     menu.clear();
     this.getMenuInflater().inflate(R.menu.play_game_menu, menu);
     return super.onPrepareOptionsMenu(menu);
    }

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.options) 
		{ showOptions();
		}
		else if (item.getItemId() == R.id.help) 
		{ showHelp();
		}
		else if (item.getItemId() == R.id.menu)
		{ onBackPressed();
		}
		// Every selection is reported as handled, including items not listed above.
		return true;
	}
	//moves the fretboard slider to the chosen hand position
	private void scrollToChosenPosition()
	{
		// Reset an index that no longer fits the list of positions.
		if(positionIdx>=positionValues.length) { positionIdx=0; }
		// The position value needs at least three space-separated words, and the third must parse
		// as an integer, or this throws.
		String firstFretPosition = positionValues[positionIdx].split(" ")[2]; //the third word of the position value holds the fret number
		int pos = Integer.parseInt(firstFretPosition);
		// Frets above 14 keep 100, which is the far end of the slider.
		int progress = 100;
		if(pos<=2) { progress = 0;}
		else if(pos==3) { progress = 14;}
		else if(pos==4) { progress = 26;}
		else if(pos==5) { progress = 36;}
		else if(pos==6) { progress = 45;}
		else if(pos==7) { progress = 53;}
		else if(pos==8) { progress = 61;}
		else if(pos==9) { progress = 67;}
		else if(pos==10) { progress = 70;}
		else if(pos==11) { progress = 76;}
		else if(pos==12) { progress = 82;}
		else if(pos==13) { progress = 87;}
		else if(pos==14) { progress = 91;}
		//left handed fretboard is mirrored
		if(isLeftHanded) { progress = 100-progress; }
		// Left-handed example: fret 5 gives 36, mirrored to 64.
		seekBar.setProgress(progress);
		// Call the listener directly so the fretboard view is moved even when the bar already held
		// this progress value. fromUser is false.
		onProgressChanged(seekBar, progress, false);
	}

    private AlertDialog createResultDialog(final boolean correct)
    {
        // This flag is cleared in each button handler below.
        isResultDialogInView = true;
        View dialogView = View.inflate(this, R.layout.result_dialog, null);
        LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.dialog_layout);
        TextView instructionsTextView = (TextView) dialogView.findViewById(R.id.instructionsText);
        String message = "";
        if (!correct)
        {
            layout.setBackgroundColor(0xffe08a81);
            message =scale.getTitle() + " " + calculatedScaleDirection;
            instructionsTextView.setText("Unlucky. Press 'Again' to try again.");
        } else
        { //if correct
            layout.setBackgroundColor(0xffa5ffc9);
            message = scale.getTitle() + " " + calculatedScaleDirection;
            instructionsTextView.setText("Congratulations. You know it. Press 'Next' for the next challenge.");
        }
        TextView shouldPlayTextView = (TextView) dialogView.findViewById(R.id.shouldPlayText);
        shouldPlayTextView.setText("Should play:" + expectedNotes.toString());
        TextView actuallyPlayedTextView = (TextView) dialogView.findViewById(R.id.actuallyPlayedText);
        actuallyPlayedTextView.setText(" You played:" + actualNotesPlayed.toString());
        TextView numberCorrectTextView = (TextView) dialogView.findViewById(R.id.numberCorrectText);
        numberCorrectTextView.setText("Number Correct: " + numberCorrect + ".");
        TextView totalPlaysTextView = (TextView) dialogView.findViewById(R.id.totalPlaysText);
        totalPlaysTextView.setText("Number of Goes:" + totalNumberOfConfirms + ".");
        TextView scoreTextView = (TextView) dialogView.findViewById(R.id.scoreText);
        // Float division, so 3 correct of 4 goes gives 75%. With no goes, 0/0 is NaN and
        // Math.round turns it into 0.
        scoreTextView.setText("Score: " + Math.round((numberCorrect * 100f) / totalNumberOfConfirms) + "%.");
        
        String actual = "Should play:" + expectedNotes.toString();
        String expected = " You played:" + actualNotesPlayed.toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder(actual);
        SpannableStringBuilder spannableExpected = new SpannableStringBuilder(expected);
        // This local list shadows the field; this.expectedNotes still refers to the StringBuffer.
        List<String> expectedNotes = extractNotes(this.expectedNotes);
        List<String> actualNotes = extractNotes(actualNotesPlayed);
        List<Integer> incorrectNotePositions = compareNotes(expectedNotes, actualNotes);

        // Skip the 12-character label " You played:" so a note is never matched inside the label
        // text. Note that `expected` holds the played notes and `actual` holds the notes that
        // should be played.
        int searchStartIdx = 12;
        for (int index = 0; index < actualNotes.size(); index++) {
        	String note = actualNotes.get(index);
            // Searching from the end of the previous match pairs a repeated note with its own
            // occurrence rather than the first one. For example, the second "C" in "C, D, C" is
            // found at its second position.
            int noteStartIdx = expected.indexOf(note, searchStartIdx); 
            if (noteStartIdx != -1) {
                int noteEndIdx = noteStartIdx + note.length(); // Get end index of note
                searchStartIdx = noteEndIdx; // Update start index for the next search

                // Index i is coloured red when compareNotes flagged it. Flagged positions past the
                // end of the played notes have no text to colour.
                if (incorrectNotePositions.contains(index)) {
                    spannableExpected.setSpan(
                            new ForegroundColorSpan(0xffd32f2f),
                            noteStartIdx, // Start index of note
                            noteEndIdx, // End index of note
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }

                // Add 2 to the start index for the next search (move past ", ")
                searchStartIdx += 2;
            }
        }
        // The "Should play" text gets no spans; only the played notes are coloured. Both setText
        // calls here replace the plain text set above.
        shouldPlayTextView.setText(spannable);
        actuallyPlayedTextView.setText(spannableExpected);

        final AlertDialog resultDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle(message)
                .setView(dialogView)
               .create();
        // Only a wrong answer offers "Again"; both outcomes offer "See Scale" and "Next".
        if (!correct) {
            resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    isResultDialogInView = false;
                    resultDialog.dismiss();
					isAgainWanted=true;//should prompt playGame to make the same challenge again
                    playGame();
                }
            });
        }
        resultDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "See Scale", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
	        isResultDialogInView = false;
	        resultDialog.dismiss();
	        //play the scale, then show the result dialog again
	        playScaleInit(correct);
           }
        });
        resultDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Next", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
               isResultDialogInView = false;
               resultDialog.dismiss();
               playGame();
           }
        });
        return resultDialog;
     }
     
    private List<String> extractNotes(StringBuffer notesBuffer) {
        String notesString = notesBuffer.toString().trim();
        // "".split would give one empty note, so an empty buffer returns an empty list instead.
        if(notesString.isEmpty()){ return Collections.emptyList(); }
        // Split on commas with optional following whitespace, so "C, D,E" becomes [C, D, E].
        return Arrays.asList(notesString.split(",\\s*"));

    }
    private List<Integer> compareNotes(List<String> expectedNotes, List<String> actualNotes) {
        List<Integer> incorrectNotePositions = new ArrayList<>();
        int maxLength = Math.max(expectedNotes.size(), actualNotes.size());
        int expectedLength = expectedNotes.size();
        int actualLength = actualNotes.size();

        for (int i = 0; i < maxLength; i++) {
            // A missing note compares as "", so extra or missing notes count as incorrect. For
            // example, 3 expected and 2 played flags index 2.
            String expectedNote = i < expectedLength ? expectedNotes.get(i).trim() : "";
            String actualNote = i < actualLength ? actualNotes.get(i).trim() : "";
            if (!expectedNote.equals(actualNote)) {
                incorrectNotePositions.add(i);
            }
        }
        return incorrectNotePositions;
    }

    // Method to play the single scale
    private void playScaleInit(final boolean correct)
    {
    	// The flag is set before the thread starts so it is already true when this method returns.
    	isPlaying=true;
        playStopView.setImageDrawable(playingOn);
        // playScale runs off the UI thread; any view change from it goes through runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                playScale();

                // Flags are reset once playScale returns, whether it finished or was stopped.
                isPlaying = false;
                isStopDesired = false;
                setNextBreak = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playStopView.setImageDrawable(playingOff);
                        AlertDialog resultDialog = createResultDialog(correct);
                        // This avoids showing a dialog for an activity that is going away.
                        if (!isFinishing()) {
                            resultDialog.show();
                            // The window background and width are set after show().
                            resultDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
					 		resultDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                    }
                });

            }
        };
        thread.start();
    }
}
