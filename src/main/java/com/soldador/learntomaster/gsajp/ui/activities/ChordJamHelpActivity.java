package com.soldador.learntomaster.gsajp.ui.activities;

import com.soldador.learntomaster.gsajp.R;

/**
 * Help for the Chord Songs screen.
 */
public class ChordJamHelpActivity extends HelpActivity {

    public ChordJamHelpActivity() {
        super(R.string.chord_songs_help);
    }
}
