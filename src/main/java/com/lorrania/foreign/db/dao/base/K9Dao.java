package com.lorrania.foreign.db.dao.base;

import com.fsck.k9.Account;
import com.fsck.k9.a_2;
import com.fsck.k9.f.Flag;
import com.fsck.k9.f.n;
import com.fsck.k9.g.j;
import com.fsck.k9.g.k;

import java.util.List;

/**
 * Accounts are found by email address. Each folder lookup has two overloads, one taking the
 * account object and one its email address. Message operations take the account email, a folder id
 * and message uid strings.
 */
public interface K9Dao {



    /**
     * 根据k9账户名，获取k9账户
     */
    a_2 getAccountByEmail(String email);


    /**
     * 删除k9账户
     */
    void deleteAccount(String email);



    /**
     * 获取默认的邮箱账户
     */
    a_2 getAccountDefault();


    /**
     * 设置默认的邮箱账户
     */
    void setDefaultAccount(Account account);





    /**
     * 根据账号和文件夹名字获取文件夹id
     */
    int getFolderIdByName(Account account, String folderName);

    /**
     * 根据账号和文件夹名字获取文件夹id
     */
    int getFolderIdByName(String accountEmail, String folderName);


    /**
     * 根据账号和文件夹id获取名字
     */
    String getFolderNameById(Account account, int folderId);

    /**
     * 根据账号和文件夹id获取名字
     */
    String getFolderNameById(String accountEmail, int folderId);


    /**
     * 获取k9邮件数据库中的文件夹
     */
    List<j> getFrameFolders(String accountEmail);


    /**
     * 根据邮有账户和文件夹查询出邮件
     */
    k getLocalMsgById(String accountEmail, int folderId, String uid);


    /**
     * 删除邮件
     */
    void deleteLocalMsgs(String accountEmail, int folderId, List<String> uid);


    /**
     * 根据账户邮箱、folderid、msguid，查询邮件并操作
     */
    void setFlag(String accountEmail, int folderId, List<String> uid, Flag flag);

}
