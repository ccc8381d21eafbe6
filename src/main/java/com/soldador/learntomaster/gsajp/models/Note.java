/*
 * Models one played sound: a sound name made of a letter, an optional accidental and an octave
 * (such as "F#3"), a duration, an optional fret position, three sound ids and an optional interval
 * label. Static helpers and instance methods respell names between sharps and flats, choosing
 * flats when a scale title or chord name matches fixed sets by substring or suffix, and then using
 * the sharp/flat lookup maps. The interval-label lookups fetch a scale from ScalesManager or a
 * chord from ChordsManager through a Context, then return the label of the first note whose name
 * matches this one once the last character is dropped. Equality and hashing depend on
 * distortionSound alone.
 */
package com.soldador.learntomaster.gsajp.models;

import android.content.Context;

import com.soldador.learntomaster.gsajp.ui.managers.ChordsManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Model class for all notes played. This model can represent a specific note on a certain fret.
 */
public class Note {

    public static final int DEFAULT_DURATION_MS = 500;
    // GUITAR STRING NUMBERS
    public static final int E_HIGH_STRING = 1;
    public static final int B_STRING = 2;
    public static final int G_STRING = 3;
    public static final int D_STRING = 4;
    public static final int A_STRING = 5;
    public static final int E_BASS_STRING = 6;
    // TAB FINGER NUMBERS
    public static final String FINGER_NO = "O";
    public static final String FINGER_1 = "1";
    public static final String FINGER_2 = "2";
    public static final String FINGER_3 = "3";
    public static final String FINGER_4 = "4";
    // SUFFIXES
    public static final String DIMINISHED_SEVENTH = "bb7";
    // INTERVALS
    public static final String ROOT = "1";
    public static final String AUGMENTED_NINTH = "#9";
    public static final String AUGMENTED_SIXTH = "#6";
    public static final String AUGMENTED_SECOND = "#2";
    public static final String AUGMENTED_FOURTH = "#4";
    public static final String PERFECT_FIFTH = "5";
    public static final String AUGMENTED_FIFTH = "#5";
    public static final String DIMINISHED_FIFTH = "b5";
    public static final String MINOR_NINTH = "b9";
    public static final String OCTAVE = "8";
    public static final String MINOR_SECOND = "b2";
    public static final String MAJOR_SECOND = "2";
    public static final String MINOR_THIRD = "b3";
    public static final String MAJOR_SIXTH = "6";
    public static final String MINOR_SIXTH = "b6";
    public static final String PERFECT_FOURTH = "4";
    public static final String MAJOR_THIRD = "3";
    public static final String MINOR_SEVENTH = "b7";
    public static final String MAJOR_SEVENTH = "7";
    // Chord intervals
    public static final String ELEVEN = "11";
    public static final String NINE = "9";
    public static final String THIRTEEN = "13";
    // Sets and Maps
    private static final Set<String> FLAT_SCALES = new HashSet<>(Arrays.asList(
            "b ", "F Major", "F Minor", "D Minor", "G Minor", "C Minor",
            "C Blues", "C Adonai Malakh", "C Aeolian", "C Altered", "C Bepop Dominant",
            "C Dorian", "C Double Harmonic", "C Flamenco", "C Half Diminished",
            "C Harmonic Major", "C Harmonic Minor", "C Insen", "C Iwato",
            "C Locrian", "C Mixolydian", "C Neopolitan", "C Persian", "C Phrygian"
    ));
    /**
     * Matched with endsWith in isAFlatChord, so the bare "b" entry alone marks any chord name
     * ending in "b" as flat.
     */
    private static final Set<String> FLAT_CHORD_SUFFIXES = new HashSet<>(Arrays.asList(
            "b", "b7", "bm", "bm7", "bDim", "bAug",
            "F", "F7", "Fm", "Fm7", "FDim", "Dm", "Dm7", "DDim",
            "Cm", "Cm7", "CDim", "Gm", "Gm7", "GDim"
    ));
    /**
     * Matched with contains, so these strings count as flat anywhere inside a chord name, for
     * example "F Maj7".
     */
    private static final Set<String> FLAT_CHORD_CONTAINS = new HashSet<>(Arrays.asList(
            "b ", "F Major", "F Minor", "D Minor", "G Minor", "C Minor", "F Maj"
    ));
    /**
     * Holds only the five sharp spellings; callers use getOrDefault, so naturals and names missing
     * from the map pass through unchanged.
     */
    private static final Map<String, String> SHARP_TO_FLAT_MAP = new HashMap<>();
    /**
     * Mirror of SHARP_TO_FLAT_MAP, used by getNoteName to turn flat spellings back into sharps.
     */
    private static final Map<String, String> FLAT_TO_SHARP_MAP;
    /**
     * Keys use sharp spellings only, so getSolfegeName leaves a flat name such as "Db" unchanged.
     */
    private static final Map<String, String> NOTE_TO_SOLFEGE_MAP;
    /**
     * Keys run without gaps from 40 ("E2") to 87 ("D#6"), the same bounds
     * getSoundNameFromNoteValue checks.
     */
    private static final Map<Integer, String> MIDI_NOTE_MAP;

    static {
        // Initialize the map with some sharp to flat pairs
        SHARP_TO_FLAT_MAP.put("C#", "Db");
        SHARP_TO_FLAT_MAP.put("D#", "Eb");
        SHARP_TO_FLAT_MAP.put("F#", "Gb");
        SHARP_TO_FLAT_MAP.put("G#", "Ab");
        SHARP_TO_FLAT_MAP.put("A#", "Bb");
        FLAT_TO_SHARP_MAP = new HashMap<>();
        FLAT_TO_SHARP_MAP.put("Db", "C#");
        FLAT_TO_SHARP_MAP.put("Eb", "D#");
        FLAT_TO_SHARP_MAP.put("Gb", "F#");
        FLAT_TO_SHARP_MAP.put("Ab", "G#");
        FLAT_TO_SHARP_MAP.put("Bb", "A#");
        NOTE_TO_SOLFEGE_MAP = new HashMap<>();
        NOTE_TO_SOLFEGE_MAP.put("C", "Do");
        NOTE_TO_SOLFEGE_MAP.put("C#", "Di");
        NOTE_TO_SOLFEGE_MAP.put("D", "Re");
        NOTE_TO_SOLFEGE_MAP.put("D#", "Ri");
        NOTE_TO_SOLFEGE_MAP.put("E", "Mi");
        NOTE_TO_SOLFEGE_MAP.put("F", "Fa");
        NOTE_TO_SOLFEGE_MAP.put("F#", "Fi");
        NOTE_TO_SOLFEGE_MAP.put("G", "Sol");
        NOTE_TO_SOLFEGE_MAP.put("G#", "Si");
        NOTE_TO_SOLFEGE_MAP.put("A", "La");
        NOTE_TO_SOLFEGE_MAP.put("A#", "Li");
        NOTE_TO_SOLFEGE_MAP.put("B", "Ti");
        // MIDI Mapping
        MIDI_NOTE_MAP = new HashMap<>();
        MIDI_NOTE_MAP.put(40, "E2");
        MIDI_NOTE_MAP.put(41, "F2");
        MIDI_NOTE_MAP.put(42, "F#2");
        MIDI_NOTE_MAP.put(43, "G2");
        MIDI_NOTE_MAP.put(44, "G#2");
        MIDI_NOTE_MAP.put(45, "A2");
        MIDI_NOTE_MAP.put(46, "A#2");
        MIDI_NOTE_MAP.put(47, "B2");
        MIDI_NOTE_MAP.put(48, "C3");
        MIDI_NOTE_MAP.put(49, "C#3");
        MIDI_NOTE_MAP.put(50, "D3");
        MIDI_NOTE_MAP.put(51, "D#3");
        MIDI_NOTE_MAP.put(52, "E3");
        MIDI_NOTE_MAP.put(53, "F3");
        MIDI_NOTE_MAP.put(54, "F#3");
        MIDI_NOTE_MAP.put(55, "G3");
        MIDI_NOTE_MAP.put(56, "G#3");
        MIDI_NOTE_MAP.put(57, "A3");
        MIDI_NOTE_MAP.put(58, "A#3");
        MIDI_NOTE_MAP.put(59, "B3");
        MIDI_NOTE_MAP.put(60, "C4");
        MIDI_NOTE_MAP.put(61, "C#4");
        MIDI_NOTE_MAP.put(62, "D4");
        MIDI_NOTE_MAP.put(63, "D#4");
        MIDI_NOTE_MAP.put(64, "E4");
        MIDI_NOTE_MAP.put(65, "F4");
        MIDI_NOTE_MAP.put(66, "F#4");
        MIDI_NOTE_MAP.put(67, "G4");
        MIDI_NOTE_MAP.put(68, "G#4");
        MIDI_NOTE_MAP.put(69, "A4");
        MIDI_NOTE_MAP.put(70, "A#4");
        MIDI_NOTE_MAP.put(71, "B4");
        MIDI_NOTE_MAP.put(72, "C5");
        MIDI_NOTE_MAP.put(73, "C#5");
        MIDI_NOTE_MAP.put(74, "D5");
        MIDI_NOTE_MAP.put(75, "D#5");
        MIDI_NOTE_MAP.put(76, "E5");
        MIDI_NOTE_MAP.put(77, "F5");
        MIDI_NOTE_MAP.put(78, "F#5");
        MIDI_NOTE_MAP.put(79, "G5");
        MIDI_NOTE_MAP.put(80, "G#5");
        MIDI_NOTE_MAP.put(81, "A5");
        MIDI_NOTE_MAP.put(82, "A#5");
        MIDI_NOTE_MAP.put(83, "B5");
        MIDI_NOTE_MAP.put(84, "C6");
        MIDI_NOTE_MAP.put(85, "C#6");
        MIDI_NOTE_MAP.put(86, "D6");
        MIDI_NOTE_MAP.put(87, "D#6");
    }

    /**
     * NotesGameNote reads index 0 as the fret and index 1 as the string and compares whole arrays
     * for equality.
     */
    private int[] fretPosition;
    private String soundName;                   // ie F1, E5, F#3
    /**
     * The only field that equals and hashCode look at.
     */
    private int distortionSound;
    private int steelSound;
    private int acousticSound;
    private int durationMS;
    /**
     * Starts as an empty string rather than null, so getChordFingering returns "" until it is set.
     */
    private String chordFingering = "";
    private boolean isStacatto;
    /**
     * Set per note on scale and chord notes; the getIntervalLabel lookups return it from the
     * matching note.
     */
    private String intervalLabel;

    /**
     * Leaves fretPosition null and all three sound ids at 0, so every note built this way is equal
     * to every other under equals.
     */
    public Note(String soundName, int durationMS) {
        this.soundName = soundName;
        this.durationMS = durationMS;
    }

    public Note(String soundName, int durationMS, String intervalLabel) {
        this.soundName = soundName;
        this.durationMS = durationMS;
        this.intervalLabel = intervalLabel;
    }


    public Note(String soundName, int durationMS, boolean isStacatto) {
        this.soundName = soundName;
        this.durationMS = durationMS;
        this.isStacatto = isStacatto;
    }

    public Note(int[] fretPosition, String soundName, int distortionSound, int steelSound, int acousticSound, int durationMS) {
        this.fretPosition = fretPosition;
        this.soundName = soundName;
        this.distortionSound = distortionSound;
        this.steelSound = steelSound;
        this.acousticSound = acousticSound;
        this.durationMS = durationMS;
    }

    public void setFretPosition(int[] fretPosition) {
        this.fretPosition = fretPosition;
    }

    public int[] getFretPosition() {
        return fretPosition;
    }

    public void setDistortionSound(int distortionSound) {
        this.distortionSound = distortionSound;
    }

    public int getDistortionSound() {
        return this.distortionSound;
    }

    public void setSteelSound(int steelSound) {
        this.steelSound = steelSound;
    }

    public int getSteelSound() {
        return this.steelSound;
    }

    public void setAcousticSound(int acousticSound) {
        this.acousticSound = acousticSound;
    }

    public int getAcousticSound() {
        return this.acousticSound;
    }

    public boolean isStacatto() {
        return this.isStacatto;
    }

    public void setStacatto(boolean isStacatto) {
        this.isStacatto = isStacatto;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public int getDurationMS() {
        return durationMS;
    }

    public void setDurationMS(int durationMS) {
        this.durationMS = durationMS;
    }

    /**
     * Convert Sound name to Tab Name. e.g A#1 to A1, E2 to e2
     *
     * @return String tab name
     */
    public String getTabName() {
        String name;
        if (soundName.contains("#")) {
            name = soundName.replace("#", "");
        } else {
            name = soundName.toLowerCase();
        }
        return name;
    }

    public String getChordFingering() {
        return chordFingering;
    }

    public void setChordFingering(String chordFingering) {
        this.chordFingering = chordFingering;
    }

    /**
     * @return boolean true if this is a flat scale
     */
    public static boolean isAFlatScale(String scaleTitle) {
        for (String flatScale : FLAT_SCALES) {
            if (scaleTitle.contains(flatScale)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return boolean true if this is a flat chord
     */
    public static boolean isAFlatChord(String chordName) {
        // First check if the chord name ends with any flat chord suffix.
        for (String suffix : FLAT_CHORD_SUFFIXES) {
            if (chordName.endsWith(suffix)) {
                return true;
            }
        }
        // Next, check if the chord name contains any flat chord substring.
        for (String containsStr : FLAT_CHORD_CONTAINS) {
            if (chordName.contains(containsStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on the passed name rather than soundName. Trace with "A#3" and true: octave "3", note
     * "A#", mapped to "Bb", result "Bb3"; a name without digits keeps an empty octave, so "C#"
     * becomes "Db".
     */
    public String getChordNoteName(String currentChord, boolean isFlatChord) {
        if (!isFlatChord) {
            return currentChord;
        }

        String note;
        String octave = "";
        Matcher matcher = Pattern.compile("\\d+").matcher(currentChord);
        if (matcher.find()) {
            octave = matcher.group();
        }
        note = currentChord.replaceAll("\\d+", "").trim();
        // Convert the sharp note to its flat equivalent, if it exists in the map.
        String flatNote = SHARP_TO_FLAT_MAP.getOrDefault(note, note);
        // Append the octave back to the note.
        return flatNote + octave;
    }

    /**
     * Takes the octave from soundName and falls back to "4" when it has no digits. Flats are used
     * when the chord name contains "b", "m" or "Dim": with soundName "G#3" and chord "Em", the
     * result is "Ab3"; with chord "E", it stays "G#3".
     */
    public String getScaleNoteNameFromChord(String currentChord) {
        if (currentChord == null || soundName == null) {
            return null;
        }
        String octave = "4";
        // Extract the octave from the current soundName.
        Matcher octaveMatcher = Pattern.compile("\\d+").matcher(soundName);
        if (octaveMatcher.find()) {
            octave = octaveMatcher.group();
        }
        // Extract note name without octave from the current soundName.
        String noteName = soundName.replaceAll("\\d+", "").trim();
        if (currentChord.contains("b") || currentChord.contains("m") || currentChord.contains("Dim")) {
            // Convert the sharp note to its flat equivalent, if it exists in the map.
            String flatNoteName = SHARP_TO_FLAT_MAP.getOrDefault(noteName, noteName);
            return flatNoteName + octave;
        }
        // Default to using sharp notes if other conditions are not met.
        return noteName + octave;
    }

    /**
     * Only the first matching entry of FLAT_SCALES matters, because the loop returns at once. With
     * soundName "A#2" and title "F Major", the result is "Bb2". On a miss, soundName is returned
     * as is, with no default octave added.
     */
    public String getScaleNoteName(String currentScaleTitle) {
        if (currentScaleTitle == null || this.soundName == null) {
            return null;
        }
        // Iterate through the known flat scales to see if the scale title contains any of them.
        for (String flatScale : FLAT_SCALES) {
            if (currentScaleTitle.contains(flatScale)) {
                String octave = "4";
                // Extract the octave from the current soundName.
                Matcher octaveMatcher = Pattern.compile("\\d+").matcher(this.soundName);
                if (octaveMatcher.find()) {
                    octave = octaveMatcher.group();
                }
                // Extract note name without octave from the current soundName.
                String noteName = this.soundName.replaceAll("\\d+", "").trim();
                // Convert the sharp note to its flat equivalent, if it exists in the map.
                String flatNoteName = SHARP_TO_FLAT_MAP.getOrDefault(noteName, noteName);
                // Append the octave back to the note.
                return flatNoteName + octave;
            }
        }
        // Default to using sharp notes if the scale is not one of the known flat scales.
        return this.soundName;
    }

    /**
     * Treats the last character as the octave, so it fits single-digit octaves: "C#4" gives note
     * "C#", mapped to "Di", result "Di4". A flat such as "Bb3" is not a map key and comes back
     * unchanged, and names shorter than two characters are returned untouched.
     */
    public String getSolfegeName() {

        if (soundName==null || soundName.length() < 2) {
            return soundName;
        }
        // Split the soundName into the note and octave parts
        String note = soundName.substring(0, soundName.length() - 1);
        String octave = soundName.substring(soundName.length() - 1);
        // Replace the note part with its Solfege equivalent
        return NOTE_TO_SOLFEGE_MAP.getOrDefault(note, note) + octave;
    }

    /**
     * Only names containing 'b' are rewritten; the rest come back unchanged, even without an
     * octave. "Db3" becomes "C#3", and "Bb" has no digits, so the default octave gives "A#4".
     */
    public static String getNoteName(String note) {
        if (note==null){
            return null;
        }
        String octave = "4";
        if (note.contains("b")) {
            Matcher matcher = Pattern.compile("\\d+").matcher(note);
            if (matcher.find()) {
                octave = matcher.group();
            }
            note = note.replaceAll("\\d+", "").trim();
            // Convert from flat to sharp if it exists in the map
            note = FLAT_TO_SHARP_MAP.getOrDefault(note, note) + octave;
        }
        return note;
    }

    public String getIntervalLabel() {
        return intervalLabel;
    }

    public void setIntervalLabel(String intervalLabel) {
        this.intervalLabel = intervalLabel;
    }

    /**
     * Matching ignores only the last character and compares spellings exactly, so "Bb3" does not
     * match a scale note "A#4". It returns "" when the title finds no scale or no note matches.
     */
    public String getIntervalLabel(String key, Context c) {
        ScalesManager sMan = ScalesManager.getInstance(c);
        Scale s = sMan.getScaleFromTitle(key);
        if (s == null) {
            return "";
        }
        String eachNoteWithoutOctave;
        String thisNoteWithoutOctave;
        for (Note n : s.getNotes()) {
            // Names shorter than two characters reduce to "", so two such names match each other.
            eachNoteWithoutOctave = (n.getSoundName() != null && n.getSoundName().length() >= 2)
                    ? n.getSoundName().substring(0, n.getSoundName().length() - 1)
                    : "";
            thisNoteWithoutOctave = (getSoundName() != null && getSoundName().length() >= 2)
                    ? getSoundName().substring(0, getSoundName().length() - 1)
                    : "";
            if (eachNoteWithoutOctave != null && eachNoteWithoutOctave.equals(thisNoteWithoutOctave)) {
                return n.getIntervalLabel();
            }
        }
        return "";
    }

    /**
     * The root is the first two characters when the second is '#' or 'b', otherwise the first one;
     * an empty key makes substring throw. For example, "F#m" with pos 1 gives root "F#", calls
     * initChords("F#", 1) and then getBarChord("F#m"). Any pos other than 1 takes the open-chord
     * path.
     */
    public String getIntervalLabelForChordOpenOrBar(String key, int pos, Context c) {
        String root;
        if (key.length() > 1 && (Character.toString(key.charAt(1)).equals("#")
                || Character.toString(key.charAt(1)).equals("b"))) {
            // e.g A#, Bb, Ab, F#
            root = key.substring(0, 2);
        } else {
            // e.g A, B, E, C
            root = key.substring(0, 1);
        }
        ChordsManager cMan = ChordsManager.getInstance(c);
        Chord chordOrBarChord;
        // Each path calls initChords with the root before fetching the chord. Bar chords use mode
        // 1 for roots E through A (naming G# and Ab, not other flats) and mode 2 for all other
        // roots.
        if (pos == 1) {
            // Bar chord
            if (root.equals("E") || root.equals("F") || root.equals("F#")
                    || root.equals("Gb") || root.equals("G") || root.equals("G#")
                    || root.equals("Ab") || root.equals("A")) {
                cMan.initChords(root, 1);
            } else {
                cMan.initChords(root, 2);
            }
            chordOrBarChord = cMan.getBarChord(key);
        } else {
            // Open position
            cMan.initChords(root, 0);
            chordOrBarChord = cMan.getOpenChord(key);
        }
        if (chordOrBarChord == null) {
            return "";
        }

        String eachNoteWithoutOctave;
        String thisNoteWithoutOctave;
        for (Note n : chordOrBarChord.getNotes()) {
            eachNoteWithoutOctave = (n.getSoundName() != null && n.getSoundName().length() >= 2)
                    ? n.getSoundName().substring(0, n.getSoundName().length() - 1)
                    : "";
            thisNoteWithoutOctave = (getSoundName() != null && getSoundName().length() >= 2)
                    ? getSoundName().substring(0, getSoundName().length() - 1)
                    : "";
            if (eachNoteWithoutOctave != null && eachNoteWithoutOctave.equals(thisNoteWithoutOctave)) {
                return n.getIntervalLabel();
            }
        }
        return "";
    }

    /**
     * pos picks the chord form: 0 open, 1 sixth, 2 fifth, 3 fourth; any other value leaves the
     * chord null and returns "". pos is also passed unchanged to initChords as its second
     * argument.
     */
    public String getIntervalLabelForLearnChords(String key, int pos, Context c) {
        String root;
        // Kept when the key is only a root, for example "A#" or "C".
        String chordName = "Major";
        if (key.length() > 1 && (Character.toString(key.charAt(1)).equals("#")
                || Character.toString(key.charAt(1)).equals("b"))) {
            // e.g A#, Bb, Ab, F#
            root = key.substring(0, 2);
            // Skips the root plus one separator character: "A# Minor" gives chordName "Minor", and
            // "C Minor" (through substring(2)) gives "Minor" too.
            if (key.length() >= 3) {
                chordName = key.substring(3);
            }
        } else {
            // e.g A, B, E, C
            root = key.substring(0, 1);
            if (key.length() >= 2) {
                chordName = key.substring(2);
            }
        }
        ChordsManager cMan = ChordsManager.getInstance(c);
        Chord chordOrBarChord = null;
        if (pos == 0) {
            // Open position
            cMan.initChords(root, pos);
            chordOrBarChord = cMan.getOpenChord(key);
        } else if (pos == 1) {
            // Sixth chord
            cMan.initChords(root, pos);
            chordOrBarChord = cMan.getSixthChord(chordName, root);
        } else if (pos == 2) {
            // Fifth chord
            cMan.initChords(root, pos);
            chordOrBarChord = cMan.getFifthChord(chordName, root);
        } else if (pos == 3) {
            // Fourth chord
            cMan.initChords(root, pos);
            chordOrBarChord = cMan.getFourthChord(chordName, root);
        }

        if (chordOrBarChord == null) {
            return "";
        }
        String eachNoteWithoutOctave;
        String thisNoteWithoutOctave;
        for (Note n : chordOrBarChord.getNotes()) {
            eachNoteWithoutOctave = (n.getSoundName() != null && n.getSoundName().length() >= 2)
                    ? n.getSoundName().substring(0, n.getSoundName().length() - 1)
                    : "";
            thisNoteWithoutOctave = (getSoundName() != null && getSoundName().length() >= 2)
                    ? getSoundName().substring(0, getSoundName().length() - 1)
                    : "";
            if (eachNoteWithoutOctave != null && eachNoteWithoutOctave.equals(thisNoteWithoutOctave)) {
                return n.getIntervalLabel();
            }
        }
        return "";
    }

    /**
     * Compares distortionSound only, so two notes with different names but the same id are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Note)) return false;
        Note note = (Note) o;
        return this.distortionSound == note.getDistortionSound();
    }

    /**
     * Uses the same single field as equals, so equal notes always share a hash.
     */
    @Override
    public int hashCode() {
        return distortionSound;
    }

    @Override
    public String toString() {
        return soundName;
    }

    /**
     * Example: 60 returns "C4"; 39 or 88 throws. The null check can only fire for a key missing
     * inside the 40 to 87 range.
     */
    public static String getSoundNameFromNoteValue(int noteValue) {
        if (noteValue < 40 || noteValue > 87) {
            throw new IllegalArgumentException("Invalid MIDI note value.");
        }
        String note = MIDI_NOTE_MAP.get(noteValue);
        if (note == null) {
            throw new IllegalArgumentException("Invalid MIDI note value.");
        }
        return note;
    }
}
