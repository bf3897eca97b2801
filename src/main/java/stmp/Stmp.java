package stmp;

/**
 * 协议 StMp 的公共定义
 */
public class Stmp {

	/**
	 * Result of looking up a field. Its ordinal is also sent as a byte: field 9 set to
	 * RET_PRESENT's ordinal marks that more chunks of the same message follow.
	 */
	public enum Ret {
		/**
		 * Its ordinal, 0, is the byte sent in field 9, so adding a constant before it changes the
		 * wire value.
		 */
		RET_PRESENT
	}
}
