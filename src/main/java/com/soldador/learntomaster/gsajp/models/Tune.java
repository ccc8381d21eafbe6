package com.soldador.learntomaster.gsajp.models;

import java.util.List;

/**
 * A riff: its title and its notes in order.
 */
public class Tune {

    private String title;
    private List<Note> notes;

    public Tune(String title, List<Note> notes) {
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
