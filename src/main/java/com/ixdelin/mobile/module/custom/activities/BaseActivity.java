package com.ixdelin.mobile.module.custom.activities;

import android.os.Bundle;
import android.support.v7.a.f;

public class BaseActivity extends f {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
