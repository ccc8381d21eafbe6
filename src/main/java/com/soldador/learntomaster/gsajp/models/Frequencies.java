/*
 * Plain holder for one perfect frequency and the lowest and highest frequencies around it, read
 * and changed only through its getters and setters.
 */
package com.soldador.learntomaster.gsajp.models;

/**
 * class Frequency. Holds the perfect frequency together with the lowest and highest frequency around it.
 */
public class Frequencies  {

    private float perfectFreq;
    private float lowestFreq;
    private float highestFreq;

    /**
     * Stores the three values as given; nothing checks that lowestFreq <= perfectFreq <=
     * highestFreq, so callers must pass them in that order.
     */
    public Frequencies(float perfectFreq, float lowestFreq, float highestFreq) {
        this.perfectFreq = perfectFreq;
        this.lowestFreq = lowestFreq;
        this.highestFreq = highestFreq;
    }

    public float getPerfectFreq() {
        return perfectFreq;
    }

    public void setPerfectFreq(float perfectFreq) {
        this.perfectFreq = perfectFreq;
    }

    public float getLowestFreq() {
        return lowestFreq;
    }

    public void setLowestFreq(float lowestFreq) {
        this.lowestFreq = lowestFreq;
    }

    public float getHighestFreq() {
        return highestFreq;
    }

    public void setHighestFreq(float highestFreq) {
        this.highestFreq = highestFreq;
    }
}
