/*
 * Records where the Battery:, Temperature: and Power: labels sit among the comma-separated items
 * of a device info metadata line, so later data lines can be read by position; a missing label
 * stays -1.
 */
package com.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

//Stores position of each property for DeviceInfo response.
final class DeviceInfoIndexes extends MetaData
{
    public int batteryIndex = -1;
    public int temperatureIndex = -1;
    public int powerIndex = -1;

    DeviceInfoIndexes()
    {
        super();
    }

    @Override
    public final RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.DEVICEINFO;
    }

    /**
     * For example, "Battery:,Power:" gives batteryIndex 0, powerIndex 1 and temperatureIndex -1; a
     * label only inside a longer item also stays -1.
     */
    public static DeviceInfoIndexes parseIndices(String msg)
    {
        DeviceInfoIndexes retObj = new DeviceInfoIndexes();
        List<String> responseItems = Arrays.asList(msg.split(","));
        if( msg.contains("Battery:")){
            retObj.batteryIndex = responseItems.indexOf("Battery:");
        }
        if( msg.contains("Temperature:")){
            retObj.temperatureIndex = responseItems.indexOf("Temperature:");
        }
        if( msg.contains("Power:")){
            retObj.powerIndex = responseItems.indexOf("Power:");
        }
        return retObj;
    }
}
