/*
 * Steps through the first-run pages from a string-array resource, one page per tap of a single
 * button. On the last page the button reads "Start" and calls onNext, which is also this class's
 * OnFinishLastPage callback. onNext clears the onboarding flag, finishes this screen and opens
 * MenuActivity, so the menu's onboarding check passes from then on. At creation it asks for the
 * microphone if the stored way index is 2 and that permission is not yet granted, using the
 * request code that SettingsActivity defines.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.onboarding.OnFinishLastPage;

/**
 * The first-run pages. Next moves through them; the last page clears Key_Is_On_Boarding and opens
 * the menu. After a choice of real guitar (Key_Way_Idx 2) it asks for the microphone, as Settings
 * does.
 */
public class OnBoardingActivity extends Activity implements View.OnClickListener, OnFinishLastPage {

    private String[] pages;
    private int pageIdx = 0;
    private TextView pageText;
    private Button nextButton;
    private SharedPreferences sharedPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.onboarding);
        pages = getResources().getStringArray(R.array.onboarding_pages);
        pageText = findViewById(R.id.onboardingText);
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        showPage();

        // Assigned after the first page is shown. This is fine because onNext, which needs it,
        // only runs after a tap.
        sharedPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", MODE_PRIVATE);
        if (sharedPrefs.getInt("Key_Way_Idx", 0) == 2
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, SettingsActivity.REQ_AUDIO_PERMISSION_SETTINGS_CODE);
        }
    }

    private void showPage() {
        pageText.setText(pages[pageIdx]);
        // With three pages, only index 2 gets the "Start" label.
        nextButton.setText(pageIdx == pages.length - 1 ? "Start" : "Next");
    }

    @Override
    public void onClick(View v) {
        // A tap on the last page finishes onboarding instead of advancing, so pageIdx never passes
        // the end of the array.
        if (pageIdx == pages.length - 1) {
            onNext();
        } else {
            pageIdx++;
            showPage();
        }
    }

    @Override
    public void onNext() {
        // commit writes the flag synchronously, so it is stored before the MenuActivity started
        // next reads it.
        sharedPrefs.edit().putBoolean("Key_Is_On_Boarding", false).commit();
        finish();
        startActivity(new Intent(this, MenuActivity.class));
    }
}
