/*
 * Shows the user's coupons from mallApi.getCouponByDateTag in a ZrcListView. Each row shows the
 * coupon's expiry, amount, spending threshold, title and used state. ButterKnife binds the list
 * and toolbar title in onCreateView and clears them in onDestroyView. initData's callback parses
 * the JSON with Gson, replaces the coupons list, and calls initListView only while the list is
 * still bound. CouponAdapter reads the shared coupons field on every call, and CouponViewHolder
 * caches row views so recycled rows skip the lookups.
 */
package com.cyronia.juju.mall.page.mine.coupons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.CouponsListEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;

public class OutDateCouponsListFragment extends BaseFragment {
    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    private CouponAdapter couponAdapter;
    LayoutInflater inflater;
    /**
     * Starts as an empty list so the adapter has data even when the status is not 0; a successful
     * response replaces it with getData, which may be null.
     */
    private List<CouponsListEntity.DataBean> coupons = new ArrayList<>();
    int position;
    int page = 1;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_onlylistview2;
    }

    @Override
    protected void initViews(View view) {
        toolBarTitle.setText("优惠券");
    }

    @Override
    protected void initData() {
        // Sends the SpUtil-stored shortToken, a tag of 0, the current page (1, never advanced
        // here) and the literal 50.
        mallApi.getCouponByDateTag(SpUtil.getString("shortToken"), 0, page, 50, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                CouponsListEntity couponsListEntity = new Gson().fromJson(response, CouponsListEntity.class);

                // Only status 0 replaces the list; any other status keeps the old contents and
                // still sets up the list below.
                if (couponsListEntity.getStatus() == 0) {
                    coupons = couponsListEntity.getData();
                }
                // The binding's unbind nulls mZrcListView, so a response that arrives after
                // onDestroyView touches no views.
                if (mZrcListView != null)
                    initListView();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mZrcListView != null)
                    showToast("获取优惠券失败");
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds a new adapter on each call, so each response rebinds the list to whatever coupons
     * holds now; taps do nothing.
     */
    private void initListView() {
        mZrcListView.setDividerHeight(0);
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        couponAdapter = new CouponAdapter();
        mZrcListView.setAdapter(couponAdapter);
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class CouponAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list from the response gives zero rows instead of failing here.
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
            int type = getItemViewType(position);
            CouponViewHolder holder;
            // Inflates and looks up views only for a new row and keeps them in the tag; a recycled
            // row reuses its holder, so every field below must be reset for the new position.
            if (convertView == null) {
                inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.mall_item_coupons_used, parent, false);
                holder = new CouponViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_coupons_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_coupons_time);
                holder.moneyText = (TextView) convertView.findViewById(R.id.tv_coupons_money);
                holder.needMoneyText = (TextView) convertView.findViewById(R.id.tv_coupons_need_money);
                holder.hintText = (TextView) convertView.findViewById(R.id.tv_coupons_hint);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_coupons_is);
                convertView.setTag(holder);
            } else {
                holder = (CouponViewHolder) convertView.getTag();
            }

            // An is_used of 1 shows the used stamp; otherwise the drawable is cleared so a
            // recycled row does not keep an old stamp.
            if (coupons.get(position).getIs_used() == 1) {
                holder.image.setImageResource(R.mipmap.coupons_used);
            } else {
                holder.image.setImageDrawable(null);
            }
            holder.nameText.setText("优惠券");
            String valid = coupons.get(position).getValid_date()+"";
            StringBuilder builder = new StringBuilder(valid);
            // Format yyyyMMdd as yyyy-MM-dd
            if(valid.length()==8){
                // Inserting at 6 before 4 keeps both indexes on the original digits: 12345678
                // becomes 123456-78, then 1234-56-78; any other length is shown as is.
                builder.insert(6, "-");
                builder.insert(4, "-");
                valid=builder.toString();
            }
            holder.timeText.setText("有效期至" + valid);
            holder.moneyText.setText(coupons.get(position).getMoney() + "");
            holder.needMoneyText.setText("满" + coupons.get(position).getCondtion() + "元可用");
            // 0 shows as unused and any other value as used, so a value other than 0 or 1 reads as
            // used but gets no stamp.
            holder.statusText.setText(coupons.get(position).getIs_used() == 0 ? "未使用" : "已使用");
            holder.hintText.setText(coupons.get(position).getTitle());

            holder.nameText.getPaint().setFakeBoldText(true);
            return convertView;
        }
    }

    public class CouponViewHolder {
        ImageView image;
        TextView nameText;
        TextView timeText;
        TextView moneyText;
        TextView needMoneyText;
        TextView hintText;
        TextView statusText;
    }
}
