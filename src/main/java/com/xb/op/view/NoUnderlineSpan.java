/*
 * Underline span whose drawing step turns underlining off, leaving other text styling unchanged.
 */
package com.xb.op.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false); //不显示下划线
    }
}
