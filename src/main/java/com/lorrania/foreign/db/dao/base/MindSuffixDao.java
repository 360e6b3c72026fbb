/*
 * Declares storage for mail address suffixes: an asynchronous save from a plain string, and a read
 * that returns MindSuffix entities.
 */
package com.lorrania.foreign.db.dao.base;

import com.lorrania.foreign.db.entity.MindSuffix;

import java.util.List;

public interface MindSuffixDao {


    /**
     * 异步保存
     */
    void saveAsync(String suffix);


    /**
     * 查询邮件后缀
     */
    List<MindSuffix> getList();

}
