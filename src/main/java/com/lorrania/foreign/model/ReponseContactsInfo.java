/*
 * Contact response holder with profile, company, contact and site fields; isCts is a String, not a
 * number.
 */
package com.lorrania.foreign.model;

public class ReponseContactsInfo {
  public String sign;
  public String portrait;
  public String fileName;
  public String userName;
  public int age;




  public String  isCts;
  public String email;
  public String describes;
  public String company;
  public String groupCode;
  public String cpos;
  public String phone;
  public String siteUrl;
  public String rname;

}
