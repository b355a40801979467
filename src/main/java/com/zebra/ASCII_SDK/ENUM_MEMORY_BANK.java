package com.zebra.ASCII_SDK;

/**
 * Tag memory bank, by its bank number.
 */
public enum ENUM_MEMORY_BANK
{
	RESERVED(0),
	EPC(1),
	TID(2),
	USER(3);

	private final int enumValue;

	ENUM_MEMORY_BANK(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_MEMORY_BANK getEnum(String s)
	{
		for (ENUM_MEMORY_BANK e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
