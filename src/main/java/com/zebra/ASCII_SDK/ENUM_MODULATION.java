package com.zebra.ASCII_SDK;

/**
 * Tag-to-reader encoding of a link profile: FM0, or Miller with 2, 4 or 8 cycles.
 */
public enum ENUM_MODULATION
{
	FM0(0),
	MV_2(1),
	MV_4(2),
	MV_8(3);

	private final int enumValue;

	ENUM_MODULATION(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_MODULATION getEnum(String s)
	{
		for (ENUM_MODULATION e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
