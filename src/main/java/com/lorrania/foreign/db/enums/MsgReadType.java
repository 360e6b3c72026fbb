/*
 * Read-state flags for mail rows, 0 unread and 1 read; ReadType is kept only in source.
 */
package com.lorrania.foreign.db.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息已读状态
 */
public class MsgReadType{

    public static final int TYPE_UNREAD = 0;//未读

    public static final int TYPE_READ = 1;//已读

    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadType{}
}
