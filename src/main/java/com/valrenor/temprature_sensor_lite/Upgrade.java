package com.valrenor.temprature_sensor_lite;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

/**
 * Two tabs, each running an embedded activity: "information" runs UpgradeActivity, "Upgrade" runs
 * Promotion.
 */
public class Upgrade extends TabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upgrade_settings_layout);

        TabHost tabs = getTabHost();
        tabs.setup();

        TabHost.TabSpec vibrationspecs = tabs.newTabSpec("tag1");
        vibrationspecs.setIndicator("information", getResources().getDrawable(android.R.drawable.ic_dialog_info));
        Intent vibrationintent = new Intent().setClass(this, UpgradeActivity.class);
        vibrationspecs.setContent(vibrationintent);
        tabs.addTab(vibrationspecs);

        TabHost.TabSpec soundspecs = tabs.newTabSpec("tag2");
        Drawable upgrade = getResources().getDrawable(android.R.drawable.stat_sys_upload);
        Intent soundintent = new Intent().setClass(this,Promotion.class);
        soundspecs.setContent(soundintent);
        soundspecs.setIndicator("Upgrade", upgrade);
        tabs.addTab(soundspecs);
    }
}
