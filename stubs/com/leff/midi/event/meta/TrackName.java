// Part of the stand-in for the android-midi-lib reader: a track's name.
package com.leff.midi.event.meta;

import com.leff.midi.event.MidiEvent;

public class TrackName extends MidiEvent {

    private final String trackName;

    public TrackName(long tick, String trackName) {
        super(tick);
        this.trackName = trackName;
    }

    public String getTrackName() {
        return trackName;
    }
}
