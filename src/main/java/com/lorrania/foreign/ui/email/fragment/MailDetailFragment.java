/*
 * Shows one mail in detail (subject, sender, time, star flag, recipient chips, HTML body and
 * attachment list) and starts the reply, reply-all, forward and share actions. initData reads a
 * MailMsgRefence from the arguments, turns it into an EmailMsg, renders that at once and then asks
 * MailDetailPresenter to load the message. Results come back either through the public show
 * methods, which each post to the UI thread through the activity, or through messageHandler, which
 * createPresenter hands to the presenter. The attachmentListener field is passed to
 * com.fsck.k9.b.b_2 in initData and passed back through c(...) in onDestroyView. Its callbacks
 * turn part ids into updateDownloadProgress calls on the presenter.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import timber.log.Timber;

import com.fsck.k9.b.h;
import com.fsck.k9.f.q_2;
import com.fsck.k9.f.v;
import com.fsck.k9.g.m;
import com.fsck.k9.view.MessageWebView;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.presenter.MailDetailPresenter;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.DateUtil;
import com.lorrania.foreign.util.MediaUtil;
import com.lorrania.foreign.util.SafeHandler;
import com.lorrania.foreign.util.ScreenUtils;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.model.HtmlInfoModel;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.model.WriteEmailParam;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.activity.WriteEmailActivity;
import com.lorrania.foreign.ui.email.adapter.MailAttachAdapter;
import com.lorrania.foreign.ui.login.fragment.HtmlFragment;
import com.lorrania.foreign.ui.person.activity.PersonActivity;
import com.lorrania.foreign.widget.NestedListView;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.editflowlayout.MailPersonsFlowLayout;
import com.fendanix.lorrania.start.kit.utils.StringUtils;
import com.yanzhenjie.permission.d;
import com.yanzhenjie.permission.g;
import com.yanzhenjie.permission.i;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;

public class MailDetailFragment extends BaseFragment{
    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.themeTv)
    TextView themeTv;
    @BindView(R.id.senderTv)
    TextView senderTv;
    @BindView(R.id.starImg)
    ImageView starImg;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.toFlowlayout)
    MailPersonsFlowLayout toFlowlayout;
    @BindView(R.id.detail_tv)
    TextView detailTv;
    @BindView(R.id.toBg)
    RelativeLayout toBg;
    @BindView(R.id.ccFlowlayout)
    MailPersonsFlowLayout ccFlowlayout;
    @BindView(R.id.ccBg)
    RelativeLayout ccBg;
    @BindView(R.id.bcFlowlayout)
    MailPersonsFlowLayout bcFlowlayout;
    @BindView(R.id.bcBg)
    RelativeLayout bcBg;
    @BindView(R.id.timeBg)
    RelativeLayout timeBg;
    @BindView(R.id.htmlWebView)
    MessageWebView htmlWebView;
    @BindView(R.id.listView)
    NestedListView listView;
    @BindView(R.id.contentAllLayout)
    LinearLayout contentLlayout;
    @BindView(R.id.mailRlyTv)
    TextView mailRlyTv;
    @BindView(R.id.mailRlyAllTv)
    TextView mailRlyAllTv;
    @BindView(R.id.mailForwTv)
    TextView mailForwTv;
    @BindView(R.id.mailShareTv)
    TextView mailShareTv;
    @BindView(R.id.bottom_edit_view)
    LinearLayout bottomEditView;

    /**
     * Backs listView. showAttachments clears and refills this list, then notifies the adapter that
     * initAttachmentList built around it, so the field is never reassigned after that.
     */
    private MailAttachAdapter attachAdapter;
    private List<Attachment> attachments;
    /**
     * Set in bindUI and released in onDestroyView. After unbind, ButterKnife nulls the bound view
     * fields.
     */
    Unbinder unbinder;
    /**
     * Comes from the fragment arguments. It is passed to presenter.loadMessage and copied into
     * every WriteEmailParam for reply, reply-all and forward.
     */
    private MailMsgRefence mailMsgRefence;

    /**
     * First derived from mailMsgRefence, then replaced each time showEmail receives a non-null
     * message. The star toggle and the sender click read this field at tap time.
     */
    private EmailMsg emailMsg;
    /**
     * Given to the presenter by createPresenter. Codes: 0 refreshes the star from an EmailMsg, 1
     * replaces the attachment list, 2 renders obj.toString() as HTML, and 3 only redraws the list
     * without changing its contents. Any other code is ignored.
     */
    SafeHandler messageHandler = new SafeHandler() {
        @Override
        public void handleMessage2(Message msg) {
            switch (msg.what) {
                case 0:
                    EmailMsg message = (EmailMsg) msg.obj;
                    updateStarImage(message);
                    break;
                case 1: {
                    List<Attachment> attachs = (List<Attachment>) msg.obj;
                    showAttachments(attachs);
                    break;
                }
                case 3: {
                    getAttachAdapter().notifyDataSetChanged();
                    break;
                }
                case 2:
                    // A null body is dropped here, and showHtml drops blank strings as well.
                    if (msg.obj != null) {
                        showHtml(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public Object newP() {
        // Delegates to createPresenter so that the presenter is always built with messageHandler.
        return createPresenter();
    }

    /**
     * The bundle has to carry a MailMsgRefence parcelable under EXTRA_MAIL_MSG_REFENCE_KEY,
     * because that is the key loadArguments reads.
     */
    public static MailDetailFragment newInstance(Bundle arguments) {
        MailDetailFragment fragment = new MailDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "MailDetailFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_mail;
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // loadArguments runs first because showEmail and loadMessage need emailMsg and
        // mailMsgRefence. initAttachmentList runs before loadMessage so the list and adapter exist
        // before showAttachments or handler code 3 touch them.
        loadArguments();
        MailDetailPresenter presenter = (MailDetailPresenter) getP();
        presenter.getUser();
        initHeader();
        initAttachmentList();
        initListeners();
        showEmail(emailMsg);
        presenter.loadMessage(mailMsgRefence, emailMsg);
        com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).a(attachmentListener);
    }


    /**
     * With no bundle, both fields stay null. showEmail then does nothing, and the reply and
     * forward actions skip their work.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mailMsgRefence = bundle.getParcelable("EXTRA_MAIL_MSG_REFENCE_KEY");
            emailMsg = mailMsgRefence.trnsformEmailMsg();
        }
    }

    /**
     * Back hides the soft keyboard and then finishes the whole host activity; it does not pop only
     * this fragment.
     */
    private void initHeader() {
        headerBar.setTitle(getString(R.string.email_detail));
        headerBar.setLeftText(getString(R.string.back));
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                getActivity().finish();
            }
        });
    }

    /**
     * Item clicks index into attachments by position, so the list must match the adapter's rows.
     * The chosen attachment goes through the storage-permission flow in downloadAttachment.
     */
    private void initAttachmentList() {
        attachments = new ArrayList<>();
        attachAdapter = new MailAttachAdapter(getContext(), attachments);
        listView.setAdapter(attachAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Timber.d("attachment part id:%s %s", attachments.get(position).frameAttachid, attachments.get(position).uri);
                downloadAttachment(attachments.get(position));
            }
        });

    }

    /**
     * A sender tap opens PersonActivity only when the sender email is non-empty. The to, cc and
     * bcc chip handlers are the same: each casts the tapped view's tag to Contacts and opens
     * PersonActivity with its email. Long presses do nothing.
     */
    private void initListeners() {
        senderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emailMsg != null && !TextUtils.isEmpty(emailMsg.senderEmail)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_EMAIL_KEY", emailMsg.senderEmail);
                    readGo(PersonActivity.class, bundle);
                }
            }
        });
        toFlowlayout.setTagListener(new MailPersonsFlowLayout.TagListener() {
            @Override
            public void onTagClickListener(View v) {
                Contacts tag = (Contacts) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_EMAIL_KEY", tag.email);
                readGo(PersonActivity.class, bundle);
            }

            @Override
            public void onTagLongClickListener(View v) {

            }
        });
        ccFlowlayout.setTagListener(new MailPersonsFlowLayout.TagListener() {
            @Override
            public void onTagClickListener(View v) {
                Contacts tag = (Contacts) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_EMAIL_KEY", tag.email);
                readGo(PersonActivity.class, bundle);
            }

            @Override
            public void onTagLongClickListener(View v) {

            }
        });
        bcFlowlayout.setTagListener(new MailPersonsFlowLayout.TagListener() {
            @Override
            public void onTagClickListener(View v) {
                Contacts tag = (Contacts) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_EMAIL_KEY", tag.email);
                readGo(PersonActivity.class, bundle);
            }

            @Override
            public void onTagLongClickListener(View v) {

            }
        });

        // The web view is configured here, once per view creation. Network data is not blocked,
        // JavaScript is off, and a tapped URL is wrapped in an HtmlInfoModel and opened in a new
        // HtmlFragment.
        htmlWebView.configure();
        htmlWebView.blockNetworkData(false);
        htmlWebView.getSettings().setJavaScriptEnabled(false);
        htmlWebView.setUrlClickListener(new MessageWebView.UrlClickListener() {
            @Override
            public void onClickUrlListener(String url) {
                HtmlInfoModel infoModel = new HtmlInfoModel();
                infoModel.url = url;
                start(HtmlFragment.newInstance(infoModel));
            }
        });
    }

    /**
     * A null message is ignored and leaves the previous header in place. Otherwise it stores the
     * message, fills subject, sender, relative time and star, and then starts
     * presenter.loadRecipients for it.
     */
    public void showEmail(EmailMsg msg) {
        if (msg != null) {
            this.emailMsg = msg;
            themeTv.setText(msg.subject);
            senderTv.setText(msg.senderEmail);
            // msg.time is passed straight to new Date, so it is read as milliseconds since the
            // epoch.
            timeTv.setText(DateUtil.formatRelativeDate(new Date(msg.time)));
            updateStarImage(msg);
            MailDetailPresenter presenter = (MailDetailPresenter) getP();
            presenter.loadRecipients(msg);

        }
    }

    /**
     * Can be called from any thread because it posts to the activity, and it does nothing when the
     * fragment is detached. The star is on only when isFlagged is non-null and equal to 1; a null
     * message, a null flag or any other value shows it off.
     */
    public void updateStarImage(final EmailMsg msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg != null && msg.isFlagged != null && msg.isFlagged == 1) {
                        starImg.setImageResource(R.drawable.icon_star_on);
                    } else {
                        starImg.setImageResource(R.drawable.icon_star_off);
                    }
                }
            });

        }
    }

    /**
     * type selects the row: 0 is to, 1 is cc, 2 is bcc, and any other value falls back to
     * toFlowlayout. A null or empty list clears that row. A non-empty list is appended through
     * addEmail without calling removeAllViews first.
     */
    public void showContacts(final int type, final List<Contacts> contacts) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MailPersonsFlowLayout flowLayout = toFlowlayout;
                    switch (type) {
                        case 0:
                            flowLayout = toFlowlayout;
                            break;
                        case 1:
                            flowLayout = ccFlowlayout;
                            break;
                        case 2:
                            flowLayout = bcFlowlayout;
                            break;
                        default:
                            break;
                    }
                    if (contacts == null || contacts.isEmpty()) {
                        flowLayout.removeAllViews();
                        return;
                    }
                    for (Contacts contact : contacts) {
                        flowLayout.addEmail(contact);
                    }

                }
            });
        }
    }

    /**
     * Blank HTML is skipped, and so is the case where htmlWebView is null because the views were
     * unbound. The body is rendered with null for both extra arguments of
     * displayHtmlContentWithInlineAttachments.
     */
    public void showHtml(final String html) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isBlank(html) && htmlWebView != null) {
                        htmlWebView.displayHtmlContentWithInlineAttachments(html, null, null);
                    }
                }
            });
        }
    }

    /**
     * The list is changed and the adapter notified in the same UI-thread runnable, so the adapter
     * never sees a half-updated list. A null or empty input leaves the list empty.
     */
    public void showAttachments(final List<Attachment> newAttachments) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    attachments.clear();
                    if (!CollectionUtils.isEmpty(newAttachments)) {
                        attachments.addAll(newAttachments);
                    }
                    attachAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The current state is read from the label: if it reads R.string.detail the rows expand,
     * otherwise they collapse. Only rows that hold chips are shown. For example, with 2 to chips
     * and 0 cc or bcc chips, only toBg appears. Collapsing hides all three rows and sets the label
     * back to detail.
     */
    private void toggleDetail() {
        boolean showDetail = detailTv.getText().toString().contentEquals(getString(R.string.detail));
        if (showDetail) {
            if (toFlowlayout.getChildCount() > 0) {
                toBg.setVisibility(View.VISIBLE);
            }
            if (ccFlowlayout.getChildCount() > 0) {
                ccBg.setVisibility(View.VISIBLE);
            }
            if (bcFlowlayout.getChildCount() > 0) {
                bcBg.setVisibility(View.VISIBLE);
            }
            detailTv.setText(getString(R.string.hide));
        } else {
            toBg.setVisibility(View.GONE);
            ccBg.setVisibility(View.GONE);
            bcBg.setVisibility(View.GONE);
            detailTv.setText(getString(R.string.detail));
        }
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public MailAttachAdapter getAttachAdapter() {
        return attachAdapter;
    }

    /**
     * Must run off the main thread. It posts the draw to the main looper and then blocks on get(),
     * so a call from the main thread would wait forever. A width or height of 0, as before layout,
     * falls back to the screen size. RGB_565 has no alpha channel.
     */
    private String captureShareImage() {
        int width = contentLlayout.getWidth();
        if (width == 0) {
            width = ScreenUtils.getScreenWidth(getContext());
        }
        int height = contentLlayout.getHeight();
        if (height == 0) {
            height = ScreenUtils.getScreenHeight(getContext());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Views must be drawn on the main thread, so the draw is posted there and awaited.
        FutureTask<Void> drawTask = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                contentLlayout.draw(canvas);
            }
        }, null);
        new Handler(Looper.getMainLooper()).post(drawTask);
        try {
            // Any failure or interruption while waiting for the draw makes the method return null,
            // which shareContent reports as share_error.
            drawTask.get();
        } catch (Exception e) {
            return null;
        }
        // The same path under external storage is used for every share. Success is judged by
        // whether the file exists after saveBitmap, not by a return value.
        String path = Environment.getExternalStorageDirectory() + "/images/share.jpg";
        MediaUtil.saveBitmap(bitmap, path);
        if (!new File(path).exists()) {
            return null;
        }
        return path;
    }

    /**
     * The listener is handed back through c(...) before the views are unbound. Runnables that were
     * already posted can still run afterwards, which is why showHtml checks htmlWebView for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).c(attachmentListener);
        unbinder.unbind();
    }

    public MailDetailPresenter createPresenter() {
        return new MailDetailPresenter(messageHandler);
    }


    /**
     * Reply, reply-all and forward open WriteEmailActivity, share goes through the permission
     * flow, the star toggles the flag, and detail expands or collapses the recipient rows.
     */
    @OnClick({R.id.mailRlyTv, R.id.mailRlyAllTv, R.id.mailForwTv, R.id.mailShareTv, R.id.starImg, R.id.detail_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mailRlyTv: {
                //回复
                replyMail();
                break;
            }
            case R.id.mailForwTv: {
                //转发
                forwardMail();
                break;
            }
            case R.id.mailRlyAllTv: {
                //全部回复
                replyAllMail();
                break;
            }
            case R.id.mailShareTv: {
                // The event is recorded before the permission request, whatever the result.
                MessageHelper.onEvent(getActivity(), "email_detail_share");
                //分享
                shareContent();
                break;
            }
            case R.id.starImg: {
                if (emailMsg == null) {
                    break;
                }
                // The direction of the toggle comes from emailMsg.isFlagged, not from the image.
                // Only the image is changed here, so a second tap depends on presenter.setFlagged
                // updating the message. The analytics event is sent only when a star is added.
                if (!(emailMsg.isFlagged != null && emailMsg.isFlagged == 1)) {
                    //加星
                    MailDetailPresenter presenter = (MailDetailPresenter) getP();
                    presenter.setFlagged(emailMsg, true);
                    starImg.setImageResource(R.drawable.icon_star_on);
                    MessageHelper.onEvent(getActivity(), "email_detail_star");
                } else {
                    //去掉重点标记
                    MailDetailPresenter presenter = (MailDetailPresenter) getP();
                    presenter.setFlagged(emailMsg, false);
                    starImg.setImageResource(R.drawable.icon_star_off);
                }
                break;
            }
            case R.id.detail_tv:
                toggleDetail();
                break;
        }
    }

    /**
     * Finished and failed downloads pass progress 0 to updateDownloadProgress.
     */
    private h attachmentListener = new h() {

        // Progress callback. When part is not an instance of m, partid stays 0 and fileName stays
        // empty, and that 0 id is still forwarded. fileName is used only in the log line.
        @Override
        public void a(com.fsck.k9.a_2 account, v part, int progress) {
            // Each callback calls super first, so the base implementation runs even for events
            // that are then ignored here.
            super.a(account, part, progress);

            // Events are ignored unless account.h() matches the current user's email.
            if (!account.h().contentEquals(
                    ((MailDetailPresenter) getP()).getUser().email))
                return;
            long partid = 0;
            String fileName = "";
            if (part instanceof m) {
                m pt = (m) part;
                partid = pt.k();
                fileName = pt.d().G().toString();
            }
            Timber.d("dowanloadAttachmentProgress %s %s %s %s ", account.h(), partid,
                    fileName, progress);
            MailDetailPresenter presenter = (MailDetailPresenter) getP();
            presenter.updateDownloadProgress(partid, progress, DownloadType.TYPE_DOWNLOADING);
        }

        // Completion callback. It forwards the part id with DownloadType.TYPE_DOWNLOAD_SUCCESS.
        @Override
        public void a(com.fsck.k9.a_2 account, q_2 message, v part) {
            super.a(account, message, part);
            // Ignored when there is no account or when account.h() differs from getAccount().h().
            if (((MailDetailPresenter) getP()).getAccount() == null || !account.h().contentEquals(
                    ((MailDetailPresenter) getP()).getAccount().h()))
                return;
            long partid = 0;
            String fileName = "";
            if (part instanceof m) {
                m pt = (m) part;
                partid = pt.k();
                fileName = pt.d().G().toString();
            }

            Timber.d("loadAttachmentFinished %s %s %s ", account.h(), partid, fileName);
            MailDetailPresenter presenter = (MailDetailPresenter) getP();
            presenter.updateDownloadProgress(partid, 0, DownloadType.TYPE_DOWNLOAD_SUCCESS);
        }

        // Failure callback. The reason is only logged; the presenter receives TYPE_DOWN_FAIL with
        // progress 0.
        @Override
        public void a(com.fsck.k9.a_2 account, q_2 message, v part,
                      String reason) {
            super.a(account, message, part, reason);
            // Uses the same account check as the completion callback.
            if (((MailDetailPresenter) getP()).getAccount() == null || !account.h().contentEquals(
                    ((MailDetailPresenter) getP()).getAccount().h()))
                return;
            long partid = 0;
            String fileName = "";
            if (part instanceof m) {
                m pt = (m) part;
                partid = pt.k();
                fileName = pt.d().G().toString();
            }

            Timber.d("loadAttachmentFailed %s %s %s %s ", account.h(), partid, fileName, reason);
            MailDetailPresenter presenter = (MailDetailPresenter) getP();
            presenter.updateDownloadProgress(partid, 0, DownloadType.TYPE_DOWN_FAIL);
        }
    };


    /**
     * Asks for external storage read and write. The callback that receives grantedPermissions
     * opens the attachment when presenter.isMessageMissing() is true and downloads it otherwise.
     * The denied callback is empty, so a refusal leaves the tap with no effect. The rationale
     * callback passes the rationale and context to com.yanzhenjie.permission.a_2 and calls a() on
     * the result.
     */
    private void downloadAttachment(final Attachment attachment) {
        com.yanzhenjie.permission.a_2.a(this)
                .b(1005)
                .b(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .b(new d() {
                    @Override
                    public void a(int requestCode, @NonNull List<String> grantedPermissions) {
                        if (((MailDetailPresenter) getP()).isMessageMissing()) {
                            ((MailDetailPresenter) getP()).openAttachment(attachment);
                        } else {
                            ((MailDetailPresenter) getP()).downloadAttachment(attachment);
                        }
                    }

                    @Override
                    public void b(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                })
                .a(new i() {
                    @Override
                    public void a(int requestCode, g rationale) {
                        com.yanzhenjie.permission.a_2.a(getContext(), rationale).a();
                    }
                })
                .b();
    }

    /**
     * Uses the same permission chain as downloadAttachment, and a refusal again does nothing.
     * Because captureShareImage blocks on a main-thread draw, it has to run on BackgroundExecutor
     * here and must not be called directly from the UI thread.
     */
    private void shareContent() {
        com.yanzhenjie.permission.a_2.a(this)
                .b(1005)
                .b(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .b(new d() {
                    @Override
                    public void a(int requestCode, @NonNull List<String> grantedPermissions) {
                        // The progress dialog is shown first. The capture and file write run on
                        // BackgroundExecutor (the view itself is drawn on the UI thread), and the
                        // result goes back to the UI thread.
                        showProgressDialog(getString(R.string.submit_deal_content));
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                final String path = captureShareImage();
                                // When the fragment is no longer attached, the UI step is skipped:
                                // no dismiss, toast or share happens.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dissmisProgressDialog();
                                            // Both a null and an empty path count as failure, so a
                                            // failed capture shows share_error instead of calling
                                            // the presenter.
                                            if (TextUtils.isEmpty(path)) {
                                                showToast(getString(R.string.share_error));
                                            } else {
                                                ((MailDetailPresenter) getP()).shareContent("File", "email", "text", path);
                                            }
                                        }
                                    });

                                }
                            }
                        });
                    }

                    @Override
                    public void b(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                })
                .a(new i() {
                    @Override
                    public void a(int requestCode, g rationale) {
                        com.yanzhenjie.permission.a_2.a(getContext(), rationale).a();
                    }
                })
                .b();
    }

    /**
     * Runs only when both emailMsg and mailMsgRefence are set. Reply uses action 1,
     * withReciverSate 1 and withThmeState 2, and does not set withSource or withAttach.
     */
    private void replyMail() {
        if (emailMsg != null && mailMsgRefence != null) {
            Bundle bundle = new Bundle();
            WriteEmailParam writeEmailParam = new WriteEmailParam();
            writeEmailParam.withReciverSate = 1;
            writeEmailParam.mailMsgRefence = mailMsgRefence;
            writeEmailParam.withThmeState = 2;
            writeEmailParam.action = 1;
            bundle.putParcelable("EXTRA_WRITE_EMAIL_KEY", writeEmailParam);
            readGo(WriteEmailActivity.class, bundle);
        }

    }

    /**
     * Forward uses action 3 and withThmeState 1, sets both withSource and withAttach, and leaves
     * withReciverSate unset.
     */
    private void forwardMail() {
        if (emailMsg != null && mailMsgRefence != null) {
            Bundle bundle = new Bundle();
            WriteEmailParam writeEmailParam = new WriteEmailParam();
            writeEmailParam.mailMsgRefence = mailMsgRefence;
            writeEmailParam.withThmeState = 1;
            writeEmailParam.withSource = true;
            writeEmailParam.withAttach = true;
            writeEmailParam.action = 3;
            bundle.putParcelable("EXTRA_WRITE_EMAIL_KEY", writeEmailParam);
            readGo(WriteEmailActivity.class, bundle);
        }
    }

    /**
     * Reply-all uses action 2, withThmeState 3 and withReciverSate 2, sets withSource but not
     * withAttach. These value combinations are all that tell WriteEmailActivity which of the three
     * actions it got.
     */
    private void replyAllMail() {
        if (emailMsg != null && mailMsgRefence != null) {
            Bundle bundle = new Bundle();
            WriteEmailParam writeEmailParam = new WriteEmailParam();
            writeEmailParam.mailMsgRefence = mailMsgRefence;
            writeEmailParam.withThmeState = 3;
            writeEmailParam.withReciverSate = 2;
            writeEmailParam.withSource = true;
            writeEmailParam.action = 2;
            bundle.putParcelable("EXTRA_WRITE_EMAIL_KEY", writeEmailParam);
            readGo(WriteEmailActivity.class, bundle);
        }
    }


}
