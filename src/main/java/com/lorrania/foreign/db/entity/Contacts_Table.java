/*
 * Maps Contacts objects to rows of the `t_contacts` table and back: it holds one column descriptor
 * per field, the SQL text for create, insert, update and delete, and methods that copy a Contacts
 * into ContentValues or statement parameters, or fill one from a cursor row. Each binding method
 * must place values in the same order as the placeholders of its matching query string; the
 * full-row bindings put contactsid first and then reuse the insert bindings. The related user and
 * group are stored only as their id columns. A null email is written as an empty string and a null
 * isLink as 1 on every write path.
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

public final class Contacts_Table extends g<Contacts> {
	public static final b_2<Integer> contactsid = new b_2<Integer>(Contacts.class, "contactsid");
	public static final b_2<String> openid = new b_2<String>(Contacts.class, "openid");
	public static final b_2<String> email = new b_2<String>(Contacts.class, "email");
	public static final b_2<String> name = new b_2<String>(Contacts.class, "name");
	public static final b_2<String> nick = new b_2<String>(Contacts.class, "nick");
	public static final b_2<String> markName = new b_2<String>(Contacts.class, "markName");
	public static final b_2<String> headerPath = new b_2<String>(Contacts.class, "headerPath");
	public static final b_2<String> markDesc = new b_2<String>(Contacts.class, "markDesc");
	public static final b_2<String> markImage = new b_2<String>(Contacts.class, "markImage");
	public static final b_2<String> phone = new b_2<String>(Contacts.class, "phone");
	public static final b_2<String> signature = new b_2<String>(Contacts.class, "signature");
	public static final b_2<Integer> isLink = new b_2<Integer>(Contacts.class, "isLink");
	public static final b_2<Integer> enableStatus = new b_2<Integer>(Contacts.class, "enableStatus");
	public static final b_2<String> company = new b_2<String>(Contacts.class, "company");
	public static final b_2<String> cpos = new b_2<String>(Contacts.class, "cpos");
	public static final b_2<Integer> isEnt = new b_2<Integer>(Contacts.class, "isEnt");
	public static final b_2<Integer> user_userid = new b_2<Integer>(Contacts.class, "user_userid");
	public static final b_2<Integer> group_groupid = new b_2<Integer>(Contacts.class, "group_groupid");
	/**
	 * Listed in the same order as the columns in the creation query, with contactsid first.
	 */
	public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{contactsid, openid, email, name, nick, markName, headerPath, markDesc, markImage, phone, signature, isLink, enableStatus, company, cpos, isEnt, user_userid, group_groupid};
	public Contacts_Table(com.raizlabs.android.dbflow.config.b_2 databaseholder) {
		super(databaseholder);
	}

	@Override
	public final Class<Contacts> getModelClass() {
		return Contacts.class;
	}

	@Override
	public final String getTableName() {
		// The backtick-quoted name is the same form used inside every SQL string below.
		return "`t_contacts`";
	}

	@Override
	public final Contacts newInstance() {
		return new Contacts();
	}

	@Override
	public final b_2 getProperty(String columnName) {
		// The case labels are backtick-quoted, so a name resolves only if it is in that form after
		// this step.
		columnName = c_2.b(columnName);
		switch(columnName){
			case"`group_groupid`":
				return group_groupid;
			case"`isEnt`":
				return isEnt;
			case"`signature`":
				return signature;
			case"`headerPath`":
				return headerPath;
			case"`markName`":
				return markName;
			case"`markDesc`":
				return markDesc;
			case"`email`":
				return email;
			case"`isLink`":
				return isLink;
			case"`enableStatus`":
				return enableStatus;
			case"`user_userid`":
				return user_userid;
			case"`contactsid`":
				return contactsid;
			case"`markImage`":
				return markImage;
			case"`nick`":
				return nick;
			case"`openid`":
				return openid;
			case"`company`":
				return company;
			case"`cpos`":
				return cpos;
			case"`phone`":
				return phone;
			case"`name`":
				return name;
			default:
				// Any name that is not one of the eighteen columns of this table ends here instead
				// of returning null.
				throw new IllegalArgumentException((new StringBuilder("Invalid column name passed. Ensure you are calling the correct table's column")).toString());
		}
	}

	@Override
	public final void updateAutoIncrement(Contacts contacts, Number number) {
		// The new key arrives as a Number and is narrowed with intValue(), so a key above
		// Integer.MAX_VALUE would not fit into contactsid.
		contacts.contactsid = Integer.valueOf(number.intValue());
	}

	@Override
	public final Number getAutoIncrementingId(Contacts contacts) {
		return contacts.contactsid;
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "contactsid";
	}

	@Override
	public final a_2[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void bindToInsertValues(ContentValues contentvalues, Contacts contacts) {
		// contactsid is left out here so that the AUTOINCREMENT column assigns it on insert.
		contentvalues.put("`openid`", contacts.openid);
		// A null email is stored as "" rather than NULL; in SQLite, NULLs never clash under
		// UNIQUE(`email`,`user_userid`), but two "" emails for user 3 do, so the second insert is
		// ignored.
		String emailValue;
		if (contacts.email != null) {
			emailValue = contacts.email;
		} else {
			emailValue = "";
		}
		contentvalues.put("`email`", emailValue);
		contentvalues.put("`name`", contacts.name);
		contentvalues.put("`nick`", contacts.nick);
		contentvalues.put("`markName`", contacts.markName);
		contentvalues.put("`headerPath`", contacts.headerPath);
		contentvalues.put("`markDesc`", contacts.markDesc);
		contentvalues.put("`markImage`", contacts.markImage);
		contentvalues.put("`phone`", contacts.phone);
		contentvalues.put("`signature`", contacts.signature);
		// A missing isLink is written as 1, the same value the cursor load passes for this column.
		int linkValue;
        if (contacts.isLink != null)
            linkValue = contacts.isLink.intValue();
        else
            linkValue = 1;
        contentvalues.put("`isLink`", Integer.valueOf(linkValue));
		contentvalues.put("`enableStatus`", contacts.enableStatus);
		contentvalues.put("`company`", contacts.company);
		contentvalues.put("`cpos`", contacts.cpos);
		// isEnt is boxed from a primitive value, so this column has no null case.
		contentvalues.put("`isEnt`", Integer.valueOf(contacts.isEnt));
		// Only the user's id is stored; with no user the column is written as SQL NULL.
		if (contacts.user != null)
			contentvalues.put("`user_userid`", contacts.user.userid);
		else
			contentvalues.putNull("`user_userid`");
		if (contacts.group != null)
			contentvalues.put("`group_groupid`", contacts.group.groupid);
		else
			contentvalues.putNull("`group_groupid`");
	}

	@Override
	public final void bindToContentValues(ContentValues contentvalues, Contacts contacts) {
		// Puts the id first and then reuses the insert values, so both paths share the same null
		// defaults.
		contentvalues.put("`contactsid`", contacts.contactsid);
		bindToInsertValues(contentvalues, contacts);
	}

	@Override
	public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g statement, Contacts contacts, int start) {
		// Parameters run from start+1 to start+17: with start 0 they fill the 17 placeholders of
		// getInsertStatementQuery, and with start 1 positions 2 to 18 of
		// getCompiledStatementQuery.
		statement.b(start + 1, contacts.openid);
		if (contacts.email != null)
			statement.a(start + 2, contacts.email);
		else
			statement.a(start + 2, "");
		statement.b(start + 3, contacts.name);
		statement.b(start + 4, contacts.nick);
		statement.b(start + 5, contacts.markName);
		statement.b(start + 6, contacts.headerPath);
		statement.b(start + 7, contacts.markDesc);
		statement.b(start + 8, contacts.markImage);
		statement.b(start + 9, contacts.phone);
		statement.b(start + 10, contacts.signature);
		// Binds 1 for a null isLink, matching the ContentValues path.
		if (contacts.isLink != null)
			statement.a(start + 11, contacts.isLink);
		else
			statement.a(start + 11, 1L);
		statement.b(start + 12, contacts.enableStatus);
		statement.b(start + 13, contacts.company);
		statement.b(start + 14, contacts.cpos);
		statement.a(start + 15, contacts.isEnt);
		// The last two positions, start+16 and start+17, carry the user and group ids; a missing
		// relation takes a different call on the same position.
		if (contacts.user != null)
			statement.b(start + 16, contacts.user.userid);
		else
			statement.a(start + 16);
		if (contacts.group != null)
			statement.b(start + 17, contacts.group.groupid);
		else
			statement.a(start + 17);
	}

	@Override
	public final void bindToStatement(com.raizlabs.android.dbflow.f.b.g statement, Contacts contacts) {
		// Position 1 takes contactsid, and the offset of 1 then shifts openid to 2 and
		// group_groupid to 18.
		statement.b(1, contacts.contactsid);
		bindToInsertStatement(statement, contacts, 1);
	}

	@Override
	public final void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g statement, Contacts contacts) {
		// Positions 1 to 18 follow the SET list of getUpdateStatementQuery in order; these
		// bindings repeat the insert defaults rather than calling bindToInsertStatement, so both
		// must be changed together.
		statement.b(1, contacts.contactsid);
		statement.b(2, contacts.openid);
		if (contacts.email != null)
			statement.a(3, contacts.email);
		else
			statement.a(3, "");
		statement.b(4, contacts.name);
		statement.b(5, contacts.nick);
		statement.b(6, contacts.markName);
		statement.b(7, contacts.headerPath);
		statement.b(8, contacts.markDesc);
		statement.b(9, contacts.markImage);
		statement.b(10, contacts.phone);
		statement.b(11, contacts.signature);
		if (contacts.isLink != null)
			statement.a(12, contacts.isLink);
		else
			statement.a(12, 1L);
		statement.b(13, contacts.enableStatus);
		statement.b(14, contacts.company);
		statement.b(15, contacts.cpos);
		statement.a(16, contacts.isEnt);
		if (contacts.user != null)
			statement.b(17, contacts.user.userid);
		else
			statement.a(17);
		if (contacts.group != null)
			statement.b(18, contacts.group.groupid);
		else
			statement.a(18);
		// Position 19 is the WHERE key; since it is the same id as position 1, the row keeps its
		// id.
		statement.b(19, contacts.contactsid);
	}

	@Override
	public final void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g statement, Contacts contacts) {
		// Only the key is bound, matching the single placeholder in getDeleteStatementQuery.
		statement.b(1, contacts.contactsid);
	}

	@Override
	public final String getInsertStatementQuery() {
		// Omits contactsid so the database picks the key, with 17 placeholders.
		return "INSERT INTO `t_contacts`(`openid`,`email`,`name`,`nick`,`markName`,`headerPath`,`markDesc`,`markImage`,`phone`,`signature`,`isLink`,`enableStatus`,`company`,`cpos`,`isEnt`,`user_userid`,`group_groupid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Same insert but with contactsid as an explicit first value, 18 placeholders in total.
		return "INSERT INTO `t_contacts`(`contactsid`,`openid`,`email`,`name`,`nick`,`markName`,`headerPath`,`markDesc`,`markImage`,`phone`,`signature`,`isLink`,`enableStatus`,`company`,`cpos`,`isEnt`,`user_userid`,`group_groupid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `t_contacts` SET `contactsid`=?,`openid`=?,`email`=?,`name`=?,`nick`=?,`markName`=?,`headerPath`=?,`markDesc`=?,`markImage`=?,`phone`=?,`signature`=?,`isLink`=?,`enableStatus`=?,`company`=?,`cpos`=?,`isEnt`=?,`user_userid`=?,`group_groupid`=? WHERE `contactsid`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `t_contacts` WHERE `contactsid`=?";
	}

	@Override
	public final String getCreationQuery() {
		// A second row with the same email and user_userid is silently skipped, not reported as an
		// error; deleting or re-keying a referenced user or group row cascades to its contacts.
		return (new StringBuilder("CREATE TABLE IF NOT EXISTS `t_contacts`(`contactsid` INTEGER PRIMARY KEY AUTOINCREMENT, `openid` TEXT, `email` TEXT, `name` TEXT, `nick` TEXT, `markName` TEXT, `headerPath` TEXT, `markDesc` TEXT, `markImage` TEXT, `phone` TEXT, `signature` TEXT, `isLink` INTEGER, `enableStatus` INTEGER, `company` TEXT, `cpos` TEXT, `isEnt` INTEGER, `user_userid` INTEGER, `group_groupid` INTEGER, UNIQUE(`email`,`user_userid`) ON CONFLICT IGNORE, FOREIGN KEY(`user_userid`) REFERENCES ")).append(FlowManager.a(com.lorrania.foreign.db.entity.User.class)).append("(`userid`) ").append("ON UPDATE CASCADE ON DELETE CASCADE, ").append("FOREIGN KEY(`group_groupid`) REFERENCES ").append(FlowManager.a(Group.class)).append("(`groupid`)").append(" ON UPDATE CASCADE ON DELETE CASCADE").append(");").toString();
	}

	@Override
	public final void loadFromCursor(j cursor, Contacts contacts) {
		contacts.contactsid = cursor.a("contactsid", ((Integer) (null)));
		contacts.openid = cursor.a("openid");
		contacts.email = cursor.a("email", "");
		contacts.name = cursor.a("name");
		contacts.nick = cursor.a("nick");
		contacts.markName = cursor.a("markName");
		contacts.headerPath = cursor.a("headerPath");
		contacts.markDesc = cursor.a("markDesc");
		contacts.markImage = cursor.a("markImage");
		contacts.phone = cursor.a("phone");
		contacts.signature = cursor.a("signature");
		contacts.isLink = cursor.a("isLink", 1);
		contacts.enableStatus = cursor.a("enableStatus", ((Integer) (null)));
		contacts.company = cursor.a("company");
		contacts.cpos = cursor.a("cpos");
		contacts.isEnt = cursor.a("isEnt", 0);
		// A column absent from the cursor (index -1) and a NULL value are handled alike and leave
		// user null.
		int index = cursor.getColumnIndex("user_userid");
		if (index == -1 || cursor.isNull(index)) {
			contacts.user = null;
		} else {
			// The User built here has only userid set from this row; its other data would need a
			// separate load.
			contacts.user = new User();
			contacts.user.userid = cursor.getInt(index);
		}
		// The group relation is rebuilt the same way as the user, from its id column only.
		index = cursor.getColumnIndex("group_groupid");
		if (index == -1 || cursor.isNull(index)) {
			contacts.group = null;
		} else {
			contacts.group = new Group();
			contacts.group.groupid = cursor.getInt(index);
		}
	}

	@Override
	public final boolean exists(Contacts contacts, i wrapper) {
		// Returns false at once only for a zero or negative id; for a positive or null id it runs
		// a query filtered by getPrimaryConditionClause, e.g. id 0 gives false and id 7 asks the
		// database.
		return ((contacts.contactsid != null && contacts.contactsid.intValue() > 0) || contacts.contactsid == null) && r.b().a(Contacts.class).a(new q_2[] {
			getPrimaryConditionClause(contacts)
		}).b(wrapper);
	}

	@Override
	public final o getPrimaryConditionClause(Contacts contacts) {
		// The condition matches on contactsid alone, the same key the update and delete statements
		// use.
		o clause = o.i();
		clause.b(contactsid.a(contacts.contactsid));
		return clause;
	}
}
