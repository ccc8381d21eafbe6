/*
 * Checks the music model behind the screens: chord shapes and names from ChordsManager, scales,
 * levels and solfège from ScalesManager, fretboard placement and sample playback from
 * SoundManager, pitch-to-note mapping, and haptics. Each manager is taken through getInstance on
 * the application context after setUpHost. describe and names turn chords and scales into strings,
 * so one assertEquals compares a whole note list in order.
 */
package com.soldador.learntomaster.gsajp.ui.managers;

import android.content.Context;
import android.os.Vibrator;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Chord;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.utility.PitchMapping;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static com.soldador.learntomaster.gsajp.AppTestSupport.setUpHost;
import static com.soldador.learntomaster.gsajp.AppTestSupport.soundPool;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicCoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each note as soundName@fret/string:interval:finger. */
    private static List<String> describe(Chord chord) {
        List<String> parts = new ArrayList<>();
        for (Note note : chord.getNotes()) {
            parts.add(note.getSoundName() + "@" + note.getFretPosition()[0] + "/" + note.getFretPosition()[1]
                    + ":" + note.getIntervalLabel() + ":" + note.getChordFingering());
        }
        return parts;
    }

    private static List<String> names(Scale scale) {
        List<String> parts = new ArrayList<>();
        for (Note note : scale.getNotes()) {
            parts.add(note.getSoundName() + ":" + note.getIntervalLabel());
        }
        return parts;
    }

    @Before
    public void setUp() throws Exception {
        setUpHost();
    }

    @Test
    public void openAndBarChordsHaveTheirNotesAndFingers() {
        ChordsManager chords = ChordsManager.getInstance(context);
        // Open C holds one note on each of strings 5 down to 1.
        assertEquals("[C3@3/5:1:3, E3@2/4:3:2, G3@0/3:5:O, C4@1/2:1:1, E4@0/1:3:O]", describe(chords.getOpenChord("C")).toString());
        assertEquals("[A2@0/5:1:O, E3@2/4:5:2, A3@2/3:1:3, C4@1/2:b3:1, E4@0/1:5:O]", describe(chords.getOpenChord("Am")).toString());
        assertEquals("[F2@1/6:1:1, C3@3/5:5:3, F3@3/4:1:4, A3@2/3:3:2, C4@1/2:5:1, F4@1/1:1:1]", describe(chords.getBarChord("F")).toString());
        // Sharp and flat spellings of the same chord give the same notes.
        assertEquals(describe(chords.getOpenChord("F#7")), describe(chords.getOpenChord("Gb7")));
        // An unknown root letter gives null rather than throwing.
        assertNull(chords.getOpenChord("H"));
    }

    @Test
    public void barChordNamesGiveTheirQualityAndRoot() {
        ChordsManager chords = ChordsManager.getInstance(context);
        Chord halfDim = chords.getBarChord("Bbm7b5");
        assertEquals("Min 7th b5", halfDim.getTitle());
        // The flat root is spelled as its sharp, so Bb becomes A#.
        assertEquals("A#2", halfDim.getNotes().iterator().next().getSoundName());
        assertEquals("Dim 7th", chords.getBarChord("CDim7").getTitle());
        assertEquals("Gb7", chords.getOpenChord("Gb7").getTitle());
        // Group 2 for root C gives 30 chords, and each one's first note lies on string 5.
        List<Chord> fifthString = chords.initChords("C", 2);
        assertEquals(30, fifthString.size());
        for (Chord chord : fifthString) {
            assertEquals(chord.getTitle(), 5, chord.getNotes().iterator().next().getFretPosition()[1]);
        }
    }

    @Test
    public void scalesGiveTheirNotesForEachRoot() {
        ScalesManager scales = ScalesManager.getInstance(context);
        Scale cMajor = scales.getScale("C", "Major", 0, false);
        assertEquals("C Major Scale", cMajor.getTitle());
        assertEquals("[C3:1, D3:2, E3:3, F3:4, G3:5, A3:6, B3:7, C4:8]", names(cMajor).toString());
        assertEquals("[A#3:1, C4:2, C#4:b3, D#4:4, F4:5, F#4:b6, G#4:b7, A#4:8]", names(scales.getScale("Bb", "Minor", 0, false)).toString());
        // Each call builds a new note list, so a caller may change its notes without changing the
        // next result.
        assertNotSame(cMajor.getNotes(), scales.getScale("C", "Major", 0, false).getNotes());
        assertEquals("[A3:1, B3:2, C4:b3, D4:4, E4:5, F4:b6, G4:b7, A4:8]",
                names(scales.getScale("A", ScalesManager.TYPE_SCALE_MINOR_MELODIC_DESC, 0, false)).toString());
    }

    @Test
    public void levelsListTheirScalesAndTheFocusGroupComesFromPrefs() {
        ScalesManager scales = ScalesManager.getInstance(context);
        assertEquals(34, scales.getScales(5, "G").size());
        scales.initScales("G", false);
        assertEquals("G Dorian Scale", scales.getScaleFromTitle("G Dorian Scale").getTitle());
        // Level 6 matches level 0 while no userDefinedScaleFlags key is set. After flags 1 and 33
        // are set, it lists only the two scales they pick.
        assertArrayEquals(scales.getScalesNames(scales.getScales(0, "D")), scales.getScalesNames(scales.getScales(6, "D")));
        prefs().edit()
                .putBoolean("userDefinedScaleFlags1", true).putBoolean("userDefinedScaleFlags33", true).commit();
        String[] focus = scales.getScalesNames(scales.getScales(6, "D"));
        assertArrayEquals(new String[]{"D Minor Scale", "D Enigmatic Scale"}, focus);
        // The same F4 over root D gets a different syllable per scale: Me4 in D Minor, Ri4 in D
        // Major.
        assertEquals("Me4", scales.getSolfegeLabel("F4", "D", null, "D Minor Scale"));
        assertEquals("Ri4", scales.getSolfegeLabel("F4", "D", null, "D Major Scale"));
    }

    @Test
    public void closestNotesFollowTheHandPosition() {
        SoundManager sounds = SoundManager.getInstance(context, false);
        // From hand position 8, C3 is placed at fret 8 on string 6 and keeps its 300 ms. E3 goes
        // to fret 12 on the same string, and E2 finds no place and gives null.
        Note inBox = sounds.getClosestNoteForScale(8, "C3", 300);
        assertArrayEquals(new int[]{8, 6}, inBox.getFretPosition());
        assertEquals(300, inBox.getDurationMS());
        assertArrayEquals(new int[]{12, 6}, sounds.getClosestNoteForScale(8, "E3", 300).getFretPosition());
        assertNull(sounds.getClosestNoteForScale(8, "E2", 300));
        assertArrayEquals(new int[]{5, 2}, sounds.getClosestNote(5, "E4", 300).getFretPosition());
        // With a true fourth argument and position 0, F2 lands at fret 1 on string 6.
        assertArrayEquals(new int[]{1, 6}, sounds.getClosestNote(0, "F2", 300, true).getFretPosition());
        // REST has no fretboard place and gives null.
        assertNull(sounds.getClosestNote(5, "REST", 300));
        assertEquals("C3 at 8 on LowE", sounds.getPositions(ScalesManager.getInstance(context).getScale("C", "Major", 0, false))[1]);
    }

    @Test
    public void flatNamesTurnIntoTheirSharps() {
        assertEquals("A#3", Note.getNoteName("Bb3"));
        assertEquals("D#4", Note.getNoteName("Eb4"));
        assertEquals("B3", Note.getNoteName("B3"));
    }

    @Test
    public void frequenciesMapToTheNearestGuitarNote() {
        assertEquals("A2", PitchMapping.getNoteFromFrequency(110).getSoundName());
        // The cast truncates 329.6 to 329, which still maps to E4. 60 and 5000 fall outside the
        // mapped range and give null.
        assertEquals("E4", PitchMapping.getNoteFromFrequency((int) 329.6f).getSoundName());
        assertNull(PitchMapping.getNoteFromFrequency(60));
        assertNull(PitchMapping.getNoteFromFrequency(5000));
    }

    @Test
    public void playSoundPlaysTheChosenGuitarsSample() throws Exception {
        SoundManager sounds = SoundManager.getInstance(context, false);
        // guitarType is a static field read when a sound plays, so the same instance plays the
        // acoustic sample and then, after the switch, the electric one.
        SoundManager.guitarType = "Acoustic";
        sounds.playSound(new Note("A2", 500), 1f, true);
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.acoustic_a2));
        assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.electric_a2));
        SoundManager.guitarType = "Electric";
        sounds.playSound(sounds.getNotes().get(133), 1f, true);
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.electric_e2));
    }

    @Test
    public void hapticsFollowTheSetting() {
        HapticManager haptics = HapticManager.getInstance(context);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Off with no note leaves the vibrator still, while Light with a note starts it.
        HapticManager.setHapticEffect("Off", null);
        haptics.playHapticEffect();
        assertFalse(shadowOf(vibrator).isVibrating());
        HapticManager.setHapticEffect("Light", new Note("E2", 500));
        haptics.playHapticEffect();
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
