/*
 * Request holder with email, toEmail, rname, cpos, describes, fileName, company and phone.
 */
package com.lorrania.foreign.model;

public class ReqPhoneInfo {

  public String email;
  public String toEmail;
  public String rname;
  public String cpos;
  public String describes;
  public String fileName;
  public String company;
  public String phone;
}
