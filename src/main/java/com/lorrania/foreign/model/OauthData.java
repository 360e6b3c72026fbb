/*
 * Parcelable OAuth token record: email, name, access and refresh tokens, expiry time, token type
 * and client id, written and rebuilt in one fixed order.
 */
package com.lorrania.foreign.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OauthData implements Parcelable {

  public String email;
  public String name;
  public String token;
  public String refresh_token;
  public long expAtTime;
  public String token_type;
  public String client_id;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(email);
    dest.writeString(name);
    dest.writeString(token);
    dest.writeString(refresh_token);
    // This is the only long field; the constructor must read it with readLong at the same fifth
    // position.
    dest.writeLong(expAtTime);
    dest.writeString(token_type);
    dest.writeString(client_id);
  }

  public OauthData() {
  }

  /**
   * The field order here must match writeToParcel exactly, since Parcel reads are positional.
   */
  protected OauthData(Parcel in) {
    email = in.readString();
    name = in.readString();
    token = in.readString();
    refresh_token = in.readString();
    expAtTime = in.readLong();
    token_type = in.readString();
    client_id = in.readString();
  }

  public static final Parcelable.Creator<OauthData> CREATOR = new Creator<OauthData>() {
    @Override public OauthData createFromParcel(Parcel source) {
      return new OauthData(source);
    }

    @Override public OauthData[] newArray(int size) {
      return new OauthData[size];
    }
  };
}
