/*
 * Reads twenty configuration segments from a device whose frames start with 0x7e and end with
 * 0x0d, and builds write frames for ten settable fields. checkFormat4Segment decodes one reply
 * with parseDatas, checks its length and its checksum through checkCrc, and trial-parses the
 * payload with the parseSegN for that index. format copies the payloads of twenty replies, in list
 * order, into one 1869-byte block and pads short variable segments with 0xF0. parse hands that
 * block to DevDataUrtu0918Sorotec04. fieldCtrl picks a builder by field id, and the builder's
 * frame is encoded and checksummed by fillCrc.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtu0918Sorotec_ctrl_01 extends DevUrtu
{
    /**
     * Bytes a decoded reply carries around its payload. The payload starts at PREFIX_SUFFIX - 3 =
     * 7, after the 0x7e that parseDatas puts at index 0, and three bytes follow it, the last being
     * the 0x0d terminator. A decoded frame of a full segment is therefore SEGn_LEN + 10 long. For
     * a variable segment, the payload length is the decoded length minus 10.
     */
    private static final int PREFIX_SUFFIX = 10;

    /**
     * Payload sizes per segment index. Indexes 0, 1, 2, 4, 7, 9, 10 and 15 to 19 must arrive at
     * exactly this size. For 3, 5, 6, 8, 11, 12, 13 and 14, the value is the full size that a
     * shorter payload is padded up to. All twenty add up to 1869, the block size format builds and
     * parse demands.
     */
    private static final int SEG0_LEN  = 7;
    private static final int SEG1_LEN  = 50;
    private static final int SEG2_LEN  = 94;
    private static final int SEG3_LEN  = 42;
    private static final int SEG4_LEN  = 32;
    private static final int SEG5_LEN  = 102;
    private static final int SEG6_LEN  = 102;
    private static final int SEG7_LEN  = 105;
    private static final int SEG8_LEN  = 336;
    private static final int SEG9_LEN  = 77;
    private static final int SEG10_LEN = 43;
    private static final int SEG11_LEN = 336;
    private static final int SEG12_LEN = 102;
    private static final int SEG13_LEN = 102;
    private static final int SEG14_LEN = 42;
    private static final int SEG15_LEN = 102;
    private static final int SEG16_LEN = 1;
    private static final int SEG17_LEN = 36;
    private static final int SEG18_LEN = 29;
    private static final int SEG19_LEN = 129;

    @Override
    public ArrayList< byte[] > datFetchCmds( String pn, byte devAddr )
    {
        ArrayList< byte[] > retCmds = new ArrayList<>();

        byte[] cmd1 = fillCrc( new byte[] {  } );
        byte[] cmd2 = fillCrc( new byte[] {  } );
        byte[] cmd3 = fillCrc( new byte[] {  } );
        byte[] cmd4 = fillCrc( new byte[] {  } );
        byte[] cmd5 = fillCrc( new byte[] {  } );
        byte[] cmd6 = fillCrc( new byte[] {  } );
        byte[] cmd7 = fillCrc( new byte[] {  } );
        byte[] cmd8 = fillCrc( new byte[] {  } );
        byte[] cmd9 = fillCrc( new byte[] {  } );
        byte[] cmd10 = fillCrc( new byte[] {  } );
        byte[] cmd11 = fillCrc( new byte[] {  } );
        byte[] cmd12 = fillCrc( new byte[] {  } );
        byte[] cmd13 = fillCrc( new byte[] {  } );
        byte[] cmd14 = fillCrc( new byte[] {  } );
        byte[] cmd15 = fillCrc( new byte[] {  } );
        byte[] cmd16 = fillCrc( new byte[] {  } );
        byte[] cmd17 = fillCrc( new byte[] {  } );
        byte[] cmd18 = fillCrc( new byte[] {  } );
        byte[] cmd19 = fillCrc( new byte[] {  } );
        byte[] cmd20 = fillCrc( new byte[] {  } );

        // The list gets twenty entries, cmd1 first, the same count as the segment indexes 0 to 19
        // that checkFormat4Segment accepts and format reads.
        retCmds.add( cmd1 );
        retCmds.add( cmd2 );
        retCmds.add( cmd3 );
        retCmds.add( cmd4 );
        retCmds.add( cmd5 );
        retCmds.add( cmd6 );
        retCmds.add( cmd7 );
        retCmds.add( cmd8 );
        retCmds.add( cmd9 );
        retCmds.add( cmd10 );
        retCmds.add( cmd11 );
        retCmds.add( cmd12 );
        retCmds.add( cmd13 );
        retCmds.add( cmd14 );
        retCmds.add( cmd15 );
        retCmds.add( cmd16 );
        retCmds.add( cmd17 );
        retCmds.add( cmd18 );
        retCmds.add( cmd19 );
        retCmds.add( cmd20 );

        return retCmds;
    }

    /**
     * Validates one reply for the given segment index and returns true only when every check
     * passes. It returns false on null, odd-length or empty input, on an index outside 0 to 19, on
     * a decoded length mismatch, on a checksum failure, or when the parseSegN for that index
     * yields null. For fixed-size indexes the checksum is only computed on frames of the right
     * size, and the trial parse only runs on frames whose checksum matched. The parsed value is
     * discarded; format decodes the frame again later.
     */
    @Override
    public boolean checkFormat4Segment( String pn, int index, byte[] dat )
    {
        // A missing reply is reported at debug level and rejected before any length arithmetic
        // touches it.
        if ( dat == null )
        {
            if ( Log.isDebug() )
            {
                Log.debug( "Return data is empty, pn: %s", pn );
            }

            return false;
        }

        // The frame must have even length. parseDatas drops the two end bytes and gives the rest
        // to parseData, which returns null for an odd count, so an even total here keeps that
        // inner length even. For example, a 30-byte reply leaves 28 bytes, which parseData
        // accepts.
        if ( dat.length % 2 != 0 )
        {
            if ( Log.isDebug() )
            {
                Log.debug( "frame length not match, pn: %s, recv: %d", pn, dat.length );
            }

            return false;
        }

        String hexStr = Net.byte2HexStr( dat );
        // A zero-length array passes the parity test above. Turning away input whose hex text is
        // empty keeps it from parseDatas, which allocates an array two bytes shorter than its
        // input.
        if ( "".equals( hexStr ) )
        {
            if ( Log.isDebug() )
            {
                Log.debug( "Return data is empty, pn: %s", pn );
            }

            return false;
        }
        else
        {
            // value is the decoded frame: 0x7e, the decoded body, then 0x0d. The length checks
            // below use value, while checkCrc runs on the raw dat, because the checksum is summed
            // over the bytes as received.
            byte[] value = parseDatas( dat );

            if ( 0 == index )
            {
                // Segment 0 needs a decoded length of 7 + 10 = 17, with its payload at value[7] to
                // value[13].
                if ( value.length != SEG0_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( ! checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg0( value, PREFIX_SUFFIX - 3, SEG0_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 1 == index )
            {
                // Segment 1 needs 50 + 10 = 60 decoded bytes before the checksum is looked at.
                if ( value.length != SEG1_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg1( value, PREFIX_SUFFIX - 3, SEG1_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 2 == index )
            {
                // Segment 2 needs 94 + 10 = 104 decoded bytes.
                if ( value.length != SEG2_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg2( value, PREFIX_SUFFIX - 3, SEG2_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 3 == index )
            {
                // Segment 3 has no length check. Its payload length is taken as value.length - 10,
                // and parseSeg3 pads a short payload up to 42 bytes; a decoded frame of 16 bytes,
                // for example, gives a 6-byte payload. A decoded frame shorter than 10 bytes makes
                // that length negative, and the copy in parseSeg3 then throws.
                if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg3( value, PREFIX_SUFFIX - 3, value.length - 10 ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 4 == index )
            {
                // Segment 4 is fixed again: 32 + 10 = 42 decoded bytes.
                if ( value.length != SEG4_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg4( value, PREFIX_SUFFIX - 3, SEG4_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 5 == index )
            {
                // Segment 5, like 6, 12 and 13, takes its length from the frame and is padded to
                // 102 bytes inside its parseSegN.
                if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg5( value, PREFIX_SUFFIX - 3, value.length - 10 ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 6 == index )
            {
                // Segment 6 follows exactly the same path as segment 5, only with index 6 passed
                // on to parseUrtuSegment.
                if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg6( value, PREFIX_SUFFIX - 3, value.length - 10 ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 7 == index )
            {
                // Segment 7 needs 105 + 10 = 115 decoded bytes.
                if ( value.length != SEG7_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG7_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg7( value, PREFIX_SUFFIX - 3, SEG7_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 8 == index )
            {
                // Segments 8 and 11 also skip the length check. Their payloads have a 6-byte head
                // followed by 33-byte groups and are padded to 336 bytes.
                if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg8( value, PREFIX_SUFFIX - 3, value.length - 10 ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 9 == index )
            {
                // Segment 9 needs 77 + 10 = 87 decoded bytes.
                if ( value.length != SEG9_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG9_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg9( value, PREFIX_SUFFIX - 3, SEG9_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 10 == index )
            {
                // Segment 10 needs 43 + 10 = 53 decoded bytes.
                if ( value.length != SEG10_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG10_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg10( value, PREFIX_SUFFIX - 3, SEG10_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 11 == index )
            {
                if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg11( value, PREFIX_SUFFIX - 3, value.length - 10 ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 12 == index )
            {
                // Segments 12 and 13 are handled like segment 5: no length check, with padding to
                // 102 bytes in their parseSegN.
                if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg12( value, PREFIX_SUFFIX - 3, value.length - 10 ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 13 == index )
            {
                if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg13( value, PREFIX_SUFFIX - 3, value.length - 10 ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 14 == index )
            {
                // Segment 14 is handled like segment 3 and padded to 42 bytes.
                if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg14( value, PREFIX_SUFFIX - 3, value.length - 10 ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 15 == index )
            {
                // Segment 15 needs 102 + 10 = 112 decoded bytes. Unlike segments 5, 6, 12 and 13
                // of the same size, it is fixed and never padded.
                if ( value.length != SEG15_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG15_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg15( value, PREFIX_SUFFIX - 3, SEG15_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 16 == index )
            {
                // Segment 16 carries a single payload byte, so its decoded frame is 11 bytes long.
                if ( value.length != SEG16_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG16_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg16( value, PREFIX_SUFFIX - 3, SEG16_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 17 == index )
            {
                // Segment 17 needs 36 + 10 = 46 decoded bytes.
                if ( value.length != SEG17_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG17_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg17( value, PREFIX_SUFFIX - 3, SEG17_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 18 == index )
            {
                // Segment 18 needs 29 + 10 = 39 decoded bytes.
                if ( value.length != SEG18_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG18_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg18( value, PREFIX_SUFFIX - 3, SEG18_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if ( 19 == index )
            {
                // Segment 19 is the last index; its 129-byte payload needs a decoded frame of 139
                // bytes.
                if ( value.length != SEG19_LEN + PREFIX_SUFFIX )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG19_LEN + PREFIX_SUFFIX, dat.length );
                    }

                    return false;
                }
                else if ( !checkCrc( dat ) )
                {
                    if ( Log.isDebug() )
                    {
                        Log.debug( "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace( dat ) );
                    }

                    return false;
                }
                else if ( parseSeg19( value, PREFIX_SUFFIX - 3, SEG19_LEN ) == null )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }

            else
            {
                // Any other index, negatives included, is rejected after decoding, with no log
                // line.
                return false;
            }
        }
    }

    /**
     * Builds one 1869-byte block by copying each segment's payload, read from index 7 of its
     * decoded frame, to the running sum of the earlier segment lengths. It needs at least twenty
     * list entries in segment order, each shaped as checkFormat4Segment accepts; a missing entry
     * makes get throw. Variable segments that arrived short have their tail filled with 0xF0, so
     * each segment keeps the same fixed offset in the block.
     */
    @Override
    public byte[] format( ArrayList< byte[] > segmentDats )
    {
        // 1869 is SEG0_LEN through SEG19_LEN added up (7 + 50 + 94 + ... + 129). It is also the
        // only length parse accepts, so the lengths, this size and parse must change together.
        byte[] allDatas = new byte[1869];

        // Segment 0 goes to offset 0, and segment 1 follows at 7.
        System.arraycopy( parseDatas( segmentDats.get(0) ), PREFIX_SUFFIX - 3, allDatas, 0, SEG0_LEN );

        System.arraycopy( parseDatas( segmentDats.get(1) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN, SEG1_LEN );

        // Segment 2 starts at 7 + 50 = 57 and fills up to offset 150.
        System.arraycopy( parseDatas( segmentDats.get(2) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN, SEG2_LEN );

        // seg3Parsed first receives the payload as it arrived, value.length - 10 bytes copied from
        // index 7, so that payload must not exceed 42 bytes. The branches below decide whether
        // this buffer or the decoded frame is copied to offset 151 (7 + 50 + 94).
        byte[] seg3Parsed = new byte[SEG3_LEN];
        System.arraycopy( parseDatas( segmentDats.get(3) ), PREFIX_SUFFIX - 3, seg3Parsed, 0, parseDatas( segmentDats.get(3) ).length - 10 );

        // There are three cases. A full 42-byte payload is copied straight from the decoded frame.
        // A 2-byte payload is only the head. Anything else is treated as the head plus whole
        // 4-byte groups, and its tail is padded.
        if ( SEG3_LEN == parseDatas( segmentDats.get(3) ).length - 10 )
        {
            System.arraycopy( parseDatas( segmentDats.get(3) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN );
        }
        else if ( (parseDatas( segmentDats.get(3) ).length - 10) - 2 == 0 )
        {
            // only the header arrived: fill everything after it with 0xF0
            byte[] dat = new byte[40];

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            // The 40 filler bytes start at offset 2, right after the two bytes received, so 2 + 40
            // fills all 42.
            System.arraycopy( dat, 0, seg3Parsed, 2, dat.length );

            System.arraycopy( seg3Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN );
        }
        else
        {
            // num counts whole 4-byte groups after the 2-byte head: (len - 4 + 2) / 4 is (len - 2)
            // / 4. A 10-byte payload gives num 2, and the switch picks 32 filler bytes, which is
            // 42 - 10.
            int num = ( (parseDatas( segmentDats.get(3) ).length - 10) - 4 + 2 ) / 4;

            byte[] dat;

            // pad the tail of a short segment with 0xF0
            switch ( num )
            {
                case 1:
                    dat = new byte[36];
                    break;

                case 2:
                    dat = new byte[32];
                    break;

                case 3:
                    dat = new byte[28];
                    break;

                case 4:
                    dat = new byte[24];
                    break;

                case 5:
                    dat = new byte[20];
                    break;

                case 6:
                    dat = new byte[16];
                    break;

                case 7:
                    dat = new byte[12];
                    break;

                case 8:
                    dat = new byte[8];
                    break;

                // The default covers num 0 and num 9 or more. For num 9, a 38-byte payload, its 4
                // bytes again bring the segment to exactly 42.
                default:
                    dat = new byte[4];
                    break;
            }

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            // The filler is written at SEG3_LEN - dat.length, the end of the segment, and the
            // received bytes stay at the front; with num 2 that offset is 42 - 32 = 10.
            System.arraycopy( dat, 0, seg3Parsed, SEG3_LEN - dat.length, dat.length );

            // The padded 42 bytes land at offset 151, so segment 4 starts at 193 whatever segment
            // 3's received length was.
            System.arraycopy( seg3Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN );
        }

        // Segment 4 is a fixed 32-byte payload at offset 193.
        System.arraycopy( parseDatas( segmentDats.get(4) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN );

        // Segment 5 goes to offset 225 (193 + 32). It has a 2-byte head followed by 10-byte
        // groups, 102 bytes in all when complete.
        byte[] seg5Parsed = new byte[SEG5_LEN];
        System.arraycopy( parseDatas( segmentDats.get(5) ), PREFIX_SUFFIX - 3, seg5Parsed, 0, parseDatas( segmentDats.get(5) ).length - 10 );

        if ( SEG5_LEN == parseDatas( segmentDats.get(5) ).length - 10 )
        {
            System.arraycopy( parseDatas( segmentDats.get(5) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN );
        }
        else if ( (parseDatas( segmentDats.get(5) ).length - 10) - 2 == 0 )
        {
            // only the header arrived: fill everything after it with 0xF0
            byte[] dat = new byte[100];

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg5Parsed, 2, dat.length );

            // Head plus 100 filler bytes is 2 + 100 = 102, the full segment 5 written at 225.
            System.arraycopy( seg5Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN );
        }
        else
        {
            // Here the groups are 10 bytes. A 32-byte payload gives (32 - 2) / 10 = 3, and the
            // switch picks 70 filler bytes, which is 102 - 32.
            int num = ( (parseDatas( segmentDats.get(5) ).length - 10) - 4 + 2 ) / 10;

            byte[] dat;

            // pad the tail of a short segment with 0xF0
            switch ( num )
            {
                case 1:
                    dat = new byte[90];
                    break;

                case 2:
                    dat = new byte[80];
                    break;

                case 3:
                    dat = new byte[70];
                    break;

                case 4:
                    dat = new byte[60];
                    break;

                case 5:
                    dat = new byte[50];
                    break;

                case 6:
                    dat = new byte[40];
                    break;

                case 7:
                    dat = new byte[30];
                    break;

                case 8:
                    dat = new byte[20];
                    break;

                // The default covers num 0 and num 9 or more. A 92-byte payload (num 9) gets 10
                // bytes and ends exactly at 102.
                default:
                    dat = new byte[10];
                    break;
            }

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            // The filler sits at the end of the 102 bytes, so a 32-byte payload keeps offsets 0 to
            // 31 and 0xF0 fills 32 to 101.
            System.arraycopy( dat, 0, seg5Parsed, SEG5_LEN - dat.length, dat.length );

            System.arraycopy( seg5Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN );
        }

        // Segment 6 repeats segment 5's layout and padding at offset 327 (225 + 102).
        byte[] seg6Parsed = new byte[SEG6_LEN];
        System.arraycopy( parseDatas( segmentDats.get(6) ), PREFIX_SUFFIX - 3, seg6Parsed, 0, parseDatas( segmentDats.get(6) ).length - 10 );

        if ( SEG6_LEN == parseDatas( segmentDats.get(6) ).length - 10 )
        {
            System.arraycopy( parseDatas( segmentDats.get(6) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN );
        }
        else if ( (parseDatas( segmentDats.get(6) ).length - 10) - 2 == 0 )
        {
            // only the header arrived: fill everything after it with 0xF0
            byte[] dat = new byte[100];

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg6Parsed, 2, dat.length );

            System.arraycopy( seg6Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN );
        }
        else
        {
            int num = ( (parseDatas( segmentDats.get(6) ).length - 10) - 4 + 2 ) / 10;

            byte[] dat;

            // pad the tail of a short segment with 0xF0
            switch ( num )
            {
                case 1:
                    dat = new byte[90];
                    break;

                case 2:
                    dat = new byte[80];
                    break;

                case 3:
                    dat = new byte[70];
                    break;

                case 4:
                    dat = new byte[60];
                    break;

                case 5:
                    dat = new byte[50];
                    break;

                case 6:
                    dat = new byte[40];
                    break;

                case 7:
                    dat = new byte[30];
                    break;

                case 8:
                    dat = new byte[20];
                    break;

                default:
                    dat = new byte[10];
                    break;
            }

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg6Parsed, SEG6_LEN - dat.length, dat.length );

            System.arraycopy( seg6Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN );
        }

        // Segment 7 is a fixed 105-byte payload at offset 429 (327 + 102).
        System.arraycopy( parseDatas( segmentDats.get(7) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN, SEG7_LEN );

        // Segment 8 goes to offset 534 (429 + 105). It has a 6-byte head followed by 33-byte
        // groups, 336 bytes when complete; its header-only case is a 6-byte payload.
        byte[] seg8Parsed = new byte[SEG8_LEN];
        System.arraycopy( parseDatas( segmentDats.get(8) ), PREFIX_SUFFIX - 3, seg8Parsed, 0, parseDatas( segmentDats.get(8) ).length - 10 );

        if ( SEG8_LEN == parseDatas( segmentDats.get(8) ).length - 10 )
        {
            System.arraycopy( parseDatas( segmentDats.get(8) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN );
        }
        else if ( (parseDatas( segmentDats.get(8) ).length - 10) - 6 == 0 )
        {
            // only the header arrived: fill everything after it with 0xF0
            byte[] dat = new byte[330];

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg8Parsed, 6, dat.length );

            // Head plus 330 filler bytes is 6 + 330 = 336, written as the whole of segment 8.
            System.arraycopy( seg8Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN );
        }
        else
        {
            // This count has no +2 adjustment: num is (len - 6) / 33. A 72-byte payload gives 2
            // and gets 264 filler bytes, which is 336 - 72.
            int num = ( (parseDatas( segmentDats.get(8) ).length - 10) - 6 ) / 33;

            byte[] dat;

            // pad the tail of a short segment with 0xF0
            switch ( num )
            {
                case 1:
                    dat = new byte[297];
                    break;

                case 2:
                    dat = new byte[264];
                    break;

                case 3:
                    dat = new byte[231];
                    break;

                case 4:
                    dat = new byte[198];
                    break;

                case 5:
                    dat = new byte[165];
                    break;

                case 6:
                    dat = new byte[132];
                    break;

                case 7:
                    dat = new byte[99];
                    break;

                case 8:
                    dat = new byte[66];
                    break;

                // The default covers num 0 and num 9 or more. A 303-byte payload (num 9) gets 33
                // bytes and ends at 336.
                default:
                    dat = new byte[33];
                    break;
            }

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg8Parsed, SEG8_LEN - dat.length, dat.length );

            System.arraycopy( seg8Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN );
        }

        // Segments 9 and 10 are fixed: 77 bytes at 870 (534 + 336), then 43 bytes at 947.
        System.arraycopy( parseDatas( segmentDats.get(9) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN, SEG9_LEN );

        System.arraycopy( parseDatas( segmentDats.get(10) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN, SEG10_LEN );

        // Segment 11 repeats segment 8's 6-byte head, 33-byte groups and 336-byte padding at
        // offset 990 (947 + 43).
        byte[] seg11Parsed = new byte[SEG11_LEN];
        System.arraycopy( parseDatas( segmentDats.get(11) ), PREFIX_SUFFIX - 3, seg11Parsed, 0, parseDatas( segmentDats.get(11) ).length - 10 );

        if ( SEG11_LEN == parseDatas( segmentDats.get(11) ).length - 10 )
        {
            System.arraycopy( parseDatas( segmentDats.get(11) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN, SEG11_LEN );
        }
        else if ( (parseDatas( segmentDats.get(11) ).length - 10) - 6 == 0 )
        {
            // only the header arrived: fill everything after it with 0xF0
            byte[] dat = new byte[330];

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg11Parsed, 6, dat.length );

            System.arraycopy( seg11Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN, SEG11_LEN );
        }
        else
        {
            int num = ( (parseDatas( segmentDats.get(11) ).length - 10) - 6 ) / 33;

            byte[] dat;

            // pad the tail of a short segment with 0xF0
            switch ( num )
            {
                case 1:
                    dat = new byte[297];
                    break;

                case 2:
                    dat = new byte[264];
                    break;

                case 3:
                    dat = new byte[231];
                    break;

                case 4:
                    dat = new byte[198];
                    break;

                case 5:
                    dat = new byte[165];
                    break;

                case 6:
                    dat = new byte[132];
                    break;

                case 7:
                    dat = new byte[99];
                    break;

                case 8:
                    dat = new byte[66];
                    break;

                default:
                    dat = new byte[33];
                    break;
            }

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg11Parsed, SEG11_LEN - dat.length, dat.length );

            System.arraycopy( seg11Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN, SEG11_LEN );
        }

        // Segment 12 repeats segment 5's 102-byte layout at offset 1326 (990 + 336).
        byte[] seg12Parsed = new byte[SEG12_LEN];
        System.arraycopy( parseDatas( segmentDats.get(12) ), PREFIX_SUFFIX - 3, seg12Parsed, 0, parseDatas( segmentDats.get(12) ).length - 10 );

        if ( SEG12_LEN == parseDatas( segmentDats.get(12) ).length - 10 )
        {
            System.arraycopy( parseDatas( segmentDats.get(12) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, SEG12_LEN );
        }
        else if ( (parseDatas( segmentDats.get(12) ).length - 10) - 2 == 0 )
        {
            // only the header arrived: fill everything after it with 0xF0
            byte[] dat = new byte[100];

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg12Parsed, 2, dat.length );

            System.arraycopy( seg12Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, SEG12_LEN );
        }
        else
        {
            int num = ( (parseDatas( segmentDats.get(12) ).length - 10) - 4 + 2 ) / 10;

            byte[] dat;

            // pad the tail of a short segment with 0xF0
            switch ( num )
            {
                case 1:
                    dat = new byte[90];
                    break;

                case 2:
                    dat = new byte[80];
                    break;

                case 3:
                    dat = new byte[70];
                    break;

                case 4:
                    dat = new byte[60];
                    break;

                case 5:
                    dat = new byte[50];
                    break;

                case 6:
                    dat = new byte[40];
                    break;

                case 7:
                    dat = new byte[30];
                    break;

                case 8:
                    dat = new byte[20];
                    break;

                default:
                    dat = new byte[10];
                    break;
            }

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg12Parsed, SEG12_LEN - dat.length, dat.length );

            System.arraycopy( seg12Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, SEG12_LEN );
        }

        // Segment 13 has the same 102-byte layout again, at offset 1428.
        byte[] seg13Parsed = new byte[SEG13_LEN];
        System.arraycopy( parseDatas( segmentDats.get(13) ), PREFIX_SUFFIX - 3, seg13Parsed, 0, parseDatas( segmentDats.get(13) ).length - 10 );

        if ( SEG13_LEN == parseDatas( segmentDats.get(13) ).length - 10 )
        {
            System.arraycopy( parseDatas( segmentDats.get(13) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN, SEG13_LEN );
        }
        else if ( (parseDatas( segmentDats.get(13) ).length - 10) - 2 == 0 )
        {
            // only the header arrived: fill everything after it with 0xF0
            byte[] dat = new byte[100];

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg13Parsed, 2, dat.length );

            System.arraycopy( seg13Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN, SEG13_LEN );
        }
        else
        {
            int num = ( (parseDatas( segmentDats.get(13) ).length - 10) - 4 + 2 ) / 10;

            byte[] dat;

            // pad the tail of a short segment with 0xF0
            switch ( num )
            {
                case 1:
                    dat = new byte[90];
                    break;

                case 2:
                    dat = new byte[80];
                    break;

                case 3:
                    dat = new byte[70];
                    break;

                case 4:
                    dat = new byte[60];
                    break;

                case 5:
                    dat = new byte[50];
                    break;

                case 6:
                    dat = new byte[40];
                    break;

                case 7:
                    dat = new byte[30];
                    break;

                case 8:
                    dat = new byte[20];
                    break;

                default:
                    dat = new byte[10];
                    break;
            }

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg13Parsed, SEG13_LEN - dat.length, dat.length );

            System.arraycopy( seg13Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN, SEG13_LEN );
        }


        // Segment 14 repeats segment 3's 42-byte layout with 4-byte groups at offset 1530.
        byte[] seg14Parsed = new byte[SEG14_LEN];
        System.arraycopy( parseDatas( segmentDats.get(14) ), PREFIX_SUFFIX - 3, seg14Parsed, 0, parseDatas( segmentDats.get(14) ).length - 10 );

        if ( SEG14_LEN == parseDatas( segmentDats.get(14) ).length - 10 )
        {
            System.arraycopy( parseDatas( segmentDats.get(14) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN, SEG14_LEN );
        }
        else if ( (parseDatas( segmentDats.get(14) ).length - 10) - 2 == 0 )
        {
            // only the header arrived: fill everything after it with 0xF0
            byte[] dat = new byte[40];

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg14Parsed, 2, dat.length );

            System.arraycopy( seg14Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN, SEG14_LEN );
        }
        else
        {
            int num = ( (parseDatas( segmentDats.get(14) ).length - 10) - 4 + 2 ) / 4;

            byte[] dat;

            // pad the tail of a short segment with 0xF0
            switch ( num )
            {
                case 1:
                    dat = new byte[36];
                    break;

                case 2:
                    dat = new byte[32];
                    break;

                case 3:
                    dat = new byte[28];
                    break;

                case 4:
                    dat = new byte[24];
                    break;

                case 5:
                    dat = new byte[20];
                    break;

                case 6:
                    dat = new byte[16];
                    break;

                case 7:
                    dat = new byte[12];
                    break;

                case 8:
                    dat = new byte[8];
                    break;

                default:
                    dat = new byte[4];
                    break;
            }

            for (int i = 0; i < dat.length; ++i)
            {
                dat[i] = (byte)0xF0;
            }

            System.arraycopy( dat, 0, seg14Parsed, SEG14_LEN - dat.length, dat.length );

            System.arraycopy( seg14Parsed, 0, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN, SEG14_LEN );
        }

        // Fixed segments 15 to 19 finish the block: 15 at 1572, 16 (one byte) at 1674, 17 at 1675
        // and 18 at 1711.
        System.arraycopy( parseDatas( segmentDats.get(15) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN, SEG15_LEN );

        System.arraycopy( parseDatas( segmentDats.get(16) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN + SEG15_LEN, SEG16_LEN );

        System.arraycopy( parseDatas( segmentDats.get(17) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN + SEG15_LEN + SEG16_LEN, SEG17_LEN );

        System.arraycopy( parseDatas( segmentDats.get(18) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN + SEG15_LEN + SEG16_LEN + SEG17_LEN, SEG18_LEN );

        // Segment 19 covers 1740 to 1868, the last byte of the block, so the 1869 bytes are filled
        // exactly once each.
        System.arraycopy( parseDatas( segmentDats.get(19) ), PREFIX_SUFFIX - 3, allDatas, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN + SEG15_LEN + SEG16_LEN + SEG17_LEN + SEG18_LEN, SEG19_LEN );

        return allDatas;
    }

    /**
     * Accepts only a block of exactly 1869 bytes, the size format produces, and returns null
     * otherwise. The segment decoding is done by DevDataUrtu0918Sorotec04.parseUrtuSegments on the
     * same block. A false result there also gives null, so a caller gets the same null for a wrong
     * size and for failed decoding.
     */
    @Override
    public DevData parse( byte[] dat )
    {
        if ( dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN +
                SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN + SEG15_LEN + SEG16_LEN + SEG17_LEN +
                SEG18_LEN + SEG19_LEN )
        {
            return null;
        }

        DevDataUrtu0918Sorotec04 devData = new DevDataUrtu0918Sorotec04( this, dat );

        // The data object is returned only when parseUrtuSegments reports success; a partly filled
        // object is dropped.
        boolean isOk = devData.parseUrtuSegments( dat );

        if ( isOk )
        {
            return devData;
        }
        else
        {
            return null;
        }
    }

    /**
     * Copies segLen bytes from startPos into a fresh array and hands it to the inherited
     * parseUrtuSegment with index 0. The copy comes before the length test, so a slice running
     * past the array throws instead of returning null. A segLen other than 7 returns null.
     */
    private final UrtuSegmentVal parseSeg0( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG0_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 0, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Same pattern for index 1: a 50-byte slice, with null for any other segLen or when
     * parseUrtuSegment returns null.
     */
    private final UrtuSegmentVal parseSeg1( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG1_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 1, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Same pattern for index 2 with a 94-byte slice.
     */
    private final UrtuSegmentVal parseSeg2( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG2_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 2, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Accepts a payload of any length and hands parseUrtuSegment index 3 a buffer extended with
     * 0xF0 bytes. A full 42-byte payload is passed unchanged; a 2-byte head gets 40 filler bytes;
     * anything else gets a filler sized from the count of 4-byte groups after the head. For
     * payloads of 2 plus a multiple of 4 bytes, this yields the same 42 bytes that format stores
     * for segment 3.
     */
    private final UrtuSegmentVal parseSeg3( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen == SEG3_LEN )
        {
            UrtuSegmentVal segVal = parseUrtuSegment( 3, dat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
        else if ( segLen - 2 == 0 )
        {
            // only the header arrived: append 0xF0 for everything after it
            byte[] realDat = new byte[40];

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            // fullDat is 2 + 40 = 42 bytes: the head followed by the filler.
            byte[] fullDat = new byte[segLen + realDat.length];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            return parseUrtuSegment( 3, fullDat );
        }
        else
        {
            // num is (segLen - 2) / 4. A 14-byte payload gives 3, and the 28 filler bytes bring it
            // to 42.
            int num = ( (segLen - 4) + 2 ) / 4;

            byte[] realDat;

            // append 0xF0 padding to a short segment
            switch ( num )
            {
                case 1:
                    realDat = new byte[36];
                    break;

                case 2:
                    realDat = new byte[32];
                    break;

                case 3:
                    realDat = new byte[28];
                    break;

                case 4:
                    realDat = new byte[24];
                    break;

                case 5:
                    realDat = new byte[20];
                    break;

                case 6:
                    realDat = new byte[16];
                    break;

                case 7:
                    realDat = new byte[12];
                    break;

                case 8:
                    realDat = new byte[8];
                    break;

                // The default covers num 0 and num 9 or more. A 38-byte payload (num 9) gets 4
                // bytes, which is 42 - 38.
                default:
                    realDat = new byte[4];
                    break;
            }

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            // The filler is appended after the received bytes, so fullDat is segLen +
            // realDat.length long; that is 42 when segLen is 2 plus a multiple of 4.
            byte[] fullDat = new byte[realDat.length + segLen];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            UrtuSegmentVal segVal = parseUrtuSegment( 3, fullDat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
    }

    /**
     * Same fixed pattern for index 4 with a 32-byte slice.
     */
    private final UrtuSegmentVal parseSeg4( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG4_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 4, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Uses the same scheme as parseSeg3, but with 102 bytes in full, a 2-byte head, 10-byte groups
     * and a 100-byte filler when only the head came.
     */
    private final UrtuSegmentVal parseSeg5( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen == SEG5_LEN )
        {
            UrtuSegmentVal segVal = parseUrtuSegment( 5, dat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
        else if ( segLen - 2 == 0 )
        {
            // only the header arrived: append 0xF0 for everything after it
            byte[] realDat = new byte[100];

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[segLen + realDat.length];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            return parseUrtuSegment( 5, fullDat );
        }
        else
        {
            // num is (segLen - 2) / 10. A 52-byte payload gives 5, and the 50 filler bytes make 52
            // + 50 = 102.
            int num = ( (segLen - 4) + 2 ) / 10;

            byte[] realDat;

            // append 0xF0 padding to a short segment
            switch ( num )
            {
                case 1:
                    realDat = new byte[90];
                    break;

                case 2:
                    realDat = new byte[80];
                    break;

                case 3:
                    realDat = new byte[70];
                    break;

                case 4:
                    realDat = new byte[60];
                    break;

                case 5:
                    realDat = new byte[50];
                    break;

                case 6:
                    realDat = new byte[40];
                    break;

                case 7:
                    realDat = new byte[30];
                    break;

                case 8:
                    realDat = new byte[20];
                    break;

                default:
                    realDat = new byte[10];
                    break;
            }

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[realDat.length + segLen];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            UrtuSegmentVal segVal = parseUrtuSegment( 5, fullDat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
    }

    /**
     * Identical to parseSeg5 apart from passing index 6 to parseUrtuSegment.
     */
    private final UrtuSegmentVal parseSeg6( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen == SEG6_LEN )
        {
            UrtuSegmentVal segVal = parseUrtuSegment( 6, dat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
        else if ( segLen - 2 == 0 )
        {
            // only the header arrived: append 0xF0 for everything after it
            byte[] realDat = new byte[100];

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[segLen + realDat.length];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            return parseUrtuSegment( 6, fullDat );
        }
        else
        {
            int num = ( (segLen - 4) + 2 ) / 10;

            byte[] realDat;

            // append 0xF0 padding to a short segment
            switch ( num )
            {
                case 1:
                    realDat = new byte[90];
                    break;

                case 2:
                    realDat = new byte[80];
                    break;

                case 3:
                    realDat = new byte[70];
                    break;

                case 4:
                    realDat = new byte[60];
                    break;

                case 5:
                    realDat = new byte[50];
                    break;

                case 6:
                    realDat = new byte[40];
                    break;

                case 7:
                    realDat = new byte[30];
                    break;

                case 8:
                    realDat = new byte[20];
                    break;

                default:
                    realDat = new byte[10];
                    break;
            }

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[realDat.length + segLen];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            UrtuSegmentVal segVal = parseUrtuSegment( 6, fullDat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
    }

    /**
     * Same fixed pattern for index 7 with a 105-byte slice.
     */
    private final UrtuSegmentVal parseSeg7( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG7_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 7, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Uses the padding scheme with a 6-byte head and 33-byte groups up to 336 bytes. A header-only
     * 6-byte payload gets 330 filler bytes.
     */
    private final UrtuSegmentVal parseSeg8( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen == SEG8_LEN )
        {
            UrtuSegmentVal segVal = parseUrtuSegment( 8, dat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
        else if ( segLen - 6 == 0 )
        {
            // only the header arrived: append 0xF0 for everything after it
            byte[] realDat = new byte[330];

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[segLen + realDat.length];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            return parseUrtuSegment( 8, fullDat );
        }
        else
        {
            // num is (segLen - 6) / 33. A 105-byte payload gives 3, and the 231 filler bytes make
            // 105 + 231 = 336.
            int num = ( segLen - 6 ) / 33;

            byte[] realDat;

            // append 0xF0 padding to a short segment
            switch ( num )
            {
                case 1:
                    realDat = new byte[297];
                    break;

                case 2:
                    realDat = new byte[264];
                    break;

                case 3:
                    realDat = new byte[231];
                    break;

                case 4:
                    realDat = new byte[198];
                    break;

                case 5:
                    realDat = new byte[165];
                    break;

                case 6:
                    realDat = new byte[132];
                    break;

                case 7:
                    realDat = new byte[99];
                    break;

                case 8:
                    realDat = new byte[66];
                    break;

                default:
                    realDat = new byte[33];
                    break;
            }

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[realDat.length + segLen];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            UrtuSegmentVal segVal = parseUrtuSegment( 8, fullDat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
    }

    /**
     * Same fixed pattern for index 9 with a 77-byte slice.
     */
    private final UrtuSegmentVal parseSeg9( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG9_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 9, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Same fixed pattern for index 10 with a 43-byte slice.
     */
    private final UrtuSegmentVal parseSeg10( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG10_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 10, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Identical to parseSeg8 apart from passing index 11: 6-byte head, 33-byte groups, padded to
     * 336 bytes.
     */
    private final UrtuSegmentVal parseSeg11( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen == SEG11_LEN )
        {
            UrtuSegmentVal segVal = parseUrtuSegment( 11, dat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
        else if ( segLen - 6 == 0 )
        {
            // only the header arrived: append 0xF0 for everything after it
            byte[] realDat = new byte[330];

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[segLen + realDat.length];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            return parseUrtuSegment( 11, fullDat );
        }
        else
        {
            int num = ( segLen - 6 ) / 33;

            byte[] realDat;

            // append 0xF0 padding to a short segment
            switch ( num )
            {
                case 1:
                    realDat = new byte[297];
                    break;

                case 2:
                    realDat = new byte[264];
                    break;

                case 3:
                    realDat = new byte[231];
                    break;

                case 4:
                    realDat = new byte[198];
                    break;

                case 5:
                    realDat = new byte[165];
                    break;

                case 6:
                    realDat = new byte[132];
                    break;

                case 7:
                    realDat = new byte[99];
                    break;

                case 8:
                    realDat = new byte[66];
                    break;

                default:
                    realDat = new byte[33];
                    break;
            }

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[realDat.length + segLen];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            UrtuSegmentVal segVal = parseUrtuSegment( 11, fullDat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
    }

    /**
     * Identical to parseSeg5 apart from passing index 12, padded to 102 bytes.
     */
    private final UrtuSegmentVal parseSeg12( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen == SEG12_LEN )
        {
            UrtuSegmentVal segVal = parseUrtuSegment( 12, dat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
        else if ( segLen - 2 == 0 )
        {
            // only the header arrived: append 0xF0 for everything after it
            byte[] realDat = new byte[100];

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[segLen + realDat.length];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            return parseUrtuSegment( 12, fullDat );
        }
        else
        {
            int num = ( (segLen - 4) + 2 ) / 10;

            byte[] realDat;

            // append 0xF0 padding to a short segment
            switch ( num )
            {
                case 1:
                    realDat = new byte[90];
                    break;

                case 2:
                    realDat = new byte[80];
                    break;

                case 3:
                    realDat = new byte[70];
                    break;

                case 4:
                    realDat = new byte[60];
                    break;

                case 5:
                    realDat = new byte[50];
                    break;

                case 6:
                    realDat = new byte[40];
                    break;

                case 7:
                    realDat = new byte[30];
                    break;

                case 8:
                    realDat = new byte[20];
                    break;

                default:
                    realDat = new byte[10];
                    break;
            }

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[realDat.length + segLen];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            UrtuSegmentVal segVal = parseUrtuSegment( 12, fullDat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
    }

    /**
     * Identical to parseSeg5 apart from passing index 13, padded to 102 bytes.
     */
    private final UrtuSegmentVal parseSeg13( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen == SEG13_LEN )
        {
            UrtuSegmentVal segVal = parseUrtuSegment( 13, dat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
        else if ( segLen - 2 == 0 )
        {
            // only the header arrived: append 0xF0 for everything after it
            byte[] realDat = new byte[100];

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[segLen + realDat.length];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            return parseUrtuSegment( 13, fullDat );
        }
        else
        {
            int num = ( (segLen - 4) + 2 ) / 10;

            byte[] realDat;

            // append 0xF0 padding to a short segment
            switch ( num )
            {
                case 1:
                    realDat = new byte[90];
                    break;

                case 2:
                    realDat = new byte[80];
                    break;

                case 3:
                    realDat = new byte[70];
                    break;

                case 4:
                    realDat = new byte[60];
                    break;

                case 5:
                    realDat = new byte[50];
                    break;

                case 6:
                    realDat = new byte[40];
                    break;

                case 7:
                    realDat = new byte[30];
                    break;

                case 8:
                    realDat = new byte[20];
                    break;

                default:
                    realDat = new byte[10];
                    break;
            }

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[realDat.length + segLen];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            UrtuSegmentVal segVal = parseUrtuSegment( 13, fullDat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
    }

    /**
     * Identical to parseSeg3 apart from passing index 14, padded to 42 bytes in 4-byte groups.
     */
    private final UrtuSegmentVal parseSeg14( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen == SEG14_LEN )
        {
            UrtuSegmentVal segVal = parseUrtuSegment( 14, dat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
        else if ( segLen - 2 == 0 )
        {
            // only the header arrived: append 0xF0 for everything after it
            byte[] realDat = new byte[40];

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[segLen + realDat.length];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            return parseUrtuSegment( 14, fullDat );
        }
        else
        {
            int num = ( (segLen - 4) + 2 ) / 4;

            byte[] realDat;

            // append 0xF0 padding to a short segment
            switch ( num )
            {
                case 1:
                    realDat = new byte[36];
                    break;

                case 2:
                    realDat = new byte[32];
                    break;

                case 3:
                    realDat = new byte[28];
                    break;

                case 4:
                    realDat = new byte[24];
                    break;

                case 5:
                    realDat = new byte[20];
                    break;

                case 6:
                    realDat = new byte[16];
                    break;

                case 7:
                    realDat = new byte[12];
                    break;

                case 8:
                    realDat = new byte[8];
                    break;

                default:
                    realDat = new byte[4];
                    break;
            }

            for (int i = 0; i < realDat.length; ++i)
            {
                realDat[i] = (byte)0xF0;
            }

            byte[] fullDat = new byte[realDat.length + segLen];

            System.arraycopy( dat, 0, fullDat, 0, segLen );

            System.arraycopy( realDat, 0, fullDat, segLen, realDat.length );

            UrtuSegmentVal segVal = parseUrtuSegment( 14, fullDat );
            if ( segVal == null )
            {
                return null;
            }
            return segVal;
        }
    }

    /**
     * Same fixed pattern for index 15 with a 102-byte slice, which is never padded.
     */
    private final UrtuSegmentVal parseSeg15( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG15_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 15, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Same fixed pattern for index 16 with a one-byte slice.
     */
    private final UrtuSegmentVal parseSeg16( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG16_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 16, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Same fixed pattern for index 17 with a 36-byte slice.
     */
    private final UrtuSegmentVal parseSeg17( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG17_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 17, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Same fixed pattern for index 18 with a 29-byte slice.
     */
    private final UrtuSegmentVal parseSeg18( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG18_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 18, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Same fixed pattern for index 19 with a 129-byte slice.
     */
    private final UrtuSegmentVal parseSeg19( byte[] parsedDatas, int startPos, int segLen )
    {
        byte[] dat = new byte[segLen];

        System.arraycopy( parsedDatas, startPos, dat, 0, segLen );

        if ( segLen != SEG19_LEN )
        {
            return null;
        }

        UrtuSegmentVal segVal = parseUrtuSegment( 19, dat );
        if ( segVal == null )
        {
            return null;
        }
        return segVal;
    }

    /**
     * Turns a raw frame (0x7e, body, 0x0d) into a sendable one. datasChange re-encodes the body,
     * the encoded bytes from index 1 up to five bytes before the end are summed, and the negated
     * sum is encoded and written from five bytes before the end. In every builder here, the raw
     * body's last two bytes are zeros. The input needs at least two bytes, because datasChange
     * drops two.
     */
    public static final byte[] fillCrc( byte[] dataBytes )
    {
        byte[] datasChange = datasChange( dataBytes );
        short checkSum = 0;

        // Sums the same range checkCrc reads: from index 1, past 0x7e, up to length - 6, stopping
        // before the five closing bytes. The short wraps modulo 65536, so a total above 32767
        // still keeps the right low 16 bits.
        for (int i = 1; i < datasChange.length - 5; ++i)
        {
            checkSum += Net.byte2int( datasChange[i] );
        }

        // ~sum + 1 is the two's-complement negation. A sum of 0x0234 gives 0xFDCC, so sum plus
        // checksum is 0 modulo 65536.
        byte[] crc = Net.short2byte( (short)(~checkSum + 1) );
        byte[] crcData = dataChange( crc );

        // The encoded checksum is written from length - 5 onward, the same place checkCrc reads
        // its four checksum bytes from on a reply.
        System.arraycopy( crcData, 0, datasChange, datasChange.length - 5, crcData.length );

        return datasChange;
    }

    /**
     * Replaces a frame's first and last bytes with 0x7e and 0x0d and passes everything between
     * through dataChange, whatever the original end bytes were. An input shorter than two bytes
     * makes the first allocation size negative, and it throws.
     */
    public static final byte[] datasChange( byte[] bytes )
    {
        byte[] bytes1 = new byte[bytes.length - 2];
        System.arraycopy( bytes, 1, bytes1, 0, bytes1.length );

        byte[] bytes2 = dataChange( bytes1 );

        byte[] datas = new byte[bytes2.length + 2];

        datas[0] = 0x7e;
        datas[datas.length - 1] = 0x0d;

        System.arraycopy( bytes2, 0, datas, 1, bytes2.length );

        return datas;
    }

    /**
     * Writes the bytes as hex text, then takes each hex character's code (52 for '4', for example)
     * and formats it through Misc.printf2Str. The joined text is read back by Net.hex2bytes.
     * fillCrc applies this step to outgoing bodies and to their checksums.
     */
    private static final byte[] dataChange( byte[] bytes )
    {
        String hexStr = Net.byte2HexStr( bytes );

        StringBuilder retStrBuf = new StringBuilder();

        for (int i = 0; i < hexStr.length(); ++i)
        {
            int intData = (int)hexStr.charAt( i );
            retStrBuf.append( Misc.printf2Str( "", (Object)intData ) );
        }

        return Net.hex2bytes( retStrBuf.toString() );
    }

    /**
     * Keeps the frame shape 0x7e, body, 0x0d but runs the body through parseData. The input needs
     * at least two bytes, and the body, the input length minus 2, must be even. Otherwise
     * parseData returns null and reading bytes2.length throws. The even-length test in
     * checkFormat4Segment ensures this for replies.
     */
    public static final byte[] parseDatas( byte[] bytes )
    {
        byte[] bytes1 = new byte[bytes.length - 2];
        System.arraycopy( bytes, 1, bytes1, 0, bytes1.length );

        byte[] bytes2 = parseData( bytes1 );

        byte[] datas = new byte[bytes2.length + 2];

        datas[0] = 0x7e;
        datas[datas.length - 1] = 0x0d;

        System.arraycopy( bytes2, 0, datas, 1, bytes2.length );

        return datas;
    }

    /**
     * Reads each input byte as one character of text. The bytes become hex text, each two-digit
     * pair is parsed base 16 and appended as a char, and the string is handed to Net.hex2bytes.
     * For input {0x34, 0x32} the hex text is "3432", the chars are '4' and '2', and "42" reaches
     * Net.hex2bytes. An odd input length returns null.
     */
    public static final byte[] parseData( byte[] bytes )
    {
        if ( ( (bytes.length) % 2 ) != 0 )
        {
            Log.debug( "" );
            return null;
        }

        String hexStr = Net.byte2HexStr( bytes );

        StringBuffer buffer = new StringBuffer();

        // The loop steps two hex digits at a time, one pair per input byte. The bound
        // hexStr.length() - 1 stops it before a lone trailing digit.
        for (int i = 0; i < hexStr.length() - 1; i += 2)
        {
            int uint8 = Integer.parseInt( hexStr.substring( i, i + 2 ), 16 );
            buffer.append( (char)uint8 );
        }

        return Net.hex2bytes( buffer.toString() );
    }

    /**
     * Recomputes the checksum of a raw, still-encoded reply and compares it with the one the reply
     * carries. Bytes 1 to length - 6 are summed into a short; the four bytes at length - 5 are
     * decoded through parseData and read as a short. The reply passes when that value equals the
     * negated sum. The reply needs at least five bytes for the checksum copy.
     */
    public final boolean checkCrc( byte[] dat )
    {
        short crcSum = 0;

        for (int i = 1; i < dat.length - 5; ++i)
        {
            crcSum += ( Net.byte2int( dat[i] ) );
        }

        byte[] crcBytes = new byte[4];
        // The checksum field is the four bytes just before the final byte, positions length - 5 to
        // length - 2.
        System.arraycopy( dat, dat.length - 5, crcBytes, 0, 4 );

        byte[] realCrc = parseData( crcBytes );
        short recvCrc = Net.byte2short( realCrc, 0 );

        // For a sum of 0x01A3 the expected value is 0xFE5D. Both sides are shorts, so the
        // comparison holds modulo 65536.
        short checkCfcCalc = (short)( ~crcSum + 1 );

        if ( recvCrc != checkCfcCalc )
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Maps a field id to one frame builder and returns the finished frame. It returns null, with
     * an error log, when the id is unknown or the builder returns null. Ids match exactly through
     * String.equals, and a null id falls through to the unknown branch. data4Ctrl needs four bytes
     * for the floating, equal-charging, engine starting and engine stop voltages and for the hour
     * and minute fields; the other four fields need one byte.
     */
    @Override
    public byte[] fieldCtrl( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        byte[] retcmds = null;

        if ( "set_floating_voltage".equals( id ) )
        {
            retcmds = ctrl_field_set_floating_voltage( pn, devAddr, id, data4Ctrl );
        }
        else if ( "set_equal_charging_voltage".equals( id ) )
        {
            retcmds = ctrl_field_set_equal_charging_voltage( pn, devAddr, id, data4Ctrl );
        }
        else if ( "set_engine_control_allowed".equals( id ) )
        {
            retcmds = ctrl_field_set_engine_control_allowed( pn, devAddr, id, data4Ctrl );
        }
        else if ( "set_oil_machine_timing_start_enable".equals( id ) )
        {
            retcmds = ctrl_field_set_oil_machine_timing_start_enable( pn, devAddr, id, data4Ctrl );
        }
        else if ( "set_oil_machine_timing_start_time_hour".equals( id ) )
        {
            retcmds = ctrl_field_set_oil_machine_timing_start_time_hour( pn, devAddr, id, data4Ctrl );
        }
        else if ( "set_oil_machine_timing_start_time_minute".equals( id ) )
        {
            retcmds = ctrl_field_set_oil_machine_timing_start_time_minute( pn, devAddr, id, data4Ctrl );
        }
        else if ( "set_engine_enable_battery_capacity".equals( id ) )
        {
            retcmds = ctrl_field_set_engine_enable_battery_capacity( pn, devAddr, id, data4Ctrl );
        }
        else if ( "set_engine_enable_on_voltage".equals( id ) )
        {
            retcmds = ctrl_field_set_engine_enable_on_voltage( pn, devAddr, id, data4Ctrl );
        }
        else if ( "set_engine_starting_voltage".equals( id ) )
        {
            retcmds = ctrl_field_set_engine_starting_voltage( pn, devAddr, id, data4Ctrl );
        }
        else if ( "set_engine_stop_voltage".equals( id ) )
        {
            retcmds = ctrl_field_set_engine_stop_voltage( pn, devAddr, id, data4Ctrl );
        }
        else
        {
            // An unknown id logs the raw control bytes and gives null without calling any builder.
            if ( Log.isError() )
            {
                Log.error( "unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace( data4Ctrl ) );
            }

            return null;
        }

        // A builder that returns null is logged the same way as an unknown id, so both appear as
        // an unsupported write.
        if ( retcmds == null )
        {
            if ( Log.isError() )
            {
                Log.error( "unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace( data4Ctrl ) );
            }

            return null;
        }

        // On success the debug line shows the input bytes, not the built frame.
        if ( Log.isDebug() )
        {
            Log.debug( "pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace( data4Ctrl ) );
        }

        return retcmds;
    }

    /**
     * 浮充电压
     */
    private byte[] ctrl_field_set_floating_voltage( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        // The raw frame is 15 bytes: 0x7e, seven fixed bytes, the four value bytes in reverse
        // order of data4Ctrl, two zero bytes, and 0x0d. For data4Ctrl {0x11, 0x22, 0x33, 0x44},
        // the value bytes read 44 33 22 11.
        byte[] writeCmd = new byte[] { 0x7e, 0x21, 0x01, (byte)0x42, 0x48, 0x60, 0x0a, (byte)0xf1, data4Ctrl[3], data4Ctrl[2], data4Ctrl[1], data4Ctrl[0],
                0x00, 0x00, 0x0d };

        return fillCrc( writeCmd );
    }

    /**
     * 均充电压
     */
    private byte[] ctrl_field_set_equal_charging_voltage( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        // Same layout as the floating-voltage frame; the two differ only in the byte at index 7,
        // right before the value.
        byte[] writeCmd = new byte[] { 0x7e, 0x21, 0x01, (byte)0x42, 0x48, 0x60, 0x0a, (byte)0xf2, data4Ctrl[3], data4Ctrl[2], data4Ctrl[1], data4Ctrl[0],
                0x00, 0x00, 0x0d };

        return fillCrc( writeCmd );
    }

    /**
     * 允许发电机自动控制
     */
    private byte[] ctrl_field_set_engine_control_allowed( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        // Carries a single value byte, data4Ctrl[0], followed by five zeros before 0x0d. Its bytes
        // at indexes 1 to 6 are shared with the seven builders below, which differ from it only at
        // index 7.
        byte[] writeCmd = new byte[] { 0x7e, 0x21, 0x01, (byte)0xe1, (byte)0x94, 0x60, 0x0a, (byte)0xe1, data4Ctrl[0], 0x00, 0x00, 0x00, 0x00, 0x00, 0x0d };

        return fillCrc( writeCmd );
    }

    /**
     * 定时发电启动
     */
    private byte[] ctrl_field_set_oil_machine_timing_start_enable( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        // A single value byte from data4Ctrl[0], laid out like the engine-control frame.
        byte[] writeCmd = new byte[] { 0x7e, 0x21, 0x01, (byte)0xe1, (byte)0x94, 0x60, 0x0a, (byte)0xed, data4Ctrl[0], 0x00, 0x00, 0x00, 0x00, 0x00, 0x0d };

        return fillCrc( writeCmd );
    }

    /**
     * 定时开始小时
     */
    private byte[] ctrl_field_set_oil_machine_timing_start_time_hour( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        // Takes the last of four data4Ctrl bytes, index 3, as its only value byte, so it needs a
        // four-byte input even though only one byte is sent.
        byte[] writeCmd = new byte[] { 0x7e, 0x21, 0x01, (byte)0xe1, (byte)0x94, 0x60, 0x0a, (byte)0xee, data4Ctrl[3], 0x00, 0x00, 0x00, 0x00, 0x00, 0x0d };

        return fillCrc( writeCmd );
    }

    /**
     * 定时开关分钟
     */
    private byte[] ctrl_field_set_oil_machine_timing_start_time_minute( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        // Like the hour frame, it sends only data4Ctrl[3] and needs four input bytes.
        byte[] writeCmd = new byte[] { 0x7e, 0x21, 0x01, (byte)0xe1, (byte)0x94, 0x60, 0x0a, (byte)0xef, data4Ctrl[3], 0x00, 0x00, 0x00, 0x00, 0x00, 0x0d };

        return fillCrc( writeCmd );
    }

    /**
     * 允许发电机启动的电池容量
     */
    private byte[] ctrl_field_set_engine_enable_battery_capacity( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        // A single value byte from data4Ctrl[0], followed by five zeros.
        byte[] writeCmd = new byte[] { 0x7e, 0x21, 0x01, (byte)0xe1, (byte)0x94, 0x60, 0x0a, (byte)0xf0, data4Ctrl[0], 0x00, 0x00, 0x00, 0x00, 0x00, 0x0d };

        return fillCrc( writeCmd );
    }

    /**
     * 允许发电机启动的电压
     */
    private byte[] ctrl_field_set_engine_enable_on_voltage( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        // Sends one byte, data4Ctrl[0], unlike the four-byte starting and stop voltage frames
        // below.
        byte[] writeCmd = new byte[] { 0x7e, 0x21, 0x01, (byte)0xe1, (byte)0x94, 0x60, 0x0a, (byte)0xf1, data4Ctrl[0], 0x00, 0x00, 0x00, 0x00, 0x00, 0x0d };

        return fillCrc( writeCmd );
    }

    /**
     * 发电机自动启机电压
     */
    private byte[] ctrl_field_set_engine_starting_voltage( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        // Four value bytes in reversed order, as in the floating-voltage frame, but with the
        // shared index 1 to 6 bytes of the engine frames.
        byte[] writeCmd = new byte[] { 0x7e, 0x21, 0x01, (byte)0xe1, (byte)0x94, 0x60, 0x0a, (byte)0xf5, data4Ctrl[3], data4Ctrl[2], data4Ctrl[1], data4Ctrl[0],
                0x00, 0x00, 0x0d };

        return fillCrc( writeCmd );
    }

    /**
     * 发电机自动停机电压
     */
    private byte[] ctrl_field_set_engine_stop_voltage( String pn, byte devAddr, String id, byte[] data4Ctrl )
    {
        // Same layout as the starting-voltage frame; only the byte at index 7 differs.
        byte[] writeCmd = new byte[] { 0x7e, 0x21, 0x01, (byte)0xe1, (byte)0x94, 0x60, 0x0a, (byte)0xf6, data4Ctrl[3], data4Ctrl[2], data4Ctrl[1], data4Ctrl[0],
                0x00, 0x00, 0x0d };

        return fillCrc( writeCmd );
    }
}
