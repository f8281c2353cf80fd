/*
 * Base class for CustomActivity; its onCreate only calls through to AppCompatActivity.
 */
package com.ixdelin.mobile.module.custom.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
