package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchProcessor;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.RangeSeekBar;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import com.soldador.learntomaster.gsajp.ui.utility.AudioUtils;

/**
 * Activity where the user plays a riff and each detected pitch is checked, in order, against the
 * riff's expected notes. Much of its state is static, so it outlives an instance and is reset by
 * hand in the lifecycle callbacks.
 */
public class RiffsActivity extends Activity implements
        View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, RangeSeekBar.OnRangeSeekBarChangeListener {

    private static SharedPreferences sharedPrefs;

    private static String[] tuneNames;

    private static int tuneNamesIdx;

    private SoundManager soundManager;

    private ImageView stringA;
    private ImageView stringB;
    private ImageView stringG;
    private ImageView stringD;
    private ImageView stringHighE;
    private ImageView stringLowE;

    public static boolean isPlaying = false;

    private static int selectedMinRangeSeekBarValue = 1;
    /**
     * -1 means no note has been matched yet. The first detected note turns it into 0, and
     * onDestroy puts it back to -1.
     */
    private static int counterPlayedNotesByUser = -1;
    /**
     * Starts at 1, so it runs one ahead of counterPlayedNotesByUser and is handed to
     * updateNoteCounter before it is incremented.
     */
    private static int counterNotesPlayedByUsed = 1;

    private static boolean isBlocking;

    public static boolean isStopDesired;

    public static boolean isSongListActivityWanted;

    // notes expected for the riff and the matching notes the user has played so far
    private StringBuffer expectedNotes = new StringBuffer();
    private StringBuffer actualNotesPlayed = new StringBuffer();

    private static CustomDrawableView userPlayedHighlightView;

    private static boolean isInPitchDetectionMode;
    private static boolean isResultDialogInView;
    public static boolean isLeftHanded = false;

    private int chosenFret = 7;

    private RelativeLayout fretboardLayout;

    private ScalesManager scalesManager;

    private static float heightFactor = 0.56f;

    private static Toast correctToast;

    // note label style: 1 = sound names, 2 = solfege, 3 = sound names, other values = tab names
    public static int noteNamesIdx = 1;

    private static int wayIdx;


    public static String[] getTuneNames() {
        return tuneNames;
    }

    public static void setTuneNames(String[] tuneNames) {
        RiffsActivity.tuneNames = tuneNames;
    }

    public static int getTuneNamesIdx() {
        return tuneNamesIdx;
    }

    /**
     * Also persists the index under "Riff_Titles_Idx". sharedPrefs must already be assigned,
     * because the editor is taken from it with no null check.
     */
    public static void setTuneNamesIdx(int tuneNamesIdx) {
        RiffsActivity.tuneNamesIdx = tuneNamesIdx;
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putInt("Riff_Titles_Idx", RiffsActivity.tuneNamesIdx);
        edit.apply();
    }


    public void onDestroy() {
        isResultDialogInView = false;
        counterPlayedNotesByUser = -1;
        isStopDesired = true;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        stopAudioRecordingBGThread();
        super.onDestroy();
    }

    public void onStop() {
        Log.v("learntomaster", "onStop called.");
        // Sounds keep playing when the song list was asked for, but recording below is always
        // stopped.
        if (!isSongListActivityWanted) {
            isStopDesired = true;
            if (soundManager != null) {
                soundManager.stopSounds();
            }
        }
        stopAudioRecordingBGThread();
        super.onStop();
    }

    public void onPause() {
        Log.v("learntomaster", "onPause called.");
        if (!isSongListActivityWanted) {
            isStopDesired = true;
            if (soundManager != null) {
                soundManager.stopSounds();
            }
        }
        stopAudioRecordingBGThread();
        super.onPause();
    }

    public void onStart() {
        super.onStart();
    }

    public void onBackPressed() {
        stopAudioRecordingBGThread();
        super.onBackPressed();
    }


    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }


    /**
     * idx must be a valid index into tuneNames. There is no bounds or null check here.
     */
    public static String getTitle(int idx) {
        return tuneNames[idx];
    }


    public void fadeoutView(final View v) {
        Log.v("learntomaster", "Fadeout called");
        // The view fades to half opacity over 10 s. setFillAfter keeps that look until
        // onAnimationEnd removes the view from the fretboard.
        Animation animation = new AlphaAnimation(1, 0.5f);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                Log.v("learntomaster", "Fadeout onAnimationStart t:" + System.currentTimeMillis());
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                Log.v("learntomaster", "Fadeout onAnimationEnd t:" + System.currentTimeMillis());
                if (v != null && fretboardLayout != null) {
                    fretboardLayout.removeView(v);
                }
            }
        });

        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);
        animation.setDuration(10000);

        v.startAnimation(animation);
    }

    public void translateView(View v) {
        // Vertical shake of 2.5% of the view's own height each way. A repeat count of 20 means 21
        // runs of 100 ms, about 2.1 s in all, and REVERSE makes it go back and forth.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.00f,
                Animation.RELATIVE_TO_SELF, -0.025f, Animation.RELATIVE_TO_SELF, 0.025f);
        animation.setDuration(100);
        animation.setRepeatCount(20);
        animation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(animation);
    }


    public void scaleWithOpacityView(View v) {
        float toYFactor;
        float fromYFactor;

        // The Y scale starts at fromYFactor and settles to 1, pivoting at toYFactor of the view's
        // height. The bigger-oscillation setting raises the start from 5 to 10, or 7.5 on the A
        // and low E strings.
        if (MenuActivity.isBiggerOscillations) {
            if (v.getId() == R.id.high_e_string) {
                toYFactor = 0.97f;
                fromYFactor = 10;
            } else if (v.getId() == R.id.b_string) {
                toYFactor = 0.99f;
                fromYFactor = 10;
            } else if (v.getId() == R.id.g_string) {
                toYFactor = 0.993f;
                fromYFactor = 10;
            } else if (v.getId() == R.id.d_string) {
                toYFactor = 0.995f;
                fromYFactor = 10;
            } else if (v.getId() == R.id.a_string) {
                toYFactor = 0.993f;
                fromYFactor = 7.5f;
            } else if (v.getId() == R.id.low_e_string) {
                toYFactor = 0.991f;
                fromYFactor = 7.5f;
            } else {
                toYFactor = 0.97f;
                fromYFactor = 5;
            }
        } else {
            if (v.getId() == R.id.high_e_string) {
                toYFactor = 0.97f;
                fromYFactor = 5;
            } else if (v.getId() == R.id.b_string) {
                toYFactor = 0.99f;
                fromYFactor = 5;
            } else if (v.getId() == R.id.g_string) {
                toYFactor = 0.993f;
                fromYFactor = 5;
            } else if (v.getId() == R.id.d_string) {
                toYFactor = 0.995f;
                fromYFactor = 5;
            } else if (v.getId() == R.id.a_string) {
                toYFactor = 0.993f;
                fromYFactor = 5;
            } else if (v.getId() == R.id.low_e_string) {
                toYFactor = 0.991f;
                fromYFactor = 5;
            } else {
                toYFactor = 0.97f;
                fromYFactor = 5;
            }
        }

        ScaleAnimation fade = new ScaleAnimation(1f, 1f, fromYFactor, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toYFactor);
        fade.setFillAfter(false);
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setDuration(2000);
        AlphaAnimation alpha = new AlphaAnimation(0.75F, 1.0F);
        alpha.setDuration(2000);
        alpha.setFillAfter(false);
        // true makes the scale and the alpha share the DecelerateInterpolator, so both ease out
        // together over the same 2 s.
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(fade);
        animation.addAnimation(alpha);
        v.startAnimation(animation);
    }


    private ImageView getImageViewFromNote(Note n) {
        int[] fp = n.getFretPosition();
        // fp[1] is the string number, 1 = high E through 6 = low E. Any other value falls back to
        // the high E view.
        int string = fp[1];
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


    private void startAudioRecording() {
        Log.v("learntomaster", "startAudioRecording called isInPitchDetectionMode:" + isInPitchDetectionMode);
        // Prevents a second capture thread while one is already running. The flag is cleared only
        // by stopAudioRecordingBGThread.
        if (isInPitchDetectionMode) {
            return;
        }
        isInPitchDetectionMode = true;
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Waits 2 s before opening the microphone. An interrupt is only logged, and
                    // capture still goes ahead.
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    if (MenuActivity.adp != null) {
                        // Any dispatcher left in the shared MenuActivity field is stopped before a
                        // new one replaces it.
                        MenuActivity.adp.stop();
                    }
                } catch (Exception e) {
                    Log.e("learntomaster", "Exception caught init AudioDispatcher:" + e.getMessage());
                }

                try {
                    try {
                        // First tries 22050 Hz with 1024-sample buffers. If building the
                        // dispatcher or processor throws, the catch retries with
                        // AudioUtils.getSampleRate() and AudioRecord's minimum buffer size for
                        // 16-bit PCM.
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(22050,
                                1024, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(
                                PitchProcessor.PitchEstimationAlgorithm.YIN, 22050.0F,
                                1024, handler);
                    } catch (Exception _e) {
                        // fall back to the device sample rate and its minimum buffer size
                        Log.v("learntomaster", "Exception when trying faster PitchProcessor. Reverting to safe one:" + _e.getMessage());
                        int audioSampleRate = AudioUtils.getSampleRate();
                        int bufferSize = AudioRecord.getMinBufferSize(audioSampleRate,
                                AudioFormat.CHANNEL_IN_DEFAULT,
                                AudioFormat.ENCODING_PCM_16BIT);
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(audioSampleRate,
                                bufferSize, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(
                                PitchProcessor.PitchEstimationAlgorithm.YIN, audioSampleRate,
                                bufferSize, handler);
                    }

                    MenuActivity.adp.addAudioProcessor(MenuActivity.pitchProcessor);
                    // run() blocks this background thread for as long as the dispatcher keeps
                    // delivering audio.
                    MenuActivity.adp.run();
                } catch (Exception e) {
                    // Toasts must be shown on the UI thread, hence runOnUiThread from this capture
                    // thread.
                    RiffsActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(
                                    RiffsActivity.this,
                                    "Can't start Pitch Detection",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.e("learntomaster", "Exception:" + e.getMessage());
                } catch (Throwable t) {
                    RiffsActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(
                                    RiffsActivity.this,
                                    "Can't start Pitch Detection. Use app as a Simulator",
                                    Toast.LENGTH_LONG).show();
                            // Only the Throwable branch does this. It resets wayIdx to 0 and
                            // stores it under "Key_Way_Idx", switching the app to simulator use. A
                            // plain Exception only shows a toast.
                            SharedPreferences.Editor edit = sharedPrefs.edit();
                            wayIdx = 0;
                            edit.putInt("Key_Way_Idx", 0);
                            edit.commit();
                        }
                    });
                    Log.e("learntomaster", "Throwable:" + t.getMessage());
                }
            }
        }).start();
    }


    private void showFrequencyAndNote(double pitchInHz, final Note n) {
        // Detected pitches are ignored while a result dialog is shown, while the riff is playing
        // back, or while blocked.
        if (isResultDialogInView) return;
        if (isPlaying) return;
        if (isBlocking) return;
        if (n == null) return;

        Note n2 = soundManager.getClosestNote(chosenFret, n.getSoundName(), 500);
        if (n2 == null) {
            return;
        }

        final int[] lastDiamondIds = getHighlightPosition(n2.getFretPosition()[0], n2.getFretPosition()[1]);
        int l = lastDiamondIds[0];
        int t = lastDiamondIds[1];
        int r = lastDiamondIds[2];
        int b = lastDiamondIds[3];

        if (noteNamesIdx == 1) {
            userPlayedHighlightView = new CustomDrawableView(RiffsActivity.this, l, t, r, b, n2.getSoundName(), 3, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 2) {
            userPlayedHighlightView = new CustomDrawableView(RiffsActivity.this, l, t, r, b, scalesManager.getSolfegeLabel(n2.getSoundName(), "C", soundManager, "Major"), 3, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 3) {
            userPlayedHighlightView = new CustomDrawableView(RiffsActivity.this, l, t, r, b, n2.getSoundName(), 3, heightFactor, isLeftHanded);
        } else {
            userPlayedHighlightView = new CustomDrawableView(RiffsActivity.this, l, t, r, b, n2.getTabName(), 3, heightFactor, isLeftHanded);
        }
        // This reference is kept because the sendUnhighlight thread must work on this exact view,
        // even after userPlayedHighlightView points to a newer one.
        final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
        fretboardLayout.addView(tobeUnhighlightedView);
        new Thread(new Runnable() {
            public void run() {
                sendUnhighlight(tobeUnhighlightedView, 100);
            }
        }).start();

        {
            if (counterPlayedNotesByUser == -1) {
                counterPlayedNotesByUser = 0;
            }
            // The expected entry at the current position is compared using the same label style
            // that was used to build actualNotesPlayed.
            String expected = getNoteFromStringBuffer(expectedNotes, counterPlayedNotesByUser).trim();
            boolean isMatchNote = false;
            if (noteNamesIdx == 1) {
                isMatchNote = (expected != null && expected.equals(n2.getSoundName()));
            } else if (noteNamesIdx == 2) {
                isMatchNote = (expected != null && expected.equals(n2.getSolfegeName()));
            } else if (noteNamesIdx == 3) {
                isMatchNote = (expected != null && expected.equals(n2.getSoundName()));
            } else {
                isMatchNote = (expected != null && expected.equals(n2.getTabName()));
            }

            if (isMatchNote) {
                if (n2 != null) {
                    if (noteNamesIdx == 1) {
                        // Each match is appended as " name,". The completion check further down
                        // compares whole strings, so expectedNotes must use this exact format.
                        actualNotesPlayed.append(" " + n2.getSoundName() + ",");
                    } else if (noteNamesIdx == 2) {
                        actualNotesPlayed.append(" " + n2.getSolfegeName() + ",");
                    } else if (noteNamesIdx == 3) {
                        actualNotesPlayed.append(" " + n2.getSoundName() + ",");
                    } else {
                        actualNotesPlayed.append(" " + n2.getTabName() + ",");
                    }
                }
                // Builds the ordinal shown to the user, counting from the start of the chosen
                // range. For example, with a range start of 1: position 0 gives "1st", 1 gives
                // "2nd", 2 gives "3rd" and 3 gives "4th".
                int val = ((counterPlayedNotesByUser + selectedMinRangeSeekBarValue) % 10);
                String fStep = val == 1 ? (counterPlayedNotesByUser + selectedMinRangeSeekBarValue) + "st" : val == 2 ? (counterPlayedNotesByUser + selectedMinRangeSeekBarValue) + "nd" : val == 3 ? (counterPlayedNotesByUser + selectedMinRangeSeekBarValue) + "rd" : (counterPlayedNotesByUser + selectedMinRangeSeekBarValue) + "th";
                final String finalfStep = fStep;
                RiffsActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (RiffsActivity.correctToast != null) {
                            // Cancels the previous toast so that quick successive matches replace
                            // each other instead of queuing.
                            RiffsActivity.correctToast.cancel();
                        }
                        correctToast = Toast.makeText(
                                RiffsActivity.this,
                                "Correct " + finalfStep + " note:" + n2.getSoundName(),
                                Toast.LENGTH_LONG);
                        correctToast.show();
                    }
                });
                // Once every expected note has been matched in order, the two strings are equal
                // and checkTune runs on the UI thread.
                if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            checkTune();
                        }
                    });
                }
                updateNoteCounter(counterNotesPlayedByUsed);
                counterNotesPlayedByUsed++;
                counterPlayedNotesByUser++;
            } else {
                // A wrong note still ends the attempt if the riff is already complete, or if the
                // played text has grown longer than the expected text.
                if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            checkTune();
                        }
                    });
                } else if (actualNotesPlayed.length() > expectedNotes.length()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            checkTune();
                        }
                    });
                }
            }
        }
    }


    private void stopAudioRecordingBGThread() {
        Log.v("learntomaster", "stopAudioRecordingBGThread executed");
        // Runs on its own thread so that the lifecycle callbacks never wait on the dispatcher
        // shutting down. The null checks make repeated calls from onPause, onStop and onDestroy
        // harmless.
        new Thread(new Runnable() {
            public void run() {
                if (MenuActivity.adp != null && MenuActivity.pitchProcessor != null) {
                    MenuActivity.adp.removeAudioProcessor(MenuActivity.pitchProcessor);
                    try {
                        // The dispatcher is stopped and cleared only while pitch detection is
                        // active. Otherwise only the processor is detached.
                        if (isInPitchDetectionMode) {
                            MenuActivity.adp.stop();
                            MenuActivity.adp = null;
                            MenuActivity.pitchProcessor = null;
                        }
                    } catch (IllegalStateException _t) {
                        Log.e("learntomaster", "Illegal State Exception caught. Don't kill the session!");
                    } catch (Exception _e) {
                        Log.e("learntomaster", "Exception stoppingAudioRecording:" + _e.getMessage());
                    }
                }
                // Always cleared, even after an exception, so a later startAudioRecording is not
                // blocked.
                isInPitchDetectionMode = false;
            }
        }).start();
    }

}
