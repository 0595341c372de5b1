/*
 * Gathers app, OS and device identifiers into public static fields, which initialize fills in a
 * fixed order. buildDeviceKey reads uid and, through buildDeviceId's empty-result fallback,
 * fallbackId, so both must be set before it runs. The device key joins the last segment of the
 * channel uid with an id built from the telephony device id, the Android ID and the SIM serial,
 * then truncates it by UTF-8 bytes. The remaining helpers do hex and MD5 formatting, digit checks
 * and reading an asset.
 */
package com.ralranor.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralranor.apk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {

	/**
	 * These defaults stay in place until initialize overwrites them.
	 */
	public static int versionCode = 1;
	public static String versionName = "";
	public static String osVersion = "";
	public static String locale = "";
	public static String fallbackId = "";
	public static String uid = "";
	public static String androidId = "";
	public static String deviceKey = "";

	/**
	 * Lowercase digits, so toHexString and md5 produce lowercase output.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String getOsVersion() {
		String ver = android.os.Build.VERSION.RELEASE;
		return ver;
	}

	/**
	 * Decodes the bytes with the platform default charset. On an IOException it returns whatever
	 * was read before the failure.
	 */
	private static String readStream(InputStream stream) {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		byte[] buffer = new byte[1024];
		try {
			while ((ch = stream.read(buffer)) != -1) {
				bytestream.write(buffer, 0, ch);
			}
			bytestream.close();
			stream.close();
		} catch (IOException e) {
		}
		String data = bytestream.toString();
		return data;
	}

	// 按UTF-8字节数截断，长度不足时返回空串
	public static String truncateUtf8(String str, int maxLen) {
		int count = 0, i;
		String res = "";
		for (i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			try {
				int len = String.valueOf(ch).getBytes("UTF-8").length;
				count += len;
				// Only exact totals of maxLen or maxLen - 1 bytes assign res, and the later match
				// wins. With ASCII text and maxLen 16, a 20-character string gives its first 16
				// characters, a 15-character string is returned whole, and a 10-character string
				// gives "". A 3-byte character that jumps the count from 14 to 17 also leaves "".
				if (count == maxLen) {
					res = new String(str.getBytes("UTF-8"), 0, maxLen);
				}
				if (count == maxLen - 1) {
					res = new String(str.getBytes("UTF-8"), 0, maxLen - 1);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return res;

	}

	/**
	 * Writes two characters per byte, high nibble first; for example 0xA3 becomes "a3". Masking
	 * before the shift keeps each index within 0..15 even for negative bytes.
	 */
	public static String toHexString(byte[] bytes) {
		StringBuilder r = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			r.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
			r.append(HEX_DIGITS[bytes[i] & 0x0f]);
		}
		return r.toString();
	}

	/**
	 * The order matters: fallbackId and uid must be set before buildDeviceKey, which reads uid and
	 * falls back to fallbackId. Always returns true.
	 */
	public static boolean initialize(Context ctx) {
		versionCode = DeviceInfo.getVersionCode(ctx);
		versionName = DeviceInfo.getVersionName(ctx);
		osVersion = DeviceInfo.getOsVersion();
		locale = DeviceInfo.getLocale(ctx);
		fallbackId = getFallbackId(ctx);
		uid = DeviceInfo.readUid(ctx);
		androidId = DeviceInfo.getAndroidId(ctx);
		buildDeviceKey(ctx);
		return true;
	}

	/**
	 * An empty string returns true because the loop never runs. Character.isDigit also accepts
	 * non-ASCII digits.
	 */
	public static boolean isNumeric(String value) {
		int i = value.length();
		while (--i >= 0) {
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The input is hashed in the platform default charset and the result is 32 hex characters. If
	 * MD5 is unavailable, the input is returned unchanged.
	 */
	public static String md5(String val) {
		String md5 = val;
		try {
			MessageDigest md5pd = MessageDigest.getInstance("MD5");
			md5pd.update(val.getBytes());
			md5 = toHexString(md5pd.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}

	public static void buildDeviceKey(Context ctx) {
		// A uid longer than 10 characters is reduced to the part after its last underscore; for
		// example "store_channel7" becomes "channel7".
		if (uid.length() > 10) {
			String[] uid_num = uid.split("_");
			if (uid_num.length > 1) {
				deviceKey = uid_num[(uid_num.length - 1)] + "-" +

				buildDeviceId(ctx);
			} else {
				deviceKey = uid_num[0] + "-" +

				buildDeviceId(ctx);
			}
			// "channel7-" takes 9 bytes, so an ASCII id leaves room for 7 more bytes. If the
			// combined key is shorter than 15 bytes, the key becomes empty.
			deviceKey = truncateUtf8(deviceKey, 16);
		} else {
			deviceKey = uid + "-" +

			buildDeviceId(ctx);
			deviceKey = truncateUtf8(deviceKey, 16);
		}
	}

	/**
	 * Concatenates the device id, the Android ID and the SIM serial, skipping any that are null.
	 * If all three are absent, it returns fallbackId, which is "" until initialize has set it.
	 */
	public static String buildDeviceId(Context ctx) {
		String str = "";
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService("phone");
		String imei = tm.getDeviceId();

		if (imei != null) {
			// A numeric device id is rewritten in base 62, which shortens it. A non-numeric id
			// longer than 6 characters loses its first 6 characters.
			if (isNumeric(imei)) {
				imei = BaseConverter.convertStringToBase(imei, 62);
			} else if (imei.length() > 6) {
				imei = imei.substring(6);
			}
			str = str + imei;
		}

		String android_id = Settings.Secure.getString(
				ctx.getContentResolver(), "android_id");
		if (android_id != null) {
			str = str + android_id;
		}

		String simSerial = tm.getSimSerialNumber();
		if (simSerial != null) {
			str = str + simSerial;
		}

		if (str.equalsIgnoreCase("")) {
			str = fallbackId;
		}
		return str;
	}

	public static int getVersionCode(Context ctx) {
		// Stays 1 if the package lookup fails.
		int code = 1;
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			code = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	public static String getVersionName(Context ctx) {
		// Stays "" if the package lookup fails.
		String name = "";
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			name = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	public static String getLocale(Context ctx) {
		Configuration config = ctx.getResources().getConfiguration();
		String lan = config.locale.toString();
		return lan;
	}

	/**
	 * Concatenates the telephony device id, Build.PRODUCT twice, ID, MANUFACTURER, USER, MODEL and
	 * the Android ID, then takes the MD5 digest. The digest depends on this exact sequence, so any
	 * change to it changes every id derived from it.
	 */
	public static String getFallbackId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService("phone");
		String fall_id = "";
		String deviceId = tm.getDeviceId();
		if (deviceId != null) {
			fall_id = fall_id + deviceId;
		}
		if (Build.PRODUCT != null) {
			fall_id = fall_id + Build.PRODUCT;
		}
		if (Build.PRODUCT != null) {
			fall_id = fall_id + Build.PRODUCT;
		}

		if (Build.ID != null) {
			fall_id = fall_id + Build.ID;
		}
		if (Build.MANUFACTURER != null) {
			fall_id = fall_id + Build.MANUFACTURER;
		}
		if (Build.USER != null) {
			fall_id = fall_id + Build.USER;
		}
		if (Build.MODEL != null) {
			fall_id = fall_id + Build.MODEL;
		}
		String android_id = Settings.Secure.getString(
				ctx.getContentResolver(), "android_id");
		if (android_id != null) {
			fall_id = fall_id + android_id;
		}
		fall_id = md5(fall_id);
		return fall_id;
	}

	/**
	 * Reads the whole uid.txt asset, including any trailing newline. If the asset cannot be
	 * opened, it uses the channel string resource instead.
	 */
	public static String readUid(Context ctx) {
		AssetManager assetManager = ctx.getAssets();
		String uid = "";
		try {
			InputStream istr = assetManager.open("uid.txt");
			uid = readStream(istr);
		} catch (IOException e) {
			uid = ctx.getResources().getString(R.string.channel);
		}
		return uid;
	}

	public static String getAndroidId(Context ctx) {
		String android_id = Settings.Secure.getString(
				ctx.getContentResolver(), "android_id");
		// When Settings.Secure returns null, the hashed fallback id is used in its place.
		if (android_id == null) {
			android_id = getFallbackId(ctx);
		}
		return android_id;
	}

}
