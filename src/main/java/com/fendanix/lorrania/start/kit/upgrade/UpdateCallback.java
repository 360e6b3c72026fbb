package com.fendanix.lorrania.start.kit.upgrade;

/**
 * Turns the update check's answer into an UpdateAppBean, and acts when it offers a new version.
 */
public abstract class UpdateCallback {

    /** Null, or a bean whose isUpdate() is false, means there is nothing to offer. */
    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);
}
