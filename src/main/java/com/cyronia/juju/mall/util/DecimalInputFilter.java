/*
 * Accepts an edit only if the text it would produce is digits, with an optional point and at most
 * two decimals.
 */
package com.cyronia.juju.mall.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：数字，最多两位小数
 */
public class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // Null keeps the edit and "" drops the typed text: "12.3" plus "4" gives "12.34" and
        // stays, while plus "45" gives "12.345" and is dropped.
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
