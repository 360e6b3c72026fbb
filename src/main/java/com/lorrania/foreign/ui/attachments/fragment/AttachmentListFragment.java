/*
 * Shows one tab's attachments and drives their downloads. The tab type comes from the arguments
 * and is sent to the presenter, whose results come back through setAttachments into the one list
 * the adapter displays. Row taps open the mail that holds the attachment. Download taps either
 * save through the presenter or queue a download on a one-thread pool. The download callbacks post
 * numbered messages to uiHandler, which updates each attachment's state and rebinds its row. Event
 * bus items reload the list or refresh download states, and an adapter observer switches to the
 * empty view when the list has no items.
 */
package com.lorrania.foreign.ui.attachments.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fsck.k9.a_2;
import com.fsck.k9.b.h;
import com.fsck.k9.f.q_2;
import com.fsck.k9.f.v;
import com.fsck.k9.g.m;
import com.fsck.k9.h_2;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.presenter.AttachmentListPresenter;
import com.lorrania.foreign.ui.attachments.adapter.AttachmentListAdapter;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.activity.MailChatListActivity;
import com.lorrania.foreign.ui.email.activity.MailDetailActivity;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.wrapper.AttachmentHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.utils.thread.mananger.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentListFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;

    private AttachmentListAdapter adapter;
    /**
     * Not read anywhere in this class.
     */
    private boolean autoRefresh = true;
    /**
     * The one list instance the adapter shows. setAttachments refills it in place while it has
     * items, and event 24 hands it to the presenter.
     */
    private List<Attachment> attachments;
    /**
     * Starts as "all" and is overwritten from the "tab_type" argument in onLazyInitView, before
     * any load.
     */
    String tabType = "all";

    @Override
    public Object newP() {
        return createPresenter();
    }

    /**
     * The tab type travels in the arguments, so it is still there when the system recreates the
     * fragment.
     */
    public static AttachmentListFragment newInstance(String tabType) {
        Bundle bundle = new Bundle();
        bundle.putString("tab_type", tabType);
        AttachmentListFragment fragment = new AttachmentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attachment_list;
    }

    @Override
    public void bindUI(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // Builds the adapter before any data arrives, so setAttachments and the handler messages
        // always find one in place.
        setupRecyclerView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Creates the download pool up front. Later calls reuse the same instance.
        getThreadPool();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // newInstance always stores this key. A bundle without it would make getString return
            // null and set tabType to null.
            tabType = bundle.getString("tab_type");
        }

        loadAttachments();
    }

    private ThreadPoolManager threadPool;

    /**
     * Built lazily and only once. With one core thread and a 20-task first-in-first-run queue,
     * downloads run one after another in the order they were tapped. The overload policy decides
     * what becomes of a task that arrives when the queue is full.
     */
    private ThreadPoolManager getThreadPool() {
        if (threadPool == null) {
            threadPool = new ThreadPoolManager();
            threadPool.setCoreSize(1);
            threadPool.setQueueSize(20);
            threadPool.setSchedulePolicy(ThreadPoolManager.SchedulePolicy.FirstInFistRun);
            threadPool.setOverloadPolicy(ThreadPoolManager.OverloadPolicy.DiscardCurrentTask);
        }
        return threadPool;
    }


    private void loadAttachments() {
        ((AttachmentListPresenter) getP()).loadAttachments(tabType);
    }


    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with null data; setNewData below attaches the fragment's own list.
        adapter = new AttachmentListAdapter(R.layout.item_attachment_list, null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The alpha-in animation plays only the first time each row appears, not on every rebind.
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MailMsgRefence mailMsgRefence = new MailMsgRefence();
                // The lookup fills mailMsgRefence as it goes. Its boolean result picks the screen:
                // true opens the mail detail with the whole reference, false opens the chat list
                // for the session, scrolled to msgid. If msgid is still null after the lookup, the
                // tap does nothing.
                boolean hasMatch = EmailSessionManager.getInstance().isAttachmentInFolder((Attachment) AttachmentListFragment.this.adapter.getItem(position), mailMsgRefence);
                if (mailMsgRefence.msgid != null) {
                    if (hasMatch) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("EXTRA_MAIL_MSG_REFENCE_KEY", mailMsgRefence);
                        readGo(MailDetailActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_SESSION_KEY", mailMsgRefence.sessionKey);
                        bundle.putInt("EXTRA_TO_MAIL", mailMsgRefence.msgid);
                        readGo(MailChatListActivity.class, bundle);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.imv_download:
                        MessageHelper.onEvent(getActivity(), " attach_list_download");
                        final Attachment attachment = (Attachment) adapter.getItem(position);
                        // When the presenter reports account access, the attachment is handed to
                        // saveToDownloads and its row is rebound at once, with no progress
                        // tracking here. Otherwise the download path below runs.
                        if (((AttachmentListPresenter) getP()).canAccessAccount(attachment)) {
                            ((AttachmentListPresenter) getP()).saveToDownloads(attachment);
                            AttachmentListFragment.this.adapter.notifyItemChanged(position, attachment);
                        } else {

                            // The downloading status and progress flag are set in a posted
                            // runnable, so they change on the view's thread. The presenter stores
                            // them, and the rebind then shows the ring.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    attachment.downloadStatus = DownloadType.TYPE_DOWNLOADING;
                                    attachment.isShowDownloadProgress = true;
                                    ((AttachmentListPresenter) getP()).updateAttachment2(attachment);
                                    AttachmentListFragment.this.adapter.notifyItemChanged(position, attachment);
                                }
                            });
                            // An attachment already at 100 percent is not downloaded again. It
                            // only gets the state change posted above.
                            if (attachment.downloadProgress < 100) {
                                getThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((AttachmentListPresenter) getP()).downloadAttachment(attachment, new h() {
                                            @Override
                                            public void a(a_2 mailMessage, v part, int current) {
                                                m attachmentPart = (m) part;
                                                // The callback may report on other parts, so each
                                                // handler acts only when the part's k() equals this
                                                // attachment's frameAttachid.
                                                if (attachment.frameAttachid == attachmentPart.k()) {
                                                    // Turns bytes received into a whole percentage: 512
                                                    // of a size of "2048" gives 0.25, stored as 25. The
                                                    // row is not touched here; message 1001 asks
                                                    // uiHandler to rebind it.
                                                    float progress = (float) current / Integer.parseInt(attachment.size);
                                                    attachment.downloadProgress = (int) (progress * 100);
                                                    AttachmentMessage message = new AttachmentMessage(position, attachment);
                                                    Message msg = new Message();
                                                    msg.what = 1001;
                                                    msg.obj = message;
                                                    uiHandler.sendMessage(msg);
                                                }
                                            }

                                            @Override
                                            public void a(a_2 mailMessage, q_2 messageBody, v part) {
                                                m attachmentPart = (m) part;
                                                if (attachment.frameAttachid == attachmentPart.k()) {
                                                    // Handler case 101 clears the progress flag and sets
                                                    // status 1 together.
                                                    AttachmentMessage message = new AttachmentMessage(position, attachment);
                                                    Message msg = new Message();
                                                    msg.what = 101;
                                                    msg.obj = message;
                                                    uiHandler.sendMessage(msg);
                                                }
                                            }

                                            @Override
                                            public void a(a_2 mailMessage, q_2 messageBody, v part, String errMsg) {
                                                m attachmentPart = (m) part;
                                                if (attachment.frameAttachid == attachmentPart.k()) {
                                                    // Resetting progress to 0 brings the download button
                                                    // back on rebind; the flag and status 3 are set in
                                                    // handler case 102.
                                                    attachment.downloadProgress = 0;
                                                    AttachmentMessage message = new AttachmentMessage(position, attachment);
                                                    Message msg = new Message();
                                                    msg.what = 102;
                                                    msg.obj = message;
                                                    uiHandler.sendMessage(msg);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                        break;
                    case R.id.imv_open:
                        MessageHelper.onEvent(getActivity(), "attach_list_open");
                        Attachment mAttachment = (Attachment) adapter.getItem(position);
                        ((AttachmentListPresenter) getP()).openAttachment(mAttachment);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        attachments = new ArrayList<>();
        adapter.setNewData(attachments);
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    /**
     * Every message carries an AttachmentMessage. 101 marks a download finished and saves the
     * file, 102 marks it failed, and 1001 only rebinds the row so the new percentage shows.
     */
    private final SafeHandler uiHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // download finished
                case 101:
                    AttachmentMessage attachmentMessage = (AttachmentMessage) msg.obj;
                    Attachment mAttachment = attachmentMessage.attachment;
                    // Saves under the same h_2.v() directory the list adapter uses when it loads a
                    // finished download as the row icon.
                    File savePathFile = new File(h_2.v());
                    ((AttachmentListPresenter) getP()).saveAttachmentAsync(mAttachment, savePathFile);
                    // Clearing the flag lets the adapter pick the open button. The new status is
                    // stored through the presenter before the row is rebound.
                    mAttachment.isShowDownloadProgress = false;
                    mAttachment.downloadStatus = DownloadType.TYPE_DOWNLOAD_SUCCESS;
                    ((AttachmentListPresenter) getP()).updateAttachment2(mAttachment);
                    adapter.notifyItemChanged(attachmentMessage.position, mAttachment);
                    break;
                // download failed
                case 102:
                    AttachmentMessage backMessage = (AttachmentMessage) msg.obj;
                    Attachment mAttachment2 = backMessage.attachment;
                    // With the flag cleared and progress already reset to 0 by the callback, the
                    // rebind shows the download button again, so the user can retry.
                    mAttachment2.isShowDownloadProgress = false;
                    mAttachment2.downloadStatus = DownloadType.TYPE_DOWN_FAIL;
                    ((AttachmentListPresenter) getP()).updateAttachment2(mAttachment2);
                    adapter.notifyItemChanged(backMessage.position, mAttachment2);
                    break;
                // download progress
                case 1001:
                    AttachmentMessage downingMessage = (AttachmentMessage) msg.obj;
                    adapter.notifyItemChanged(downingMessage.position, downingMessage.attachment);
                    break;
            }
            return true;
        }
    });




    /**
     * Only full-change notifications reach onChanged, such as setNewData and notifyDataSetChanged.
     * The per-row notifyItemChanged calls during downloads don't, so the empty view is checked
     * only when the whole list changes.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            List<Attachment> list = adapter.getData();
            if (CollectionUtils.isEmpty(list)) {
                showEmptyView(getString(R.string.no_attach));
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(PositionedItem item) {
        if (item != null) {
            // Positions 5, 6 and 23 all reload this tab's attachments from the presenter. 24
            // carries an AttachmentHolder, whose attachment the presenter uses to update download
            // states in this fragment's list before a full refresh.
            switch (item.getPosition()) {
                case 5:
                    loadAttachments();
                    break;
                case 6:
                    loadAttachments();
                    break;
                case 23:
                    timber.log.Timber.d(":%s tab click refresh attachment...", tabType);
                    loadAttachments();
                    break;

                case 24:
                    AttachmentHolder attachmentHolder = (AttachmentHolder) item.getItem();
                    ((AttachmentListPresenter) getP()).updateDownloadStatus(attachmentHolder.attachment, attachments);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    /**
     * Copies the given items into the existing list (cleared first) or into a new one if it is
     * empty, so the caller's list is never kept. A null or empty input leaves the adapter with an
     * empty list, and the observer then shows the empty view.
     */
    public void setAttachments(List<Attachment> list) {
        if (!CollectionUtils.isEmpty(attachments)) {
            attachments.clear();
        } else {
            attachments = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(list)) {
            attachments.addAll(list);
        }
        adapter.setNewData(attachments);
    }

    /**
     * The empty layout must contain a TextView with id resTv, which gets the given text.
     */
    private void showEmptyView(String tip_str) {
        emptyView.setVisibility(View.VISIBLE);
        TextView tv = (TextView) emptyView.findViewById(R.id.resTv);
        tv.setText(tip_str);
    }

    /**
     * Bundles the adapter position captured at tap time with the attachment, so a handler message
     * knows which row to rebind.
     */
    public class AttachmentMessage {
        public int position;
        public Attachment attachment;

        public AttachmentMessage(int position, Attachment attachment) {
            this.position = position;
            this.attachment = attachment;
        }
    }

    public AttachmentListPresenter createPresenter() {
        return new AttachmentListPresenter();
    }

    @Override
    public String getFragmentName() {
        return "AttachmentListFragment";
    }

    /**
     * The observer registered in setupRecyclerView is removed before the view bindings are
     * cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
