// Part of the stand-in for the android-midi-lib reader: a note-on event (velocity 0 ends the note).
package com.leff.midi.event;

public class NoteOn extends MidiEvent {

    private final int noteValue;
    private final int velocity;

    public NoteOn(long tick, int noteValue, int velocity) {
        super(tick);
        this.noteValue = noteValue;
        this.velocity = velocity;
    }

    public int getNoteValue() {
        return noteValue;
    }

    public int getVelocity() {
        return velocity;
    }
}
