package com.zebra.ASCII_SDK;

/**
 * Reads one response type: its metadata line into the type's MetaData, and each data line into
 * the type's ResponseMsg.
 */
abstract class ResponseHandler
{
	abstract MetaData parseMetaData(String msg);

	abstract ResponseMsg parseResponse(String msg, MetaData metaData);
}
