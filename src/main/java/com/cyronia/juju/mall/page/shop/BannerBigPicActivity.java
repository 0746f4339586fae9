/*
 * Shows a list of image addresses full-screen in a ViewPager, one image per page, starting at a
 * given index and keeping a "current/total" counter in step as the user swipes. The list and the
 * start index come from the "imgs" and "num" intent extras. Tapping the counter, the pager, the
 * view with id view or any image closes the screen.
 */
package com.cyronia.juju.mall.page.shop;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerBigPicActivity extends BaseActivity {

    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.vp)
    ViewPager vp;
    private List<String> images = new ArrayList<>();
    /**
     * Start index from the intent, or 0 when the extra is missing.
     */
    private int position;


    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_banner_bigpic;
    }

    @Override
    protected void initViews() {
        images = getIntent().getStringArrayListExtra("imgs");
        position = getIntent().getIntExtra("num", 0);
        vp.setAdapter(new BigPicAdapter());
        // The adapter is set first so the pager has pages to move to.
        vp.setCurrentItem(position);
        // The counter is 1-based: start index 2 with 5 images shows "3/5".
        tvPage.setText(position + 1 + "/" + images.size());
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This parameter hides the field of the same name, so the field keeps the start
                // index while the counter follows the selected page.
                tvPage.setText(position + 1 + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.tv_page, R.id.vp, R.id.view})
    public void onClick() {
        finish();
    }


    class BigPicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is enough to
            // match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.mall_item_single_iv, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(context).load(images.get(position)).fitCenter().into(iv);
            // The page is added to the container here and removed again in destroyItem.
            container.addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }
}
