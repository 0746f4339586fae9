/*
 * Dialog that shows a coupon-received layout with two image buttons. The exit image only closes
 * it; the share image closes it and opens CouponsActivity with the extra "num" set to 1. The
 * context passed to the constructor is kept because launching the activity needs it.
 */
package com.cyronia.juju.mall.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.page.mine.coupons.CouponsActivity;

public class GetCouponsDialog extends Dialog {
	Context context;
	private ImageView exitButton;
	private ImageView shareButton;
	public GetCouponsDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_dialog_get_coupons);
		exitButton =  (ImageView) findViewById(R.id.iv_exit);
		shareButton  = (ImageView) findViewById(R.id.iv_share);
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The extra "num" = 1 is read by CouponsActivity.
				Intent intent = new Intent(context, CouponsActivity.class);
				intent.putExtra("num",1);
				context.startActivity(intent);
			}
		});
		
	}

}
