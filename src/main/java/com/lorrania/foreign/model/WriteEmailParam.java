package com.lorrania.foreign.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;

/**
 * What the compose screen starts from. withReciverSate: 1 the sender, 2 everyone. withThmeState:
 * 1 forward, 2 reply, 3 reply-all, 4 subject unchanged. action: 1 reply, 2 reply-all, 3 forward
 * (the original is flagged once sent), 4 edits a draft.
 */
public class WriteEmailParam extends AbstractModel implements Parcelable {

    public String writeTitle;
    public MailMsgRefence mailMsgRefence;
    public int withReciverSate;
    public int withThmeState;
    public boolean withSource;
    public boolean withAttach;
    public int action;

    public WriteEmailParam() {
        writeTitle = LorraniaApplication.getAppContext().getString(R.string.write_email);
    }

    protected WriteEmailParam(Parcel in) {
        writeTitle = in.readString();
        mailMsgRefence = in.readParcelable(MailMsgRefence.class.getClassLoader());
        withReciverSate = in.readInt();
        withThmeState = in.readInt();
        withSource = in.readByte() != 0;
        withAttach = in.readByte() != 0;
        action = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(writeTitle);
        dest.writeParcelable(mailMsgRefence, flags);
        dest.writeInt(withReciverSate);
        dest.writeInt(withThmeState);
        dest.writeByte((byte) (withSource ? 1 : 0));
        dest.writeByte((byte) (withAttach ? 1 : 0));
        dest.writeInt(action);
    }

    public static final Parcelable.Creator<WriteEmailParam> CREATOR = new Creator<WriteEmailParam>() {
        @Override
        public WriteEmailParam createFromParcel(Parcel source) {
            return new WriteEmailParam(source);
        }

        @Override
        public WriteEmailParam[] newArray(int size) {
            return new WriteEmailParam[size];
        }
    };
}
