/*
 * Generic base class for DAOs, which ContactsDaoImpl extends with Contacts as its type argument.
 * It offers protected single and batch insert, delete and update, and reads by id or of all rows,
 * which subclasses may override.
 */
package com.lorrania.foreign.db.dao.base;

import com.raizlabs.android.dbflow.f.b_2;

import java.util.List;

public abstract class BaseDao<T extends b_2> {

    /**
     * 单个插入
     */
    protected void insert(T t){

    }

    /**
     * 批量插入
     */
    protected void batchInsert(List<T> ts){

    }

    /**
     * 删除
     */
    protected void delete(T ts){

    }

    /**
     * 更新
     */
    protected void update(T ts){

    }


    /**
     * 根据id查询
     */
    protected T get(int id){
        return null;
    }

    /**
     * 查询所有的ts
     */
    protected com.raizlabs.android.dbflow.d.b_2<T> getAll(){
        return null;
    }



}
