package com.lorrania.foreign.widget.filemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import java.util.HashMap;

/**
 * Finds the device's files by category through MediaStore. Rows of query() hold the id, the path
 * (column 1), the size and the modified date.
 */
public class FileCategoryHelper {

    public enum FileCategory {
        All, Music, Video, Picture, Doc, Zip, Apk, Other
    }

    public static class CategoryInfo {
        public long count;
    }

    public static FileCategory[] sCategories = new FileCategory[]{
            FileCategory.Music, FileCategory.Video, FileCategory.Picture,
            FileCategory.Doc, FileCategory.Zip, FileCategory.Apk
    };

    private static final String[] PROJECTION = new String[]{
            FileColumns._ID, FileColumns.DATA, FileColumns.SIZE, FileColumns.DATE_MODIFIED
    };

    private final Context mContext;
    private FileCategory mCategory = FileCategory.All;
    private final HashMap<FileCategory, CategoryInfo> mCategoryInfo = new HashMap<FileCategory, CategoryInfo>();

    public FileCategoryHelper(Context context) {
        mContext = context;
    }

    public void setCurCategory(FileCategory category) {
        mCategory = category;
    }

    public HashMap<FileCategory, CategoryInfo> getCategoryInfos() {
        return mCategoryInfo;
    }

    public void refreshCategoryInfo() {
        for (FileCategory fc : sCategories) {
            CategoryInfo info = new CategoryInfo();
            Cursor c = query(fc, null);
            info.count = c.getCount();
            c.close();
            mCategoryInfo.put(fc, info);
        }
    }

    public Cursor query(FileCategory fc, FileSortHelper.SortMethod sort) {
        String selection;
        String[] args;
        switch (fc) {
            case Music:
                selection = FileColumns.MEDIA_TYPE + "=?";
                args = new String[]{String.valueOf(FileColumns.MEDIA_TYPE_AUDIO)};
                break;
            case Video:
                selection = FileColumns.MEDIA_TYPE + "=?";
                args = new String[]{String.valueOf(FileColumns.MEDIA_TYPE_VIDEO)};
                break;
            case Picture:
                selection = FileColumns.MEDIA_TYPE + "=?";
                args = new String[]{String.valueOf(FileColumns.MEDIA_TYPE_IMAGE)};
                break;
            case Doc:
                args = extensions("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx");
                selection = likeAny(args.length);
                break;
            case Zip:
                args = extensions("zip", "rar", "7z");
                selection = likeAny(args.length);
                break;
            case Apk:
                args = extensions("apk");
                selection = likeAny(args.length);
                break;
            default:
                return new MatrixCursor(PROJECTION);
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        Cursor c = mContext.getContentResolver().query(uri, PROJECTION, selection, args, sortOrder(sort));
        return c != null ? c : new MatrixCursor(PROJECTION);
    }

    private static String[] extensions(String... exts) {
        String[] args = new String[exts.length];
        for (int i = 0; i < exts.length; i++) {
            args[i] = "%." + exts[i];
        }
        return args;
    }

    private static String likeAny(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "" : " OR ").append(FileColumns.DATA).append(" LIKE ?");
        }
        return sb.toString();
    }

    private static String sortOrder(FileSortHelper.SortMethod sort) {
        if (sort == null) return null;
        switch (sort) {
            case name:
                return FileColumns.DATA + " ASC";
            case size:
                return FileColumns.SIZE + " DESC";
            case type:
                return FileColumns.MIME_TYPE + " ASC, " + FileColumns.DATA + " ASC";
            default:
                return FileColumns.DATE_MODIFIED + " DESC";
        }
    }
}
