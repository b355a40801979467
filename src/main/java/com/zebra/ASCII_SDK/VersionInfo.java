/*
 * Records which comma-separated item of a version reply is exactly "Device:" and which is exactly
 * "Version:". Each index stays -1 when no such item is found.
 */
package com.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

//Stores position of each property for VersionInfo response.
final class VersionInfo extends MetaData
{
    public int deviceIndex = -1;
    public int versionIndex = -1;

    VersionInfo()
    {
        super();
    }

    @Override
    public final RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.VERSIONINFO;
    }

    public static VersionInfo parseIndices(String msg)
    {
        VersionInfo retObj = new VersionInfo();
        // indexOf matches whole items only, so "Device:X" passes contains yet gives -1.
        List<String> responseItems = Arrays.asList(msg.split(","));
        if( msg.contains("Device:")){
            retObj.deviceIndex = responseItems.indexOf("Device:");
        }
        if( msg.contains("Version:")){
            retObj.versionIndex = responseItems.indexOf("Version:");
        }
        return retObj;
    }
}
