package com.soldador.learntomaster.gsajp.ui.managers;

import com.soldador.learntomaster.gsajp.models.Chord;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the chord list for one chord group. The list lives in a static field, so every instance
 * shares it, and each initChords call replaces what the previous call built.
 */
public class ChordsManager {

    /**
     * Shared by all instances and handed back by initChords as is, not copied. A list returned
     * earlier is emptied when initChords runs again, so a caller that keeps one must copy it
     * first.
     */
    private static List<Chord> chords = new ArrayList<>();

    /**
     * Chord type names passed to the group 2 lookups. They are not final and are package visible,
     * so code in this package can reassign them. Each text matches its SIXTH_ counterpart, such as
     * "Min 7th b5" in both sets. A type keeps the same label in groups 1 and 2 only while both
     * sets are edited together.
     */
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

    /**
     * Mixed minor/major types and 6/9, kept apart from the list above. Group 2 uses all four.
     */
    static String FIFTH_CHORD_MINOR_MAJOR13 = "Min/Maj13";
    static String FIFTH_CHORD_MINOR_MAJOR_SEVENTH = "Min/Maj7th";
    static String FIFTH_CHORD_MINOR_MAJOR_NINTH = "Min/Maj9th";
    static String FIFTH_CHORD_SIX_NINE = "6/9";

    /**
     * Returns the chords for chordGroup. 0 gives a fixed set of open chords, 1 the SIXTH_ types, 2
     * the FIFTH_ types and 3 the fourth-group types. selectedSubChord goes to every lookup in
     * groups 1 to 3 and is not read in group 0. Any other chordGroup returns null, but by then the
     * shared list has already been cleared and replaced by an empty one. The order of the add
     * calls is the order of the returned list, so moving one shifts the position of every later
     * entry.
     */
    public List<Chord> initChords(String selectedSubChord, int chordGroup) {
        // Clear the shared list before building a fresh one
        List<Chord> list = chords;
        // Removing a list's elements from itself leaves it empty. The list returned by the
        // previous call is therefore cleared here rather than left holding old chords.
        list.removeAll(chords);
        // A new list keeps this call's result a separate object from the one just cleared.
        chords = new ArrayList<>();

        // Open chords run by root letter from A to G. Each root lists its flat, then natural, then
        // sharp, where present. Enharmonic pairs such as A sharp and B flat are each added as
        // their own entry, so one pitch can appear twice under two names. The group holds 107
        // entries.
        if (chordGroup == 0) {

            // A flat comes ahead of A natural, so A flat takes indexes 0 to 4 and A natural starts
            // at index 5.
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

            // A sharp stays here even though B flat is added below. Dropping either one shifts
            // every later index.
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

            // Slash chords sit with their root's shapes, so Bb/A follows the other B flat entries
            // rather than appearing under A.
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
            // Roots do not offer the same set of shapes. Eb has a major 7th entry but no sus 4,
            // for example, so an offset within one root's run says nothing about another root's.
            chords.add(eFlatChord);

            Chord eFlatOpen7Chord = getOpenChord(OPEN_E_FLAT_7);
            chords.add(eFlatOpen7Chord);

            Chord eFlatOpenMinorChord = getOpenChord(OPEN_E_FLAT_MINOR);
            chords.add(eFlatOpenMinorChord);

            Chord eFlatOpenDimChord = getOpenChord(OPEN_E_FLAT_DIM);
            chords.add(eFlatOpenDimChord);

            Chord eFlatOpenAugChord = getOpenChord(OPEN_E_FLAT_AUG);
            chords.add(eFlatOpenAugChord);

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

            // Group 1 has 30 entries, one per SIXTH_ type, all built with the same
            // selectedSubChord. Positions come from the order of these calls, not the order of the
            // constants, and 6/9 comes last at index 29.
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

            return chords;
        } else if (2 == chordGroup) {
            // Group 2 also has 30 entries, and its first 21 (Major through Min 7th b5) match group
            // 1 in order. 6/9 is placed right after Min 7th b5, so every type from 11th to
            // Min/Maj9th sits one place later than in group 1. For example, 11th is index 21 in
            // group 1 and index 22 here.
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

            Chord fifthMinorMajorNinth = getSixthChord(FIFTH_CHORD_MINOR_MAJOR_NINTH, selectedSubChord);
            chords.add(fifthMinorMajorNinth);

            return chords;
        } else if (3 == chordGroup) {

            // MAJOR 4th
            Chord fourthMajor = getFourthChord(FOURTH_CHORD_MAJOR, selectedSubChord);
            // Group 3 has 14 entries. Unlike groups 1 and 2, it puts Maj 7th before Minor 7th
            // (indexes 4 and 5, where groups 1 and 2 have Minor 7th at 4 and Maj 7th at 5), and it
            // has no ninth, eleventh or thirteenth types. Mapping a type to a position must be
            // done per group.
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

            // Returns the shared field itself. The next initChords call empties this same list.
            return chords;
        } else
            return null;
    }

    /**
     * Type names for group 1. They are declared after initChords, but as static fields they are
     * set when the class initializes, before any call can read them. Like the FIFTH_ set, they are
     * not final.
     */
    static String SIXTH_CHORD_MAJOR = "Major";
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
}
