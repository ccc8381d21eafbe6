/*
 * Shows the riffs in a fast-scroll list backed by SoloSongListAdapter, scrolled to the riff
 * RiffsActivity has selected. Every edit in the search field hands the adapter the whole field
 * text, lower-cased in the default locale, to filter by. The back arrow acts like the system back
 * key, and goBack simply finishes this screen.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.learntomaster.gsajp.R;

import java.util.Locale;

/**
 * The searchable list of riffs. Tapping an unlocked riff selects it in RiffsActivity and closes
 * this screen; a locked one offers its unlock.
 */
public class SoloSongListActivity extends ListActivity implements View.OnClickListener {

    private SoloSongListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.custom_list);

        ((TextView) findViewById(R.id.listTextView)).setText("Select Riff");
        findViewById(R.id.back_arrow_view).setOnClickListener(this);

        // ListActivity requires the list to have the id android.R.id.list.
        final ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setFastScrollEnabled(true);
        adapter = new SoloSongListAdapter(this);
        listView.setAdapter(adapter);
        // Posting defers the scroll until after the list has been attached and laid out with its
        // adapter, so the selection takes effect.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(RiffsActivity.getTuneNamesIdx());
            }
        });

        final EditText editText = (EditText) findViewById(R.id.editTextInput);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the complete current text rather than only the change, so clearing the
                // field passes the empty string to the adapter.
                adapter.filter(editText.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });
    }

    /**
     * Public, so other code can close this screen directly without going through back-key
     * handling.
     */
    public void goBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow_view) {
            onBackPressed();
        }
    }
}
