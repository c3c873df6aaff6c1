/*
 * Lets the user name an area and pick its leader and colour, then hands the edited SubArea back
 * through ConfirmListener. The constructor stores the SubArea, onCreate inflates the layout,
 * initView fills the views from it (or creates an empty one when null), and onClick routes each
 * tap. Colour and leader picking are delegated: the dialog passes its own TextView to the select
 * listener. Confirm validates the leader from that view's text, so the listener has to write its
 * choice there. Title and listeners are read only after creation, so set them before show.
 */
package com.xb.op.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xb.op.R;
import com.xb.op.bean.SubArea;
import com.xb.op.view.MyToast;

public class AddSubAreaDialog extends Dialog implements View.OnClickListener {

    private TextView tv_confirm;

    private View ll_fobide_station, ll_station;
    private View ll_hide1, ll_hide2;
    private ImageView iv_fobid_station, iv_return_station;
    private ImageView iv_return_type_0, iv_return_type_1, iv_return_type_2;

    private TextView tv_title, tv_leader, tv_color, tv_cancle;
    private EditText et_name, et_max, et_direction;
    /**
     * Empty means the title view is hidden. initView reads it once, so setTitle only takes effect
     * if called before the dialog is first shown.
     */
    private String title = "";//标题
    private ConfirmListener confirmListener;
    private SelectColorListener selectColorListener;
    private SelectLeaderListener selectLeaderListener;
    private Context context;

    private SubArea subArea;
    private int return_type = 0;
    private SensorManager sensorManager;
    private Sensor sensor;
    private float x;
    private boolean isCircle = true;

    public AddSubAreaDialog(Context context, SubArea subArea) {
        super(context);
        this.context = context;
        this.subArea = subArea;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_sub_area);

        // A transparent window background, so only the layout's own shape is visible around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true);
        initView();
        initEvent();
    }


    private void initEvent() {
        tv_confirm.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_color.setOnClickListener(this);
        tv_leader.setOnClickListener(this);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_color = (TextView) findViewById(R.id.tv_color);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_leader = (TextView) findViewById(R.id.tv_leader);

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }if (subArea == null) {
            subArea = new SubArea();
        } else {
            et_name.setText(subArea.getName());
            tv_leader.setText(subArea.getPic_user_name());
            tv_color.setText(subArea.getColorName());
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_color:
                selectColorListener.onSelectColor(tv_color);
                break;
            case R.id.tv_confirm:
                // Validation checks the name first, then the leader. Each failure shows a toast
                // and returns without dismissing, so the user can correct the input.
                String name = et_name.getText().toString();
                String leader = tv_leader.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    MyToast.show(  "请输入区域名称");
                    return;
                }
                if (TextUtils.isEmpty(leader)) {
                    MyToast.show( "请选择区域负责人");
                    return;
                }
                // Only the name is copied into subArea here. Leader and colour are not read back
                // from their views by this method, so they reach the object only through whatever
                // the select listeners do.
                subArea.setName(name);
                confirmListener.onConfirmClick(subArea);

                // Dismiss comes after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
            case R.id.tv_leader:
                selectLeaderListener.onSelectLeader(tv_leader);
                break;
            default:
                break;
        }
    }

    public interface ConfirmListener {
        public void onConfirmClick(SubArea subArea);
    }

    public interface SelectColorListener {
        public void onSelectColor(TextView tv);
    }

    public interface SelectLeaderListener {
        public void onSelectLeader(TextView tv);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setSelectColorListener(SelectColorListener selectColorListener) {
        this.selectColorListener = selectColorListener;
    }

    public void setSelectLeaderListener(SelectLeaderListener selectLeaderListener) {
        this.selectLeaderListener = selectLeaderListener;
    }

}
