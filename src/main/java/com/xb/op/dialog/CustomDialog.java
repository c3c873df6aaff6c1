/*
 * A general-purpose dialog whose title, message, optional GIF and up to two buttons are configured
 * by setters and applied once in onCreate. initView shows or hides the title, message and GIF
 * based on those fields. initEvent decides which buttons appear: confirm only with a
 * ConfirmListener, and cancel only with non-empty cancel text. Both buttons dismiss before
 * invoking their callback. Because everything is read at creation, all setters have to be called
 * before the first show.
 */
package com.xb.op.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xb.op.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 自定义对话框：标题+文本内容+取消、确认按钮
 */
public class CustomDialog extends Dialog {

    private View ll_confirm;

    private View line, line0;
    private TextView tv_confirm;
    private TextView tv_cancle, tv_title, tv_message;
    private GifImageView gifview;
    private String title = "";//标题
    /**
     * A CharSequence, so styled text can be passed in. An empty value hides the message view.
     */
    private CharSequence message = "";//提示信息
    /**
     * An empty value hides the cancel button. So setCancleListener without a text argument leaves
     * no visible cancel button even though a listener is stored.
     */
    private String cancleText = "";//取消按钮名称
    private String confirmText = "确认";//确认按钮名称
    private ConfirmListener confirmListener;//确认按钮监听回调
    private CancleListener cancleListener;//取消按钮监听回调
    /**
     * -1 means no GIF. Any other value is used as a background resource id on the GIF view.
     */
    private int gifId = -1;
    /**
     * Passed to Color.parseColor, which throws IllegalArgumentException for a string it cannot
     * parse, e.g. "545454" without the leading '#'.
     */
    private String msgColor = "#545454";
    private Context context;
    /**
     * Controls only dismissal on outside taps. The back key keeps the Dialog default.
     */
    private boolean cancleable;

    public CustomDialog(Context context, boolean cancleable) {
        super(context);
        this.context = context;
        this.cancleable = cancleable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(cancleable);
        initView();
        initEvent();
    }


    private void initEvent() {
        if (confirmListener != null) {
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText(confirmText);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is already dismissed when the callback runs, so a callback that
                    // opens another dialog does not stack it over this one.
                    dismiss();
                    confirmListener.onConfirmClick();
                }
            });
        } else {
            // Without a listener, the whole confirm container and its divider are hidden, not just
            // the button text.
            ll_confirm.setVisibility(View.GONE);
            line0.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancleText)) {
            tv_cancle.setVisibility(View.VISIBLE);
            tv_cancle.setText(cancleText);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (cancleListener != null) {
                        cancleListener.onCancleClick();
                    }
                }
            });
        } else {
            tv_cancle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        line = (View) findViewById(R.id.line);
        line0 = (View) findViewById(R.id.line0);
        ll_confirm = (View) findViewById(R.id.ll_confirm);
        gifview = (GifImageView) findViewById(R.id.gifview);

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setText(message);
            tv_message.setTextColor(Color.parseColor(msgColor));
        }
        // The GIF view is made visible only here. With the -1 default it keeps whatever visibility
        // the layout gives it.
        if (gifId != -1) {
            gifview.setBackgroundResource(gifId);
            gifview.setVisibility(View.VISIBLE);
        }


    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setMsgColor(String color) {
        this.msgColor = color;
    }

    public void setGif(int id) {
        this.gifId = id;
    }


    /**
     * 确认按钮监听回调
     */
    public interface ConfirmListener {
        public void onConfirmClick();
    }

    /**
     * 取消按钮监听回调
     */
    public interface CancleListener {
        public void onCancleClick();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener, String confirmText) {
        this.confirmListener = confirmListener;
        this.confirmText = confirmText;
    }

    public void setCancleListener(CancleListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    public void setCancleListener(CancleListener cancleListener, String cancleText) {
        this.cancleListener = cancleListener;
        this.cancleText = cancleText;
    }
}
