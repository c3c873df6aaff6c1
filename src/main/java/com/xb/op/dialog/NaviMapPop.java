/*
 * A bottom popup offering navigation to a Station in whichever supported map apps are installed.
 * The constructor converts the station's latitude and longitude once through
 * MapUtils.gps84_To_Gcj02 and stores the result in coordinate. All three launch methods read that
 * coordinate. initView shows a row and divider for each recognised package name returned by
 * ThridMapUtil.hasMap, or a hint when the list is empty. As in CustomPop, show dims the activity
 * window, the dismiss listener restores it, and each map row launches its app by an ACTION_VIEW
 * URI before closing the popup.
 */
package com.xb.op.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xb.op.R;
import com.xb.op.bean.Coordinate;
import com.xb.op.bean.Station;
import com.xb.op.utils.MapUtils;
import com.xb.op.utils.ThridMapUtil;

import java.util.List;

public class NaviMapPop extends PopupWindow implements View.OnClickListener {
    View popRootView;
    Activity activity;
    Station station;

    WindowManager.LayoutParams lp;
    Window dialogWindow;


    private TextView tv_title;
    private View tv_tencent, tv_baidu, tv_gaode, tv_cancle, tv_hint;
    private View line_0, line_1, line_2, line_3;

    /**
     * The converted destination, fixed at construction. Later changes to the station's position
     * are not reflected.
     */
    private final Coordinate coordinate;

    public NaviMapPop(Activity activity, Station station) {
        this.activity = activity;
        this.station = station;
        popRootView = LayoutInflater.from(activity).inflate(R.layout.pop_navi_map, null);
        setContentView(popRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);

        dialogWindow = activity.getWindow();
        lp = dialogWindow.getAttributes();
        // The result array is read as [0] latitude and [1] longitude, the same order as the
        // arguments passed in.
        double[] gaode = MapUtils.gps84_To_Gcj02(station.getLatitude(), station.getLongitude());
        coordinate = new Coordinate();
        coordinate.setLatitude(gaode[0]);
        coordinate.setLongitude(gaode[1]);

        initView();
        initListener();
    }

    private void initView() {
        tv_title = (TextView) popRootView.findViewById(R.id.tv_title);

        tv_tencent = popRootView.findViewById(R.id.tv_tencent);
        tv_baidu = popRootView.findViewById(R.id.tv_baidu);
        tv_gaode = popRootView.findViewById(R.id.tv_gaode);
        tv_hint = popRootView.findViewById(R.id.tv_hint);
        tv_cancle = popRootView.findViewById(R.id.tv_cancle);

        line_0 = popRootView.findViewById(R.id.line_0);
        line_1 = popRootView.findViewById(R.id.line_1);
        line_2 = popRootView.findViewById(R.id.line_2);
        line_3 = popRootView.findViewById(R.id.line_3);

        tv_title.setText("导航到    " + station.getName());

        // Each entry is matched by substring against three package names. Only rows whose package
        // is found are made visible here, each together with its divider.
        List<String> maps = new ThridMapUtil().hasMap(activity);
        // The hint appears only for an empty list. A non-empty list with no recognised package
        // shows neither a map row nor the hint.
        if (maps.size() > 0) {
            for (int i = 0; i < maps.size(); i++) {
                if (maps.get(i).contains("com.autonavi.minimap")) {
                    tv_gaode.setVisibility(View.VISIBLE);
                    line_1.setVisibility(View.VISIBLE);
                } else if (maps.get(i).contains("com.baidu.BaiduMap")) {
                    tv_baidu.setVisibility(View.VISIBLE);
                    line_2.setVisibility(View.VISIBLE);
                } else if (maps.get(i).contains("com.tencent.map")) {
                    tv_tencent.setVisibility(View.VISIBLE);
                    line_0.setVisibility(View.VISIBLE);
                }

            }
        } else {
            tv_hint.setVisibility(View.VISIBLE);
            line_3.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        tv_tencent.setOnClickListener(this);
        tv_baidu.setOnClickListener(this);
        tv_gaode.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                dialogWindow.setAttributes(lp);
            }
        });
    }

    //在底部显示
    public void show(View rootview) {
        lp.alpha = 0.7f;
        dialogWindow.setAttributes(lp);

        showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_baidu:
                toBaidu();
                dismiss();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_gaode:
                toGaodeNavi();
                dismiss();
                break;
            case R.id.tv_tencent:
                toTencent();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 打开百度地图并定位到目的地
     */
    public void toBaidu() {
        // The doubles are concatenated with default formatting, e.g. latitude 30.5 and longitude
        // 114.3 give location=30.5,114.3.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/geocoder?" + "location=" + coordinate.getLatitude() + "," + coordinate.getLongitude()));
        // startActivity throws ActivityNotFoundException if nothing handles the URI. This row is
        // made visible only when hasMap reported the matching package.
        activity.startActivity(intent);
    }

    /**
     * 打开高德地图并规划路线
     */
    public void toGaodeNavi() {
        // The start coordinates are left empty and only the destination fields dlat and dlon are
        // filled from coordinate. The remaining parameters are passed as they stand.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://route?" + "sourceApplication=appName&" +
                        "slat=&slon=&" +
                        "sname=我的位置&" +
                        "dlat=" + coordinate.getLatitude() + "&" +
                        "dlon=" + coordinate.getLongitude() + "&" +
                        "dname=目的地&" +
                        "dev=0&t=2"));
        activity.startActivity(intent);
    }

    /**
     * 打开腾讯地图并规划路线
     */
    public void toTencent() {
        // from and fromcoord are empty. tocoord joins latitude and longitude with a comma, in that
        // order.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("qqmap://map/routeplan?" + "type=drive&" +
                        "from=&" +
                        "fromcoord=&" +
                        "to=目的地&" +
                        "tocoord=" + coordinate.getLatitude() + "," + coordinate.getLongitude() + "&" +
                        "policy=0&referer=appName"));
        activity.startActivity(intent);
    }
}
