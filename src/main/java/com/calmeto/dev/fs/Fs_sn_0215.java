/*
 * Builds a serial-number string from three 16-bit words. The first word picks a model text from a
 * fixed table, and the second and third are appended as numbers padded with zeros to four digits.
 * Codes outside the table give "XXX".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_0215 extends FieldStruct {
    public Fs_sn_0215(){
        super(48);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        String s = null;
        int power = Net.short2int(Net.byte2short(data, poff_bit));

        // Some codes share a text: 101 and 110 both give "10K", 102 and 105 give "12K", and 113
        // and 131 give "30K".
        switch (power){
            case 101:
                s = "10K";
                break;
            case 102:
                s = "12K";
                break;
            case 103:
                s = "15K";
                break;
            case 104:
                s = "17K";
                break;
            case 105:
                s = "12K";
                break;
            case 106:
                s = "5K0";
                break;
            case 107:
                s = "6K0";
                break;
            case 108:
                s = "7K0";
                break;
            case 109:
                s = "8K0";
                break;
            case 110:
                s = "10K";
                break;
            case 111:
                s = "20K";
                break;
            case 112:
                s = "25K";
                break;
            case 113:
                s = "30K";
                break;
            case 114:
                s = "28K";
                break;
            case 131:
                s = "30K";
                break;
            case 132:
                s = "40K";
                break;
            case 133:
                s = "50K";
                break;
            case 134:
                s = "60K";
                break;
            case 135:
                s = "60Khv";
                break;
            case 136:
                s = "70Khv";
                break;
            case 137:
                s = "72Khv";
                break;
            case 138:
                s = "75Khv";
                break;
            // Any unlisted code, 0 included, still yields a string, starting with "XXX".
            default:
                s = "XXX";
                break;
        }

        // These words sit at offsets 2 and 4, so the field covers six bytes.
        int i1 = Net.short2int(Net.byte2short(data, poff_bit + 2));
        int i2 = Net.short2int(Net.byte2short(data, poff_bit + 4));

        // With codes 103, 12 and 345 the result is "15K00120345"; %04d only pads, so values above
        // 9999 print in full and lengthen the string.
        return Misc.printf2Str("%s%04d%04d",s,i1,i2);
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }
}
