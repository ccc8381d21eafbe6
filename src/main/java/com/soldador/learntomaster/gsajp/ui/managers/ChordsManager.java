/*
 * Builds guitar chord shapes as lists of Note objects for display and lookup. A singleton created
 * through getInstance keeps a SoundManager, and every builder asks it for notes. getOpenChord uses
 * fixed integer keys through getNote, while getSixthChord, getFifthChord and getFourthChord turn a
 * root name into a base fret with getStartingFret and add per-quality offsets on fixed strings
 * through getNoteFromFretPosition. initChords rebuilds the static chords list for one group, and
 * getChords and getChordFromTitle read that list, so they see nothing until it runs. getBarChord
 * parses a full chord name into root and quality, then hands it to the sixth- or fifth-string
 * builder, or to getBarSlashChord for slash names.
 */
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
     * Group codes: TYPE_OPEN through TYPE_FOURTH_STRING have the same values as the literals 0 to
     * 3 that initChords tests, so passing one of them picks that group. TYPE_BAR is 4, which
     * initChords answers with null after it has already emptied the list.
     */
    public static final int TYPE_SIXTH_STRING = 1;
    public static final int TYPE_FIFTH_STRING = 2;
    public static final int TYPE_FOURTH_STRING = 3;
    public static final int TYPE_BAR = 4;
    /**
     * Note map keyed by Integer. The constructor replaces this initial empty map with the one
     * returned by soundManager.getNotes(). Being static, it is shared across the whole process
     * rather than held per instance.
     */
    private static HashMap<Integer, Note> notes = new HashMap<>();
    /**
     * Chord list that initChords fills and that getChords and getChordFromTitle read. It is
     * static, so there is one list for the whole process. It starts empty, so both readers see
     * nothing until initChords has run for some group.
     */
    private static List<Chord> chords = new ArrayList<>();
    /**
     * Created lazily by getInstance; it stays null until the first call and nothing in this class
     * resets it.
     */
    private static ChordsManager instance = null;

    //type of chords
    static int CHORD_MAJOR = 0;
    static int CHORD_MINOR = 1;

    //6th string root string chord names
    static String SIXTH_CHORD_MAJOR = "Major";
    /**
     * Quality names for the sixth-string shapes. initChords passes them to getSixthChord, which
     * compares them with equals, and getBarChord builds the same strings as literals ("Maj 7th",
     * "Half Dim", ...). Editing a value here without editing the matching literal there makes
     * getBarChord get null for that quality. The fifth-string set below holds the same thirty
     * strings, which lets one quality string serve both builders.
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
    /**
     * Same strings as the sixth-string set, kept separately for getFifthChord. getBarChord relies
     * on the two sets staying equal, because it sends one quality string to either builder
     * depending only on the root.
     */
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
     * Fourth-string qualities: a smaller set of fourteen, used only by initChords group 3 and
     * getFourthChord. Its half-diminished name is "Half Dim 7th", not the "Half Dim" of the other
     * two sets. getBarChord never routes to the fourth-string builder.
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
     * Open-chord titles. Each one is both the key tested by getOpenChord and the title stored on
     * the Chord it returns. The text shown for a chord and the text accepted by getChordFromTitle
     * are therefore these exact strings, with case and sharp/flat spelling significant. Enharmonic
     * pairs such as "A#" and "Bb" are separate entries with separate titles.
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
    static String OPEN_G_FLAT_7 = "Gb7";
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
    /**
     * Source of every Note in this class. The builders call its getNote and
     * getNoteFromFretPosition, so it must be set before any builder runs; the private constructor
     * guarantees that.
     */
    private SoundManager soundManager;

    /**
     * Private, so getInstance is the only way to create one. It fetches the shared SoundManager
     * with the same Context, then replaces the static notes map with that manager's map. The map
     * therefore reflects whatever the SoundManager holds at the moment this runs.
     */
    private ChordsManager(Context c) {
        mContext = c;
        soundManager = SoundManager.getInstance(c, false);
        notes = soundManager.getNotes();
    }

    /**
     * Synchronized so that two threads calling at once can't both see null and build two managers.
     * Only the first Context is ever used: later calls return the same object and their argument
     * never reaches the constructor.
     */
    public static synchronized ChordsManager getInstance(Context c) {
        if (instance == null) {
            instance = new ChordsManager(c);
        }
        return instance;
    }

    /**
     * Returns the static list itself, not a copy. The next initChords empties this same object and
     * then points the field at a new list. A reference taken here therefore goes empty after that
     * call and never sees the new chords.
     */
    public List<Chord> getChords() {
        return chords;
    }

    /**
     * Rebuilds the static list for one group and returns it. Group 0 builds every open chord by
     * title; groups 1, 2 and 3 build every quality of the sixth-, fifth- or fourth-string family
     * on the root named by selectedSubChord, which group 0 ignores. Any other group returns null,
     * but only after the list has been emptied and replaced, so getChords then gives an empty
     * list.
     */
    public List<Chord> initChords(String selectedSubChord, int chordGroup) {
        // Clear the shared list before building a fresh one
        List<Chord> list = chords;
        // Removing a list's own contents from itself empties it in place, so any object handed out
        // earlier by getChords is cleared before the field is pointed elsewhere.
        list.removeAll(chords);
        // A fresh list on every call, so chords from a previous group never mix with the new ones.
        chords = new ArrayList<>();

        // Open group: each title goes through getOpenChord and the result is appended as returned,
        // a null included. Titles are added letter by letter, and that order is the order
        // getChordsNames will reproduce.
        if (chordGroup == 0) {

            Chord aFlatChord = getOpenChord(OPEN_A_FLAT);
            chords.add(aFlatChord);

            Chord aFlat7OpenChord = getOpenChord(OPEN_A_FLAT_7);
            chords.add(aFlat7OpenChord);

            Chord aFlatMinorOpenChord = getOpenChord(OPEN_A_FLAT_MINOR);
            chords.add(aFlatMinorOpenChord);

            Chord aFlatDim = getOpenChord(OPEN_A_FLAT_DIM);
            chords.add(aFlatDim);

            Chord aFlatAug = getOpenChord(OPEN_A_FLAT_AUG);
            chords.add(aFlatAug);

            // A-rooted titles follow the Ab ones; each call is independent, so reordering these
            // pairs only changes the list position of that chord.
            Chord aOpenChord = getOpenChord(OPEN_A);
            chords.add(aOpenChord);
            Chord aOpen7Chord = getOpenChord(OPEN_A7);
            chords.add(aOpen7Chord);

            Chord aOpenMinorChord = getOpenChord(OPEN_A_MINOR);
            chords.add(aOpenMinorChord);

            Chord aMinorSlashEOpenChord = getOpenChord(OPEN_A_MINOR_SLASH_E);
            chords.add(aMinorSlashEOpenChord);

            Chord aOpenMinor7Chord = getOpenChord(OPEN_A_MINOR_7);
            chords.add(aOpenMinor7Chord);

            Chord aOpenMajor7Chord = getOpenChord(OPEN_A_MAJOR_7);
            chords.add(aOpenMajor7Chord);

            Chord aOpenDim = getOpenChord(OPEN_A_DIM);
            chords.add(aOpenDim);

            Chord aOpenAugChord = getOpenChord(OPEN_A_AUG);
            chords.add(aOpenAugChord);

            Chord aSus4Chord = getOpenChord(OPEN_A_SUS_4);
            chords.add(aSus4Chord);

            // The A# entries here and the Bb entries below reach getOpenChord branches that make
            // the same getNote calls. The list therefore holds two chords with equal notes under
            // different titles; the same holds for C#/Db, D#/Eb, F#/Gb and G#/Ab.
            Chord aSharpChord = getOpenChord(OPEN_A_SHARP);
            chords.add(aSharpChord);

            Chord aSharp7Chord = getOpenChord(OPEN_A_SHARP_7);
            chords.add(aSharp7Chord);

            Chord aSharpMinorChord = getOpenChord(OPEN_A_SHARP_MINOR);
            chords.add(aSharpMinorChord);

            Chord aSharpDimChord = getOpenChord(OPEN_A_SHARP_DIM);
            chords.add(aSharpDimChord);

            Chord aSharpAugChord = getOpenChord(OPEN_A_SHARP_AUG);
            chords.add(aSharpAugChord);

            // B CHORDS
            Chord bFlatChord = getOpenChord(OPEN_B_FLAT);
            chords.add(bFlatChord);

            Chord bFlat7Chord = getOpenChord(OPEN_B_FLAT_7);
            chords.add(bFlat7Chord);

            Chord bFlatMinorChord = getOpenChord(OPEN_B_FLAT_MINOR);
            chords.add(bFlatMinorChord);

            Chord bFlatDimChord = getOpenChord(OPEN_B_FLAT_DIM);
            chords.add(bFlatDimChord);

            Chord bFlatAugChord = getOpenChord(OPEN_B_FLAT_AUG);
            chords.add(bFlatAugChord);

            // Here getOpenChord builds "Bb/A" from fixed note keys, while getBarChord sends the
            // same title to getBarSlashChord, which builds it from fret positions. The two paths
            // are independent of each other.
            Chord bbSlashAOpenChord = getOpenChord(OPEN_B_FLAT_SLASH_A);
            chords.add(bbSlashAOpenChord);

            Chord bOpenChord = getOpenChord(OPEN_B);
            chords.add(bOpenChord);

            Chord bOpen7Chord = getOpenChord(OPEN_B_7);
            chords.add(bOpen7Chord);

            Chord bOpenMinorChord = getOpenChord(OPEN_B_MINOR);
            chords.add(bOpenMinorChord);

            Chord aOpenDimminorChord = getOpenChord(OPEN_B_DIM);
            chords.add(aOpenDimminorChord);

            Chord bAugOpenChord = getOpenChord(OPEN_B_AUG);
            chords.add(bAugOpenChord);

            Chord bSus4OpenChord = getOpenChord(OPEN_B_SUS_4);
            chords.add(bSus4OpenChord);

            Chord b7sus4OpenChord = getOpenChord(OPEN_B_7_SUS_4);
            chords.add(b7sus4OpenChord);

            // C CHORDS ---------------------------------------------------------------

            Chord cOpenChord = getOpenChord(OPEN_C);
            chords.add(cOpenChord);

            Chord cOpen7Chord = getOpenChord(OPEN_C7);
            chords.add(cOpen7Chord);

            Chord cOpenMinorChord = getOpenChord(OPEN_C_MINOR);
            chords.add(cOpenMinorChord);

            Chord cOpenMajor7Chord = getOpenChord(OPEN_C_MAJOR_7);
            chords.add(cOpenMajor7Chord);

            Chord cOpenDimChord = getOpenChord(OPEN_C_DIM);
            chords.add(cOpenDimChord);

            Chord cOpenAugChord = getOpenChord(OPEN_C_AUG);
            chords.add(cOpenAugChord);

            Chord cOpenAdd9Chord = getOpenChord(OPEN_C_ADD_9);
            chords.add(cOpenAdd9Chord);

            Chord cSharpOpenChord = getOpenChord(OPEN_C_SHARP);
            chords.add(cSharpOpenChord);

            Chord cSharp7OpenChord = getOpenChord(OPEN_C_SHARP_7);
            chords.add(cSharp7OpenChord);

            Chord cSharpMinorOpenChord = getOpenChord(OPEN_C_SHARP_MINOR);
            chords.add(cSharpMinorOpenChord);

            Chord cSharpDimOpenChord = getOpenChord(OPEN_C_SHARP_DIM);
            chords.add(cSharpDimOpenChord);

            Chord cSharpAugOpenChord = getOpenChord(OPEN_C_SHARP_AUG);
            chords.add(cSharpAugOpenChord);

            // END C CHORDS -------------------------------------------------------------------
            // D CHORDS
            //----------------------------------------------------------------------------------

            Chord dFlatChord = getOpenChord(OPEN_D_FLAT);
            chords.add(dFlatChord);

            Chord dFlat7Chord = getOpenChord(OPEN_D_FLAT_7);
            chords.add(dFlat7Chord);

            Chord dFlatMinorChord = getOpenChord(OPEN_D_FLAT_MINOR);
            chords.add(dFlatMinorChord);

            Chord dFlatDimChord = getOpenChord(OPEN_D_FLAT_DIM);
            chords.add(dFlatDimChord);

            Chord dFlatOpenAug = getOpenChord(OPEN_D_FLAT_AUG);
            chords.add(dFlatOpenAug);

            Chord dOpenChord = getOpenChord(OPEN_D);
            chords.add(dOpenChord);

            Chord dOpen7Chord = getOpenChord(OPEN_D7);
            chords.add(dOpen7Chord);

            Chord dOpenMinorChord = getOpenChord(OPEN_D_MINOR);
            chords.add(dOpenMinorChord);

            // Dm7/C is added before plain Dm7, which matches the order the two constants are
            // declared in.
            Chord dMinorPickUpChord = getOpenChord(OPEN_D_MINOR_7_SLASH_C);
            chords.add(dMinorPickUpChord);

            Chord dOpenMinor7Chord = getOpenChord(OPEN_D_MINOR_7);
            chords.add(dOpenMinor7Chord);

            Chord dOpenMajor7Chord = getOpenChord(OPEN_D_MAJOR_7);
            chords.add(dOpenMajor7Chord);

            Chord dOpenDimChord = getOpenChord(OPEN_D_DIM);
            chords.add(dOpenDimChord);

            Chord dOpenAugChord = getOpenChord(OPEN_D_AUG);
            chords.add(dOpenAugChord);

            Chord dOpenSus4Chord = getOpenChord(OPEN_D_SUS_4);
            chords.add(dOpenSus4Chord);

            // D/F# is another title that getOpenChord builds from keys and getBarSlashChord builds
            // from frets.
            Chord dOpenSlashFSharp = getOpenChord(OPEN_D_SLASH_F_SHARP);
            chords.add(dOpenSlashFSharp);

            Chord da_OpenChord = getOpenChord(OPEN_D_SHARP);
            chords.add(da_OpenChord);

            Chord da_Open7Chord = getOpenChord(OPEN_D_SHARP_7);
            chords.add(da_Open7Chord);

            Chord da_OpenMinorChord = getOpenChord(OPEN_D_SHARP_MINOR);
            chords.add(da_OpenMinorChord);

            Chord da_OpenDimChord = getOpenChord(OPEN_D_SHARP_DIM);
            chords.add(da_OpenDimChord);

            Chord da_OpenAugDimChord = getOpenChord(OPEN_D_SHARP_AUG);
            chords.add(da_OpenAugDimChord);

            // END D#

            // Eb

            Chord eFlatChord = getOpenChord(OPEN_E_FLAT);
            chords.add(eFlatChord);

            Chord eFlatOpen7Chord = getOpenChord(OPEN_E_FLAT_7);
            chords.add(eFlatOpen7Chord);

            Chord eFlatOpenMinorChord = getOpenChord(OPEN_E_FLAT_MINOR);
            chords.add(eFlatOpenMinorChord);

            Chord eFlatOpenDimChord = getOpenChord(OPEN_E_FLAT_DIM);
            chords.add(eFlatOpenDimChord);

            Chord eFlatOpenAugChord = getOpenChord(OPEN_E_FLAT_AUG);
            chords.add(eFlatOpenAugChord);

            // EbMaj7 has no D# counterpart in this list, so its flat spelling is the only way to
            // find it with getChordFromTitle.
            Chord ebOpenMaj7Chord = getOpenChord(OPEN_E_FLAT_MAJ_7);
            chords.add(ebOpenMaj7Chord);

            // End Eb

            // E
            Chord eOpenChord = getOpenChord(OPEN_E);
            chords.add(eOpenChord);

            Chord eOpen7Chord = getOpenChord(OPEN_E7);
            chords.add(eOpen7Chord);

            Chord eOpenMinorChord = getOpenChord(OPEN_E_MINOR);
            chords.add(eOpenMinorChord);

            Chord eOpenMinor7Chord = getOpenChord(OPEN_E_MINOR_7);
            chords.add(eOpenMinor7Chord);

            Chord eOpenDimChord = getOpenChord(OPEN_E_DIM);
            chords.add(eOpenDimChord);

            Chord eOpenAugChord = getOpenChord(OPEN_E_AUG);
            chords.add(eOpenAugChord);

            Chord eOpenSus4Chord = getOpenChord(OPEN_E_SUS_4);
            chords.add(eOpenSus4Chord);
            //End E

            // F
            Chord fOpenChord = getOpenChord(OPEN_F);
            chords.add(fOpenChord);

            Chord fOpen7Chord = getOpenChord(OPEN_F_7);
            chords.add(fOpen7Chord);

            Chord fOpenMinorChord = getOpenChord(OPEN_F_MINOR);
            chords.add(fOpenMinorChord);

            Chord fOpenMajor7Chord = getOpenChord(OPEN_F_MAJOR_7);
            chords.add(fOpenMajor7Chord);

            Chord fOpenDimChord = getOpenChord(OPEN_F_DIM);
            chords.add(fOpenDimChord);

            Chord fOpenAugChord = getOpenChord(OPEN_F_AUG);
            chords.add(fOpenAugChord);

            Chord fOpenMinor7Chord = getOpenChord(OPEN_F_MINOR_7);
            chords.add(fOpenMinor7Chord);

            Chord fSharpOpenChord = getOpenChord(OPEN_F_SHARP);
            chords.add(fSharpOpenChord);

            Chord fSharp7OpenChord = getOpenChord(OPEN_F_SHARP_7);
            chords.add(fSharp7OpenChord);

            Chord fSharpMinorOpenChord = getOpenChord(OPEN_F_SHARP_MINOR);
            chords.add(fSharpMinorOpenChord);

            Chord fSharpDim = getOpenChord(OPEN_F_SHARP_DIM);
            chords.add(fSharpDim);

            Chord fAugSharpFlatOpenChord = getOpenChord(OPEN_F_SHARP_AUG);
            chords.add(fAugSharpFlatOpenChord);

            // END F

            //G
            Chord gFlatOpenChord = getOpenChord(OPEN_G_FLAT);
            chords.add(gFlatOpenChord);

            Chord gFlat7OpenChord = getOpenChord(OPEN_G_FLAT_7);
            chords.add(gFlat7OpenChord);

            Chord gFlatMinorChord = getOpenChord(OPEN_G_FLAT_MINOR);
            chords.add(gFlatMinorChord);

            Chord gFlatDimChord = getOpenChord(OPEN_G_FLAT_DIM);
            chords.add(gFlatDimChord);

            Chord gFlatAugChord = getOpenChord(OPEN_G_FLAT_AUG);
            chords.add(gFlatAugChord);

            Chord gOpenChord = getOpenChord(OPEN_G);
            chords.add(gOpenChord);

            Chord gOpen7Chord = getOpenChord(OPEN_G7);
            chords.add(gOpen7Chord);

            Chord gMinorOpenChord = getOpenChord(OPEN_G_MINOR);
            chords.add(gMinorOpenChord);

            Chord gDimOpenChord = getOpenChord(OPEN_G_DIM);
            chords.add(gDimOpenChord);

            Chord gAugOpenChord = getOpenChord(OPEN_G_AUG);
            chords.add(gAugOpenChord);

            Chord gMinor7OpenChord = getOpenChord(OPEN_G_MINOR_7);
            chords.add(gMinor7OpenChord);

            // G/B, like the other slash titles here, is matched as a whole string by getOpenChord;
            // the slash is not parsed.
            Chord gOpenSlashBChord = getOpenChord(OPEN_G_SLASH_B);
            chords.add(gOpenSlashBChord);

            Chord gOpenSus4Chord = getOpenChord(OPEN_G_SUS_4);
            chords.add(gOpenSus4Chord);

            Chord gSharpOpenChord = getOpenChord(OPEN_G_SHARP);
            chords.add(gSharpOpenChord);

            Chord gSharp7OpenChord = getOpenChord(OPEN_G_SHARP_7);
            chords.add(gSharp7OpenChord);

            Chord gSharpMinorOpenChord = getOpenChord(OPEN_G_SHARP_MINOR);
            chords.add(gSharpMinorOpenChord);

            Chord gSharpDimOpenChord = getOpenChord(OPEN_G_SHARP_DIM);
            chords.add(gSharpDimOpenChord);

            Chord gSharpAugOpenChord = getOpenChord(OPEN_G_SHARP_AUG);
            chords.add(gSharpAugOpenChord);

            //END G------

            return chords;

        } else if (1 == chordGroup) {

            // Sixth-string group: each of the thirty quality names is built on the same root, so
            // all chords in this list share a root and differ only in shape. Titles carry only the
            // quality, for example "Major", not the root.
            Chord sixthMajor = getSixthChord(SIXTH_CHORD_MAJOR, selectedSubChord);
            chords.add(sixthMajor);

            Chord sixthMinor = getSixthChord(SIXTH_CHORD_MINOR, selectedSubChord);
            chords.add(sixthMinor);

            Chord sixDim = getSixthChord(SIXTH_CHORD_DIM, selectedSubChord);
            chords.add(sixDim);

            Chord sixSeventh = getSixthChord(SIXTH_CHORD_SEVENTH, selectedSubChord);
            chords.add(sixSeventh);

            Chord sixthMinorSeventh = getSixthChord(SIXTH_CHORD_MINOR_SEVENTH, selectedSubChord);
            chords.add(sixthMinorSeventh);

            Chord sixthMajSeventh = getSixthChord(SIXTH_CHORDS_MAJOR_SEVENTH, selectedSubChord);
            chords.add(sixthMajSeventh);

            Chord sixSixthChord = getSixthChord(SIXTH_CHORDS_SIXTH, selectedSubChord);
            chords.add(sixSixthChord);

            Chord sixMinorSixthChord = getSixthChord(SIXTH_CHORD_MINOR_SIXTH, selectedSubChord);
            chords.add(sixMinorSixthChord);

            Chord sixAugChord = getSixthChord(SIXTH_CHORD_AUG_FIVE, selectedSubChord);
            chords.add(sixAugChord);

            Chord sixFlatFive = getSixthChord(SIXTH_CHORD_FLAT_FIVE, selectedSubChord);
            chords.add(sixFlatFive);

            Chord sixSusFourChord = getSixthChord(SIXTH_CHORD_SUS_FOUR, selectedSubChord);
            chords.add(sixSusFourChord);

            Chord sixSeventhSusFour = getSixthChord(SIXTH_CHORD_SEVENTH_SUS_FOUR, selectedSubChord);
            chords.add(sixSeventhSusFour);

            Chord sixNinthChord = getSixthChord(SIXTH_CHORD_NINTH, selectedSubChord);
            chords.add(sixNinthChord);

            Chord sixMinorNinthChord = getSixthChord(SIXTH_CHORD_MINOR_NINTH, selectedSubChord);
            chords.add(sixMinorNinthChord);

            Chord sixAddNineChord = getSixthChord(SIXTH_CHORD_ADD_NINE, selectedSubChord);
            chords.add(sixAddNineChord);

            Chord sixMajorNinthChord = getSixthChord(SIXTH_CHORD_MAJOR_NINTH, selectedSubChord);
            chords.add(sixMajorNinthChord);

            Chord sixHalfDimChord = getSixthChord(SIXTH_CHORD_HALF_DIM, selectedSubChord);
            chords.add(sixHalfDimChord);

            Chord sixDimSeventhChord = getSixthChord(SIXTH_CHORD_DIM_SEVENTH, selectedSubChord);
            chords.add(sixDimSeventhChord);

            Chord sixSusTwoChord = getSixthChord(SIXTH_CHORD_SUS_TWO, selectedSubChord);
            chords.add(sixSusTwoChord);

            Chord sixSeventhSusTwoChord = getSixthChord(SIXTH_CHORD_SEVENTH_SUS_TWO, selectedSubChord);
            chords.add(sixSeventhSusTwoChord);

            Chord sixMinorSeventhFlatFive = getSixthChord(SIXTH_CHORD_MINOR_SEVENTH_FLAT_FIVE, selectedSubChord);
            chords.add(sixMinorSeventhFlatFive);

            Chord sixElevenchord = getSixthChord(SIXTH_CHORD_ELEVENTH, selectedSubChord);
            chords.add(sixElevenchord);

            Chord sixMinorElevenChord = getSixthChord(SIXTH_CHORD_MINOR_ELEVENTH, selectedSubChord);
            chords.add(sixMinorElevenChord);

            Chord sixThirteenthChord = getSixthChord(SIXTH_CHORD_THIRTEENTH, selectedSubChord);
            chords.add(sixThirteenthChord);

            Chord sixMinorThirteenthChord = getSixthChord(SIXTH_CHORD_MINOR_THIRTEENTH, selectedSubChord);
            chords.add(sixMinorThirteenthChord);

            Chord sixMajorThirteenthChord = getSixthChord(SIXTH_CHORD_MAJOR_THIRTEENTH, selectedSubChord);
            chords.add(sixMajorThirteenthChord);

            Chord sixMinMajor13Chord = getSixthChord(SIXTH_CHORD_MINOR_MAJOR13, selectedSubChord);
            chords.add(sixMinMajor13Chord);

            Chord sixMinMajorSeventhChord = getSixthChord(SIXTH_CHORD_MINOR_MAJOR_SEVENTH, selectedSubChord);
            chords.add(sixMinMajorSeventhChord);

            Chord sixMinMajorNinthChord = getSixthChord(SIXTH_CHORD_MINOR_MAJOR_NINTH, selectedSubChord);
            chords.add(sixMinMajorNinthChord);

            Chord sixSixNinthChord = getSixthChord(SIXTH_CHORD_SIX_NINE, selectedSubChord);
            chords.add(sixSixNinthChord);

            // Returns the live static list, the same object getChords will return until the next
            // initChords.
            return chords;
        } else if (2 == chordGroup) {
            // Fifth-string group: thirty qualities on the root in selectedSubChord, which
            // getFifthChord converts with string index 2.
            Chord fifthMajor = getFifthChord(FIFTH_CHORD_MAJOR, selectedSubChord);
            chords.add(fifthMajor);

            Chord fifthMinor = getFifthChord(FIFTH_CHORD_MINOR, selectedSubChord);
            chords.add(fifthMinor);

            Chord fifthDim = getFifthChord(FIFTH_CHORD_DIM, selectedSubChord);
            chords.add(fifthDim);

            Chord fifthSeventh = getFifthChord(FIFTH_CHORD_SEVENTH, selectedSubChord);
            chords.add(fifthSeventh);

            Chord fifthMinorSeventh = getFifthChord(FIFTH_CHORD_MINOR_SEVENTH, selectedSubChord);
            chords.add(fifthMinorSeventh);

            Chord fifthMajSeventh = getFifthChord(FIFTH_CHORDS_MAJOR_SEVENTH, selectedSubChord);
            chords.add(fifthMajSeventh);

            Chord fifthSixthChord = getFifthChord(FIFTH_CHORDS_SIXTH, selectedSubChord);
            chords.add(fifthSixthChord);

            Chord fifthMinorSixthChord = getFifthChord(FIFTH_CHORD_MINOR_SIXTH, selectedSubChord);
            chords.add(fifthMinorSixthChord);

            Chord fifthAugChord = getFifthChord(FIFTH_CHORD_AUG_FIVE, selectedSubChord);
            chords.add(fifthAugChord);

            Chord fifthFlatFive = getFifthChord(FIFTH_CHORD_FLAT_FIVE, selectedSubChord);
            chords.add(fifthFlatFive);

            Chord fifthSusFourChord = getFifthChord(FIFTH_CHORD_SUS_FOUR, selectedSubChord);
            chords.add(fifthSusFourChord);

            Chord fifthSeventhSusFour = getFifthChord(FIFTH_CHORD_SEVENTH_SUS_FOUR, selectedSubChord);
            chords.add(fifthSeventhSusFour);

            Chord fifthNinthChord = getFifthChord(FIFTH_CHORD_NINTH, selectedSubChord);
            chords.add(fifthNinthChord);

            Chord fifthMinorNinthChord = getFifthChord(FIFTH_CHORD_MINOR_NINTH, selectedSubChord);
            chords.add(fifthMinorNinthChord);

            Chord fifthAddNineChord = getFifthChord(FIFTH_CHORD_ADD_NINE, selectedSubChord);
            chords.add(fifthAddNineChord);

            Chord fifthMajorNinthChord = getFifthChord(FIFTH_CHORD_MAJOR_NINTH, selectedSubChord);
            chords.add(fifthMajorNinthChord);

            Chord fifthHalfDimChord = getFifthChord(FIFTH_CHORD_HALF_DIM, selectedSubChord);
            chords.add(fifthHalfDimChord);

            Chord fifthDimSeventhChord = getFifthChord(FIFTH_CHORD_DIM_SEVENTH, selectedSubChord);
            chords.add(fifthDimSeventhChord);

            Chord fifthSusTwoChord = getFifthChord(FIFTH_CHORD_SUS_TWO, selectedSubChord);
            chords.add(fifthSusTwoChord);

            Chord fifthSeventhSusTwoChord = getFifthChord(FIFTH_CHORD_SEVENTH_SUS_TWO, selectedSubChord);
            chords.add(fifthSeventhSusTwoChord);

            Chord fifthMinorSeventhFlatFive = getFifthChord(FIFTH_CHORD_MINOR_SEVENTH_FLAT_FIVE, selectedSubChord);
            chords.add(fifthMinorSeventhFlatFive);

            // Here 6/9 sits between Min 7th b5 and 11th, while the sixth-string group adds it
            // last, so the same quality has a different list position in each group.
            Chord fifthSixNineChord = getFifthChord(FIFTH_CHORD_SIX_NINE, selectedSubChord);
            chords.add(fifthSixNineChord);

            Chord fifthElevenChord = getFifthChord(FIFTH_CHORD_ELEVENTH, selectedSubChord);
            chords.add(fifthElevenChord);

            Chord fifthMinorElevenChord = getFifthChord(FIFTH_CHORD_MINOR_ELEVENTH, selectedSubChord);
            chords.add(fifthMinorElevenChord);

            Chord fifthThirteenthChord = getFifthChord(FIFTH_CHORD_THIRTEENTH, selectedSubChord);
            chords.add(fifthThirteenthChord);

            Chord fifthMinorThirteenthChord = getFifthChord(FIFTH_CHORD_MINOR_THIRTEENTH, selectedSubChord);
            chords.add(fifthMinorThirteenthChord);

            Chord fifthMinorMajorThirteenth = getFifthChord(FIFTH_CHORD_MAJOR_THIRTEENTH, selectedSubChord);
            chords.add(fifthMinorMajorThirteenth);

            Chord fifthMinorMajorFlatThirteenth = getFifthChord(FIFTH_CHORD_MINOR_MAJOR13, selectedSubChord);
            chords.add(fifthMinorMajorFlatThirteenth);

            Chord fifthMinorMajorSeventh = getFifthChord(FIFTH_CHORD_MINOR_MAJOR_SEVENTH, selectedSubChord);
            chords.add(fifthMinorMajorSeventh);

            Chord fifthMinorMajorNinth = getFifthChord(FIFTH_CHORD_MINOR_MAJOR_NINTH, selectedSubChord);
            chords.add(fifthMinorMajorNinth);

            return chords;
        } else if (3 == chordGroup) {

            // MAJOR 4th
            Chord fourthMajor = getFourthChord(FOURTH_CHORD_MAJOR, selectedSubChord);
            // Fourth-string group: fourteen qualities. getFourthChord looks the root up on string
            // index 3, whose table starts at D.
            chords.add(fourthMajor);

            // Minor 4th
            Chord fourthMinor = getFourthChord(FOURTH_CHORD_MINOR, selectedSubChord);
            chords.add(fourthMinor);

            // DIM 4th
            Chord fourthDim = getFourthChord(FOURTH_CHORD_DIM, selectedSubChord);
            chords.add(fourthDim);

            // SEVENTH 4th
            Chord fourthSeventh = getFourthChord(FOURTH_CHORD_SEVENTH, selectedSubChord);
            chords.add(fourthSeventh);

            // MAJOR SEVENTH 4th
            Chord fourthMajSeventh = getFourthChord(FOURTH_CHORDS_MAJOR_SEVENTH, selectedSubChord);
            chords.add(fourthMajSeventh);

            // MINOR SEVENTH 4th
            Chord fourthMinorSeventh = getFourthChord(FOURTH_CHORD_MINOR_SEVENTH, selectedSubChord);
            chords.add(fourthMinorSeventh);

            // SIXTH 4th
            Chord fourthSixthChord = getFourthChord(FOURTH_CHORDS_SIXTH, selectedSubChord);
            chords.add(fourthSixthChord);

            //MINOR SIXTH 4th
            Chord fourthMinorSixthChord = getFourthChord(FOURTH_CHORD_MINOR_SIXTH, selectedSubChord);
            chords.add(fourthMinorSixthChord);

            // AUG 5th 4th
            Chord fourthAugChord = getFourthChord(FOURTH_CHORD_AUG_FIVE, selectedSubChord);
            chords.add(fourthAugChord);

            // SUS 4 4th
            Chord fourthSusFourChord = getFourthChord(FOURTH_CHORD_SUS_FOUR, selectedSubChord);
            chords.add(fourthSusFourChord);

            // SEVENTH SUS 4 4th
            Chord fourthSeventhSusFour = getFourthChord(FOURTH_CHORD_SEVENTH_SUS_FOUR, selectedSubChord);
            chords.add(fourthSeventhSusFour);

            // DIM SEVENTH 4th
            Chord fourthDimSeventh = getFourthChord(FOURTH_CHORD_DIM_SEVENTH, selectedSubChord);
            chords.add(fourthDimSeventh);

            // Half DIM SEVENTH 4th
            Chord fourthHalfDimSeventh = getFourthChord(FOURTH_CHORD_HALF_DIM_SEVENTH, selectedSubChord);
            chords.add(fourthHalfDimSeventh);

            // MINOR MAJOR SEVENTH 4th
            Chord fourthMinorMajorSeventh = getFourthChord(FOURTH_CHORD_MINOR_MAJOR_SEVENTH, selectedSubChord);
            chords.add(fourthMinorMajorSeventh);

            // Any chordGroup other than 0 to 3 reaches the final else and returns null; the list
            // was already emptied and replaced at the top.
            return chords;
        } else
            return null;
    }

    // Builds the named sixth-string chord shape, or returns null for an unknown name.
    public Chord getSixthChord(String chordName, String rootNote) {

        // Local list with the same name as the static notes map; it shadows that map inside this
        // method, so the notes added here go only into the new Chord.
        List<Note> notes = new ArrayList<Note>();

        // String index 1 is the table that puts E at fret 0, so this is the root's fret on string
        // 6 and the base that every offset below is added to. An unknown or null root gives 0,
        // which builds the shape as if on E. The largest offset is +5, in Sus 2, so with root D#
        // (base 11) the fret passed on reaches 16.
        int startingFret = this.getStartingFret(rootNote, 1);

        // Names are compared with equals in this order and the first match wins; each branch
        // builds its own notes and returns at once.
        if (SIXTH_CHORD_MAJOR.equals(chordName)) {
            // Offsets on strings 6 to 1 are +0, +2, +2, +1, +0, +0. For root G (base 3) that gives
            // frets 3, 5, 5, 4, 3, 3. Notes are appended from the low string up, and the Chord
            // keeps that order.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "4");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_MINOR.equals(chordName)) {
            // Same as Major except string 3 stays at the base: +0, +2, +2, +0, +0, +0. Root A
            // (base 5) gives 5, 7, 7, 5, 5, 5.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "4");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_DIM.equals(chordName)) {
            // Five notes, with string 2 left out: +0 on 6, +1 on 5, +2 on 4, +0 on 3 and +0 on 1.
            // Root F (base 1) gives 1, 2, 3, 1, 1.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 1, 5, "b5", "2");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "3");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);

            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_SEVENTH.equals(chordName)) {
            // +0, +2, +0, +1, +0, +0: string 4 drops back to the base compared with Major. Root B
            // (base 7) gives 7, 9, 7, 8, 7, 7.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_MINOR_SEVENTH.equals(chordName)) {
            // Every string sits at the base except string 5 at +2. Root C (base 8) gives 8, 10, 8,
            // 8, 8, 8.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORDS_MAJOR_SEVENTH.equals(chordName)) {
            // +0, +2, +1, +1, +0, +0. Root F# (base 2) gives 2, 4, 3, 3, 2, 2.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "4");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 1, 4, "7", "2");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "3");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORDS_SIXTH.equals(chordName)) {
            // +0, +2, +2, +1, +2, +0. Root G (base 3) gives 3, 5, 5, 4, 5, 3.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "3");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 2, 2, "6", "4");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_MINOR_SIXTH.equals(chordName)) {
            // As 6th but with string 3 at the base: +0, +2, +2, +0, +2, +0. Root A gives 5, 7, 7,
            // 5, 7, 5.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "3");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 2, 2, "6", "4");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }


        else if (SIXTH_CHORD_AUG_FIVE.equals(chordName)) {
            // Five notes with string 5 left out: +0 on 6, +2 on 4, +1 on 3, +1 on 2 and +0 on 1.
            // Root E (base 0) gives 0, 2, 1, 1, 0.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "4");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 2, "#5", "3");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);

            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_FLAT_FIVE.equals(chordName)) {
            // Only four notes, on strings 6 to 3, at +0, +1, +2, +1; strings 2 and 1 get nothing.
            // Root G# (base 4) gives 4, 5, 6, 5.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 1, 5, "b5", "2");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "4");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "3");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_SUS_FOUR.equals(chordName)) {
            // +0, +0, +2, +2, +2, +0. Root A gives 5, 5, 7, 7, 7, 5.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 0, 5, "4", "1");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "3");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 2, 3, "4", "3");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 2, 2, "6", "3");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_SEVENTH_SUS_FOUR.equals(chordName)) {
            // +0, +2, +0, +2, +0, +0. Root C (base 8) gives 8, 10, 8, 10, 8, 8.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 2, 3, "4", "4");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_NINTH.equals(chordName)) {
            // 7th shape plus string 1 raised to +2: +0, +2, +0, +1, +0, +2. Root G gives 3, 5, 3,
            // 4, 3, 5.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 2, 1, "9", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_MINOR_NINTH.equals(chordName)) {
            // +0, +2, +0, +0, +0, +2. Root A gives 5, 7, 5, 5, 5, 7.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 2, 1, "9", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_ADD_NINE.equals(chordName)) {
            // Major shape with string 1 raised to +2: +0, +2, +2, +1, +0, +2. Root F (base 1)
            // gives 1, 3, 3, 2, 1, 3.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "3");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 2, 1, "9", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_MAJOR_NINTH.equals(chordName)) {
            // +0, +2, +1, +1, +0, +2. Root G gives 3, 5, 4, 4, 3, 5.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 1, 4, "7", "2");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 2, 1, "9", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_HALF_DIM.equals(chordName)) {
            // +0, +1, +0, +0, +1, +1. Root A gives 5, 6, 5, 5, 6, 6.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 1, 5, "b5", "2");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 1, 2, "b6", "3");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 1, 1, "b2", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_DIM_SEVENTH.equals(chordName)) {
            // +0, +1, +0, +0, +2, +0. Root B (base 7) gives 7, 8, 7, 7, 9, 7.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 1, 5, "b5", "2");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 2, 2, "6", "4");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_SUS_TWO.equals(chordName)) {
            // Four notes that start on string 4, so strings 6 and 5 carry nothing even though the
            // base is their fret: +2, +4, +5, +2 on strings 4 to 1. Root A gives 7, 9, 10, 7; root
            // D# gives 13, 15, 16, 13, the highest frets this method passes on.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 4, 3, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 5, 2, "1", "4");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 2, 1, "2", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_SEVENTH_SUS_TWO.equals(chordName)) {
            // Same four strings as Sus 2, with string 2 at +3 instead of +5: +2, +4, +3, +2. Root
            // G gives 5, 7, 6, 5.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 4, 3, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 3, 2, "b7", "2");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 2, 1, "2", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_MINOR_SEVENTH_FLAT_FIVE.equals(chordName)) {
            // +0, +1, +0, +0, +3, +0. Root E (base 0) gives 0, 1, 0, 0, 3, 0.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 1, 5, "b5", "2");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b2", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 3, 2, "b7", "4");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_ELEVENTH.equals(chordName)) {
            // +0, +2, +0, +2, +0, +2. Root A gives 5, 7, 5, 7, 5, 7.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "2");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 2, 3, "11", "3");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 2, 1, "9", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_MINOR_ELEVENTH.equals(chordName)) {
            // Every note at the base fret on all six strings, so the shape is a single straight
            // line: root G puts all six at fret 3, and root E at 0.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 0, 5, "11", "1");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_THIRTEENTH.equals(chordName)) {
            // +0, +2, +0, +1, +2, +0. Root F gives 1, 3, 1, 2, 3, 1.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 2, 2, "13", "4");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_MINOR_THIRTEENTH.equals(chordName)) {
            // +0, +2, +0, +0, +2, +0. Root G gives 3, 5, 3, 3, 5, 3.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "2");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 2, 2, "13", "4");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_MAJOR_THIRTEENTH.equals(chordName)) {
            // Four notes on strings 6, 4, 3 and 2, leaving out 5 and 1: +0, +1, +1, +2. Root A
            // gives 5, 6, 6, 7.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 1, 4, "7", "2");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "3");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 2, 2, "13", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_MINOR_MAJOR13.equals(chordName)) {
            // +0, +2, +1, +0, +2, +0. Root F# (base 2) gives 2, 4, 3, 2, 4, 2.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 1, 4, "7", "2");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 2, 2, "13", "4");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_MINOR_MAJOR_SEVENTH.equals(chordName)) {
            // +0, +2, +1, +0, +0, +0. Root A gives 5, 7, 6, 5, 5, 5.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 1, 4, "7", "2");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 0, 1, "1", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_MINOR_MAJOR_NINTH.equals(chordName)) {
            // As Min/Maj7th with string 1 at +2: +0, +2, +1, +0, +0, +2. Root G gives 3, 5, 4, 3,
            // 3, 5.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 1, 4, "7", "2");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 0, 3, "b3", "1");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 2, 1, "9", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_SIX_NINE.equals(chordName)) {
            // +0, +2, +2, +1, +2, +2. Root G gives 3, 5, 5, 4, 5, 5.
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "3");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 2, 2, "6", "4");
            Note note6 = soundManager.getNoteFromFretPosition(startingFret + 2, 1, "9", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);

            return new Chord(chordName, notes);
        }

        // An unknown or null chordName skips every branch and returns null. initChords appends
        // that null to its list, and getBarChord returns it to its caller.
        return null;
    }

    /**
     * Turns a full chord name into a shape: the suffix chooses the quality string, the leading
     * letter plus an optional # or b chooses the root, and the root picks the sixth- or
     * fifth-string builder. For "Bbm7" the "m7" test gives "Minor 7th" and the root is "Bb". That
     * root is not in the sixth-string set, so getFifthChord runs with base 1 and returns frets 1,
     * 3, 1, 2, 1 on strings 5 to 1.
     */
    public Chord getBarChord(String chordName) {
        // Suffix tests run in order and the first match wins, so a longer suffix is tested before
        // any shorter one it ends with: "Maj9" before "9", "m11" before "11", "½Dim" before "Dim",
        // "7Sus4" before "Sus4". The "m/Maj" forms and "6/9" match before the slash test, so they
        // count as qualities. A name with no listed suffix, such as "C" or "CAug", falls through
        // to "Major".
        String chordQuality;
        // The root is the first one or two characters. An empty name passes every suffix test as
        // "Major" and then fails at substring(0, 1) with StringIndexOutOfBoundsException. A null
        // name throws NullPointerException at the first endsWith. A lowercase "b" after the letter
        // joins the root, so "Bbm" gives root "Bb".
        String rootNote;

        // Order matters: longer suffixes go before their endings, e.g. "m/Maj7" before "Maj7",
        // "Dim7" before "m7", before "7".
        if (chordName.endsWith("m/Maj7")) chordQuality = "Min/Maj7th";
        else if (chordName.endsWith("Maj7")) chordQuality = "Maj 7th";
        else if (chordName.endsWith("Dim7")) chordQuality = "Dim 7th";
        else if (chordName.endsWith("m7")) chordQuality = "Minor 7th";
        else if (chordName.endsWith("7")) chordQuality = "7th";
        else if (chordName.endsWith("m6")) chordQuality = "Minor 6th";
        else if (chordName.endsWith("6")) chordQuality = "6th";
        else if (chordName.endsWith("Aug5")) chordQuality = "Aug 5th";
        else if (chordName.endsWith("6/9")) chordQuality = "6/9";
        else if (chordName.endsWith("m/Maj9")) chordQuality = "Min/Maj9th";
        else if (chordName.endsWith("m/Maj13")) chordQuality = "Min/Maj13";
        else if (chordName.contains("/")) return getBarSlashChord(chordName);
        else if (chordName.endsWith("7Sus4")) chordQuality = "7th Sus4";
        else if (chordName.endsWith("Sus4")) chordQuality = "Sus 4";
        else if (chordName.endsWith("7Sus2")) chordQuality = "7th Sus2";
        else if (chordName.endsWith("Sus2")) chordQuality = "Sus 2";
        else if (chordName.endsWith("Maj9")) chordQuality = "Maj 9th";
        else if (chordName.endsWith("Add9")) chordQuality = "Add 9";
        else if (chordName.endsWith("m9")) chordQuality = "Minor 9th";
        else if (chordName.endsWith("9")) chordQuality = "9th";
        else if (chordName.endsWith("m11")) chordQuality = "Minor 11th";
        else if (chordName.endsWith("11")) chordQuality = "11th";
        else if (chordName.endsWith("Maj13")) chordQuality = "Maj 13th";
        else if (chordName.endsWith("m13")) chordQuality = "Minor 13th";
        else if (chordName.endsWith("13")) chordQuality = "13th";
        else if (chordName.endsWith("½Dim")) chordQuality = "Half Dim";
        else if (chordName.endsWith("Dim")) chordQuality = "Dim";
        else if (chordName.endsWith("m7b5")) chordQuality = "Min 7th b5";
        else if (chordName.endsWith("b5")) chordQuality = "Flat 5";
        else if (chordName.endsWith("m")) chordQuality = "Minor";
        else chordQuality = "Major";

        // A "#" or "b" right after the letter gives a two-letter root. The "b" test is
        // case-sensitive, so "B7" keeps root "B".
        if (chordName.length() > 1 && (chordName.charAt(1) == '#' || chordName.charAt(1) == 'b'))
            rootNote = chordName.substring(0, 2);
        else
            rootNote = chordName.substring(0, 1);

        // Only E, F, F#, Gb, G, G#, Ab and A use the sixth-string shapes, giving base frets 0 to 5
        // there. Every other root, A#, Bb and B included, goes to getFifthChord, whose table puts
        // A at 0. A root neither table knows gets base 0 there. For "F#Dim7" the sixth-string
        // branch runs with base 2 and gives frets 2, 3, 2, 2, 4, 2.
        if (rootNote.equals("E") || rootNote.equals("F") || rootNote.equals("F#")
                || rootNote.equals("Gb") || rootNote.equals("G") || rootNote.equals("G#")
                || rootNote.equals("Ab") || rootNote.equals("A"))
            return getSixthChord(chordQuality, rootNote);
        else return getFifthChord(chordQuality, rootNote);
    }

    // Builds the open chord with the given name from its notes; returns null for an unknown name.
    public Chord getOpenChord(String chord) {
        // Each branch fills this list in call order and wraps it with the incoming title, so the
        // title comes straight from the argument and never from the notes.
        List<Note> notes = new ArrayList<>();

        // Titles are matched with equals against the OPEN_ constants, and the first equal one
        // wins. No root or fret arithmetic happens here: every note comes from
        // soundManager.getNote with a fixed integer key and two string labels. A shape can only be
        // changed by editing its literal keys.
        if (OPEN_A_FLAT.equals(chord)) {

            // Four notes, one getNote call each. The G# branch at the end of the method makes
            // these same four calls with the same labels.
            Note a48 = soundManager.getNote(4, "1", "4");
            Note e58 = soundManager.getNote(45, "5", "1");
            Note a51 = soundManager.getNote(67, "1", "1");
            Note c63 = soundManager.getNote(89, "3", "1");
            notes.add(a48);
            notes.add(e58);
            notes.add(a51);
            notes.add(c63);
            return new Chord(chord, notes);

        } else if (OPEN_A_FLAT_7.equals(chord)) {

            Note e58 = soundManager.getNote(45, "5", "1");
            Note d61 = soundManager.getNote(67, "1", "2");
            Note c63 = soundManager.getNote(89, "5", "3");
            Note gb66 = soundManager.getNote(112, "b7", "4");

            notes.add(e58);
            notes.add(d61);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_A_FLAT_MINOR.equals(chord)) {

            // Six notes here, against four for Ab; all six keys differ from the Ab branch except
            // 4.
            Note a48 = soundManager.getNote(4, "1", "1");
            Note eb57 = soundManager.getNote(28, "5", "3");
            Note gb66 = soundManager.getNote(50, "b7", "4");
            Note c63 = soundManager.getNote(70, "b3", "1");
            Note e58 = soundManager.getNote(92, "5", "1");
            Note a51 = soundManager.getNote(114, "1", "1");

            notes.add(a48);
            notes.add(eb57);
            notes.add(gb66);
            notes.add(c63);
            notes.add(e58);
            notes.add(a51);
            return new Chord(chord, notes);
        }
        else if (OPEN_A_FLAT_DIM.equals(chord)) {

            Note a48 = soundManager.getNote(4, "1", "1");
            Note eb56 = soundManager.getNote(27, "b5", "2");
            Note gb66 = soundManager.getNote(50, "b7", "3");
            Note c63 = soundManager.getNote(70, "b3", "1");

            notes.add(a48);
            notes.add(eb56);
            notes.add(gb66);
            notes.add(c63);

            return new Chord(chord, notes);


        } else if (OPEN_A_FLAT_AUG.equals(chord)) {

            // The list follows call order, not key order: key 133 is added before 25, and 138
            // after 89. The two calls labelled "O" bracket the four fretted ones.
            Note b59 = soundManager.getNote(133, "#5", "O");
            Note e54 = soundManager.getNote(25, "3", "4");
            Note eb57 = soundManager.getNote(46, "#5", "3");
            Note a51 = soundManager.getNote(67, "1", "1");
            Note c63 = soundManager.getNote(89, "3", "2");
            Note b510 = soundManager.getNote(138, "#5", "O");

            notes.add(b59);
            notes.add(e54);
            notes.add(eb57);
            notes.add(a51);
            notes.add(c63);
            notes.add(b510);

            return new Chord(chord, notes);

        } else if (OPEN_A.equals(chord)) {

            // Five notes, two of them labelled "O". This branch differs from A7 only in its third
            // call: key 68 with labels "1", "2" here, key 136 with "b7", "O" there.
            Note d510 = soundManager.getNote(134, "1", "O");
            Note e58 = soundManager.getNote(46, "5", "1");
            Note a51 = soundManager.getNote(68, "1", "2");
            Note c63 = soundManager.getNote(90, "3", "3");
            Note d511 = soundManager.getNote(138, "5", "O");

            notes.add(d510);
            notes.add(e58);
            notes.add(a51);
            notes.add(c63);
            notes.add(d511);
            return new Chord(chord, notes);

        } else if (OPEN_A7.equals(chord)) {

            Note d510 = soundManager.getNote(134, "1", "O");
            Note e58 = soundManager.getNote(46, "5", "1");
            Note g66 = soundManager.getNote(136, "b7", "O");
            Note c63 = soundManager.getNote(90, "3", "3");
            Note d511 = soundManager.getNote(138, "5", "O");

            notes.add(d510);
            notes.add(e58);
            notes.add(g66);
            notes.add(c63);
            notes.add(d511);
            return new Chord(chord, notes);

        } else if (OPEN_A_MINOR.equals(chord)) {

            // Compared with A, Am keeps the first and last calls but uses key 89 where A uses 90,
            // and shifts the last labels of the middle notes.
            Note d510 = soundManager.getNote(134, "1", "O");
            Note e58 = soundManager.getNote(46, "5", "2");
            Note a51 = soundManager.getNote(68, "1", "3");
            Note c63 = soundManager.getNote(89, "b3", "1");
            Note d511 = soundManager.getNote(138, "5", "O");

            notes.add(d510);
            notes.add(e58);
            notes.add(a51);
            notes.add(c63);
            notes.add(d511);

            return new Chord(chord, notes);

        } else if (OPEN_A_MINOR_SLASH_E.equals(chord)) {

            // Am/E adds key 133 before and key 25 after the first Am call, giving six notes to
            // Am's five.
            Note d59 = soundManager.getNote(133, "1", "O");
            Note c54 = soundManager.getNote(25, "b3", "4");
            Note e58 = soundManager.getNote(46, "5", "2");
            Note a51 = soundManager.getNote(68, "1", "3");
            Note c63 = soundManager.getNote(89, "b3", "1");
            Note d511 = soundManager.getNote(138, "5", "O");

            notes.add(d59);
            notes.add(c54);
            notes.add(e58);
            notes.add(a51);
            notes.add(c63);
            notes.add(d511);

            return new Chord(chord, notes);

        } else if (OPEN_A_MINOR_7.equals(chord)) {

            Note d510 = soundManager.getNote(134, "1", "O");
            Note e58 = soundManager.getNote(46, "5", "2");
            Note c63 = soundManager.getNote(89, "b3", "1");
            Note d511 = soundManager.getNote(138, "5", "O");

            notes.add(d510);
            notes.add(e58);
            notes.add(c63);
            notes.add(d511);
            return new Chord(chord, notes);

        } else if (OPEN_A_MAJOR_7.equals(chord)) {

            Note d510 = soundManager.getNote(134, "1", "O");
            Note e58 = soundManager.getNote(46, "5", "2");
            Note gb66 = soundManager.getNote(67, "7", "1");
            Note c63 = soundManager.getNote(90, "3", "3");
            Note d511 = soundManager.getNote(138, "5", "O");

            notes.add(d510);
            notes.add(e58);
            notes.add(gb66);
            notes.add(c63);
            notes.add(d511);
            return new Chord(chord, notes);

        } else if (OPEN_A_DIM.equals(chord)) {

            // ADim drops the final "O" note that A and Am end with, so it has four notes.
            Note d510 = soundManager.getNote(134, "1", "O");
            Note eb57 = soundManager.getNote(45, "b5", "1");
            Note a51 = soundManager.getNote(68, "1", "3");
            Note c63 = soundManager.getNote(89, "b3", "2");

            notes.add(d510);
            notes.add(eb57);
            notes.add(a51);
            notes.add(c63);
            return new Chord(chord, notes);

        } else if (OPEN_A_AUG.equals(chord)) {

            Note d510 = soundManager.getNote(134, "1", "O");
            Note b58 = soundManager.getNote(47, "#5", "4");
            Note a51 = soundManager.getNote(68, "1", "2");
            Note c63 = soundManager.getNote(90, "3", "3");
            Note gb66 = soundManager.getNote(111, "#5", "1");

            notes.add(d510);
            notes.add(b58);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);

            return new Chord(chord, notes);

        } else if (OPEN_A_SUS_4.equals(chord)) {

            Note d510 = soundManager.getNote(134, "1", "O");
            Note e58 = soundManager.getNote(46, "5", "1");
            Note a51 = soundManager.getNote(68, "1", "2");
            Note d55 = soundManager.getNote(91, "4", "4");
            Note d511 = soundManager.getNote(138, "5", "O");

            notes.add(d510);
            notes.add(e58);
            notes.add(a51);
            notes.add(d55);
            notes.add(d511);
            return new Chord(chord, notes);

        } else if (OPEN_A_SHARP.equals(chord)) {

            // A# and the Bb branch further down make the same five getNote calls with the same
            // labels, so the two Chords differ only in title. A change to one branch leaves the
            // other as it is.
            Note ab47 = soundManager.getNote(23, "1", "1");
            Note b510 = soundManager.getNote(47, "5", "3");
            Note a51 = soundManager.getNote(69, "1", "3");
            Note c63 = soundManager.getNote(91, "3", "3");
            Note gb66 = soundManager.getNote(111, "5", "1");

            notes.add(ab47);
            notes.add(b510);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_A_SHARP_7.equals(chord)) {

            Note b510 = soundManager.getNote(47, "5", "1");
            Note a51 = soundManager.getNote(69, "1", "1");
            Note c63 = soundManager.getNote(91, "3", "1");
            Note gb66 = soundManager.getNote(114, "b7", "2");


            notes.add(b510);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_A_SHARP_MINOR.equals(chord)) {

            Note ab47 = soundManager.getNote(23, "1", "1");
            Note b510 = soundManager.getNote(47, "5", "3");
            Note a51 = soundManager.getNote(69, "1", "4");
            Note c63 = soundManager.getNote(90, "b3", "2");
            Note gb66 = soundManager.getNote(111, "5", "1");

            notes.add(ab47);
            notes.add(b510);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);

            return new Chord(chord, notes);

        } else if (OPEN_A_SHARP_DIM.equals(chord)) {
            Note ab47 = soundManager.getNote(23, "1", "1");
            Note eb56 = soundManager.getNote(46, "b5", "2");
            Note a51 = soundManager.getNote(69, "1", "4");
            Note c63 = soundManager.getNote(90, "b3", "3");


            notes.add(ab47);
            notes.add(eb56);
            notes.add(a51);
            notes.add(c63);
            return new Chord(chord, notes);

        } else if (OPEN_A_SHARP_AUG.equals(chord)) {
            Note ab48 = soundManager.getNote(2, "#5", "2");
            Note ab47 = soundManager.getNote(23, "1", "1");
            Note bb59 = soundManager.getNote(135, "3", "O");
            Note a51 = soundManager.getNote(69, "1", "4");
            Note c63 = soundManager.getNote(91, "3", "4");
            Note gb66 = soundManager.getNote(112, "#5", "3");

            notes.add(ab48);
            notes.add(ab47);
            notes.add(bb59);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);

            return new Chord(chord, notes);

        } else if (OPEN_B_FLAT.equals(chord)) {
            // Same calls and labels as the A# branch above.
            Note ab47 = soundManager.getNote(23, "1", "1");
            Note b510 = soundManager.getNote(47, "5", "3");
            Note a51 = soundManager.getNote(69, "1", "3");
            Note c63 = soundManager.getNote(91, "3", "3");
            Note gb66 = soundManager.getNote(111, "5", "1");

            notes.add(ab47);
            notes.add(b510);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_B_FLAT_7.equals(chord)) {
            Note b510 = soundManager.getNote(47, "5", "1");
            Note a51 = soundManager.getNote(69, "1", "1");
            Note c63 = soundManager.getNote(91, "3", "1");
            Note gb66 = soundManager.getNote(114, "b7", "2");


            notes.add(b510);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_B_FLAT_MINOR.equals(chord)) {
            Note ab47 = soundManager.getNote(23, "1", "1");
            Note b510 = soundManager.getNote(47, "5", "3");
            Note a51 = soundManager.getNote(69, "1", "4");
            Note c63 = soundManager.getNote(90, "b3", "2");
            Note gb66 = soundManager.getNote(111, "5", "1");

            notes.add(ab47);
            notes.add(b510);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);

            return new Chord(chord, notes);

        }
        else if (OPEN_B_FLAT_DIM.equals(chord)) {
            Note ab47 = soundManager.getNote(23, "1", "1");
            Note eb56 = soundManager.getNote(46, "b5", "2");
            Note a51 = soundManager.getNote(69, "1", "4");
            Note c63 = soundManager.getNote(90, "b3", "3");


            notes.add(ab47);
            notes.add(eb56);
            notes.add(a51);
            notes.add(c63);
            return new Chord(chord, notes);

        } else if (OPEN_B_FLAT_AUG.equals(chord)) {
            Note ab48 = soundManager.getNote(2, "#5", "2");
            Note ab47 = soundManager.getNote(23, "1", "1");
            Note bb59 = soundManager.getNote(135, "3", "O");
            Note a51 = soundManager.getNote(69, "1", "4");
            Note c63 = soundManager.getNote(91, "3", "4");
            Note gb66 = soundManager.getNote(112, "#5", "3");

            notes.add(ab48);
            notes.add(ab47);
            notes.add(bb59);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);

            return new Chord(chord, notes);
        }
        else if (OPEN_B_FLAT_SLASH_A.equals(chord)) {
            // Bb/A reuses the last four Bb keys (47, 69, 91, 111) and puts key 134 first with "O".
            // getBarSlashChord builds its own "Bb/A" from fret positions instead.
            Note d510 = soundManager.getNote(134, "1", "O");
            Note b510 = soundManager.getNote(47, "5", "2");
            Note a51 = soundManager.getNote(69, "1", "3");
            Note c63 = soundManager.getNote(91, "3", "4");
            Note gb66 = soundManager.getNote(111, "5", "1");

            notes.add(d510);
            notes.add(b510);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);

            return new Chord(chord, notes);

        } else if (OPEN_B.equals(chord)) {
            Note a52 = soundManager.getNote(24, "1", "1");
            Note b511 = soundManager.getNote(48, "5", "3");
            Note a51 = soundManager.getNote(70, "1", "3");
            Note c63 = soundManager.getNote(92, "3", "3");
            Note gb66 = soundManager.getNote(112, "5", "1");

            notes.add(a52);
            notes.add(b511);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_B_7.equals(chord)) {
            // B7 mixes fretted notes with key 137 labelled "O", so the list order is not the key
            // order here: 137 is added before 112.
            Note a52 = soundManager.getNote(24, "1", "2");
            Note b510 = soundManager.getNote(45, "3", "1");
            Note a51 = soundManager.getNote(68, "b7", "3");
            Note d510 = soundManager.getNote(137, "1", "O");
            Note gb66 = soundManager.getNote(112, "5", "4");

            notes.add(a52);
            notes.add(b510);
            notes.add(a51);
            notes.add(d510);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_B_MINOR.equals(chord)) {
            Note d510 = soundManager.getNote(135, "b3", "O");
            Note a51 = soundManager.getNote(70, "1", "3");
            Note c63 = soundManager.getNote(91, "b3", "2");
            Note gb66 = soundManager.getNote(112, "5", "1");

            notes.add(d510);
            notes.add(a51);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        }
        else if (OPEN_B_DIM.equals(chord)) {
            Note a52 = soundManager.getNote(24, "1", "1");
            Note eb59 = soundManager.getNote(47, "b5", "2");
            Note a51 = soundManager.getNote(70, "1", "4");
            Note c63 = soundManager.getNote(91, "b3", "3");


            notes.add(a52);
            notes.add(eb59);
            notes.add(a51);
            notes.add(c63);
            return new Chord(chord, notes);

        } else if (OPEN_B_AUG.equals(chord)) {
            Note a52 = soundManager.getNote(24, "1", "2");
            Note b510 = soundManager.getNote(45, "3", "1");
            Note b511 = soundManager.getNote(136, "#5", "O");
            Note d510 = soundManager.getNote(137, "1", "O");

            notes.add(a52);
            notes.add(b510);
            notes.add(b511);
            notes.add(d510);
            return new Chord(chord, notes);

        } else if (OPEN_B_SUS_4.equals(chord)) {
            Note a52 = soundManager.getNote(24, "1", "1");
            Note b511 = soundManager.getNote(48, "5", "3");
            Note a51 = soundManager.getNote(70, "1", "4");
            Note d510 = soundManager.getNote(137, "1", "O");
            Note e55 = soundManager.getNote(138, "4", "O");

            notes.add(a52);
            notes.add(b511);
            notes.add(a51);
            notes.add(d510);
            notes.add(e55);
            return new Chord(chord, notes);

        } else if (OPEN_B_7_SUS_4.equals(chord)) {
            Note a52 = soundManager.getNote(24, "1", "1");
            Note d55 = soundManager.getNote(46, "4", "2");
            Note a51 = soundManager.getNote(68, "b7", "3");
            Note d510 = soundManager.getNote(137, "1", "O");
            Note gb66 = soundManager.getNote(112, "5", "4");

            notes.add(a52);
            notes.add(d55);
            notes.add(a51);
            notes.add(d510);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_C.equals(chord)) {

            Note c54 = soundManager.getNote(25, "1", "3");
            Note e57 = soundManager.getNote(46, "3", "2");
            Note gb66 = soundManager.getNote(136, "5", "O");
            Note c63 = soundManager.getNote(89, "1", "1");
            Note e59 = soundManager.getNote(138, "3", "O");

            notes.add(c54);
            notes.add(e57);
            notes.add(gb66);
            notes.add(c63);
            notes.add(e59);

            return new Chord(chord, notes);

        } else if (OPEN_C7.equals(chord)) {
            Note c54 = soundManager.getNote(25, "1", "3");
            Note e57 = soundManager.getNote(46, "3", "2");
            Note a51 = soundManager.getNote(69, "b7", "4");
            Note c63 = soundManager.getNote(89, "1", "1");
            Note e59 = soundManager.getNote(138, "3", "O");

            notes.add(c54);
            notes.add(e57);
            notes.add(a51);
            notes.add(c63);
            notes.add(e59);
            return new Chord(chord, notes);

        } else if (OPEN_C_MINOR.equals(chord)) {
            Note c55 = soundManager.getNote(25, "1", "4");
            Note ab56 = soundManager.getNote(45, "b3", "1");
            Note gb66 = soundManager.getNote(136, "5", "O");
            Note c63 = soundManager.getNote(89, "1", "2");

            notes.add(c55);
            notes.add(ab56);
            notes.add(gb66);
            notes.add(c63);
            return new Chord(chord, notes);

        } else if (OPEN_C_MAJOR_7.equals(chord)) {
            Note c54 = soundManager.getNote(25, "1", "3");
            Note e57 = soundManager.getNote(46, "3", "2");
            Note gb66 = soundManager.getNote(136, "5", "O");
            Note d510 = soundManager.getNote(137, "7", "O");
            Note e59 = soundManager.getNote(138, "3", "O");

            notes.add(c54);
            notes.add(e57);
            notes.add(gb66);
            notes.add(d510);
            notes.add(e59);
            return new Chord(chord, notes);

        } else if (OPEN_C_DIM.equals(chord)) {
            // CDim has only three notes, all fretted; no call here carries "O".
            Note b57 = soundManager.getNote(71, "1", "4");
            Note eb56 = soundManager.getNote(92, "b3", "3");
            Note gb57 = soundManager.getNote(112, "b5", "1");
            notes.add(b57);
            notes.add(eb56);
            notes.add(gb57);
            return new Chord(chord, notes);

        } else if (OPEN_C_AUG.equals(chord)) {
            Note e57 = soundManager.getNote(46, "3", "2");
            Note b57 = soundManager.getNote(67, "#5", "1");
            Note c63 = soundManager.getNote(89, "1", "1");
            Note bb63 = soundManager.getNote(114, "#5", "4");

            notes.add(e57);
            notes.add(b57);
            notes.add(c63);
            notes.add(bb63);
            return new Chord(chord, notes);

        } else if (OPEN_C_ADD_9.equals(chord)) {
            Note c54 = soundManager.getNote(25, "1", "2");
            Note e57 = soundManager.getNote(46, "3", "1");
            Note gb66 = soundManager.getNote(136, "5", "O");
            Note d510 = soundManager.getNote(91, "9", "3");
            Note bb63 = soundManager.getNote(113, "5", "4");

            notes.add(c54);
            notes.add(e57);
            notes.add(gb66);
            notes.add(d510);
            notes.add(bb63);

            return new Chord(chord, notes);

        } else if (OPEN_C_SHARP.equals(chord)) {
            // C# and the Db branch below make the same calls, and so do their 7, m, Dim and Aug
            // variants.
            Note eb57 = soundManager.getNote(47, "3", "3");
            Note b57 = soundManager.getNote(67, "5", "1");
            Note c63 = soundManager.getNote(90, "1", "2");
            Note gb66 = soundManager.getNote(111, "3", "1");

            notes.add(eb57);
            notes.add(b57);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_C_SHARP_7.equals(chord)) {
            Note eb57 = soundManager.getNote(47, "3", "3");
            Note a51 = soundManager.getNote(70, "b7", "2");
            Note c63 = soundManager.getNote(90, "1", "1");
            Note bb63 = soundManager.getNote(114, "5", "4");

            notes.add(eb57);
            notes.add(a51);
            notes.add(c63);
            notes.add(bb63);
            return new Chord(chord, notes);

        } else if (OPEN_C_SHARP_MINOR.equals(chord)) {
            Note e57 = soundManager.getNote(46, "b3", "2");
            Note b57 = soundManager.getNote(67, "5", "1");
            Note c63 = soundManager.getNote(90, "1", "3");
            Note gb66 = soundManager.getNote(138, "b3", "O");

            notes.add(e57);
            notes.add(b57);
            notes.add(c63);
            notes.add(gb66);

            return new Chord(chord, notes);

        } else if (OPEN_C_SHARP_DIM.equals(chord)) {
            Note c54 = soundManager.getNote(26, "1", "4");
            Note e57 = soundManager.getNote(46, "b3", "1");
            Note gb57 = soundManager.getNote(136, "b5", "O");
            Note c63 = soundManager.getNote(90, "1", "2");

            notes.add(c54);
            notes.add(e57);
            notes.add(gb57);
            notes.add(c63);
            return new Chord(chord, notes);

        } else if (OPEN_C_SHARP_AUG.equals(chord)) {
            Note c54 = soundManager.getNote(26, "1", "4");
            Note eb57 = soundManager.getNote(47, "3", "3");
            Note b58 = soundManager.getNote(68, "#5", "1");
            Note c63 = soundManager.getNote(90, "1", "2");

            notes.add(c54);
            notes.add(eb57);
            notes.add(b58);
            notes.add(c63);
            return new Chord(chord, notes);

        } else if (OPEN_D_FLAT.equals(chord)) {
            Note eb57 = soundManager.getNote(47, "3", "3");
            Note b510 = soundManager.getNote(67, "5", "1");
            Note c63 = soundManager.getNote(90, "1", "2");
            Note gb66 = soundManager.getNote(111, "3", "1");

            notes.add(eb57);
            notes.add(b510);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_D_FLAT_7.equals(chord)) {
            Note eb57 = soundManager.getNote(47, "3", "3");
            Note a51 = soundManager.getNote(70, "b7", "2");
            Note c63 = soundManager.getNote(90, "1", "1");
            Note bb63 = soundManager.getNote(114, "5", "4");

            notes.add(eb57);
            notes.add(a51);
            notes.add(c63);
            notes.add(bb63);
            return new Chord(chord, notes);

        } else if (OPEN_D_FLAT_MINOR.equals(chord)) {
            Note e57 = soundManager.getNote(46, "b3", "2");
            Note b57 = soundManager.getNote(67, "5", "1");
            Note c63 = soundManager.getNote(90, "1", "3");
            Note gb66 = soundManager.getNote(138, "b3", "O");

            notes.add(e57);
            notes.add(b57);
            notes.add(c63);
            notes.add(gb66);

            return new Chord(chord, notes);

        } else if (OPEN_D_FLAT_DIM.equals(chord)) {
            Note c54 = soundManager.getNote(26, "1", "4");
            Note e57 = soundManager.getNote(46, "b3", "1");
            Note gb57 = soundManager.getNote(136, "b5", "O");
            Note c63 = soundManager.getNote(90, "1", "2");

            notes.add(c54);
            notes.add(e57);
            notes.add(gb57);
            notes.add(c63);
            return new Chord(chord, notes);

        } else if (OPEN_D_FLAT_AUG.equals(chord)) {
            Note c54 = soundManager.getNote(26, "1", "4");
            Note eb57 = soundManager.getNote(47, "3", "3");
            Note b58 = soundManager.getNote(68, "#5", "1");
            Note c63 = soundManager.getNote(90, "1", "2");

            notes.add(c54);
            notes.add(eb57);
            notes.add(b58);
            notes.add(c63);
            return new Chord(chord, notes);

        } else if (OPEN_D.equals(chord)) {
            // D, D7, Dm and Dm7 all start with key 135 labelled "O" and differ in the calls after
            // it.
            Note d510 = soundManager.getNote(135, "1", "O");
            Note b58 = soundManager.getNote(68, "5", "1");
            Note c63 = soundManager.getNote(91, "1", "3");
            Note gb66 = soundManager.getNote(112, "3", "2");

            notes.add(d510);
            notes.add(b58);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_D7.equals(chord)) {
            Note d510 = soundManager.getNote(135, "1", "O");
            Note b58 = soundManager.getNote(68, "5", "2");
            Note a51 = soundManager.getNote(89, "b7", "1");
            Note gb66 = soundManager.getNote(112, "3", "3");

            notes.add(d510);
            notes.add(b58);
            notes.add(a51);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_D_MINOR.equals(chord)) {
            Note d510 = soundManager.getNote(135, "1", "O");
            Note b58 = soundManager.getNote(68, "5", "3");
            Note c63 = soundManager.getNote(91, "1", "2");
            Note ab63 = soundManager.getNote(111, "b3", "1");

            notes.add(d510);
            notes.add(b58);
            notes.add(c63);
            notes.add(ab63);
            return new Chord(chord, notes);

        } else if (OPEN_D_MINOR_7.equals(chord)) {
            Note d510 = soundManager.getNote(135, "1", "O");
            Note b58 = soundManager.getNote(68, "5", "2");
            Note a51 = soundManager.getNote(89, "b7", "1");
            Note ab63 = soundManager.getNote(111, "b3", "1");

            notes.add(d510);
            notes.add(b58);
            notes.add(a51);
            notes.add(ab63);
            return new Chord(chord, notes);

        } else if (OPEN_D_MINOR_7_SLASH_C.equals(chord)) {
            Note c54 = soundManager.getNote(25, "1", "3");
            Note d510 = soundManager.getNote(135, "1", "O");
            Note b58 = soundManager.getNote(68, "5", "2");
            Note a51 = soundManager.getNote(89, "b7", "1");
            Note ab63 = soundManager.getNote(111, "b3", "1");

            notes.add(c54);
            notes.add(d510);
            notes.add(b58);
            notes.add(a51);
            notes.add(ab63);
            return new Chord(chord, notes);

        } else if (OPEN_D_MAJOR_7.equals(chord)) {
            Note d510 = soundManager.getNote(135, "1", "O");
            Note b58 = soundManager.getNote(68, "5", "1");
            Note gb66 = soundManager.getNote(90, "7", "1");
            Note ab63 = soundManager.getNote(112, "3", "1");

            notes.add(d510);
            notes.add(b58);
            notes.add(gb66);
            notes.add(ab63);
            return new Chord(chord, notes);

        } else if (OPEN_D_DIM.equals(chord)) {
            Note d510 = soundManager.getNote(135, "1", "O");
            Note ab57 = soundManager.getNote(67, "b5", "1");
            Note c63 = soundManager.getNote(91, "1", "3");
            Note ab63 = soundManager.getNote(111 , "b3", "2");

            notes.add(d510);
            notes.add(ab57);
            notes.add(c63);
            notes.add(ab63);
            return new Chord(chord, notes);

        } else if (OPEN_D_AUG.equals(chord)) {
            Note d510 = soundManager.getNote(135, "1", "O");
            Note bb58 = soundManager.getNote(69, "#5", "2");
            Note c63 = soundManager.getNote(91, "1", "3");
            Note gb66 = soundManager.getNote(112, "3", "1");

            notes.add(d510);
            notes.add(bb58);
            notes.add(c63);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_D_SUS_4.equals(chord)) {
            Note d510 = soundManager.getNote(135, "1", "O");
            Note b58 = soundManager.getNote(68, "5", "1");
            Note c63 = soundManager.getNote(91, "1", "3");
            Note g55 = soundManager.getNote(113, "4", "4");

            notes.add(d510);
            notes.add(b58);
            notes.add(c63);
            notes.add(g55);
            return new Chord(chord, notes);

        } else if (OPEN_D_SLASH_F_SHARP.equals(chord)) {
            // D/F# is built here from fixed keys; getBarChord sends the same title to
            // getBarSlashChord, which builds it from frets.
            Note a52 = soundManager.getNote(2, "1", "1");
            Note b510 = soundManager.getNote(134, "5", "O");
            Note d510 = soundManager.getNote(135, "1", "O");
            Note b58 = soundManager.getNote(68, "5", "2");
            Note c63 = soundManager.getNote(91, "1", "3");

            notes.add(a52);
            notes.add(b510);
            notes.add(d510);
            notes.add(b58);
            notes.add(c63);

            return new Chord(chord, notes);

        } else if (OPEN_D_SHARP.equals(chord)) {
            // D# and the Eb branches that follow match call for call, each variant with its
            // same-named twin.
            Note eb55 = soundManager.getNote(45, "1", "1");
            Note bb59 = soundManager.getNote(69, "5", "3");
            Note c64 = soundManager.getNote(92, "1", "4");
            Note gb66 = soundManager.getNote(113, "3", "3");

            notes.add(eb55);
            notes.add(bb59);
            notes.add(c64);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_D_SHARP_7.equals(chord)) {
            Note eb55 = soundManager.getNote(45, "1", "1");
            Note bb59 = soundManager.getNote(69, "5", "3");
            Note a51 = soundManager.getNote(90, "b7", "2");
            Note gb66 = soundManager.getNote(113, "3", "4");

            notes.add(eb55);
            notes.add(bb59);
            notes.add(a51);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_D_SHARP_MINOR.equals(chord)) {
            Note ab55 = soundManager.getNote(48, "b3", "3");
            Note bb59 = soundManager.getNote(69, "5", "2");
            Note c64 = soundManager.getNote(92, "1", "4");
            Note gb66 = soundManager.getNote(112, "b3", "1");

            notes.add(ab55);
            notes.add(bb59);
            notes.add(c64);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_D_SHARP_DIM.equals(chord)) {
            Note eb55 = soundManager.getNote(45, "1", "1");
            Note a51 = soundManager.getNote(68, "b2", "2");
            Note c64 = soundManager.getNote(92, "1", "4");
            Note gb66 = soundManager.getNote(112, "5", "3");

            notes.add(eb55);
            notes.add(a51);
            notes.add(c64);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_D_SHARP_AUG.equals(chord)) {
            Note ab53 = soundManager.getNote(3, "3", "3");
            Note ab54 = soundManager.getNote(24, "#5", "2");
            Note eb55 = soundManager.getNote(45, "1", "1");
            Note b510 = soundManager.getNote(136, "3", "O");
            Note b511 = soundManager.getNote(137, "#5", "O");
            Note gb66 = soundManager.getNote(113, "3", "4");

            notes.add(ab53);
            notes.add(ab54);
            notes.add(eb55);
            notes.add(b510);
            notes.add(b511);
            notes.add(gb66);

            return new Chord(chord, notes);
        }
        else if (OPEN_E_FLAT.equals(chord)) {
            // Same calls as the D# branch.
            Note eb55 = soundManager.getNote(45, "1", "1");
            Note bb59 = soundManager.getNote(69, "5", "3");
            Note c64 = soundManager.getNote(92, "1", "4");
            Note gb66 = soundManager.getNote(113, "3", "3");

            notes.add(eb55);
            notes.add(bb59);
            notes.add(c64);
            notes.add(gb66);
            return new Chord(chord, notes);

        }
        else if (OPEN_E_FLAT_7.equals(chord)) {
            Note eb55 = soundManager.getNote(45, "1", "1");
            Note bb59 = soundManager.getNote(69, "5", "3");
            Note a51 = soundManager.getNote(90, "b7", "2");
            Note gb66 = soundManager.getNote(113, "3", "4");

            notes.add(eb55);
            notes.add(bb59);
            notes.add(a51);
            notes.add(gb66);
            return new Chord(chord, notes);

        }
        else if (OPEN_E_FLAT_MINOR.equals(chord)) {
            Note ab55 = soundManager.getNote(48, "b3", "3");
            Note bb59 = soundManager.getNote(69, "5", "2");
            Note c64 = soundManager.getNote(92, "1", "4");
            Note gb66 = soundManager.getNote(112, "b3", "1");

            notes.add(ab55);
            notes.add(bb59);
            notes.add(c64);
            notes.add(gb66);
            return new Chord(chord, notes);

        }
        else if (OPEN_E_FLAT_DIM.equals(chord)) {
            Note eb55 = soundManager.getNote(45, "1", "1");
            Note a51 = soundManager.getNote(68, "b2", "2");
            Note c64 = soundManager.getNote(92, "1", "4");
            Note gb66 = soundManager.getNote(112, "5", "3");

            notes.add(eb55);
            notes.add(a51);
            notes.add(c64);
            notes.add(gb66);
            return new Chord(chord, notes);

        }
        else if (OPEN_E_FLAT_AUG.equals(chord)) {
            Note ab53 = soundManager.getNote(3, "3", "3");
            Note ab54 = soundManager.getNote(24, "#5", "2");
            Note eb55 = soundManager.getNote(45, "1", "1");
            Note b510 = soundManager.getNote(136, "3", "O");
            Note b511 = soundManager.getNote(137, "#5", "O");
            Note gb66 = soundManager.getNote(113, "3", "4");

            notes.add(ab53);
            notes.add(ab54);
            notes.add(eb55);
            notes.add(b510);
            notes.add(b511);
            notes.add(gb66);

            return new Chord(chord, notes);
        }
        else if (OPEN_E_FLAT_MAJ_7.equals(chord)) {

            // EbMaj7 has no D# counterpart, so it is reached only by this flat title.
            Note ab52 = soundManager.getNote(28, "1", "4");
            Note b510 = soundManager.getNote(49, "3", "3");
            Note eb56 = soundManager.getNote(69, "5", "1");
            Note gb66 = soundManager.getNote(91, "7", "1");
            Note gb67 = soundManager.getNote(113, "3", "1");

            notes.add(ab52);
            notes.add(b510);
            notes.add(eb56);
            notes.add(gb66);
            notes.add(gb67);
            return new Chord(chord, notes);

        }
        else if (OPEN_E.equals(chord)) {

            // Six notes. E, E7, Em, Em7 and ESus4 share keys 133, 24, 137 and 138 and vary only in
            // their third and fourth calls.
            Note e59 = soundManager.getNote(133, "1", "O");
            Note b58 = soundManager.getNote(24, "5", "2");
            Note e57 = soundManager.getNote(46, "1", "3");
            Note gb66 = soundManager.getNote(67, "3", "1");
            Note b511 = soundManager.getNote(137, "5", "O");
            Note e510 = soundManager.getNote(138, "1", "O");

            notes.add(e59);
            notes.add(b58);
            notes.add(e57);
            notes.add(gb66);
            notes.add(b511);
            notes.add(e510);
            return new Chord(chord, notes);

        } else if (OPEN_E7.equals(chord)) {
            Note e59 = soundManager.getNote(133, "1", "O");
            Note b58 = soundManager.getNote(24, "5", "2");
            Note d510 = soundManager.getNote(135, "b7", "O");
            Note gb66 = soundManager.getNote(67, "3", "1");
            Note b511 = soundManager.getNote(137, "5", "O");
            Note e510 = soundManager.getNote(138, "1", "O");

            notes.add(e59);
            notes.add(b58);
            notes.add(d510);
            notes.add(gb66);
            notes.add(b511);
            notes.add(e510);
            return new Chord(chord, notes);

        } else if (OPEN_E_MINOR.equals(chord)) {
            Note e59 = soundManager.getNote(133, "1", "O");
            Note b58 = soundManager.getNote(24, "5", "2");
            Note e57 = soundManager.getNote(46, "1", "3");
            Note g56 = soundManager.getNote(136, "b3", "O");
            Note b511 = soundManager.getNote(137, "5", "O");
            Note e510 = soundManager.getNote(138, "1", "O");

            notes.add(e59);
            notes.add(b58);
            notes.add(e57);
            notes.add(g56);
            notes.add(b511);
            notes.add(e510);
            return new Chord(chord, notes);

        } else if (OPEN_E_MINOR_7.equals(chord)) {
            Note e59 = soundManager.getNote(133, "1", "O");
            Note b58 = soundManager.getNote(24, "5", "2");
            Note d510 = soundManager.getNote(135, "b7", "O");
            Note g56 = soundManager.getNote(136, "b3", "O");
            Note b511 = soundManager.getNote(137, "5", "O");
            Note e510 = soundManager.getNote(138, "1", "O");

            notes.add(e59);
            notes.add(b58);
            notes.add(d510);
            notes.add(g56);
            notes.add(b511);
            notes.add(e510);
            return new Chord(chord, notes);

        } else if (OPEN_E_DIM.equals(chord)) {
            Note e59 = soundManager.getNote(133, "1", "O");
            Note eb54 = soundManager.getNote(23, "b5", "2");
            Note e57 = soundManager.getNote(46, "1", "3");
            Note g56 = soundManager.getNote(136, "b3", "O");
            Note gb57 = soundManager.getNote(90, "5", "4");
            Note e510 = soundManager.getNote(138, "1", "O");

            notes.add(e59);
            notes.add(eb54);
            notes.add(e57);
            notes.add(g56);
            notes.add(gb57);
            notes.add(e510);
            return new Chord(chord, notes);

        } else if (OPEN_E_AUG.equals(chord)) {
            Note e59 = soundManager.getNote(133, "1", "O");
            Note d54 = soundManager.getNote(25, "#5", "3");
            Note e57 = soundManager.getNote(46, "1", "2");
            Note gb66 = soundManager.getNote(67, "3", "1");

            notes.add(e59);
            notes.add(d54);
            notes.add(e57);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_E_SUS_4.equals(chord)) {
            Note e59 = soundManager.getNote(133, "1", "O");
            Note b58 = soundManager.getNote(24, "5", "2");
            Note e57 = soundManager.getNote(46, "1", "3");
            Note a51 = soundManager.getNote(68, "4", "4");
            Note b511 = soundManager.getNote(137, "5", "O");
            Note e510 = soundManager.getNote(138, "1", "O");

            notes.add(e59);
            notes.add(b58);
            notes.add(e57);
            notes.add(a51);
            notes.add(b511);
            notes.add(e510);
            return new Chord(chord, notes);

        } else if (OPEN_F.equals(chord)) {
            // F, F7 and Fm share keys 1, 25, 89 and 111 and differ only in their third or fourth
            // call.
            Note f53 = soundManager.getNote(1, "1", "1");
            Note c54 = soundManager.getNote(25, "5", "3");
            Note f55 = soundManager.getNote(47, "1", "4");
            Note a52 = soundManager.getNote(68, "3", "2");
            Note c56 = soundManager.getNote(89, "5", "1");
            Note f57 = soundManager.getNote(111, "1", "1");

            notes.add(f53);
            notes.add(c54);
            notes.add(f55);
            notes.add(a52);
            notes.add(c56);
            notes.add(f57);
            return new Chord(chord, notes);

        } else if (OPEN_F_7.equals(chord)) {
            Note f53 = soundManager.getNote(1, "1", "1");
            Note c54 = soundManager.getNote(25, "5", "3");
            Note eb55 = soundManager.getNote(45, "b7", "1");
            Note a52 = soundManager.getNote(68, "3", "2");
            Note c56 = soundManager.getNote(89, "5", "1");
            Note f57 = soundManager.getNote(111, "1", "1");

            notes.add(f53);
            notes.add(c54);
            notes.add(eb55);
            notes.add(a52);
            notes.add(c56);
            notes.add(f57);
            return new Chord(chord, notes);

        } else if (OPEN_F_MINOR.equals(chord)) {
            Note f53 = soundManager.getNote(1, "1", "1");
            Note c54 = soundManager.getNote(25, "5", "3");
            Note f55 = soundManager.getNote(47, "1", "4");
            Note ab56 = soundManager.getNote(67, "b3", "1");
            Note c56 = soundManager.getNote(89, "5", "1");
            Note f57 = soundManager.getNote(111, "1", "1");

            notes.add(f53);
            notes.add(c54);
            notes.add(f55);
            notes.add(ab56);
            notes.add(c56);
            notes.add(f57);
            return new Chord(chord, notes);

        } else if (OPEN_F_MAJOR_7.equals(chord)) {
             // FMaj7 starts with two notes labelled "O" (keys 133 and 134), followed by two
             // fretted ones; four notes against six for F.
             Note gb66 = soundManager.getNote(133, "7", "O");
            Note a52 = soundManager.getNote(134, "3", "O");
            Note f55 = soundManager.getNote(47, "1", "3");
            Note a54 = soundManager.getNote(68, "3", "2");

            notes.add(gb66);
            notes.add(a52);
            notes.add(f55);
            notes.add(a54);

            return new Chord(chord, notes);

        }
        else if (OPEN_F_DIM.equals(chord)) {
            Note f55 = soundManager.getNote(47, "1", "4");
            Note ab56 = soundManager.getNote(67, "b3", "1");
            Note gb57 = soundManager.getNote(137, "b5", "O");
            Note f57 = soundManager.getNote(111, "1", "2");

            notes.add(f55);
            notes.add(ab56);
            notes.add(gb57);
            notes.add(f57);
            return new Chord(chord, notes);

        }
        else if (OPEN_F_AUG.equals(chord)) {
            Note f55 = soundManager.getNote(47, "1", "4");
            Note a52 = soundManager.getNote(68, "3", "2");
            Note bb57 = soundManager.getNote(90, "#5", "3");
            Note f57 = soundManager.getNote(111, "1", "1");

            notes.add(f55);
            notes.add(a52);
            notes.add(bb57);
            notes.add(f57);
            return new Chord(chord, notes);

        }
        else if (OPEN_F_MINOR_7.equals(chord)) {
            Note eb55 = soundManager.getNote(45, "b7", "1");
            Note ab56 = soundManager.getNote(67, "b3", "1");
            Note c56 = soundManager.getNote(89, "5", "1");
            Note f57 = soundManager.getNote(111, "1", "1");

            notes.add(eb55);
            notes.add(ab56);
            notes.add(c56);
            notes.add(f57);
            return new Chord(chord, notes);

        }
        else if (OPEN_F_SHARP.equals(chord)) {
            // F# and the Gb branch below match call for call, and so do their 7, m, Dim and Aug
            // variants.
            Note ab52 = soundManager.getNote(2, "1", "1");
            Note bb54 = soundManager.getNote(26, "5", "3");
            Note f55 = soundManager.getNote(48, "1", "4");
            Note a52 = soundManager.getNote(69, "3", "2");
            Note c56 = soundManager.getNote(90, "5", "1");
            Note gb66 = soundManager.getNote(112, "1", "1");

            notes.add(ab52);
            notes.add(bb54);
            notes.add(f55);
            notes.add(a52);
            notes.add(c56);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_F_SHARP_7.equals(chord)) {
            Note ab52 = soundManager.getNote(2, "1", "1");
            Note bb54 = soundManager.getNote(26, "5", "3");
            Note e55 = soundManager.getNote(46, "b7", "1");
            Note a52 = soundManager.getNote(69, "3", "2");
            Note c56 = soundManager.getNote(90, "5", "1");
            Note gb66 = soundManager.getNote(112, "1", "1");

            notes.add(ab52);
            notes.add(bb54);
            notes.add(e55);
            notes.add(a52);
            notes.add(c56);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_F_SHARP_MINOR.equals(chord)) {
            Note ab52 = soundManager.getNote(2, "1", "1");
            Note bb54 = soundManager.getNote(26, "5", "3");
            Note f55 = soundManager.getNote(48, "1", "4");
            Note ab55 = soundManager.getNote(68, "b3", "1");
            Note c56 = soundManager.getNote(90, "5", "1");
            Note gb66 = soundManager.getNote(112, "1", "1");

            notes.add(ab52);
            notes.add(bb54);
            notes.add(f55);
            notes.add(ab55);
            notes.add(c56);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_F_SHARP_DIM.equals(chord)) {
            Note ab52 = soundManager.getNote(2, "1", "1");
            Note c54 = soundManager.getNote(25, "b5", "2");
            Note f55 = soundManager.getNote(48, "1", "3");
            Note ab55 = soundManager.getNote(68, "b3", "1");

            notes.add(ab52);
            notes.add(c54);
            notes.add(f55);
            notes.add(ab55);

            return new Chord(chord, notes);
        }
        else if (OPEN_F_SHARP_AUG.equals(chord)) {
            Note ab52 = soundManager.getNote(2, "1", "2");
            Note eb54 = soundManager.getNote(23, "3", "1");
            Note bb59 = soundManager.getNote(135, "#5", "O");
            Note a52 = soundManager.getNote(69, "3", "4");
            Note c56 = soundManager.getNote(91, "#5", "4");
            Note gb66 = soundManager.getNote(112, "1", "3");

            notes.add(ab52);
            notes.add(eb54);
            notes.add(bb59);
            notes.add(a52);
            notes.add(c56);
            notes.add(gb66);

            return new Chord(chord, notes);

        } else if (OPEN_G_FLAT.equals(chord)) {
            // Same calls as the F# branch.
            Note ab52 = soundManager.getNote(2, "1", "1");
            Note bb54 = soundManager.getNote(26, "5", "3");
            Note f55 = soundManager.getNote(48, "1", "4");
            Note a52 = soundManager.getNote(69, "3", "2");
            Note c56 = soundManager.getNote(90, "5", "1");
            Note gb66 = soundManager.getNote(112, "1", "1");

            notes.add(ab52);
            notes.add(bb54);
            notes.add(f55);
            notes.add(a52);
            notes.add(c56);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_G_FLAT_7.equals(chord)) {
            Note ab52 = soundManager.getNote(2, "1", "1");
            Note bb54 = soundManager.getNote(26, "5", "3");
            Note e55 = soundManager.getNote(46, "b7", "1");
            Note a52 = soundManager.getNote(69, "3", "2");
            Note c56 = soundManager.getNote(90, "5", "1");
            Note gb66 = soundManager.getNote(112, "1", "1");

            notes.add(ab52);
            notes.add(bb54);
            notes.add(e55);
            notes.add(a52);
            notes.add(c56);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_G_FLAT_MINOR.equals(chord)) {
            Note ab52 = soundManager.getNote(2, "1", "1");
            Note bb54 = soundManager.getNote(26, "5", "3");
            Note f55 = soundManager.getNote(48, "1", "4");
            Note ab55 = soundManager.getNote(68, "b3", "1");
            Note c56 = soundManager.getNote(90, "5", "1");
            Note gb66 = soundManager.getNote(112, "1", "1");

            notes.add(ab52);
            notes.add(bb54);
            notes.add(f55);
            notes.add(ab55);
            notes.add(c56);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_G_FLAT_DIM.equals(chord)) {
            Note ab52 = soundManager.getNote(2, "1", "1");
            Note c54 = soundManager.getNote(25, "b5", "2");
            Note f55 = soundManager.getNote(48, "1", "3");
            Note ab55 = soundManager.getNote(68, "b3", "1");

            notes.add(ab52);
            notes.add(c54);
            notes.add(f55);
            notes.add(ab55);

            return new Chord(chord, notes);

        } else if (OPEN_G_FLAT_AUG.equals(chord)) {
            Note ab52 = soundManager.getNote(2, "1", "2");
            Note eb54 = soundManager.getNote(23, "3", "1");
            Note bb59 = soundManager.getNote(135, "#5", "O");
            Note a52 = soundManager.getNote(69, "3", "4");
            Note c56 = soundManager.getNote(91, "#5", "4");
            Note gb66 = soundManager.getNote(112, "1", "3");

            notes.add(ab52);
            notes.add(eb54);
            notes.add(bb59);
            notes.add(a52);
            notes.add(c56);
            notes.add(gb66);

            return new Chord(chord, notes);

        } else if (OPEN_G.equals(chord)) {
            // G and G7 differ only in their last call: key 113 labelled "1" here, key 111 labelled
            // "b7" in G7.
            Note ab53 = soundManager.getNote(3, "1", "3");
            Note c52 = soundManager.getNote(24, "3", "2");
            Note bb59 = soundManager.getNote(135, "5", "O");
            Note d510 = soundManager.getNote(136, "1", "O");
            Note gb57 = soundManager.getNote(137, "3", "O");
            Note eb66 = soundManager.getNote(113, "1", "4");

            notes.add(ab53);
            notes.add(c52);
            notes.add(bb59);
            notes.add(d510);
            notes.add(gb57);
            notes.add(eb66);
            return new Chord(chord, notes);

        } else if (OPEN_G7.equals(chord)) {
            Note ab53 = soundManager.getNote(3, "1", "3");
            Note c52 = soundManager.getNote(24, "3", "2");
            Note bb59 = soundManager.getNote(135, "5", "O");
            Note d510 = soundManager.getNote(136, "1", "O");
            Note gb57 = soundManager.getNote(137, "3", "O");
            Note a51 = soundManager.getNote(111, "b7", "1");

            notes.add(ab53);
            notes.add(c52);
            notes.add(bb59);
            notes.add(d510);
            notes.add(gb57);
            notes.add(a51);
            return new Chord(chord, notes);

        } else if (OPEN_G_MINOR.equals(chord)) {
            Note ab53 = soundManager.getNote(3, "1", "2");
            Note eb54 = soundManager.getNote(23, "b3", "1");
            Note bb59 = soundManager.getNote(135, "5", "O");
            Note d510 = soundManager.getNote(136, "1", "O");
            Note eb66 = soundManager.getNote(91, "5", "3");
            Note eb67 = soundManager.getNote(113, "1", "4");

            notes.add(ab53);
            notes.add(eb54);
            notes.add(bb59);
            notes.add(d510);
            notes.add(eb66);
            notes.add(eb67);
            return new Chord(chord, notes);

        } else if (OPEN_G_DIM.equals(chord)) {
            Note eb55 = soundManager.getNote(49, "1", "4");
            Note bb56 = soundManager.getNote(69, "b3", "2");
            Note a51 = soundManager.getNote(89, "4", "1");
            Note eb66 = soundManager.getNote(113, "1", "3");

            notes.add(eb55);
            notes.add(bb56);
            notes.add(a51);
            notes.add(eb66);
            return new Chord(chord, notes);

        } else if (OPEN_G_AUG.equals(chord)) {
            Note eb55 = soundManager.getNote(49, "1", "4");
            Note b57 = soundManager.getNote(70, "3", "2");
            Note c63 = soundManager.getNote(92, "#5", "3");
            Note a51 = soundManager.getNote(111, "b7", "1");

            notes.add(eb55);
            notes.add(b57);
            notes.add(c63);
            notes.add(a51);
            return new Chord(chord, notes);

        } else if (OPEN_G_MINOR_7.equals(chord)) {
            Note a52 = soundManager.getNote(47, "b7", "1");
            Note bb54 = soundManager.getNote(69, "b3", "1");
            Note g56 = soundManager.getNote(91, "5", "1");
            Note eb66 = soundManager.getNote(113, "1", "1");

            notes.add(a52);
            notes.add(bb54);
            notes.add(g56);
            notes.add(eb66);

            return new Chord(chord, notes);

        } else if (OPEN_G_SLASH_B.equals(chord)) {
            Note c52 = soundManager.getNote(24, "1", "2");
            Note bb59 = soundManager.getNote(135, "5", "O");
            Note d510 = soundManager.getNote(136, "1", "O");
            Note eb66 = soundManager.getNote(91, "5", "3");
            Note eb67 = soundManager.getNote(113, "1", "4");

            notes.add(c52);
            notes.add(bb59);
            notes.add(d510);
            notes.add(eb66);
            notes.add(eb67);
            return new Chord(chord, notes);

        } else if (OPEN_G_SUS_4.equals(chord)) {
            Note ab53 = soundManager.getNote(3, "1", "3");
            Note bb59 = soundManager.getNote(135, "5", "O");
            Note d510 = soundManager.getNote(136, "1", "O");
            Note f54 = soundManager.getNote(89, "4", "1");
            Note eb66 = soundManager.getNote(113, "1", "4");

            notes.add(ab53);
            notes.add(bb59);
            notes.add(d510);
            notes.add(f54);
            notes.add(eb66);
            return new Chord(chord, notes);

        } else if (OPEN_G_SHARP.equals(chord)) {
            // G# and its 7, m, Dim and Aug variants repeat the Ab branches at the top of the
            // method call for call.
            Note eb55 = soundManager.getNote(4, "1", "4");
            Note b57 = soundManager.getNote(45, "5", "1");
            Note a51 = soundManager.getNote(67, "1", "1");
            Note gb56 = soundManager.getNote(89, "3", "1");

            notes.add(eb55);
            notes.add(b57);
            notes.add(a51);
            notes.add(gb56);
            return new Chord(chord, notes);

        } else if (OPEN_G_SHARP_7.equals(chord)) {
            Note b57 = soundManager.getNote(45, "5", "1");
            Note a51 = soundManager.getNote(67, "1", "2");
            Note c58 = soundManager.getNote(89, "5", "3");
            Note gb66 = soundManager.getNote(112, "b7", "4");

            notes.add(b57);
            notes.add(a51);
            notes.add(c58);
            notes.add(gb66);
            return new Chord(chord, notes);

        } else if (OPEN_G_SHARP_MINOR.equals(chord)) {
            Note eb55 = soundManager.getNote(4, "1", "1");
            Note eb57 = soundManager.getNote(28, "5", "3");
            Note gb66 = soundManager.getNote(50, "b7", "4");
            Note b56 = soundManager.getNote(70, "b3", "1");
            Note eb511 = soundManager.getNote(92, "5", "1");
            Note eb66 = soundManager.getNote(114, "1", "1");

            notes.add(eb55);
            notes.add(eb57);
            notes.add(gb66);
            notes.add(b56);
            notes.add(eb511);
            notes.add(eb66);
            return new Chord(chord, notes);

        } else if (OPEN_G_SHARP_DIM.equals(chord)) {
            Note eb55 = soundManager.getNote(4, "1", "1");
            Note eb56 = soundManager.getNote(27, "b5", "2");
            Note gb66 = soundManager.getNote(50, "b7", "3");
            Note b56 = soundManager.getNote(70, "b3", "1");
            notes.add(eb55);
            notes.add(eb56);
            notes.add(gb66);
            notes.add(b56);
            return new Chord(chord, notes);

        } else if (OPEN_G_SHARP_AUG.equals(chord)) {
            Note b59 = soundManager.getNote(133, "#5", "O");
            Note e54 = soundManager.getNote(25, "3", "4");
            Note eb57 = soundManager.getNote(46, "#5", "3");
            Note a51 = soundManager.getNote(67, "1", "1");
            Note c63 = soundManager.getNote(89, "3", "2");
            Note b510 = soundManager.getNote(138, "#5", "O");
            notes.add(b59);
            notes.add(e54);
            notes.add(eb57);
            notes.add(a51);
            notes.add(c63);
            notes.add(b510);
            return new Chord(chord, notes);
        }else {
            return null;
        }
    }

    // Builds the named chord shape with its root on the fifth string; null for an unknown name.
    public Chord getFifthChord(String name, String keyRoot) {

        // Local list, shadowing the static notes map, that becomes the Chord's note list.
        List<Note> notes = new ArrayList<>();
        // String index 2 is the table that puts A at fret 0, so C is 3 and G# or Ab is 11; an
        // unknown root gives 0. Every shape below uses strings 5 to 1 only, with offsets up to +4,
        // so the frets passed on reach 15 for root G#.
        int startingFretA = getStartingFret(keyRoot, 2);

        // Names are matched with equals and the first match wins; an unknown or null name falls
        // through to null.
        if(FIFTH_CHORD_MAJOR.equals(name)){

            // Offsets on strings 5 to 1 are +0, +2, +2, +2, +0. For root C (base 3) that gives
            // frets 3, 5, 5, 5, 3.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "3");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");
            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR.equals(name)){

            // Only string 2 changes from Major, down to +1. Root B (base 2) gives 2, 4, 4, 3, 2.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");
            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if (FIFTH_CHORD_DIM.equals(name)){

            // Four notes on strings 5 to 2, with string 1 left out: +0, +1, +2, +1. Root C# (base
            // 4) gives 4, 5, 6, 5. The Dim 7th branch passes the same frets and strings and
            // differs only in the last label of the string-2 note.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 4,"b5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_SEVENTH.equals(name)){
            // +0, +2, +0, +2, +0. Root D (base 5) gives 5, 7, 5, 7, 5.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_SEVENTH.equals(name)){

            // +0, +2, +0, +1, +0. Root E (base 7) gives 7, 9, 7, 8, 7.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "3");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORDS_MAJOR_SEVENTH.equals(name)){

            // +0, +2, +1, +2, +0. Root C gives 3, 5, 4, 5, 3.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 3,"7", "2");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORDS_SIXTH.equals(name)){

            // +0, +2, +2, +2, +2: four notes share one fret above the root. Root Bb (base 1) gives
            // 1, 3, 3, 3, 3.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "3");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"6", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_SIXTH.equals(name)){

            // +0, +2, +2, +1, +2. Root D gives 5, 7, 7, 6, 7.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"6", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_AUG_FIVE.equals(name)){

            // Four notes on strings 5 to 2: +0, +3, +2, +2. Root C gives 3, 6, 5, 5.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 3, 4,"#5", "4");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_FLAT_FIVE.equals(name)){

            // Four notes on strings 5 to 2: +0, +1, +2, +2. Root B gives 2, 3, 4, 4.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 4,"b5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_SUS_FOUR.equals(name)){

            // +0, +2, +2, +3, +0. Root A (base 0) gives 0, 2, 2, 3, 0.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 3, 2,"4", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_SEVENTH_SUS_FOUR.equals(name)){

            // +0, +2, +0, +3, +0. Root D gives 5, 7, 5, 8, 5.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 3, 2,"4", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_NINTH.equals(name)){

            // +0, +2, +4, +2, +3, a span of four frets above the base. Root C gives 3, 5, 7, 5, 6.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 3,"9", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 3, 1,"b7", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_NINTH.equals(name)){

            // +0, +2, +4, +1, +3. Root D gives 5, 7, 9, 6, 8.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 3,"9", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 3, 1,"b7", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);

        }
        else if(FIFTH_CHORD_ADD_NINE.equals(name)){

            // +0, +2, +4, +2, +0. Root A gives 0, 2, 4, 2, 0.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 3,"9", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "3");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);

        }
        else if(FIFTH_CHORD_MAJOR_NINTH.equals(name)){

            // +0, +2, +4, +2, +4. Root C gives 3, 5, 7, 5, 7; with root G# (base 11) the top two
            // notes reach fret 15.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 3,"9", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 1,"7", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);

        }
        else if(FIFTH_CHORD_HALF_DIM.equals(name)){

            // Four notes on strings 5 to 2: +0, +1, +0, +1. Root B gives 2, 3, 2, 3. The Min 7th
            // b5 branch below makes the same four calls with the same labels, so the two qualities
            // return equal notes under different titles.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 4,"b5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_DIM_SEVENTH.equals(name)){

            // +0, +1, +2, +1 on strings 5 to 2. Root C gives 3, 4, 5, 4.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 4,"b5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_SUS_TWO.equals(name)){

            // +0, +2, +2, +0, +0. Root D gives 5, 7, 7, 5, 5.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA, 2,"2", "1");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_SEVENTH_SUS_TWO.equals(name)){

            // +0, +2, +0, +0, +0. Root E gives 7, 9, 7, 7, 7.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA, 2,"2", "1");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_SEVENTH_FLAT_FIVE.equals(name)){

            // Same calls and labels as Half Dim above.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 4,"b5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);

        }
        else if(FIFTH_CHORD_SIX_NINE.equals(name)){

            // +0, +2, +2, +0, +2. Root C gives 3, 5, 5, 3, 5.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA, 2,"9", "1");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"6", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_ELEVENTH.equals(name)){

            // Every note at the base fret on strings 5 to 1: root D puts all five at fret 5, and
            // root A at 0.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA, 4,"11", "1");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA, 2,"9", "1");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_ELEVENTH.equals(name)){

            // +0, +0, +0, +1, +0. Root C gives 3, 3, 3, 4, 3.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA, 4,"11", "1");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_THIRTEENTH.equals(name)){

            // +0, +2, +0, +2, +2. Root A gives 0, 2, 0, 2, 2.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"9", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"13", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_THIRTEENTH.equals(name)){

            // +0, +2, +0, +1, +2. Root B gives 2, 4, 2, 3, 4.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"9", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"13", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MAJOR_THIRTEENTH.equals(name)){

            // +0, +2, +1, +2, +2. Root C gives 3, 5, 4, 5, 5.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"9", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 3,"7", "2");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"13", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_MAJOR13.equals(name)){

            // +0, +2, +1, +1, +2. Root D gives 5, 7, 6, 6, 7.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"9", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 3,"7", "2");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"13", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_MAJOR_SEVENTH.equals(name)){

            // +0, +2, +1, +1, +0. Root A gives 0, 2, 1, 1, 0.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 3,"7", "2");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_MAJOR_NINTH.equals(name)){

            // +0, +2, +4, +1, +4. Root C gives 3, 5, 7, 4, 7.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 3,"9", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "1");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 1,"7", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }

        // Unknown or null names end here. getBarChord passes this result straight back, so its
        // caller gets null too.
        return null;

    }

    /**
     * Get 4th string chord with passed title and base note
     *
     * @param chordTitle   - chord title
     * @param startingNote - root note on the 4th string
     * @return chord object with notes and chord title, or null for an unknown title
     */
    public Chord getFourthChord(String chordTitle, String startingNote) {
        // Receives the four notes; every branch below adds exactly four.
        List<Note> notes = new ArrayList<>();
        // Declared outside the branches so each branch only assigns them. For an unknown title
        // they stay null and the method returns null without using them.
        Note note1 = null;
        Note note2 = null;
        Note note3 = null;
        Note note4 = null;
        // Base fret of the root on the D string; set just below and, in some branches, moved up
        // before the top two notes.
        int fret = 0;
        // Extra offset that starts at 0, so "fret + floatingFret" equals fret until a branch
        // raises it, by 3 or by 2, to place the top notes.
        int floatingFret = 0;
        // 3 is both the table index passed to getStartingFret (the table that starts at D) and the
        // base for string numbers: +1 gives string 4 for the root, then 3, 2 and 1 for the other
        // notes. Changing it moves the table and the strings together.
        int stringPosition = 3;

        // D gives 0, E 2, A 7, C 10, C# or Db 11; unknown roots give 0. No shape below adds more
        // than 3, so frets stay at or below 14.
        fret = getStartingFret(startingNote, stringPosition);

        // Root on string 4 at the base, then +2 on string 3. floatingFret then becomes 3, so the
        // top notes land at +3 on string 2 and +2 on string 1. Root D (base 0) gives frets 0, 2,
        // 3, 2; root E (base 2) gives 2, 4, 5, 4.
        if (FOURTH_CHORD_MAJOR.equals(chordTitle)) {
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "2");

            fret = fret + floatingFret;
            floatingFret = floatingFret + 3;

            note3 = soundManager.getNoteFromFretPosition(fret + floatingFret, stringPosition - 1, "1", "4");
            note4 = soundManager.getNoteFromFretPosition(fret + floatingFret - 1, stringPosition - 2, "3", "3");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_MINOR.equals(chordTitle)) {
            // Same steps as Major, but the string-1 note uses floatingFret - 2, which is +1. Root
            // D gives 0, 2, 3, 1.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "3");

            fret = fret + floatingFret;
            floatingFret = floatingFret + 3;

            note3 = soundManager.getNoteFromFretPosition(fret + floatingFret, stringPosition - 1, "1", "4");
            note4 = soundManager.getNoteFromFretPosition(fret + floatingFret - 2, stringPosition - 2, "b3", "2");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_DIM.equals(chordTitle)) {
            // +1 on string 3; then with floatingFret at 3, string 2 sits at +3 and string 1 at +1.
            // Root D gives 0, 1, 3, 1; root F (base 3) gives 3, 4, 6, 4.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 1, stringPosition, "b5", "2");

            fret = fret + floatingFret;
            floatingFret = floatingFret + 3;

            note3 = soundManager.getNoteFromFretPosition(fret + floatingFret, stringPosition - 1, "1", "4");
            note4 = soundManager.getNoteFromFretPosition(fret + floatingFret - 2, stringPosition - 2, "b3", "3");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_SEVENTH.equals(chordTitle)) {
            // With floatingFret at 3, string 2 sits at +1 and string 1 at +2. Root D gives 0, 2,
            // 1, 2.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "3");

            fret = fret + floatingFret;
            floatingFret = floatingFret + 3;

            note3 = soundManager.getNoteFromFretPosition(fret + floatingFret - 2, stringPosition - 1, "b7", "2");
            note4 = soundManager.getNoteFromFretPosition(fret + floatingFret - 1, stringPosition - 2, "3", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORDS_MAJOR_SEVENTH.equals(chordTitle)) {

            // floatingFret rises by 2 here rather than 3, and both top notes use it unchanged.
            // Root D gives 0, 2, 2, 2.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "3");

            fret = fret + floatingFret;
            floatingFret = floatingFret + 2;

            note3 = soundManager.getNoteFromFretPosition(fret + floatingFret, stringPosition - 1, "7", "3");
            note4 = soundManager.getNoteFromFretPosition(fret + floatingFret, stringPosition - 2, "3", "3");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_MINOR_SEVENTH.equals(chordTitle)) {

            // floatingFret stays 0, so fret is unchanged and both top notes are written as fret +
            // 1. Root D gives 0, 2, 1, 1; root A (base 7) gives 7, 9, 8, 8.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "4");

            fret = fret + floatingFret;

            note3 = soundManager.getNoteFromFretPosition(fret + 1, stringPosition - 1, "b7", "2");
            note4 = soundManager.getNoteFromFretPosition(fret + 1, stringPosition - 2, "b3", "3");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORDS_SIXTH.equals(chordTitle)) {
            // floatingFret becomes 2, but only string 1 uses it; string 2 stays at the base. Root
            // D gives 0, 2, 0, 2.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "3");

            fret = fret + floatingFret;
            floatingFret = floatingFret + 2;

            note3 = soundManager.getNoteFromFretPosition(fret, stringPosition - 1, "6", "1");
            note4 = soundManager.getNoteFromFretPosition(fret + floatingFret, stringPosition - 2, "3", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_MINOR_SIXTH.equals(chordTitle)) {
            // As 6th, with string 1 at floatingFret - 1, which is +1. Root D gives 0, 2, 0, 1.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "3");

            fret = fret + floatingFret;
            floatingFret = floatingFret + 2;

            note3 = soundManager.getNoteFromFretPosition(fret, stringPosition - 1, "6", "1");
            note4 = soundManager.getNoteFromFretPosition(fret + floatingFret - 1, stringPosition - 2, "b3", "2");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_AUG_FIVE.equals(chordTitle)) {
            // String 3 at +3, then the top notes at +1 and +2 with floatingFret left at 0. Root D
            // gives 0, 3, 1, 2.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 3, stringPosition, "#5", "4");

            fret = fret + floatingFret;

            note3 = soundManager.getNoteFromFretPosition(fret + 1, stringPosition - 1, "b7", "2");
            note4 = soundManager.getNoteFromFretPosition(fret + 2, stringPosition - 2, "3", "3");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_SUS_FOUR.equals(chordTitle)) {
            // Here fret itself moves up by 3 before the top notes, so both sit at +3. note1 and
            // note2 were computed before the move and keep the original base. Root D gives 0, 2,
            // 3, 3.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "3");

            fret = fret + floatingFret + 3;

            note3 = soundManager.getNoteFromFretPosition(fret, stringPosition - 1, "1", "4");
            note4 = soundManager.getNoteFromFretPosition(fret, stringPosition - 2, "4", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_SEVENTH_SUS_FOUR.equals(chordTitle)) {
            // +1 on string 2 and +3 on string 1. Root D gives 0, 2, 1, 3.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "3");

            fret = fret + floatingFret;

            note3 = soundManager.getNoteFromFretPosition(fret + 1, stringPosition - 1, "b7", "2");
            note4 = soundManager.getNoteFromFretPosition(fret + 3, stringPosition - 2, "4", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_DIM_SEVENTH.equals(chordTitle)) {
            // fret moves up by 1, and all three upper notes sit at +1. Root D gives 0, 1, 1, 1.
            // The Half Dim 7th branch below makes the same calls with the same labels.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 1, stringPosition, "b5", "2");

            fret = fret + floatingFret + 1;

            note3 = soundManager.getNoteFromFretPosition(fret, stringPosition - 1, "b7", "2");
            note4 = soundManager.getNoteFromFretPosition(fret, stringPosition - 2, "b3", "2");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_HALF_DIM_SEVENTH.equals(chordTitle)) {
            // Same calls and labels as Dim 7th; only the title given to Chord differs.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 1, stringPosition, "b5", "2");

            fret = fret + floatingFret + 1;

            note3 = soundManager.getNoteFromFretPosition(fret, stringPosition - 1, "b7", "2");
            note4 = soundManager.getNoteFromFretPosition(fret, stringPosition - 2, "b3", "2");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_MINOR_MAJOR_SEVENTH.equals(chordTitle)) {

            // +2 on string 2 and +1 on string 1. Root D gives 0, 2, 2, 1.
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "3");

            fret = fret + floatingFret;

            note3 = soundManager.getNoteFromFretPosition(fret + 2, stringPosition - 1, "7", "4");
            note4 = soundManager.getNoteFromFretPosition(fret + 1, stringPosition - 2, "b3", "2");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        }

        // Unknown titles, null included, skip every branch and get null.
        return null;
    }

    /**
     * Builds five fixed slash-chord shapes by exact title, with no root parsing and no base fret,
     * so any other slash name gets null. Each note is placed with getNoteFromFretPosition like the
     * other fret-based builders.
     */
    private Chord getBarSlashChord(String chordTitle) {
        List<Note> notes = new ArrayList<>();
        // Fixed reference fret: "fret - 1" means fret 1 and "fret + 1" fret 3, and floatingFret
        // stays 0 throughout. Fret-0 positions are written as a literal 0 and carry "O" as their
        // last label, while fretted notes carry a digit.
        int fret = 2;
        int floatingFret = 0;
        Note note1 = null;
        Note note2 = null;
        Note note3 = null;
        Note note4 = null;
        Note note5 = null;

        // Frets from string 6 down: 2 on 6, 0 on 4, 2 on 3, 3 on 2, 2 on 1; string 5 gets no note.
        if (chordTitle.equals("D/F#")) {
            note1 = soundManager.getNoteFromFretPosition(fret, 6, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(0, 4, "1", "O");
            note3 = soundManager.getNoteFromFretPosition(fret + floatingFret, 3, "5", "2");
            note4 = soundManager.getNoteFromFretPosition(fret + 1 + floatingFret, 2, "1", "4");
            note5 = soundManager.getNoteFromFretPosition(fret + floatingFret, 1, "3", "3");
            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            return new Chord(chordTitle, notes);
        } else if (chordTitle.equals("G/B")) {
            note1 = soundManager.getNoteFromFretPosition(fret, 5, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(0, 4, "5", "O");
            note3 = soundManager.getNoteFromFretPosition(0, 3, "1", "O");
            note4 = soundManager.getNoteFromFretPosition(0, 2, "3", "O");
            note5 = soundManager.getNoteFromFretPosition(fret + floatingFret + 1, 1, "1", "4");
            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            return new Chord(chordTitle, notes);
        } else if (chordTitle.equals("Bb/A")) {
            note1 = soundManager.getNoteFromFretPosition(0, 5, "1", "O");
            note2 = soundManager.getNoteFromFretPosition(fret + 1, 4, "5", "2");
            note3 = soundManager.getNoteFromFretPosition(fret + 1, 3, "1", "3");
            note4 = soundManager.getNoteFromFretPosition(fret + 1, 2, "3", "4");
            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            return new Chord(chordTitle, notes);
        } else if (chordTitle.equals("Dm7/C")) {
            note1 = soundManager.getNoteFromFretPosition(fret + 1, 5, "1", "4");
            note2 = soundManager.getNoteFromFretPosition(0, 4, "1", "O");
            note3 = soundManager.getNoteFromFretPosition(fret, 3, "5", "2");
            note4 = soundManager.getNoteFromFretPosition(fret + 1, 2, "1", "3");
            note5 = soundManager.getNoteFromFretPosition(fret - 1, 1, "b3", "1");
            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            return new Chord(chordTitle, notes);
        } else if (chordTitle.equals("Am/E")) {
            note1 = soundManager.getNoteFromFretPosition(0, 6, "1", "O");
            note2 = soundManager.getNoteFromFretPosition(0, 5, "1", "O");
            note3 = soundManager.getNoteFromFretPosition(fret, 4, "5", "2");
            note4 = soundManager.getNoteFromFretPosition(fret, 3, "1", "3");
            note5 = soundManager.getNoteFromFretPosition(fret - 1, 2, "b3", "1");
            Note note6 = soundManager.getNoteFromFretPosition(0, 1, "5", "O");
            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);
            notes.add(note5);
            notes.add(note6);
            return new Chord(chordTitle, notes);
        }

        // Any other title, for example a "C/G" passed on by getBarChord, gets null.
        return null;
    }

    /**
     * Titles in list order. An empty list gives an empty array, and a null element throws
     * NullPointerException at getTitle. Any list can be passed, not only the static one, so the
     * result of initChords can go straight in.
     */
    public String[] getChordsNames(List<Chord> chords) {
        String[] names = new String[chords.size()];
        for (int i = 0; i < chords.size(); i++) {
            names[i] = chords.get(i).getTitle();
        }
        return names;
    }

    /**
     * Get starting fret position on a guitar string when we know the passed note
     *
     * @param passedNote  - note name
     * @param stringIndex - string index (1, 2 or 3)
     * @return fret of the note on that string, 0 when unknown
     */
    public int getStartingFret(String passedNote, int stringIndex) {

        // Stays 0 for an unknown note, a null note, a lowercase spelling, spellings the tables
        // lack such as "Cb" or "E#", and any stringIndex other than 1, 2 or 3. 0 is also the real
        // answer for each table's first note, so callers can't tell these cases apart.
        int fret = 0;

        // Index 3 table counts semitones up from D, so "A" gives 7 (D, D#, E, F, F#, G, G#, A).
        // Sharp and flat spellings share a fret, and values stop at 11, so every known root lands
        // between 0 and 11.
        if (stringIndex == 3) {
            if ("D".equals(passedNote)) {
                fret = 0;
            } else if ("D#".equals(passedNote) || "Eb".equals(passedNote)) {
                fret = 1;
            } else if ("E".equals(passedNote)) {
                fret = 2;
            } else if ("F".equals(passedNote)) {
                fret = 3;
            } else if ("F#".equals(passedNote) || "Gb".equals(passedNote)) {
                fret = 4;
            } else if ("G".equals(passedNote)) {
                fret = 5;
            } else if ("G#".equals(passedNote) || "Ab".equals(passedNote)) {
                fret = 6;
            } else if ("A".equals(passedNote)) {
                fret = 7;
            } else if ("A#".equals(passedNote) || "Bb".equals(passedNote)) {
                fret = 8;
            } else if ("B".equals(passedNote)) {
                fret = 9;
            } else if ("C".equals(passedNote)) {
                fret = 10;
            } else if ("C#".equals(passedNote) || "Db".equals(passedNote)) {
                fret = 11;
            }
        } else if (stringIndex == 2) {
            // Index 2 table counts up from A: "D" gives 5, and "G#" or "Ab" gives 11.
            if ("A".equals(passedNote)) {
                fret = 0;
            } else if ("A#".equals(passedNote) || "Bb".equals(passedNote)) {
                fret = 1;
            } else if ("B".equals(passedNote)) {
                fret = 2;
            } else if ("C".equals(passedNote)) {
                fret = 3;
            } else if ("C#".equals(passedNote) || "Db".equals(passedNote)) {
                fret = 4;
            } else if ("D".equals(passedNote)) {
                fret = 5;
            } else if ("D#".equals(passedNote) || "Eb".equals(passedNote)) {
                fret = 6;
            } else if ("E".equals(passedNote)) {
                fret = 7;
            } else if ("F".equals(passedNote)) {
                fret = 8;
            } else if ("F#".equals(passedNote) || "Gb".equals(passedNote)) {
                fret = 9;
            } else if ("G".equals(passedNote)) {
                fret = 10;
            } else if ("G#".equals(passedNote) || "Ab".equals(passedNote)) {
                fret = 11;
            }
        } else if (stringIndex == 1) {
            // Index 1 table counts up from E: "A" gives 5, and "D#" or "Eb" gives 11.
            if ("E".equals(passedNote)) {
                fret = 0;
            } else if ("F".equals(passedNote)) {
                fret = 1;
            } else if ("F#".equals(passedNote) || "Gb".equals(passedNote)) {
                fret = 2;
            } else if ("G".equals(passedNote)) {
                fret = 3;
            } else if ("G#".equals(passedNote) || "Ab".equals(passedNote)) {
                fret = 4;
            } else if ("A".equals(passedNote)) {
                fret = 5;
            } else if ("A#".equals(passedNote) || "Bb".equals(passedNote)) {
                fret = 6;
            } else if ("B".equals(passedNote)) {
                fret = 7;
            } else if ("C".equals(passedNote)) {
                fret = 8;
            } else if ("C#".equals(passedNote) || "Db".equals(passedNote)) {
                fret = 9;
            } else if ("D".equals(passedNote)) {
                fret = 10;
            } else if ("D#".equals(passedNote) || "Eb".equals(passedNote)) {
                fret = 11;
            }
        }
        return fret;
    }

    /**
     * Get chord by matching its title
     *
     * @param passedTitle - chord title to look for
     * @return matching chord, or null if none matches
     */
    public Chord getChordFromTitle(String passedTitle) {
        // Overwritten on every pass; only the match test reads it.
        String chordTitle = "";
        // Searches only the list from the latest initChords, so titles from another group are not
        // found. In groups 1 to 3 the titles are quality names such as "Major" on one shared root,
        // so a root can't be looked up this way.
        for (Chord chord : chords) {
            chordTitle = chord.getTitle();
            // The null check comes first, so a null title never matches and the loop ends with
            // null. The comparison is case-sensitive, and with repeated titles the first in list
            // order wins.
            if (passedTitle != null && passedTitle.equals(chordTitle)) {
                return chord;
            }
        }
        // Also the result when the list is empty, as it is before any initChords call.
        return null;
    }
}
