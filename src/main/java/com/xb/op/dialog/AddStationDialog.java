/*
 * Shows a dialog for creating or editing a station. A station is either a normal one with vehicle
 * count limits, a compass direction and a return type, or a forbidden one that only has a name.
 * The Station passed in, or a fresh one when none is given, is filled in place and handed to
 * ConfirmListener on confirm. While the dialog is started it listens to the device orientation
 * sensor and keeps the latest heading in x, which the read-direction button copies into the
 * direction field. setTitle and setConfirmListener are expected before the dialog is shown,
 * because onCreate reads the title and confirm calls the listener directly.
 */
package com.xb.op.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xb.op.R;
import com.xb.op.bean.Station;
import com.xb.op.view.MyToast;

public class AddStationDialog extends Dialog implements View.OnClickListener, SensorEventListener {

    private Context context;
    /**
     * Read once in initView during onCreate; an empty title hides the title view.
     */
    private String title = "";
    private TextView tv_title, tv_cancle, tv_confirm, tv_read_direction;
    private EditText et_name, et_min, et_max, et_direction;
    private ImageView iv_return_station, iv_fobid_station, iv_return_type_0, iv_return_type_1, iv_return_type_2;

    private Station station;
    /**
     * Return type picked through checkReturnType, from 0 to 2; it is written to the station only
     * when a non-forbidden station is confirmed.
     */
    private int return_type = 0;

    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Latest heading in degrees from the orientation sensor's first value; it stays 0 until a
     * reading arrives.
     */
    private float x;
    private ConfirmListener confirmListener;
    private View ll_fobide_station, ll_station, ll_hide1, ll_hide2;
    /**
     * When false and no station is given, the forbidden-station option row is made visible.
     */
    private boolean isCircle = true;

    public AddStationDialog(Context context, boolean isCircle, Station station) {
        super(context);
        this.context = context;
        this.isCircle = isCircle;
        this.station = station;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_station);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);


        // The sensor is looked up once here; registration happens in onStart and removal in
        // onStop.
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        // initView must come before initEvent, which sets listeners on the views that initView
        // finds.
        initView();
        initEvent();

    }

    private void initEvent() {
        tv_confirm.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_read_direction.setOnClickListener(this);
        iv_return_station.setOnClickListener(this);
        iv_fobid_station.setOnClickListener(this);
        iv_return_type_0.setOnClickListener(this);
        iv_return_type_1.setOnClickListener(this);
        iv_return_type_2.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered while the dialog is shown. The heading updates continuously at the normal
        // sensor rate until the dialog is dismissed.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters so the sensor stops delivering readings once the dialog is no longer
        // visible.
        sensorManager.unregisterListener(this);
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_confirm = findViewById(R.id.tv_confirm);

        et_direction = findViewById(R.id.et_direction);
        et_name = findViewById(R.id.et_name);
        et_min = findViewById(R.id.et_min);
        et_max = findViewById(R.id.et_max);

        tv_read_direction = findViewById(R.id.tv_read_direction);

        iv_return_station = findViewById(R.id.iv_return_station);
        iv_fobid_station = findViewById(R.id.iv_fobid_station);

        iv_return_type_0 = findViewById(R.id.iv_return_type_0);
        iv_return_type_1 = findViewById(R.id.iv_return_type_1);
        iv_return_type_2 = findViewById(R.id.iv_return_type_2);

        ll_fobide_station = findViewById(R.id.ll_fobide_station);
        ll_station = findViewById(R.id.ll_station);
        ll_hide1 = findViewById(R.id.ll_hide1);
        ll_hide2 = findViewById(R.id.ll_hide2);

        // Because title is read here, setTitle has to be called before the dialog is first shown.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }

        if (!isCircle && station == null) {
            ll_fobide_station.setVisibility(View.VISIBLE);
        }

        // A null station becomes a blank one, so later code can update it without null checks, and
        // this new object is what the confirm callback receives.
        if (station == null){
            station = new Station();
        }

        et_name.setText(station.getName());
        // isFirst is true only in this call, so only here can ll_station be hidden; later calls
        // from the option icons do not change its visibility.
        checkStationType(station.isForbid(), true);
        // Count, direction and return type are loaded only for a non-forbidden station. An empty
        // direction is shown as "-1", which also passes the non-empty check on confirm.
        if (!station.isForbid()) {
            et_min.setText(station.getMin_veh_count());
            et_max.setText(station.getMax_veh_count());
            et_direction.setText(TextUtils.isEmpty(station.getDirection()) ? "-1" : station.getDirection());
            checkReturnType(station.getReturn_type());
        }
    }


    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // A name is required for both kinds. The other fields are checked only when the
                // station is not forbidden, using the forbid flag last set by checkStationType.
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    MyToast.show("请输入站点名称");
                    return;
                }
                if (!station.isForbid()) {
                    String min = et_min.getText().toString();
                    String max = et_max.getText().toString();
                    String direction = et_direction.getText().toString();

                    if (TextUtils.isEmpty(min)) {
                        MyToast.show("请输入最小数量");
                        return;
                    }
                    if (TextUtils.isEmpty(max)) {
                        MyToast.show("请输入最大数量");
                        return;
                    }
                    if (TextUtils.isEmpty(direction)) {
                        MyToast.show("请读取站点方向");
                        return;
                    }

                    // Values are stored as the entered strings, directly on the same Station
                    // instance that was given to the constructor.
                    station.setMin_veh_count(min);
                    station.setMax_veh_count(max);
                    station.setReturn_type(return_type);
                    station.setDirection(direction);
                }
                station.setName(name);
                // Dismisses first, then passes the updated station to the listener.
                dismiss();
                confirmListener.onConfirmClick(station);
                break;

            case R.id.tv_cancle:
                dismiss();
                break;

            case R.id.tv_read_direction:
                // The cast truncates the current heading toward zero, e.g. 123.8 degrees becomes
                // "123".
                et_direction.setText(String.valueOf((int)x));
                break;

            case R.id.iv_fobid_station:
                checkStationType(true, false);
                break;

            case R.id.iv_return_station:
                checkStationType(false, false);
                break;

            case R.id.iv_return_type_0:
                checkReturnType(0);
                break;

            case R.id.iv_return_type_1:
                checkReturnType(1);
                break;

            case R.id.iv_return_type_2:
                checkReturnType(2);
                break;
        }
    }

    /**
     * Switches the two option icons and the station's forbid flag together; isCheck true means
     * forbidden, which also hides the count and direction rows.
     */
    public void checkStationType(boolean isCheck, boolean isFirst) {
        if (isCheck) {
            iv_fobid_station.setImageResource(R.mipmap.checked_blue);
            iv_return_station.setImageResource(R.mipmap.check_null);
            ll_hide1.setVisibility(View.GONE);
            ll_hide2.setVisibility(View.GONE);
            if (isFirst) {
                ll_station.setVisibility(View.GONE);
            }
            ll_fobide_station.setVisibility(View.VISIBLE);
            station.setForbid(true);
        } else {
            iv_return_station.setImageResource(R.mipmap.checked_blue);
            iv_fobid_station.setImageResource(R.mipmap.check_null);
            ll_hide1.setVisibility(View.VISIBLE);
            ll_hide2.setVisibility(View.VISIBLE);
            station.setForbid(false);
        }
    }

    /**
     * Values other than 0, 1 and 2 change neither the icons nor the stored return_type.
     */
    public void checkReturnType(int return_type) {
        switch (return_type) {
            case 0:
                iv_return_type_0.setImageResource(R.mipmap.checked_blue);
                iv_return_type_1.setImageResource(R.mipmap.check_null);
                iv_return_type_2.setImageResource(R.mipmap.check_null);
                this.return_type = return_type;
                break;

            case 1:
                iv_return_type_1.setImageResource(R.mipmap.checked_blue);
                iv_return_type_0.setImageResource(R.mipmap.check_null);
                iv_return_type_2.setImageResource(R.mipmap.check_null);
                this.return_type = return_type;
                break;

            case 2:
                iv_return_type_2.setImageResource(R.mipmap.checked_blue);
                iv_return_type_0.setImageResource(R.mipmap.check_null);
                iv_return_type_1.setImageResource(R.mipmap.check_null);
                this.return_type = return_type;
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor, the first value is the azimuth in degrees, from 0 to 360.
        x = sensorEvent.values[SensorManager.DATA_X];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }


    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        public void onConfirmClick(Station station);
    }
}
