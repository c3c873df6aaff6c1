/*
 * Shows short toasts through one shared static instance, either centred with an optional status
 * icon or near the bottom without one. Each static show call first runs initToast, which cancels
 * the previous toast, creates a new one and inflates its layout, storing the icon view in a shared
 * field. The show call then styles that icon, sets duration and gravity, and displays the toast.
 * The overridden show and cancel swallow any exception.
 */
package com.xb.op.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xb.op.R;
import com.xb.op.base.MyApplication;

public class MyToast extends Toast {
    /**
     * Replaced by each initToast, so cancelToast and cancle only reach the most recently built
     * toast.
     */
    private static MyToast toast;
	private static ImageView toast_img;

	/**
	 * Type codes for show(text, type); TYPE_ALERT and any other unlisted value both end up with
	 * the alert icon.
	 */
	private static final int TYPE_HIDE = -1;
	private static final int TYPE_FALSE = 0;
	private static final int TYPE_TRUE = 1;
	private static final int TYPE_ALERT = 2;
    
    public MyToast(Context context) {
        super(context);
    }

    public static void cancelToast(){
        if(toast != null)toast.cancel();
    }
    
    public void cancel() {
        try{super.cancel();}catch(Exception e){}
    }
    
    public void show() {
        try{super.show();}catch(Exception e){}
    }
    
    public static void initToast(Context context, CharSequence text, int type){
        try {
            // Cancels the previous toast before the field is overwritten, since it can no longer
            // be reached after that.
            cancelToast();
            toast = new MyToast(context);

            LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 加载Toast布局
			View toastRoot;
			// Only TYPE_FALSE gets toast_layout; every other type, including TYPE_HIDE, inflates
			// img_toast_layout.
			if (type == TYPE_FALSE) {
				toastRoot = inflater.inflate(R.layout.toast_layout, null);
			} else {
				toastRoot = inflater.inflate(R.layout.img_toast_layout, null);
			}
			// Looked up in both layouts, and the show methods use it without a null check, so each
			// layout is expected to contain this id.
			toast_img = toastRoot.findViewById(R.id.toast_img);
			// 初始化布局控件
			TextView toast_text = toastRoot.findViewById(R.id.toast_text);
			// 为控件设置属性
			toast_text.setText(text);
			// 为Toast设置布局
			toast.setView(toastRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(CharSequence text, int type) {
        // Must run first, because it replaces toast and toast_img, which the following lines then
        // configure.
        initToast(MyApplication.getInstance(), text, type);
        toast.setDuration(Toast.LENGTH_SHORT);
		// Example: type 1 shows toast_true, 0 shows toast_false, 2 or 7 show toast_alert, and -1
		// hides the icon entirely.
		if (type == TYPE_HIDE) {
			toast_img.setVisibility(View.GONE);
		} else {
			if (type == TYPE_TRUE) {
				toast_img.setBackgroundResource(R.mipmap.toast_true);
			} else if (type == TYPE_FALSE) {
				toast_img.setBackgroundResource(R.mipmap.toast_false);
			} else {
				toast_img.setBackgroundResource(R.mipmap.toast_alert);
			}
			toast_img.setVisibility(View.VISIBLE);
		}
        toast.setGravity( Gravity.CENTER , 0 , 0);
        toast.show();
    }

    public static void show(CharSequence text) {
        // TYPE_FALSE selects toast_layout; the icon is then hidden and the toast sits 100 pixels
        // above the bottom edge.
        initToast(MyApplication.getInstance(), text, TYPE_FALSE);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast_img.setVisibility(View.GONE);
        toast.setGravity( Gravity.BOTTOM , 0 , 100);
		toast.show();
	}

	/**
	 * Same null check and cancel as cancelToast.
	 */
	public static void cancle() {
		if (toast != null) {
			toast.cancel();
		}
	}

}
