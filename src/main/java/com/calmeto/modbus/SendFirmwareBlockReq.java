/*
 * Request carrying one firmware block, made of a sequence number seq, the block bytes and a 16-bit
 * crc, handed to the encoder after the header.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

public class SendFirmwareBlockReq extends ModBusMsg{
    public int seq;
    public byte[] block;
    public short crc;
    @Override
    public byte[] bytes(){
        // seq is narrowed to 16 bits, keeping only its low half.
        return ModBus.encodeSendFirmwareBlockReq(header.tid, header.devcode, header.devaddr, (short)seq, block, crc);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, seq: %04X, block: (%s), crc: %04X", header, seq, Net.byte2HexStrSpace(block), crc);
    }
}
