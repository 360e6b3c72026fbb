/*
 * Adapts the mail library's accounts, folders and messages to K9Dao, addressing accounts by email
 * and folders by integer id. Most methods begin with getAccountByEmail, a linear scan of the
 * Preferences account list for the application context. getLocalMsgById then turns the folder id
 * into a name through getFolderNameById before asking MessagingController for the message. setFlag
 * and deleteLocalMsgs call getLocalMsgById once per id, so each id repeats the account scan and a
 * folder open and close. Failures are logged or printed and become null, -1 or a skipped id rather
 * than exceptions.
 */
package com.lorrania.foreign.db.dao.impl;

import android.text.TextUtils;

import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.a_2;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.b.MessagingController;
import com.fsck.k9.f.Flag;
import com.fsck.k9.f.MessagingException;
import com.fsck.k9.g.LocalFolder;
import com.fsck.k9.g.LocalMessage;
import com.fsck.k9.g.j;
import com.fsck.k9.h_2;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.db.dao.base.K9Dao;

import java.util.ArrayList;
import java.util.List;

public class K9DaoImpl implements K9Dao {

    public K9DaoImpl() {

    }

    /**
     * Returns the first account, in list order, whose h() value equals email, cast to a_2; a null
     * list or no match returns null.
     */
    @Override
    public a_2 getAccountByEmail(String email) {
        List<Account> accounts = Preferences.a(LorraniaApplication.getAppContext()).b();
        if(accounts != null){
            for (Account account : accounts) {
                if(account.h().equals(email)){
                    return (a_2) account;
                }
            }
        }
        return null;
    }

    @Override
    public void setDefaultAccount(Account account) {
        if(account != null){
            Preferences.a(LorraniaApplication.getAppContext()).b(account);
        }

    }

    /**
     * Returns null when the email is unknown, when the folder name is empty, or when the
     * MessagingController lookup throws, in which case the exception is printed. getFolderNameById
     * falls back to account.X() when a folder can't be opened, so an unknown folder id still
     * reaches the lookup under that fallback name.
     */
    @Override
    public LocalMessage getLocalMsgById(String accountEmail, int folerId, String msgId) {
        LocalMessage localMsg = null;
        Account account = getAccountByEmail(accountEmail);
        if(account != null){
            String folderName = getFolderNameById(accountEmail,folerId);
            if (!TextUtils.isEmpty(folderName)) {
                try {
                    localMsg = MessagingController.a(LorraniaApplication.getAppContext()).a(account, folderName,msgId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return localMsg;
    }

    /**
     * Ids whose message can't be resolved are dropped. The collected k() values, possibly an empty
     * list, go to MessagingController in one call with the flag and true.
     */
    @Override
    public void setFlag(String accountEmail, int folderId, List<String> msgIds, Flag flag) {
        Account account = getAccountByEmail(accountEmail);
        if(account != null){
            List<Long> messageIds = new ArrayList<Long>();
            for (String msgId : msgIds) {
                LocalMessage localMsg =  getLocalMsgById(accountEmail,folderId,msgId);
                if (localMsg != null){
                    messageIds.add(localMsg.k());
                }
            }
            MessagingController.a(LorraniaApplication.getAppContext()).a(account,messageIds,flag, true);
        }
    }

    /**
     * Unlike setFlag there is no account check, so an unknown email still sends an empty reference
     * list to MessagingController, with null as the second argument.
     */
    @Override
    public void deleteLocalMsgs(String accountEmail, int folderId, List<String >msgIds) {
        List<MessageReference> messages = new ArrayList<MessageReference>();
        for(String msgId: msgIds){
            LocalMessage localMsg =  getLocalMsgById(accountEmail,folderId,msgId);
            if(localMsg != null){
                messages.add(localMsg.E());
            }
        }
        MessagingController.a(LorraniaApplication.getAppContext()).a(messages,null);
    }

    /**
     * The folder is opened only to read its name and is closed in finally whenever getFolder
     * returned one. Exceptions of any type are logged with the id. If no non-empty name was read,
     * account.X() is returned instead, while an unknown email gives null.
     */
    @Override
    public String getFolderNameById(String accountEmail, int folderId) {
        String folderName = null;
        Account account = getAccountByEmail(accountEmail);
        if(account != null){
            LocalFolder folder = null;
            try {
                folder =  account.J().getFolder(folderId);
                    folder.open(0);
                    folderName = folder.getName();
            } catch (MessagingException e) {
                e.printStackTrace();
                timber.log.Timber.e( "打开folder id:%s %s ",folderId,e.getMessage());
            } catch (Exception e) {
                timber.log.Timber.e( "打开folder id:%s %s ",folderId,e.getMessage());
            } finally {
                if(folder != null){
                    folder.close();
                }
            }
            if(TextUtils.isEmpty(folderName)){
                folderName = account.X();
            }
        }
        return folderName;
    }

    /**
     * Same steps as the email overload but without the account scan; a null account gives null.
     */
    @Override
    public String getFolderNameById(Account account, int folderId) {
        String folderName = null;
        if(account != null){
            LocalFolder folder = null;
            try {
                folder =  account.J().getFolder(folderId);
                folder.open(0);
                folderName = folder.getName();
            } catch (MessagingException e) {
                e.printStackTrace();
                timber.log.Timber.e( "打开folder id:%s %s ",folderId,e.getMessage());
            } catch (Exception e) {
                timber.log.Timber.e( "打开folder id:%s %s ",folderId,e.getMessage());
            } finally {
                if(folder != null){
                    folder.close();
                }
            }
            if(TextUtils.isEmpty(folderName)){
                folderName = account.X();
            }
        }
        return folderName;
    }

    /**
     * Gives -1 for an unknown email, an empty name or a MessagingException; other exceptions
     * propagate after the folder is closed. The long id is narrowed by an int cast, so values past
     * the int range wrap.
     */
    @Override
    public int getFolderIdByName(String accountEmail, String folderName) {
        long folderId = -1;
        Account account = getAccountByEmail(accountEmail);
        if(account != null && !TextUtils.isEmpty(folderName)){
            LocalFolder folder = null;
            try {
                folder = account.J().getFolder(folderName);
                folder.open(0);
                folderId = folder.getId();
            }catch (MessagingException e){
                e.printStackTrace();
            } finally {
                if(folder != null){
                    folder.close();
                }
            }
        }
        return (int)folderId;
    }

    /**
     * Takes the Account directly and otherwise behaves like the overload above, with the same -1
     * result and the same narrowing cast.
     */
    @Override
    public int getFolderIdByName(Account account, String folderName) {
        long folderId = -1;
        if(account != null && !TextUtils.isEmpty(folderName)){
            LocalFolder folder = null;
            try {
                folder = account.J().getFolder(folderName);
                folder.open(0);
                folderId = folder.getId();
            }catch (MessagingException e){
                e.printStackTrace();
            } finally {
                if(folder != null){
                    folder.close();
                }
            }
        }
        return (int)folderId;
    }

    /**
     * An empty namespace list is turned into null, so callers only need to test for null; an
     * unknown email or a MessagingException also gives null.
     */
    @Override
    public List<j> getFrameFolders(String accountEmail) {
        Account account = getAccountByEmail(accountEmail);
        List<j> list =null;
        if(account != null){
            try {
                list = account.J().getPersonalNamespaces(false);
                if (list == null || list.isEmpty()) {
                    list = null;
                }
            }catch (MessagingException e){
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Calls, in order, J().delete(), MessagingController d, Preferences a and h_2.a. Exceptions
     * from the first step are swallowed so that the later steps still run, and an unknown email
     * does nothing.
     */
    @Override
    public void deleteAccount(String accountEmail) {
        Account account = getAccountByEmail(accountEmail);
        if(account != null){

            try {
                account.J().delete();
            } catch (Exception e) {

            }
            MessagingController.a(LorraniaApplication.getAppContext()).d(account);
            Preferences.a(LorraniaApplication.getAppContext()).a(account);
            h_2.a(LorraniaApplication.getAppContext());
        }
    }

    @Override
    public a_2 getAccountDefault() {
        return Preferences.a(LorraniaApplication.getAppContext()).e();
    }
}
