/*
 * Shows a three-column grid of sub areas in a dialog, with the names passed in marked as already
 * selected, and returns the selected names to a ConfirmListener on confirm. The constructor only
 * stores the two lists. onCreate builds the grid and hands both lists to SelectSubAreaAdapter,
 * which tracks the selection. Confirm reads the adapter's selected names and passes them to the
 * listener before the dialog closes, and cancel just closes it. setConfirmListener must be called
 * before the dialog is first shown, because initEvent reads the listener only once.
 */
package com.xb.op.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xb.op.R;
import com.xb.op.adapter.SelectSubAreaAdapter;
import com.xb.op.bean.SubArea;
import com.xb.op.utils.DpUtils;
import com.xb.op.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectSubAreaDialog extends Dialog {
    private TextView tv_confirm, tv_cancle;
    private RecyclerView recyclerview;
    private ConfirmListener confirmListener;
    private Context context;
    private List<SubArea> subAreaList = new ArrayList<>();
    private List<SubArea> selectSubAreaList = new ArrayList<>();
    private List<String> selectSubAreaNameList = new ArrayList<>();
    private SelectSubAreaAdapter adapter;

    /**
     * The third parameter holds names, not SubArea objects, and is stored in
     * selectSubAreaNameList.
     */
    public SelectSubAreaDialog(Context context, List<SubArea> subAreaList, List<String> selectSubAreaList) {
        super(context);
        this.context = context;
        this.subAreaList = subAreaList;
        this.selectSubAreaNameList = selectSubAreaList;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_sub_area);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(true);//点击空白处取消
        initView();
        initEvent();
    }

    private void initEvent() {
        // If no listener is set by the time onCreate runs, confirm gets no click handler at all.
        if (confirmListener != null)
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken from the adapter at confirm time, so the listener gets the selection
                    // as it stands after the user's taps.
                    selectSubAreaNameList = adapter.getSelectSubAreaNameList();
                    confirmListener.onConfirmClick(selectSubAreaNameList);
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

    private void initView() {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancle = findViewById(R.id.tv_cancle);
        recyclerview = findViewById(R.id.recyclerview);
        // Three columns; the decoration is given the same span count and a 5dp gap so the spacing
        // matches the grid.
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerview.addItemDecoration(new SpaceItemDecoration(3, DpUtils.dip2px(getContext(), 5)));//网格间距
        adapter = new SelectSubAreaAdapter(context);
        recyclerview.setAdapter(adapter);
        // Passes the full list and the preselected names together so the adapter can mark matching
        // items when the grid first shows.
        adapter.add(subAreaList,selectSubAreaNameList);

    }


    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Receives the selected sub area names when confirm is tapped.
     */
    public interface ConfirmListener {
        void onConfirmClick(List<String> selectSubAreaList);
    }

}
