package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.leff.midi.MidiFile;
import com.leff.midi.MidiTrack;
import com.leff.midi.event.MidiEvent;
import com.leff.midi.event.NoteOff;
import com.leff.midi.event.NoteOn;
import com.leff.midi.event.meta.Tempo;
import com.leff.midi.event.meta.TimeSignature;
import com.leff.midi.event.meta.TrackName;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * In this activity allows users to select backing music and play over it on the guitar.
 */
public class SoloJamActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, View.OnLongClickListener {
	
	public Context context = null;

	private RelativeLayout fretboardLayout;

	private ImageView playStopView;

	private ScalesManager scalesManager;

	private SoundManager soundManager;

	/**
	 * Static, so the chosen files survive when the activity is recreated.
	 */
	private static String chosenMidiPathToFile;
	private static String chosenPathToFile;

	private static CustomDrawableView lastTuneHighlightView;

	private static int openRecordingMusicIdx = 0;
	private static String[] openRecordingMusicValues = {"Open Recording", "Open Music", "Open Midi"};

	/**
	 * Fret around which the closest playable position for each note is chosen. playMidi overwrites
	 * it.
	 */
	private int chosenFret = 7;

	public static boolean isPlaying = false;

	public static boolean isStopDesired = false; // Not the same as playing

	/**
	 * A percentage. playSound receives it as a gain, so 100 gives 1.0.
	 */
	public static int playAlongVolume = 100;
	
	/**
	 * A percentage of normal tempo. It divides every note and rest duration.
	 */
	public static int playAlongSpeed = 100;

	public static boolean isHighlightFirstNoteOn = false;

	public static boolean isHighlightAllNotesOn = true;
	
	public static boolean isLeftHanded = false;

	public static int noteNamesIdx = 1;
	
	public static String scaleTitle = "C Major";

	private static Drawable playingOff;
	private static Drawable playingOn;
	
	private static float heightFactor = 0.5f;
	
	private static List<String> musicFilePaths = new ArrayList<String>();
	private static List<String> musicFileNames = new ArrayList<String>();
	
	private static int musicFileNameIdx = 0;
	
	private static boolean isMp3Loaded = false;

	private static List<String> midiFilePaths = new ArrayList<String>();
	private static List<String> midiFileNames = new ArrayList<String>();

	private static int midiFileNameIdx = 0;

	private static boolean isMidiLoaded = false;

	/**
	 * Reads the file at chosenMidiPathToFile and returns the notes and rests of the track whose
	 * TrackName equals the argument, in event order. Throws if the file cannot be parsed.
	 */
	private List<Note> getNotesInTrack(String notesToCountNoteLookingFor) throws Exception {

		List<Note> notesInTrack = new ArrayList<Note>();
		MidiFile midiFile = new MidiFile(new File(SoloJamActivity.chosenMidiPathToFile));
		float resolution = midiFile.getResolution();
		// Falls back to 120 bpm until a Tempo event is seen. Because it is declared outside the
		// track loop, a tempo read in an earlier track also applies to later tracks.
		float beatsPerMinute = 120;
		for (MidiTrack track : midiFile.getTracks()) {
			boolean isTargetNoteTrack = false;
			long endTick = 0;
			int noteValue = 0;
			long startTick = 0;
			Set<Integer> notesCurrentlyPlaying = new HashSet<Integer>();
			Log.v("learntomaster"," getNotesInTrack track:" + track.toString() + " trackSize:" + midiFile.getTrackCount());
			for (MidiEvent trackEvent : track.getEvents()) {
				if (trackEvent instanceof Tempo || trackEvent instanceof TimeSignature) {
					if (trackEvent instanceof Tempo) {
						beatsPerMinute = ((Tempo) trackEvent).getBpm();
						Log.v("learntomaster"," getNotesInTrack beatsPerMinute:" + beatsPerMinute);
					}
				} else {
					if (trackEvent instanceof TrackName) {
						// TrackName:Guitar
						String trackName = ((TrackName) trackEvent).getTrackName();
						Log.v("learntomaster"," getNotesInTrack trackName:" + trackName);
						if (notesToCountNoteLookingFor.equals(trackName)) {
							isTargetNoteTrack = true;
						}
					} else if (isTargetNoteTrack && trackEvent instanceof NoteOn) { // Intervening rest?
						NoteOn noteOnEvent = (NoteOn) trackEvent;
						// A rest is only added when nothing is sounding and the gap is positive.
						// endTick starts at 0 in each track, so a first note after tick 0 produces
						// a leading rest, which playMidi skips.
						if (notesCurrentlyPlaying.isEmpty()) {
							if (noteOnEvent.getTick() - endTick > 0) {
								// Ticks become milliseconds as ticks / (resolution * bpm / 60) *
								// 1000. With resolution 480 and 120 bpm that is 960 ticks per
								// second, so a 480-tick gap is 500 ms.
								int durationMS = (int) ((noteOnEvent.getTick() - endTick) / ((resolution * beatsPerMinute) / 60) * 1000);
								notesInTrack.add(new Note("REST", durationMS, false)); // If there is more than one REST in a row then perhaps they should be merged?
							}
						}
						if (noteOnEvent.getVelocity() > 0) {
							notesCurrentlyPlaying.add(noteOnEvent.getNoteValue());
							noteValue = noteOnEvent.getNoteValue();
							startTick = noteOnEvent.getTick();

							Log.v("learntomaster"," getNotesInTrack noteOn above 0 - trackEvent:" + trackEvent.toString() + " noteValue:" + noteValue + " startTick:" + startTick);
						} else if (noteOnEvent.getVelocity() == 0) {
							notesCurrentlyPlaying.remove(noteOnEvent.getNoteValue());

							// Some files use noteOn with velocity 0 to indicate a stop ... ?
							int midiNoteStopped = noteOnEvent.getNoteValue();
							// Only the most recent NoteOn is tracked in noteValue. In a chord, the
							// earlier notes leave the sounding set without ever becoming a Note.
							if (midiNoteStopped == noteValue) {
								long stopTick = noteOnEvent.getTick();
								String noteStopped = Note.getSoundNameFromNoteValue(midiNoteStopped);
								int durationMS = (int) ((int) (stopTick - startTick) / ((resolution * beatsPerMinute) / 60) * 1000);
								notesInTrack.add(new Note(noteStopped, durationMS, false));

								Log.v("learntomaster"," getNotesInTrack noteOn == 0 - trackEvent:" + trackEvent.toString() + " noteValue:" + midiNoteStopped + " startTick:" + startTick + " endTick" + stopTick);
								if (notesCurrentlyPlaying.isEmpty()) {
									endTick = noteOnEvent.getTick(); // New value that allows rest. Rests are only allowed when no double stopping occurs.
								}
								noteValue = 0;
							}
						}
					} else if (isTargetNoteTrack && trackEvent instanceof NoteOff) {
						NoteOff noteOffEvent = (NoteOff) trackEvent;

						notesCurrentlyPlaying.remove(noteOffEvent.getNoteValue());

						int midiNoteStopped = noteOffEvent.getNoteValue();
						if (midiNoteStopped == noteValue) {
							long stopTick = noteOffEvent.getTick();
							String noteStopped = Note.getSoundNameFromNoteValue(midiNoteStopped);
							int durationMS = (int) ((int) (stopTick - startTick) / ((resolution * beatsPerMinute) / 60) * 1000);
							notesInTrack.add(new Note(noteStopped, durationMS, false));

							Log.v("learntomaster"," getNotesInTrack noteOff - trackEvent:" + trackEvent.toString() + " noteValue:" + midiNoteStopped + " startTick:" + startTick + " endTick" + stopTick);
							if (notesCurrentlyPlaying.isEmpty()) {
								endTick = noteOffEvent.getTick(); // New value that allows rest. Rests are only allowed when no double stopping occurs.
							}
							noteValue = 0;
						}
					}
				}
			}

			int noteCount = notesInTrack.size();
			Log.v("learntomaster"," getNotesInTrack between tracks notesInTrack count:" + noteCount);
			// The scan stops once a matching track has given at least two entries. Otherwise it
			// keeps going, and later tracks with the same name append to the same list.
			if (isTargetNoteTrack && noteCount >= 2) {
				break;
			}
		}

		return notesInTrack;
	}

	/**
	 * Blocks with Thread.sleep for the whole tune, so it must run off the UI thread. Every view
	 * change is posted through runOnUiThread.
	 */
	private void playMidi(List<Note> noteList) {

		SoloJamActivity.isPlaying = true;
		SoloJamActivity.isStopDesired = false;

		runOnUiThread(new Runnable() {
			public void run() {
				playStopView.setImageDrawable(playingOn);
			}
		});

		chosenFret = scrollToChosenFret(noteList, scaleTitle);

		CustomDrawableView firstNoteCustomDrawableView = null;
		boolean isNotRest = false;
		int noteIdx = 1;
		for(Iterator<Note> it = noteList.iterator(); it.hasNext();) {
			// A stop request is only seen between entries, so the note currently playing finishes
			// its sleeps first.
			if(isStopDesired) {
				sendUnhighlight(lastTuneHighlightView, 0);
				break;
			} else {
				Note note = it.next();

				int durationMS = note.getDurationMS();
				if("REST".equals(note.getSoundName())) {
					// Rests before the first played note are skipped
					if(isNotRest) {
						try {
							// Durations scale by 100 / playAlongSpeed. At speed 50 a 1000 ms note
							// sounds for 1600 ms and is followed by a 400 ms gap.
							Thread.sleep(Float.valueOf((note.getDurationMS() * 1f) * (100f / SoloJamActivity.playAlongSpeed)).longValue());
						} catch (InterruptedException e) {
						}
					}
				} else {
					Note fNote = soundManager.getClosestNote(chosenFret, note.getSoundName(), durationMS);

					// A note with no fret position near chosenFret is skipped silently and does
					// not end the leading-rest phase.
					if(fNote != null) {

						int[] fretPosition = fNote.getFretPosition();
						int row = fretPosition[0];
						int rowsInFret = fretPosition[1];

						String noteSoundName = fNote.getSoundName();
						int noteLength = fNote.getDurationMS();

						int[] highlightPositions = getHighlightPosition(row, rowsInFret);
						int x = highlightPositions[0];
						int y = highlightPositions[1];
						int RectWidth = highlightPositions[2];
						int RectHeight = highlightPositions[3];

						CustomDrawableView customDrawableView = null;
						// 1 and 3 label with the sound name, 2 with a solfege label fixed to C
						// major, 4 with no label, and any other value with the tab name.
						if(noteNamesIdx == 1) {
							customDrawableView = new CustomDrawableView(SoloJamActivity.this, x,y,RectWidth,RectHeight, fNote.getSoundName(), 2, heightFactor, isLeftHanded);
						} else if(noteNamesIdx == 2) {
							customDrawableView = new CustomDrawableView(SoloJamActivity.this, x,y,RectWidth,RectHeight, scalesManager.getSolfegeLabel( fNote.getSoundName(), "C", soundManager, "Major"), 2, heightFactor, isLeftHanded); // Currently uses C major
						} else if(noteNamesIdx == 3) {
							customDrawableView = new CustomDrawableView(SoloJamActivity.this, x,y,RectWidth,RectHeight, fNote.getSoundName(), 2, heightFactor, isLeftHanded);
						} else if(noteNamesIdx == 4) {
							customDrawableView = new CustomDrawableView(SoloJamActivity.this, x,y,RectWidth,RectHeight, "", 2, heightFactor, isLeftHanded);
						} else {
							customDrawableView = new CustomDrawableView(SoloJamActivity.this, x,y,RectWidth,RectHeight, fNote.getTabName(), 2, heightFactor, isLeftHanded);
						}
						// Kept for every note so that a stop can unhighlight whatever was shown
						// last.
						lastTuneHighlightView = customDrawableView;

						// Anonymous Runnables need a final copy, because customDrawableView is
						// reassigned above.
						final CustomDrawableView finalCustomDrawableView = customDrawableView;
						// && binds tighter than ||, so this means all notes, or only the first
						// entry when first-note highlighting is on. noteIdx counts rests and
						// unplayable notes too, so it only matches a played note when that note
						// heads the list.
						if(isHighlightAllNotesOn || isHighlightFirstNoteOn && noteIdx == 1) {

							if(isHighlightFirstNoteOn && noteIdx == 1) {
								firstNoteCustomDrawableView = customDrawableView;
							}

							// Show the highlight
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									fretboardLayout.addView(finalCustomDrawableView);
								}
							});
						}

						final Note finalNote = fNote;

						soundManager.playSound(fNote, playAlongVolume / 100f, true);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ImageView imageView = getImageViewFromNote(finalNote);
								scaleWithOpacityView(imageView); // scaleWithOpacity (pulse) view
							}
						});

						// Play 80% of the note's length
						try {
							Thread.sleep(Float.valueOf((fNote.getDurationMS() * 0.8f) * (100f / SoloJamActivity.playAlongSpeed)).longValue());
						} catch (InterruptedException e) {
						}

						if(isHighlightAllNotesOn || isHighlightFirstNoteOn && noteIdx == 1) {
							// Remove highlight
							final CustomDrawableView finalCustomDrawableView2 = finalCustomDrawableView;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									fretboardLayout.removeView(finalCustomDrawableView2);
								}
							});
						}


						// wait time to next note (20% of the length)
						try {
							Thread.sleep(Float.valueOf((fNote.getDurationMS() * 0.2f) * (100f / SoloJamActivity.playAlongSpeed)).longValue());
						} catch (InterruptedException e) {
							fretboardLayout.removeView(customDrawableView);
						}

						isNotRest = true;
					}
				}
				noteIdx++;
			}
		}

		// The first-note view is null if no first note was highlighted, so the add is guarded.
		// sendUnhighlight receives the same possibly-null view.
		if(isHighlightFirstNoteOn) {
			// Show the first note again, then unhighlight it after 3 seconds
			final CustomDrawableView finalFirstNoteCustomDrawableView = firstNoteCustomDrawableView;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(finalFirstNoteCustomDrawableView != null) {
						fretboardLayout.addView(finalFirstNoteCustomDrawableView);
					}
				}
			});
			sendUnhighlight(firstNoteCustomDrawableView, 3000);
		}

		// Reset on every exit, including a stop, so the next play starts clean.
		SoloJamActivity.isPlaying = false;
		SoloJamActivity.isStopDesired = false;

		runOnUiThread(new Runnable() {
			public void run() {
				playStopView.setImageDrawable(playingOff);
			}
		});
	}
	
	/**
	 * Recursively appends matching files under dirObj to the shared static lists. listFiles
	 * returns null for unreadable entries or non-directories, which ends that branch. Extension
	 * matching is case-sensitive except for ".MP3".
	 */
	private void getListOfAllMp3FilesPaths(File dirObj) {
		   
		File[] files = dirObj.listFiles();
		
		if(files == null){
			return;
		}
		
		for (int i = 0; i < files.length; i++) {
			String fileName = files[i].getName();
			if (fileName.endsWith(".mp3") || fileName.endsWith(".MP3") || fileName.endsWith(".wav") || fileName.endsWith(".mid")) {
				Log.v("learntomaster","music file:" + fileName);
				if (files[i].isFile()) {
					musicFilePaths.add(files[i].getAbsolutePath());
					musicFileNames.add(files[i].getName());
				}
			}
			if (files[i].isDirectory()) {
				getListOfAllMp3FilesPaths(files[i]);
			}
		}
	}
	
	private void scanMusicOnDevice(){
		Cursor musicCursor = null;
		try{
			String fields[] = new String[]{ MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME};
			String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
			String sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC";
			musicCursor = SoloJamActivity.this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, fields, selection, null, sortOrder);

			if ( musicCursor != null ){
				// On an empty cursor moveToFirst fails and isAfterLast is true, so the loop does
				// not run.
				musicCursor.moveToFirst();
				while ( !musicCursor.isAfterLast() ){
					// Column indexes follow the fields array: 1 artist, 2 DATA path, 3
					// DISPLAY_NAME.
					String artist = musicCursor.getString(1);

					final String pathToFile = musicCursor.getString(2);
					musicFilePaths.add(pathToFile);

					String trackName = musicCursor.getString(3);
					musicFileNames.add(trackName); // trackName includes extension
					musicCursor.moveToNext();
				}
			}
		} catch ( Exception e ){
			Log.v("learntomaster","Exception thrown getting music files:" + e.getMessage());
		} finally {
			if ( musicCursor != null ){
				musicCursor.close();
			}
		}
	}

	private void scanMidiOnDevice(){
		Cursor musicCursor = null;
		try{
			String fields[] = new String[]{ MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME};
			String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND (" + MediaStore.Audio.Media.DATA + " LIKE '%.midi' OR " + MediaStore.Audio.Media.DATA + " LIKE '%.mid')";
			String sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC";
			musicCursor = SoloJamActivity.this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, fields, selection, null, sortOrder);

			if ( musicCursor != null ){
				musicCursor.moveToFirst();
				while ( !musicCursor.isAfterLast() ){
					String artist = musicCursor.getString(1);

					final String pathToFile = musicCursor.getString(2);
					midiFilePaths.add(pathToFile);

					String trackName = musicCursor.getString(3);
					midiFileNames.add(trackName); // trackName includes extension
					musicCursor.moveToNext();
				}
			}
		} catch ( Exception e ){
			Log.v("learntomaster","Exception thrown getting music files:" + e.getMessage());
		} finally {
			if ( musicCursor != null ){
				musicCursor.close();
			}
		}
	}

	private void openRecordingOrMusic(){

		// Cleared before the choice is made, so dismissing the dialog leaves neither loaded.
		isMp3Loaded = false;
		isMidiLoaded = false;

		AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
				.setTitle("Open Recording or Music")
				.setSingleChoiceItems(openRecordingMusicValues, openRecordingMusicIdx, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {

						openRecordingMusicIdx = which;
						dialog.dismiss();
						
						String openRecordingOrMusic = openRecordingMusicValues[openRecordingMusicIdx];

						// Dispatch compares against the labels in openRecordingMusicValues, so the
						// two must stay identical.
						if("Open Recording".equals(openRecordingOrMusic)){
							openTune();
						} else if("Open Music".equals(openRecordingOrMusic)){
							openMusic();
						} else if("Open Midi".equals(openRecordingOrMusic)){
							openMidi();
						}
					}
				})
				.create();
		// A dialog must not be shown for an activity that is finishing.
		if(!isFinishing()) {
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();
		}
	}

	private void openMusic(){

		// The static lists act as a cache across activity instances. The device is scanned only
		// while they are empty.
		if(musicFilePaths.size() == 0){
			musicFilePaths.clear();
			SoloJamActivity.musicFileNames.clear();
			scanMusicOnDevice();
			// Only the names are sorted, which breaks index pairing with the paths. The path is
			// therefore found by name below.
			Collections.sort(SoloJamActivity.musicFileNames);
		}

		if(musicFilePaths.size() == 0){
			Toast.makeText(context, "Could not find any music files in the external memory", Toast.LENGTH_LONG).show();
			return;
		}
		
		AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
				.setTitle("Select Background Music")
				.setSingleChoiceItems(musicFileNames.toArray(new String[musicFileNames.size()]), musicFileNameIdx, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {

						isMp3Loaded = true;
						musicFileNameIdx = which;

						String fileName = musicFileNames.get(which);

						SoloJamActivity.chosenPathToFile = "";
						// The first path containing the name wins. If none matches,
						// chosenPathToFile stays an empty string.
						for(Iterator i = musicFilePaths.iterator(); i.hasNext(); ) {
							String filePath = (String) i.next();

							if(filePath.contains(fileName)){
								SoloJamActivity.chosenPathToFile = filePath;
								break;
							}
						}

						dialog.dismiss();
						playMp3();
						// Clear the fret of highlighted notes
						unhighlightAllNotesInScale();

						// Only lowercase ".mp3" is stripped. Other extensions stay in the header.
						String header = fileName.replace(".mp3", "");
						setHeaderText(header);
					}
				})
				.create();
		if(!isFinishing()) {
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

	}

	private void openMidi(){

		if(midiFilePaths.size() == 0){
			midiFilePaths.clear();
			SoloJamActivity.midiFileNames.clear();
			scanMidiOnDevice();
			Collections.sort(SoloJamActivity.midiFileNames);
		}

		if(midiFilePaths.size() == 0){
			Toast.makeText(context, "Could not find any midi files in the external memory", Toast.LENGTH_LONG).show();
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
				.setTitle("Select Midi File")
				.setSingleChoiceItems(midiFileNames.toArray(new String[midiFileNames.size()]), midiFileNameIdx, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {

						isMidiLoaded = true;
						midiFileNameIdx = which;

						String fileName = midiFileNames.get(which);

						SoloJamActivity.chosenMidiPathToFile = "";
						for(Iterator i = midiFilePaths.iterator(); i.hasNext(); ) {
							String filePath = (String) i.next();

							if(filePath.contains(fileName)){
								SoloJamActivity.chosenMidiPathToFile = filePath;
								break;
							}
						}

						dialog.dismiss();

						// setUpMidi runs on its own thread so that this callback returns at once.
						new Thread(new Runnable() {
							public void run() {
								setUpMidi();
							}
						}).start();

						// Clear the fret of highlighted notes
						unhighlightAllNotesInScale();

						// Only ".midi" is stripped, so ".mid" names keep their extension.
						String header = fileName.replace(".midi", "");
						setHeaderText(header);
					}
				})
				.create();
		if(!isFinishing()) {
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

	}

}
