/*
 * Reads the body as a code/message/body envelope, then parses the body string into the given
 * entity class.
 */
package com.fendanix.lorrania.start.kit.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fendanix.lorrania.start.kit.net.model.CommonResponse;
import com.yanzhenjie.nohttp.RequestMethod;

public class BaseEntityRequest<Entity> extends BaseAbstractRequest<Entity> {
    private Class<Entity> aClazz;

    public BaseEntityRequest(String url, RequestMethod requestMethod, Class<Entity> aClazz) {
        super(url, requestMethod);
        this.aClazz = aClazz;
    }

    @Override
    protected Entity getResult(String response) throws Exception {
        CommonResponse<String> commonResponse = JSON.parseObject(response, new TypeReference<CommonResponse<String>>(){}.getType());

        if (commonResponse == null) {
            throw new Exception("服务器返回数据格式错误");
        }
        // Any non-zero code is rejected. Because parseResponse catches every exception, the caller
        // sees the generic format-error message instead of this text, and the envelope's message
        // is never used.
        if (commonResponse.code != 0) {
            throw new Exception("请求服务器失败");
        }

        return JSON.parseObject(commonResponse.body, aClazz);
    }
}
