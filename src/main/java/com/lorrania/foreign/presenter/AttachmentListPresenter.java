/*
 * Presents a user's mail attachments in a fragment. It loads them from the attachment DAO, filters
 * them by category, and drives downloading, saving and opening them. A download walks from the
 * stored Attachment through its EmailMsg and local message to a message part, which
 * saveMessagePart hands to a controller. Saving copies the attachment's content URI into a
 * directory and registers the copy with DownloadManager. Opening either launches a viewer on an
 * already downloaded file through FileProvider7, or builds a view intent on a pool thread by
 * probing PackageManager with several mime types and URI forms. Background results reach the view
 * through getV() in the AsyncTask post-execute steps.
 */
package com.lorrania.foreign.presenter;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.fsck.k9.f.v;
import com.fsck.k9.h_2;
import com.fsck.k9.provider.AttachmentTempFileProvider;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.db.entity.EmailMsg;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.DownloadType;
import com.lorrania.foreign.ui.attachments.fragment.AttachmentListFragment;
import com.lorrania.foreign.ui.attachments.files.FileUtils2;
import com.lorrania.foreign.ui.attachments.files.PreviewSupportChecker;
import com.lorrania.foreign.ui.email.manager.AttachmentPolicy;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.EmailMsgConverter;
import com.lorrania.foreign.util.StringUtils2;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;
import com.fendanix.lorrania.start.kit.utils.fileprovider.FileProvider7;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;
import org.apache.commons.io.IOUtils;

public class AttachmentListPresenter extends XPresent<AttachmentListFragment> {

    /**
     * The query answers through a callback, so the view receives the filtered list only when that
     * result arrives, not when this method returns; the category string is applied inside the
     * callback.
     */
    public void loadAttachments(final String type) {
        final User user = LorraniaApplication.getInstance().getCurrentUser();
        DaoFactory.getInstance().getAttachmentDao()
                .getAttachmentByUser(user.userid, new g.c<Attachment>() {
                    @Override
                    public void onListQueryResult(g query, @NonNull List<Attachment> tResult) {
                        getV().setAttachments(filterAttachments(tResult, type));
                    }
                });
    }

    /**
     * Copies the status onto the first list entry whose attachmentid matches and stops there, so
     * later duplicates keep their old status. Entries with a null id are skipped. The change is
     * made only in memory, with nothing written to the database.
     */
    public void updateDownloadStatus(Attachment receiver, List<Attachment> attachments){
        if(CollectionUtils.isEmpty(attachments))
            return;
        for(Attachment old : attachments){
            if(old.attachmentid!=null&&old.attachmentid.equals(receiver.attachmentid)){
                old.downloadStatus = receiver.downloadStatus;
                break;
            }
        }
    }

    /**
     * Checks only that a dot occurs somewhere in the name: "notes." and ".profile" both pass,
     * while "README" or a blank name fails.
     */
    private boolean hasExtension(String fileName) {
        if (StringUtils2.isBlank(fileName)) {
            return false;
        }
        if (fileName.lastIndexOf(".") == -1) {
            return false;
        }
        return true;
    }

    /**
     * True when the lowercase extension is in none of the image, video or audio lists. It is used
     * only by the "file" category when the mime type gives no information.
     */
    private boolean isOtherType(String ext) {
        return !FileUtils2.imageExtensions.contains(ext)
                && !FileUtils2.videoExtensions.contains(ext)
                && !FileUtils2.audioExtensions.contains(ext);
    }

    /**
     * Decides "media" membership for attachments whose mime type is blank or generic, by checking
     * the extension against the video and audio lists only.
     */
    private boolean isPreviewableType(String ext) {
        return FileUtils2.videoExtensions.contains(ext) || FileUtils2.audioExtensions.contains(ext);
    }

    /**
     * The type must be non-null, because a Java switch on a null String throws
     * NullPointerException. An empty or null input list returns a new empty list, and the input
     * list itself is never modified.
     */
    private List<Attachment> filterAttachments(List<Attachment> attachments, String type) {
        List<Attachment> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(attachments)) {
            return result;
        }
        String fileName;
        String mimeType;
        String ext;
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            fileName = attachment.name;
            mimeType = attachment.mimeType;
            // Names without a dot are dropped before the switch, so they appear in no category,
            // not even "all".
            if(!hasExtension(fileName)){
                continue;
            }
            switch (type) {
                case "file":
                    // A blank or "application/octet-stream" type says nothing, so the extension
                    // decides. For example, "Data.ZIP" gives "zip", which lands here unless one of
                    // the image, video or audio lists contains "zip".
                    if (StringUtils2.isBlank(mimeType) || "application/octet-stream".equals(mimeType)) {
                        ext = FileUtils2.getExtension(fileName).toLowerCase();
                        if (isOtherType(ext)) {
                            result.add(attachment);
                        }
                    } else if (mimeType.contains("application/") || FileUtils2.documentMimeTypes.contains(mimeType)) {
                        // Any other type containing "application/" counts as a file, as does a
                        // type listed in documentMimeTypes. Octet-stream never reaches this
                        // branch, because the first branch takes it.
                        result.add(attachment);
                    }
                    break;
                case "image":
                    // The same extension fallback as "file". For example, "Photo.JPG" with a blank
                    // mime type gives "jpg", which is included only if imageExtensions contains
                    // "jpg".
                    if (StringUtils2.isBlank(mimeType) || "application/octet-stream".equals(mimeType)) {
                        ext = FileUtils2.getExtension(fileName).toLowerCase();
                        if (FileUtils2.imageExtensions.contains(ext)) {
                            result.add(attachment);
                        }
                    } else if (mimeType.contains("image/") || PreviewSupportChecker.isImageType(mimeType)) {
                        result.add(attachment);
                    }
                    break;
                case "media":
                    // Media uses the video and audio extension lists when the mime type is blank
                    // or generic. Otherwise it accepts audio/ or video/ types, or types that
                    // PreviewSupportChecker.isMediaType accepts.
                    if (StringUtils2.isBlank(mimeType) || "application/octet-stream".equals(mimeType)) {
                        ext = FileUtils2.getExtension(fileName).toLowerCase();
                        if (isPreviewableType(ext)) {
                            result.add(attachment);
                        }
                    } else if (mimeType.contains("audio/") || mimeType.contains("video/") || PreviewSupportChecker.isMediaType(mimeType)) {
                        result.add(attachment);
                    }
                    break;
                case "all":
                    result.add(attachment);
                    break;
                // An unrecognised category string adds nothing, so the view receives an empty
                // list.
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Resolves the stored row step by step: the owner User by attachment.userid, then the EmailMsg
     * by user and msgid, then the local message by the user's email, frameFolderid and framemsgid.
     * Each lookup feeds the next.
     */
    public void downloadAttachment(Attachment attachment, com.fsck.k9.b.e listener) {
        if(attachment==null){
            return;
        }
        User user = DaoFactory.getInstance().getUserDao().getUserByUserId(attachment.userid);
        EmailMsg emailMsg = DaoFactory.getInstance().getEmailMsgDao().getEmailMsg(user.userid, attachment.emailMsg.msgid);
        com.fsck.k9.g.k localMsg = DaoFactory.getInstance().getK9Dao().getLocalMsgById(user.email, emailMsg.frameFolderid, emailMsg.framemsgid);
        // The part is matched by comparing the attachment's stored uri with each extracted
        // attachment info.
        v part = findPart(localMsg, attachment.uri);
        // An unmounted external storage only produces a toast and starts no download.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String toastText = LorraniaApplication.getAppContext().getString(R.string.message_view_status_attachment_not_saved);
            getV().showToast(toastText);
        }else{
            //检查是否已经下载 如果下载了 就不再下载了
            if(com.fsck.k9.e.c.b(attachment.name)&&attachment.downloadStatus==DownloadType.TYPE_DOWNLOAD_SUCCESS){
                Timber.d("file has downloaded");
                return;
            }
            // A null part, from no match, passes the cast and is ignored by saveMessagePart.
            saveMessagePart((com.fsck.k9.g.m) part,listener);
        }
    }

    /**
     * Returns null for a blank uri, for a message with no extracted attachment info, or when
     * extraction throws s. Otherwise it returns the f of the first info whose d text equals the
     * uri.
     */
    private v findPart(com.fsck.k9.g.k localMessage, String uri) {
        try {
            List<com.fsck.k9.g.b_2> data = EmailMsgConverter.extractAttachmentInfo(Collections.singletonList(localMessage));
            if (CollectionUtils.isEmpty(data)||StringUtils2.isBlank(uri)) {
                return null;
            }
            for (com.fsck.k9.g.b_2 info : data) {
                // Infos with a blank d are skipped, so they can never match.
                if (StringUtils2.isBlank(info.d.toString())) {
                    continue;
                }
                if (uri.equals(info.d.toString())) {
                    return info.f;
                }
            }
        } catch (com.fsck.k9.f.s e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * THREAD_POOL_EXECUTOR lets several saves run in parallel instead of queuing on AsyncTask's
     * serial default.
     */
    public void saveAttachmentAsync(Attachment attachment, File directory) {
        SaveAttachmentTask task = new SaveAttachmentTask(attachment, directory);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up the account of the current user when the attachment is theirs, otherwise the
     * account of the attachment's owner.
     */
    public boolean canAccessAccount(Attachment attachment){
        User user = LorraniaApplication.getInstance().getCurrentUser();
        com.fsck.k9.a_2 account = null;
        if(attachment.userid==user.userid){
            account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(user.email);
        }else{
            User attUser = DaoFactory.getInstance().getUserDao().getUserByUserId(attachment.userid);
            if(attUser!=null){
                account = DaoFactory.getInstance().getK9Dao().getAccountByEmail(attUser.email);
            }
        }
        // A missing account allows access. When an account is found, access is allowed only if the
        // policy result is exactly 1, so a result of 0 or 2 denies it.
        return account==null||AttachmentPolicy.getInstance().getAccessResult(account)==1;
    }

    /**
     * Follows the same mounted-storage and already-downloaded checks as downloadAttachment, but
     * delegates the copy to AttachmentPolicy with the directory built from h_2.v().
     */
    public void saveToDownloads(@NonNull final Attachment attachment) {
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String toastText = LorraniaApplication.getAppContext().getString(R.string.message_view_status_attachment_not_saved);
            getV().showToast(toastText);
        }else{
            //检查是否已经下载 如果下载了 就不再下载了
            if(com.fsck.k9.e.c.b(attachment.name)&&attachment.downloadStatus==DownloadType.TYPE_DOWNLOAD_SUCCESS){
                Timber.d("file has downloaded");
                return;
            }
            AttachmentPolicy.getInstance().saveAttachment(attachment, new File(h_2.v()), new AttachmentPolicy.SaveCallback(){
                @Override
                public void onResult(boolean success, File file) {
                    if(!success){
                        String toastText = LorraniaApplication.getAppContext().getString(R.string.message_view_status_attachment_not_saved);
                        getV().showToast(toastText);
                    }else{
                        // The status is written only when it changes, so repeated successful saves
                        // do not queue redundant DAO updates. The update is sent as a one-element
                        // batch with no callback.
                        if(attachment.downloadStatus!=DownloadType.TYPE_DOWNLOAD_SUCCESS){
                            attachment.downloadStatus = DownloadType.TYPE_DOWNLOAD_SUCCESS;
                            DaoFactory.getInstance().getAttachmentDao().batchUpdateAttachmentAsync(Collections.<Attachment>singletonList(attachment),null);
                        }
                        Timber.d("file save ok");
                    }
                }
            });
        }
    }

    /**
     * Persists the attachment unchanged through the DAO's single-row update.
     */
    public void updateAttachment2(Attachment attachment) {
        DaoFactory.getInstance().getAttachmentDao().updateAttachment(attachment);
    }

    /**
     * The target name comes from c.a applied to the attachment name. Missing directories are
     * created first, and a failed mkdirs shows up later as an IOException from opening the output
     * file. Any IOException from the copy skips the DownloadManager step and propagates to the
     * caller.
     */
    private File copyAttachmentToDir(File fileDir, Attachment attachment) throws IOException {
        String filename = com.fsck.k9.e.c.a(attachment.name);
        if (!fileDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            fileDir.mkdirs();
        }
        File file = new File(fileDir, filename);
        copyUriToFile(file, Uri.parse(attachment.uri));
        addToDownloadManager(file, attachment);
        return file;
    }

    /**
     * Uses the file's name as both title and description, and its size on disk after the copy as
     * the length.
     */
    private void addToDownloadManager(File file, Attachment attachment) {
        String mimeType = attachment.mimeType;
        String filename = file.getName();
        String absolutePath = file.getAbsolutePath();
        long length = file.length();
        Context context = null;
        if(context==null){
            context = LorraniaApplication.getAppContext();
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The two true flags make the file visible to the media scanner and show a
        // completed-download notification.
        downloadManager.addCompletedDownload(filename, filename, true, mimeType, absolutePath, length, true);
    }

    /**
     * The output stream is opened only after the input, and each stream has its own finally. If
     * creating the FileOutputStream throws, the outer finally still closes the input; after a copy
     * error, both streams are closed.
     */
    private void copyUriToFile(File file, Uri uri) throws IOException {
        InputStream inputStream = null;
        try {
            ContentResolver contentResolver = LorraniaApplication.getAppContext().getContentResolver();
            inputStream = contentResolver.openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                IOUtils.copy(inputStream, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Does nothing for a null part. The account comes from the id returned by part.c(), and the
     * local message from part.d(). The listener is given to the controller through a(...) only
     * when non-null, and it is always passed to b(...).
     */
    private void saveMessagePart(com.fsck.k9.g.m part, com.fsck.k9.b.e messageListener) {
        if(part!=null){
            String accountId = part.c();
            com.fsck.k9.a_2 account = com.fsck.k9.k.a(LorraniaApplication.getAppContext()).a(accountId);
            com.fsck.k9.g.k localMessage = part.d();
            com.fsck.k9.b.b_2 controller = com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext());
            if(messageListener!=null)
                controller.a(messageListener);
            controller.b(account,localMessage,part,messageListener);
        }
    }

    /**
     * A name that passes c.b and has a recorded successful download opens the local copy directly.
     * Any other attachment goes through OpenAttachmentTask, which builds the intent off the main
     * thread.
     */
    public void openAttachment(Attachment attachment) {
        if (attachment == null)
            return;
        if(com.fsck.k9.e.c.b(attachment.name)&&attachment.downloadStatus==DownloadType.TYPE_DOWNLOAD_SUCCESS){
            openWithViewer(attachment);
        }else{
            OpenAttachmentTask task = new OpenAttachmentTask(attachment);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Exceptions from building the URI or starting the activity are only logged, so the user sees
     * no feedback if no viewer exists.
     */
    public void openWithViewer(Attachment attachment){
        Context context = LorraniaApplication.getAppContext();
        String path = com.fsck.k9.e.c.c(attachment.name);
        Timber.d("open file uri path : "+path);
        File file = new File(path);
        try {
            Intent intent = new Intent();
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String mimeType = com.fsck.k9.f.c.p.e(attachment.name);
            intent.setDataAndType(FileProvider7.getUriForFile(context,file), mimeType);
            // From Android N, a content URI from FileProvider7 needs the read grant for the viewer
            // to open it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception ex) {
            Timber.e(ex,"File corrupted, download again please.");
        }
    }

    /**
     * The UI steps run on the main thread around a background intent build. The progress dialog
     * opened in onPreExecute is closed in showIntent before the null check, so it closes even when
     * no intent could be built.
     */
    private class OpenAttachmentTask extends AsyncTask<Void, Void, Intent> {

        Attachment attachment;

        public OpenAttachmentTask(Attachment attachment) {
            this.attachment = attachment;
        }

        @Override
        protected void onPreExecute() {
            getV().showProgressDialog("加载中...");
        }

        @Override
        protected Intent doInBackground(Void... params) {
            return buildIntent();
        }

        protected Intent buildIntent() {
            return buildViewIntent(attachment);
        }

        @Override
        protected void onPostExecute(Intent intent) {
            showIntent(intent);
        }

        protected void showIntent(Intent intent) {
            getV().dissmisProgressDialog();
            if (intent == null) {
                return;
            }
            startViewer(intent);
        }

        /**
         * A missing viewer is reported with a toast that names the attachment's mime type, rather
         * than being allowed to crash.
         */
        private void startViewer(Intent intent) {
            try {
                LorraniaApplication.getAppContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Timber.e(e, "Could not display attachment of type %s", attachment.mimeType);
                String toastText = LorraniaApplication.getAppContext().getString(R.string.message_view_no_viewer, attachment.mimeType);
                getV().showToast(toastText);
            }
        }

    }

    /**
     * Returns null only when the temp-file URI cannot be created. Otherwise it returns an intent,
     * which may still be unresolved if no viewer accepts even the generic type.
     */
    @WorkerThread
    private Intent buildViewIntent(Attachment attachment) {
        Uri uri;
        try {
            // This content URI is the base for every probe below.
            uri = AttachmentTempFileProvider.a(LorraniaApplication.getAppContext(), Uri.parse(attachment.uri));
        } catch (IOException e) {
            Timber.e(e, "Error creating temp file for attachment!");
            return null;
        }

        String name = attachment.name;
        String extension = com.fsck.k9.f.c.p.e(name);
        String mimeType = attachment.mimeType;

        ResolvedIntent launch;

        // Try the declared mime type and the one guessed from the file name
        if (com.fsck.k9.f.c.p.d(mimeType)) {
            launch = resolveViewIntent(uri, extension, name);
        } else {
            launch = resolveViewIntent(uri, mimeType, name);
            // The second probe is skipped when the name-derived type equals the declared one,
            // because it would repeat the same query.
            if (!launch.isResolved() && !extension.equals(mimeType)) {
                launch = resolveViewIntent(uri, extension, name);
            }
        }

        // Fall back to a generic mime type if we still couldn't find a viewer
        if (!launch.isResolved()) {
            launch = resolveViewIntent(uri, "application/octet-stream", name);
        }

        Intent intent;
        // A viewer resolved for a file:// URI needs the attachment copied to a local file first
        if (launch.isResolved() && launch.isFileScheme()) {
            try {
                // The copy goes to the file returned by c.b so the viewer can read a plain path.
                // The new intent keeps the mime type that resolved.
                File tempFile = com.fsck.k9.a.c.b(LorraniaApplication.getAppContext(), name);

                copyUriToFile(tempFile, Uri.parse(attachment.uri));
                intent = createViewIntentForUri(launch.getMimeType(), Uri.fromFile(tempFile));
            } catch (IOException e) {
                Timber.e(e, "Error while saving attachment to use file:// URI with ACTION_VIEW Intent");
                // If the copy failed, fall back to a generic intent for the content URI
                intent = createViewIntent(uri, "application/octet-stream");
            }
        } else {
            // A content-URI resolution is used as is, and so is an unresolved one, which
            // startViewer will then report.
            intent = launch.getIntent();
        }
        return intent;
    }


    private ResolvedIntent resolveViewIntent(Uri uri, String mimeType, String name) {
        Intent intent = createViewIntent(uri, mimeType);
        int resolveCount = countActivities(intent);
        if (resolveCount > 0) {
            return new ResolvedIntent(intent, resolveCount);
        }

        // This is only a probe: nothing is copied to that file here, and buildViewIntent does the
        // copying when the file form wins.
        Intent fileIntent = createViewIntentForUri(mimeType, Uri.fromFile(com.fsck.k9.a.c.a(LorraniaApplication.getAppContext(), name)));
        int fileResolveCount = countActivities(fileIntent);
        if (fileResolveCount > 0) {
            return new ResolvedIntent(fileIntent, fileResolveCount);
        }
        // Didn't resolve to anything
        return new ResolvedIntent(intent, resolveCount);
    }

    private Intent createViewIntent(Uri uri, String mimeType) {
        uri = AttachmentTempFileProvider.a(uri, mimeType);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        addViewFlags(intent);
        return intent;
    }


    private Intent createViewIntentForUri(String mimeType, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        addViewFlags(intent);
        return intent;
    }

    /**
     * NEW_DOCUMENT opens the viewer as its own recents entry, and NEW_TASK allows starting it from
     * the application context.
     */
    private void addViewFlags(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    }


    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the ones
     * startActivity could launch for this intent.
     */
    private int countActivities(Intent intent) {
        PackageManager packageManager = LorraniaApplication.getAppContext().getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size();
    }


    /**
     * Pairs a probe intent with its match count. A count above zero means resolved, and the mime
     * type is read back from the intent's type.
     */
    private static class ResolvedIntent {
        private Intent intent;
        private int resolveCount;

        ResolvedIntent(Intent intent, int resolveCount) {
            this.intent = intent;
            this.resolveCount = resolveCount;
        }

        public Intent getIntent() {
            return intent;
        }

        public boolean isResolved() {
            return resolveCount > 0;
        }

        public String getMimeType() {
            return intent.getType();
        }

        /**
         * Every intent reaching here was built with setDataAndType, so getData is non-null.
         */
        public boolean isFileScheme() {
            return "file".equals(intent.getData().getScheme());
        }

    }

    /**
     * directory is the target directory; the execute params are unused.
     */
    private class SaveAttachmentTask extends AsyncTask<File, Void, File> {

        /**
         * Set once by the constructor and read by saveFile on the worker thread.
         */
        Attachment attachment;
        File directory;

        public SaveAttachmentTask(Attachment attachment, File directory) {
            this.attachment = attachment;
            this.directory = directory;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected File doInBackground(File... params) {
            return saveFile();
        }

        @Override
        protected void onPostExecute(File file) {
            notifyResult(file);
        }

        /**
         * Converts any IOException into a null result, which notifyResult turns into a toast.
         */
        protected File saveFile() {
            File fileSaved = null;
            try {
                fileSaved = copyAttachmentToDir(directory, attachment);
            } catch (IOException e) {
                Timber.e(e, "Error saving attachment");
            }
            return fileSaved;
        }

        /**
         * Only failure is reported to the user; a successful save shows nothing here.
         */
        protected void notifyResult(File fileSaved) {
            if (fileSaved == null) {
                String toastText = LorraniaApplication.getAppContext().getString(R.string.message_view_status_attachment_not_saved);
                getV().showToast(toastText);
            }
        }
    }

}
