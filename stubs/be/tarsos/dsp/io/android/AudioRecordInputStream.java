// Part of the stand-in for TarsosDSP's Android input: the microphone's AudioRecord as the stream
// that a served-TarsosDSP AudioDispatcher reads.
package be.tarsos.dsp.io.android;

import android.media.AudioRecord;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

public class AudioRecordInputStream implements TarsosDSPAudioInputStream {

    private final AudioRecord record;
    private final TarsosDSPAudioFormat format;

    public AudioRecordInputStream(AudioRecord record, TarsosDSPAudioFormat format) {
        this.record = record;
        this.format = format;
    }

    @Override
    public long skip(long bytesToSkip) {
        byte[] skipped = new byte[(int) bytesToSkip];
        return Math.max(0, record.read(skipped, 0, skipped.length));
    }

    /** Blocks until the microphone gives bytes; -1 once it is stopped. */
    @Override
    public int read(byte[] buffer, int offset, int length) {
        int read = record.read(buffer, offset, length);
        return read < 0 ? -1 : read;
    }

    @Override
    public void close() {
        record.stop();
        record.release();
    }

    @Override
    public TarsosDSPAudioFormat getFormat() {
        return format;
    }

    @Override
    public long getFrameLength() {
        return -1;
    }
}
