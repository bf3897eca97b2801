/*
 * Pairs one register number with its 16-bit value, both set by the constructor.
 */
package com.calmeto.wificonfig.Link.modbus;

public class RegVal
{
	public short reg;
	public short val;
	
	public RegVal(short reg, short val)
	{
		this.reg = reg;
		this.val = val;
	}
}
