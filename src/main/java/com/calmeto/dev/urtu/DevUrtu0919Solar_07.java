/*
 * Handles the serial protocol of one device type. It builds query commands for fifteen reply
 * segments (0 to 14) and checks each reply frame. It merges a list of reply frames into one fixed
 * 431-byte record that parse turns into a DevDataUrtu0919Solar01, and it builds set and read
 * commands for named fields. Each frame holds 5 bytes before the payload and 3 after it: a 2-byte
 * CRC and one terminator byte. checkFormat4Segment runs checkCrc and then a parseSegN helper,
 * which pads or reshapes short payloads before calling parseUrtuSegment. format applies matching
 * padding when it copies payloads into their slots. fillCrc and checkCrc use one shared checksum
 * rule.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0919Solar_07 extends DevUrtu {
	/**
	 * Bytes that frame each payload: 5 before it and 3 after it (2 CRC bytes and the terminator).
	 * That is why payloads are read from offset 5 and their length is data.length - 8, e.g. 10 - 8
	 * = 2 for a segment 0 frame.
	 */
	private static final int PREFIX_SUFFIX = 8;

	/**
	 * Payload sizes of segments 0 to 14. Their sum, 431, is the record length that format builds
	 * and parse requires. Each segment's slot starts at the sum of the sizes before it, e.g.
	 * segment 5 starts at 2+14+8+22+17 = 63 and segment 14 at 423.
	 */
	private static final int SEG0_LEN = 2;
	private static final int SEG1_LEN = 14;
	private static final int SEG2_LEN = 8;
	private static final int SEG3_LEN = 22;
	private static final int SEG4_LEN = 17;
	private static final int SEG5_LEN = 86;
	private static final int SEG6_LEN = 103;
	private static final int SEG7_LEN = 2;
	private static final int SEG8_LEN = 17;
	private static final int SEG9_LEN = 9;
	/**
	 * Size of the payload taken from a short reply to segment 9. parseSeg91 and format read that
	 * one byte from frame offset 1 and pad it to SEG9_LEN with '0' characters.
	 */
	private static final int SEG91_LEN = 1;
	private static final int SEG10_LEN = 9;
	/**
	 * Same role for segment 10, used through parseSeg101 and the short-reply branch of format.
	 */
	private static final int SEG101_LEN = 1;
	private static final int SEG11_LEN = 36;
	private static final int SEG111_LEN = 34;
	private static final int SEG12_LEN = 55;
	private static final int SEG13_LEN = 43;
	private static final int SEG14_LEN = 8;
	
	/**
	 * Returns fifteen commands in segment order, one per segment from 0 to 14, each with its
	 * checksum already written by fillCrc.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();

		// query commands for segments 0 to 13
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		
		// segment 14: 8 bytes of pn are copied into the command at offset 7
		String bytes = pn;
		byte[] pdu7 = new byte[] {};
		// String.getBytes uses the platform default charset. pn must give at least 8 bytes in it,
		// or this copy throws and no command list is returned.
		System.arraycopy(bytes.getBytes(), 0, pdu7, 7, 8);
		cmds.add(fillCrc(pdu7));
				
		return cmds; 
	}

	/**
	 * Returns true only when the frame for the given segment passes its checks (a length check
	 * where the segment has one, then the CRC) and its parseSegN helper returns a non-null value.
	 * Each rejection is logged at debug level. An exception from slicing the frame is caught below
	 * and also yields false.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int seg, byte[] data) {
		try {
			if (seg == 0) {
				// Segments 0, 1, 2, 4, 6 and 8 must arrive as exactly their payload plus 8 bytes,
				// e.g. 2 + 8 = 10 bytes for segment 0. The length is tested before the CRC, so a
				// wrong-sized frame is reported as a length mismatch rather than a CRC error.
				if(data.length != SEG0_LEN + PREFIX_SUFFIX) {
					if(Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, data.length);
					}
					return false;
				}
				
				// The CRC is verified before any payload byte is interpreted, so a corrupted frame
				// never reaches parseUrtuSegment.
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg0(data, 5, SEG0_LEN) == null) {
					return false;
				} else {
					return true;
				}
			} else if (seg == 1) {
				if(data.length != SEG1_LEN + PREFIX_SUFFIX) {
					if(Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX, data.length);
					}
					return false;
				}

				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				// After the length check, data.length - 8 equals SEG1_LEN here, so parseSeg1
				// receives a full 14-byte payload.
				if (parseSeg1(data, 5, data.length - PREFIX_SUFFIX) == null) {
					return false;
				} else {
					return true;
				}
			} else if (seg == 2) {
				if(data.length != SEG2_LEN + PREFIX_SUFFIX) {
					if(Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX, data.length);
					}
					return false;
				}

				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg2(data, 5, SEG2_LEN) == null) {
					return false;
				} else {
					return true;
				}
			}else if (seg == 3) {

				// Segment 3 has no length gate: parseSeg3 returns null unless the payload is
				// exactly 22 bytes (a 30-byte frame). A frame under 8 bytes gives a negative
				// length, and the resulting exception is caught below.
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg3(data, 5, data.length - PREFIX_SUFFIX) == null) {
					return false;
				} else {
					return true;
				}
			}else if (seg == 4) {
				if(data.length != SEG4_LEN + PREFIX_SUFFIX) {
					if(Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX, data.length);
					}
					return false;
				}

				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg4(data, 5, SEG4_LEN) == null) {
					return false;
				} else {
					return true;
				}
			}else if (seg == 5) {
				// Segment 5 accepts an 86-byte payload as is, or an 85-byte one that parseSeg5
				// rebuilds by inserting one byte. Anything longer returns null.
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg5(data, 5, data.length - PREFIX_SUFFIX) == null) {
					return false;
				} else {
					return true;
				}
			}else if (seg == 6) {
				if(data.length != SEG6_LEN + PREFIX_SUFFIX) {
					if(Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX, data.length);
					}
					return false;
				}

				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg6(data, 5, SEG6_LEN) == null) {
					return false;
				} else {
					return true;
				}
			}else if (seg == 7) {
				// Only the 2 bytes at offset 5 are passed on, whatever the frame length, so extra
				// bytes after them are ignored.
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg7(data, 5, SEG7_LEN) == null) {
					return false;
				} else {
					return true;
				}
			}else if (seg == 8) {
				if(data.length != SEG8_LEN + PREFIX_SUFFIX) {
					if(Log.isDebug()) {
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG8_LEN + PREFIX_SUFFIX, data.length);
					}
					return false;
				}

				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg8(data, 5, SEG8_LEN) == null) {
					return false;
				} else {
					return true;
				}
			}else if (seg == 9) {
				// Segment 9 has two reply shapes. A 17-byte frame carries the full 9-byte payload
				// at offset 5. Any other length is treated as a short reply whose byte at offset 1
				// becomes the payload, padded by parseSeg91.
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if(data.length != SEG9_LEN + PREFIX_SUFFIX) {//ack
					if (parseSeg91(data, 1, SEG91_LEN) == null) {
						return false;
					} else {
						return true;
					}
				}else {
					if (parseSeg9(data, 5, SEG9_LEN) == null) {
						return false;
					} else {
						return true;
					}
				}
			}else if (seg == 10) {
				// Same two-shape handling as segment 9, with parseSeg10 for 17-byte frames and
				// parseSeg101 for the rest.
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if(data.length != SEG10_LEN + PREFIX_SUFFIX) {//ack
					if (parseSeg101(data, 1, SEG101_LEN) == null) {
						return false;
					} else {
						return true;
					}
				}else {
					if (parseSeg10(data, 5, SEG10_LEN) == null) {
						return false;
					} else {
						return true;
					}
				}
			}else if (seg == 11) {
				// Segments 11 to 14 pass the whole remaining payload. Their helpers pad a shorter
				// one with '0' characters and reject a longer one.
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg11(data, 5, data.length-PREFIX_SUFFIX) == null) {
					return false;
				} else {
					return true;
				}
			}else if (seg == 12) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg12(data, 5, data.length-PREFIX_SUFFIX) == null) {
					return false;
				} else {
					return true;
				}
			}else if (seg == 13) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg13(data, 5, data.length-PREFIX_SUFFIX) == null) {
					return false;
				} else {
					return true;
				}
			}else if (seg == 14) {
				if (!checkCrc(data)) {
					if (Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));

					return false;
				}
				if (parseSeg14(data, 5, data.length-PREFIX_SUFFIX) == null) {
					return false;
				} else {
					return true;
				}
			} 
			 
		} catch (Exception e) {
			// Reached when slicing fails, e.g. a negative array size or an out-of-range copy. The
			// segment number is logged and control falls through to false.
			Log.info("this segment is :%s", seg);
			e.printStackTrace();
		}
		// Segment numbers outside 0 to 14 also end here with false.
		return false;
	}
	 
	/**
	 * Copies len bytes starting at index and hands them to parseUrtuSegment as segment 0, or
	 * returns null when len is not SEG0_LEN.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        if (tmp.length == SEG0_LEN) {
            return this.parseUrtuSegment(0, tmp);
        }else {
        	return null;
        }
    }
	/**
	 * A payload shorter than 14 bytes is padded with '#' (0x23) up to SEG1_LEN, e.g. 11 bytes get
	 * three '#' bytes appended. A longer one gives a negative num and returns null.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        if (tmp.length == SEG1_LEN) {
            return this.parseUrtuSegment(1, tmp);
        }else {
        	int num = SEG1_LEN - len;
        	if(num > 0) {
        		byte[] addByte = new byte[num];
                byte workModeLater = 0x23;
                for (int i = 0; i < num; i++) {
                    addByte[i] = workModeLater;
                }
				byte[] byte2 = new byte[SEG1_LEN];
				System.arraycopy(tmp, 0, byte2, 0, len);
				System.arraycopy(addByte, 0, byte2, len, num);
				return this.parseUrtuSegment(1, byte2);
        	}else {
        		return null;
        	}
        }
    }
 
	/**
	 * checkFormat4Segment calls this with SEG2_LEN after confirming a 16-byte frame, so that call
	 * takes the first branch and parses the 8 bytes at offset 5 directly.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] dat, int index, int len) {
		if (len == SEG2_LEN) {
			byte[] tmp = new byte[len];
			System.arraycopy(dat, index, tmp, 0, len);
			return this.parseUrtuSegment(2, tmp);
		} else {
			int lenTmp = dat.length - 1;
			byte[] tmp = new byte[lenTmp];
			System.arraycopy(dat, index, tmp, 0, dat.length-1);
			int num = SEG2_LEN - lenTmp;
			if (num > 0) {
				byte[] addByte = new byte[num];
				byte workModeLater = 0x23;
				for (int i = 0; i < num; i++) {
					addByte[i] = workModeLater;
				}
				byte[] byte2 = new byte[SEG2_LEN];
				System.arraycopy(tmp, 0, byte2, 0, lenTmp);
				System.arraycopy(addByte, 0, byte2, lenTmp, num);
				return this.parseUrtuSegment(2, byte2);
			} else {
				return null;
			}
		}
	}
	/**
	 * Exact-size segment: the 22 bytes are parsed only when len matches, otherwise the result is
	 * null.
	 */
	private final UrtuSegmentVal parseSeg3(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        if (tmp.length == SEG3_LEN) {
            return this.parseUrtuSegment(3, tmp);
        }else {
        	return null;
        }
    }
	private final UrtuSegmentVal parseSeg4(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        if (tmp.length == SEG4_LEN) {
            return this.parseUrtuSegment(4, tmp);
        }else {
        	return null;
        }
    }
	/**
	 * An 85-byte payload is widened to 86 by inserting one byte at position 58. The 58 bytes
	 * before it stay in place and the 27 after it shift by one (58 + 1 + 27 = 86). format applies
	 * the same layout.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        if (len == SEG5_LEN) {
            return this.parseUrtuSegment(5, tmp);
        }else {
        	int num = SEG5_LEN - len;
        	if(num > 0) {
        		// insert a '0' at offset 58
        		byte[] addByte = new byte[]{0x30};
				byte[] byte2 = new byte[SEG5_LEN];
				// The copy that follows reads tmp[58..85), so it needs at least 85 bytes. A
				// shorter payload throws here, and checkFormat4Segment's catch turns that into
				// false.
				System.arraycopy(tmp, 0, byte2, 0, 58);
				System.arraycopy(addByte, 0, byte2, 58, 1);
				//剩的字节补到最后
				System.arraycopy(tmp, 58, byte2, 59, 27);
				return this.parseUrtuSegment(5, byte2);
        	}else {
        		return null;
        	}
        }
    }
	/**
	 * Pads a short payload with '0' (0x30) up to 103 bytes, e.g. 100 bytes get three '0' bytes. A
	 * longer one returns null.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        if (tmp.length == SEG6_LEN) {
            return this.parseUrtuSegment(6, tmp);
        }else {
        	int num = SEG6_LEN - len;
        	if(num > 0) {
        		byte[] addByte = new byte[num];
                byte workModeLater = 0x30;
                for (int i = 0; i < num; i++) {
                    addByte[i] = workModeLater;
                }
				byte[] byte2 = new byte[SEG6_LEN];
				System.arraycopy(tmp, 0, byte2, 0, len);
				System.arraycopy(addByte, 0, byte2, len, num);
				return this.parseUrtuSegment(6, byte2);
        	}else {
        		return null;
        	}
        }
    }
	/**
	 * Same '0' padding rule as parseSeg6, with SEG7_LEN as the target size.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        if (tmp.length == SEG7_LEN) {
            return this.parseUrtuSegment(7, tmp);
        }else {
        	int num = SEG7_LEN - len;
        	if(num > 0) {
        		byte[] addByte = new byte[num];
                byte workModeLater = 0x30;
                for (int i = 0; i < num; i++) {
                    addByte[i] = workModeLater;
                }
				byte[] byte2 = new byte[SEG7_LEN];
				System.arraycopy(tmp, 0, byte2, 0, len);
				System.arraycopy(addByte, 0, byte2, len, num);
				return this.parseUrtuSegment(7, byte2);
        	}else {
        		return null;
        	}
        }
    }
	
	/**
	 * Exact-size segment: only a 17-byte slice is parsed.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        if (tmp.length == SEG8_LEN) {
            return this.parseUrtuSegment(8, tmp);
        }else {
        	return null;
        }
    }
	
	/**
	 * Exact-size segment: only a 9-byte slice is parsed. Short replies for segment 9 go through
	 * parseSeg91 instead.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        if (tmp.length == SEG9_LEN) {
            return this.parseUrtuSegment(9, tmp);
        }else {
        	return null;
        }
    }
	/**
	 * Pads the slice to SEG9_LEN, not SEG91_LEN, and parses it as segment 9. The usual one-byte
	 * slice becomes that byte followed by eight '0' bytes. A slice of 9 or more bytes gives num <=
	 * 0 and returns null.
	 */
	private final UrtuSegmentVal parseSeg91(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        int num = SEG9_LEN - len;
    	if(num > 0) {
    		byte[] addByte = new byte[num];
            byte workModeLater = 0x30;
            for (int i = 0; i < num; i++) {
                addByte[i] = workModeLater;
            }
            byte[] byte2 = new byte[SEG9_LEN];
			System.arraycopy(tmp, 0, byte2, 0, len);
			System.arraycopy(addByte, 0, byte2, len, num);
			return this.parseUrtuSegment(9, byte2);
    	}else {
    		return null;
    	}
    }
	/**
	 * Exact-size counterpart of parseSeg9 for segment 10.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        if (tmp.length == SEG10_LEN) {
            return this.parseUrtuSegment(10, tmp);
        }else {
        	return null;
        }
    }
	/**
	 * Same as parseSeg91 for segment 10: one byte from offset 1 followed by eight '0' bytes,
	 * parsed as segment 10.
	 */
	private final UrtuSegmentVal parseSeg101(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        int num = SEG10_LEN - len;
    	if(num > 0) {
    		byte[] addByte = new byte[num];
            byte workModeLater = 0x30;
            for (int i = 0; i < num; i++) {
                addByte[i] = workModeLater;
            }
            byte[] byte2 = new byte[SEG10_LEN];
			System.arraycopy(tmp, 0, byte2, 0, len);
			System.arraycopy(addByte, 0, byte2, len, num);
			return this.parseUrtuSegment(10, byte2);
    	}else {
    		return null;
    	}
    }
	/**
	 * Pads a short payload with '0' up to 36 bytes, e.g. 30 bytes get six. An exact 36 bytes is
	 * parsed unchanged, and a longer payload returns null.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        int num = SEG11_LEN - len;
    	if(num > 0) {
    		byte[] addByte = new byte[num];
            byte workModeLater = 0x30;
            for (int i = 0; i < num; i++) {
                addByte[i] = workModeLater;
            }
            byte[] byte2 = new byte[SEG11_LEN];
			System.arraycopy(tmp, 0, byte2, 0, len);
			System.arraycopy(addByte, 0, byte2, len, num);
			return this.parseUrtuSegment(11, byte2);
    	}else {
    		return len != SEG11_LEN ? null : this.parseUrtuSegment(11, tmp);
    	}
    }
	/**
	 * Same pad, exact or reject rule as parseSeg11, with 55 as the target size.
	 */
	private final UrtuSegmentVal parseSeg12(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        int num = SEG12_LEN - len;
    	if(num > 0) {
    		byte[] addByte = new byte[num];
            byte workModeLater = 0x30;
            for (int i = 0; i < num; i++) {
                addByte[i] = workModeLater;
            }
            byte[] byte2 = new byte[SEG12_LEN];
			System.arraycopy(tmp, 0, byte2, 0, len);
			System.arraycopy(addByte, 0, byte2, len, num);
			return this.parseUrtuSegment(12, byte2);
    	}else {
    		return len != SEG12_LEN ? null : this.parseUrtuSegment(12, tmp);
    	}
    }
	/**
	 * Same pad, exact or reject rule, with 43 as the target size.
	 */
	private final UrtuSegmentVal parseSeg13(byte[] dat, int index, int len) {
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        int num = SEG13_LEN - len;
    	if(num > 0) {
    		byte[] addByte = new byte[num];
            byte workModeLater = 0x30;
            for (int i = 0; i < num; i++) {
                addByte[i] = workModeLater;
            }
            byte[] byte2 = new byte[SEG13_LEN];
			System.arraycopy(tmp, 0, byte2, 0, len);
			System.arraycopy(addByte, 0, byte2, len, num);
			return this.parseUrtuSegment(13, byte2);
    	}else {
    		return len != SEG13_LEN ? null : this.parseUrtuSegment(13, tmp);
    	}
    }
	
	/**
	 * A frame shorter than 8 bytes gives a negative len. It is clamped to 0, so the segment
	 * becomes eight '0' bytes; e.g. a 6-byte frame gives len -2, then 0, then num 8.
	 */
	private final UrtuSegmentVal parseSeg14(byte[] dat, int index, int len) {
        if (len < 0) {
            len = 0;
        }
        byte[] tmp = new byte[len];
        System.arraycopy(dat, index, tmp, 0, len);
        int num = SEG14_LEN - len;
    	if(num > 0) {
    		byte[] addByte = new byte[num];
            byte workModeLater = 0x30;
            for (int i = 0; i < num; i++) {
                addByte[i] = workModeLater;
            }
            byte[] byte2 = new byte[SEG14_LEN];
			System.arraycopy(tmp, 0, byte2, 0, len);
			System.arraycopy(addByte, 0, byte2, len, num);
			return this.parseUrtuSegment(14, byte2);
    	}else {
    		return len != SEG14_LEN ? null : this.parseUrtuSegment(14, tmp);
    	}
    }
	

	/**
	 * Builds the 431-byte record from frames indexed by segment number. Each payload is read from
	 * frame offset 5 into its slot at the running sum of earlier sizes. Frames whose payload is
	 * short are padded in the same way as the parseSegN helpers. There is no catch, so a missing
	 * list entry or a frame too short for its copy throws to the caller.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> cmds) {
		byte[] bArray = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN +  
				SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN];
		
		System.arraycopy(cmds.get(0), 5, bArray, 0, SEG0_LEN);
		System.arraycopy(cmds.get(1), 5, bArray, SEG0_LEN, SEG1_LEN);
		System.arraycopy(cmds.get(2), 5, bArray, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(cmds.get(3), 5, bArray, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		System.arraycopy(cmds.get(4), 5, bArray, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		// An 85-byte segment 5 payload gets a '0' at record offset 121 (63 + 58). Its remaining 27
		// bytes are read from frame offset 63 (5 + 58), matching parseSeg5.
		if ((cmds.get(5).length - PREFIX_SUFFIX) == SEG5_LEN) {
			System.arraycopy(cmds.get(5), 5, bArray, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN,
					SEG5_LEN);
		}else {
			byte[] addByte = new byte[]{0x30};
			System.arraycopy(cmds.get(5), 5, bArray, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN,
					58);
			System.arraycopy(addByte, 0, bArray, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN+58,1);
			//剩的字节补到最后
			System.arraycopy(cmds.get(5), 63, bArray, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN+59,
					27);
		}
		System.arraycopy(cmds.get(6), 5, bArray,
				SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
		System.arraycopy(cmds.get(7), 5, bArray,
				SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN, SEG7_LEN);
		System.arraycopy(cmds.get(8), 5, bArray,
				SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN);
		
		// A short segment 9 reply puts the frame's byte at offset 1 into record offset 271. Eight
		// '0' bytes follow it, mirroring parseSeg91.
		if((cmds.get(9).length - PREFIX_SUFFIX) == SEG9_LEN) {
			System.arraycopy(cmds.get(9), 5, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN
							+ SEG8_LEN, SEG9_LEN);
		}else {
			byte[] addByte = new byte[SEG9_LEN - 1];
            byte workModeLater = 0x30;
            for (int i = 0; i < SEG9_LEN-1; i++) {
                addByte[i] = workModeLater;
            }
            System.arraycopy(cmds.get(9), 1, bArray,
            		SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN,
            		1
            		);
			
            System.arraycopy(addByte, 0, bArray,
            		SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + 1,
            		SEG9_LEN - 1
            	);
		}
		
		// Same short-reply handling for segment 10, whose slot starts at 280.
		if((cmds.get(10).length - PREFIX_SUFFIX) == SEG10_LEN) {
			System.arraycopy(cmds.get(10), 5, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN, 
					SEG10_LEN);
		}else {
			byte[] addByte = new byte[SEG10_LEN - 1];
            byte workModeLater = 0x30;
            for (int i = 0; i < SEG10_LEN-1; i++) {
                addByte[i] = workModeLater;
            }
			
            System.arraycopy(cmds.get(10), 1, bArray,
            		SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN,
            		1
            		);
			
            System.arraycopy(addByte, 0, bArray,
            		SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + 1,
            		SEG10_LEN - 1
            		);
		}
		
		// Any segment 11 frame not exactly 44 bytes long takes this path. Exactly 34 payload bytes
		// are copied and the slot's last two bytes, 323 and 324, are set to '0'. The frame must
		// still hold those 34 bytes (at least 39 bytes in all), or the copy throws.
		if((cmds.get(11).length - PREFIX_SUFFIX) == SEG11_LEN) {
			System.arraycopy(cmds.get(11), 5, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN,
					SEG11_LEN);
		}else {
			byte[] addByte = new byte[SEG11_LEN - (SEG11_LEN - 2)];
			byte workModeLater = 0x30;
			for (int i = 0; i < SEG11_LEN - (SEG11_LEN - 2); i++) {
				addByte[i] = workModeLater;
			}
			System.arraycopy(cmds.get(11), 5, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN
						+ SEG10_LEN,
					SEG11_LEN - 2);

			System.arraycopy(addByte, 0, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN
						+ SEG10_LEN + SEG11_LEN - 2,
					addByte.length);
		}
		
		// A short segment 12 payload is copied and the rest of its slot is filled with '0'. For
		// example, 50 bytes fill 325 to 374 and five '0' bytes fill 375 to 379. A payload over 55
		// bytes gives a negative array size and throws.
		if((cmds.get(12).length - PREFIX_SUFFIX) == SEG12_LEN) {
			System.arraycopy(cmds.get(12), 5, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN
						+ SEG10_LEN + SEG11_LEN,
					SEG12_LEN);
		}else {
			byte[] addByte = new byte[SEG12_LEN - (cmds.get(12).length - PREFIX_SUFFIX)];
			byte workModeLater = 0x30;
			for (int i = 0; i < SEG12_LEN - (cmds.get(12).length - PREFIX_SUFFIX); i++) {
				addByte[i] = workModeLater;
			}
			System.arraycopy(cmds.get(12), 5, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN
						+ SEG10_LEN + SEG11_LEN,
					(cmds.get(12).length - PREFIX_SUFFIX));

			System.arraycopy(addByte, 0, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN
						+ SEG10_LEN + SEG11_LEN + (cmds.get(12).length - PREFIX_SUFFIX),
					addByte.length);
		}
		
		// Same fill rule for segment 13, whose slot runs from 380 to 422.
		if((cmds.get(13).length - PREFIX_SUFFIX) == SEG13_LEN) {
			System.arraycopy(cmds.get(13), 5, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN
						+ SEG10_LEN + SEG11_LEN + SEG12_LEN,
					SEG13_LEN);
		}else {
			byte[] addByte = new byte[SEG13_LEN - (cmds.get(13).length - PREFIX_SUFFIX)];
			byte workModeLater = 0x30;
			for (int i = 0; i < SEG13_LEN - (cmds.get(13).length - PREFIX_SUFFIX); i++) {
				addByte[i] = workModeLater;
			}
			System.arraycopy(cmds.get(13), 5, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN
						+ SEG10_LEN + SEG11_LEN + SEG12_LEN,
					(cmds.get(13).length - PREFIX_SUFFIX));

			System.arraycopy(addByte, 0, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN
						+ SEG10_LEN + SEG11_LEN + SEG12_LEN + (cmds.get(13).length - PREFIX_SUFFIX),
					addByte.length);
		}
		
		// If fewer than 8 payload bytes arrived, the whole segment 14 slot (423 to 430) becomes
		// '0' bytes, and any partial bytes received are dropped.
		if((cmds.get(14).length - PREFIX_SUFFIX) < SEG14_LEN){
			byte[] addByte = new byte[SEG14_LEN];
			byte workModeLater = 0x30;
			for (int i = 0; i < SEG14_LEN; i++) {
				addByte[i] = workModeLater;
			}
			System.arraycopy(addByte, 0, bArray,  
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN
						+ SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN, addByte.length);
		}else {
			System.arraycopy(cmds.get(14), 5, bArray,
					SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN
						+ SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN, SEG14_LEN);
		}
		return bArray;
	}

	/**
	 * Accepts only a record of exactly 431 bytes, the size format produces. Any other length
	 * returns null without logging.
	 */
	@Override
	public DevData parse(byte[] dat) {
		if(dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN
					+ SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN) {
			return null;
		}


		DevDataUrtu0919Solar01 dd = new DevDataUrtu0919Solar01(this, dat);
		// The new object is returned only if parseUrtuSegments accepts the record. Otherwise null
		// is returned.
		return dd.parseUrtuSegments(dat) ? dd : null;
	}
	
	/**
	 * Length-tolerant variant of parse. The first test lets through only 431 or 429 bytes (the
	 * full size, or 2 short) and logs and rejects every other length. The branches below then
	 * rebuild records of other fixed lengths into the full layout.
	 */
	public DevData parse1(byte[] dat) {
		if(dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN
					+ SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN && dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN
					+ SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN-2) {
			Log.info("dat.lengDevUrtu0919Solar_07%s, actural.leng:%s", dat.length, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN 
					+ SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN);
			return null;
		}

		// shorter frames are padded out to the full segment layout
		if(dat.length == SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN
					+ SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN-8-3) {
			// A 420-byte input (431 - 11) is rebuilt into 422 bytes. Bytes 0 to 321 stay in place,
			// room is left for two bytes at 322 and 323, and the remaining 98 input bytes move to
			// 324 to 421 (322 + 98 = 420).
			byte[] bArray = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN
            							+ SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN-8-1];
			System.arraycopy(dat, 0, bArray,  0, 322);
			System.arraycopy(new byte[] {}, 0, bArray, 322, 2);
			System.arraycopy(dat, 322, bArray, 324, 98);

			DevDataUrtu0919Solar01 dd = new DevDataUrtu0919Solar01(this, bArray);
			return dd.parseUrtuSegments(bArray) ? dd : null;
		}else if(dat.length == SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN
				+ SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN-8-1) {
			// A 422-byte input gets a '0' at 121, which is position 58 of segment 5 (63 + 58), the
			// same insertion parseSeg5 and format make. Input bytes 121 to 413 shift to 122 to
			// 414, and the last 8 input bytes land at 422 to 429.
			byte[] bArray = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN
            							+ SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN];
			byte[] addByte = new byte[]{0x30};
			System.arraycopy(dat, 0, bArray,  0, 121);
			System.arraycopy(addByte, 0, bArray, 121, 1);
			System.arraycopy(dat, 121, bArray, 122, 293);

			byte[] addByte2 = new byte[]{};
			System.arraycopy(addByte2, 0, bArray, 415, 8);
			
			System.arraycopy(dat, dat.length-8, bArray, 422, 8);

			DevDataUrtu0919Solar01 dd = new DevDataUrtu0919Solar01(this, bArray);
			return dd.parseUrtuSegments(bArray) ? dd : null;
		}else if(dat.length == SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN
				+ SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN-8-8-3) {
			// A 412-byte input gets the same '0' at 121, then input bytes 121 to 321 move to 122
			// to 322. A ',' and a '0' fill 323 and 324, the final two bytes of segment 11's slot.
			// The last 90 input bytes land at 325, the start of segment 12 (322 + 90 = 412). Eight
			// '0' bytes fill the segment 14 slot at 423 to 430.
			byte[] bArray = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN
            							+ SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN];
			
			byte[] addByte2 = new byte[]{0x30,0x30,0x30,0x30,0x30,0x30,0x30,0x30};
			byte[] addByte = new byte[]{0x30};
			byte[] addByte3 = new byte[]{0x2C,0x30};
			System.arraycopy(dat, 0, bArray,  0, 121);
			System.arraycopy(addByte, 0, bArray, 121, 1);
			System.arraycopy(dat, 121, bArray, 122, 201);
			System.arraycopy(addByte3, 0, bArray, 122+200+1, 2);
			System.arraycopy(dat, 121+201, bArray, 122+200+3, 90);
			System.arraycopy(new byte[] {}, 0, bArray, 415, 8);
			System.arraycopy(addByte2, 0, bArray, 423, 8);

			
			DevDataUrtu0919Solar01 dd = new DevDataUrtu0919Solar01(this, bArray);
			return dd.parseUrtuSegments(bArray) ? dd : null;
		}

		// Inputs that match no rebuild length, i.e. 431 or 429 bytes, are parsed as given.
		DevDataUrtu0919Solar01 dd = new DevDataUrtu0919Solar01(this, dat);
		return dd.parseUrtuSegments(dat) ? dd : null;
	}

	/**
	 * Expects a frame ending in 2 CRC bytes and one terminator byte. The CRC is taken over
	 * everything before them, adjusted the same way as in fillCrc, and compared with the stored
	 * pair.
	 */
	public final boolean checkCrc(byte[] dat) {
		// crc covers all but the trailing 2 crc bytes and the terminator
		byte[] cs = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

		// Incrementing turns '(' into ')', CR (0x0D) into 0x0E and LF (0x0A) into 0x0B. After this
		// step neither CRC byte equals any of those three characters. The receiving side applies
		// the same step, so the comparison still matches.
		for (int i = 0; i < cs.length; ++i) {
			if (cs[i] == '(' || cs[i] == '\r' || cs[i] == '\n') {
				++cs[i];
			}
		}

		// Both values are decoded with the same Net.byte2short call, so the byte order used by
		// Net.short2byte and Net.byte2short cancels out.
		short c1 = Net.byte2short(dat, dat.length - 3);
		short c2 = Net.byte2short(cs, 0);

		return c1 == c2;
	}

	/**
	 * Writes the checksum into cmd in place and returns the same array. cmd must end with two
	 * placeholder bytes and a terminator. For a 12-byte command, the CRC covers bytes 0 to 8 and
	 * is written to 9 and 10, and byte 11 is left as it is.
	 */
	public static final byte[] fillCrc(byte[] cmd) {
		byte[] cs = Net.short2byte(Crypto.crc16(cmd, 0, cmd.length - 3));

		for (int i = 0; i < cs.length; ++i) {
			if (cs[i] == '(' || cs[i] == '\r' || cs[i] == '\n') {
				++cs[i];
			}
		}
		System.arraycopy(cs, 0, cmd, cmd.length - 3, 2);

		return cmd;
	}
	
	
	/**
	 * Maps a field id to the builder of its set command. An unknown id is logged as an error and
	 * yields null. val must hold as many bytes as the chosen builder reads (up to four for
	 * gd_bse_input_voltage). Otherwise ArrayIndexOutOfBoundsException reaches the caller, since
	 * nothing here catches it.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] val) {
		byte[] bs = null;
		if ("bse_output_source_priority".equals(id)) {
			bs = ctrl_bse_output_source_priority(pn, devaddr, id, val);
		} else if ("bse_input_voltage_range".equals(id)) {
			bs = ctrl_bse_input_voltage_range(pn, devaddr, id, val);
		} else if ("gd_bse_input_voltage".equals(id)) {
			bs = ctrl_gd_bse_input_voltage(pn, devaddr, id, val);
		} else if ("gd_bse_output_frequency".equals(id)) {
			bs = ctrl_gd_bse_output_frequency(pn, devaddr, id, val);
		} else if ("bat_battery_type".equals(id)) {
			bs = ctrl_bat_battery_type(pn, devaddr, id, val);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			bs = ctrl_bat_battery_cut_off_voltage(pn, devaddr, id, val);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			bs = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, val);
		} else if ("bat_charging_float_voltage".equals(id)) {
			bs = ctrl_bat_charging_float_voltage(pn, devaddr, id, val);
		} else if ("bat_max_charging_current".equals(id)) {
			bs = ctrl_bat_max_charging_current(pn, devaddr, id, val);
		} else if ("bat_ac_charging_current".equals(id)) {
			bs = ctrl_bat_ac_charging_current(pn, devaddr, id, val);
		} else if ("bat_charging_source".equals(id)) {
			bs = ctrl_bat_charging_source(pn, devaddr, id, val);
		} else if ("bat_ac_output_mode".equals(id)) {
			bs = ctrl_bat_ac_output_mode(pn, devaddr, id, val);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			bs = ctrl_bat_battery_charging_voltage(pn, devaddr, id, val);
		} else if ("bat_battery_dischargevoltage".equals(id)) {
			bs = ctrl_bat_battery_dischargevoltage(pn, devaddr, id, val);
		} else if ("".equals(id)) {
			bs = ctrl_std_buzzer_ctrl_a(pn, devaddr, id, val);
		} else if ("std_overload_restart_ctrl_d".equals(id)) {
			bs = ctrl_std_overload_restart_ctrl_d(pn, devaddr, id, val);
		} else if ("std_temperature_restart_ctrl_e".equals(id)) {
			bs = ctrl_std_temperature_restart_ctrl_e(pn, devaddr, id, val);
		} else if ("std_backlight_function_ctrl_f".equals(id)) {
			bs = ctrl_std_backlight_function_ctrl_f(pn, devaddr, id, val);
		} else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
			bs = ctrl_std_primary_source_alarm_ctrl_g(pn, devaddr, id, val);
		} else if ("std_fault_code_record_ctrl_h".equals(id)) {
			bs = ctrl_std_fault_code_record_ctrl_h(pn, devaddr, id, val);
		} else if ("std_overload_bypass_ctrl_b".equals(id)) {
			bs = ctrl_std_overload_bypass_ctrl_b(pn, devaddr, id, val);
		} else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
			bs = ctrl_std_lcd_return_to_default_display_ctrl_c(pn, devaddr, id, val);
		} else if ("std_supply_power_to_the_load_ctrl_n".equals(id)) {
			bs = ctrl_std_supply_power_to_the_load_ctrl_n(pn, devaddr, id, val);
		} else if ("std_machine_type_ctrl_i".equals(id)) {
			bs = ctrl_std_machine_type_ctrl_i(pn, devaddr, id, val);
		} else if ("cts_power_priority".equals(id)) {
			bs = ctrl_std_power_priority(pn, devaddr, id, val);
		} else if ("cts_reset_pv_energy_storage".equals(id)) {
			bs = ctrl_std_reset_pv_energy_storage(pn, devaddr, id, val);
		} else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
			bs = ctrl_cts_start_time_for_enable_ac_charger_working(pn, devaddr, id, val);
		} else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
			bs = ctrl_cts_endin_time_for_enable_ac_charger_working(pn, devaddr, id, val);
		} else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
			bs = ctrl_cts_scheduled_time_for_ac_output_on(pn, devaddr, id, val);
		} else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
			bs = ctrl_cts_scheduled_time_for_ac_output_off(pn, devaddr, id, val);
		}
		 else if ("cts_set_date_time".equals(id)) {
			bs = ctrl_cts_set_date_time(pn, devaddr, id, val);
		}else if ("cts_regulations_state".equals(id)) {
			bs = ctrl_cts_regulations_state(pn, devaddr, id, val);
		}else if ("sys_set_default".equals(id)) {
			bs = ctrl_sys_set_default(pn, devaddr, id, val);
		} else {
			// Ids with no builder end here, before the null check below, so they are logged once
			// and return null.
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
						Net.byte2HexStrSpace(val));

			return null;
		}

		if (bs == null) {
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
						Net.byte2HexStrSpace(val));
		} else {
			if (Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(val));
		}

		return bs;
	}
	
	/**
	 * The set commands share one shape: '^', 'S', three ASCII digits, a body, two CRC placeholders
	 * and a CR (13). The digits give the number of bytes after them. Here "007" counts R, S,
	 * val[0], val[1], the two CRC bytes and CR, which is 7. val must hold at least 2 bytes.
	 */
	private byte[] ctrl_cts_regulations_state(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] { '^', 'S', '0', '0', '7', 'R', 'S', val[0], val[1], 0, 0, 13 };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * As with every builder here, a new array is created per call and fillCrc writes its checksum,
	 * so callers may keep or change the result.
	 */
	private byte[] ctrl_cts_set_date_time(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_reset_pv_energy_storage(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_power_priority(String pn, byte devaddr, String id, byte[] val) {
		// One value byte after "PSP". "007" covers P, S, P, the value, 2 CRC bytes and CR.
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '7', 'P', 'S', 'P', val[0], 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * In this "006" family, the value byte sits between 'P' and a letter naming the setting.
	 * ctrl_std_buzzer_ctrl_a and ctrl_std_lcd_return_to_default_display_ctrl_c through
	 * ctrl_std_overload_restart_ctrl_d use the letters A to H, and 'I' here: P, value, letter, 2
	 * CRC bytes and CR make 6.
	 */
	private byte[] ctrl_std_machine_type_ctrl_i(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '6', 'P', val[0], 'I', 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String pn, byte devaddr, String id, byte[] val) {
		// Value byte after "LON". "007" counts L, O, N, the value, 2 CRC bytes and CR.
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '7', 'L', 'O', 'N', val[0], 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '6', 'P', val[0], 'C', 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_overload_bypass_ctrl_b(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '6', 'P', val[0], 'B', 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_fault_code_record_ctrl_h(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '6', 'P', val[0], 'H', 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_primary_source_alarm_ctrl_g(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '6', 'P', val[0], 'G', 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_backlight_function_ctrl_f(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '6', 'P', val[0], 'F', 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_temperature_restart_ctrl_e(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '6', 'P', val[0], 'E', 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_overload_restart_ctrl_d(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '6', 'P', val[0], 'D', 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_ac_output_mode(String pn, byte devaddr, String id, byte[] val) {
		// Two value bytes separated by ','. "010" counts P, O, P, M, val[0], ',', val[1], 2 CRC
		// bytes and CR, which is 10.
		byte[] cmd = new byte[] {'^', 'S', '0', '1', '0', 'P', 'O', 'P', 'M', val[0], ',', val[1], 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}
	
	private byte[] ctrl_bse_input_voltage_range(String pn, byte devaddr, String id, byte[] val) {
		// One value byte after "PGR", giving the same 7-byte count as the other single-value 'P'
		// commands.
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '7', 'P', 'G', 'R', val[0], 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '6', 'P', val[0], 'A', 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private final byte[] ctrl_sys_set_default(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};

		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_charging_source(String pn, byte devaddr, String id, byte[] val) {
		// The '0' and ',' before val[0] are fixed, so only one value byte is taken. "009" counts
		// P, C, P, '0', ',', the value, 2 CRC bytes and CR.
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '9', 'P', 'C', 'P', '0', ',', val[0], 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String id, byte[] val) {
		// Three value bytes after "PSDV". "010" counts P, S, D, V, three values, 2 CRC bytes and
		// CR, which is 10. val must hold at least 3 bytes.
		byte[] cmd = new byte[] {'^', 'S', '0', '1', '0', 'P', 'S', 'D', 'V', val[0], val[1],
				val[2], 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] val) {
		// One value byte after "PBT".
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '7', 'P', 'B', 'T', val[0], 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String id, byte[] val) {
		// Two value bytes after 'F'. "006" counts F, val[0], val[1], 2 CRC bytes and CR.
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '6', 'F', val[0], val[1], 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devaddr, String id, byte[] val) {
		// Four value bytes after 'V'. "008" counts V, four values, 2 CRC bytes and CR, which is 8.
		// This is the largest val any builder reads.
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '8', 'V', val[0], val[1], val[2],
				val[3], 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id, byte[] val) {
		// One value byte after "POP".
		byte[] cmd = new byte[] {'^', 'S', '0', '0', '7', 'P', 'O', 'P', val[0], 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Maps a field id to the builder of its read command, with the same error logging as
	 * fieldCtrl. cts_reset_pv_energy_storage and sys_set_default have set builders but no branch
	 * here, so reading them is reported as unsupported and returns null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id) {
		byte[] bs = null;

		if ("bse_output_source_priority".equals(id)) {
			bs = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_input_voltage_range".equals(id)) {
			bs = read_bse_input_voltage_range(pn, devaddr, id);
		} else if ("gd_bse_input_voltage".equals(id)) {
			bs = read_gd_bse_input_voltage(pn, devaddr, id);
		} else if ("gd_bse_output_frequency".equals(id)) {
			bs = read_gd_bse_output_frequency(pn, devaddr, id);
		} else if ("bat_battery_type".equals(id)) {
			bs = read_bat_battery_type(pn, devaddr, id);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			bs = read_bat_battery_cut_off_voltage(pn, devaddr, id);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			bs = read_bat_charging_bulk_voltage(pn, devaddr, id);
		} else if ("bat_charging_float_voltage".equals(id)) {
			bs = read_bat_charging_float_voltage(pn, devaddr, id);
		} else if ("bat_max_charging_current".equals(id)) {
			bs = read_bat_max_charging_current(pn, devaddr, id);
		} else if ("bat_ac_charging_current".equals(id)) {
			bs = read_bat_ac_charging_current(pn, devaddr, id);
		} else if ("bat_charging_source".equals(id)) {
			bs = read_bat_charging_source(pn, devaddr, id);
		} else if ("bat_ac_output_mode".equals(id)) {
			bs = read_bat_ac_output_mode(pn, devaddr, id);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			bs = read_bat_battery_charging_voltage(pn, devaddr, id);
		} else if ("bat_battery_dischargevoltage".equals(id)) {
			bs = read_bat_battery_dischargevoltage(pn, devaddr, id);
		} else if ("".equals(id)) {
			bs = read_std_buzzer_ctrl_a(pn, devaddr, id);
		} else if ("std_overload_restart_ctrl_d".equals(id)) {
			bs = read_std_overload_restart_ctrl_d(pn, devaddr, id);
		} else if ("std_temperature_restart_ctrl_e".equals(id)) {
			bs = read_std_temperature_restart_ctrl_e(pn, devaddr, id);
		} else if ("std_backlight_function_ctrl_f".equals(id)) {
			bs = read_std_backlight_function_ctrl_f(pn, devaddr, id);
		} else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
			bs = read_std_primary_source_alarm_ctrl_g(pn, devaddr, id);
		} else if ("std_fault_code_record_ctrl_h".equals(id)) {
			bs = read_std_fault_code_record_ctrl_h(pn, devaddr, id);
		} else if ("std_overload_bypass_ctrl_b".equals(id)) {
			bs = read_std_overload_bypass_ctrl_b(pn, devaddr, id);
		} else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
			bs = read_std_lcd_return_to_default_display_ctrl_c(pn, devaddr, id);
		} else if ("std_supply_power_to_the_load_ctrl_n".equals(id)) {
			bs = read_std_supply_power_to_the_load_ctrl_n(pn, devaddr, id);
		} else if ("std_machine_type_ctrl_i".equals(id)) {
			bs = read_std_machine_type_ctrl_i(pn, devaddr, id);
		} else if ("cts_power_priority".equals(id)) {
			bs = read_std_power_priority(pn, devaddr, id);
		} else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
			bs = read_cts_start_time_for_enable_ac_charger_working(pn, devaddr, id);
		} else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
			bs = read_cts_endin_time_for_enable_ac_charger_working(pn, devaddr, id);
		} else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
			bs = read_cts_scheduled_time_for_ac_output_on(pn, devaddr, id);
		} else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
			bs = read_cts_scheduled_time_for_ac_output_off(pn, devaddr, id);
		}else if ("cts_set_date_time".equals(id)) {
			bs = read_cts_set_date_time(pn, devaddr, id);
		}else if ("cts_regulations_state".equals(id)) {
			bs = read_cts_regulations_state(pn, devaddr, id);
		} else {
			if (Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);

			return null;
		}

		if (bs == null) {
			if (Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
		} else {
			if (Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
		}

		return bs;
	}
	
	/**
	 * Each read builder takes no value bytes: it allocates a fresh command and lets fillCrc write
	 * its checksum before returning it.
	 */
	private byte[] read_cts_regulations_state(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_cts_set_date_time(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_cts_scheduled_time_for_ac_output_off(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_cts_scheduled_time_for_ac_output_on(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_cts_endin_time_for_enable_ac_charger_working(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_cts_start_time_for_enable_ac_charger_working(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_std_power_priority(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_std_machine_type_ctrl_i(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_std_supply_power_to_the_load_ctrl_n(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_std_lcd_return_to_default_display_ctrl_c(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_std_overload_bypass_ctrl_b(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_std_fault_code_record_ctrl_h(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_std_primary_source_alarm_ctrl_g(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_std_backlight_function_ctrl_f(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_std_temperature_restart_ctrl_e(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_std_overload_restart_ctrl_d(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bat_ac_output_mode(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bse_input_voltage_range(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_gd_bse_input_voltage(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bat_battery_type(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bat_max_charging_current(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bat_ac_charging_current(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bat_charging_source(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bat_battery_charging_voltage(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	private byte[] read_bat_battery_dischargevoltage(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}

	/**
	 * Reached from ctrlRead's branch for the empty id. That branch sits before the std_* ids in
	 * the chain, mirroring fieldCtrl's dispatch to ctrl_std_buzzer_ctrl_a.
	 */
	private byte[] read_std_buzzer_ctrl_a(String pn, byte devaddr, String id) {
		byte[] bs = new byte[] {};
		fillCrc(bs);
		return bs;

	}
}
