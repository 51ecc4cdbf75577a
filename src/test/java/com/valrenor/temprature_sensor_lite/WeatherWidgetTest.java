/*
 * Runs the WeatherWidget provider end to end. A widget is created through the widget manager
 * shadow, and the update's AsyncTask work is held on a paused executor until runAll. What that
 * work posts back is then applied on the main looper before the views are read. A local HTTP
 * server answers the weather requests from a csv table, and the device's place comes from a GPS
 * fix plus the static address list of the Geocoder shadow. Each test varies one input (the city,
 * the permission, the hosts that resolve or a tap) and reads the temperature text and the icon.
 */
package com.valrenor.temprature_sensor_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import weather.WeatherService;

/**
 * The widget reaches the weather stand-in (stubs/weather) through the JVM settings in pom.xml: its
 * hosts file (written here) and http.proxyHost / http.proxyPort.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostShadows.WidgetManager.class, HostShadows.StaticGeocoder.class })
public class WeatherWidgetTest {

	private static HttpServer weatherService;
	private final PausedExecutorService background = new PausedExecutorService();

	@BeforeClass
	public static void startWeatherStandIn() throws IOException {
		// The server listens on the port in http.proxyPort, so requests sent through that proxy
		// reach it. Integer.getInteger gives null when the property is unset, and unboxing it then
		// throws.
		weatherService = WeatherService.start(Integer.getInteger("http.proxyPort"), Paths.get("stubs/weather/cities.csv"));
	}

	@AfterClass
	public static void stopWeatherStandIn() {
		// stop(0) closes the server without waiting for exchanges still in progress.
		weatherService.stop(0);
	}

	@Before
	public void placeTheDevice() throws IOException {
		// Only the names listed here resolve, so the no-connection test cuts the widget off by
		// rewriting this line without google.com and api.openweathermap.org.
		hosts("127.0.0.1 localhost google.com api.openweathermap.org");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = app.getSystemService(LocationManager.class);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5);
		fix.setLongitude(-0.1);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// AsyncTask work now waits in the paused executor until background.runAll(), so each test
		// decides when the request goes out.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	private static void hosts(String line) throws IOException {
		// writeString replaces the whole file, so only the last line written is in force.
		Files.writeString(Paths.get(System.getProperty("jdk.net.hosts.file")), line + "\n");
	}

	private static void placeIn(String city, String country) {
		Address address = new Address(Locale.UK);
		address.setLocality(city);
		address.setCountryName(country);
		// The list is static on the Geocoder shadow, so it answers every Geocoder the widget
		// creates, including those of a later update.
		HostShadows.StaticGeocoder.addresses = List.of(address);
	}

	private View widgetIn(String city, String country) {
		placeIn(city, country);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		// createWidget runs the provider's update, runAll then sends the queued request on the
		// test thread, and idle applies what it posts back.
		int id = widgets.createWidget(WeatherWidget.class, R.layout.weather_widget);
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return widgets.getViewFor(id);
	}

	private static String shown(View widget) {
		return ((TextView) widget.findViewById(R.id.tv_temperature)).getText().toString();
	}

	private static int icon(View widget) {
		// getCreatedFromResId gives the drawable resource the icon was set from, so each icon code
		// in the answer maps to one R.drawable: 10d for London and 01d for Paris.
		return shadowOf(((ImageView) widget.findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void updateShowsTheWeatherOfTheDevicesCity() {
		View london = widgetIn("London", "United Kingdom");
		assertEquals("15.0 °C\nLondon\nHumidity: 81 %", shown(london));
		assertEquals(R.drawable.icon_10d, icon(london));

		View paris = widgetIn("Paris", "France");
		assertEquals("20.5 °C\nParis\nHumidity: 60 %", shown(paris));
		assertEquals(R.drawable.icon_01d, icon(paris));

		// Bosnia & Herzegovina holds an '&'. The server splits the query on '&', so its row is
		// found only if the widget sends the name encoded inside q.
		assertEquals("10.0 °C\nSarajevo\nHumidity: 70 %", shown(widgetIn("Sarajevo", "Bosnia & Herzegovina")));
	}

	@Test
	public void aTapFetchesTheWeatherAgainAndTheTapsStay() {
		// Each full update rebuilds the views from what it is given, as a restarted host does.
		shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAlwaysRecreateViewsDuringUpdate(true);
		View widget = widgetIn("London", "United Kingdom");
		assertEquals("15.0 °C\nLondon\nHumidity: 81 %", shown(widget));
		// Views are rebuilt on each full update here, so this listener is there only because the
		// update's RemoteViews set it.
		assertTrue(widget.findViewById(R.id.tv_humidity).hasOnClickListeners());
		placeIn("Paris", "France");
		// The first idle delivers the tap, runAll sends the new request with Paris now placed, and
		// the second idle shows its answer.
		widget.findViewById(R.id.tv_temperature).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20.5 °C\nParis\nHumidity: 60 %", shown(widget));
	}

	@Test
	public void withoutLocationPermissionTheUpdateStillSetsTheTaps() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Only the tap is checked: the temperature view gets a click listener even with location
		// permission denied.
		assertTrue(widgetIn("London", "United Kingdom").findViewById(R.id.tv_temperature).hasOnClickListeners());
	}

	@Test
	public void aCityTheServiceDoesNotKnowLeavesTheWidgetAsItWas() {
		View widget = widgetIn("Atlantis", "Nowhere");
		// After the 404 answer, the text stays empty and no icon is set, as in a freshly inflated
		// layout.
		assertEquals("", shown(widget));
		assertNull(((ImageView) widget.findViewById(R.id.img)).getDrawable());
	}

	@Test
	public void withoutAConnectionAToastSaysSo() throws IOException {
		// With only localhost in the hosts file, the weather host does not resolve, and the widget
		// shows this toast and leaves the text empty.
		hosts("127.0.0.1 localhost");
		View widget = widgetIn("London", "United Kingdom");
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertEquals("", shown(widget));
	}
}
