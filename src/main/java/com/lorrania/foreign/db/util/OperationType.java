/*
 * Codes for database operation kinds: save 0, insert 1, update 2, delete 3; TransactionType is a
 * source-only annotation.
 */
package com.lorrania.foreign.db.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 数据库操作类型
 */
public class OperationType{

    public static final int TYPE_SAVE = 0;//保存

    public static final int TYPE_INSERT = 1;//添加

    public static final int TYPE_UPDATE = 2;//更新

    public static final int TYPE_DELETE = 3;//删除

    @Retention(RetentionPolicy.SOURCE)
    public @interface TransactionType{}
}
