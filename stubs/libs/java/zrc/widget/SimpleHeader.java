// Stand-in for SimpleHeader of the ZrcListView library (zrc.widget), which no registry serves here.
// Written from its callers in this tree only.
package zrc.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新头部：一个圆圈和一行状态文字。
 */
public class SimpleHeader extends LinearLayout {
    static final int PULL = 0, RELEASE = 1, REFRESHING = 2;

    private final ProgressBar circle;
    private final TextView text;

    public SimpleHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        circle = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(circle);
        text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        addView(text);
        setState(PULL);
    }

    /** 文字颜色 */
    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /** 圆圈颜色 */
    public void setCircleColor(int color) {
        circle.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    void setState(int state) {
        circle.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        text.setText(state == PULL ? "下拉刷新" : state == RELEASE ? "松开刷新" : "正在刷新");
    }
}
