/*
 * Builds the byte frames of StMp RPC messages. These are the begin and end of a direct call,
 * one-way messages, switched begin and end frames that name a receiver and a session, and continue
 * chunks for payloads split across frames. Each builder sizes a StmpPdu from its inputs and
 * appends TLV fields through StmpEnc, payload first and message tag last, then returns
 * pdu.bytes(). The WithContinue variants and pkgContinue take a slice given by startIndex and
 * contentLen rather than a whole array, and they add field 9 set to the RET_PRESENT ordinal.
 */
package stmp;

/**
 * 设计说明：
 * 1）数据项采用TLV编码结构，MsgId:Tag，实名:(name,data)
 */

/**
 * 协议之 StMp 的 RPC 消息封装
 */
public class StmpRpc {

	//DirectBegin, args:(byte[] data);
	public static final byte[] pkgBegin(String packetName, int seq, byte[] data) {
		// The size counts packetName in chars plus the payload length. A null data throws
		// NullPointerException here, before anything is encoded.
		StmpPdu pdu = new StmpPdu(packetName.length() + data.length);
		StmpEnc.addBin(pdu, (byte)6, data, 0, data.length);
		StmpEnc.addStr(pdu, (byte)4, packetName);
		// Begin frames write seq under field 0, while pkgEnd and pkgEndWithContinue write it under
		// field 1.
		StmpEnc.addInt(pdu, (byte)0, seq);
		StmpEnc.addTag(pdu, (byte)-64);
		return pdu.bytes();
	}
	
	//DirectBegin, args:(byte[] data);
	public static final byte[] pkgBeginWithContinue(String packetName, int seq, byte[] data, int startIndex, int contentLen) {
		StmpPdu pdu = new StmpPdu(packetName.length() + contentLen);
		StmpEnc.addBin(pdu, (byte)6, data, startIndex, contentLen);
		StmpEnc.addStr(pdu, (byte)4, packetName);
		// Field 9 holding the RET_PRESENT ordinal marks that more chunks follow, as pkgContinue
		// writes it only when hasMore is true.
		StmpEnc.addByte(pdu, (byte)9, (byte)Stmp.Ret.RET_PRESENT.ordinal());
		StmpEnc.addInt(pdu, (byte)0, seq);
		StmpEnc.addTag(pdu, (byte)-64);
		return pdu.bytes();
	}
	
	//DirectEnd, args:(byte[] result);
	public static final byte[] pkgEnd(int status, int seq, byte[] result) {
		// A null result is sized as 0 and, like an empty one, adds no field 6, so the frame holds
		// only status, seq and tag.
		StmpPdu pdu = new StmpPdu(result == null ? 0 : result.length);
		if(result != null && result.length > 0) {
			StmpEnc.addBin(pdu, (byte)6, result);
		}
		// The cast keeps the low 16 bits, so a status of 70000 is written as 4464.
		StmpEnc.addShort(pdu, (byte)5, (short)status);
		StmpEnc.addInt(pdu, (byte)1, seq);
		StmpEnc.addTag(pdu, (byte)-63);
		return pdu.bytes();
	}

	//DirectEnd, args:(byte[] result);
	public static final byte[] pkgEndWithContinue(int seq, int status, byte[] result, int startIndex, int contentLen) {
		// Parameters run seq then status, the reverse of pkgEnd. Field 6 is always added here,
		// even when contentLen is 0.
		StmpPdu pdu = new StmpPdu(contentLen);
		StmpEnc.addBin(pdu, (byte)6, result, startIndex, contentLen);
		StmpEnc.addByte(pdu, (byte)9, (byte)Stmp.Ret.RET_PRESENT.ordinal());
		StmpEnc.addShort(pdu, (byte)5, (short)status);
		StmpEnc.addInt(pdu, (byte)1, seq);
		StmpEnc.addTag(pdu, (byte)-63);
		return pdu.bytes();
	}

	//DirectUni, args:(byte[] data);
	public static final byte[] pkgUni(String packetName, byte[] data) {
		// This one-way frame writes no seq field at all.
		StmpPdu pdu = new StmpPdu(packetName.length() + data.length);
		StmpEnc.addBin(pdu, (byte)6, data);
		StmpEnc.addStr(pdu, (byte)4, packetName);
		StmpEnc.addTag(pdu, (byte)-58);
		return pdu.bytes();
	}
	
	//DirectUni, args:(byte[] data);
	public static final byte[] pkgUniWithContinue(String packetName, int seq, byte[] data, int startIndex, int contentLen) {
		StmpPdu pdu = new StmpPdu(packetName.length() + contentLen);
		StmpEnc.addBin(pdu, (byte)6, data, startIndex, contentLen);
		StmpEnc.addStr(pdu, (byte)4, packetName);
		StmpEnc.addByte(pdu, (byte)9, (byte)Stmp.Ret.RET_PRESENT.ordinal());
		// The continued variant does write seq under field 0, the same field pkgContinue uses.
		StmpEnc.addInt(pdu, (byte)0, seq);
		StmpEnc.addTag(pdu, (byte)-58);
		return pdu.bytes();
	}

	//DirectSwitchBegin, args:(byte[] data);
	public static final byte[] pkgSwitchBegin(String packetName, String receiverId, int seq, String sessionId, byte[] data) {
		StmpPdu pdu = new StmpPdu(packetName.length() + receiverId.length() + sessionId.length() + data.length);
		StmpEnc.addBin(pdu, (byte)6, data);
		// In switch frames field 4 carries sessionId, the packet name moves to field 7 and field 8
		// holds the receiver.
		StmpEnc.addStr(pdu, (byte)4, sessionId);
		StmpEnc.addStr(pdu, (byte)8, receiverId);
		StmpEnc.addStr(pdu, (byte)7, packetName);
		// Field 10 holds the Begin tag value -64 under the shared switch tag -61. pkgSwitchEnd
		// writes the End value -63 here instead.
		StmpEnc.addByte(pdu, (byte)10, (byte)-64);
		StmpEnc.addInt(pdu, (byte)0, seq);
		StmpEnc.addTag(pdu, (byte)-61);
		return pdu.bytes();
	}
	
	//DirectSwitchBegin, args:(byte[] data);
	public static final byte[] pkgSwitchBeginWithContinue(String packetName, String receiverId, int seq, String sessionId, byte[] data, int startIndex, int contentLen) {
		StmpPdu pdu = new StmpPdu(packetName.length() + receiverId.length() + sessionId.length() + contentLen);
		StmpEnc.addBin(pdu, (byte)6, data, startIndex, contentLen);
		StmpEnc.addStr(pdu, (byte)4, sessionId);
		StmpEnc.addStr(pdu, (byte)8, receiverId);
		StmpEnc.addStr(pdu, (byte)7, packetName);
		StmpEnc.addByte(pdu, (byte)10, (byte)-64);
		StmpEnc.addByte(pdu, (byte)9, (byte)Stmp.Ret.RET_PRESENT.ordinal());
		StmpEnc.addInt(pdu, (byte)0, seq);
		StmpEnc.addTag(pdu, (byte)-61);
		return pdu.bytes();
	}
	
	//DirectSwitchEnd, args:(byte[] result);
	public static final byte[] pkgSwitchEnd(String packetName, String receiverId, int seq, int status, byte[] result) {
		// The result is optional as in pkgEnd, but the receiver and packet name are still written.
		StmpPdu pdu = new StmpPdu(packetName.length() + receiverId.length() + (result == null ? 0 : result.length));
		if(result != null && result.length > 0) {
			StmpEnc.addBin(pdu, (byte)6, result);
		}
		StmpEnc.addShort(pdu, (byte)5, (short)status);
		StmpEnc.addStr(pdu, (byte)8, receiverId);
		StmpEnc.addStr(pdu, (byte)7, packetName);
		StmpEnc.addByte(pdu, (byte)10, (byte)-63);
		StmpEnc.addInt(pdu, (byte)0, seq);
		StmpEnc.addTag(pdu, (byte)-61);
		return pdu.bytes();

	}
	
	//DirectSwitchEnd, args:(byte[] result);
	public static final byte[] pkgSwitchEndWithContinue(String packetName, String receiverId, int seq, int status, byte[] result, int startIndex, int contentLen) {
		StmpPdu pdu = new StmpPdu(packetName.length() + receiverId.length() + contentLen);
		StmpEnc.addBin(pdu, (byte)6, result, startIndex, contentLen);
		StmpEnc.addShort(pdu, (byte)5, (short)status);
		StmpEnc.addStr(pdu, (byte)8, receiverId);
		StmpEnc.addStr(pdu, (byte)7, packetName);
		StmpEnc.addByte(pdu, (byte)10, (byte)-63);
		StmpEnc.addByte(pdu, (byte)9, (byte)Stmp.Ret.RET_PRESENT.ordinal());
		StmpEnc.addInt(pdu, (byte)0, seq);
		StmpEnc.addTag(pdu, (byte)-61);
		return pdu.bytes();
	}

	//Continue
	public static final byte[] pkgContinue(int seq, byte[] data, int startIndex, int contentLen, boolean hasMore) {
		// Pass hasMore as false for the last chunk, so field 9 is left out.
		StmpPdu pdu = new StmpPdu(contentLen);
		StmpEnc.addBin(pdu, (byte)6, data, startIndex, contentLen);
		if(hasMore) {
			StmpEnc.addByte(pdu, (byte)9, (byte)Stmp.Ret.RET_PRESENT.ordinal());
		}
		StmpEnc.addInt(pdu, (byte)0, seq);
		// Tag -62 marks a continue chunk, which carries no name, only payload, optional field 9
		// and seq.
		StmpEnc.addTag(pdu, (byte)-62);
		return pdu.bytes();
	}

}
