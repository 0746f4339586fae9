/*
 * Builds the header shown above the selected-goods list: it inflates a layout holding a carousel
 * and a featured-goods block, then sends two requests at construction whose callbacks fill them.
 * The recommend response fills the featured block and sets goodsId, which both click targets later
 * read. The carousel response fills three parallel lists, which initBanner hands to the Banner and
 * which its click listener indexes by position. The views have to exist before either response
 * arrives, which is why the constructor calls initViews before loadData.
 */
package com.cyronia.juju.mall.page.selected;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.app.App;
import com.cyronia.juju.mall.WebActivity;
import com.cyronia.juju.mall.api.MallApi;
import com.cyronia.juju.mall.bean.BackStatusEntity;
import com.cyronia.juju.mall.bean.GoodsAllDetail;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.bean.HomeBannerEntity;
import com.cyronia.juju.mall.http.GlideImageLoader;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;
import com.cyronia.juju.mall.util.Logger;
import com.cyronia.juju.mall.util.SpUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectedHeadview extends LinearLayout implements View.OnClickListener {
    private Banner banner;
    /**
     * Filled together in carousel order, so index i of each list describes the same carousel
     * entry; the click listener reads bannerUrls with the banner position.
     */
    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerUrls = new ArrayList<>();
    private List<Integer> bannerTypes = new ArrayList<>();
    private LinearLayout headContainer;

    private ImageView baokuanImage;
    private TextView baokuanTitle;
    private TextView baokuanPrice;
    private TextView baokuanPriceOld;
    /**
     * Id of the featured goods from the recommend response; it stays 0, the int default, when a
     * click handler runs before that response arrives or when the response has no items.
     */
    int goodsId;
    private LinearLayout baokuanLayout;
    /**
     * Read from App.instance when the view is created and used for every request this view sends.
     */
    MallApi api = App.instance.mallApi;
    private Context context;


    public SelectedHeadview(Context context) {
        super(context);
        this.context = context;
        // initViews has to run first: the response callbacks started in loadData write into the
        // views it looks up, and those would still be null otherwise.
        initViews();
        loadData();
    }

    private void initViews() {
        // Passing true attaches the inflated layout as this LinearLayout's children, so the
        // findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.mall_selected_list_head, this, true);
        headContainer = (LinearLayout) findViewById(R.id.ll_selected_head);
        banner = (Banner) findViewById(R.id.banner);
        baokuanImage = (ImageView) findViewById(R.id.iv_lv_baokuan);
        baokuanTitle = (TextView) findViewById(R.id.tv_lv_baokuan_title);
        baokuanPrice = (TextView) findViewById(R.id.tv_lv_baokuan_price);
        baokuanPriceOld = (TextView) findViewById(R.id.tv_lv_baokuan_price_old);
        // Draws a line through the old price so it reads as crossed out beside the current price.
        baokuanPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        baokuanLayout = (LinearLayout) findViewById(R.id.ll_baokuan);
        // Both click targets share onClick, which tells them apart by view id.
        baokuanLayout.setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);
    }


    private void loadData() {
        // Only the first item of the response's data list is shown.
        api.getMainRecommend(1, 1, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                GoodsDetail recommendEntity = gson.fromJson(response, GoodsDetail.class);
                // A null data list leaves the block as the layout set it; an empty list hides it
                // with INVISIBLE, which still keeps its space in the layout.
                if (recommendEntity.getData() != null) {
                    if (recommendEntity.getData().size() > 0) {
                        headContainer.setVisibility(VISIBLE);
                        GoodsDetail.DataBean dataBean = recommendEntity.getData().get(0);
                        goodsId = dataBean.getId();
                        // The picture address is a fixed base path with the item's pic_id
                        // appended; the placeholder shows until the image loads, and the image is
                        // cropped to fill the view.
                        Glide.with(context).load("https://eshop.example/WebApi/Public/picture/" + dataBean.getPic_id()).centerCrop().crossFade().placeholder(R.mipmap.place).into(baokuanImage);
                        baokuanTitle.setText(dataBean.getName());
                        // Both prices get a fullwidth yen sign in front, so a price of 9.9 shows
                        // as "￥9.9".
                        baokuanPrice.setText("￥" + dataBean.getPrice());
                        baokuanPriceOld.setText("￥" + dataBean.getLocal_price());
                    } else {
                        headContainer.setVisibility(INVISIBLE);
                    }

                }
            }
        });


        api.getGoodsCarousel(new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                HomeBannerEntity entity = gson.fromJson(response, HomeBannerEntity.class);
                List<HomeBannerEntity.DataBean> data = entity.getData();
                // A null data list leaves the banner unset.
                if (data == null) {
                    return;
                }
                // Each entry adds one element to all three lists, so a response with 4 entries
                // gives 4 images, and banner positions 0 to 3 map to bannerUrls 0 to 3.
                for (HomeBannerEntity.DataBean dataBean : data) {
                    bannerImages.add("https://eshop.example/WebApi/Public/picture/" + dataBean.getPic_id());
                    bannerUrls.add(dataBean.getUrl());
                    bannerTypes.add(dataBean.getType());
                }
                // Called only after the lists are filled, so the banner starts with the full image
                // set.
                initBanner();
            }
        });
    }

    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
//设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
//设置图片集合
        banner.setImages(bannerImages);
        // Pages advance on their own every 3000 ms, with the circle indicator centred.
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);


        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {
                // short numbers are goods ids, other values are web addresses; an empty one does nothing
                if (TextUtils.isEmpty(bannerUrls.get(position))) {
                    return;
                }
                if (bannerUrls.get(position).matches("\\d{1,5}")){
                    // With at most 5 digits, "12345" is parsed as goods id 12345, while "123456"
                    // or anything not a number opens in WebActivity.
                    api.getGoodsDetail(Integer.parseInt(bannerUrls.get(position)), SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            GoodsAllDetail detail = gson.fromJson(response, GoodsAllDetail.class);
                            // The detail request only checks that the goods has data: the page is
                            // opened with the parsed id rather than the fetched detail, and
                            // nothing happens when the data is null or empty.
                            if (detail.getData()!=null&&detail.getData().size()>0){
                                Logger.printError(detail.getData().size()+"size");
                                Intent intent = new Intent(context, GoodDtailActivity.class);
                                intent.putExtra("id",Integer.parseInt(bannerUrls.get(position)));
                                context.startActivity(intent);
                            }
                        }
                    });
                }else {
                    // The entry's value is handed to WebActivity under the "data" key.
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("data",bannerUrls.get(position));
                    context.startActivity(intent);
                }
            }
        });
//banner开始轮播
        banner.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_baokuan:
                // Opens the goods page for the featured item, passing goodsId under the "id" key,
                // the same key the banner path uses.
                Intent intent = new Intent(context, GoodDtailActivity.class);
                intent.putExtra("id", goodsId);
                context.startActivity(intent);
                break;
            case R.id.btn_buy:
                // Sends goodsId together with 1 and the token saved under "shortToken"; a network
                // error shows a failure toast.
                api.addGoodsToCart(goodsId, 1, SpUtil.getString("shortToken"), new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "添加到购物车失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        BackStatusEntity statusEntity = gson.fromJson(response, BackStatusEntity.class);
                        // Status 0 shows a success toast; any other status shows the message the
                        // server sent back.
                        if (statusEntity.getStatus() == 0)
                            Toast.makeText(getContext(), "成功添加到购物车", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(getContext(), statusEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            default:
                break;
        }
    }
}
