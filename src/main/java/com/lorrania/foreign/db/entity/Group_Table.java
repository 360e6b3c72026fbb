/*
 * Maps Group objects to the `t_group` table, which stores the owning user as the user_userid
 * column. That column is tied to the User table by a foreign key, and each (openid, user_userid)
 * pair is kept unique. The binders write the user's userid, or a NULL when no User is attached,
 * and loadFromCursor rebuilds that link as a User carrying only its userid. Each write and delete
 * override handles the Group row through the superclass, then passes the list from
 * getContactsList, when non-null, to the matching bulk call for Contacts.class.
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

public final class Group_Table extends g<Group> {
    public static final b_2<Integer> groupid = new b_2<>(Group.class, "groupid");
    public static final b_2<String> openid = new b_2<>(Group.class, "openid");
    public static final b_2<Integer> isDelete = new b_2<>(Group.class, "isDelete");
    public static final b_2<String> groupName = new b_2<>(Group.class, "groupName");
    /**
     * Holds the foreign key; its value comes from group.user.userid rather than from a field of
     * Group itself.
     */
    public static final b_2<Integer> user_userid = new b_2<>(Group.class, "user_userid");
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{groupid, openid, isDelete, groupName, user_userid};

    public Group_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Group> getModelClass() {
        return Group.class;
    }

    @Override
    public final String getTableName() {
        return "`t_group`";
    }

    @Override
    public final Group newInstance() {
        return new Group();
    }

    @Override
    public final b_2 getProperty(String columnName) {
        // A name must arrive in the backtick-quoted form that c_2.b yields to match a case; any
        // other name throws IllegalArgumentException.
        switch (c_2.b(columnName)) {
            case "`groupid`":
                return groupid;
            case "`openid`":
                return openid;
            case "`isDelete`":
                return isDelete;
            case "`groupName`":
                return groupName;
            case "`user_userid`":
                return user_userid;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Group group, Number number) {
        // intValue narrows the supplied id to fit the Integer groupid field.
        group.groupid = number.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(Group group) {
        return group.groupid;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "groupid";
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Group group) {
        contentValues.put("`openid`", group.openid);
        contentValues.put("`isDelete`", group.isDelete);
        contentValues.put("`groupName`", group.groupName);
        // A Group with no User stores NULL in user_userid. With a User attached, only its userid
        // is written, not any of its other fields.
        if (group.user != null) {
            contentValues.put("`user_userid`", group.user.userid);
        } else {
            contentValues.putNull("`user_userid`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Group group) {
        contentValues.put("`groupid`", group.groupid);
        bindToInsertValues(contentValues, group);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g statement, Group group, int i) {
        // With offset i the four non-key values occupy slots i + 1 to i + 4. For example,
        // bindToStatement passes 1, giving slots 2 to 5 after groupid in slot 1.
        statement.b(i + 1, group.openid);
        statement.b(i + 2, group.isDelete);
        statement.b(i + 3, group.groupName);
        if (group.user != null) {
            statement.b(i + 4, group.user.userid);
        } else {
            statement.a(i + 4);
        }
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.g statement, Group group) {
        statement.b(1, group.groupid);
        bindToInsertStatement(statement, group, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g statement, Group group) {
        // Slots 1 to 5 cover the SET list and slot 6 the WHERE key. With a null user, slot 5 goes
        // to statement.a instead of a userid.
        statement.b(1, group.groupid);
        statement.b(2, group.openid);
        statement.b(3, group.isDelete);
        statement.b(4, group.groupName);
        if (group.user != null) {
            statement.b(5, group.user.userid);
        } else {
            statement.a(5);
        }
        statement.b(6, group.groupid);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g statement, Group group) {
        statement.b(1, group.groupid);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `t_group`(`openid`,`isDelete`,`groupName`,`user_userid`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `t_group`(`groupid`,`openid`,`isDelete`,`groupName`,`user_userid`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `t_group` SET `groupid`=?,`openid`=?,`isDelete`=?,`groupName`=?,`user_userid`=? WHERE `groupid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `t_group` WHERE `groupid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT IGNORE makes SQLite skip an insert whose openid and user_userid pair already
        // exists. SQLite treats NULLs as distinct in UNIQUE, so rows with a null openid or a null
        // user_userid never conflict. The referenced table name is whatever
        // FlowManager.a(User.class) returns. When SQLite foreign keys are enabled, deleting or
        // rekeying a User cascades to its groups.
        return "CREATE TABLE IF NOT EXISTS `t_group`(`groupid` INTEGER PRIMARY KEY AUTOINCREMENT, `openid` TEXT, `isDelete` INTEGER, `groupName` TEXT, `user_userid` INTEGER, UNIQUE(`openid`,`user_userid`) ON CONFLICT IGNORE, FOREIGN KEY(`user_userid`) REFERENCES " + FlowManager.a(User.class) + "(`userid`) ON UPDATE CASCADE ON DELETE CASCADE);";
    }

    @Override
    public final void loadFromCursor(j cursor, Group group) {
        group.groupid = cursor.a("groupid", (Integer) null);
        group.openid = cursor.a("openid");
        group.isDelete = cursor.a("isDelete", (Integer) null);
        group.groupName = cursor.a("groupName");
        // A missing column (index -1) or a NULL value leaves user null. Otherwise a new User is
        // created with only userid set from the row, so its other fields keep their defaults.
        int columnIndex = cursor.getColumnIndex("user_userid");
        if (!(columnIndex == -1 || cursor.isNull(columnIndex))) {
            group.user = new User();
            group.user.userid = cursor.getInt(columnIndex);
        } else {
            group.user = null;
        }
    }

    @Override
    public final boolean exists(Group group, i wrapper) {
        // Only a non-null groupid of 0 or less returns false before the r chain. For example,
        // groupid 0 stops here, while null or 4 reaches the chain.
        return (group.groupid != null && group.groupid.intValue() > 0 || group.groupid == null) && r.b().a(Group.class).a(new q_2[]{getPrimaryConditionClause(group)}).b(wrapper);
    }

    @Override
    public final o getPrimaryConditionClause(Group group) {
        o clause = o.i();
        clause.b(groupid.a(group.groupid));
        return clause;
    }

    @Override
    public final boolean delete(Group group) {
        // getContactsList repeats its lookup when DataUtil.isEmpty reports the cached list empty.
        // This test can therefore query by this groupid after super.delete has already handled the
        // Group row, and it calls getContactsList twice.
        boolean delete = super.delete(group);
        if (group.getContactsList() != null) {
            FlowManager.h(Contacts.class).deleteAll(group.getContactsList());
        }
        // Nulling the cache makes the next getContactsList call run its lookup again.
        group.contactsList = null;
        return delete;
    }

    @Override
    public final boolean delete(Group group, i wrapper) {
        boolean delete = super.delete(group, wrapper);
        if (group.getContactsList() != null) {
            FlowManager.h(Contacts.class).deleteAll(group.getContactsList(), wrapper);
        }
        group.contactsList = null;
        return delete;
    }

    @Override
    public final boolean save(Group group) {
        // The return value is the Group row's result alone; the Contacts saveAll outcome is not
        // returned.
        boolean save = super.save(group);
        if (group.getContactsList() != null) {
            FlowManager.h(Contacts.class).saveAll(group.getContactsList());
        }
        return save;
    }

    @Override
    public final long insert(Group group) {
        long insert = super.insert(group);
        if (group.getContactsList() != null) {
            FlowManager.h(Contacts.class).insertAll(group.getContactsList());
        }
        return insert;
    }

    @Override
    public final boolean update(Group group) {
        boolean update = super.update(group);
        if (group.getContactsList() != null) {
            FlowManager.h(Contacts.class).updateAll(group.getContactsList());
        }
        return update;
    }

    @Override
    public final boolean save(Group group, i wrapper) {
        // The same wrapper is handed to both the Group call and the Contacts call.
        boolean save = super.save(group, wrapper);
        if (group.getContactsList() != null) {
            FlowManager.h(Contacts.class).saveAll(group.getContactsList(), wrapper);
        }
        return save;
    }

    @Override
    public final long insert(Group group, i wrapper) {
        long insert = super.insert(group, wrapper);
        if (group.getContactsList() != null) {
            FlowManager.h(Contacts.class).insertAll(group.getContactsList(), wrapper);
        }
        return insert;
    }

    @Override
    public final boolean update(Group group, i wrapper) {
        boolean update = super.update(group, wrapper);
        if (group.getContactsList() != null) {
            FlowManager.h(Contacts.class).updateAll(group.getContactsList(), wrapper);
        }
        return update;
    }
}
