package com.fendanix.lorrania.start.kit.upgrade;

import java.io.Serializable;

/**
 * What the update check found: the new version, its log and APK, and whether it is forced. The
 * manager adds where and how the dialog downloads it.
 */
public class UpdateAppBean implements Serializable {

    private boolean update;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private boolean constraint;

    String targetPath;
    int topPic;
    boolean hideDialog;
    transient HttpManager httpManager;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }
}
