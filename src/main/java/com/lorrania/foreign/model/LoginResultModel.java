/*
 * Login result holder with isEnt, expires, open id, user name, portrait and thumbnail, access
 * token and sign.
 */
package com.lorrania.foreign.model;

public class LoginResultModel extends AbstractModel {

    public int isEnt;
    public int expires;

    public String openId;
    public String userName;
    public String portrait;
    public String poThumbnail;
    public String accessToken;
    public String sign;


}
