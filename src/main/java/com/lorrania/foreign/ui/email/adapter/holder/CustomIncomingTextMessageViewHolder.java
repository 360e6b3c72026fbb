/*
 * Binds an incoming email into a chat text bubble row. The library's binding runs first, then this
 * code fills the subject and body with fallbacks, the sender name and the relative date. It draws
 * a letter avatar when the user has no avatar, and toggles the read mark, attachment icon and
 * highlight colour. View lookups and the margin offset are resolved once in the constructor, while
 * the bind method runs for every row this holder is recycled into. That is why the read,
 * attachment and colour toggles set a value in both branches, undoing what the previous row
 * showed.
 */
package com.lorrania.foreign.ui.email.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.model.ChatEmailMsg;
import com.lorrania.foreign.model.ChatMessage;
import com.lorrania.foreign.util.DateUtil;
import com.lorrania.foreign.util.InputUtils;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;
import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomIncomingTextMessageViewHolder
        extends MessageHolders.IncomingTextMessageViewHolder<ChatMessage> {

    private TextView nameView;
    private TextView themeView;
    private ImageView attachView;
    private ImageView readView;
    private RelativeLayout contentLayout;
    /**
     * Margin used for the content layout while an attachment icon shows: the dp2px result for 7
     * dp, negated and computed once in the constructor. For example, if dp2px gives 14, the margin
     * is -14.
     */
    private int topMarginOffset = 0;

    public CustomIncomingTextMessageViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.nameTv);
        themeView = (TextView) itemView.findViewById(R.id.themeText);
        attachView = (ImageView) itemView.findViewById(R.id.attchImg);
        readView = (ImageView) itemView.findViewById(R.id.readImg);
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.contentRl);
        topMarginOffset = -InputUtils.dp2px(LorraniaApplication.getAppContext(),7);
    }


    @Override
    public void a(ChatMessage message) {
        // The library's binding runs first, so every text, visibility and colour set below takes
        // precedence over it.
        super.a(message);

        // TextUtils.isEmpty covers both null and "", so a missing subject shows the no_theme
        // string rather than a blank line.
        if (TextUtils.isEmpty(message.getTheme())) {
            themeView.setText(LorraniaApplication.getAppContext().getString(R.string.no_theme));
        } else {
            themeView.setText(message.getTheme());
        }

        // The body falls back to no_content the same way; f receives the text in both branches.
        if (TextUtils.isEmpty(message.getText())) {
            f.setText(LorraniaApplication.getAppContext().getString(R.string.no_content));
        } else {
            f.setText(message.getText());
        }

        nameView.setText(message.getUser().getName());
        a.setText(DateUtil.formatRelativeDate(message.getCreatedAt()));

        // The letter avatar appears only when a user exists and its avatar string is empty; both
        // the letter and the colour key come from the user name, so equal names get the same key.
        if (message.getUser() != null && TextUtils.isEmpty(message.getUser().getAvatar())) {
            b.setVisibility(View.VISIBLE);
            b.setLetter(message.getUser().getName());
            b.setShapeColor(CircleColorsUtils.getColorWithKey(
                    message.getUser().getName()));
        }

        // Any readType other than read shows the read mark. INVISIBLE keeps the mark's space, so
        // the row does not shift between states.
        if (message.getReadType() != MsgReadType.TYPE_READ) {
            readView.setVisibility(View.VISIBLE);
        } else {
            readView.setVisibility(View.INVISIBLE);

        }

        // With an attachment, the content block is pulled up by the negative offset; without one,
        // the margin goes back to 0, so a recycled row does not keep the previous row's offset.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        if (message.getAttachType() == HasAttachType.TYPE_HAS_ATTACH) {
            params.topMargin = topMarginOffset;
            attachView.setVisibility(View.VISIBLE);

        } else {
            attachView.setVisibility(View.GONE);
            params.topMargin = 0;
        }

        // The text in a, which holds the relative date, turns red only for a ChatEmailMsg with
        // isPointMsg set; a plain ChatMessage or an unflagged email gets warm_grey_two.
        if (message instanceof ChatEmailMsg && ((ChatEmailMsg)message).isPointMsg){
            a.setTextColor(Color.RED);
        }else {
            a.setTextColor(LorraniaApplication.getAppContext().getResources().getColor(R.color.warm_grey_two));
        }
    }

}
