/*
 * Declares saving a mail group and finding one by user id and group code.
 */
package com.lorrania.foreign.db.dao.base;

import com.lorrania.foreign.db.entity.Group;

public interface GroupDao {


    /**
     * 保存邮件组
     */
    void saveGroup(Group group);


    /**
     * 查询邮件组
     */
    Group getGroupByGroupCode(int userId, String group);

}
