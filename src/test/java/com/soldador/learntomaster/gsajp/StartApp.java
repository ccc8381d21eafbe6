package com.soldador.learntomaster.gsajp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, from the manifest's launcher, under Robolectric. The texts in
 * -Dclicks (comma separated; "#id" names a view by its id) are tapped in turn, in the open dialog
 * first, following each screen that opens and going back to the one before when a screen closes.
 * At the end, after a second and a half, the texts of the screen (then of its open dialog) and the
 * samples played are printed and a picture of the screen is saved as target/screen.png. Each
 * screen gets the window's focus once it is shown, as on a device.
 * Run: mvn -q test -Dtest=StartApp -Dclicks="Guitar Simulator,Next,Next,Start"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.setUpHost();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity activity = open(new Intent().setClassName(info.activityInfo.packageName, info.activityInfo.name));
        Deque<Activity> shown = new ArrayDeque<>();
        for (String text : System.getProperty("clicks", "").split(",")) {
            if (text.isEmpty()) continue;
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text.trim()) : null;
            if (view == null) view = find(activity.getWindow().getDecorView(), text.trim());
            if (view == null) throw new AssertionError("No \"" + text + "\" on " + activity.getLocalClassName());
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
            } else {
                view.performClick();
            }
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                shown.push(activity);
                activity = open(next);
            } else if (activity.isFinishing() && !shown.isEmpty()) {
                activity = shown.pop();
                activity.onWindowFocusChanged(true);
            }
        }
        AppTestSupport.idle(1500);
        System.out.println("SCREEN " + activity.getLocalClassName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
        System.out.println("SOUNDS " + AppTestSupport.playedSounds());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        for (int i = 0; i < 10; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        Intent next = shadowOf(activity).getNextStartedActivity();
        return activity.isFinishing() && next != null ? open(next) : activity;
    }

    private static View find(View view, String text) {
        boolean named = text.startsWith("#") && view.getId() == view.getResources().getIdentifier(text.substring(1), "id", view.getContext().getPackageName());
        if ((named || view instanceof TextView && text.contentEquals(((TextView) view).getText())) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
