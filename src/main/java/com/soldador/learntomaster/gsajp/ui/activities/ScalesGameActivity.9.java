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
import com.soldador.learntomaster.gsajp.ui.managers.ProgressHelper;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import com.soldador.learntomaster.gsajp.ui.utility.AudioUtils;
import java.util.TreeMap;

public class ScalesGameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener {
    private static CustomDrawableView userPlayedHighlightView;
    private static String calculatedRootNote = "C";
    private static int chosenFret = 7;
    private static boolean isResultDialogInView = false;
    public static boolean isPlaying = false;
    public static boolean isStopDesired = false;
    /**
     * -1 means no challenge is in progress. onDestroy resets it.
     */
    private static int counterInChallenge = -1;
    private static int totalNumberOfConfirms = 0;
    private static int numberCorrect = 0;
    public static boolean isLeftHanded = false;
    public static String scaleTitle = "C Major";
    private static float heightFactor = .5f;
    private static SharedPreferences sharedPrefs = null;
    private static int wayIdx = 0;
    private static boolean isBlocking = false;
    private static int counterPlayedNotesByUser = -1;
    private SoundManager soundManager;
    private ScalesManager scalesManager;
    String[] allScaleNamesArray;

    private ImageView stringLowE;
    private ImageView stringA;
    private ImageView stringD;
    private ImageView stringG;
    private ImageView stringB;
    private ImageView stringHighE;

    private boolean[] userDefinedScaleFlags;

    private static int levelIdx = 0;
    private static String[] levelArray = new String[]{"Beginner", "Easy", "Medium", "Rare", "Modes", "Everything", "My Focus Group"};
    private static int rootNotesIdx = 0;
    private static String[] rootNoteValues = {"Random (C,F,G)",
            "Random (ALL)",
            "My Random", "C",
            "C#",
            "Db", "D",
            "D#",
            "Eb", "E",
            "F", "F#",
            "Gb",
            "G",
            "G#",
            "Ab",
            "A",
            "A#",
            "Bb",
            "B"};

    /**
     * Same notes and order as rootNoteValues from index 3 on, without the three random choices.
     * writeScore pairs it index for index with userDefinedRootNoteFlags.
     */
    private static String[] rootNoteRandomPoolAll = {"C",
            "C#",
            "Db", "D",
            "D#",
            "Eb", "E",
            "F", "F#",
            "Gb",
            "G",
            "G#",
            "Ab",
            "A",
            "A#",
            "Bb",
            "B"};

    private boolean[] userDefinedRootNoteFlags;

    private static Toast correctToast;

    /**
     * 1 shows scale note names, 2 solfege, 3 intervals, and any other value tab names.
     */
    public static int noteNamesIdx = 1;

    private RelativeLayout fretboardLayout;

    private StringBuffer expectedNotes = new StringBuffer();
    private StringBuffer actualNotesPlayed = new StringBuffer();

    private static boolean isInPitchDetectionMode = false;

    @Override
    protected void onDestroy() {
        isResultDialogInView = false;
        counterInChallenge = -1;
        isStopDesired = true;
        stopAudioRecordingBGThread();

        super.onDestroy();
    }

    @Override
    protected void onStop() {

        Log.v("learntomaster", "onStop selected");
        isStopDesired = true;
        if (soundManager != null) {
            soundManager.stopSounds();
        }
        // Releases drawable callbacks and removes every child view. onStart then inflates the
        // layout again, so the screen is rebuilt on each return.
        unbindDrawables(findViewById(R.id.rootView));

        System.gc();

        stopAudioRecordingBGThread();
        super.onStop();
    }

    @Override
    protected void onPause() {

        Log.v("learntomaster", "onPause selected");

        isStopDesired = true;

        if (soundManager != null) {
            soundManager.stopSounds();
        }

        stopAudioRecordingBGThread();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Inflated on every start because onStop empties the view tree.
        setContentView(R.layout.scales_game);
    }

    /**
     * Recurses into children before removing them, so every nested background has its callback
     * cleared.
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
     * Adds this session's tally to the stored progress entry and then zeroes it. It returns at
     * once when nothing was confirmed, so the new percentage never divides by zero. The stored
     * value is "correct|attempted|result", where result is 1 for a first entry or a better
     * percentage, 2 for the same and 3 for a worse one. For example, a stored "3|4|1" (75%) plus a
     * session of 4 of 5 (80%) becomes "7|9|1".
     */
    private void writeScore() {

        if (totalNumberOfConfirms == 0) {
            return;
        }
        String rootNote = " at Root Note:" + rootNoteValues[rootNotesIdx];
        if (rootNote.contains("My Random")) {
            String randomNotes = " at Root Note:Random (";
            // Index k of userDefinedRootNoteFlags is read against rootNoteRandomPoolAll, not
            // rootNoteValues. The two arrays must keep the same note order.
            for (int k = 0; k < userDefinedRootNoteFlags.length; k++) {
                if (userDefinedRootNoteFlags[k]) {
                    randomNotes += rootNoteRandomPoolAll[k] + ",";
                }
            }
            // Drops the trailing comma before closing the bracket, so the flags C and G give
            // "Random (C,G)".
            randomNotes = randomNotes.substring(0, randomNotes.length() - 1) + ")";
            rootNote = randomNotes;
        }
        String levelName = levelArray[levelIdx];
        // Compared by text, so this must match the last entry of levelArray exactly.
        if ("My Focus Group".equals(levelName)) {
            String levelNameAddon = levelName + ":";
            for (int i = 0; i < userDefinedScaleFlags.length; i++) {
                if (userDefinedScaleFlags[i]) {
                    String title = allScaleNamesArray[i];
                    String titleArray[] = title.split(" ");
                    String addon = "";
                    // Takes the middle words of a scale title. A four-word title yields words 1
                    // and 2 joined with no space, and a three-word title yields word 1. Any other
                    // length adds an empty entry.
                    if (titleArray.length == 4) {
                        addon = titleArray[1] + titleArray[2];
                    } else if (titleArray.length == 3) {
                        addon = titleArray[1];
                    }
                    levelNameAddon += addon + ", ";
                }
            }
            // Strips the trailing ", " left by the loop.
            levelName = levelNameAddon.substring(0, levelNameAddon.length() - 2);

        }
        TreeMap treeMap = (TreeMap) ProgressHelper.openProgressMapFromPrefs(getApplicationContext());
        // The key is "1|" followed by the level text and the root-note text. Changing either label
        // format starts a fresh entry instead of adding to the old one.
        String key = "1|" + levelName + rootNote;

        int previousCorrectScore = 0;
        int previousAttemptedScore = 0;
        int result = 1;
        if (treeMap.containsKey(key)) {
            String entryString = (String) treeMap.get(key);
            previousCorrectScore = ProgressHelper.getNumberCorrectFromValue(entryString);
            previousAttemptedScore = ProgressHelper.getTotalNumberFromValue(entryString);
            float previousPercentScore = previousCorrectScore * 100.0f / previousAttemptedScore;
            float newPercentScore = numberCorrect * 100.0f / totalNumberOfConfirms;
            if (newPercentScore < previousPercentScore) {
                result = 3;
            } else if (newPercentScore == previousPercentScore) {
                result = 2;
            }
        }

        String newCorrectScore = (previousCorrectScore + numberCorrect) + "";
        String newAttemptedSCore = (previousAttemptedScore + totalNumberOfConfirms) + "";
        treeMap.put(key, newCorrectScore + "|" + newAttemptedSCore + "|" + result);

        ProgressHelper.saveProgressObjectViaJSON(treeMap, getApplicationContext());

        // reset score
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

        stopAudioRecordingBGThread();
        writeScore();
        super.onBackPressed();
    }

    // animation to capture user's attention
    public void scaleWithOpacityView(View view) {

        float heightFactor = 5.0f;
        float yCoord = 1.0f;
        if (MenuActivity.isBiggerOscillations) {
            if (view.getId() == R.id.high_e_string) {
                heightFactor = 10.0f;
                yCoord = .970f;
            } else if (view.getId() == R.id.b_string) {
                heightFactor = 10.0f;
                yCoord = .990f;
            } else if (view.getId() == R.id.g_string) {
                heightFactor = 10.0f;
                yCoord = .993f;
            } else if (view.getId() == R.id.d_string) {
                heightFactor = 10.0f;
                yCoord = .995f;
            } else if (view.getId() == R.id.a_string) {
                heightFactor = 7.5f;
                yCoord = .993f;
            } else if (view.getId() == R.id.low_e_string) {
                heightFactor = 7.5f;
                yCoord = .991f;
            } else {
                yCoord = .970f;
            }
        } else {

            if (view.getId() == R.id.high_e_string) {
                heightFactor = 5.0f;
                yCoord = .970f;
            } else if (view.getId() == R.id.b_string) {
                heightFactor = 5.0f;
                yCoord = .990f;
            } else if (view.getId() == R.id.g_string) {
                heightFactor = 5.0f;
                yCoord = .993f;
            } else if (view.getId() == R.id.d_string) {
                heightFactor = 5.0f;
                yCoord = .995f;
            } else if (view.getId() == R.id.a_string) {
                heightFactor = 5.0f;
                yCoord = .993f;
            } else if (view.getId() == R.id.low_e_string) {
                // In normal mode the low E string keeps the default height factor of 5.
                yCoord = .991f;
            } else {
                yCoord = .970f;
            }
        }

        // The height starts heightFactor times larger and settles back to normal. The pivot sits
        // near the bottom of each string view, and the per-string values set where it grows from.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, heightFactor, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, yCoord);  //y starts growing at bottom of view
        // Nothing is kept after the 2 s run, and the string returns to its laid-out size and
        // opacity.
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(2000);

        AlphaAnimation alpha = new AlphaAnimation(.75f, 1.0f);
        alpha.setDuration(2000);
        alpha.setFillAfter(false);

        AnimationSet scaleWithOpacityAnimation = new AnimationSet(true);
        scaleWithOpacityAnimation.addAnimation(scaleAnimation);
        scaleWithOpacityAnimation.addAnimation(alpha);

        view.startAnimation(scaleWithOpacityAnimation);
    }

    private ImageView getImageViewFromNote(Note note) {

        // String numbers run 1 for high E to 6 for low E. Any other number falls back to high E.
        ImageView view = stringHighE;
        int[] fretVsStringNumber = note.getFretPosition();
        int fret = fretVsStringNumber[0];
        int stringNumberNote = fretVsStringNumber[1];
        if (stringNumberNote == 1) {
            view = stringHighE;
        } else if (stringNumberNote == 2) {
            view = stringB;
        } else if (stringNumberNote == 3) {
            view = stringG;
        } else if (stringNumberNote == 4) {
            view = stringD;
        } else if (stringNumberNote == 5) {
            view = stringA;
        } else if (stringNumberNote == 6) {
            view = stringLowE;
        }

        return view;
    }

    private void startAudioRecording() {
        Log.v("learntomaster", "startAudioRecording called isInPitchDetectionMode:" + isInPitchDetectionMode);
        // The flag is set before the thread starts, so repeated calls open only one microphone
        // session. It is cleared only at the end of stopAudioRecordingBGThread.
        if (isInPitchDetectionMode) {
            return;
        }
        isInPitchDetectionMode = true;

        Thread startAudioRecordingAsyncThread;
        startAudioRecordingAsyncThread = new Thread(new Runnable() {
            @Override
            public void run() {


                try {

                    // stopAudioRecordingBGThread also runs on its own thread and is never joined.
                    // This pause is the only thing that puts a stop issued just before ahead of
                    // the new dispatcher.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    if (MenuActivity.adp != null) {
                        MenuActivity.adp.stop();
                    }
                } catch (Exception e) {
                    Log.e("learntomaster", "Exception caught init AudioDispatcher:"
                            + e.getMessage());
                }


                try {

                    // The dispatcher and the pitch processor must be built with the same sample
                    // rate and buffer size. Both paths pass the same pair to each.
                    try {
                        // try fixed sample rate and buffer first, fall back to the device's own
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(22050,
                                1024, 0);

                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN,
                                22050, 1024, handler);
                    } catch (Exception e) {
                        Log.v("learntomaster", "Exception when trying faster PitchProcessor. Reverting to safe one:" + e.getMessage());
                        int sampleRate = AudioUtils.getSampleRate();
                        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(sampleRate, bufferSize, 0);

                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN,
                                sampleRate, bufferSize, handler);
                    }


                    MenuActivity.adp.addAudioProcessor(MenuActivity.pitchProcessor);
                    // run() blocks this thread and processes microphone buffers until the
                    // dispatcher is stopped. This thread therefore lives for the whole detection
                    // session.
                    MenuActivity.adp.run();

                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(ScalesGameActivity.this,
                                    "Can't start Pitch Detection",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.e("learntomaster", "Exception:" + e.getMessage());
                } catch (Throwable t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(ScalesGameActivity.this,
                                    "Can't start Pitch Detection. Use app as a Simulator",
                                    Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor performanceEditor = sharedPrefs.edit();
                            wayIdx = 0;
                            performanceEditor.putInt("Key_Way_Idx", wayIdx);
                            performanceEditor.commit();
                        }
                    });
                    Log.e("learntomaster", "Throwable:" + t.getMessage());

                }

            }
        });

        startAudioRecordingAsyncThread.start();
    }

    private void showFrequencyAndNote(final double frequency,
                                      final Note note) {

        // Detection input is ignored while the result dialog is shown, during playback or while
        // blocking.
        if (isResultDialogInView) {
            return;
        }

        if (isPlaying) {
            return;
        }

        if (isBlocking) {
            return;
        }

        if (note == null) {
            return;
        }


        // Picks where the detected sound sits for the scale around chosenFret. A null result means
        // it has no place to show, and the note is dropped.
        final Note closestNoteVersion = soundManager.getClosestNoteForScale(chosenFret,
                note.getSoundName(), 500);
        if (closestNoteVersion == null) {
            return;
        }


        int[] pixelSet = getHighlightPosition(closestNoteVersion.getFretPosition()[0], closestNoteVersion.getFretPosition()[1]);

        int left = pixelSet[0];
        int top = pixelSet[1];
        int right = pixelSet[2];
        int bottom = pixelSet[3];

        if (noteNamesIdx == 1) {
            userPlayedHighlightView = new CustomDrawableView(this, left,
                    top, right, bottom, closestNoteVersion.getScaleNoteName(scaleTitle),
                    4, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 2) {
            userPlayedHighlightView = new CustomDrawableView(this, left,
                    top, right, bottom,
                    scalesManager.getSolfegeLabel(closestNoteVersion.getSoundName(), calculatedRootNote, soundManager, scaleTitle),
                    4, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 3) {
            userPlayedHighlightView = new CustomDrawableView(this, left,
                    top, right, bottom,
                    closestNoteVersion.getIntervalLabel(scaleTitle, getApplicationContext()),
                    4, heightFactor, isLeftHanded);
        } else {
            userPlayedHighlightView = new CustomDrawableView(this, left,
                    top, right, bottom, closestNoteVersion.getTabName(),
                    4, heightFactor, isLeftHanded);
        }

        // A final copy for the background thread, so this exact view is unhighlighted even after a
        // later note replaces the static field.
        final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
        fretboardLayout.addView(tobeUnhighlightedView);

        // unhighlight on a background thread
        new Thread(new Runnable() {

            @Override
            public void run() {

                sendUnhighlight(tobeUnhighlightedView, 100);
            }
        }).start();

        // -1 means no note has been matched yet, so the first played note is compared with
        // position 0.
        if (counterPlayedNotesByUser == -1) {
            counterPlayedNotesByUser = 0;
        }
        String expectedNote = getNoteFromStringBuffer(expectedNotes, counterPlayedNotesByUser).trim();
        boolean isNoteCorrect = false;
        // Each label mode must produce the same text that was written into expectedNotes, or no
        // note can ever match.
        if (noteNamesIdx == 1) {
            if (expectedNote != null && expectedNote.equals(closestNoteVersion.getScaleNoteName(scaleTitle))) {
                isNoteCorrect = true;
            }
        } else if (noteNamesIdx == 2) {
            if (expectedNote != null && expectedNote.equals(scalesManager.getSolfegeLabel(closestNoteVersion.getSoundName(), calculatedRootNote, soundManager, scaleTitle))) {
                isNoteCorrect = true;
            }
        } else if (noteNamesIdx == 3) {
            if (expectedNote != null && expectedNote.equals(closestNoteVersion.getIntervalLabel(scaleTitle, getApplicationContext()))) {
                isNoteCorrect = true;
            }
        } else {
            if (expectedNote != null && expectedNote.equals(closestNoteVersion.getTabName())) {
                isNoteCorrect = true;
            }
        }
        if (isNoteCorrect) {
            if (note != null) {

                if (noteNamesIdx == 1) {
                    // Appended as " label," to match the layout of expectedNotes. The round is
                    // complete when the two buffers are equal as text.
                    actualNotesPlayed.append(" " + closestNoteVersion.getScaleNoteName(scaleTitle) + ",");
                } else if (noteNamesIdx == 2) {
                    actualNotesPlayed.append(" " + scalesManager.getSolfegeLabel(closestNoteVersion.getSoundName(), calculatedRootNote, soundManager, scaleTitle) + ",");
                } else if (noteNamesIdx == 3) {
                    actualNotesPlayed.append(" " + closestNoteVersion.getIntervalLabel(scaleTitle, getApplicationContext()) + ",");
                } else {
                    actualNotesPlayed.append(" " + closestNoteVersion.getTabName() + ",");
                }
            }

            // 11, 12 and 13 take "th"
            int ordinalDigit = ((counterPlayedNotesByUser + 1) % 100) / 10 == 1 ? 0 : (counterPlayedNotesByUser + 1) % 10;
            final String fStep = ordinalDigit == 1 ? (counterPlayedNotesByUser + 1) + "st" : ordinalDigit == 2 ? (counterPlayedNotesByUser + 1) + "nd" : ordinalDigit == 3 ? (counterPlayedNotesByUser + 1) + "rd"
                    : (counterPlayedNotesByUser + 1) + "th";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (correctToast != null) {
                        correctToast.cancel();
                    }
                    if (ScalesGameActivity.noteNamesIdx == 1) {
                        correctToast = Toast.makeText(ScalesGameActivity.this,
                                "Correct " + fStep + " note:" + closestNoteVersion.getScaleNoteName(scaleTitle), Toast.LENGTH_LONG);
                    } else if (ScalesGameActivity.noteNamesIdx == 2) {
                        correctToast = Toast.makeText(ScalesGameActivity.this,
                                "Correct " + fStep + " note:" + scalesManager.getSolfegeLabel(closestNoteVersion.getSoundName(),
                                        calculatedRootNote, soundManager, scaleTitle), Toast.LENGTH_LONG);
                    } else if (ScalesGameActivity.noteNamesIdx == 3) {
                        correctToast = Toast.makeText(ScalesGameActivity.this,
                                "Correct " + fStep + " note:" + closestNoteVersion.getIntervalLabel(scaleTitle, getApplicationContext()), Toast.LENGTH_LONG);
                    } else {
                        correctToast = Toast.makeText(ScalesGameActivity.this,
                                "Correct " + fStep + " note:" + closestNoteVersion.getTabName(), Toast.LENGTH_LONG);
                    }
                    correctToast.show();
                }
            });

            if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayResult();
                    }
                });
            }
            // Advances only on a correct note. A wrong note is checked again against the same
            // expected position.
            counterPlayedNotesByUser++;
        } else {
            if (expectedNotes.toString().equals(actualNotesPlayed.toString())) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayResult();
                    }
                });
            } else if (actualNotesPlayed.length() > expectedNotes.length()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayResult();
                    }
                });
            }
        }
    }

    private void stopAudioRecordingBGThread() {

        Log.v("learntomaster", "stopAudioRecordingBGThread executed");
        // call BG thread for this

        Thread stopAudioRecordingBGThread = new Thread(new Runnable() {
            @Override
            public void run() {


                // The processor is detached whenever both objects exist. The dispatcher is stopped
                // and released only while a detection session is marked active.
                if (MenuActivity.adp != null && MenuActivity.pitchProcessor != null) {
                    MenuActivity.adp.removeAudioProcessor(MenuActivity.pitchProcessor);

                    try {
                        if (isInPitchDetectionMode) {
                            MenuActivity.adp.stop();
                            MenuActivity.adp = null;
                            MenuActivity.pitchProcessor = null;
                        }
                    } catch (IllegalStateException e) {
                        Log.e("learntomaster", "Illegal State Exception caught. Don't kill the session!");
                    } catch (Exception e) {
                        Log.e("learntomaster", "Exception stoppingAudioRecording:" + e.getMessage());
                    }

                }
                // Cleared even when stopping failed, so a later startAudioRecording can open a new
                // session.
                isInPitchDetectionMode = false;
            }
        });

        stopAudioRecordingBGThread.start();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }
}
