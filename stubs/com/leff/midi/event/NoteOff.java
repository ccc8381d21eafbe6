// Part of the stand-in for the android-midi-lib reader: a note-off event.
package com.leff.midi.event;

public class NoteOff extends MidiEvent {

    private final int noteValue;

    public NoteOff(long tick, int noteValue) {
        super(tick);
        this.noteValue = noteValue;
    }

    public int getNoteValue() {
        return noteValue;
    }
}
