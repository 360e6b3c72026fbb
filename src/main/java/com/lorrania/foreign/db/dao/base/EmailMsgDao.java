package com.lorrania.foreign.db.dao.base;

import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.SessionMsg;
import com.lorrania.foreign.db.util.DBCallback;
import com.lorrania.foreign.db.vo.ChatEmailMsgVo;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.ui.email.callback.UnreadMsgCallback;
import com.raizlabs.android.dbflow.f.b.a.g;

import java.util.List;

/**
 * Methods ending in Async return void and pass any result to a callback.
 * getLastestEmailmsgWithSessionKey also returns through callbacks despite its name.
 * Some overloads differ only in parameter type, so the argument
 * decides which one runs. getEmailMsg takes either an int msgid or a String uid. getMsgListWithAll
 * takes either userid plus folderId, returning EmailMsgVo, or a list of folder ids, returning
 * EmailMsg. Several lookups take a list of folder ids rather than a single one, so the caller
 * decides which folders count, for example in unread totals.
 */
public interface EmailMsgDao {


    /**
     * 根据userid和自定义的partuid删除邮件
     *
     * @param isOnlyHideMsg true 只隐藏(isDelete=1)，false 直接删除
     */
    void deleteMsgByMsgidAsync(int userid, int msgid, boolean isOnlyHideMsg);


    /**
     * 更新邮件的标记状态
     */
    void updateFlagStateByMsgIdAsync(int userid, int msgid, int flag);

    /**
     * 根据useriid和邮件partuid删除邮件
     */
    void deleteMsgByMsgUidAsync(int userid, String msgUid, DBCallback callback);


    /**
     * 根据userid删除邮件
     */
    void deleteMsgByUserid(int userid);


    /**
     * 根据userid和folderId，搜索邮件列表
     */
    List<EmailMsg> searchMsgList(int userid, int folderId, String key);

    /**
     * 根据userid和folderId，搜索邮件列表
     */
    List<EmailMsgVo> searchMsgVoList(int userid, int folderId, String key);

    /**
     * 根据userid和folderid,查找邮件列表
     */
    List<EmailMsg> getMsgListByFolderId(int userid, int folderId);

    /**
     * 根据id获取邮件
     */
    EmailMsg getEmailMsgByid(int msgId);

    /**
     * 标记单个邮件为已读
     */
    void updateMsgReadStateByMsgid(int userid, int msgId, int readState);

    /**
     * 查询userid下指定文件夹中的所有未读邮件
     */
    void getEmailMsgListUnreadedAllByUseridAsync(int userid, List<Integer> folderId, g.c<EmailMsg> listCallback);

    /**
     * 获取sessionid下所有的未读邮件
     */
    void getMsgListUnReadedBySessionKeyAsync(int userid, String sessionKey, g.c<EmailMsg> listCallback);

    /**
     * 获取邮件传统模式 邮件列表
     */
    List<EmailMsgVo> getMsgListWithAll(int userid, int folderId);


    /**
     * 获取邮件传统模式 邮件列表
     */
    List<EmailMsgVo> getMsgListWithAllWithSessionKey(int userid, int folerId);

    /**
     * 根据文件夹id列表获取邮件列表
     */
    List<EmailMsg> getMsgListWithAll(List<Integer> folderIds);


    /**
     * 获取聊天模式的邮件列表
     */
    void getMsgListBySessionKeyAsync(int userid, String sessionKey, List<Integer> folerId, g.c<ChatEmailMsgVo> listCallback);

    /**
     * 将该sessionkey下的所有邮件标记为已读
     */
    void updateAllMsgReadStateBySessionkeyAsync(final int userid, String sessionKey, int readState);


    /**
     * 更新userid下所有邮件的已读状态
     */
    void updateAllMsgReadStateByUser(final int userid, final int readState,DBCallback callback);

    /**
     * 根据msgid和userid获取邮件
     */
    EmailMsg getEmailMsg(int userid, int msgid);

    /**
     * 根据文件夹、frameMsgId和userid获取邮件
     */
    EmailMsg getEmailMsg(int userid, String frameFolderName, String frameMsgId);

    /**
     * 单个邮件插入
     */
    void insertMsgAsync(EmailMsg emailMsg, DBCallback callback);

    /**
     * 批量删除邮件
     */
    void batchDeleteMsgsAsync(List<EmailMsg> emailMsgs, DBCallback callback);

    /**
     * 批量更新邮件
     */
    void batchUpdateMsgsStatusAsync(List<EmailMsg> emailMsgs, DBCallback callback);

    /**
     * 保存的邮件
     */
    List<EmailMsgVo> getFlagedMsgList(int userId);

    /**
     * 查询所有的未读数量
     */
    long getUnreadNumByUser(int userId, List<Integer> folderIds);

    /**
     * 查询某一个文件夹的未读邮件数量
     */
    long getUnreadNumFolderMsgByFolderId(int userId, int folderId);

    /**
     * 根据SessionKey查询未读邮件数量
     */
    long getUnreadNumChatModeMsgBySessionKey(int userId, String sessionKey);

    /**
     * 根据SessionKey查询未读邮件数量
     */
    void getUnreadNumChatModeMsgBySessionKeyAsync(int userId, List<Integer> folderIds, String sessionKey, UnreadMsgCallback iUnReadMsgCallback);


    /**
     * 根据MsgId查询对应分类
     */
    List<SessionMsg> getSessionKeyWithMsgId(int userId, int msgId);

    /**
     * 更新邮件为已读
     */
    void updateMsgReadStateWithAllMsg(int readState);

    /**
     * 异步获取最新的邮件
     */
    void getLastestEmailmsgWithSessionKey(int userId, String sessionKey, List<Integer> folderIds, g.d<EmailMsg> callback);
}
