/*
 * Follows the ways into the Upgrade screen, from the main activity's Next button and Back dialog,
 * and then through its two tabs. The shadows in @Config take the place of Robolectric's tab
 * shadows, so the real TabHost starts each tab's activity through its LocalActivityManager, and
 * showTab reads that activity back by tag. Each started activity is checked from the intent the
 * application shadow recorded.
 */
package com.valrenor.temprature_sensor_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostShadows.RealTabActivity.class, HostShadows.RealTabHost.class, HostShadows.RealTabSpec.class,
		HostShadows.NoSdkSandbox.class })
public class UpgradeTest {

	private static Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each start is seen once, and
		// null means nothing more was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Upgrade upgradeFromNext() {
		Temprature main = Robolectric.buildActivity(Temprature.class).setup().get();
		main.findViewById(R.id.Next).performClick();
		Intent next = nextStarted();
		assertEquals(Upgrade.class.getName(), next.getComponent().getClassName());
		// Upgrade is built from the very intent that Next started, so it gets whatever that intent
		// carries.
		return Robolectric.buildActivity(Upgrade.class, next).setup().get();
	}

	private static Activity showTab(Upgrade upgrade, int index, String tag) {
		upgrade.getTabHost().setCurrentTab(index);
		// Idling runs any work that switching tabs left queued on the main looper before the tab's
		// activity is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// "tag1" and "tag2" are the tags the tabs are registered under, and getActivity gives null
		// for a tag with no started activity.
		return upgrade.getLocalActivityManager().getActivity(tag);
	}

	private static String tabLabel(TabHost tabs, int index) {
		// android.R.id.title is the label view inside the platform's default tab indicator.
		return ((TextView) tabs.getTabWidget().getChildTabViewAt(index).findViewById(android.R.id.title)).getText().toString();
	}

	@Test
	public void nextOpensUpgradeWithItsTwoTabs() {
		Upgrade upgrade = upgradeFromNext();
		TabHost tabs = upgrade.getTabHost();
		assertEquals(2, tabs.getTabWidget().getTabCount());
		assertEquals("information", tabLabel(tabs, 0));
		assertEquals("Upgrade", tabLabel(tabs, 1));

		Activity information = showTab(upgrade, 0, "tag1");
		assertTrue(information instanceof UpgradeActivity);
		assertNotNull(information.findViewById(R.id.upgrade));
		assertNotNull(information.findViewById(R.id.Link));

		Activity promotion = showTab(upgrade, 1, "tag2");
		assertTrue(promotion instanceof Promotion);
		assertNotNull(promotion.findViewById(R.id.UpgradeButton));
	}

	@Test
	public void promotionButtonOpensTheFullVersionsStorePage() {
		Activity promotion = showTab(upgradeFromNext(), 1, "tag2");
		promotion.findViewById(R.id.UpgradeButton).performClick();
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The full version's id is this package, com.valrenor.temprature_sensor_lite, with "_lite"
		// removed.
		assertEquals("market://details?id=com.valrenor.temprature_sensor", store.getDataString());
	}

	@Test
	public void backShowsTheDialogWhoseButtonsCancelUpgradeOrExit() {
		Temprature main = Robolectric.buildActivity(Temprature.class).setup().get();
		pressInDialog(main, DialogInterface.BUTTON_NEGATIVE);
		// Cancel starts nothing and leaves the activity running, so the same activity can open the
		// dialog again with Back below.
		assertNull(nextStarted());
		assertFalse(main.isFinishing());

		pressInDialog(main, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Upgrade.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(main.isFinishing());

		pressInDialog(main, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(main.isFinishing());
	}

	private static void pressInDialog(Activity activity, int button) {
		// Back shows the dialog here and does not finish the activity, which is why isFinishing
		// stays false until Exit.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// This is the last dialog shown, which is the one this Back just opened.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// All three buttons close the dialog, including Cancel, which has no listener.
		assertFalse(dialog.isShowing());
	}
}
