/*
 * Shows the user's usable coupons as one tab page. initData requests available coupons for a fixed
 * amount of 5000, and on status 0 it stores the list and builds the list view with a new adapter.
 * Binding happens in onCreateView and is released in onDestroyView, and a response can arrive
 * after that. Rows are built by CouponsListAdapter, which caches a view holder in each row's tag.
 */
package com.cyronia.juju.mall.page.mine.coupons;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class CouponsListFragment extends BaseFragment {

    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    /**
     * Returned by ButterKnife.bind in onCreateView and kept so that onDestroyView can release the
     * bindings.
     */
    Unbinder unbinder;

    private CouponsListAdapter couponsAdapter;
    /**
     * Refreshed from the fragment's context whenever a new row has to be inflated.
     */
    LayoutInflater inflater;

    /**
     * Replaced as a whole by the server list on status 0; the adapter reads this field directly.
     */
    private List<CouponsListEntity.DataBean> coupons = new ArrayList<>();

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
        // The amount is fixed at 5000 here, so the list holds whatever the server returns as
        // usable at that amount.
        mallApi.getAvailableCoupons(SpUtil.getString("shortToken"), 5000, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                // The toast is shown only while the view is still bound.
                if (mZrcListView != null)
                    showToast("获取优惠券失败");
            }
            @Override
            public void onSuccess(String response, int id) {
                CouponsListEntity couponsListEntity = new Gson().fromJson(response, CouponsListEntity.class);
                // On a non-zero status nothing is stored and no list is set up, so the page stays
                // as it was.
                if (couponsListEntity.getStatus() == 0) {
                    coupons = couponsListEntity.getData();
                    if (mZrcListView != null)
                        setupListView();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Each call creates a new adapter over the current coupons field, removes dividers and makes
     * rows slide in from the bottom.
     */
    private void setupListView() {
        mZrcListView.setDividerHeight(0);
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        couponsAdapter = new CouponsListAdapter();
        mZrcListView.setAdapter(couponsAdapter);
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView zrcListView, View view, int position, long id) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the fields from the view the superclass created and returns the
        // Unbinder that onDestroyView uses.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is what the null checks in the callbacks rely on.
        unbinder.unbind();
    }

    /**
     * Adapter over the fragment's coupons field; getCount treats a null list as empty.
     */
    private class CouponsListAdapter extends BaseAdapter {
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

            getItemViewType(position);
            View rowView = convertView;
            CouponViewHolder holder;
            // A null convertView means there is no row to recycle, so one is inflated, its six
            // text views are looked up once and stored in the tag. A recycled row reads them back
            // from the tag instead.
            if (rowView == null) {
                inflater = LayoutInflater.from(getContext());
                // Passing parent with attachToRoot set to false gives the row its layout params
                // without adding it to the list.
                rowView = inflater.inflate(R.layout.mall_item_coupons, parent, false);
                holder = new CouponViewHolder();
                holder.nameView = (TextView) rowView.findViewById(R.id.tv_coupons_name);
                holder.timeView = (TextView) rowView.findViewById(R.id.tv_coupons_time);
                holder.moneyView = (TextView) rowView.findViewById(R.id.tv_coupons_money);
                holder.needMoneyView = (TextView) rowView.findViewById(R.id.tv_coupons_need_money);
                holder.hintView = (TextView) rowView.findViewById(R.id.tv_coupons_hint);
                holder.isUsedView = (TextView) rowView.findViewById(R.id.tv_coupons_is);
                rowView.setTag(holder);
            } else {
                holder = (CouponViewHolder) rowView.getTag();
            }

            holder.nameView.setText("优惠券");

            // valid_date comes as yyyyMMdd; show it as yyyy-MM-dd
            String time = coupons.get(position).getValid_date() + "";
            StringBuilder sb = new StringBuilder(time);
            // Any length other than 8 is shown as received; for example, a seven-digit value gets
            // no dashes.
            if (time.length() == 8) {
                sb.insert(6, "-");
                sb.insert(4, "-");
                time = sb.toString();
            }
            holder.timeView.setText("有效期至" + time);
            holder.moneyView.setText(coupons.get(position).getMoney() + "");
            holder.needMoneyView.setText("满" + coupons.get(position).getCondtion() + "元可用");
            // A value of 0 shows the unused label, and anything else shows the used label.
            holder.isUsedView.setText(coupons.get(position).getIs_used() == 0? "未使用" : "已使用");
            holder.hintView.setText(coupons.get(position).getMoney() + "元优惠券");

            TextPaint nametp = holder.nameView.getPaint();
            nametp.setFakeBoldText(true);

            return rowView;
        }
    }
    /**
     * Holds one row's six text views, so getView skips findViewById on recycled rows.
     */
    public class CouponViewHolder {
        TextView nameView, timeView, moneyView, needMoneyView, isUsedView, hintView;
    }
}
