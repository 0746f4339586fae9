/*
 * Receives WeChat pay results. handleIntent decodes the launching Intent and calls back onResp,
 * which posts a TextHolder event on the default EventBus only for a successful pay and then closes
 * the activity.
 */
package com.cyronia.juju.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.cyronia.juju.mall.page.bill.TextHolder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果：支付成功时通知 PayActivity（TextHolder 事件）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null app id is passed here; the API object serves only to decode this Intent.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new TextHolder("支付成功"));
        }
        // Runs for every response, including failed pays and other types, which post nothing.
        finish();
    }
}
