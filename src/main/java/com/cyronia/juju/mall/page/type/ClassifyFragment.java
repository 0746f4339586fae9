/*
 * Shows the top level of the goods categories as a vertical tab strip paired with a vertical
 * pager. initData fetches the category list and builds one TypesFragment page per category from
 * its child nodes. Only after that does it install the pager adapter and link the tabs to it. The
 * view fields are filled by ButterKnife in onCreateView and released in onDestroyView.
 */
package com.cyronia.juju.mall.page.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.adapter.TabPagerAdapter;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.ClassifyEntity;
import com.cyronia.juju.mall.custom.NoTouchVerticalViewPager;
import com.cyronia.juju.mall.custom.verticaltablayout.VerticalTabLayout;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.other.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ClassifyFragment extends BaseFragment {


    @BindView(R.id.tablayout)
    VerticalTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    NoTouchVerticalViewPager mViewPager;
    Unbinder unbinder;

    /**
     * Pages for the pager, kept in the same order as the titles list built in initData so that
     * index i of both describes one category.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mal_fragment_type;
    }

    @Override
    protected void initViews(View view) {


        // Takes the tab strip's first child as the LinearLayout that holds the tabs, so any other
        // child type throws ClassCastException. SHOW_DIVIDER_MIDDLE draws the divider only between
        // tabs, never before the first or after the last.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_tab));
    }

    public int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: density 1.5 and 3 dp give 4.5
        // + 0.5 = 5.0, so 5 px.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5);
    }

    @Override
    protected void initData() {
        final List<String> titles = new ArrayList<>();

        mallApi.getGoodsTypeList( new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {

                ClassifyEntity classifyEntity = new Gson().fromJson(s, ClassifyEntity.class);

                // Status 0 is the only value treated as success; any other status leaves the pager
                // without an adapter and shows a toast.
                if (classifyEntity.getStatus() == 0) {
                    for (ClassifyEntity.DataBean type : classifyEntity.getData()) {

                        titles.add(type.getName());
                        fragments.add(TypesFragment.newInstance(type.getNodes()));
                    }

                    // The child fragment manager ties the page fragments to this fragment's
                    // lifecycle rather than the activity's.
                    mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, titles));
                    mTabLayout.setupWithViewPager(mViewPager);

                } else {
                    showToast("获取分类失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after super has produced the view; the Unbinder kept here must be released exactly
        // once, in onDestroyView, because a second unbind throws.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.search)
    public void onClick() {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }
}
