package com.zebra.ASCII_SDK;

/**
 * Divide ratio of a link profile: 8 or 64/3.
 */
public enum ENUM_DEVIDE_RATIO
{
	DR_8(0),
	DR_64_3(1);

	private final int enumValue;

	ENUM_DEVIDE_RATIO(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_DEVIDE_RATIO getEnum(String s)
	{
		for (ENUM_DEVIDE_RATIO e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
