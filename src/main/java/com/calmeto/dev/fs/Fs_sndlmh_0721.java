/*
 * Builds a serial-number string from the four two-byte words that start at offset. Each word is
 * turned into decimal through Net.short2int and left-padded with zeros: the first three words to
 * four digits and the last to five. The words are then joined in order. Encoding does not reverse
 * this and only returns the text's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sndlmh_0721 extends FieldStruct {

    public Fs_sndlmh_0721() {
        super(4 * 16);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        String serial = "" + Net.short2int(Net.byte2short(data, offset));
        String secondWord = "" + Net.short2int(Net.byte2short(data, offset + 2));
        String thirdWord = "" + Net.short2int(Net.byte2short(data, offset + 4));
        String fourthWord = "" + Net.short2int(Net.byte2short(data, offset + 6));
        // Padding only adds zeros, so a word already wider than its width is kept whole. Example:
        // words 7, 120, 3 and 45 give 00070120000300045.
        int len = serial.length();
        if (len <= 4) {
            for (int i = 0; i < 4 - len; i++) {
                serial = "0" + serial;
            }
        }
        len = secondWord.length();
        if (len <= 4) {
            for (int i = 0; i < 4 - len; i++) {
                secondWord = "0" + secondWord;
            }
            serial = serial + secondWord;
        } else {
            serial = serial + secondWord;
        }
        len = thirdWord.length();
        if (len <= 4) {
            for (int i = 0; i < 4 - len; i++) {
                thirdWord = "0" + thirdWord;
            }
            serial = serial + thirdWord;
        } else {
            serial = serial + thirdWord;
        }
        len = fourthWord.length();
        if (len <= 5) {
            for (int i = 0; i < 5 - len; i++) {
                fourthWord = "0" + fourthWord;
            }
            serial = serial + fourthWord;
        } else {
            serial = serial + fourthWord;
        }
        return serial;

    }

    @Override
    public byte[] encode(String value) {
        // Do not process the setting of SN number
        return value.getBytes();
    }
}
