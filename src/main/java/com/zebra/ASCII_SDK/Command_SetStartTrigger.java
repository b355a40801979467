package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "setstarttrigger" command: a start delay in decimal, the repeat and
 * handheld-trigger bare flags, and the trigger type as its enum value.
 */
public class Command_SetStartTrigger extends Command 
{
	public static final String commandName = "SetStartTrigger";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETSTARTTRIGGER;
	}

	
	
	// Sequence Elements
private int startDelay;
private boolean noRepeat;
private boolean repeat;
private boolean ignoreHandHeldTrigger;
private boolean startOnHandHeldTrigger;
private ENUM_TRIGGER_ID triggerType;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_SetStartTrigger()
	{
		// Sequence Elements
presentFlags.put("StartDelay", false);
presentFlags.put("NoRepeat", false);
presentFlags.put("Repeat", false);
presentFlags.put("IgnoreHandHeldTrigger", false);
presentFlags.put("StartOnHandHeldTrigger", false);
presentFlags.put("TriggerType", false);

	}

	
	// Sequence Elements
		
		
	public int getStartDelay()
	{
		return startDelay;
	}
	
	public void setStartDelay(int value)
	{
		presentFlags.put("StartDelay", true);
		startDelay=value;
	}
	
	
	public void setNoRepeat(boolean value)
	{
		presentFlags.put("NoRepeat", true);
		noRepeat=value;
	}
	
	
	public boolean getRepeat()
	{
		return repeat;
	}
	
	public void setRepeat(boolean value)
	{
		presentFlags.put("Repeat", true);
		repeat=value;
	}
	
	
	public boolean getIgnoreHandHeldTrigger()
	{
		return ignoreHandHeldTrigger;
	}
	
	public void setIgnoreHandHeldTrigger(boolean value)
	{
		presentFlags.put("IgnoreHandHeldTrigger", true);
		ignoreHandHeldTrigger=value;
	}
	
	
	public boolean getStartOnHandHeldTrigger()
	{
		return startOnHandHeldTrigger;
	}
	
	public void setStartOnHandHeldTrigger(boolean value)
	{
		presentFlags.put("StartOnHandHeldTrigger", true);
		startOnHandHeldTrigger=value;
	}
	
	
	public ENUM_TRIGGER_ID getTriggerType()
	{
		return triggerType;
	}
	
	public void setTriggerType(ENUM_TRIGGER_ID value)
	{
		presentFlags.put("TriggerType", true);
		triggerType=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("StartDelay").booleanValue()) {
	sb.append(" "+".StartDelay".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(startDelay);
}
if (presentFlags.get("NoRepeat").booleanValue()) {
	if (noRepeat) {
		sb.append(" "+".NoRepeat".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("Repeat").booleanValue()) {
	if (repeat) {
		sb.append(" "+".Repeat".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("IgnoreHandHeldTrigger").booleanValue()) {
	if (ignoreHandHeldTrigger) {
		sb.append(" "+".IgnoreHandHeldTrigger".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("StartOnHandHeldTrigger").booleanValue()) {
	if (startOnHandHeldTrigger) {
		sb.append(" "+".StartOnHandHeldTrigger".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("TriggerType").booleanValue()) {
	sb.append(" "+".TriggerType".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(triggerType.getEnumValue());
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
String StartDelay = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "StartDelay"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(StartDelay)) {
	startDelay=(Integer)ASCIIUtil.ParseValueTypeFromString(StartDelay,"int","");
	presentFlags.put("StartDelay", true);
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "NoRepeat")) { //a bool parameter is set by the presence of its node
	presentFlags.put("NoRepeat", true);
	noRepeat=true;
}
else
{
	noRepeat=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "Repeat")) { //a bool parameter is set by the presence of its node
	presentFlags.put("Repeat", true);
	repeat=true;
}
else
{
	repeat=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "IgnoreHandHeldTrigger")) { //a bool parameter is set by the presence of its node
	presentFlags.put("IgnoreHandHeldTrigger", true);
	ignoreHandHeldTrigger=true;
}
else
{
	ignoreHandHeldTrigger=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "StartOnHandHeldTrigger")) { //a bool parameter is set by the presence of its node
	presentFlags.put("StartOnHandHeldTrigger", true);
	startOnHandHeldTrigger=true;
}
else
{
	startOnHandHeldTrigger=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
String TriggerType = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "TriggerType"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(TriggerType)) {
	triggerType=ENUM_TRIGGER_ID.getEnum(TriggerType);
	presentFlags.put("TriggerType", true);
}


		
	}

}
