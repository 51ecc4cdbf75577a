package com.valrenor.temprature_sensor_lite;

import android.app.TabActivity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.RemoteViews;
import android.widget.TabHost;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowViewGroup;

/** What Robolectric, the app's host here, lacks to run the real tab host, widget updates and Geocoder. */
public class HostShadows {

	/** In place of Robolectric's fake tab shadows, so the real TabActivity and TabHost run. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {}

	/** The tab host starts its activities through ActivityThread, which asks this on sdk 35. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** Robolectric ignores updateAppWidget(ComponentName, RemoteViews) and partial updates, which the widget uses. */
	@Implements(AppWidgetManager.class)
	public static class WidgetManager extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}

		/** A host applies a partial update to the views it shows; Robolectric drops it. */
		@Implementation
		protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
			for (int id : appWidgetIds)
				views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
		}
	}

	/** The widget makes its own Geocoder, so the address it finds is set here for all of them. */
	@Implements(Geocoder.class)
	public static class StaticGeocoder {
		static List<Address> addresses;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}
	}
}
