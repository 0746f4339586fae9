/*
 * Robolectric tests of the bank card screens against the test server. Each test signs up a fresh
 * user and keeps the phone in a field. It then drives AddBankCardActivity or BankCardListActivity
 * through their views and checks both what the screen shows and the server's card list.
 * addCardOnServer seeds a card through the API, and openList waits for loaded rows, so tests that
 * inspect rows must call them in that order.
 */
package com.cyronia.juju.mall.page.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.bean.BankLIstEntity;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yydcdut.sdlv.SlideAndDragListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardActivitiesTest {
    /**
     * Phone returned by sign-up; the add screen must show it, and SMS codes are looked up on the
     * test server by it.
     */
    private String phone;

    @Before
    public void signUp() throws Exception {
        phone = MallTest.signUp();
    }

    /**
     * Asks for the signed-in user's cards with the stored short token and returns the reply's data
     * array; a size of 0 means the user has no cards.
     */
    private static JsonArray serverCards() throws Exception {
        return new Gson().fromJson(MallTest.ask((api, cb) -> api.getBankCardList(SpUtil.getString("shortToken"), cb)),
                JsonObject.class).getAsJsonArray("data");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The SMS request must come first, because the add call passes the code the test server issued
     * for this phone; bank code and holder name are fixed.
     */
    private void addCardOnServer(String cardNo) throws Exception {
        MallTest.ask((api, cb) -> api.sendSms(phone, cb));
        MallTest.ask((api, cb) -> api.addBankCard("CMB", cardNo, "张三", TestApp.server.lastSmsCode(phone), SpUtil.getString("shortToken"), cb));
    }

    /**
     * The intent may be null for the plain list; the wait ends only when at least one row is
     * loaded, so it never returns for a user without cards.
     */
    private SlideAndDragListView openList(Intent intent) throws Exception {
        BankCardListActivity screen = Robolectric.buildActivity(BankCardListActivity.class, intent).setup().get();
        SlideAndDragListView list = screen.findViewById(R.id.lv_bankCardList);
        MallTest.until(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void cardIsAddedWithBankFromTheDictionaryAfterTheChecks() throws Exception {
        // The commits below walk the form's checks in order: incomplete fields, agreement
        // unchecked, bad card number. Each gives its own toast before the valid submission.
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        assertEquals(phone, text(add.getWindow().getDecorView(), R.id.tv_card_manPhoneNum));
        ((EditText) add.findViewById(R.id.tv_card_manName)).setText("张三");
        ((EditText) add.findViewById(R.id.tv_card_num)).setText("622202123456789");
        ((EditText) add.findViewById(R.id.tv_card_msmCode)).setText("000000");
        // Name, number and code are filled, but no bank is picked yet, so the form still counts as
        // incomplete.
        MineTest.click(add.findViewById(R.id.btn_commit));
        assertEquals("填写完整信息", ShadowToast.getTextOfLatestToast());

        MineTest.click(add.findViewById(R.id.tv_Bankcard));
        ListView banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_bank);
        // Row 6 of the bank picker popup is the bank whose display name and server code are
        // asserted afterwards.
        banks.performItemClick(banks.getAdapter().getView(6, null, banks), 6, 0);
        assertEquals("招商银行", text(add.getWindow().getDecorView(), R.id.tv_Bankcard));
        MineTest.click(add.findViewById(R.id.btn_commit));
        assertEquals("并未同意银联用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) add.findViewById(R.id.checkbox)).setChecked(true);
        MineTest.click(add.findViewById(R.id.btn_commit));
        // The 15-digit number is rejected here, while the 16-digit one set next passes the same
        // check.
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.tv_card_num)).setText("6222021234567890");
        TextView send = add.findViewById(R.id.btn_sendCode);
        String label = send.getText().toString();
        MineTest.click(send);
        // The button is checked as disabled only after the server has issued a code, since the
        // countdown follows the send.
        MallTest.until(() -> TestApp.server.lastSmsCode(phone) != null);
        MallTest.until(() -> !send.isEnabled());
        // 倒计时结束，按钮还原
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertTrue(send.isEnabled());
        assertEquals(label, send.getText().toString());
        ((EditText) add.findViewById(R.id.tv_card_msmCode)).setText(TestApp.server.lastSmsCode(phone));
        MineTest.click(add.findViewById(R.id.btn_commit));
        // A successful commit finishes the screen; only then is the server's first card read,
        // which must carry the picked bank's code.
        MallTest.until(add::isFinishing);
        assertEquals("CMB", serverCards().get(0).getAsJsonObject().get("bank_en").getAsString());
    }

    @Test
    public void listShowsHolderMaskedNumberAndBankName() throws Exception {
        addCardOnServer("6222021234567890");
        SlideAndDragListView list = openList(null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", text(row, R.id.tv_card_list_name));
        // Only the last four digits survive the mask: 6222021234567890 shows as its final 7890.
        assertEquals("xxxx xxxx xxxx 7890", text(row, R.id.tv_card_list_card_num));
        assertEquals("招商银行", text(row, R.id.tv_card_list_bank));

        // The list's context is the hosting activity, used to check that the add button starts
        // AddBankCardActivity.
        Activity screen = (Activity) list.getContext();
        MineTest.click(screen.findViewById(R.id.btn_add_new_bank_card));
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipeDeleteNeedsTheSmsCodeAndRemovesTheCard() throws Exception {
        addCardOnServer("6222021234567890");
        SlideAndDragListView list = openList(null);
        // The delete button is built in code without an id, so it is found by its text inside the
        // row view.
        MineTest.withText(list.getAdapter().getView(0, null, list), "删除").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty code field only shows a toast and leaves the dialog open for
        // the steps below.
        MineTest.click(dialog.findViewById(R.id.positiveButton));
        assertEquals("输入短信验证码", ShadowToast.getTextOfLatestToast());

        MineTest.click(dialog.findViewById(R.id.btn_sendCode));
        MallTest.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.findViewById(R.id.btn_sendCode).isEnabled());
        ((EditText) dialog.findViewById(R.id.tv_dialog_msmCode)).setText(TestApp.server.lastSmsCode(phone));
        MineTest.click(dialog.findViewById(R.id.positiveButton));
        // A closed dialog marks success; the server and the local adapter must both be empty, so
        // the row is removed on screen as well.
        MallTest.until(() -> !dialog.isShowing());
        assertEquals(0, serverCards().size());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void pickerModeReturnsTheTappedCard() throws Exception {
        addCardOnServer("6222021234567890");
        // Any "key" extra puts the list in picker mode, where tapping a row returns that card as
        // the Serializable "bank" extra with RESULT_OK and finishes.
        SlideAndDragListView list = openList(new Intent().putExtra("key", "key"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity screen = (Activity) list.getContext();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        BankLIstEntity.DataBean card = (BankLIstEntity.DataBean) shadowOf(screen).getResultIntent().getSerializableExtra("bank");
        assertNotNull(card);
        assertEquals("6222021234567890", card.getCard_no());
        assertTrue(screen.isFinishing());
    }
}
