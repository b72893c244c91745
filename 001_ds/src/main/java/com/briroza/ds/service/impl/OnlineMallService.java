/*
 * Implements the online mall service: most methods pass a dto straight to the commodity DAO, with
 * Propagation.NEVER on most reads and REQUIRED on writes. The exchange flow spans three calls.
 * exchangeCommodity checks stock and balance, inserts an order in status 1 and moves stock and
 * money from usable to frozen. submitExchangeCommodity then consumes the frozen stock and money,
 * messages the user and credits the group account through updBorrowGroupAccountForWander, while
 * cancelExchangeCommodity returns both to usable instead. After the first write, each step reports
 * failure by marking the transaction rollback-only and returning false rather than throwing, so
 * earlier writes are undone.
 */
package com.briroza.ds.service.impl;

import com.briroza.ds.common.emum.FundTypeEnum;
import com.briroza.ds.common.emum.RevenueExpendTypeEnum;
import com.briroza.ds.common.util.ConvUtils;
import com.briroza.ds.dao.IAdminUserDao;
import com.briroza.ds.dao.ICommonDao;
import com.briroza.ds.dao.IGroupAccountDao;
import com.briroza.ds.dao.IOnlineCommodityDao;
import com.briroza.ds.dao.IPointDao;
import com.briroza.ds.dao.IUserAccountDao;
import com.briroza.ds.dao.IUserDao;
import com.briroza.ds.dto.GroupAccountDto;
import com.briroza.ds.dto.GroupAccountLogDto;
import com.briroza.ds.dto.OnlineCommodityDto;
import com.briroza.ds.dto.OnlineCommodityEvaluateDto;
import com.briroza.ds.dto.SendMessageDto;
import com.briroza.ds.dto.UserAccountDto;
import com.briroza.ds.dto.UserAccountLogDto;
import com.briroza.ds.dto.UserDto;
import com.briroza.ds.framework.wicket.component.ChoiceNameValue;
import com.briroza.ds.service.AbstractService;
import com.briroza.ds.service.IOnlineMallService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

public class OnlineMallService extends AbstractService implements IOnlineMallService {

	@Autowired
	private IAdminUserDao adminUserDao;
	
	/**
	 * Used only to read the buyer's address in exchangeCommodity.
	 */
	@Autowired
	private IUserDao userDao;
	
	@Autowired
	private ICommonDao commonDao;
	
	/**
	 * Used by updBorrowGroupAccountForWander to credit and log the group account.
	 */
	@Autowired
	protected IGroupAccountDao groupAccountDao;
	
	
	/**
	 * Backs nearly every method here: commodities, orders, types, evaluations and logistics
	 * companies.
	 */
	@Autowired
	private IOnlineCommodityDao commodityDao;
	
	/**
	 * Holds buyer balances; every money step updates it and then writes a log row from a fresh
	 * read.
	 */
	@Autowired
	private IUserAccountDao userAccountDao;
	
	@Autowired
	private IPointDao pointDao;
	
	
	/**
	 * Propagation.NEVER makes Spring raise an exception if a transaction is already active, so
	 * reads like this cannot be called through the proxy from inside one of the REQUIRED methods.
	 */
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public int getCommodityCnt(OnlineCommodityDto commodityDto) {
		return commodityDao.getCommodityCnt(commodityDto);
	}


	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getCommodityList(OnlineCommodityDto commodityDto) {
		return commodityDao.getCommodityList(commodityDto);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean delCommodity(OnlineCommodityDto commodityDto) {
		// True only when the DAO reports at least one affected row; a count of zero comes back as
		// false without rolling anything back.
		if (commodityDao.delCommodity(commodityDto) > 0) {
			return true;
		}
		return false;
	}


	@Override
	@Transactional(propagation = Propagation.NEVER)
	public Map<String, Object> getCommodityById(OnlineCommodityDto commodityDto) {
		return commodityDao.getCommodityById(commodityDto);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean insCommodity(OnlineCommodityDto commodityDto) {
		// Same affected-row rule as delCommodity.
		if (commodityDao.insCommodity(commodityDto) > 0) {
			return true;
		}
		return false;
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean updCommodity(OnlineCommodityDto commodityDto) {
		if (commodityDao.updCommodity(commodityDto) > 0) {
			return true;
		}
		return false;
	}


	@Override
	@Transactional(propagation = Propagation.NEVER)
	public int getCommodityOrderCnt(OnlineCommodityDto commodityDto) {
		return commodityDao.getCommodityOrderCnt(commodityDto);
	}


	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getCommodityOrderList(OnlineCommodityDto commodityDto) {
		return commodityDao.getCommodityOrderList(commodityDto);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean insCommodityOrder(OnlineCommodityDto commodityDto) {
		// A plain insert: unlike exchangeCommodity, it checks nothing and moves no stock or money.
		if (commodityDao.insCommodityOrder(commodityDto) > 0) {
			return true;
		}
		return false;
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean updCommodityOrder(OnlineCommodityDto commodityDto) {
		// Changes the order with no status check; submit and cancel add the status-1 check plus
		// stock and money moves around this call.
		if (commodityDao.updCommodityOrder(commodityDto) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 兑换商品
	 * @param commodityDto
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean exchangeCommodity(OnlineCommodityDto commodityDto) {
		//根据商品ID取得商品详細
		Map<String, Object> commodityMap = commodityDao.getCommodityById(commodityDto);
		//根据用户ID取得用户余额信息
		Map<String, Object> moneyMap = userAccountDao.getUserAccountByUserId(commodityDto.getUpdUserId());
		
		//商品是否有效判断
		if(!"3".equals(ConvUtils.convToString(commodityMap.get("VALID_FLG")))){
			// Only a commodity whose VALID_FLG is "3" can be exchanged. These early returns come
			// before any write, so they need no rollback.
			return false;
		}
		//判断兑换数量
		if(ConvUtils.convToDouble(commodityDto.getExchangeQuanlity())<=0){
			// Without this, a negative quantity would run the later changes backwards: -2 would
			// give a usable-stock change of +2 and a negative frozen amount.
			return false;
		}
		//判断商品剩余数量
		if(ConvUtils.convToDouble(commodityDto.getExchangeQuanlity())>ConvUtils.convToDouble(commodityMap.get("QUANLITY_USABLE"))){
			// Compared with the QUANLITY_USABLE read at the start, so 5 requested against 4 usable
			// returns false.
			return false;
		}
		//判断用户余额
		if(ConvUtils.convToDouble(commodityMap.get("COST_MONEY"))*ConvUtils.convToDouble(commodityDto.getExchangeQuanlity())>ConvUtils.convToDouble(moneyMap.get("USABLE_AMOUNT"))){
			// Checked in double: COST_MONEY 12.50 × 3 = 37.50 passes against USABLE_AMOUNT 40 and
			// fails against 30. The amount actually moved is recomputed later with BigDecimal.
			return false;
		}
		
		//根据用户ID取得用户详细
		UserDto userDto = new UserDto();
		// The buyer is identified by updUserId, and the same id keys the order, the account update
		// and the log in this method.
		userDto.setOidUserId(commodityDto.getUpdUserId());
		Map<String, Object> userDetail = userDao.getUserDatail(userDto);
		
		OnlineCommodityDto dto = new OnlineCommodityDto();
		//设定插入的数据
		dto.setCommodityOrderId(commodityDto.getCommodityOrderId());//订单ID
		dto.setCommodityId(commodityDto.getCommodityId());//商品ID
		dto.setOidUserId(commodityDto.getUpdUserId());//用户ID
		dto.setExchangeQuanlity(commodityDto.getExchangeQuanlity());//兑换数量
		dto.setCostPoint(ConvUtils.convToString(commodityMap.get("COST_POINT")));//花费积分
		dto.setCostMoney(ConvUtils.convToString(commodityMap.get("COST_MONEY")));//花费金钱
		dto.setCommodityOrderStatus("1");//订单状态（1：订单已提交2：订单已取消3：商品已发送4：商品已完成）
		// The three address parts are joined with no separator between them.
		dto.setUserAddress(ConvUtils.convToString(userDetail.get("PROVINCE"))+ConvUtils.convToString(userDetail.get("CITY"))+ConvUtils.convToString(userDetail.get("ADDRESS")));//用户地址
		dto.setUpdUserId(commodityDto.getUpdUserId());//更新者
		// This is the first write. From here on, a zero-row result marks the transaction
		// rollback-only, so the order insert is undone even though the method returns false
		// normally.
		if (commodityDao.insCommodityOrder(dto) == 0) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		
		dto = new OnlineCommodityDto();
		//商品数量重新计算
		// The counts are changes to the stored ones, so buys at the same time each take their own
		// share, and none is made where the stock left is short.
		dto.setQuanlityFroze(String.valueOf(ConvUtils.convToLong(commodityDto.getExchangeQuanlity())));//冻结数量
		// Quantity 3 gives a frozen change of "3" and a usable change of "-3", so the stock is set
		// aside but not yet consumed.
		dto.setQuanlityUsable(String.valueOf(-ConvUtils.convToLong(commodityDto.getExchangeQuanlity())));//可用数量
		dto.setCommodityId(commodityDto.getCommodityId());//商品ID
		dto.setUpdUserId(commodityDto.getUpdUserId());//更新者
		if (commodityDao.updCommodityQuanlity(dto) == 0) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		//计算需要的金额
		BigDecimal costAllMoney = ConvUtils.convToDecimal(commodityMap.get("COST_MONEY")).multiply(ConvUtils.convToDecimal(commodityDto.getExchangeQuanlity()));
		

		//计算可用，冻结金钱
		UserAccountDto userAccountDto = new UserAccountDto();
		userAccountDto.setOidUserId(commodityDto.getUpdUserId());
		// With a cost of 37.50, usable drops by 37.50 and frozen rises by 37.50. Total is not set
		// here, because money is only held until submit or cancel.
		userAccountDto.setUsableAmount(costAllMoney.negate());
		userAccountDto.setFrozeAmount(costAllMoney);
		if(userAccountDao.updUserAccount(userAccountDto)==0){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		
		// Re-read after the update so the log stores the balances after the freeze, not the ones
		// checked at the start.
		Map<String, Object> userAccount = userAccountDao.getUserAccountByUserId(commodityDto.getUpdUserId());

		//记录用户金钱冻结日志。				
		UserAccountLogDto userAccountLogDto = new UserAccountLogDto();
		userAccountLogDto.setOidUserId(commodityDto.getUpdUserId());
		userAccountLogDto.setFundType(FundTypeEnum.ONLINEMALL_AMOUNT_FREEZE.getValue());
		userAccountLogDto.setRevenueExpendType(RevenueExpendTypeEnum.EXPEND.getValue());
		userAccountLogDto.setAmount(costAllMoney);
		userAccountLogDto.setTotalAmount(ConvUtils.convToDecimal(userAccount.get("TOTAL_AMOUNT")));
		userAccountLogDto.setUsableAmount(ConvUtils.convToDecimal(userAccount.get("USABLE_AMOUNT")));
		userAccountLogDto.setFrozeAmount(ConvUtils.convToDecimal(userAccount.get("FROZE_AMOUNT")));
		userAccountLogDto.setRemark("购买商品金额冻结。冻结金额："+costAllMoney.toPlainString()+"元");
		// A failed log insert also undoes the order, stock and account changes above.
		if(userAccountDao.insUserAccountLog(userAccountLogDto)==0){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		
		return true;
	}


	/**
	 * 提交兑换商品
	 * @param commodityDto
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean submitExchangeCommodity(OnlineCommodityDto commodityDto) {
		// The caller's dto is the order filter and only the first row is used. A null or empty
		// result returns false before any write.
		List<Map<String, Object>> commodityOrderList = commodityDao.getCommodityOrderList(commodityDto);
		if(commodityOrderList==null||commodityOrderList.size()==0){
			return false;
		}
		Map<String, Object> commodityMap = commodityOrderList.get(0);
		//判断订单状态
		if(!"1".equals(ConvUtils.convToString(commodityMap.get("STATUS")))){
			// Only orders still in status 1 pass, so a second submit, or a submit after a cancel,
			// is refused.
			return false;
		}
		
		//订单状态设置
		commodityDto.setCommodityOrderStatus("4");
		// The caller's dto is changed to status 4 and reused as the update argument, so its other
		// fields also reach the DAO.
		if (commodityDao.updCommodityOrder(commodityDto) == 0) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		
		OnlineCommodityDto dto = new OnlineCommodityDto();
		//商品数量冻结解除
		dto.setQuanlityFroze(String.valueOf(-ConvUtils.convToLong(commodityMap.get("EXCHANGE_QUANLITY"))));//冻结数量
		dto.setQuanlityUsable("0");//可用数量
		dto.setCommodityId(ConvUtils.convToString(commodityMap.get("COMMODITY_ID")));//商品ID
		dto.setUpdUserId(commodityDto.getUpdUserId());//更新者
		if (commodityDao.updCommodityQuanlity(dto) == 0) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		//计算需要的金额
		BigDecimal costAllMoney = ConvUtils.convToDecimal(commodityMap.get("COST_MONEY_ALL"));
		

		//计算可用，冻结金钱
		UserAccountDto userAccountDto = new UserAccountDto();
		userAccountDto.setOidUserId(commodityDto.getUpdUserId());
		// Frozen and total both fall by COST_MONEY_ALL and usable is not set, since it was lowered
		// at freeze time. An order of 37.50 leaves the account with 37.50 less frozen and 37.50
		// less in total.
		userAccountDto.setFrozeAmount(costAllMoney.negate());
		userAccountDto.setTotalAmount(costAllMoney.negate());
		if(userAccountDao.updUserAccount(userAccountDto)==0){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		
		Map<String, Object> userAccount = userAccountDao.getUserAccountByUserId(commodityDto.getUpdUserId());

		//记录用户金钱扣除日志。				
		UserAccountLogDto userAccountLogDto = new UserAccountLogDto();
		userAccountLogDto.setOidUserId(commodityDto.getUpdUserId());
		// Fund and revenue/expend types match the freeze entry, so the remark text is what tells
		// this deduction apart.
		userAccountLogDto.setFundType(FundTypeEnum.ONLINEMALL_AMOUNT_FREEZE.getValue());
		userAccountLogDto.setRevenueExpendType(RevenueExpendTypeEnum.EXPEND.getValue());
		userAccountLogDto.setAmount(costAllMoney);
		userAccountLogDto.setTotalAmount(ConvUtils.convToDecimal(userAccount.get("TOTAL_AMOUNT")));
		userAccountLogDto.setUsableAmount(ConvUtils.convToDecimal(userAccount.get("USABLE_AMOUNT")));
		userAccountLogDto.setFrozeAmount(ConvUtils.convToDecimal(userAccount.get("FROZE_AMOUNT")));
		userAccountLogDto.setRemark("购买商品提交金额扣除。扣除金额："+costAllMoney.toPlainString()+"元");
		if(userAccountDao.insUserAccountLog(userAccountLogDto)==0){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		
		//设置用户消息
		SendMessageDto sendMessageDto = new SendMessageDto();
		sendMessageDto.setSender("system");
		sendMessageDto.setReceiver(commodityDto.getUpdUserId());
		sendMessageDto.setSubject("购买商品");
		sendMessageDto.setMsgType("1");

		sendMessageDto.setFundType(FundTypeEnum.ONLINEMALL_AMOUNT_FREEZE);
		sendMessageDto.setFundAmount(costAllMoney);
		
		// The text is built from raw order-row values and prints costAllMoney with toString, while
		// the log remarks use toPlainString.
		sendMessageDto.setContents("在线商城购买"+commodityMap.get("EXCHANGE_QUANLITY")+"件"+commodityMap.get("TITLE")+"商品,消费金额："+costAllMoney+"元。");
		sendMessageDto.setRemark("");
		sendMessageDto.setReplyFlg("0");
		// sendMessage comes from AbstractService, and its outcome is not checked here.
		this.sendMessage(sendMessageDto);
		
		//收益入账
		if(!updBorrowGroupAccountForWander(commodityDto)){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		
		
		return true;
	}


	/**
	 * 取消兑换商品
	 * @param commodityDto
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean cancelExchangeCommodity(OnlineCommodityDto commodityDto) {
		// Uses the same lookup and status-1 rule as submitExchangeCommodity, so only an order that
		// is neither submitted nor cancelled can be cancelled.
		List<Map<String, Object>> commodityOrderList = commodityDao.getCommodityOrderList(commodityDto);
		if(commodityOrderList==null||commodityOrderList.size()==0){
			return false;
		}
		Map<String, Object> commodityMap = commodityOrderList.get(0);
		//判断订单状态
		if(!"1".equals(ConvUtils.convToString(commodityMap.get("STATUS")))){
			return false;
		}
		
		//订单状态设置
		commodityDto.setCommodityOrderStatus("2");
		// Status 2 marks the order cancelled, again written through the caller's own dto.
		if (commodityDao.updCommodityOrder(commodityDto) == 0) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		
		OnlineCommodityDto dto = new OnlineCommodityDto();
		//商品数量解除冻结
		dto.setQuanlityFroze(String.valueOf(-ConvUtils.convToLong(commodityMap.get("EXCHANGE_QUANLITY"))));//冻结数量
		// Reverses exchangeCommodity: quantity 3 gives a frozen change of -3 and a usable change
		// of +3.
		dto.setQuanlityUsable(String.valueOf(ConvUtils.convToLong(commodityMap.get("EXCHANGE_QUANLITY"))));//可用数量
		dto.setCommodityId(ConvUtils.convToString(commodityMap.get("COMMODITY_ID")));//商品ID
		dto.setUpdUserId(commodityDto.getUpdUserId());//更新者
		if (commodityDao.updCommodityQuanlity(dto) == 0) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		//计算需要的金额
		BigDecimal costAllMoney = ConvUtils.convToDecimal(commodityMap.get("COST_MONEY_ALL"));
		

		//计算可用，冻结金钱
		UserAccountDto userAccountDto = new UserAccountDto();
		userAccountDto.setOidUserId(commodityDto.getUpdUserId());
		// Money goes back from frozen to usable by COST_MONEY_ALL, and total is not set because
		// nothing was spent.
		userAccountDto.setUsableAmount(costAllMoney);
		userAccountDto.setFrozeAmount(costAllMoney.negate());
		if(userAccountDao.updUserAccount(userAccountDto)==0){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		
		Map<String, Object> userAccount = userAccountDao.getUserAccountByUserId(commodityDto.getUpdUserId());

		//记录用户金钱解除冻结日志。				
		UserAccountLogDto userAccountLogDto = new UserAccountLogDto();
		userAccountLogDto.setOidUserId(commodityDto.getUpdUserId());
		userAccountLogDto.setFundType(FundTypeEnum.ONLINEMALL_AMOUNT_FREEZE.getValue());
		userAccountLogDto.setRevenueExpendType(RevenueExpendTypeEnum.EXPEND.getValue());
		userAccountLogDto.setAmount(costAllMoney);
		userAccountLogDto.setTotalAmount(ConvUtils.convToDecimal(userAccount.get("TOTAL_AMOUNT")));
		userAccountLogDto.setUsableAmount(ConvUtils.convToDecimal(userAccount.get("USABLE_AMOUNT")));
		userAccountLogDto.setFrozeAmount(ConvUtils.convToDecimal(userAccount.get("FROZE_AMOUNT")));
		// As with the deduction log, only this remark separates the release entry from the freeze
		// entry.
		userAccountLogDto.setRemark("取消购买商品金额解除冻结。解除冻结金额："+costAllMoney.toPlainString()+"元");
		if(userAccountDao.insUserAccountLog(userAccountLogDto)==0){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		
		return true;
	}
	
	/**
	 * 商品类型获得
	 * 
	 * @param commodityDto
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<ChoiceNameValue> getCommodityTypeChoices(OnlineCommodityDto commodityDto) {
		List<ChoiceNameValue> commodityTypeChoices = new ArrayList<ChoiceNameValue>();
		// 商品类型
		List<Map<String, Object>> resultList = commodityDao.getCommodityTypeList();
		
		// The first entry echoes the dto's current type id and name. One entry per DAO row
		// follows, so 5 rows yield 6 choices and no rows yield only this one.
		ChoiceNameValue firstChoice = new ChoiceNameValue();
		firstChoice.setValue(commodityDto.getCommodityTypeId());
		firstChoice.setName(commodityDto.getCommodityTypeName());
		commodityTypeChoices.add(firstChoice);
		ChoiceNameValue choiceNameValue = null;
		for (Map<String, Object> resultInfo : resultList) {
			choiceNameValue = new ChoiceNameValue();
			choiceNameValue.setValue(ConvUtils.convToString(resultInfo.get("COMMODITY_TYPE_ID")));
			choiceNameValue.setName(ConvUtils.convToString(resultInfo.get("NAME")));
			commodityTypeChoices.add(choiceNameValue);
		}
		return commodityTypeChoices;
	}
	
	/**
	 * 商品类型查询
	 * @param commodityDto
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getCommodityTypeList(OnlineCommodityDto commodityDto) {
		// The DAO call takes no filter, so the dto argument has no effect.
		return commodityDao.getCommodityTypeList();
	}
	
	/**
	 * 根据商品销售量取得商品信息
	 * @param commodityDto
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getCommodityHotList(OnlineCommodityDto commodityDto) {
		return commodityDao.getCommodityHotList(commodityDto);
	}
	
	/**
	 * 根据商品类型取得类似商品
	 * @param commodityDto
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getSimilarCommodityList(OnlineCommodityDto commodityDto) {
		return commodityDao.getSimilarCommodityList(commodityDto);
	}
	
	/**
	 * 用户帐户变动记录件数获得
	 * @param dto
	 * @return
	 */
	@Override
	public int getUserMoneyLogCnt(UserAccountDto dto) {
		// These two log reads carry no @Transactional annotation and use the same dto as their
		// filter.
		return userAccountDao.getUserAccountCnt(dto);
	}

	/**
	 * 用户帐户变动记录取得
	 * @param dto
	 * @return
	 */
	@Override
	public List<Map<String, Object>> getUserMoneyLogList(UserAccountDto dto) {
		return userAccountDao.getUserAccountList(dto);
	}
	
	/**
	 * 取得手机端商品信息
	 * @param commodityDto
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getCommodityListMobile(OnlineCommodityDto commodityDto) {
		return commodityDao.getCommodityListMobile(commodityDto);
	}
	
	/**
	 * 商品销售金额 集团帐户入账
	 * @param commodityDto
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean updBorrowGroupAccountForWander(OnlineCommodityDto commodityDto) {
		
		// 计算总金额，冻结金额
		GroupAccountDto groupAccountDto = new GroupAccountDto();
		// The group's total and frozen both rise by costMoneyAll and usable is not set, so "37.50"
		// adds 37.50 to each and the income is held frozen.
		groupAccountDto.setOidGroupId(commodityDto.getOidGroupId());
		groupAccountDto.setTotalAmount(ConvUtils.convToDecimal(commodityDto.getCostMoneyAll()));
		groupAccountDto.setFrozeAmount(ConvUtils.convToDecimal(commodityDto.getCostMoneyAll()));
		
		// Marking rollback-only here also undoes the caller's writes, because both run in one
		// transaction.
		if (groupAccountDao.updGroupAccount(groupAccountDto) == 0) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}

		// Re-read after the update so the log records the group's new GRP_ balances.
		Map<String, Object> groupAccount = groupAccountDao.getGroupAccountByGroupId(commodityDto.getOidGroupId());
		// 记录集团帐户入账日志。
		GroupAccountLogDto groupAccountLogDto = new GroupAccountLogDto();
		groupAccountLogDto.setOidGroupId(commodityDto.getOidGroupId());
		groupAccountLogDto.setFundType(FundTypeEnum.ONLINEMALL_AMOUNT_INCOME.getValue());
		groupAccountLogDto.setRevenueExpendType(RevenueExpendTypeEnum.REVENUE.getValue());
		groupAccountLogDto.setAmount(ConvUtils.convToDecimal(commodityDto.getCostMoneyAll()));
		groupAccountLogDto.setTotalAmount(ConvUtils.convToDecimal(groupAccount.get("GRP_TOTAL_AMOUNT")));
		groupAccountLogDto.setUsableAmount(ConvUtils.convToDecimal(groupAccount.get("GRP_USABLE_AMOUNT")));
		groupAccountLogDto.setFrozeAmount(ConvUtils.convToDecimal(groupAccount.get("GRP_FROZE_AMOUNT")));
		// The remark uses the dto's raw string rather than the converted BigDecimal.
		groupAccountLogDto.setRemark("商品销售金额入账。入账金额："+commodityDto.getCostMoneyAll()+"元 。");
		
		if (groupAccountDao.insGroupAccountLog(groupAccountLogDto) == 0) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}

		return true;
	}
	
	/**
	 * 根据订单号查询商品信息
	 * @param commodityDto
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public Map<String, Object> getCommodityByOrderId(OnlineCommodityDto commodityDto) {
		return commodityDao.getCommodityByOrderId(commodityDto);
	}

	/**
	 * 一级商品类型取得
	 */
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getCommodityTypeListOne() {
		// Takes no filter, unlike the Two and Three variants below, which pass the dto through.
		return commodityDao.getCommodityTypeListOne();
	}

	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getCommodityTypeListTwo(OnlineCommodityDto commodityDto) {
		return commodityDao.getCommodityTypeListTwo(commodityDto);
	}

	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getCommodityTypeListThree(OnlineCommodityDto commodityDto) {
		return commodityDao.getCommodityTypeListThree(commodityDto);
	}

	@Override
	@Transactional(propagation = Propagation.NEVER)
	public int getCommodityCntById(String commodityTypeId) {
		// Keyed by a commodity type id string rather than a dto, as is the list method below.
		return commodityDao.getCommodityCntById(commodityTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getCommodityListById(String commodityTypeId) {
		return commodityDao.getCommodityListById(commodityTypeId);
	}

	//商品评价新增
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public int insCommodityEvaluate(OnlineCommodityEvaluateDto commodityEvaluateDto) {
		// Returns the DAO's raw row count instead of a boolean, like the evaluation update below.
		return commodityDao.insCommodityEvaluate(commodityEvaluateDto);
	}

	//商品评价更新
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public int updCommodityEvaluate(OnlineCommodityEvaluateDto commodityEvaluateDto) {
		return commodityDao.updCommodityEvaluate(commodityEvaluateDto);
	}
	
	//商品评价总数取得
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public int getCommodityEvaluateCnt(OnlineCommodityEvaluateDto commodityEvaluateDto) {
		// The count and the list below take the same evaluation dto as their filter.
		return commodityDao.getCommodityEvaluateCnt(commodityEvaluateDto);
	}

	//商品评价明细取得
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<Map<String, Object>> getCommodityEvaluateList(OnlineCommodityEvaluateDto commodityEvaluateDto) {
		return commodityDao.getCommodityEvaluateList(commodityEvaluateDto);
	}
	
	//根据评价ID获取评价信息
	@Override
	@Transactional(propagation = Propagation.NEVER)
	public Map<String, Object> getCommodityEvaluateById(OnlineCommodityEvaluateDto commodityEvaluateDto) {
		return commodityDao.getCommodityEvaluateById(commodityEvaluateDto);
	}

	@Override
	@Transactional(propagation = Propagation.NEVER)
	public Map<String, Object> getLogisticsCompanyIdByName(OnlineCommodityDto commodityDto) {
		// Looks up a logistics company by the name fields on the dto.
		return commodityDao.getLogisticsCompanyIdByName(commodityDto);
	}

	@Override
	@Transactional(propagation = Propagation.NEVER)
	public List<ChoiceNameValue> getLogisticsCompanyChoices(OnlineCommodityDto commodityDto) {
		List<ChoiceNameValue> logisticsCompanyChoices = new ArrayList<ChoiceNameValue>();
		// 物流公司
		List<Map<String, Object>> resultList = commodityDao.getLogisticsCompanyList();
		
		// As with commodity types, the dto's current id and name come first, followed by one entry
		// per logistics company row.
		ChoiceNameValue firstChoice = new ChoiceNameValue();
		firstChoice.setValue(commodityDto.getLogisticsCompanyId());
		firstChoice.setName(commodityDto.getLogisticsCompany());
		logisticsCompanyChoices.add(firstChoice);
		ChoiceNameValue choiceNameValue = null;
		for (Map<String, Object> resultInfo : resultList) {
			choiceNameValue = new ChoiceNameValue();
			choiceNameValue.setValue(ConvUtils.convToString(resultInfo.get("LOGISTICS_COMPANY_ID")));
			choiceNameValue.setName(ConvUtils.convToString(resultInfo.get("LOGISTICS_COMPANY")));
			logisticsCompanyChoices.add(choiceNameValue);
		}
		return logisticsCompanyChoices;
	}
	
}
