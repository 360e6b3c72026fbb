package com.lorrania.foreign.widget.filemanager;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.fendanix.lorrania.start.kit.utils.fileprovider.FileProvider7;
import com.lorrania.foreign.ui.attachments.files.FileUtils2;

import java.io.File;

public class FileIntentBuilder {

    /**
     * Opens the file in an app that views its type; throws ActivityNotFoundException when none
     * does.
     */
    public static void viewFile(Context context, String filePath) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils2.getExtension(filePath).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider7.getUriForFile(context, new File(filePath)), type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
