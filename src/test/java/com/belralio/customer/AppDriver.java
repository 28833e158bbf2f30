package com.belralio.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.customer.activities.SplashActivity;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.volley.Net;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** Runs the app as Android does, under Robolectric, against the stand-in server on loopback. */
public class AppDriver {
    public final ApiServer server;

    public AppDriver() throws java.io.IOException {
        server = ApiServer.start();
        System.setProperty("server.url", server.url());
        // Volley's queue is static in Net: each run starts with its own, bound to this run's looper.
        if (Net.queue != null) {
            Net.queue.stop();
            Net.queue = null;
        }
    }

    /** Opens the launcher activity from the launcher intent. */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return settle(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
    }

    /** Opens the app after its first run: splash, then home. */
    public Activity launchHome() throws ClassNotFoundException {
        SharedValueUtil.saveSharedString("Haded", "10000");
        Activity splash = launch();
        advance(Duration.ofMillis(1600));
        return next(splash);
    }

    /** A member on the server, logged in on the app the way a login leaves it. */
    public ApiServer.Member loggedIn(String phone) {
        ApiServer.Member member = server.addMember(phone, "123456");
        SharedValueUtil.saveSharedString("App_Session", member.session);
        SharedValueUtil.saveSharedString("User_ID", member.id);
        SharedValueUtil.saveSharedString("User_Phone", member.phone);
        return member;
    }

    /** Opens a screen directly, as its caller would, and waits for its first answers. */
    public <T extends Activity> T open(Class<T> type) {
        return settle(Robolectric.buildActivity(type).setup().get());
    }

    /** Builds the activity that {@code from} started last, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    public Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return settle(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Lets time pass on the main looper. */
    public void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle(null);
    }

    /** A finger's tap on v, scrolled into sight: a touch down and up at its middle on its window's root view, the press's time let pass. */
    public void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle(null);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        advance(Duration.ofMillis(100));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle(null);
    }

    /** Runs the main looper until every request in Volley's queue has been answered (bounded). */
    public <T> T settle(T value) {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (pendingRequests() == 0) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }

    private static int pendingRequests() {
        if (Net.queue == null) {
            return 0;
        }
        final int[] count = {0};
        // A filter that cancels nothing counts the requests still in the queue.
        Net.queue.cancelAll(request -> {
            count[0]++;
            return false;
        });
        return count[0];
    }

    public void stop() {
        if (Net.queue != null) {
            Net.queue.stop();
            Net.queue = null;
        }
        server.stop();
    }

    /** The texts of the views a user sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The first view of that type under v (with that text, for a TextView), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
