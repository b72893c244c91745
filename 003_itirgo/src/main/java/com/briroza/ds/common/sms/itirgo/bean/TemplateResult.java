package com.briroza.ds.common.sms.itirgo.bean;

/**
 * The gateway's answer to an upload: rc 200 and the new template's id.
 */
public class TemplateResult {

    private int rc;
    private String templateId;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
