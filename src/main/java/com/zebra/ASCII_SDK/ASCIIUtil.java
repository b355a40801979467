package com.zebra.ASCII_SDK;

/**
 * Helpers the commands and responses share. A node is the text between two dots of a command
 * line: its first word is the node's name, matched without regard to case, and the rest, trimmed,
 * its value.
 */
public class ASCIIUtil
{
	// The text before the first dot is the command's name, not a node, so the search starts at 1.
	// Gives the node split into name and value, or null when no node has that name.
	private static String[] FindNode(String[] nodes, String name)
	{
		for (int i = 1; i < nodes.length; i++)
		{
			String[] nameAndValue = nodes[i].trim().split(" ", 2);
			if (nameAndValue[0].equalsIgnoreCase(name))
			{
				return nameAndValue;
			}
		}
		return null;
	}

	public static boolean IsNodePresent(String[] nodes, String name)
	{
		return FindNode(nodes, name) != null;
	}

	// The whole rest of the node, so a space-separated list comes back in one piece. A node with
	// no value gives "", and a missing node null.
	public static String GetNodeValue(String[] nodes, String name)
	{
		String[] nameAndValue = FindNode(nodes, name);
		if (nameAndValue == null)
		{
			return null;
		}
		return nameAndValue.length > 1 ? nameAndValue[1].trim() : "";
	}

	public static boolean isNullOrBlank(String s)
	{
		return s == null || s.trim().length() == 0;
	}

	public static Object ParseValueTypeFromString(String val, String type)
	{
		return ParseValueTypeFromString(val, type, "");
	}

	// Numbers are decimal unless format is "Hex". A boolean is true only for the text "true", and
	// a String comes back as is. An unknown type gives null.
	public static Object ParseValueTypeFromString(String val, String type, String format)
	{
		int radix = "Hex".equals(format) ? 16 : 10;
		switch (type)
		{
			case "int":
				return Integer.parseInt(val.trim(), radix);
			case "short":
				return Short.parseShort(val.trim(), radix);
			case "long":
				return Long.parseLong(val.trim(), radix);
			case "byte":
				return Byte.parseByte(val.trim(), radix);
			case "boolean":
				return Boolean.parseBoolean(val.trim());
			case "String":
				return val;
		}
		return null;
	}

	// The inverse of ConvertArrayToString: a "byteArray" in "Hex", two digits a byte.
	public static Object ParseArrayFromString(String val, String type, String format)
	{
		String hex = val.trim();
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	// Writes a "byteArray" as upper-case "Hex", two digits a byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF".
	public static String ConvertArrayToString(Object array, String type, String format)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : (byte[]) array)
		{
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}
}
