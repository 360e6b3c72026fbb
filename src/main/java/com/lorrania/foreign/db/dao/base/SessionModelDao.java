/*
 * Declares persistence for chat-mode session models keyed by user id and session key. Reads come
 * as a synchronous list, as a callback form, and as a single lookup by session key. Save, batch
 * update and batch delete are asynchronous and report to a DBCallback. Deletion by user id is also
 * offered, and so is deletion by email, which runs asynchronously with no callback.
 */
package com.lorrania.foreign.db.dao.base;

import com.lorrania.foreign.db.entity.SessionModel;
import com.lorrania.foreign.db.util.DBCallback;
import com.raizlabs.android.dbflow.f.b.a.g;

import java.util.List;

public interface SessionModelDao {


    /**
     * 根据userid查询某个userid下所有的聊天会话
     */
    List<SessionModel> getMsgListWithChatMode(int userid);


    /**
     * 根据userid获取聊天的会话列表
     */
    void getMsgListWithChatModeAsync(int userid,  g.c<SessionModel> iLoadSessionListCallback);

    /**
     * 根据sessionKey和userid获取单个项
     */
    SessionModel getSessionModelDaoBySessionKey(int userid, String sessionKey);


    /**
     * 存储会话列表
     */
    void saveSessionModelDaoBySessionKeyAsync(SessionModel sessionModel, DBCallback callback);


    /**
     * 根据userid删除会话列表
     */
    void deleteMsgByUserid(int userid);




    /**
     * 更新会话数据
     */
    void batchUpdateSessionoModelAsync(List<SessionModel> sessionModels, DBCallback callback);




    /**
     * 根据email删除会话
     */
    void deleteMsgWithChatmodeByEmailAsync(int userId, String email);


    /**
     * 删除选中的会话
     */
    void batchDeleteMsgWithChatmodeByEmailAsync(List<SessionModel> sessionModels, DBCallback iDBCallback);

}
