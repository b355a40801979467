package com.zebra.ASCII_SDK;

/**
 * Query select (SL flag). The SL flag spinner's positions 0, 1, 2 give 0, 2, 3.
 */
public enum ENUM_SL_FLAG
{
	SL_ALL(0),
	DEASSERTED(2),
	ASSERTED(3);

	private final int enumValue;

	ENUM_SL_FLAG(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_SL_FLAG getEnum(String s)
	{
		for (ENUM_SL_FLAG e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
