/*
 * Carries the draft id, message id and reply headers into message building.
 */
package com.lorrania.foreign.ui.email.manager;

//用于MessageBuilder中，完成时需要调用的特殊属性

public class DraftInfo {
    public long draftId = -1;//已存草稿的id，-1表示无
    public int msgId;
    public String inReplyTo;
    public String references;
}
