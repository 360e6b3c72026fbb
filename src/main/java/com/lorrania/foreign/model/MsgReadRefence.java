/*
 * Holder for a session's key, userId, message count and readType, which starts at 1.
 */
package com.lorrania.foreign.model;

public class MsgReadRefence extends AbstractModel {
    public int  userId;//发送人
    public int  msgNum;
    public String  sessionKey;
    public int readType = 1;
    public boolean isNewInsert=false;

}
