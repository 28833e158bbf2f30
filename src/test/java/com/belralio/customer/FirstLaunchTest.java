package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belralio.customer.activities.GiuideActivty;
import com.belralio.customer.activities.MainActivity;
import com.belralio.customer.activities.SplashActivity;
import com.belralio.customer.widget.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Splash, the guide on the first run only, then the home screen filled from order.config. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    private final AppDriver app;

    public FirstLaunchTest() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    private Activity afterSplash() throws Exception {
        Activity splash = app.launch();
        assertTrue(splash instanceof SplashActivity);
        app.advance(Duration.ofMillis(1600));
        return app.next(splash);
    }

    @Test
    public void firstRunShowsGuideThenHomeAndLaterRunsGoStraightHome() throws Exception {
        Activity guide = afterSplash();
        assertTrue(guide instanceof GiuideActivty);
        guide.findViewById(R.id.guide_btn).performClick();
        Activity home = app.next(guide);
        assertTrue(home instanceof MainActivity);

        // The form is filled from order.config: goods types, and a weight wheel of 1..max_kg.
        assertEquals(5, App.getApp().getTypeList().size());
        WheelView weight = (WheelView) home.findViewById(R.id.weight_wheel);
        assertEquals(app.server.maxKg, weight.getViewAdapter().getItemsCount());
        // The location fix's city is matched to an open city.
        assertEquals("1", App.open_city_id);

        assertTrue(afterSplash() instanceof MainActivity);
    }
}
