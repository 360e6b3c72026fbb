/*
 * Binds mail provider entries to list rows, showing each title and choosing an icon. A bundled
 * drawable is used when the entry's suffix is in a fixed table. Otherwise the entry's icon address
 * is loaded through the image loader, and if that is empty a generic mail icon is shown. The table
 * is filled in the constructor for each adapter.
 */
package com.lorrania.foreign.ui.login.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrania.foreign.R;
import com.lorrania.foreign.model.MailType;
import com.fendanix.lorrania.start.kit.common.imageloader.ILFactory;

import java.util.HashMap;
import java.util.List;

public class MailTypeAdapter extends BaseQuickAdapter<MailType, BaseViewHolder> {


    /**
     * Keys are matched exactly against MailType.suffix, and values are drawable resource ids.
     */
    private HashMap<String,Integer> iconMap = new HashMap<>();

    public MailTypeAdapter(@LayoutRes int layoutResId, @Nullable List<MailType> data) {
        super(layoutResId, data);

        iconMap.put("qqqiye", R.drawable.icon_qqqiye_mail);
        iconMap.put("yimaihulian", R.drawable.icon_emcloud_email);
        iconMap.put("138qiye",R.drawable.icon_138_mail);
        iconMap.put("meicheng",R.drawable.icon_cndns_mail);
        iconMap.put("163.com",R.drawable.icon_163_mail);
        iconMap.put("126.com",R.drawable.icon_126_mail);
        iconMap.put("xinnet",R.drawable.icon_xinnet);
        iconMap.put("qq.com",R.drawable.icon_qq_mail);
        iconMap.put("outlook.com",R.drawable.icon_outlook_mail);
        iconMap.put("gmail.com",R.drawable.icon_google);
        iconMap.put("other",R.drawable.icon_other_email);
    }

    @Override
    protected void convert(BaseViewHolder helper, MailType item) {
        bindType(helper,item);
    }

    protected void bindType(BaseViewHolder helper, MailType item)
    {
        helper.setText(R.id.des_tv,item.title);



            // For example, suffix "qq.com" finds its bundled drawable. An unknown suffix with a
            // non-empty icon goes to the network loader. An unknown suffix whose icon is null or
            // empty falls back to the generic icon.
            Integer res = iconMap.get(item.suffix);
            if(res == null)
            {
                if(!TextUtils.isEmpty(item.icon))
                {
                    ImageView img = helper.getView(R.id.icon_img);
                    ILFactory.getLoader().loadNet(img, item.icon, null);
                }
                else
                {
                    helper.setImageResource(R.id.icon_img,R.drawable.icon_other_email);
                }
            }
            else
            {
                helper.setImageResource(R.id.icon_img,res);
            }

    }




}
