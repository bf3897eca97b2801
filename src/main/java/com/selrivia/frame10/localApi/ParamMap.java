package com.selrivia.frame10.localApi;

import java.util.HashMap;

/**
 * Query parameters of the frame's requests. add() puts into one shared map and returns it, so
 * calls chain: ParamMap.add("a", 1); ParamMap map = ParamMap.add("b", 2); sends both.
 */
public class ParamMap extends HashMap<String, Object> {

    /**
     * One map for the whole process: add() never clears it, so keys from earlier requests stay in
     * it.
     */
    private static final ParamMap paramMap = new ParamMap();

    public static ParamMap add(String key, Object value) {
        paramMap.put(key, value);
        return paramMap;
    }
}
