// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: LocalBodyPart (obfuscated), one leaf part of a stored message.
// An attachment's content is kept in its own file once downloaded; placeholders of a partly
// downloaded message carry X-K9-Size.
package com.fsck.k9.g;

import android.net.Uri;

import com.fsck.k9.f.v;

import java.io.File;

import jakarta.mail.Part;
import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.MimeUtility;

public class m implements v {
    private final k message;
    private final long id;
    private final String path;
    private final Part part;

    public m(k message, long id, String path, Part part) {
        this.message = message;
        this.id = id;
        this.path = path;
        this.part = part;
    }

    /**
     * Account uuid.
     */
    public String c() {
        return message.D().b();
    }

    /**
     * Message.
     */
    public k d() {
        return message;
    }

    /**
     * Part id.
     */
    public long k() {
        return id;
    }

    @Override
    public String a_() {
        return path;
    }

    public Part getPart() {
        return part;
    }

    public boolean isPlaceholder() {
        try {
            return part.getHeader("X-K9-Size") != null;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isAttachment() {
        try {
            return Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()) || part.getFileName() != null
                    || !(part.isMimeType("text/plain") || part.isMimeType("text/html"));
        } catch (Exception e) {
            return true;
        }
    }

    public String getMimeType() {
        try {
            return new ContentType(part.getContentType()).getBaseType().toLowerCase(java.util.Locale.US);
        } catch (Exception e) {
            return "application/octet-stream";
        }
    }

    public String getDisplayName() {
        try {
            String name = part.getFileName();
            return name != null ? MimeUtility.decodeText(name) : "noname";
        } catch (Exception e) {
            return "noname";
        }
    }

    public long getSize() {
        try {
            if (getFile().exists()) {
                return getFile().length();
            }
            String[] size = part.getHeader("X-K9-Size");
            return size != null ? Long.parseLong(size[0]) : part.getSize();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The text of a text part.
     */
    public String getText() {
        try {
            Object content = part.getContent();
            return content instanceof String ? (String) content : "";
        } catch (Exception e) {
            return "";
        }
    }

    public File getFile() {
        return message.getStore().partFile(id);
    }

    public Uri getUri() {
        return Uri.fromFile(getFile());
    }

    public boolean isAvailable() {
        return getFile().exists();
    }
}
