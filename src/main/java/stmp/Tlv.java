/*
 * Holds one TLV item: tag byte t, length l and value bytes v.
 */
package stmp;

/**
 * TLV编码之数据结构
 */
public class Tlv {
	
	public byte t;
	public int l;
	public byte[] v;
	
}
