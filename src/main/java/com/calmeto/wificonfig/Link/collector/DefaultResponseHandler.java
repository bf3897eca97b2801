/*
 * Forwards a collector reply to an Android Handler as a Message. A non-null response is sent with
 * what, the error code in arg1 and the response in obj; a null response is sent with errorWhat and
 * the error code alone.
 */
package com.calmeto.wificonfig.Link.collector;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calmeto.wificonfig.Link.modbus.ModBusMsg;

public class DefaultResponseHandler implements Collector.ResponseHandler {
	private static final String TAG = "DefaultResHandler";
	private int what;
	private Handler mHandler;
	private int errorWhat;

	public DefaultResponseHandler(int what, int errorWhat, Handler handler) {
		this.what = what;
		this.mHandler = handler;
		this.errorWhat = errorWhat;
	}

	@Override
	public void onHandle(ModBusMsg resp, int errorCode) {
		Log.e(TAG,String.format("what=%d;resp=%s,errorCode=%d",what,(resp + ""),errorCode));
		// The branch depends on the response, not the error code, so an ERROR_CODE_SUCCESS call
		// with a null response goes out under errorWhat with arg1 0.
		if (resp != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = what;
			msg.arg1 = errorCode;
			msg.obj = resp;
			mHandler.sendMessage(msg);
		} else {
			Message msg = mHandler.obtainMessage();
			msg.what = errorWhat;
			msg.arg1 = errorCode;
			mHandler.sendMessage(msg);
		}
	}

}
