/*
 * Launches the app under Robolectric in native graphics mode, so views draw real pixels.
 * startServer runs before the test and points both API URL properties at the server's base. launch
 * resolves the activity to start, sets it up and settles the looper. It takes a screenshot, then
 * clicks each requested view, settling and taking another screenshot after each click.
 */
package com.garlelio.topbrowser.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as its launcher would, under Robolectric as the Android host: the Application
 * from the manifest, then the MAIN/LAUNCHER activity (or -Dapp.activity=FQCN), optionally clicks
 * views by id name (-Dapp.click=button,toggle), and writes a PNG of the window after each step to
 * -Dapp.screenshots (default target/screenshots). The app's server is the local stand-in
 * (stubs/server/AppServer), started first. Run: mvn -Prun-app test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @BeforeClass
    public static void startServer() throws Exception {
        String base = server.AppServer.start(0);
        // These are set in @BeforeClass, so they are in place before the test method creates the
        // Application.
        System.setProperty("api.base.url", base);
        System.setProperty("api.label.url", base);
    }

    @Test
    public void launch() throws Exception {
        // The default is 411×891 dp at xhdpi (two pixels per dp), which gives an 822×1782 pixel
        // window. It is set before the application context is used.
        RuntimeEnvironment.setQualifiers(System.getProperty("app.qualifiers", "w411dp-h891dp-xhdpi"));
        Context app = ApplicationProvider.getApplicationContext();
        System.out.println("[app] Application: " + app.getClass().getName());

        Intent intent;
        String explicit = System.getProperty("app.activity", "");
        if (!explicit.isEmpty()) {
            // app.activity is a fully qualified class name inside the app's own package.
            intent = new Intent().setClassName(app, explicit);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // A launcher entry may be an activity-alias: start the activity it targets.
        android.content.pm.ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // targetActivity is non-null only for an activity-alias. A plain activity uses its own
        // name.
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(target);
        System.out.println("[app] launching " + cls.getName());
        // setup() runs create, start, postCreate, resume and makes the activity visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        settle();

        // Boolean.getBoolean is true only when the property's value is "true".
        if (Boolean.getBoolean("app.debugLayout")) dump(activity.getWindow().getDecorView(), "");
        File dir = new File(System.getProperty("app.screenshots", "target/screenshots"));
        dir.mkdirs();
        // Files are numbered in step order. For example, 00-MainActivity.png comes first, then
        // 01-after-click-button.png.
        int step = 0;
        snap(activity, new File(dir, String.format("%02d-%s.png", step++, cls.getSimpleName())));

        // The empty default splits into a single blank item, which is skipped. Names are trimmed,
        // so "a, b" clicks "a" then "b".
        for (String id : System.getProperty("app.click", "").split(",")) {
            if (id.isBlank()) continue;
            // getIdentifier returns 0 for an unknown id name. That case, and an id with no view in
            // this activity, both end in the exception below.
            int resId = activity.getResources().getIdentifier(id.trim(), "id", activity.getPackageName());
            View v = resId == 0 ? null : activity.findViewById(resId);
            if (v == null) throw new IllegalArgumentException("no view with id " + id);
            // Prints whether a click listener handled the click.
            System.out.println("[app] click " + id + ": " + v.performClick());
            settle();
            snap(activity, new File(dir, String.format("%02d-after-click-%s.png", step++, id.trim())));
        }
    }

    /** Runs the main looper for -Dapp.wait ms (default 2000), so background work (database, server) lands. */
    static void settle() throws InterruptedException {
        // do/while idles at least once even with app.wait=0. Time is wall-clock, so waiting lets
        // other threads post their results.
        long end = System.currentTimeMillis() + Long.getLong("app.wait", 2000L);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        // A last pass runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void dump(View v, String indent) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        System.out.println(indent + v.getClass().getSimpleName() + " y=" + loc[1] + " h=" + v.getHeight()
                + " pad=" + v.getPaddingTop() + " ty=" + v.getTranslationY());
        // indent grows by two spaces per level, so views at depth 30 are printed but their
        // children are not.
        if (v instanceof android.view.ViewGroup && indent.length() < 60) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    static void snap(Activity activity, File out) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        int w = root.getWidth(), h = root.getHeight();
        // If the window hasn't been laid out yet, the root is measured and laid out exactly at the
        // display size, so the bitmap isn't zero-sized.
        if (w == 0 || h == 0) {
            android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // The quality argument has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[app] screenshot " + w + "x" + h + " -> " + out.getAbsolutePath());
    }
}
