package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "setuniquereport" command, which turns reporting of unique tags only on
 * (enable) or off (disable). Both are bare flags.
 */
public class Command_setuniquereport extends Command 
{
	public static final String commandName = "setuniquereport";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.NON_CONFIG;
	}

	
	
	// Sequence Elements
private boolean enable;
private boolean disable;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_setuniquereport()
	{
		// Sequence Elements
presentFlags.put("enable", false);
presentFlags.put("disable", false);

	}

	
	// Sequence Elements
		
		
	public boolean getenable()
	{
		return enable;
	}
	
	public void setenable(boolean value)
	{
		presentFlags.put("enable", true);
		enable=value;
	}
	
	
	public boolean getdisable()
	{
		return disable;
	}
	
	public void setdisable(boolean value)
	{
		presentFlags.put("disable", true);
		disable=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("enable").booleanValue()) {
	if (enable) {
		sb.append(" "+".enable".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("disable").booleanValue()) {
	if (disable) {
		sb.append(" "+".disable".toLowerCase(Locale.ENGLISH));
	}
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
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "enable")) { //a bool parameter is set by the presence of its node
	presentFlags.put("enable", true);
	enable=true;
}
else
{
	enable=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "disable")) { //a bool parameter is set by the presence of its node
	presentFlags.put("disable", true);
	disable=true;
}
else
{
	disable=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}


		
	}

}
