/*
 * Shows a consent dialog whose body text gets two tappable ranges. Each range opens a web page in
 * CommonWebviewActivity: one for the user agreement and one for the privacy policy. Confirming
 * calls ConfirmListener and dismisses, while declining dismisses and ends the whole process. The
 * text comes from the layout and is restyled in initView. The confirm click is wired in initEvent
 * only if a listener was set before the dialog was created.
 */
package com.xb.op.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.xb.op.R;
import com.xb.op.activity.CommonWebviewActivity;
import com.xb.op.view.NoUnderlineSpan;

public class AgreeDialog extends Dialog {

    private TextView tv_confirm;
    private TextView tv_cancle;
    private TextView text_content;
    private ConfirmListener confirmListener;
    private Context context;

    public AgreeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Neither outside taps nor the back key close it, so a choice has to be made.
        setCancelable(false);
        initView();
        initEvent();
    }

    /**
     * The listener is checked once, at creation. If it is set after show, the confirm button keeps
     * no click handler.
     */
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
                dismiss();
                // Terminates the app's process right after dismissing, so declining leaves no path
                // into the rest of the app.
                System.exit(0);
            }
        });
    }

    private void initView() {
        text_content = (TextView) findViewById(R.id.text_content);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        // Spans are applied to a copy of the layout's text, and the fixed offsets 27–33 and 34–40
        // below index into that text. If the string resource changes, these ranges must be updated
        // to match. If they run past its end, setSpan throws IndexOutOfBoundsException.
        String s = text_content.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommonWebviewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://admin.vendor.example/h5/userProtocol_yw.html");
                //用户协议
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }

        }, 27, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommonWebviewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://admin.vendor.example/h5/privacyAgreement_yw.html");
                //隐私政策
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }

        }, 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new NoUnderlineSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours exactly the same ranges as the two clickable spans, so the link colour and the
        // tap area stay aligned only if both pairs of offsets change together.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1397F5")), 27, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1397F5")), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps. The fully transparent
        // highlight colour hides the pressed-link background.
        text_content.setMovementMethod(LinkMovementMethod.getInstance());
        text_content.setHighlightColor(Color.parseColor("#00ffffff"));
        text_content.setText(ssb);
    }

    public interface ConfirmListener {
        public void onConfirmClick();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
