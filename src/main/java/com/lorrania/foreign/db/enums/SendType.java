/*
 * Send state codes: 0 default, 1 sending, 2 sent, 3 failed; both query tables pass TYPE_DEFAULT
 * alongside the sendStatus column.
 */
package com.lorrania.foreign.db.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 发送状态
 */
public class SendType{
    public static final int TYPE_DEFAULT = 0;//默认
    public static final int TYPE_SENDING = 1;//发送中
    public static final int TYPE_SEND_SUCCESS = 2;//发送成功
    public static final int TYPE_SEND_FAIL = 3;//发送失败


    @Retention(RetentionPolicy.SOURCE)
    public @interface SendStatusType{}
}
