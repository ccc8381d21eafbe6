/*
 * Exercises the scales game: drawing a scale at a chosen level, scoring the notes tapped back,
 * recording progress when the game is left, reopening a level from the menu's progress list, and
 * drawing random directions and roots. playGame picks a level in the level dialog, presses Play
 * Game and rebuilds the drawn scale from the static scaleTitle through ScalesManager. touch then
 * taps each note where getClosestNoteForScale places it. Results are read from the latest dialog
 * and from the progress map in preferences; setUp switches the onboarding flag off for every test.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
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

import java.util.Arrays;
import java.util.List;

import static com.soldador.learntomaster.gsajp.AppTestSupport.latestDialog;
import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static com.soldador.learntomaster.gsajp.AppTestSupport.setUpHost;
import static com.soldador.learntomaster.gsajp.AppTestSupport.touchFretboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the same landscape screen as the other fretboard tests, so touch coordinates line up with
 * the layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScalesGameTest {

    @Before
    public void setUp() throws Exception {
        setUpHost();
        prefs().edit().putBoolean("Key_Is_On_Boarding", false).commit();
    }

    /**
     * Reads the text of a TextView inside the dialog; a missing id fails with a
     * NullPointerException.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a menu button, checks that the started intent targets the expected screen, and builds
     * that activity from the intent so its extras reach it.
     */
    private static <T extends android.app.Activity> T open(MenuActivity menu, int button, Class<T> screen) {
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Chooses a level in the level dialog, then presses Play Game; gives the scale drawn. */
    private static List<Note> playGame(ScalesGameActivity game, int levelIdx) {
        game.findViewById(R.id.fret_range_button).performClick();
        shadowOf(latestDialog()).clickOnItem(levelIdx);
        game.findViewById(R.id.play_game_button).performClick();
        // The title has the form root, space, type, then " Scale"; for "C Major Scale" the root is
        // "C" and the type is the text from index 2 to 13 minus 6, that is "Major".
        String title = ScalesGameActivity.scaleTitle;
        String root = title.substring(0, title.indexOf(' '));
        // Rebuilds the drawn scale from its root and type so the caller knows which notes to tap;
        // only the notes are returned.
        return ScalesManager.getInstance(game).getScale(root, title.substring(root.length() + 1, title.length() - " Scale".length()), 0, false).getNotes();
    }

    private static void touch(ScalesGameActivity game, String soundName) throws Exception {
        Note note = SoundManager.getInstance(game, false).getClosestNoteForScale(3, soundName, 500);
        touchFretboard(game, note.getFretPosition()[0], note.getFretPosition()[1]);
    }

    @Test
    public void playingTheDrawnScaleScoresAndTheProgressListReopensItsLevel() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ScalesGameActivity game = open(menu, R.id.scales_game_button, ScalesGameActivity.class);
        // Taps every note of the scale drawn at level 0, in order.
        for (Note note : playGame(game, 0)) {
            touch(game, note.getSoundName());
        }
        // The last right note confirms by itself.
        assertEquals("Score: 100%.", text(latestDialog(), R.id.scoreText));
        // Leaving the game writes the result into the progress map under the level's key, read
        // back below.
        game.onBackPressed();
        assertEquals("1|1|1", ProgressHelper.openProgressMapFromPrefs(game).get("1|Beginner at Root Note:C"));

        // A second game is played at level 4, so drawing a beginner C scale below shows the level
        // came from the progress entry and not from the last level chosen.
        ScalesGameActivity other = open(menu, R.id.scales_game_button, ScalesGameActivity.class);
        playGame(other, 4);
        menu.findViewById(R.id.progress_button).performClick();
        // The first progress entry is the level just scored; choosing it starts the game with that
        // level name in LEVEL_FROM_PROGRESS.
        shadowOf(latestDialog()).clickOnItem(0);
        Intent reopen = shadowOf(menu).getNextStartedActivity();
        assertEquals("Beginner at Root Note:C", reopen.getStringExtra("LEVEL_FROM_PROGRESS"));
        ScalesGameActivity reopened = Robolectric.buildActivity(ScalesGameActivity.class, reopen).setup().get();
        reopened.findViewById(R.id.play_game_button).performClick();
        // The reopened draw must be one of the scales that level 0 offers for root C.
        List<String> beginner = Arrays.asList(ScalesManager.getInstance(game).getScalesNames(ScalesManager.getInstance(game).getScales(0, "C")));
        assertTrue(ScalesGameActivity.scaleTitle, beginner.contains(ScalesGameActivity.scaleTitle));
    }

    @Test
    public void aWrongNoteGivesTheWrongResultAndCheckFirstAsksToPlay() throws Exception {
        ScalesGameActivity game = Robolectric.buildActivity(ScalesGameActivity.class).setup().get();
        // Pressing check before any game only shows a toast.
        game.findViewById(R.id.check_button).performClick();
        assertEquals("You need to press 'Play Game' first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        List<Note> notes = playGame(game, 0);
        touch(game, notes.get(0).getSoundName());
        // The second touch is C#3, which is expected to end the exercise at 0%.
        touch(game, "C#3");
        assertEquals("Score: 0%.", text(latestDialog(), R.id.scoreText));
        game.onBackPressed();
        // The wrong result is stored as 0|1|1, where the right one gave 1|1|1.
        assertEquals("0|1|1", ProgressHelper.openProgressMapFromPrefs(game).get("1|Beginner at Root Note:C"));
    }

    @Test
    public void aRandomDirectionIsDrawnForEachExerciseAndStaysChosen() {
        ScalesGameActivity game = Robolectric.buildActivity(ScalesGameActivity.class).setup().get();
        game.findViewById(R.id.scale_direction_button).performClick();
        // Item 4 of the direction dialog is Random, as the check at the end confirms.
        shadowOf(latestDialog()).clickOnItem(4);
        // The melodic minor descends in its own form, so its title follows the direction drawn.
        int melodic = 0;
        // Up to 500 games are played until 20 of them draw a melodic minor scale; a shortfall
        // fails the count assertion instead of looping forever.
        for (int plays = 0; melodic < 20 && plays < 500; plays++) {
            game.findViewById(R.id.fret_range_button).performClick();
            // Level item 1 is chosen again before every draw.
            shadowOf(latestDialog()).clickOnItem(1);
            game.findViewById(R.id.play_game_button).performClick();
            String title = shadowOf(latestDialog()).getTitle().toString();
            if (title.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC)) {
                // For melodic minor titles, the descending form's name must appear exactly when
                // the title ends in a direction that begins with DESCENDING.
                assertEquals(title, title.endsWith(" Scale DESCENDING") || title.endsWith(" Scale DESCENDING - ASCENDING"),
                        title.contains(ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC));
                melodic++;
            }
        }
        assertEquals(20, melodic);
        game.onBackPressed();
        // A new activity reads the direction back from preferences, so Random must still be
        // checked.
        ScalesGameActivity again = Robolectric.buildActivity(ScalesGameActivity.class).setup().get();
        again.findViewById(R.id.scale_direction_button).performClick();
        ListView directions = latestDialog().getListView();
        assertEquals("Random", directions.getItemAtPosition(directions.getCheckedItemPosition()));
    }

    @Test
    public void aPositionPastTheNewRootsPositionsFallsBackToTheFirst() {
        ScalesGameActivity game = Robolectric.buildActivity(ScalesGameActivity.class).setup().get();
        game.findViewById(R.id.choose_key_button).performClick();
        GridView roots = (GridView) shadowOf(latestDialog()).getView();
        // Picks grid item 1, Random (ALL), so each game can draw a new root.
        roots.performItemClick(null, 1, 1);
        assertEquals("Random (ALL)", roots.getItemAtPosition(1));
        // E, A and D give four positions, the other roots three.
        int fourthPicked = 0;
        // Whenever the drawn root offers four positions, the fourth is chosen; the next playGame
        // then runs with a position its root may lack, and the draw must still succeed until 20
        // such picks are made within 500 games.
        for (int plays = 0; fourthPicked < 20 && plays < 500; plays++) {
            playGame(game, 0);
            game.findViewById(R.id.position_button).performClick();
            if (latestDialog().getListView().getCount() == 4) {
                shadowOf(latestDialog()).clickOnItem(3);
                fourthPicked++;
            }
        }
        assertEquals(20, fourthPicked);
    }
}
