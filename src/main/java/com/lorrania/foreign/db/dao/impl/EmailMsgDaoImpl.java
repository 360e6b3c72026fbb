/*
 * Reads and writes email message rows, either by building raw SQL strings that are loaded into
 * view objects or by chaining conditions on the generated EmailMsg_Table and SessionMsg_Table
 * columns. Chat-mode reads reach messages through t_session_msg, which links a user's session key
 * to message ids. Folder reads filter t_email_msg by frameFolderid and by the isDelete flag.
 * Results come back as return values, through library listeners, or through DBCallback and
 * UnreadMsgCallback objects. Writes that need a transaction hand a body to DBFlowUtil on
 * LorraniaDatabase. In raw SQL, string inputs go through escapeSql and int inputs are pasted as
 * digits.
 */
package com.lorrania.foreign.db.dao.impl;

import android.support.annotation.NonNull;

import com.lorrania.foreign.db.LorraniaDatabase;
import com.lorrania.foreign.db.dao.base.BaseDao;
import com.lorrania.foreign.db.dao.base.EmailMsgDao;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.EmailMsg_Table;
import com.lorrania.foreign.db.entity.SessionMsg;
import com.lorrania.foreign.db.entity.SessionMsg_Table;
import com.lorrania.foreign.db.enums.DeleteType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.db.util.DBCallback;
import com.lorrania.foreign.db.util.DBFlowUtil;
import com.lorrania.foreign.db.util.OperationType;
import com.lorrania.foreign.db.vo.ChatEmailMsgVo;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.db.vo.UnredaMsgVo;
import com.lorrania.foreign.ui.email.callback.UnreadMsgCallback;
import com.lorrania.foreign.util.CollectionUtils;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.f;
import com.raizlabs.android.dbflow.e.a.k;
import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.e.a.v;
import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.raizlabs.android.dbflow.f.b.a.h;
import com.raizlabs.android.dbflow.f.b.i;

import java.util.List;

/**
 * Extends BaseDao typed to EmailMsg and implements EmailMsgDao; it declares no fields, so each
 * method builds its query only from its own arguments.
 */
public class EmailMsgDaoImpl extends BaseDao<EmailMsg> implements EmailMsgDao {

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubling each single quote lets a value sit inside a quoted SQL literal, so O'Hara
        // becomes O''Hara; null passes through, and string concatenation would then write the word
        // null into the SQL.
        return value == null ? null : value.replace("'", "''");
    }

    /***
     * 通过sessionkey查询msg 全部数据 用于聊天模式
     *这里要特别注意。vo对象与数据库对象是1对多，so，要进行分组，聚集一下！
     * @param userid 用户id
     * @param sessionKey 会话
     * @param hideFolders 要隐藏的文件夹
     */
    @Override
    public void getMsgListBySessionKeyAsync(int userid, String sessionKey, List<Integer> hideFolders, g.c<ChatEmailMsgVo> callback){

        // Builds an optional extra WHERE clause from the hidden folder ids; for hideFolders [3, 7]
        // the buffer ends as " and frameFolderid  not in(3,7) ".
        StringBuilder buffer = new StringBuilder();
        // If the list counts as empty, the buffer stays empty and the SQL below gets no folder
        // condition at all.
        if(!CollectionUtils.isEmpty(hideFolders)){
            for (int id : hideFolders) {
                // The first id is written bare and each later id gets a leading comma, so the list
                // never ends with a stray comma.
                if(buffer.length() == 0){
                    buffer.append(id);
                }else {
                    buffer.append(",");
                    buffer.append(id);
                }
            }

            // The closing parenthesis is appended first and the prefix is then inserted at
            // position 0, which wraps the bare id list into a full condition.
            if(buffer.length() > 0){
                buffer.append(") ");
                buffer.insert(0," and frameFolderid  not in(");
            }
        }


        // The inner select keeps this user's session link rows for the session key, joined to
        // messages that are not flagged deleted and not in hidden folders. The outer left join
        // adds attachment columns, so messages with no attachment still appear. group by msg.msgid
        // folds several attachment rows of one message into a single ChatEmailMsgVo, and rows are
        // sorted by ascending time.
        String sql = "select  msg.*,at.attachmentid,at.frameAttachid,at.name,at.localPath,at.fileType,at.size from ("+
                "select m.* from t_session_msg sm left join t_email_msg m on sm.emailMsg_msgid=m.msgid" +
                " where sm.userid='" + userid + "' and sm.sessionKey='" + escapeSql(sessionKey) + "'" +
                " and m.isDelete=0 "+buffer.toString() +
                ") msg " +
                "left join t_attachment at on msg.msgid = at.emailMsg_msgid  group by msg.msgid" +
                " order by time asc ";

        // The anonymous listener only relays the list to the caller's callback; nothing else is
        // done with the result.
        new com.raizlabs.android.dbflow.e.c.g<>(ChatEmailMsgVo.class, sql).f().a(new g.c<ChatEmailMsgVo>() {
            @Override
            public void onListQueryResult(g query, @NonNull List<ChatEmailMsgVo> msgList) {

                // A null callback is accepted, and the list is then dropped.
                if(callback != null){
                    callback.onListQueryResult(query, msgList);
                }
            }
        }).b();
    }

    @Override
    public void getMsgListUnReadedBySessionKeyAsync(int userid, String sessionKey,g.c<EmailMsg> listener) {
        // Matches on t_email_msg's own sessionKey column rather than joining t_session_msg as the
        // chat list does, and it has no isDelete or folder condition.
        r.a().a(EmailMsg.class)
                .a(EmailMsg_Table.user_userid.a(userid))
                .a(((b_2) EmailMsg_Table.sessionKey).a((Object) sessionKey))
                .a(EmailMsg_Table.isRead.a(MsgReadType.TYPE_UNREAD))
                .f().a(listener).b();
    }


    @Override
    public void getEmailMsgListUnreadedAllByUseridAsync(int userid, List<Integer> hideFolders, g.c<EmailMsg> listener) {
        // Covers all of the user's unread messages. The frameFolderid condition is built from
        // hideFolders exactly as passed.
        r.a().a(EmailMsg.class)
                .a(EmailMsg_Table.user_userid.a(userid))
                .a(EmailMsg_Table.isRead.a(MsgReadType.TYPE_UNREAD))
                .a(EmailMsg_Table.frameFolderid.b(hideFolders))
                .f().a(listener).b();
    }

    /**
     * 获取指定文件夹的消息列表
     */
    @Override
    public List<EmailMsg> getMsgListWithAll(List<Integer> folderIds) {
        // A null or empty folder list returns null rather than an empty list, so callers must
        // check for null.
        if (folderIds == null || folderIds.size() == 0) {
            return null;
        }

        // No user condition is applied: rows from every user in the given folders are returned,
        // apart from those flagged deleted, with time as the sort column.
        return r.a().a(EmailMsg.class)
                .a(EmailMsg_Table.isDelete.a(DeleteType.TYPE_DELETE_NOT))
                .a(EmailMsg_Table.frameFolderid.a(folderIds))
                .a(EmailMsg_Table.time,false)
                .d();
    }

    @Override
    public List<EmailMsgVo> getMsgListWithAll(int userid, int folderId){

        // The left join attaches the contact of the same user whose email equals the sender
        // address; messages without a matching contact still appear with empty contact columns.
        // group by msg.msgid keeps one row per message even when several contacts match, and rows
        // are sorted by descending time.
        String sql = "select msg.*,c.* from t_email_msg msg left join t_contacts c " +
                "on (msg.user_userid=c.user_userid and msg.senderEmail = c.email) " +
                " where msg.isDelete=0 and msg.user_userid="+userid+" and frameFolderid="+folderId+"  group by msg.msgid  order by time desc";

        return new com.raizlabs.android.dbflow.e.c.g<>(EmailMsgVo.class, sql).a(EmailMsgVo.class);
    }

    @Override
    public List<EmailMsgVo> getMsgListWithAllWithSessionKey(int userid, int folderId){

        // Same as the folder list above, except the contact is matched on the message's sessionKey
        // instead of senderEmail.
        String sql = "select msg.*,c.* from t_email_msg msg left join t_contacts c " +
                "on (msg.user_userid=c.user_userid and msg.sessionKey = c.email) " +
                " where msg.isDelete=0 and msg.user_userid="+userid+" and frameFolderid="+folderId+"  group by msg.msgid  order by time desc";

        return new com.raizlabs.android.dbflow.e.c.g<>(EmailMsgVo.class, sql).a(EmailMsgVo.class);
    }

    @Override
    public List<EmailMsg> getMsgListByFolderId(int userId, int folderId) {
        // Returns plain EmailMsg rows with no contact data and no requested order: one user's
        // messages in one folder, excluding rows flagged deleted.
        return r.a().a(EmailMsg.class)
                .a(EmailMsg_Table.frameFolderid.a(folderId))
                .a(EmailMsg_Table.isDelete.a(DeleteType.TYPE_DELETE_NOT))
                .a(EmailMsg_Table.user_userid.a(userId))
                .d();
    }

    @Override
    public void getLastestEmailmsgWithSessionKey(int userid, String sessionKey, List<Integer> hideFolders, g.d<EmailMsg> listener) {

        // Only the time, subject and user id columns are listed, so other EmailMsg fields are not
        // read from the table. Messages are reached by an inner join with t_session_msg on
        // emailMsg_msgid, the session owner and the session key.
        v query = r.a(EmailMsg_Table.time,
                EmailMsg_Table.subject.d(),
                EmailMsg_Table.user_userid)
                .a(EmailMsg.class)
                .a(SessionMsg.class, k.a_2.INNER)
                .a(SessionMsg_Table.emailMsg_msgid.d().a(EmailMsg_Table.msgid.d()))
                .a(SessionMsg_Table.userid.d().a(userid))
                .a(((b_2) SessionMsg_Table.sessionKey.d()).a((Object) sessionKey))
                .a(EmailMsg_Table.isDelete.d().a(DeleteType.TYPE_DELETE_NOT));
        // The folder condition is added only for a non-empty list, so a null or empty hideFolders
        // keeps messages from every folder.
        if (!CollectionUtils.isEmpty(hideFolders)) {// 过滤掉相应的文件夹的邮件
            query.a(EmailMsg_Table.frameFolderid.b(hideFolders));
        }
        query.a(EmailMsg_Table.time.d(), false)
                .a(1)
                .f().a(listener).b();
    }

    /**
     * 通过邮件id查询对应的会话session信息
     *
     * @param userid 用户id
     * @param msgId  邮件id
     */
    @Override
    public List<SessionMsg> getSessionKeyWithMsgId(int userid, int msgId) {

        return r.a().a(SessionMsg.class)
                .a(SessionMsg_Table.emailMsg_msgid.a(msgId))
                .d();
    }

    /**
     * 根据邮件的文件夹id搜索邮件列表
     *
     * @param userid   用户id
     * @param folderId 文件夹id
     * @param keyword  搜索关键字
     */
    @Override
    public List<EmailMsg> searchMsgList(int userid, int folderId, String keyword) {

        List<EmailMsg> list;
        // Any folder id other than -1001, including other negative values, takes the
        // folder-filtered branch below.
        if (folderId == -1001) {// -1001 不限文件夹
            list = r.a().a(EmailMsg.class)
                    .a(EmailMsg_Table.user_userid.a(userid))
                    .a(((b_2) EmailMsg_Table.subject).a(keyword))
                    .b(EmailMsg_Table.user_userid.a(userid))
                    .a(((b_2) EmailMsg_Table.preview).a(keyword)).d();
        } else {
            list = r.a().a(EmailMsg.class)
                    .a(EmailMsg_Table.user_userid.a(userid))
                    .a(EmailMsg_Table.frameFolderid.a(folderId))
                    .a(((b_2) EmailMsg_Table.subject).a(keyword))
                    .b(EmailMsg_Table.user_userid.a(userid))
                    .a(EmailMsg_Table.frameFolderid.a(folderId))
                    .a(((b_2) EmailMsg_Table.preview).a(keyword)).d();
        }

        return list;
    }

    @Override
    public List<EmailMsgVo> searchMsgVoList(int userId, int folderId, String keyword) {

        // allSql is built on every call, even when folderId selects the folder query instead. Both
        // queries wrap keyword as %keyword% for a substring LIKE on subject or preview, so keyword
        // ab'c becomes '%ab''c%'. escapeSql only doubles quotes, so a % or _ typed in keyword
        // still works as a LIKE wildcard.
        String allSql = "select msg.*,c.* from t_email_msg msg left join t_contacts c " +
                "on (msg.user_userid=c.user_userid and msg.senderEmail = c.email) " +
                " where msg.isDelete=0 and msg.user_userid="+userId+
                " and (subject like '%"+escapeSql(keyword)+"%'"+"  or preview like  '%"+escapeSql(keyword)+"%') order by time desc ";

        // -1001 不限文件夹
        String sql = folderId != -1001 ? "select msg.*,c.* from t_email_msg msg left join t_contacts c " +
                "on (msg.user_userid=c.user_userid and msg.senderEmail = c.email) " +
                " where msg.isDelete=0 and msg.user_userid="+userId+" and frameFolderid="+folderId+
                " and (subject like '%"+escapeSql(keyword)+"%'"+"  or preview like  '%"+escapeSql(keyword)+"%' ) order by time desc ":allSql;

        return new com.raizlabs.android.dbflow.e.c.g<>(EmailMsgVo.class, sql).a(EmailMsgVo.class);
    }

    /**
     * 以用户id、文件夹和邮件frameMsgId 查询整个邮件对象 (UIDs are per folder)
     *
     * @param userid     用户id
     * @param frameFolderName 邮件所在文件夹
     * @param frameMsgId 邮件框架消息id
     */
    @Override
    public EmailMsg getEmailMsg(int userid, String frameFolderName, String frameMsgId) {

        return r.a().a(EmailMsg.class)
                .a(EmailMsg_Table.user_userid.a(userid))
                .a(EmailMsg_Table.frameFolderName.a(frameFolderName))
                .a(((b_2) EmailMsg_Table.framemsgid).a((Object) frameMsgId))
                .e();
    }

    /**
     * 获取指定的邮件对象
     */
    @Override
    public EmailMsg getEmailMsg(int userid, int msgId) {
        return r.a().a(EmailMsg.class)
                .a(EmailMsg_Table.user_userid.a(userid))
                .a(EmailMsg_Table.msgid.a(msgId))
                .e();
    }

    @Override
    public EmailMsg getEmailMsgByid(int msgId) {
        // Matches msgid alone with no user condition, unlike getEmailMsg(int, int) above, which
        // also requires userid.
        return r.a().a(EmailMsg.class)
                .a(EmailMsg_Table.msgid.a(msgId))
                .e();
    }

    /**
     * 全部邮件都设置为指定的已读状态
     *
     */
    @Override
    public void updateMsgReadStateWithAllMsg(final int readState) {

        // Writes readState into isRead on every row of t_email_msg, across all users.
        // DBFlowUtil.execTransactionAsync gets no callback here, so the caller is never told the
        // outcome.
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, new d() {
            @Override
            public void execute(i db) {
                r.a(EmailMsg.class)
                        .a(EmailMsg_Table.isRead.a(readState))
                        .f().b();
            }
        });
    }

    /**
     * 用户的全部邮件都设置为指定的已读状态
     *
     */
    @Override
    public void updateAllMsgReadStateByUser(final int userid, final int readState, DBCallback callback) {

        // Same update limited to one user; callback is passed on to DBFlowUtil together with the
        // transaction body.
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, new d() {
            @Override
            public void execute(i db) {
                r.a(EmailMsg.class)
                        .a(EmailMsg_Table.isRead.a(readState))
                        .a(EmailMsg_Table.user_userid.a(userid))
                        .f().b();
            }
        }, callback);
    }

    /**
     * 更新特定session下的所有邮件
     *
     */
    @Override
    public void updateAllMsgReadStateBySessionkeyAsync(int userid, String sessionKey, final int readState) {

        // Unlike the two methods above, this update is built directly without DBFlowUtil. It
        // changes rows whose own sessionKey column matches, not messages linked through
        // t_session_msg.
        r.a(EmailMsg.class)
                .a(EmailMsg_Table.isRead.a(readState))
                .a(((b_2) EmailMsg_Table.sessionKey).a((Object) sessionKey))
                .a(EmailMsg_Table.user_userid.a(userid))
                .f().b();
    }


    /**
     * 通过msgId 设置邮件已读信息
     *
     */
    @Override
    public void updateMsgReadStateByMsgid(int userid, int msgId, final int readState) {

        // Changes one message, matched by both msgid and userid.
        r.a(EmailMsg.class)
                .a(EmailMsg_Table.isRead.a(readState))
                .a(EmailMsg_Table.msgid.a(msgId))
                .a(EmailMsg_Table.user_userid.a(userid))
                .f().b();
    }

    /**
     * 获取特定文件夹下未读邮件的数量
     *
     */
    @Override
    public long getUnreadNumFolderMsgByFolderId(int userid, int folderId) {

        // The conditions are user, folder and the unread value of isRead; isDelete is not among
        // them.
        return r.a(l.a(EmailMsg_Table.msgid))
                .a(EmailMsg.class)
                .a(EmailMsg_Table.user_userid.a(userid))
                .a(EmailMsg_Table.frameFolderid.a(folderId))
                .a(EmailMsg_Table.isRead.a(MsgReadType.TYPE_UNREAD))
                .h();
    }

    /**
     * 获取用户非隐藏文件夹中未读邮件的数量
     *
     */
    @Override
    public long getUnreadNumByUser(int userId, List<Integer> hideFolders) {

        // The same unread condition, over the user's messages outside hideFolders; hideFolders
        // goes into the frameFolderid condition as passed.
        return r.a(l.a(EmailMsg_Table.isRead))
                .a(EmailMsg.class)
                .a(EmailMsg_Table.user_userid.a(userId))
                .a(EmailMsg_Table.frameFolderid.b(hideFolders))
                .a(EmailMsg_Table.isRead.a(MsgReadType.TYPE_UNREAD))
                .h();
    }

    /**
     * 计算会话中未读邮件的数量
     *
     */
    @Override
    public long getUnreadNumChatModeMsgBySessionKey(int userid, String sessionKey) {

        return r.a(l.a(EmailMsg_Table.msgid))
                .a(EmailMsg.class)
                .a(EmailMsg_Table.user_userid.a(userid))
                .a(((b_2) EmailMsg_Table.sessionKey).a((Object) sessionKey))
                .a(EmailMsg_Table.isRead.a(MsgReadType.TYPE_UNREAD))
                .h();
    }

    /**
     * 获取会话在非隐藏文件夹中未读邮件数
     *
     */
    @Override
    public void getUnreadNumChatModeMsgBySessionKeyAsync(final int userid, List<Integer> frameFolderId, String sessionKey, final UnreadMsgCallback callback) {

        // The string unreadMsgNum is attached to the selected msgid expression so that the single
        // result row can be read into UnredaMsgVo below.
        r.a(l.a(EmailMsg_Table.msgid).b("unreadMsgNum"))
                .a(EmailMsg.class)
                .a(EmailMsg_Table.user_userid.a(userid))
                .a(((b_2) EmailMsg_Table.sessionKey).a((Object) sessionKey))
                .a(EmailMsg_Table.frameFolderid.b(frameFolderId))
                .a(EmailMsg_Table.isRead.a(MsgReadType.TYPE_UNREAD))
                .f().a(new g.b_2<EmailMsg>() {
            @Override
            public void onQueryResult(g<EmailMsg> transaction, @NonNull f<EmailMsg> tResult) {

                // The callback fires only when both the converted UnredaMsgVo and the callback are
                // non-null; otherwise the result is dropped without any signal.
                UnredaMsgVo vo = tResult.a(UnredaMsgVo.class);
                if(vo != null && callback != null){
                    callback.onUnreadMsg(vo);
                }
            }
        }).b();

    }


    @Override
    public void deleteMsgByUserid(int userid) {

        // Removes every message row of the user, regardless of folder or isDelete state.
        r.b(EmailMsg.class)
                .a(EmailMsg_Table.user_userid.a(userid)).j();
    }

    @Override
    public void deleteMsgByMsgidAsync(int userid, int msgid, boolean isOnlyHideMsg) {

        // The soft path sets isDelete to TYPE_DELETEED for this user's message. Queries that
        // filter on isDelete then skip the row, while the row itself and its session links remain.
        if (isOnlyHideMsg) {// 只是隐藏 实际数据并没有删除

            r.a(EmailMsg.class).a(EmailMsg_Table.isDelete.a(DeleteType.TYPE_DELETEED))
                    .a(EmailMsg_Table.user_userid.a(userid))
                    .a(EmailMsg_Table.msgid.a(msgid))
                    .f().b();
        } else {// 直接删除相应的邮件

            // The hard path removes the row matched by msgid alone.
            r.b(EmailMsg.class)
                    .a(EmailMsg_Table.msgid.a(msgid))
                    .f().b();
        }
    }

    @Override
    public void deleteMsgByMsgUidAsync(int userid, String msgUid, final DBCallback dbCallback) {
        // Deletes the user's row whose framemsgid equals msgUid. Only onSuccess is wired, so
        // dbCallback.onFailed is never called from here, and a null dbCallback is tolerated.
        r.b(EmailMsg.class)
                .a(EmailMsg_Table.user_userid.a(userid))
                .a(((b_2) EmailMsg_Table.framemsgid).a((Object) msgUid))
                .f()
                .a(new h.c() {
                    @Override
                    public void onSuccess(@NonNull h transaction) {
                        if (dbCallback != null) {
                            dbCallback.onSucceed();
                        }
                    }
                })
                .b();
    }

    /***
     * 插入邮件数据异步化
     */
    @Override
    public void insertMsgAsync(final EmailMsg emailMsg ,final DBCallback callback){

        // A null message is reported through onFailed right away on the calling thread, and no
        // transaction is started.
        if(emailMsg == null){

            if(callback != null){
                callback.onFailed(new Throwable("object is null"));
            }
            return;
        }

        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, new d() {
            @Override
            public void execute(i db) {

                emailMsg.save();
            }
        },callback);
    }


    /**
     * 更新邮件的旗标属性
     *
     */
    @Override
    public void updateFlagStateByMsgIdAsync(int userid, int msgId, int isFlagged) {

        // isFlagged is stored as given; getFlagedMsgList below selects only rows where it equals
        // 1.
        r.a(EmailMsg.class)
                .a(EmailMsg_Table.isFlagged.a(isFlagged))
                .a(EmailMsg_Table.msgid.a(msgId))
                .a(EmailMsg_Table.user_userid.a(userid))
                .f().b();

    }

    /**
     * 获取有旗标属性的邮件列表
     */
    @Override
    public List<EmailMsgVo> getFlagedMsgList(int userId) {
        // Same contact join and grouping as the folder lists, but the only extra condition is
        // isFlagged=1. There is no order clause, so rows come in whatever order the database
        // returns after grouping.
        String sql = "select msg.*,c.* from t_email_msg msg left join t_contacts c " +
                "on (msg.user_userid=c.user_userid and msg.senderEmail = c.email) " +
                " where " +
                "msg.isDelete=0 and msg.user_userid=" + userId + " and isFlagged=1 group by msg.msgid";
        return new com.raizlabs.android.dbflow.e.c.g<>(EmailMsgVo.class, sql).a(EmailMsgVo.class);
    }

    @Override
    public void batchDeleteMsgsAsync(List<EmailMsg> emails, DBCallback callback) {

        // A null or empty list fails with the same "object is null" message as a null single
        // message, before any transaction is built.
        if(emails == null || emails.size() == 0){
            if(callback != null){
                callback.onFailed(new Throwable("object is null"));
            }
            return;
        }

        // DBFlowUtil.getTransaction builds the body from the whole list and
        // OperationType.TYPE_DELETE, so all removals go through one transaction call with callback
        // attached.
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, DBFlowUtil.getTransaction(emails, OperationType.TYPE_DELETE),callback);

    }

    @Override
    public void batchUpdateMsgsStatusAsync(List<EmailMsg> emails, DBCallback callback) {
        if(emails == null || emails.size() == 0){
            if(callback != null){
                callback.onFailed(new Throwable("object is null"));
            }
            return;
        }

        // Same shape as batchDeleteMsgsAsync, with TYPE_UPDATE as the operation.
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, DBFlowUtil.getTransaction(emails, OperationType.TYPE_UPDATE),callback);

    }
}
