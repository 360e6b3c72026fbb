/*
 * Runs keyword searches on BackgroundExecutor and posts each result to uiHandler, tagged with a
 * number from searchSeq. The handler shows a result only while its number is still the latest, so
 * a slow earlier search cannot overwrite a newer one. Example: searches "a" then "ab" get 1 and 2;
 * if "a" finishes last, its arg1 of 1 is not 2 and it is dropped.
 */
package com.lorrania.foreign.presenter;

import android.os.Handler;
import android.os.Message;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.ui.email.fragment.EmailSearchFragment;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 搜索界面的 P层
 */
public class EmailSearchPresenter extends XPresent<EmailSearchFragment> {

    private User user;

    /**
     * Sequence number of the most recent search; older results are dropped.
     */
    private final AtomicInteger searchSeq = new AtomicInteger();

    private final SafeHandler uiHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:  //刷新列表数据
                    // A stale result is skipped, but the message still counts as handled.
                    if (message.arg1 != searchSeq.get()) {
                        break;
                    }
                    List<EmailMsgVo> emailMsgVoList = (List<EmailMsgVo>) message.obj;
                    getV().showResults(emailMsgVoList);
                    break;
            }

            return true;
        }
    });

    /**
     * 当前用户
     */
    public User getUser() {
        if (user == null) {
            loadUser();
        }
        return user;
    }

    public void loadUser() {
        user = LorraniaApplication.getInstance().getCurrentUser();
    }

    /**
     * 检索信息
     */
    public void searchMsgs(final String keyword) {
        // Numbered on the caller's thread before scheduling, so the numbers follow call order, not
        // finish order.
        final int seq = searchSeq.incrementAndGet();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Each call posts its own result tagged with its sequence number; the handler
                // shows only the result of the most recent search.
                final List<EmailMsgVo> emailMsgVoList = DaoFactory.getInstance().getEmailMsgDao().searchMsgVoList(getUser().userid, -1001, keyword);
                if (!CollectionUtils.isEmpty(emailMsgVoList)) {
                    for (EmailMsgVo vo : emailMsgVoList) {
                        vo.init(user);
                    }
                }

                // A null or empty result is posted too, so the view can show that nothing matched.
                Message message = new Message();
                message.what = 0;
                message.arg1 = seq;
                message.obj = emailMsgVoList;
                uiHandler.sendMessage(message);
            }
        });
    }

}
