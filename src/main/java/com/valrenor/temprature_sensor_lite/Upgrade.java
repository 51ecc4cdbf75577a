/*
 * Hosts two tabs in a TabActivity: "information", which runs UpgradeActivity, and "Upgrade", which
 * runs Promotion, each embedded through its Intent. The title bar is removed before
 * setContentView, as the window requires, and the layout must supply the TabHost that getTabHost
 * returns.
 */
package com.valrenor.temprature_sensor_lite;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

public class Upgrade extends TabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upgrade_settings_layout);

        TabHost tabs = getTabHost();
        tabs.setup();

        // Tab tags must be unique within the host; the indicators pair a label with a platform
        // icon.
        TabHost.TabSpec informationSpecs = tabs.newTabSpec("tag1");
        informationSpecs.setIndicator("information", getResources().getDrawable(android.R.drawable.ic_dialog_info));
        Intent informationIntent = new Intent().setClass(this, UpgradeActivity.class);
        informationSpecs.setContent(informationIntent);
        tabs.addTab(informationSpecs);

        TabHost.TabSpec upgradeSpecs = tabs.newTabSpec("tag2");
        Drawable upgrade = getResources().getDrawable(android.R.drawable.stat_sys_upload);
        Intent upgradeIntent = new Intent().setClass(this,Promotion.class);
        upgradeSpecs.setContent(upgradeIntent);
        upgradeSpecs.setIndicator("Upgrade", upgrade);
        tabs.addTab(upgradeSpecs);
    }
}
