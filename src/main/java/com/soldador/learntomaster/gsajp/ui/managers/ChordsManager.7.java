package com.soldador.learntomaster.gsajp.ui.managers;

import com.soldador.learntomaster.gsajp.models.Chord;
import com.soldador.learntomaster.gsajp.models.Note;

import java.util.ArrayList;
import java.util.List;

public class ChordsManager {

    /**
     * This is static, so every ChordsManager instance searches the same list in getChordFromTitle.
     */
    private static List<Chord> chords = new ArrayList<>();

    /**
     * These strings are the only titles getFourthChord recognises. They are not final, so
     * reassigning one changes which title a caller must pass.
     */
    static String FOURTH_CHORD_MAJOR = "Major";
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

    /**
     * This must be set before any chord is built, because every shape calls it; a null here throws
     * NullPointerException.
     */
    private SoundManager soundManager;

    /**
     * Get 4th string chord with passed title and base note
     *
     * @param chordTitle   - chord title
     * @param startingNote - root note on the 4th string
     * @return chord object with notes and chord title, or null for an unknown title
     */
    public Chord getFourthChord(String chordTitle, String startingNote) {
        // Each shape adds four notes, from string 4 down to string 1, and uses frets from the root
        // fret to root + 3. Roots 0 to 11 therefore give frets 0 to 14.
        List<Note> notes = new ArrayList<>();
        Note note1 = null;
        Note note2 = null;
        Note note3 = null;
        Note note4 = null;
        int fret = 0;
        int floatingFret = 0;
        int stringPosition = 3;

        // The root goes on string stringPosition + 1 (4), but its fret comes from table 3 of
        // getStartingFret, which counts from D at fret 0. An unknown or null note gives fret 0, so
        // the chord is silently built from D rather than failing.
        fret = getStartingFret(startingNote, stringPosition);

        // Each title is compared with the constant first, so a null chordTitle falls through every
        // branch and returns null rather than throwing. Matching is exact and case-sensitive.
        if (FOURTH_CHORD_MAJOR.equals(chordTitle)) {
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            // note2 is placed before floatingFret is raised, so its offset is counted from 0.
            // Moving it below the next two lines would shift it by 3. For root E (fret 2) this
            // shape gives string 4 fret 2, string 3 fret 4, string 2 fret 5 and string 1 fret 4.
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "2");

            // floatingFret is still 0 here, so fret is unchanged. The shape's upper offset lives
            // only in floatingFret, which is +3 here and +2 in some shapes, and it is added to
            // both remaining notes.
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

            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "4");

            // This shape does not raise floatingFret; the upper notes use fixed offsets of +1 from
            // the root fret.
            fret = fret + floatingFret;

            note3 = soundManager.getNoteFromFretPosition(fret + 1, stringPosition - 1, "b7", "2");
            note4 = soundManager.getNoteFromFretPosition(fret + 1, stringPosition - 2, "b3", "3");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORDS_SIXTH.equals(chordTitle)) {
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
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "3");

            // Here fret itself moves 3 up, so both upper notes share the fret root + 3.
            fret = fret + floatingFret + 3;

            note3 = soundManager.getNoteFromFretPosition(fret, stringPosition - 1, "1", "4");
            note4 = soundManager.getNoteFromFretPosition(fret, stringPosition - 2, "4", "4");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_SEVENTH_SUS_FOUR.equals(chordTitle)) {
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
            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 1, stringPosition, "b5", "2");

            // Both upper notes share the fret root + 1, the same fret as note2.
            fret = fret + floatingFret + 1;

            note3 = soundManager.getNoteFromFretPosition(fret, stringPosition - 1, "b7", "2");
            note4 = soundManager.getNoteFromFretPosition(fret, stringPosition - 2, "b3", "2");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        } else if (FOURTH_CHORD_HALF_DIM_SEVENTH.equals(chordTitle)) {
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

            note1 = soundManager.getNoteFromFretPosition(fret, stringPosition + 1, "1", "1");
            note2 = soundManager.getNoteFromFretPosition(fret + floatingFret + 2, stringPosition, "5", "3");

            // floatingFret stays 0, so the upper notes sit at root + 2 and root + 1.
            fret = fret + floatingFret;

            note3 = soundManager.getNoteFromFretPosition(fret + 2, stringPosition - 1, "7", "4");
            note4 = soundManager.getNoteFromFretPosition(fret + 1, stringPosition - 2, "b3", "2");

            notes.add(note1);
            notes.add(note2);
            notes.add(note3);
            notes.add(note4);

            return new Chord(chordTitle, notes);
        }

        // This is reached for a null title or any title matching none of the constants.
        return null;
    }

    /**
     * These shapes use absolute frets around fret 2. Strings are numbered 1 to 6, and fret 0 is an
     * open string, given "O" as the last argument. Note counts differ: Bb/A has 4, Am/E has 6 and
     * the others have 5.
     */
    private Chord getBarSlashChord(String chordTitle) {
        List<Note> notes = new ArrayList<>();
        int fret = 2;
        int floatingFret = 0;
        Note note1 = null;
        Note note2 = null;
        Note note3 = null;
        Note note4 = null;
        Note note5 = null;

        // Unlike getFourthChord, this calls equals on chordTitle, so a null title throws
        // NullPointerException instead of returning null.
        if (chordTitle.equals("D/F#")) {
            // For D/F# this gives string 6 fret 2, string 4 open, string 3 fret 2, string 2 fret 3
            // and string 1 fret 2.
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
            // fret - 1 depends on the base staying at 2. A base below 1 would pass a negative
            // fret.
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

        return null;
    }

    /**
     * This returns one title per chord, in list order. An empty list gives an empty array, and a
     * null list throws NullPointerException.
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

        // 0 is returned for an unknown note, a null note, or a stringIndex other than 1, 2 or 3,
        // so it cannot be told apart from the open-string note. Each table covers 0 to 11, and
        // sharp and flat spellings share a fret. Each table sits 5 frets below the previous one,
        // mod 12: G is at 3 on table 1, 10 on table 2 and 5 on table 3.
        int fret = 0;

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
        String chordTitle = "";
        for (Chord chord : chords) {
            chordTitle = chord.getTitle();
            // A null passedTitle returns null without throwing. With duplicate titles, the first
            // chord in list order wins, and an empty list returns null.
            if (passedTitle != null && passedTitle.equals(chordTitle)) {
                return chord;
            }
        }
        return null;
    }
}
