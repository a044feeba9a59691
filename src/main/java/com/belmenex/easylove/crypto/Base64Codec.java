/*
 * Converts between raw bytes and standard Base64 text, using the alphabet A–Z, a–z, 0–9, '+' and
 * '/' with '=' padding. Two lookup tables are built once in the static block and serve both
 * directions: ENCODE_TABLE maps a 6-bit value to a character, and DECODE_TABLE maps a character
 * code below 128 back to its value, or to -1. encode turns each 3-byte group into 4 characters and
 * pads the tail. decode strips whitespace in place, then checks and unpacks 4-character groups,
 * and only the last group may carry padding.
 */
package com.belmenex.easylove.crypto;

/**
 * <p>Represents an Base64 coder/decoder.</p>
 */
public final class Base64Codec {

	private static char PAD = '=';   // ASCII Padding character
	/**
	 * Only codes below 128 are looked up here, and every entry outside the alphabet stays -1 to
	 * mark an invalid character, '=' included.
	 */
	private static byte[] DECODE_TABLE = new byte[128];
	private static char[] ENCODE_TABLE = new char[64];

	static {
		// invalid codes
		for (int i = 0; i < 128; i++) {
			// Filling with -1 first makes isValidChar reject everything the loops below do not
			// set.
			DECODE_TABLE[i] = (byte)-1;
		}
		// uppercase letters
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte)(i - 'A');
		}
		// lowercase letters
        for (int i = 'z'; i >= 'a'; i--) {
        	DECODE_TABLE[i] = (byte)( i - 'a' + 26);
        }
        // numbers
        for (int i = '9'; i >= '0'; i--) {
        	DECODE_TABLE[i] = (byte)(i - '0' + 52);
        }
        // remaining
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		// ENCODE_TABLE is the inverse of DECODE_TABLE: position n holds the character whose
		// DECODE_TABLE entry is n.
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
    }

	/**
	 * <p>Removes white spaces from Base64 code.</p>
	 *
	 * @param data
	 *            the original Base64 code with white spaces, compacted in place
	 * @return the number of characters left after removing white spaces
	 */
	private static int removeWhitespace(char[] data) {
		if (data == null) {
			return 0;
		}

		// count characters that's not whitespace
		int newSize = 0;
		int len = data.length;

		// Only the first returned-count entries are meaningful afterwards, because the rest of the
		// array keeps its old characters; newSize never passes i, so no character is overwritten
		// before it is read.
		for (int i = 0; i < len; i++) {
			if (!isWhitespace(data[i])) {
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}

	/**
	 * <p>Encodes binary data to Base64 code.</p>
	 * 
	 * @param binaryData
	 *            binary data
	 * @return Base64 code 
	 */
	public static String encode(byte[] binaryData) {
		if (binaryData == null) {
			return null;
		}
		// Sizes are worked in bits: 5 bytes give 40 bits, which is one full 24-bit triplet with 16
		// bits left over, so the output is 4 + 4 = 8 characters.
		int lengthDataBits = binaryData.length*8;
		if (lengthDataBits == 0) {
			return "";
		}
		
		int 	fewerThan24bits = lengthDataBits%24;
		int 	numberTriplets = lengthDataBits/24;
		char 	encodedData[] = null;

		encodedData = new char[numberTriplets * 4 + (fewerThan24bits!=0 ? 4 : 0)];

		byte k=0, l=0, b1=0,b2=0,b3=0;

	    int encodedIndex = 0;
	    int dataIndex = 0;
	    
		// encode groups of 3 byte triplets
		for (int i = 0; i < numberTriplets; i++) {

			b1 = binaryData[dataIndex++];
			b2 = binaryData[dataIndex++];
			b3 = binaryData[dataIndex++];

			// l keeps the low 4 bits of b2 and k keeps the low 2 bits of b1; they become the high
			// bits of the next character.
			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			// Java bytes are signed, so shifting a negative byte copies the sign bit in, and the
			// XOR clears those bits; for example (byte)0xFF gives 63 rather than -1, which keeps
			// the table index within 0..63.
			byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);
			byte val3 = ((b3 & 0x80) == 0) ? (byte) (b3 >> 6)
					: (byte) ((b3) >> 6 ^ 0xfc);

			encodedData[encodedIndex++] = ENCODE_TABLE[val1];
			encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
			encodedData[encodedIndex++] = ENCODE_TABLE[val3 | (l << 2)]; 
			encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
		}

		// pad and encode last bits if source isn't multiple of 3
		switch (fewerThan24bits) {
		case 8:
			b1 = binaryData[dataIndex++];
			k = (byte) (b1 & 0x03);
			byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			encodedData[encodedIndex++] = ENCODE_TABLE[val1];
			encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
			encodedData[encodedIndex++] = PAD;
			encodedData[encodedIndex++] = PAD;
			break;
		case 16:
			b1 = binaryData[dataIndex++];
			b2 = binaryData[dataIndex++];
			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			// This val1 is the variable declared in the case 8 branch, because all cases of a
			// switch share one scope.
			val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

			encodedData[encodedIndex++] = ENCODE_TABLE[val1];
			encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
			encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
			encodedData[encodedIndex++] = PAD;
			break;
		}

		return new String(encodedData);
	}

	/**
	 * <p>Decides whether the specific character is Base64 padding character.</p>
	 *
	 * @param c
	 *            Base64 code character
	 * @return true if the specific character is Base64 padding character
	 */
	private static boolean isPad(char c) {
		return (c == PAD);
	}

	/**
	 * <p>Decides whether the specific character is Base64 character.</p>
	 *
	 * @param octect
	 *            Base64 code character
	 * @return true if the specific character is Base64 character
	 */
	private static boolean isValidChar(char octect) {
		// The range check comes first, so characters of 128 and above never index past the table.
		return (octect < 128 && DECODE_TABLE[octect] != -1);
	}

	/**
	 * <p>Decides whether the specific character is white space character.</p>
	 *
	 * @param octect
	 *            character
	 * @return true if the specific character is white space character
	 */
	private static boolean isWhitespace(char octect) {
		// Only space, CR, LF and tab are stripped; other control characters remain and later fail
		// validation.
		return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x09);
	}

	/**
	 * <p>Decodes Base64 data to binary data.</p>
	 * 
	 * @param base64Data
	 *            Base64 code
	 * @return binary data
	 */
	public static byte[] decode(String base64Data) {
		if  (base64Data == null) {
			return null;
		}

		char[] data = base64Data.toCharArray();
		
		// This is a character count after whitespace removal, not a bit count.
		int lengthDataBits = removeWhitespace(data);

		// Padding is required, so 6 characters return null rather than 4 bytes.
		if (lengthDataBits % 4 != 0) {
			return null;// not a whole number of 4-character groups
		}

		int numberQuadruple = (lengthDataBits / 4);

        // end early
		if (numberQuadruple == 0) {
			// Empty or all-whitespace input gives an empty array, not null.
			return new byte[0];
		} 

		char d1 = 0, d2 = 0, d3 = 0, d4 = 0;
		byte val1 = 0, val2 = 0;
		byte val3 = 0, val4 = 0;
		byte output[] = new byte[numberQuadruple * 3];

		int i = 0;
		int dataIndex = 0;
		// Every group except the last is decoded here and may not contain '='; because the loop
		// stops one short, i ends at the index of the last group.
		for (; i < numberQuadruple - 1; i++) {
			d1 = data[dataIndex++];
			d2 = data[dataIndex++];
			d3 = data[dataIndex++];
			d4 = data[dataIndex++];
			if (!isValidChar(d1) || !isValidChar(d2) || !isValidChar(d3)
					|| !isValidChar(d4)) {
				return null;// invalid code
			}

			val1 = DECODE_TABLE[d1];
			val2 = DECODE_TABLE[d2];
			val3 = DECODE_TABLE[d3];
			val4 = DECODE_TABLE[d4];

			// Four 6-bit values pack into three bytes: val1 plus the top 2 bits of val2, then the
			// low 4 bits of val2 plus the top 4 of val3, then the low 2 bits of val3 plus val4.
			output[i * 3] = (byte) ((val1 << 2) | (val2 >> 4));
			output[i * 3 + 1] = (byte) (((val2 & 0xf) << 4) | ((val3 >> 2) & 0xf));
			output[i * 3 + 2] = (byte) ((val3 << 6) | val4);
		}
		
		d1 = data[dataIndex++];
		d2 = data[dataIndex++];
		if (!isValidChar(d1) || !isValidChar(d2)) {
			return null;// invalid code
		}

		val1 = DECODE_TABLE[d1];
		val2 = DECODE_TABLE[d2];
		d3 = data[dataIndex++];
		d4 = data[dataIndex++];
		if (!isValidChar(d3) || !isValidChar(d4)) {
			// '==' means one byte; the 4 unused bits of val2 must be zero. For example, 8
			// characters ending in '==' leave i = 1, giving 1*3+1 = 4 bytes.
			if (isPad(d3) && isPad(d4)) { // two padding octets
				if ((val2 & 0xf) != 0) {
					return null;// canonical format
				}
				byte decodedData[] = new byte[i * 3 + 1];
				System.arraycopy(output, 0, decodedData, 0, i * 3);
				decodedData[i * 3] = (byte) ((val1 << 2) | (val2 >> 4));
				return decodedData;
			} else if (!isPad(d3) && isPad(d4)) { // one padding octets
				val3 = DECODE_TABLE[d3];
				if ((val3 & 3) != 0) {
					return null; // canonical format
				}
				byte decodedData[] = new byte[i * 3 + 2];
				System.arraycopy(output, 0, decodedData, 0, i * 3);
				decodedData[i * 3] = (byte) ((val1 << 2) | (val2 >> 4));
				decodedData[i * 3 + 1] = (byte) (((val2 & 0xf) << 4) | ((val3 >> 2) & 0xf));
				return decodedData;
			} else {
				return null;// invalid code
			}
		} else { // no padding
			val3 = DECODE_TABLE[d3];
			val4 = DECODE_TABLE[d4];
			output[i * 3] = (byte) ((val1 << 2) | (val2 >> 4));
			output[i * 3 + 1] = (byte) (((val2 & 0xf) << 4) | ((val3 >> 2) & 0xf));
			output[i * 3 + 2] = (byte) ((val3 << 6) | val4);
		}

		return output;
	}
}
