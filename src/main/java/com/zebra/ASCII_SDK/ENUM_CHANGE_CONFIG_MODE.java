package com.zebra.ASCII_SDK;

/**
 * Mode of the changeconfig command: SAVE_CONFIG keeps the current configuration.
 */
public enum ENUM_CHANGE_CONFIG_MODE
{
	SAVE_CONFIG(0);

	private final int enumValue;

	ENUM_CHANGE_CONFIG_MODE(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_CHANGE_CONFIG_MODE getEnum(String s)
	{
		for (ENUM_CHANGE_CONFIG_MODE e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
