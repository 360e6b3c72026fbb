package com.lorrania.foreign.widget.filemanager;

import com.lorrania.foreign.model.FileInfo;
import com.lorrania.foreign.ui.attachments.files.FileUtils2;

import java.io.File;

public class FileUtil {

    /**
     * The file at path, or null when there is none.
     */
    public static FileInfo GetFileInfo(String path) {
        if (path == null) return null;
        File file = new File(path);
        if (!file.exists()) return null;
        FileInfo info = new FileInfo();
        info.fileName = file.getName();
        info.filePath = path;
        info.IsDir = file.isDirectory();
        info.fileSize = file.length();
        info.ModifiedDate = file.lastModified();
        info.canRead = file.canRead();
        info.canWrite = file.canWrite();
        info.isHidden = file.isHidden();
        return info;
    }

    public static String convertStorage(long size) {
        return FileUtils2.formatFileSize(size);
    }
}
