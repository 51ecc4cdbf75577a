/*
 * Shows the main_upgrade layout without a title bar; Upgrade embeds it as the content of its
 * information tab.
 */
package com.valrenor.temprature_sensor_lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class UpgradeActivity extends Activity {
	
	ImageView upgrade;
	TextView Link;
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.main_upgrade);
		}
	
}
