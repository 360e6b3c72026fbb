/*
 * User info response holder: email, name, company, portrait, isEnt, sign and siteUrl.
 */
package com.lorrania.foreign.model;

public class ResponseUserInfo {
  public String email;
  public String userName;
  public String company;
  public String portrait;
  public int isEnt;
  public String sign;
  public String siteUrl;
}
