package com.briroza.ds.common.emum;

/**
 * Kinds of fund movement, written as FUND_TYPE in the account logs and messages.
 */
public enum FundTypeEnum {

    /** 在线商城金额冻结 */
    ONLINEMALL_AMOUNT_FREEZE("21"),
    /** 在线商城销售金额入账 */
    ONLINEMALL_AMOUNT_INCOME("22");

    private final String value;

    FundTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
