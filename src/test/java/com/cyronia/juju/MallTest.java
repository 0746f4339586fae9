/*
 * Shared helpers for Robolectric tests of the mall app. until drives the main looper while polling
 * a condition, and the other helpers build on it: ask waits for a MallApi reply, row waits for a
 * list position to be laid out, and signUp waits for the SMS code and then the finished login.
 * pull and tap send synthetic MotionEvents into views, and tap then moves the looper clock on so
 * that delayed click steps run. newPhone and the one-argument signUp share a static counter, so
 * each call gives a phone not handed out before in this run.
 */
package com.cyronia.juju;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyronia.juju.app.App;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.api.MallApi;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.login.LoginActivity;
import com.cyronia.juju.mall.util.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test steps: waiting for server replies, requests through the app's MallApi, a finger's taps and pulls,
 * signing up a new user through the login screen.
 */
public class MallTest {
    /**
     * Static and only ever incremented, so newPhone never repeats a number within one run of this
     * class.
     */
    private static int phones = 0;

    /**
     * Runs the main looper until the condition holds (server replies arrive from OkHttp's threads).
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time, not the looper's clock, because replies come from
        // real network threads; idle() runs only what is already due and does not move the looper
        // clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A short real sleep gives OkHttp's threads time to post their callbacks before the
            // next idle pass.
            Thread.sleep(10);
        }
        // Exceptions thrown by the condition are not caught and end the wait at once; only a
        // condition that stays false for the full 10 s reaches this failure.
        fail("condition not met in 10 s");
    }

    /**
     * Sends one request through the app's MallApi and waits for its reply body.
     */
    public static String ask(BiConsumer<MallApi, HttpCallback> request) throws Exception {
        // The one-element array lets the anonymous callback write the body while the lambda below
        // reads it; a null body counts as no reply yet, so this returns only once onResponse has
        // delivered a non-null string.
        final String[] reply = new String[1];
        request.accept(App.instance.mallApi, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                reply[0] = response;
            }
        });
        until(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Drags a finger down the view from its top, as a user pulls a list to refresh it.
     */
    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // Down at y=10, then twenty moves from 20 to 400 in steps of 20, then up at 400: a
        // 390-pixel drag at x=100, with every event carrying the same timestamp.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /**
     * A finger's tap at the middle of the view: down, then up, sent through its ancestor as the screen sends them (a list
     * finds the row under the finger itself); then the main looper runs the tap's delayed steps.
     */
    public static void tap(View through, View at) {
        int[] from = new int[2];
        int[] to = new int[2];
        through.getLocationInWindow(from);
        at.getLocationInWindow(to);
        // Coordinates are relative to through. For example, with through at (0,100) in the window
        // and at at (40,200) with size 80×40, x = 40 − 0 + 40 = 80 and y = 200 − 100 + 20 = 120.
        float x = to[0] - from[0] + at.getWidth() / 2f;
        float y = to[1] - from[1] + at.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        through.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, so it reads as a short tap rather than a
        // long press.
        through.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // idleFor moves the looper clock forward 500 ms, so click and pressed-state callbacks that
        // the view posted with a delay run before returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The list's row at position (its headers counted), scrolled into view. */
    public static View row(ListView list, int position) throws Exception {
        // setSelection only records the position; the layout happens on the looper, which until
        // drives.
        list.setSelection(position);
        until(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        // Children are indexed from the first visible row: with first visible 3, position 5 is
        // child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Appends the counter, padded to four digits, to the fixed prefix: the first call gives
     * 13900000001. Past 9999 the padding no longer holds and the number grows to twelve digits.
     */
    public static String newPhone() {
        return "1390000" + String.format("%04d", ++phones);
    }

    /**
     * Registers a new phone through LoginActivity's SMS path; the app then holds its tokens and uid, and no
     * started activity or toast of the sign-up is left.
     */
    public static String signUp() throws Exception {
        return signUp(newPhone(), "");
    }

    /** As signUp(), for the given phone: a new one registers with the referrer (推荐人), a known one signs in. */
    public static String signUp(String phone, String referrer) throws Exception {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_1)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_3)).setText(referrer);
        login.findViewById(R.id.btn_sendCode).performClick();
        // The code is read from the server, not from the screen; the wait ends once the server has
        // recorded a code for this phone.
        until(() -> TestApp.server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_login_2)).setText(TestApp.server.lastSmsCode(phone));
        login.findViewById(R.id.btn_commit).performClick();
        // Both conditions are awaited: the login screen finishing, and a uid stored in SpUtil,
        // which later requests in the tests rely on.
        until(() -> login.isFinishing() && SpUtil.getString("uid") != null);
        // The empty body is intended: each call removes one started intent, so the loop drains
        // them and a caller's later getNextStartedActivity sees only intents it caused.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        // Clears the sign-up's toasts, so a test's toast assertions see only its own.
        ShadowToast.reset();
        return phone;
    }
}
