/*
 * Shows a bottom-anchored popup form that either creates a new agent employee or edits an existing
 * one, chosen by whether an AgentEmployee is passed to the constructor. While the popup is shown,
 * the host activity's window is dimmed through its shared layout params, and it is restored on
 * dismiss. The role picker and the sub-area dialog write the chosen role id and sub-area names
 * into fields, and the submit path turns these into request parameters, mapping sub-area names
 * back to ids through the sub-area list. A successful multipart POST closes the popup and calls
 * the AddFinishListener, so that listener is expected to be registered before the user submits.
 */
package com.xb.op.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.AgentEmployee;
import com.xb.op.bean.SubArea;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.PickerUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEmployeePop extends PopupWindow implements View.OnClickListener{

    Activity activity;
    TextView tv_title, tv_add,tv_role_name,tv_sub_area;
    EditText et_account, et_name, et_mobile, et_job_name;
    /**
     * Mirrors the switch state and is sent as the enable parameter; it stays false in add mode and
     * for an edited employee who is disabled, because initView only copies a true value.
     */
    boolean enable = false;
    SwitchButton switch_button;
    /**
     * Parallel lists: the role name at index i belongs to the role id at index i, and both the
     * picker and the add-mode default rely on that pairing.
     */
    List<String> roleNameList;
    List<String> roleIdList;
    /**
     * Used on submit to map selected sub-area names back to their ids.
     */
    List<SubArea> subAreaList;
    /**
     * Comma-joined ids, rebuilt on each submit from the selected names; it is an empty string when
     * nothing is selected.
     */
    String subarea_ids;
    /**
     * Role id sent with the request; it is seeded from the edited employee or from the first role,
     * then replaced by each picker choice.
     */
    String selectRoleId;
    View popRootView;

    Window dialogWindow;
    /**
     * Attributes of the activity's own window, not the popup's; show lowers their alpha and the
     * dismiss listener sets it back to 1.
     */
    WindowManager.LayoutParams lp;
    AddFinishListener addFinishListener;
    AgentEmployee agentEmployee;
    SelectSubAreaListener selectSubAreaListener;
    /**
     * Names of the chosen sub-areas, handed to SelectSubAreaDialog as the current selection and
     * replaced by its confirm callback.
     */
    private List<String> selectSubAreaNameList = new ArrayList<>();

    public AddEmployeePop(Activity activity, AgentEmployee agentEmployee, List<String> roleNameList, List<String> roleIdList, List<SubArea> subAreaList) {
        this.activity = activity;
        this.roleNameList = roleNameList;
        this.roleIdList = roleIdList;
        this.subAreaList = subAreaList;
        this.agentEmployee = agentEmployee;
        popRootView = LayoutInflater.from(activity).inflate(R.layout.pop_add_employee, null);
        setContentView(popRootView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the outside-touch setting below dismiss the popup on platform
        // versions that require one.
        setBackgroundDrawable(new ColorDrawable());

        setOutsideTouchable(true);
        // Focusable so the EditText fields can take soft keyboard input.
        setFocusable(true);

        setAnimationStyle(R.style.pop_anim_style);

        dialogWindow = activity.getWindow();
        lp = dialogWindow.getAttributes();

        // initView must run before initListener, which attaches a listener to the switch that
        // initView looks up.
        initView();
        initListener();
    }

    private void initView() {
        tv_title = popRootView.findViewById(R.id.tv_title);
        tv_add = popRootView.findViewById(R.id.tv_add);
        et_account = popRootView.findViewById(R.id.et_account);
        et_name = popRootView.findViewById(R.id.et_name);
        et_mobile = popRootView.findViewById(R.id.et_mobile);
        et_job_name = popRootView.findViewById(R.id.et_job_name);
        tv_role_name = popRootView.findViewById(R.id.tv_role_name);
        tv_sub_area = popRootView.findViewById(R.id.tv_sub_area);
        switch_button = popRootView.findViewById(R.id.switch_button);

        // Edit mode: every field is prefilled from the employee and the account field is locked;
        // the update request identifies the record by agentEmployee's id.
        if (agentEmployee != null) {
            tv_title.setText("修改账号");
            tv_add.setText("修改");
            et_account.setText(agentEmployee.getAccount());
            et_account.setTextColor(Color.GRAY);
            et_account.setEnabled(false);
            et_name.setText(agentEmployee.getName());
            et_mobile.setText(agentEmployee.getMobile());
            et_job_name.setText(agentEmployee.getJob_name());
            tv_role_name.setText(agentEmployee.getRole_name());
            selectRoleId = agentEmployee.getRole_id();
            tv_sub_area.setText(agentEmployee.getSubarea_name());
            // Rebuilds the selection from the stored comma-joined label, e.g. "North,South"
            // becomes ["North","South"], so the sub-area dialog opens with those names as the
            // current selection.
            if (!TextUtils.isEmpty(agentEmployee.getSubarea_name())) {
                String[] nameList = agentEmployee.getSubarea_name().split(",");
                for (int i = 0; i < nameList.length; i++) {
                    selectSubAreaNameList.add(nameList[i]);
                }
            } else {
                selectSubAreaNameList = new ArrayList<>();
            }
            // Only a true flag is copied; otherwise enable keeps its false default and the switch
            // stays unchecked.
            if (agentEmployee.isEnable()) {
                switch_button.setChecked(true);
                enable = agentEmployee.isEnable();
            }
        } else {
            // Add mode defaults to the first role, which assumes both role lists are non-empty and
            // aligned.
            tv_role_name.setText(roleNameList.get(0));
            selectRoleId = roleIdList.get(0);
            selectSubAreaNameList = new ArrayList<>();
        }
    }

    private void initListener() {
        popRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        popRootView.findViewById(R.id.tv_add).setOnClickListener(this);
        popRootView.findViewById(R.id.tv_role_name).setOnClickListener(this);
        popRootView.findViewById(R.id.ll_sub_area).setOnClickListener(this);
        // Restores full opacity on the activity window however the popup closes: close button,
        // outside tap, back key or a successful submit.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                dialogWindow.setAttributes(lp);
            }
        });

        // Keeps enable equal to the switch position so the request sends what the user sees.
        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    enable = true;
                } else {
                    enable = false;
                }
            }
        });
    }

    public void show(View rootview){
        // Dims the activity behind the popup to 70 percent opacity, then shows the popup at the
        // bottom of the given view's window.
        lp.alpha = 0.7f;
        dialogWindow.setAttributes(lp);
        showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            // The same button submits in both modes; the branch follows the constructor argument,
            // not the button text.
            case R.id.tv_add:
                if (agentEmployee != null) {
                    modifyEmployee();
                } else {
                    addEmployee();
                }
                break;
            case R.id.tv_role_name:
                showPicker();
                break;
            case R.id.ll_sub_area:
                // Opens the multi-select dialog with the current selection; this popup's list is
                // replaced only when the dialog confirms.
                SelectSubAreaDialog dialog = new SelectSubAreaDialog(activity, subAreaList, selectSubAreaNameList);
                dialog.setConfirmListener(new SelectSubAreaDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(List<String> selectSubAreaNameList) {
                        AddEmployeePop.this.selectSubAreaNameList = selectSubAreaNameList;
                        // Joins names with a trailing comma and then drops the last character,
                        // e.g. ["A","B"] gives "A,B," and then "A,B"; an empty or null result
                        // clears the label.
                        if (AddEmployeePop.this.selectSubAreaNameList != null && AddEmployeePop.this.selectSubAreaNameList.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            for(String selectSubAreaName : AddEmployeePop.this.selectSubAreaNameList) {
                                builder.append(selectSubAreaName);
                                builder.append(",");
                            }
                            tv_sub_area.setText(builder.substring(0, builder.length() - 1));
                        } else {
                            tv_sub_area.setText("");
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    private void modifyEmployee(){
        String account = et_account.getText().toString();
        String name = et_name.getText().toString();
        String mobile = et_mobile.getText().toString();
        String job_name = et_job_name.getText().toString();

        // Checks run in the order account, name, mobile and stop with a toast at the first empty
        // one; job name may be left empty.
        if (TextUtils.isEmpty(account)){
            MyToast.show("请填写账号");
            return;
        }

        if (TextUtils.isEmpty(name)){
            MyToast.show("请填写姓名");
            return;
        }

        if (TextUtils.isEmpty(mobile)){
            MyToast.show("请填写手机号");
            return;
        }

        // The label decides whether any sub-area is sent. Ids are collected in subAreaList order,
        // not selection order, and names absent from subAreaList are dropped: with areas 3 "A", 7
        // "B", 9 "C" and selection ["C","A"], subarea_ids becomes "3,9".
        if (!TextUtils.isEmpty(tv_sub_area.getText().toString())) {
            StringBuilder builder = new StringBuilder();
            for (SubArea subArea : subAreaList) {
                if (selectSubAreaNameList != null && selectSubAreaNameList.contains(subArea.getName())) {
                    builder.append(subArea.getId());
                    builder.append(",");
                }
            }
            subarea_ids = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        } else {
            subarea_ids = "";
        }

        ((BaseActivity) activity).showLoading();
        // Posts as multipart form data. Region and service area ids come from values stored in
        // SPUtils, and the employee id names the record to update; the BaseActivity casts around
        // the request require the host activity to be a BaseActivity.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.UPDATE_AGENT_EMPLOYEE)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("id", agentEmployee.getId())
                .params("account", account)
                .params("name", name)
                .params("mobile", mobile)
                .params("job_name", job_name)
                .params("role_id", selectRoleId)
                .params("enable", enable)
                .params("subarea_ids", subarea_ids)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            ((BaseActivity) activity).hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 0 means success: the popup closes, which restores the
                            // window alpha, and the caller is notified. Any other status shows the
                            // server's msg text and keeps the form open for correction.
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                AddEmployeePop.this.dismiss();
                                addFinishListener.onAddFinish();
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
     * Same validation, sub-area id mapping and response handling as modifyEmployee, but the
     * request goes to the add endpoint.
     */
    private void addEmployee(){
        String account = et_account.getText().toString();
        String name = et_name.getText().toString();
        String mobile = et_mobile.getText().toString();
        String job_name = et_job_name.getText().toString();

        if (TextUtils.isEmpty(account)){
            MyToast.show("请填写账号");
            return;
        }

        if (TextUtils.isEmpty(name)){
            MyToast.show("请填写姓名");
            return;
        }

        if (TextUtils.isEmpty(mobile)){
            MyToast.show("请填写手机号");
            return;
        }

        if (!TextUtils.isEmpty(tv_sub_area.getText().toString())) {
            StringBuilder builder = new StringBuilder();
            for (SubArea subArea : subAreaList) {
                if (selectSubAreaNameList != null && selectSubAreaNameList.contains(subArea.getName())) {
                    builder.append(subArea.getId());
                    builder.append(",");
                }
            }
            subarea_ids = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        } else {
            subarea_ids = "";
        }

        ((BaseActivity) activity).showLoading();
        // Unlike the update request, this one carries no id parameter.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.ADD_AGENT_EMPLOYEE)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("account", account)
                .params("name", name)
                .params("mobile", mobile)
                .params("job_name", job_name)
                .params("role_id", selectRoleId)
                .params("enable", enable)
                .params("subarea_ids", subarea_ids)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            ((BaseActivity) activity).hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                AddEmployeePop.this.dismiss();
                                addFinishListener.onAddFinish();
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
     * options1 indexes both role lists, so picking the second name selects the second id.
     */
    public void showPicker(){
        PickerUtils.showOptionPicker(activity, roleNameList, true, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_role_name.setText(roleNameList.get(options1));
                selectRoleId = roleIdList.get(options1);
            }
        });
    }


    /**
     * Registers the callback that runs after either a successful add or a successful update.
     */
    public void setAddEmployeeListener(AddFinishListener addFinishListener){
        this.addFinishListener = addFinishListener;
    }

    public void setSelectSubAreaListener(SelectSubAreaListener selectSubAreaListener) {
        this.selectSubAreaListener = selectSubAreaListener;
    }

    public interface SelectSubAreaListener {
        void onSelectSubArea();
    }

    public interface AddFinishListener{
        public void onAddFinish();
    }

}
