/*
 * These tests exercise the offer path: credit records an offer through DbHelper and adds its
 * points to the coin balance, which the game then spends to unlock a plane. The tests check the
 * toasts along that path, that each offer is credited once across both DbHelper databases, and
 * that old records are purged. Each test starts with every DbHelper handle closed and nulled, so
 * the next DbHelper call opens the database files again.
 */
package com.baidu.mobads.appoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.mivilor.airraid.AirRaid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {
	/**
	 * This is the table in which credit leaves one row per offer, in both the app database and the
	 * SD database.
	 */
	private static final String TABLE = "D710305596C38C0E";
	private Context context;

	@Before
	public void closeDatabases() {
		// Each handle is closed before its field is nulled, so no connection from an earlier test
		// stays open when the files are opened again.
		for (DbHelper helper : new DbHelper[] {DbHelper.appHelper, DbHelper.sdHelper}) {
			if (helper != null) {
				helper.a().close();
			}
		}
		DbHelper.appHelper = null;
		DbHelper.sdHelper = null;
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void creditedCoinsAreToastedAndUnlockAPlane() {
		// The activity is built before crediting because the test expects the points change to
		// show up as the balance toast.
		AirRaid airRaid = Robolectric.buildActivity(AirRaid.class).setup().get();
		assertTrue(OffersManager.credit(context, "offer-1", 1000));
		assertEquals("当前金币：1000", ShadowToast.getTextOfLatestToast());
		// Plane 0 costs the whole 1000 coins. After 解锁, a toast shows the balance as 1000 − 1000 =
		// 0, and the unlock toast follows and is the latest.
		AirRaid.unlockPlayer(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("plane 0 unlocked", ShadowLog.getLogsForTag("airraid").get(0).msg);
		assertTrue(ShadowToast.showedToast("当前金币：0"));
		assertEquals("您当前有一架飞机已经解锁", ShadowToast.getTextOfLatestToast());
		assertEquals(0, OffersManager.getPoints(airRaid));
	}

	@Test
	public void offerCreditedOnceInBothDatabases() {
		assertTrue(OffersManager.credit(context, "offer-2", 300));
		assertEquals(1, DatabaseUtils.queryNumEntries(DbHelper.appHelper.a(), TABLE));
		assertEquals(1, DatabaseUtils.queryNumEntries(DbHelper.sdHelper.a(), TABLE));
		// A repeat of offer-2 is refused and adds no points.
		assertFalse(OffersManager.credit(context, "offer-2", 300));
		DbHelper.appHelper.a().delete(TABLE, null, null);
		// The app database's row is gone, but the SD database's row alone still blocks the repeat,
		// so the balance stays at the single 300.
		assertFalse(OffersManager.credit(context, "offer-2", 300));
		assertEquals(300, OffersManager.getPoints(context));
	}

	@Test
	public void recordsOlderThan90DaysPurgedOnOpen() {
		// One day is 86,400,000 ms. The 24L makes the arithmetic long, because 91 days is
		// 7,862,400,000 ms, which is past the int maximum.
		long day = 24L * 60 * 60 * 1000;
		assertTrue(DbHelper.addPoint(context, "old", System.currentTimeMillis() - 91 * day, 10));
		assertTrue(DbHelper.addPoint(context, "recent", System.currentTimeMillis() - 89 * day, 10));
		// Reopening from closed handles is where the purge happens. The 90-day cutoff falls
		// between the 89-day record and the 91-day record.
		closeDatabases();
		assertFalse(DbHelper.hasPoint(context, "old"));
		assertTrue(DbHelper.hasPoint(context, "recent"));
	}
}
