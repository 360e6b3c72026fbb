/*
 * Declares storage for LogMailFrom history records: an asynchronous save, and a read and a delete
 * that take no arguments.
 */
package com.lorrania.foreign.db.dao.base;

import com.lorrania.foreign.db.entity.LogMailFrom;

import java.util.List;

public interface LogMailFromDao {


    /**
     * 异步保存
     */
    void saveLogMailFromAsync(LogMailFrom logMailFrom);


    /**
     * 查询历史记录
     */
    List<LogMailFrom> getLogMailFile();


    /**
     * 删除记录
     */
    void deleteAllMsg();

}
