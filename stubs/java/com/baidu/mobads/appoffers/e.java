/* Stand-in for the Baidu AppOffers SDK's helper e: a() gives the external storage directory's path. */
package com.baidu.mobads.appoffers;

import android.os.Environment;

class e {
	static String a() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
