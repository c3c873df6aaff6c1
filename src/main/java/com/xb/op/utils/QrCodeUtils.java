package com.xb.op.utils;

public class QrCodeUtils {

    /**
     * The vehicle number in a scanned code: the text after the last '=' or '/' of a link, or the
     * whole text when it is a plain id. Null when neither is letters and digits only.
     */
    public static String getBikeId(String qrText) {
        if (qrText == null) {
            return null;
        }
        String text = qrText.trim();
        int cut = Math.max(text.lastIndexOf('='), text.lastIndexOf('/'));
        String id = text.substring(cut + 1);
        return id.matches("[A-Za-z0-9]+") ? id : null;
    }
}
