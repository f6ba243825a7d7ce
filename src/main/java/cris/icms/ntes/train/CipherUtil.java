/*
 * Converts between strings, bytes and uppercase hex text, and encrypts or decrypts strings with
 * AES in CBC mode with PKCS5 padding, carrying the ciphertext as Base64. The UTF-8 bytes of the
 * key and IV strings are used directly, so encryptAes and decryptAes must be given the same pair
 * for a round trip.
 */
package cris.icms.ntes.train;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
	public static String stringToHex(String str) {
		return bytesToHex(str.getBytes());
	}

	/**
	 * The key must encode to 16, 24 or 32 bytes and the IV to 16, or init throws; like any failure
	 * here, the exception is printed and null is returned. Base64.DEFAULT wraps lines and ends the
	 * text with a newline.
	 */
	public static String encryptAes(String vKey, String vIv, String inputVal) {
		Cipher cipher;
		try {
			IvParameterSpec vectorIv = new IvParameterSpec(vIv.getBytes("UTF-8"));
			SecretKeySpec keySpec = new SecretKeySpec(vKey.getBytes("UTF-8"),
					"AES");
			cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, vectorIv);
			byte[] encryptVal = cipher.doFinal(inputVal.getBytes("UTF-8"));
			byte[] base64Bytes = Base64.encode(encryptVal, Base64.DEFAULT);
			String encP = new String(base64Bytes);
			
			return encP;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * A null array gives "" and each byte gives two uppercase digits, e.g. {10, -1} becomes
	 * "0AFF".
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		} else {
			StringBuffer strBuffer = new StringBuffer(bytes.length * 2);

			for (int index = 0; index < bytes.length; ++index) {
				appendHexByte(strBuffer, bytes[index]);
			}

			return strBuffer.toString();
		}
	}

	/**
	 * The shift of a negative byte copies in sign bits, and masking with 15 drops them: -1 >> 4 is
	 * -1, and -1 & 15 is 15, giving 'F'.
	 */
	private static void appendHexByte(StringBuffer strBuffer, byte value) {
		strBuffer.append("0123456789ABCDEF".charAt(value >> 4 & 15));
		strBuffer.append("0123456789ABCDEF".charAt(value & 15));
	}
	
	public static String hexToString(String hex) {
		return new String(hexToBytes(hex));
	}

	/**
	 * Reverses encryptAes by Base64-decoding the input and decrypting it with the same key and IV,
	 * then builds the text with the platform default charset; malformed Base64, a wrong key or bad
	 * padding all end in a printed stack trace and null.
	 */
	public static String decryptAes(String vKey, String vIv, String inputVal) {
		Cipher cipher;

		try {
			IvParameterSpec vectorIv = new IvParameterSpec(vIv.getBytes("UTF-8"));
			SecretKeySpec keySpec = new SecretKeySpec(vKey.getBytes("UTF-8"), "AES");
			cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(Cipher.DECRYPT_MODE, keySpec, vectorIv);
			byte[] encoded = inputVal.getBytes();
			encoded = Base64.decode(encoded,Base64.DEFAULT);
			byte[] original = cipher.doFinal(encoded);
			return new String(original);
		} catch (Exception e) {
			e.printStackTrace();
			return null;

		}
	}	

	/**
	 * Reads two characters per byte, so an odd final character is ignored; "0AFF" gives {10, -1}
	 * because byteValue keeps the low 8 bits of 255, and a non-hex pair throws
	 * NumberFormatException.
	 */
	public static byte[] hexToBytes(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
					16).byteValue();
		}
		return result;
	}
}
