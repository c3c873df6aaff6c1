package com.xb.op.utils;

public class QrCodeUtils {

    /**
     * The code in a scanned text: the text after the last '=' or '/' of a link, or the whole text
     * when it has neither.
     */
    public static String getBikeId(String qrText) {
        if (qrText == null) {
            return null;
        }
        String text = qrText.trim();
        return text.substring(Math.max(text.lastIndexOf('='), text.lastIndexOf('/')) + 1);
    }
}
