/*
 * Builds a model name from the 14 bytes copied from offset+2. The byte at index 1 picks a family,
 * and the characters at indexes 6 and 7 are appended after "SOFAR " with a family-specific zero
 * suffix and model tag. Encode returns the string's bytes.
 */
package com.calmeto.dev.fs;

public class Fs_enum_device_model_type_sofar extends FieldStruct {

	public Fs_enum_device_model_type_sofar() {
		super(16);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {

		byte[] small_bs = new byte[14];
		// bs must hold at least offset+16 bytes, or arraycopy throws.
		System.arraycopy(bs, 2 + offset, small_bs, 0, small_bs.length);

		// This is a signed byte, so family ids of 0x80 and above go negative and reach the default
		// case.
		int device_family_id = small_bs[1];
		StringBuilder builder = new StringBuilder();

		builder.append("SOFAR ");

		switch (device_family_id) {

		case 0x41: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];
			builder.append(code1);
			// A char plus a String concatenates, so bytes 0x32,0x30 give "SOFAR 2000TL".
			builder.append(code2 + "00");
			builder.append("TL");
		}
			break;

		case 0x42: {
			byte a = 0x33;
			byte b = 0x36;
			// Only the pair 0x33,0x36 gets "80", giving "SOFAR 3680TLM"; other pairs get "00".
			if (small_bs[6] == a && small_bs[7] == b) {

				char code1 = (char) small_bs[6];// power level
				char code2 = (char) small_bs[7];
				builder.append(code1);
				builder.append(code2 + "80");
			} else {
				char code1 = (char) small_bs[6];// power level
				char code2 = (char) small_bs[7];
				builder.append(code1);
				builder.append(code2 + "00");
			}
			builder.append("TLM");

		}
			break;

		case 0x43: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];
			builder.append(code1);
			builder.append(code2 + "000");
			builder.append("TL");
		}
			break;

		case 0x44: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];
			builder.append(code1);
			builder.append(code2 + "000");
			builder.append("TL");
		}
			break;

		case 0x45: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];
			// Bytes 0x33,0x30 give "SOFAR ME3000SP".
			builder.append("ME" + code1);
			builder.append(code2 + "00");
			builder.append("SP");
		}
			break;

		case 0x46: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];
			byte a = 0x30;
			// A leading '0' is dropped, so 0x30,0x38 gives "SOFAR 8KTL-X" and 0x31,0x32 gives
			// "SOFAR 12KTL-X".
			if (code1 == a) {
				builder.append(code2);
			} else {
				builder.append(code1);
				builder.append(code2);
			}
			builder.append("KTL-X");

		}
			break;

		case 0x47: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];
			builder.append(code1);
			builder.append(code2 + "000");
			builder.append("TL");
		}
			break;

		case 0x48: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];

			// These two pairs print as a decimal, e.g. "SOFAR 3.6KTLM-G2"; other pairs show only
			// the first character.
			if ((small_bs[6] == 0x33 && small_bs[7] == 0x36) || (small_bs[6] == 0x34 && small_bs[7] == 0x36)) {// 33 36
				builder.append(code1 + ".");
				builder.append(code2);
				builder.append("KTLM-G2");
			} else {
				builder.append(code1);
				builder.append("KTLM-G2");
			}

		}
			break;

		case 0x49: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];
			builder.append(code1);
			builder.append(code2 + "000");
			builder.append("TL");
		}
			break;

		case 0x4A: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];
			builder.append(code1);
			builder.append(code2 + "000");
			builder.append("TL");
		}
			break;

		case 0x4B: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];
			builder.append(code1 + ".");
			builder.append(code2);
			builder.append("KTLM-G2");
		}
			break;

		case 0x4C: {
			char code1 = (char) small_bs[6];// power level
			char code2 = (char) small_bs[7];
			builder.append(code1);
			builder.append(code2 + "000");
			builder.append("TL-G2");
		}
			break;

		default: {
			// An unknown family still keeps the prefix, giving "SOFAR UNKOWN".
			builder.append("UNKOWN");
		}
			break;
		}
		// Returns the StringBuilder itself, not a String.
		return builder;
	}

}
