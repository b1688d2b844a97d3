/* Stand-in for the Baidu AppOffers SDK's logger a.c: the first argument is the tag, the rest the message. */
package com.baidu.mobads.appoffers.a;

import android.util.Log;

public class c {
	public static void a(Object... args) {
		StringBuilder message = new StringBuilder();
		for (int i = 1; i < args.length; i++) {
			message.append(args[i]).append(' ');
		}
		Log.d(String.valueOf(args[0]), message.toString().trim());
	}

	public static void a(String tag, Throwable t) {
		Log.w(tag, t);
	}
}
