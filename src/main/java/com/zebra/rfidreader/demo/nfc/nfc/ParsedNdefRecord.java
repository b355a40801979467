/*
 * Contract for a parsed record that exposes its content as one string.
 */
package com.zebra.rfidreader.demo.nfc.nfc;

public interface ParsedNdefRecord {

    public String getData();
}
