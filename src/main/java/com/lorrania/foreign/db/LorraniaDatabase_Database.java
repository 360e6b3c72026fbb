package com.lorrania.foreign.db;

import com.lorrania.foreign.db.entity.Attachment_Table;
import com.lorrania.foreign.db.entity.Contacts_Table;
import com.lorrania.foreign.db.entity.EmailMsg_Table;
import com.lorrania.foreign.db.entity.Folder_Table;
import com.lorrania.foreign.db.entity.Group_Table;
import com.lorrania.foreign.db.entity.LogMailFrom_Table;
import com.lorrania.foreign.db.entity.MindSuffix_Table;
import com.lorrania.foreign.db.entity.SessionModel_Table;
import com.lorrania.foreign.db.entity.SessionMsg_Table;
import com.lorrania.foreign.db.entity.User_Table;
import com.lorrania.foreign.db.vo.ChatEmailMsgVo_QueryTable;
import com.lorrania.foreign.db.vo.EmailMsgVo_QueryTable;
import com.lorrania.foreign.db.vo.SessionModelVo_QueryTable;
import com.lorrania.foreign.db.vo.UnredaMsgVo_QueryTable;
import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c;

/**
 * The database definition DBFlow generates for LorraniaDatabase: its tables and query models, name
 * and version. FlowManager finds it by the database class name plus "_Database".
 */
public final class LorraniaDatabase_Database extends b_2 {

    public LorraniaDatabase_Database(c holder) {
        addModelAdapter(new User_Table(this), holder);
        addModelAdapter(new Group_Table(this), holder);
        addModelAdapter(new Contacts_Table(this), holder);
        addModelAdapter(new Folder_Table(this), holder);
        addModelAdapter(new EmailMsg_Table(this), holder);
        addModelAdapter(new Attachment_Table(this), holder);
        addModelAdapter(new SessionModel_Table(this), holder);
        addModelAdapter(new SessionMsg_Table(this), holder);
        addModelAdapter(new LogMailFrom_Table(holder, this), holder);
        addModelAdapter(new MindSuffix_Table(this), holder);
        addQueryModelAdapter(new ChatEmailMsgVo_QueryTable(this), holder);
        addQueryModelAdapter(new EmailMsgVo_QueryTable(this), holder);
        addQueryModelAdapter(new SessionModelVo_QueryTable(this), holder);
        addQueryModelAdapter(new UnredaMsgVo_QueryTable(this), holder);
    }

    @Override
    public String getDatabaseName() {
        return LorraniaDatabase.DB_NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return LorraniaDatabase.DB_VERSION;
    }
}
