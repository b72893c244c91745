package com.briroza.ds.common.sms.itirgo.bean;

import java.util.List;
import java.util.Map;

/**
 * The gateway's reports: rc 200, and one map a message sent (type, phone, content, id).
 */
public class ReportResponse {

    private int rc;
    private List<Map<String,String>> reports;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public List<Map<String,String>> getReports() {
        return reports;
    }

    public void setReports(List<Map<String,String>> reports) {
        this.reports = reports;
    }
}
