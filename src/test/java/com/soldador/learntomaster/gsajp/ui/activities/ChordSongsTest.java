/*
 * Drives the chord song screen under Robolectric, starting from the menu: a song is chosen through
 * its song list, then the test presses whichever chord button the screen marks as next. The
 * fretboard labels are compared with ChordsManager's open chord fingerings, and the test also
 * checks the section header, the stars stored in preferences, that no shown button covers a label,
 * and the unlock dialog of a locked song. Each test starts with the host reset and the same
 * preferences.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.ChordsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.soldador.learntomaster.gsajp.AppTestSupport.labels;
import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static com.soldador.learntomaster.gsajp.AppTestSupport.setUpHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChordSongsTest {

    /**
     * All eight chord button ids; a song may show fewer, so callers skip the hidden ones.
     */
    private static final int[] CHORD_BUTTONS = {R.id.chord_button_1, R.id.chord_button_2, R.id.chord_button_3, R.id.chord_button_4,
            R.id.chord_button_5, R.id.chord_button_6, R.id.chord_button_7, R.id.chord_button_8};

    @Before
    public void setUp() throws Exception {
        setUpHost();
        // Both values are committed before any screen is built, so each test reads the same
        // preferences.
        prefs().edit().putBoolean("Key_Is_On_Boarding", false).putInt("Chord_Song_Titles_Idx", 0).commit();
    }

    /** Menu, Chord Songs, then its song list, which is tapped at position; back on the song screen. */
    private static ActivityController<ChordSongsActivity> chooseSong(int position) throws InterruptedException {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.chord_songs_button).performClick();
        ActivityController<ChordSongsActivity> songs = Robolectric.buildActivity(ChordSongsActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        // Polls every 20 ms until the preference for "Blues In A" exists. The loop gives up after
        // 2000 ms even if the key never appears.
        for (int waited = 0; !prefs().contains("chord_song_Blues In A") && waited < 2000; waited += 20) {
            Thread.sleep(20);
        }
        songs.get().findViewById(R.id.choose_song_view).performClick();
        Intent listIntent = shadowOf(songs.get()).getNextStartedActivity();
        assertEquals(ChordSongListActivity.class.getName(), listIntent.getComponent().getClassName());
        // The song screen is paused and stopped while the list screen is open, then restarted and
        // resumed once a row is tapped, so it runs through the lifecycle of a screen that is
        // returned to.
        songs.pause().stop();
        ChordSongListActivity list = Robolectric.buildActivity(ChordSongListActivity.class, listIntent).setup().get();
        ListView listView = list.findViewById(android.R.id.list);
        // getView builds a fresh row for the position, and the click on that row itself makes the
        // choice; no item click on the list is involved.
        listView.getAdapter().getView(position, null, listView).performClick();
        return songs.restart().resume();
    }

    private static List<String> visibleButtons(ChordSongsActivity screen) {
        List<String> names = new ArrayList<>();
        for (int id : CHORD_BUTTONS) {
            Button button = screen.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) names.add(button.getText().toString());
        }
        return names;
    }

    private static Button markedButton(ChordSongsActivity screen) {
        for (int id : CHORD_BUTTONS) {
            Button button = screen.findViewById(id);
            // The marked button is the one whose background came from the recommended-button
            // drawable. If no button has it, the test fails.
            if (shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.background_button_recommended) return button;
        }
        throw new AssertionError("No chord is marked next");
    }

    private static List<String> fingers(ChordSongsActivity screen, String chordName) {
        List<String> fingers = new ArrayList<>();
        // The expected labels are the fingering of each note of the open chord, in the chord's
        // note order.
        for (Note note : ChordsManager.getInstance(screen).getOpenChord(chordName).getNotes()) fingers.add(note.getChordFingering());
        return fingers;
    }

    @Test
    public void theMarkedChordsLeadThroughTheSongToItsStars() throws Exception {
        // List position 1 is "Campfire Waltz", whose title appears in the noAdText view.
        ChordSongsActivity screen = chooseSong(1).get();
        assertEquals("Campfire Waltz", ((TextView) screen.findViewById(R.id.noAdText)).getText().toString());
        assertEquals(Arrays.asList("C", "G", "Am", "F"), visibleButtons(screen));
        // The song's chords in play order. Each press must land on the marked button and leave
        // exactly that chord's fingerings on the board; after the fourth press the header must
        // read "Chorus".
        List<String> song = Arrays.asList("G", "Am", "F", "F", "C", "G", "C", "C");
        for (int press = 0; press < song.size(); press++) {
            Button marked = markedButton(screen);
            assertEquals("press " + press, song.get(press), marked.getText().toString());
            marked.performClick();
            assertEquals(fingers(screen, song.get(press)), labels(screen));
            if (press == 3) assertEquals("Chorus", ((TextView) screen.findViewById(R.id.headerText)).getText().toString());
        }
        // Playing the song through stores 4 under "chord_song_" plus the title.
        assertEquals(4, prefs().getInt("chord_song_Campfire Waltz", 0));
    }

    @Test
    public void aSongPlayedPastItsEndShowsTheNotesOfEachChordAgain() throws Exception {
        // List position 9 is "Summer Island".
        ChordSongsActivity screen = chooseSong(9).get();
        assertEquals("Summer Island", ((TextView) screen.findViewById(R.id.noAdText)).getText().toString());
        // Its seven chords (G Em C D, C D G), then the first four again, the last of them beyond the shorter chorus.
        for (int press = 0; press < 10; press++) {
            Button marked = markedButton(screen);
            marked.performClick();
            assertEquals("press " + press, fingers(screen, marked.getText().toString()), labels(screen));
        }
    }

    @Test
    public void theChordButtonsHideNoLabelOfTheChordsTheyShow() throws Exception {
        // For each visible chord button pressed, every oval drawn on the board must stay clear of
        // every shown chord button, both taken in screen coordinates.
        ChordSongsActivity screen = chooseSong(3).get();
        assertEquals("Easy Folk Song", ((TextView) screen.findViewById(R.id.noAdText)).getText().toString());
        ViewGroup board = screen.findViewById(R.id.fretboard_layout);
        Rect boardOnScreen = new Rect();
        board.getGlobalVisibleRect(boardOnScreen);
        // The oval's position is read from CustomDrawableView's private drawable through
        // reflection.
        Field oval = CustomDrawableView.class.getDeclaredField("mDrawable");
        oval.setAccessible(true);
        for (int pressed : CHORD_BUTTONS) {
            if (screen.findViewById(pressed).getVisibility() != View.VISIBLE) continue;
            screen.findViewById(pressed).performClick();
            // Running the main looper lets the screen finish adding its highlights before they are
            // measured.
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < board.getChildCount(); i++) {
                if (!(board.getChildAt(i) instanceof CustomDrawableView)) continue;
                Rect label = new Rect(((Drawable) oval.get(board.getChildAt(i))).getBounds());
                // The oval's bounds are treated as board coordinates and shifted by the board's
                // screen origin.
                label.offset(boardOnScreen.left, boardOnScreen.top);
                for (int id : CHORD_BUTTONS) {
                    Rect button = new Rect();
                    boolean shown = screen.findViewById(id).getGlobalVisibleRect(button) && screen.findViewById(id).isShown();
                    assertFalse(((Button) screen.findViewById(pressed)).getText() + " hidden by " + ((Button) screen.findViewById(id)).getText(),
                            shown && Rect.intersects(label, button));
                }
            }
        }
    }

    @Test
    public void aLockedSongOffersTheUnlockWhichSpendsAFreeChoice() throws Exception {
        // One free choice is left before the locked song, "Walking Bass Song" at list position 11,
        // is chosen.
        prefs().edit().putInt("Key_Number_Of_Free_Choices", 1).commit();
        chooseSong(11);
        AlertDialog unlock = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Download the Full Version", shadowOf(unlock).getTitle().toString());
        assertEquals(0, prefs().getInt("chord_song_Walking Bass Song", 0));
        // The neutral button of the unlock dialog is expected to unlock the song, storing 1 under
        // its key, and to spend the free choice.
        unlock.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs().getInt("chord_song_Walking Bass Song", 0));
        // A default of -1 makes a missing key fail instead of passing as 0.
        assertEquals(0, prefs().getInt("Key_Number_Of_Free_Choices", -1));
    }
}
