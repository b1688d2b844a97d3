/*
 * Stand-in for the Baidu AppOffers offer wall, a paid service that can't be had here.
 * It answers unpaid: the coin balance is kept on the device and starts at 0, and the
 * placeholder wall that showOffers opens never credits a coin. Only credit(), which
 * nothing in the program calls, records a completed offer through DbHelper and
 * credits its points.
 */
package com.baidu.mobads.appoffers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class OffersManager {
	private static PointsChangeListener listener = null;

	public static void setPointsChangeListener(PointsChangeListener pointsChangeListener) {
		listener = pointsChangeListener;
	}

	private static SharedPreferences balance(Context context) {
		return context.getSharedPreferences("offers_points", Context.MODE_PRIVATE);
	}

	public static int getPoints(Context context) {
		return balance(context).getInt("points", 0);
	}

	private static void setPoints(Context context, int points) {
		balance(context).edit().putInt("points", points).commit();
		if (listener != null) {
			listener.onPointsChanged(points);
		}
	}

	public static boolean subPoints(Context context, int points) {
		int coins = getPoints(context);
		if (coins < points) {
			return false;
		}
		setPoints(context, coins - points);
		return true;
	}

	static boolean credit(Context context, String offer, int points) {
		if (!DbHelper.addPoint(context, offer, System.currentTimeMillis(), points)) {
			return false;
		}
		setPoints(context, getPoints(context) + points);
		return true;
	}

	public static void showOffers(Context context) {
		new AlertDialog.Builder(context)
			.setTitle("免费获取金币")
			.setMessage("暂无任务（积分墙替身）")
			.setPositiveButton("关闭", null)
			.show();
	}
}
