package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "setqueryparams" command: tag population in decimal, and session, target
 * and select as the values of their enums.
 */
public class Command_SetQueryParams extends Command 
{
	public static final String commandName = "SetQueryParams";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETQUERYPARAMS;
	}

	
	
	// Sequence Elements
private int population;
private ENUM_SESSION querySession;
private ENUM_STATE queryTarget;
private ENUM_SL_FLAG querySelect;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_SetQueryParams()
	{
		// Sequence Elements
presentFlags.put("Population", false);
presentFlags.put("QuerySession", false);
presentFlags.put("QueryTarget", false);
presentFlags.put("QuerySelect", false);

	}

	
	// Sequence Elements
		
		
	public int getPopulation()
	{
		return population;
	}
	
	public void setPopulation(int value)
	{
		presentFlags.put("Population", true);
		population=value;
	}
	
	
	public ENUM_SESSION getQuerySession()
	{
		return querySession;
	}
	
	public void setQuerySession(ENUM_SESSION value)
	{
		presentFlags.put("QuerySession", true);
		querySession=value;
	}
	
	
	public ENUM_STATE getQueryTarget()
	{
		return queryTarget;
	}
	
	public void setQueryTarget(ENUM_STATE value)
	{
		presentFlags.put("QueryTarget", true);
		queryTarget=value;
	}
	
	
	public ENUM_SL_FLAG getQuerySelect()
	{
		return querySelect;
	}
	
	public void setQuerySelect(ENUM_SL_FLAG value)
	{
		presentFlags.put("QuerySelect", true);
		querySelect=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("Population").booleanValue()) {
	sb.append(" "+".Population".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(population);
}
if (presentFlags.get("QuerySession").booleanValue()) {
	sb.append(" "+".QuerySession".toLowerCase(Locale.ENGLISH)+" ");
	// Each enum must be non-null once its setter has run, or this throws NullPointerException.
	sb.append(querySession.getEnumValue());
}
if (presentFlags.get("QueryTarget").booleanValue()) {
	sb.append(" "+".QueryTarget".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(queryTarget.getEnumValue());
}
if (presentFlags.get("QuerySelect").booleanValue()) {
	sb.append(" "+".QuerySelect".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(querySelect.getEnumValue());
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
String Population = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "Population"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(Population)) {
	population=(Integer)ASCIIUtil.ParseValueTypeFromString(Population,"int","");
	presentFlags.put("Population", true);
}
String QuerySession = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "QuerySession"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(QuerySession)) {
	querySession=ENUM_SESSION.getEnum(QuerySession);
	presentFlags.put("QuerySession", true);
}
String QueryTarget = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "QueryTarget"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(QueryTarget)) {
	queryTarget=ENUM_STATE.getEnum(QueryTarget);
	presentFlags.put("QueryTarget", true);
}
String QuerySelect = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "QuerySelect"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(QuerySelect)) {
	querySelect=ENUM_SL_FLAG.getEnum(QuerySelect);
	presentFlags.put("QuerySelect", true);
}


		
	}

}
