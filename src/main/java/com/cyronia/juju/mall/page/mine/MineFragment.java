/*
 * Drives the account page: it shows the user's name and head picture, puts count badges on four
 * order-status tiles, and routes taps to the order, collection, address, coupon, wallet, bargain
 * and settings screens. initData fetches the user info and also calls loadBillCount, whose
 * callback hands each status count to showBadge. Both callbacks touch views only while getView()
 * is non-null, because a response can arrive after the view is gone. Data is fetched again on
 * onResume and whenever setUserVisibleHint changes, so the badges follow order changes made
 * elsewhere. A picked head picture comes back through onActivityResult and is uploaded as Base64,
 * and a successful upload runs initData again.
 */
package com.cyronia.juju.mall.page.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.BillCountEntity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.bean.UserInfo;
import com.cyronia.juju.mall.custom.dialog.QrCodeDialog;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.mine.bargain.BargainListActivity;
import com.cyronia.juju.mall.page.mine.collect.CollectActivity;
import com.cyronia.juju.mall.page.mine.coupons.CouponsActivity;
import com.cyronia.juju.mall.page.mine.order.MyOrderActivity;
import com.cyronia.juju.mall.page.mine.wallet.MyWalletActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.simplepicker.ImagePicker;

import java.io.File;

import okhttp3.Call;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment {
    @BindView(R.id.tool_bar_back)
    ImageView toolBarBack;
    @BindView(R.id.tool_bar_right)
    ImageView toolBarRight;
    @BindView(R.id.myOrder_1)
    LinearLayout myOrder1;
    @BindView(R.id.myOrder_3)
    LinearLayout myOrder3;
    @BindView(R.id.myOrder_4)
    LinearLayout myOrder4;
    @BindView(R.id.myOrder_5)
    LinearLayout myOrder5;
    @BindView(R.id.sdv_mine_head)
    SimpleDraweeView sdvMineHead;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding twice throws, so it must run
     * exactly once per bound view.
     */
    Unbinder unbinder;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.mine_shoucang)
    RelativeLayout mineShoucang;
    @BindView(R.id.mine_record)
    RelativeLayout mineRecord;
    @BindView(R.id.mine_address)
    RelativeLayout mineAddress;
    @BindView(R.id.mine_kefu)
    RelativeLayout mineKefu;
    /**
     * Badge anchors: loadBillCount pairs iv1 to iv4 with status_one to status_four in that order.
     */
    @BindView(R.id.iv1)
    RelativeLayout iv1;
    @BindView(R.id.iv2)
    RelativeLayout iv2;
    @BindView(R.id.iv3)
    RelativeLayout iv3;
    @BindView(R.id.iv4)
    RelativeLayout iv4;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_fragment_mine;
    }

    @Override
    protected void initViews(View view) {
        // One badge per status tile, created here and reused on every refresh, so each tile keeps
        // a single badge object instead of gaining a new one per response.
        badgeOne = new QBadgeView(getContext());
        badgeTwo = new QBadgeView(getContext());
        badgeThree = new QBadgeView(getContext());
        badgeFour = new QBadgeView(getContext());

        toolBarTitle.setText("个人中心");
        toolBarBack.setVisibility(View.GONE);
        // The right toolbar icon opens SettingActivity, and the back icon is hidden.
        toolBarRight.setOnClickListener(v -> startActivity(new Intent(getContext(), SettingActivity.class)));
    }

    @Override
    protected void initData() {
        // Requests the profile with the stored short token; errors are ignored, so the previous
        // name and picture stay in place.
        mallApi.getUserInfo(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                UserInfo userInfo = new Gson().fromJson(response, UserInfo.class);
                // Status 0 marks success; the getView() check drops a late response, because the
                // bound fields are null after unbinding.
                if (userInfo.getStatus() == 0 && getView() != null) {
                    if (userInfo.getData().size() > 0) {
                        // Shows the nickname, or the username when the nickname is an empty
                        // string; only the first data entry is used.
                        tvMineName.setText(userInfo.getData().get(0).getNick_name().equals("") ? userInfo.getData().get(0).getUsername() : userInfo.getData().get(0).getNick_name());
                        // The head picture arrives as a file name, and it is appended to a fixed
                        // picture path to form the image URL.
                        String url = "https://shop.example/WebApi/Public/picture/" + userInfo.getData().get(0).getHead_pic();
                        sdvMineHead.setImageURI(Uri.parse(url));
                    }
                }
            }
        });

        // The counts request starts before the profile response arrives, so the two requests are
        // in flight together.
        loadBillCount();
    }

    /**
     * Shared between initViews, which creates the badges, and loadBillCount, which updates them;
     * they must exist before the first count response is handled.
     */
    private QBadgeView badgeOne;
    private QBadgeView badgeTwo;
    private QBadgeView badgeThree;
    private QBadgeView badgeFour;

    private void loadBillCount() {
        mallApi.getOrderStatusCount(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BillCountEntity billCount = new Gson().fromJson(response, BillCountEntity.class);
                // Badges change only when the status is success, at least one data entry exists
                // and the view is still alive.
                if (billCount.getStatus() == 0 && billCount.getData().size() > 0 && getView() != null) {
                    BillCountEntity.DataBean data = billCount.getData().get(0);
                    // A count of 0 clears that tile's badge, while a count of 5 shows 5 on it.
                    showBadge(badgeOne,data.getStatus_one(),iv1);
                    showBadge(badgeTwo,data.getStatus_two(),iv2);
                    showBadge(badgeThree,data.getStatus_three(),iv3);
                    showBadge(badgeFour,data.getStatus_four(),iv4);
                }
            }
        });
    }

    // Shows the count as a badge in the top end corner of the parent, only when positive; 0 hides it
    private void showBadge(QBadgeView badgeView , int num ,View parent){
        if (num > 0) {
            // bindTarget runs on every positive count, so the same badge is attached to its tile
            // again on each refresh; the 8 offset is in dp because the flag is true.
            badgeView.bindTarget(parent).setBadgeNumber(num).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(8f, true);
        } else {
            badgeView.setBadgeNumber(0);
        }
    }

    /**
     * Refreshes the profile and the counts every time the fragment resumes, for example after
     * returning from the order list or from settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * A pager calls this when the tab's visibility changes, possibly before the view exists, which
     * the getView() checks in the callbacks cover. Both branches refresh the counts, and becoming
     * visible also reloads the profile, which calls loadBillCount itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
            loadBillCount();
        } else {
            loadBillCount();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Unbinder returned by the bind call is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; any callbacks that arrive after this depend
        // on the getView() checks.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled pick, is ignored.
        if (Activity.RESULT_OK == resultCode) {
            // Upload the picked head picture, then reload the user info
            String takePhotoPath = ImagePicker.getInstance().getTakePhotoPath(getContext());
            File file = new File(takePhotoPath);
            // The photo is sent as a Base64 string, together with the token stored under
            // shortToken_old rather than shortToken.
            String base64Str = ImagePicker.getInstance().encodeBase64(file);
            mallApi.setUserHeadPic(base64Str, SpUtil.getString("shortToken_old"), new HttpCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    LoginBackEntity loginBackEntity = new Gson().fromJson(response, LoginBackEntity.class);
                    // Status 0 means the upload succeeded; initData then reloads the user info,
                    // which brings in the new head picture URL.
                    if (loginBackEntity.getStatus() == 0) {
                        initData();
                    }
                }
            });

        }
    }

    @OnClick({R.id.sdv_mine_head, R.id.myOrder_1, R.id.myOrder_3, R.id.myOrder_4, R.id.myOrder_5, R.id.tv_all_order, R.id.mine_shoucang, R.id.mine_record, R.id.mine_address, R.id.mine_kefu, R.id.mine_coupons, R.id.mine_wallet, R.id.mine_recommend, R.id.mine_bargain})
    public void onClick(View view) {
        int status;
        // One order-list intent is built up front and is used only by the order cases; myOrder_1
        // sends num 0, myOrder_3 sends 1, myOrder_4 sends 2, myOrder_5 sends 3, and the all-orders
        // link also sends 0.
        Intent intent = new Intent(getContext(), MyOrderActivity.class);
        switch (view.getId()) {
            case R.id.sdv_mine_head:
                // A ratio of 1.0 requests a square crop; the picked image comes back through
                // onActivityResult.
                ImagePicker.getInstance().pickImageWithRatio(this, 1.0F);
                break;
            case R.id.myOrder_1:
                status = 0;
                intent.putExtra("num", status);
                startActivity(intent);
                break;
            case R.id.myOrder_3:
                status = 1;
                intent.putExtra("num", status);
                startActivity(intent);
                break;
            case R.id.myOrder_4:
                status = 2;
                intent.putExtra("num", status);
                startActivity(intent);
                break;
            case R.id.myOrder_5:
                status = 3;
                intent.putExtra("num", status);
                startActivity(intent);
                break;
            case R.id.tv_all_order:
                intent.putExtra("num", 0);
                startActivity(intent);
                break;
            case R.id.mine_shoucang:
                startActivity(new Intent(getContext(), CollectActivity.class));
                break;
            case R.id.mine_record:
                startActivity(new Intent(getContext(), BankCardListActivity.class));
                break;
            case R.id.mine_address:
                startActivity(new Intent(getContext(), AddressListActivity.class));
                break;
            case R.id.mine_kefu:
                // ACTION_DIAL opens the dialer with the service number filled in, but does not
                // place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567")));
                break;
            case R.id.mine_coupons:
                startActivity(new Intent(getContext(), CouponsActivity.class));
                break;
            case R.id.mine_wallet:
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            case R.id.mine_recommend:
                // The QR dialog takes three quarters of the screen width: 1080 px gives 810 px.
                // Multiplying before dividing keeps integer truncation to one step, so 1083 gives
                // 812 instead of 810.
                int width = getScreenWidth(getContext()) * 3 / 4;
                new QrCodeDialog(getContext(), R.style.dialog, width).show();
                break;
            case R.id.mine_bargain:
                startActivity(new Intent(getContext(), BargainListActivity.class));
                break;

        }
    }

    /**
     * Reads the default display's width in pixels through WindowManager; it is static and uses
     * only the given context.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
