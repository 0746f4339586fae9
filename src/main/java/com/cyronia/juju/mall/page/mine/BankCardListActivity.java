/*
 * Lists the user's bank cards with masked numbers and bank names. The user can add a card, delete
 * one by swiping and confirming with an SMS code, or pick one. The swipe menu and adapter are
 * built in initViews. Card data comes from loadBankCards, which runs from initData and again on
 * every onResume. Bank display names come from a bundled asset read once. The swipe menu stores
 * the target card's id and row in fields that the delete dialog reads later, so only one pending
 * delete is tracked at a time. When the screen is started with a "key" extra, tapping a row
 * returns that card as the "bank" extra.
 */
package com.cyronia.juju.mall.page.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.AdapterHelper;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.AllBankEntity;
import com.cyronia.juju.mall.bean.BankLIstEntity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.bean.SMSCodeEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.AssetReader;
import com.cyronia.juju.mall.util.CodeCountDownTimer;
import com.cyronia.juju.mall.util.SpUtil;
import com.yydcdut.sdlv.SlideAndDragListView;
import com.yydcdut.sdlv.Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BankCardListActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.lv_bankCardList)
    SlideAndDragListView slideListView;
    @BindView(R.id.btn_add_new_bank_card)
    TextView btnAddNewBankCard;
    /**
     * Backing list for the adapter; each successful load replaces it rather than merging into it.
     */
    List<BankLIstEntity.DataBean> cards = new ArrayList<>();
    /**
     * Both values are set by the swipe menu just before the dialog opens. The id is sent to the
     * server, and the position is the row removed locally after the server confirms.
     */
    int deleteCardId;
    int deletePosition;
    BankCardAdapter adapter;
    /**
     * Maps a bank code, matched against each card's bank_en, to the name shown in the row.
     */
    private Map<String, String> bankNames = new ArrayMap<>();
    /**
     * Recreated each time the delete dialog opens and bound to that dialog's send-code button.
     */
    private CodeCountDownTimer sendCodeTimer;
    private Intent intent;
    private String sourceKey = null;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_bank_card_list;
    }

    @Override
    protected void initViews() {
        intent = getIntent();
        sourceKey = intent.getStringExtra("key");
        toolBarTitle.setText("我的银行卡");
        setupListView();
    }

    @Override
    protected void initData() {
        loadBankCards();
        String bankes = AssetReader.readAssetText(this, "bankdic");
        AllBankEntity bankList = new Gson().fromJson(bankes, AllBankEntity.class);
        // Each asset entry's bank_en becomes a key; if a code repeats, the later entry's name
        // replaces the earlier one.
        for (AllBankEntity.DataBean bank : bankList.getData()) {
            bankNames.put(bank.getBank_en(), bank.getBank_name());
        }

    }

    private void loadBankCards() {
        mallApi.getBankCardList(SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BankLIstEntity entity = new Gson().fromJson(response, BankLIstEntity.class);
                // Only status 0 replaces the list; other statuses and network errors keep the rows
                // already shown.
                if (entity.getStatus() == 0) {
                    cards = entity.getData();
                    // Guarded in case the response arrives before setupListView has created the
                    // adapter.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after the user returns from AddBankCardActivity.
        loadBankCards();
    }

    private void setupListView() {

        Menu menu = new Menu(true, false, 0);
        com.yydcdut.sdlv.MenuItem menuItem1 = new com.yydcdut.sdlv.MenuItem.Builder()
                // 设置滑出后item的背景颜色
                .setDirection(Color.WHITE)
                // 设置显示的字体
                .setText("删除")
                // 设置字体大小
                .setTextSize(18)
                // 设置字体颜色
                .setTextColor(ContextCompat.getColor(context, R.color.white))
                // 设置item背景色
                .setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorMain)))
                .setWidth(240)
                .build();
        menu.addItem(menuItem1);

        slideListView.setMenu(menu);
        slideListView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public int onMenuItemClick(View v, int itemPosition, int buttonPosition,
                         int direction) {
                // Button 0 is the single delete item added to the menu above, and it is the only
                // one that starts a delete.
                if (buttonPosition == 0) {
                    deleteCardId = cards.get(itemPosition).getId();
                    deletePosition = itemPosition;
                    showDeleteDialog();
                }
                return 0;
            }
        });
        slideListView.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, final int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank", cards.get(position));
                if (intent != null && sourceKey != null) {
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        adapter = new BankCardAdapter();
        slideListView.setAdapter(adapter);
    }


    @OnClick(R.id.btn_add_new_bank_card)
    public void onClick() {
        Intent intent = new Intent(context, AddBankCardActivity.class);
        startActivity(intent);
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = getLayoutInflater().inflate(R.layout.mall_dialog_sendsms, null);
        builder.setView(dialogView);
        final EditText phoneEdit = (EditText) dialogView.findViewById(R.id.tv_dialog_manPhoneNum);
        final EditText smsCodeEdit = (EditText) dialogView.findViewById(R.id.tv_dialog_msmCode);
        phoneEdit.setText(SpUtil.getString("phone"));
        TextView confirmButton = (TextView) dialogView.findViewById(R.id.positiveButton);
        TextView cancelButton = (TextView) dialogView.findViewById(R.id.negativeButton);
        TextView sendCodeButton = (TextView) dialogView.findViewById(R.id.btn_sendCode);
        // Counts 30000 ms in 1000 ms steps on the send-code button. It starts only after the
        // server accepts the SMS request with status 0.
        sendCodeTimer = new CodeCountDownTimer(30000, 1000, sendCodeButton);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString().trim();
                // An empty phone field sends no request and shows a prompt instead.
                if (!TextUtils.isEmpty(phone)) {
                    mallApi.sendSms(phone, new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            SMSCodeEntity smsCodeEntity = new Gson().fromJson(response, SMSCodeEntity.class);
                            // The server's message is shown whatever the status; only status 0
                            // starts the countdown.
                            Toast.makeText(context, smsCodeEntity.getMessage(), Toast.LENGTH_SHORT).show();
                            if (smsCodeEntity.getStatus() == 0) {
                                sendCodeTimer.start();
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        final AlertDialog dialog = builder.create();
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String smsCode = smsCodeEdit.getText().toString().trim();
                // An empty code sends no request and shows a prompt instead.
                if (!TextUtils.isEmpty(smsCode)) {
                    mallApi.removeBankCard(deleteCardId, smsCode, SpUtil.getString("shortToken"), new HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("删除失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LoginBackEntity backEntity = new Gson().fromJson(response, LoginBackEntity.class);
                            showToast(backEntity.getMessage());
                            if (backEntity.getStatus() == 0) {
                                // The row at the stored position is removed, and the dialog closes
                                // only on status 0. A rejected code leaves the dialog open for
                                // another try, and the server's message has already been shown
                                // either way.
                                cards.remove(deletePosition);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    showToast("输入短信验证码");
                }
            }

        });
        dialog.show();
    }

    class BankCardAdapter extends BaseAdapter {

        private BankCardAdapter() {
        }

        @Override
        public int getCount() {
            return cards != null ? cards.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankLIstEntity.DataBean item = (BankLIstEntity.DataBean) getItem(position);
            AdapterHelper helper = AdapterHelper.get(context, convertView,
                    parent, R.layout.mall_item_lv_bankcard_list);
            String cardNo = item.getCard_no();
            // Numbers longer than four characters keep only their last four, e.g. "1234567890"
            // becomes "xxxx xxxx xxxx 7890". Numbers of four characters or fewer are shown as they
            // are.
            if (cardNo.length() > 4) {
                cardNo = "xxxx xxxx xxxx " + cardNo.substring(cardNo.length() - 4, cardNo.length());
            }
            String bankEn = item.getBank_en();

            helper.setText(R.id.tv_card_list_name, item.getCard_holder());
            helper.setText(R.id.tv_card_list_card_num, cardNo);

            // A code missing from bankNames gives null, which is passed to the row as the bank
            // text.
            helper.setText(R.id.tv_card_list_bank, bankNames.get(bankEn));
            return helper.getConvertView();
        }
    }
}
