/*
 * Loads the mail type list by parsing a JSON array into MailType objects with fastjson, preferring
 * a stored file over the bundled asset.
 */
package com.lorrania.foreign.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.model.MailType;
import com.lorrania.foreign.ui.login.fragment.MailTypeFragment;
import com.fendanix.lorrania.start.kit.base.mvp.XPresent;
import com.fendanix.lorrania.start.kit.utils.IOUtil;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

public class MailTypePresenter extends XPresent<MailTypeFragment>{

    public List<MailType> loadMailTypes(){
        List<MailType> mailTypes = null;
        try {
            // The file path saved under rcd_file_url comes first; with no saved path, a missing
            // file or an empty file, the bundled mailtypes.json asset is read instead.
            String path = SPUtil.get("rcd_file_url", "").toString();
            File file = new File(path);
            String content = "";
            if(file.exists()){
                content = IOUtil.read(new FileInputStream(file), Charset.forName("utf-8"));
            }

            if(TextUtils.isEmpty(content)){
                content = IOUtil.read(LorraniaApplication.getAppContext().getAssets().open("mailtypes.json"), Charset.forName("utf-8"));//从assets中读取
            }
            mailTypes = JSON.parseArray(content, MailType.class);
        } catch (IOException e) {
            // An IOException, including one while opening the saved file, skips the asset fallback
            // and makes the method return null.
            e.printStackTrace();
        }

        return mailTypes;
    }
}
