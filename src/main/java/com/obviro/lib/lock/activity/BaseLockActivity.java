/*
 * Base activity for the lock screens. Both setContentView overloads hide the support action bar
 * before setting the layout, then switch the window to a translucent pixel format.
 */
package com.obviro.lib.lock.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BaseLockActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        super.setContentView(view);
        // The format is set after the content, and each overload repeats both steps so either
        // entry point gives the same window.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        super.setContentView(layoutResID);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }
}
