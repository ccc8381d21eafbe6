/*
 * Full-screen screen where the user picks one of three options, each saved as an integer under
 * Key_Way_Idx in the app's private preferences file. onCreate wires the three buttons to this
 * activity and reads Key_Is_On_Boarding once. onClick saves the choice, closes this screen and
 * opens either OnBoardingActivity or MenuActivity depending on that flag. Immersive mode is
 * applied again whenever the window regains focus.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.soldador.learntomaster.gsajp.R;

public class ChoiceActivity extends AppCompatActivity implements View.OnClickListener {

    private Button simulatorButton;
    private Button realGuitarButton;
    private Button laterButton;
    public static final String LOG_TAG="learntomaster";
    /**
     * Read once in onCreate, so a later change to Key_Is_On_Boarding does not alter where onClick
     * goes.
     */
    private Boolean isOnBoarding;
    private static SharedPreferences sharedPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.choice);

        // The package name plus _preferences is the file the other activities here also open, so
        // they share these keys.
        sharedPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", MODE_PRIVATE);

        simulatorButton = findViewById(R.id.simulator_button);
        simulatorButton.setOnClickListener(this);
        realGuitarButton = findViewById(R.id.real_guitar_button);
        realGuitarButton.setOnClickListener(this);
        laterButton = findViewById(R.id.later_button);
        laterButton.setOnClickListener(this);

        isOnBoarding = sharedPrefs.getBoolean("Key_Is_On_Boarding", MenuActivity.defaultIsOnBoarding);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.simulator_button) {
            // Simulator stores 1, real guitar 2 and later 0. commit writes synchronously, so the
            // value is saved before the next activity starts.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("Key_Way_Idx", 1);
            editor.commit();
        } else if(v.getId() == R.id.real_guitar_button) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("Key_Way_Idx", 2);
            editor.commit();
        }else if(v.getId() == R.id.later_button) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("Key_Way_Idx", 0);
            editor.commit();
        }

        // finish only schedules teardown, so the startActivity below still runs, and this screen
        // is dropped from the back stack.
        finish();
        if(isOnBoarding) {
            startActivity(new Intent(this, OnBoardingActivity.class));
        } else {
            startActivity(new Intent(this, MenuActivity.class));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // The system can reveal the bars while focus is elsewhere, so the flags are set again each
        // time focus returns.
        if (hasFocus)
        {
            setImmersiveStickyMode();
        }
    }

    public void setImmersiveStickyMode()
    {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
