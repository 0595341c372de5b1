/*
 * Converts a decimal integer string into another base by repeated division, turning each remainder
 * into one digit character. convertStringToBase parses both inputs as BigInteger and hands them to
 * convertBigIntegerToBase, which calls digitChar for each digit.
 */
package com.ralranor.net;

import java.math.BigInteger;

public class BaseConverter {
	/**
	 * Maps 0–9 to '0'–'9', 10–35 to 'A'–'Z' and 36–61 to 'a'–'z', so bases up to 62 are covered;
	 * for example 37 gives 37 - 36 + 97 = 'b'.
	 */
	static char digitChar(BigInteger digits) {
		int dig = digits.intValue();
		char c;
		if ((dig >= 10) && (dig <= 35))
			c = (char) (dig - 10 + 65);
		else if ((dig >= 36) && (dig <= 61))
			c = (char) (dig - 36 + 97);
		else
			c = (char) (dig + 48);
		return c;
	}

	public static String convertStringToBase(String srcVal, int baseType) {
		BigInteger bi = new BigInteger(srcVal);

		BigInteger base = new BigInteger(String.valueOf(baseType));

		return convertBigIntegerToBase(bi, base);
	}

	public static String convertBigIntegerToBase(BigInteger bi, BigInteger base) {
		String newBase = "";

		// Each remainder is prepended, so the most significant digit ends up first; for example
		// 125 in base 62 gives remainder 1, then 2, which yields "21". An input of zero skips the
		// loop and returns an empty string.
		while (bi.compareTo(BigInteger.ZERO) != 0) {
			BigInteger remainder = bi.mod(base);
			bi = bi.divide(base);

			char digit = digitChar(remainder);

			newBase = digit + newBase;
		}
		return newBase;
	}
}
