/*
 * Flags for whether a mail has attachments, 1 yes and 0 no; EmailMsgVo_QueryTable passes
 * TYPE_NO_ATTACH for isWithAttach.
 */
package com.lorrania.foreign.db.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 是否含有附件
 */
public class HasAttachType{
    public static final int TYPE_HAS_ATTACH = 1;//有
    public static final int TYPE_NO_ATTACH = 0;//没有

    @Retention(RetentionPolicy.SOURCE)
    public @interface HaveAttachType{}
}
