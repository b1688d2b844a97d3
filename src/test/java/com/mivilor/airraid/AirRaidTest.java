/*
 * These tests launch AirRaid under Robolectric and check its behaviour through what it leaves
 * behind: the content view and its GL config, the interstitial ad's timing and events, the store
 * intent from moreGame, the unlock dialog's answers, and session reports. Analytics calls are
 * checked as log lines under the MobclickAgent tag. Time moves forward only when the main looper
 * is idled, so each wait in a test is explicit.
 */
package com.mivilor.airraid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AirRaidTest {
	@Before
	public void resetStatics() {
		// AirRaid keeps CPs and interAd in static fields, which outlive a single test's activity.
		// Resetting them here keeps one test's ad or flag out of the next.
		AirRaid.CPs = true;
		AirRaid.interAd = null;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * This gathers the messages logged under the MobclickAgent tag, such as "event ADClick" or
	 * "resume AirRaid", in the order they were logged.
	 */
	private static List<String> events() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchSetsGLViewAndLoadsInterstitial() {
		AirRaid airRaid = Robolectric.buildActivity(AirRaid.class).setup().get();
		Object view = ((ViewGroup) airRaid.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(view instanceof Cocos2dxGLSurfaceView);
		// The chooser is read by reflection. The expected sizes are 5 for red, 6 for green, 5 for
		// blue, 0 for alpha, 16 for depth and 8 for stencil.
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		int[] sizes = new int[6];
		String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
		for (int i = 0; i < 6; i++) {
			sizes[i] = (Integer) ReflectionHelpers.getField(chooser, names[i]);
		}
		assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, sizes);
		assertNotNull(AirRaid.interAd);
	}

	@Test
	public void channelParamOneLoadsNoInterstitial() {
		// Seeding the cached online param "default" with "1" before launch should leave interAd
		// null, with no dialog even after 2000 ms.
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_params", 0)
			.edit().putString("default", "1").commit();
		Robolectric.buildActivity(AirRaid.class).setup();
		idle(2000);
		assertNull(AirRaid.interAd);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void firstReadyAdShownOnceAfterDelayAndEventsLogged() {
		Robolectric.buildActivity(AirRaid.class).setup();
		// No ad is shown at 1400 ms, but one is showing by 1600 ms, so the first ready ad appears
		// between those two times.
		idle(1400);
		assertNull(ShadowDialog.getLatestDialog());
		idle(200);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertTrue(events().contains("event ADPresent"));
		((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(events().contains("event ADClick"));
		ad.dismiss();
		// Even 5000 ms after the dismissal, when the ad is ready again, only one dialog has ever
		// been shown, so the ready ad is not shown a second time on its own.
		idle(5000);
		assertTrue(events().contains("event ADDismissed"));
		assertTrue(AirRaid.interAd.isAdReady());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void showAdShowsOnlyAReadyAd() {
		Robolectric.buildActivity(AirRaid.class).setup();
		idle(1600);
		AirRaid.showAd();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().dismiss();
		// The 10 ms idle lets the ad become ready again after the dismissal, so the second showAd
		// opens a second dialog.
		idle(10);
		AirRaid.showAd();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void moreGameOpensStorePageOrNothing() {
		AirRaid airRaid = Robolectric.buildActivity(AirRaid.class).setup().get();
		AirRaid.moreGame();
		Intent intent = shadowOf(airRaid).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.mivilor.airraid", intent.getDataString());
		// With activity checking on, a start for which no activity resolves is refused, so
		// moreGame is expected to start nothing at all.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AirRaid.moreGame();
		assertNull(shadowOf(airRaid).getNextStartedActivity());
	}

	/**
	 * This opens the unlock dialog for a plane, checks its title, clicks the given button, and
	 * idles so that work posted by the click runs.
	 */
	private static void answerUnlock(int plane, int button) {
		AirRaid.unlockPlayer(plane);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("解锁飞机", shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		idle(10);
	}

	@Test
	public void unlockCancelledOrShortOfCoinsUnlocksNothing() {
		Robolectric.buildActivity(AirRaid.class).setup();
		// The positive button cancels: no toast appears, and the unlock dialog remains the only
		// dialog shown.
		answerUnlock(1, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// With a balance of 0, unlocking plane 1 brings up the 1500-coin toast and the 免费获取金币
		// dialog, and logs nothing under the airraid tag.
		answerUnlock(1, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("您需要免费获取1500金币后再解锁，谢谢您的支持", ShadowToast.getTextOfLatestToast());
		assertEquals("免费获取金币", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(ShadowLog.getLogsForTag("airraid").isEmpty());
	}

	@Test
	public void sessionReportedOnResumeAndPause() {
		ActivityController<AirRaid> controller = Robolectric.buildActivity(AirRaid.class).setup();
		// setup takes the activity through resume, so "resume AirRaid" is already logged. "pause
		// AirRaid" appears only after controller.pause().
		assertTrue(events().contains("resume AirRaid"));
		assertFalse(events().contains("pause AirRaid"));
		controller.pause();
		assertTrue(events().contains("pause AirRaid"));
	}
}
