package com.soldador.learntomaster.gsajp.ui.managers;

import com.soldador.learntomaster.gsajp.models.Chord;
import com.soldador.learntomaster.gsajp.models.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a chord name to a fixed shape whose frets are offsets from a starting fret that depends on
 * the root; every shape is hard-coded in getSixthChord.
 */
public class ChordsManager {

    /**
     * These strings are the keys getSixthChord compares with equals, so callers must pass exactly
     * one of these values, with the same case and spacing; "Min 7th b5" and "Minor 7th" are
     * different keys. The fields are not final, so matching uses whatever value each holds at call
     * time. All thirty values are distinct, which is why the order of the if-else chain does not
     * change which shape comes back.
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

    /**
     * Every recognised chord name dereferences this field, so it must be set before a known chord
     * is requested; an unknown name returns before touching it.
     */
    private SoundManager soundManager;

    // Builds the named sixth-string chord shape, or returns null for an unknown name.
    public Chord getSixthChord(String chordName, String rootNote) {

        // A new list is built on each call, so notes from one lookup never end up in another
        // Chord.
        List<Note> notes = new ArrayList<Note>();

        // This runs before the name is checked, so it happens even for names that end up returning
        // null. Every fret below is startingFret plus an offset from 0 to 5; with startingFret 3
        // the Major shape sits at frets 3, 5, 5, 4, 3, 3 on strings 6 to 1. Only Sus 2 uses the
        // largest offset, +5, on string 2, so that shape reaches higher up the neck than any
        // other.
        int startingFret = this.getStartingFret(rootNote, 1);

        // Each call passes a fret, a string number, an interval label relative to the root, and a
        // digit from 1 to 4. Notes are added from string 6 toward string 1, and the Chord keeps
        // that order.
        if (SIXTH_CHORD_MAJOR.equals(chordName)) {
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

            // Each branch returns straight away, so a name produces at most one shape and nothing
            // after the chain runs for it.
            return new Chord(chordName, notes);
        }
        else if (SIXTH_CHORD_MINOR.equals(chordName)) {
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "4");
            // Minor differs from Major only here: string 3 drops from offset +1 to offset 0 and is
            // labelled b3.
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
            // This shape has only five notes because string 2 is left out, so callers must not
            // assume six entries.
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
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            // 7th is the Major shape with string 4 moved from +2 to 0 and labelled b7.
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
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "4");
            // Maj 7th moves string 4 to +1 and labels it 7, where 7th uses 0 and b7.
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
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "3");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            // 6th is the Major shape with string 2 raised from 0 to +2 and labelled 6.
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
            // This shape has five notes because string 5 is left out; string 2 at +1 carries the
            // #5.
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
            // Only strings 6 to 3 are played and strings 2 and 1 are not in the list, so this
            // Chord holds four notes.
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
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            // 7th Sus4 is the 7th shape with string 3 raised from +1 to +2 and labelled 4.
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
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            Note note5 = soundManager.getNoteFromFretPosition(startingFret + 0, 2, "5", "1");
            // 9th is the 7th shape with string 1 raised to +2 and labelled 9. Minor 9th, Add 9,
            // Maj 9th and Min/Maj9th make the same change to string 1 of their own base shapes.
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
            // Sus 2 and 7th Sus2 use only strings 4 to 1 and start the list at string 4, with the
            // root at startingFret + 2 rather than on string 6. With startingFret 3 this Sus 2
            // sits at frets 5, 7, 8, 5.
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
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 2, 4, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 4, 3, "5", "3");
            // 7th Sus2 differs from Sus 2 only on string 2, which drops from +5 to +3 and is
            // labelled b7.
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 3, 2, "b7", "2");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 2, 1, "2", "1");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordName, notes);
        }

        else if (SIXTH_CHORD_MINOR_SEVENTH_FLAT_FIVE.equals(chordName)) {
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
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            // Every note sits at offset 0, so the whole shape lies on a single fret, startingFret,
            // across all six strings.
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
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            Note note3 = soundManager.getNoteFromFretPosition(startingFret + 0, 4, "b7", "1");
            Note note4 = soundManager.getNoteFromFretPosition(startingFret + 1, 3, "3", "2");
            // 13th is the 7th shape with string 2 raised from 0 to +2 and labelled 13.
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
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            // There are four notes, on strings 6, 4, 3 and 2; strings 5 and 1 are skipped, so
            // positions in the list do not line up with string numbers.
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
            Note note1 = soundManager.getNoteFromFretPosition(startingFret + 0, 6, "1", "1");
            Note note2 = soundManager.getNoteFromFretPosition(startingFret + 2, 5, "5", "3");
            // Min/Maj7th is the Minor shape with string 4 moved from +2 to +1 and labelled 7.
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
            // 6/9 is the 6th shape with string 1 raised to +2 and labelled 9.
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

        // Any name that matched no constant ends here, including null, because the constant is
        // always the receiver of equals and never throws on a null argument. Callers must handle a
        // null Chord.
        return null;
    }

}
