package com.zebra.ASCII_SDK;

/**
 * Handheld trigger event that starts or stops an inventory.
 */
public enum ENUM_TRIGGER_ID
{
	TRIGGER_PRESS(0),
	TRIGGER_RELEASE(1);

	private final int enumValue;

	ENUM_TRIGGER_ID(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_TRIGGER_ID getEnum(String s)
	{
		for (ENUM_TRIGGER_ID e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
