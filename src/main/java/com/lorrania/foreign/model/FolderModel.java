package com.lorrania.foreign.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FolderModel extends AbstractModel implements Parcelable {

    public String folderName;
    public String vitualName;
    public long frameFolderid;
    public int resId;

    public FolderModel() {
    }

    protected FolderModel(Parcel in) {
        folderName = in.readString();
        vitualName = in.readString();
        frameFolderid = in.readLong();
        resId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folderName);
        dest.writeString(vitualName);
        dest.writeLong(frameFolderid);
        dest.writeInt(resId);
    }

    public static final Parcelable.Creator<FolderModel> CREATOR = new Creator<FolderModel>() {
        @Override
        public FolderModel createFromParcel(Parcel source) {
            return new FolderModel(source);
        }

        @Override
        public FolderModel[] newArray(int size) {
            return new FolderModel[size];
        }
    };
}
