/*
 * Holds one mail folder's fields and lazily loads the EmailMsg records whose folder_folderid
 * column equals this folder's folderid, caching them in emailMsgList.
 */
package com.lorrania.foreign.db.entity;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.fendanix.lorrania.start.kit.utils.DataUtil;

import java.util.List;

public class Folder extends BaseModel {
    public Integer folderid;

    public Integer userid;
    public String folderName;
    public String frameFolderid;
    public Integer operationType;


    /**
     * These start at 0 instead of null, so unboxing them on a fresh Folder does not fail.
     */
    public Integer unReadMsgNum = 0;
    public Integer resId = 0;

    /**
     * Cache filled by getEmailMsgList from the EmailMsg table, keyed by this folder's folderid.
     */
    public List<EmailMsg> emailMsgList;


    // Loads the messages of this folder from the database while the cached list is empty.
    public List<EmailMsg> getEmailMsgList(){
        if (DataUtil.isEmpty(emailMsgList)) {
            emailMsgList = SQLite.a()
                    .a(EmailMsg.class)
                    .a(EmailMsg_Table.folder_folderid.a(folderid))
                    .d();
        }

        return emailMsgList;
    }

}
