package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "getattrinfo" command with one optional int parameter, attnum.
 */
public class Command_GetAttrInfo extends Command 
{
	public static final String commandName = "GetAttrInfo";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_GETATTRINFO;
	}

	
	
	// Sequence Elements
private int attnum;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_GetAttrInfo()
	{
		// Sequence Elements
presentFlags.put("attnum", false);

	}

	
	// Sequence Elements
		
		
	public int getattnum()
	{
		return attnum;
	}
	
	public void setattnum(int value)
	{
		presentFlags.put("attnum", true);
		attnum=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("attnum").booleanValue()) {
	sb.append(" "+".attnum".toLowerCase(Locale.ENGLISH)+" ");
	// Written in decimal, matching the "int" parse in FromString.
	sb.append(attnum);
}

		
		return sb.toString();
	}

	
	//Parses the string representation into the command's parameters.
	@Override
	public void FromString(String s)
	{
		String[] splitsByMainDelimiter = s.split(String.valueOf(",")); //Split around the comma.
		String[] splitsBySecondaryDelimiter = (splitsByMainDelimiter[0]).split("\\.");  //Now split around the dot(.character).
		
		// Extract all the parameters for the command from splitsBySecondaryDelimeter
			// Sequence Elements
String attnum = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "attnum"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(attnum)) {
	// The local variable shadows the field, hence "this.". A missing or blank value keeps the old
	// attnum and flag.
	this.attnum=(Integer)ASCIIUtil.ParseValueTypeFromString(attnum,"int","");
	presentFlags.put("attnum", true);
}


		
	}

}
