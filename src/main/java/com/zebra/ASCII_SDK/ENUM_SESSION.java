package com.zebra.ASCII_SDK;

/**
 * Query session, in the order of the session spinner.
 */
public enum ENUM_SESSION
{
	S0(0),
	S1(1),
	S2(2),
	S3(3);

	private final int enumValue;

	ENUM_SESSION(int value)
	{
		enumValue=value;
	}

	public int getEnumValue()
	{
		return enumValue;
	}

	//Gives the constant whose value has the decimal text s, or null when there is none.
	public static ENUM_SESSION getEnum(String s)
	{
		for (ENUM_SESSION e : values())
		{
			if (String.valueOf(e.enumValue).equals(s))
			{
				return e;
			}
		}
		return null;
	}
}
