package com.soldador.learntomaster.gsajp.ui.activities;

import com.soldador.learntomaster.gsajp.R;

/**
 * Help for the Learn Chords screen.
 */
public class LearnChordsHelpActivity extends HelpActivity {

    public LearnChordsHelpActivity() {
        super(R.string.learn_chords_help);
    }
}
