/*
 * Hosts a CustomFragment for one module. onCreate reads the module name, title, content and
 * hide-bar flag from the launching intent and passes them on as fragment arguments under the same
 * keys. It then sets the toolbar up as the action bar, and its back arrow finishes the activity.
 */
package com.ixdelin.mobile.module.custom.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixdelin.mobile.module.custom.R;
import com.ixdelin.mobile.module.custom.fragments.CustomFragment;

/**
 * 自定义内容界面
 */
public class CustomActivity extends BaseActivity {

    private String moduleName;
    private String title;
    private String content;
    private boolean hideBar;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mcustom_activity_custom);

        Intent intent = getIntent();
        // Missing extras leave the strings null and hideBar false; the module name also serves as
        // the fragment tag.
        moduleName = intent.getStringExtra("module");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        hideBar = intent.getBooleanExtra("is_hide_bar", false);

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy in the container.
        if(savedInstanceState == null){
            CustomFragment fragment = new CustomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("module", moduleName);
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putBoolean("is_hide_bar", hideBar);
            fragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment, moduleName)
                    .commit();
        }

        // Posted to the main looper so it runs after onCreate returns and after the transaction
        // committed above, which lets findViewById reach views the fragment adds.
        new Handler()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        initToolbar();
                    }
                });

    }

}
