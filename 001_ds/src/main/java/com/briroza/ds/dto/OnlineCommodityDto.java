/*
 * Carries text values between the mall's forms and its queries; one Date and two int page numbers
 * are the only fields that are not Strings. Because amounts, points and quantities stay text, they
 * have to be converted before they can be compared or added. ConvUtils does this, reading null and
 * the empty string as 0 and throwing NumberFormatException on other non-numeric text.
 * StringUtils.isEmpty tells an unset value from a set one before conversion would turn it into 0.
 */
package com.briroza.ds.dto;

import java.util.Date;

/**
 * Commodity, commodity type and commodity order: the conditions and values of the mall's queries and writes. Amounts and quantities are kept as text, as the forms give them.
 */
public class OnlineCommodityDto {

    private String commodityId;
    private String commodityTypeId;
    private String commodityTypeName;
    private String parentMenuId;
    private String oidAdminUserId;
    private String oidGroupId;
    private String title;
    private String description;
    /**
     * Held as text. ConvUtils.convToDecimal("12.50") gives 12.50, while convToLong gives 12,
     * because BigDecimal.longValue drops the fraction.
     */
    private String marketPrice;
    /**
     * Held as text. convToLong(" ") gives 0 because the value is trimmed before the empty check,
     * whereas StringUtils.isEmpty(" ") is false.
     */
    private String costPoint;
    private String costMoney;
    private String costMoneyAll;
    /**
     * Three separate text quantities, each converted on its own. For example, convToLong("7") is 7
     * and convToLong(null) is 0.
     */
    private String quanlityAll;
    private String quanlityUsable;
    private String quanlityFroze;
    /**
     * The image paths are separate fields rather than a list, so another path needs its own field,
     * getter and setter; an unset path stays null.
     */
    private String imgPath;
    private String imgPath2;
    private String imgPath3;
    private String imgPath4;
    private String imgPath5;
    private String imgPath7;
    private String htmlPath;
    /**
     * The flags are kept as text, and their values are not checked here.
     */
    private String validFlg;
    private String vipFlg;
    private String topFlg;
    /**
     * Order values share this object with commodity and type values, so only the fields a given
     * query reads have any effect.
     */
    private String commodityOrderId;
    private String commodityOrderStatus;
    private String oidUserId;
    /**
     * Held as text; converting it gives 0 when it is null or empty.
     */
    private String exchangeQuanlity;
    private String userAddress;
    private String logisticsCompany;
    private String logisticsCompanyId;
    private String logisticsOrderId;
    /**
     * Date bounds held as text, unlike insDateTo, which is a Date. Nothing here parses them or
     * checks that dateFrom comes before dateTo.
     */
    private String dateFrom;
    private String dateTo;
    private Date insDateTo;
    /**
     * Kept as given, blanks included, since StringUtils.isEmpty does not trim.
     */
    private String findKeywords;
    /**
     * Range bounds held as text. For example, moneyMin "" is empty by StringUtils.isEmpty and
     * would become 0 through ConvUtils.convToDecimal, so testing a bound before converting it
     * keeps an unset bound from acting as 0. moneyMax "100" converts to 100.
     */
    private String pointMin;
    private String pointMax;
    private String moneyMin;
    private String moneyMax;
    /**
     * Held as text; its values are not checked here.
     */
    private String sort;
    private String updUserId;
    /**
     * The page values are ints and read 0 when never set, whereas the text fields read null.
     */
    private int pageIndex;
    private int pageSize;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityTypeId() {
        return commodityTypeId;
    }

    public void setCommodityTypeId(String commodityTypeId) {
        this.commodityTypeId = commodityTypeId;
    }

    public String getCommodityTypeName() {
        return commodityTypeName;
    }

    public void setCommodityTypeName(String commodityTypeName) {
        this.commodityTypeName = commodityTypeName;
    }

    public String getParentMenuId() {
        return parentMenuId;
    }

    public void setParentMenuId(String parentMenuId) {
        this.parentMenuId = parentMenuId;
    }

    public String getOidAdminUserId() {
        return oidAdminUserId;
    }

    public void setOidAdminUserId(String oidAdminUserId) {
        this.oidAdminUserId = oidAdminUserId;
    }

    public String getOidGroupId() {
        return oidGroupId;
    }

    public void setOidGroupId(String oidGroupId) {
        this.oidGroupId = oidGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getCostPoint() {
        return costPoint;
    }

    public void setCostPoint(String costPoint) {
        this.costPoint = costPoint;
    }

    public String getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(String costMoney) {
        this.costMoney = costMoney;
    }

    public String getCostMoneyAll() {
        return costMoneyAll;
    }

    public void setCostMoneyAll(String costMoneyAll) {
        this.costMoneyAll = costMoneyAll;
    }

    public String getQuanlityAll() {
        return quanlityAll;
    }

    public void setQuanlityAll(String quanlityAll) {
        this.quanlityAll = quanlityAll;
    }

    public String getQuanlityUsable() {
        return quanlityUsable;
    }

    public void setQuanlityUsable(String quanlityUsable) {
        this.quanlityUsable = quanlityUsable;
    }

    public String getQuanlityFroze() {
        return quanlityFroze;
    }

    public void setQuanlityFroze(String quanlityFroze) {
        this.quanlityFroze = quanlityFroze;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath2() {
        return imgPath2;
    }

    public void setImgPath2(String imgPath2) {
        this.imgPath2 = imgPath2;
    }

    public String getImgPath3() {
        return imgPath3;
    }

    public void setImgPath3(String imgPath3) {
        this.imgPath3 = imgPath3;
    }

    public String getImgPath4() {
        return imgPath4;
    }

    public void setImgPath4(String imgPath4) {
        this.imgPath4 = imgPath4;
    }

    public String getImgPath5() {
        return imgPath5;
    }

    public void setImgPath5(String imgPath5) {
        this.imgPath5 = imgPath5;
    }

    public String getImgPath7() {
        return imgPath7;
    }

    public void setImgPath7(String imgPath7) {
        this.imgPath7 = imgPath7;
    }

    public String getHtmlPath() {
        return htmlPath;
    }

    public void setHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
    }

    public String getValidFlg() {
        return validFlg;
    }

    public void setValidFlg(String validFlg) {
        this.validFlg = validFlg;
    }

    public String getVipFlg() {
        return vipFlg;
    }

    public void setVipFlg(String vipFlg) {
        this.vipFlg = vipFlg;
    }

    public String getTopFlg() {
        return topFlg;
    }

    public void setTopFlg(String topFlg) {
        this.topFlg = topFlg;
    }

    public String getCommodityOrderId() {
        return commodityOrderId;
    }

    public void setCommodityOrderId(String commodityOrderId) {
        this.commodityOrderId = commodityOrderId;
    }

    public String getCommodityOrderStatus() {
        return commodityOrderStatus;
    }

    public void setCommodityOrderStatus(String commodityOrderStatus) {
        this.commodityOrderStatus = commodityOrderStatus;
    }

    public String getOidUserId() {
        return oidUserId;
    }

    public void setOidUserId(String oidUserId) {
        this.oidUserId = oidUserId;
    }

    public String getExchangeQuanlity() {
        return exchangeQuanlity;
    }

    public void setExchangeQuanlity(String exchangeQuanlity) {
        this.exchangeQuanlity = exchangeQuanlity;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public void setLogisticsCompanyId(String logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public String getLogisticsOrderId() {
        return logisticsOrderId;
    }

    public void setLogisticsOrderId(String logisticsOrderId) {
        this.logisticsOrderId = logisticsOrderId;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public Date getInsDateTo() {
        return insDateTo;
    }

    public void setInsDateTo(Date insDateTo) {
        this.insDateTo = insDateTo;
    }

    public String getFindKeywords() {
        return findKeywords;
    }

    public void setFindKeywords(String findKeywords) {
        this.findKeywords = findKeywords;
    }

    public String getPointMin() {
        return pointMin;
    }

    public void setPointMin(String pointMin) {
        this.pointMin = pointMin;
    }

    public String getPointMax() {
        return pointMax;
    }

    public void setPointMax(String pointMax) {
        this.pointMax = pointMax;
    }

    public String getMoneyMin() {
        return moneyMin;
    }

    public void setMoneyMin(String moneyMin) {
        this.moneyMin = moneyMin;
    }

    public String getMoneyMax() {
        return moneyMax;
    }

    public void setMoneyMax(String moneyMax) {
        this.moneyMax = moneyMax;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getUpdUserId() {
        return updUserId;
    }

    public void setUpdUserId(String updUserId) {
        this.updUserId = updUserId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * No range check is made, so a negative index is stored as given.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * No range check is made; a size of 0 or below is stored as given.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
