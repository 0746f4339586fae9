/*
 * Tests the wallet pages: the account summary, the list of withdrawal accounts and records, and
 * the withdrawal form. A fresh user is signed up first, and its phone is kept for looking up SMS
 * codes on the test server and for the referral test. Rewards come from MineTest.earn or from a
 * referred user's order. Bank cards are added through MallApi with a real SMS code. Each screen is
 * built directly with the extras that the previous screen hands on, and the checks read the
 * displayed amounts, toasts, started intents and the server's withdrawal application list.
 */
package com.cyronia.juju.mall.page.mine.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.bean.BankLIstEntity;
import com.cyronia.juju.mall.page.bill.Orders;
import com.cyronia.juju.mall.page.mine.BankCardListActivity;
import com.cyronia.juju.mall.page.mine.MineTest;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletActivitiesTest {
    /**
     * The setup user's phone, used for lastSmsCode lookups and for signing up again as that user
     * in the referral test.
     */
    private String phone;

    @Before
    public void signUp() throws Exception {
        phone = MallTest.signUp();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits only for the adapter. Callers then read from position 1, past the header.
     */
    private static ListAdapter rows(Activity activity) throws Exception {
        ZrcListView list = activity.findViewById(R.id.ZrcListView);
        MallTest.until(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    /**
     * An SMS is sent first so that lastSmsCode holds the code addBankCard needs. The card is taken
     * as the last entry of the server's list, so the newest card must come last.
     */
    private JsonObject addCard(String cardNo) throws Exception {
        MallTest.ask((api, cb) -> api.sendSms(phone, cb));
        MallTest.ask((api, cb) -> api.addBankCard("ICBC", cardNo, "张三", TestApp.server.lastSmsCode(phone), SpUtil.getString("shortToken"), cb));
        JsonArray cards = new Gson().fromJson(MallTest.ask((api, cb) -> api.getBankCardList(SpUtil.getString("shortToken"), cb)),
                JsonObject.class).getAsJsonArray("data");
        return cards.get(cards.size() - 1).getAsJsonObject();
    }

    @Test
    public void walletShowsTheAccountsRewardsAndRecordsAndOpensWithdrawal() throws Exception {
        // earn(40000) is expected to show as 1200.0 of shopping reward, and the paid order as 4.45
        // waiting to come back.
        MineTest.earn(40000);
        int waiting = Orders.order(1, 1);
        TestApp.server.markPaid(waiting);

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The total is polled until it reads 1200.0; the other fields are then asserted at once.
        MallTest.until(() -> text(wallet, R.id.tv_wallet_head_all).equals("1200.0"));
        assertEquals("+1200.0", text(wallet, R.id.tv_wallet_xiaofei_account));
        assertEquals("+0.0", text(wallet, R.id.tv_wallet_back_account));
        assertEquals("+1200.0", text(wallet, R.id.tv_wallet_award_today));
        assertEquals("+4.45", text(wallet, R.id.tv_wallet_back_wait));
        assertEquals("1200.0", text(wallet, R.id.tv_award_shopping_all));
        assertEquals("0.0", text(wallet, R.id.tv_award_recommend_all));
        ListAdapter records = rows(wallet);
        // Position 1 is the first record past the header, and it must be the reward just earned.
        View row = records.getView(1, null, wallet.findViewById(R.id.ZrcListView));
        assertEquals("+1200.0", text(row, R.id.tv_lv_wallet_money));
        assertTrue(text(row, R.id.tv_lv_wallet_type).endsWith("购物奖励"));

        // Both the total and the withdraw button must start MyWalletGetCashListActivity. The
        // second intent is reused to build that screen with the extras the wallet passes.
        MineTest.click(wallet.findViewById(R.id.tv_wallet_head_all));
        assertEquals(MyWalletGetCashListActivity.class.getName(), next(wallet).getComponent().getClassName());
        MineTest.click(wallet.findViewById(R.id.btn_tixian));
        Intent accounts = next(wallet);
        assertEquals(MyWalletGetCashListActivity.class.getName(), accounts.getComponent().getClassName());
        MyWalletGetCashListActivity list = Robolectric.buildActivity(MyWalletGetCashListActivity.class, accounts).setup().get();
        assertEquals("消费奖励：1200.0", text(list, R.id.tv_rmoney));
        // Choosing the consumption reward account must start GetCashActivity with type 1 and the
        // balance of 1200.0 as data.
        MineTest.click(list.findViewById(R.id.tv_rmoney));
        Intent cash = next(list);
        assertEquals(GetCashActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals(1, cash.getIntExtra("type", 0));
        assertEquals(1200.0, cash.getDoubleExtra("data", 0), 0);
    }

    @Test
    public void referrerGetsTheShoppingRewardOfAReferredUsersReceivedOrder() throws Exception {
        // The second sign-up names phone as referrer. This new user then orders, is paid and
        // settles, and that must earn the referrer a reward.
        MallTest.signUp(MallTest.newPhone(), phone);
        int order = Orders.order(1, 1);
        TestApp.server.markPaid(order);
        MallTest.ask((api, cb) -> api.settleOrder(order, Orders.token(), cb));

        // Signing up again with phone and an empty referrer returns to the first user, whose
        // wallet must show the 4.45 referral reward.
        MallTest.signUp(phone, "");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        MallTest.until(() -> text(wallet, R.id.tv_wallet_tuijian_account).equals("+4.45"));
        assertEquals("4.45", text(wallet, R.id.tv_award_recommend_today));
        assertEquals("4.45", text(wallet, R.id.tv_award_recommend_all));
    }

    @Test
    public void withdrawalChecksThenFilesTheApplicationForTheChosenCard() throws Exception {
        MineTest.earn(40000);
        // The card added first is shown by default, masked down to its last four digits.
        addCard("6222021234567890");
        JsonObject second = addCard("6222029876543210");
        GetCashActivity cash = Robolectric.buildActivity(GetCashActivity.class,
                new Intent().putExtra("type", 1).putExtra("data", 1200.0)).setup().get();
        MallTest.until(() -> text(cash, R.id.tv_get_cash_bank_card).equals("xxxx xxxx xxxx 7890"));
        assertEquals("中国工商银行", text(cash, R.id.tv_get_cash_bank_name));

        MineTest.click(cash.findViewById(R.id.ll_bankcard));
        // The card picker is started for a result. Its reply carries the second card as a
        // BankLIstEntity.DataBean parsed from the server's JSON.
        Intent pick = shadowOf(cash).getNextStartedActivityForResult().intent;
        assertEquals(BankCardListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(cash).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("bank", new Gson().fromJson(second, BankLIstEntity.DataBean.class)));
        assertEquals("xxxx xxxx xxxx 3210", text(cash, R.id.tv_get_cash_bank_card));

        // Validation runs in this order: an empty amount, then 1300 (above the 1200.0 balance),
        // then "." (not a number).
        MineTest.click(cash.findViewById(R.id.btn_commit));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.et_get_cash)).setText("1300");
        MineTest.click(cash.findViewById(R.id.btn_commit));
        assertEquals("请输入正确提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.et_get_cash)).setText(".");
        // reset clears the previous toast, so the assertion proves that the "." input raised the
        // same message again.
        ShadowToast.reset();
        MineTest.click(cash.findViewById(R.id.btn_commit));
        assertEquals("请输入正确提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.et_get_cash)).setText("1000");
        // 1000 passes the checks, so an SMS dialog opens instead of a toast.
        MineTest.click(cash.findViewById(R.id.btn_commit));

        AlertDialog sms = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the dialog without a code must be refused with a toast.
        MineTest.click(sms.findViewById(R.id.positiveButton));
        assertEquals("输入短信验证码", ShadowToast.getTextOfLatestToast());
        MineTest.click(sms.findViewById(R.id.btn_sendCode));
        // The test waits until the server holds a code and the send button is disabled, then types
        // that code in.
        MallTest.until(() -> TestApp.server.lastSmsCode(phone) != null && !sms.findViewById(R.id.btn_sendCode).isEnabled());
        ((EditText) sms.findViewById(R.id.tv_dialog_msmCode)).setText(TestApp.server.lastSmsCode(phone));
        MineTest.click(sms.findViewById(R.id.positiveButton));
        // The form finishes on success. The server's application must then carry 1000.0 and the
        // second card's id.
        MallTest.until(cash::isFinishing);
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());

        JsonObject filed = new Gson().fromJson(MallTest.ask((api, cb) -> api.getCashApplyList(SpUtil.getString("shortToken"), cb)),
                JsonObject.class)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1000.0, filed.get("apply_money").getAsDouble(), 0);
        assertEquals(second.get("id").getAsInt(), filed.get("card_id").getAsInt());

        // An empty UserCountInfo.DataBean is enough to open the list, whose first record must be
        // the pending application.
        MyWalletGetCashListActivity list = Robolectric.buildActivity(MyWalletGetCashListActivity.class,
                new Intent().putExtra("data", new com.cyronia.juju.mall.bean.UserCountInfo.DataBean())).setup().get();
        View row = rows(list).getView(1, null, list.findViewById(R.id.ZrcListView));
        assertEquals("1000.0", text(row, R.id.tv_lv_wallet_money));
        assertEquals("奖励金账户", text(row, R.id.tv_lv_wallet_type));
        assertEquals("待审核", text(row, R.id.tv_lv_wallet_confirm));
    }

    @Test
    public void noCardIsRefused() throws Exception {
        // Type 2 opens the form for the cash account, as its title shows. With no card added,
        // committing 10 must be refused.
        GetCashActivity cash = Robolectric.buildActivity(GetCashActivity.class,
                new Intent().putExtra("type", 2).putExtra("data", 50.0)).setup().get();
        ((EditText) cash.findViewById(R.id.et_get_cash)).setText("10");
        MineTest.click(cash.findViewById(R.id.btn_commit));
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        assertEquals("现金账户提现", text(cash, R.id.tool_bar_title));
    }
}
