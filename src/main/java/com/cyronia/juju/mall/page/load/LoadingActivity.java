/*
 * Splash step that decides where the mall starts. With a stored short token, it sends the stored
 * long token to applyToken. A status 0 reply refreshes the saved short-token variants and leads to
 * MallHomeActivity, while an error or non-zero status leads to LoginActivity. Every path waits two
 * seconds on a Handler before starting the next screen and finishing this one.
 */
package com.cyronia.juju.mall.page.load;

import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.login.LoginActivity;
import com.cyronia.juju.mall.util.SpUtil;

import okhttp3.Call;

public class LoadingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_loading;
    }

    @Override
    protected void initData() {
        // Only shortToken is checked, but the long token is read next. LoginActivity always saves
        // both together.
        if (SpUtil.getString("shortToken") != null) {
            String longToken = SpUtil.getString("longToken");
            // replaceAll takes a regex, so the plus sign is escaped. "a+b" becomes "a%2Bb" before
            // it is sent.
            longToken = longToken.replaceAll("\\+","%2B");

            mallApi.applyToken(longToken,new HttpCallback() {
                @Override
                public void onFailure(Call call, Exception e, int id) {
                    showToast("进入商城失败：" + e.getMessage());
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startActivity(new Intent(context, LoginActivity.class));
                            finish();
                        }
                    }, 2 * 1000);
                }

                @Override
                public void onSuccess(String response, int id) {
                    Gson gson = new Gson();
                    LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                    // A non-zero status shows the server's message and falls back to the login
                    // screen.
                    if (loginBackEntity.getStatus() == 0) {
                        // Three forms are saved: the raw token as shortToken_old, plus signs
                        // encoded as shortToken, and plus signs and slashes both encoded as
                        // shortToken2. For example, "a+b/c" gives "a%2Bb/c" and "a%2Bb%2Fc". All
                        // three are saved before MallHomeActivity starts, since later screens such
                        // as CategoryFragment read them from SpUtil.
                        String shortToken = loginBackEntity.getData().replaceAll("\\+","%2B");
                        String slashEncodedToken = shortToken.replaceAll("/","%2F");

                        SpUtil.put("shortToken_old", loginBackEntity.getData());
                        SpUtil.put("shortToken", shortToken);
                        SpUtil.put("shortToken2", slashEncodedToken);

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                startActivity(new Intent(context, MallHomeActivity.class));
                                finish();
                            }
                        }, 2 * 1000);
                    } else {
                        showToast(loginBackEntity.getMessage());
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                startActivity(new Intent(context, LoginActivity.class));
                                finish();
                            }
                        }, 2 * 1000);
                    }
                }
            });
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }
            }, 2 * 1000);
        }
    }
}
