package com.soldador.learntomaster.gsajp.ui.managers;

import android.content.Context;

import com.soldador.learntomaster.gsajp.models.Chord;
import com.soldador.learntomaster.gsajp.models.Note;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the chord type and chord-name constants, the shared note and chord collections,
 * and the singleton setup that reads notes from the sound manager.
 */
public class ChordsManager {
    //types
    public static final int TYPE_OPEN = 0;
    /**
     * The five type constants are distinct values from 0 to 4, with TYPE_OPEN at 0 and TYPE_BAR at
     * 4.
     */
    public static final int TYPE_SIXTH_STRING = 1;
    public static final int TYPE_FIFTH_STRING = 2;
    public static final int TYPE_FOURTH_STRING = 3;
    public static final int TYPE_BAR = 4;
    /**
     * This map is static, so every caller shares it. The constructor replaces it with the map from
     * the sound manager, which discards this empty starting map.
     */
    private static HashMap<Integer, Note> notes = new HashMap<>();
    /**
     * This list is static and shared by all callers. getChords hands out this same list, so any
     * change made through it is seen everywhere.
     */
    private static List<Chord> chords = new ArrayList<>();
    /**
     * This stays null until the first getInstance call, which is the only place it is assigned.
     */
    private static ChordsManager instance = null;

    //type of chords
    static int CHORD_MAJOR = 0;
    /**
     * These fields are package-private and not final, so any class in this package can reassign
     * them at run time.
     */
    static int CHORD_MINOR = 1;

    //6th string root string chord names
    static String SIXTH_CHORD_MAJOR = "Major";
    /**
     * The sixth-string and fifth-string groups use identical display text, so a name on its own
     * does not show which root string it came from. These fields are not final, so compare them
     * with equals rather than ==.
     */
    static String SIXTH_CHORD_MINOR = "Minor";
    static String SIXTH_CHORD_DIM = "Dim";
    static String SIXTH_CHORD_SEVENTH = "7th";
    static String SIXTH_CHORD_MINOR_SEVENTH = "Minor 7th";
    static String SIXTH_CHORDS_MAJOR_SEVENTH = "Maj 7th";
    static String SIXTH_CHORDS_SIXTH = "6th";
    static String SIXTH_CHORD_MINOR_SIXTH = "Minor 6th";
    static String SIXTH_CHORD_AUG_FIVE = "Aug 5th";
    static String SIXTH_CHORD_FLAT_FIVE = "Flat 5";
    static String SIXTH_CHORD_SUS_FOUR = "Sus 4";
    static String SIXTH_CHORD_SEVENTH_SUS_FOUR = "7th Sus4";
    static String SIXTH_CHORD_NINTH = "9th";
    static String SIXTH_CHORD_MINOR_NINTH = "Minor 9th";
    static String SIXTH_CHORD_ADD_NINE = "Add 9";
    static String SIXTH_CHORD_MAJOR_NINTH = "Maj 9th";
    static String SIXTH_CHORD_HALF_DIM = "Half Dim";
    static String SIXTH_CHORD_DIM_SEVENTH = "Dim 7th";
    static String SIXTH_CHORD_SUS_TWO = "Sus 2";
    static String SIXTH_CHORD_SEVENTH_SUS_TWO = "7th Sus2";
    static String SIXTH_CHORD_MINOR_SEVENTH_FLAT_FIVE = "Min 7th b5";
    static String SIXTH_CHORD_ELEVENTH = "11th";
    static String SIXTH_CHORD_MINOR_ELEVENTH = "Minor 11th";
    static String SIXTH_CHORD_THIRTEENTH = "13th";
    static String SIXTH_CHORD_MINOR_THIRTEENTH = "Minor 13th";
    static String SIXTH_CHORD_MAJOR_THIRTEENTH = "Maj 13th";
    static String SIXTH_CHORD_MINOR_MAJOR13 = "Min/Maj13";
    static String SIXTH_CHORD_MINOR_MAJOR_SEVENTH = "Min/Maj7th";
    static String SIXTH_CHORD_MINOR_MAJOR_NINTH = "Min/Maj9th";
    static String SIXTH_CHORD_SIX_NINE = "6/9";

    //5th string root string chord names
    static String FIFTH_CHORD_MAJOR = "Major";
    static String FIFTH_CHORD_MINOR = "Minor";
    static String FIFTH_CHORD_DIM = "Dim";
    static String FIFTH_CHORD_SEVENTH = "7th";
    static String FIFTH_CHORD_MINOR_SEVENTH = "Minor 7th";
    static String FIFTH_CHORDS_MAJOR_SEVENTH = "Maj 7th";
    static String FIFTH_CHORDS_SIXTH = "6th";
    static String FIFTH_CHORD_MINOR_SIXTH = "Minor 6th";
    static String FIFTH_CHORD_AUG_FIVE = "Aug 5th";
    static String FIFTH_CHORD_FLAT_FIVE = "Flat 5";
    static String FIFTH_CHORD_SUS_FOUR = "Sus 4";
    static String FIFTH_CHORD_SEVENTH_SUS_FOUR = "7th Sus4";
    static String FIFTH_CHORD_NINTH = "9th";
    static String FIFTH_CHORD_MINOR_NINTH = "Minor 9th";
    static String FIFTH_CHORD_ADD_NINE = "Add 9";
    static String FIFTH_CHORD_MAJOR_NINTH = "Maj 9th";
    static String FIFTH_CHORD_HALF_DIM = "Half Dim";
    static String FIFTH_CHORD_DIM_SEVENTH = "Dim 7th";
    static String FIFTH_CHORD_SUS_TWO = "Sus 2";
    static String FIFTH_CHORD_SEVENTH_SUS_TWO = "7th Sus2";
    static String FIFTH_CHORD_MINOR_SEVENTH_FLAT_FIVE = "Min 7th b5";
    static String FIFTH_CHORD_ELEVENTH = "11th";
    static String FIFTH_CHORD_MINOR_ELEVENTH = "Minor 11th";
    static String FIFTH_CHORD_THIRTEENTH = "13th";
    static String FIFTH_CHORD_MINOR_THIRTEENTH = "Minor 13th";
    static String FIFTH_CHORD_MAJOR_THIRTEENTH = "Maj 13th";
    static String FIFTH_CHORD_MINOR_MAJOR13 = "Min/Maj13";
    static String FIFTH_CHORD_MINOR_MAJOR_SEVENTH = "Min/Maj7th";
    static String FIFTH_CHORD_MINOR_MAJOR_NINTH = "Min/Maj9th";
    static String FIFTH_CHORD_SIX_NINE = "6/9";

    //4th string root string chord name
    static String FOURTH_CHORD_MAJOR = "Major";
    /**
     * This group is shorter than the sixth- and fifth-string groups. It names the half-diminished
     * chord "Half Dim 7th" where those groups use "Half Dim".
     */
    static String FOURTH_CHORD_MINOR = "Minor";
    static String FOURTH_CHORD_DIM = "Dim";
    static String FOURTH_CHORD_SEVENTH = "7th";
    static String FOURTH_CHORDS_MAJOR_SEVENTH = "Maj 7th";
    static String FOURTH_CHORD_MINOR_SEVENTH = "Minor 7th";
    static String FOURTH_CHORDS_SIXTH = "6th";
    static String FOURTH_CHORD_MINOR_SIXTH = "Minor 6th";
    static String FOURTH_CHORD_AUG_FIVE = "Aug 5th";
    static String FOURTH_CHORD_SUS_FOUR = "Sus 4";
    static String FOURTH_CHORD_SEVENTH_SUS_FOUR = "7th Sus4";
    static String FOURTH_CHORD_DIM_SEVENTH = "Dim 7th";
    static String FOURTH_CHORD_HALF_DIM_SEVENTH = "Half Dim 7th";
    static String FOURTH_CHORD_MINOR_MAJOR_SEVENTH = "Min/Maj7th";

    //all known chords for open strings
    static String OPEN_A_FLAT = "Ab";
    /**
     * Enharmonic spellings such as A# and Bb are kept as separate names. Matching on these strings
     * treats them as different chords.
     */
    static String OPEN_A_FLAT_7 = "Ab7";
    static String OPEN_A_FLAT_MINOR = "Abm";
    static String OPEN_A_FLAT_DIM = "AbDim";
    static String OPEN_A_FLAT_AUG = "AbAug";
    static String OPEN_A = "A";
    static String OPEN_A7 = "A7";
    static String OPEN_A_MINOR = "Am";
    static String OPEN_A_MINOR_SLASH_E = "Am/E";
    static String OPEN_A_MINOR_7 = "Am7";
    static String OPEN_A_MAJOR_7 = "AMaj7";
    static String OPEN_A_DIM = "ADim";
    static String OPEN_A_AUG = "AAug";
    static String OPEN_A_SUS_4 = "ASus4";
    static String OPEN_A_SHARP = "A#";
    static String OPEN_A_SHARP_7 = "A#7";
    static String OPEN_A_SHARP_MINOR = "A#m";
    static String OPEN_A_SHARP_DIM = "A#Dim";
    static String OPEN_A_SHARP_AUG = "A#Aug";
    static String OPEN_B_FLAT = "Bb";
    static String OPEN_B_FLAT_7 = "Bb7";
    static String OPEN_B_FLAT_MINOR = "Bbm";
    static String OPEN_B_FLAT_DIM = "BbDim";
    static String OPEN_B_FLAT_AUG = "BbAug";
    static String OPEN_B_FLAT_SLASH_A = "Bb/A";
    static String OPEN_B = "B";
    static String OPEN_B_7 = "B7";
    static String OPEN_B_MINOR = "Bm";
    static String OPEN_B_DIM = "BDim";
    static String OPEN_B_AUG = "BAug";
    static String OPEN_B_SUS_4 = "BSus4";
    static String OPEN_B_7_SUS_4 = "B7Sus4";
    static String OPEN_C = "C";
    static String OPEN_C7 = "C7";
    static String OPEN_C_MINOR = "Cm";
    static String OPEN_C_MAJOR_7 = "CMaj7";
    static String OPEN_C_DIM = "CDim";
    static String OPEN_C_AUG = "CAug";
    static String OPEN_C_ADD_9 = "CAdd9";
    static String OPEN_C_SHARP = "C#";
    static String OPEN_C_SHARP_7 = "C#7";
    static String OPEN_C_SHARP_MINOR = "C#m";
    static String OPEN_C_SHARP_DIM = "C#Dim";
    static String OPEN_C_SHARP_AUG = "C#Aug";
    static String OPEN_D_FLAT = "Db";
    static String OPEN_D_FLAT_7 = "Db7";
    static String OPEN_D_FLAT_MINOR = "Dbm";
    static String OPEN_D_FLAT_DIM = "DbDim";
    static String OPEN_D_FLAT_AUG = "DbAug";
    static String OPEN_D = "D";
    static String OPEN_D7 = "D7";
    static String OPEN_D_MINOR = "Dm";
    static String OPEN_D_MINOR_7_SLASH_C = "Dm7/C";
    static String OPEN_D_MINOR_7 = "Dm7";
    static String OPEN_D_MAJOR_7 = "DMaj7";
    static String OPEN_D_DIM = "DDim";
    static String OPEN_D_AUG = "DAug";
    static String OPEN_D_SUS_4 = "DSus4";
    static String OPEN_D_SLASH_F_SHARP = "D/F#";
    static String OPEN_D_SHARP = "D#";
    static String OPEN_D_SHARP_7 = "D#7";
    static String OPEN_D_SHARP_MINOR = "D#m";
    static String OPEN_D_SHARP_DIM = "D#Dim";
    static String OPEN_D_SHARP_AUG = "D#Aug";
    static String OPEN_E_FLAT = "Eb";
    static String OPEN_E_FLAT_7 = "Eb7";
    static String OPEN_E_FLAT_MINOR = "Ebm";
    static String OPEN_E_FLAT_DIM = "EbDim";
    static String OPEN_E_FLAT_AUG = "EbAug";
    static String OPEN_E_FLAT_MAJ_7 = "EbMaj7";
    static String OPEN_E = "E";
    static String OPEN_E7 = "E7";
    static String OPEN_E_MINOR = "Em";
    static String OPEN_E_MINOR_7 = "Em7";
    static String OPEN_E_DIM = "EDim";
    static String OPEN_E_AUG = "EAug";
    static String OPEN_E_SUS_4 = "ESus4";
    static String OPEN_F = "F";
    static String OPEN_F_7 = "F7";
    static String OPEN_F_MINOR = "Fm";
    static String OPEN_F_MAJOR_7 = "FMaj7";
    static String OPEN_F_DIM = "FDim";
    static String OPEN_F_AUG = "FAug";
    static String OPEN_F_MINOR_7 = "Fm7";
    static String OPEN_F_SHARP = "F#";
    static String OPEN_F_SHARP_7 = "F#7";
    static String OPEN_F_SHARP_MINOR = "F#m";
    static String OPEN_F_SHARP_DIM = "F#Dim";
    static String OPEN_F_SHARP_AUG = "F#Aug";
    static String OPEN_G_FLAT = "Gb";
    static String OPEN_G_FLAT_7 = "GbMaj7";
    static String OPEN_G_FLAT_MINOR = "Gbm";
    static String OPEN_G_FLAT_DIM = "GbDim";
    static String OPEN_G_FLAT_AUG = "GbAug";
    static String OPEN_G = "G";
    static String OPEN_G7 = "G7";
    static String OPEN_G_MINOR = "Gm";
    static String OPEN_G_DIM = "GDim";
    static String OPEN_G_AUG = "GAug";
    static String OPEN_G_MINOR_7 = "Gm7";
    static String OPEN_G_SLASH_B = "G/B";
    static String OPEN_G_SUS_4 = "GSus4";
    static String OPEN_G_SHARP = "G#";
    static String OPEN_G_SHARP_7 = "G#7";
    static String OPEN_G_SHARP_MINOR = "G#m";
    static String OPEN_G_SHARP_DIM = "G#Dim";
    static String OPEN_G_SHARP_AUG = "G#Aug";
    private Context mContext;
    private SoundManager soundManager;

    private ChordsManager(Context c) {
        // The singleton keeps this Context for as long as the instance lives. Only the Context
        // from the first getInstance call is ever stored.
        mContext = c;
        soundManager = SoundManager.getInstance(c, false);
        // This assignment overwrites the static map. Because construction happens only once
        // through getInstance, the map is set a single time, from the sound manager's notes.
        notes = soundManager.getNotes();
    }

    /**
     * The method is synchronized so two threads cannot both find instance null and each build a
     * manager. On later calls the Context argument is ignored and the existing instance is
     * returned.
     */
    public static synchronized ChordsManager getInstance(Context c) {
        if (instance == null) {
            instance = new ChordsManager(c);
        }
        return instance;
    }

    /**
     * This returns the shared static list itself, not a copy, so callers and the manager see the
     * same contents.
     */
    public List<Chord> getChords() {
        return chords;
    }

}
