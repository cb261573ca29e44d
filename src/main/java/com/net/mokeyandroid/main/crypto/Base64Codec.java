package com.net.mokeyandroid.main.crypto;

/**
 * Standard Base64 using '+', '/' and '=' padding. Encoding never adds line breaks. Decoding skips
 * spaces, tabs, CR and LF, and returns null for any other character outside the alphabet.
 */
public final class Base64Codec {

    private static char padChar = 61;

    private static byte[] decodeTable = new byte[128];

    private static char[] encodeTable = new char[64];
    private static final int ASCII_LIMIT = 128;
    private static final int ALPHABET_SIZE = 64;
    private static final int BITS_PER_TRIPLET = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int TWO_BYTES_BITS = 16;
    private static final int QUARTET_SIZE = 4;
    private static final int SIGN_MASK = -128;

    static {
        int i = 0;
        // Every slot starts at -1, meaning not in the alphabet. '=' keeps -1, so padding is only
        // recognised through isPadChar.
        for (int j = 0; j < 128; j++) {
            decodeTable[j] = -1;
        }

        int i1;
        // 'A'-'Z' map to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+' to 62 and '/' to 63.
        for (i1 = 90; i1 >= 65; i1--) {
            decodeTable[i1] = (byte) (i1 - 65);
        }

        for (i1 = 122; i1 >= 97; i1--) {
            decodeTable[i1] = (byte) ((i1 - 97) + 26);
        }

        for (i1 = 57; i1 >= 48; i1--) {
            decodeTable[i1] = (byte) ((i1 - 48) + 52);
        }

        decodeTable[43] = 62;
        decodeTable[47] = 63;
        // encodeTable is the exact inverse of decodeTable for all 64 values.
        for (i1 = 0; i1 <= 25; i1++) {
            encodeTable[i1] = (char) (65 + i1);
        }

        int i2 = 26;
        i1 = 0;
        do {
            if (i2 > 51) {
                break;
            }
            encodeTable[i2] = (char) (97 + i1);
            i1++;
            i2++;
        } while (true);
        i1 = 52;
        do {
            if (i1 > 61) {
                break;
            }
            encodeTable[i1] = (char) (48 + i);
            i++;
            i1++;
        } while (true);
        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadChar(char c) {
        return c == padChar;
    }

    private static boolean isBase64Char(char c) {
        // The c < 128 check keeps non-ASCII chars from indexing past the table.
        return c < 128 && decodeTable[c] != -1;
    }

    /**
     * Null gives null and empty gives "". The output holds 4 chars for every started group of 3
     * bytes, so 4 bytes give 8 chars ending in "==".
     */
    public static String encode(byte[] input) {
        if (input == null) {
            return null;
        }
        int inputBits = BITS_PER_BYTE * input.length;
        if (inputBits == 0) {
            return "";
        }
        int tail = inputBits % BITS_PER_TRIPLET;
        int fullGroups = inputBits / BITS_PER_TRIPLET;
        char output[] = new char[QUARTET_SIZE * (tail != 0 ? fullGroups + 1 : fullGroups)];
        int inputPos = 0;
        int outputPos = 0;
        for (int i = 0; i < fullGroups; i++) {
            int bits1 = input[inputPos++];
            int bits2 = input[inputPos++];
            int bits3 = input[inputPos++];
            byte remainder2 = (byte) (bits2 & 15);
            byte remainder1 = (byte) (bits1 & 3);
            // Java bytes are signed, so >> copies the sign bit, and the XOR clears those copied
            // bits. For example, byte 0xFF gives 63, not -1.
            byte quotient1 = (bits1 & 128) != 0 ? (byte) ((bits1 >> 2) ^ 192) : (byte) (bits1 >> 2);
            byte quotient2 = (bits2 & 128) != 0 ? (byte) ((bits2 >> 4) ^ 240) : (byte) (bits2 >> 4);
            byte quotient3 = (bits3 & 128) != 0 ? (byte) ((bits3 >> 6) ^ 252) : (byte) (bits3 >> 6);
            output[outputPos++] = encodeTable[quotient1];
            output[outputPos++] = encodeTable[(remainder1 << QUARTET_SIZE) | quotient2];
            output[outputPos++] = encodeTable[(remainder2 << 2) | quotient3];
            // Masking with 63 needs no sign handling.
            output[outputPos++] = encodeTable[bits3 & 63];
        }

        // Tail of one byte
        if (tail == BITS_PER_BYTE) {
            int bits1 = input[inputPos];
            byte remainder1 = (byte) (bits1 & 3);
            byte quotient1 = (bits1 & 128) != 0 ? (byte) ((bits1 >> 2) ^ 192) : (byte) (bits1 >> 2);
            output[outputPos++] = encodeTable[quotient1];
            output[outputPos++] = encodeTable[(remainder1 << QUARTET_SIZE)];
            output[outputPos++] = padChar;
            output[outputPos++] = padChar;
        } else if (tail == TWO_BYTES_BITS) {
            int bits1 = input[inputPos];
            int bits2 = input[inputPos + 1];
            byte remainder2 = (byte) (bits2 & 15);
            byte remainder1 = (byte) (bits1 & 3);
            byte quotient1 = (bits1 & 128) != 0 ? (byte) ((bits1 >> 2) ^ 192) : (byte) (bits1 >> 2);
            byte quotient2 = (bits2 & 128) != 0 ? (byte) ((bits2 >> 4) ^ 240) : (byte) (bits2 >> 4);
            output[outputPos++] = encodeTable[quotient1];
            output[outputPos++] = encodeTable[(remainder1 << QUARTET_SIZE) | quotient2];
            output[outputPos++] = encodeTable[remainder2 << 2];
            output[outputPos++] = padChar;
        }
        return new String(output);
    }


    /**
     * Returns null for null input, for a length that is not a multiple of 4 after whitespace is
     * removed, for any foreign char, or for nonzero unused bits before padding. Whitespace-only
     * input gives an empty array.
     */
    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        // toCharArray gives a fresh array, so compacting it in place leaves s unchanged.
        char input[] = s.toCharArray();
        // This holds the count of non-whitespace chars.
        int inputBits = stripWhitespace(input);
        if (inputBits % QUARTET_SIZE != 0) {
            return null;
        }

        int quadruplets = inputBits / QUARTET_SIZE;
        if (quadruplets == 0) {
            return new byte[0];
        }

        byte buffer[] = new byte[quadruplets * 3];
        int inputPos = 0;
        int outputPos = 0;

        // Every quartet but the last must be four alphabet chars, because '=' fails isBase64Char.
        for (int i = 0; i < quadruplets - 1; i++) {
            char in1 = input[inputPos++];
            char in2 = input[inputPos++];
            char in3 = input[inputPos++];
            char in4 = input[inputPos++];
            if (!isBase64Char(in1) || !isBase64Char(in2) || !isBase64Char(in3) || !isBase64Char(in4)) {
                return null;
            }
            byte decoded1 = decodeTable[in1];
            byte decoded2 = decodeTable[in2];
            byte decoded3 = decodeTable[in3];
            byte decoded4 = decodeTable[in4];
            // Table values are 0-63, so the shifts need no masking; the byte cast drops the high
            // bits of decoded3 << 6.
            buffer[outputPos++] = (byte) ((decoded1 << 2) | (decoded2 >> 4));
            buffer[outputPos++] = (byte) (((decoded2 & 15) << 4) | (decoded3 >> 2 & 15));
            buffer[outputPos++] = (byte) ((decoded3 << 6) | decoded4);
        }

        // Tail
        char in1 = input[inputPos++];
        char in2 = input[inputPos++];
        if (!isBase64Char(in1) || !isBase64Char(in2)) {
            return null;
        }

        byte decoded1 = decodeTable[in1];
        byte decoded2 = decodeTable[in2];
        char in3 = input[inputPos++];
        char in4 = input[inputPos++];

        // Full last quartet, no padding
        if (isBase64Char(in3) && isBase64Char(in4)) {
            byte decoded3 = decodeTable[in3];
            byte decoded4 = decodeTable[in4];
            buffer[outputPos++] = (byte) ((decoded1 << 2) | (decoded2 >> 4));
            buffer[outputPos++] = (byte) (((decoded2 & 15) << 4) | (decoded3 >> 2 & 15));
            buffer[outputPos++] = (byte) ((decoded3 << 6) | decoded4);
        }
        // Two pad chars: one byte tail
        else if (isPadChar(in3) && isPadChar(in4)) {
            // The low 4 bits of the second char carry no data and must be zero. For example,
            // "QQ==" gives 65, but "QR==" is rejected.
            if ((decoded2 & 15) != 0) {
                return null;
            }

            // The buffer reserved 3 bytes for this quartet, but only 1 is real, so the result is
            // trimmed.
            byte temp[] = new byte[outputPos + 1];
            System.arraycopy(buffer, 0, temp, 0, outputPos);
            temp[outputPos] = (byte) ((decoded1 << 2) | (decoded2 >> 4));
            return temp;
        }
        // One pad char: two bytes tail
        else if (!isPadChar(in3) && isPadChar(in4)) {
            byte decoded3 = decodeTable[in3];
            // The low 2 bits of the third char carry no data and must be zero.
            if ((decoded3 & 3) != 0) {
                return null;
            }

            byte temp[] = new byte[outputPos + 2];
            System.arraycopy(buffer, 0, temp, 0, outputPos);
            temp[outputPos] = (byte) ((decoded1 << 2) | (decoded2 >> 4));
            temp[outputPos + 1] = (byte) (((decoded2 & 15) << 4) | (decoded3 >> 2 & 15));
            return temp;
        } else {
            // A pad only in third place, such as "AB=C", or any foreign char is rejected.
            return null;
        }
        return buffer;
    }

    /**
     * Moves non-whitespace chars to the front in place and returns how many there are. Entries
     * past that count are stale.
     */
    private static int stripWhitespace(char input[]) {
        if (input == null) {
            return 0;
        }
        int outputPos = 0;
        int length = input.length;
        for (int i = 0; i < length; i++) {
            if (!isWhitespace(input[i])) {
                input[outputPos++] = input[i];
            }
        }

        return outputPos;
    }
}
