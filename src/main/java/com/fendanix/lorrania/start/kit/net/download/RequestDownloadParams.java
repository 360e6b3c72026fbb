/*
 * Holds the settings for one download on top of the base request parameters: the target folder and
 * file name, two flags and an optional listener. Both flags start false and the listener starts
 * null.
 */
package com.fendanix.lorrania.start.kit.net.download;

import android.content.Context;

public class RequestDownloadParams extends RequestParams {
    private String fileFolder;

    private String filename;

    private boolean isRange = false;

    private boolean isDeleteOld = false;

    private NoHttpDownloadListener listener = null;

    /**
     * Passes the context and URL to the base parameters; the folder and file name are stored as
     * given, with no check for null or empty values.
     */
    public RequestDownloadParams(Context context, String url, String fileFolder, String filename, NoHttpDownloadListener listener) {
        super(context, url);
        this.fileFolder = fileFolder;
        this.filename = filename;
        this.listener = listener;
    }

    /**
     * Delegates to the full constructor with a null listener, so callers that need callbacks must
     * call setListener later.
     */
    public RequestDownloadParams(Context context, String url, String fileFolder, String filename) {
        this(context, url, fileFolder, filename, null);
    }

    public String getFileFolder() {
        return fileFolder;
    }

    public void setFileFolder(String fileFolder) {
        this.fileFolder = fileFolder;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isRange() {
        return isRange;
    }

    public void setRange(boolean range) {
        isRange = range;
    }

    public boolean isDeleteOld() {
        return isDeleteOld;
    }

    public void setDeleteOld(boolean deleteOld) {
        isDeleteOld = deleteOld;
    }

    public NoHttpDownloadListener getListener() {
        return listener;
    }

    public void setListener(NoHttpDownloadListener listener) {
        this.listener = listener;
    }
}
