/*
 * Lets the user pick one coupon and hands it back to the screen that opened this one. initViews
 * reads the order amount from the launching intent, and initData asks mallApi for the coupons
 * usable at that amount. The success callback stores the returned list and builds the list view
 * around an adapter that reads that list. Tapping a row writes the chosen coupon's money and id
 * into the same intent, returns it with result code 100 and closes the screen.
 */
package com.cyronia.juju.mall.page.mine.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.CouponsListEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.Logger;
import com.cyronia.juju.mall.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;

public class ChooseCouponsActivity extends BaseActivity {

    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;

    private ChooseCouponsAdapter adapter;

    /**
     * Order amount used to filter the available coupons; it is read once in initViews and then
     * passed to the request.
     */
    double money = 0;
    /**
     * The launching intent is kept so the chosen coupon can be returned on it as the result.
     */
    Intent intent;

    /**
     * Starts empty and is replaced by the server list only when the response status is 0; the
     * adapter reads this field directly, so it must be set before setupListView runs.
     */
    private List<CouponsListEntity.DataBean> coupons = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_choose_coupons;
    }

    @Override
    protected void initViews() {
        intent  = getIntent();
        // Defaults to 0 when the caller passes no "money" extra. This amount is what gets sent to
        // getAvailableCoupons.
        money = intent.getDoubleExtra("money", 0);
        toolBarTitle.setText("使用优惠券");
    }

    @Override
    protected void initData() {
        // The token is read from SpUtil on each call, and the outcome arrives in one of the two
        // callbacks below.
        mallApi.getAvailableCoupons(SpUtil.getString("shortToken"), money, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(String response, int id) {
                Logger.printError("可用 " + response);
                CouponsListEntity couponsListEntity = new Gson().fromJson(response, CouponsListEntity.class);
                // Status 0 marks success; on any other status coupons keeps its earlier value
                // (empty on first load), and the list is still built, just with no rows.
                if (couponsListEntity.getStatus() == 0) {
                    coupons = couponsListEntity.getData();
                }
                setupListView();
            }
        });
    }

    /**
     * Each call creates a fresh adapter over the current coupons field, removes the dividers and
     * makes rows slide in from the bottom.
     */
    private void setupListView() {
        mZrcListView.setDividerHeight(0);
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        adapter = new ChooseCouponsAdapter();
        mZrcListView.setAdapter(adapter);
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView zrcListView, View view, int position, long id) {
                // putExtras merges into the original intent, so the money extra the caller sent is
                // overwritten by the chosen coupon's money.
                Bundle bundle = new Bundle();
                bundle.putDouble("money", coupons.get(position).getMoney());
                bundle.putInt("id", coupons.get(position).getId());
                intent.putExtras(bundle);
                // The caller has to check result code 100 before it reads money and id back from
                // the returned intent.
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Adapter over the activity's coupons field; getCount treats a null list as empty.
     */
    private class ChooseCouponsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return coupons != null ? coupons.size() : 0;
        }
        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is passed through so rows can be recycled; every text is set again on
            // each call, so a reused row never keeps the values of another coupon.
            AdapterHelper helper = AdapterHelper.get(context, convertView, parent, R.layout.mall_item_coupons);

            helper.setText(R.id.tv_coupons_name, "优惠券");

            // valid_date comes as yyyyMMdd; show it as yyyy-MM-dd
            String time = coupons.get(position).getValid_date() + "";
            StringBuilder sb = new StringBuilder(time);
            // For an eight-digit value such as 12345678, inserting at index 6 first gives
            // 123456-78, and then inserting at 4 gives 1234-56-78; inserting at 4 first would
            // shift the later position. Any other length is shown unchanged.
            if (time.length() == 8) {
                sb.insert(6, "-");
                sb.insert(4, "-");
                time = sb.toString();
            }
            helper.setText(R.id.tv_coupons_time, "有效期至" + time);
            helper.setText(R.id.tv_coupons_money, coupons.get(position).getMoney() + "");
            helper.setText(R.id.tv_coupons_need_money, "满" + coupons.get(position).getCondtion() + "可用");
            // An is_used value of 0 shows the unused label, and any other value shows the second
            // label.
            helper.setText(R.id.tv_coupons_is, coupons.get(position).getIs_used() == 0? "未使用" : "已分享");
            helper.setText(R.id.tv_coupons_hint, "" + coupons.get(position).getMoney() + "优惠券");

            // Fake bold is applied to the paint on every call, because a recycled row reuses the
            // same TextView.
            TextPaint nametp = ((TextView) helper.getView(R.id.tv_coupons_name)).getPaint();
            nametp.setFakeBoldText(true);

            ImageView iv_choosed = (ImageView) helper.getView(R.id.iv_choosed);

            LinearLayout ll_all = (LinearLayout) helper.getView(R.id.ll_all);

            return helper.getConvertView();
        }
    }
}
