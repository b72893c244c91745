/*
 * Carries a group id and the amounts that updGroupAccount adds to that group's balances.
 */
package com.briroza.ds.dto;

import java.math.BigDecimal;

/**
 * A group's account: the amounts to add to its balances.
 */
public class GroupAccountDto {

    private String oidGroupId;
    /**
     * Added to GRP_TOTAL_AMOUNT. Null leaves the column out of the update, and a negative value
     * lowers it.
     */
    private BigDecimal totalAmount;
    /**
     * Added to GRP_FROZE_AMOUNT under the same rule; there is no usable amount to add.
     */
    private BigDecimal frozeAmount;

    public String getOidGroupId() {
        return oidGroupId;
    }

    public void setOidGroupId(String oidGroupId) {
        this.oidGroupId = oidGroupId;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getFrozeAmount() {
        return frozeAmount;
    }

    public void setFrozeAmount(BigDecimal frozeAmount) {
        this.frozeAmount = frozeAmount;
    }
}
