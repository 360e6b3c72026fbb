/*
 * Binds an outgoing email into a chat text bubble row. After the library's binding, it fills the
 * subject and body with fallbacks and puts the relative date in b. The message then drives the
 * read mark, attachment icon, sending spinner, fail icon and date colour. View references and the
 * margin offset are resolved once in the constructor and reused for every row the holder is
 * recycled into. That is why each toggle below sets a value in every branch, clearing what the
 * previous row showed.
 */
package com.lorrania.foreign.ui.email.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.db.enums.SendType;
import com.lorrania.foreign.model.ChatEmailMsg;
import com.lorrania.foreign.model.ChatMessage;
import com.lorrania.foreign.util.DateUtil;
import com.lorrania.foreign.util.InputUtils;
import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomOutcomingTextMessageViewHolder
        extends MessageHolders.OutcomingTextMessageViewHolder<ChatMessage> {

    private TextView themeView;
    private ImageView attachView;
    private ImageView readView;
    private ProgressBar progressBar;
    private ImageView failView;
    /**
     * The dp2px result for 7 dp, negated and computed once; e takes it as its top margin while an
     * attachment is shown, and takes 0 otherwise.
     */
    private int topMarginOffset = 0;

    public CustomOutcomingTextMessageViewHolder(View itemView) {
        super(itemView);
        themeView = (TextView) itemView.findViewById(R.id.themeText);
        attachView = (ImageView) itemView.findViewById(R.id.attchImg);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        failView = (ImageView) itemView.findViewById(R.id.failImg);
        readView = (ImageView) itemView.findViewById(R.id.readImg);
        topMarginOffset = -InputUtils.dp2px(LorraniaApplication.getAppContext(),7);

    }


    @Override
    public void a(ChatMessage message) {
        // The library's binding runs first, so the values set below take precedence over whatever
        // it put in the same views.
        super.a(message);

        // A null or empty subject shows the no_theme string; TextUtils.isEmpty treats both the
        // same.
        if (TextUtils.isEmpty(message.getTheme())) {
            themeView.setText(LorraniaApplication.getAppContext().getString(R.string.no_theme));
        } else {
            themeView.setText(message.getTheme());
        }

        // A null or empty body shows no_content in f instead of an empty bubble.
        if (TextUtils.isEmpty(message.getText())) {
            f.setText(LorraniaApplication.getAppContext().getString(R.string.no_content));
        } else {
            f.setText(message.getText());
        }

        b.setText(DateUtil.formatRelativeDate(message.getCreatedAt()));

        // A read message hides the read mark. INVISIBLE keeps its space, so the layout stays
        // stable.
        if (message.getReadType() != MsgReadType.TYPE_READ) {
            readView.setVisibility(View.VISIBLE);
        } else {
            readView.setVisibility(View.INVISIBLE);

        }

        // Unlike the incoming holder, the margin goes on e, and its layout params must be
        // RelativeLayout params or this cast throws ClassCastException. The params are changed in
        // place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) e.getLayoutParams();

        // Attachment present: the icon shows and the negative offset applies. Attachment absent:
        // the icon is GONE and the margin returns to 0, so a recycled row never keeps the previous
        // row's offset.
        if (message.getAttachType() == HasAttachType.TYPE_HAS_ATTACH) {
            params.topMargin = topMarginOffset;
            attachView.setVisibility(View.VISIBLE);
        } else {
            attachView.setVisibility(View.GONE);
            params.topMargin = 0;
        }

        // Sending shows only the progress bar and a failed send shows only the fail icon. Any
        // other value hides both.
        if (message.getSendingStatus() == SendType.TYPE_SENDING) {
            progressBar.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            if (message.getSendingStatus() == SendType.TYPE_SEND_FAIL) {
                failView.setVisibility(View.VISIBLE);
            } else {
                failView.setVisibility(View.GONE);
            }
        }

        // The text in b turns red only for a ChatEmailMsg with isPointMsg set; any other message
        // gets warm_grey_two, which also undoes red left by a previous row.
        if (message instanceof ChatEmailMsg && ((ChatEmailMsg)message).isPointMsg){
            b.setTextColor(Color.RED);
        }else {
            b.setTextColor(LorraniaApplication.getAppContext().getResources().getColor(R.color.warm_grey_two));
        }
    }
}
