/*
 * A centred text label that, when both selected and clickable, paints a filled circle in an accent
 * color behind its text and turns the text white. The accent comes from the accentColor attribute,
 * which is read only for clickable views. setAccentColor updates both the circle paint and the
 * text color states, and setSelected redraws so the circle follows the selected state.
 */
package com.cyronia.juju.simplepicker.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cyronia.juju.R;

public class CircleTextView extends AppCompatTextView {

    private Paint paint;
    private int accentColor;

    public CircleTextView(Context context) {
        super(context);
        init(null);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        accentColor = Color.parseColor("#2397f3");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        setGravity(Gravity.CENTER);
        // The superclass constructor has already applied the clickable flag from attrs. A
        // non-clickable view therefore skips the attribute, keeps its default paint and text
        // colors, and never draws the circle.
        if (isClickable()) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircleTextView);
            setAccentColor(ta.getColor(R.styleable.CircleTextView_accentColor, accentColor));
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredWidth();
        // Height is capped at the text width plus the measured height. Example: width 200, text 40
        // and height 30 give min(200, 70) = 70.
        size = Math.min(size, (int) getPaint().measureText(getText(), 0, getText().length()) + getMeasuredHeight());
        setMeasuredDimension(getMeasuredWidth(), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected() && isClickable()) {
            int radis = getMeasuredHeight() / 2;
            // Drawn before super.onDraw so the text lies on top. The radius is half the height and
            // the circle is centred horizontally, so it fits the view's height.
            canvas.drawCircle(getMeasuredWidth() / 2, radis, radis, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // A view that is not clickable silently drops the listener, matching its skipped accent
        // and circle.
        if (isClickable()) {
            super.setOnClickListener(l);
        }
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        paint.setColor(this.accentColor);
        setTextColor(createColorStateList(accentColor));
    }

    private ColorStateList createColorStateList(int accentColor) {
        // The first matching state wins: pressed shows the accent, selected shows white over the
        // circle, and the empty set is the black fallback, so it must stay last.
        int[][] states = new int[][]{{android.R.attr.state_pressed},
                {android.R.attr.state_selected},
                {}};
        int[] colors = new int[]{accentColor,
                Color.WHITE,
                Color.BLACK};
        return new ColorStateList(states, colors);
    }
}
