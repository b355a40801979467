package com.zebra.ASCII_SDK;

/**
 * Batch mode of tag reports (attribute 1500), in the order of the batch mode spinner.
 */
public enum ENUM_BATCH_MODE
{
	DISABLE(0),
	AUTO(1),
	ENABLE(2);

	private final int enumValue;

	ENUM_BATCH_MODE(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_BATCH_MODE getEnum(String s)
	{
		for (ENUM_BATCH_MODE e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
