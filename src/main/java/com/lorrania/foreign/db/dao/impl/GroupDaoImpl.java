/*
 * Saves a Group row and finds one by user id and openid; openid is required on both paths, and an
 * empty value ends the call early.
 */
package com.lorrania.foreign.db.dao.impl;

import android.text.TextUtils;

import com.lorrania.foreign.db.LorraniaDatabase;
import com.lorrania.foreign.db.dao.base.GroupDao;
import com.lorrania.foreign.db.entity.Group;
import com.lorrania.foreign.db.entity.Group_Table;
import com.lorrania.foreign.db.util.DBFlowUtil;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.i;

public class GroupDaoImpl implements GroupDao {

    /***
     * 保存或者更新 group
     *
     */
    @Override
    public void saveGroup(final Group group) {

        // A group without an openid is skipped silently, since getGroupByGroupCode could never
        // find it by openid.
        if(group == null || TextUtils.isEmpty(group.openid)){
            return;
        }

        // Uses DBFlowUtil.execTransactionSync rather than the Async variant used by the email DAO,
        // with no callback.
        DBFlowUtil.execTransactionSync(LorraniaDatabase.class, new d() {
            @Override
            public void execute(i databaseWrapper) {

                group.save();
            }
        });
    }


    /***
     * 根据 group code name 查询群
     *
     */
    @Override
    public Group getGroupByGroupCode(int userid, String openId) {

        // A null or empty openId returns null without querying.
        if(TextUtils.isEmpty(openId)){
            return null;
        }

        return r.a().a(Group.class)
                .a(Group_Table.user_userid.a(userid))
        .a(((b_2) Group_Table.openid).a((Object) openId))
                .e();
    }
}
