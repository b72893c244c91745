package com.briroza.ds.common.sms.dto;

/**
 * A message to send: the phone, the content, text or voice by smsType, and the verify code that
 * the content carries, if any.
 */
public class SendSmsDto {

    public static final String SMS_TYPE_TEXT = "1";
    public static final String SMS_TYPE_VOICE = "2";

    private String phone;
    private String content;
    private String smsType;
    private String verifyCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
