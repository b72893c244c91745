/*
 * Holds an evaluation's values and two page numbers in plain fields, with no checks or conversion.
 * Every field except pageIndex and pageSize is a String and reads null until set. The page numbers
 * are ints and read 0 until set.
 */
package com.briroza.ds.dto;

/**
 * A commodity evaluation: its values, or the conditions of a search.
 */
public class OnlineCommodityEvaluateDto {

    private String commodityEvaluateId;
    private String commodityOrderId;
    private String commodityId;
    private String oidUserId;
    /**
     * Held as text. ConvUtils.convToLong reads null or "" as 0, so once converted, an unset grade
     * and a grade of "0" look the same.
     */
    private String evaluateGrade;
    private String evaluateContent;
    /**
     * Five separate image paths, numbered from 1 here while OnlineCommodityDto's start at imgPath.
     * Each unset path stays null.
     */
    private String imgPath1;
    private String imgPath2;
    private String imgPath3;
    private String imgPath4;
    private String imgPath5;
    /**
     * These five values are also text and convert the same way: convToDecimal("4.5") gives 4.5,
     * and convToLong("4.5") gives 4.
     */
    private String describeIdentical;
    private String businessServe;
    private String logisticsServe;
    private String businessDelivery;
    private String logisticsDelivery;
    /**
     * A text flag whose values are not checked here.
     */
    private String validFlg;
    /**
     * The page values are stored as given, with no range check.
     */
    private int pageIndex;
    private int pageSize;

    public String getCommodityEvaluateId() {
        return commodityEvaluateId;
    }

    public void setCommodityEvaluateId(String commodityEvaluateId) {
        this.commodityEvaluateId = commodityEvaluateId;
    }

    public String getCommodityOrderId() {
        return commodityOrderId;
    }

    public void setCommodityOrderId(String commodityOrderId) {
        this.commodityOrderId = commodityOrderId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getOidUserId() {
        return oidUserId;
    }

    public void setOidUserId(String oidUserId) {
        this.oidUserId = oidUserId;
    }

    public String getEvaluateGrade() {
        return evaluateGrade;
    }

    public void setEvaluateGrade(String evaluateGrade) {
        this.evaluateGrade = evaluateGrade;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getImgPath1() {
        return imgPath1;
    }

    public void setImgPath1(String imgPath1) {
        this.imgPath1 = imgPath1;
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

    public String getDescribeIdentical() {
        return describeIdentical;
    }

    public void setDescribeIdentical(String describeIdentical) {
        this.describeIdentical = describeIdentical;
    }

    public String getBusinessServe() {
        return businessServe;
    }

    public void setBusinessServe(String businessServe) {
        this.businessServe = businessServe;
    }

    public String getLogisticsServe() {
        return logisticsServe;
    }

    public void setLogisticsServe(String logisticsServe) {
        this.logisticsServe = logisticsServe;
    }

    public String getBusinessDelivery() {
        return businessDelivery;
    }

    public void setBusinessDelivery(String businessDelivery) {
        this.businessDelivery = businessDelivery;
    }

    public String getLogisticsDelivery() {
        return logisticsDelivery;
    }

    public void setLogisticsDelivery(String logisticsDelivery) {
        this.logisticsDelivery = logisticsDelivery;
    }

    public String getValidFlg() {
        return validFlg;
    }

    public void setValidFlg(String validFlg) {
        this.validFlg = validFlg;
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
