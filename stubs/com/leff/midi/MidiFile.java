// Stand-in for the android-midi-lib reader (com.leff.midi), which no registry serves here: reads a
// Standard MIDI File (header, tracks, delta times, running status) into tracks of events, keeping
// note on and off, tempo, time signature and track name, the events the app reads.
package com.leff.midi;

import com.leff.midi.event.NoteOff;
import com.leff.midi.event.NoteOn;
import com.leff.midi.event.meta.Tempo;
import com.leff.midi.event.meta.TimeSignature;
import com.leff.midi.event.meta.TrackName;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MidiFile {

    private final int resolution;
    private final List<MidiTrack> tracks = new ArrayList<>();

    public MidiFile(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (!"MThd".equals(chunkType(in))) {
                throw new IOException(file + " is not a MIDI file");
            }
            int headerLength = in.readInt();
            in.readUnsignedShort(); // format
            int trackCount = in.readUnsignedShort();
            resolution = in.readUnsignedShort();
            in.skipBytes(headerLength - 6);
            for (int t = 0; t < trackCount; t++) {
                String type = chunkType(in);
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if ("MTrk".equals(type)) {
                    tracks.add(readTrack(data));
                }
            }
        }
    }

    private static String chunkType(DataInputStream in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, StandardCharsets.US_ASCII);
    }

    private static MidiTrack readTrack(byte[] data) throws IOException {
        MidiTrack track = new MidiTrack();
        int[] pos = {0};
        long tick = 0;
        int runningStatus = 0;
        while (pos[0] < data.length) {
            tick += readVariableLength(data, pos);
            int status = data[pos[0]] & 0xFF;
            if (status < 0x80) {
                if (runningStatus == 0) {
                    throw new IOException("Data byte without a status at " + pos[0]);
                }
                status = runningStatus;
            } else {
                pos[0]++;
            }
            if (status == 0xFF) {
                int type = data[pos[0]++] & 0xFF;
                int length = (int) readVariableLength(data, pos);
                if (type == 0x51 && length == 3) {
                    int microsecondsPerBeat = ((data[pos[0]] & 0xFF) << 16) | ((data[pos[0] + 1] & 0xFF) << 8) | (data[pos[0] + 2] & 0xFF);
                    track.getEvents().add(new Tempo(tick, microsecondsPerBeat));
                } else if (type == 0x58) {
                    // The time signature's data bytes are skipped, so this stub's TimeSignature
                    // keeps only its tick, while the library's class also gives the numerator and
                    // denominator.
                    track.getEvents().add(new TimeSignature(tick));
                } else if (type == 0x03) {
                    track.getEvents().add(new TrackName(tick, new String(data, pos[0], length, StandardCharsets.ISO_8859_1)));
                }
                pos[0] += length;
                runningStatus = 0;
            } else if (status == 0xF0 || status == 0xF7) {
                pos[0] += (int) readVariableLength(data, pos);
                runningStatus = 0;
            } else {
                runningStatus = status;
                int kind = status & 0xF0;
                int first = data[pos[0]++] & 0xFF;
                int second = (kind == 0xC0 || kind == 0xD0) ? 0 : data[pos[0]++] & 0xFF;
                // Only note on and note off become events here; other channel messages, system
                // exclusive and other meta events are passed over, whereas the library builds an
                // event object for each of them.
                if (kind == 0x90) {
                    track.getEvents().add(new NoteOn(tick, first, second));
                } else if (kind == 0x80) {
                    track.getEvents().add(new NoteOff(tick, first));
                }
            }
        }
        return track;
    }

    /** A variable-length quantity: seven bits a byte, the high bit set on all but the last. */
    private static long readVariableLength(byte[] data, int[] pos) {
        long value = 0;
        int b;
        do {
            b = data[pos[0]++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }

    /** Ticks per quarter note. */
    public int getResolution() {
        return resolution;
    }

    public List<MidiTrack> getTracks() {
        return tracks;
    }

    public int getTrackCount() {
        return tracks.size();
    }
}
