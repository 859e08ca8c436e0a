/*
 * Stand-in for the Base64 helper that Layout calls: encodeBytes and decode, handed on to
 * java.util.Base64.
 */
package net.zaldelio.touchosc;

public class Base64 {

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
