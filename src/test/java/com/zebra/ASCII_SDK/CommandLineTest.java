/*
 * Checks the text form of the ASCII commands in both directions. Each command, built through its
 * setters, must print exactly its expected line through ToString. A fresh instance given that line
 * through FromString must then print the same line again. commandsAndLines supplies the command
 * and line pairs, and the first test walks them in table order. The second test checks that each
 * listed enum's static getEnum, given the text of a constant's getEnumValue, returns that same
 * constant.
 */
package com.zebra.ASCII_SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;

import org.junit.Test;

public class CommandLineTest
{
	// Each command, built with its setters, and the line it must print.
	private static Object[][] commandsAndLines()
	{
		// The expected line shows each value's printed form: password 0x1F as hex 1F, bank USER as
		// 3, and the mask bytes 0x0A, 0xFF as 0AFF, two hex digits per byte with the leading zero
		// kept.
		Command_BlockPermaLock blockPermaLock = new Command_BlockPermaLock();
		blockPermaLock.setPassword(0x1F);
		blockPermaLock.setDoLock(true);
		blockPermaLock.setBank(ENUM_MEMORY_BANK.USER);
		blockPermaLock.setBlockPtr((short) 2);
		blockPermaLock.setBlockRange((short) 1);
		blockPermaLock.setBlockMask(new byte[] {0x0A, (byte) 0xFF});
		blockPermaLock.setCriteriaIndex((short) 3);
		Command_ChangeConfig changeConfig = new Command_ChangeConfig();
		// SAVE_CONFIG prints as mode 0, so enums go out as numbers rather than constant names.
		changeConfig.setMode(ENUM_CHANGE_CONFIG_MODE.SAVE_CONFIG);
		Command_Connect connect = new Command_Connect();
		// A true flag prints as a bare option, .override, and a string value prints as given,
		// without quotes.
		connect.setoverride(true);
		connect.setpassword("secret");
		Command_ExecAccessSequence execAccessSequence = new Command_ExecAccessSequence();
		// ReportConfig is a public field that has to be assigned before its setters are called;
		// its option prints ahead of the command's own, .incphase before .doselect.
		execAccessSequence.ReportConfig = new Param_ReportConfig();
		execAccessSequence.ReportConfig.setIncPhase(true);
		execAccessSequence.setDoSelect(true);
		execAccessSequence.setCriteriaIndex((short) 1);
		Command_GetAttrInfo getAttrInfo = new Command_GetAttrInfo();
		getAttrInfo.setattnum(140);
		Command_GetDeviceInfo getDeviceInfo = new Command_GetDeviceInfo();
		getDeviceInfo.setbattery(true);
		Command_GetRegion getRegion = new Command_GetRegion();
		getRegion.setregion("EU");
		Command_Inventory inventory = new Command_Inventory();
		inventory.ReportConfig = new Param_ReportConfig();
		inventory.ReportConfig.setIncRSSI(true);
		inventory.AccessConfig = new Param_AccessConfig();
		// AccessConfig is filled from its own option text rather than through setters, and it
		// prints after the report options.
		inventory.AccessConfig.FromString(".doselect");
		Command_SetRegulatory setRegulatory = new Command_SetRegulatory();
		setRegulatory.setregion("EU");
		setRegulatory.sethoppingon(true);
		// The channel value holds spaces, and the round trip below only passes if reading the line
		// back keeps all three numbers as one value.
		setRegulatory.setenabledchannels("865700 866300 866900");
		Command_SetAntennaConfiguration setAntennaConfiguration = new Command_SetAntennaConfiguration();
		setAntennaConfiguration.setPower((short) 270);
		setAntennaConfiguration.setLinkProfileIndex((short) 1);
		setAntennaConfiguration.setTari(25);
		Command_SetAttr setAttr = new Command_SetAttr();
		setAttr.setattnum(140);
		setAttr.setatttype("B");
		setAttr.setattvalue(5);
		Command_SetDynamicPower setDynamicPower = new Command_SetDynamicPower();
		setDynamicPower.setEnable(true);
		// A false flag prints nothing, so this line has .enable and no .disable.
		setDynamicPower.setDisable(false);
		Command_SetQueryParams setQueryParams = new Command_SetQueryParams();
		setQueryParams.setPopulation(30);
		// S1, STATE_B and ASSERTED print as 1, 1 and 3.
		setQueryParams.setQuerySession(ENUM_SESSION.S1);
		setQueryParams.setQueryTarget(ENUM_STATE.STATE_B);
		setQueryParams.setQuerySelect(ENUM_SL_FLAG.ASSERTED);
		Command_SetReportConfig setReportConfig = new Command_SetReportConfig();
		setReportConfig.ReportConfig = new Param_ReportConfig();
		setReportConfig.ReportConfig.setExcFirstSeenTime(true);
		setReportConfig.ReportConfig.setIncPC(true);
		setReportConfig.ReportConfig.setExcChannelIndex(true);
		setReportConfig.ReportConfig.setIncTagSeenCount(true);
		Command_SetStartTrigger setStartTrigger = new Command_SetStartTrigger();
		// A zero number still prints, as .startdelay 0, while the false no-repeat flag is dropped;
		// TRIGGER_RELEASE prints as 1.
		setStartTrigger.setStartDelay(0);
		setStartTrigger.setNoRepeat(false);
		setStartTrigger.setRepeat(true);
		setStartTrigger.setStartOnHandHeldTrigger(true);
		setStartTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_RELEASE);
		Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
		setStopTrigger.setIgnoreHandHeldTrigger(true);
		setStopTrigger.setEnableStopOnTimeout(true);
		setStopTrigger.setStopTimeout(5000);
		setStopTrigger.setDisableStopOntagcount(true);
		setStopTrigger.setStopTagCount(0);
		setStopTrigger.setEnableStopOnInventoryCount(true);
		setStopTrigger.setStopInventoryCount(3);
		Command_setuniquereport setuniquereport = new Command_setuniquereport();
		setuniquereport.setdisable(true);

		// Commands built with no setters print their lower-case name alone.
		return new Object[][] {
			{blockPermaLock, "blockpermalock .password 1F .dolock .bank 3 .blockptr 2 .blockrange 1 .blockmask 0AFF .criteriaindex 3"},
			{changeConfig, "changeconfig .mode 0"},
			{connect, "connect .override .password secret"},
			{new Command_EndAccessSequence(), "endaccesssequence"},
			{execAccessSequence, "execaccesssequence .incphase .doselect .criteriaindex 1"},
			{new Command_GetAllSupportedRegions(), "getallsupportedregions"},
			{getAttrInfo, "getattrinfo .attnum 140"},
			{new Command_GetCapabilities(), "getcapabilities"},
			{getDeviceInfo, "getdeviceinfo .battery"},
			{getRegion, "getregion .region EU"},
			{new Command_GetSupportedLinkprofiles(), "getsupportedlinkprofiles"},
			{new Command_GetTags(), "gettags"},
			{new Command_GetVersion(), "getversion"},
			{inventory, "inventory .incrssi .doselect"},
			{setRegulatory, "setregulatory .region EU .hoppingon .enabledchannels 865700 866300 866900"},
			{setAntennaConfiguration, "setantennaconfiguration .power 270 .linkprofileindex 1 .tari 25"},
			{setAttr, "setattr .attnum 140 .atttype B .attvalue 5"},
			{setDynamicPower, "setdynamicpower .enable"},
			{setQueryParams, "setqueryparams .population 30 .querysession 1 .querytarget 1 .queryselect 3"},
			{setReportConfig, "setreportconfig .excfirstseentime .incpc .excchannelindex .inctagseencount"},
			{setStartTrigger, "setstarttrigger .startdelay 0 .repeat .startonhandheldtrigger .triggertype 1"},
			{setStopTrigger, "setstoptrigger .ignorehandheldtrigger .enablestopontimeout .stoptimeout 5000 .disablestopontagcount .stoptagcount 0 .enablestoponinventorycount .stopinventorycount 3"},
			{setuniquereport, "setuniquereport .disable"},
			{new Command_PurgeTags(), "purgetags"},
		};
	}

	@Test
	public void everyCommandPrintsItsLineAndReadsItBack() throws Exception
	{
		for (Object[] commandAndLine : commandsAndLines())
		{
			Command command = (Command) commandAndLine[0];
			String line = (String) commandAndLine[1];
			// The built command must print its line exactly, option order included.
			assertEquals(line, command.ToString());
			// A new instance is made through the class's no-argument constructor, so each command
			// in the table needs one for this test to run.
			Command readBack = command.getClass().getDeclaredConstructor().newInstance();
			readBack.FromString(line);
			// Printing what FromString read must give the line again, so any option that is
			// printed but not read back fails here.
			assertEquals(line, readBack.ToString());
		}
	}

	// The screens look an enum up by the text of a spinner position or of a value read back.
	@Test
	public void everyEnumIsFoundByTheTextOfItsValue() throws Exception
	{
		// Only these enums are checked; an enum left out of this array is not covered.
		Class<?>[] enums = {ENUM_BATCH_MODE.class, ENUM_CHANGE_CONFIG_MODE.class, ENUM_DEVIDE_RATIO.class,
				ENUM_FORWARD_LINK_MODULATION.class, ENUM_MEMORY_BANK.class, ENUM_MODULATION.class, ENUM_SESSION.class,
				ENUM_SL_FLAG.class, ENUM_SPECTRAL_MASK_INDICATOR.class, ENUM_STATE.class, ENUM_TRIGGER_ID.class};
		for (Class<?> type : enums)
		{
			Method getEnum = type.getMethod("getEnum", String.class);
			for (Object constant : type.getEnumConstants())
			{
				// String.valueOf turns the value, whatever its type, into the text that getEnum is
				// given.
				Object value = type.getMethod("getEnumValue").invoke(constant);
				// assertSame needs the very constant back, so two constants sharing one value
				// would fail for at least one of them.
				assertSame(constant, getEnum.invoke(null, String.valueOf(value)));
			}
		}
	}
}
