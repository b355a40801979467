package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "getregion" command with an optional text parameter, region.
 */
public class Command_GetRegion extends Command 
{
	public static final String commandName = "GetRegion";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.NON_CONFIG;
	}

	
	
	// Sequence Elements
private String region;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_GetRegion()
	{
		// Sequence Elements
presentFlags.put("region", false);

	}

	
	// Sequence Elements
		
		
	public String getregion()
	{
		return region;
	}
	
	public void setregion(String value)
	{
		presentFlags.put("region", true);
		region=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("region").booleanValue()) {
	sb.append(" "+".region".toLowerCase(Locale.ENGLISH)+" ");
	// The region is appended as is. A dot or comma inside it will not parse back whole.
	sb.append(region);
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
String region = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "region"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(region)) {
	// The local variable shadows the field, hence "this.". A blank value keeps the old region.
	this.region=region;
	presentFlags.put("region", true);
}


		
	}

}
