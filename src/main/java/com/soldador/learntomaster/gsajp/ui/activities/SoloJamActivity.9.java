package com.soldador.learntomaster.gsajp.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchProcessor;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import com.soldador.learntomaster.gsajp.ui.utility.AudioUtils;

/**
 * Activity for the solo jam screen: pitch detection, permission requests, the highlight of
 * played notes and the animation of the string views.
 */
public class SoloJamActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, View.OnLongClickListener {
    private static String rootNote = "C"; //default, changeable
    public static String scaleTitle = "C Major"; //default, changeable
    public static boolean isPlaying = false;
    public static boolean isLeftHanded = false;
    public static int noteNamesIdx = 1;
    public static int jamHighlightsIdx = 0;
    private static float heightFactor = 0.5F;
    private static Drawable redDrum;
    private static Drawable greenDrum;
    private static Drawable blueDrum;
    private static CustomDrawableView userPlayedHighlightView;
    private static SharedPreferences sharedPrefs = null;
    private static ImageView clickView;
    private static int clickDelayForLight = 100;
    static final Handler mScreenButtonHandler = new Handler(Looper.getMainLooper());
    private static int wayIdx = 0; //default
    /**
     * Static flags shared by every instance of this activity and by the worker threads it starts.
     */
    private static boolean isBlocking = false; //block recording while showing results
    private static boolean isInPitchDetectionMode = false; //true while pitch detection is running
    private ImageView stringHighE;
    private ImageView stringB;
    private ImageView stringG;
    private ImageView stringD;
    private ImageView stringA;
    private ImageView stringLowE;
    private RelativeLayout fretboardLayout;
    private int chosenFret = 7;
    private SoundManager soundManager;
    private ScalesManager scalesManager;

    /**
     * Posts to the main looper, so this can be called from any thread. The green drum shows at
     * once and blue returns after clickDelayForLight ms (100 by default).
     */
    public static void greenLight() {
        if (clickView != null && greenDrum != null && blueDrum != null) {
            mScreenButtonHandler.postDelayed(new Runnable() {
                public void run() {
                    clickView.setImageDrawable(greenDrum);
                }
            }, 0);
            mScreenButtonHandler.postDelayed(new Runnable() {
                public void run() {
                    clickView.setImageDrawable(blueDrum);
                }
            }, clickDelayForLight);
        }
    }

    /**
     * Same timing as greenLight, showing the red drum before returning to blue.
     */
    public static void redLight() {
        if (clickView != null && greenDrum != null && blueDrum != null) {
            mScreenButtonHandler.postDelayed(new Runnable() {
                public void run() {
                    clickView.setImageDrawable(redDrum);
                }
            }, 0);
            mScreenButtonHandler.postDelayed(new Runnable() {
                public void run() {
                    clickView.setImageDrawable(blueDrum);
                }
            }, clickDelayForLight);
        }
    }

    public void scaleWithOpacityView(View viewToScaleAndOpac) {
        //SCALE
        float fromScaleY = 0.0f;
        float pivotY = 0.0f;
        if (MenuActivity.isBiggerOscillations == false) {
            //SMALLER
            if (viewToScaleAndOpac.getId() == R.id.high_e_string) {
                fromScaleY = 5.0f;
                pivotY = 0.970f;
            } else if (viewToScaleAndOpac.getId() == R.id.b_string) {
                fromScaleY = 5.0f;
                pivotY = 0.990f;
            } else if (viewToScaleAndOpac.getId() == R.id.g_string) {
                fromScaleY = 5.0f;
                pivotY = 0.993f;
            } else if (viewToScaleAndOpac.getId() == R.id.d_string) {
                fromScaleY = 5.0f;
                pivotY = 0.995f;
            } else if (viewToScaleAndOpac.getId() == R.id.a_string) {
                fromScaleY = 5.0f;
                pivotY = 0.993f;
            } else if (viewToScaleAndOpac.getId() == R.id.low_e_string) {
                fromScaleY = 5.0f;
                pivotY = 0.991f;
            } else {
                fromScaleY = 5.0f;
                pivotY = 0.970f;
            }
        } else {
            //BIGGER
            if (viewToScaleAndOpac.getId() == R.id.high_e_string) {
                fromScaleY = 10.0f;
                pivotY = 0.970f;
            } else if (viewToScaleAndOpac.getId() == R.id.b_string) {
                fromScaleY = 10.0f;
                pivotY = 0.990f;
            } else if (viewToScaleAndOpac.getId() == R.id.g_string) {
                fromScaleY = 10.0f;
                pivotY = 0.993f;
            } else if (viewToScaleAndOpac.getId() == R.id.d_string) {
                fromScaleY = 10.0f;
                pivotY = 0.995f;
            } else if (viewToScaleAndOpac.getId() == R.id.a_string) {
                fromScaleY = 7.5f;
                pivotY = 0.993f;
            } else if (viewToScaleAndOpac.getId() == R.id.low_e_string) {
                fromScaleY = 7.5f;
                pivotY = 0.991f;
            } else {
                fromScaleY = 5.0f;
                pivotY = 0.970f;
            }
        }

        // The view starts stretched fromScaleY times in height and settles to its normal size over
        // 2000 ms. pivotY is a fraction of the view's own height; 0.97 keeps the point 97% of the
        // way down fixed, so the stretch grows upward.
        Animation scaleUpWobble = new ScaleAnimation(1, 1, fromScaleY, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, pivotY);
        // With fillAfter false the view returns to its normal size and opacity once the animation
        // ends.
        scaleUpWobble.setFillAfter(false);
        scaleUpWobble.setInterpolator(new DecelerateInterpolator());
        scaleUpWobble.setDuration(2000);

        //OPACITY
        float opacityHalfTransparent = 0.75f;
        float opacityFull = 1.00f;
        // The opacity rises from 0.75 to fully opaque over the same 2000 ms as the scale.
        AlphaAnimation opacityDownWobble = new AlphaAnimation(opacityHalfTransparent, opacityFull);
        opacityDownWobble.setDuration(2000);
        opacityDownWobble.setFillAfter(false);

        final AnimationSet scaleUpAndOpacity = new AnimationSet(true);
        scaleUpAndOpacity.addAnimation(scaleUpWobble);
        scaleUpAndOpacity.addAnimation(opacityDownWobble);
        viewToScaleAndOpac.startAnimation(scaleUpAndOpacity);
    }

    private ImageView getImageViewFromNote(Note n) {
        int[] grid = n.getFretPosition();
        int x = grid[0];
        int y = grid[1];

        // y is the string number, 1 for high E through 6 for low E. Any other value falls back to
        // the high E view.
        if (y == 1) {
            return this.stringHighE;
        } else if (y == 2) {
            return this.stringB;
        } else if (y == 3) {
            return this.stringG;
        } else if (y == 4) {
            return this.stringD;
        } else if (y == 5) {
            return this.stringA;
        } else if (y == 6) {
            return this.stringLowE;
        } else {
            //default for unknown state
            return this.stringHighE;
        }
    }

    // Asks for permission to read audio files from the device.
    private void requestPermissions() {
        // From API 33, audio file access uses READ_MEDIA_AUDIO; earlier versions use
        // READ_EXTERNAL_STORAGE. Request code 1 must match the case handled in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 33) {
            int permissionCheck = ContextCompat.checkSelfPermission(SoloJamActivity.this, Manifest.permission.READ_MEDIA_AUDIO);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale should be shown, the request waits until the
                // user accepts the explanation dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_AUDIO)) {
                    showExplanation("Permission Needed", "The app needs access to audio files to play music from your device", Manifest.permission.READ_MEDIA_AUDIO, 1);
                } else {
                    requestPermission(Manifest.permission.READ_MEDIA_AUDIO, 1);
                }
            }
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(SoloJamActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showExplanation("Permission Needed", "The app needs access to audio files to play music from your device", Manifest.permission.READ_EXTERNAL_STORAGE, 1);
                } else {
                    requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 1);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is cancelled, is reported as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(SoloJamActivity.this, "Permission Granted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SoloJamActivity.this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void showExplanation(String title, String message, final String permission, final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The permission is requested only from the OK button. Dismissing the
                        // dialog another way leaves it unrequested.
                        requestPermission(permission, permissionRequestCode);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this, new String[]{permissionName}, permissionRequestCode);
    }

    private void startAudioRecording() {
        Log.v("learntomaster", "startAudioRecording called isInPitchDetectionMode:" + isInPitchDetectionMode);

        // The flag is set here, before the worker thread starts, so a second call during the
        // two-second wait below returns instead of starting a second dispatcher.
        if (isInPitchDetectionMode) {
            return;
        } else {
            isInPitchDetectionMode = true;
        }

        //Pitch detection runs on a background thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                //First make sure its not in use.
                try {
                    // adp is a shared static field, so any dispatcher left running is stopped
                    // before it is replaced. A failure here is only logged, and setup still goes
                    // ahead.
                    if (MenuActivity.adp != null) {
                        MenuActivity.adp.stop();
                    }
                } catch (Exception e) {
                    Log.e("learntomaster", "Exception caught init AudioDispatcher:" + e.getMessage());
                }

                try {
                    //Try the faster settings first, then fall back to the device's sample rate.
                    try {
                        // The processor must get the same sample rate and buffer size as the
                        // dispatcher. At 22050 Hz a 1024-sample buffer is about 46 ms of audio per
                        // pitch estimate, with no overlap.
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(22050, 1024, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, 22050, 1024, handler);
                    } catch (Exception e) {
                        Log.v("learntomaster", "Exception when trying faster PitchProcessor. Reverting to safe one:" + e.getMessage());
                        // Fallback: the device's sample rate and the minimum AudioRecord buffer
                        // for 16-bit mono-default input, passed to both dispatcher and processor.
                        int sampleRate = AudioUtils.getSampleRate();
                        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(sampleRate, bufferSize, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, sampleRate, bufferSize, handler);
                    }
                    MenuActivity.adp.addAudioProcessor(MenuActivity.pitchProcessor);
                    // AudioDispatcher.run() processes microphone buffers on this thread until the
                    // dispatcher is stopped, so this thread lives for the whole detection session.
                    MenuActivity.adp.run();
                } catch (Exception t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SoloJamActivity.this, "Can't start Pitch Detection", Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.e("learntomaster", "Exception:" + t.getMessage());
                } catch (Throwable t) {
                    //Fall back to simulator mode.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SoloJamActivity.this, "Can't start Pitch Detection. Use app as a Simulator", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            wayIdx = 0;
                            editor.putInt("Key_Way_Idx", 0);
                            // commit() writes synchronously, on the UI thread here.
                            editor.commit();
                        }
                    });
                    Log.e("learntomaster", "Throwable:" + t.getMessage());
                }
            }
        });
        t.start();
    }

    /**
     * Highlights the fretboard position closest to the detected note.
     */
    private void showFrequencyAndNote(double frequency, Note currentNote) {
        // Nothing is drawn while isPlaying or isBlocking is set, or when no note was detected.
        if (isPlaying) {
            return;
        } else if (isBlocking == true) {
            return;
        } else if (currentNote == null) {
            return;
        }

        final Note closestNote = this.soundManager.getClosestNote(chosenFret, currentNote.getSoundName(), 500);

        // No fretboard match for the detected sound means nothing is drawn.
        if (closestNote == null) {
            return;
        }

        int[] gridValues = closestNote.getFretPosition();
        // The result is read as {x, y, width, height} for the highlight view.
        int[] highlightDimensions = getHighlightPosition(gridValues[0], gridValues[1]);
        int startX = highlightDimensions[0];
        int startY = highlightDimensions[1];
        int displayWidth = highlightDimensions[2];
        int displayHeight = highlightDimensions[3];

        // 0 is the plain highlight. With jamHighlightsIdx 1, in-scale notes get 1 and others get
        // 2. With jamHighlightsIdx 2 the method returns before any view is added.
        int highlightType = 0;

        if (jamHighlightsIdx == 1) {
            //User has chosen to highlight notes in scale.
            if (isNoteInScale(closestNote)) {
                highlightType = 1;
            } else {
                highlightType = 2;
            }
        } else if (jamHighlightsIdx == 2) {
            //no highlight shown here in this mode
            return;
        }

        //Labelling of notes.
        if (noteNamesIdx == 1) {
            userPlayedHighlightView = new CustomDrawableView(this, startX, startY, displayWidth, displayHeight, closestNote.getScaleNoteName(scaleTitle), 2, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 2) {
            userPlayedHighlightView = new CustomDrawableView(this, startX, startY, displayWidth, displayHeight, scalesManager.getSolfegeLabel(closestNote.getSoundName(), rootNote, soundManager, scaleTitle), 2, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 3) {
            userPlayedHighlightView = new CustomDrawableView(this, startX, startY, displayWidth, displayHeight, closestNote.getIntervalLabel(scaleTitle, getApplicationContext()), 2, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 4) {
            userPlayedHighlightView = new CustomDrawableView(this, startX, startY, displayWidth, displayHeight, "", 2, heightFactor, isLeftHanded);
        } else {
            userPlayedHighlightView = new CustomDrawableView(this, startX, startY, displayWidth, displayHeight, closestNote.getTabName(), 2, heightFactor, isLeftHanded);
        }
        userPlayedHighlightView.setHighlightingType(highlightType);

        //Inner class variables need to be final.
        final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;

        fretboardLayout.addView(tobeUnhighlightedView);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The wait and unhighlight run on a separate thread, so this method returns as
                // soon as the view is added.
                sendUnhighlight(tobeUnhighlightedView, 100);
            }

        });
        t.start();
    }

    private void stopAudioRecordingBGThread() {
        Log.v("learntomaster", "stopAudioRecordingBGThread executed");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (MenuActivity.adp != null && MenuActivity.pitchProcessor != null) {
                    MenuActivity.adp.removeAudioProcessor(MenuActivity.pitchProcessor);
                    try {
                        //Only stop the adp if it is already running
                        if (isInPitchDetectionMode) {
                            MenuActivity.adp.stop();
                            MenuActivity.adp = null;
                            MenuActivity.pitchProcessor = null;
                        }
                    } catch (IllegalStateException ise) {
                        // An IllegalStateException from stop() is logged and otherwise ignored.
                        Log.e("learntomaster", "Illegal State Exception caught. Don't kill the session!");
                    } catch (Exception e) {
                        Log.e("learntomaster", "Exception stoppingAudioRecording:" + e.getMessage());
                    }
                }
                // Cleared even when adp was null or stop() threw, so a later startAudioRecording
                // is never locked out by this flag.
                isInPitchDetectionMode = false;
            }
        });
        t.start();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
