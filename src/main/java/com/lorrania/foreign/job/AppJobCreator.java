/*
 * Maps the tag strings used by the sync jobs' scheduleJob methods to job instances, creating a new
 * object on each call.
 */
package com.lorrania.foreign.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class AppJobCreator implements JobCreator {

    // Unknown tags yield null.
    @Override
    public Job create(String tag) {
        Job job = null;
        // Each case string must match the Builder tag in the matching job class exactly, or that
        // tag falls through to null; a null tag throws NullPointerException from the string
        // switch.
        switch (tag) {
            case "sync_lorrania_mailmsg_tag":
                job = new EmailSyncJob();
                break;
            case "sync_lorrania_contacts_tag":
                job = new ContactSyncJob();
                break;
            case "sync_lorrania_phone_tag":
                job = new PhoneSyncJob();
                break;
        }
        return job;
    }
}
