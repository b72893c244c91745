/*
 * Holds the eight values that insUserAccountLog writes to USER_ACCOUNT_LOG, in the order of its
 * columns.
 */
package com.briroza.ds.dto;

import java.math.BigDecimal;

/**
 * One line of a user's account log: the movement and the balances after it.
 */
public class UserAccountLogDto {

    private String oidUserId;
    /**
     * The code string of a FundTypeEnum value, e.g. "22" for ONLINEMALL_AMOUNT_INCOME. Because it
     * is stored as text, nothing here checks it.
     */
    private String fundType;
    /**
     * "1" or "2", the codes of RevenueExpendTypeEnum's REVENUE and EXPEND.
     */
    private String revenueExpendType;
    private BigDecimal amount;
    /**
     * The balances are written as the caller sets them; insUserAccountLog does not read them from
     * USER_ACCOUNT.
     */
    private BigDecimal totalAmount;
    private BigDecimal usableAmount;
    private BigDecimal frozeAmount;
    private String remark;

    public String getOidUserId() {
        return oidUserId;
    }

    public void setOidUserId(String oidUserId) {
        this.oidUserId = oidUserId;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getRevenueExpendType() {
        return revenueExpendType;
    }

    public void setRevenueExpendType(String revenueExpendType) {
        this.revenueExpendType = revenueExpendType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(BigDecimal usableAmount) {
        this.usableAmount = usableAmount;
    }

    public BigDecimal getFrozeAmount() {
        return frozeAmount;
    }

    public void setFrozeAmount(BigDecimal frozeAmount) {
        this.frozeAmount = frozeAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
