package com.briroza.ds.common.sms.itirgo.bean;

/**
 * A voice template to upload (ivrapi/upload), base64-encoded.
 */
public class TemplateRequest {

    private String uid;
    private String pwd;
    private String base64Template;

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

    public String getBase64Template() {
        return base64Template;
    }

    public void setBase64Template(String base64Template) {
        this.base64Template = base64Template;
    }
}
