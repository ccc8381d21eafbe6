/*
 * Shows one help text in a full-screen layout with a back arrow that acts like the system back
 * key. Each subclass picks the text by passing a string resource id from its public no-argument
 * constructor, which is the constructor the system uses to create an activity.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.soldador.learntomaster.gsajp.R;

/**
 * A screen's help: its text and a back arrow. Each screen's help names its text.
 */
public class HelpActivity extends Activity {

    private final int helpTextId;

    /**
     * Protected, so only a subclass can supply the text id.
     */
    protected HelpActivity(int helpTextId) {
        this.helpTextId = helpTextId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.help);

        ((TextView) findViewById(R.id.helpText)).setText(helpTextId);
        findViewById(R.id.back_arrow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
