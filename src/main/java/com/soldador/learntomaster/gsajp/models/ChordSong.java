package com.soldador.learntomaster.gsajp.models;

import java.util.List;

/**
 * A song to play along with chords: its title and its parts in order.
 */
public class ChordSong {

    private String title;
    private List<Part> parts;

    public ChordSong(String title, List<Part> parts) {
        this.title = title;
        this.parts = parts;
    }

    public String getTitle() {
        return title;
    }

    public List<Part> getParts() {
        return parts;
    }
}
