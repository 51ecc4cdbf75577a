/*
 * Shows the device's ambient temperature reading in Celsius and Fahrenheit, keeps a daily minimum
 * and maximum in a DataManager store, and shows banner and interstitial ads. onCreate puts a
 * SampleView and an inflated text layout into one frame, then wires the labels, the unit switch
 * and the Upgrade button before drawing the stored bounds. Each sensor event updates the labels
 * and hands the reading to calculateMinMax. That method compares it with the stored "min" and
 * "max" and redraws them in the unit stored under "value" (2 Fahrenheit, otherwise Celsius). A
 * CountDownTimer resets the stored bounds to 60 and -30 at 23:59 of the next day, then every 24
 * hours.
 */
package com.valrenor.temprature_sensor_lite;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.Date;

public class Temprature extends Activity implements SensorListener {
	
	private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	private static final String AD_UNIT_ID="ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
	private AdView adView;
	/**
	 * Working copies of bounds just written to the store; the Min/Max labels are always drawn from
	 * the store, not from these.
	 */
	private float maxTemp;
	private float minTemp;
	private MyCount count;
	private Button Next;
	private TextView celciusVal;
	private TextView fahrenheitVal;
	private SensorManager mSensorManager;
	private TextView minTemprature,maxTemprature;
	CrossPromotionDialog dialog;
	/**
	 * Readings in other scales, formatted on each temperature event and static so they can be read
	 * without this instance; null until the first event.
	 */
	public static String Fahrenheit,Newton,Rankine,Reaumur,Delisle,Romer,Kelvin;
	private SampleView sam;
	/**
	 * Last reading, treated as Celsius. It is static, so before any event it is NaN, which no
	 * stored bound takes, or a value left by an earlier instance, and calculateMinMax compares it
	 * against the stored bounds.
	 */
	public static float x = Float.NaN;
	FragmentManager manager;
	private InterstitialAd interstitialAd;
	AdRequest  adRequestInter;
	private DataManager thermManager;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Registers the SensorListener for SENSOR_TEMPERATURE; onSensorChanged filters on that
        // same id.
        mSensorManager.registerListener(this, SensorManager.SENSOR_TEMPERATURE);
		sam = new SampleView(this);
		
		sam.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		thermManager = new DataManager(this);
		thermManager.connectDB();
		// Every launch stores 1 under "value", so the screen opens in Celsius whatever unit was
		// picked before.
		thermManager.setInt("value", 1);
		thermManager.closeDB();
		
		Display display = getWindowManager().getDefaultDisplay(); 
		
		FrameLayout layout = new FrameLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int)(display.getHeight()*0.82)));
		layout.addView(sam);
		
		LayoutInflater inflater = this.getLayoutInflater();
		// With a root given, inflate attaches the layout to the frame and returns the frame, so
		// the lookups below search the whole frame.
		View text = inflater.inflate(R.layout.textview, layout);
		
		celciusVal = ((TextView) text.findViewById(R.id.CelciousVal));
		fahrenheitVal = ((TextView) text.findViewById(R.id.FahrVal));
		Next = ((Button) text.findViewById(R.id.Next));
		minTemprature = ((TextView) text.findViewById(R.id.minTemp));
		maxTemprature = ((TextView) text.findViewById(R.id.maxTemp));
			Next.setTextSize(18);
			celciusVal.setTextColor(Color.BLACK);
			celciusVal.setTextSize(40);
			fahrenheitVal.setTextColor(Color.BLACK);
			fahrenheitVal.setTextSize(20);
			minTemprature.setTextSize(20);
			maxTemprature.setTextSize(20);
			maxTemprature.setTextColor(Color.BLACK);
			minTemprature.setTextColor(Color.BLACK);
			
			
		// This must come before the bannerLayout lookup below, which searches the content view set
		// here.
		setContentView(layout);
		// celcius() uses the label fields, so it runs only after they have been found.
		celcius();
		
		Next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent sampleAct = new Intent(Temprature.this, Upgrade.class);
				startActivity(sampleAct);
				
			}
		});
		
		// Runs before any sensor event, so on the very first launch it seeds the store with the
		// 60/-30 bounds and fills the Min/Max labels.
		calculateMinMax();
		MinMax();
		
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    
	    adView.setAdUnitId(AD_UNIT_ID);
	
	    AdListener adListener = new AdListener() {
	    	
	      @Override
	      public void onAdLoaded() {}
	
	      @Override
	      public void onAdFailedToLoad(int reason) {}
	
	      @Override
	      public void onAdOpened() {}
	    };
	    adView.setAdListener(adListener);
	    
	    LinearLayout linearLayout=(LinearLayout) findViewById(R.id.bannerLayout);
	    linearLayout.addView(adView);
	    
	    // Initiate a generic request to load it with an ad.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    // Interstitial ad, shown as soon as it is loaded
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
	    interstitialAd.setAdListener(new AdListener() {
	      @Override
	      public void onAdLoaded() {
	        // Shows the interstitial whenever a load completes, including the reload started from
	        // onBackPressed.
	        interstitialAd.show();
	    	  }
	    	  
	      @Override
	      public void onAdFailedToLoad(int reason) {}
	    });
	
	    // Initiate a generic request to load it with an ad.
	    adRequestInter = new AdRequest.Builder().build();
	    interstitialAd.loadAd(adRequestInter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers after onPause removed the listener.
		mSensorManager.registerListener(this, SensorManager.SENSOR_TEMPERATURE);
		}
	 @Override 
	    public void onBackPressed(){
		 // Back reloads the interstitial, which shows itself once loaded through the listener set
		 // in onCreate, and opens the cross-promotion dialog in place of the default back
		 // handling.
		 interstitialAd.loadAd(adRequestInter);
	        manager = this.getFragmentManager();
	     	dialog = new CrossPromotionDialog();
	        dialog.show(manager,"dialog");   
	    }
	/**
	 * Turns the two value labels into a unit switch: the tapped one grows to 40, the other shrinks
	 * to 20, and the choice is stored under "value".
	 */
	private void celcius() {
		celciusVal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				celciusVal.setTextSize(40);
				// The Min/Max labels are not redrawn here; they return to Celsius on the next
				// sensor event, when calculateMinMax redraws them.
				thermManager.connectDB();
				thermManager.setInt("value", 1);
				thermManager.closeDB();
				fahrenheitVal.setTextSize(20);
			}
		});
		
		fahrenheitVal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				fahrenheitVal.setTextSize(40);
				thermManager.connectDB();
				thermManager.setInt("value", 2);
				thermManager.closeDB();
				celciusVal.setTextSize(20);
				
				DecimalFormat df = new DecimalFormat("##.## ");
				
				thermManager.connectDB();
				
				//min val
				float temp=(float) ((thermManager.getFloat("min")* 1.8) + 32);
				String temper = df.format(temp);
				minTemprature.setText("Min: "+ temper+ getResources().getString(R.string.farhen));
								
				//max val
				float temp1=(float) ((thermManager.getFloat("max")* 1.8) + 32);
				String temper1 = df.format(temp1);
				maxTemprature.setText("Max: "+ temper1+ getResources().getString(R.string.farhen));
				
				thermManager.closeDB();
			}
		});
		
	}
	/**
	 * Starts a timer that ends at 23:59 of the next calendar day, because the day is the current
	 * one plus one; started at 10:00 it runs 37 h 59 min. The deprecated Date constructor rolls a
	 * day past the month's end into the next month.
	 */
	private void MinMax() {
		Date date = new Date();
		date.setHours(23);
		date.setMinutes(59);
		int hour = date.getHours();
		int min = date.getMinutes();
		Date currentDate = new Date();
		Date myDate = new Date(currentDate.getYear(), currentDate.getMonth(), currentDate
				.getDate() + 1, hour, min);
		long diff = myDate.getTime() - currentDate.getTime();
		count = new MyCount(diff, 1000);
		count.start();
	}
	
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			thermManager.connectDB();
			// 60 and -30 act as sentinels: the next reading below 60 becomes the min and the next
			// above -30 the max, so a single reading of 22 sets both to 22.
			thermManager.setFloat("min", 60);
			thermManager.setFloat("max", -30);
			thermManager.closeDB();
			// After the first reset, resets repeat every 24 hours; count is replaced so onDestroy
			// cancels the timer that is actually running.
			count = new MyCount(24*60*60*1000, 1000);
			count.start();
		}

		@Override
		public void onTick(long millisUntilFinished) {}
	}

	@Override
	protected void onPause(){
		super.onPause();
		mSensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Stops the running timer so no reset fires after the activity is destroyed.
		count.cancel();
	}
	
	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_TEMPERATURE) 
		{
			// The pattern keeps up to two decimals and appends a literal space, so 20.456 is shown
			// as "20.46 ".
			DecimalFormat df = new DecimalFormat("##.## ");
			x = values[0];
			String temper = df.format(x);
			celciusVal.setText(temper+" "+ getResources().getString(R.string.celsius));
			 // For x = 20 this gives 68.
			 Fahrenheit=df.format((float) (((x* 1.8) + 32)));
			fahrenheitVal.setText(Fahrenheit+" "+getResources().getString(R.string.farhen));				
			 // Called after x is set so the new reading is the one compared with the stored
			 // bounds.
			 calculateMinMax();
			 // Example for x = 20: Kelvin 293.15, Delisle 120, Newton 6.6, Rankine (20 + 273.15) *
			 // 1.8 = 527.67, Reaumur 16, Romer 18.
			 Kelvin=df.format((float) (x + 273.15));
			 Delisle=df.format((float) (1.5 * (100 - x)));				
			 Newton=df.format((float) (x * 0.33));				
			 Rankine=df.format((float) ((x + 273.15) * 1.8));				
			 Reaumur=df.format((float) (x * 0.8));				
			 Romer=df.format((float) (7.5 + x * 0.525));
		}
	}

	private void calculateMinMax() {
		thermManager.connectDB();
		// The "min" key marks a started store; without it both bounds are seeded with 60/-30 and
		// this reading is not compared.
		if(thermManager.exists("min"))
        {
                 float cmin=thermManager.getFloat("min");
                 float cmax=thermManager.getFloat("max");
                 
                 
                 // NaN compares false both ways, so a NaN x writes neither bound.
                 if(x<cmin)
                 {
                     minTemp=x;
                      thermManager.setFloat("min", minTemp);
                 }
                 if(x>cmax)
                 {
                     maxTemp=x;
                     thermManager.setFloat("max", maxTemp);
                 }
                 
         }
        else
        {
        	//for calculating celcius values
                 minTemp=60;
                 maxTemp=-30;
                 thermManager.setFloat("min", minTemp);
                 thermManager.setFloat("max", maxTemp);
        }
		// 2 selects Fahrenheit; any other value, including 1, prints the stored Celsius floats as
		// they are, such as "Min: 22.5".
		if(thermManager.getInt("value")==2){
			//Fahrenheit Values
			DecimalFormat df = new DecimalFormat("##.## ");
			float temp=(float) ((thermManager.getFloat("min") * 1.8) + 32);
			String temper = df.format(temp);
			minTemprature.setText("Min: "+ temper+" "+ getResources().getString(R.string.farhen));
			
			//max val
			float temp1=(float) ((thermManager.getFloat("max") * 1.8) + 32);
			String temper1 = df.format(temp1);
			maxTemprature.setText("Max: "+ temper1+" "+ getResources().getString(R.string.farhen));
		} else {
			//celcius values
			minTemprature.setText("Min: "+ String.valueOf(thermManager.getFloat("min") )+" "+getResources().getString(R.string.celsius));
			maxTemprature.setText("Max: "+ String.valueOf(thermManager.getFloat("max"))+" "+getResources().getString(R.string.celsius));
		}
		thermManager.closeDB();
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
	}
}
