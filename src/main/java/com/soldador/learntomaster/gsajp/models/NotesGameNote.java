/*
 * Variant of Note used where notes must be told apart by their place on the fretboard. Two
 * instances are equal when their fretPosition arrays hold the same values, while hashing still
 * comes from Note, which uses distortionSound.
 */
package com.soldador.learntomaster.gsajp.models;

import java.util.Arrays;

/**
 * An extension of the Note class whose equality is based on the fret position.
 */
public class NotesGameNote extends Note {

    public NotesGameNote(String soundName, int durationMS) {
        super(soundName, durationMS);
    }
    public NotesGameNote(String soundName, int durationMS, String intervalLabel) {
        super(soundName, durationMS, intervalLabel);
    }

    public NotesGameNote(int[] fretPosition, String soundName, int distortionSound, int steelSound, int acousticSound, int durationMS) {
        super(fretPosition, soundName, distortionSound, steelSound, acousticSound, durationMS);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotesGameNote)) return false;
        NotesGameNote note = (NotesGameNote) o;
        return Arrays.equals(this.getFretPosition(), note.getFretPosition());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Needs a non-null fretPosition with at least two entries, read as fret then string, such
        // as "Fret:3 string:5".
        return "Fret:" + (super.getFretPosition()[0]) + " string:" + (super.getFretPosition()[1]);
    }
}
