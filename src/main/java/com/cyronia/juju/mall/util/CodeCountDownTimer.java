/*
 * Disables a button and shows the whole seconds left on each tick, then enables it again with its
 * earlier text at the end.
 */
package com.cyronia.juju.mall.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the seconds on a send-code button and gives the button back at the end.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView button;
    private final CharSequence text;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The label is captured once here, so any text set on the button later is replaced when
        // the countdown finishes.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division drops the fraction: 59600 ms left shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
