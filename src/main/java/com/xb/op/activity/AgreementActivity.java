/*
 * Shows two rows, each opening CommonWebviewActivity with a fixed title and page address in the
 * "title" and "url" extras. doClick picks the pair from the clicked view's id and does nothing for
 * any other id.
 */
package com.xb.op.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.xb.op.R;
import com.xb.op.base.BaseActivity;

/** 用户协议 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

    }

    /**
     * The generated binding attaches a debouncing listener to both rows and passes the clicked
     * view here.
     */
    @OnClick({R.id.rl_agreement1, R.id.rl_agreement2})
    public void doClick(View view) {
        switch (view.getId()) {
            /** 用户协议 */
            case R.id.rl_agreement1:
                // These extra keys must match the ones CommonWebviewActivity reads in onCreate, or
                // that page gets a null title and url.
                Intent intent1 = new Intent(this, CommonWebviewActivity.class);
                intent1.putExtra("title", "用户协议");
                intent1.putExtra("url", "https://admin.operator.example/h5/userProtocol_yw.html");
                startActivitySingleTop(intent1);
                break;

            /** 隐私政策 */
            case R.id.rl_agreement2:
                Intent intent2 = new Intent(this, CommonWebviewActivity.class);
                intent2.putExtra("title", "隐私政策");
                intent2.putExtra("url", "https://admin.operator.example/h5/privacyAgreement_yw.html");
                startActivitySingleTop(intent2);
                break;
        }
    }
}
