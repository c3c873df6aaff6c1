/*
 * Explains a permission request by embedding the caller's permission text, coloured, between a
 * fixed lead-in and a fixed closing sentence, with confirm and cancel buttons below. Both buttons
 * call their listener first and then dismiss. Confirm is wired only if its listener was set before
 * creation. Cancel is always wired and calls cancleListener.
 */
package com.xb.op.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.xb.op.R;

public class PermissionDialog extends Dialog {

    private TextView tv_confirm;
    private TextView tv_cancle;
    private TextView text_content;
    private ConfirmListener confirmListener;
    private CancleListener cancleListener;//取消按钮监听回调
    private Context context;
    private String text;

    public PermissionDialog(Context context, String text) {
        super(context);
        this.context = context;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside taps do not close it. The back key keeps the Dialog default, which closes the
        // dialog without calling either listener.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initEvent() {
        if (confirmListener != null) {
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmListener.onConfirmClick();
                    dismiss();
                }
            });
        }
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancleListener.onCancle();
                dismiss();
            }
        });
    }

    private void initView() {
        text_content = (TextView) findViewById(R.id.text_content);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);

        // The colour span covers the whole caller text, so only the permission name stands out.
        // For a text "location", the message reads as the lead-in, then the coloured word, then
        // the closing sentence.
        SpannableString bemsgss = new SpannableString(text);
        bemsgss.setSpan(new ForegroundColorSpan(Color.parseColor("#1397F5")), 0, bemsgss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("示例运营需要获取");
        ssb.append(bemsgss);
        ssb.append("权限，以保证功能正常运行。");

        text_content.setText(ssb);
    }

    public interface ConfirmListener {
        public void onConfirmClick();
    }

    public interface CancleListener {
        public void onCancle();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancleListener(CancleListener cancleListener) {
        this.cancleListener = cancleListener;
    }
}
