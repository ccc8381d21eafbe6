package com.soldador.learntomaster.gsajp.ui.managers;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.activities.MenuActivity;

import java.util.Arrays;

/**
 * Vibrates for a touched note as strongly as the Key_Haptic_Feedback setting says; the thicker
 * the note's string, the longer it lasts.
 */
public class HapticManager {

    /** Per entry of MenuActivity.hapticSettingValues: the vibration's length in ms and its amplitude. */
    private static final int[] DURATIONS_MS = {0, 10, 20, 35};
    private static final int[] AMPLITUDES = {0, 60, 140, 255};

    private static HapticManager instance = null;
    private static int durationMS = 0;
    private static int amplitude = 0;
    private final Vibrator vibrator;

    private HapticManager(Context c) {
        vibrator = (Vibrator) c.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized HapticManager getInstance(Context c) {
        if (instance == null) {
            instance = new HapticManager(c);
        }
        return instance;
    }

    /** Chooses the effect of the next playHapticEffect; an unknown setting is off. */
    public static void setHapticEffect(String hapticSetting, Note note) {
        int idx = Math.max(0, Arrays.asList(MenuActivity.hapticSettingValues).indexOf(hapticSetting));
        int string = note != null && note.getFretPosition() != null ? note.getFretPosition()[1] : 1;
        durationMS = DURATIONS_MS[idx] == 0 ? 0 : DURATIONS_MS[idx] + 2 * string;
        amplitude = AMPLITUDES[idx];
    }

    public void playHapticEffect() {
        if (durationMS > 0) {
            vibrator.vibrate(VibrationEffect.createOneShot(durationMS, amplitude));
        }
    }
}
