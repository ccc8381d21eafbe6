// Part of the stand-in for the android-midi-lib reader: an event at its absolute tick.
package com.leff.midi.event;

public abstract class MidiEvent {

    private final long tick;

    protected MidiEvent(long tick) {
        this.tick = tick;
    }

    public long getTick() {
        return tick;
    }
}
