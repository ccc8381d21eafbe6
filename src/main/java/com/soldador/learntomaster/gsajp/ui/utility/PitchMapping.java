package com.soldador.learntomaster.gsajp.ui.utility;

import com.soldador.learntomaster.gsajp.models.Frequencies;
import com.soldador.learntomaster.gsajp.models.Note;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a heard frequency into the guitar note it is nearest to, from E2 to D6. Each note owns the
 * frequencies from half way (a quarter tone) below it to half way above it.
 */
public class PitchMapping {

    private static final Map<String, Frequencies> NOTE_FREQUENCIES = new LinkedHashMap<>();

    static {
        for (int midi = 40; midi <= 86; midi++) {
            NOTE_FREQUENCIES.put(Note.getSoundNameFromNoteValue(midi),
                    new Frequencies(frequency(midi), frequency(midi - 0.5), frequency(midi + 0.5)));
        }
    }

    private static float frequency(double midi) {
        return (float) (440.0 * Math.pow(2.0, (midi - 69.0) / 12.0));
    }

    /** The note whose window holds hz, or null when none does. */
    public static Note getNoteFromFrequency(int hz) {
        for (Map.Entry<String, Frequencies> entry : NOTE_FREQUENCIES.entrySet()) {
            if (hz >= entry.getValue().getLowestFreq() && hz < entry.getValue().getHighestFreq()) {
                return new Note(entry.getKey(), Note.DEFAULT_DURATION_MS);
            }
        }
        return null;
    }
}
