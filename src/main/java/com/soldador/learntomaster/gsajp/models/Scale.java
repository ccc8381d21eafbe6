package com.soldador.learntomaster.gsajp.models;

import java.util.List;

/**
 * A scale: its title ("<root> <name>") and its notes from the root up to the octave.
 */
public class Scale {

    private String title;
    private List<Note> notes;

    public Scale(String title, List<Note> notes) {
        this.title = title;
        this.notes = notes;
    }

    public String getTitle() {
        return title;
    }

    public List<Note> getNotes() {
        return notes;
    }
}
