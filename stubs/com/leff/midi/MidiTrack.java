// Part of the stand-in for the android-midi-lib reader: one track's events in time order.
package com.leff.midi;

import com.leff.midi.event.MidiEvent;

import java.util.ArrayList;
import java.util.List;

public class MidiTrack {

    private final List<MidiEvent> events = new ArrayList<>();

    public List<MidiEvent> getEvents() {
        return events;
    }
}
