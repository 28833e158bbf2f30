package com.belralio.customer;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start: opens the app as Android does (launcher intent, splash, guide on a first run, home),
 * printing each screen's visible texts and writing a PNG of each screen into target/.
 * Not part of the test run; the README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        try {
            Activity screen = app.launch();
            show(screen);
            app.advance(Duration.ofMillis(1600));
            screen = app.next(screen);
            show(screen);
            screen.findViewById(R.id.guide_btn).performClick();
            screen = app.next(screen);
            show(screen);
        } finally {
            app.stop();
        }
    }

    private static void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        File png = new File("target", name + ".png");
        AppDriver.screenshot(screen, png.getPath());
        System.out.println("== " + name + " (" + png + ")");
        for (String text : AppDriver.visibleTexts(screen)) {
            System.out.println("   " + text);
        }
    }
}
