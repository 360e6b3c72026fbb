package com.lorrania.foreign.db.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 自己创建的表
 */
public class SessionMsg extends BaseModel {
    public Integer userid;
    public Integer sessionMsgid;//别名ID，主键
    public String sessionKey;//sessionKey: 群组id/联系人的邮箱
    public Integer isDelete;//1：删除; 0：未删除
    /**
     * Only emailMsg.msgid is persisted, in column emailMsg_msgid.
     */
    public EmailMsg emailMsg;//邮件消息
}
