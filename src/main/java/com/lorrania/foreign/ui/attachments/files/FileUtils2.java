/*
 * Static helpers for the attachment file screens. They extract a name's extension and format a
 * byte count for display. They also expose public sets of document MIME types and image, audio and
 * video extensions for membership tests. FileIcons relies on getExtension for its extension
 * lookup. The sets are public mutable HashSets built once at class load.
 */
package com.lorrania.foreign.ui.attachments.files;

import java.util.HashSet;

public class FileUtils2 {
    private static String secureDir = "/mnt/sdcard/.android_secure";
    private static String[] cacheDirNames = {"miren_browser/imagecaches"};      // 缓存目录

    // 文档mimeType
    public static HashSet<String> documentMimeTypes = new HashSet<String>() {{
        add("application/x-msdownload");
        add("application/postscript");
        add("application/vnd.ms-word");
        add("application/vnd.ms-excel");
        add("application/vnd.ms-powerpoint");
        add("application/msword");
        add("application/msexcel");
        add("application/mspowerpoint");
        add("application/pdf");
        add("application/xml");
        add("application/vnd.oasis.opendocument.text");
        add("application/x-shockwave-flash");
        add("application/acad");
        add("application/dxf");
        add("application/x-director");
        add("application/astound");
        add("application/x-gzip");
        add("application/x-gzip");
        add("application/x-bzip2");
        add("pplication/x-bzip2");
        add("application/x-bzip2");
        add("application/zip");
        add("application/x-rar");
        add("application/x-tar");
        add("application/x-7z-compressed");

        add("text/plain");
        add("text/x-php");
        add("text/html");
        add("text/html");
        add("text/javascript");
        add("text/css");
        add("text/rtf");
        add("text/rtfd");
        add("text/x-python");
        add("text/x-java-source");
        add("text/x-ruby");
        add("text/x-shellscript");
        add("text/x-perl");
        add("text/x-sql");
        add("text/richtext");
        add("application/rtf");
        add("text/comma-separated-values");
        add("application/x-silverlight-app");
        add("application/msaccess");
    }};

    // 图片扩展符
    public static HashSet<String> imageExtensions = new HashSet<String>() {{
        add("png");
        add("jpeg");
        add("jpg");
        add("bmp");
        add("gif");
        add("tif");
        add("tiff");
        add("tga");
        add("psd");
        add("pvg");
        add("swf");
        add("svg");
        add("bmp");
        add("pcx");
        add("exif");
        add("fpx");
        add("cdr");
        add("pcd");
        add("dxf");
        add("ufo");
        add("eps");
        add("raw");
        add("wmf");
    }};

    // 声音扩展符
    public static HashSet<String> audioExtensions = new HashSet<String>() {{
        add("mp3");
        add("mid");
        add("ogg");
        add("mp4a");
        add("wav");
        add("wma");

        add("flac");      // 无损音乐
        add("ape");       // 无损音乐
        add("alac");      // 无损音乐
        add("wacpack");   // 无损音乐
        add("aac");
        add("opus");
        add("vorbis");
    }};

    // 视频扩展符
    public static HashSet<String> videoExtensions = new HashSet<String>() {{
        add("asx");
        add("asf");
        add("wmv");
        add("rm");
        add("rmvb");
        add("mpg");
        add("mpeg");
        add("mpe");
        add("3gp");
        add("mov");
        add("mp4");
        add("m4v");
        add("avi");
        add("dat");
        add("mkv");
        add("flv");
        add("vob");
    }};

    // 压缩包mimeType
    public static String zipMimeType = "application/zip";

    /**
     * 获得文件的扩展名
     */
    public static String getExtension(String name) {
        // Takes the text after the last dot: a.b.txt gives txt, .nomedia gives nomedia, and both
        // name. and a name without any dot give the empty string; a dot in a directory part also
        // counts, so dir.v2/file gives v2/file.
        String ext = "";
        int i = name.lastIndexOf('.');
        if (i != -1) {
            ext = name.substring(i + 1, name.length());
        }
        return ext;
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        String result;
        // Units are binary, with 1024 per step: 1023 gives 1023 B and 1536 gives 1.5 KB; 153600
        // gives 150 KB because values above 100 drop the decimal, while exactly 102400 gives 100.0
        // KB because the test is strictly greater than 100.
        final long UNIT = 1024;
        final long KB = UNIT;
        final long MB = KB * UNIT;
        final long GB = MB * UNIT;
        if (size >= GB) { // G byte
            float value = (float) size / GB;
            // Gigabytes always keep one decimal; String.format uses the default locale, so the
            // decimal separator may be a comma.
            result = String.format("%.1f GB", value);
        } else if (size >= MB) { // M byte
            float value = (float) size / MB;
            result = value > 100 ? String.format("%.0f MB", value) : String.format("%.1f MB", value);
        } else if (size >= KB) { // K byte
            float value = (float) size / KB;
            result = value > 100 ? String.format("%.0f KB", value) : String.format("%.1f KB", value);
        } else {
            // Sizes below 1024, including zero and negative values, land here and print as a plain
            // integer, for example -5 B.
            result = String.format("%d B", size);
        }
        return result;
    }

}
