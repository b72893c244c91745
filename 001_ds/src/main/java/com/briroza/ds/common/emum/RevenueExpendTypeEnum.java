package com.briroza.ds.common.emum;

/**
 * Direction of a fund movement, written as REVENUE_EXPEND_TYPE in the account logs.
 */
public enum RevenueExpendTypeEnum {

    /** 收入 */
    REVENUE("1"),
    /** 支出 */
    EXPEND("2");

    private final String value;

    RevenueExpendTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
