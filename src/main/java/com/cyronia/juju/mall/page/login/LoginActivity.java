/*
 * SMS-code login screen for the mall. The send-code button asks the server for a code and starts a
 * 30-second countdown on success. The commit button logs in with phone and code; when the server
 * answers status 108, it registers the same phone with the code and the optional spreader field
 * instead. Both paths save the returned tokens and phone in SpUtil, then fetchUserInfo stores the
 * uid and moves to MallHomeActivity, creating two coupons first for newly registered users.
 * Exiting with the back key takes two presses within two seconds.
 */
package com.cyronia.juju.mall.page.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.bean.SMSCodeEntity;
import com.cyronia.juju.mall.bean.UserInfo;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.CodeCountDownTimer;
import com.cyronia.juju.mall.util.SpUtil;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tool_bar_back)
    ImageView toolBarBack;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.et_login_1)
    EditText etPhone;
    @BindView(R.id.et_login_2)
    EditText etVerifyCode;
    @BindView(R.id.et_login_3)
    EditText etSpreader;
    @BindView(R.id.btn_sendCode)
    TextView btnSendCode;
    @BindView(R.id.btn_commit)
    TextView btnCommit;

    /**
     * Given the send-code button; it is started only after the server accepts an SMS request.
     */
    private CodeCountDownTimer codeTimer;

    /**
     * Shared with the send-code handler, which also overwrites it. The phone saved in the login
     * callbacks is whatever this field holds when the response arrives.
     */
    private String phone;
    private String verifyCode;
    /**
     * Static, so the pending-exit state outlives this instance and is shared by every
     * LoginActivity while the process lives. Only exitHandler clears it.
     */
    private static boolean isExitPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_login;
    }

    @Override
    protected void initViews() {
        toolBarBack.setVisibility(View.VISIBLE);
        toolBarTitle.setText("登录菜菜商城");

        // Prefills the phone saved by the last successful login or registration.
        if(SpUtil.getString("phone")!=null){
            etPhone.setText(SpUtil.getString("phone"));
        }

        // Runs for 30000 ms in total with 1000 ms ticks.
        codeTimer = new CodeCountDownTimer(1000*30, 1000, btnSendCode);

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = etPhone.getText().toString().trim();
                verifyCode = etVerifyCode.getText().toString().trim();

                // Both fields are trimmed first, so whitespace-only input counts as empty.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入手机号或验证码");
                } else {

                    mallApi.loginWithSms(phone, verifyCode, new HttpCallback() {
                        @Override
                        public void onFailure(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onSuccess(String response, int id) {
                            Gson gson = new Gson();
                            LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                            // Status 0 means an existing account. The short token is saved raw,
                            // with plus signs encoded, and with slashes also encoded, along with
                            // the encoded long token. All of this happens before fetchUserInfo
                            // reads shortToken back.
                            if (loginBackEntity.getStatus() == 0) {
                                String shortToken = loginBackEntity.getData().replaceAll("\\+","%2B");
                                String slashEncodedToken = shortToken.replaceAll("/","%2F");
                                String longToken = loginBackEntity.getAdditional_data().replaceAll("\\+","%2B");
                                SpUtil.put("shortToken_old", loginBackEntity.getData());
                                SpUtil.put("shortToken", shortToken);
                                SpUtil.put("longToken", longToken);
                                SpUtil.put("shortToken2", slashEncodedToken);
                                SpUtil.put("phone", phone);
                                fetchUserInfo(false);
                            } else if (loginBackEntity.getStatus() == 108) {
                                mallApi.registerWithSms(verifyCode, phone, etSpreader.getText().toString().trim(), new HttpCallback() {
                                    @Override
                                    public void onFailure(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onSuccess(String response, int id) {
                                        Gson gson = new Gson();
                                        LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                                        // Saves the same token set as the login branch, then
                                        // passes true so fetchUserInfo creates coupons for the new
                                        // user.
                                        if (loginBackEntity.getStatus() == 0) {
                                            String shortToken = loginBackEntity.getData().replaceAll("\\+","%2B");
                                            String longToken = loginBackEntity.getAdditional_data().replaceAll("\\+","%2B");
                                            SpUtil.put("shortToken_old", loginBackEntity.getData());
                                            SpUtil.put("shortToken", shortToken);
                                            SpUtil.put("shortToken2", shortToken.replaceAll("/","%2F"));
                                            SpUtil.put("longToken", longToken);
                                            SpUtil.put("phone", phone);

                                            fetchUserInfo(true);
                                        } else {
                                            showToast(loginBackEntity.getMessage());

                                        }
                                    }
                                });
                            } else {
                                showToast(loginBackEntity.getMessage());
                            }
                        }
                    });

                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Wired by the view binding to five ids, but the switch acts only on the send-code button.
     * Clicks on the other ids reach it and change nothing.
     */
    @OnClick({R.id.btn_commit, R.id.tv_forget_password, R.id.tv_register, R.id.tv_register_xieyi, R.id.btn_sendCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sendCode:

                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else {

                    mallApi.sendSms(phone, new HttpCallback() {
                        @Override
                        public void onFailure(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onSuccess(String response, int id) {
                            Gson gson = new Gson();
                            SMSCodeEntity smsCodeEntity = gson.fromJson(response, SMSCodeEntity.class);
                            showToast(smsCodeEntity.getMessage());
                            // The server's message is shown whatever the status, but the countdown
                            // starts only on status 0, so a rejected request leaves the timer
                            // idle.
                            if(smsCodeEntity.getStatus()==0){
                                codeTimer.start();
                            }
                        }
                    });
                }
                break;
        }
    }

    /*按两次退出*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the back key from finishing the activity;
        // exitApp decides what happens instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void exitApp() {
        // The first press sets the flag and schedules a reset in 2000 ms. A second press before
        // exitHandler runs saves first as 0, finishes the activity and ends the process with
        // System.exit(0).
        if (!isExitPending) {
            isExitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            SpUtil.put("first", 0);
            finish();
            System.exit(0);
        }
    }

    /*退出信息*/
    Handler exitHandler = new Handler() {
        // Any message clears the pending flag, so a back press after two seconds starts over with
        // a new toast.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExitPending = false;
        }
    };

    /**
     * Must run after shortToken is saved, because it reads that value from SpUtil. A non-zero
     * status or an empty data list leaves the user on this screen with no message.
     */
    private void fetchUserInfo(final boolean newUser) {
        mallApi.getUserInfo(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(String response, int id) {
                Gson gson = new Gson();
                final UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                if (userInfo.getStatus() == 0 && userInfo.getData().size() > 0) {
                    // The uid of the first data entry is saved as a string.
                    SpUtil.put("uid", ""+userInfo.getData().get(0).getUid());
                    if (!newUser) {
                        startActivity(new Intent(LoginActivity.this, MallHomeActivity.class));
                        finish();
                        return;
                    }
                    // New users get two coupons, created one after the other. The second request
                    // is sent only from the first one's success callback, and MallHomeActivity
                    // opens only after the second succeeds, so if either fails the screen stays
                    // where it is.
                    mallApi.createCoupon("满99减8", 8, 1000, 0, "" + userInfo.getData().get(0).getUid(),99,1, new HttpCallback() {
                        @Override
                        public void onFailure(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onSuccess(String response, int id) {
                            mallApi.createCoupon("满199减10", 10, 1000, 0, "" + userInfo.getData().get(0).getUid(),199,1, new HttpCallback() {
                                @Override
                                public void onFailure(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onSuccess(String response, int id) {
                                    Intent intent = new Intent(LoginActivity.this, MallHomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every destroy resets first to 0, the same value the double-back exit saves.
        SpUtil.put("first", 0);

    }
}
