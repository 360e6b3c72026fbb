/*
 * Scans the external image store for JPEG and PNG files, newest modified first, and groups them by
 * parent directory. The returned map is keyed by absolute directory path. It also holds one
 * aggregate folder under the fixed all-pictures key, and every scanned photo goes into that
 * folder's list in scan order. Each Photo object is shared between its directory folder and the
 * aggregate. The query and loop block the caller, so the fragment runs this from a background
 * task.
 */
package com.lorrania.foreign.widget.photopicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorrania.foreign.widget.photopicker.beans.Photo;
import com.lorrania.foreign.widget.photopicker.beans.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtils {
    public static Map<String, PhotoFolder> getPhotos(Context context) {
        Map<String, PhotoFolder> mFolderMap = new HashMap<String, PhotoFolder>();
        PhotoFolder mResult = new PhotoFolder();
        mResult.setName("所有图片");
        mResult.setDirPath("所有图片");
        mResult.setPhotoList(new ArrayList<Photo>());
        // The aggregate's key equals its dirPath, so the later lookups through
        // mResult.getDirPath() land on this same folder.
        mFolderMap.put("所有图片", mResult);
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver mContentResolver = context.getContentResolver();

        //只查询jpg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        int pathColumn = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);

        // moveToFirst is false for an empty result, which leaves only the empty aggregate folder
        // in the map.
        if (mCursor.moveToFirst()) {
            do {
                String path = mCursor.getString(pathColumn);
                // Inside a do-while, continue jumps to the moveToNext condition, so a row without
                // a path or parent is skipped and the loop still advances.
                if (path == null) continue;
                // 获取该图片的父路径名
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) continue;
                String dirPath = parentFile.getAbsolutePath();

                // 利用HashMap防止多次扫描同一个文件夹
                if (mFolderMap.containsKey(dirPath)) {
                    // The same Photo instance goes into both lists, so a change to it shows up in
                    // either folder.
                    Photo photo = new Photo(path);
                    mFolderMap.get(dirPath).getPhotoList().add(photo);
                    mFolderMap.get(mResult.getDirPath()).getPhotoList().add(photo);
                    continue;
                } else {
                    PhotoFolder photoFolder = new PhotoFolder();
                    List<Photo> mPhotoList = new ArrayList<>();
                    Photo photo = new Photo(path);
                    mPhotoList.add(photo);
                    photoFolder.setPhotoList(mPhotoList);
                    photoFolder.setDirPath(dirPath);
                    // The display name is the last path segment; for example, /sdcard/DCIM/Camera
                    // gives Camera.
                    photoFolder.setName(dirPath.substring(dirPath.lastIndexOf(File.separator) + 1, dirPath.length()));
                    mFolderMap.put(dirPath, photoFolder);

                    mFolderMap.get(mResult.getDirPath()).getPhotoList().add(photo);
                }

            } while (mCursor.moveToNext());
        }
        mCursor.close();

        return mFolderMap;
    }
}
