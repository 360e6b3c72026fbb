/*
 * Declares contact storage for a user: async and sync saves, lookup by email, keyword search in
 * sync and callback forms, paged listing and group membership. In ContactsDaoImpl, the email
 * lookup lowercases its input and the list queries use the email column.
 */
package com.lorrania.foreign.db.dao.base;

import com.lorrania.foreign.db.entity.Contacts;
import com.raizlabs.android.dbflow.f.b.a.g;

import java.util.List;

public interface ContactsDao {


    /**
     * 批量保存联系人
     */
    void batchSaveContactsAsync(List<Contacts> contacts);

    /**
     * 保存或更新联系人信息。会先查询联系人信息，有的话就更新
     * 没有就新建一个联系人信息
     */
    void saveOrUpdateAsync(Contacts contacts);

    /**
     * 同步保存联系人
     */
    void saveContacts(Contacts contacts);


    /**
     * 根据email查询联系人信息
     */
    Contacts getContactsByEmail(int userId, String email);

    /**
     * Callback form of searchContactsByKey: results reach callback and nothing is returned.
     */
    void searchContactsByKeyAsync(int userId, String key, g.c callback);

    /**
     * 根据关键字搜索联系人
     */
    List<Contacts> searchContactsByKey(int userId, String key);

    /**
     * 查询联系人列表，按email排序；page为-1时不分页
     */
    List<Contacts> getContactsList(int userId, String key, int page);

    /**
     * 根据组id获取到所有的成员
     */
    List<Contacts> getContactsListByGroupId(int userId, Integer groupId);

}
