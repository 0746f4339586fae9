/*
 * Shows a static page of usage rules for share red packets and coupons. initViews sets the title
 * and the two rule texts, with items separated by newlines, and makes the two section headings
 * bold through their paints. The text views are bound by ButterKnife.bind in onCreate.
 */
package com.cyronia.juju.mall.page.mine.coupons;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;

public class InstructionActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.title1)
    TextView tv_title1;
    @BindView(R.id.title2)
    TextView tv_title2;
    @BindView(R.id.tv_hongbao)
    TextView tvHongbao;
    @BindView(R.id.tv_youhuiquan)
    TextView tvYouhuiquan;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activit_instrction_coupons;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("使用说明");
        // tv_title1 holds the share red packet rules and tv_title2 holds the coupon rules, each as
        // numbered items.
        tv_title1.setText("1、每个用户在平台消费后，会获得平台送出的示例平台分享红包。\n" +
                "\n" +
                "2、每个分享红包中有不同优惠值的优惠券。\n" +
                "\n" +
                "3、用户获得分享红包后，自己不可以直接使用红包中的优惠券，用户可以通过将优惠券分享给好友，好友领取优惠券后，在商城消费后，用户也将获得一张同等价值的优惠券。\n" +
                "4、每次只能分享一张优惠券给好友，可多次分享。\n" +
                "\n" +
                "5、用户本人不可领取自己分享的优惠券。\n" +
                "\n" +
                "6、分享红包中的优惠券在有效期内分享有效，超时无效。");
        tv_title2.setText("1、优惠券上对应的优惠值与其对应的消费门槛相关。\n" +
                "\n" +
                "2、优惠券不可叠加使用，单次使用以最高优惠值计。\n" +
                "\n" +
                "3、优惠券上的有效日期过后，不可使用。\n" +
                "\n" +
                "4、优惠券可以同时获得多张。\n" +
                "\n" +
                "5、用户可以参与商城的积分兑换优惠券活动。");
        // Fake bold thickens the drawn strokes without needing a bold font resource.
        tvHongbao.getPaint().setFakeBoldText(true);
        tvYouhuiquan.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
