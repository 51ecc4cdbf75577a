/*
 * Home-screen widget that shows current weather for the device's city, fetched as JSON from the
 * OpenWeatherMap current-weather endpoint. A cached location fix is geocoded to country and city
 * and built into a query URL; onUpdate does this and binds taps on the temperature and humidity
 * views to broadcasts back to this provider. Every broadcast reaches onReceive, which lets super
 * dispatch update broadcasts to onUpdate, builds the URL if still missing and, when a DNS lookup
 * succeeds, starts ProcessJSONData. That task fetches the page off the main thread and writes
 * temperature, city, humidity and weather icon into the widget by partial update.
 */
package com.valrenor.temprature_sensor_lite;

import android.Manifest;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.net.InetAddress;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherWidget extends AppWidgetProvider implements LocationListener{

	  // Used to find out if the user clicked the temperature or the humidity
	  private static final String TEMPERATURE_CLICKED = "Temperature";
	  private static final String HUMIDITY_CLICKED = "Humidity";
	  /**
	   * A request is this root + encoded city + "," + encoded country + mAppID; city "New York"
	   * and country "United States" give q=New%20York,United%20States.
	   */
	  private String mURLRoot = "http://api.openweathermap.org/data/2.5/weather?q=";
	  private String mAppID   = "&APPID=YOUR_OPENWEATHERMAP_API_KEY";
	  /**
	   * Null until onUpdate or onReceive builds it on this instance.
	   */
	  private String mURLString;
	  Double MyLat,MyLong;
	  /**
	   * Fields, so a provider check that throws leaves the value from an earlier call on this
	   * instance.
	   */
	  private boolean gps_enabled=false,network_enabled=false;
    Location location;
	/**
	 * Start empty and keep the last geocoded names, which are what gets returned when permission
	 * or geocoding fails.
	 */
	String CityName="",StateName="",CountryName="";
	

	  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Element 0 is the country and element 1 the city, so the query is ordered city,country.
		String countrycity[] = getMyCurrentLocation(context);
		mURLString = mURLRoot + Uri.encode(countrycity[1])+ "," +Uri.encode(countrycity[0]) + mAppID;

		// Component name of this widget provider
		ComponentName watchWidget = new ComponentName(context, WeatherWidget.class);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.weather_widget);

		// Register the button click handler
		Intent intent = new Intent(context, WeatherWidget.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.tv_temperature, pendingIntent);
		// Taps broadcast to this provider with the action set; for tv_temperature the later
		// binding is the one that takes effect.
		remoteViews.setOnClickPendingIntent(R.id.tv_temperature,getPendingSelfIntent(context, TEMPERATURE_CLICKED));
		remoteViews.setOnClickPendingIntent(R.id.tv_humidity,getPendingSelfIntent(context, HUMIDITY_CLICKED));

		// Update the widgets
		appWidgetManager.updateAppWidget(watchWidget, remoteViews);
	  }

	  protected PendingIntent getPendingSelfIntent(Context context, String action) 
	  {
		Intent intent = new Intent(context, getClass());
		intent.setAction(action);
		// Both actions use request code 0 and no flags; their Intents differ in action, so each
		// gets its own PendingIntent.
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	  }

	  // Called when the BroadcastReceiver is receiving an Intent broadcast
	  public void onReceive(Context context, Intent intent) {

		System.out.println("ON RECEIVE");
	    	// Allows network access on this thread, the main thread for a receiver, so the DNS
	    	// lookup in isInternetConnected and the Geocoder call can run here.
	    	StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		    StrictMode.setThreadPolicy(threadPolicy);
	    // For update broadcasts super calls onUpdate, which sets mURLString before the null check
	    // below.
	    super.onReceive(context, intent);
	    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.weather_widget);
	    ComponentName watchWidget = new ComponentName(context,WeatherWidget.class);
	    // A tap reaches a new instance, on which onUpdate has not run.
	    if (mURLString == null) {
	    	String countrycity[] = getMyCurrentLocation(context);
	    	mURLString = mURLRoot + Uri.encode(countrycity[1])+ "," +Uri.encode(countrycity[0]) + mAppID;
	    }

		// Only a resolvable network starts the fetch; otherwise a toast is shown and the widget
		// keeps its earlier text.
		if(isInternetConnected())
		{
			// Get the JSON data from the URL
			new ProcessJSONData(appWidgetManager, watchWidget, remoteViews,context).execute(mURLString);
		}
		else
		    Toast.makeText(context, "No Internet Connection",Toast.LENGTH_SHORT).show();


	    boolean temperature_clicked = TEMPERATURE_CLICKED.equals(intent.getAction());
	    boolean humidity_clicked = HUMIDITY_CLICKED.equals(intent.getAction());

	    // Update the widget view; a partial update keeps the click handlers and text already set
		appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(watchWidget), remoteViews);
	  }

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {

	}

	@Override
	public void onLocationChanged(Location location) {
		// Prints only; getMyCurrentLocation registers a MyLocationListener, not this provider.
		System.out.println("ON LOCATION CHANGED");

	}

	@Override
	public void onProviderEnabled(String s) {
		System.out.println("Enabled new provider ");
	}

	@Override
	public void onProviderDisabled(String s) {
		System.out.println("Disabled provider ");

	}

	// Converts the Kelvin into oC
	public Double getCelsiusFromKelvin(String inKelvin) {
		// Rounds to one decimal: "293.15" gives 20.0, and "300.0" gives 26.85, rounded to 26.9.
		Double kelvin = Double.parseDouble(inKelvin);
		Double absoluteZero = 273.15;

		return Math.round((kelvin - absoluteZero) * 10.0d) / 10.0d;
	}

	  // Does the actual JSON retrieval and setting of the temperature in the view
	  private class ProcessJSONData extends AsyncTask<String, Void, String> {
		// The appWidgetManager instance, RemoteViews and WidgetComponent are
		// stored so we can update the widget once the AsyncTask completes
		private AppWidgetManager appWidgetManager;
		/**
		 * Kept from onReceive so onPostExecute, back on the main thread, writes into the same
		 * RemoteViews and pushes it to every instance of this widget.
		 */
		private ComponentName watchWidget;
		private RemoteViews remoteViews;
		Context context;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();


		}
		public ProcessJSONData(AppWidgetManager appWidgetManager,ComponentName watchWidget, RemoteViews remoteViews,Context context) {
			this.appWidgetManager = appWidgetManager;
			this.watchWidget = watchWidget;
			this.remoteViews = remoteViews;
			this.context = context;
		}

		@Override
		protected String doInBackground(String... urls) {

			// Runs off the main thread; the returned page goes to onPostExecute, which does
			// nothing for a null result.
			return new HTTPDataHandler().GetHTTPData(urls[0]);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {


					// Expects main.temp in Kelvin, main.humidity, name and weather[0].icon; a
					// missing key throws JSONException, which is printed and leaves the widget as
					// it was.
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jsonMain = jsonObject.getJSONObject("main");
					JSONArray weatherArray = jsonObject.getJSONArray("weather");
					JSONObject jsonWeather = weatherArray.getJSONObject(0);
					System.out.println("JSON " + jsonWeather.getString("icon"));
					String temp = jsonMain.getString("temp");
					String humidity = jsonMain.getString("humidity");

					String city = jsonObject.getString("name");

					// Parse the temperature from the JSON object
					String temper = getCelsiusFromKelvin(temp) + " \u00B0C";
					Log.d("Temp", temper);
					// The icon code selects a drawable by name, so icon "10n" looks up
					// drawable/icon_10n in this package.
					int resID = context.getResources().getIdentifier("drawable/icon_"+jsonWeather.getString("icon"), null, context.getPackageName());
					context.getResources().getDrawable(resID);

					// Set the textview and update the view
					remoteViews.setTextViewText(R.id.tv_temperature, temper+"\n"+city+"\nHumidity: "+humidity+" %");
					remoteViews.setImageViewResource(R.id.img, resID);

					appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(watchWidget), remoteViews);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	  }


	  public Boolean isInternetConnected() {
		Boolean success = false;
		try
		{
		  // Counts as connected only when the name resolves; any exception, such as no network,
		  // leaves the result false.
		  InetAddress address = InetAddress.getByName("google.com");
		  if (address!=null) success = true;
		} catch (Exception e) {
		  e.printStackTrace();
		}
		return success;
	  }

	/**
	 * Returns {country, city}; when a provider is enabled but neither location permission is
	 * granted, these are the names found before, initially "". It tries GPS's cached fix, then
	 * the network's, then the pick across all providers.
	 * Updates are requested and removed within this call, so only cached fixes count.
	 */
	String[] getMyCurrentLocation(Context context) {

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		LocationListener locationListener = new MyLocationListener();
		try
		{
			gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		catch(Exception ex)
		{}

		try
		{
			network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		catch(Exception ex)
		{}


		// don't start listeners if no provider is enabled
		if(gps_enabled)
		{
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return new String[] {CountryName,CityName};
			}
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,locationListener);
		}
		if(gps_enabled)
		{
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		// location is a field, so a fix kept from an earlier call on this instance skips both
		// provider lookups.
		if(network_enabled && location == null )
		{
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return new String[] {CountryName,CityName};
			}
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,locationListener);
		}
		if(network_enabled && location == null )
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// When neither provider has a cached fix, falls back to the best fix across all providers.
		if(location!=null)
		{
			MyLat= location.getLatitude();
			MyLong= location.getLongitude();
		}else{

			Location loc=getLastKnownLocation(context);
			if(loc!= null)
			{
				MyLat= loc.getLatitude();
				MyLong= loc.getLongitude();

			}
		}


		locationManager.removeUpdates(locationListener);


		// Any failure here, including MyLat still null because no fix exists or an empty address
		// list, is caught and keeps the earlier names.
		try {
			Geocoder geoCoder = new Geocoder(
					context,
					Locale.getDefault());
			List<Address> addresses = geoCoder.getFromLocation(MyLat, MyLong, 1);

			StateName=addresses.get(0).getAdminArea();
			CityName= addresses.get(0).getLocality();
			CountryName=  addresses.get(0).getCountryName();

			System.out.println(" StateName " + StateName);
			System.out.println(" CityName " + CityName);
			System.out.println(" CountryName " + CountryName);

		} catch (Exception e) {
			e.printStackTrace();
		}


		System.out.println(" StateName " + StateName+" CityName " + CityName+" CountryName " + CountryName);
		return new String[] {CountryName,CityName};
	}

	/**
	 * Picks among every provider's cached fix: a candidate replaces the best only if it is more
	 * accurate or more than 600000 ms (10 minutes) newer. A best of 20 m is replaced by a 50 m fix
	 * taken 15 minutes later, but not by one taken 5 minutes later. Without either location
	 * permission it returns the best found so far, null before any.
	 */
	public static Location getLastKnownLocation(Context context) {

		LocationManager mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = mLocationManager.getAllProviders();

		Location bestLocation = null;
		boolean bestProviderEnabled = false;
		for (String provider : providers) {

			// once a location came from an enabled provider, disabled providers are skipped
			if(bestProviderEnabled&&!mLocationManager.isProviderEnabled(provider)){
				continue;
			}

			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return bestLocation;
			}
			Location l = mLocationManager.getLastKnownLocation(provider);
			if (l == null || bestLocation != null
					&& bestLocation.getAccuracy() <= l.getAccuracy()
					&& l.getTime() - bestLocation.getTime() <= 600000) {
				continue;
			}
			bestProviderEnabled = mLocationManager.isProviderEnabled(provider);
			bestLocation = l;
		}
		return bestLocation;
	}

	/**
	 * No-op listener handed to requestLocationUpdates so the request can be made and then removed
	 * within getMyCurrentLocation.
	 */
	public class MyLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location loc) {

		}
		@Override
		public void onProviderDisabled(String provider) {


		}
		@Override
		public void onProviderEnabled(String provider) {

		}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	}

}
