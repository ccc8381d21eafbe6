/*
 * Drives the riff screen as a user would: picking a riff from the song list, playing it, tapping
 * its notes back on the fretboard, unlocking a locked riff, and changing range and transpose.
 * chooseRiff takes the riff screen through its lifecycle while the list activity handles the tap,
 * then restarts and resumes it. play presses play and polls the shared record of played sounds,
 * and samples turns note names into the sample names expected in that record. setUp prepares the
 * host, clears the onboarding flag and resets the stored riff index to 0, so no run starts on the
 * tutorial or on an earlier riff.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.soldador.learntomaster.gsajp.AppTestSupport.playedSounds;
import static com.soldador.learntomaster.gsajp.AppTestSupport.idle;
import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static com.soldador.learntomaster.gsajp.AppTestSupport.setUpHost;
import static com.soldador.learntomaster.gsajp.AppTestSupport.touchFretboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a landscape 800 by 480 dp screen, so the fretboard layout and the touch
 * positions taken from it match across runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RiffsTest {

    /**
     * The notes of the riff at list position 3, in playing order; the first test expects exactly
     * these samples and touches them back in this order.
     */
    private static final List<String> LOW_E_GROOVE = Arrays.asList("E2", "E2", "G2", "A2", "A#2", "A2", "G2", "E2");

    @Before
    public void setUp() throws Exception {
        setUpHost();
        // commit writes synchronously, so activities built right after already read these values.
        prefs().edit().putBoolean("Key_Is_On_Boarding", false).putInt("Riff_Titles_Idx", 0).commit();
    }

    /** From the riff screen, taps the riff list at position and comes back. */
    private static ActivityController<RiffsActivity> chooseRiff(ActivityController<RiffsActivity> riffs, int position) throws InterruptedException {
        riffs.get().findViewById(R.id.choose_tune_view).performClick();
        // The click only records an intent; the helper checks that it targets the song list and
        // then builds that activity itself.
        Intent listIntent = shadowOf(riffs.get()).getNextStartedActivity();
        assertEquals(SoloSongListActivity.class.getName(), listIntent.getComponent().getClassName());
        // Pausing and stopping first follows the order Android uses while the list covers the riff
        // screen, so the return through restart and resume runs the callbacks the app would see.
        riffs.pause().stop();
        SoloSongListActivity list = Robolectric.buildActivity(SoloSongListActivity.class, listIntent).setup().get();
        ListView listView = list.findViewById(android.R.id.list);
        // Builds the row at position from the adapter and clicks its title line, the view a user
        // would tap.
        listView.getAdapter().getView(position, null, listView).findViewById(R.id.textLine).performClick();
        // Lets work queued by the tap run on the main looper before the riff screen comes back.
        idle(700);
        return riffs.restart().resume();
    }

    /** Plays the riff and waits until count samples sounded. */
    private static List<String> play(RiffsActivity screen, int count) throws Exception {
        screen.findViewById(R.id.play_tune_view).performClick();
        // Polls in 20 ms steps until count sounds are recorded or 8000 ms have passed; a timeout
        // shows up as a short list in the caller's assertion.
        for (int waited = 0; playedSounds().size() < count && waited < 8000; waited += 20) {
            idle(20);
        }
        // The extra 300 ms lets any sound beyond count be recorded too, so the exact comparison in
        // the caller also catches surplus playback.
        idle(300);
        return playedSounds();
    }

    /**
     * Maps note names to sample names by lower-casing, replacing the sharp sign with s and adding
     * the electric_ prefix; for example A#2 becomes electric_as2.
     */
    private static List<String> samples(List<String> soundNames) {
        String[] names = new String[soundNames.size()];
        for (int i = 0; i < names.length; i++) names[i] = "electric_" + soundNames.get(i).toLowerCase().replace("#", "s");
        return Arrays.asList(names);
    }

    @Test
    public void aRiffChosenFromTheListPlaysAndPlayingItBackEarnsItsStars() throws Exception {
        // Locks the following riff, so the result can announce that it is now unlocked.
        prefs().edit().putInt("riff_Major Scale Run", 0).commit();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.riffs_button).performClick();
        ActivityController<RiffsActivity> riffs = Robolectric.buildActivity(RiffsActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        // Position 3 is the Low E Groove, as the header check below confirms.
        RiffsActivity screen = chooseRiff(riffs, 3).get();
        assertEquals("Low E Groove", ((TextView) screen.findViewById(R.id.headerText)).getText().toString());
        assertEquals(samples(LOW_E_GROOVE), play(screen, LOW_E_GROOVE.size()));
        for (String soundName : LOW_E_GROOVE) {
            // Finds a fretboard spot for each note and touches it; the result dialog read below is
            // expected after the eighth touch, with no further press.
            Note place = SoundManager.getInstance(screen, false).getClosestNote(0, soundName, 500);
            touchFretboard(screen, place.getFretPosition()[0], place.getFretPosition()[1]);
        }
        AlertDialog result = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.correct), shadowOf(result).getTitle().toString());
        // Stars are stored under the riff title prefixed with riff_; with a default of 0, a
        // missing key fails the check.
        assertEquals(4, prefs().getInt("riff_Low E Groove", 0));
        TextView instructions = result.findViewById(R.id.instructionsText);
        assertTrue(instructions.getText().toString().endsWith("\nThe next song Major Scale Run is now unlocked."));
    }

    @Test
    public void aSampleTappedAgainWithinItsPauseStaysSilent() throws Exception {
        RiffsActivity riffs = Robolectric.buildActivity(RiffsActivity.class).setup().get();
        riffs.findViewById(R.id.choose_tune_view).performClick();
        SoloSongListActivity list = Robolectric.buildActivity(SoloSongListActivity.class, shadowOf(riffs).getNextStartedActivity()).setup().get();
        ListView listView = list.findViewById(android.R.id.list);
        View sample = listView.getAdapter().getView(0, null, listView).findViewById(R.id.sampleImage);
        // Two taps in quick succession; after 1500 ms nothing has been played.
        sample.performClick();
        sample.performClick();
        idle(1500);
        assertEquals(Arrays.asList(), playedSounds());
        // A third tap, once the pause has passed, plays the first row's sample, electric_a3.
        sample.performClick();
        idle(1500);
        assertEquals("electric_a3", playedSounds().get(0));
        sample.performClick();
    }

    @Test
    public void aLockedRiffOffersTheUnlockWhichSpendsAFreeChoice() throws Exception {
        // Power Riff at 0 is locked, and exactly one free choice is available to spend.
        prefs().edit().putInt("riff_Power Riff", 0).putInt("Key_Number_Of_Free_Choices", 1).commit();
        ActivityController<RiffsActivity> riffs = Robolectric.buildActivity(RiffsActivity.class).setup();
        // Position 5 is Power Riff, so choosing it brings up the unlock dialog checked below.
        chooseRiff(riffs, 5);
        AlertDialog unlock = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Download the Full Version", shadowOf(unlock).getTitle().toString());
        // The neutral button spends the free choice: the riff's value becomes 1 and the count
        // drops from 1 to 0, and the default of -1 makes a removed key fail.
        unlock.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(700);
        assertEquals(1, prefs().getInt("riff_Power Riff", 0));
        assertEquals(0, prefs().getInt("Key_Number_Of_Free_Choices", -1));
    }

    @Test
    public void theRangeAndTheTransposeChangeWhatIsPlayed() throws Exception {
        // Index 3 preselects the Low E Groove without going through the list.
        prefs().edit().putInt("Riff_Titles_Idx", 3).commit();
        RiffsActivity screen = Robolectric.buildActivity(RiffsActivity.class).setup().get();
        screen.findViewById(R.id.note_count_view).performClick();
        // Limits playback to the first five notes, E2 E2 G2 A2 A#2.
        ShadowDialog.getLatestDialog().findViewById(R.id.range_first_five_button).performClick();
        screen.findViewById(R.id.transpose_view).performClick();
        Dialog transpose = ShadowDialog.getLatestDialog();
        // Two presses raise the riff by two semitones, turning E2 E2 G2 A2 A#2 into F#2 F#2 A2 B2
        // C3, the list expected below.
        transpose.findViewById(R.id.transpose_plus_button).performClick();
        transpose.findViewById(R.id.transpose_plus_button).performClick();
        transpose.findViewById(R.id.transpose_ok_button).performClick();
        assertEquals(samples(Arrays.asList("F#2", "F#2", "A2", "B2", "C3")), play(screen, 5));
    }
}
