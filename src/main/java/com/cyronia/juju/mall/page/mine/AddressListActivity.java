/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and lets them add, edit,
 * delete or pick one. initData fetches the list once, and only when that request finishes does it
 * build the list view and its adapter. onResume and pull-to-refresh fetch again and replace the
 * shared addresses field, which the adapter reads on every call. When the screen is started with a
 * "key" extra, tapping a row returns that address to the caller as the "data" extra and closes the
 * screen. Without that extra, rows respond only to their edit and delete links.
 */
package com.cyronia.juju.mall.page.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.AddressListEntity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import zrc.widget.ZrcListView;
import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;

public class AddressListActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.ZrcListView)
    ZrcListView mZrcListView;
    private AddressAdapter adapter;
    /**
     * Backing list for the adapter. It starts empty and is replaced by the server's list after
     * each fetch. getCount treats a null list from a response as zero rows.
     */
    private List<AddressListEntity.DataBean> addresses = new ArrayList<>();
    private List<Map<String, String>> areaList;
    /**
     * Non-null only when the starting intent carried a "key" extra; it switches row taps into
     * pick-and-return mode.
     */
    private String sourceKey = null;
    /**
     * Kept so the picked address can be added to the extras of the same intent that started this
     * screen and sent back as the result.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_address;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("地址管理");
        intent = getIntent();
        sourceKey = intent.getStringExtra("key");
        areaList = SpUtil.getMapList(context, "area");
    }

    @Override
    protected void initData() {
        // The list view and its adapter are built only once this first request answers or fails,
        // so adapter stays null until then.
        mallApi.getReceiveList(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The list is still built when the request fails, so the screen gets an empty list
                // whose pull-to-refresh works.
                setupListView();
            }

            @Override
            public void onResponse(String response, int id) {
                AddressListEntity addresslist = new Gson().fromJson(response, AddressListEntity.class);
                addresses = addresslist.getData();
                setupListView();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the foreground, so changes made in
        // AddressEditActivity appear here. A failed request is ignored and the current rows stay.
        mallApi.getReceiveList(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AddressListEntity addresslist = new Gson().fromJson(response, AddressListEntity.class);
                addresses = addresslist.getData();
                // This request and the one from initData are both in flight at first, and either
                // may answer first. Until initData's callback has created the adapter there is
                // nothing to notify, and the adapter reads the addresses field once it exists.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupListView() {
        final SimpleHeader headerable = new SimpleHeader(this);
        headerable.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        headerable.setCircleColor(ContextCompat.getColor(this, R.color.colorMain));
        mZrcListView.setHeadable(headerable);
        final SimpleFooter footerable = new SimpleFooter(this);
        footerable.setCircleColor(ContextCompat.getColor(this, R.color.colorMain));
        mZrcListView.setFootable(footerable);
        // 设置item动画
        mZrcListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // 下拉刷新监听器
        mZrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                mallApi.getReceiveList(SpUtil.getString("shortToken"), new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh is marked finished on failure as well as on success; on
                        // failure the list keeps its current rows.
                        mZrcListView.setRefreshSuccess();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AddressListEntity addresslist = new Gson().fromJson(response, AddressListEntity.class);
                        addresses = addresslist.getData();
                        adapter.notifyDataSetChanged();
                        mZrcListView.setRefreshSuccess();
                    }
                });
            }
        });
        // listview item点击事件
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The bundle is built on every tap but only used in pick mode; outside it a tap
                // does nothing.
                bundle.putSerializable("data", addresses.get(position));
                if (intent != null && sourceKey != null) {
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        adapter = new AddressAdapter();
        mZrcListView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_add_new_address)
    public void onClick() {
        Intent addressIntent = new Intent(AddressListActivity.this, AddressEditActivity.class);
        Bundle bundle = new Bundle();
        // The "addressData" key is sent with a null value. The row's edit link fills the same key
        // with an existing entry.
        bundle.putSerializable("addressData", null);
        addressIntent.putExtras(bundle);
        startActivity(addressIntent);
    }

    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addresses != null ? addresses.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they shift when an entry above is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AdapterHelper helper = AdapterHelper.get(context, convertView,
                    parent, R.layout.mall_item_list_address);
            String name = addresses.get(position).getName();
            String mobile = addresses.get(position).getMobile();
            helper.setText(R.id.tv_address_dizhi, "收货地址： " + addresses.get(position).getAddress());
            Boolean isDefault = addresses.get(position).isIs_default();
            helper.setText(R.id.tv_address_name, name);
            helper.setText(R.id.tv_address_phoneNum, mobile);
            helper.setChecked(R.id.checkbox, isDefault);
            CheckBox cbox = (CheckBox) helper.getView(R.id.checkbox);
            // The checkbox only marks the default address. For other rows it is made INVISIBLE,
            // which keeps its layout space but hides it.
            if (!cbox.isChecked()) {
                cbox.setVisibility(View.INVISIBLE);
            } else {
                cbox.setVisibility(View.VISIBLE);
            }
            LinearLayout addressEdit = (LinearLayout) helper.getView(R.id.address_edit);
            // Row views may be reused by the helper, so every getView call sets a new listener
            // bound to the current position.
            addressEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent addressIntent = new Intent(context, AddressEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressData", addresses.get(position));
                    addressIntent.putExtras(bundle);
                    startActivity(addressIntent);
                }
            });
            LinearLayout addressDelete = (LinearLayout) helper.getView(R.id.address_delete);
            addressDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is captured when the link is clicked and later removed by identity
                    // rather than by index. Removal happens only when the server answers with
                    // status 0; other statuses and errors leave the list as it is.
                    final AddressListEntity.DataBean address = addresses.get(position);
                    mallApi.removeReceiveInfo(address.getId() + "", SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LoginBackEntity entity = new Gson().fromJson(response, LoginBackEntity.class);
                            if (entity.getStatus() == 0) {
                                showToast("删除成功");
                                addresses.remove(address);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
            return helper.getConvertView();
        }
    }

}
