/*
 * Parcelable pair of a url and a title, written and read back in the same order so CREATOR can
 * rebuild it.
 */
package com.lorrania.foreign.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HtmlInfoModel implements Parcelable {

    public String url;
    public String title;

    public HtmlInfoModel(){

    }


    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }

    /**
     * Reads url then title to match writeToParcel; swapping either side would exchange the two
     * values.
     */
    protected HtmlInfoModel(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    public static final Creator<HtmlInfoModel> CREATOR = new Creator<HtmlInfoModel>() {
        @Override public HtmlInfoModel createFromParcel(Parcel source) {
            return new HtmlInfoModel(source);
        }

        @Override public HtmlInfoModel[] newArray(int size) {
            return new HtmlInfoModel[size];
        }
    };
}
