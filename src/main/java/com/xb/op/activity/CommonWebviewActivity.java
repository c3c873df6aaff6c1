/*
 * Displays a page given by the caller. onCreate reads the "title" and "url" intent extras, shows
 * the title, and embeds an AgentWeb browser inside webviewParent that loads the url. The lifecycle
 * overrides pass pause, resume and destroy to that AgentWeb instance so its web view follows the
 * activity.
 */
package com.xb.op.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;

/** 传入标题和地址参数即打开webview页面 */
public class CommonWebviewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.webviewParent)
    FrameLayout webviewParent;

    private AgentWeb.PreAgentWeb webviewReady;
    private AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        //初始化webView
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        tv_title.setText(title);
        // LayoutParams(-1, -1) means MATCH_PARENT in both directions, so the web view fills its
        // container.
        webviewReady = AgentWeb.with(this)
                .setAgentWebParent(webviewParent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb().ready();
        // agentWeb is assigned only here, and the three lifecycle methods below dereference it.
        agentWeb = webviewReady.go(url);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause handling, and it is also torn
        // down before super.onDestroy below.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
