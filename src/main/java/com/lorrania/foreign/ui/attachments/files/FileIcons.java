/*
 * Maps file types to drawable icon ids for the attachment file list. A static initializer fills
 * two lookup tables once, when the class loads: one is keyed by the exact MIME type string and the
 * other by the lowercase file extension. getIconForMime serves callers that have a type string
 * reported by the system. getIconForFileName serves callers that have a name, and derives the
 * extension through FileUtils2.getExtension. Both lookups return R.drawable.unknow when nothing
 * matches, so a caller always gets a usable resource id.
 */
package com.lorrania.foreign.ui.attachments.files;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.lorrania.foreign.R;
import com.lorrania.foreign.util.CollectionUtils;

public class FileIcons {
    /**
     * Created at its declaration so it already exists when the static block below runs, because
     * static initializers execute in source order.
     */
    private static ArrayMap<String, Integer> iconsByMime = new ArrayMap<>();
    /**
     * Assigned inside the static block rather than here, so every putExtensionIcons call must stay
     * after that assignment or its put would hit a null map.
     */
    private static ArrayMap<String, Integer> iconsByExtension;

    static {
        // 音乐
        putMimeIcons(new String[]{"audio/mpeg"}, R.drawable.mp3);

        putMimeIcons(new String[]{"audio/x-ms-wma",}, R.drawable.wma);
        putMimeIcons(new String[]{"audio/x-wav",}, R.drawable.wav);

        putMimeIcons(new String[]{
                        "audio/midi", "audio/sp-midi", "audio/aac", "audio/*"
                },
                R.drawable.mid);

        // 视频
        putMimeIcons(new String[]{"video/mp4"}, R.drawable.mp4);
        putMimeIcons(new String[]{
                        "video/x-ms-wmv", "video/mpeg", "video/3gpp", "video/3gpp2", "video/x-ms-asf",
                        "video/avi", "video/mp2ts", "video/webm", "video/x-matroska", "video/quicktime", "video/*",
                },
                R.drawable.video);

        // 图片
        putMimeIcons(new String[]{"image/jpeg"}, R.drawable.jpg);
        putMimeIcons(new String[]{"image/png"}, R.drawable.png);
        putMimeIcons(new String[]{"image/gif"}, R.drawable.gif);
        putMimeIcons(new String[]{
                        "image/x-ms-bmp", "image/vnd.wap.wbmp", "image/webp", "image/tiff", "image/x-targa",
                        "image/vnd.adobe.photoshop", "image/x-icon", "image/svg+xml", "image/*"
                },
                R.drawable.picture);

        // 文档
        putMimeIcons(new String[]{"text/plain"}, R.drawable.txt);
        putMimeIcons(new String[]{"text/html", "application/xhtml+xml"}, R.drawable.html);
        putMimeIcons(new String[]{"application/msword"}, R.drawable.word);
        putMimeIcons(new String[]{"application/pdf"}, R.drawable.pdf);
        putMimeIcons(new String[]{"application/vnd.ms-excel", "application/msexcel"}, R.drawable.xsl);
        putMimeIcons(new String[]{"application/mspowerpoint"}, R.drawable.ppt);

        putMimeIcons(new String[]{"application/zip", "application/x-compress"}, R.drawable.zip);
        putMimeIcons(new String[]{"application/x-rar-compressed"}, R.drawable.rar);
        putMimeIcons(new String[]{"application/x-7z-compressed", "application/gzip"}, R.drawable.compress);

        // 根据扩展名显示文件图标
        iconsByExtension = new ArrayMap<>();

        // text
        putExtensionIcons(new String[]{"txt", "log", "xml", "ini", "lrc"}, R.drawable.txt);
        // office
        putExtensionIcons(new String[]{"doc", "docx", "docm", "dotx", "dotm"}, R.drawable.word);
        putExtensionIcons(new String[]{"pdf"}, R.drawable.pdf);
        putExtensionIcons(new String[]{"xls", "xlsx", "xlsm", "xltx", "xltm", "xlsb", "xlam"}, R.drawable.xsl);
        putExtensionIcons(new String[]{"ppt", "pptx", "ppsx", "pptm", "potx", "potm", "ppam", "sldx", "sldm", "thmx"}, R.drawable.ppt);
        // compress
        putExtensionIcons(new String[]{"zip", "z"}, R.drawable.zip);
        putExtensionIcons(new String[]{"rar"}, R.drawable.rar);
        putExtensionIcons(new String[]{"odm"}, R.drawable.office);
        // Lookup uses only the text after the last dot, so archive.tar.gz resolves through gz to
        // the compress icon.
        putExtensionIcons(new String[]{"arj", "cab", "lzh", "ace", "tar", "gz", "uue", "bz2", "jar", "iso"}, R.drawable.compress);
        // exe
        putExtensionIcons(new String[]{"apk"}, R.drawable.apk);
        // image
        putExtensionIcons(new String[]{"gif"}, R.drawable.gif);
        putExtensionIcons(new String[]{"png"}, R.drawable.png);
        putExtensionIcons(new String[]{"jpg", "jpeg"}, R.drawable.jpg);
        putExtensionIcons(new String[]{
                        "tiff", "tif", "tga", "psd", "pvg", "swf", "svg", "bmp",
                        "pcx", "exif", "fpx", "cdr", "pcd", "dxf", "ufo", "eps", "ai", "raw", "wmf"
                },
                R.drawable.picture);
        // video
        putExtensionIcons(new String[]{"mp4"}, R.drawable.mp4);
        putExtensionIcons(new String[]{"asx", "asf", "wmv", "rm", "rmvb", "mpg", "mpeg", "mpe", "3gp", "mov", "m4v", "avi", "dat", "mkv", "flv", "vob"}, R.drawable.video);
        // audio
        putExtensionIcons(new String[]{"mp3"}, R.drawable.mp3);
        putExtensionIcons(new String[]{"wma"}, R.drawable.wma);
        putExtensionIcons(new String[]{"wav"}, R.drawable.wav);

        putExtensionIcons(new String[]{"mid", "ogg", "mp4a", "flac", "ape", "alac", "wacpack", "aac", "opus", "vorbis"}, R.drawable.mid);
    }

    /**
     * 设置图标对应的文件类型
     */
    private static void putMimeIcons(@NonNull String[] mimeTypes, @NonNull int iconResId) {
        // Returns without touching the map when CollectionUtils.isEmpty reports the array as
        // empty; if a type is listed twice, the icon from the later call replaces the earlier one.
        if (CollectionUtils.isEmpty(mimeTypes)) {
            return;
        }
        for (String type : mimeTypes) {
            iconsByMime.put(type, iconResId);
        }
    }

    /**
     * 根据系统返回的文件格式 显示对应的图标
     */
    public static int getIconForMime(@NonNull String mimeType) {
        // An unlisted type, for example application/json, yields null here and therefore the
        // unknown icon.
        Integer res = iconsByMime.get(mimeType);

        if (res != null) {
            return res;
        } else {
            return R.drawable.unknow;
        }
    }

    /**
     * 设置图标对应扩展名
     */
    private static void putExtensionIcons(String[] extensions, int iconResId) {
        if (extensions == null) {
            return;
        }
        for (String extension : extensions) {
            // Keys are stored lowercased to pair with the lowercasing in getIconForFileName, which
            // makes the extension match case-insensitive.
            iconsByExtension.put(extension.toLowerCase(), iconResId);
        }
    }

    /**
     * 根据系统返回的文件名的扩展名 显示对应的图标
     */
    public static int getIconForFileName(String fileName) {
        // Photo.JPG gives JPG, which is lowercased to jpg and maps to R.drawable.jpg; a name with
        // no dot gives an empty extension, which has no entry and returns the unknown icon; a null
        // fileName throws NullPointerException inside getExtension.
        final String extension = FileUtils2.getExtension(fileName);
        final Integer res = iconsByExtension.get(extension.toLowerCase());
        if (res != null) {
            return res;
        } else {
            return R.drawable.unknow;
        }
    }
}
