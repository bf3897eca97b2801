/*
 * Turns integer request codes into network calls and passes each one to NetManager.netWork
 * together with the presenter and the same code, so the result goes back under that code. Code 24
 * fetches collector protocol data by brand and type, 25 posts a JSON body to add a collector, 26
 * calls AbleDownLoad on a separate service, and 17 looks up one collector. Callers pass arguments
 * positionally in datas, so the indexes each case reads must match the caller's order. Any other
 * code does nothing, and getDataWithLoadType is empty.
 */
package com.calmeto.smartclient.energymate.ble.model;

import com.selrivia.frame10.constants.Constants;
import com.selrivia.frame10.frame.ICommonModel;
import com.selrivia.frame10.frame.ICommonPresenter;
import com.selrivia.frame10.frame.IService;
import com.selrivia.frame10.frame.NetManager;
import com.selrivia.frame10.localApi.ParamMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolModel implements ICommonModel {


    private NetManager netManager = NetManager.getNetManager();
    private RequestBody body;
    private IService service = NetManager.mIService;
    /**
     * A second service handle, built from Constants.TestPPe; only request 26 uses it.
     */
    private IService TestPPe = NetManager.getNetService(Constants.TestPPe);

    @Override
    public void getData(int requestCode, ICommonPresenter presenter, Object[] datas) {
        switch (requestCode) {
            case 24:
                // Request 24 expects datas[0] as the brand and datas[1] as the type.
                ParamMap.add("devbrand", datas[0]);
                ParamMap map = ParamMap.add("devtype", datas[1]);
                netManager.netWork(service.CollecotrProtocol(map), presenter, requestCode);
                break;

            case 25:
                // Expected datas layout: 0 pn, 1 pid, 2 alias, 3 address, 4 timezone, 5 devcode, 6
                // baudrate, 7 devaddr, 8 lon, 9 lat, 10 imgUrl. Fewer than 11 elements throws
                // ArrayIndexOutOfBoundsException. Device fields go at the top level and
                // descriptive fields in the nested "extra" object.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonExtra = new JSONObject();
                try {
                    jsonObject.put("pn", datas[0]);
                    // Appending "" sends baudrate and devcode as JSON strings whatever their type;
                    // for example, an Integer 9600 becomes "9600".
                    jsonObject.put("baudrate", datas[6]+"");
                    jsonObject.put("devcode", datas[5]+"");
                    jsonObject.put("devaddr", datas[7]);
                    jsonObject.put("devcodeBind", true);
                    jsonExtra.put("alias", datas[2]);
                    jsonExtra.put("address", datas[3]);
                    jsonExtra.put("lon", datas[8]);
                    jsonExtra.put("lat", datas[9]);
                    jsonExtra.put("pid", datas[1]);
                    jsonExtra.put("timezone", datas[4]);
                    jsonExtra.put("imgUrl",datas[10]);
                    jsonObject.put("extra", jsonExtra);
                    // The body is kept in a field, and the AddCollector call below reads it.
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                netManager.netWork(service.AddCollector(body), presenter, requestCode);
                break;
            case 26:
                ParamMap paramMap = ParamMap.add("devcode", datas[0]);
                netManager.netWork(TestPPe.AbleDownLoad(paramMap), presenter, requestCode);
                break;

            case 17:
                // datas[0] must be a String; any other type throws ClassCastException.
                netManager.netWork(service.Collector((String) datas[0]), presenter, requestCode);
                break;

        }
    }

    @Override
    public void getDataWithLoadType(int requestCode, int loadType, ICommonPresenter presenter, Object[] datas) {

    }
}
