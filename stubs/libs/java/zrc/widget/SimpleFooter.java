// Stand-in for SimpleFooter of the ZrcListView library (zrc.widget), which no registry serves here.
// Written from its callers in this tree only.
package zrc.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载更多底部：一个圆圈。
 */
public class SimpleFooter extends FrameLayout {
    private final ProgressBar circle;

    public SimpleFooter(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        circle = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(circle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 圆圈颜色 */
    public void setCircleColor(int color) {
        circle.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
