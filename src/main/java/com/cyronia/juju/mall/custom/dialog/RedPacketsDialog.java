/*
 * Dialog for a coupon-pack reward. On creation it sends a request through MallApi to create the
 * pack for the user id stored under "uid" in SpUtil, shows a fixed validity text and wires the
 * close and share images. The dismiss listener picks the next screen from the shared flag: after
 * the share image the user lands in CouponsActivity, while any other dismissal opens
 * MyOrderActivity with "num" 2. shareListener holds share callbacks that each show a toast and
 * open MyOrderActivity the same way.
 */
package com.cyronia.juju.mall.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.api.MallApi;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.mall.page.mine.coupons.CouponsActivity;
import com.cyronia.juju.mall.page.mine.order.MyOrderActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;

import okhttp3.Call;

public class RedPacketsDialog extends Dialog {
	Context context;
	private ImageView closeButton;
	private ImageView shareButton;
	private TextView couponMoneyView;
	private TextView needMoneyView;
	private TextView timeView;
	/**
	 * Set only by the share image and read by the dismiss listener to skip the order screen.
	 */
	private Boolean shared=false;
	MallApi couponApi;
	
	public RedPacketsDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		couponApi=new MallApi(this.context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_dialog_red_packets);
		closeButton = (ImageView) findViewById(R.id.iv_exit);
		shareButton  = (ImageView) findViewById(R.id.iv_share);
		couponMoneyView  = (TextView) findViewById(R.id.tv_coupons_money);
		needMoneyView  = (TextView) findViewById(R.id.tv_coupons_need_money);
		timeView  = (TextView) findViewById(R.id.tv_coupons_time);
		// The response and error callbacks are empty, so the dialog looks the same whether the
		// request succeeds or fails.
		couponApi.createCoupon198("198优惠券包", SpUtil.getString("uid"), new HttpCallback() {
			@Override
			public void onResponse(String data, int id) {

			}

			@Override
			public void onError(Call call, Exception e, int id) {

			}
		});
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		timeView.setText("7天内有效");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Must be set before dismiss(), because dismiss() runs the dismiss listener
					// that reads this flag.
					shared=true;
					dismiss();
					Intent intent = new Intent(context, CouponsActivity.class);
					context.startActivity(intent);
			}
		});
		// Every dismissal, from the close image or any other way, ends here; without the flag a
		// share would open both CouponsActivity and MyOrderActivity.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (shared){
					dismiss();
				}else{
					Intent intent = new Intent(context, MyOrderActivity.class);
					intent.putExtra("num",2);
					context.startActivity(intent);
				}

			}
		});
		
	}
	/**
	 * Each outcome, whether success, error or cancel, shows a toast and opens MyOrderActivity with
	 * "num" 2; onStart does nothing.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(context, "分享成功",Toast.LENGTH_LONG).show();
			Intent intent = new Intent(context, MyOrderActivity.class);
			intent.putExtra("num",2);
			context.startActivity(intent);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(context, "分享失败"+t.getMessage(),Toast.LENGTH_LONG).show();
			Intent intent = new Intent(context, MyOrderActivity.class);
			intent.putExtra("num",2);
			context.startActivity(intent);
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(context, "取消了分享",Toast.LENGTH_LONG).show();
			Intent intent = new Intent(context, MyOrderActivity.class);
			intent.putExtra("num",2);
			context.startActivity(intent);
		}
	};
}
