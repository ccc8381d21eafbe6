/*
 * Checks that choices made in Settings are stored in preferences and reach other screens. It
 * covers the guitar sound after a reload, the width and volume floors, the microphone permission
 * request, a reset to the MenuActivity defaults, the left-handed fretboard image and the click
 * tempo. Tests change a control, read the stored string or boolean back through prefs and, where
 * the effect shows elsewhere, build another activity to observe it. shown folds eleven controls
 * into one string, so a single comparison covers them. Waits on background work poll with sleeps
 * or idle calls up to a fixed limit and then assert.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.soldador.learntomaster.gsajp.AppTestSupport.idle;
import static com.soldador.learntomaster.gsajp.AppTestSupport.playedSounds;
import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static com.soldador.learntomaster.gsajp.AppTestSupport.setUpHost;
import static com.soldador.learntomaster.gsajp.AppTestSupport.soundPool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * No screen qualifiers are set, so these tests run on Robolectric's default device configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        setUpHost();
        prefs().edit().putBoolean("Key_Is_On_Boarding", false).commit();
    }

    /**
     * Clicks item in the list of the most recent dialog; the cast fails if that dialog is not an
     * AlertDialog.
     */
    private static void chooseInLatestDialog(int item) {
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
    }

    @Test
    public void menuOpensSettingsWhereTheGuitarChosenIsPlayedAfterAReloadOnTheNextScreen() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.settings_button).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Keeps the current SoundManager instance so that its replacement can be detected by
        // identity.
        SoundManager before = SoundManager.getInstance(settings, false);
        settings.findViewById(R.id.guitarChangebutton).performClick();
        // Item 0 of the guitar dialog is Acoustic, which is stored and shown at once.
        chooseInLatestDialog(0);
        assertEquals("Acoustic", prefs().getString("Key_Guitar_Sound", null));
        assertEquals("Acoustic", ((TextView) settings.findViewById(R.id.guitarTextView)).getText().toString());

        settings.findViewById(R.id.reloadSoundsButton).performClick();
        // Polls with Thread.sleep for up to 3000 ms until getInstance returns a different object;
        // a reload that never completes fails at assertNotSame.
        for (int waited = 0; SoundManager.getInstance(settings, false) == before && waited < 3000; waited += 20) {
            Thread.sleep(20);
        }
        assertNotSame(before, SoundManager.getInstance(settings, false));

        // A new chords screen plays through the reloaded instance, so its first sample must carry
        // the acoustic_ prefix.
        LearnChordsActivity chords = Robolectric.buildActivity(LearnChordsActivity.class).setup().get();
        chords.findViewById(R.id.play_tune_view).performClick();
        for (int waited = 0; playedSounds().isEmpty() && waited < 3000; waited += 20) {
            Thread.sleep(20);
        }
        assertTrue(playedSounds().toString(), playedSounds().get(0).startsWith("acoustic_"));
    }

    @Test
    public void fretboardWidthIsNeverStoredBelowFifteenPercent() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.fretboardWidthSeekBar)).setProgress(5);
        // Progress 5 is below the floor, so the stored width becomes 0.15 and the label shows 15%.
        assertEquals("0.15", prefs().getString("Key_Fretboard_Width", null));
        assertEquals("15%", ((TextView) settings.findViewById(R.id.fretboardWidthPercentage)).getText().toString());
        ((SeekBar) settings.findViewById(R.id.volumeSeekBar)).setProgress(3);
        // Volume progress 3 is stored as 10, so the volume has a floor too.
        assertEquals("10", prefs().getString("Key_Play_Along_Volume", null));
    }

    @Test
    public void realGuitarAsksForTheMicrophoneAndADenialIsShown() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.wayOfLearningChangebutton).performClick();
        // Item 2 is the real-guitar way of learning, which requests RECORD_AUDIO.
        chooseInLatestDialog(2);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers a denial straight to the activity's callback with its request code; the toast
        // must show the permission_denied string.
        settings.onRequestPermissionsResult(SettingsActivity.REQ_AUDIO_PERMISSION_SETTINGS_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(settings.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
    }

    /** What Settings shows for the MenuActivity defaults, control by control. */
    private static String shown(SettingsActivity settings) {
        // Appends each value followed by a space: two seek bar progresses, five labels, then four
        // check boxes; labels such as Note Names make the result longer than eleven words.
        StringBuilder shown = new StringBuilder();
        for (int bar : new int[]{R.id.volumeSeekBar, R.id.speedSeekBar}) {
            shown.append(((SeekBar) settings.findViewById(bar)).getProgress()).append(' ');
        }
        for (int text : new int[]{R.id.guitarTextView, R.id.vibrationTextView, R.id.noteNamesTextView,
                R.id.scalesDirectionTextView, R.id.jamHighlightingTextView}) {
            shown.append(((TextView) settings.findViewById(text)).getText()).append(' ');
        }
        for (int box : new int[]{R.id.highlightAllNotesCheckBox, R.id.showIncorrectEarlyCheckBox,
                R.id.slideBetweenStringsCheckBox, R.id.sustainCheckBox}) {
            shown.append(((CheckBox) settings.findViewById(box)).isChecked()).append(' ');
        }
        return shown.toString();
    }

    @Test
    public void aFreshInstallAndResetShowTheMenuDefaults() {
        // Expected string for the MenuActivity defaults: volume 100, speed 50, the five labels,
        // and all four boxes checked.
        String defaults = "100 50 Electric Light Note Names ASCENDING Whole Scale true true true true ";
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(defaults, shown(settings));
        ((SeekBar) settings.findViewById(R.id.speedSeekBar)).setProgress(20);
        // Together with the speed change above, each click below alters a value that is shown or
        // stored, so the reset has something to undo.
        settings.findViewById(R.id.leftHandedCheckBox).performClick();
        settings.findViewById(R.id.sustainCheckBox).performClick();
        settings.findViewById(R.id.guitarChangebutton).performClick();
        chooseInLatestDialog(0);
        // The sustain box writes through at once; false is the opposite of the default passed in,
        // so only a real write passes.
        assertFalse(prefs().getBoolean("Key_Sustain", true));
        settings.findViewById(R.id.resetButton).performClick();
        assertEquals(defaults, shown(settings));
        settings.findViewById(R.id.guitarChangebutton).performClick();
        // The guitar dialog's checked item must follow the reset too, not just the label.
        ListView guitars = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        assertEquals("Electric", guitars.getItemAtPosition(guitars.getCheckedItemPosition()));
        // Speed and left-handed are compared with the MenuActivity constants, and the reset also
        // sets the onboarding flag back to true, undoing setUp.
        assertEquals(MenuActivity.defaultSpeed, prefs().getString("Key_Play_Along_Speed", null));
        assertEquals(MenuActivity.defaultLeftHanded, prefs().getBoolean("Key_Left_Handed", true));
        assertTrue(prefs().getBoolean("Key_Is_On_Boarding", false));
    }

    /**
     * Native graphics mode makes Robolectric decode and draw real pixels, so the bitmaps below can
     * be compared.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void leftHandedAcousticShowsTheLeftHandedBoardOnEveryFretboardScreen() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.leftHandedCheckBox).performClick();
        settings.findViewById(R.id.guitarChangebutton).performClick();
        chooseInLatestDialog(0);
        // Decodes the left-handed acoustic board directly from resources as the reference image.
        Bitmap left = BitmapFactory.decodeResource(settings.getResources(), R.drawable.fretboard_acoustic_22fret_left);
        for (Class<? extends Activity> type : Arrays.asList(ScalesActivity.class, ScalesGameActivity.class,
                NotesGameActivity.class, RiffsActivity.class, SoloJamActivity.class)) {
            ImageView board = Robolectric.buildActivity(type).setup().get().findViewById(R.id.guitar_fretboard);
            // Waits up to 3000 ms for the image loader to set a GlideBitmapDrawable on the
            // fretboard view; a timeout fails at the cast below.
            for (int waited = 0; !(board.getDrawable() instanceof GlideBitmapDrawable) && waited < 3000; waited += 20) {
                idle(20);
            }
            Bitmap shown = ((GlideBitmapDrawable) board.getDrawable()).getBitmap();
            // Compares the reference's top-left pixel with the centre pixel of what each screen
            // shows, and names the screen in the failure message.
            assertEquals(type.getSimpleName(), left.getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
    }

    @Test
    public void clickSettingsStoreATempoThatTheClickKeeps() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.clickSettingsButton).performClick();
        assertEquals(ClickActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        ClickActivity click = Robolectric.buildActivity(ClickActivity.class).setup().get();
        ((SeekBar) click.findViewById(R.id.bpmSeekBar)).setProgress(240 - ClickActivity.MIN_B_P_M);
        // Progress counts from MIN_B_P_M, so the progress set just above selects 240 beats per
        // minute; item 0 of the beat dialog is then stored as 2-4.
        click.findViewById(R.id.beatChangebutton).performClick();
        chooseInLatestDialog(0);
        assertEquals("240", prefs().getString("Click_B_P_M", null));
        assertEquals("2-4", prefs().getString("Click_Beat", null));

        SoundManager sounds = SoundManager.getInstance(click, false);
        // Runs the click on the shared SoundManager for 1100 ms of real time, then stops it.
        sounds.startClick(click, "ClickActivity");
        Thread.sleep(1100);
        sounds.stopClickImmediately();
        // Playbacks of click_high and click_low are counted separately.
        int bars = shadowOf(soundPool()).getResourcePlaybacks(R.raw.click_high).size();
        int beats = shadowOf(soundPool()).getResourcePlaybacks(R.raw.click_low).size();
        // At 240 beats per minute a click falls every 250 ms, so 1100 ms holds about four or five;
        // at least two of each and at most six in all leave room for timing slack.
        assertTrue(bars + " bars, " + beats + " beats", bars >= 2 && beats >= 2 && bars + beats <= 6);
    }
}
