package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The tag fields a command asks the reader to include in or exclude from its tag reports, each a
 * bare flag. ToString gives the nodes alone, each with its leading space, for the command to append.
 */
public class Param_ReportConfig 
{
	
	// Sequence Elements
private boolean excFirstSeenTime;
private boolean excLastseenTime;
private boolean incPC;
private boolean excPC;
private boolean incRSSI;
private boolean excRSSI;
private boolean incPhase;
private boolean excPhase;
private boolean incChannelIndex;
private boolean excChannelIndex;
private boolean incTagSeenCount;
private boolean excTagSeenCount;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Param_ReportConfig()
	{
		// Sequence Elements
presentFlags.put("ExcFirstSeenTime", false);
presentFlags.put("ExcLastseenTime", false);
presentFlags.put("IncPC", false);
presentFlags.put("ExcPC", false);
presentFlags.put("IncRSSI", false);
presentFlags.put("ExcRSSI", false);
presentFlags.put("IncPhase", false);
presentFlags.put("ExcPhase", false);
presentFlags.put("IncChannelIndex", false);
presentFlags.put("ExcChannelIndex", false);
presentFlags.put("IncTagSeenCount", false);
presentFlags.put("ExcTagSeenCount", false);

	}

	
	// Sequence Elements
		
		
	public void setExcFirstSeenTime(boolean value)
	{
		presentFlags.put("ExcFirstSeenTime", true);
		excFirstSeenTime=value;
	}
	
	
	public void setExcLastseenTime(boolean value)
	{
		presentFlags.put("ExcLastseenTime", true);
		excLastseenTime=value;
	}
	
	
	public boolean getIncPC()
	{
		return incPC;
	}
	
	public void setIncPC(boolean value)
	{
		presentFlags.put("IncPC", true);
		incPC=value;
	}
	
	
	public void setExcPC(boolean value)
	{
		presentFlags.put("ExcPC", true);
		excPC=value;
	}
	
	
	public boolean getIncRSSI()
	{
		return incRSSI;
	}
	
	public void setIncRSSI(boolean value)
	{
		presentFlags.put("IncRSSI", true);
		incRSSI=value;
	}
	
	
	public void setExcRSSI(boolean value)
	{
		presentFlags.put("ExcRSSI", true);
		excRSSI=value;
	}
	
	
	public boolean getIncPhase()
	{
		return incPhase;
	}
	
	public void setIncPhase(boolean value)
	{
		presentFlags.put("IncPhase", true);
		incPhase=value;
	}
	
	
	public void setExcPhase(boolean value)
	{
		presentFlags.put("ExcPhase", true);
		excPhase=value;
	}
	
	
	public boolean getIncChannelIndex()
	{
		return incChannelIndex;
	}
	
	public void setIncChannelIndex(boolean value)
	{
		presentFlags.put("IncChannelIndex", true);
		incChannelIndex=value;
	}
	
	
	public void setExcChannelIndex(boolean value)
	{
		presentFlags.put("ExcChannelIndex", true);
		excChannelIndex=value;
	}
	
	
	public boolean getIncTagSeenCount()
	{
		return incTagSeenCount;
	}
	
	public void setIncTagSeenCount(boolean value)
	{
		presentFlags.put("IncTagSeenCount", true);
		incTagSeenCount=value;
	}
	
	
	public void setExcTagSeenCount(boolean value)
	{
		presentFlags.put("ExcTagSeenCount", true);
		excTagSeenCount=value;
	}
	
	



	//Get the string representation of the parameters
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();

		// Sequence Elements
if (presentFlags.get("ExcFirstSeenTime").booleanValue()) {
	if (excFirstSeenTime) {
		sb.append(" "+".ExcFirstSeenTime".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("ExcLastseenTime").booleanValue()) {
	if (excLastseenTime) {
		sb.append(" "+".ExcLastseenTime".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("IncPC").booleanValue()) {
	if (incPC) {
		sb.append(" "+".IncPC".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("ExcPC").booleanValue()) {
	if (excPC) {
		sb.append(" "+".ExcPC".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("IncRSSI").booleanValue()) {
	if (incRSSI) {
		sb.append(" "+".IncRSSI".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("ExcRSSI").booleanValue()) {
	if (excRSSI) {
		sb.append(" "+".ExcRSSI".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("IncPhase").booleanValue()) {
	if (incPhase) {
		sb.append(" "+".IncPhase".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("ExcPhase").booleanValue()) {
	if (excPhase) {
		sb.append(" "+".ExcPhase".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("IncChannelIndex").booleanValue()) {
	if (incChannelIndex) {
		sb.append(" "+".IncChannelIndex".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("ExcChannelIndex").booleanValue()) {
	if (excChannelIndex) {
		sb.append(" "+".ExcChannelIndex".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("IncTagSeenCount").booleanValue()) {
	if (incTagSeenCount) {
		sb.append(" "+".IncTagSeenCount".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("ExcTagSeenCount").booleanValue()) {
	if (excTagSeenCount) {
		sb.append(" "+".ExcTagSeenCount".toLowerCase(Locale.ENGLISH));
	}
}

		
		return sb.toString();
	}

	
	//Parses the parameters out of a whole command line.
	public void FromString(String s)
	{
		// Nested in a command, so the whole line is split, not only the text before its first comma.
		String[] splitsBySecondaryDelimiter = s.split("\\.");  //Split around the dot(.character).
		
		// Extract all the parameters for the command from splitsBySecondaryDelimeter
			// Sequence Elements
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "ExcFirstSeenTime")) { //a bool parameter is set by the presence of its node
	presentFlags.put("ExcFirstSeenTime", true);
	excFirstSeenTime=true;
}
else
{
	excFirstSeenTime=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "ExcLastseenTime")) { //a bool parameter is set by the presence of its node
	presentFlags.put("ExcLastseenTime", true);
	excLastseenTime=true;
}
else
{
	excLastseenTime=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "IncPC")) { //a bool parameter is set by the presence of its node
	presentFlags.put("IncPC", true);
	incPC=true;
}
else
{
	incPC=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "ExcPC")) { //a bool parameter is set by the presence of its node
	presentFlags.put("ExcPC", true);
	excPC=true;
}
else
{
	excPC=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "IncRSSI")) { //a bool parameter is set by the presence of its node
	presentFlags.put("IncRSSI", true);
	incRSSI=true;
}
else
{
	incRSSI=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "ExcRSSI")) { //a bool parameter is set by the presence of its node
	presentFlags.put("ExcRSSI", true);
	excRSSI=true;
}
else
{
	excRSSI=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "IncPhase")) { //a bool parameter is set by the presence of its node
	presentFlags.put("IncPhase", true);
	incPhase=true;
}
else
{
	incPhase=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "ExcPhase")) { //a bool parameter is set by the presence of its node
	presentFlags.put("ExcPhase", true);
	excPhase=true;
}
else
{
	excPhase=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "IncChannelIndex")) { //a bool parameter is set by the presence of its node
	presentFlags.put("IncChannelIndex", true);
	incChannelIndex=true;
}
else
{
	incChannelIndex=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "ExcChannelIndex")) { //a bool parameter is set by the presence of its node
	presentFlags.put("ExcChannelIndex", true);
	excChannelIndex=true;
}
else
{
	excChannelIndex=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "IncTagSeenCount")) { //a bool parameter is set by the presence of its node
	presentFlags.put("IncTagSeenCount", true);
	incTagSeenCount=true;
}
else
{
	incTagSeenCount=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "ExcTagSeenCount")) { //a bool parameter is set by the presence of its node
	presentFlags.put("ExcTagSeenCount", true);
	excTagSeenCount=true;
}
else
{
	excTagSeenCount=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}


		
	}

}
