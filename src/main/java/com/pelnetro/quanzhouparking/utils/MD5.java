/*
 * Hashes strings to uppercase hex MD5, and builds an SMS token by reordering the characters of a
 * phone number and a time string around a "-" before hashing the result.
 */
package com.pelnetro.quanzhouparking.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * MD5摘要，返回大写十六进制字符串；失败时返回空字符串
	 * 
	 * @param string
	 * @return String
	 */
	public static String encode(String string) {

		byte[] secretBytes = null;
		try {
			secretBytes = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			return "";
		}
		StringBuilder md5code = new StringBuilder(2 * secretBytes.length);
		for (int i = 0; i < secretBytes.length; i++) {
			// Masking with 0xFF makes the byte unsigned, and values below 0x10 get a leading zero
			// so each byte gives two digits, e.g. 0x0A becomes "0A".
			int tmp = secretBytes[i] & 0xFF;
			if (tmp < 0x10)
				md5code.append("0");
			md5code.append(Integer.toHexString(tmp));
		}
		return md5code.toString().toUpperCase();
	}
	
	public static String getSmsToken(String strPhoneNumber,String strTime) {
		// Both inputs need at least two characters, or charAt/substring throw; with phone "ABCD"
		// and time "wxyz" the string hashed is "DxyA-zBCw".
		char t1Unit = strTime.charAt(0);
		char t10tUnit = strTime.charAt(strTime.length() - 1);
		String tMid = strTime.substring((1), (strTime.length() - 1));
		char p2UpUnit = strPhoneNumber.charAt(strPhoneNumber.length() - 1);
		char p10tUpUnit = strPhoneNumber.charAt(0);
		String p2Mid = strPhoneNumber.substring((1), (strPhoneNumber.length() - 1));
		StringBuffer needEncodeStr = new StringBuffer()
				.append(p2UpUnit).append(tMid).append(p10tUpUnit).append("-")
				.append(t10tUnit).append(p2Mid).append(t1Unit);
		return MD5.encode(needEncodeStr.toString());
	}
}
