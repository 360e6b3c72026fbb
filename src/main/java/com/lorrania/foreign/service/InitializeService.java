package com.lorrania.foreign.service;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.evernote.android.job.JobManager;
import com.lorrania.foreign.job.AppJobCreator;
import com.lorrania.foreign.job.EmailSyncJob;
import com.lorrania.foreign.service.intentservice.MultiThreadIntentService;

/**
 * 启动时的初始化工作，在工作线程里执行：注册后台任务，安排邮件同步
 */
public class InitializeService extends MultiThreadIntentService {

    private static final String ACTION_INIT = "com.lorrania.foreign.service.action.INIT";

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@NonNull Intent intent) {
        if (ACTION_INIT.equals(intent.getAction())) {
            JobManager.create(getApplicationContext()).addJobCreator(new AppJobCreator());
            EmailSyncJob.scheduleJob();
        }
    }
}
