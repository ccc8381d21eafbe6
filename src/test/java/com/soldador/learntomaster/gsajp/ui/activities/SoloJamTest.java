/*
 * Drives the solo jam screen end to end under Robolectric, starting from a click on the menu's
 * button. MediaStoreOnTheHost answers the screen's media-store queries from a static table that
 * each file-opening test fills, and setUp registers it before the screen is built. The helpers
 * record by touching fretboard places, pick dialog items by their text, and poll the main looper
 * until enough sounds are heard. Played sounds are counted through a shared list of sample names,
 * so most tests take its size first and compare only the slice after it.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static com.soldador.learntomaster.gsajp.AppTestSupport.playedSounds;
import static com.soldador.learntomaster.gsajp.AppTestSupport.idle;
import static com.soldador.learntomaster.gsajp.AppTestSupport.latestDialog;
import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static com.soldador.learntomaster.gsajp.AppTestSupport.setUpHost;
import static com.soldador.learntomaster.gsajp.AppTestSupport.touchFretboard;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SoloJamTest {

    /** The device's media store, as a host would offer it: the files the test puts there. */
    public static class MediaStoreOnTheHost extends ContentProvider {
        /**
         * Rows as {absolute path, title}. The table is empty until a test sets it, and it is read
         * afresh on every query.
         */
        static String[][] files = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each row fills four columns in the order title, empty string, path, file name, so
            // the query's projection has to list four columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] file : files) {
                // A selection asking for names ending in .mid keeps only .mid paths, and any other
                // selection returns every row.
                if (!selection.contains("LIKE '%.mid") || file[0].endsWith(".mid")) {
                    cursor.addRow(new Object[]{file[1], "", file[0], new File(file[0]).getName()});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private SoloJamActivity screen;

    @Before
    public void setUp() throws Exception {
        setUpHost();
        // Onboarding is marked done before the menu is built, since StartTest shows the start
        // screens branch on this flag.
        prefs().edit().putBoolean("Key_Is_On_Boarding", false).commit();
        // Registered under the media-store authority, so the screen's queries on MediaStore URIs
        // reach MediaStoreOnTheHost.
        Robolectric.setupContentProvider(MediaStoreOnTheHost.class, MediaStore.AUTHORITY);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.solo_jam_button).performClick();
        // Built from the intent that the menu's click started, so the screen gets whatever extras
        // the menu put there.
        screen = Robolectric.buildActivity(SoloJamActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /**
     * The text must match an item exactly, because an absent one gives index -1.
     */
    private static void chooseInLatestDialog(String item) {
        shadowOf(latestDialog()).clickOnItem(Arrays.asList(shadowOf(latestDialog()).getItems()).indexOf(item));
    }

    private List<String> playAndListen(int count) throws Exception {
        screen.findViewById(R.id.play_tune_view).performClick();
        // Idles the looper 20 ms per round until count sounds are heard, giving up after 400
        // rounds, about 8 seconds. The returned list holds every sound so far, so callers slice it
        // from their own starting count.
        for (int waited = 0; playedSounds().size() < count && waited < 8000; waited += 20) {
            idle(20);
        }
        // A further 300 ms lets any sound beyond count show up before the list is returned.
        idle(300);
        return playedSounds();
    }

    private void record(List<String> soundNames, String title) throws Exception {
        screen.findViewById(R.id.record_stop_view).performClick();
        for (String soundName : soundNames) {
            // Takes the closest fretboard place to position 5 for each name, with a 500 ms length,
            // and touchFretboard receives its fret and string.
            Note place = SoundManager.getInstance(screen, false).getClosestNote(5, soundName, 500);
            touchFretboard(screen, place.getFretPosition()[0], place.getFretPosition()[1]);
            // Keeps the touches apart in time.
            Thread.sleep(60);
        }
        // The second click stops recording and is expected to open the save dialog, whose title
        // field and positive button are used next.
        screen.findViewById(R.id.record_stop_view).performClick();
        ((EditText) latestDialog().findViewById(R.id.saveRiffTitleNameEdit)).setText(title);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void fourRecordedNotesSavedAsTestPlayBackInOrder() throws Exception {
        List<String> notes = Arrays.asList("A3", "C4", "D4", "E4");
        record(notes, "test");
        screen.findViewById(R.id.open_save_view).performClick();
        chooseInLatestDialog("Open Recording");
        chooseInLatestDialog("test");
        // The touches made during record already played sounds, so the count is taken here and
        // only the four after it are compared. With 4 sounds before, that is indexes 4 to 7.
        int before = playedSounds().size();
        List<String> played = playAndListen(before + 4);
        assertEquals(Arrays.asList("electric_a3", "electric_c4", "electric_d4", "electric_e4"), played.subList(before, before + 4));
    }

    @Test
    public void aTuneSavedAsRockAndRollOpensUnderThatTitle() throws Exception {
        record(Arrays.asList("A3", "C4"), "Rock & Roll");
        screen.findViewById(R.id.open_save_view).performClick();
        chooseInLatestDialog("Open Recording");
        // The ampersand checks that a title with a character other than letters and digits
        // survives saving and shows in the recording list.
        chooseInLatestDialog("Rock & Roll");
        int before = playedSounds().size();
        assertEquals(Arrays.asList("electric_a3", "electric_c4"), playAndListen(before + 2).subList(before, before + 2));
    }

    @Test
    public void anEmptyTitleSavesNothing() throws Exception {
        record(Arrays.asList("A3", "C4"), "  ");
        File dir = new File(screen.getFilesDir(), "GuitarTutor_SoloJam");
        // dir.list() is null for a missing folder, so this passes only when the folder exists and
        // holds no file.
        assertArrayEquals(new String[0], dir.list());
    }

    /** A Standard MIDI File of two named tracks at 120 beats a minute, 480 ticks a beat. */
    private static byte[] twoTrackMidi() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header chunk, which gives the format, the track count and the ticks per beat that
        // the comment above states.
        out.write(new byte[]{'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1, 0, 2, 0x01, (byte) 0xE0});
        byte[] bass = {0x00, (byte) 0xFF, 0x03, 4, 'B', 'a', 's', 's', 0x00, (byte) 0xFF, 0x51, 0x03, 0x07, (byte) 0xA1, 0x20,
                0x00, (byte) 0x90, 40, 100, (byte) 0x83, 0x60, 40, 0, 0x00, 45, 100, (byte) 0x83, 0x60, (byte) 0x80, 45, 0,
                0x00, (byte) 0xFF, 0x2F, 0x00};
        byte[] lead = {0x00, (byte) 0xFF, 0x03, 4, 'L', 'e', 'a', 'd', 0x00, (byte) 0xFF, 0x58, 0x04, 4, 2, 24, 8,
                0x00, (byte) 0x90, 64, 90, (byte) 0x83, 0x60, 64, 0, 0x00, 67, 90, (byte) 0x83, 0x60, 67, 0,
                0x00, 69, 90, (byte) 0x87, 0x40, 69, 0, 0x00, (byte) 0xFF, 0x2F, 0x00};
        for (byte[] track : new byte[][]{bass, lead}) {
            // Only the lowest of the four length bytes is set, so each track must stay under 256
            // bytes.
            out.write(new byte[]{'M', 'T', 'r', 'k', 0, 0, 0, (byte) track.length});
            out.write(track);
        }
        return out.toByteArray();
    }

    @Test
    public void aTwoTrackMidiFileAsksForTheTrackAndPlaysItsNotes() throws Exception {
        File midi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two tracks.mid");
        try (FileOutputStream out = new FileOutputStream(midi)) {
            out.write(twoTrackMidi());
        }
        // The title column drops the extension, while the dialog lists the file name.
        MediaStoreOnTheHost.files = new String[][]{{midi.getAbsolutePath(), "two tracks"}};
        screen.findViewById(R.id.open_save_view).performClick();
        chooseInLatestDialog("Open Midi");
        chooseInLatestDialog("two tracks.mid");
        // The track dialog may open after a delay, so the loop idles until its title shows or 3
        // seconds pass.
        for (int waited = 0; !"Select Track to Play".equals(String.valueOf(shadowOf(latestDialog()).getTitle())) && waited < 3000; waited += 20) {
            idle(20);
        }
        chooseInLatestDialog("Lead");
        for (int waited = 0; playedSounds().size() < 3 && waited < 8000; waited += 20) {
            idle(20);
        }
        // The whole list is compared because nothing was played earlier in this test, so only the
        // Lead track's three notes may sound.
        assertEquals(Arrays.asList("electric_e4", "electric_g4", "electric_a4"), playedSounds());
    }

    @Test
    public void aMusicFileFromTheMediaStoreOpensAsABackingTrack() throws Exception {
        String song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "backing.mp3").getAbsolutePath();
        // Tells the shadow player that this path is a 60-second clip prepared with no delay, so
        // the file need not exist.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaStoreOnTheHost.files = new String[][]{{song, "backing"}};
        screen.findViewById(R.id.open_save_view).performClick();
        chooseInLatestDialog("Open Music");
        chooseInLatestDialog("backing.mp3");
        Field field = SoloJamActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        // Read with a null target, so mediaPlayer is a static field of SoloJamActivity, holding
        // the backing player.
        MediaPlayer backing = (MediaPlayer) field.get(null);
        assertEquals(DataSource.toDataSource(song), shadowOf(backing).getDataSource());
        assertTrue(backing.isPlaying());
    }

    @Test
    public void helpOpensFromTheOptionsMenu() {
        shadowOf(screen).clickMenuItem(R.id.help);
        assertEquals(SoloJamHelpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theClickLightsTheDrumAndALongPressOpensItsSettings() throws Exception {
        ImageView drum = screen.findViewById(R.id.click_view);
        screen.findViewById(R.id.click_view).performClick();
        boolean red = false, green = false;
        // Polls every 10 ms for up to 4 seconds, noting each round which drawable resource the
        // drum shows, until both the red and the green one have appeared.
        for (int waited = 0; !(red && green) && waited < 4000; waited += 10) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            int shown = shadowOf(drum.getDrawable()).getCreatedFromResId();
            red |= shown == R.drawable.click_red;
            green |= shown == R.drawable.click_green;
        }
        assertTrue("red " + red + ", green " + green, red && green);
        screen.findViewById(R.id.click_view).performLongClick();
        assertEquals(ClickActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
