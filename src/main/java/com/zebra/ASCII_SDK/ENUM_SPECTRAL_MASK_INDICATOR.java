package com.zebra.ASCII_SDK;

/**
 * Spectral mask of a link profile: unknown, single, multi or dense interrogator.
 */
public enum ENUM_SPECTRAL_MASK_INDICATOR
{
	UNKNOWN(0),
	SI(1),
	MI(2),
	DI(3);

	private final int enumValue;

	ENUM_SPECTRAL_MASK_INDICATOR(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_SPECTRAL_MASK_INDICATOR getEnum(String s)
	{
		for (ENUM_SPECTRAL_MASK_INDICATOR e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
