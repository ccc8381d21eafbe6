package com.soldador.learntomaster.gsajp.ui.managers;

import com.soldador.learntomaster.gsajp.models.Chord;

public class ChordsManager {

    /**
     * Splits a chord name such as "F#m7" into a quality ("Minor 7th") and a root ("F#"). An empty
     * name falls through to "Major" and then throws at substring.
     */
    public Chord getBarChord(String chordName) {
        String chordQuality;
        String rootNote;

        // Order matters: longer suffixes go before their endings, e.g. "m/Maj7" before "Maj7",
        // before "m7", before "7".
        if (chordName.endsWith("m/Maj7")) chordQuality = "Min/Maj7th";
        else if (chordName.endsWith("Maj7")) chordQuality = "Maj 7th";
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
        else if (chordName.endsWith("Dim7")) chordQuality = "Dim 7th";
        else if (chordName.endsWith("½Dim")) chordQuality = "Half Dim";
        else if (chordName.endsWith("Dim")) chordQuality = "Dim";
        else if (chordName.endsWith("m7b5")) chordQuality = "Min 7th b5";
        else if (chordName.endsWith("b5")) chordQuality = "Flat 5";
        else if (chordName.endsWith("m")) chordQuality = "Minor";
        else chordQuality = "Major";

        // && binds tighter than ||, so any "#" gives a two-letter root. The "b" test is
        // case-sensitive, so "B7" keeps root "B".
        if (chordName.contains("#") || chordName.contains("b") && !chordName.contains("b5"))
            rootNote = chordName.substring(0, 2);
        else
            rootNote = chordName.substring(0, 1);

        // Roots E through A go to getSixthChord; every other root goes to getFifthChord.
        if (rootNote.equals("E") || rootNote.equals("F") || rootNote.equals("F#")
                || rootNote.equals("Gb") || rootNote.equals("G") || rootNote.equals("G#")
                || rootNote.equals("Ab") || rootNote.equals("A"))
            return getSixthChord(chordQuality, rootNote);
        else return getFifthChord(chordQuality, rootNote);
    }
}
