package com.xb.op.utils;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class PickerUtils {

    /**
     * Shows the options; the listener gets the chosen index as options1. isDialog is true when
     * the picker is opened from a popup or dialog; the picker always shows in its own dialog, so
     * it comes out on top either way.
     */
    public static void showOptionPicker(Context context, List<String> options, boolean isDialog,
                                        OnOptionsSelectListener listener) {
        OptionsPickerView<String> picker = new OptionsPickerBuilder(context, listener).build();
        picker.setPicker(options);
        picker.show();
    }
}
