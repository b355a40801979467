package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "setstoptrigger" command: handheld-trigger and enable/disable bare flags for
 * each stop condition, the trigger type as its enum value, and the timeout and counts in decimal.
 */
public class Command_SetStopTrigger extends Command 
{
	public static final String commandName = "SetStopTrigger";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETSTOPTRIGGER;
	}

	
	
	// Sequence Elements
private boolean stopOnHandHeldTrigger;
private boolean ignoreHandHeldTrigger;
private ENUM_TRIGGER_ID triggerType;
private boolean enableStopOnTimeout;
private boolean disableStopOnTimeout;
private int stopTimeout;
private boolean enableStopOntagcount;
private boolean disableStopOntagcount;
private long stopTagCount;
private boolean enableStopOnInventoryCount;
private boolean disableStoponInventoryCount;
private long stopInventoryCount;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_SetStopTrigger()
	{
		// Sequence Elements
presentFlags.put("StopOnHandHeldTrigger", false);
presentFlags.put("IgnoreHandHeldTrigger", false);
presentFlags.put("TriggerType", false);
presentFlags.put("EnableStopOnTimeout", false);
presentFlags.put("DisableStopOnTimeout", false);
presentFlags.put("StopTimeout", false);
presentFlags.put("EnableStopOntagcount", false);
presentFlags.put("DisableStopOntagcount", false);
presentFlags.put("StopTagCount", false);
presentFlags.put("EnableStopOnInventoryCount", false);
presentFlags.put("DisableStoponInventoryCount", false);
presentFlags.put("StopInventoryCount", false);

	}

	
	// Sequence Elements
		
		
	public boolean getStopOnHandHeldTrigger()
	{
		return stopOnHandHeldTrigger;
	}
	
	public void setStopOnHandHeldTrigger(boolean value)
	{
		presentFlags.put("StopOnHandHeldTrigger", true);
		stopOnHandHeldTrigger=value;
	}
	
	
	public void setIgnoreHandHeldTrigger(boolean value)
	{
		presentFlags.put("IgnoreHandHeldTrigger", true);
		ignoreHandHeldTrigger=value;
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
	
	
	public boolean getEnableStopOnTimeout()
	{
		return enableStopOnTimeout;
	}
	
	public void setEnableStopOnTimeout(boolean value)
	{
		presentFlags.put("EnableStopOnTimeout", true);
		enableStopOnTimeout=value;
	}
	
	
	public void setDisableStopOnTimeout(boolean value)
	{
		presentFlags.put("DisableStopOnTimeout", true);
		disableStopOnTimeout=value;
	}
	
	
	public int getStopTimeout()
	{
		return stopTimeout;
	}
	
	public void setStopTimeout(int value)
	{
		presentFlags.put("StopTimeout", true);
		stopTimeout=value;
	}
	
	
	public boolean getEnableStopOntagcount()
	{
		return enableStopOntagcount;
	}
	
	public void setEnableStopOntagcount(boolean value)
	{
		presentFlags.put("EnableStopOntagcount", true);
		enableStopOntagcount=value;
	}
	
	
	public void setDisableStopOntagcount(boolean value)
	{
		presentFlags.put("DisableStopOntagcount", true);
		disableStopOntagcount=value;
	}
	
	
	public long getStopTagCount()
	{
		return stopTagCount;
	}
	
	public void setStopTagCount(long value)
	{
		presentFlags.put("StopTagCount", true);
		stopTagCount=value;
	}
	
	
	public boolean getEnableStopOnInventoryCount()
	{
		return enableStopOnInventoryCount;
	}
	
	public void setEnableStopOnInventoryCount(boolean value)
	{
		presentFlags.put("EnableStopOnInventoryCount", true);
		enableStopOnInventoryCount=value;
	}
	
	
	public void setDisableStoponInventoryCount(boolean value)
	{
		presentFlags.put("DisableStoponInventoryCount", true);
		disableStoponInventoryCount=value;
	}
	
	
	public long getStopInventoryCount()
	{
		return stopInventoryCount;
	}
	
	public void setStopInventoryCount(long value)
	{
		presentFlags.put("StopInventoryCount", true);
		stopInventoryCount=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("StopOnHandHeldTrigger").booleanValue()) {
	if (stopOnHandHeldTrigger) {
		sb.append(" "+".StopOnHandHeldTrigger".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("IgnoreHandHeldTrigger").booleanValue()) {
	if (ignoreHandHeldTrigger) {
		sb.append(" "+".IgnoreHandHeldTrigger".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("TriggerType").booleanValue()) {
	sb.append(" "+".TriggerType".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(triggerType.getEnumValue());
}
if (presentFlags.get("EnableStopOnTimeout").booleanValue()) {
	if (enableStopOnTimeout) {
		sb.append(" "+".EnableStopOnTimeout".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("DisableStopOnTimeout").booleanValue()) {
	if (disableStopOnTimeout) {
		sb.append(" "+".DisableStopOnTimeout".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("StopTimeout").booleanValue()) {
	sb.append(" "+".StopTimeout".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(stopTimeout);
}
if (presentFlags.get("EnableStopOntagcount").booleanValue()) {
	if (enableStopOntagcount) {
		sb.append(" "+".EnableStopOntagcount".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("DisableStopOntagcount").booleanValue()) {
	if (disableStopOntagcount) {
		sb.append(" "+".DisableStopOntagcount".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("StopTagCount").booleanValue()) {
	sb.append(" "+".StopTagCount".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(stopTagCount);
}
if (presentFlags.get("EnableStopOnInventoryCount").booleanValue()) {
	if (enableStopOnInventoryCount) {
		sb.append(" "+".EnableStopOnInventoryCount".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("DisableStoponInventoryCount").booleanValue()) {
	if (disableStoponInventoryCount) {
		sb.append(" "+".DisableStoponInventoryCount".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("StopInventoryCount").booleanValue()) {
	sb.append(" "+".StopInventoryCount".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(stopInventoryCount);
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
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "StopOnHandHeldTrigger")) { //a bool parameter is set by the presence of its node
	presentFlags.put("StopOnHandHeldTrigger", true);
	stopOnHandHeldTrigger=true;
}
else
{
	stopOnHandHeldTrigger=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "IgnoreHandHeldTrigger")) { //a bool parameter is set by the presence of its node
	presentFlags.put("IgnoreHandHeldTrigger", true);
	ignoreHandHeldTrigger=true;
}
else
{
	ignoreHandHeldTrigger=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
String TriggerType = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "TriggerType"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(TriggerType)) {
	triggerType=ENUM_TRIGGER_ID.getEnum(TriggerType);
	presentFlags.put("TriggerType", true);
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "EnableStopOnTimeout")) { //a bool parameter is set by the presence of its node
	presentFlags.put("EnableStopOnTimeout", true);
	enableStopOnTimeout=true;
}
else
{
	enableStopOnTimeout=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "DisableStopOnTimeout")) { //a bool parameter is set by the presence of its node
	presentFlags.put("DisableStopOnTimeout", true);
	disableStopOnTimeout=true;
}
else
{
	disableStopOnTimeout=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
String StopTimeout = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "StopTimeout"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(StopTimeout)) {
	stopTimeout=(Integer)ASCIIUtil.ParseValueTypeFromString(StopTimeout,"int","");
	presentFlags.put("StopTimeout", true);
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "EnableStopOntagcount")) { //a bool parameter is set by the presence of its node
	presentFlags.put("EnableStopOntagcount", true);
	enableStopOntagcount=true;
}
else
{
	enableStopOntagcount=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "DisableStopOntagcount")) { //a bool parameter is set by the presence of its node
	presentFlags.put("DisableStopOntagcount", true);
	disableStopOntagcount=true;
}
else
{
	disableStopOntagcount=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
String StopTagCount = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "StopTagCount"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(StopTagCount)) {
	stopTagCount=(Long)ASCIIUtil.ParseValueTypeFromString(StopTagCount,"long","");
	presentFlags.put("StopTagCount", true);
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "EnableStopOnInventoryCount")) { //a bool parameter is set by the presence of its node
	presentFlags.put("EnableStopOnInventoryCount", true);
	enableStopOnInventoryCount=true;
}
else
{
	enableStopOnInventoryCount=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "DisableStoponInventoryCount")) { //a bool parameter is set by the presence of its node
	presentFlags.put("DisableStoponInventoryCount", true);
	disableStoponInventoryCount=true;
}
else
{
	disableStoponInventoryCount=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
String StopInventoryCount = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "StopInventoryCount"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(StopInventoryCount)) {
	stopInventoryCount=(Long)ASCIIUtil.ParseValueTypeFromString(StopInventoryCount,"long","");
	presentFlags.put("StopInventoryCount", true);
}


		
	}

}
