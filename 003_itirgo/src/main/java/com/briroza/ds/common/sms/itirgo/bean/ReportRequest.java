package com.briroza.ds.common.sms.itirgo.bean;

/**
 * A request for the gateway's reports (ivrapi/report).
 */
public class ReportRequest {

    private String uid;
    private String pwd;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
