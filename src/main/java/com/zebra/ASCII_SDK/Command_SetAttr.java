package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "setattr" command, which writes one reader attribute: its number, its
 * type letter and its value in decimal.
 */
public class Command_SetAttr extends Command 
{
	public static final String commandName = "SetAttr";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.NON_CONFIG;
	}

	
	
	// Sequence Elements
private int attnum;
private String atttype;
private int attvalue;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_SetAttr()
	{
		// Sequence Elements
presentFlags.put("attnum", false);
presentFlags.put("atttype", false);
presentFlags.put("attvalue", false);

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
	
	
	public String getatttype()
	{
		return atttype;
	}
	
	public void setatttype(String value)
	{
		presentFlags.put("atttype", true);
		atttype=value;
	}
	
	
	public int getattvalue()
	{
		return attvalue;
	}
	
	public void setattvalue(int value)
	{
		presentFlags.put("attvalue", true);
		attvalue=value;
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
	sb.append(attnum);
}
if (presentFlags.get("atttype").booleanValue()) {
	sb.append(" "+".atttype".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(atttype);
}
if (presentFlags.get("attvalue").booleanValue()) {
	sb.append(" "+".attvalue".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(attvalue);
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
	this.attnum=(Integer)ASCIIUtil.ParseValueTypeFromString(attnum,"int","");
	presentFlags.put("attnum", true);
}
String atttype = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "atttype"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(atttype)) {
	this.atttype=atttype;
	presentFlags.put("atttype", true);
}
String attvalue = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "attvalue"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(attvalue)) {
	this.attvalue=(Integer)ASCIIUtil.ParseValueTypeFromString(attvalue,"int","");
	presentFlags.put("attvalue", true);
}


		
	}

}
