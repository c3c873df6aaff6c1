/*
 * A bottom-anchored popup with two caller-labelled options and a cancel row, which dims the host
 * activity while open. The constructor inflates the layout, sets the two labels and keeps the
 * activity window's LayoutParams. show lowers that window's alpha and anchors the popup at the
 * bottom, and the dismiss listener restores full alpha. Option taps call the matching listener,
 * then dismiss.
 */
package com.xb.op.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xb.op.R;

public class CustomPop extends PopupWindow implements View.OnClickListener {
    View popRootView;
    Activity activity;

    /**
     * Shared between show and the dismiss listener: the same attributes object is set to 0.7 alpha
     * and back to 1.0, so both must use this instance.
     */
    WindowManager.LayoutParams lp;
    Window dialogWindow;

    Item1ClickListener item1ClickListener;
    Item2ClickListener item2ClickListener;

    public CustomPop(Activity activity, String text_1, String text_2) {
        this.activity = activity;
        popRootView = LayoutInflater.from(activity).inflate(R.layout.pop_custom, null);
        setContentView(popRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        // Outside touches and focus let a tap outside or the back key close the popup. That still
        // fires the dismiss listener, which undims the window.
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);

        TextView tv_1 = (TextView) popRootView.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) popRootView.findViewById(R.id.tv_2);

        tv_1.setText(text_1);
        tv_2.setText(text_2);

        dialogWindow = activity.getWindow();
        lp = dialogWindow.getAttributes();

        initListener();
    }

    private void initListener() {
        popRootView.findViewById(R.id.tv_1).setOnClickListener(this);
        popRootView.findViewById(R.id.tv_2).setOnClickListener(this);
        popRootView.findViewById(R.id.tv_cancle).setOnClickListener(this);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                dialogWindow.setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                // The listener runs before dismiss. Both item listeners must be set before their
                // rows are tapped.
                item1ClickListener.onItem1Click();
                dismiss();
                break;
            case R.id.tv_2:
                item2ClickListener.onItem2Click();
                dismiss();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Call this rather than showAtLocation directly, or the window is not dimmed. Dismissing still
     * resets the alpha to 1.0 either way.
     */
    public void show(View rootview) {
        lp.alpha = 0.7f;
        dialogWindow.setAttributes(lp);

        showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    public interface Item1ClickListener {
        public void onItem1Click();
    }

    public interface Item2ClickListener {
        public void onItem2Click();
    }

    public void setItem1ClickListener(Item1ClickListener item1ClickListener) {
        this.item1ClickListener = item1ClickListener;
    }

    public void setItem2ClickListener(Item2ClickListener item2ClickListener) {
        this.item2ClickListener = item2ClickListener;
    }
}
