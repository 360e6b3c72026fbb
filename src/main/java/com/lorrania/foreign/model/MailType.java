/*
 * Parcelable mail provider entry with a suffix, title, icon, resource id and company list, written
 * and read in one fixed order.
 */
package com.lorrania.foreign.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MailType extends AbstractModel implements Parcelable {


  public String suffix;
  public String title;
  public String icon;
  public int resId;
  public List<String> company;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(suffix);
    dest.writeString(title);
    dest.writeString(icon);
    dest.writeInt(resId);
    dest.writeStringList(company);
  }

  public MailType() {
  }

  /**
   * Mirrors writeToParcel: three strings, then resId, then the list, which createStringArrayList
   * reads back as an ArrayList.
   */
  protected MailType(Parcel in) {
    suffix = in.readString();
    title = in.readString();
    icon = in.readString();
    resId = in.readInt();
    company = in.createStringArrayList();
  }

  public static final Parcelable.Creator<MailType> CREATOR = new Creator<MailType>() {
    @Override public MailType createFromParcel(Parcel source) {
      return new MailType(source);
    }

    @Override public MailType[] newArray(int size) {
      return new MailType[size];
    }
  };
}
