package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "changeconfig" command with its single optional Mode parameter.
 */
public class Command_ChangeConfig extends Command 
{
	public static final String commandName = "ChangeConfig";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.NON_CONFIG;
	}

	
	
	// Sequence Elements
private ENUM_CHANGE_CONFIG_MODE mode;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_ChangeConfig()
	{
		// Sequence Elements
presentFlags.put("Mode", false);

	}

	
	// Sequence Elements
		
		
	public ENUM_CHANGE_CONFIG_MODE getMode()
	{
		return mode;
	}
	
	public void setMode(ENUM_CHANGE_CONFIG_MODE value)
	{
		presentFlags.put("Mode", true);
		mode=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("Mode").booleanValue()) {
	sb.append(" "+".Mode".toLowerCase(Locale.ENGLISH)+" ");
	// mode must be non-null once setMode has run, or this throws NullPointerException.
	sb.append(mode.getEnumValue());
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
String Mode = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "Mode"); //Extract the parameter value
// A missing or blank Mode leaves mode and its flag unchanged, so a parse never clears an earlier
// value.
if (!ASCIIUtil.isNullOrBlank(Mode)) {
	mode=ENUM_CHANGE_CONFIG_MODE.getEnum(Mode);
	presentFlags.put("Mode", true);
}


		
	}

}
