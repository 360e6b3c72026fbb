/*
 * Declares one method, onUnreadMsg, which receives an UnredaMsgVo.
 */
package com.lorrania.foreign.ui.email.callback;

import com.lorrania.foreign.db.vo.UnredaMsgVo;

/**
 * 获取未读邮件 信息
 */
public interface UnreadMsgCallback {

    void onUnreadMsg(UnredaMsgVo msgVo);
}
