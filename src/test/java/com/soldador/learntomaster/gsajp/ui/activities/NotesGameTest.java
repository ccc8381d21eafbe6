/*
 * Plays the notes game under Robolectric. Play Game opens a dialog titled "Find " plus a note; the
 * test looks up that note's places in SoundManager's notes and touches them on the fretboard. It
 * then checks the result dialog's title and score, the progress ProgressHelper stores, the level
 * reopened from the menu's progress dialog, the toast shown when Check is pressed before a game,
 * and asking by solfege syllable.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.content.Intent;
import android.widget.TextView;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.ProgressHelper;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.soldador.learntomaster.gsajp.AppTestSupport.latestDialog;
import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static com.soldador.learntomaster.gsajp.AppTestSupport.setUpHost;
import static com.soldador.learntomaster.gsajp.AppTestSupport.touchFretboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class NotesGameTest {

    @Before
    public void setUp() throws Exception {
        setUpHost();
        // Only the low E string, frets 0 to 12.
        prefs().edit().putBoolean("Key_Is_On_Boarding", false).putInt("Key_Notes_Game_Fret_Range_Idx", 0)
                .putBoolean("userDefinedStringFlags_4", false).putBoolean("userDefinedStringFlags_5", true).commit();
    }

    /** Presses Play Game and gives the note asked for. */
    private static String playGame(NotesGameActivity game) {
        game.findViewById(R.id.play_game_button).performClick();
        // The asked note is whatever the dialog title holds once "Find " is removed.
        return shadowOf(latestDialog()).getTitle().toString().replace("Find ", "");
    }

    /** Every place of the note on the string, within frets 0 to 12. */
    private static List<Note> places(NotesGameActivity game, String asked, int string) {
        List<Note> places = new ArrayList<>();
        for (Note note : SoundManager.getInstance(game, false).getNotes().values()) {
            // Digits are stripped from the sound name so that every octave of the asked note
            // matches. Fret position 0 holds the fret and position 1 the string, with 1 as high E
            // and 6 as low E.
            if (note.getSoundName().replaceAll("\\d", "").equals(asked) && note.getFretPosition()[0] <= 12 && note.getFretPosition()[1] == string) {
                places.add(note);
            }
        }
        // An empty list would let the touching loop pass with no touches, so the test fails here
        // instead.
        assertFalse(places.isEmpty());
        return places;
    }

    @Test
    public void touchingEveryPlaceOfTheAskedNoteIsAllCorrectAndTheProgressReopensTheLevel() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.notes_game_button).performClick();
        NotesGameActivity game = Robolectric.buildActivity(NotesGameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        String asked = playGame(game);
        // A second press before a result asks for the same note again.
        assertEquals(asked, playGame(game));
        List<Note> places = places(game, asked, 6);
        for (Note place : places) {
            // Only after the last place is touched does the "All Correct" dialog appear.
            touchFretboard(game, place.getFretPosition()[0], place.getFretPosition()[1]);
        }
        assertEquals("All Correct", shadowOf(latestDialog()).getTitle().toString());
        assertEquals("Score: 100%.", ((TextView) latestDialog().findViewById(R.id.scoreText)).getText().toString());
        String header = ((TextView) game.findViewById(R.id.headerText)).getText().toString();
        // The stored progress is checked after the game has been left with back.
        game.onBackPressed();
        // Every right touch counts as a go, and each was right.
        int goes = places.size();
        // The progress map key is "2|" followed by the level's header text.
        assertEquals(goes + "|" + goes + "|1", ProgressHelper.openProgressMapFromPrefs(game).get("2|" + header));

        menu.findViewById(R.id.progress_button).performClick();
        // Item 0 of the progress dialog is expected to start the notes game again on the same
        // level, shown by its header.
        shadowOf(latestDialog()).clickOnItem(0);
        Intent reopen = shadowOf(menu).getNextStartedActivity();
        assertEquals(NotesGameActivity.class.getName(), reopen.getComponent().getClassName());
        NotesGameActivity reopened = Robolectric.buildActivity(NotesGameActivity.class, reopen).setup().get();
        assertEquals(header, ((TextView) reopened.findViewById(R.id.headerText)).getText().toString());
    }

    @Test
    public void thePlaceOnAStringNotChosenIsWrongAndCheckFirstAsksToPlay() throws Exception {
        // The game is built directly, without the menu's intent.
        NotesGameActivity game = Robolectric.buildActivity(NotesGameActivity.class).setup().get();
        // Pressed before Play Game, Check only shows a toast.
        game.findViewById(R.id.check_button).performClick();
        assertEquals("You need to press 'Play Game' first", ShadowToast.getTextOfLatestToast());
        // A place of the asked note on string 5, which the set-up leaves out, must be judged
        // "Wrong".
        Note onTheAString = places(game, playGame(game), 5).get(0);
        touchFretboard(game, onTheAString.getFretPosition()[0], 5);
        assertEquals("Wrong", shadowOf(latestDialog()).getTitle().toString());
        game.onBackPressed();
    }

    @Test
    public void withSolfegeTheGameAsksForASyllableAndTakesEveryPlaceOfItAndNoOther() throws Exception {
        // With note names at index 2, the game asks for a solfege syllable.
        prefs().edit().putInt("Key_Note_Names_Idx", 2).commit();
        NotesGameActivity game = Robolectric.buildActivity(NotesGameActivity.class).setup().get();
        String asked = playGame(game);
        // The asked name must be a capital followed by at least one lowercase letter, so a letter
        // name such as "C" fails.
        assertTrue(asked, asked.matches("[A-Z][a-z]+"));
        for (Note note : SoundManager.getInstance(game, false).getNotes().values()) {
            // "All Notes" has its syllables in C.
            String label = ScalesManager.getInstance(game).getSolfegeLabel(note.getSoundName(), "C", null, "All Notes");
            // Only low E places within fret 12 whose syllable, digits removed, equals the asked
            // one are touched; getting "All Correct" shows that the game wanted those places and
            // no others.
            if (label.replaceAll("\\d", "").equals(asked) && note.getFretPosition()[0] <= 12 && note.getFretPosition()[1] == 6) {
                touchFretboard(game, note.getFretPosition()[0], 6);
            }
        }
        assertEquals("All Correct", shadowOf(latestDialog()).getTitle().toString());
        game.onBackPressed();
    }
}
