package com.zebra.ASCII_SDK;

/**
 * Query target (inventory state), in the order of the inventory state spinner.
 */
public enum ENUM_STATE
{
	STATE_A(0),
	STATE_B(1),
	AB_FLIP(2);

	private final int enumValue;

	ENUM_STATE(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_STATE getEnum(String s)
	{
		for (ENUM_STATE e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
