/*
 * Background job that loads contacts from local storage via EmailManager, queued once through its
 * static helper.
 */
package com.lorrania.foreign.job;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.lorrania.foreign.ui.email.manager.EmailManager;

public class PhoneSyncJob extends Job {

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        EmailManager.getInstance().loadContactsFromLocal();
        // Reports SUCCESS whatever the load did, so the job library does not reschedule it.
        return Result.SUCCESS;
    }

    public static void scheduleJob() {
        // Runs once 3000 ms after scheduling; setUpdateCurrent(true) makes a repeat call replace
        // the pending request with this tag rather than queue another.
        new JobRequest.Builder("sync_lorrania_phone_tag")
                .setExact(3000L)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }
}
