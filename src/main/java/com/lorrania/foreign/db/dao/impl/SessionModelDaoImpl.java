/*
 * Persists SessionModel rows, identified per user by userid and sessionKey, and reads them back
 * either directly or joined with contact details. Single saves and batch updates or deletes go
 * through DBFlowUtil with LorraniaDatabase and report to an optional DBCallback. Null or empty
 * input fails that callback with an "object is null" Throwable instead of reaching the database.
 * The asynchronous list query runs raw SQL into SessionModelVo rows and converts each one to a
 * SessionModel before passing the list to the caller's listener.
 */
package com.lorrania.foreign.db.dao.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorrania.foreign.db.LorraniaDatabase;
import com.lorrania.foreign.db.dao.base.SessionModelDao;
import com.lorrania.foreign.db.entity.SessionModel;
import com.lorrania.foreign.db.entity.SessionModel_Table;
import com.lorrania.foreign.db.util.DBCallback;
import com.lorrania.foreign.db.util.DBFlowUtil;
import com.lorrania.foreign.db.util.OperationType;
import com.lorrania.foreign.db.vo.SessionModelVo;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.raizlabs.android.dbflow.f.b.i;

import java.util.ArrayList;
import java.util.List;

public class SessionModelDaoImpl implements SessionModelDao {


    public SessionModelDaoImpl() {

    }

    /**
     * 删除会话内容
     * @param sessionKey
     */
    @Override
    public void deleteMsgWithChatmodeByEmailAsync(int userId,String sessionKey) {
        // A null or empty sessionKey does nothing; otherwise the delete combines a sessionKey
        // condition with a userId condition.
        if (!TextUtils.isEmpty(sessionKey)) {
            r.b(SessionModel.class).a(SessionModel_Table.sessionKey.a(sessionKey))
                    .a(SessionModel_Table.userid.a(userId)).f().b();
        }
    }

    @Override
    public void deleteMsgByUserid(int userid) {
        // Uses only a userid condition, with no sessionKey filter.
        r.b(SessionModel.class).a(SessionModel_Table.userid.a(userid)).j();
    }

    @Override
    public void batchUpdateSessionoModelAsync(List<SessionModel> sessionModels, DBCallback callback) {
        // A null or empty list skips the database and calls onFailed on a non-null callback.
        // Otherwise DBFlowUtil.getTransaction wraps the list as TYPE_UPDATE, and the result runs
        // with the callback.
        if (sessionModels != null && sessionModels.size() != 0) {
            DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, DBFlowUtil.getTransaction(sessionModels, OperationType.TYPE_UPDATE), callback);
        } else {
            if (callback != null) {
                callback.onFailed(new Throwable("object is null"));
            }
        }
    }

    @Override
    public List<SessionModel> getMsgListWithChatMode(int myUserId) {
        // Returns the rows for myUserId without the contact columns that the async variant joins
        // in.
        return r.a(new a_2[0])
                .a(SessionModel.class)
                .a(SessionModel_Table.userid.a(myUserId))
                .d();
    }

    /**
     * 异步查询用户的会话列表（关联联系人信息）
     * @param userid
     * @param onListQueryResultCallback
     */
    @Override
    public void getMsgListWithChatModeAsync(int userid,final g.c<SessionModel> onListQueryResultCallback) {
        // The left join keeps sessions that have no matching contact, and for those the name,
        // nick, markName and headerPath columns come back null. A contact matches only when its
        // email equals sessionKey and its user_userid equals the session's userid. Grouping by
        // sessionModid collapses repeats, so two contacts with the same email and user still give
        // one session row. userid is an int, so concatenating it can only add digits or a minus
        // sign.
        String sql = "select s.*,c.name,c.nick,c.markName,c.headerPath from t_session_model s left join t_contacts c " +
                "on (s.sessionKey=c.email and s.userid = c.user_userid) "+
                " where s.userid="+userid+" group by s.sessionModid ";
        timber.log.Timber.d("getMsgListWithChatModeAsync %s" + sql);
        new com.raizlabs.android.dbflow.e.c.g<>(SessionModelVo.class, sql).f().a(new g.c<SessionModelVo>() {
            @Override
            public void onListQueryResult(g transaction, @NonNull List<SessionModelVo> voList) {
                List<SessionModel> list = new ArrayList<SessionModel>();
                // Each Vo is converted with transform(). The listener is null-checked, so passing
                // null still runs the query but discards the result.
                for(SessionModelVo vo : voList){
                    list.add(vo.transform());
                }
                if(onListQueryResultCallback != null){
                    onListQueryResultCallback.onListQueryResult(transaction, list);
                }

            }
        }).b();
    }

    @Override
    public SessionModel getSessionModelDaoBySessionKey(int userid,String sessionKey) {
        // Returns null without querying when sessionKey is null or empty.
        if(TextUtils.isEmpty(sessionKey)){
            return null;
        }
        return com.raizlabs.android.dbflow.e.a.r.a(new a_2[0])
                .a(SessionModel.class)
                .a(SessionModel_Table.sessionKey.a(sessionKey))
                .a(SessionModel_Table.userid.a(userid))
                .e();
    }

    @Override
    public void saveSessionModelDaoBySessionKeyAsync(final SessionModel sessionModel,DBCallback callback) {
        // A null model reports onFailed to a non-null callback and returns early; otherwise save()
        // runs in the transaction body, and the callback is passed along to DBFlowUtil.
        if (sessionModel == null){
            if (callback != null) {
                callback.onFailed(new Throwable("object is null"));
            }
            return;
        }
        DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, new d() {
            @Override
            public void execute(i databaseWrapper) {
                sessionModel.save();
            }
        },callback);
    }

    /**
     * 删除会话内容
     * @param sessionModels
     */
    @Override
    public void batchDeleteMsgWithChatmodeByEmailAsync(List<SessionModel> sessionModels ,DBCallback callback) {
        // Follows batchUpdateSessionoModelAsync, but builds a TYPE_DELETE transaction instead of
        // an update.
        if (sessionModels != null && sessionModels.size() != 0) {
            DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, DBFlowUtil.getTransaction(sessionModels, OperationType.TYPE_DELETE), callback);
        } else {
            if (callback != null) {
                callback.onFailed(new Throwable("object is null"));
            }
        }
    }
}
