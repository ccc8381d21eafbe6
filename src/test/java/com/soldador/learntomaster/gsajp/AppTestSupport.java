package com.soldador.learntomaster.gsajp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.soldador.learntomaster.gsajp.ui.activities.CustomDrawableView;

import com.soldador.learntomaster.gsajp.ui.managers.ChordsManager;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: the host's set-up, the app's preferences, SoundManager's SoundPool, touches. */
public class AppTestSupport {

    public static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SoundPool soundPool() throws Exception {
        return (SoundPool) field(SoundManager.class, "soundPool").get(SoundManager.getInstance(RuntimeEnvironment.getApplication(), false));
    }

    /** The samples SoundManager played, in order, by their raw names ("electric_c3"). */
    public static List<String> playedSounds() throws Exception {
        ShadowSoundPool shadow = org.robolectric.Shadows.shadowOf(soundPool());
        SparseIntArray resources = (SparseIntArray) field(ShadowSoundPool.class, "idToRes").get(shadow);
        List<String> names = new ArrayList<>();
        for (Object played : new ArrayList<>((List<?>) field(ShadowSoundPool.class, "playedSounds").get(shadow))) {
            int resource = resources.get(((ShadowSoundPool.Playback) played).soundId);
            names.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resource));
        }
        return names;
    }

    /**
     * Readies the host for a test as a device would be: Robolectric gives each test a new
     * Application, so the app's singletons must not keep the old one, and MediaPlayer learns the
     * app's raw sounds.
     */
    public static void setUpHost() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (int sound : new int[]{R.raw.correct, R.raw.incorrect}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(400, 0));
        }
        for (Class<?> type : new Class<?>[]{SoundManager.class, ScalesManager.class, ChordsManager.class, HapticManager.class}) {
            field(type, "instance").set(null, null);
        }
    }

    private static final String[] STRING_MIDDLES = {"", "MIDDLE_HIGH_E_1_STRING_PX", "MIDDLE_B_2_STRING_PX",
            "MIDDLE_G_3_STRING_PX", "MIDDLE_D_4_STRING_PX", "MIDDLE_A_5_STRING_PX", "MIDDLE_LOW_E_6_STRING_PX"};

    /** Touches and lifts a finger on the screen's fretboard at fret (0 open) and string (1 high E). */
    public static void touchFretboard(Activity screen, int fret, int string) throws Exception {
        float density = screen.getResources().getDisplayMetrics().density;
        float x = ((Float) field(screen.getClass(), "START_FRET_" + fret + "_PX").get(null)
                + (Float) field(screen.getClass(), fret == 22 ? "END_FRET_22_PX" : "START_FRET_" + (fret + 1) + "_PX").get(null)) / 2f;
        float y = (Float) field(screen.getClass(), STRING_MIDDLES[string]).get(null);
        View board = screen.findViewById(R.id.guitar_fretboard);
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x / density, y / density, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x / density, y / density, 0));
    }

    /** Collects the label of every note highlight added to the screen's fretboard from now on. */
    public static void recordHighlights(Activity screen, final List<String> labels) {
        ((ViewGroup) screen.findViewById(R.id.fretboard_layout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof CustomDrawableView) labels.add(child.getContentDescription().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /** Lets time pass for the app's threads, running what they post to the main thread. */
    public static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 20) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    public static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The labels of the note highlights on the screen's fretboard, in the order they were added. */
    public static List<String> labels(Activity screen) {
        List<String> labels = new ArrayList<>();
        ViewGroup board = screen.findViewById(R.id.fretboard_layout);
        for (int i = 0; i < board.getChildCount(); i++) {
            if (board.getChildAt(i) instanceof CustomDrawableView) labels.add(board.getChildAt(i).getContentDescription().toString());
        }
        return labels;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
