// Stand-in for q.rorbin.badgeview.QBadgeView of the q.rorbin "badgeview" library (not served by any registry here).
// Written from its only caller, MineFragment.showBadge: bindTarget(View) binds the target, setBadgeNumber(int) sets
// the number, setBadgeGravity(int) the corner and setGravityOffset(float, boolean) the offset from that corner.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a red circle with the number over the bound view (added as its full-size top child). Number 0 hides it.
 */
public class QBadgeView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offset;

    public QBadgeView(Context context) {
        super(context);
        circlePaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        setVisibility(GONE);
    }

    /** The badge is laid over target, which must be a ViewGroup (the caller binds RelativeLayouts). */
    public QBadgeView bindTarget(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) target).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** 0 hides the badge. */
    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        setVisibility(number == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    /** A Gravity corner of the target, e.g. END | TOP. */
    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    /** Distance from the gravity corner, in dp when isDp, else px. */
    public QBadgeView setGravityOffset(float offset, boolean isDp) {
        this.offset = isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset,
                getResources().getDisplayMetrics()) : offset;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) {
            return;
        }
        String text = String.valueOf(number);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        int diameter = (int) Math.max(textHeight, textPaint.measureText(text) + textHeight / 2);
        Rect container = new Rect(0, 0, getWidth(), getHeight());
        container.inset((int) offset, (int) offset);
        Rect badge = new Rect();
        Gravity.apply(gravity, diameter, diameter, container, badge, getLayoutDirection());
        canvas.drawCircle(badge.exactCenterX(), badge.exactCenterY(), diameter / 2f, circlePaint);
        canvas.drawText(text, badge.exactCenterX(), badge.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
