/*
 * Helpers that convert between file paths, media store content URIs and file details, plus a
 * bitmap writer. A path becomes an image URI by looking it up in the external images table, or by
 * adding it there. A content URI goes back to a path through that table's data column. The
 * resolver always comes from the application context, so these helpers need no activity.
 */
package com.lorrania.foreign.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorrania.foreign.LorraniaApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaUtil {
    /**
     * Falls back to "text/plain" when the path is null or the retriever rejects it. A file with no
     * recorded type can return null instead.
     */
    public static String getMimeType(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String mime = "text/plain";
        if (filePath != null) {
            try {
                mmr.setDataSource(filePath);
                // The result can be null when the file carries no such metadata.
                mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (IllegalStateException e) {
                // The finally block still runs, so the retriever is released before this early
                // return.
                return mime;
            } catch (IllegalArgumentException e) {
                return mime;
            } catch (RuntimeException e) {
                // Other runtime failures keep the fallback and reach the final return.
                ;
            } finally {
                try {
                    mmr.release();
                } catch (Exception e) {
                    ;
                }

            }
        }

        return mime;
    }

    /**
     * 获得图片的Uri
     */
    public static Uri getImageUriFromPath(String path) {
        // Looks for an existing images row whose data column equals the path. If there is none, a
        // new row is inserted for it below.
        ContentResolver resolver = LorraniaApplication.getAppContext().getContentResolver();
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, "_data=? ",
                new String[] { path }, null);

        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Images.Media._ID));
            // The cursor is closed in both branches before any URI is built.
            cursor.close();

            // The row id is appended as the last path segment of the images base URI.
            uri = Uri.withAppendedPath(
                    Uri.parse("content://media/external/images/media"), ""
                            + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, path);
            // insert can return null if the resolver refuses the row, and that null is then
            // returned.
            uri = LorraniaApplication.getAppContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Only the final name component is examined: "dir/a.tar.gz" gives "gz", while "name.", "noext"
     * and "dir.v2/file" all give an empty string.
     */
    public static String getFileExtension(String fullName) {
        File file = new File(fullName);
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf(".");
        return (dotIndex == -1 || dotIndex + 1 >= fileName.length()) ? "" : fileName.substring(dotIndex + 1);
    }

    /**
     * Returns null for a null URI, for an unrecognised scheme, and for a content URI whose row or
     * data column cannot be found.
     */
    public static String getFilePathFromUri(Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            // A URI with no scheme is treated as a bare file path.
            if (scheme == null) {
                path = uri.getPath();
            } else if ("file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme)) {
                String[] filePathColumn = new String[]{MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = LorraniaApplication.getAppContext().getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIdx = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIdx > -1) {
                            path = cursor.getString(columnIdx);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Replaces any existing file and creates the parent directory if it is missing, so the path
     * must have a parent. The bitmap is recycled afterwards whether or not writing succeeded, so
     * the caller must not use it again. Errors are printed and not rethrown.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        FileOutputStream fos = null;
        File file = new File(filePath);
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        if(file.exists()){
            file.delete();
        }
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
