/*
 * Checks under Robolectric that values outlive the DataManager that wrote them: a second instance
 * on the same application reads the last value of a key and an int stored through setInt, and
 * reports keys never set as absent.
 */
package com.valrenor.temprature_sensor_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	@Test
	public void keepsTheLastValueOfEachKeyAcrossInstances() {
		DataManager first = new DataManager(RuntimeEnvironment.getApplication());
		first.connectDB();
		assertFalse(first.exists("min"));
		// A missing key reads 0, the same as a stored 0, so exists() is the only way to tell the
		// two apart.
		assertEquals(0, first.getFloat("min"), 0);
		first.setFloat("min", 12.5f);
		first.setFloat("min", 10.25f);
		first.setInt("value", 2);
		first.closeDB();

		DataManager second = new DataManager(RuntimeEnvironment.getApplication());
		second.connectDB();
		assertTrue(second.exists("min"));
		assertEquals(10.25f, second.getFloat("min"), 0);
		assertEquals(2, second.getInt("value"));
		assertFalse(second.exists("max"));
		second.closeDB();
	}
}
