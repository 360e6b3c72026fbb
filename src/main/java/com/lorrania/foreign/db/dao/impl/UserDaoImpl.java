/*
 * Stores and looks up User rows in LorraniaDatabase by email, userid or login status. Several
 * operations come in pairs: the Async methods either go through DBFlowUtil.execTransactionAsync or
 * hand the caller's g listener to the query. The other methods use execTransactionSync or return
 * the query result directly.
 */
package com.lorrania.foreign.db.dao.impl;

import android.support.annotation.NonNull;

import com.lorrania.foreign.db.LorraniaDatabase;
import com.lorrania.foreign.db.dao.base.BaseDao;
import com.lorrania.foreign.db.dao.base.UserDao;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.entity.User_Table;
import com.lorrania.foreign.db.enums.LoginType;
import com.lorrania.foreign.db.util.DBFlowUtil;
import com.lorrania.foreign.db.util.OperationType;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.raizlabs.android.dbflow.f.b.i;

import java.util.List;

public class UserDaoImpl extends BaseDao<User> implements UserDao {

    public UserDaoImpl() {
    }

    @Override
    public void saveOrUpdateUserAsync(final User user) {
        // A null user is ignored. This method and saveOrUpdateUser differ only in wrapping
        // user.save() with execTransactionAsync rather than execTransactionSync.
        if(user != null){
            DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, new d() {
                @Override
                public void execute(i databaseWrapper) {
                    user.save();
                }
            });
        }
    }

    @Override
    public void saveOrUpdateUser(final User user) {
        if(user != null){
            DBFlowUtil.execTransactionSync(LorraniaDatabase.class, new d() {
                @Override
                public void execute(i databaseWrapper) {
                    user.save();
                }
            });
        }
    }

    @Override
    public User getUserByEmail(String email) {
        return r.a(new a_2[0])
                .a(User.class)
                .a(User_Table.email.a(email))
                .e();
    }
    @Override
    public void getUserByEmailAsync(String email,g.d listener) {
         // Uses the same email condition as getUserByEmail, but the result goes to listener
         // instead of being returned.
         r.a(new a_2[0])
                 .a(User.class)
                 .a(User_Table.email.a(email))
                 .f()
                 .a(listener)
                 .b();
    }

    @Override
    public User getUserByUserId(int userId) {
        return r.a(new a_2[0])
                .a(User.class)
                .a(User_Table.userid.a(userId))
                .e();
    }

    @Override
    public User getDefaultUser() {
        // No condition is passed here, unlike in the other lookups.
        return r.a(new a_2[0])
                .a(User.class)
                .e();
    }

    @Override
    public List<User> getLoginedUserList() {
        // The condition is built from loginStatus and LoginType.TYPE_LOGIN; the async variant
        // below builds the same condition and passes the raw g.c listener.
        return r.a(new a_2[0])
                .a(User.class)
                .a(User_Table.loginStatus.a(LoginType.TYPE_LOGIN))
                .d();
    }

    @Override
    public void getLoginedUserListAsync(g.c listener) {
        r.a(new a_2[0])
         .a(User.class)
         .a(User_Table.loginStatus.a(LoginType.TYPE_LOGIN))
         .f()
         .a(listener)
         .b();
    }

    @Override
    public void batchUpdateUser(@NonNull List<User> userList) {
        // Unlike the session batch methods there is no null or empty check, and @NonNull is the
        // only guard. The list is wrapped as a TYPE_UPDATE transaction and run through
        // execTransactionSync as given.
        DBFlowUtil.execTransactionSync(LorraniaDatabase.class, DBFlowUtil.getTransaction(userList, OperationType.TYPE_UPDATE));
    }

    @Override
    public void deleteUser(int userid) {
        // Uses userid alone as the condition, and nothing here touches SessionModel rows for that
        // user.
        r.b(User.class)
                .a(User_Table.userid.a(userid))
                .j();
    }

}
