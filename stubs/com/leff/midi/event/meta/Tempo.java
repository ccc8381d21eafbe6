// Part of the stand-in for the android-midi-lib reader: a tempo change.
package com.leff.midi.event.meta;

import com.leff.midi.event.MidiEvent;

public class Tempo extends MidiEvent {

    private final int microsecondsPerBeat;

    public Tempo(long tick, int microsecondsPerBeat) {
        super(tick);
        this.microsecondsPerBeat = microsecondsPerBeat;
    }

    public float getBpm() {
        return 60000000f / microsecondsPerBeat;
    }
}
