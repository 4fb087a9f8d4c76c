package io.jalrovik.rtc.internal.meeting;

/**
 * One block of microphone PCM after the audio engine's processing, as handed to
 * onMicDataByAEReady and onMicAudioDataReady.
 */
public class AEMicData {
    private byte[] data;
    private int length;
    private int formatType;
    private int samplesPerSec;
    private int numChannels;
    private int bitsPerSample;

    public AEMicData() {
    }

    /**
     * The argument order of the native callback: the last value is the stream type, kept as the
     * format type.
     */
    public AEMicData(byte[] data, int length, int bitsPerSample, int samplesPerSec, int numChannels, int formatType) {
        this.data = data;
        this.length = length;
        this.bitsPerSample = bitsPerSample;
        this.samplesPerSec = samplesPerSec;
        this.numChannels = numChannels;
        this.formatType = formatType;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public int getFormatType() {
        return formatType;
    }

    public int getSamplesPerSec() {
        return samplesPerSec;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setFormatType(int formatType) {
        this.formatType = formatType;
    }

    public void setSamplesPerSec(int samplesPerSec) {
        this.samplesPerSec = samplesPerSec;
    }

    public void setNumChannels(int numChannels) {
        this.numChannels = numChannels;
    }

    public void setBitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }
}
