/*
 * Shows a dialog with eight options, only one marked at a time by check images, and passes the
 * chosen option's integer code to a ConfirmListener on confirm. ButterKnife.bind routes taps on
 * the eight option rows to checkButton. checkButton clears every check image, marks the tapped one
 * and stores its code in operateType. Confirm hands operateType to the listener and closes the
 * dialog, and cancel only closes it. The listener is read once in onCreate, so setConfirmListener
 * has to be called before the dialog is first shown.
 */
package com.xb.op.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xb.op.R;

import java.util.ArrayList;
import java.util.List;

public class PutinDialog extends Dialog {
    private TextView tv_confirm, tv_cancle;
    private GridLayout gridlayout;
    /**
     * Check-mark images that sit inside the clickable ll_* rows; the rows take the taps, these
     * only show which option is marked.
     */
    private ImageView iv_recycle, iv_putin, iv_status_600, iv_status_730, iv_status_750, iv_status_800, iv_status_801, iv_status_900;
    /**
     * Holds all eight check images so checkButton can reset every one of them before marking the
     * tapped row.
     */
    private List<ImageView> buttonList = new ArrayList<>();
    private ConfirmListener confirmListener;
    private Context context;
    /**
     * Code handed to the listener: 0 and 1 for the first two rows, and for the others the number
     * in the row id (600, 730, 750, 800, 801, 900).
     */
    private int operateType = 0;//默认回收

    public PutinDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_putin);
        // Must follow setContentView, because the binding looks up the ll_* rows in the window and
        // throws if they are not there yet.
        ButterKnife.bind(this);
        // Replaces the window's default background with a fully transparent color so only the
        // layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(true);//点击空白处取消
        initView();
        initEvent();
    }

    private void initEvent() {
        // The listener is checked only here; if it is still null when onCreate runs, the confirm
        // button gets no click handler, even if setConfirmListener is called later.
        if (confirmListener != null)
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmListener.onConfirmClick(operateType);
                    dismiss();
                }
            });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fills buttonList with all eight check images; checkButton depends on the list holding every
     * image it may need to clear.
     */
    private void initView() {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancle = findViewById(R.id.tv_cancle);
        gridlayout = findViewById(R.id.gridlayout);
        iv_recycle = findViewById(R.id.iv_recycle);
        iv_putin = findViewById(R.id.iv_putin);
        iv_status_600 = findViewById(R.id.iv_status_600);
        iv_status_730 = findViewById(R.id.iv_status_730);
        iv_status_750 = findViewById(R.id.iv_status_750);
        iv_status_800 = findViewById(R.id.iv_status_800);
        iv_status_801 = findViewById(R.id.iv_status_801);
        iv_status_900 = findViewById(R.id.iv_status_900);
        buttonList.add(iv_recycle);
        buttonList.add(iv_putin);
        buttonList.add(iv_status_600);
        buttonList.add(iv_status_730);
        buttonList.add(iv_status_750);
        buttonList.add(iv_status_800);
        buttonList.add(iv_status_801);
        buttonList.add(iv_status_900);


    }

    @OnClick({R.id.ll_recycle, R.id.ll_putin, R.id.ll_status_600, R.id.ll_status_730, R.id.ll_status_750, R.id.ll_status_800, R.id.ll_status_801, R.id.ll_status_900})
    public void checkButton(View view) {
        // Resetting all images first keeps exactly one marked; e.g. tapping the 750 row after the
        // putin row clears putin, marks 750 and sets operateType to 750.
        for (ImageView tb : buttonList) {
            tb.setImageResource(R.mipmap.check_null);
        }
        // Only the eight row ids in the @OnClick list are routed here, so each tap matches one
        // case.
        switch (view.getId()) {
            case R.id.ll_recycle:
                iv_recycle.setImageResource(R.mipmap.checked_blue);
                operateType = 0;
                break;

            case R.id.ll_putin:
                iv_putin.setImageResource(R.mipmap.checked_blue);
                operateType = 1;
                break;

            case R.id.ll_status_600:
                iv_status_600.setImageResource(R.mipmap.checked_blue);
                operateType = 600;
                break;

            case R.id.ll_status_730:
                iv_status_730.setImageResource(R.mipmap.checked_blue);
                operateType = 730;
                break;

            case R.id.ll_status_750:
                iv_status_750.setImageResource(R.mipmap.checked_blue);
                operateType = 750;
                break;

            case R.id.ll_status_800:
                iv_status_800.setImageResource(R.mipmap.checked_blue);
                operateType = 800;
                break;

            case R.id.ll_status_801:
                iv_status_801.setImageResource(R.mipmap.checked_blue);
                operateType = 801;
                break;

            case R.id.ll_status_900:
                iv_status_900.setImageResource(R.mipmap.checked_blue);
                operateType = 900;
                break;

        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Receives the code of the marked option when confirm is tapped.
     */
    public interface ConfirmListener {
        void onConfirmClick(int operateType);
    }

}
