/*
 * Covers the scales screen: opening it from the menu, the notes placed on the fretboard, the
 * options and help menu items, playing the C major scale, checking notes tapped back, and marking
 * a note heard through the microphone. play and the microphone test both collect highlighted notes
 * through recordHighlights and poll the main looper until enough arrive. touch finds a fret
 * position for a note name and taps it there. setUp prepares the host and switches the onboarding
 * flag off, so the default C major position opens.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static com.soldador.learntomaster.gsajp.AppTestSupport.idle;
import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static com.soldador.learntomaster.gsajp.AppTestSupport.recordHighlights;
import static com.soldador.learntomaster.gsajp.AppTestSupport.setUpHost;
import static com.soldador.learntomaster.gsajp.AppTestSupport.soundPool;
import static com.soldador.learntomaster.gsajp.AppTestSupport.touchFretboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fixed landscape screen keeps the fretboard layout and touch coordinates the same across runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScalesTest {

    /**
     * The notes shown and played for the screen's default scale, lowest first; play stops waiting
     * once this many have been highlighted.
     */
    private static final List<String> C_MAJOR = Arrays.asList("C3", "D3", "E3", "F3", "G3", "A3", "B3", "C4");

    @Before
    public void setUp() throws Exception {
        setUpHost();
        prefs().edit().putBoolean("Key_Is_On_Boarding", false).commit();
    }

    private static ScalesActivity openFromMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.scales_button).performClick();
        // The menu only records the intent; the scales screen is built from it so its extras
        // arrive.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(ScalesActivity.class, intent).setup().get();
    }

    /** Plays the scale and waits until its eight notes were highlighted. */
    private static List<String> play(ScalesActivity scales) throws InterruptedException {
        List<String> played = new ArrayList<>();
        // Hooks played into the screen's highlighting before the play button is pressed, so the
        // first note is not missed.
        recordHighlights(scales, played);
        scales.findViewById(R.id.play_tune_view).performClick();
        // Polls in 20 ms steps for up to 15000 ms until eight notes have been highlighted.
        for (int waited = 0; played.size() < C_MAJOR.size() && waited < 15000; waited += 20) {
            idle(20);
        }
        // A further 500 ms lets any extra highlight be recorded, so the exact comparison catches
        // surplus notes.
        idle(500);
        return played;
    }

    private static void touch(ScalesActivity scales, String soundName) throws Exception {
        Note note = SoundManager.getInstance(scales, false).getClosestNoteForScale(3, soundName, 500);
        touchFretboard(scales, note.getFretPosition()[0], note.getFretPosition()[1]);
    }

    @Test
    public void menuOpensScalesWithTheNotesOfThePosition() {
        ScalesActivity scales = openFromMenu();
        // A TreeSet sorts the labels and drops duplicates, so a note drawn twice on the board
        // counts once.
        Set<String> labels = new TreeSet<>();
        ViewGroup board = scales.findViewById(R.id.fretboard_layout);
        for (int i = 0; i < board.getChildCount(); i++) {
            View child = board.getChildAt(i);
            // Only note markers carry the labels; other children of the board are skipped.
            if (child instanceof CustomDrawableView) labels.add(child.getContentDescription().toString());
        }
        assertEquals(new TreeSet<>(C_MAJOR), labels);
    }

    @Test
    public void optionsAndHelpOpenTheirScreens() {
        ScalesActivity scales = openFromMenu();
        shadowOf(scales).clickMenuItem(R.id.options);
        assertEquals(SettingsActivity.class.getName(), shadowOf(scales).getNextStartedActivity().getComponent().getClassName());
        shadowOf(scales).clickMenuItem(R.id.help);
        Intent help = shadowOf(scales).getNextStartedActivity();
        assertEquals(ScalesHelpActivity.class.getName(), help.getComponent().getClassName());
        // Pressing the back arrow shows that the help screen can be built from the intent and left
        // again.
        Robolectric.buildActivity(ScalesHelpActivity.class, help).setup().get().findViewById(R.id.back_arrow_view).performClick();
    }

    @Test
    public void playPlaysTheScaleInOrderAndTouchingItBackIsCorrect() throws Exception {
        ScalesActivity scales = openFromMenu();
        assertEquals(C_MAJOR, play(scales));
        for (String soundName : C_MAJOR) {
            // Each note must also have played its raw sample, named electric_ plus the lower-cased
            // note, such as electric_c3.
            assertTrue(soundName, shadowOf(soundPool()).wasResourcePlayed(
                    scales.getResources().getIdentifier("electric_" + soundName.toLowerCase(), "raw", scales.getPackageName())));
        }
        // Touching the eight notes back in order brings up the result dialog with no further
        // press.
        for (String soundName : C_MAJOR) {
            touch(scales, soundName);
        }
        AlertDialog result = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(scales.getString(R.string.correct), shadowOf(result).getTitle().toString());
    }

    @Test
    public void aWrongNoteIsShownAsWrong() throws Exception {
        ScalesActivity scales = openFromMenu();
        play(scales);
        // C3 matches the first note, and D#3 in place of D3 gives the wrong result.
        touch(scales, "C3");
        touch(scales, "D#3");
        AlertDialog result = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(scales.getString(R.string.wrong), shadowOf(result).getTitle().toString());
    }

    @Test
    public void aGuitarHeardThroughTheMicrophoneMarksItsNote() throws Exception {
        // Way index 2 is the real-guitar mode that listens through the microphone, which also
        // needs the permission granted next.
        prefs().edit().putInt("Key_Way_Idx", 2).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final double hz = 164.81; // E3
        // The fake source feeds a sine at hz as 16-bit little-endian samples at 22050 per second;
        // an amplitude of 12000 stays well inside the short range.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across reads, so the wave carries on without a jump from one buffer
            // to the next.
            private long sample = 0;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // The i + 1 bound keeps both bytes of a sample inside the requested range; an odd
                // last byte is left unwritten.
                for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2, sample++) {
                    short value = (short) (12000 * Math.sin(2 * Math.PI * hz * sample / 22050.0));
                    audioData[i] = (byte) value;
                    audioData[i + 1] = (byte) (value >> 8);
                }
                try {
                    // Sleeps for the buffer's playing time: 4096 bytes are 2048 samples, about 93
                    // ms at 22050 per second.
                    Thread.sleep(sizeInBytes * 1000L / 2 / 22050); // as fast as a microphone gives them
                } catch (InterruptedException e) {
                    // An interrupt reports that no bytes were read.
                    return 0;
                }
                return sizeInBytes;
            }
        });
        ActivityController<ScalesActivity> controller = Robolectric.buildActivity(ScalesActivity.class).setup();
        List<String> marked = new ArrayList<>();
        recordHighlights(controller.get(), marked);
        // Advances the main looper by 2100 ms of simulated time, then waits up to 8000 ms for the
        // first mark.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        for (int waited = 0; marked.isEmpty() && waited < 8000; waited += 20) {
            idle(20);
        }
        controller.pause().stop().destroy();
        // The source is static, so it is cleared after the activity is destroyed to keep it out of
        // later tests.
        ShadowAudioRecord.clearSource();
        assertTrue(marked.toString(), marked.contains("E3"));
    }
}
