/*
 * Background job that syncs addresses and then processes all inboxes via EmailManager, with a
 * static helper that queues it once.
 */
package com.lorrania.foreign.job;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.lorrania.foreign.ui.email.manager.EmailManager;

public class EmailSyncJob extends Job {

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        EmailManager.getInstance().syncAddresses();
        // Inbox handling starts only after syncAddresses has returned, since both run in sequence
        // on the job's thread.
        EmailManager.getInstance().handleAllInboxes();
        return Result.SUCCESS;
    }

    public static void scheduleJob() {
        // Scheduled once, 10000 ms (10 s) after the call; calling again before it runs replaces
        // the pending request.
        new JobRequest.Builder("sync_lorrania_mailmsg_tag")
                .setExact(10000L)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }
}
