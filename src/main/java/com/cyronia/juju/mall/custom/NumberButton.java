/*
 * Quantity picker made of a minus button, a plus button and a numeric field, inflated from a
 * layout and styled from XML attributes. Clicks and typing both change the field's text, and every
 * text change runs validateNumber, which keeps the value between 1 and the smaller of buyMax and
 * inventory and reports changes and limits to an optional OnNumberChangeListener. Limits come from
 * chained setters that do not touch the current text, so set them before limitNumber, which clamps
 * against whatever limits are set at that moment.
 */
package com.cyronia.juju.mall.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronia.juju.R;

/** A view to select number for something, such as product. Include a number edit view with two buttons, minus and plus.
 * 数字增减加减控件（购买数量控件）
 */
public class NumberButton extends LinearLayout implements TextWatcher, View.OnClickListener {

    private TextView subButton, addButton;
    private EditText countEdit;
    private OnNumberChangeListener listener;

    /**
     * Captured at the start of every click and passed as the old value to onNumberChanged; typing
     * does not update it.
     */
    private int oldNumber;
    private int inventory = Integer.MAX_VALUE;//库存
    private int buyMax = Integer.MAX_VALUE;//最大购买量
    /**
     * Last value parsed by validateNumber, before any clamping.
     */
    private int number = Integer.MAX_VALUE;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Width and size attributes default to -1, and only values above zero replace the layout's own
     * sizes.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.mall_number_button, this);
        //减法事件
        subButton = (TextView) findViewById(R.id.button_sub);
        subButton.setOnClickListener(this);
        //加法事件
        addButton = (TextView) findViewById(R.id.button_add);
        addButton.setOnClickListener(this);
        //数字显示
        countEdit = (EditText) findViewById(R.id.text_count);
        countEdit.setCursorVisible(false);
        // The field starts unfocusable; setEditable below, driven by the nbEditable attribute
        // (default true), may turn typing back on.
        countEdit.setFocusable(false);
        countEdit.addTextChangedListener(this);
        countEdit.setOnClickListener(this);
        //读取布局属性，包括两个按钮文本颜色，文本框文本大小等
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberButton);
        boolean countEditable = typedArray.getBoolean(R.styleable.NumberButton_nbEditable, true);
        int buttonWidth = typedArray.getDimensionPixelSize(R.styleable.NumberButton_nbButtonWidth, -1);
        int editWidth = typedArray.getDimensionPixelSize(R.styleable.NumberButton_nbTextWidth, -1);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.NumberButton_nbTextSize, -1);
        int textColor = typedArray.getColor(R.styleable.NumberButton_nbTextColor, Color.BLACK);
        typedArray.recycle();
        setEditable(countEditable);
        countEdit.setTextColor(textColor);
        subButton.setTextColor(textColor);
        addButton.setTextColor(textColor);
        if(textSize > 0)
            countEdit.setTextSize(textSize);
        //按钮宽度
        if(buttonWidth > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            subButton.setLayoutParams(params);
            addButton.setLayoutParams(params);
        }
        //编辑框宽度
        if(editWidth > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(editWidth, LayoutParams.MATCH_PARENT);
            countEdit.setLayoutParams(params);
        }
    }

    /**
     * Empty or non-numeric text is replaced by "1" and 1 is returned; that setText fires the text
     * watcher, so validation runs again with "1".
     */
    public int getNumber() {
        try {
            return Integer.parseInt(countEdit.getText().toString());
        } catch (NumberFormatException e) {
            countEdit.setText("1");
            return 1;
        }
    }

    public int getOldNumber() {
        return oldNumber;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        int number = getNumber();

        // Recorded before the change so the listener gets both the old and the new value.
        oldNumber = number;

        if (id == R.id.button_sub) {
            if (number > 1) {
                countEdit.setText(number - 1 + "");
            }
        } else if (id == R.id.button_add) {
            // Example: buyMax 5 and inventory 3. At 3 the plus press changes nothing and reports
            // onInventoryLimit(3) because inventory is the smaller limit; when the limits are
            // equal the buy-max limit is reported.
            if (number < Math.min(buyMax, inventory)) {
                countEdit.setText(number + 1 + "");
            } else {
                if (inventory < buyMax) {
                    notifyInventoryLimit();
                } else {
                    notifyBuyMaxLimit();
                }
            }
        } else if (id == R.id.text_count) {
            // Tapping the field moves the cursor after the last digit.
            countEdit.setSelection(countEdit.getText().toString().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Validation runs during the change itself; any setText inside validateNumber re-enters
        // here with the corrected text.
        validateNumber();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //数量规则校验
    private void validateNumber() {
        // The listener hears the raw value first. Example: typing 9 with a limit of 5 reports
        // (old, 9), sets "5", the nested pass reports (old, 5), then the limit callback fires.
        number = getNumber();
        notifyNumberChanged();
        if (number <= 0) {
            // Zero or less is reset to 1, the lower bound.
            countEdit.setText("1");
        } else {
            int limit = Math.min(buyMax, inventory);
            if (number > limit) {
                countEdit.setText(limit + "");
                if (inventory < buyMax)
                    notifyInventoryLimit();
                else
                    notifyBuyMaxLimit();
            }
        }
    }

    //触发不能卖原因
    private void notifyInventoryLimit() {
        if (listener != null) {
            listener.onInventoryLimit(inventory);
        }
    }

    private void notifyBuyMaxLimit() {
        if (listener != null) {
            listener.onBuyMaxLimit(buyMax);
        }
    }

    private void notifyNumberChanged() {
        if (listener != null) {
            listener.onNumberChanged(oldNumber, number);
        }
    }

    public void setEditable(boolean editable) {
        if (editable) {
            countEdit.setFocusable(true);
            countEdit.setFocusableInTouchMode(true);
            // The digits listener accepts only plain digits, so no sign or decimal point can be
            // typed.
            countEdit.setKeyListener(new DigitsKeyListener());
        } else {
            countEdit.setFocusable(false);
            countEdit.setKeyListener(null);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the two buttons change; the field keeps its own clickable state.
        addButton.setClickable(clickable);
        subButton.setClickable(clickable);
    }

    public NumberButton limitNumber(int number) {
        if (number < 1) {
            countEdit.setText("1");
        }
        // The text becomes the smallest of buyMax, inventory and number. Example: buyMax 10,
        // inventory 4, number 7 gives "4".
        countEdit.setText(Math.min(Math.min(buyMax, inventory), number) + "");
        return this;
    }

    public int getInventory() {
        return inventory;
    }

    public NumberButton setInventory(int inventory) {
        this.inventory = inventory;
        return this;
    }

    public int getBuyMax() {
        return buyMax;
    }

    public NumberButton setBuyMax(int buyMax) {
        this.buyMax = buyMax;
        return this;
    }

    public NumberButton setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.listener = listener;
        return this;
    }

    //数字改变观察者
    public interface OnNumberChangeListener {
        void onInventoryLimit(int inventory);

        void onBuyMaxLimit(int buyMax);

        void onNumberChanged(int oldNumber, int newNumber);
    }
}
