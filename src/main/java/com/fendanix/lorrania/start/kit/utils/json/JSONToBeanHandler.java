package com.fendanix.lorrania.start.kit.utils.json;

import com.alibaba.fastjson.JSON;

public class JSONToBeanHandler {

    /** The JSON object text as an instance of the class (fields by name). */
    public static <T> T fromJsonString(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
