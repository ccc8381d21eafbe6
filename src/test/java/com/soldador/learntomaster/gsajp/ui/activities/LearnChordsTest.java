/*
 * Opens Learn Chords from the menu under Robolectric and works its pickers through the items of
 * the latest AlertDialog. It checks the fingering labels left on the fretboard and the samples
 * SoundManager played, whether they come from a touch strum across the strings or from the play
 * button.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.soldador.learntomaster.gsajp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static com.soldador.learntomaster.gsajp.AppTestSupport.playedSounds;
import static com.soldador.learntomaster.gsajp.AppTestSupport.labels;
import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static com.soldador.learntomaster.gsajp.AppTestSupport.setUpHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LearnChordsTest {

    @Before
    public void setUp() throws Exception {
        setUpHost();
        prefs().edit().putBoolean("Key_Is_On_Boarding", false).commit();
    }

    private static LearnChordsActivity openFromMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.learn_chords_button).performClick();
        return Robolectric.buildActivity(LearnChordsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static void chooseInDialog(String item) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The item is found by its text; if no item has that text, indexOf gives -1.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
    }

    /**
     * Each event takes the current uptime at x 10, and the 40 ms sleep spaces the events apart in
     * real time.
     */
    private static void touch(View board, int action, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, y, 0));
        Thread.sleep(40);
    }

    @Test
    public void choosingCThenAmShowsTheirFingersAndAStrumPlaysTheNotesInOrder() throws Exception {
        LearnChordsActivity screen = openFromMenu();
        screen.findViewById(R.id.choose_tune_view).performClick();
        chooseInDialog("C");
        // Labels are read in the order the highlights were added to the fretboard layout.
        assertEquals(Arrays.asList("3", "2", "O", "1", "O"), labels(screen));
        screen.findViewById(R.id.choose_tune_view).performClick();
        chooseInDialog("Am");
        assertEquals(Arrays.asList("O", "2", "3", "1", "O"), labels(screen));

        View board = screen.findViewById(R.id.guitar_fretboard);
        float density = screen.getResources().getDisplayMetrics().density;
        // The string middles are pixel constants and are divided by the density, as
        // AppTestSupport.touchFretboard does.
        float lowE = LearnChordsActivity.MIDDLE_LOW_E_6_STRING_PX / density, highE = LearnChordsActivity.MIDDLE_HIGH_E_1_STRING_PX / density;
        touch(board, MotionEvent.ACTION_DOWN, lowE);
        // Twenty-five equal steps from the low E to the high E; at step 25 the position equals
        // highE exactly.
        for (int step = 1; step <= 25; step++) {
            touch(board, MotionEvent.ACTION_MOVE, lowE + (highE - lowE) * step / 25);
        }
        touch(board, MotionEvent.ACTION_UP, highE);
        // The strum is expected to sound the Am notes from the lowest string upward, five samples
        // in all.
        assertEquals(Arrays.asList("electric_a2", "electric_e3", "electric_a3", "electric_c4", "electric_e4"), playedSounds());
    }

    @Test
    public void sixthStringShapesGiveTheBarreChordOfTheRootsFret() throws Exception {
        LearnChordsActivity screen = openFromMenu();
        screen.findViewById(R.id.position_view).performClick();
        chooseInDialog("6th String");
        screen.findViewById(R.id.choose_key_view).performClick();
        // The roots grid is the first child of the dialog's custom view.
        GridView roots = (GridView) ((ViewGroup) ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(android.R.id.custom)).getChildAt(0);
        roots.performItemClick(null, 0, 0); // C
        screen.findViewById(R.id.choose_tune_view).performClick();
        chooseInDialog("C Major");
        // After choosing "C Major", the strummer view must be shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.strummer).getVisibility());
        screen.findViewById(R.id.play_tune_view).performClick();
        // Polls every 20 ms, running the main looper, until six samples have played or 3000 ms
        // have passed.
        for (int waited = 0; playedSounds().size() < 6 && waited < 3000; waited += 20) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("electric_c3", "electric_g3", "electric_c4", "electric_e4", "electric_g4", "electric_c5"), playedSounds());
    }
}
