package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "execaccesssequence" command: report config plus DoSelect, NoSelect and
 * CriteriaIndex.
 */
public class Command_ExecAccessSequence extends Command 
{
	public static final String commandName = "ExecAccessSequence";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.NON_CONFIG;
	}

	
	
	// Sequence Elements
public Param_ReportConfig ReportConfig;

private boolean doSelect;
private boolean noSelect;
private short criteriaIndex;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_ExecAccessSequence()
	{
		// Sequence Elements
presentFlags.put("DoSelect", false);
presentFlags.put("NoSelect", false);
presentFlags.put("CriteriaIndex", false);

	}

	
	// Sequence Elements
		
		
	public boolean getDoSelect()
	{
		return doSelect;
	}
	
	public void setDoSelect(boolean value)
	{
		presentFlags.put("DoSelect", true);
		doSelect=value;
	}
	
	
	public boolean getNoSelect()
	{
		return noSelect;
	}
	
	public void setNoSelect(boolean value)
	{
		presentFlags.put("NoSelect", true);
		noSelect=value;
	}
	
	
	public short getCriteriaIndex()
	{
		return criteriaIndex;
	}
	
	public void setCriteriaIndex(short value)
	{
		presentFlags.put("CriteriaIndex", true);
		criteriaIndex=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
		if (ReportConfig!=null)
		{
			// Only a report config is nested here, and there is no access config.
			sb.append(ReportConfig.ToString());
		}

if (presentFlags.get("DoSelect").booleanValue()) {
	if (doSelect) {
		// DoSelect and NoSelect are checked separately, so both can be written together.
		sb.append(" "+".DoSelect".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("NoSelect").booleanValue()) {
	if (noSelect) {
		sb.append(" "+".NoSelect".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("CriteriaIndex").booleanValue()) {
	sb.append(" "+".CriteriaIndex".toLowerCase(Locale.ENGLISH)+" ");
	// criteriaIndex is written in decimal, matching the "short" parse in FromString.
	sb.append(criteriaIndex);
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
ReportConfig=new Param_ReportConfig();
// Always replaced with a new object parsed from the whole of s, not only the first comma segment.
ReportConfig.FromString(s);

if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "DoSelect")) { //a bool parameter is set by the presence of its node
	presentFlags.put("DoSelect", true);
	doSelect=true;
}
else
{
	// The flag stays as it was, so an earlier true flag survives while the value becomes false.
	doSelect=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "NoSelect")) { //a bool parameter is set by the presence of its node
	presentFlags.put("NoSelect", true);
	noSelect=true;
}
else
{
	noSelect=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
String CriteriaIndex = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "CriteriaIndex"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(CriteriaIndex)) {
	// A missing or blank value keeps the previous criteriaIndex and flag.
	criteriaIndex=(Short)ASCIIUtil.ParseValueTypeFromString(CriteriaIndex,"short","");
	presentFlags.put("CriteriaIndex", true);
}


		
	}

}
