/*
 * Full-screen image pager: reads a comma-separated id list from the intent extra "images" and
 * builds one image URL per id from the server config JSON saved under "serverUrl". Each URL gets
 * its own PreviewFragment, and the fragments are shown in a ViewPager while a label tracks the
 * current page as "n/total".
 */
package com.xb.op.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.xb.op.R;
import com.xb.op.adapter.PreviewAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.ServerUrl;
import com.xb.op.fragment.PreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_page)
    TextView tv_page;
    private List<PreviewFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);

        String images = getIntent().getStringExtra("images");
        // The extra must be present, since split is called on it directly. String.split drops
        // trailing empty entries, so "a,b," gives 2 pages.
        String[] split = images.split(",");
        // Set here because the page listener fires only on later page changes, not for the first
        // page.
        tv_page.setText("1/" + split.length);
        String str = SPUtils.getInstance().getString("serverUrl");
        // The stored JSON must parse to a non-null ServerUrl, because its getters are called for
        // every id.
        ServerUrl bean = new Gson().fromJson(str, ServerUrl.class);
        for (int i = 0; i < split.length; i++) {
            // Each URL is the server base, then the get path, then the raw id as the id query
            // parameter, with no encoding.
            String url = bean.getUrl() + bean.getGet_path() + "?id=" + split[i];
            PreviewFragment mFragment = new PreviewFragment(url);
            fragmentList.add(mFragment);
        }

        PreviewAdapter adapter = new PreviewAdapter(getSupportFragmentManager(), this, fragmentList);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions start at 0, so the first page reads "1/3" when there are three images.
                tv_page.setText((position+1) + "/" + split.length);
            }
        });
    }
}
