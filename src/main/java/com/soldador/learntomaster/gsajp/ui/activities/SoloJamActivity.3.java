package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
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
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SoloJamActivity extends AppCompatActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, View.OnLongClickListener {

    /**
     * These fields are static, so state survives activity recreation and is shared by every
     * instance of this screen.
     */
    private static String chosenMidiPathToFile;
    private static String chosenPathToFile;
    private static List<Note> midiNotes;
    private static Drawable playingOff;
    private static Drawable playingOn;
    private static Drawable recordingOff;
    private static Drawable recordingOn;
    private static int rootNotesIdx;
    private static String[] scaleNames;
    private static String[] trackNamesArray;
    private static String[] rootNoteValues = new String[]{"C", "C#", "Db", "D", "D#", "Eb", "E", "F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B", "None"};
    private static String rootNote = "C";
    public static boolean isPlaying = false;
    public static boolean isStopDesired = false;
    public static boolean isClicking = false;
    public static int playAlongVolume = 100;
    public static boolean isRecording = false;
    public static boolean disableClickButton = false;

    private static SharedPreferences sharedPrefs = null;

    /**
     * Created at class load. playMp3 replaces it on every MP3 play.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    private static boolean isMp3Loaded = false;
    private static int trackNamesIdx = 0;
    private static boolean hasShownMissingNotesWarning = false;
    private static boolean isMidiLoaded = false;

    private ImageView playStopView;
    private ImageView recordStopView;
    private ScalesManager scalesManager;
    private SoundManager soundManager;
    private List<Note> recordingNotes = new ArrayList<Note>();
    private int notesInRecording = 0;
    private long timeMSLastPlayedUserNote = 0L;
    private boolean isSongLoadedFromFile = false;
    public Context context = null;
    private Note lastPlayedUserNote = null;



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow_view) {
            onBackPressed();

        } else if (v.getId() == R.id.choose_key_view) {
            setKey();

        } else if (v.getId() == R.id.scale_highlight_view) {
            setScaleToHighlight();

        } else if (v.getId() == R.id.play_tune_view) {
            if (isRecording) {
                Toast.makeText(SoloJamActivity.this, "You are still in recording mode. You need to select stop recording.", Toast.LENGTH_LONG).show();

            } else if (isPlaying) {
                // isStopDesired asks the playback thread to stop. An MP3 is stopped here directly,
                // so the request is withdrawn and the next play is not cancelled at once.
                isStopDesired = true;

                if (mediaPlayer != null && mediaPlayer.isPlaying()) { // We are playing an MP3 file. Stop it.
                    mediaPlayer.stop();
                    isStopDesired = false;
                }
                isPlaying = false;
                playStopView.setImageDrawable(playingOff);

            } else {
                isPlaying = true;
                playStopView.setImageDrawable(playingOn);

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // The MP3 branch returns at once. Its completion listener resets the play
                        // state instead.
                        if (isMp3Loaded) {
                            playMp3();

                        } else if (isMidiLoaded && midiNotes != null) {
                            playMidi(midiNotes);

                        } else {
                            // playTune is expected to return only when the tune ends, so the flags
                            // and icon are reset afterwards. The icon change must go through the
                            // UI thread.
                            playTune();

                            isPlaying = false;
                            isStopDesired = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playStopView.setImageDrawable(playingOff);
                                }
                            });
                        }
                    }
                };
                thread.start();
            }

        } else if (v.getId() == R.id.record_stop_view) {
            if (isPlaying) {
                Toast.makeText(SoloJamActivity.this, "You are still in playing mode. You need to select stop playing.", Toast.LENGTH_LONG).show();

            } else {
                // Recording replaces any loaded song, so a later play will not pick the MP3.
                isMp3Loaded = false;
                isSongLoadedFromFile = false;

                if (!isRecording) {  // The record button was pressed to start recording
                    isRecording = true;
                    recordingNotes = new ArrayList<Note>();
                    notesInRecording = 0;

                    setHeaderText("recording...");
                    recordStopView.setImageDrawable(recordingOn);

                } else {  // The record button was pressed a second time to stop recording
                    isRecording = false;
                    // The final note played has no duration yet. It is given the time since it was
                    // played and only appended now.
                    long timeMS = System.currentTimeMillis() - timeMSLastPlayedUserNote;

                    if (lastPlayedUserNote != null) {
                        lastPlayedUserNote.setDurationMS((int) timeMS);
                        recordingNotes.add(lastPlayedUserNote);
                        Log.i("learntomaster", "Added lastPlayedUserNote to recordingNotes note:"+lastPlayedUserNote.getSoundName()+" duration:"+lastPlayedUserNote.getDurationMS());
                    }

                    setHeaderText("Guitar Scales & Chords");
                    recordStopView.setImageDrawable(recordingOff);

                    saveTune();  // Ask user to save tune
                }

                isSongLoadedFromFile = false;
                // Cleared on both start and stop so a note played outside recording is never
                // carried into the next recording.
                lastPlayedUserNote = null;
                timeMSLastPlayedUserNote = 0;
            }

        } else if (v.getId() == R.id.open_save_view) {
            // Stops playback before the open/save flow so a song does not keep playing underneath
            // it.
            isPlaying = false;
            isStopDesired = true;
            openRecordingOrMusic();

        } else if (v.getId() == R.id.click_view) {
            if (disableClickButton) {
                return; // Don't process the click. Just the long press is processed
            }
            if (isClicking) {
                soundManager.stopClick();
                isClicking = false;
            } else {
                soundManager.startClick(context, this.getClass().getSimpleName());
                isClicking = true;
            }
        } else if (v.getId() == R.id.options_button) {
            showOptions();
        }
    }


    @Override
    public boolean onLongClick(View v) {

        if (v.getId() == R.id.click_view) {
            soundManager.stopClick();
            isClicking = false;

            // Ask any running playback to stop before leaving for ClickActivity.
            isStopDesired = true;

            // Returning false lets the normal click fire after the long press. This flag makes
            // onClick ignore it, so the metronome is not toggled back on.
            disableClickButton = true;
            startActivity(new Intent(this, ClickActivity.class));
        }

        return false;
    }


    private void setKey() {
        GridView gridview = new GridView(this);
        gridview.setAdapter(new ArrayAdapter(this, R.layout.grid_layout, rootNoteValues));
        gridview.setNumColumns(5);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(gridview);
        builder.setTitle("Select Root Note");

        final AlertDialog ad = builder.create();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int whichButton, long id) {
                Log.v("learntomaster", "Item clicked whichButton:" + whichButton);
                // The grid position indexes rootNoteValues directly. 18 entries in 5 columns fill
                // four rows, with "None" last.
                rootNotesIdx = whichButton;
                ad.dismiss();

                SoloJamActivity.rootNote = rootNoteValues[rootNotesIdx];

                if (SoloJamActivity.rootNote.equals("None")) {
                    unhighlightAllNotesInScale();
                    // Choosing "None" is not saved, so the stored Key_Root_Note keeps the last
                    // real key.
                    rootNote = "C"; // Set back to default
                    setHeaderText("Select Root Note or Scale to Highlight Notes");

                } else {
                    // initScales must run before getScalesNamesArray so the names match the new
                    // root.
                    scalesManager.initScales(rootNote, false);
                    scaleNames = scalesManager.getScalesNamesArray();
                    highlightToScale();  // So everything gets initialized properly - that could have more than just a highlight

                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("Key_Root_Note", rootNote);
                    editor.apply();
                }
            }
        });

        // Showing a dialog on a finishing activity fails, so it is skipped then.
        if (!isFinishing()) {
            ad.show();

            // The window styling is applied after show(), once the dialog's window is set up.
            ad.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());

            ad.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    private void playMp3() {
        Log.v("learntomaster", "chosenPathToFile:" + chosenPathToFile);

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // A fresh player each time, so setDataSource is never called on a player that already
            // has a source.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(chosenPathToFile);
            // playAlongVolume runs from 0 to 100 and is scaled to MediaPlayer's 0.0 to 1.0 range.
            // For example, 75 gives 0.75 on both channels.
            mediaPlayer.setVolume((float) (playAlongVolume * 1.0 / 100.0), (float) (playAlongVolume * 1.0 / 100.0));
            // prepare() is synchronous and blocks until the file is ready, which is why this runs
            // on a worker thread.
            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    Log.v("learntomaster", "onCompletion listener for mediaPlayer called");

                    isStopDesired = false;

                    isPlaying = false;
                    playStopView.setImageDrawable(playingOff);
                }
            });

            isPlaying = true;
            playStopView.setImageDrawable(playingOn);

        } catch (Exception ex) {
            Log.e("learntomaster", "Exception openingMusic:" + ex.getMessage());
        }
    }


    private void setUpMidi() {
        Log.v("learntomaster", "playMidi called chosenMidiPathToFile:" + chosenMidiPathToFile);

        // A LinkedHashSet keeps tracks in first-seen order and merges tracks that share a name
        // into one entry.
        Set<String> setTrackNames = new LinkedHashSet<String>();

        try {
            MidiFile midiFile = new MidiFile(new File(chosenMidiPathToFile));

            final float ticksPerBeat = midiFile.getResolution();
            // Declared outside the track loop, so a Tempo met in an earlier track keeps applying
            // to later tracks. 120 is used until a Tempo event is seen.
            float beatsPerMinute = 120;

            midiNotes = null;
            // One list collects notes from every track in file order, not per track.
            midiNotes = new ArrayList<Note>();
            // Reset here so each newly loaded file can show the out-of-fretboard warning once.
            hasShownMissingNotesWarning = false;

            for (MidiTrack track : midiFile.getTracks()) {
                int startNoteValue = 0;
                long startTick = 0;
                long lastNoteEndTick = 0;
                String tempTrackName = "";
                boolean hasNotes = false;
                Set<Integer> noteValuesOn = new HashSet<Integer>();

                Log.v("learntomaster", " playMidi track:" + track.toString() + " trackSize:" + midiFile.getTrackCount());

                try {
                    for (MidiEvent trackEvent : track.getEvents()) {
                        if (trackEvent instanceof Tempo || trackEvent instanceof TimeSignature) {
                            if (trackEvent instanceof Tempo) {
                                beatsPerMinute = ((Tempo) trackEvent).getBpm();
                                Log.v("learntomaster", " playMidi beatsPerMinute:" + beatsPerMinute);
                            }
                            continue; // Ignore
                        }

                        if (trackEvent instanceof TrackName) {
                            tempTrackName = ((TrackName) trackEvent).getTrackName();
                            Log.v("learntomaster", " playMidi trackName:" + tempTrackName);

                        } else if (trackEvent instanceof NoteOn) {
                            // A rest is only inserted when no note is held. A gap of zero or less
                            // adds nothing.
                            if (noteValuesOn.isEmpty()) {
                                // Add a rest for the amount of time previously with no notes
                                if (((NoteOn) trackEvent).getTick() - lastNoteEndTick > 0) {
                                    float totalBeatsRest = ((NoteOn) trackEvent).getTick() - lastNoteEndTick;
                                    // Ticks become milliseconds via ticksPerBeat * bpm / 60 ticks
                                    // per second. With a resolution of 480 and 120 bpm that is 960
                                    // ticks per second, so a 480-tick gap gives a 500 ms rest.
                                    int totalMSRest = (int) ((totalBeatsRest / (ticksPerBeat * beatsPerMinute / 60)) * 1000);
                                    Note note = new Note("REST", totalMSRest, false);
                                    midiNotes.add(note);
                                }
                            }

                            // Handle where some end notes are NoteOn but with the velocity set to 0
                            if (((NoteOn) trackEvent).getVelocity() <= 0) {
                                // A NoteOn with velocity 0 ends the note, like a NoteOff. Negative
                                // velocities are neither started nor ended.
                                if (((NoteOn) trackEvent).getVelocity() == 0) {  // Velocity of 0 indicates it's the end of the note even though the NoteOn is used
                                    noteValuesOn.remove(((NoteOn) trackEvent).getNoteValue());

                                    // Only the most recently started note becomes a Note. An
                                    // overlapping note released here is dropped from noteValuesOn
                                    // but never added, so chords reduce to a single line.
                                    if (((NoteOn) trackEvent).getNoteValue() == startNoteValue) {
                                        // The note has turned off. Add the midi note.

                                        int noteValue = ((NoteOn) trackEvent).getNoteValue();
                                        long endTick = ((NoteOn) trackEvent).getTick();

                                        String midiNote = Note.getSoundNameFromNoteValue(noteValue);
                                        float ticks = endTick - startTick;
                                        int durationMS = (int) ((ticks / (ticksPerBeat * beatsPerMinute / 60)) * 1000);
                                        Note note = new Note(midiNote, (int) durationMS, false);

                                        midiNotes.add(note);
                                        startNoteValue = 0;
                                        hasNotes = true;

                                        Log.v("learntomaster", " playMidi noteOn == 0 - trackEvent:" + trackEvent.toString() + " noteValue:" + noteValue + " startTick:" + startTick + " endTick" + endTick);

                                        // lastNoteEndTick only moves once every held note is
                                        // released, so the next rest is measured from the end of
                                        // the last sounding note.
                                        if (noteValuesOn.isEmpty()) {
                                            lastNoteEndTick = ((NoteOn) trackEvent).getTick();
                                        }
                                    }
                                }
                            } else {
                                noteValuesOn.add(((NoteOn) trackEvent).getNoteValue());
                                startNoteValue = ((NoteOn) trackEvent).getNoteValue();
                                startTick = ((NoteOn) trackEvent).getTick();
                                Log.v("learntomaster", " playMidi noteOn above 0 - trackEvent:" + trackEvent.toString() + " noteValue:" + startNoteValue + " startTick:" + startTick);
                            }

                        } else if (trackEvent instanceof NoteOff) {
                            noteValuesOn.remove(((NoteOff) trackEvent).getNoteValue());
                            int noteValue = ((NoteOff) trackEvent).getNoteValue();
                            // Same rule as the velocity-0 path: only the last NoteOn's note is
                            // emitted. Resetting startNoteValue to 0 stops a repeat release of
                            // that value from adding a second Note.
                            if (noteValue == startNoteValue) {
                                // The note has turned off. Add the midi note.
                                long endTick = ((NoteOff) trackEvent).getTick();

                                String midiNote = Note.getSoundNameFromNoteValue(noteValue);
                                float ticks = endTick - startTick;
                                int durationMS = (int) ((ticks / (ticksPerBeat * beatsPerMinute / 60)) * 1000);
                                Note note = new Note(midiNote, (int) durationMS, false);

                                midiNotes.add(note);
                                startNoteValue = 0;
                                hasNotes = true;

                                Log.v("learntomaster", " playMidi noteOff - trackEvent:" + trackEvent.toString() + " noteValue:" + noteValue + " startTick:" + startTick + " endTick" + endTick);

                                if (noteValuesOn.isEmpty()) {
                                    lastNoteEndTick = ((NoteOff) trackEvent).getTick();
                                }
                            }
                        }
                    }

                    // The size check counts notes from all tracks parsed so far, not just this
                    // one. A track with no TrackName event is listed under the empty name.
                    if (hasNotes && midiNotes != null && midiNotes.size() >= 2) {
                        setTrackNames.add(tempTrackName);
                    }

                } catch (final IllegalArgumentException ilex) {
                    Log.v("learntomaster", " playMidi IllegalArgumentException:" + ilex.getMessage());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hasShownMissingNotesWarning == false) {
                                Toast.makeText(SoloJamActivity.this, "Can't include all notes as some of the notes are outside the fretboard.", Toast.LENGTH_LONG).show();
                                hasShownMissingNotesWarning = true;
                            }
                        }
                    });
                }
            }

        } catch (Exception ex) {
            Log.v("learntomaster", " playMidi Exception:" + ex.getMessage());
        }

        for (String nameOfTrack : setTrackNames) {
            Log.v("learntomaster", " playMidi setTrackNames:" + setTrackNames.size() + " nameOfTrack:" + nameOfTrack);
        }

        // With exactly one named track the combined list is played on the calling thread. With no
        // named track nothing plays.
        if (setTrackNames.size() == 1) {
            playMidi(midiNotes);
        } else if (setTrackNames.size() > 1) {
            // There is more than one track so display a popup to let the user select the track to
            // play.

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    trackNamesArray = new String[setTrackNames.size()];
                    trackNamesArray = setTrackNames.toArray(trackNamesArray);

                    AlertDialog dialog = new AlertDialog.Builder(SoloJamActivity.this, R.style.MyAlertDialogStyle)
                            .setTitle("Select Track to Play")
                            .setSingleChoiceItems(trackNamesArray, trackNamesIdx,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            trackNamesIdx = whichButton;
                                            dialog.dismiss();

                                            final String trackName = trackNamesArray[trackNamesIdx];
                                            try {
                                                // The list is rebuilt for the chosen track name,
                                                // replacing the combined list built above.
                                                midiNotes = getNotesInTrack(trackName);

                                                // This listener runs on the UI thread, so playback
                                                // is moved to its own thread.
                                                Thread thread = new Thread() {
                                                    @Override
                                                    public void run() {
                                                        playMidi(midiNotes);
                                                    }
                                                };
                                                thread.start();

                                            } catch (final IllegalArgumentException ilex) {
                                                Log.v("learntomaster", " playMidi IllegalArgumentException:" + ilex.getMessage());

                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Toast.makeText(SoloJamActivity.this, "Can't play all notes as some of the notes are outside the fretboard.", 1).show();
                                                    }
                                                });

                                            } catch (Exception ex) {
                                                Toast.makeText(SoloJamActivity.this, "Can't read midi file fretboard.", 1).show();
                                                Log.v("learntomaster", " playMidi Exception:" + ex.getMessage());
                                            }
                                        }

                                    }).create();

                    if (!isFinishing()) {
                        dialog.getListView().setFastScrollEnabled(true);
                        dialog.show();
                    }
                }
            });
        }
    }

}
