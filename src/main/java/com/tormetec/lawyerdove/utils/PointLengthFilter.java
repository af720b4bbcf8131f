package com.tormetec.lawyerdove.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount to a set number of digits after the decimal point.
 */
public final class PointLengthFilter implements InputFilter {

    private int mDecimalLength = 2;

    public void setDecimalLength(int decimalLength) {
        mDecimalLength = decimalLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the text as it would be after the edit: what precedes the change, the new input,
        // then what follows it.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // Decimals are counted after the first point. With 2 allowed, "12.34" passes and "12.345"
        // does not.
        if (point >= 0 && (result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > mDecimalLength)) {
            // A second point, or too many decimals: the input is refused.
            return dest.subSequence(dstart, dend);
        }
        // Null keeps the edit as typed.
        return null;
    }
}
