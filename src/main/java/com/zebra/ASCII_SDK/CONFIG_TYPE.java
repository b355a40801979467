package com.zebra.ASCII_SDK;

/**
 * Which value of a configuration is asked for; CURRENT is the one the reader runs with.
 */
public enum CONFIG_TYPE
{
	CURRENT
}
