/*
 * Wraps one OauthData in a public field set by the constructor.
 */
package com.lorrania.foreign.wrapper;

import com.lorrania.foreign.model.OauthData;

public class OauthDataHolder {

    public OauthData oauthData;

    public OauthDataHolder(OauthData mOauthData) {
        this.oauthData = mOauthData;
    }
}
