package com.soldador.learntomaster.gsajp.ui.activities;

import com.soldador.learntomaster.gsajp.R;

/**
 * Help for the Solo Jam screen.
 */
public class SoloJamHelpActivity extends HelpActivity {

    public SoloJamHelpActivity() {
        super(R.string.solo_jam_help);
    }
}
