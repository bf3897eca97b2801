/*
 * Base message: a header plus bytes(), which each subclass implements to encode itself.
 */
package com.calmeto.wificonfig.Link.modbus;

public abstract class ModBusMsg
{
	public ModBusHeader header;
	
	public abstract  byte[] bytes();
}
