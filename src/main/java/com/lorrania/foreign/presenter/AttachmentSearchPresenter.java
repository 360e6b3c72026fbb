/*
 * Searches the current user's attachments by keyword on BackgroundExecutor and delivers the list
 * to the fragment through a handler. The worker thread runs the DAO query and posts a message with
 * what 0. The handler callback then passes the list to the view's setSearchResult.
 */
package com.lorrania.foreign.presenter;

import android.os.Handler;
import android.os.Message;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.attachments.fragment.AttachmentSearchFragment;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

import java.util.List;

import timber.log.Timber;

public class AttachmentSearchPresenter extends XPresent<AttachmentSearchFragment> {

    /**
     * Only messages with what 0 are acted on. Returning true marks every message as handled.
     */
    private final SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    List<Attachment> attachments = (List<Attachment>) msg.obj;
                    getV().setSearchResult(attachments);
                    break;
            }
            return true;
        }
    });

    private User user;

    /**
     * Caches the current user on first use and keeps it afterwards. A later change of current user
     * is seen only after loadUser is called again.
     */
    public User getUser() {
        if (user == null) {
            loadUser();
        }
        return user;
    }


    public void loadUser() {
        this.user = LorraniaApplication.getInstance().getCurrentUser();
    }

    public void searchAttachments(final String keyword) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Timber.d("search attachments...");
                // The first call to getUser from this worker may load and cache the user on that
                // thread.
                List<Attachment> attachments = DaoFactory.getInstance().getAttachmentDao().searchAttachment(getUser().userid, keyword);
                Message message = new Message();
                message.what = 0;
                message.obj = attachments;
                handler.sendMessage(message);
            }
        });
    }

}
