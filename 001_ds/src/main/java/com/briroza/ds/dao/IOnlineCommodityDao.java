/*
 * Declares the data-access contract for the online mall: commodities, their orders and type tree,
 * stock quantities, product evaluations and logistics companies. Most reads and writes take one
 * OnlineCommodityDto that carries both the filter and the values to write. Query results come back
 * as rows of column-name-to-value maps rather than typed objects. Write methods report an int,
 * whose meaning the interface leaves to the implementation.
 */
package com.briroza.ds.dao;

import com.briroza.ds.dto.OnlineCommodityDto;
import com.briroza.ds.dto.OnlineCommodityEvaluateDto;

import java.util.List;
import java.util.Map;

public interface IOnlineCommodityDao {

    /**
     * Takes the same DTO as getCommodityList, so one filled-in criteria object can be passed to
     * both to get a total alongside a listing.
     */
    public int getCommodityCnt(OnlineCommodityDto commodityDto);
    public List<Map<String,Object>> getCommodityList(OnlineCommodityDto commodityDto);

    public int delCommodity(OnlineCommodityDto commodityDto);

    public Map<String,Object> getCommodityById(OnlineCommodityDto commodityDto);
    public int insCommodity(OnlineCommodityDto commodityDto);
    public int updCommodity(OnlineCommodityDto commodityDto);
    /**
     * Adds the usable and frozen counts given (negative to take away) to the stored ones; no row
     * changes where usable would fall below zero.
     */
    public int updCommodityQuanlity(OnlineCommodityDto commodityDto);

    public List<Map<String,Object>> getCommodityTypeList();

    public int getCommodityOrderCnt(OnlineCommodityDto commodityDto);
    public List<Map<String,Object>> getCommodityOrderList(OnlineCommodityDto commodityDto);
    public int insCommodityOrder(OnlineCommodityDto commodityDto);
    public int updCommodityOrder(OnlineCommodityDto commodityDto);

    public List<Map<String,Object>> getCommodityHotList(OnlineCommodityDto commodityDto);
    public List<Map<String,Object>> getSimilarCommodityList(OnlineCommodityDto commodityDto);

    public List<Map<String,Object>> getCommodityListMobile(OnlineCommodityDto commodityDto);

    public Map<String,Object> getCommodityByOrderId(OnlineCommodityDto commodityDto);

    /**
     * The type tree is read by separate calls per level: level one needs no input, while levels
     * two and three each take an OnlineCommodityDto.
     */
    public List<Map<String,Object>> getCommodityTypeListOne();
    public List<Map<String,Object>> getCommodityTypeListTwo(OnlineCommodityDto commodityDto);
    public List<Map<String,Object>> getCommodityTypeListThree(OnlineCommodityDto commodityDto);

    //根据id查询是否有商品
    public int getCommodityCntById(String commodityTypeId);
    //根据id查询商品列表
    public List<Map<String,Object>> getCommodityListById(String commodityTypeId);

    /**
     * 产品评论信息--start
     */
    public int insCommodityEvaluate(OnlineCommodityEvaluateDto commodityEvaluateDto);
    /**
     * Evaluation methods use their own OnlineCommodityEvaluateDto in place of the commodity DTO,
     * with the same count, list and by-id read shapes as the commodity methods.
     */
    public int updCommodityEvaluate(OnlineCommodityEvaluateDto commodityEvaluateDto);
    public int getCommodityEvaluateCnt(OnlineCommodityEvaluateDto commodityEvaluateDto);
    public List<Map<String,Object>> getCommodityEvaluateList(OnlineCommodityEvaluateDto commodityEvaluateDto);
    public Map<String,Object> getCommodityEvaluateById(OnlineCommodityEvaluateDto commodityEvaluateDto);
    /**
     * 产品评论信息--end
     */

    public Map<String,Object> getLogisticsCompanyIdByName(OnlineCommodityDto commodityDto);

    /**
     * 查询物流公司列表--start
     */
    public List<Map<String,Object>> getLogisticsCompanyList();
    /**
     * 查询物流公司列表--end
     */
}
