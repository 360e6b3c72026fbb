/*
 * Decodes the body directly as a JSON array of the given entity class, with no code envelope; a
 * parse failure becomes a format-error Result.
 */
package com.fendanix.lorrania.start.kit.net.request;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class BaseEntityListRequest<Entity> extends BaseAbstractRequest<List<Entity>> {
    private Class<Entity> aClazz;

    public BaseEntityListRequest(String url, RequestMethod requestMethod, Class<Entity> aClazz) {
        super(url, requestMethod);
        this.aClazz = aClazz;
    }

    @Override
    protected List<Entity> getResult(String response) {
        return JSON.parseArray(response, aClazz);
    }
}
