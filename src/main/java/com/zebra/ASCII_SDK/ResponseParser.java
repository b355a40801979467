package com.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Turns the reader's lines, one at a time and without their line ends, into objects: a status
 * line into a Response_Status, a configuration line into its Command_*, and a data line into the
 * Response_* that the last metadata line named. A metadata line is kept and gives null, and so
 * does a line nothing here reads.
 */
public class ResponseParser
{
	private static final ResponseHandler deviceInfoHandler = new ResponseHandler() {
		MetaData parseMetaData(String msg) { return DeviceInfoIndexes.parseIndices(msg); }
		ResponseMsg parseResponse(String msg, MetaData metaData) { return Response_DeviceInfo.FromString(msg, metaData); }
	};

	/**
	 * A metadata line takes the handler of the first entry whose label is one of its items. The
	 * labels several types share (RegionCode:, Name:, Value:) come after those that single a type
	 * out, so "RegionCode:,Name:" is a supported region and "Name:,Value:" a capability.
	 */
	private static final ResponseTypeOrdinals[] responseTypes = new ResponseTypeOrdinals[] {
		ordinal("EPCId:", new ResponseHandler() {
			MetaData parseMetaData(String msg) { return TagDataIndexes.parseIndices(msg); }
			ResponseMsg parseResponse(String msg, MetaData metaData) { return Response_TagData.FromString(msg, metaData); }
		}),
		ordinal("Proximitypercent:", new ResponseHandler() {
			MetaData parseMetaData(String msg) { return TagProximityPercentIndexes.parseIndices(msg); }
			ResponseMsg parseResponse(String msg, MetaData metaData) { return Response_TagProximityPercent.FromString(msg, metaData); }
		}),
		ordinal("RFIDSerialPort:", new ResponseHandler() {
			MetaData parseMetaData(String msg) { return ListConnectionsIndexes.parseIndices(msg); }
			ResponseMsg parseResponse(String msg, MetaData metaData) { return Response_ListConnectionsResponse.FromString(msg, metaData); }
		}),
		ordinal("RFModeIndex:", new ResponseHandler() {
			MetaData parseMetaData(String msg) { return SupportedLinkProfilesIndexes.parseIndices(msg); }
			ResponseMsg parseResponse(String msg, MetaData metaData) { return Response_SupportedLinkProfiles.FromString(msg, metaData); }
		}),
		ordinal("HoppingConfigurable:", new ResponseHandler() {
			MetaData parseMetaData(String msg) { return RegulatoryConfigIndexes.parseIndices(msg); }
			ResponseMsg parseResponse(String msg, MetaData metaData) { return Response_RegulatoryConfig.FromString(msg, metaData); }
		}),
		ordinal("AttNum:", new ResponseHandler() {
			MetaData parseMetaData(String msg) { return AttributeInfoIndexes.parseIndices(msg); }
			ResponseMsg parseResponse(String msg, MetaData metaData) { return Response_AttributeInfo.FromString(msg, metaData); }
		}),
		ordinal("Device:", new ResponseHandler() {
			MetaData parseMetaData(String msg) { return VersionInfo.parseIndices(msg); }
			ResponseMsg parseResponse(String msg, MetaData metaData) { return Response_VersionInfo.FromString(msg, metaData); }
		}),
		ordinal("Battery:", deviceInfoHandler),
		ordinal("Temperature:", deviceInfoHandler),
		ordinal("Power:", deviceInfoHandler),
		ordinal("RegionCode:", new ResponseHandler() {
			MetaData parseMetaData(String msg) { return SupportedRegionsIndexes.parseIndices(msg); }
			ResponseMsg parseResponse(String msg, MetaData metaData) { return Response_SupportedRegions.FromString(msg, metaData); }
		}),
		ordinal("Name:", new ResponseHandler() {
			MetaData parseMetaData(String msg) { return CapabilitiesIndexes.parseIndices(msg); }
			ResponseMsg parseResponse(String msg, MetaData metaData) { return Response_Capabilities.FromString(msg, metaData); }
		}),
	};

	// The last metadata line and its handler; both null until one is known.
	private MetaData metaData;
	private ResponseHandler handler;

	private static ResponseTypeOrdinals ordinal(String label, ResponseHandler handler)
	{
		ResponseTypeOrdinals retObj = new ResponseTypeOrdinals();
		retObj.label = label;
		retObj.handler = handler;
		return retObj;
	}

	// A new command for a configuration line's first word, or null when the word names none.
	private static Command newConfigCommand(String name)
	{
		switch (name)
		{
			case "setregulatory":
				return new Command_SetRegulatory();
			case "setantennaconfiguration":
				return new Command_SetAntennaConfiguration();
			case "setqueryparams":
				return new Command_SetQueryParams();
			case "setreportconfig":
				return new Command_SetReportConfig();
			case "setstarttrigger":
				return new Command_SetStartTrigger();
			case "setstoptrigger":
				return new Command_SetStopTrigger();
			case "setdynamicpower":
				return new Command_SetDynamicPower();
		}
		return null;
	}

	public Object parseLine(String line)
	{
		if (ASCIIUtil.isNullOrBlank(line))
		{
			return null;
		}
		if (line.startsWith("Command:"))
		{
			return Response_Status.FromString(line);
		}
		Command command = newConfigCommand(line.trim().split(" ")[0].toLowerCase(Locale.ENGLISH));
		if (command != null)
		{
			command.FromString(line);
			return command;
		}
		List<String> items = Arrays.asList(line.split(","));
		if (items.get(0).endsWith(":"))
		{
			// A metadata line of no known type drops the last one, so its data lines give null.
			handler = null;
			metaData = null;
			for (ResponseTypeOrdinals responseType : responseTypes)
			{
				if (items.contains(responseType.label))
				{
					handler = responseType.handler;
					metaData = handler.parseMetaData(line);
					break;
				}
			}
			return null;
		}
		return handler == null ? null : handler.parseResponse(line, metaData);
	}
}
