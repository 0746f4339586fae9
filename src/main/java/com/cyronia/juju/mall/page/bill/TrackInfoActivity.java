/*
 * Shows the full tracking history of the order passed under "data": the first item's picture, the
 * courier name and number, and one TrackView row per tracking entry. The rows come from a single
 * getTrackInfo request made in initViews. A response whose data is null hides the scroll view and
 * shows the tv view instead.
 */
package com.cyronia.juju.mall.page.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.TrackInfoEntity;
import com.cyronia.juju.mall.bean.WaitPayListEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.bill.view.TrackView;

import okhttp3.Call;

public class TrackInfoActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_trackname)
    TextView tvTrackname;
    @BindView(R.id.tv_tracknum)
    TextView tvTracknum;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv)
    TextView tv;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_trackinfo;
    }

    /**
     * Read from the intent. Its track name is the one BillPayedActivity stored when it matched the
     * courier code.
     */
    private WaitPayListEntity.DataBean order;

    @Override
    protected void initViews() {
        order = (WaitPayListEntity.DataBean) getIntent().getSerializableExtra("data");
        toolBarTitle.setText("物流信息");
        // The picture loads only when the order has at least one item, using that first item's
        // pic_id in the URL.
        if (order.getGoods_list().size() > 0)
            Glide.with(context)
                    .load("https://mall.example/WebApi/Public/picture/" + order.getGoods_list().get(0).getPic_id())
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.mipmap.place)
                    .into(iv);
        tvTrackname.setText("物流：" + order.getTrack_name());
        tvTracknum.setText("单号：" + order.getTrack_num());
        // onError is empty, so on failure neither the list nor the tv view changes visibility.
        mallApi.getTrackInfo(order.getTrack_com(), order.getTrack_num(), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                TrackInfoEntity trackInfoEntity = gson.fromJson(response, TrackInfoEntity.class);
                // Only null data switches to the tv view. An empty list shows the scroll view with
                // no rows.
                if (trackInfoEntity.getData() != null) {
                    scrollview.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                    // item type: 1 for the first entry, 2 for the last, 0 otherwise
                    for (int i = 0; i < trackInfoEntity.getData().size(); i++) {
                        // Because i == 0 is tested first, a single entry gets type 1 only. Three
                        // entries get types 1, 0, 2, and two entries get 1, 2.
                        if (i == 0) {
                            ll.addView(new TrackView(context, trackInfoEntity.getData().get(i), 1));
                        } else if (i == trackInfoEntity.getData().size() - 1) {
                            ll.addView(new TrackView(context, trackInfoEntity.getData().get(i), 2));
                        } else {
                            ll.addView(new TrackView(context, trackInfoEntity.getData().get(i), 0));
                        }
                    }
                } else {
                    scrollview.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
