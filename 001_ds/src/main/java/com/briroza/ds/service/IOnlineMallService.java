/*
 * Declares the service-level operations for the online mall: commodity and order upkeep, the
 * exchange flow, user money logs, type trees, evaluations and logistics companies. It extends
 * IService and mostly mirrors the data-access method names, but its commodity and order writes
 * return a boolean instead of an int, while evaluation writes still return int. Type and
 * logistics-company choices come back as ChoiceNameValue items from the Wicket component package,
 * while other reads return raw map rows.
 */
package com.briroza.ds.service;

import com.briroza.ds.dto.OnlineCommodityDto;
import com.briroza.ds.dto.OnlineCommodityEvaluateDto;
import com.briroza.ds.dto.UserAccountDto;
import com.briroza.ds.framework.wicket.component.ChoiceNameValue;

import java.util.List;
import java.util.Map;

public interface IOnlineMallService extends IService {

    int getCommodityCnt(OnlineCommodityDto commodityDto);
    List<Map<String,Object>> getCommodityList(OnlineCommodityDto commodityDto);
    boolean delCommodity(OnlineCommodityDto commodityDto);

    Map<String,Object> getCommodityById(OnlineCommodityDto commodityDto);
    boolean insCommodity(OnlineCommodityDto commodityDto);
    boolean updCommodity(OnlineCommodityDto commodityDto);

    int getCommodityOrderCnt(OnlineCommodityDto commodityDto);
    List<Map<String,Object>> getCommodityOrderList(OnlineCommodityDto commodityDto);
    boolean insCommodityOrder(OnlineCommodityDto commodityDto);
    boolean updCommodityOrder(OnlineCommodityDto commodityDto);
    /**
     * The three exchange calls share the commodity DTO and each report only a boolean, so a caller
     * learns success or failure but no affected count.
     */
    boolean exchangeCommodity(OnlineCommodityDto commodityDto);
    boolean submitExchangeCommodity(OnlineCommodityDto commodityDto);
    boolean cancelExchangeCommodity(OnlineCommodityDto commodityDto);

    /**
     * Money log queries take a UserAccountDto rather than the commodity DTO, paired as a count and
     * a list over the same criteria object.
     */
    int getUserMoneyLogCnt(UserAccountDto userAccountDto);
    List<Map<String,Object>> getUserMoneyLogList(UserAccountDto userAccountDto);

    List<ChoiceNameValue> getCommodityTypeChoices(OnlineCommodityDto commodityDto);
    /**
     * Unlike the data-access type list, which has no parameters, this one takes a DTO argument.
     */
    List<Map<String,Object>> getCommodityTypeList(OnlineCommodityDto commodityDto);

    List<Map<String,Object>> getCommodityHotList(OnlineCommodityDto commodityDto);
    List<Map<String,Object>> getSimilarCommodityList(OnlineCommodityDto commodityDto);

    List<Map<String,Object>> getCommodityListMobile(OnlineCommodityDto commodityDto);

    boolean updBorrowGroupAccountForWander(OnlineCommodityDto commodityDto);

    Map<String,Object> getCommodityByOrderId(OnlineCommodityDto commodityDto);

    List<Map<String,Object>> getCommodityTypeListOne();
    List<Map<String,Object>> getCommodityTypeListTwo(OnlineCommodityDto commodityDto);
    List<Map<String,Object>> getCommodityTypeListThree(OnlineCommodityDto commodityDto);

    //根据id查询是否有商品
    int getCommodityCntById(String commodityTypeId);
    //根据id查询商品列表
    List<Map<String,Object>> getCommodityListById(String commodityTypeId);

    /**
     * 产品评论信息--start
     */
    public int insCommodityEvaluate(OnlineCommodityEvaluateDto commodityEvaluateDto);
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
    public List<ChoiceNameValue> getLogisticsCompanyChoices(OnlineCommodityDto commodityDto);
    /**
     * 查询物流公司列表--end
     */
}
