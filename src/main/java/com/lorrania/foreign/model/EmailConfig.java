/*
 * Parcelable mail account settings: host, port and flag fields for SMTP, IMAP, POP and ex servers,
 * plus the address and passwords. writeToParcel and the Parcel constructor move the fields in one
 * fixed order, and CREATOR lets Android rebuild an instance from that stream.
 */
package com.lorrania.foreign.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EmailConfig extends AbstractModel implements Parcelable {

  public List<String> suffix;
  public String kReg;
  public int isSuf;
  public String smtp;
  /**
   * Ports are strings; these defaults are the standard plain ports for SMTP, IMAP and POP3, and
   * they apply only to instances built with the no-argument constructor.
   */
  public String smtpPt = "25";
  public int smtpSsl;
  public int smtpSuc;
  public String imap;
  public String imapPt = "143";
  public int imapSsl;
  public int imapSuc;
  public String pop;
  public String popPt = "110";
  public int popSsl;
  public int popSuc;
  public String ex;
  public String exPt;
  public int exSsl;
  public int exSuc;
  public int lgType;
  public String email = "";
  public String passWd = "";
  public String passWdSmtp;
  public String passWdReciv;
  public EmailConfig() {
  }

   /**
    * Reads in exactly the order writeToParcel writes; a new field must go at the same position in
    * both, or each later field is read from the wrong slot.
    */
   protected EmailConfig(Parcel in) {
    suffix = in.createStringArrayList();
    kReg = in.readString();
    isSuf = in.readInt();
    smtp = in.readString();
    // Assigns whatever was written, so a port that was null before parceling comes back null, not
    // the default.
    smtpPt = in.readString();
    smtpSsl = in.readInt();
    smtpSuc = in.readInt();
    imap = in.readString();
    imapPt = in.readString();
    imapSsl = in.readInt();
    imapSuc = in.readInt();
     pop = in.readString();
     popPt = in.readString();
     popSsl = in.readInt();
     popSuc = in.readInt();
     ex = in.readString();
     exPt = in.readString();
     exSsl = in.readInt();
     exSuc = in.readInt();
     lgType = in.readInt();
     email = in.readString();
     passWd = in.readString();
     passWdSmtp = in.readString();
     passWdReciv = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeStringList(suffix);
    dest.writeString(kReg);
    dest.writeInt(isSuf);
    dest.writeString(smtp);
    dest.writeString(smtpPt);
    dest.writeInt(smtpSsl);
    dest.writeInt(smtpSuc);
    dest.writeString(imap);
    dest.writeString(imapPt);
    dest.writeInt(imapSsl);
    dest.writeInt(imapSuc);
    dest.writeString(pop);
    dest.writeString(popPt);
    dest.writeInt(popSsl);
    dest.writeInt(popSuc);
    dest.writeString(ex);
    dest.writeString(exPt);
    dest.writeInt(exSsl);
    dest.writeInt(exSuc);
    dest.writeInt(lgType);
    dest.writeString(email);
    dest.writeString(passWd);
    dest.writeString(passWdSmtp);
    dest.writeString(passWdReciv);
  }

  public static final Parcelable.Creator<EmailConfig> CREATOR = new Creator<EmailConfig>() {
    @Override public EmailConfig createFromParcel(Parcel source) {
      return new EmailConfig(source);
    }

    @Override public EmailConfig[] newArray(int size) {
      return new EmailConfig[size];
    }
  };
}
