/*
 * Runs the app end to end under Robolectric and prints the visible text of each screen: the
 * launcher activity, the login screen it starts, the home screen after an SMS sign-in, then every
 * further home tab. next follows the intent the previous activity started. show lets the looper
 * and network threads run for a while before printing, and collect walks the view tree for texts.
 * The tall screen qualifier lets more of each screen be laid out and so collected.
 */
package com.cyronia.juju;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.page.load.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the mall server stand-in on a loopback port (TestApp), then the app from
 * its launcher activity, printing what each screen shows as a user signs in and walks through the tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("mall server stand-in at " + TestApp.server.baseUrl());
        Activity splash = show(Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
        // Moves the looper clock on 2 s so the launcher screen's delayed step runs; next(splash)
        // depends on it having started the following activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity login = next(splash);

        // A fixed number rather than MallTest.newPhone, and no referrer field is filled.
        String phone = "13800138000";
        ((EditText) login.findViewById(R.id.et_login_1)).setText(phone);
        login.findViewById(R.id.btn_sendCode).performClick();
        // The toast after sending the code is awaited before the code is read from the server, so
        // the send request has been answered by then.
        MallTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_2)).setText(TestApp.server.lastSmsCode(phone));
        login.findViewById(R.id.btn_commit).performClick();
        // peek leaves the intent queued for next() to take.
        MallTest.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity home = next(login);

        TabLayout tabs = home.findViewById(R.id.tab_home);
        // Starts at 1 because next() already printed the home screen on tab 0; setCurrentItem with
        // false switches pages at once, without a scroll animation.
        for (int i = 1; i < tabs.getTabCount(); i++) {
            ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(i, false);
            System.out.println("-- tab " + tabs.getTabAt(i).getText());
            show(home);
        }
    }

    private Activity next(Activity from) throws Exception {
        // Throws a NullPointerException if nothing was started; the activity class is loaded by
        // name from the intent's component and built with that same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return show(Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
    }

    private Activity show(Activity activity) throws Exception {
        // Ten rounds of 100 ms on the looper clock plus 50 ms of real sleep, about 1 s and 0.5 s
        // in all, let delayed posts and network replies land before the texts are read.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==" + texts);
        return activity;
    }

    private void collect(View view, StringBuilder texts) {
        // A view that is not shown, or is clipped entirely out of the window, is skipped together
        // with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and other TextView subclasses are counted here, and the children of such a view
        // are never visited.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText displays its hint, so the hint is printed instead; a null hint is
            // then skipped by the next check.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                // Newlines become spaces, so each text stays on one indented line.
                texts.append("\n  ").append(text.toString().replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
