package com.soldador.learntomaster.gsajp.ui.managers;

import com.soldador.learntomaster.gsajp.models.Chord;
import com.soldador.learntomaster.gsajp.models.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a chord-type name and a key root into a fixed set of fretted notes. Positions are offsets
 * from one starting fret, with the root on string 5.
 */
public class ChordsManager {
    /**
     * These fields are not final. Assigning one changes which name getFifthChord accepts, because
     * the branches compare against the field's current value.
     */
    static String FIFTH_CHORD_MAJOR = "Major";
    static String FIFTH_CHORD_MINOR = "Minor";
    static String FIFTH_CHORD_DIM = "Dim";
    static String FIFTH_CHORD_SEVENTH = "7th";
    static String FIFTH_CHORD_MINOR_SEVENTH = "Minor 7th";
    static String FIFTH_CHORDS_MAJOR_SEVENTH = "Maj 7th";
    static String FIFTH_CHORDS_SIXTH = "6th";
    static String FIFTH_CHORD_MINOR_SIXTH = "Minor 6th";
    static String FIFTH_CHORD_FLAT_FIVE = "Flat 5";
    static String FIFTH_CHORD_AUG_FIVE = "Aug 5th";
    static String FIFTH_CHORD_SUS_TWO = "Sus 2";
    static String FIFTH_CHORD_SUS_FOUR = "Sus 4";
    static String FIFTH_CHORD_SEVENTH_SUS_TWO = "7th Sus2";
    static String FIFTH_CHORD_SEVENTH_SUS_FOUR = "7th Sus4";
    static String FIFTH_CHORD_NINTH = "9th";
    static String FIFTH_CHORD_MAJOR_NINTH = "Maj 9th";
    static String FIFTH_CHORD_MINOR_NINTH = "Minor 9th";
    static String FIFTH_CHORD_ADD_NINE = "Add 9";
    static String FIFTH_CHORD_HALF_DIM = "Half Dim";
    static String FIFTH_CHORD_DIM_SEVENTH = "Dim 7th";
    static String FIFTH_CHORD_MINOR_SEVENTH_FLAT_FIVE = "Min 7th b5";
    static String FIFTH_CHORD_SIX_NINE = "6/9";
    static String FIFTH_CHORD_ELEVENTH = "11th";
    static String FIFTH_CHORD_MINOR_ELEVENTH = "Minor 11th";
    static String FIFTH_CHORD_THIRTEENTH = "13th";
    static String FIFTH_CHORD_MINOR_THIRTEENTH = "Minor 13th";
    static String FIFTH_CHORD_MAJOR_THIRTEENTH = "Maj 13th";
    static String FIFTH_CHORD_MINOR_MAJOR13 = "Min/Maj13";
    static String FIFTH_CHORD_MINOR_MAJOR_NINTH = "Min/Maj9th";
    static String FIFTH_CHORD_MINOR_MAJOR_SEVENTH = "Min/Maj7th";
    /**
     * Every matched branch calls through this field, so it must be non-null before a known name is
     * passed in. An unknown or null name returns without touching it.
     */
    private SoundManager soundManager;

    // Builds the named chord shape with its root on the fifth string; null for an unknown name.
    public Chord getFifthChord(String name, String keyRoot) {

        // A fresh list is built on every call, so no two Chords returned by this method share a
        // list from here.
        List<Note> notes = new ArrayList<>();
        // Runs before the name is checked, so getStartingFret is called even when no shape matches
        // and null is returned. Every fret below is this value plus 0 to 4. With startingFretA at
        // 3, the Major shape uses fret 3 on strings 5 and 1, and fret 5 on strings 4, 3 and 2.
        int startingFretA = getStartingFret(keyRoot, 2);

        // Each test calls equals on the field, never on name, so a null name fails every test and
        // reaches the null return without throwing. Matching is exact and case-sensitive against
        // the current field values.
        if(FIFTH_CHORD_MAJOR.equals(name)){

            // In every shape the first note is string 5 at startingFretA with label "1". The last
            // argument only ever takes "1" to "4" in this method.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "3");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");
            // Notes are added from string 5 down to string 1 in every branch, and string 6 is
            // never used.
            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "4");
            // Compared with Major, string 2 drops from +2 to +1 and takes the label "b3". String 3
            // keeps the same fret but its last argument changes from "3" to "4".
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");
            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if (FIFTH_CHORD_DIM.equals(name)){

            // Dim, Flat 5, Aug 5th, Half Dim, Dim 7th and Min 7th b5 give four notes and leave
            // string 1 out. Every other shape gives five.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 4,"b5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_SEVENTH.equals(name)){
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "2");
            // The seventh shapes put "b7" on string 3 at +0, one fret below where Maj 7th places
            // "7" at +1.
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_SEVENTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "3");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORDS_MAJOR_SEVENTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 3,"7", "2");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORDS_SIXTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "3");
            // Differs from Major only on string 1, which moves from +0 labelled "5" to +2 labelled
            // "6". All four upper notes then share fret startingFretA + 2.
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"6", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_SIXTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"6", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_AUG_FIVE.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            // The only offset of 3 on string 4. It sits one fret above the "5" that Major places
            // at +2.
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 3, 4,"#5", "4");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_FLAT_FIVE.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 4,"b5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_SUS_FOUR.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            // Compared with Major, string 2 rises from +2 to +3 and becomes "4". Sus 2 instead
            // lowers it to +0 and labels it "2".
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 3, 2,"4", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_SEVENTH_SUS_FOUR.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 3, 2,"4", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_NINTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "2");
            // The ninth shapes (9th, Minor 9th, Add 9, Maj 9th, Min/Maj9th) are the only ones that
            // reach startingFretA + 4. With startingFretA at 3 that is fret 7 on string 3.
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 3,"9", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 3, 1,"b7", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_NINTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 3,"9", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 3, 1,"b7", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);

        }
        else if(FIFTH_CHORD_ADD_NINE.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 3,"9", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "3");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);

        }
        else if(FIFTH_CHORD_MAJOR_NINTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 3,"9", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 1,"7", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);

        }
        else if(FIFTH_CHORD_HALF_DIM.equals(name)){

            // Same frets, strings, labels and last arguments as the Min 7th b5 branch below; only
            // the name stored in the Chord differs.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 4,"b5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_DIM_SEVENTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 4,"b5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_SUS_TWO.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA, 2,"2", "1");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_SEVENTH_SUS_TWO.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA, 2,"2", "1");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_SEVENTH_FLAT_FIVE.equals(name)){

            // Note for note the Half Dim shape above; keep the two in step if either changes.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 4,"b5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "3");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);
            return new Chord(name, notes);

        }
        else if(FIFTH_CHORD_SIX_NINE.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 3,"1", "3");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA, 2,"9", "1");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"6", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_ELEVENTH.equals(name)){

            // All five notes sit at startingFretA, so with startingFretA at 5 every string is
            // played at fret 5. Minor 11th below only moves string 2 up to +1 as "b3".
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA, 4,"11", "1");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA, 2,"9", "1");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_ELEVENTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA, 4,"11", "1");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_THIRTEENTH.equals(name)){

            // The thirteenth shapes keep string 1 at +2 labelled "13" instead of "5" at +0. They
            // differ from one another only on strings 3 and 2.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"9", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"13", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_THIRTEENTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"9", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA, 3,"b7", "1");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"13", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MAJOR_THIRTEENTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"9", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 3,"7", "2");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 2,"3", "4");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"13", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_MAJOR13.equals(name)){

            // Combines the "7" at +1 on string 3 from Maj 13th with the "b3" at +1 on string 2
            // from Minor 13th.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"9", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 3,"7", "2");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 1,"13", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_MAJOR_SEVENTH.equals(name)){

            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "3");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 3,"7", "2");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "2");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA, 1,"5", "1");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }
        else if(FIFTH_CHORD_MINOR_MAJOR_NINTH.equals(name)){

            // Like Maj 9th except string 2 drops from +2 to +1 as "b3". Its last argument here is
            // "1" rather than the "2" used in Maj 9th.
            Note note1 = this.soundManager.getNoteFromFretPosition(startingFretA, 5,"1", "1");
            Note note2 = this.soundManager.getNoteFromFretPosition(startingFretA + 2, 4,"5", "2");
            Note note3 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 3,"9", "4");
            Note note4 = this.soundManager.getNoteFromFretPosition(startingFretA + 1, 2,"b3", "1");
            Note note5 = this.soundManager.getNoteFromFretPosition(startingFretA + 4, 1,"7", "4");

            notes.add(note1);notes.add(note2);notes.add(note3);notes.add(note4);notes.add(note5);
            return new Chord(name, notes);
        }

        // By this point getStartingFret has already run, and callers must handle the null result.
        return null;

    }
}
