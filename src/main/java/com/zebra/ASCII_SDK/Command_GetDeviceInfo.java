package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "getdeviceinfo" command. Its three parameters are all bare flags.
 */
public class Command_GetDeviceInfo extends Command 
{
	public static final String commandName = "GetDeviceInfo";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_GETDEVICEINFO;
	}

	
	
	// Sequence Elements
private boolean battery;
private boolean temperature;
private boolean power;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_GetDeviceInfo()
	{
		// Sequence Elements
presentFlags.put("battery", false);
presentFlags.put("temperature", false);
presentFlags.put("power", false);

	}

	
	// Sequence Elements
		
		
	public boolean getbattery()
	{
		return battery;
	}
	
	public void setbattery(boolean value)
	{
		presentFlags.put("battery", true);
		battery=value;
	}
	
	
	public boolean gettemperature()
	{
		return temperature;
	}
	
	public void settemperature(boolean value)
	{
		presentFlags.put("temperature", true);
		temperature=value;
	}
	
	
	public boolean getpower()
	{
		return power;
	}
	
	public void setpower(boolean value)
	{
		presentFlags.put("power", true);
		power=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("battery").booleanValue()) {
	// Each flag is written only when set and true. A set false value writes nothing, the same as
	// unset.
	if (battery) {
		sb.append(" "+".battery".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("temperature").booleanValue()) {
	if (temperature) {
		sb.append(" "+".temperature".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("power").booleanValue()) {
	if (power) {
		sb.append(" "+".power".toLowerCase(Locale.ENGLISH));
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
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "battery")) { //a bool parameter is set by the presence of its node
	presentFlags.put("battery", true);
	battery=true;
}
else
{
	// The value drops to false when the node is absent, but the presence flag keeps its earlier
	// state.
	battery=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "temperature")) { //a bool parameter is set by the presence of its node
	presentFlags.put("temperature", true);
	temperature=true;
}
else
{
	temperature=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "power")) { //a bool parameter is set by the presence of its node
	presentFlags.put("power", true);
	power=true;
}
else
{
	power=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}


		
	}

}
