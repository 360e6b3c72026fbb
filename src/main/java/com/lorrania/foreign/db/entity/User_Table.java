/*
 * Maps User objects to rows of the `t_user` table and back, and cascades writes and deletes to
 * each user's group, contact and email-message lists. The SQL strings and the bind methods must
 * keep the same column order, because each bind method fills placeholders by position. When
 * loginStatus, isAutoAsync or isWithOldEmail is null, it is written as 1, 0 and 0, and
 * loadFromCursor falls back to the same values. Each write or delete override handles the user row
 * first, through the superclass, and then the child lists that are non-null.
 */
package com.lorrania.foreign.db.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.e.a.q_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.e.c_2;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.f.g;

/**
 * Table adapter for User; all column knowledge for `t_user` lives here, and a new User field needs
 * matching edits to the constants, every bind method, every SQL string and loadFromCursor.
 */
public final class User_Table extends g<User> {
    /**
     * Each constant pairs User.class with a bare column name; getProperty and
     * ALL_COLUMN_PROPERTIES hand out these instances, and getPrimaryConditionClause builds its
     * condition from userid.
     */
    public static final b_2<Integer> userid = new b_2<Integer>(User.class, "userid");
    public static final b_2<String> email = new b_2<String>(User.class, "email");
    public static final b_2<String> accountid = new b_2<String>(User.class, "accountid");
    public static final b_2<Integer> loginStatus = new b_2<Integer>(User.class, "loginStatus");
    public static final b_2<String> signature = new b_2<String>(User.class, "signature");
    public static final b_2<Integer> isDefault = new b_2<Integer>(User.class, "isDefault");
    public static final b_2<String> emailConfig = new b_2<String>(User.class, "emailConfig");
    public static final b_2<String> password = new b_2<String>(User.class, "password");
    public static final b_2<String> token = new b_2<String>(User.class, "token");
    public static final b_2<String> openid = new b_2<String>(User.class, "openid");
    public static final b_2<Integer> isAutoAsync = new b_2<Integer>(User.class, "isAutoAsync");
    public static final b_2<Integer> isWithOldEmail = new b_2<Integer>(User.class, "isWithOldEmail");
    /**
     * Listed in the same order as the columns in getCreationQuery, userid first.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = {userid, email, accountid, loginStatus, signature, isDefault, emailConfig, password, token, openid, isAutoAsync, isWithOldEmail};

    @Override
    public final Class<User> getModelClass() {
        return User.class;
    }

    @Override
    public final String getTableName() {
        // The name is returned with its backticks, the same quoting the SQL strings use.
        return "`t_user`";
    }

    public User_Table(com.raizlabs.android.dbflow.config.b_2 definition) {
        super(definition);
    }

    @Override
    public final User newInstance() {
        return new User();
    }

    @Override
    public final b_2 getProperty(String columnName) {
        // Cases match backtick-quoted names, so the value derived from columnName must carry
        // backticks; any other name, including a column of another table, throws
        // IllegalArgumentException.
        switch (c_2.b(columnName)) {
            case "`userid`":
                return userid;
            case "`email`":
                return email;
            case "`accountid`":
                return accountid;
            case "`loginStatus`":
                return loginStatus;
            case "`signature`":
                return signature;
            case "`isDefault`":
                return isDefault;
            case "`emailConfig`":
                return emailConfig;
            case "`password`":
                return password;
            case "`token`":
                return token;
            case "`openid`":
                return openid;
            case "`isAutoAsync`":
                return isAutoAsync;
            case "`isWithOldEmail`":
                return isWithOldEmail;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(User user, Number id) {
        // intValue() narrows a long row id to int, so an id above Integer.MAX_VALUE would wrap,
        // for example 4294967297 becomes 1.
        user.userid = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(User user) {
        // May return null for a user that has never been written.
        return user.userid;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "userid";
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, User user) {
        // userid is left out so the AUTOINCREMENT primary key is assigned by the database on
        // insert.
        contentValues.put("`email`", user.email);
        contentValues.put("`accountid`", user.accountid);
        // A null loginStatus is stored as 1, while isDefault below is passed as-is and may be
        // null.
        contentValues.put("`loginStatus`", Integer.valueOf(user.loginStatus != null ? user.loginStatus.intValue() : 1));
        contentValues.put("`signature`", user.signature);
        contentValues.put("`isDefault`", user.isDefault);
        contentValues.put("`emailConfig`", user.emailConfig);
        contentValues.put("`password`", user.password);
        contentValues.put("`token`", user.token);
        contentValues.put("`openid`", user.openid);
        contentValues.put("`isAutoAsync`", Integer.valueOf(user.isAutoAsync != null ? user.isAutoAsync.intValue() : 0));
        contentValues.put("`isWithOldEmail`", Integer.valueOf(user.isWithOldEmail != null ? user.isWithOldEmail.intValue() : 0));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, User user) {
        // Adds userid ahead of the insert columns, so this form carries every column, including
        // the key.
        contentValues.put("`userid`", user.userid);
        bindToInsertValues(contentValues, user);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g statement, User user, int i) {
        // Offset i shifts all eleven slots: with i = 0 email is slot 1 and isWithOldEmail slot 11,
        // matching the eleven placeholders of getInsertStatementQuery.
        statement.b(i + 1, user.email);
        statement.b(i + 2, user.accountid);
        if (user.loginStatus != null) {
            statement.a(i + 3, user.loginStatus.intValue());
        } else {
            statement.a(i + 3, 1L);
        }
        statement.b(i + 4, user.signature);
        statement.b(i + 5, user.isDefault);
        statement.b(i + 6, user.emailConfig);
        statement.b(i + 7, user.password);
        statement.b(i + 8, user.token);
        statement.b(i + 9, user.openid);
        if (user.isAutoAsync != null) {
            statement.a(i + 10, user.isAutoAsync.intValue());
        } else {
            statement.a(i + 10, 0L);
        }
        if (user.isWithOldEmail != null) {
            statement.a(i + 11, user.isWithOldEmail.intValue());
        } else {
            statement.a(i + 11, 0L);
        }
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.g statement, User user) {
        // userid takes slot 1 and offset 1 moves the remaining fields to slots 2 to 12, matching
        // the twelve placeholders of getCompiledStatementQuery.
        statement.b(1, user.userid);
        bindToInsertStatement(statement, user, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g statement, User user) {
        // Slots 1 to 12 follow the SET list of getUpdateStatementQuery, and slot 13 is the WHERE
        // key, so a row is matched and rewritten with the same userid.
        statement.b(1, user.userid);
        statement.b(2, user.email);
        statement.b(3, user.accountid);
        if (user.loginStatus != null) {
            statement.a(4, user.loginStatus.intValue());
        } else {
            // Same null defaults as the insert path, so an update never writes null into
            // loginStatus, isAutoAsync or isWithOldEmail.
            statement.a(4, 1L);
        }
        statement.b(5, user.signature);
        statement.b(6, user.isDefault);
        statement.b(7, user.emailConfig);
        statement.b(8, user.password);
        statement.b(9, user.token);
        statement.b(10, user.openid);
        if (user.isAutoAsync != null) {
            statement.a(11, user.isAutoAsync.intValue());
        } else {
            statement.a(11, 0L);
        }
        if (user.isWithOldEmail != null) {
            statement.a(12, user.isWithOldEmail.intValue());
        } else {
            statement.a(12, 0L);
        }
        // Binds the WHERE key from the current userid; a null userid matches no row under SQL
        // equality.
        statement.b(13, user.userid);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g statement, User user) {
        // The single placeholder of getDeleteStatementQuery.
        statement.b(1, user.userid);
    }

    @Override
    public final String getInsertStatementQuery() {
        // No userid column, so the database picks the key; bindToInsertStatement fills these
        // eleven placeholders.
        return "INSERT INTO `t_user`(`email`,`accountid`,`loginStatus`,`signature`,`isDefault`,`emailConfig`,`password`,`token`,`openid`,`isAutoAsync`,`isWithOldEmail`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Writes an explicit userid along with the other columns, bound through bindToStatement.
        return "INSERT INTO `t_user`(`userid`,`email`,`accountid`,`loginStatus`,`signature`,`isDefault`,`emailConfig`,`password`,`token`,`openid`,`isAutoAsync`,`isWithOldEmail`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // userid appears both in SET and in WHERE, giving thirteen placeholders in total.
        return "UPDATE `t_user` SET `userid`=?,`email`=?,`accountid`=?,`loginStatus`=?,`signature`=?,`isDefault`=?,`emailConfig`=?,`password`=?,`token`=?,`openid`=?,`isAutoAsync`=?,`isWithOldEmail`=? WHERE `userid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `t_user` WHERE `userid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table and its columns untouched, so a column added here
        // does not reach a table that already exists.
        return "CREATE TABLE IF NOT EXISTS `t_user`(`userid` INTEGER PRIMARY KEY AUTOINCREMENT, `email` TEXT, `accountid` TEXT, `loginStatus` INTEGER, `signature` TEXT, `isDefault` INTEGER, `emailConfig` TEXT, `password` TEXT, `token` TEXT, `openid` TEXT, `isAutoAsync` INTEGER, `isWithOldEmail` INTEGER)";
    }

    @Override
    public final void loadFromCursor(j cursor, User user) {
        // userid and isDefault have null as their fallback, while loginStatus, isAutoAsync and
        // isWithOldEmail fall back to 1, 0 and 0, mirroring the write defaults.
        user.userid = cursor.a("userid", (Integer) null);
        user.email = cursor.a("email");
        user.accountid = cursor.a("accountid");
        user.loginStatus = cursor.a("loginStatus", 1);
        user.signature = cursor.a("signature");
        user.isDefault = cursor.a("isDefault", (Integer) null);
        user.emailConfig = cursor.a("emailConfig");
        user.password = cursor.a("password");
        user.token = cursor.a("token");
        user.openid = cursor.a("openid");
        user.isAutoAsync = cursor.a("isAutoAsync", 0);
        user.isWithOldEmail = cursor.a("isWithOldEmail", 0);
    }

    @Override
    public final boolean exists(User user, i wrapper) {
        // The guard is false only when userid is set and not positive, so userid 0 or -5 returns
        // false without a query, while null or 7 runs a query on the userid condition through
        // wrapper.
        return (user.userid != null && user.userid.intValue() > 0 || user.userid == null)
                && r.b().a(User.class).a(new q_2[]{getPrimaryConditionClause(user)}).b(wrapper);
    }

    @Override
    public final o getPrimaryConditionClause(User user) {
        // The condition holds the userid column alone, the table's only primary key.
        o clause = o.i();
        clause.b(userid.a(user.userid));
        return clause;
    }

    @Override
    public final boolean delete(User user) {
        // The user row is deleted before the children, and the result returned is the parent's
        // alone; the outcome of the child deletes is not reflected in it.
        boolean delete = super.delete(user);
        if (user.getGroupList() != null) {
            FlowManager.h(Group.class).deleteAll(user.getGroupList());
        }
        // Each list field is cleared whether or not it held items, so the in-memory user no longer
        // refers to the deleted children.
        user.groupList = null;
        if (user.getContactsList() != null) {
            FlowManager.h(Contacts.class).deleteAll(user.getContactsList());
        }
        user.contactsList = null;
        if (user.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).deleteAll(user.getEmailMsgList());
        }
        user.emailMsgList = null;
        return delete;
    }

    @Override
    public final boolean delete(User user, i wrapper) {
        // Same order as delete(User), with every child delete sent through the same wrapper as the
        // parent.
        boolean delete = super.delete(user, wrapper);
        if (user.getGroupList() != null) {
            FlowManager.h(Group.class).deleteAll(user.getGroupList(), wrapper);
        }
        user.groupList = null;
        if (user.getContactsList() != null) {
            FlowManager.h(Contacts.class).deleteAll(user.getContactsList(), wrapper);
        }
        user.contactsList = null;
        if (user.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).deleteAll(user.getEmailMsgList(), wrapper);
        }
        user.emailMsgList = null;
        return delete;
    }

    @Override
    public final boolean save(User user) {
        // Children are saved after the parent and only when their list is non-null; an empty list
        // runs saveAll on no items, and the lists are kept, unlike in delete.
        boolean save = super.save(user);
        if (user.getGroupList() != null) {
            FlowManager.h(Group.class).saveAll(user.getGroupList());
        }
        if (user.getContactsList() != null) {
            FlowManager.h(Contacts.class).saveAll(user.getContactsList());
        }
        if (user.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).saveAll(user.getEmailMsgList());
        }
        return save;
    }

    @Override
    public final long insert(User user) {
        // The return value is the parent's insert result; the child inserts add nothing to it.
        long insert = super.insert(user);
        if (user.getGroupList() != null) {
            FlowManager.h(Group.class).insertAll(user.getGroupList());
        }
        if (user.getContactsList() != null) {
            FlowManager.h(Contacts.class).insertAll(user.getContactsList());
        }
        if (user.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).insertAll(user.getEmailMsgList());
        }
        return insert;
    }

    @Override
    public final boolean update(User user) {
        // Child lists are updated even when the parent update returns false.
        boolean update = super.update(user);
        if (user.getGroupList() != null) {
            FlowManager.h(Group.class).updateAll(user.getGroupList());
        }
        if (user.getContactsList() != null) {
            FlowManager.h(Contacts.class).updateAll(user.getContactsList());
        }
        if (user.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).updateAll(user.getEmailMsgList());
        }
        return update;
    }

    @Override
    public final boolean save(User user, i wrapper) {
        // Mirrors save(User), passing wrapper to the parent and every child save.
        boolean save = super.save(user, wrapper);
        if (user.getGroupList() != null) {
            FlowManager.h(Group.class).saveAll(user.getGroupList(), wrapper);
        }
        if (user.getContactsList() != null) {
            FlowManager.h(Contacts.class).saveAll(user.getContactsList(), wrapper);
        }
        if (user.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).saveAll(user.getEmailMsgList(), wrapper);
        }
        return save;
    }

    @Override
    public final long insert(User user, i wrapper) {
        // Mirrors insert(User) with the shared wrapper.
        long insert = super.insert(user, wrapper);
        if (user.getGroupList() != null) {
            FlowManager.h(Group.class).insertAll(user.getGroupList(), wrapper);
        }
        if (user.getContactsList() != null) {
            FlowManager.h(Contacts.class).insertAll(user.getContactsList(), wrapper);
        }
        if (user.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).insertAll(user.getEmailMsgList(), wrapper);
        }
        return insert;
    }

    @Override
    public final boolean update(User user, i wrapper) {
        // Mirrors update(User) with the shared wrapper.
        boolean update = super.update(user, wrapper);
        if (user.getGroupList() != null) {
            FlowManager.h(Group.class).updateAll(user.getGroupList(), wrapper);
        }
        if (user.getContactsList() != null) {
            FlowManager.h(Contacts.class).updateAll(user.getContactsList(), wrapper);
        }
        if (user.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).updateAll(user.getEmailMsgList(), wrapper);
        }
        return update;
    }
}
