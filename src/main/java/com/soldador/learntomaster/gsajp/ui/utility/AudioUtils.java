package com.soldador.learntomaster.gsajp.ui.utility;

import android.media.AudioFormat;
import android.media.AudioRecord;

/**
 * Audio facts of the device.
 */
public class AudioUtils {

    private static final int[] SAMPLE_RATES = {44100, 22050, 16000, 11025, 8000};

    /** The first common sample rate the microphone accepts for 16-bit recording. */
    public static int getSampleRate() {
        for (int rate : SAMPLE_RATES) {
            if (AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT) > 0) {
                return rate;
            }
        }
        return SAMPLE_RATES[0];
    }
}
