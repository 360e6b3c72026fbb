package com.lorrania.foreign.api.request;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

/**
 * @Description: 网络请求 泛型 List<Entity>
 */

public class EntityListRequest<Entity> extends AbstractRequest<List<Entity>> {

    private Class<Entity> aClazz;

    public EntityListRequest(String url, RequestMethod requestMethod, Class<Entity> aClazz) {
        super(url, requestMethod);
        this.aClazz = aClazz;
    }

    /**
     * Parses the whole response text as a JSON array of aClazz. A parse failure becomes a failed
     * Result in the caller.
     */
    @Override
    protected List<Entity> getResult(String jsonString) {
        return JSON.parseArray(jsonString, aClazz);
    }
}
