/*
 * Shows the bargain items returned for the stored token in a pull-to-refresh ZrcListView, pages
 * through them ten at a time, and lets each row be bought or shared. initData loads page 1 and
 * then builds the list through setupListView; pulls and onResume call refreshBargains or
 * loadMoreBargains. All of these write the shared bargains list, pageIndex and lastPageSize before
 * notifying the adapter. Each row runs its own CountdownDisplay, tracked in countDownTimers so
 * onDestroy can stop them. Buying goes through buyBargain, which on success removes the row and
 * opens the bill; sharing opens a dialog whose icons post a web link to a social platform.
 */
package com.cyronia.juju.mall.page.mine.bargain;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.BargainListEntity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.custom.CountdownDisplay;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.util.TimeUtils;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class BargainListActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;
    private List<BargainListEntity.DataBean> bargains = new ArrayList<>();//接收网络获取的商品实体类
    private BargainListAdapter adapter;
    private int lastPageSize;//上一次得到的网络商品个数
    private int pageIndex;//商品页码
    private int screenWidth;
    private int screenHeight;
    /**
     * Replaced by each showShareWindow call; the cancel button dismisses whichever dialog was
     * created last.
     */
    private Dialog shareDialog;

    private View shareWindowView;
    /**
     * Holds every countdown the adapter started and has not yet replaced, so onDestroy can cancel
     * them.
     */
    private List<CountdownDisplay> countDownTimers = new ArrayList<>();
    /**
     * Only a failed share gives feedback, a toast ending with the error's message; start, success
     * and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {}
        @Override
        public void onResult(SHARE_MEDIA platform) {}
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败"+t.getMessage(), Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {}
    };

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_only_zrclist;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("我的砍价");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity resumes, so returning from the detail or bill screen
        // requests page 1 again and replaces the list.
        refreshBargains();//重新加载商品数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdowns of the rows still shown.
        for (CountdownDisplay countDown : countDownTimers) {
            countDown.cancel();
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        //获取砍价商品
        mallApi.getBargainGoodsList(SpUtil.getString("shortToken"), 1, 10, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                // The list is still set up, so a pull can load it.
                setupListView();
            }

            @Override
            public void onSuccess(String response, int id) {
                // Page 1 has just arrived, so the next load-more must ask for page 2.
                pageIndex = 2;
                Gson gson = new Gson();
                BargainListEntity bargain = gson.fromJson(response,BargainListEntity.class);
                // Without data the current list is kept as it is, and a page size of 0 stops
                // further load-more.
                if (bargain.getData() != null) {
                    bargains.clear();
                    bargains.addAll(bargain.getData());
                    lastPageSize = bargain.getData().size();
                }else {
                    lastPageSize = 0;
                }
                // setupListView installs a new adapter over bargains, so adapter is non-null at
                // the next line.
                setupListView();//设置ListView
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (hasMoreData()) {
                    mZrcListView.startLoadMore();
                }else {
                    mZrcListView.stopLoadMore();
                }
            }
        });
    }


    /**
     * 有没有更多数据
     */
    private boolean hasMoreData() {
        // Any non-empty last page counts as more data, so paging stops only after a page comes
        // back empty. With pages of 10, 3 and 0 items, the third request is the last.
        return lastPageSize > 0;
    }

    /**
     * ListView初始化
     */
    private void setupListView(){
        // Called after the first load on both success and failure, so the list always gets its
        // header, footer, listeners and an adapter bound to the shared bargains list.
        SimpleHeader headerView = new SimpleHeader(context);
        headerView.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        headerView.setCircleColor(ContextCompat.getColor(context, R.color.colorMain));
        mZrcListView.setHeadable(headerView);

        SimpleFooter footerView = new SimpleFooter(context);
        footerView.setCircleColor(ContextCompat.getColor(context, R.color.colorMain));
        mZrcListView.setFootable(footerView);

        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);

        // 使用滑动监听刷新
        mZrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refreshBargains();
            }
        });

        // 使用滑动监听加载更多
        mZrcListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMoreBargains();
            }
        });

        // 设置点击监听事件
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long rowId) {
                // position indexes bargains directly; the item's id goes to BargainDetailActivity
                // as the extra named id.
                int id = bargains.get(position).getId();//id
                Intent intent = new Intent(context,BargainDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        //设置适配器
        adapter = new BargainListAdapter();
        mZrcListView.setAdapter(adapter);
    }

    /**
     * 加载一页数据
     */
    private void loadMoreBargains() {
        // Requests the page that pageIndex points at. pageIndex only advances on success, so after
        // a failure the next pull asks for the same page.
        mallApi.getBargainGoodsList(SpUtil.getString("shortToken"), pageIndex, 10, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                // Ends the footer's loading state even on failure, so the list can be pulled
                // again.
                mZrcListView.setLoadMoreSuccess();
                showToast("加载失败");
            }

            @Override
            public void onSuccess(String response, int id) {
                // Advanced before parsing, so the next request moves on even if this page held no
                // data.
                pageIndex++;
                Gson gson = new Gson();
                BargainListEntity bargain = gson.fromJson(response,BargainListEntity.class);
                if (bargain.getData() != null) {
                    // Appends to the items from earlier pages, unlike the refresh and first-load
                    // paths, which clear the list first.
                    bargains.addAll(bargain.getData());
                    lastPageSize = bargain.getData().size();
                }else {
                    lastPageSize = 0;
                }
                adapter.notifyDataSetChanged();
                // Ends the footer's loading state before the check below decides whether to start
                // another load or stop paging.
                mZrcListView.setLoadMoreSuccess();

                if (hasMoreData()) {
                    mZrcListView.startLoadMore();
                }else {
                    mZrcListView.stopLoadMore();
                }
            }
        });
    }

    /**
     * 刷新一页数据
     */
    private void refreshBargains() {
        // Reloads page 1 with 10 items, the same request as initData, but keeps the existing
        // adapter instead of rebuilding the list.
        mallApi.getBargainGoodsList(SpUtil.getString("shortToken"), 1, 10, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                // Ends the header's refresh state even on failure; the old items stay on screen.
                mZrcListView.setRefreshSuccess();
                showToast("加载失败");
            }

            @Override
            public void onSuccess(String response, int id) {
                // Paging restarts, so the next load-more asks for page 2.
                pageIndex = 2;
                Gson gson = new Gson();
                BargainListEntity bargain = gson.fromJson(response,BargainListEntity.class);
                if (bargain.getData() != null) {
                    // The whole list is replaced by page 1. The adapter, if setupListView has
                    // created one, is then told to redraw.
                    bargains.clear();
                    if (bargains.size() == 0) {
                        bargains.addAll(bargain.getData());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    lastPageSize = bargain.getData().size();
                }else {
                    lastPageSize = 0;
                }

                mZrcListView.setRefreshSuccess();
                if (hasMoreData()) {
                    mZrcListView.startLoadMore();
                }else {
                    mZrcListView.stopLoadMore();
                }
            }
        });
    }

    /**
     * 点击购买
     */
    private void buyBargain(int id, final int position) {
        // Sends the bargain id, the fixed argument 1 and the stored uid along with the short
        // token.
        mallApi.createOrderFromBargain(SpUtil.getString("shortToken"), id, 1, SpUtil.getString("uid"), new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(String response, int id) {
                Gson gson = new Gson();
                LoginBackEntity loginBack = gson.fromJson(response,LoginBackEntity.class);
                // Status 0 is the success path. getData must then hold the new bill id as a
                // decimal integer, or Integer.parseInt throws NumberFormatException.
                if (loginBack.getStatus() == 0) {
                    // position is the row's index at bind time. Removing it shifts later items up
                    // by one, and the redraw rebinds them with their new indexes.
                    bargains.remove(position);
                    adapter.notifyDataSetChanged();
                    int billId = Integer.parseInt(loginBack.getData());
                    Intent intent = new Intent(BargainListActivity.this, BillDetailActivity.class);
                    intent.putExtra("id",billId);
                    startActivity(intent);
                }else if (loginBack.getStatus() == 115){
                    showToast("该砍价商品不能二次购买");
                }else if (loginBack.getStatus() == 130){
                    showToast("库存不足");
                }

            }
        });
    }

    /**
     * 展示分享弹窗
     */
    private void showShareWindow(final String nowprice, int bcount, double bprice, final int picid, final int id, final String title, final String content, final int position){

        // The dialog is rebuilt on every call and widened to the full screen width.
        screenHeight = getScreenHeight(this);
        screenWidth = getScreenWidth(this);
        //引入窗口配置文件
        shareWindowView = LayoutInflater.from(this).inflate(R.layout.mall_share_bargain_window, null);
        shareDialog = new Dialog(this, R.style.dialog);
        shareDialog.setContentView(shareWindowView);
        WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
        layoutParams.width=screenWidth;
        shareDialog.getWindow().setAttributes(layoutParams);

        TextView tv_share_money_now = shareWindowView.findViewById(R.id.tv_share_money_now);//当前价格
        TextView btn_share_buy = shareWindowView.findViewById(R.id.btn_share_buy);
        TextView tv_share_bargin = shareWindowView.findViewById(R.id.tv_share_bargin);

        ImageView iv_share_weixin = shareWindowView.findViewById(R.id.iv_share_weixin);
        ImageView iv_share_weixinPYQ = shareWindowView.findViewById(R.id.iv_share_weixinPYQ);
        ImageView iv_share_weixinSC = shareWindowView.findViewById(R.id.iv_share_weixinSC);
        ImageView iv_share_QQ = shareWindowView.findViewById(R.id.iv_share_QQ);
        ImageView iv_share_QZONE = shareWindowView.findViewById(R.id.iv_share_QZONE);
        TextView tv_cancel = shareWindowView.findViewById(R.id.tv_cancel);
        // Html.fromHtml colours only the price; nowprice arrives already formatted to two
        // decimals.
        tv_share_money_now.setText(Html.fromHtml("当前价格："+"<font color='#FF8900'>"+nowprice+"</font>"+"元"));
        // bcount and bprice are concatenated as Java prints them, so a bprice of 5 shows as 5.0,
        // not 5.00.
        tv_share_bargin.setText(Html.fromHtml("邀请"+"<font color='#FF8900'>"+bcount+"</font>"+"位好友砍价，即可享受"+"<font color='#FF8900'>"+bprice+"</font>"+"元优惠"));
        btn_share_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying from the dialog uses the same id and row position as the row's own buy
                // button; the dialog stays open.
                buyBargain(id,position);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        // Each of the five platform icons calls shareBargain with its own SHARE_MEDIA value and
        // the same item data.
        iv_share_weixinPYQ.setOnClickListener(new View.OnClickListener() {//微信朋友圈
            @Override
            public void onClick(View v) {
                shareBargain(SHARE_MEDIA.WEIXIN_CIRCLE,picid,id,title,content);
            }
        });
        iv_share_weixinSC.setOnClickListener(new View.OnClickListener() {//微信收藏
            @Override
            public void onClick(View v) {
                shareBargain(SHARE_MEDIA.WEIXIN_FAVORITE,picid,id,title,content);
            }
        });
        iv_share_weixin.setOnClickListener(new View.OnClickListener() {//微信好友
            @Override
            public void onClick(View v) {
                shareBargain(SHARE_MEDIA.WEIXIN,picid,id,title,content);
            }
        });
        iv_share_QQ.setOnClickListener(new View.OnClickListener() {//qq好友
            @Override
            public void onClick(View v) {
                shareBargain(SHARE_MEDIA.QQ,picid,id,title,content);
            }
        });
        iv_share_QZONE.setOnClickListener(new View.OnClickListener() {//qq空间
            @Override
            public void onClick(View v) {
                shareBargain(SHARE_MEDIA.QZONE,picid,id,title,content);
            }
        });
        shareDialog.show();
    }

    /**
     * 分享砍价连接
     */
    private void shareBargain(SHARE_MEDIA share_media, int picId, int bargainId, String title, String content) {
        // Builds a web link whose thumbnail is the item's picture, found by picId, and whose
        // fragment carries the bargain id. It then hands the link to the share SDK with
        // shareListener.
        showToast("请稍等....");
        UMImage umImage = new UMImage(context, "https://mall.example/WebApi/Public/picture/" + picId);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        String url = "https://mall.example/";
        // The pattern number,# prints the id as a plain integer without grouping: bargainId 12345
        // gives #/sharebargaining/12345, where a default number format would give 12,345.
        String param = MessageFormat.format("#/sharebargaining/{0,number,#}", bargainId);
        url += param;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(umImage);
        web.setDescription(content);
        // Results come back through shareListener, which reacts only to errors.
        new ShareAction(this)
                .setPlatform(share_media)
                .setCallback(shareListener)//回调监听器
                .withMedia(web)
                .share();

    }

    /**
     * Draws rows straight from the activity's bargains list; the activity must call
     * notifyDataSetChanged after each change to it.
     */
    private class BargainListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty.
            return bargains != null ? bargains.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return bargains.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever an earlier item is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Gives at least one integer digit and exactly two decimals: 87.5 becomes 87.50 and
            // 0.456 becomes 0.46.
            final DecimalFormat df = new DecimalFormat("######0.00");
            //剩余时间
            long diffMillis = TimeUtils.diffMillis(TimeUtils.formatDateTime(new Date()),bargains.get(position).getEnd_time(),"yyy-MM-dd HH:mm");
            final AdapterHelper helper = AdapterHelper.get(context, convertView, parent, R.layout.mall_item_list_bargain);
            TextView tv_bargin_list_day = helper.getView(R.id.tv_bargin_list_day);
            TextView tv_bargin_list_shi = helper.getView(R.id.tv_bargin_list_shi);
            TextView tv_bargin_list_fen = helper.getView(R.id.tv_bargin_list_fen);
            TextView tv_bargin_list_miao = helper.getView(R.id.tv_bargin_list_miao);
            TextView btn_bargin_list_buy = helper.getView(R.id.btn_bargin_list_buy);
            TextView btn_bargin_list_share = helper.getView(R.id.btn_bargin_list_share);
            // The tag holds the row's CountdownDisplay. Each bind stops the row's previous countdown
            // and starts this item's, and sets the share button for this item.
            if (tv_bargin_list_day.getTag() != null) {
                ((CountdownDisplay) tv_bargin_list_day.getTag()).cancel();
                // Dropping the replaced countdown keeps countDownTimers from growing on each
                // rebind, so onDestroy sees only the live rows.
                countDownTimers.remove(tv_bargin_list_day.getTag());
            }
            CountdownDisplay countDown = new CountdownDisplay(diffMillis,1000,tv_bargin_list_day,tv_bargin_list_shi,tv_bargin_list_fen,tv_bargin_list_miao);
            // Stored as the tag so the next bind of this row finds and cancels it.
            tv_bargin_list_day.setTag(countDown);
            countDownTimers.add(countDown);
            countDown.start();
            // A zero or negative diffMillis hides the share button. Visibility is set both ways on
            // each bind, so a row never keeps the setting from an item it showed before.
            if (diffMillis <= 0) {//过期商品不显示分享
                btn_bargin_list_share.setVisibility(View.GONE);
            } else {
                btn_bargin_list_share.setVisibility(View.VISIBLE);
            }


            helper.setText(R.id.tv_bargin_list_title,bargains.get(position).getName());
            helper.setText(R.id.tv_bargin_list_old_price,"原价：￥"+bargains.get(position).getPrice());
            // The current price is the price minus the summed bargain money: 100 minus 12.5 shows
            // 87.50.
            helper.setText(R.id.tv_bargin_list_now_price,"当前价：￥"+df.format(bargains.get(position).getPrice()-bargains.get(position).getSum_bargain_money()));
            // Shown as the summed count over the maximum, for example (3/10).
            helper.setText(R.id.tv_bargin_list_count,"("+ bargains.get(position).getSum_bargain_count()+"/"+bargains.get(position).getBargain_count_max()+")");
            helper.setImageUri(R.id.sdv, "https://mall.example/WebApi/Public/picture/" + bargains.get(position).getPic_id());

                // Listeners are set on every bind, replacing those of the item this row showed
                // before. When clicked, they read bargains at the captured position.
                btn_bargin_list_buy.setOnClickListener(new View.OnClickListener() {
                //立即购买
                @Override
                public void onClick(View v) {
                    buyBargain(bargains.get(position).getId(),position);
                }
            });
            btn_bargin_list_share.setOnClickListener(new View.OnClickListener() {
                //立即分享
                @Override
                public void onClick(View v) {
                    // Passes the same formatted current price the row shows, plus the data the
                    // dialog and share link need.
                    showShareWindow(df.format(bargains.get(position).getPrice()-bargains.get(position).getSum_bargain_money()),
                            bargains.get(position).getBargain_count_max(),
                            bargains.get(position).getBargain_money_max(),
                            bargains.get(position).getPic_id(),
                            bargains.get(position).getId(),
                            bargains.get(position).getName(),
                            bargains.get(position).getPropaganda(),
                            position);
                }
            });
            return helper.getConvertView();
        }
    }
}
