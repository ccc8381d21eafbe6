/*
 * Checks data the app keeps or reads: progress saved as JSON in preferences, riff tunes read from
 * XML by group, and chord songs read through ChordSongManager. Every chord a song's parts name
 * must have both an open and a bar shape in ChordsManager. Each manager is taken from the
 * application context after setUpHost.
 */
package com.soldador.learntomaster.gsajp.ui.managers;

import android.content.Context;

import com.soldador.learntomaster.gsajp.models.ChordSong;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Tune;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static com.soldador.learntomaster.gsajp.AppTestSupport.setUpHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        setUpHost();
    }

    @Test
    public void progressSurvivesARoundTripAndUnreadableProgressStartsAfresh() {
        Map<String, String> progress = new TreeMap<>();
        // Values are the count correct, the total, then a third field, so 3|4|1 reads back as 3
        // correct out of 4.
        progress.put("1|Beginner at Root Note:C", "3|4|1");
        progress.put("2|All Notes : Frets 0-12 : A, Low E Strings", "0|2|3");
        ProgressHelper.saveProgressObjectViaJSON(progress, context);
        Map<String, String> read = ProgressHelper.openProgressMapFromPrefs(context);
        // It is read back as a TreeMap, so the key order holds.
        assertTrue(read instanceof TreeMap);
        assertEquals(progress, read);
        assertEquals(3, ProgressHelper.getNumberCorrectFromValue(read.get("1|Beginner at Root Note:C")));
        assertEquals(4, ProgressHelper.getTotalNumberFromValue(read.get("1|Beginner at Root Note:C")));

        // A string that is not JSON gives an empty map rather than an error.
        prefs().edit().putString(ProgressHelper.KEY_PROGRESS, "not json").commit();
        assertTrue(ProgressHelper.openProgressMapFromPrefs(context).isEmpty());
    }

    @Test
    public void riffsKeepTheirOrderNotesAndStaccato() {
        TuneManager tunes = TuneManager.getInstance(context);
        String[] names = tunes.populateTuneNamesIdx(2);
        assertEquals("Blues Box Lick", names[0]);
        // The tune list runs one ahead of the names array, hence the added 1.
        Tune powerRiff = tunes.readXml(tunes.getTunesFromSelectedGroup(2).get(Arrays.asList(names).indexOf("Power Riff") + 1));
        Note first = powerRiff.getNotes().get(0), third = powerRiff.getNotes().get(2);
        assertEquals("E2", first.getSoundName());
        assertEquals(250, first.getDurationMS());
        assertTrue(first.isStacatto());
        assertFalse(third.isStacatto());
    }

    @Test
    public void chordSongsKeepTheirPartsAndEveryChordIsOneTheChordsKnow() {
        ChordSongManager songs = ChordSongManager.getInstance(context);
        ChordsManager chords = ChordsManager.getInstance(context);
        // Titles are looked up by number, from 1 up to their count.
        for (int number = 1; number <= songs.getChordSongTitles().size(); number++) {
            ChordSong song = songs.readChordSongXml(songs.getChordSongTitles().get(number));
            assertFalse(song.getTitle(), song.getParts().isEmpty());
            for (com.soldador.learntomaster.gsajp.models.Part part : song.getParts()) {
                for (String chord : part.getchordNames()) {
                    // Each chord named in a part must have both an open and a bar shape, and a
                    // failure message names the song and the chord.
                    assertTrue(song.getTitle() + " " + chord, chords.getOpenChord(chord) != null && chords.getBarChord(chord) != null);
                }
            }
        }
        // Song 2's second part, at index 1, is the chorus with F C G C.
        ChordSong campfire = songs.readChordSongXml(songs.getChordSongTitles().get(2));
        assertEquals("Chorus", campfire.getParts().get(1).getTitle());
        assertEquals(Arrays.asList("F", "C", "G", "C"), campfire.getParts().get(1).getchordNames());
    }
}
