package com.soldador.learntomaster.gsajp.ui.activities;

import com.soldador.learntomaster.gsajp.R;

/**
 * Help for the scales screens: Scales, Scales Game and Notes Game.
 */
public class ScalesHelpActivity extends HelpActivity {

    public ScalesHelpActivity() {
        super(R.string.scales_help);
    }
}
