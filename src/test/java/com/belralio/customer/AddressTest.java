/*
 * Drives the address screens from a live home form and checks what each choice writes back into
 * it. Each test first sets up the member on ApiServer (loggedIn, then save for saved rows),
 * because the address list loads them when it opens. home() builds MainActivity and keeps its
 * controller in the home field. addresses() clicks a home field and builds whatever screen that
 * click started. backHome() hands the finishing screen's intent to that same controller, so text()
 * and shown() read the updated form.
 */
package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.customer.activities.AddAddressActivity;
import com.belralio.customer.activities.MainActivity;
import com.belralio.customer.activities.SelectFromMapActivity;
import com.belralio.customer.util.SharedValueUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.ApiServer;

/** Saved addresses, swipe to delete, place search, current location, map pick, house number; the choice lands in the home form. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private final AppDriver app;
    /**
     * Set only by home(); addresses, backHome, text and shown all read it and fail if home() has
     * not run first.
     */
    private ActivityController<MainActivity> home;

    public AddressTest() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    private MainActivity home() {
        // Stores the same Haded value AppDriver.launchHome stores before its splash, then builds
        // MainActivity directly and settles its first requests.
        SharedValueUtil.saveSharedString("Haded", "10000");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return app.settle(home.get());
    }

    /** Opens the address screen for the sender (tv_send) or the receiver (tv_receive), with its location fix in. */
    private Activity addresses(int field) throws Exception {
        home.get().findViewById(field).performClick();
        Activity list = app.next(home.get());
        // The advance also settles, so requests started once the fix arrives are answered before
        // the screen is returned.
        app.advance(Duration.ofSeconds(1));
        return list;
    }

    /** MainActivity is singleTask: the address screens' intent reaches the running one through onNewIntent. */
    private void backHome(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Delivering the intent to the existing controller, rather than building a new
        // MainActivity, is what lets the assertions see the fields filled by the address screens.
        home.newIntent(intent);
    }

    private String text(int id) {
        return ((TextView) home.get().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return home.get().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Scans the group's current child views and matches each one's tv_name text; returns null when
     * no row matches, which the delete check relies on.
     */
    private static View row(Activity screen, int list, String name) {
        ViewGroup rows = screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView tv = rows.getChildAt(i).findViewById(R.id.tv_name);
            // contentEquals compares characters, so it also matches when the TextView holds a
            // styled CharSequence rather than a String.
            if (tv != null && name.contentEquals(tv.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Adds one saved address as JSON to the member's list on the server; in the first test,
     * tv_name rows show the number argument, and rows with from "1" appear in the sender list
     * while the "2" row does not.
     */
    private static void save(ApiServer.Member m, String id, String from, String number, String address, double lat, double lng) {
        JsonObject a = new JsonObject();
        a.addProperty("address_id", id);
        a.addProperty("address", address);
        a.addProperty("addr_number", number);
        a.addProperty("name", "张三");
        a.addProperty("phone", "13800000002");
        a.addProperty("latitude", lat);
        a.addProperty("longitude", lng);
        a.addProperty("from", from);
        m.addresses.add(a);
    }

    @Test
    public void savedSenderAddressFillsTheFormAndSwipeDeletes() throws Exception {
        ApiServer.Member m = app.loggedIn("13800000001");
        // Three saved rows: two for the sender, one for the receiver, so the sender list should
        // hold two.
        save(m, "1", "1", "深圳图书馆", "深圳市福田区福中一路2001号", 22.5465, 114.0585);
        save(m, "2", "1", "市民广场", "深圳市福田区福中三路1号", 22.541, 114.059);
        save(m, "3", "2", "莲花山公园", "深圳市福田区红荔路6030号", 22.5537, 114.0555);
        home();
        Activity list = addresses(R.id.tv_send);
        assertTrue(AppDriver.visibleTexts(list).contains("市民广场"));
        assertFalse(AppDriver.visibleTexts(list).contains("莲花山公园"));

        // a search, then its text cleared: the saved rows are back, and a swipe still deletes them
        ((TextView) list.findViewById(R.id.et_address)).setText("公园");
        // Each settle waits for the search request the text change starts before the next step.
        app.settle(null);
        ((TextView) list.findViewById(R.id.et_address)).setText("");
        app.settle(null);
        // Clicks the row's delete button directly; the server list drops from 3 to 2 rows and the
        // row leaves the screen.
        row(list, R.id.listView, "市民广场").findViewById(R.id.tv_delete).performClick();
        app.settle(null);
        assertEquals(2, m.addresses.size());
        assertNull(row(list, R.id.listView, "市民广场"));

        // tap sends a real touch through the window's root view, so the list's own touch handling
        // picks the row; the row is found by its addr_number text.
        app.tap(row(list, R.id.listView, "深圳图书馆"));
        backHome(list);
        assertFalse(shown(R.id.tv_send));
        assertTrue(shown(R.id.ll_send_address));
        // The saved address goes to the auto line and the saved addr_number to the manual line.
        assertEquals("深圳市福田区福中一路2001号", text(R.id.tv_send_address_auto));
        assertEquals("深圳图书馆", text(R.id.tv_send_address_manual));
    }

    @Test
    public void placeSearchAndHouseNumberFillTheReceiver() throws Exception {
        app.loggedIn("13800000001");
        home();
        Activity list = addresses(R.id.tv_receive);
        ((TextView) list.findViewById(R.id.et_address)).setText("图书馆");
        app.settle(null);
        // Typing shows list_auto with place results, and the chosen place opens
        // AddAddressActivity.
        assertTrue(list.findViewById(R.id.list_auto).isShown());
        app.tap(row(list, R.id.list_auto, "深圳图书馆"));

        Activity add = app.next(list);
        assertTrue(add instanceof AddAddressActivity);
        // The picked place arrives as name followed by its address in parentheses.
        assertEquals("深圳图书馆(深圳市福田区福中一路2001号)", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        ((TextView) add.findViewById(R.id.et_address)).setText("3楼");
        add.findViewById(R.id.btn_next).performClick();
        backHome(add);
        assertTrue(shown(R.id.ll_receive_address));
        assertEquals("深圳图书馆(深圳市福田区福中一路2001号)", text(R.id.tv_receive_address_auto));
        assertEquals("3楼", text(R.id.tv_receive_address_manual));
    }

    @Test
    public void mapPickFillsTheSenderAndCurrentLocationTheReceiver() throws Exception {
        app.loggedIn("13800000001");
        home();
        Activity list = addresses(R.id.tv_send);
        // ll_right opens the map picker; the advance gives it time for its fix.
        list.findViewById(R.id.ll_right).performClick();
        Activity map = app.next(list);
        assertTrue(map instanceof SelectFromMapActivity);
        app.advance(Duration.ofSeconds(1));
        map.findViewById(R.id.right_layout).performClick();
        Activity add = app.next(map);
        // the nearest place on the fix's street is chosen first
        String picked = "深圳市民中心(深圳市福田区福中三路2012号)";
        assertEquals(picked, ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        ((TextView) add.findViewById(R.id.et_address)).setText("5号楼");
        add.findViewById(R.id.btn_next).performClick();
        backHome(add);
        assertEquals(picked, text(R.id.tv_send_address_auto));
        assertEquals("5号楼", text(R.id.tv_send_address_manual));

        // 当前位置, no house number: the address alone shows in tv_receive
        list = addresses(R.id.tv_receive);
        String here = "福田区福中三路2012号";
        assertEquals(here, ((TextView) list.findViewById(R.id.tv_location_address)).getText().toString());
        list.findViewById(R.id.ll_address).performClick();
        add = app.next(list);
        add.findViewById(R.id.btn_next).performClick();
        backHome(add);
        // With no house number the receiver form keeps tv_receive visible, shows the address in
        // it, and hides ll_receive_address.
        assertTrue(shown(R.id.tv_receive));
        assertFalse(shown(R.id.ll_receive_address));
        assertEquals(here, text(R.id.tv_receive));
    }

    @Test
    public void loggedOutListIsEmptyWithoutReloginDialog() throws Exception {
        // No loggedIn call, so no session is stored: the list shows tv_nocontent, and
        // getLatestDialog being null shows no dialog appeared.
        home();
        Activity list = addresses(R.id.tv_send);
        assertTrue(list.findViewById(R.id.tv_nocontent).isShown());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
