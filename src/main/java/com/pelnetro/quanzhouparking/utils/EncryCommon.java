/*
 * Encrypts a string with AES through the shared AESOperator instance, returning an empty string if
 * encryption throws.
 */
package com.pelnetro.quanzhouparking.utils;

public class EncryCommon {


	/**
	 * AES加密
	 */
	public static String encryPasswordAES(String str){
		String password = "";
		try {
			String KEY_SPECIFICATION = "YOUR_AES_KEY_16B";
			AESOperator aes = AESOperator.getInstance();
			password =  aes.encrypt(str, KEY_SPECIFICATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return password;
	}
	


}
