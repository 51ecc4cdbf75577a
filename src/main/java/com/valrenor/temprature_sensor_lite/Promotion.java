package com.valrenor.temprature_sensor_lite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * The "Upgrade" tab: its button opens the store page of the full version, whose package is this
 * one without "_lite". It takes no payment and unlocks nothing here.
 */
public class Promotion extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.promotion);

		findViewById(R.id.UpgradeButton).setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				String fullVersion = getPackageName().replace("_lite", "");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fullVersion)));
			}
		});
	}
}
