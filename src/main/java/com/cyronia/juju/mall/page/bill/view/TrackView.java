/*
 * Renders one tracking entry as a timeline row: text, a time, a dot icon and a vertical line sized
 * to the text. type 1 switches to the orange dot, and type 2 leaves the line at its layout size.
 */
package com.cyronia.juju.mall.page.bill.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.bean.TrackInfoEntity;

public class TrackView extends LinearLayout {
    private TrackInfoEntity.DataBean data;
    Context context;
    int type;

    public TrackView(Context context, TrackInfoEntity.DataBean data, int type) {
        super(context);
        this.data = data;
        this.context = context;
        this.type = type;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.mall_item_trak_info, this, true);
        TextView tvContent =(TextView)findViewById(R.id.tv_content);
        TextView tvTime =(TextView)findViewById(R.id.tv_time);
        LinearLayout llText =(LinearLayout)findViewById(R.id.ll_text);
        View line =findViewById(R.id.line);
        ImageView icon =(ImageView)findViewById(R.id.iv);
        tvContent.setText(data.getContext());
        // Splits ftime at 'T' and joins the first two parts with a space, so "aTb" shows "a b";
        // without a 'T' the [1] index throws.
        tvTime.setText(data.getFtime().split("T")[0]+" "+data.getFtime().split("T")[1]);
        if (type==1){
            icon.setImageResource(R.mipmap.icon_dian_orange);
        }
        if (type!=2){
            final LinearLayout.LayoutParams params=(LayoutParams)line.getLayoutParams();
            // Posted so the height is read after llText has been laid out, when it is no longer 0;
            // the line becomes 20 px taller than the text and 4 px wide.
            llText.post(new Runnable() {
                @Override
                public void run() {
                    params.height=llText.getHeight()+20;
                    params.width=4;
                    line.setLayoutParams(params);
                }
            });

        }
    }
}
