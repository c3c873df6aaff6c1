/*
 * Update prompt built from an UpdateBean. It shows the version and release notes in a window with
 * no title bar. One button just dismisses it; the other dismisses it and then opens the update
 * url.
 */
package com.xb.op.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.xb.op.R;
import com.xb.op.bean.UpdateBean;

/**
 * 版本更新提示：版本号+更新内容，立即更新打开下载页
 */
public class UpdateDialog extends Dialog {

    /**
     * The Activity is kept, not just the dialog's context, so it can start the view intent once
     * the dialog has closed.
     */
    private Activity activity;
    private UpdateBean updateBean;

    public UpdateDialog(Activity activity, UpdateBean updateBean) {
        super(activity);
        this.activity = activity;
        this.updateBean = updateBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because calling it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);

        TextView tv_update_version = findViewById(R.id.tv_update_version);
        TextView tv_update_content = findViewById(R.id.tv_update_content);
        tv_update_version.setText("版本：" + updateBean.getVersion());
        tv_update_content.setText(updateBean.getContent());

        findViewById(R.id.tv_update_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_update_confirm).setOnClickListener(v -> {
            dismiss();
            // ACTION_VIEW with the parsed url lets whichever installed app handles that link open
            // it. If no app handles it, startActivity throws ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.getUrl())));
        });
    }
}
