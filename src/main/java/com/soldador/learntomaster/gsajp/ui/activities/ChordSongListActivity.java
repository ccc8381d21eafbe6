/*
 * Full-screen list of chord songs, backed by ChordSongListAdapter, with a search box that narrows
 * the list as the user types. On creation the list scrolls to ChordSongsActivity's current song
 * index, and the orientation is fixed from the Key_Lock_Landscape preference. Choosing or
 * unlocking a song happens in the adapter's row listeners, which call goBack to close this screen.
 * The back arrow and the back key close it too.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.Locale;

public class ChordSongListActivity extends ListActivity implements View.OnClickListener {
	public final static String LOG_TAG = "learntomaster";

	private TextView listTextView;
	private ListView listView;
	private ChordSongListAdapter adapter;
	private EditText editText;
	private SoundManager soundManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.custom_list);
		
		editText = (EditText) findViewById(R.id.editTextInput);
		
	    findViewById(R.id.back_arrow_view).setOnClickListener(this);
	    
	    soundManager = SoundManager.getInstance(this, false);
		
		listTextView = (TextView) findViewById(R.id.listTextView);
		SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName()+"_preferences", MODE_PRIVATE);
		int int_free = sharedPrefs.getInt("Key_Number_Of_Free_Choices", MenuActivity.defaultNoOfFreeChoices);
		if(int_free == 1) {
			listTextView.setText("Select Song");
		} else {
			listTextView.setText("Select Song");
		}
		
		listView = (ListView) findViewById(android.R.id.list);
		// Fast scroll uses the adapter's SectionIndexer methods to show letter sections.
		listView.setFastScrollEnabled(true);
		adapter = new ChordSongListAdapter(this);
		listView.setAdapter(adapter);
		final ListView listview = listView;
		listview.clearFocus();
		// Posting defers the jump until after the list has been laid out with the adapter's rows,
		// so setSelection lands on the current song.
		listview.post(new Runnable() {
		    @Override
		    public void run() {
		            listview.setSelection(ChordSongsActivity.getChordSongNamesIdx());
		        }
		    });
		
		editText.addTextChangedListener(new TextWatcher() {
			 
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	        }
	 
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	        }
	 
	        @Override
	        public void afterTextChanged(Editable s) {
	        	// Lowercased here with the default locale. filter lowercases again, and an empty
	        	// string restores the full list.
	        	String text = editText.getText().toString().toLowerCase(Locale.getDefault());
	        	adapter.filter(text);
	        }
		});
		
		SharedPreferences prefs2 = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName()+"_preferences", MODE_PRIVATE);
		// The value is stored in MenuActivity's static field as well as applied here. True pins
		// plain landscape; false lets the sensor choose either landscape direction.
		MenuActivity.isLockLandscape = prefs2.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
		if(MenuActivity.isLockLandscape) {
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
      // Selection is handled by the click listeners the adapter sets on each row; this override
      // only logs and passes the event on.
      Log.v("onListItemClick","onListItemClick position:"+position);
      super.onListItemClick(l, v, position, id);
    }
    
    public void goBack() {
    	finish();
    }
 
    @Override
    public void onBackPressed() {
    	// goBack is the same exit the adapter uses after a song is chosen, so every way out closes
    	// the screen through it.
    	goBack();
    	super.onBackPressed();
    }
    
    @Override
    public void onPause() {
    	Log.v("ChordSongListActivity","onPause called.");
    	 super.onPause();
    }   

    @Override
    public void onStop() {
    	Log.v("ChordSongListActivity","onStop called.");
    	 super.onStop();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

	@Override
	public void onClick(View v) {
		// The back arrow routes through onBackPressed so it behaves like the hardware back key.
		if (v.getId() == R.id.back_arrow_view) {
			onBackPressed();
		}
	}
}
