package com.soldador.learntomaster.gsajp;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;

import com.soldador.learntomaster.gsajp.ui.managers.ChordsManager;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the tests share: the app's preferences, SoundManager's SoundPool, fresh singletons. */
public class AppTestSupport {

    public static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SoundPool soundPool() throws Exception {
        return (SoundPool) field(SoundManager.class, "soundPool").get(SoundManager.getInstance(RuntimeEnvironment.getApplication(), false));
    }

    /** Robolectric gives each test a new Application; the app's singletons must not keep the old one. */
    public static void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{SoundManager.class, ScalesManager.class, ChordsManager.class, HapticManager.class}) {
            field(type, "instance").set(null, null);
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
