/*
 * Starts the app once with no test assertions, following the splash into the next screen and
 * recording what that screen shows. The launcher activity is looked up at run time, built and set
 * up, and then the main looper's clock is moved ahead so delayed work posted by the splash runs.
 * At most one follow-up activity is built. The screen left at the end has its visible texts
 * printed and is drawn at a fixed 480 by 800 pixel size into a PNG.
 */
package com.dalvolia.speedlimitalarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, as a phone's launcher would: the launcher intent
 * opens the splash, the 2 seconds pass, and the screen that then shows is printed and saved as
 * target/start-screen.png. Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher activity is found through the package manager and loaded by class name, so
        // the code names no screen class; if the package has no launcher activity, launch is null
        // and the next line fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Robolectric keeps the main looper paused, so idleFor moves its clock ahead 2 seconds and
        // runs every task posted with a delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The host starts what the splash asked for.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Null means the splash started nothing within the 2 seconds, and the splash itself is
        // then printed and saved.
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Runs tasks that the second screen posted during its setup, so its views are filled
            // before they are printed.
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Showing: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);

        // Measure with EXACTLY specs fixes the size at 480 by 800 whatever the emulated display
        // is, and layout must follow measure before draw or views keep a zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // NATIVE graphics mode on the class makes this bitmap hold real pixels when the views draw
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order. It returns at any view that is not VISIBLE, so a
     * whole hidden subtree is skipped even where its children are themselves VISIBLE. TextViews
     * with empty text print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
