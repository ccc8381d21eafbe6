package com.soldador.learntomaster.gsajp.ui.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scale catalogue. A scale's title is "<root> <name> Scale" and its notes run from the root,
 * in octave 3, up to the octave, each with its interval label.
 */
public class ScalesManager {

    /** The host type of CustomDrawableView for ScalesActivity. */
    public static final int SCALES_ACTIVITY_RESOURCES = 1;
    public static final String TYPE_SCALE_MINOR_MELODIC = "Melodic Minor";
    public static final String TYPE_SCALE_MINOR_MELODIC_DESC = "Melodic Minor Descending";

    private static final String[] NOTE_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    private static final String[] SHARP_SYLLABLES = {"Do", "Di", "Re", "Ri", "Mi", "Fa", "Fi", "Sol", "Si", "La", "Li", "Ti"};
    private static final String[] FLAT_SYLLABLES = {"Do", "Ra", "Re", "Me", "Mi", "Fa", "Se", "Sol", "Le", "La", "Te", "Ti"};
    private static final Map<String, Integer> SEMITONES_OF_LABEL = new HashMap<>();

    static {
        String[][] labels = {{"1"}, {"b2"}, {"2"}, {"#2", "b3"}, {"3"}, {"4"}, {"#4", "b5"}, {"5"},
                {"#5", "b6"}, {"6", "bb7"}, {"#6", "b7"}, {"7"}, {"8"}};
        for (int semitones = 0; semitones < labels.length; semitones++) {
            for (String label : labels[semitones]) {
                SEMITONES_OF_LABEL.put(label, semitones);
            }
        }
    }

    /** Each scale's name and its interval labels below the octave; the order of "Everything". */
    private static final String[][] CATALOGUE = {
            {"Major", "1 2 3 4 5 6 7"},
            {"Minor", "1 2 b3 4 5 b6 b7"},
            {"Major Pentatonic", "1 2 3 5 6"},
            {"Minor Pentatonic", "1 b3 4 5 b7"},
            {"Blues", "1 b3 4 b5 5 b7"},
            {"Major Blues", "1 2 b3 3 5 6"},
            {"Harmonic Minor", "1 2 b3 4 5 b6 7"},
            {TYPE_SCALE_MINOR_MELODIC, "1 2 b3 4 5 6 7"},
            {"Ionian", "1 2 3 4 5 6 7"},
            {"Dorian", "1 2 b3 4 5 6 b7"},
            {"Phrygian", "1 b2 b3 4 5 b6 b7"},
            {"Lydian", "1 2 3 #4 5 6 7"},
            {"Mixolydian", "1 2 3 4 5 6 b7"},
            {"Aeolian", "1 2 b3 4 5 b6 b7"},
            {"Locrian", "1 b2 b3 4 b5 b6 b7"},
            {"Adonai Malakh", "1 b2 2 b3 4 5 6 b7"},
            {"Altered", "1 b2 #2 3 b5 #5 b7"},
            {"Bepop Dominant", "1 2 3 4 5 6 b7 7"},
            {"Double Harmonic", "1 b2 3 4 5 b6 7"},
            {"Flamenco", "1 b2 b3 3 4 5 b6 b7"},
            {"Half Diminished", "1 2 b3 4 b5 b6 b7"},
            {"Harmonic Major", "1 2 3 4 5 b6 7"},
            {"Insen", "1 b2 4 5 b7"},
            {"Iwato", "1 b2 4 b5 b7"},
            {"Neopolitan", "1 b2 b3 4 5 6 7"},
            {"Neopolitan Minor", "1 b2 b3 4 5 b6 7"},
            {"Persian", "1 b2 3 4 b5 b6 7"},
            {"Whole Tone", "1 2 3 #4 #5 b7"},
            {"Diminished", "1 2 b3 4 b5 b6 6 7"},
            {"Lydian Dominant", "1 2 3 #4 5 6 b7"},
            {"Phrygian Dominant", "1 b2 3 4 5 b6 b7"},
            {"Hungarian Minor", "1 2 b3 #4 5 b6 7"},
            {"Hirajoshi", "1 2 b3 5 b6"},
            {"Enigmatic", "1 b2 3 #4 #5 #6 7"},
    };
    private static final String MELODIC_MINOR_DESC_LABELS = "1 2 b3 4 5 b6 b7";

    /** The names of each level of ScalesGameActivity; level 5 is every scale, 6 the user's focus group. */
    private static final String[][] LEVELS = {
            {"Major", "Minor", "Major Pentatonic", "Minor Pentatonic", "Blues"},
            {"Major Blues", "Harmonic Minor", TYPE_SCALE_MINOR_MELODIC, "Dorian", "Mixolydian"},
            {"Lydian", "Phrygian", "Locrian", "Whole Tone", "Diminished", "Lydian Dominant", "Phrygian Dominant"},
            {"Adonai Malakh", "Altered", "Bepop Dominant", "Double Harmonic", "Flamenco", "Half Diminished",
                    "Harmonic Major", "Insen", "Iwato", "Neopolitan", "Neopolitan Minor", "Persian",
                    "Hungarian Minor", "Hirajoshi", "Enigmatic"},
            {"Ionian", "Dorian", "Phrygian", "Lydian", "Mixolydian", "Aeolian", "Locrian"},
    };

    private static ScalesManager instance = null;
    private final Context mContext;
    private List<Scale> scales = new ArrayList<>();

    private ScalesManager(Context c) {
        mContext = c.getApplicationContext();
    }

    public static synchronized ScalesManager getInstance(Context c) {
        if (instance == null) {
            instance = new ScalesManager(c);
        }
        return instance;
    }

    /**
     * Makes every scale of root the current list, in catalogue order.
     */
    public void initScales(String root, boolean isReload) {
        scales = getScales(5, root);
    }

    public List<Scale> getScales() {
        return scales;
    }

    public String[] getScalesNamesArray() {
        return getScalesNames(scales);
    }

    /**
     * The scales of a level of ScalesGameActivity for root. Level 6 holds the scales the user
     * flagged (userDefinedScaleFlags<i>, i indexing level 5); with none flagged it is level 0.
     */
    public List<Scale> getScales(int level, String root) {
        List<Scale> list = new ArrayList<>();
        if (level == 6) {
            SharedPreferences sharedPrefs = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            for (int i = 0; i < CATALOGUE.length; i++) {
                if (sharedPrefs.getBoolean("userDefinedScaleFlags" + i, false)) {
                    list.add(getScale(root, CATALOGUE[i][0], 0, false));
                }
            }
            return list.isEmpty() ? getScales(0, root) : list;
        }
        if (level == 5) {
            for (String[] entry : CATALOGUE) {
                list.add(getScale(root, entry[0], 0, false));
            }
        } else {
            for (String name : LEVELS[level]) {
                list.add(getScale(root, name, 0, false));
            }
        }
        return list;
    }

    public String[] getScalesNames(List<Scale> scaleList) {
        String[] names = new String[scaleList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = scaleList.get(i).getTitle();
        }
        return names;
    }

    /**
     * A new Scale of the given type on root (sharp or flat spelling), or null for an unknown type.
     */
    public Scale getScale(String root, String type, int position, boolean isReload) {
        String labels = TYPE_SCALE_MINOR_MELODIC_DESC.equals(type) ? MELODIC_MINOR_DESC_LABELS : null;
        for (String[] entry : CATALOGUE) {
            if (entry[0].equals(type)) {
                labels = entry[1];
            }
        }
        if (labels == null) {
            return null;
        }
        int rootIdx = Arrays.asList(NOTE_NAMES).indexOf(Note.getNoteName(root + "3").replace("3", ""));
        List<Note> notes = new ArrayList<>();
        for (String label : (labels + " 8").split(" ")) {
            int pitch = rootIdx + SEMITONES_OF_LABEL.get(label);
            notes.add(new Note(NOTE_NAMES[pitch % 12] + (3 + pitch / 12), Note.DEFAULT_DURATION_MS, label));
        }
        return new Scale(root + " " + type + " Scale", notes);
    }

    /** Every note from C3 to C4, the "All Notes" group. */
    public Scale getChromaticScale() {
        List<Note> notes = new ArrayList<>();
        String[] labels = {"1", "b2", "2", "b3", "3", "4", "b5", "5", "b6", "6", "b7", "7", "8"};
        for (int i = 0; i < labels.length; i++) {
            notes.add(new Note(NOTE_NAMES[i % 12] + (3 + i / 12), Note.DEFAULT_DURATION_MS, labels[i]));
        }
        return new Scale("All Notes", notes);
    }

    /**
     * The scale of the current list with this title, or else the one the title names
     * ("<root> <type> Scale"), or null.
     */
    public Scale getScaleFromTitle(String title) {
        for (Scale scale : scales) {
            if (scale.getTitle().equals(title)) {
                return scale;
            }
        }
        if (title == null || !title.endsWith(" Scale") || !title.contains(" ")) {
            return null;
        }
        String root = title.substring(0, title.indexOf(' '));
        return getScale(root, title.substring(root.length() + 1, title.length() - " Scale".length()), 0, false);
    }

    /**
     * The movable-do syllable of soundName in the key of root. Flat and minor titles take the
     * flat syllables (Ra, Me, Se, Le, Te), others the sharp ones. The octave of soundName follows,
     * as in note names ("Re3" as "D3").
     */
    public String getSolfegeLabel(String soundName, String root, SoundManager soundManager, String scaleOrChordTitle) {
        String noteName = Note.getNoteName(soundName);
        String name = noteName.replaceAll("\\d", "");
        int noteIdx = Arrays.asList(NOTE_NAMES).indexOf(name);
        int rootIdx = Arrays.asList(NOTE_NAMES).indexOf(Note.getNoteName(root + "3").replace("3", ""));
        if (noteIdx < 0 || rootIdx < 0) {
            return "";
        }
        boolean isFlat = scaleOrChordTitle.contains("Minor") || Note.isAFlatScale(scaleOrChordTitle);
        return (isFlat ? FLAT_SYLLABLES : SHARP_SYLLABLES)[(noteIdx - rootIdx + 12) % 12] + noteName.replaceAll("\\D", "");
    }
}
