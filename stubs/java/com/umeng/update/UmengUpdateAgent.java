/* Stand-in for Umeng's update agent: the update server can't be had here, so no update is found. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "no update server: no update");
	}
}
