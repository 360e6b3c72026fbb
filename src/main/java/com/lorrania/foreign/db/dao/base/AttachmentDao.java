package com.lorrania.foreign.db.dao.base;

import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.util.DBCallback;
import com.raizlabs.android.dbflow.f.b.a.g;

import java.util.List;

/**
 * 附件数据访问层接口
 */
public interface AttachmentDao {

    /**
     * 获取用户下的所有附件
     */
    void getAttachmentByUser(int userid, g.c<Attachment> listCallback);

    /**
     * 根据文件类别获取附件列表
     */
    List<Attachment> getAttachmentByfiletype(int userId, int fileType);

    /**
     * 根据email获取该发件人下的附件列表
     */
    List<Attachment> getAttachmentByEmail(int userid, String senderEmail);

    /**
     * 根据邮件id获取附件
     */
    List<Attachment> getAttachmentByMsgid(int userid, int msgid);

    /**
     * 根据附件的partid获取附件
     */
    Attachment getAttachMentByPartid(int userid, long attachId);

    /**
     * 搜索
     */
    List<Attachment> searchAttachment(int userid, String keyword);

    /**
     * 批量保存
     */
    void batchSaveAttachmentAsync(List<Attachment> attachments, DBCallback iDBCallback);

    /**
     * 批量删除
     */
    void batchDeleteAttachmentAsync(List<Attachment> attachments, DBCallback iDBCallback);

    /**
     * 批量更新
     */
    void batchUpdateAttachmentAsync(List<Attachment> attachments, DBCallback iDBCallback);

    /**
     * 更新单个附件
     */
    void updateAttachment(Attachment attachment);

}
