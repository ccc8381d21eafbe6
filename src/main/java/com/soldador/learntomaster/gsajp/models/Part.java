/*
 * Names one section of a piece by its title and the ordered list of chord names played in it.
 */
package com.soldador.learntomaster.gsajp.models;

import java.util.List;

public class Part {

    private String title;
    private List<String> chordNames;

    public Part(String title, List<String> chordNames) {
        setTitle(title);
        this.chordNames = chordNames;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Despite its name, this replaces the chord-name list returned by getchordNames.
     */
    public void setNotes(List<String> chordNames) {
        this.chordNames = chordNames;
    }

    public List<String> getchordNames() {
        return this.chordNames;
    }

}
