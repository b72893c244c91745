/*
 * Carries the nine values that CommonDao.insMessage writes to USER_MESSAGE, one for each column,
 * in field order.
 */
package com.briroza.ds.dto;

import com.briroza.ds.common.emum.FundTypeEnum;
import java.math.BigDecimal;

/**
 * A message to a user, kept for its receiver.
 */
public class SendMessageDto {

    /**
     * Sender and receiver are plain strings, written to SENDER and RECEIVER without any check.
     */
    private String sender;
    private String receiver;
    private String subject;
    private String msgType;
    /**
     * Kept as the enum, so only its codes can reach FUND_TYPE: insMessage writes "21" or "22", or
     * null when the field is unset.
     */
    private FundTypeEnum fundType;
    /**
     * Written to FUND_AMOUNT as given; no scale or sign is applied here.
     */
    private BigDecimal fundAmount;
    private String contents;
    private String remark;
    /**
     * A text flag, written as given to REPLY_FLG.
     */
    private String replyFlg;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public FundTypeEnum getFundType() {
        return fundType;
    }

    public void setFundType(FundTypeEnum fundType) {
        this.fundType = fundType;
    }

    public BigDecimal getFundAmount() {
        return fundAmount;
    }

    public void setFundAmount(BigDecimal fundAmount) {
        this.fundAmount = fundAmount;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReplyFlg() {
        return replyFlg;
    }

    public void setReplyFlg(String replyFlg) {
        this.replyFlg = replyFlg;
    }
}
