/*
 * Runs a withdrawal screen for one account type. initViews reads the available amount and type
 * from the Intent and sets the title and fee note. initData loads a bank-code-to-name dictionary
 * from assets, then requests the user's cards and preselects the first one; another card can be
 * picked through BankCardListActivity. Commit checks the amount, the card and the type, then opens
 * an SMS dialog, whose confirm button sends amount, type, card id, code and token to
 * makeCashApply. The fields cashAmount, cardNumber and bankCardId carry values from these earlier
 * steps into the final request.
 */
package com.cyronia.juju.mall.page.mine.wallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.AllBankEntity;
import com.cyronia.juju.mall.bean.BankLIstEntity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.bean.SMSCodeEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.mine.BankCardListActivity;
import com.cyronia.juju.mall.util.AssetReader;
import com.cyronia.juju.mall.util.CodeCountDownTimer;
import com.cyronia.juju.mall.util.DecimalInputFilter;
import com.cyronia.juju.mall.util.SpUtil;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GetCashActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_get_cash_bank_name)
    TextView tvGetCashBankName;
    @BindView(R.id.tv_get_cash_bank_card)
    TextView tvGetCashBankCard;
    @BindView(R.id.et_get_cash)
    EditText etGetCash;
    @BindView(R.id.tv_get_cash_money)
    TextView tvGetCashMoney;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    /**
     * Keyed by bank_en code. It is filled in initData before the card request is sent, so it is
     * populated by the time any card name is looked up.
     */
    private Map<String, String> bankNameMap = new ArrayMap<>();
    /**
     * Stays null until a card is loaded or picked, and commit treats null as "no card chosen".
     */
    private String cardNumber = null;
    /**
     * Replaced each time the SMS dialog opens, and bound to that dialog's send button.
     */
    private CodeCountDownTimer countDownHelper;
    /**
     * Set when commit passes validation, and read later by the dialog's confirm button, so the
     * request sends the amount as it stood when commit was pressed.
     */
    private double cashAmount = 0;
    /**
     * Upper bound for the amount. The default of 0 when the "data" extra is absent makes every
     * amount fail the range check.
     */
    private double availableAmount = 0;
    /**
     * Always updated together with cardNumber, and sent as the card id in makeCashApply.
     */
    private int bankCardId;
    /**
     * Types 1, 2 and 3 have their own titles; 0, the default when the "type" extra is absent,
     * blocks commit.
     */
    private int awardType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_get_cash;
    }

    @Override
    protected void initViews() {
        // DecimalInputFilter limits what can be typed, but lets a lone "." through; commit parses
        // the text after a leading "0", so "." reads as 0.
        InputFilter[] filters = {new DecimalInputFilter()};
        etGetCash.setFilters(filters);

        Intent intent = getIntent();
        availableAmount = intent.getDoubleExtra("data", 0);
        awardType = intent.getIntExtra("type", 0);

        // This fee note is the default; only type 2 replaces it, below, with a no-fee note.
        tvGetCashMoney.setText("可提现金额：" + availableAmount + "（将收取10%手续费，最低提现1元）");
        if (awardType == 1) {
            toolBarTitle.setText("消费奖励提现");
        } else if (awardType == 2){
            toolBarTitle.setText("现金账户提现");
            tvGetCashMoney.setText("可提现金额：" + availableAmount + "（现金账户不收取手续费，最低提现1元）");
        }else if (awardType == 3){
            toolBarTitle.setText("推荐奖励提现");
        }else{
            toolBarTitle.setText("账户提现");
        }
    }

    @Override
    protected void initData() {
        String bankDic = AssetReader.readAssetText(this, "bankdic");
        Gson gson = new Gson();
        AllBankEntity entity = gson.fromJson(bankDic, AllBankEntity.class);
        // For a duplicate bank_en in the dictionary, put keeps the later entry's name.
        for (AllBankEntity.DataBean dataBean : entity.getData()) {
            bankNameMap.put(dataBean.getBank_en(), dataBean.getBank_name());
        }
        mallApi.getBankCardList(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                BankLIstEntity bankLIstEntity = gson.fromJson(response, BankLIstEntity.class);
                // Status 0 means success; of the returned cards only the first is shown and
                // selected.
                if (bankLIstEntity.getStatus() == 0) {
                    List<BankLIstEntity.DataBean> bankCardList = bankLIstEntity.getData();
                    if (bankCardList.size() > 0) {
                        tvGetCashBankName.setText(bankNameMap.get(bankCardList.get(0).getBank_en()));
                        cardNumber = bankCardList.get(0).getCard_no();
                        // Keeps the last four digits behind a fixed mask, so a number ending in
                        // 7890 displays as "xxxx xxxx xxxx 7890".
                        String lastFour = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                        String showCardNumber = "xxxx xxxx xxxx " + lastFour;
                        tvGetCashBankCard.setVisibility(View.VISIBLE);
                        tvGetCashBankCard.setText(showCardNumber);
                        bankCardId = bankCardList.get(0).getId();
                    }
                }
            }
        });
    }

    // Bank card chosen in BankCardListActivity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The card changes only on RESULT_OK with a non-null "bank" extra; cancelling the picker
        // keeps the current selection. requestCode is not checked, so any result in this shape is
        // treated as a card choice.
        if (resultCode == RESULT_OK) {
            BankLIstEntity.DataBean bankCard = (BankLIstEntity.DataBean) data.getSerializableExtra("bank");
            if (bankCard != null) {
                tvGetCashBankName.setText(bankNameMap.get(bankCard.getBank_en()));
                cardNumber = bankCard.getCard_no();
                String lastFour = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                String showCardNumber = "xxxx xxxx xxxx " + lastFour;
                tvGetCashBankCard.setVisibility(View.VISIBLE);
                tvGetCashBankCard.setText(showCardNumber);
                bankCardId = bankCard.getId();
            }
        }
    }

    @OnClick({R.id.ll_bankcard, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bankcard:
                Intent intent = new Intent(this, BankCardListActivity.class);
                intent.putExtra("key", "key");
                // Request code 99 launches the picker, whose result returns through
                // onActivityResult.
                startActivityForResult(intent, 99);
                break;
            case R.id.btn_commit:
                // Checks run in order, each stopping at the first failure: empty input, then
                // amount range, then card chosen, then type.
                if (TextUtils.isEmpty(etGetCash.getText().toString().trim())) {
                    showToast("请输入提现金额");
                } else {
                    // The text is parsed after prepending "0", so "12.5" becomes "012.5", which
                    // parses as 12.5.
                    cashAmount = Double.valueOf("0" + etGetCash.getText().toString().trim());
                    // Valid amounts run from 1 to availableAmount inclusive; with 20 available,
                    // 0.5 and 25 are both rejected while 1 and 20 pass.
                    if (!(cashAmount >= 1 && cashAmount <= availableAmount)) {
                        showToast("请输入正确提现金额");
                    } else if (cardNumber == null) {
                        showToast("请选择银行卡");
                    } else {
                        if (awardType == 0){
                            showToast("提现申请类型有误，请重试");
                        }else {
                            showSmsDialog();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Builds a dialog with the phone number prefilled from the saved "phone" value, which can
     * still be edited, plus an SMS code field. Sending a code and confirming the withdrawal are
     * separate buttons inside it.
     */
    private void showSmsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.mall_dialog_sendsms, null);
        builder.setView(view);
        final EditText phoneEdit = view.findViewById(R.id.tv_dialog_manPhoneNum);
        final EditText codeEdit = view.findViewById(R.id.tv_dialog_msmCode);
        String phone = SpUtil.getString("phone");
        phoneEdit.setText(phone);
        final TextView positiveButton = view.findViewById(R.id.positiveButton);
        final TextView negativeButton = view.findViewById(R.id.negativeButton);
        TextView sendCodeBtn = view.findViewById(R.id.btn_sendCode);

        // Counts down 30000 ms in 1000 ms steps on the send button; it starts only after the
        // server accepts a send.
        countDownHelper = new CodeCountDownTimer(30000, 1000, sendCodeBtn);

        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phone = phoneEdit.getText().toString().trim();

                // An empty phone field shows a toast instead of sending a request.
                if (!TextUtils.isEmpty(phone)) {
                    mallApi.sendSms(phone, new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            SMSCodeEntity smsCodeEntity = gson.fromJson(response, SMSCodeEntity.class);
                            // The server's message is shown whatever the status, and only status 0
                            // starts the countdown.
                            Toast.makeText(GetCashActivity.this.context, smsCodeEntity.getMessage(), Toast.LENGTH_SHORT).show();
                            if (smsCodeEntity.getStatus() == 0) {
                                countDownHelper.start();
                            }
                        }
                    });
                } else {
                    Toast.makeText(GetCashActivity.this.context, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The dialog is created before the cancel and confirm listeners are attached, because
        // those listeners refer to this dialog instance.
        final AlertDialog dialog = builder.create();
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        positiveButton.setText("提现");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    // Uses the cashAmount, awardType and bankCardId values that stood when commit
                    // passed, together with the code entered here.
                    mallApi.makeCashApply(cashAmount, awardType, bankCardId, code, SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                            // On status 0 the whole activity finishes; on any other status the
                            // server message is shown and the dialog stays open for another try.
                            if (loginBackEntity.getStatus() == 0){
                                showToast("申请提现成功");
                                finish();
                            }else {
                                showToast(loginBackEntity.getMessage());
                            }

                        }
                    });
                } else {
                    showToast("输入短信验证码");
                }
            }
        });

        dialog.show();
    }
}
