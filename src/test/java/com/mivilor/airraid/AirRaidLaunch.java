/*
 * Drives one launch of AirRaid and, after each step, prints only the toasts and dialogs that step
 * added. It asserts nothing, so it reports what happens rather than checking it.
 */
package com.mivilor.airraid;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/*
 * The start: plays the host's part and no more. Android launches AirRaid, the main looper
 * runs past 1.5 s, then come the calls that the game's native side makes: showAd(),
 * moreGame(), unlockPlayer(plane) answered with 解锁. It prints what a user would see.
 * Run it with `mvn -q test -Dtest=AirRaidLaunch -Dplane=N`.
 */
@RunWith(RobolectricTestRunner.class)
public class AirRaidLaunch {
	/**
	 * These count the toasts and dialogs already printed. printSeen prints from these indexes to
	 * the end of each list and advances them, so every toast or dialog is printed exactly once
	 * across calls.
	 */
	private int toastsSeen = 0;
	private int dialogsSeen = 0;

	@Test
	public void launch() {
		AirRaid airRaid = Robolectric.buildActivity(AirRaid.class).setup().get();
		ViewGroup content = (ViewGroup) airRaid.findViewById(android.R.id.content);
		System.out.println("launched " + airRaid.getPackageName() + ", showing " + content.getChildAt(0).getClass().getSimpleName());
		// Waiting 2000 ms passes the point where AirRaidTest sees the first ready ad appear, which
		// is between 1400 and 1600 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		printSeen();
		System.out.println("game calls showAd()");
		AirRaid.showAd();
		printSeen();
		System.out.println("game calls moreGame()");
		AirRaid.moreGame();
		// This returns null when moreGame started nothing, which is why the "none" branch exists.
		Intent intent = shadowOf(airRaid).getNextStartedActivity();
		System.out.println("intent started: " + (intent == null ? "none" : intent.getAction() + " " + intent.getDataString()));
		// The value comes from the system property plane. It falls back to 0 when the property is
		// absent or not a number.
		int plane = Integer.getInteger("plane", 0);
		System.out.println("game calls unlockPlayer(" + plane + ")");
		AirRaid.unlockPlayer(plane);
		printSeen();
		System.out.println("user taps 解锁");
		// The negative button is the one that unlocks. The positive button cancels.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs any work the click posted, so its toasts show up in the next printSeen.
		shadowOf(Looper.getMainLooper()).idle();
		printSeen();
	}

	private void printSeen() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			// The toast's text is read by reflection from its shadow's text field.
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog dialog = dialogs.get(dialogsSeen);
			// Only an AlertDialog has a message. The ad is a plain Dialog, so only its title is
			// printed.
			String message = dialog instanceof AlertDialog ? " / " + shadowOf((AlertDialog) dialog).getMessage() : "";
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + message);
		}
	}
}
