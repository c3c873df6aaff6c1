/*
 * Shows the signed-in user's profile page and serves as its menu. On view creation it binds the
 * layout, registers for EventBus events and sends two independent requests: one for the account
 * record and one for the table of user-type labels. Either response can arrive first, so each
 * stores its result in a shared field and then calls setUserType, which fills the type label only
 * once both results are present. Clicks open order, report, record or agreement screens, pick a
 * region through a popup, or confirm a logout that clears stored session data and closes the host
 * activity. An onRefresh event repeats both requests, and onDestroy releases the view binding and
 * the event registration.
 */
package com.xb.op.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.activity.AgreementActivity;
import com.xb.op.activity.MaintainOrderActivity;
import com.xb.op.activity.MineFixOrderActivity;
import com.xb.op.activity.MineMoveOrderActivity;
import com.xb.op.activity.MineReportActivity;
import com.xb.op.activity.MineSwapBatteryOrderActivity;
import com.xb.op.activity.MineXunjianRecordActivity;
import com.xb.op.base.BaseFragment;
import com.xb.op.bean.AccountInfo;
import com.xb.op.bean.CommonValue;
import com.xb.op.bean.MessageEvent;
import com.xb.op.bean.RegionBean;
import com.xb.op.bean.ServiceAreaInfo;
import com.xb.op.dialog.CustomDialog;
import com.xb.op.dialog.RegionSelectPop;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.Constant;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * mBinder.unbind in onDestroy. That is why several network callbacks check tv_name or
     * tv_user_type for null before writing to them.
     */
    @BindView(R.id.tv_user_type)
    TextView tv_user_type;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_region_full_name)
    TextView tv_region_full_name;

    @BindView(R.id.rootview)
    View rootview;

    /**
     * Null until the account request succeeds. setUserType needs both this and a non-empty
     * userTypeList before it writes anything.
     */
    private AccountInfo accountInfo;

    /**
     * Starts empty and is replaced as a whole by each successful user-type response.
     */
    private List<CommonValue> userTypeList = new ArrayList<>();

    private ServiceAreaInfo serviceAreaInfo;

    /**
     * Created on the first region click and reused afterwards, so its finish listener is attached
     * only once.
     */
    private RegionSelectPop pop;

    /**
     * Handle returned by ButterKnife.bind. onDestroy calls unbind on it, and the binding throws if
     * unbind runs a second time.
     */
    protected Unbinder mBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        mBinder = ButterKnife.bind(this, inflate);
        // Registration here is undone in onDestroy, so onMessageEvent receives events only between
        // these two points.
        EventBus.getDefault().register(this);
        // The two requests run at the same time. Their completion order does not matter because
        // each ends by calling setUserType, which waits until both results exist.
        getAccountInfo();
        getUserType();
        return inflate;
    }

    /**
     * Reads the saved service area as JSON from the default SPUtils store, then asks the server
     * for that area's region. It shows the region's full name and the area name joined by a slash:
     * full name X and area name Y give X/Y. serviceAreaInfo is kept in a field so the callback can
     * read the area name.
     */
    public void getRegionInfo() {
        String info = SPUtils.getInstance().getString("ServiceAreaInfo");
        serviceAreaInfo = new Gson().fromJson(info, ServiceAreaInfo.class);
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_REGION_INFO).params("id", serviceAreaInfo.getRegion_id())
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Responses share one envelope. Status 0 means success, with the
                            // payload under data; any other status carries a message under msg,
                            // which is shown as a toast. A body that is not JSON, or has no
                            // status, lands in the catch block and is only logged.
                            if (jsonObject.getInt("status") == 0) {
                                RegionBean regionBean = new Gson().fromJson(jsonObject.optString("data"), RegionBean.class);
                                tv_region_full_name.setText(regionBean.getFull_name()+"/"+serviceAreaInfo.getName());
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getAccountInfo() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_ACCOUNT_INFO).execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 0) {
                        // The account is cached as JSON in the user SPUtils store before any view
                        // work, so it is saved even if the views have already been unbound.
                        accountInfo = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), AccountInfo.class);
                        SPUtils.getInstance("user").put("accountInfo", new Gson().toJson(accountInfo));
                        // tv_name is null after onDestroy has unbound the views. Returning here
                        // also skips setUserType, so a destroyed view is never updated.
                        if (tv_name == null) {
                            return;
                        }
                        tv_name.setText(accountInfo.getName());
                        setUserType();
                    } else {
                        MyToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void getUserType() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_ENUM_DESCRIPTION).params("name", "UserType")
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // The data array is serialized again and parsed with fastjson into
                                // CommonValue items, replacing the previous list.
                                userTypeList = com.alibaba.fastjson.JSONObject.parseArray(jsonArray.toString(), CommonValue.class);
                                setUserType();
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Scans userTypeList for the first entry whose key equals the account's user_type and shows
     * that entry's value. For example, with keys 1 and 2 and user_type 2, the second entry's value
     * is shown. It does nothing when either input is missing or empty, when the view is unbound,
     * or when no key matches; in those cases the label keeps its previous text.
     */
    private void setUserType() {
        if (userTypeList != null && userTypeList.size() > 0 && accountInfo != null && tv_user_type != null) {
            for (CommonValue commonValue : userTypeList) {
                if (commonValue.getKey().equals(accountInfo.getUser_type())) {
                    tv_user_type.setText(commonValue.getValue());
                    break;
                }
            }
        }
    }

    @OnClick({R.id.tv_region_full_name, R.id.ll_xieyi, R.id.ll_fix_order, R.id.ll_logout, R.id.ll_maintain_order,
            R.id.ll_move_order, R.id.ll_report, R.id.ll_swap_battery_order, R.id.ll_xunjian_record})
    public void doClick(View v) {
        // One handler serves all nine ids in the annotation. The view's id selects the action, and
        // an id outside these cases does nothing.
        switch (v.getId()) {
            case R.id.ll_swap_battery_order:
                startActivitySingleTop(new Intent(getContext(), MineSwapBatteryOrderActivity.class));
                break;
            case R.id.ll_xunjian_record:
                startActivitySingleTop(new Intent(getContext(), MineXunjianRecordActivity.class));
                break;
            case R.id.ll_report:
                // The report screen is the only destination started with an extra: tag set to
                // report.
                Intent intent = new Intent(getContext(), MineReportActivity.class);
                intent.putExtra("tag","report");
                startActivitySingleTop(intent);
                break;
            case R.id.ll_logout:
                showLogoutDialog();
                break;
            case R.id.ll_xieyi:
                startActivitySingleTop(new Intent(getContext(), AgreementActivity.class));
                break;
            case R.id.ll_move_order:
                startActivitySingleTop(new Intent(getContext(), MineMoveOrderActivity.class));
                break;
            case R.id.ll_fix_order:
                startActivitySingleTop(new Intent(getContext(), MineFixOrderActivity.class));
                break;
            case R.id.ll_maintain_order:
                startActivitySingleTop(new Intent(getContext(), MaintainOrderActivity.class));
                break;
            case R.id.tv_region_full_name:
                // The popup and its listener are built once. The listener writes the selected full
                // name into tv_region_full_name, and each click passes rootview to show.
                if (pop == null) {
                    pop = new RegionSelectPop(getActivity());
                    pop.setSelectFinishListener(new RegionSelectPop.SelectFinishListener() {
                        @Override
                        public void onSelectFinish(String fullName) {
                            tv_region_full_name.setText(fullName);
                        }
                    });
                }
                pop.show(rootview);
                break;
        }
    }

    /**
     * Nothing is logged out until the user confirms, because only the confirm listener calls
     * logout; the cancel listener has an empty body.
     */
    private void showLogoutDialog() {
        CustomDialog customDialog = new CustomDialog(getContext(), true);
        customDialog.setTitle("提示");
        customDialog.setMessage("确定要退出登录吗？");
        customDialog.setConfirmListener(new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                logout();
            }
        });
        customDialog.setCancleListener(new CustomDialog.CancleListener() {
            @Override
            public void onCancleClick() {

            }
        }, "取消");
        customDialog.show();
    }

    /**
     * Asks the server to end the session. Local state is cleared only after a status 0 reply, so a
     * rejected request leaves the local session data in place.
     */
    public void logout() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.USER_LOGOUT)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                // Clears the token and wipes the whole user SPUtils store,
                                // including the cached accountInfo. It then marks the region as
                                // not selected and broadcasts a logout event, which this
                                // fragment's own subscriber ignores because it reacts only to
                                // onRefresh.
                                Constant.TOKEN = "";
                                SPUtils.getInstance("user").clear();
                                SPUtils.getInstance().put("isSelectRegion", false);
                                EventBus.getDefault().post(new MessageEvent("logout"));
                                // Views are cleared only while still bound. tv_user_type is bound
                                // and unbound together with tv_name, so checking one covers both.
                                if (tv_name != null) {
                                    tv_name.setText("");
                                    tv_user_type.setText("");
                                }
                                // Resets BASE_URL_NEW to a fixed value before the activity
                                // finishes, so later requests built from it start from that value.
                                APIUrl.BASE_URL_NEW = "https://api.example";
                                // getActivity returns null once the fragment is detached, which
                                // can happen before the reply arrives.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, so it may update views directly. Only the onRefresh message
     * triggers a reload of both the account and the user types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("onRefresh".equals(event.getMessage())) {
            getAccountInfo();
            getUserType();
        }
    }

    @Override
    public void onDestroy() {
        // Views are unbound here, so callbacks that arrive later see null view fields.
        // Unregistering stops any further refresh events.
        mBinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
