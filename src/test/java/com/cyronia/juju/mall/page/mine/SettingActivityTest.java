/*
 * Tests of SettingActivity and the user-info editor it opens, each after a fresh sign-up, with
 * SettingActivity built in setup. They check that edits reach the server and come back on a
 * rebuilt settings screen, and that an empty name sends nothing. They also cover the about-us
 * target, the update check for a newer and an equal version code, and logout. Results are read
 * from shadow toasts, dialogs and recorded intents.
 */
package com.cyronia.juju.mall.page.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.WebActivity;
import com.cyronia.juju.mall.page.login.LoginActivity;
import com.cyronia.juju.mall.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity setting;

    @Before
    public void signUp() throws Exception {
        MallTest.signUp();
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editedNameAndSexAreSavedAndShown() throws Exception {
        // The click only records the intent, so the editor is built by hand next.
        setting.findViewById(R.id.userInfo_bar).performClick();
        assertEquals(UserInfoEditActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.tv_card_manName)).setText("小王");
        ((RadioButton) edit.findViewById(R.id.btn_girl)).setChecked(true);
        edit.findViewById(R.id.btn_commit).performClick();
        MallTest.until(edit::isFinishing);

        // A new settings screen must load name and sex afresh from the server; the checked girl
        // button shows as 女.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MallTest.until(() -> text(setting, R.id.tv_setting_name).equals("小王"));
        assertEquals("女", text(setting, R.id.tv_setting_sex));
    }

    @Test
    public void emptyNameSendsNothing() throws Exception {
        // Cleared so a toast left by sign-up or setup can't fail the assertNull below.
        ShadowToast.reset();
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        edit.findViewById(R.id.btn_commit).performClick();
        // The pause and looper run give any reply time to arrive; had a request gone out, its
        // reply could have finished the screen or shown a toast.
        Thread.sleep(300);
        MallTest.until(() -> true);
        assertFalse(edit.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsOpensTheSummaryPage() {
        setting.findViewById(R.id.tv_setting_about_us).performClick();
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // WebActivity takes its page from the int extra "key", and the about entry must pass 1.
        assertEquals(1, web.getIntExtra("key", 0));
    }

    @Test
    public void newerVersionShowsItsInfoAndDownloadsThePackage() throws Exception {
        // The installed version is older than the server's, so a dialog with release notes
        // appears. Its positive button downloads juju_2.apk into the external Downloads files dir
        // and starts an ACTION_VIEW install intent with the package-archive MIME type.
        setting.findViewById(R.id.tv_setting_check_update).performClick();
        MallTest.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("砍价"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MallTest.until(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(setting.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "juju_2.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void sameVersionIsReportedAsLatest() throws Exception {
        // Raising the mutable package info's versionCode to 2 makes it equal to the server's, so
        // only the toast appears and no dialog.
        PackageInfo app = shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName());
        app.versionCode = 2;
        setting.findViewById(R.id.tv_setting_check_update).performClick();
        MallTest.until(() -> "当前已为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void logoutClearsTheTokenAndOpensLogin() {
        // Logout runs synchronously: the token is cleared, the toast is shown, LoginActivity is
        // started and the screen finishes, all without waiting.
        setting.findViewById(R.id.tv_setting_logout).performClick();
        assertNull(SpUtil.getString("shortToken"));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}
