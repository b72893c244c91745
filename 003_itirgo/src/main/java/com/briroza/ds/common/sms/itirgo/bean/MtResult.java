package com.briroza.ds.common.sms.itirgo.bean;

/**
 * The gateway's answer to a voice message: rc 200 on success.
 */
public class MtResult {

    private int rc;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }
}
