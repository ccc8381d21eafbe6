package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Scale practice screen. It plays a scale in the chosen fretboard position, highlights its notes,
 * and compares the user's played notes with the expected ones.
 */
public class ScalesActivity extends Activity  implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// MEMBER VARIABLES
	
	/** reference to SoundManager */
	private SoundManager soundManager;
	
	/** reference to Scales Manager */
	private ScalesManager scalesManager;
	
	/**
	 * Static fields keep their values across instances of this activity within the same process.
	 */
	private static String [] positionValues;
	private static String [] scaleNames;
	private static String rootNote = "C";
	private static int positionIdx = 0;  // which position dialog item to initially display
	private static int scaleNamesIdx = 0;  // which scale dialog item to initially display
	private static int chosenFret = 7;
	private static boolean isResultDialogInView = false;
	/**
	 * Reset to -1 at the start of each tune.
	 */
	private static int counterPlayedNotesByUser = -1;

	private static CustomDrawableView lastTuneHighlightView = null;
	private static CustomDrawableView userPlayedHighlightView = null;
	private SeekBar seekBar;
	private RelativeLayout fretboardLayout;
	private StringBuffer expectedNotes = new StringBuffer();
	private StringBuffer actualNotesPlayed = new StringBuffer();
	public static boolean isStopDesired = false;
	public static int playAlongVolume = 100;
	public static int playAlongSpeed = 100;
	public static boolean isHighlightFirstNoteOn = false;
	public static boolean isHighlightAllNotesOn = true;
	public static String scaleDirectionSetting = "ASCENDING";
	public static boolean isShowPatternOn = false;
	public static boolean isLeftHanded = false;
	public static int noteNamesIdx = 1;
	public static boolean isAFlatScale = false;
	public static String scaleTitle = "C Major";
	private static float heightFactor = 0.5f;
	private static boolean isBlocking = false;
	public Resources resources = null;
	private Set<CustomDrawableView> highlightDrawableSet = new HashSet<CustomDrawableView>();
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Play notes in position selected by user
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void playTune() {

		Log.v("learntomaster", "playTune called");

		sendUnhighlight(userPlayedHighlightView, 0);

		Scale scale =  scalesManager.getScales().get(scaleNamesIdx);
		
		// Descending melodic minor uses its own note set, so playback switches to that scale.
		if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC) && scaleDirectionSetting.startsWith("DESCENDING")) {
			scale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
		}

		isResultDialogInView = false;
		// Each run starts with empty expected and played text, so checkTune only judges the latest
		// tune.
		counterPlayedNotesByUser = -1;
		expectedNotes = new StringBuffer();
		actualNotesPlayed = new StringBuffer();

		/** notes of the scale, before transposing to the chosen position */
		List<Note> songNotes = scale.getNotes();
		
		// Overwritten with the title of the scale actually played. The labels and expectedNotes
		// below therefore match the descending form when it is used.
		scaleTitle = scale.getTitle();
		
		// get position name and fret for use in determining which frequency to use.
		String [] posFretInfo = positionValues[positionIdx].split(" ");
		String posName = posFretInfo[0];
		String whichFret = posFretInfo[2];
		String scaleName = posFretInfo[4];
		chosenFret = Integer.parseInt(whichFret);
		
		/** list of notes to be added to song.  Will be copy of 'songNotes', but transposed to position chosen */
		List<Note> songNotesToBeAdded = new ArrayList<Note>();
		
		int origOctave = 0;
		int firstNote = 1;
		// run through notes and modify octaves, if necessary
		for (Note note : songNotes) {
			String tmp;
			
			// is this the first note we're transposing?
			if (firstNote == 1) {
				// octave difference between the first scale note and the position name
				tmp = posName.substring( posName.length() - 1, posName.length() );
				// Octave shift equals the first note's octave digit minus the last digit of the
				// position name. Example: first note "C4" with a name ending in "3" gives 1, so
				// "E4" becomes "E3". Only one trailing digit is read, so octaves must be single
				// digits.
				origOctave = Integer.parseInt(note.getSoundName().substring(note.getSoundName().length()-1, note.getSoundName().length()) ) - Integer.parseInt(tmp);
				firstNote = 0;
			}
			
			// find pitch
			tmp = note.getSoundName();
			String pitch = tmp.substring( tmp.length() - 1, tmp.length() );
			// find note
			String note1 = tmp.substring( 0, tmp.length() - 1 );
			// transpose pitch
			pitch = ( Integer.parseInt(pitch) - origOctave ) + "";

			// set transposed pitch for note to be added to song!
			note1 += pitch;
			
			// add transposed note to song
			songNotesToBeAdded.add(new Note(note1, 400));
		}

		// is this the LowE position and not a broken scale?
		if (scaleName.equals("LowE") && !scaleTitle.contains("broken")) {
			// walk through transposed scale notes and add same notes, but transpose them up an octave
			List<Note> songNotesToBeAdded1 = new ArrayList<Note>();
			firstNote = 1;
			// Appends every note except the first, raised one octave. Example: C3 D3 E3 gains D4
			// E4. The repeated root is not added.
			for (Note note : songNotesToBeAdded) {
				if (firstNote == 1) {
					// is first note, so don't add anything
					firstNote = 0;
					continue;
				}
				String tmp;
				// find pitch
				tmp = note.getSoundName();
				String pitch = tmp.substring( tmp.length() - 1, tmp.length() );
				// find note
				String note1 = tmp.substring( 0, tmp.length() - 1 );
				// transpose pitch
				pitch = ( Integer.parseInt(pitch) + 1 ) + "";

				// set transposed pitch for note to be added to song!
				note1 += pitch;
				
				// add transposed note to song
				songNotesToBeAdded1.add(new Note(note1, 400));				
			}
			// add all of modified list to song notes
			if (songNotesToBeAdded1.size() > 0) {
				songNotesToBeAdded.addAll(songNotesToBeAdded1);
			}
		}

		if ("DESCENDING".equals(scaleDirectionSetting)) {
			Collections.reverse(songNotesToBeAdded);
		} else if ("ASCENDING - DESCENDING".equals(scaleDirectionSetting)) {
			
			// Melodic minor rebuilds the list from the separate ascending and descending scales.
			// Its notes therefore differ between the two directions instead of mirroring one list.
			if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
				Scale descendingScale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
				Scale ascendingScale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC, 0, false);
				
				songNotesToBeAdded.clear();
				songNotesToBeAdded = ascendingScale.getNotes();

				List<Note> descendingNotes = descendingScale.getNotes();
				// remove last note of descending scale so the top note isn't played twice
				descendingNotes.remove(descendingNotes.size() - 1);
				Collections.reverse(descendingNotes);
				songNotesToBeAdded.addAll(descendingNotes);
			} else {
				List<Note> descendingNotes = new ArrayList<Note>();
				for (Note note : songNotesToBeAdded) {
					descendingNotes.add(new Note(note.getSoundName(), note.getDurationMS()));
				}
				Collections.reverse(descendingNotes);
				songNotesToBeAdded.addAll(descendingNotes);
				// remove(int) drops the index equal to the copy's size, which is the first note of
				// the reversed copy. That is the top note, already played at the turn. Example: C
				// D E becomes C D E D C.
				songNotesToBeAdded.remove(descendingNotes.size());
			}
		} else if ("DESCENDING - ASCENDING".equals(scaleDirectionSetting)) {
			
			if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
				Scale descendingScale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
				Scale ascendingScale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC, 0, false);
				
				songNotesToBeAdded.clear();
				List<Note> descendingNotes = descendingScale.getNotes();
				Collections.reverse(descendingNotes);
				songNotesToBeAdded.addAll(descendingNotes);

				List<Note> ascendingNotes = ascendingScale.getNotes();
				ascendingNotes.remove(0);  // remove first note because already added when looking at descending notes!
				songNotesToBeAdded.addAll(ascendingNotes);
			} else {
				List<Note> descendingNotes = new ArrayList<Note>();
				for (Note note : songNotesToBeAdded) {
					descendingNotes.add(new Note(note.getSoundName(), note.getDurationMS()));
				}
				Collections.reverse(songNotesToBeAdded);
				songNotesToBeAdded.addAll(descendingNotes);
				// The list now holds the reversed original followed by an ascending copy. Removing
				// index size drops the ascending copy's first note, which repeats the lowest note.
				// Example: E D C C D E becomes E D C D E.
				songNotesToBeAdded.remove(descendingNotes.size());			
			}
		}
		
		CustomDrawableView firstNoteHighlightView;
		final List<Note> finalNotes = songNotesToBeAdded;

		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				scrollToChosenPosition();
			}
		});
		
		// Playback blocks this thread with Thread.sleep, so every view change is posted through
		// runOnUiThread.
		firstNoteHighlightView = null;
		int songCount1 = 1;
		int MAX_TUNE_COUNT = 150;
		// songCount1 is 1-based and is capped at MAX_TUNE_COUNT notes.
		while (songCount1 <= finalNotes.size()) {
			
			if (songCount1 > MAX_TUNE_COUNT) {
				break;
			}

			// Checked before every note, so a stop takes effect within one note's duration.
			if (isStopDesired) {
				sendUnhighlight(lastTuneHighlightView, 0);
				break;
			}
			Note tuneNote = finalNotes.get(songCount1 - 1);
			
			/** time to wait before playing next note */
			int sleepTime = tuneNote.getDurationMS(); 
			// Notes with no fret match in this position return null. They are skipped without
			// sound or label, but the count still advances.
			final Note note = soundManager.getClosestNoteForScale(chosenFret, tuneNote.getSoundName(), sleepTime);
			if (note != null) {
				int stringRefIdx = note.getFretPosition()[0];
				int freatRefIdx = note.getFretPosition()[1];
				int noteDuration = note.getDurationMS();
				int left, top, right, bottom;
				
				int[] highlightPosition = getHighlightPosition(stringRefIdx, freatRefIdx);
				
				left = highlightPosition[0];
				top = highlightPosition[1];
				right = highlightPosition[2];
				bottom = highlightPosition[3];

				String labelToUse;
				// noteNamesIdx selects the label style: 1 scale note name, 2 solfege, 3 interval,
				// anything else tab.
				if (noteNamesIdx == 1) {
					labelToUse = note.getScaleNoteName(scale.getTitle());
				} else if (noteNamesIdx == 2){
					labelToUse = scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, scale.getTitle());					
				} else if (noteNamesIdx == 3){
					labelToUse = note.getIntervalLabel(scale.getTitle(), getApplicationContext());
				} else {
					labelToUse = note.getTabName();
				}

				final CustomDrawableView highlightView = new CustomDrawableView(this, left, top, right, bottom, labelToUse, ScalesManager.SCALES_ACTIVITY_RESOURCES, 
						heightFactor, isLeftHanded);
				
				lastTuneHighlightView  = highlightView;

				// A highlight is shown for every note, or only for the first when just first-note
				// highlighting is on.
				if (isHighlightAllNotesOn || (isHighlightFirstNoteOn && songCount1 == 1) ) {
					if (isHighlightFirstNoteOn && (songCount1 == 1)) {
						firstNoteHighlightView = highlightView;
					}

					this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							fretboardLayout.addView(highlightView);
						}
					});
				}

				
				// play note
				soundManager.playSound(note, playAlongVolume/100f, true);
				
				this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ImageView imageView = getImageViewFromNote(note);

						// shrink image to show that note is being played
						scaleWithOpacityView(imageView);						
					}
				});
				
				// Each entry is appended as " label,". checkTune compares this text verbatim with
				// actualNotesPlayed, so both must use the same format and label style.
				if (noteNamesIdx == 1) {
					expectedNotes.append(" " + note.getScaleNoteName(scaleTitle) + ","); 
				} else if (noteNamesIdx == 2) {
					expectedNotes.append(" " + scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, scaleTitle) + ",");					
				} else if (noteNamesIdx == 3){
					expectedNotes.append(" " + note.getIntervalLabel(scaleTitle, getApplicationContext()) + ",");
				} else {
					expectedNotes.append(" " + note.getTabName() + ",");									
				}

				
				// sleep
				sleepTime = note.getDurationMS();
				try {
					// Each note's time is split 80/20 around removing its highlight, and both
					// parts are scaled by 100/playAlongSpeed. Example: 400 ms at speed 50 gives
					// 640 ms lit, then 160 ms gap.
					Float sleepTime1 = 0.8f * sleepTime;
					sleepTime1 *= (100f / playAlongSpeed);
					long x = sleepTime1.longValue();
					Thread.sleep(x); 
				} catch (InterruptedException s) {
					// do nothing...just continue
				}
				
				// remove highlight that was added for this note
				if (isHighlightAllNotesOn || (isHighlightFirstNoteOn && songCount1 == 1)) {
					this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							fretboardLayout.removeView(highlightView);
						}
					});
				}
				try {
					Float sleepTime1 = 0.2f * noteDuration;
					// factor in speed percentage
					sleepTime1 *= (100f / playAlongSpeed);
					long x = sleepTime1.longValue();
					Thread.sleep(x); 
				} catch (InterruptedException s) {
					fretboardLayout.removeView(highlightView);
				}
			}
			songCount1++;
		}		
		// add first note highlight back if necessary and remove it later after a delay
		if (isHighlightFirstNoteOn && (fretboardLayout != null) && firstNoteHighlightView != null) {
			final CustomDrawableView finalFirstNoteHighlightView = firstNoteHighlightView;
			this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					fretboardLayout.addView(finalFirstNoteHighlightView);
				}
			});
			// now, remove first note highlight after some time
			sendUnhighlight(firstNoteHighlightView, 3000);
		}
		
		// block for a second after playing
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isBlocking = true;
				// Created inside runOnUiThread so the Handler binds to the main looper. playTune's
				// own thread may have no looper. isBlocking stays true for 1000 ms after a tune
				// ends.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						isBlocking = false;												
					}
				}, 1000);		
			}
		});
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * scroll to position chosen by user
	 */
	private void scrollToChosenPosition() {
		String whichFret;
		String [] posFretInfo = positionValues[positionIdx].split(" ");
		whichFret = posFretInfo[2];
		chosenFret = Integer.parseInt(whichFret);
		
		int scrollAmount = 0;

		// Maps the position's fret to a seek bar percentage. Frets up to 2 map to 0, and anything
		// above 14 maps to 100.
		if (chosenFret <= 2) {
			scrollAmount = 0;
		} else if (chosenFret == 3){
			scrollAmount = 15;	
		} else if (chosenFret == 4){
			scrollAmount = 25;	
		} else if (chosenFret == 5){
			scrollAmount = 34;	
		} else if (chosenFret == 6){
			scrollAmount = 42;	
		} else if (chosenFret == 7){
			scrollAmount = 50;	
		} else if (chosenFret == 8){
			scrollAmount = 58;	
		} else if (chosenFret == 9){
			scrollAmount = 65;	
		} else if (chosenFret == 10){
			scrollAmount = 71;	
		} else if (chosenFret == 11){
			scrollAmount = 78;	
		} else if (chosenFret == 12){
			scrollAmount = 84;	
		} else if (chosenFret == 13){
			scrollAmount = 89;	
		} else if (chosenFret == 14){
			scrollAmount = 93;	
		} else {
			scrollAmount = 100;	
		}
		
		if (isLeftHanded) {
			// Mirrors the scroll for left-handed layout. Example: fret 3 gives 15, so the bar
			// moves to 85.
			scrollAmount = 100 - scrollAmount;
		}

		
		// scroll to chosen position
		int progress = scrollAmount;
		seekBar.setProgress(progress);
		// Called directly because setProgress does not notify when the progress value is
		// unchanged. Calling it here makes the fretboard scroll to the position every time.
		onProgressChanged(seekBar, scrollAmount, false);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// compare expected notes with notes played by user and show result
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void checkTune() {
		// Nothing played means no result dialog.
		if (actualNotesPlayed != null && actualNotesPlayed.length() == 0) {
			return;
		}
		
		// Strips the trailing comma left by the last " label," entry before comparing.
		if (expectedNotes.length() > 1) {
			expectedNotes.delete(expectedNotes.length() -1, expectedNotes.length());
		}
		if (actualNotesPlayed.length() > 1) {
			actualNotesPlayed.delete(actualNotesPlayed.length() -1, actualNotesPlayed.length());
		}
		
		String expected = expectedNotes.toString(); 
		String actual = actualNotesPlayed.toString(); 
		// Exact string match; any extra, missing or reordered note fails.
		if (expected.equals(actual)) {
			AlertDialog chckDialog = createResultDialog(true);
			if (!isFinishing()) {
				chckDialog.show();
				chckDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
				// Sized after show() so the dialog's own layout does not override the 90% width.
				chckDialog.getWindow().setLayout((int)(resources.getDisplayMetrics().widthPixels * .9f), LayoutParams.WRAP_CONTENT);			
			}
		} else {
			AlertDialog chckDialog = createResultDialog(false);
			if (!isFinishing()) {
				chckDialog.show();
				chckDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
				chckDialog.getWindow().setLayout((int)(resources.getDisplayMetrics().widthPixels * .9f), LayoutParams.WRAP_CONTENT);			
			}
		}
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Allow the user to select position to begin at
	private void selectPosition() {
		
		/** dialog builder */
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
		// position listener.  Handle user selecting position
		DialogInterface.OnClickListener cpListener = new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int item) {
				positionIdx = item;
				dialog.dismiss();
				// The shown pattern belongs to the old position, so it is cleared and redrawn for
				// the new one.
				if (isShowPatternOn) {
					unhighlightAllNotesInSet();
					highlightNotesInPosition(positionIdx, scaleNamesIdx);
				}
				setHeaderText(scaleTitle);
				
				scrollToChosenPosition();
			}
		};
		
		builder.setTitle(getString(R.string.select_position))
		.setSingleChoiceItems(positionValues, positionIdx, cpListener);
		AlertDialog dialog = builder.create();
		if (!isFinishing()) {
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();		
			dialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
			dialog.getWindow().setLayout((int)(resources.getDisplayMetrics().widthPixels * .9f), LayoutParams.WRAP_CONTENT);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// highlight all fretboard notes for scales in position selected by user
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void highlightNotesInPosition(int positionIdx, int scaleIdx) {
		// Builds the same transposed note list as playTune and draws all of it at once, without
		// timing. Changes to the transposition must be made in both places.
		final Scale scale =  (Scale) scalesManager.getScales().get(scaleIdx);
		this.scaleTitle = scale.getTitle();

		final Scale tmpScale;
		
		if (scaleTitle.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC) && scaleDirectionSetting.startsWith("DESCENDING")) {
			tmpScale = scalesManager.getScale(rootNote, ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false);
		} else {
			tmpScale = scale;
		}

		/** notes of the scale, before transposing to the chosen position */
		final List<Note> songNotes = tmpScale.getNotes();
		
		// get position name and fret for use in determining which frequency to use.
		String [] posFretInfo = positionValues[ positionValues.length > positionIdx ? positionIdx : 0 ].split(" ");

		String posName = posFretInfo[0];
		String whichFret = posFretInfo[2];
		String scaleName = posFretInfo[4];
		
		chosenFret = Integer.parseInt(whichFret);
		
		/** list of notes to be added to song.  Will be copy of 'songNotes', but transposed to position chosen */
		List<Note> songNotesToBeAdded = new ArrayList<Note>();
		
		int origOctave = 0;
		int firstNote = 1;
		// run through notes and modify octaves, if necessary
		for (Note note : songNotes) {
			String tmp;
			
			// is this the first note we're transposing?
			if (firstNote == 1) {
				// octave difference between the first scale note and the position name
				tmp = posName.substring( posName.length() - 1, posName.length() );
				origOctave = Integer.parseInt(note.getSoundName().substring(note.getSoundName().length()-1, note.getSoundName().length()) ) - Integer.parseInt(tmp);
				firstNote = 0;
			}
			
			// find pitch
			tmp = note.getSoundName();
			String pitch = tmp.substring( tmp.length() - 1, tmp.length() );
			// find note
			String note1 = tmp.substring( 0, tmp.length() - 1 );
			// transpose pitch
			pitch = ( Integer.parseInt(pitch) - origOctave ) + "";

			// set transposed pitch for note to be added to song!
			note1 += pitch;
			
			// add transposed note to song
			songNotesToBeAdded.add(new Note(note1, 400));
		}

		// is this the LowE position and not a broken scale?
		if (scaleName.equals("LowE") && !scaleTitle.contains("broken")) {
			// walk through transposed scale notes and add same notes, but transpose them up an octave
			List<Note> songNotesToBeAdded1 = new ArrayList<Note>();
			firstNote = 1;
			for (Note note : songNotesToBeAdded) {
				if (firstNote == 1) {
					// is first note, so don't add anything
					firstNote = 0;
					continue;
				}
				String tmp;
				// find pitch
				tmp = note.getSoundName();
				String pitch = tmp.substring( tmp.length() - 1, tmp.length() );
				// find note
				String note1 = tmp.substring( 0, tmp.length() - 1 );
				// transpose pitch
				pitch = ( Integer.parseInt(pitch) + 1 ) + "";

				// set transposed pitch for note to be added to song!
				note1 += pitch;
				
				// add transposed note to song
				songNotesToBeAdded1.add(new Note(note1, 400));				
			}
			// add all of modified list to song notes
			if (songNotesToBeAdded1.size() > 0) {
				songNotesToBeAdded.addAll(songNotesToBeAdded1);
			}
		}

		int left, top, right, bottom;
		// highlight each note on the fretboard
		for (Note tuneNote : songNotesToBeAdded) {
			int noteDuration = tuneNote.getDurationMS();
			Note note = soundManager.getClosestNoteForScale(chosenFret, tuneNote.getSoundName(), noteDuration);
			if (note != null) {
				int stringRefIdx = note.getFretPosition()[0];
				int freatRefIdx = note.getFretPosition()[1];

				int[] highlightPosition = getHighlightPosition(stringRefIdx, freatRefIdx);
				
				left = highlightPosition[0];
				top = highlightPosition[1];
				right = highlightPosition[2];
				bottom = highlightPosition[3];

				final CustomDrawableView highlightView;

				String labelToUse;
				if (noteNamesIdx == 1) {
					labelToUse = note.getScaleNoteName(tmpScale.getTitle()); 
					highlightView = new CustomDrawableView(this, left, top, right, bottom, labelToUse, 1, heightFactor, isLeftHanded);				
				} else if (noteNamesIdx == 2) {
					labelToUse = scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, tmpScale.getTitle());
					highlightView = new CustomDrawableView(this, left, top, right, bottom, labelToUse, 1, heightFactor, isLeftHanded);				
				}  else if (noteNamesIdx == 3){
					labelToUse = note.getIntervalLabel(tmpScale.getTitle(), getApplicationContext());
					// Interval labels are drawn with a different resource argument from the other
					// label styles.
					highlightView = new CustomDrawableView(this, left, top, right, bottom, labelToUse, ScalesManager.SCALES_ACTIVITY_RESOURCES, heightFactor, isLeftHanded);				
				} else {
					labelToUse = note.getTabName();
					highlightView = new CustomDrawableView(this, left, top, right, bottom, labelToUse, 1, heightFactor, isLeftHanded);				
				}

				fretboardLayout.addView(highlightView);	
				
				// Tracked so unhighlightAllNotesInSet can remove exactly these views later.
				highlightDrawableSet.add(highlightView);
			}
		}		
	}
	
	/**
	 * Removes every pattern highlight from the fretboard and empties the set, so the next pattern
	 * starts clean.
	 */
	private void unhighlightAllNotesInSet() {
		Iterator<CustomDrawableView> it = highlightDrawableSet.iterator();
		while(it.hasNext()) {
			CustomDrawableView cdv = it.next();
			fretboardLayout.removeView(cdv);			
		}
		highlightDrawableSet.clear();
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Allow the user to select scale
	private void setTune() {
		
		/** dialog builder */
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
		// scale listener
		DialogInterface.OnClickListener cpListener = new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int item) {
				// The same index selects the entry in scaleNames and in scalesManager.getScales(),
				// so the two lists must be in the same order.
				scaleNamesIdx = item;
				dialog.dismiss();
				scaleTitle = scaleNames[scaleNamesIdx];
				// The flat-scale flag follows the chosen title.
				isAFlatScale = Note.isAFlatScale(scaleTitle);
				setHeaderText(scaleTitle);
				if (isShowPatternOn) {
					unhighlightAllNotesInSet();
					highlightNotesInPosition(positionIdx, scaleNamesIdx);
				}			
			}
		};
		
		builder.setTitle(getString(R.string.select_scale))
		.setSingleChoiceItems(scaleNames, scaleNamesIdx, cpListener);
		AlertDialog dialog = builder.create();
		if (!isFinishing()) {
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();		
			dialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// show help screen
	private void showHelp() {
		Intent intent = new Intent(this, ScalesHelpActivity.class);

		startActivity(intent);
	}

	private void showOptions() {
		startActivity(new Intent(this, SettingsActivity.class));
	}
}
