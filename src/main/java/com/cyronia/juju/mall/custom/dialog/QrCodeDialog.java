/*
 * Dialog that shows a QR code for a registration address. On creation it inserts the phone value
 * stored under "phone" in SpUtil into the "#/regist/{0}" pattern, appends that to a fixed base
 * address and has QrCodeUtils draw the result at qrSize.
 */
package com.cyronia.juju.mall.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.util.QrCodeUtils;
import com.cyronia.juju.mall.util.SpUtil;

import java.text.MessageFormat;

public class QrCodeDialog extends Dialog {
	Context context;
	/**
	 * Passed to QrCodeUtils as the size of the drawn code.
	 */
	private int qrSize;
	private ImageView qrImage;
	public QrCodeDialog(Context context, int themeResId,int qrSize) {
		super(context, themeResId);
		this.qrSize=qrSize;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_dialog_qrcode);
		qrImage=(ImageView) findViewById(R.id.imageView);
		String url="https://shop.example/";
		MessageFormat messageFormat = new MessageFormat("#/regist/{0}");
		String phone= SpUtil.getString("phone");
		// MessageFormat puts the phone string into {0} as it is.
		String regist=url+messageFormat.format(new Object[]{phone});
		qrImage.setImageBitmap(QrCodeUtils.createQrCodeWithSize(regist,qrSize));

	}

}
