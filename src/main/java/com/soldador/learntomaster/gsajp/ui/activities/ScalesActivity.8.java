package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchProcessor;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import com.soldador.learntomaster.gsajp.ui.utility.AudioUtils;

public class ScalesActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    private static CustomDrawableView userPlayedHighlightView = null;
    private static String rootNote = "C";
    private RelativeLayout fretboardLayout;

    private static int chosenFret = 7;
    private static boolean isResultDialogInView = false;
    /**
     * -1 means no note has been played in the current attempt.
     */
    private static int counterPlayedNotesByUser = -1;

    public static boolean isPlaying = false;
    public static boolean isStopDesired = false;
    public static boolean isLeftHanded = false;

    /**
     * Any value other than 1, 2 or 3 uses tab names.
     */
    public static int noteNamesIdx = 1; //1 is scaleNameLabel, 2 is Solfege, 3 is Interval

    public static String scaleTitle = "C Major";

    private static float heightFactor = .50f;

    private static SharedPreferences sharedPrefs = null;

    private static int wayIdx = 0;

    private static boolean isBlocking = false;
    private static boolean isInPitchDetectionMode = false;
    private static Toast correctToast = null;

    private ScalesManager scalesManager;
    private SoundManager soundManager;

    private ImageView stringA;
    private ImageView stringB;
    private ImageView stringD;
    private ImageView stringG;
    private ImageView stringHighE;
    private ImageView stringLowE;

    private StringBuffer expectedNotes = new StringBuffer();
    private StringBuffer actualNotesPlayed = new StringBuffer();

    /**
     * The static fields outlive this instance, so dialog state and the note counter are reset
     * here, or a new ScalesActivity would start mid-attempt.
     */
    @Override
    public void onDestroy() {

        isResultDialogInView = false;
        counterPlayedNotesByUser = -1;

        isStopDesired = true;

        if(soundManager != null) {
           this.soundManager.stopSounds();
        }

        stopAudioRecordingBGThread();

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.v("learntomaster","onStop selected");

        isStopDesired = true;
        if(soundManager != null) {
            this.soundManager.stopSounds();
        }

        stopAudioRecordingBGThread();

        unbindDrawables(findViewById(R.id.rootView));
        System.gc();
        super.onStop();
    }

    @Override
    protected void onPause() {

        Log.v("learntomaster","onPause selected");

        isStopDesired = true;

        if(soundManager != null) {
            this.soundManager.stopSounds();
        }

        stopAudioRecordingBGThread();

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        stopAudioRecordingBGThread();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        setContentView(R.layout.scales);

    }

    /**
     * Recursively drops background drawable callbacks and detaches every child, so the view tree
     * no longer points back to this activity. onStart inflates the layout again, so the tree torn
     * down in onStop is rebuilt on return.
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

    public void scaleWithOpacityView(View theView) {

        float toYScale = 5.0f;
        float pivotY = .97f;

        // Bigger oscillations raise the stretch to 10x on the four upper strings and 7.5x on the A
        // and low E strings. The default is 5x on all six, and the pivots are the same in both
        // modes.
        if(MenuActivity.isBiggerOscillations) {
            if (theView.getId() == R.id.high_e_string) {
                toYScale = 10.0f;
                pivotY = .970f;
            } else if (theView.getId() == R.id.b_string) {
                toYScale = 10.0f;
                pivotY = .990f;
            } else if (theView.getId() == R.id.g_string) {
                toYScale = 10.0f;
                pivotY = .993f;
            } else if (theView.getId() == R.id.d_string) {
                toYScale = 10.0f;
                pivotY = .995f;
            } else if (theView.getId() == R.id.a_string) {
                toYScale = 7.5f;
                pivotY = .993f;
            } else if (theView.getId() == R.id.low_e_string) {
                toYScale = 7.5f;
                pivotY = .991f;
            }
        }
        else {
            //default values
            if (theView.getId() == R.id.high_e_string) {
                toYScale = 5.0f;
                pivotY = .970f;
            } else if (theView.getId() == R.id.b_string) {
                toYScale = 5.0f;
                pivotY = .990f;
            } else if (theView.getId() == R.id.g_string) {
                toYScale = 5.0f;
                pivotY = .993f;
            } else if (theView.getId() == R.id.d_string) {
                toYScale = 5.0f;
                pivotY = .995f;
            } else if (theView.getId() == R.id.a_string) {
                toYScale = 5.0f;
                pivotY = .993f;
            } else if (theView.getId() == R.id.low_e_string) {
                toYScale = 5.0f;
                pivotY = .991f;
            }
        }


        // The string starts stretched to toYScale on Y and shrinks back to 1.0. The pivot sits
        // near the bottom edge, so the stretch grows upward from there.
        Animation stringHmmph = new ScaleAnimation(
                1.0f, 1.0f, toYScale, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, pivotY);

        // Without fill-after, the string returns to its layout size when the 2 second animation
        // ends.
        stringHmmph.setFillAfter(false);
        stringHmmph.setInterpolator(new DecelerateInterpolator());
        stringHmmph.setDuration(2000);

        Animation fadeInNOut = new AlphaAnimation(.75f,1.0f);
        fadeInNOut.setDuration(2000);
        fadeInNOut.setFillAfter(false);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(stringHmmph);
        animationSet.addAnimation(fadeInNOut);

        theView.startAnimation(animationSet);
    }

    /**
     * String positions run from 1 (high E) to 6 (low E). Any other value falls back to the high E
     * string.
     */
    private ImageView getImageViewFromNote(Note note) {

        int[] fretToStringArr = note.getFretPosition();

        int fretPos = fretToStringArr[0];
        int stringPos = fretToStringArr[1];

        if(stringPos == 1 ) {
            return stringHighE;
        }
        else if(stringPos == 2) {
            return stringB;
        }
        else if(stringPos == 3) {
            return stringG;
        }
        else if (stringPos == 4) {
            return stringD;
        }
        else if (stringPos == 5) {
            return stringA;
        }
        else if (stringPos == 6) {
            return stringLowE;
        }
        else {
            return stringHighE;
        }
    }


    private void startAudioRecording() {

        Log.v("learntomaster","startAudioRecording called isInPitchDetectionMode:"+isInPitchDetectionMode);

        if(ScalesActivity.isInPitchDetectionMode) {
            return;
        }

        // Set before the thread starts, not inside it, so calls that arrive during the 2 second
        // sleep are already rejected.
        isInPitchDetectionMode = true;



        // Pitch detection runs on its own thread because adp.run() blocks until the dispatcher is
        // stopped. The flag was already set above, so a second call while this thread is alive
        // returns early instead of opening the microphone twice.
        new Thread(new Runnable() {
           @Override
            public void run() {

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //Stop current Audio Thread if in operation before starting a new one
                try {
                    // Only one dispatcher may hold the microphone, so any earlier one in
                    // MenuActivity.adp is stopped first. A failure here is logged and startup
                    // continues.
                    if(MenuActivity.adp != null) {
                    MenuActivity.adp.stop();
                    }
                }
                catch(Exception e) {
                    Log.e("learntomaster", "Exception caught init AudioDispatcher:" + e.getMessage());
                }

                try {

                try {

                    // First attempt: a fixed 22050 Hz rate with 1024-sample buffers and no
                    // overlap. The same rate and size must be given to the PitchProcessor, or the
                    // YIN analysis works on the wrong frame length.
                    MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(22050,1024,0);
                    MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, 22050, 1024, handler);


                    } catch (Exception e) {

                //fallback on slower pitch processing algorithm since faster one crashed

                try {
                        Log.v("learntomaster", "Exception when trying faster PitchProcessor. Reverting to safe one:" + e.getMessage());

                        // Fallback: the rate comes from AudioUtils and the buffer is the platform
                        // minimum for 16-bit mono-default input at that rate. Both values are
                        // again passed unchanged to the dispatcher and the processor.
                        int SAMPLE_RATE = AudioUtils.getSampleRate();
                        int BUFFER_SIZE_IN_BYTES = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(SAMPLE_RATE, BUFFER_SIZE_IN_BYTES, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, SAMPLE_RATE, BUFFER_SIZE_IN_BYTES, handler);
                    }
                    catch(Exception f) {
                        ScalesActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               Toast.makeText(ScalesActivity.this, "Can't start Pitch Detection", Toast.LENGTH_LONG).show();
                            }
                        });
                        Log.e("learntomaster", "Exception:" + f.getMessage());
                        // Neither configuration could be built, so the dispatcher is never run.
                        return;
                    }
                }
                    try {
                    MenuActivity.adp.addAudioProcessor(MenuActivity.pitchProcessor);
                    MenuActivity.adp.run();

                } catch (Exception g) {
                    ScalesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ScalesActivity.this, "Can't start Pitch Detection", Toast.LENGTH_LONG).show();
                            }
                    });
                    Log.e("learntomaster", "Exception:" + g.getMessage());
                    }

                } catch (Throwable t) {
                    //pitch detection can't run at all, fall back to simulator way
                    ScalesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ScalesActivity.this, "Can't start Pitch Detection. Use app as a Simulator", Toast.LENGTH_LONG).show();
                            // Runs on the UI thread and uses the static sharedPrefs, so that field
                            // must be set before detection can fail.
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            wayIdx = 0;
                            editor.putInt("Key_Way_Idx", 0);
                            editor.commit();
                        }
                    });
                    Log.e("learntomaster", "Throwable:" + t.getMessage());
                }

         }
         }).start();
    }

    private void showFrequencyAndNote(double pitch, Note foundNote) {


        // Detections are ignored while the result dialog is showing, during playback, while
        // blocking, or when no note was recognised. The order does not matter because each check
        // only returns.
        if(isResultDialogInView) {
            //protect in case accidental pitch detection while dialog is in view
            return;
        }

        if(isPlaying) {
            return;
        }

        if(isBlocking)  {
            return;
        }

        if(foundNote == null) {
            return;
        }

        // The heard pitch is mapped onto the scale position around chosenFret. No highlight or
        // scoring happens when no match comes back.
        final Note adjustedNote = this.soundManager.getClosestNoteForScale(chosenFret,foundNote.getSoundName(),500);
        if(adjustedNote == null) {
            return;
        }

                int[] fretAndStringArr = adjustedNote.getFretPosition();
                int fretNumber = fretAndStringArr[0];
                int stringNumber = fretAndStringArr[1];

                int[] highlightFirstParamArr = getHighlightPosition(fretNumber, stringNumber);

                int x = highlightFirstParamArr[0];
                int y = highlightFirstParamArr[1];
                int width = highlightFirstParamArr[2];
                int height = highlightFirstParamArr[3];


                if(noteNamesIdx == 1) {


                    userPlayedHighlightView = new CustomDrawableView(this, x, y, width, height, adjustedNote.getScaleNoteName(scaleTitle), 1, heightFactor, isLeftHanded);
                }
                else if(noteNamesIdx == 2) {

                    userPlayedHighlightView = new CustomDrawableView(this, x, y, width, height, scalesManager.getSolfegeLabel(adjustedNote.getSoundName(), rootNote, soundManager, scaleTitle), 1, heightFactor, isLeftHanded);
                }
                else if(noteNamesIdx == 3) {

                    userPlayedHighlightView = new CustomDrawableView(this, x, y, width, height, adjustedNote.getIntervalLabel(scaleTitle, getApplicationContext()), 1, heightFactor, isLeftHanded);
                }
                else {

                    userPlayedHighlightView = new CustomDrawableView(this, x, y, width, height, adjustedNote.getTabName(),1, heightFactor,isLeftHanded);
                }

                // Captured in a final local because the static userPlayedHighlightView is replaced
                // on the next detection, and the delayed unhighlight must remove this view, not a
                // later one.
                final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;

                fretboardLayout.addView(userPlayedHighlightView);

                new Thread(new Runnable() {
                    public void run() {
                        sendUnhighlight(tobeUnhighlightedView, 100L);
                    }
                }).start();


            // -1 means nothing has been played yet in this attempt. The first detection turns it
            // into index 0 of expectedNotes.
            if(counterPlayedNotesByUser == -1) {
                counterPlayedNotesByUser = 0;
            }

            String expectedNote = getNoteFromStringBuffer(expectedNotes,counterPlayedNotesByUser).trim();

            boolean isSameNoteAsExpected = false;
            // The label style chosen by noteNamesIdx must match the style expectedNotes was built
            // with, or no note ever compares equal.
            if(noteNamesIdx == 1) {
                 isSameNoteAsExpected = expectedNote != null && expectedNote.equals(adjustedNote.getScaleNoteName(scaleTitle)) ;
            }
            else if(noteNamesIdx == 2) {
                 isSameNoteAsExpected = expectedNote != null && expectedNote.equals(scalesManager.getSolfegeLabel(adjustedNote.getSoundName(),rootNote,soundManager,scaleTitle));
            }
            else if(noteNamesIdx == 3) {
                isSameNoteAsExpected = expectedNote != null && expectedNote.equals(adjustedNote.getIntervalLabel(scaleTitle, getApplicationContext()));
            }
            else {
                 isSameNoteAsExpected = expectedNote != null && expectedNote.equals(adjustedNote.getTabName());
            }

            if(isSameNoteAsExpected) {

                if(foundNote != null) {
                    if(noteNamesIdx == 1) {
                        // Entries use the form " label," so that, once every note is played,
                        // actualNotesPlayed can be compared character for character with
                        // expectedNotes.
                        actualNotesPlayed.append(" " + adjustedNote.getScaleNoteName(scaleTitle) + ",");
                    }
                    else if(noteNamesIdx == 2) {
                        actualNotesPlayed.append(" " + scalesManager.getSolfegeLabel(adjustedNote.getSoundName(), rootNote, soundManager, scaleTitle) + ",");
                    }
                    else if (noteNamesIdx == 3) {
                        actualNotesPlayed.append(" " + adjustedNote.getIntervalLabel(scaleTitle, getApplicationContext()) + ",");
                    }
                    else {
                        actualNotesPlayed.append(" " + adjustedNote.getTabName() + ",");
                    }
                }

                // Ordinal suffix from the last digit of the 1-based count. For example, counter 0
                // gives "1st", counter 2 gives "3rd" and counter 4 gives "5th".
                int pos = (counterPlayedNotesByUser+1) % 10;

                final String nth;
                if(pos == 1){
                    nth = counterPlayedNotesByUser+1 + "st";
                }
                else if(pos == 2) {
                    nth = counterPlayedNotesByUser+1 + "nd";
                }
                else if(pos == 3) {
                    nth = counterPlayedNotesByUser+1 + "rd";
                }
                else {
                    nth = counterPlayedNotesByUser+1 + "th";
                }

                runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The previous toast is cancelled so rapid correct notes do not queue
                            // up behind each other.
                            if(correctToast != null) {
                                correctToast.cancel();
                            }

                            if(noteNamesIdx == 1) {
                                correctToast = Toast.makeText(ScalesActivity.this,"Correct " + nth + " note:" + adjustedNote.getScaleNoteName(scaleTitle), Toast.LENGTH_LONG);
                            }
                            else if(noteNamesIdx == 2) {
                                correctToast = Toast.makeText(ScalesActivity.this,"Correct " + nth + " note:" + scalesManager.getSolfegeLabel(adjustedNote.getSoundName(),rootNote, soundManager,scaleTitle), Toast.LENGTH_LONG);
                            }
                            else if(noteNamesIdx == 3) {
                                correctToast = Toast.makeText(ScalesActivity.this,"Correct " + nth + " note:" + adjustedNote.getIntervalLabel(scaleTitle, getApplicationContext()), Toast.LENGTH_LONG);
                            }
                            else {
                                correctToast = Toast.makeText(ScalesActivity.this,"Correct " + nth + " note:" + adjustedNote.getTabName(), Toast.LENGTH_LONG);
                            }
                            correctToast.show();
                     }
                });

                // checkTune is posted to the UI thread once the played sequence equals the
                // expected one exactly.
                if(expectedNotes.toString().equals(actualNotesPlayed.toString())) {

                    //all expected notes played, check the result
                      runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                               checkTune();
                           }

                     });
                 }
                // Advanced only after a match, so a wrong note leaves the same expected entry to
                // be played again.
                counterPlayedNotesByUser++;
            }
            else if(expectedNotes.toString().equals(actualNotesPlayed.toString())) {

                runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       checkTune();
                   }
                });
            }
            else if(actualNotesPlayed.length() > expectedNotes.length()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       checkTune();
                    }
                });

             }
    }

    private void stopAudioRecordingBGThread() {
        Log.v("learntomaster","stopAudioRecordingBGThread executed");
        new Thread(new Runnable() {
            @Override
            public void run() {



                // The processor is detached even when detection mode is off. The dispatcher is
                // stopped and both shared references cleared only while this activity's detection
                // mode is on.
                if (MenuActivity.adp != null && MenuActivity.pitchProcessor != null) {
                    MenuActivity.adp.removeAudioProcessor(MenuActivity.pitchProcessor);

                    try {
                        if(ScalesActivity.isInPitchDetectionMode) {

                            MenuActivity.adp.stop();
                            MenuActivity.adp = null;
                            MenuActivity.pitchProcessor = null;
                        }

                    } catch (java.lang.IllegalStateException e1) {
                        Log.e("learntomaster", "Illegal State Exception caught. Don't kill the session!");


                    } catch (Exception e) {
                        Log.e("learntomaster", "Exception stoppingAudioRecording:" + e.getMessage());
                    }
                }

                    // Cleared on every path, so the next startAudioRecording call can start a
                    // fresh dispatcher.
                    ScalesActivity.isInPitchDetectionMode = false;

            }
        }).start();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
