package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "setdynamicpower" command. Enable and Disable are bare flags, so only a
 * true one is written.
 */
public class Command_SetDynamicPower extends Command 
{
	public static final String commandName = "SetDynamicPower";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETDYNAMICPOWER;
	}

	
	
	// Sequence Elements
private boolean enable;
private boolean disable;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_SetDynamicPower()
	{
		// Sequence Elements
presentFlags.put("Enable", false);
presentFlags.put("Disable", false);

	}

	
	// Sequence Elements
		
		
	public boolean getEnable()
	{
		return enable;
	}
	
	public void setEnable(boolean value)
	{
		presentFlags.put("Enable", true);
		enable=value;
	}
	
	
	public boolean getDisable()
	{
		return disable;
	}
	
	public void setDisable(boolean value)
	{
		presentFlags.put("Disable", true);
		disable=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("Enable").booleanValue()) {
	if (enable) {
		sb.append(" "+".Enable".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("Disable").booleanValue()) {
	if (disable) {
		sb.append(" "+".Disable".toLowerCase(Locale.ENGLISH));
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
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "Enable")) { //a bool parameter is set by the presence of its node
	presentFlags.put("Enable", true);
	enable=true;
}
else
{
	enable=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "Disable")) { //a bool parameter is set by the presence of its node
	presentFlags.put("Disable", true);
	disable=true;
}
else
{
	disable=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}


		
	}

}
