/*
 * Lists the user's shareable red-packet coupons from mallApi.getShareCoupons and shares the tapped
 * one as a web link through the Umeng share panel. Fetching, Gson parsing, the status-0 check and
 * the bound-view guard follow the expired-coupon list. initListView then builds RedPacketAdapter
 * over the shared coupons field. A tap reads coupons at the tapped position to build the link and
 * its description. shareListener then handles the outcome: apart from onStart, each callback shows
 * a toast and opens MyOrderActivity.
 */
package com.cyronia.juju.mall.page.mine.coupons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.CouponsListEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.mine.order.MyOrderActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import zrc.widget.ZrcListView;

public class RedPacketListFragment extends BaseFragment {

    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;
    private RedPacketAdapter redPacketAdapter;
    /**
     * Empty at first and replaced only by a status-0 response; the adapter and the click handler
     * both index into it, so it must match the rows shown.
     */
    private List<CouponsListEntity.DataBean> coupons = new ArrayList<>();
    int page = 1;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_onlylistview2;
    }

    @Override
    protected void initViews(View view) {

        // The list view is already bound here; initListView sets the same divider again when data
        // arrives.
        mZrcListView.setDividerHeight(0);
    }

    @Override
    protected void initData() {
        // Sends the stored shortToken, the current page (1, never advanced here) and the literal
        // 50.
        mallApi.getShareCoupons(SpUtil.getString("shortToken"), page, 50, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                CouponsListEntity couponsListEntity = new Gson().fromJson(response, CouponsListEntity.class);

                if (couponsListEntity.getStatus() == 0) {
                    coupons = couponsListEntity.getData();
                }
                // Skips list setup once onDestroyView has unbound mZrcListView through the
                // binding.
                if (mZrcListView != null)
                    initListView();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Creates a new adapter and click handler on each response, both reading the current coupons
     * field.
     */
    private void initListView() {
        mZrcListView.setDividerHeight(0);
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        redPacketAdapter = new RedPacketAdapter();
        mZrcListView.setAdapter(redPacketAdapter);
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // The thumbnail comes from the hongbao mipmap and is scaled on compression.
                UMImage image = new UMImage(getContext(), R.mipmap.hongbao);//资源文件
                image.compressStyle = UMImage.CompressStyle.SCALE;
                String url = "https://shop.example/";
                url += MessageFormat.format("#/goodsdetail/{0}/{1}", 1, SpUtil.getString("phone"));
                // The shared link ends with the tapped coupon's id, so position must still index
                // the list the adapter shows.
                UMWeb web = new UMWeb("https://shop.example/#/get_redbag/" + coupons.get(position).getId());
                web.setTitle("优e购送你一张优惠券");//标题
                web.setThumb(image);//缩略图
                web.setDescription(coupons.get(position).getMoney() + "元优惠券");//描述
                // getContext() is cast to Activity, so the fragment must be hosted by an Activity.
                // The panel offers only the three WEIXIN targets, and its outcome goes to
                // shareListener.
                new ShareAction((Activity) getContext()).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(shareListener).open();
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

    private class RedPacketAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list from the response gives zero rows.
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
            // Rows use the mall_item_coupons layout through AdapterHelper, and every text is set
            // on each call.
            AdapterHelper itemViewHolder = AdapterHelper.get(getContext(), convertView, parent, R.layout.mall_item_coupons);
            itemViewHolder.setText(R.id.tv_coupons_name, "分享红包");
            String valid = coupons.get(position).getValid_date()+"";
            StringBuilder builder = new StringBuilder(valid);
            // Format yyyyMMdd as yyyy-MM-dd
            if(valid.length()==8){
                // Insert at 6 first so index 4 still points at the original digits: 12345678
                // becomes 1234-56-78.
                builder.insert(6, "-");
                builder.insert(4, "-");
                valid=builder.toString();
            }
            itemViewHolder.setText(R.id.tv_coupons_time, "有效期至" + valid);
            itemViewHolder.setText(R.id.tv_coupons_money, coupons.get(position).getMoney() + "");
            itemViewHolder.setText(R.id.tv_coupons_need_money, "满" + coupons.get(position).getCondtion() + "元可用");
            // 0 reads as not shared and any other value as shared.
            itemViewHolder.setText(R.id.tv_coupons_is, coupons.get(position).getIs_used() == 0 ? "未分享" : "已分享");
            itemViewHolder.setText(R.id.tv_coupons_hint, coupons.get(position).getMoney() + "元分享券");
            ((TextView) (itemViewHolder.getView(R.id.tv_coupons_name))).getPaint().setFakeBoldText(true);
            return itemViewHolder.getConvertView();
        }
    }

    /**
     * Every outcome except onStart shows a toast and starts MyOrderActivity with the extra num set
     * to 2, so the user leaves this list whether the share succeeds, fails or is cancelled.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), "分享成功", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getContext(), MyOrderActivity.class);
            intent.putExtra("num", 2);
            getContext().startActivity(intent);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error toast appends the throwable's message to the failure text.
            Toast.makeText(getContext(), "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getContext(), MyOrderActivity.class);
            intent.putExtra("num", 2);
            getContext().startActivity(intent);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), "取消了分享", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getContext(), MyOrderActivity.class);
            intent.putExtra("num", 2);
            getContext().startActivity(intent);
        }
    };
}
