/*
 * Runs the add-bank-card screen, where the user picks a bank, enters card number, holder name and
 * phone, requests an SMS code and submits the card. initData reads a bank list from an asset into
 * two parallel lists and builds a bottom popup list over them. Picking a row stores the bank's
 * code for later submission. The send-code button asks the server for an SMS and starts a
 * countdown on success. Submit checks the fields and the agreement checkbox before calling
 * addBankCard. On a zero status it closes the screen.
 */
package com.cyronia.juju.mall.page.mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.AllBankEntity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.bean.SMSCodeEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.mine.adapter.ProvinceAdapter;
import com.cyronia.juju.mall.util.AssetReader;
import com.cyronia.juju.mall.util.CodeCountDownTimer;
import com.cyronia.juju.mall.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_Bankcard)
    TextView tvBankcard;
    @BindView(R.id.tv_card_num)
    EditText tvCardNum;
    @BindView(R.id.tv_card_manName)
    EditText tvCardManName;
    @BindView(R.id.tv_card_manPhoneNum)
    EditText tvCardManPhoneNum;
    @BindView(R.id.btn_sendCode)
    TextView btnSendCode;
    @BindView(R.id.tv_card_msmCode)
    EditText tvCardMsmCode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    private PopupWindow popupWindow;
    private ProvinceAdapter bankAdapter;
    private ListView bankListView;
    private View anchorView;
    private TextView listTitle;
    /**
     * Stays null until a row in the bank popup is picked, and submitBankCard refuses to send while
     * it is null.
     */
    private String bankCode = null;
    /**
     * bankNames and bankCodes are parallel: the same index describes the same bank, so a list
     * position picks both the shown name and the code sent to the server.
     */
    private List<String> bankNames = new ArrayList<>();
    private List<String> bankCodes = new ArrayList<>();
    private CodeCountDownTimer countDownTimer;
    private String cardNumber;
    private String cardManName;
    private String msmCode;
    private String phoneNumber;

    /**
     * Shows the picked bank's name, remembers its code by the same position, and closes the popup.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            tvBankcard.setText(bankNames.get(position));
            bankCode = bankCodes.get(position);
            popupWindow.dismiss();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_manage_bankcard;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("添加银行卡");
        tvCardManPhoneNum.setText(SpUtil.getString("phone"));
        // Runs for 30 000 ms in 1 000 ms ticks on btnSendCode; it is only started after the server
        // accepts an SMS request.
        countDownTimer = new CodeCountDownTimer(30 * 1000, 1000, btnSendCode);
    }

    @Override
    protected void initData() {
        // The "bankdic" asset is JSON parsed as AllBankEntity, and each entry adds one name and
        // one code in the same order.
        String text = AssetReader.readAssetText(this, "bankdic");
        Gson gson = new Gson();
        AllBankEntity bankdic = gson.fromJson(text, AllBankEntity.class);
        List<AllBankEntity.DataBean> data = bankdic.getData();
        for (AllBankEntity.DataBean bank : data) {
            bankNames.add(bank.getBank_name());
            bankCodes.add(bank.getBank_en());
        }
        // Built after both lists are filled, so the adapter is handed the full set of bank names.
        initBankPopup();
    }

    @OnClick({R.id.tv_Bankcard, R.id.btn_sendCode, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Bankcard:
                showBankPopup();
                break;
            case R.id.btn_sendCode:
                String sendCodePhone = tvCardManPhoneNum.getText().toString().trim();
                // An empty or all-blank phone sends no request and only prompts for a number.
                if (!TextUtils.isEmpty(sendCodePhone)) {
                    mallApi.sendSms(sendCodePhone, new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("发送失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            SMSCodeEntity sendbackEntity = new Gson().fromJson(response, SMSCodeEntity.class);
                            showToast(sendbackEntity.getMessage());
                            // The server message is shown whatever the status, but only status 0
                            // starts the resend countdown.
                            if (sendbackEntity.getStatus() == 0) {
                                countDownTimer.start();
                            }
                        }
                    });
                } else {
                    showToast("请输入手机号");
                }
                break;
            case R.id.btn_commit:
                submitBankCard();
                break;
        }
    }

    private void submitBankCard() {
        // Unlike the other fields, the card number is not trimmed, so spaces count toward its
        // length.
        cardNumber = tvCardNum.getText().toString();
        cardManName = tvCardManName.getText().toString().trim();
        msmCode = tvCardMsmCode.getText().toString().trim();
        phoneNumber = tvCardManPhoneNum.getText().toString().trim();
        if (bankCode != null && !TextUtils.isEmpty(cardManName) && !TextUtils.isEmpty(msmCode) &&
                !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(cardNumber)) {
            if (checkbox.isChecked()) {
                // Needs more than 15 characters: a 16-digit number passes, and a 15-digit one gets
                // the invalid-card toast.
                if (cardNumber.length() > 15) {
                    // Sends the stored bank code with the form values and the "shortToken" kept in
                    // SpUtil.
                    mallApi.addBankCard(bankCode, cardNumber, cardManName, msmCode, SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("添加失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                            showToast(loginBackEntity.getMessage());
                            // Status 0 means the card was added, and the screen closes. Any other
                            // status leaves the form open with the server message shown.
                            if (loginBackEntity.getStatus() == 0) {
                                finish();
                            }
                        }
                    });
                } else {
                    showToast("请输入正确的银行卡号");
                }
            } else {
                showToast("并未同意银联用户协议");
            }
        } else {
            showToast("填写完整信息");
        }
    }


    private void initBankPopup() {
        anchorView = getWindow().getDecorView();
        View popupView = View.inflate(this, R.layout.mall_pupwindow_choose_bank, null);
        listTitle = (TextView) popupView.findViewById(R.id.list_title);
        bankListView = (ListView) popupView.findViewById(R.id.lv_bank);
        bankListView.setOnItemClickListener(itemClickListener);
        bankAdapter = new ProvinceAdapter(this);
        bankAdapter.setItems(bankNames);
        bankListView.setAdapter(bankAdapter);
        int windowWidth = getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
        // Integer math: on a 1920 px tall screen, 1920 * 7 / 12 gives a 1120 px high popup at full
        // screen width.
        int windowHeight = getResources().getDisplayMetrics().heightPixels * 7 / 12; // 屏幕高度的 7/12
        popupWindow = new PopupWindow(popupView, windowWidth, windowHeight);
        ColorDrawable dw = new ColorDrawable(0xFFF);
        // A background drawable plus focusable and outside-touchable settings let the list take
        // touches, and a tap outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    private void showBankPopup() {
        // Anchored to the decor view at the bottom with no offset, so the popup rises from the
        // screen's bottom edge.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate, so the views exist when they are looked up.
        ButterKnife.bind(this);
    }
}
