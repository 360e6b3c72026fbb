// Stand-in for NoHttp's DownloadRequest (com.yanzhenjie.nohttp.download), which no registry serves:
// a request whose body goes to a file, optionally resumed (range) or replacing an old file.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;

public class DownloadRequest extends RestRequest<Void> {

    private final String fileFolder;
    private final String filename;
    private final boolean isRange;
    private final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod requestMethod, String fileFolder, String filename,
                           boolean isRange, boolean isDeleteOld) {
        super(url, requestMethod);
        this.fileFolder = fileFolder;
        this.filename = filename;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public String getFileDir() {
        return fileFolder;
    }

    public String getFileName() {
        return filename;
    }

    public boolean isRange() {
        return isRange;
    }

    public boolean isDeleteOld() {
        return isDeleteOld;
    }

    @Override
    public Void parseResponse(Headers responseHeaders, byte[] responseBody) {
        return null;
    }
}
