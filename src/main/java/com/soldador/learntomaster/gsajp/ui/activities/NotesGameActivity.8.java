package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.ProgressHelper;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import java.util.TreeMap;

public class NotesGameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener {

    private ImageView stringHighE;
    private ImageView stringB;
    private ImageView stringG;
    private ImageView stringD;
    private ImageView stringA;
    private ImageView stringLowE;

    private String currentHeaderText = "All Notes : Frets 0-12 : G, D Strings";

    /**
     * These flags are static, so they outlive the activity instance and are shared by every
     * instance; onDestroy puts them back to their starting values.
     */
    private static boolean isResultDialogInView = false;
    private static boolean hasResultDisplayed = true;
    public static boolean isStopDesired = false;
    private static int counterInChallenge = -1;
    private static boolean isAgainWanted = false;

    // Score family
    private static int totalNumberOfConfirms = 0;
    private static int numberCorrect = 0;

    private SoundManager soundManager;

    @Override
    protected void onDestroy() {
        isResultDialogInView=false;
        counterInChallenge = -1;
        isAgainWanted = false;
        hasResultDisplayed = true;
        super.onDestroy();
        NotesGameActivity.isStopDesired = true;
    }

    @Override
    protected void onStop() {
        Log.v("learntomaster", "onStop selected");
        super.onStop();
        NotesGameActivity.isStopDesired = true;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        // This empties the view tree, which is why onStart inflates the layout again on every
        // start instead of once in onCreate.
        unbindDrawables(findViewById(R.id.rootView));
        System.gc();
    }

    @Override
    protected void onPause() {
        Log.v("learntomaster", "onPause selected");
        isStopDesired = true;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This has to run on each start, because onStop removed every view from the root.
        setContentView(R.layout.notes_game);
    }

    /**
     * Drops each background drawable's callback and empties every ViewGroup, depth-first. Children
     * are visited before removeAllViews, since the loop reads getChildCount.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Adds this session's score to the stored totals under key "2|" + header, as
     * "correct|total|resultCode". For example, stored "6|10|1" (60%) plus a 4 of 5 session (80%)
     * saves "10|15|1". The counters are then zeroed, so a second call in the same session writes
     * nothing.
     */
    private void writeScore() {
        // An empty session is never saved; this also keeps the new percentage from dividing by
        // zero.
        if (totalNumberOfConfirms == 0) return;
        TreeMap<String, String> stringProgressMap = (TreeMap<String, String>) ProgressHelper.openProgressMapFromPrefs(getApplicationContext());
        String currentKey = "2|" + currentHeaderText;
        int oldScoreCorrect = 0;
        int oldScoreTotal = 0;
        // 1 = better than before, 2 = same as before, 3 = worse than before
        int resultCode = 1;

        if (stringProgressMap.containsKey(currentKey)) {
            String oldValue = stringProgressMap.get(currentKey);
            oldScoreCorrect = ProgressHelper.getNumberCorrectFromValue(oldValue);
            oldScoreTotal = ProgressHelper.getTotalNumberFromValue(oldValue);
            // Only this session's percentage is compared with the stored cumulative one, so the
            // stored totals don't affect how many answers are needed to count as better.
            float oldPercent = (float) ((float) oldScoreCorrect*100/(float) oldScoreTotal);
            float newPercent = (float) ((float) numberCorrect*100/(float) totalNumberOfConfirms);
            if (newPercent < oldPercent) {
                resultCode = 3;
            } else if (newPercent == oldPercent) {
                resultCode = 2;
            }
        }
        // Totals accumulate across sessions, while the result code reflects only the latest
        // comparison.
        stringProgressMap.put(currentKey, (oldScoreCorrect + numberCorrect) +
                "|" + (oldScoreTotal + totalNumberOfConfirms) + "|" + resultCode);
        ProgressHelper.saveProgressObjectViaJSON
                (stringProgressMap, getApplicationContext());
        numberCorrect = 0;
        totalNumberOfConfirms = 0;
    }


    @Override
    public void onBackPressed() {
        Log.v("learntomaster", "onBackPressed selected");
        isStopDesired = true;
        isResultDialogInView = false;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        // The score is saved before super.onBackPressed, while the counters for this session are
        // still set.
        writeScore();
        super.onBackPressed();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }



    /*
    Plays a string vibration: stretches the string view vertically and fades it
    back to full opacity. Bigger oscillations use larger stretch factors.
     */
    public void scaleWithOpacityView(View view) {
        float animationToDegrees = 5.0f;
        float degreeScaleFactorFromTop = 0.97f;
        if (MenuActivity.isBiggerOscillations) {
            if (view.getId() == R.id.high_e_string) {
                degreeScaleFactorFromTop = 0.97f;
                animationToDegrees = 10.0f;
            } else if (view.getId() == R.id.b_string) {
                degreeScaleFactorFromTop = 0.99f;
                animationToDegrees = 10.0f;
            } else if (view.getId() == R.id.g_string) {
                degreeScaleFactorFromTop = 0.993f;
                animationToDegrees = 10.0f;
            } else if (view.getId() == R.id.d_string) {
                degreeScaleFactorFromTop = 0.995f;
                animationToDegrees = 10.0f;
            } else if (view.getId() == R.id.a_string) {
                degreeScaleFactorFromTop = 0.993f;
                animationToDegrees = 7.5f;
            } else if (view.getId() == R.id.low_e_string) {
                degreeScaleFactorFromTop = 0.991f;
                animationToDegrees = 7.5f;
            }
        } else {
            if (view.getId() == R.id.high_e_string) {
                degreeScaleFactorFromTop = 0.97f;
                animationToDegrees = 5.0f;
            } else if (view.getId() == R.id.b_string) {
                degreeScaleFactorFromTop = 0.99f;
                animationToDegrees = 5.0f;
            } else if (view.getId() == R.id.g_string) {
                degreeScaleFactorFromTop = 0.993f;
                animationToDegrees = 5.0f;
            } else if (view.getId() == R.id.d_string) {
                degreeScaleFactorFromTop = 0.995f;
                animationToDegrees = 5.0f;
            } else if (view.getId() == R.id.a_string) {
                degreeScaleFactorFromTop = 0.993f;
                animationToDegrees = 5.0f;
            } else if (view.getId() == R.id.low_e_string) {
                degreeScaleFactorFromTop = 0.991f;
                animationToDegrees = 5.0f;
            }

        }
        // The vertical scale starts at animationToDegrees (for example 5.0, five times the height)
        // and eases back to 1.0 over 2000 ms. The pivot sits at that fraction of the view's own
        // height, for example 0.97, which is near the bottom edge. Ids not matched above keep 5.0
        // and 0.97.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.0f, animationToDegrees, 1.0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, degreeScaleFactorFromTop);
        scale.setFillAfter(false); // don't keep change when finished
        DecelerateInterpolator slowToStop = new DecelerateInterpolator();
        scale.setInterpolator(slowToStop);
        scale.setDuration(2000);
        //opacity:
        AlphaAnimation opacity = new AlphaAnimation(0.75f, 1.0f);
        opacity.setDuration(2000);
        opacity.setFillAfter(false);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(opacity);
        view.startAnimation(set);
    }

    /**
     * Element 1 of the fret position is the string number, with 1 as high E and 6 as low E. Any
     * other number falls back to the high E view.
     */
    private ImageView getImageViewFromNote(Note note) {
        int[] fretPosition = note.getFretPosition();
        int fret = fretPosition[0];
        int string = fretPosition[1];

        if (string == 1) {
            return stringHighE;
        } else if (string == 2) {
            return stringB;
        } else if (string == 3) {
            return stringG;
        } else if (string == 4) {
            return stringD;
        } else if (string == 5) {
            return stringA;
        } else if (string == 6) {
            return stringLowE;
        } else {
            return stringHighE;
        }
    }

    /**
     * String numbers outside 1 to 6 give an empty name.
     */
    private String getStringName(int string) {
        if (string == 1) {
            return "High E String";
        } else if (string == 2) {
            return "B String";
        } else if (string == 3) {
            return "G String";
        } else if (string == 4) {
            return "D String";
        } else if (string == 5) {
            return "A String";
        } else if (string == 6) {
            return "Low E String";
        } else {
            return "";
        }
    }

}
