package com.lorrania.foreign.widget.filemanager;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.attachments.files.FileIcons;
import com.lorrania.foreign.ui.attachments.files.FileUtils2;

/**
 * The icon of a file by its extension; every image extension gives R.drawable.picture, the sign
 * that a thumbnail can be shown instead.
 */
public class FileIconHelper {

    public static int getFileIcon(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase();
        if (FileUtils2.imageExtensions.contains(ext)) {
            return R.drawable.picture;
        }
        return FileIcons.getIconForFileName("." + ext);
    }
}
