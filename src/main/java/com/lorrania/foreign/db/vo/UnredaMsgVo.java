/*
 * Carries a single unread message count read from a query result.
 */
package com.lorrania.foreign.db.vo;

public class UnredaMsgVo {
    public Integer unreadMsgNum;
}
