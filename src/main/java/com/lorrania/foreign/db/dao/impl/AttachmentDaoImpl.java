/*
 * Implements AttachmentDao with the DBFlow query builder and DBFlowUtil transactions. Every read
 * builds a query scoped by the userid column and adds one more column condition.
 * getAttachmentByUser hands its results to a callback, and the other reads return theirs. Batch
 * writes reject a null or empty list by calling onFailed on the callback, if one is given.
 * Otherwise they pass the list and an OperationType to DBFlowUtil.getTransaction and run the
 * result asynchronously on LorraniaDatabase. No state is kept between calls.
 */
package com.lorrania.foreign.db.dao.impl;

import com.lorrania.foreign.db.LorraniaDatabase;
import com.lorrania.foreign.db.dao.base.AttachmentDao;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.Attachment_Table;
import com.lorrania.foreign.db.util.DBCallback;
import com.lorrania.foreign.db.util.DBFlowUtil;
import com.lorrania.foreign.db.util.OperationType;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.q_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.e.a.v;
import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.raizlabs.android.dbflow.f.b.i;

import java.util.List;

public class AttachmentDaoImpl implements AttachmentDao {


    @Override
    public void getAttachmentByUser(int userid, g.c<Attachment> listCallback) {
        // The userid condition is built first, and the size and time steps below extend this
        // query.
        v select = r.a(new a_2[0]).a(Attachment.class)
                .a(new q_2[]{Attachment_Table.userid.a(Integer.valueOf(userid))});
        // Adds a second condition, on the size column with the string "0", next to the userid one.
        v query = select.a(((b_2) Attachment_Table.size).b("0"));
        // The time column is passed with false, then the results go to listCallback rather than
        // back to the caller.
        query.a(Attachment_Table.time, false).f().a(listCallback).b();
    }

    @Override
    public List<Attachment> getAttachmentByfiletype(int userId, int fileType) {
        // fileType is the one column condition added after userid here.
        return r.a(new a_2[0]).a(Attachment.class)
                .a(new q_2[]{Attachment_Table.userid.a(Integer.valueOf(userId))})
                .a(Attachment_Table.fileType.a(Integer.valueOf(fileType)))
                .d();
    }

    @Override
    public List<Attachment> getAttachmentByEmail(int userid, String senderEmail) {
        // senderEmail is compared as given; unlike ContactsDaoImpl.getContactsByEmail, it is not
        // lowercased first.
        return r.a(new a_2[0]).a(Attachment.class)
                .a(new q_2[]{Attachment_Table.userid.a(Integer.valueOf(userid))})
                .a(((b_2) Attachment_Table.senderEmail).a((Object) senderEmail))
                .d();
    }

    @Override
    public List<Attachment> getAttachmentByMsgid(int userid, int msgid) {
        // Attachments are tied to their message through the emailMsg_msgid column.
        return r.a(new a_2[0]).a(Attachment.class)
                .a(new q_2[]{Attachment_Table.userid.a(Integer.valueOf(userid))})
                .a(Attachment_Table.emailMsg_msgid.a(Integer.valueOf(msgid)))
                .d();
    }

    @Override
    public Attachment getAttachMentByPartid(int userid, long attachId) {
        // attachId is matched against frameAttachid, the value the interface calls the part id,
        // and one Attachment is returned rather than a list.
        return r.a(new a_2[0]).a(Attachment.class)
                .a(new q_2[]{Attachment_Table.userid.a(Integer.valueOf(userid))})
                .a(Attachment_Table.frameAttachid.a(Long.valueOf(attachId)))
                .e();
    }

    @Override
    public List<Attachment> searchAttachment(int userid, String keyword) {
        // The keyword is wrapped in "%" on both sides, so "inv" gives the pattern "%inv%" on the
        // name column. A null keyword becomes "%null%".
        return r.a(new a_2[0]).a(Attachment.class)
                .a(new q_2[]{Attachment_Table.userid.a(Integer.valueOf(userid))})
                .a(((b_2) Attachment_Table.name).a("%" + keyword + "%"))
                .d();
    }


    @Override
    public void batchSaveAttachmentAsync(List<Attachment> attachments, DBCallback iDBCallback) {
        // A null or empty list ends the call before any transaction. A non-null iDBCallback then
        // gets onFailed with "object is null", even when the list is only empty.
        if (attachments == null || attachments.size() == 0) {
            if(iDBCallback != null){
                iDBCallback.onFailed(new Throwable("object is null"));
            }
            return;
        }
        // The second argument to getTransaction is the only difference between the save, delete
        // and update paths. It is TYPE_SAVE here, TYPE_DELETE for delete and TYPE_UPDATE for
        // update, so keep each value paired with its method.
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, DBFlowUtil.getTransaction(attachments, OperationType.TYPE_SAVE),iDBCallback);

    }

    @Override
    public void batchDeleteAttachmentAsync(List<Attachment> attachments, DBCallback iDBCallback) {
        if (attachments == null || attachments.size() == 0) {
            if(iDBCallback != null){
                iDBCallback.onFailed(new Throwable("object is null"));
            }
            return;
        }
        // Same guard and async path as the batch save, with TYPE_DELETE.
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, DBFlowUtil.getTransaction(attachments, OperationType.TYPE_DELETE),iDBCallback);

    }

    @Override
    public void updateAttachment(Attachment attachment) {
        if (attachment == null) {
            return;
        }
        // Uses the overload without a DBCallback, so the caller gets no result. A null attachment
        // has already returned silently.
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, new d() {
            @Override
            public void execute(i databaseWrapper) {
                attachment.update();
            }
        });
    }

    @Override
    public void batchUpdateAttachmentAsync(List<Attachment> attachments, DBCallback iDBCallback) {
        if (attachments == null || attachments.size() == 0) {
            if(iDBCallback != null){
                iDBCallback.onFailed(new Throwable("object is null"));
            }
            return;
        }
        // Same guard and async path as the batch save, with TYPE_UPDATE.
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, DBFlowUtil.getTransaction(attachments, OperationType.TYPE_UPDATE),iDBCallback);
    }
}
