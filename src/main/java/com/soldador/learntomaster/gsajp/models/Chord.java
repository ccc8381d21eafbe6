package com.soldador.learntomaster.gsajp.models;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A chord: its title and its notes, which keep the order they were given in.
 */
public class Chord {

    private String title;
    private Set<Note> notes;

    public Chord(String title, List<Note> notes) {
        this.title = title;
        this.notes = new LinkedHashSet<>(notes);
    }

    public String getTitle() {
        return title;
    }

    public Set<Note> getNotes() {
        return notes;
    }
}
