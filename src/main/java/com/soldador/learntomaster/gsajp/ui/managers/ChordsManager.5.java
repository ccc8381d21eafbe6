package com.soldador.learntomaster.gsajp.ui.managers;

import com.soldador.learntomaster.gsajp.models.Chord;
import com.soldador.learntomaster.gsajp.models.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps fixed chord names to hard-coded note lists. Each call to getOpenChord builds new Note
 * objects through soundManager, and this class keeps no per-chord state between calls. Returned
 * chords hold between three and six notes.
 */
public class ChordsManager {

    /**
     * These constants are the only names getOpenChord accepts, and each needs its own branch
     * below. A name without a branch returns null. The values must stay distinct: if two were
     * equal, only the earlier branch could ever match. They are not final, so code in this package
     * that assigns one changes which input string selects its branch.
     */
    static String OPEN_A_FLAT = "Ab";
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

    static String OPEN_G = "G";

    // Builds the open chord with the given name from its notes; returns null for an unknown name.
    public Chord getOpenChord(String chord) {
        // A new list is made on every call, so a returned Chord never shares its note list with
        // one from another call. Notes are appended in the order of the add calls, and that order
        // is the order the Chord receives. When no name matches, the list is dropped without being
        // used.
        List<Note> notes = new ArrayList<>();

        // Branches are tested top to bottom with String.equals called on the constant, so a null
        // argument matches nothing and reaches the final null return. Matching is exact and
        // case-sensitive: "am", "AM" or "Am " give null, not A minor. Every matching branch
        // returns at once, so one call runs at most one branch.
        if (OPEN_A_FLAT.equals(chord)) {

            // Every note comes from soundManager.getNote(int, String, String). The second argument
            // is the chord-degree name of the note: "1" root, "3" or "b3" third, "5", "b5" or "#5"
            // fifth, "7" or "b7" seventh, "4" in the sus chords and "9" in CAdd9. Every minor
            // branch carries a "b3" entry and every aug branch a "#5" entry. The third argument is
            // always "O" or a digit from 1 to 4. In every call here "O" pairs with a first
            // argument from 133 to 138, and the digits pair with first arguments from 1 to 114. A
            // new entry that breaks this pairing would be the only one of its kind.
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

            // Six notes. The first and last entries both carry "#5" with "O" (133 and 138), so the
            // same degree label appears twice in one list.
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

            // Differs from A in one entry only: the third note (68, "1", "2") is replaced by (136,
            // "b7", "O"). The other four calls are identical, so a change to a shared A entry
            // belongs in both branches.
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

            // Six notes. The last four calls (46, 68, 89, 138) are identical to Am. The first is
            // (133, "1", "O") where Am has 134, and an extra (25, "b3", "4") entry follows it.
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

            // A with the "3" entry (90, "3", "3") replaced by (91, "4", "4"). The other four
            // entries are unchanged.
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

            // The "A#" branches and the "Bb" branches below make the same getNote calls in the
            // same order for plain, 7, minor, dim and aug. A change to one voicing must be
            // repeated in its twin, or the two spellings of one chord will give different notes.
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
            // Starts with (134, "1", "O") where Bb starts with (23, "1", "1"). It keeps Bb's 47,
            // 69, 91 and 111 entries, but the third arguments on 47 and 91 change to "2" and "4".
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
            // C with the third entry (136, "5", "O") replaced by (69, "b7", "4"). The other four
            // match C.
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
            // C with the fourth entry (89, "1", "1") replaced by (137, "7", "O").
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
            // The shortest list in this method, with three notes and no "O" entry. Code that takes
            // a chord's notes must not assume more than three.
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
            // The "C#" family matches the "Db" family call for call in all five qualities. Keep
            // each pair in step when editing.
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
            // D7 keeps D's 135 and 112 entries and replaces the 91 "1" entry with (89, "b7", "1").
            // The third arguments on the 68 and 112 entries change to "2" and "3".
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
            // D's "3" entry at 112 becomes the "b3" entry at 111. The 68 and 91 entries keep their
            // first arguments but swap third arguments ("3" and "2").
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
            // The C entry (25, "1", "3") is added first. The four calls that follow are exactly
            // the Dm7 branch, so this list is always one note longer than Dm7's.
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
            // The "D#" family matches the "Eb" family call for call in all five qualities. EbMaj7
            // has no "D#" counterpart, so it can change on its own.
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
            // Six notes. Besides the root there are two "3" entries (3 and 136) and two "#5"
            // entries (24 and 137), so degree labels are not unique within a chord.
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
            // Six notes. Besides the root there are two "3" entries (3 and 136) and two "#5"
            // entries (24 and 137), so degree labels are not unique within a chord.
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

            // Six notes, three of them "O" entries (133, 137, 138). The E7, Em, Em7 and ESus4
            // branches reuse these calls and change only the third or fourth entry.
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
            // E with the third entry (46, "1", "3") replaced by (135, "b7", "O"). The other five
            // calls are identical to E, and the list stays at six notes.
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
            // Differs from E only in the fourth entry: (136, "b3", "O") instead of (67, "3", "1").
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
            // Combines the E7 and Em substitutions. The third entry is E7's (135, "b7", "O") and
            // the fourth is Em's (136, "b3", "O"). The rest is E.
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
            // E with the fourth entry (67, "3", "1") replaced by (68, "4", "4"). It keeps six
            // notes.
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
            // Six notes, one for each value of the first argument in the groups 1, 25, 47, 68, 89
            // and 111. F7 and Fm below are built from this list by changing one entry each.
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
            // F with the third entry (47, "1", "4") replaced by (45, "b7", "1"). The other five
            // entries match F.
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
            // F with the fourth entry (68, "3", "2") replaced by (67, "b3", "1").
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
            // Four notes. F7's "b7" entry at 45 comes first, followed by the last three Fm entries
            // (67, 89 and 111), all with third argument "1".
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
            // The F# plain, minor, dim and aug branches use the same getNote arguments as their
            // "Gb" counterparts further down. Keep each pair in step when editing.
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
            // G with the last entry (113, "1", "4") replaced by (111, "b7", "1"). The first five
            // are identical.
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
            // The "G#" family repeats the "Ab" branches at the top call for call, including the
            // six-note aug voicing. Edit both together.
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
            // Six notes. The first and last entries both carry "#5" with "O" (133 and 138), so the
            // same degree label appears twice in one list.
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
            // The only branch that does not build a Chord. Unknown or null names come back as null
            // rather than an exception, so callers have to check the result before using it.
            return null;
        }
    }
}
