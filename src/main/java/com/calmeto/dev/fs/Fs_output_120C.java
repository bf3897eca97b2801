/*
 * Multiplies two earlier words and passes 0 to FieldStruct, since decode reads nothing at or after
 * offset.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_output_120C extends FieldStruct {

    public Fs_output_120C() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        //PV1
        int w_pv1_v = Net.short2int(Net.byte2short(data, offset - 8));
        int w_pv1_i = Net.short2int(Net.byte2short(data, offset - 2));

        // The words sit 8 and 2 bytes before offset; for example, 230 and 10 give 2300.
        return w_pv1_v * w_pv1_i;
    }

    @Override
    public byte[] encode(String data) {
        return data.getBytes();
    }
}
