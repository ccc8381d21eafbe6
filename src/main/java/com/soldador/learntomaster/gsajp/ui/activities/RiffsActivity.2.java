package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.RangeSeekBar;
import com.soldador.learntomaster.gsajp.models.Tune;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RiffsActivity extends Activity implements View.OnClickListener,
		View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener,
		RangeSeekBar.OnRangeSeekBarChangeListener {

	private RelativeLayout fretboardLayout;
	
	/**
	 * Only isHighlightAllNotesOn starts true here; both flags are overwritten from preferences.
	 */
	public static boolean isHighlightFirstNoteOn, isHighlightAllNotesOn = true;
	public static String hapticSetting = "Light"; 
	public static float DENSITY = 1;
	public static int noteNamesIdx = 1;
	private static int transposeValue;

	public static int playAlongVolume = 100;//percent
	public static int playAlongSpeed= 100;//percent

	public static Timer stacattoTimer1, stacattoTimer2, stacattoTimer3;
	
	public static boolean isStopDesired, isPlaying, isLeftHanded, isSustain = true, isSlideBetweenStrings = true, isShowIncorrectNotesEarly = true, isSongListActivityWanted;
	private static boolean isResultDialogInView, isBlocking;
	public static Resources resources;
	private static float heightFactor = 0.56f;//by default
	private static float widthFactor = 0.67f;//by default
	
	private static Tune tune;
	private static int tuneNamesIdx;
	private static String[] tuneNames;
	private static CustomDrawableView userPlayedHighlightView;
	private static int wayIdx;
	/**
	 * -1 means the user has played no note yet; playTune resets it to this.
	 */
	private static int counterPlayedNotesByUser = -1, noOfNotesPlayed;
	
	private static int fret_seven = 7;
	private static int fret_twelve = 12;
	private static int fret_fifteen = 15;

	/**
	 * Range bounds are 1-based note positions.
	 */
	private static int selectedMinRangeSeekBarValue = 1;
	private static int selectedMaxRangeSeekBarValue = 400;
	

	private StringBuffer expectedNotes = new StringBuffer();
	private StringBuffer actualNotesPlayed = new StringBuffer();
	
	private SoundManager soundManager;
	private ScalesManager scalesManager;
	private static CustomDrawableView lastTuneHighlightView;
	private static SharedPreferences sharedPrefs;
	private int chosenFret = fret_seven;
	private SeekBar seekBar;

	
	private void bringInDefaultPrefs() {
		isPlaying = false;
		isStopDesired = false;
		isSongListActivityWanted = false;

		
		//get preferences
		playAlongVolume = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Volume",MenuActivity.defaultVolume));
		playAlongSpeed = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Speed",MenuActivity.defaultSpeed));
		isHighlightFirstNoteOn = sharedPrefs.getBoolean("Key_Highlight_First_Note", MenuActivity.defaultHighlightFirstNote ); 
		isHighlightAllNotesOn = sharedPrefs.getBoolean("Key_Highlight_All_Notes", MenuActivity.defaultHighlightAllNotes );
		SoundManager.guitarType = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);
		widthFactor = Float.parseFloat(sharedPrefs.getString("Key_Fretboard_Width", MenuActivity.defaultFretboardWidth));
		isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);
		tuneNamesIdx = sharedPrefs.getInt("Riff_Titles_Idx", MenuActivity.defaultRiffTitlesIdx );
		isSlideBetweenStrings = sharedPrefs.getBoolean("Key_Slide_Between_Strings", MenuActivity.defaultIsSlideBetweenStrings);
		hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
		isSustain= sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);
		noteNamesIdx= sharedPrefs.getInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);
		if(noteNamesIdx == 4) noteNamesIdx = 1;//index 4 falls back to 1
		wayIdx = sharedPrefs.getInt("Key_Way_Idx",0);
		isShowIncorrectNotesEarly = sharedPrefs.getBoolean("Key_Show_Incorrect_Notes_Early", MenuActivity.defaultShowIncorrectNotesEarly);
		
		//check if locking landscape orientation
		SharedPreferences prefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);
		MenuActivity.isLockLandscape = prefs.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
		if (MenuActivity.isLockLandscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// Tablets use the stored height factor; only the phone path updates DENSITY.
		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet){			
			heightFactor = Float.parseFloat(prefs.getString("Key_Fretboard_Height", MenuActivity.defaultFretboardHeight));
		}
		else{
			DisplayMetrics metrics = resources.getDisplayMetrics();
			// The metrics are filled from the default display before density and height are read.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			DENSITY = metrics.density;
			//derive the height factor from the screen height
	        int heightPixels = metrics.heightPixels;       
	        float appHeaderHeightPixels = TypedValue.applyDimension(
	        	    TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics());
	        float headerTextHeightPixels = TypedValue.applyDimension(
	        	    TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
	        float totalNonFretboardHeightPixels= appHeaderHeightPixels
	        		+ headerTextHeightPixels;
	        float fretboardImageHeightPixels = TypedValue.applyDimension(
	        	    TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());
	        float heightForFretboardPixels = heightPixels - totalNonFretboardHeightPixels;
	        // Worked case at density 2 with 720 px height: the headers take 64 + 32 = 96 px, the
	        // image is 1000 px, so the factor is (720 - 96) / 1000 = 0.624.
	        heightFactor = heightForFretboardPixels / fretboardImageHeightPixels;
	        // Capped at 1 so the fretboard is never drawn taller than its image.
	        if (heightFactor > 1){
	        	heightFactor = 1;
	        }
			Log.v("learntomaster", " appHeaderPixels:" + appHeaderHeightPixels + " headerTextPixels:" + headerTextHeightPixels + " totalNonFretboardPixels:" + totalNonFretboardHeightPixels
					+ " fretboardImageHeightPixels:" + fretboardImageHeightPixels
					+ " heightForFretboardPixels:" + heightForFretboardPixels
					+ " heightFactor:" + heightFactor);

	         
		}

	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs each time the menu is shown, so it is cleared first to keep items from being
		// added twice.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.play_game_menu, menu);
		return super.onPrepareOptionsMenu(menu);
	}
	

	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.options) {
			Log.v("learntomaster", "Options selected");
			showOptions();
		}
		else if (item.getItemId() == R.id.help) {
			showHelp();
		}


		// Every item is reported as handled, including ones not matched above.
		return true;
	}
	

	
	/**
	 * Plays the loaded tune note by note and blocks on Thread.sleep for its whole length, so it is
	 * meant to run off the UI thread; view changes are posted through runOnUiThread.
	 */
	private void playTune() {
		Log.v("learntomaster", "playTune called");


		isResultDialogInView = false;
		noOfNotesPlayed = 0;//reset
		counterPlayedNotesByUser = -1;
		expectedNotes = new StringBuffer();
		actualNotesPlayed = new StringBuffer();
		

		sharedPrefs.getInt("riff_" + tuneNames[tuneNamesIdx], 0);
		
		//Unhighlight user played note on startup
		sendUnhighlight(userPlayedHighlightView, 0);

		List<Note> allLoadedNotes = tune.getNotes();
		Note note;
		
		
		//Transpose if required 
		List<Note> transposedNotes = new ArrayList<Note>();
		// Transposition happens before range selection, so the range counts note positions, not
		// pitches.
		for (int n = 0; n < allLoadedNotes.size(); n++) {
			note = allLoadedNotes.get(n);
			transposedNotes.add(soundManager.transposeNote(note, transposeValue));
		}
		
		//Determine min and max range for notes
		final List<Note> constrainedNotes = new ArrayList<Note>();
		// Only notes inside the selected range steer the fret choice.
		for (int n = 0; n < transposedNotes.size() && n < selectedMaxRangeSeekBarValue; n++) {
			if (n > selectedMinRangeSeekBarValue){
				constrainedNotes.add(transposedNotes.get(n - 1));	
			}
		}


		//Scroll to best fit chosenFret
		runOnUiThread(new Runnable() {
				public void run() {
					chosenFret = scrollToChosenFret(constrainedNotes);
					}
				});

		CustomDrawableView firstNoteHighlightView = null;
		// n is a 1-based note position; both range ends are inclusive, so notes min..max are
		// played as index n-1.
		for (int n = 1; n <=  transposedNotes.size() && n <= selectedMaxRangeSeekBarValue; n++) {
			
			if (n >= selectedMinRangeSeekBarValue) {
				// Stop is checked once per note, so a stop request takes effect only after the
				// current note's full wait.
				if (isStopDesired) {
					//Remove last view
					sendUnhighlight(lastTuneHighlightView, 0);//remove immediately
					break;//stop checking for notes to highlight
				}
				
				// Counted before the fretboard lookup, so a note with no match still counts as
				// played.
				noOfNotesPlayed++;
				note = transposedNotes.get(n-1);
				
				int dursToNextNote = note.getDurationMS();
				Note closestNote = null;
				// Fret 0 is the open position picked for E2/F2 riffs and uses its own lookup.
				if (chosenFret == 0){
					closestNote = soundManager.getClosestNoteForScale(chosenFret, note.getSoundName(), dursToNextNote, note.isStacatto());
				}
				else{
					closestNote = soundManager.getClosestNote(chosenFret, note.getSoundName(), dursToNextNote, note.isStacatto());
				}
				if (closestNote != null){//check if a match was found on fretboard
					int[] fretPosition = closestNote.getFretPosition();
					// Index 0 of the fret position is the fret and index 1 is the string.
					int fret = fretPosition[0];
					int string = fretPosition[1];			

					String closestNoteName = closestNote.getSoundName();
					closestNote.getDurationMS();
					Log.v("learntomaster","Note noteName:" + closestNoteName + " fret:"  + fret + " string:" + string + " duration:" + closestNote.getDurationMS());

	

					int[] coordinates = getHighlightPosition(fret, string);
					// The coordinates are left edge, bottom edge, width and height, in that order.
					int rectEdgeLeft = coordinates[0];
					int rectEdgeBottom = coordinates[1];
					int highlightWidth = coordinates[2];
					int highlightHeight = coordinates[3];
					

					final CustomDrawableView customDrawableView;
					if (noteNamesIdx == 1) {//Neutral abc
						customDrawableView = new CustomDrawableView(RiffsActivity.this, rectEdgeLeft, rectEdgeBottom, highlightWidth, highlightHeight, closestNote.getSoundName(), 3, heightFactor, isLeftHanded);
					}
					else if (noteNamesIdx == 2) {//Solfege
						customDrawableView = new CustomDrawableView(RiffsActivity.this, rectEdgeLeft, rectEdgeBottom, highlightWidth, highlightHeight, scalesManager.getSolfegeLabel(closestNote.getSoundName(), "C", soundManager, "Major"), 3, heightFactor, isLeftHanded);
					}
					else if (noteNamesIdx == 3) {//Concert abc
						customDrawableView = new CustomDrawableView(RiffsActivity.this, rectEdgeLeft, rectEdgeBottom, highlightWidth, highlightHeight, closestNote.getSoundName(), 3, heightFactor, isLeftHanded);//TODO get concert pitch name to work 
					}
					else {//Tab abc
						customDrawableView = new CustomDrawableView(RiffsActivity.this, rectEdgeLeft, rectEdgeBottom, highlightWidth, highlightHeight, closestNote.getTabName(), 3, heightFactor, isLeftHanded);
					}
					
					
					lastTuneHighlightView = customDrawableView;
					
					// The first-note highlight needs n == 1, so it shows only when the range
					// starts at the first note.
					if (isHighlightAllNotesOn == true  || (isHighlightFirstNoteOn == true && n==1)) {
						//Store to be unhighlighted
						if (isHighlightFirstNoteOn == true && n==1){
							firstNoteHighlightView = customDrawableView;
						}
						runOnUiThread(new Runnable() {
							public void run() {
								fretboardLayout.addView(customDrawableView);
							}
						});
					}
					final Note noteToPlay = closestNote;
					soundManager.playSound(closestNote, (playAlongVolume/100f), true);

					if (closestNote != null && closestNote.isStacatto() == true){
						//Cancel any running fades
						if (stacattoTimer1 != null) stacattoTimer1.cancel();
						if (stacattoTimer2 != null) stacattoTimer2.cancel();
						if (stacattoTimer3 != null) stacattoTimer3.cancel();
	
						
	
							
								//FADES
								stacattoTimer1 = new Timer();
								// Staccato fade steps: 0.7 at once, 0.5 after 200 ms, 0.3 after
								// 400 ms.
								stacattoTimer1.schedule(new TimerTask() {
									@Override
									public void run() {
										soundManager.stacattoFade(0.7f);
									}
								}, 0);
								stacattoTimer2 = new Timer();
								stacattoTimer2.schedule(new TimerTask() {
									@Override
									public void run() {
										soundManager.stacattoFade(0.5f);
										
									}
								}, 200);
								stacattoTimer3 = new Timer();
								stacattoTimer3.schedule(new TimerTask() {
									@Override
									public void run() {
										soundManager.stacattoFade(0.3f);
									}
								}, 400);
	
						}
					runOnUiThread(new Runnable() {
						public void run() {
							ImageView imageView = getImageViewFromNote(noteToPlay);
							scaleWithOpacityView(imageView);
							
						}
					});
							
							
					if (noteNamesIdx == 1) {//Neutral abc
						expectedNotes.append(" "
							+ noteToPlay.getSoundName() + ",");
					}
					else if (noteNamesIdx == 2) {//Solfege
						expectedNotes.append(" " + scalesManager.getSolfegeLabel(noteToPlay.getSoundName(), "C", soundManager, "Major") + ",");
					}
					else if (noteNamesIdx == 3) {//Concert abc
						expectedNotes.append(" "
								+ noteToPlay.getSoundName() + ",");//TODO get concert pitch to work
					}
					else {//Tab abc
						expectedNotes.append(" "
								+ noteToPlay.getTabName() + ",");
					}
					updateNoteCounter(n);

					// Each note waits 80% of its length with the highlight shown and 20% without
					// it. A 500 ms note at speed 100 waits 400 ms then 100 ms; at speed 50 it
					// waits 800 ms then 200 ms.
					long pauseDur = Float.valueOf(noteToPlay.getDurationMS() * 0.8f * (100f / playAlongSpeed)).longValue();//80% of total duration
					
					try {
						Thread.sleep(pauseDur );
					} catch (InterruptedException e2) {
						// Empty catch
					}
					
					if (isHighlightAllNotesOn == true || (isHighlightFirstNoteOn == true && n==1)) {
						runOnUiThread(new Runnable() {
							public void run() {
									fretboardLayout.removeView(customDrawableView);
							}
						});
					}
					try {
						long pauseDur2 = Float.valueOf(noteToPlay.getDurationMS() * 0.2f * (100f / playAlongSpeed)).longValue(); //The last 20% of the duration 
						Thread.sleep(pauseDur2);
					} catch (InterruptedException e2) {
						fretboardLayout.removeView(customDrawableView);
					}
				}
					
			}
		}
		
		//Schedule first note highlight to disappear
		if (isHighlightFirstNoteOn == true && fretboardLayout != null && firstNoteHighlightView != null){  
			final CustomDrawableView tobeUnhighlightedView = firstNoteHighlightView;
			final CustomDrawableView finalFirstNoteHighlightView = firstNoteHighlightView;
			
			//Thread to remove highlight after delay time
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							//Re-add the first note highlight
							fretboardLayout.addView(finalFirstNoteHighlightView);
							}});
					
					
					//Unhighlight after 3 seconds
					sendUnhighlight(tobeUnhighlightedView, 3000);

				}
			});
			thread.start();
		}
		
		// The Handler is created inside runOnUiThread so it binds to the main looper. isBlocking
		// stays true for one second after the tune ends.
		runOnUiThread(new Runnable() {
			public void run() {
				isBlocking = true;
				 new Handler().postDelayed(new Runnable() {
			            @Override
			            public void run() {
			                isBlocking = false;
			            }
			        }, 1000);

			}});

		
		
	}


	/**
	 * Picks the fret the riff fits best, moves the fretboard seek bar to match and returns that
	 * fret.
	 */
	private int scrollToChosenFret(List<Note> notes){
		int progress = 50; int newFret = fret_seven;
		Iterator<Note> allNotes = notes.iterator();
		float totalNoOfNotes = 0;float noOfNotesAt2Or3 = 0;float noOfNotesAt4 = 0;float noOfNotesAt5or6 = 0;boolean isE2 = false;boolean isF2 = false;boolean isFSharp2 = false;boolean isG2 = false;boolean isGSharp2 = false;boolean isA2 = false;boolean isASharp2 = false;
		while (allNotes.hasNext()){
			totalNoOfNotes += 1;
			Note note = allNotes.next();
			String tabName = note.getSoundName();
			// Every note lands in exactly one bucket; a name with neither a 2/3 nor a 4 counts
			// toward octave 5 or 6.
			if (tabName.contains("2") || tabName.contains("3")){
				noOfNotesAt2Or3 += 1;
			}
			else if (tabName.contains("4")){
				noOfNotesAt4 += 1;
			}
			else{
				noOfNotesAt5or6 += 1;
			}


			if (tabName.equals("E2")){
				isE2 = true;
				// Breaking early leaves the counts incomplete, but the E2 branch below never reads
				// them.
				break;
			}
			else if (tabName.equals("F2")){
				isF2 = true;
			}
			else if (tabName.equals("F#2")){
				isFSharp2 = true;
			}
			else if (tabName.equals("G2")){
				isG2= true;
			}
			else if (tabName.equals("G#2")){
				isGSharp2= true;
			}
			else if (tabName.equals("A2")){
				isA2= true;
			}
			else if (tabName.equals("A#2")){
				isASharp2= true;
			}
		}

		
		// The lowest note found wins: E2 or F2 picks the open position, then F#2, G2, G#2, A2 and
		// A#2 pick frets 2 to 6.
		if (isE2 == true || isF2 == true){
			newFret = 0;
			progress = 0;
		}
		else if (isFSharp2 == true){
			newFret = 2;
			progress = 0;
		}
		else if (isG2 == true){
			newFret = 3;
			progress = 15;
		}
		else if (isGSharp2 == true){
			newFret = 4;
			progress = 20;
		}
		else if (isA2 == true){
			newFret = 5;
			progress = 25;
		}
		else if (isASharp2 == true){
			newFret = 6;
			progress = 30;
		}
		else{
			//Default to fret 7, 12 or 15 by the share of notes at octave 5 or 6
	
			double fretRatioFor15 = noOfNotesAt5or6/totalNoOfNotes;
			
			if (fretRatioFor15 > 0.53 ){
				newFret = fret_fifteen;
				progress = 96;
			}
			else if (fretRatioFor15 > 0.37 ){
				newFret = fret_twelve;
				progress = 84;
			}
			else{
				newFret = fret_seven;
				progress = 50;
			}
		}
		Log.v("learntomaster", "scrollToChosenFret progress:" + progress + " returnFret:" + newFret + " totalNoOfNotes:" + totalNoOfNotes + "noOfNotesAt2Or3:" + noOfNotesAt2Or3 + "noOfNotesAt4:" + noOfNotesAt4 + "noOfNotesAt5or6:" + noOfNotesAt5or6);
		// Left-handed mode mirrors the seek bar, so 96 becomes 4.
		if(isLeftHanded == true){
			progress = 100 - progress;
		}
		
		final int finalProgress = progress;
		runOnUiThread(new Runnable() {
			public void run() {
				seekBar.setProgress(finalProgress);
				onProgressChanged(seekBar, finalProgress, false);

				}});
		
			
		return newFret;
	}





}
