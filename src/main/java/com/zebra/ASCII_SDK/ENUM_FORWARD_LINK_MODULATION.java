package com.zebra.ASCII_SDK;

/**
 * Reader-to-tag modulation of a link profile.
 */
public enum ENUM_FORWARD_LINK_MODULATION
{
	PR_ASK(0),
	SSB_ASK(1),
	DSB_ASK(2);

	private final int enumValue;

	ENUM_FORWARD_LINK_MODULATION(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_FORWARD_LINK_MODULATION getEnum(String s)
	{
		for (ENUM_FORWARD_LINK_MODULATION e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
