/*
 * Serves two kinds of call. updUserAccount reads the id and the three amounts, while
 * getUserAccountCnt and getUserAccountList read the id, and the list also reads the page values.
 */
package com.briroza.ds.dto;

import java.math.BigDecimal;

/**
 * A user's account: the amounts to add to its balances, or the paging of its log.
 */
public class UserAccountDto {

    private String oidUserId;
    /**
     * Each amount is added to its column, and null leaves that column out of the update. Example:
     * total 30, usable 30 and frozen null add 30 to both TOTAL_AMOUNT and USABLE_AMOUNT.
     */
    private BigDecimal totalAmount;
    private BigDecimal usableAmount;
    private BigDecimal frozeAmount;
    /**
     * Read only by getUserAccountList; as ints they are 0 when unset.
     */
    private int pageIndex;
    private int pageSize;

    public String getOidUserId() {
        return oidUserId;
    }

    public void setOidUserId(String oidUserId) {
        this.oidUserId = oidUserId;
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

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
