/*
 * Shows the user's nickname, sex and head picture, and offers profile editing, an about page, an
 * update check and logout. loadUserInfo runs from initData and again on every onResume, so edits
 * made in UserInfoEditActivity appear on return. onClick dispatches the bound rows. Logout clears
 * the stored shortToken and couponsId, then opens LoginActivity and finishes this screen. The
 * update check compares the server's version code with the installed one before handing the
 * download details to UpdateManager. tv_setting_tongyong only shows a toast.
 */
package com.cyronia.juju.mall.page.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.WebActivity;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.DownLoadApkEntity;
import com.cyronia.juju.mall.bean.UserInfo;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.login.LoginActivity;
import com.cyronia.juju.mall.util.AppUtils;
import com.cyronia.juju.mall.util.SpUtil;

import okhttp3.Call;

import util.UpdateManager;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_setting_tongyong)
    TextView tvSettingTongyong;
    @BindView(R.id.tv_setting_about_us)
    TextView tvSettingAboutUs;
    @BindView(R.id.tv_setting_name)
    TextView tvSettingName;
    @BindView(R.id.tv_setting_sex)
    TextView tvSettingSex;
    @BindView(R.id.sdv_mine_head)
    SimpleDraweeView sdvMineHead;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_setting;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("用户设置");
    }

    @Override
    protected void initData() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Errors are ignored, so the previous values stay on screen.
        mallApi.getUserInfo(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                UserInfo userInfo = new Gson().fromJson(response, UserInfo.class);
                // Only status 0 with at least one data entry updates the fields, and only the
                // first entry is used.
                if (userInfo.getStatus() == 0) {
                    if (userInfo.getData().size() > 0) {
                        tvSettingName.setText(userInfo.getData().get(0).getNick_name());
                        // A sex code of 1 shows the first label; any other value, including 0,
                        // shows the second.
                        tvSettingSex.setText(userInfo.getData().get(0).getSex() == 1 ? "男" : "女");
                        String url = "https://shop.example/WebApi/Public/picture/" + userInfo.getData().get(0).getHead_pic();
                        sdvMineHead.setImageURI(Uri.parse(url));
                    }
                }
            }
        });
    }

    /**
     * Reloads on every return from the edit screen; on first start this runs in addition to
     * initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    @OnClick({R.id.userInfo_bar, R.id.tv_setting_tongyong, R.id.tv_setting_about_us, R.id.tv_setting_check_update, R.id.tv_setting_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_about_us:
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("key", 1);
                startActivity(intent);
                break;
            case R.id.tv_setting_tongyong:
                showToast("敬请期待");
                break;
            case R.id.userInfo_bar:
                startActivity(new Intent(context, UserInfoEditActivity.class));
                break;
            case R.id.tv_setting_logout:
                // Later requests read shortToken from SpUtil, so nulling it ends the session;
                // finish() then removes this screen from the back stack.
                SpUtil.put("shortToken", null);
                SpUtil.put("couponsId", null);
                showToast("退出成功");
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                break;
            case R.id.tv_setting_check_update:
                mallApi.getAndroidVersionInfo(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure here shows a toast, whereas the profile requests ignore their
                        // errors.
                        showToast("检查更新失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A server version of 12 against an installed 11 starts the update, while
                        // an equal or lower version shows the up-to-date toast.
                        DownLoadApkEntity downLoadApkEntity = new Gson().fromJson(response, DownLoadApkEntity.class);

                        // Offer the download only when the server has a newer version code
                        if (downLoadApkEntity.getVersion() > AppUtils.getVersionCode(context)) {
                            // The server's info text, version and URL are passed through
                            // unchanged, and start() hands control to UpdateManager.
                            UpdateManager.with(context)
                                    .setInfo(downLoadApkEntity.getInfo())
                                    .setVersion(downLoadApkEntity.getVersion())
                                    .setUrl(downLoadApkEntity.getUrl())
                                    .start();
                        } else {
                            showToast("当前已为最新版本");
                        }

                    }
                });
                break;
        }
    }
}
