// Part of the stand-in for the android-midi-lib reader: a time signature; the app only tells it
// apart from the other events.
package com.leff.midi.event.meta;

import com.leff.midi.event.MidiEvent;

public class TimeSignature extends MidiEvent {

    public TimeSignature(long tick) {
        super(tick);
    }
}
