package com.lorrania.foreign.api.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fendanix.lorrania.start.kit.net.model.CommonResponse;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * @Description: 网络请求 泛型 Entity
 */

public class EntityRequest<Entity> extends AbstractRequest<Entity> {

    private Class<Entity> aClazz;

    public EntityRequest(String url, RequestMethod requestMethod, Class<Entity> aClazz) {
        super(url, requestMethod);
        this.aClazz = aClazz;
    }

    /**
     * Expects an envelope with code 0 whose body field is a JSON string. That string is parsed a
     * second time into aClazz. A missing envelope or a non-zero code throws, and AbstractRequest
     * turns that into its generic format-error Result.
     */
    @Override
    protected Entity getResult(String jsonString) throws Exception {
        CommonResponse<String> result = JSON.parseObject(jsonString, new TypeReference<CommonResponse<String>>(){}.getType());
        if(result == null) {
            throw new Exception("服务器返回数据格式错误");
        }
        if(result.code != 0) {
            throw new Exception("请求服务器失败");
        }
        return JSON.parseObject(result.body, aClazz);
    }
}
