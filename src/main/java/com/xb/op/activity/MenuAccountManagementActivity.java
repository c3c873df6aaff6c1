/*
 * Shows a paged, searchable list of employees for the service area stored in SPUtils, and lets the
 * user add or edit one through a popup. On create it fires three independent requests: the first
 * page of employees, the role list and the sub-area list. The roles and sub-areas are cached for
 * the popup. Paging state lives in p and p_total, and each loaded page is appended to totalList,
 * which is handed whole to the adapter. Searching, pull-to-refresh and a finished add or edit all
 * reset to page 1, clear totalList and fetch again, so the list rebuilds from the first page of
 * the current keyword.
 */
package com.xb.op.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xb.op.R;
import com.xb.op.adapter.AgentEmployeeAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.AgentEmployee;
import com.xb.op.bean.CommonValue;
import com.xb.op.bean.SubArea;
import com.xb.op.dialog.AddEmployeePop;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuAccountManagementActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.rootview)
    View rootview;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_lastview)
    TextView tv_lastview;
    @BindView(R.id.scollview)
    NestedScrollView scollview;
    /**
     * Current page index, starting at 1 and sent as page_index; load-more steps it and every fresh
     * query resets it to 1.
     */
    private int p = 1;
    /**
     * Page count derived from the server's total_count; load-more requests another page only while
     * p is below it.
     */
    private int p_total = 1;
    /**
     * Rows from the most recent response only; set to null when the response has no data object.
     */
    List<AgentEmployee> employeeList = new ArrayList<>();
    /**
     * Every row loaded since the last reset; the adapter is always given this whole list.
     */
    private List<AgentEmployee> totalList = new ArrayList<>();
    //所有角色列表(用于添加、编辑)
    private List<CommonValue> roleList;
    /**
     * Parallel to roleIdList: position i of both lists describes the same role, and both are
     * filled in getRoleList.
     */
    private List<String> roleNameList = new ArrayList<>();
    private List<String> roleIdList = new ArrayList<>();

    //管理员所有分区
    private List<SubArea> subAreaList;

    private AgentEmployeeAdapter adapter;
    /**
     * Current add or edit popup; cleared when it reports completion.
     */
    private AddEmployeePop pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        initView();
        initData();
        initListener();
    }

    /**
     * Vertical list whose adapter starts empty and is filled by getAgentEmployee.
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new AgentEmployeeAdapter();
        recyclerview.setAdapter(adapter);
    }

    /**
     * The three requests run independently, so the popup can be opened before roles or sub-areas
     * arrive; showAddPop guards only the roles.
     */
    private void initData() {
        getAgentEmployee();
        getRoleList();
        getSubArea();
    }

    private void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Loads the next page only when one remains; otherwise it ends the load-more state
                // right away.
                if (p < p_total) {
                    p++;
                    getAgentEmployee();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as the search button but without scrolling; totalList must be cleared
                // because the next success appends to it.
                p = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                tv_lastview.setVisibility(View.GONE);
                totalList.clear();
                getAgentEmployee();
            }
        });
        // Editing a row reuses the add popup, passing that row's employee.
        adapter.setOnModifyListener(new AgentEmployeeAdapter.OnModifyListener() {
            @Override
            public void onModify(AgentEmployee agentEmployee) {
                showAddPop(agentEmployee);
            }
        });
    }

    //获取管理员所有分区列表
    public void getSubArea() {
        // Sub-areas for the stored service_area_id are kept as-is for the popup and stay unset if
        // the status is non-zero.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_ALL_SUBAREA)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                subAreaList = com.alibaba.fastjson.JSONObject.parseArray(object.optString("data"), SubArea.class);
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取组织信息
    public void getAgentEmployee() {
        // The loading indicator shown here is hidden in onSucceed.
        showLoading();
        // Posts the search box text as keyword and page p with a fixed page size of 20, which is
        // also the divisor used for p_total below.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.AGENT_EMPLOYEE)
                .params("region_id", SPUtils.getInstance().getString("region_id"))
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .params("keyword", et_phone.getText().toString())
                .params("page_index", p)
                .params("page_size", 20)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            hideLoading();
                            // Both refresh and load-more are ended, whichever of them triggered
                            // the request.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                JSONObject data = object.optJSONObject("data");
                                if (data == null) {
                                    employeeList = null;
                                } else {
                                    // Pages are rounded up: a total_count of 45 gives 45 / 20.0 =
                                    // 2.25, so p_total is 3. A total_count of 0 gives 0, and the
                                    // last-page branch below is not taken.
                                    p_total = (int) Math.ceil(data.getInt("total_count") / 20.0);
                                    // On the last page, load-more is switched off and the
                                    // end-of-list label is shown; the reset paths switch both
                                    // back.
                                    if (p == p_total) {  //已经加载到最后一页了。
                                        smartRefreshLayout.setEnableLoadMore(false);
                                        tv_lastview.setVisibility(View.VISIBLE);
                                    }
                                    employeeList = com.alibaba.fastjson.JSONObject.parseArray(data.optString("data"), AgentEmployee.class);

                                }
                                // Appends this page to the accumulated rows and gives the adapter
                                // the full list, so after page 2 it holds up to 40 rows. An empty
                                // or missing page hides the list and shows the empty label, even
                                // if earlier pages were loaded.
                                if (employeeList != null && employeeList.size() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    tv_empty.setVisibility(View.GONE);
                                    totalList.addAll(employeeList);
                                    adapter.add(totalList);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-zero status is handled like an empty result, and the
                                // server's message is also shown.
                                recyclerview.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取所有角色信息
    private void getRoleList() {
        // Each role's name and id are appended at the same position, so roleNameList[i] names the
        // role whose id is roleIdList[i].
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_ROLE_LIST)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 0) {
                                roleList = com.alibaba.fastjson.JSONObject.parseArray(object.optString("data"), CommonValue.class);
                                for (CommonValue stationValue : roleList) {
                                    roleNameList.add(stationValue.getName());
                                    roleIdList.add(stationValue.getId());
                                }
                            } else {
                                MyToast.show(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_add, R.id.tv_check})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // A null employee opens the popup for a new account.
                showAddPop(null);
                break;
            case R.id.tv_check:
                // New search: restart at page 1, re-enable load-more, drop accumulated rows and
                // scroll to the top before fetching with the current keyword.
                p = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                tv_lastview.setVisibility(View.GONE);
                totalList.clear();
                scollview.scrollTo(0, 0);
                getAgentEmployee();
                break;
        }
    }

    private void showAddPop(AgentEmployee employee) {
        // Refuses to open until at least one role has loaded. subAreaList is passed even if its
        // request has not finished, so it may still be null.
        if (roleList == null || roleIdList.size() <= 0) {
            MyToast.show("角色信息获取中");
            return;
        }
        // Each call builds a new popup.
        pop = new AddEmployeePop(this, employee, roleNameList, roleIdList, subAreaList);
        pop.setAddEmployeeListener(new AddEmployeePop.AddFinishListener() {
            @Override
            public void onAddFinish() {
                // After the popup reports completion, the list is reloaded from page 1 so the
                // change appears.
                pop = null;
                p = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                tv_lastview.setVisibility(View.GONE);
                totalList.clear();
                scollview.scrollTo(0, 0);
                getAgentEmployee();
            }
        });
        pop.show(rootview);
    }
}
