/*
 * Drives the Temprature activity under Robolectric with a registered temperature sensor whose
 * events carry the reading in values[0]. Each test checks what the screen, the static conversion
 * strings and the stored "min", "max" and "value" rows hold after readings, unit taps, timer runs
 * or lifecycle steps. The stored values are read back through a new DataManager, never from the
 * activity.
 */
package com.valrenor.temprature_sensor_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class TempratureTest {

	private SensorManager sensors;
	private Sensor temperature;

	@Before
	public void registerTemperatureSensor() {
		Temprature.x = Float.NaN;
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		temperature = ShadowSensor.newInstance(Sensor.TYPE_TEMPERATURE);
		// Robolectric's SensorManager holds only sensors added through its shadow, so this is the
		// one sensor whose events the tests can send.
		shadowOf(sensors).addSensor(temperature);
	}

	private void read(float celsius) {
		// The event goes to whatever listeners are registered at that moment; after pause() it
		// reaches none of the activity's, as the pause test shows.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(temperature, new float[] { celsius, 0, 0 }).build());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static float stored(String key) {
		DataManager data = new DataManager(RuntimeEnvironment.getApplication());
		data.connectDB();
		float value = data.getFloat(key);
		data.closeDB();
		return value;
	}

	@Test
	public void startsWithValuesNextAndBanner() {
		Temprature activity = Robolectric.buildActivity(Temprature.class).setup().get();
		assertTrue(activity.findViewById(R.id.CelciousVal).isShown());
		assertTrue(activity.findViewById(R.id.FahrVal).isShown());
		assertEquals("Next", text(activity, R.id.Next));
		LinearLayout banner = activity.findViewById(R.id.bannerLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void readingShowsCelsiusFahrenheitAndConversions() {
		Temprature activity = Robolectric.buildActivity(Temprature.class).setup().get();
		read(20);
		// Worked number: 20 °C gives 20 × 9/5 + 32 = 68 °F, and the two spaces before the unit are
		// part of the shown text.
		assertEquals("20  °C", text(activity, R.id.CelciousVal));
		assertEquals("68  °F", text(activity, R.id.FahrVal));
		assertEquals("68 ", Temprature.Fahrenheit);
		// Each string is the 20 °C reading converted and followed by a space: Kelvin 20 + 273.15,
		// Delisle (100 − 20) × 3/2 = 120, Newton 20 × 33/100 = 6.6, Rankine 293.15 × 9/5 = 527.67,
		// Réaumur 20 × 4/5 = 16, Rømer 20 × 21/40 + 7.5 = 18.
		assertEquals("293.15 ", Temprature.Kelvin);
		assertEquals("120 ", Temprature.Delisle);
		assertEquals("6.6 ", Temprature.Newton);
		assertEquals("527.67 ", Temprature.Rankine);
		assertEquals("16 ", Temprature.Reaumur);
		assertEquals("18 ", Temprature.Romer);
	}

	@Test
	public void boundsAreSeededThenWidenedByReadings() {
		Temprature activity = Robolectric.buildActivity(Temprature.class).setup().get();
		// Before any reading, min is 60 and max is −30, the top and bottom labels of the
		// thermometer. Because they are inverted, the first reading replaces both.
		assertEquals(60, stored("min"), 0);
		assertEquals(-30, stored("max"), 0);
		assertEquals("Min: 60.0 °C", text(activity, R.id.minTemp));
		read(20);
		read(25);
		read(15);
		assertEquals(15, stored("min"), 0);
		assertEquals(25, stored("max"), 0);
		assertEquals("Min: 15.0 °C", text(activity, R.id.minTemp));
		assertEquals("Max: 25.0 °C", text(activity, R.id.maxTemp));
	}

	@Test
	public void unitTapsStoreTheUnitAndANewLaunchIsBackAtCelsius() {
		Temprature activity = Robolectric.buildActivity(Temprature.class).setup().get();
		read(15);
		read(25);
		TextView celsius = activity.findViewById(R.id.CelciousVal);
		TextView fahrenheit = activity.findViewById(R.id.FahrVal);
		// The tap stores 2 under "value" and converts the bounds: min 15 °C gives 15 × 9/5 + 32 =
		// 59, and max 25 gives 77.
		fahrenheit.performClick();
		assertEquals(2, stored("value"), 0);
		assertTrue(fahrenheit.getTextSize() > celsius.getTextSize());
		assertEquals("Min: 59 °F", text(activity, R.id.minTemp));
		assertEquals("Max: 77 °F", text(activity, R.id.maxTemp));
		read(20);
		// The bound text written after a reading has two spaces before °F, while the text written
		// on the tap has one. The test holds both forms.
		assertEquals("Min: 59  °F", text(activity, R.id.minTemp));
		celsius.performClick();
		assertEquals(1, stored("value"), 0);
		assertTrue(celsius.getTextSize() > fahrenheit.getTextSize());

		// The stored choice is 2 after this tap, yet a newly built activity leaves 1 stored, so a
		// launch writes Celsius back.
		fahrenheit.performClick();
		Robolectric.buildActivity(Temprature.class).setup();
		assertEquals(1, stored("value"), 0);
	}

	@Test
	public void dailyTimerResetsTheBounds() {
		// Only create() runs, and read(20) is still stored, so listening and the bound updates do
		// not wait for onResume.
		Robolectric.buildActivity(Temprature.class).create();
		read(20);
		assertEquals(20, stored("min"), 0);
		// Idling 48 hours of main-looper time runs anything posted with a delay up to that long.
		// Afterwards both bounds are back at 60 and −30.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(48));
		assertEquals(60, stored("min"), 0);
		assertEquals(-30, stored("max"), 0);
	}

	@Test
	public void aPausedScreenStopsListeningAndADestroyedOneResetsNothing() {
		ActivityController<Temprature> screen = Robolectric.buildActivity(Temprature.class).setup();
		read(20);
		screen.pause();
		read(5);
		assertEquals("20  °C", text(screen.get(), R.id.CelciousVal));
		screen.resume();
		read(5);
		assertEquals("5  °C", text(screen.get(), R.id.CelciousVal));
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(48));
		// After destroy, the same 48 hours leave min at the 5 from the last reading, so no reset
		// is still pending once the activity is destroyed.
		assertEquals(5, stored("min"), 0);
	}

	@Test
	public void thermometerDrawsTheLabelsOfTheStoredUnit() {
		Temprature activity = Robolectric.buildActivity(Temprature.class).setup().get();
		// The thermometer is found as the first child of the layout root inside
		// android.R.id.content, so moving it in the layout breaks this lookup.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		View thermometer = frame.getChildAt(0);
		assertTrue(thermometer instanceof SampleView);
		List<String> celsius = drawnText(thermometer);
		assertTrue(celsius.containsAll(List.of("°C", "60", "0", "-30")));
		activity.findViewById(R.id.FahrVal).performClick();
		List<String> fahrenheit = drawnText(thermometer);
		// The labels are the Celsius scale converted: 60 gives 140, 0 gives 32 and −30 gives −22
		// °F.
		assertTrue(fahrenheit.containsAll(List.of("°F", "140", "32", "-22")));
		assertTrue(!fahrenheit.contains("°C"));
	}

	private static List<String> drawnText(View view) {
		// A bare Canvas has nothing to show, but Robolectric's ShadowCanvas records each drawText
		// call, and those records are what this collects.
		Canvas canvas = new Canvas();
		view.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			texts.add(shadow.getDrawnTextEvent(i).text);
		return texts;
	}
}
