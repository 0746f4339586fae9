/*
 * Header above the home goods list, holding a banner carousel, a special goods row, a hot
 * recommend row and a paged grid of goods categories. The constructor inflates the layout and then
 * fires four independent requests; each response fills only its own part, in whatever order they
 * arrive. Banner clicks open a product, after checking that it exists, or a web page. Categories
 * show ten to a page, two rows of five, in a ViewPager with an indicator. A failed request leaves
 * its part empty.
 */
package com.cyronia.juju.mall.page.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyronia.juju.R;
import com.cyronia.juju.app.App;
import com.cyronia.juju.mall.WebActivity;
import com.cyronia.juju.mall.api.MallApi;
import com.cyronia.juju.mall.bean.GoodsAllDetail;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.bean.GoodsTypeEntity;
import com.cyronia.juju.mall.bean.HomeBannerEntity;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.http.GlideImageLoader;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;
import com.cyronia.juju.widget.SmartIndictor;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeHeadView extends LinearLayout implements View.OnClickListener {
    private Banner banner;
    private LinearLayout goodsContainer;
    private LinearLayout hotContainer;
    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerUrls = new ArrayList<>();
    private List<Integer> bannerTypes = new ArrayList<>();
    private Context context;
    /**
     * Uses the app-wide MallApi, so App.instance must be set before this view is built.
     */
    MallApi api = App.instance.mallApi;
    /**
     * Set from the category response after the duplicate insertion; GoodsTypePagerAdapter pages
     * over this same list object.
     */
    private List<GoodsTypeEntity.DataBean> goodsTypes;
    /**
     * The FragmentManager HomeFragement passes in; the category pages are added through it.
     */
    private FragmentManager fragmentManager;

    public HomeHeadView(Context context, FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.fragmentManager = fragmentManager;
        // initViews runs first so every container exists before any response can arrive.
        initViews();
        loadData();
    }

    private void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.mall_home_list_head, this, true);
        banner = (Banner) findViewById(R.id.banner);
        goodsContainer = (LinearLayout) findViewById(R.id.LinearLayout_home);
        hotContainer = (LinearLayout) findViewById(R.id.ll_hot);

        // Centers children so a row with few goods sits in the middle.
        hotContainer.setGravity(Gravity.CENTER);
        goodsContainer.setGravity(Gravity.CENTER);
    }

    private void loadData() {
        api.getMainCarousel(new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                HomeBannerEntity myEntity = gson.fromJson(response, HomeBannerEntity.class);
                // The three banner lists are filled in step, so index i refers to the same banner
                // in each. A null data list leaves the banner unset.
                if (myEntity.getData() == null) {
                    return;
                }
                for (HomeBannerEntity.DataBean dataBean : myEntity.getData()) {
                    String url = "https://mall.example/WebApi/Public/picture/" + dataBean.getPic_id();
                    bannerImages.add(url);
                    bannerUrls.add(dataBean.getUrl());
                    bannerTypes.add(dataBean.getType());
                }

                // Called only here, after the loop, so the banner starts with all images and its
                // click handler can index bannerUrls by position.
                initBanner();

            }

        });

        // Page 1 of the goods list fills the special goods row; HomeFragement's own list starts at
        // page 2.
        api.getGoodsList(1, 10, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GoodsDetail myEntity = gson.fromJson(response, GoodsDetail.class);
                for (GoodsDetail.DataBean dataBean : myEntity.getData()) {
                    // Each product in the page becomes its own SpecialGoods view appended to the
                    // row.
                    goodsContainer.addView(new SpecialGoods(context, dataBean));
                }
            }
        });

        // Hot recommendations, first page of 10, each added to hotContainer as a HotGoods view.
        api.getHotRecommend(1, 10, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GoodsDetail myEntity = gson.fromJson(response, GoodsDetail.class);
                for (GoodsDetail.DataBean dataBean : myEntity.getData()) {
                    hotContainer.addView(new HotGoods(context, dataBean));
                }
            }
        });
        api.getGoodsTypeList(new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GoodsTypeEntity typeEntity = gson.fromJson(response, GoodsTypeEntity.class);
                // Any status other than 0 leaves the category pager without an adapter.
                if (typeEntity.getStatus() == 0) {
                    goodsTypes = typeEntity.getData();
                    // Inserts a copy of the tenth category at index 9, shifting the rest right, so
                    // 10 types become 11. With fewer than 10 entries nothing is inserted.
                    if (goodsTypes.size() > 9) {
                        goodsTypes.add(9, goodsTypes.get(9));
                    }
                    initGoodsTypes();
                }
            }
        });
    }


    private void initBanner() {

        // Circle indicator, centred, with images changing every 3000 ms once started.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

        GlideImageLoader glideImageLoader = new GlideImageLoader();
        banner.setImageLoader(glideImageLoader);
        banner.setImages(bannerImages);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // Values of 1 to 5 digits are a product id: "123" opens a product. An empty value
                // does nothing, and any other value opens in the web page.
                if (TextUtils.isEmpty(bannerUrls.get(position))) {
                    return;
                }
                if (bannerUrls.get(position).matches("\\d{1,5}")) {
                    // type is goods
                    api.getGoodsDetail(Integer.parseInt(bannerUrls.get(position)), SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            GoodsAllDetail myEntity = gson.fromJson(response, GoodsAllDetail.class);
                            if (myEntity.getData() != null && myEntity.getData().size() > 0) {
                                Intent intent = new Intent(context, GoodDtailActivity.class);
                                // The regex above allows at most 5 digits, so parseInt cannot
                                // overflow.
                                intent.putExtra("id", Integer.parseInt(bannerUrls.get(position)));
                                context.startActivity(intent);
                            }
                        }
                    });


                } else {
                    // Anything else, including an id longer than 5 digits, is opened in
                    // WebActivity through the "data" extra.
                    Intent intent = new Intent(context, WebActivity.class);
                    // Only a URL equal to this exact value gets the user's shortToken appended;
                    // any other opens unchanged.
                    String url = "https://mall.example/xianzhuan/product/index?token=";
                    if (bannerUrls.get(position).equals(url)) {
                        intent.putExtra("data", bannerUrls.get(position) + SpUtil.getString("shortToken"));
                    } else {
                        intent.putExtra("data", bannerUrls.get(position));
                    }
                    context.startActivity(intent);

                }

            }
        });
        // start builds the carousel from the images and listener set above, so it has to come
        // after them.
        banner.start();
        banner.startAutoPlay();
    }

    @Override
    public void onClick(View view) {

    }


    private void initGoodsTypes() {
        // Looked up when the categories arrive; pager and indicator stay empty until then.
        ViewPager pager = (ViewPager)findViewById(R.id.home_vp_container);
        SmartIndictor indictor = (SmartIndictor)findViewById(R.id.home_indictor);
        if (goodsTypes != null) {
            GoodsTypePagerAdapter adapter = new GoodsTypePagerAdapter(fragmentManager, goodsTypes);
            pager.setAdapter(adapter);
            indictor.setViewPager(pager);

            // Ten types fit one page, so 10 or fewer hide the indicator; with 10 types from the
            // server the inserted duplicate makes 11, two pages, and the indicator shows.
            if(goodsTypes.size()<11){
                indictor.setVisibility(GONE);
            }
        }
    }


    /**
     * Cuts goodsTypes into pages of ROWS × COLUMNS = 10 items, each shown by a CategoryFragment.
     */
    private class GoodsTypePagerAdapter extends FragmentPagerAdapter {
        private static final int ROWS = 2;        //行
        private List<GoodsTypeEntity.DataBean> goodsTypes;

        private static final int COLUMNS = 5;        //列

        @Override
        public Fragment getItem(int position) {
            return getPageFragment(position);
        }

        public GoodsTypePagerAdapter(FragmentManager fm, List<GoodsTypeEntity.DataBean> goodsTypes) {
            super(fm);
           this.goodsTypes=goodsTypes;
        }


        public CategoryFragment getPageFragment(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet, so pages are not rebuilt on every swipe.
            return CategoryFragment.newInstance(getPageItems(position));
        }

        @Override
        public int getCount() {

            // Ceiling division by 10: 11 types give 1 remainder 1, so 2 pages; 20 give exactly 2;
            // an empty list gives 0.
            return goodsTypes.size() % (ROWS * COLUMNS) == 0 ? goodsTypes.size() / (ROWS * COLUMNS) : goodsTypes.size() / (ROWS * COLUMNS) + 1;
        }

        private List<GoodsTypeEntity.DataBean> getPageItems(int position) {
            int start = position * ROWS * COLUMNS;
            // Page 1 with 11 types: start 10, end min(20, 11) = 11, so the last page holds a
            // single item.
            int end = start + ROWS * COLUMNS > goodsTypes.size() ? goodsTypes.size() : start + ROWS * COLUMNS;

            // Returns a subList view of goodsTypes rather than a new list.
            return goodsTypes.subList(start, end);
        }
    }
}
