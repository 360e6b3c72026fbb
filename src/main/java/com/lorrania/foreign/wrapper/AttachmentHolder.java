/*
 * Wraps one Attachment entity in a public mutable field, stored as passed by the constructor.
 */
package com.lorrania.foreign.wrapper;

import com.lorrania.foreign.db.entity.Attachment;

public class AttachmentHolder {

    public Attachment attachment;

    public AttachmentHolder(Attachment attachment) {
        this.attachment = attachment;
    }
}
