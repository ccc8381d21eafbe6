package com.soldador.learntomaster.gsajp.ui.activities;

import com.soldador.learntomaster.gsajp.R;

/**
 * Help for the Riffs screen.
 */
public class RiffsHelpActivity extends HelpActivity {

    public RiffsHelpActivity() {
        super(R.string.riffs_help);
    }
}
