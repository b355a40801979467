/*
 * Checks how ResponseParser.parseLine turns single reader lines into objects. A status line
 * becomes a Response_Status, and a line in command form becomes the matching Command. A line of
 * Label: entries returns null but sets the Response type and column order used for each data line
 * after it, until the next such line. Access operation columns in tag data are grouped into
 * AcessOperation entries.
 */
package com.zebra.ASCII_SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResponseParserTest
{
	/**
	 * JUnit builds a new test object for each test method, so each test starts with a parser that
	 * has seen no metadata line.
	 */
	private final ResponseParser parser = new ResponseParser();

	// A metadata line gives null; the data line after it gives its response.
	private Object parse(String metaData, String data)
	{
		// Asserting null here also checks that the metadata line itself yields no response.
		assertNull(parser.parseLine(metaData));
		return parser.parseLine(data);
	}

	@Test
	public void statusLineKeepsTheFailureText()
	{
		Response_Status status = (Response_Status) parser.parseLine("Command:connect,Status:PasswordRequired");
		assertEquals("connect", status.command);
		assertEquals("PasswordRequired", status.Status);
	}

	@Test
	public void configurationLineGivesItsCommand()
	{
		Command_SetRegulatory regulatory = (Command_SetRegulatory) parser.parseLine(
				"setregulatory .region EU .hoppingon .enabledchannels 865700 866300 866900");
		assertEquals("EU", regulatory.getregion());
		assertTrue(regulatory.gethoppingon());
		assertEquals("865700 866300 866900", regulatory.getenabledchannels());
	}

	@Test
	public void dataLinesAreTypedByTheLastMetadata()
	{
		// Each value goes to the field whose label has the same position: EU under RegionCode:,
		// Europe under Name:.
		Response_SupportedRegions region = (Response_SupportedRegions) parse("RegionCode:,Name:", "EU,Europe");
		assertEquals("EU", region.RegionCode);
		assertEquals("Europe", region.Name);
		Response_RegulatoryConfig regulatory = (Response_RegulatoryConfig) parse(
				"RegionCode:,HoppingConfigurable:,SupportedChannels:", "EU,true,865700 866300");
		assertTrue(regulatory.HoppingConfigurable);
		assertEquals("865700 866300", regulatory.SupportedChannels);
		Response_SupportedLinkProfiles profile = (Response_SupportedLinkProfiles) parse(
				"RFModeIndex:,DivideRatio:,BDR:,M:,FLM:,PIE:,MinTari:,MaxTari:,StepTari:,SpectralMaskIndicator:,EPCHAGTCConformance:",
				"4,1,320,3,0,1500,6250,25000,6250,2,false");
		// Numeric columns become ints, and coded ones become enum constants: DivideRatio 1 gives
		// DR_64_3, M 3 gives MV_8, SpectralMaskIndicator 2 gives MI.
		assertEquals(4, profile.RFModeIndex);
		assertEquals(ENUM_DEVIDE_RATIO.DR_64_3, profile.DivideRatio);
		assertEquals(ENUM_MODULATION.MV_8, profile.M);
		assertEquals(25000, profile.MaxTari);
		assertEquals(ENUM_SPECTRAL_MASK_INDICATOR.MI, profile.SpectralMaskIndicator);
		Response_AttributeInfo attribute = (Response_AttributeInfo) parse(
				"AttNum:,Type:,propertyVal:,Length:,Offset:,Value:", "140,B,RW,1,0,5");
		assertEquals(140, attribute.AttNum);
		assertEquals("5", attribute.Value);
		// Name: also appears with RegionCode: for regions, so the whole set of labels, not one
		// label, picks Response_Capabilities here.
		Response_Capabilities capability = (Response_Capabilities) parse("Name:,Value:", "MaxPower,300");
		assertEquals("MaxPower", capability.Name);
		assertEquals("300", capability.Value);
		assertEquals("85", ((Response_DeviceInfo) parse("Battery:", "85")).Battery);
		assertEquals("1.2", ((Response_VersionInfo) parse("Device:,Version:", "reader,1.2")).Version);
		assertEquals("40", ((Response_TagProximityPercent) parse("Proximitypercent:", "40")).Proximitypercent);
		assertEquals(2, ((Response_ListConnectionsResponse) parse("RFIDSerialPort:,SSIScannerSerialPort:", "1,2")).SSIScannerSerialPort);
		Response_TagData tag = (Response_TagData) parse("EPCId:,RSSI:", "3000AB,-52");
		assertEquals("3000AB", tag.EPCId);
		assertEquals("-52", tag.RSSI);
		// The metadata stays for every data line until the next one.
		assertEquals("3000CD", ((Response_TagData) parser.parseLine("3000CD,-60")).EPCId);
	}

	@Test
	public void labelMissingFromTheMetadataLeavesItsFieldUnset()
	{
		Response_RegulatoryConfig regulatory = (Response_RegulatoryConfig) parse("RegionCode:,HoppingConfigurable:", "EU,true");
		assertNull(regulatory.SupportedChannels);
	}

	@Test
	public void positionPastTheEndOfTheDataLeavesItsFieldUnset()
	{
		Response_SupportedRegions region = (Response_SupportedRegions) parse("RegionCode:,Name:", "EU");
		assertEquals("EU", region.RegionCode);
		// One value under two labels leaves Name null instead of failing on the short line.
		assertNull(region.Name);
	}

	@Test
	public void unknownMetadataDropsTheLastAndItsDataGivesNothing()
	{
		parse("Battery:", "85");
		assertNull(parse("Foo:,Bar:", "1,2"));
	}

	@Test
	public void accessOperationErrorStopsTheWalk()
	{
		// Trace: readStatus is empty, which reads as ok, and the EPC: label after it gives the
		// bank name and the data 1234ABCD. writeStatus TagLocked is a failure, and its words:
		// value 2 becomes wordsOperationSucceeded. The lockStatus column after it yields no third
		// operation.
		Response_TagData tag = (Response_TagData) parse(
				"EPCId:,readStatus:,EPC:,writeStatus:,words:,lockStatus:", "3000AB,,1234ABCD,TagLocked,2,");
		assertEquals(2, tag.tagAcessOprations.length);
		AcessOperation read = tag.tagAcessOprations[0];
		assertEquals("read", read.opration);
		assertEquals("EPC", read.memoryBank);
		assertEquals("ok", read.operationStatus);
		assertEquals("1234ABCD", read.memoryBankData);
		AcessOperation write = tag.tagAcessOprations[1];
		assertEquals("write", write.opration);
		assertEquals("TagLocked", write.operationStatus);
		assertEquals(2, write.wordsOperationSucceeded);
	}
}
