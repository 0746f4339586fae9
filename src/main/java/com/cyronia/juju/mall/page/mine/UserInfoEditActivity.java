/*
 * Lets the user edit their name and gender and send them to the server. The layout comes from
 * getLayoutId, and the views arrive through the bound fields, so initViews and onClick rely on
 * binding having run first. Tapping commit reads the name and the chosen radio button and posts
 * them with the stored short token. The callback then closes the screen on status 0 or shows the
 * server's message.
 */
package com.cyronia.juju.mall.page.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.SpUtil;

import okhttp3.Call;

public class UserInfoEditActivity extends BaseActivity {


    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_card_manName)
    EditText tvCardManName;

    @BindView(R.id.btn_boy)
    RadioButton btnBoy;

    @BindView(R.id.btn_girl)
    RadioButton btnGirl;


    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_user_edit;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("个人信息设置");
    }

    @OnClick(R.id.btn_commit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The name is not trimmed, so a name made only of spaces still passes the
                // emptiness check below.
                String userName = tvCardManName.getText().toString();
                // 1 = male, 2 = female
                int gender = 1;
                // Only the girl button is checked here; if neither button is selected, the gender
                // stays 1.
                if (btnGirl.isChecked()) {
                    gender = 2;
                }
                // An empty name sends nothing and shows no message, so the screen stays as it is.
                if (!TextUtils.isEmpty(userName)) {
                    mallApi.setUserInfo(userName, gender, SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onError(Call call, final Exception e, int id) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Status 0 counts as success; any other value keeps the screen open
                            // and shows the message from the same response.
                            LoginBackEntity entity = new Gson().fromJson(response, LoginBackEntity.class);
                            if (entity.getStatus() == 0) {
                                finish();
                            } else {
                                showToast(entity.getMessage());
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }


}
