/* Stand-in for the Baidu AppOffers SDK's helper u_2: a(bytes) gives an MD5 digest of the bytes as hex text. */
package com.baidu.mobads.appoffers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class u_2 {
	static String a(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
