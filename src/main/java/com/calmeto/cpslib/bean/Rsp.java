/*
 * Holds a response's error code, description and payload, and prints all three in toString.
 */
package com.calmeto.cpslib.bean;

public class Rsp {
	public int err;
	public String desc;
	public Object dat;

	@Override public String toString(){
		return	"Rsp [err=" + err +
				", desc=" + desc +
				", dat=" + dat +
				"]";}
}
