/*
 * Background job that syncs online contacts through the EmailManager singleton, plus a static
 * helper that queues it once.
 */
package com.lorrania.foreign.job;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.lorrania.foreign.ui.email.manager.EmailManager;

public class ContactSyncJob extends Job {

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        EmailManager.getInstance().syncOnlineContacts();
        // SUCCESS is returned unconditionally once the sync call returns.
        return Result.SUCCESS;
    }

    public static void scheduleJob() {
        // setExact(1L) asks for a single run about one millisecond from now;
        // setUpdateCurrent(true) replaces any pending request with the same tag instead of adding
        // a second one.
        new JobRequest.Builder("sync_lorrania_contacts_tag")
                .setExact(1L)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

}
