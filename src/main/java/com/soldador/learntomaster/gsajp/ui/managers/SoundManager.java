package com.soldador.learntomaster.gsajp.ui.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.activities.MenuActivity;
import com.soldador.learntomaster.gsajp.ui.activities.SoloJamActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fretboard's notes and their sounds. getNotes() maps a key to the note at each place: keys
 * 1..132 are 22 * band + fret (band 0 is the low E string, 5 the high E), 133..138 the open strings
 * from low E to high E. Every pitch from E2 to D6 has one sample per guitar type, played through a
 * SoundPool; the metronome click plays through it too.
 */
public class SoundManager {

    /** The guitar whose samples play: one of MenuActivity.guitarValues. */
    public static String guitarType = MenuActivity.defaultGuitar;

    private static final int LOWEST_MIDI = 40;
    private static final int HIGHEST_MIDI = 86;
    private static final int[] OPEN_STRING_MIDI = {40, 45, 50, 55, 59, 64}; // low E .. high E
    private static final String[] POSITION_STRING_NAMES = {"LowE", "A", "D"};

    private static SoundManager instance = null;
    private final Context mContext;
    private final SoundPool soundPool;
    private final HashMap<Integer, Note> notes = new HashMap<>();
    /** soundName to its sample ids: distortion, steel (electric), acoustic. */
    private final Map<String, int[]> sampleIds = new HashMap<>();
    /** The streams now sounding and their volumes. */
    private final Map<Integer, Float> playingStreams = new HashMap<>();
    /** Click raw name to its loaded sample id. */
    private final Map<String, Integer> clickSampleIds = new HashMap<>();
    private Timer clickTimer;
    private volatile boolean isClickStopAtBarEnd = false;

    private SoundManager(Context c) {
        mContext = c.getApplicationContext();
        soundPool = new SoundPool.Builder().setMaxStreams(12).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build();
        for (int midi = LOWEST_MIDI; midi <= HIGHEST_MIDI; midi++) {
            String soundName = Note.getSoundNameFromNoteValue(midi);
            String resourceName = soundName.toLowerCase().replace("#", "s");
            sampleIds.put(soundName, new int[]{load("distortion_" + resourceName), load("electric_" + resourceName),
                    load("acoustic_" + resourceName)});
        }
        for (int band = 0; band < 6; band++) {
            for (int fret = 0; fret <= 22; fret++) {
                int key = fret == 0 ? 133 + band : 22 * band + fret;
                String soundName = Note.getSoundNameFromNoteValue(OPEN_STRING_MIDI[band] + fret);
                int[] ids = sampleIds.get(soundName);
                notes.put(key, new Note(new int[]{fret, 6 - band}, soundName, ids[0], ids[1], ids[2], Note.DEFAULT_DURATION_MS));
            }
        }
    }

    private int load(String rawName) {
        int resId = mContext.getResources().getIdentifier(rawName, "raw", mContext.getPackageName());
        return soundPool.load(mContext, resId, 1);
    }

    public static synchronized SoundManager getInstance(Context c, boolean isReload) {
        if (instance == null) {
            instance = new SoundManager(c);
        }
        return instance;
    }

    /**
     * Drops the current samples and loads them again, e.g. after the guitar type changed.
     */
    public static synchronized void forceNewInstance(Context c, boolean isReload) {
        if (instance != null) {
            instance.stopClickImmediately();
            instance.soundPool.release();
        }
        instance = new SoundManager(c);
    }

    /** The same map and Note objects on every call. */
    public HashMap<Integer, Note> getNotes() {
        return notes;
    }

    /** A new Note copied from the one at key, with the given interval label and chord fingering. */
    public Note getNote(int key, String intervalLabel, String fingering) {
        Note original = notes.get(key);
        Note note = copy(original, original.getDurationMS());
        note.setIntervalLabel(intervalLabel);
        note.setChordFingering(fingering);
        return note;
    }

    /** As getNote, for string 1 (high E) .. 6 (low E) and fret 0 (open) .. 22. */
    public Note getNoteFromFretPosition(int fret, int string, String intervalLabel, String fingering) {
        int band = 6 - string;
        return getNote(fret == 0 ? 133 + band : 22 * band + fret, intervalLabel, fingering);
    }

    private static Note copy(Note original, int durationMS) {
        return new Note(original.getFretPosition().clone(), original.getSoundName(), original.getDistortionSound(),
                original.getSteelSound(), original.getAcousticSound(), durationMS);
    }

    /**
     * The place of soundName nearest to fret chosenFret, or null when the fretboard has no such
     * pitch (a rest, or out of range).
     */
    public Note getClosestNote(int chosenFret, String soundName, int durationMS) {
        Note closest = null;
        String name = Note.getNoteName(soundName);
        for (Note note : notes.values()) {
            if (note.getSoundName().equals(name) && (closest == null
                    || isCloser(note, closest, chosenFret))) {
                closest = note;
            }
        }
        return closest == null ? null : copy(closest, durationMS);
    }

    public Note getClosestNote(int chosenFret, String soundName, int durationMS, boolean isStacatto) {
        Note note = getClosestNote(chosenFret, soundName, durationMS);
        if (note != null) {
            note.setStacatto(isStacatto);
        }
        return note;
    }

    /** Nearer in frets; at the same distance, the thicker string. */
    private static boolean isCloser(Note note, Note than, int chosenFret) {
        int distance = Math.abs(note.getFretPosition()[0] - chosenFret);
        int thanDistance = Math.abs(than.getFretPosition()[0] - chosenFret);
        return distance < thanDistance || (distance == thanDistance && note.getFretPosition()[1] > than.getFretPosition()[1]);
    }

    /**
     * The place of soundName in the hand position at chosenFret: frets chosenFret .. chosenFret + 4,
     * or one below with a stretch. The thicker string wins; null when the pitch is not in the box.
     */
    public Note getClosestNoteForScale(int chosenFret, String soundName, int durationMS) {
        Note best = null;
        String name = Note.getNoteName(soundName);
        for (Note note : notes.values()) {
            int fret = note.getFretPosition()[0];
            if (!note.getSoundName().equals(name) || fret < chosenFret - 1 || fret > chosenFret + 4) {
                continue;
            }
            if (best == null || rankInBox(note, chosenFret) < rankInBox(best, chosenFret)) {
                best = note;
            }
        }
        return best == null ? null : copy(best, durationMS);
    }

    public Note getClosestNoteForScale(int chosenFret, String soundName, int durationMS, boolean isStacatto) {
        Note note = getClosestNoteForScale(chosenFret, soundName, durationMS);
        if (note != null) {
            note.setStacatto(isStacatto);
        }
        return note;
    }

    private static int rankInBox(Note note, int chosenFret) {
        return (note.getFretPosition()[0] < chosenFret ? 10 : 0) - note.getFretPosition()[1];
    }

    /** The chromatic index of the note's pitch: E2 is 0, D6 is 46; -1 for no pitch. */
    public int getNotePosition(Note note) {
        for (int midi = LOWEST_MIDI; midi <= HIGHEST_MIDI; midi++) {
            if (Note.getSoundNameFromNoteValue(midi).equals(Note.getNoteName(note.getSoundName()))) {
                return midi - LOWEST_MIDI;
            }
        }
        return -1;
    }

    /** A new Note the given semitones away, with the same duration and staccato; a rest stays. */
    public Note transposeNote(Note note, int semitones) {
        int position = getNotePosition(note);
        String soundName = position < 0 ? note.getSoundName()
                : Note.getSoundNameFromNoteValue(LOWEST_MIDI + position + semitones);
        return new Note(soundName, note.getDurationMS(), note.isStacatto());
    }

    /**
     * The hand positions of the scale's root on the low E, A and D strings up to fret 12, each as
     * "<root with octave> at <fret> on <string>", e.g. "C3 at 8 on LowE".
     */
    public String[] getPositions(Scale scale) {
        String root = Note.getNoteName(scale.getNotes().get(0).getSoundName()).replaceAll("\\d", "");
        List<String> positions = new ArrayList<>();
        for (int fret = 0; fret <= 12; fret++) {
            for (int band = 0; band < POSITION_STRING_NAMES.length; band++) {
                String soundName = Note.getSoundNameFromNoteValue(OPEN_STRING_MIDI[band] + fret);
                if (soundName.replaceAll("\\d", "").equals(root)) {
                    positions.add(soundName + " at " + fret + " on " + POSITION_STRING_NAMES[band]);
                }
            }
        }
        return positions.toArray(new String[0]);
    }

    /**
     * Plays the note's sample for the guitar type; a note needs only its soundName. A rest, or a
     * pitch with no sample, plays nothing. stopOldNote stops what is sounding first.
     */
    public void playSound(Note note, float volume, boolean stopOldNote) {
        int[] ids = note == null ? null : sampleIds.get(Note.getNoteName(note.getSoundName()));
        if (ids == null) {
            return;
        }
        if (stopOldNote) {
            stopSounds();
        }
        int sampleId = "Acoustic".equals(guitarType) ? ids[2] : "Distortion".equals(guitarType) ? ids[0] : ids[1];
        int streamId = soundPool.play(sampleId, volume, volume, 1, 0, 1f);
        synchronized (playingStreams) {
            playingStreams.put(streamId, volume);
        }
    }

    /** Lowers the sounding notes to level times their volume, as a staccato ending. */
    public void stacattoFade(float level) {
        synchronized (playingStreams) {
            for (Map.Entry<Integer, Float> stream : playingStreams.entrySet()) {
                soundPool.setVolume(stream.getKey(), stream.getValue() * level, stream.getValue() * level);
            }
        }
    }

    /** Fades the sounding notes out over about a third of a second, then stops them. Blocks. */
    public void gradualFade() {
        for (float level = 0.8f; level > 0f; level -= 0.2f) {
            stacattoFade(level);
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                break;
            }
        }
        stopSounds();
    }

    public void stopSounds() {
        synchronized (playingStreams) {
            for (int streamId : playingStreams.keySet()) {
                soundPool.stop(streamId);
            }
            playingStreams.clear();
        }
    }

    /**
     * Starts the metronome from the Click_B_P_M, Click_Volume and Click_Beat ("4-4") preferences:
     * the Key_On_Bar_Sound on each bar's first beat, the Key_On_Beat_Sound on the others. For Solo
     * Jam the drum light turns red on the bar and green on the other beats.
     */
    public void startClick(Context context, final String callerName) {
        stopClickImmediately();
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        int bpm = Integer.parseInt(sharedPrefs.getString("Click_B_P_M", "120"));
        final float volume = Float.parseFloat(sharedPrefs.getString("Click_Volume", "0.5"));
        final int beatsPerBar = Integer.parseInt(sharedPrefs.getString("Click_Beat", "4-4").split("-")[0]);
        final int barSound = loadClick(clickResourceName(sharedPrefs.getString("Key_On_Bar_Sound", MenuActivity.defaultOnBarSound)));
        final int beatSound = loadClick(clickResourceName(sharedPrefs.getString("Key_On_Beat_Sound", MenuActivity.defaultOnBeatSound)));
        isClickStopAtBarEnd = false;
        final Timer timer = new Timer();
        clickTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            private int beat = 0;

            @Override
            public void run() {
                if (beat == 0 && isClickStopAtBarEnd) {
                    timer.cancel();
                    return;
                }
                if (soundPool.play(beat == 0 ? barSound : beatSound, volume, volume, 2, 0, 1f) == 0) {
                    return; // sample not ready yet: keep this beat for the next tick
                }
                if ("SoloJamActivity".equals(callerName)) {
                    if (beat == 0) {
                        SoloJamActivity.redLight();
                    } else {
                        SoloJamActivity.greenLight();
                    }
                }
                beat = (beat + 1) % beatsPerBar;
            }
        }, 0, 60000L / bpm);
    }

    private synchronized int loadClick(String rawName) {
        Integer id = clickSampleIds.get(rawName);
        if (id == null) {
            id = load(rawName);
            clickSampleIds.put(rawName, id);
        }
        return id;
    }

    /** "Click High" is the raw sound click_high. */
    private static String clickResourceName(String clickSound) {
        return clickSound.toLowerCase().replace(' ', '_');
    }

    /** Stops the metronome when the bar now playing ends. */
    public void stopClick() {
        isClickStopAtBarEnd = true;
    }

    public void stopClickImmediately() {
        if (clickTimer != null) {
            clickTimer.cancel();
            clickTimer = null;
        }
    }
}
