/*
 * Robolectric tests that launch the app through AppDriver, whose stub server supplies the config,
 * and then drive the home screen by clicks, wheel positions and activity results. Each test gets a
 * new driver from the constructor and stops it in stop, since JUnit builds one instance per test
 * method. The time picker is reached through the latest popup window: child 0 of its content holds
 * the buttons, with OK at child 1, and child 2 holds the wheels, with day, hour and minute at
 * children 0, 2 and 4. openRow clicks the side menu open, taps a row and clicks it closed again,
 * so each call starts from a closed menu.
 */
package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belralio.customer.activities.CityListActivity;
import com.belralio.customer.activities.menu.AboutActivity;
import com.belralio.customer.activities.menu.CommonProblem;
import com.belralio.customer.activities.menu.LoginActivity;
import com.belralio.customer.activities.menu.MyOrderActivity;
import com.belralio.customer.activities.menu.PriceListActivity;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.widget.wheel.WheelView;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

/** The home screen: city, city picker, banner, weight, pickup time, side menu and its login gate, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final AppDriver app;

    public HomeTest() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void homeShowsCityBannerWeightAndPickupTimeAndPicksACity() throws Exception {
        // Set before launchHome so the weight wheel is built with three items, 1 to 3 kg, at
        // indices 0 to 2.
        app.server.maxKg = 3;
        Activity home = app.launchHome();
        // The city name is the first child of the right-hand header layout, which is also the tap
        // target that opens the city picker below.
        ViewGroup right = home.findViewById(R.id.right_layout);
        TextView city = (TextView) right.getChildAt(0);
        assertEquals("深圳市", city.getText().toString());
        assertEquals(View.VISIBLE, city.getVisibility());
        // The banner address is kept under the shared key "indexURL", so it is checked there
        // rather than on a view.
        assertTrue(SharedValueUtil.getSharedString("indexURL").endsWith("/image/banner.png"));

        // 重量: 1..max_kg, +/- stop at the ends
        WheelView weight = home.findViewById(R.id.weight_wheel);
        // Minus at index 0 leaves the wheel at 0, the 1 kg end.
        home.findViewById(R.id.img_minus).performClick();
        assertEquals(0, weight.getCurrentItem());
        // Three plus taps from index 0 on a three-item wheel go 0, 1, 2 and then stay at 2, the
        // last item.
        home.findViewById(R.id.img_plus).performClick();
        home.findViewById(R.id.img_plus).performClick();
        home.findViewById(R.id.img_plus).performClick();
        assertEquals(2, weight.getCurrentItem());

        // 取件时间: tomorrow's first slot
        TextView time = home.findViewById(R.id.tv_time);
        assertEquals("立即取件", time.getText().toString());
        time.performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Setting the day wheel to 1 picks the second day of the server's default list, and its
        // first hour and minute give the label checked below.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(2);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(1);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(0);
        buttons.getChildAt(1).performClick();
        assertEquals("明天 09:00", time.getText().toString());

        // 城市选择
        right.performClick();
        // The picker is started for a result, and that same intent both builds CityListActivity
        // and is passed back with the result.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity cities = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        ListView list = cities.findViewById(R.id.city_list);
        // Position 2 of the list is the city whose open id is "2", as the last two checks show.
        shadowOf(list).performItemClick(2);
        assertTrue(cities.isFinishing());
        // Robolectric does not carry a result between activities built apart, so receiveResult
        // hands home the code and intent the city list set before it finished.
        shadowOf(home).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("广州市", city.getText().toString());
        assertEquals("2", App.open_city_id);
    }

    /** Opens the time picker by a tap, turns its day, hour and minute wheels, taps OK and returns the label. */
    private String pick(TextView time, int day, int hour, int minute) {
        app.tap(time);
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup wheels = (ViewGroup) content.getChildAt(2);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(day);
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(hour);
        ((WheelView) wheels.getChildAt(4)).setCurrentItem(minute);
        app.tap(((ViewGroup) content.getChildAt(0)).getChildAt(1));
        return time.getText().toString();
    }

    @Test
    public void pickupTimeOffersTheDaysOfAListStartingTomorrow() throws Exception {
        // After closing time the list starts with tomorrow, whose hours have no "立即取件" first
        app.server.dateList = JsonParser.parseString("[{title:'明天',time_list:[{hour:'09',minute:['00']}]},"
                + "{title:'后天',time_list:[{hour:'09',minute:['15']},{hour:'10',minute:['30','45']}]}]").getAsJsonArray();
        TextView time = app.launchHome().findViewById(R.id.tv_time);
        assertEquals("立即取件", time.getText().toString());
        // Wheel indices pick from the list above: day 0, hour 0, minute 0 is 明天 09:00, and day 1,
        // hour 1, minute 1 is 后天 with hour '10' and its second minute '45'.
        assertEquals("明天 09:00", pick(time, 0, 0, 0));
        assertEquals("后天 10:45", pick(time, 1, 1, 1));
    }

    @Test
    public void aSingleDayPastSixShowsItsFirstSlot() throws Exception {
        // The default zone is saved so the finally block can put it back.
        TimeZone zone = TimeZone.getDefault();
        // The phone's clock reads 20 o'clock, past the 18:00 cutoff
        int hours = 20 - LocalTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(hours > 14 ? hours - 24 : hours)));
        try {
            app.server.dateList = JsonParser.parseString("[{title:'今天',time_list:[{hour:'21',minute:['15','30']}]}]").getAsJsonArray();
            // With one day and one hour, launch alone shows that hour's first minute, 21:15.
            assertEquals("今天 21:15", ((TextView) app.launchHome().findViewById(R.id.tv_time)).getText().toString());
            app.server.dateList = JsonParser.parseString("[{title:'今天',time_list:[]}]").getAsJsonArray();
            // A day with no times keeps the immediate-pickup label even after OK.
            assertEquals("立即取件", pick((TextView) app.launchHome().findViewById(R.id.tv_time), 0, 0, 0));
        } finally {
            // Restored in finally so that a failed assertion does not leave the shifted zone for
            // other tests.
            TimeZone.setDefault(zone);
        }
    }

    private Class<?> openRow(Activity home, int row) throws Exception {
        home.findViewById(R.id.left_layout).performClick();
        // 50 ms of scheduler time lets the menu open and lay out its rows before they are looked
        // up.
        app.advance(Duration.ofMillis(50));
        RecyclerView menu = home.findViewById(R.id.menuList);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the list
        // is scrolled to the row and given time to lay out first.
        menu.scrollToPosition(row);
        app.advance(Duration.ofMillis(50));
        menu.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.menu_layout).performClick();
        // Taking the next started intent consumes it, so later calls see only their own row's
        // start.
        Intent next = shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.left_layout).performClick();
        return Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void sideMenuGatesRowsOnLoginAndBackAsksToExit() throws Exception {
        Activity home = app.launchHome();
        // Rows 7, 4 and 5 open their pages while logged out. Rows 0 and 1 lead to LoginActivity
        // until loggedIn is called, after which row 0 opens MyOrderActivity.
        assertEquals(AboutActivity.class, openRow(home, 7));
        assertEquals(PriceListActivity.class, openRow(home, 4));
        assertEquals(CommonProblem.class, openRow(home, 5));
        assertEquals(LoginActivity.class, openRow(home, 0));
        assertEquals(LoginActivity.class, openRow(home, 1));
        app.loggedIn("13800000001");
        assertEquals(MyOrderActivity.class, openRow(home, 0));

        // Back shows a confirm dialog instead of finishing, and only its confirm button finishes
        // home.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(home.isFinishing());
    }
}
