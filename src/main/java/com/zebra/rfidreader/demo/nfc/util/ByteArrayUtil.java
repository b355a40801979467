package com.zebra.rfidreader.demo.nfc.util;

public class ByteArrayUtil
{
    /**
     * "0D09" gives {0x0D, 0x09}. A character that is not hex throws NumberFormatException.
     */
    public static byte[] hexStringToByteArray(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Two upper-case hex characters a byte, so {0x0D, 0x09} gives "0D09".
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            hexString.append(String.format("%02X", b));
        }
        return hexString.toString();
    }

    /**
     * Returns a new array holding the bytes in the opposite order.
     */
    public static byte[] reverseByteArray(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }
}
