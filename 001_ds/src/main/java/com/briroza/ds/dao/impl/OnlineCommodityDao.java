/*
 * Builds and runs the SQL for commodities priced in points and money, their three-level type tree,
 * exchange orders, order evaluations and a logistics company lookup. Each method assembles a
 * statement in a string builder and collects bind values in the same order as the placeholders it
 * appends. It then passes both to the inherited getCount, queryForList, singleQueryForMap or
 * update helpers. Optional filters and optional SET columns are added only when the DTO value is
 * non-empty, so the SQL text and the parameter list always grow together. Most reads hide
 * logically deleted rows with DEL_FLG = '0', and the day-based date filters pick MySQL or Oracle
 * syntax from getDbType.
 */
package com.briroza.ds.dao.impl;

import com.briroza.ds.common.util.StringUtils;
import com.briroza.ds.dao.IOnlineCommodityDao;
import com.briroza.ds.dto.OnlineCommodityDto;
import com.briroza.ds.dto.OnlineCommodityEvaluateDto;
import com.briroza.ds.framework.dao.FWJdbcDaoSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own; each method builds its statement from the DTO it receives plus
 * the inherited database helpers and getDbType, so calls do not depend on one another or on call
 * order.
 */
public class OnlineCommodityDao extends FWJdbcDaoSupport implements
		IOnlineCommodityDao {
	/**
	 * Counts non-deleted commodities that match the same optional filters getCommodityList
	 * applies, so the number can size the pages that method returns. Every filter is skipped when
	 * its DTO value is empty, so an all-empty DTO counts every row with DEL_FLG = '0'.
	 */
	@Override
	public int getCommodityCnt(OnlineCommodityDto commodityDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" count(0) ");
		sql.append(" FROM ONLINE_COMMODITY C ");
		// DEL_FLG '0' excludes logically deleted rows; delCommodity is what sets the flag to '1',
		// after which the row no longer shows up in this count or in the list queries.
		sql.append(" WHERE C.DEL_FLG = '0' ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		// Dates are compared as text: INS_DATE is formatted as a zero-padded year-month-day
		// string, so dateFrom must use that same form for the string comparison to order
		// correctly. Because the time of day is dropped, the lower bound takes in the whole
		// dateFrom day.
		if (!StringUtils.isEmpty(commodityDto.getDateFrom())) {
			if ("mysql".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND DATE_FORMAT(C.INS_DATE, '%Y-%m-%d') >= ? ");
			} else if ("oracle".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND TO_CHAR(C.INS_DATE,'YYYY-MM-DD') >= ? ");
			}
			params.add(commodityDto.getDateFrom());
		}
		// The upper bound uses <= on the same day-only text, so rows inserted at any time on the
		// dateTo day itself still match.
		if (!StringUtils.isEmpty(commodityDto.getDateTo())) {
			if ("mysql".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND DATE_FORMAT(C.INS_DATE, '%Y-%m-%d') <= ? ");
			} else if ("oracle".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND TO_CHAR(C.INS_DATE,'YYYY-MM-DD') <= ? ");
			}
			params.add(commodityDto.getDateTo());
		}
		if (!StringUtils.isEmpty(commodityDto.getValidFlg())) {
			sql.append(" AND C.VALID_FLG = ? ");
			params.add(commodityDto.getValidFlg());
		}
		if (!StringUtils.isEmpty(commodityDto.getOidAdminUserId())) {
			sql.append(" AND C.OID_ADMIN_USER_ID = ? ");
			params.add(commodityDto.getOidAdminUserId());
		}
		if (!StringUtils.isEmpty(commodityDto.getCommodityTypeId())) {
			sql.append(" AND C.COMMODITY_TYPE_ID = ? ");
			params.add(commodityDto.getCommodityTypeId());
		}
		// The keyword is wrapped as %keyword% and bound twice, once for TITLE and once for
		// DESCRIPTION, because the clause has two placeholders; for the keyword tea both values
		// are %tea%, and a row matches if either column contains it.
		if (!StringUtils.isEmpty(commodityDto.getFindKeywords())) {
			sql.append(" AND (C.TITLE like ? OR C.DESCRIPTION like ? ) ");
			params.add("%" + commodityDto.getFindKeywords() + "%");
			params.add("%" + commodityDto.getFindKeywords() + "%");
		}
		// The point and money ranges are independent and inclusive; giving only a minimum leaves
		// the range open upward, so pointMin 100 alone keeps every row whose COST_POINT is 100 or
		// more.
		if (!StringUtils.isEmpty(commodityDto.getPointMin())) {
			sql.append(" AND C.COST_POINT >= ? ");
			params.add(commodityDto.getPointMin());
		}
		if (!StringUtils.isEmpty(commodityDto.getPointMax())) {
			sql.append(" AND C.COST_POINT <= ? ");
			params.add(commodityDto.getPointMax());
		}
		if (!StringUtils.isEmpty(commodityDto.getMoneyMin())) {
			sql.append(" AND C.COST_MONEY >= ? ");
			params.add(commodityDto.getMoneyMin());
		}
		if (!StringUtils.isEmpty(commodityDto.getMoneyMax())) {
			sql.append(" AND C.COST_MONEY <= ? ");
			params.add(commodityDto.getMoneyMax());
		}
		if (!StringUtils.isEmpty(commodityDto.getVipFlg())) {
			sql.append(" AND C.VIP_FLG = ? ");
			params.add(commodityDto.getVipFlg());
		}

		sql.append(" ORDER BY C.INS_DATE ");

		// The list is turned into an array in insertion order, which is the same left-to-right
		// order as the ? marks appended above; adding a condition without its value in the same
		// block would shift every later binding.
		return this.getCount(sql.toString(), params.toArray());
	}

	/**
	 * Returns one page of non-deleted commodities, each row also carrying its type name, the
	 * owning admin user's name and that admin's group id. All three joins are left joins, so a
	 * commodity with no matching type, admin or group row still appears, with those columns null.
	 */
	@Override
	public List<Map<String, Object>> getCommodityList(
			OnlineCommodityDto commodityDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" C.COMMODITY_ID          ,");
		sql.append(" C.COMMODITY_TYPE_ID     ,");
		sql.append(" C.OID_ADMIN_USER_ID     ,");
		sql.append(" CT.NAME COMMODITY_TYPE_NAME     ,");
		sql.append(" C.TITLE                 ,");
		sql.append(" C.DESCRIPTION           ,");
		sql.append(" C.MARKET_PRICE          ,");
		sql.append(" C.COST_POINT            ,");
		sql.append(" C.COST_MONEY            ,");
		sql.append(" C.QUANLITY_ALL          ,");
		sql.append(" C.QUANLITY_USABLE       ,");
		sql.append(" C.QUANLITY_FROZE       ,");
		sql.append(" C.IMG_PATH              ,");
		sql.append(" C.IMG_PATH2              ,");
		sql.append(" C.IMG_PATH3              ,");
		sql.append(" C.IMG_PATH4              ,");
		sql.append(" C.IMG_PATH5              ,");
		sql.append(" C.HTML_PATH             ,");
		sql.append(" C.VALID_FLG             ,");
		sql.append(" C.VIP_FLG             ,");
		sql.append(" C.TOP_FLG             ,");
		sql.append(" C.DEL_FLG            ,");
		sql.append(" C.INS_DATE              ,");
		sql.append(" C.INS_USER_ID              ,");
		sql.append(" C.UPD_USER_ID              ,");
		sql.append(" C.UPD_DATE              ,");
		sql.append(" AU.ADMIN_USER_NAME              ,");
		sql.append(" GA.OID_GROUP_ID              ");
		sql.append(" FROM ONLINE_COMMODITY C ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY_TYPE CT ");
		sql.append(" ON C.COMMODITY_TYPE_ID = CT.COMMODITY_TYPE_ID ");
		sql.append(" LEFT JOIN ADMIN_USER AU ");
		sql.append(" ON AU.OID_ADMIN_USER_ID = C.OID_ADMIN_USER_ID ");
		// The group is reached through the admin user's OID_GROUP_ID, so OID_GROUP_ID in the
		// result is null whenever the admin row or its group row is missing.
		sql.append(" LEFT JOIN GROUP_ACCOUNT GA ");
		sql.append(" ON GA.OID_GROUP_ID = AU.OID_GROUP_ID ");
		// The filters mirror getCommodityCnt; here the admin-user filter comes last instead of
		// second, which does not matter because each condition and its bind value are appended in
		// the same block.
		sql.append(" WHERE C.DEL_FLG = '0' ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		if (!StringUtils.isEmpty(commodityDto.getDateFrom())) {
			if ("mysql".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND DATE_FORMAT(C.INS_DATE, '%Y-%m-%d') >= ? ");
			} else if ("oracle".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND TO_CHAR(C.INS_DATE,'YYYY-MM-DD') >= ? ");
			}
			params.add(commodityDto.getDateFrom());
		}
		if (!StringUtils.isEmpty(commodityDto.getDateTo())) {
			if ("mysql".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND DATE_FORMAT(C.INS_DATE, '%Y-%m-%d') <= ? ");
			} else if ("oracle".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND TO_CHAR(C.INS_DATE,'YYYY-MM-DD') <= ? ");
			}
			params.add(commodityDto.getDateTo());
		}
		if (!StringUtils.isEmpty(commodityDto.getValidFlg())) {
			sql.append(" AND C.VALID_FLG = ? ");
			params.add(commodityDto.getValidFlg());
		}
		if (!StringUtils.isEmpty(commodityDto.getCommodityTypeId())) {
			sql.append(" AND C.COMMODITY_TYPE_ID = ? ");
			params.add(commodityDto.getCommodityTypeId());
		}
		if (!StringUtils.isEmpty(commodityDto.getFindKeywords())) {
			sql.append(" AND (C.TITLE like ? OR C.DESCRIPTION like ? ) ");
			params.add("%" + commodityDto.getFindKeywords() + "%");
			params.add("%" + commodityDto.getFindKeywords() + "%");
		}
		if (!StringUtils.isEmpty(commodityDto.getPointMin())) {
			sql.append(" AND C.COST_POINT >= ? ");
			params.add(commodityDto.getPointMin());
		}
		if (!StringUtils.isEmpty(commodityDto.getPointMax())) {
			sql.append(" AND C.COST_POINT <= ? ");
			params.add(commodityDto.getPointMax());
		}
		if (!StringUtils.isEmpty(commodityDto.getMoneyMin())) {
			sql.append(" AND C.COST_MONEY >= ? ");
			params.add(commodityDto.getMoneyMin());
		}
		if (!StringUtils.isEmpty(commodityDto.getMoneyMax())) {
			sql.append(" AND C.COST_MONEY <= ? ");
			params.add(commodityDto.getMoneyMax());
		}
		if (!StringUtils.isEmpty(commodityDto.getVipFlg())) {
			sql.append(" AND C.VIP_FLG = ? ");
			params.add(commodityDto.getVipFlg());
		}
		if (!StringUtils.isEmpty(commodityDto.getOidAdminUserId())) {
			sql.append(" AND C.OID_ADMIN_USER_ID = ? ");
			params.add(commodityDto.getOidAdminUserId());
		}

		// An empty sort puts pinned rows first (TOP_FLG descending) and then newest first; sort 1
		// ranks by QUANLITY_ALL minus QUANLITY_USABLE, so 100 total with 30 usable scores 70. Any
		// other sort value appends no ORDER BY at all.
		if (StringUtils.isEmpty(commodityDto.getSort())) {
			sql.append(" ORDER BY C.TOP_FLG DESC,C.INS_DATE DESC");
		} else if ("1".equals(commodityDto.getSort())) {
			sql.append(" ORDER BY C.TOP_FLG DESC,(C.QUANLITY_ALL-C.QUANLITY_USABLE) DESC");
		}
		// The paging values travel to queryForList as separate arguments, so the statement built
		// here carries no row limit of its own.
		return this.queryForList(sql.toString(),
				commodityDto.getPageIndex(), commodityDto.getPageSize(),
				params.toArray());
	}

	/**
	 * 删除商品(逻辑删除)
	 */
	@Override
	public int delCommodity(OnlineCommodityDto commodityDto) {
		// Logical delete: the row stays but DEL_FLG becomes '1', which removes it from every read
		// here that filters on DEL_FLG = '0'. UPD_USER_ID records who made the change; the WHERE
		// clause has no DEL_FLG test, so the statement also matches a row that is already deleted.
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ONLINE_COMMODITY ");
		sql.append(" SET DEL_FLG = '1' ");
		sql.append(" ,UPD_USER_ID = ? ");
		sql.append(" WHERE COMMODITY_ID = ? ");

		return this.update(sql.toString(), new Object[] {
				commodityDto.getUpdUserId(), commodityDto.getCommodityId() });
	}

	/**
	 * Fetches one non-deleted commodity by id with no joins, including IMG_PATH7, which the list
	 * queries do not select. A deleted or unknown id matches no row, and the method returns
	 * whatever singleQueryForMap yields for an empty result.
	 */
	@Override
	public Map<String, Object> getCommodityById(OnlineCommodityDto commodityDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" C.COMMODITY_ID          ,");
		sql.append(" C.COMMODITY_TYPE_ID     ,");
		sql.append(" C.OID_ADMIN_USER_ID     ,");
		sql.append(" C.TITLE                 ,");
		sql.append(" C.DESCRIPTION           ,");
		sql.append(" C.MARKET_PRICE          ,");
		sql.append(" C.COST_POINT            ,");
		sql.append(" C.COST_MONEY            ,");
		sql.append(" C.QUANLITY_ALL          ,");
		sql.append(" C.QUANLITY_USABLE       ,");
		sql.append(" C.QUANLITY_FROZE       ,");
		sql.append(" C.IMG_PATH              ,");
		sql.append(" C.IMG_PATH2              ,");
		sql.append(" C.IMG_PATH3              ,");
		sql.append(" C.IMG_PATH4              ,");
		sql.append(" C.IMG_PATH5              ,");
		sql.append(" C.IMG_PATH7              ,");
		sql.append(" C.HTML_PATH             ,");
		sql.append(" C.VIP_FLG             ,");
		sql.append(" C.TOP_FLG             ,");
		sql.append(" C.VALID_FLG             ,");
		sql.append(" C.DEL_FLG            ,");
		sql.append(" C.INS_DATE              ,");
		sql.append(" C.INS_USER_ID              ,");
		sql.append(" C.UPD_USER_ID              ,");
		sql.append(" C.UPD_DATE              ");
		sql.append(" FROM ONLINE_COMMODITY C ");
		sql.append(" WHERE C.DEL_FLG = '0' ");
		sql.append(" AND C.COMMODITY_ID = ? ");

		return this.singleQueryForMap(sql.toString(), new Object[] { commodityDto.getCommodityId()});
	}

	/**
	 * Inserts a new commodity with 22 named columns and 22 placeholders; the params array below
	 * must stay in exactly the same order as the column list, since values are bound by position.
	 */
	@Override
	public int insCommodity(OnlineCommodityDto commodityDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT INTO ");
		sql.append(" ONLINE_COMMODITY ");
		sql.append(" (COMMODITY_ID, ");
		sql.append(" COMMODITY_TYPE_ID, ");
		sql.append(" TITLE, ");
		sql.append(" DESCRIPTION, ");
		sql.append(" MARKET_PRICE, ");
		sql.append(" COST_POINT, ");
		sql.append(" COST_MONEY, ");
		sql.append(" QUANLITY_ALL, ");
		sql.append(" QUANLITY_USABLE, ");
		sql.append(" IMG_PATH, ");
		sql.append(" IMG_PATH2              ,");
		sql.append(" IMG_PATH3              ,");
		sql.append(" IMG_PATH4              ,");
		sql.append(" IMG_PATH5              ,");
		sql.append(" IMG_PATH7              ,");
		sql.append(" HTML_PATH, ");
		sql.append(" VALID_FLG, ");
		sql.append(" VIP_FLG             ,");
		sql.append(" TOP_FLG             ,");
		sql.append(" INS_USER_ID, ");
		sql.append(" UPD_USER_ID, ");
		sql.append(" OID_ADMIN_USER_ID) ");
		sql.append(" VALUES ");
		sql.append(" (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

		// getQuanlityAll is bound twice, so a new row starts with QUANLITY_USABLE equal to
		// QUANLITY_ALL; stocking 50 means 50 usable. getUpdUserId fills both INS_USER_ID and
		// UPD_USER_ID. QUANLITY_FROZE, DEL_FLG and INS_DATE are not in the column list, so they
		// take whatever the table supplies.
		Object[] params = { commodityDto.getCommodityId(),
				commodityDto.getCommodityTypeId(), commodityDto.getTitle(),
				commodityDto.getDescription(), commodityDto.getMarketPrice(),
				commodityDto.getCostPoint(), commodityDto.getCostMoney(),
				commodityDto.getQuanlityAll(), commodityDto.getQuanlityAll(),
				commodityDto.getImgPath(), commodityDto.getImgPath2(),
				commodityDto.getImgPath3(), commodityDto.getImgPath4(),
				commodityDto.getImgPath5(), commodityDto.getImgPath7(),
				commodityDto.getHtmlPath(), commodityDto.getValidFlg(),
				commodityDto.getVipFlg(), commodityDto.getTopFlg(),
				commodityDto.getUpdUserId(), commodityDto.getUpdUserId(),
				commodityDto.getOidAdminUserId() };

		return this.update(sql.toString(), params);

	}

	/**
	 * Partial update by commodity id: each column is written only when its DTO value is non-empty,
	 * so an empty value leaves the stored value unchanged, and this method has no way to set a
	 * column to an empty string.
	 */
	@Override
	public int updCommodity(OnlineCommodityDto commodityDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ");
		sql.append(" ONLINE_COMMODITY ");
		// INS_USER_ID = INS_USER_ID assigns a column to itself, giving the SET clause a fixed
		// first item so every optional assignment below can start with a comma; with no optional
		// values the statement still parses and changes no data.
		sql.append(" SET INS_USER_ID = INS_USER_ID ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		if (!StringUtils.isEmpty(commodityDto.getCommodityTypeId())) {
			sql.append(" ,COMMODITY_TYPE_ID = ? ");
			params.add(commodityDto.getCommodityTypeId());
		}
		if (!StringUtils.isEmpty(commodityDto.getTitle())) {
			sql.append(" ,TITLE = ? ");
			params.add(commodityDto.getTitle());
		}
		if (!StringUtils.isEmpty(commodityDto.getDescription())) {
			sql.append(" ,DESCRIPTION = ? ");
			params.add(commodityDto.getDescription());
		}
		if (!StringUtils.isEmpty(commodityDto.getMarketPrice())) {
			sql.append(" ,MARKET_PRICE = ? ");
			params.add(commodityDto.getMarketPrice());
		}
		if (!StringUtils.isEmpty(commodityDto.getCostPoint())) {
			sql.append(" ,COST_POINT = ? ");
			params.add(commodityDto.getCostPoint());
		}
		if (!StringUtils.isEmpty(commodityDto.getCostMoney())) {
			sql.append(" ,COST_MONEY = ? ");
			params.add(commodityDto.getCostMoney());
		}
		// The three quantity columns are replaced with absolute values here, whereas
		// updCommodityQuanlity adds deltas to the stored values; using this method for stock
		// changes would overwrite any concurrent adjustment.
		if (!StringUtils.isEmpty(commodityDto.getQuanlityAll())) {
			sql.append(" ,QUANLITY_ALL = ? ");
			params.add(commodityDto.getQuanlityAll());
		}
		if (!StringUtils.isEmpty(commodityDto.getQuanlityUsable())) {
			sql.append(" ,QUANLITY_USABLE = ? ");
			params.add(commodityDto.getQuanlityUsable());
		}
		if (!StringUtils.isEmpty(commodityDto.getQuanlityFroze())) {
			sql.append(" ,QUANLITY_FROZE = ? ");
			params.add(commodityDto.getQuanlityFroze());
		}
		if (!StringUtils.isEmpty(commodityDto.getImgPath())) {
			sql.append(" ,IMG_PATH = ? ");
			params.add(commodityDto.getImgPath());
		}
		if (!StringUtils.isEmpty(commodityDto.getImgPath2())) {
			sql.append(" ,IMG_PATH2= ? ");
			params.add(commodityDto.getImgPath2());
		}
		if (!StringUtils.isEmpty(commodityDto.getImgPath3())) {
			sql.append(" ,IMG_PATH3= ? ");
			params.add(commodityDto.getImgPath3());
		}
		if (!StringUtils.isEmpty(commodityDto.getImgPath4())) {
			sql.append(" ,IMG_PATH4= ? ");
			params.add(commodityDto.getImgPath4());
		}
		if (!StringUtils.isEmpty(commodityDto.getImgPath5())) {
			sql.append(" ,IMG_PATH5= ? ");
			params.add(commodityDto.getImgPath5());
		}
		if (!StringUtils.isEmpty(commodityDto.getImgPath7())) {
			sql.append(" ,IMG_PATH7= ? ");
			params.add(commodityDto.getImgPath7());
		}
		if (!StringUtils.isEmpty(commodityDto.getHtmlPath())) {
			sql.append(" ,HTML_PATH = ? ");
			params.add(commodityDto.getHtmlPath());
		}
		if (!StringUtils.isEmpty(commodityDto.getValidFlg())) {
			sql.append(" ,VALID_FLG = ? ");
			params.add(commodityDto.getValidFlg());
		}
		if (!StringUtils.isEmpty(commodityDto.getUpdUserId())) {
			sql.append(" ,UPD_USER_ID = ? ");
			params.add(commodityDto.getUpdUserId());
		}
		if (!StringUtils.isEmpty(commodityDto.getVipFlg())) {
			sql.append(" ,VIP_FLG = ? ");
			params.add(commodityDto.getVipFlg());
		}
		if (!StringUtils.isEmpty(commodityDto.getTopFlg())) {
			sql.append(" ,TOP_FLG = ? ");
			params.add(commodityDto.getTopFlg());
		}
		if (!StringUtils.isEmpty(commodityDto.getOidAdminUserId())) {
			sql.append(" ,OID_ADMIN_USER_ID = ? ");
			params.add(commodityDto.getOidAdminUserId());
		}

		// Only rows with DEL_FLG '0' are updated. The commodity id is added to params last because
		// its placeholder is the last one in the finished statement, after every optional SET
		// item.
		sql.append(" WHERE DEL_FLG = '0' ");
		sql.append(" AND COMMODITY_ID = ? ");
		params.add(commodityDto.getCommodityId());

		return this.update(sql.toString(), params.toArray());
	}

	/**
	 * Adjusts stock by deltas rather than absolute values: quanlityUsable and quanlityFroze from
	 * the DTO are added to the current columns in a single statement, so a negative value removes
	 * stock and both columns change together or not at all.
	 */
	@Override
	public int updCommodityQuanlity(OnlineCommodityDto commodityDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ONLINE_COMMODITY ");
		sql.append(" SET QUANLITY_USABLE = QUANLITY_USABLE + ? ");
		sql.append(" ,QUANLITY_FROZE = QUANLITY_FROZE + ? ");
		sql.append(" ,UPD_USER_ID = ? ");
		sql.append(" WHERE DEL_FLG = '0' ");
		sql.append(" AND COMMODITY_ID = ? ");
		// The guard re-binds the usable delta so the row only matches when the result stays
		// non-negative: usable 5 with delta -3 leaves 2, while delta -6 would give -1, so no row
		// matches and neither quantity changes. The frozen quantity has no such guard.
		sql.append(" AND QUANLITY_USABLE + ? >= 0 ");

		// Bind order is usable delta, frozen delta, updating user, commodity id, then the usable
		// delta a second time for the non-negative guard.
		return this.update(sql.toString(), new Object[] {
				commodityDto.getQuanlityUsable(), commodityDto.getQuanlityFroze(),
				commodityDto.getUpdUserId(), commodityDto.getCommodityId(),
				commodityDto.getQuanlityUsable() });
	}

	/**
	 * Lists commodity types with VALID_FLG '1' and PARENT_MENU_ID '0', ordered by type id,
	 * unpaged; unlike getCommodityTypeListOne it does not check MENU_RANK and returns no SORT or
	 * image columns.
	 */
	@Override
	public List<Map<String, Object>> getCommodityTypeList() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" C.COMMODITY_TYPE_ID          ,");
		sql.append(" C.NAME     ,");
		sql.append(" C.VALID_FLG                 ,");
		sql.append(" C.INS_DATE              ,");
		sql.append(" C.UPD_DATE              ");
		sql.append(" FROM ONLINE_COMMODITY_TYPE C ");
		sql.append(" WHERE C.VALID_FLG = '1' ");
		sql.append(" AND C.PARENT_MENU_ID = '0' ");
		sql.append(" ORDER BY C.COMMODITY_TYPE_ID ");

		return this.queryForList(sql.toString(), new Object[] {});
	}

	/**
	 * Counts exchange orders whose order row and commodity row are both not deleted, using the
	 * same optional filters as getCommodityOrderList. The inner join drops orders whose commodity
	 * row is missing; USER_DETAIL and ORG_DETAIL are left-joined so the keyword filter can search
	 * person and organisation names.
	 */
	@Override
	public int getCommodityOrderCnt(OnlineCommodityDto commodityDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" count(0) ");
		sql.append(" FROM ONLINE_COMMODITY_ORDER CO ");
		sql.append(" JOIN ONLINE_COMMODITY C ");
		sql.append(" ON C.COMMODITY_ID = CO.COMMODITY_ID ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY_TYPE CT ");
		sql.append(" ON C.COMMODITY_TYPE_ID = CT.COMMODITY_TYPE_ID ");
		sql.append(" LEFT JOIN USER_DETAIL UD ");
		sql.append(" ON CO.OID_USER_ID = UD.OID_USER_ID ");
		sql.append(" LEFT JOIN ORG_DETAIL OD ");
		sql.append(" ON CO.OID_USER_ID = OD.OID_USER_ID ");
		sql.append(" WHERE C.DEL_FLG = '0' ");
		sql.append(" AND CO.DEL_FLG = '0' ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		// The order date filters test CO.INS_DATE, the order's own insert time, not the
		// commodity's, using the same day-only text comparison as the commodity queries.
		if (!StringUtils.isEmpty(commodityDto.getDateFrom())) {
			if ("mysql".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND DATE_FORMAT(CO.INS_DATE, '%Y-%m-%d') >= ? ");
			} else if ("oracle".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND TO_CHAR(CO.INS_DATE,'YYYY-MM-DD') >= ? ");
			}
			params.add(commodityDto.getDateFrom());
		}
		if (!StringUtils.isEmpty(commodityDto.getDateTo())) {
			if ("mysql".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND DATE_FORMAT(CO.INS_DATE, '%Y-%m-%d') <= ? ");
			} else if ("oracle".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND TO_CHAR(CO.INS_DATE,'YYYY-MM-DD') <= ? ");
			}
			params.add(commodityDto.getDateTo());
		}
		// title and findKeywords can both be set; a row then needs a commodity title containing
		// title and also at least one of commodity title, user name or organisation name
		// containing the keyword, which is bound three times, once per LIKE.
		if (!StringUtils.isEmpty(commodityDto.getTitle())) {
			sql.append(" AND C.TITLE like ? ");
			params.add("%" + commodityDto.getTitle() + "%");
		}
		if (!StringUtils.isEmpty(commodityDto.getFindKeywords())) {
			sql.append(" AND (C.TITLE like ? OR UD.USER_NAME like ? OR OD.ORG_NAME like ?) ");
			params.add("%" + commodityDto.getFindKeywords() + "%");
			params.add("%" + commodityDto.getFindKeywords() + "%");
			params.add("%" + commodityDto.getFindKeywords() + "%");
		}
		if (!StringUtils.isEmpty(commodityDto.getCommodityOrderStatus())) {
			sql.append(" AND CO.STATUS = ? ");
			params.add(commodityDto.getCommodityOrderStatus());
		}
		if (!StringUtils.isEmpty(commodityDto.getOidUserId())) {
			sql.append(" AND CO.OID_USER_ID = ? ");
			params.add(commodityDto.getOidUserId());
		}

		if (!StringUtils.isEmpty(commodityDto.getOidAdminUserId())) {
			sql.append(" AND C.OID_ADMIN_USER_ID = ? ");
			params.add(commodityDto.getOidAdminUserId());
		}
		
		if (!StringUtils.isEmpty(commodityDto.getCommodityOrderId())) {
			sql.append(" AND CO.COMMODITY_ORDER_ID = ? ");
			params.add(commodityDto.getCommodityOrderId());
		}
		// insDateTo is tested for null rather than emptiness and bound unchanged; the strict <
		// keeps only orders inserted before that value, unlike the inclusive day-based dateTo
		// filter.
		if (commodityDto.getInsDateTo() != null) {
			sql.append(" AND CO.INS_DATE < ? ");
			params.add(commodityDto.getInsDateTo());
		}
		// The three logistics filters are exact matches on the carrier name, carrier id and
		// tracking number stored on the order row.
		if(!StringUtils.isEmpty(commodityDto.getLogisticsCompany())){
			sql.append(" AND CO.LOGISTICS_COMPANY = ? ");
			params.add(commodityDto.getLogisticsCompany());
		}
		if(!StringUtils.isEmpty(commodityDto.getLogisticsCompanyId())){
			sql.append(" AND CO.LOGISTICS_COMPANY_ID = ? ");
			params.add(commodityDto.getLogisticsCompanyId());
		}
		if(!StringUtils.isEmpty(commodityDto.getLogisticsOrderId())){
			sql.append(" AND CO.LOGISTICS_ORDER_ID = ? ");
			params.add(commodityDto.getLogisticsOrderId());
		}

		return this.getCount(sql.toString(), params.toArray());
	}

	/**
	 * Returns one page of orders, newest first, each row joining order fields with its commodity,
	 * type name, the owning admin's mobile and address, and the buyer's mobile from USER.
	 */
	@Override
	public List<Map<String, Object>> getCommodityOrderList(
			OnlineCommodityDto commodityDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" C.COMMODITY_ID          ,");
		sql.append(" C.COMMODITY_TYPE_ID     ,");
		sql.append(" C.OID_ADMIN_USER_ID     ,");
		sql.append(" CT.NAME COMMODITY_TYPE_NAME     ,");
		sql.append(" C.TITLE                 ,");
		sql.append(" C.DESCRIPTION           ,");
		sql.append(" C.MARKET_PRICE          ,");
		sql.append(" C.QUANLITY_ALL          ,");
		sql.append(" C.QUANLITY_USABLE       ,");
		sql.append(" C.QUANLITY_FROZE        ,");
		sql.append(" C.IMG_PATH              ,");
		sql.append(" C.VALID_FLG             ,");
		sql.append(" C.VIP_FLG             ,");
		sql.append(" CO.COMMODITY_ORDER_ID  ,");
		sql.append(" CO.COMMODITY_ID        ,");
		sql.append(" CO.OID_USER_ID         ,");
		sql.append(" CO.EXCHANGE_QUANLITY   ,");
		sql.append(" CO.COST_POINT          ,");
		// Totals are computed per row from the order's own stored prices: COST_POINT_ALL is the
		// order's unit point cost times EXCHANGE_QUANLITY, so 20 points times 3 units gives 60,
		// and COST_MONEY_ALL does the same for money. Later changes to the commodity's price do
		// not affect them.
		sql.append(" CO.COST_POINT*CO.EXCHANGE_QUANLITY  COST_POINT_ALL         ,");
		sql.append(" CO.COST_MONEY          ,");
		sql.append(" CO.COST_MONEY*CO.EXCHANGE_QUANLITY  COST_MONEY_ALL         ,");
		sql.append(" CO.STATUS              ,");
		sql.append(" CO.USER_ADDRESS        ,");
		sql.append(" CO.DEL_FLG          ,");
		sql.append(" CO.INS_DATE            ,");
		sql.append(" CO.INS_USER_ID         ,");
		sql.append(" CO.UPD_DATE            ,");
		sql.append(" CO.UPD_USER_ID         ,");
		sql.append(" CO.LOGISTICS_COMPANY         ,");
		sql.append(" CO.LOGISTICS_COMPANY_ID         ,");
		sql.append(" CO.LOGISTICS_ORDER_ID         ,");
		sql.append(" AU.ADMIN_USER_MOBILE         ,");
		sql.append(" AU.ADMIN_USER_ADDRESS         ,");
		sql.append(" U.MOBILE         ,");
		// USER_NAME falls back to the organisation name when the buyer has no USER_DETAIL name, so
		// an order from an organisation account still shows a name; if both are null the column
		// stays null.
		sql.append(" CASE WHEN UD.USER_NAME IS NULL THEN OD.ORG_NAME ELSE UD.USER_NAME END USER_NAME");
		sql.append(" FROM ONLINE_COMMODITY_ORDER CO ");
		sql.append(" JOIN ONLINE_COMMODITY C ");
		sql.append(" ON C.COMMODITY_ID = CO.COMMODITY_ID ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY_TYPE CT ");
		sql.append(" ON C.COMMODITY_TYPE_ID = CT.COMMODITY_TYPE_ID ");
		sql.append(" LEFT JOIN USER_DETAIL UD ");
		sql.append(" ON CO.OID_USER_ID = UD.OID_USER_ID ");
		sql.append(" LEFT JOIN ADMIN_USER AU ");
		sql.append(" ON AU.OID_ADMIN_USER_ID = C.OID_ADMIN_USER_ID ");
		sql.append(" LEFT JOIN ORG_DETAIL OD ");
		sql.append(" ON CO.OID_USER_ID = OD.OID_USER_ID ");
		sql.append(" LEFT JOIN USER U ");
		sql.append(" ON CO.OID_USER_ID = U.OID_USER_ID ");
		// The filter blocks below mirror getCommodityOrderCnt, so that count matches the rows
		// paged here; the order-id and admin filters are merely appended in a different order.
		sql.append(" WHERE C.DEL_FLG = '0' ");
		sql.append(" AND CO.DEL_FLG = '0' ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		if (!StringUtils.isEmpty(commodityDto.getDateFrom())) {
			if ("mysql".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND DATE_FORMAT(CO.INS_DATE, '%Y-%m-%d') >= ? ");
			} else if ("oracle".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND TO_CHAR(CO.INS_DATE,'YYYY-MM-DD') >= ? ");
			}
			params.add(commodityDto.getDateFrom());
		}
		if (!StringUtils.isEmpty(commodityDto.getDateTo())) {
			if ("mysql".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND DATE_FORMAT(CO.INS_DATE, '%Y-%m-%d') <= ? ");
			} else if ("oracle".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND TO_CHAR(CO.INS_DATE,'YYYY-MM-DD') <= ? ");
			}
			params.add(commodityDto.getDateTo());
		}
		if (!StringUtils.isEmpty(commodityDto.getTitle())) {
			sql.append(" AND C.TITLE like ? ");
			params.add("%" + commodityDto.getTitle() + "%");
		}
		if (!StringUtils.isEmpty(commodityDto.getFindKeywords())) {
			sql.append(" AND (C.TITLE like ? OR UD.USER_NAME like ? OR OD.ORG_NAME like ?) ");
			params.add("%" + commodityDto.getFindKeywords() + "%");
			params.add("%" + commodityDto.getFindKeywords() + "%");
			params.add("%" + commodityDto.getFindKeywords() + "%");
		}
		if (!StringUtils.isEmpty(commodityDto.getCommodityOrderStatus())) {
			sql.append(" AND CO.STATUS = ? ");
			params.add(commodityDto.getCommodityOrderStatus());
		}
		if (!StringUtils.isEmpty(commodityDto.getOidUserId())) {
			sql.append(" AND CO.OID_USER_ID = ? ");
			params.add(commodityDto.getOidUserId());
		}

		if (!StringUtils.isEmpty(commodityDto.getCommodityOrderId())) {
			sql.append(" AND CO.COMMODITY_ORDER_ID = ? ");
			params.add(commodityDto.getCommodityOrderId());
		}

		if (!StringUtils.isEmpty(commodityDto.getOidAdminUserId())) {
			sql.append(" AND C.OID_ADMIN_USER_ID = ? ");
			params.add(commodityDto.getOidAdminUserId());
		}
		if (commodityDto.getInsDateTo() != null) {
			sql.append(" AND CO.INS_DATE < ? ");
			params.add(commodityDto.getInsDateTo());
		}
		if(!StringUtils.isEmpty(commodityDto.getLogisticsCompany())){
			sql.append(" AND CO.LOGISTICS_COMPANY = ? ");
			params.add(commodityDto.getLogisticsCompany());
		}
		if(!StringUtils.isEmpty(commodityDto.getLogisticsCompanyId())){
			sql.append(" AND CO.LOGISTICS_COMPANY_ID = ? ");
			params.add(commodityDto.getLogisticsCompanyId());
		}
		if(!StringUtils.isEmpty(commodityDto.getLogisticsOrderId())){
			sql.append(" AND CO.LOGISTICS_ORDER_ID = ? ");
			params.add(commodityDto.getLogisticsOrderId());
		}
		
		sql.append(" ORDER BY CO.INS_DATE DESC");

		return this.queryForList(sql.toString(),
				commodityDto.getPageIndex(), commodityDto.getPageSize(),
				params.toArray());
	}

	/**
	 * Inserts one order row with 10 columns and 10 placeholders in matching order. Unit costs and
	 * status come from the DTO as given, and updUserId fills both the insert and update user
	 * columns. The statement touches only the order table, so commodity stock is not changed by
	 * it.
	 */
	@Override
	public int insCommodityOrder(OnlineCommodityDto commodityDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT INTO ");
		sql.append(" ONLINE_COMMODITY_ORDER ");
		sql.append(" (COMMODITY_ORDER_ID, ");
		sql.append(" COMMODITY_ID, ");
		sql.append(" OID_USER_ID, ");
		sql.append(" EXCHANGE_QUANLITY, ");
		sql.append(" COST_POINT, ");
		sql.append(" COST_MONEY, ");
		sql.append(" STATUS, ");
		sql.append(" USER_ADDRESS, ");
		sql.append(" INS_USER_ID, ");
		sql.append(" UPD_USER_ID )");
		sql.append(" VALUES ");
		sql.append(" (?,?,?,?,?,?,?,?,?,?) ");

		Object[] params = { commodityDto.getCommodityOrderId(),
				commodityDto.getCommodityId(), commodityDto.getOidUserId(),
				commodityDto.getExchangeQuanlity(),
				commodityDto.getCostPoint(), commodityDto.getCostMoney(),
				commodityDto.getCommodityOrderStatus(),
				commodityDto.getUserAddress(), commodityDto.getUpdUserId(),
				commodityDto.getUpdUserId() };

		return this.update(sql.toString(), params);

	}
	
	/**
	 * Updates one order by order id. UPD_USER_ID is always set, so its bind value goes into params
	 * first, ahead of any optional value, to line up with the first placeholder.
	 */
	@Override
	public int updCommodityOrder(OnlineCommodityDto commodityDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ");
		sql.append(" ONLINE_COMMODITY_ORDER ");
		sql.append(" SET UPD_USER_ID = ? ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		params.add(commodityDto.getUpdUserId());
		// Status and the three logistics fields change only when non-empty, so a call carrying
		// just a new status leaves the carrier and tracking values untouched.
		if (!StringUtils.isEmpty(commodityDto.getCommodityOrderStatus())) {
			sql.append(" ,STATUS = ? ");
			params.add(commodityDto.getCommodityOrderStatus());
		}
		if(!StringUtils.isEmpty(commodityDto.getLogisticsCompany())){
			sql.append(" ,LOGISTICS_COMPANY = ? ");
			params.add(commodityDto.getLogisticsCompany());
		}
		if(!StringUtils.isEmpty(commodityDto.getLogisticsCompanyId())){
			sql.append(" ,LOGISTICS_COMPANY_ID = ? ");
			params.add(commodityDto.getLogisticsCompanyId());
		}
		if(!StringUtils.isEmpty(commodityDto.getLogisticsOrderId())){
			sql.append(" ,LOGISTICS_ORDER_ID = ? ");
			params.add(commodityDto.getLogisticsOrderId());
		}
		
		// Only non-deleted orders are updated, and the order id is bound last to match the final
		// placeholder after the optional SET items.
		sql.append(" WHERE DEL_FLG = '0' ");
		sql.append(" AND COMMODITY_ORDER_ID = ? ");
		params.add(commodityDto.getCommodityOrderId());

		return this.update(sql.toString(), params.toArray());
	}

	/**
	 * Ranks commodities by total units exchanged: orders are grouped by commodity,
	 * SUM(EXCHANGE_QUANLITY) becomes AMOUNT, and groups are sorted by it descending. Only orders
	 * with STATUS 4, 5 or 6 count, and the commodity must have usable stock and a VALID_FLG other
	 * than '4'.
	 */
	@Override
	public List<Map<String, Object>> getCommodityHotList(
			OnlineCommodityDto commodityDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" C.COMMODITY_ID          ,");
		sql.append(" C.COMMODITY_TYPE_ID     ,");
		sql.append(" C.OID_ADMIN_USER_ID     ,");
		sql.append(" CT.NAME COMMODITY_TYPE_NAME     ,");
		sql.append(" C.TITLE                 ,");
		sql.append(" C.DESCRIPTION           ,");
		sql.append(" C.MARKET_PRICE          ,");
		sql.append(" C.QUANLITY_ALL          ,");
		sql.append(" C.QUANLITY_USABLE       ,");
		sql.append(" C.QUANLITY_FROZE        ,");
		sql.append(" C.IMG_PATH              ,");
		sql.append(" C.IMG_PATH2              ,");
		sql.append(" C.IMG_PATH3              ,");
		sql.append(" C.IMG_PATH4              ,");
		sql.append(" C.IMG_PATH5              ,");
		sql.append(" C.HTML_PATH             ,");
		sql.append(" C.VALID_FLG             ,");
		sql.append(" C.VIP_FLG             ,");
		sql.append(" CO.COMMODITY_ORDER_ID  ,");
		sql.append(" CO.COMMODITY_ID        ,");
		sql.append(" CO.OID_USER_ID         ,");
		// Only AMOUNT is summed across the group; the other order columns, including
		// COST_POINT_ALL, come from a single order row of the group rather than from all of its
		// orders.
		sql.append(" SUM(CO.EXCHANGE_QUANLITY) AS AMOUNT   ,");
		sql.append(" CO.COST_POINT          ,");
		sql.append(" CO.COST_POINT*CO.EXCHANGE_QUANLITY  COST_POINT_ALL         ,");
		sql.append(" CO.COST_MONEY          ,");
		sql.append(" CO.STATUS              ,");
		sql.append(" CO.USER_ADDRESS        ,");
		sql.append(" CO.DEL_FLG          ,");
		sql.append(" CO.INS_DATE            ,");
		sql.append(" CO.INS_USER_ID         ,");
		sql.append(" CO.UPD_DATE            ,");
		sql.append(" CO.UPD_USER_ID         ");
		sql.append(" FROM ONLINE_COMMODITY_ORDER CO ");
		sql.append(" JOIN ONLINE_COMMODITY C ");
		sql.append(" ON C.COMMODITY_ID = CO.COMMODITY_ID ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY_TYPE CT ");
		sql.append(" ON C.COMMODITY_TYPE_ID = CT.COMMODITY_TYPE_ID ");
		sql.append(" WHERE C.DEL_FLG = '0' ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();

		if (!StringUtils.isEmpty(commodityDto.getVipFlg())) {
			sql.append(" AND C.VIP_FLG = ? ");
			params.add(commodityDto.getVipFlg());
		}

		// These fixed conditions contain no placeholders, so params holds at most the VIP flag.
		// LIMIT 0,4 is MySQL syntax and keeps at most the top four groups.
		sql.append(" AND C.VALID_FLG!='4' AND C.QUANLITY_USABLE>0  AND CO.DEL_FLG = '0' AND CO.STATUS IN (4,5,6) ");
		sql.append(" GROUP BY  C.COMMODITY_ID   ORDER BY AMOUNT  DESC  LIMIT 0,4 ");

		return this.queryForList(sql.toString(),
				commodityDto.getPageIndex(), commodityDto.getPageSize(),
				params.toArray());
	}

	/**
	 * Lists non-deleted commodities matching the optional validity, type, VIP and admin-user
	 * filters while leaving out the commodity whose id is passed, paged and sorted like
	 * getCommodityList.
	 */
	@Override
	public List<Map<String, Object>> getSimilarCommodityList(
			OnlineCommodityDto commodityDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" C.COMMODITY_ID          ,");
		sql.append(" C.COMMODITY_TYPE_ID     ,");
		sql.append(" C.OID_ADMIN_USER_ID     ,");
		sql.append(" CT.NAME COMMODITY_TYPE_NAME     ,");
		sql.append(" C.TITLE                 ,");
		sql.append(" C.DESCRIPTION           ,");
		sql.append(" C.MARKET_PRICE          ,");
		sql.append(" C.COST_POINT            ,");
		sql.append(" C.COST_MONEY            ,");
		sql.append(" C.QUANLITY_ALL          ,");
		sql.append(" C.QUANLITY_USABLE       ,");
		sql.append(" C.QUANLITY_FROZE       ,");
		sql.append(" C.IMG_PATH              ,");
		sql.append(" C.IMG_PATH2              ,");
		sql.append(" C.IMG_PATH3              ,");
		sql.append(" C.IMG_PATH4              ,");
		sql.append(" C.IMG_PATH5              ,");
		sql.append(" C.HTML_PATH             ,");
		sql.append(" C.VALID_FLG             ,");
		sql.append(" C.VIP_FLG             ,");
		sql.append(" C.TOP_FLG             ,");
		sql.append(" C.DEL_FLG            ,");
		sql.append(" C.INS_DATE              ,");
		sql.append(" C.INS_USER_ID              ,");
		sql.append(" C.UPD_USER_ID              ,");
		sql.append(" C.UPD_DATE              ");
		sql.append(" FROM ONLINE_COMMODITY C ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY_TYPE CT ");
		sql.append(" ON C.COMMODITY_TYPE_ID = CT.COMMODITY_TYPE_ID ");
		sql.append(" WHERE C.DEL_FLG = '0' ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();

		if (!StringUtils.isEmpty(commodityDto.getValidFlg())) {
			sql.append(" AND C.VALID_FLG = ? ");
			params.add(commodityDto.getValidFlg());
		}
		if (!StringUtils.isEmpty(commodityDto.getCommodityTypeId())) {
			sql.append(" AND C.COMMODITY_TYPE_ID = ? ");
			params.add(commodityDto.getCommodityTypeId());
		}
		if (!StringUtils.isEmpty(commodityDto.getVipFlg())) {
			sql.append(" AND C.VIP_FLG = ? ");
			params.add(commodityDto.getVipFlg());
		}
		if (!StringUtils.isEmpty(commodityDto.getOidAdminUserId())) {
			sql.append(" AND C.OID_ADMIN_USER_ID = ? ");
			params.add(commodityDto.getOidAdminUserId());
		}
		// Here commodityId excludes rather than selects: with != the given commodity is removed,
		// so for a type holding 5 items, asking with one of them returns the other 4.
		if (!StringUtils.isEmpty(commodityDto.getCommodityId())) {
			sql.append(" AND C.COMMODITY_ID != ? ");
			params.add(commodityDto.getCommodityId());
		}

		// Sort handling matches getCommodityList: empty means pinned then newest, 1 means pinned
		// then most units no longer usable, and any other value leaves the rows unordered.
		if (StringUtils.isEmpty(commodityDto.getSort())) {
			sql.append(" ORDER BY C.TOP_FLG DESC,C.INS_DATE DESC");
		} else if ("1".equals(commodityDto.getSort())) {
			sql.append(" ORDER BY C.TOP_FLG DESC,(C.QUANLITY_ALL-C.QUANLITY_USABLE) DESC");
		}
		return this.queryForList(sql.toString(),
				commodityDto.getPageIndex(), commodityDto.getPageSize(),
				params.toArray());
	}

	/**
	 * Applies the getCommodityList filters except the admin-user one, with a narrower column set
	 * and no admin or group joins; the only join is the left join to the type name.
	 */
	@Override
	public List<Map<String, Object>> getCommodityListMobile(
			OnlineCommodityDto commodityDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" C.COMMODITY_ID          ,");
		sql.append(" C.COMMODITY_TYPE_ID     ,");
		sql.append(" CT.NAME COMMODITY_TYPE_NAME     ,");
		sql.append(" C.TITLE                 ,");
		sql.append(" C.DESCRIPTION           ,");
		sql.append(" C.MARKET_PRICE          ,");
		sql.append(" C.COST_POINT            ,");
		sql.append(" C.COST_MONEY            ,");
		sql.append(" C.QUANLITY_ALL          ,");
		sql.append(" C.QUANLITY_USABLE       ,");
		sql.append(" C.QUANLITY_FROZE       ,");
		sql.append(" C.IMG_PATH              ,");
		sql.append(" C.VALID_FLG             ,");
		sql.append(" C.VIP_FLG             ,");
		sql.append(" C.TOP_FLG             ,");
		sql.append(" C.DEL_FLG            ,");
		sql.append(" C.INS_DATE              ,");
		sql.append(" C.UPD_DATE              ");
		sql.append(" FROM ONLINE_COMMODITY C ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY_TYPE CT ");
		sql.append(" ON C.COMMODITY_TYPE_ID = CT.COMMODITY_TYPE_ID ");
		sql.append(" WHERE C.DEL_FLG = '0' ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		if (!StringUtils.isEmpty(commodityDto.getDateFrom())) {
			if ("mysql".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND DATE_FORMAT(C.INS_DATE, '%Y-%m-%d') >= ? ");
			} else if ("oracle".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND TO_CHAR(C.INS_DATE,'YYYY-MM-DD') >= ? ");
			}
			params.add(commodityDto.getDateFrom());
		}
		if (!StringUtils.isEmpty(commodityDto.getDateTo())) {
			if ("mysql".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND DATE_FORMAT(C.INS_DATE, '%Y-%m-%d') <= ? ");
			} else if ("oracle".equalsIgnoreCase(this.getDbType())) {
				sql.append(" AND TO_CHAR(C.INS_DATE,'YYYY-MM-DD') <= ? ");
			}
			params.add(commodityDto.getDateTo());
		}

		if (!StringUtils.isEmpty(commodityDto.getValidFlg())) {
			sql.append(" AND C.VALID_FLG = ? ");
			params.add(commodityDto.getValidFlg());
		}
		if (!StringUtils.isEmpty(commodityDto.getCommodityTypeId())) {
			sql.append(" AND C.COMMODITY_TYPE_ID = ? ");
			params.add(commodityDto.getCommodityTypeId());
		}
		if (!StringUtils.isEmpty(commodityDto.getFindKeywords())) {
			sql.append(" AND (C.TITLE like ? OR C.DESCRIPTION like ? ) ");
			params.add("%" + commodityDto.getFindKeywords() + "%");
			params.add("%" + commodityDto.getFindKeywords() + "%");
		}
		if (!StringUtils.isEmpty(commodityDto.getPointMin())) {
			sql.append(" AND C.COST_POINT >= ? ");
			params.add(commodityDto.getPointMin());
		}
		if (!StringUtils.isEmpty(commodityDto.getPointMax())) {
			sql.append(" AND C.COST_POINT <= ? ");
			params.add(commodityDto.getPointMax());
		}
		if (!StringUtils.isEmpty(commodityDto.getMoneyMin())) {
			sql.append(" AND C.COST_MONEY >= ? ");
			params.add(commodityDto.getMoneyMin());
		}
		if (!StringUtils.isEmpty(commodityDto.getMoneyMax())) {
			sql.append(" AND C.COST_MONEY <= ? ");
			params.add(commodityDto.getMoneyMax());
		}
		if (!StringUtils.isEmpty(commodityDto.getVipFlg())) {
			sql.append(" AND C.VIP_FLG = ? ");
			params.add(commodityDto.getVipFlg());
		}
		// Sort 2, offered only in this method, keeps pinned rows first and then orders by
		// COST_MONEY ascending, cheapest first.
		if (StringUtils.isEmpty(commodityDto.getSort())) {
			sql.append(" ORDER BY C.TOP_FLG DESC,C.INS_DATE DESC");
		} else if ("1".equals(commodityDto.getSort())) {
			sql.append(" ORDER BY C.TOP_FLG DESC,(C.QUANLITY_ALL-C.QUANLITY_USABLE) DESC");
		} else if ("2".equals(commodityDto.getSort())) {
			sql.append(" ORDER BY C.TOP_FLG DESC,C.COST_MONEY ");
		}
		return this.queryForList(sql.toString(),
				commodityDto.getPageIndex(), commodityDto.getPageSize(),
				params.toArray());
	}

	/**
	 * Loads one order by order id with its commodity, type name, owning admin's name, mobile,
	 * address and group id, and the buyer's mobile and display name. Both the order and its
	 * commodity must be non-deleted, so an order whose commodity was logically deleted is not
	 * found.
	 */
	@Override
	public Map<String, Object> getCommodityByOrderId(
			OnlineCommodityDto commodityDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" C.COMMODITY_ID          ,");
		sql.append(" C.COMMODITY_TYPE_ID     ,");
		sql.append(" C.OID_ADMIN_USER_ID     ,");
		sql.append(" CT.NAME COMMODITY_TYPE_NAME     ,");
		sql.append(" C.TITLE                 ,");
		sql.append(" C.DESCRIPTION           ,");
		sql.append(" C.MARKET_PRICE          ,");
		sql.append(" C.QUANLITY_ALL          ,");
		sql.append(" C.QUANLITY_USABLE       ,");
		sql.append(" C.QUANLITY_FROZE        ,");
		sql.append(" C.IMG_PATH              ,");
		sql.append(" C.IMG_PATH2              ,");
		sql.append(" C.IMG_PATH3              ,");
		sql.append(" C.IMG_PATH4              ,");
		sql.append(" C.IMG_PATH5              ,");
		sql.append(" C.HTML_PATH             ,");
		sql.append(" C.VALID_FLG             ,");
		sql.append(" C.VIP_FLG             ,");
		sql.append(" CO.COMMODITY_ORDER_ID  ,");
		sql.append(" CO.COMMODITY_ID        ,");
		sql.append(" CO.OID_USER_ID         ,");
		sql.append(" CO.EXCHANGE_QUANLITY   ,");
		sql.append(" CO.COST_POINT          ,");
		sql.append(" CO.COST_POINT*CO.EXCHANGE_QUANLITY  COST_POINT_ALL         ,");
		sql.append(" CO.COST_MONEY          ,");
		sql.append(" CO.COST_MONEY*CO.EXCHANGE_QUANLITY  COST_MONEY_ALL         ,");
		sql.append(" CO.STATUS              ,");
		sql.append(" CO.USER_ADDRESS        ,");
		sql.append(" CO.DEL_FLG          ,");
		sql.append(" CO.INS_DATE            ,");
		sql.append(" CO.INS_USER_ID         ,");
		sql.append(" CO.UPD_DATE            ,");
		sql.append(" CO.UPD_USER_ID         ,");
		sql.append(" CO.LOGISTICS_COMPANY         ,");
		sql.append(" CO.LOGISTICS_COMPANY_ID         ,");
		sql.append(" CO.LOGISTICS_ORDER_ID         ,");
		sql.append(" AU.ADMIN_USER_NAME         ,");
		sql.append(" AU.ADMIN_USER_MOBILE         ,");
		sql.append(" AU.ADMIN_USER_ADDRESS         ,");
		sql.append(" GA.OID_GROUP_ID              ,");
		sql.append(" U.MOBILE         ,");
		sql.append(" CASE WHEN UD.USER_NAME IS NULL THEN OD.ORG_NAME ELSE UD.USER_NAME END USER_NAME");
		sql.append(" FROM ONLINE_COMMODITY_ORDER CO ");
		sql.append(" JOIN ONLINE_COMMODITY C ");
		sql.append(" ON C.COMMODITY_ID = CO.COMMODITY_ID ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY_TYPE CT ");
		sql.append(" ON C.COMMODITY_TYPE_ID = CT.COMMODITY_TYPE_ID ");
		sql.append(" LEFT JOIN USER_DETAIL UD ");
		sql.append(" ON CO.OID_USER_ID = UD.OID_USER_ID ");
		sql.append(" LEFT JOIN ADMIN_USER AU ");
		sql.append(" ON AU.OID_ADMIN_USER_ID = C.OID_ADMIN_USER_ID ");
		sql.append(" LEFT JOIN ORG_DETAIL OD ");
		sql.append(" ON CO.OID_USER_ID = OD.OID_USER_ID ");
		sql.append(" LEFT JOIN USER U ");
		sql.append(" ON CO.OID_USER_ID = U.OID_USER_ID ");
		sql.append(" LEFT JOIN GROUP_ACCOUNT GA ");
		sql.append(" ON GA.OID_GROUP_ID = AU.OID_GROUP_ID ");
		sql.append(" WHERE C.DEL_FLG = '0' ");
		sql.append(" AND CO.DEL_FLG = '0' ");
		sql.append(" AND CO.COMMODITY_ORDER_ID = ? ");

		return this.singleQueryForMap(sql.toString(),
				new Object[] { commodityDto.getCommodityOrderId() });
	}

	/**
	 * 查询商品一级分类
	 * 
	 * @return 分类列表
	 */
	@Override
	public List<Map<String, Object>> getCommodityTypeListOne() {
		// Top-level types are those with MENU_RANK '1' and PARENT_MENU_ID '0'; since the parent is
		// fixed, ordering by PARENT_MENU_ID has no effect and SORT alone decides the order.
		StringBuilder sql = new StringBuilder("");
		sql.append("SELECT ");
		sql.append("   T1.COMMODITY_TYPE_ID ");
		sql.append("  ,T1.NAME ");
		sql.append("  ,T1.PARENT_MENU_ID ");
		sql.append("  ,T1.MENU_RANK ");
		sql.append("  ,T1.SORT ");
		sql.append("  ,T1.IMG_PATH ");
		sql.append("  ,T1.VALID_FLG ");
		sql.append("  ,T1.INS_DATE ");
		sql.append("  ,T1.UPD_DATE ");
		sql.append(" FROM ONLINE_COMMODITY_TYPE T1");
		sql.append(" WHERE T1.VALID_FLG = '1' ");
		sql.append(" AND T1.MENU_RANK = '1' ");
		sql.append(" AND T1.PARENT_MENU_ID = '0' ");
		sql.append(" ORDER BY T1.PARENT_MENU_ID, T1.SORT ");

		return this.queryForList(sql.toString(), new Object[] {});
	}

	/**
	 * Second-level types (MENU_RANK '2'), returned one page at a time; the rank queries form a
	 * tree through PARENT_MENU_ID, each call fetching the children of one parent.
	 */
	@Override
	public List<Map<String, Object>> getCommodityTypeListTwo(
			OnlineCommodityDto commodityDto) {
		StringBuilder sql = new StringBuilder("");
		sql.append("SELECT ");
		sql.append("   T1.COMMODITY_TYPE_ID ");
		sql.append("  ,T1.NAME ");
		sql.append("  ,T1.PARENT_MENU_ID ");
		sql.append("  ,T1.MENU_RANK ");
		sql.append("  ,T1.SORT ");
		sql.append("  ,T1.VALID_FLG ");
		sql.append("  ,T1.INS_DATE ");
		sql.append("  ,T1.UPD_DATE ");
		sql.append(" FROM ONLINE_COMMODITY_TYPE T1");
		sql.append(" WHERE T1.VALID_FLG = '1' ");
		sql.append(" AND T1.MENU_RANK = '2' ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		// With parentMenuId empty, every valid second-level type is returned, grouped by parent
		// and then by SORT; with it set, only that parent's children remain.
		if (!StringUtils.isEmpty(commodityDto.getParentMenuId())) {
			sql.append(" AND T1.PARENT_MENU_ID = ? ");
			params.add(commodityDto.getParentMenuId());
		}

		sql.append(" ORDER BY T1.PARENT_MENU_ID, T1.SORT ");

		return this.queryForList(sql.toString(),
				commodityDto.getPageIndex(), commodityDto.getPageSize(),
				params.toArray());
	}

	/**
	 * Third-level types work the same way with MENU_RANK '3', optionally narrowed to one
	 * second-level parent and paged like getCommodityTypeListTwo.
	 */
	@Override
	public List<Map<String, Object>> getCommodityTypeListThree(
			OnlineCommodityDto commodityDto) {
		StringBuilder sql = new StringBuilder("");
		sql.append("SELECT ");
		sql.append("   T1.COMMODITY_TYPE_ID ");
		sql.append("  ,T1.NAME ");
		sql.append("  ,T1.PARENT_MENU_ID ");
		sql.append("  ,T1.MENU_RANK ");
		sql.append("  ,T1.SORT ");
		sql.append("  ,T1.VALID_FLG ");
		sql.append("  ,T1.INS_DATE ");
		sql.append("  ,T1.UPD_DATE ");
		sql.append(" FROM ONLINE_COMMODITY_TYPE T1");
		sql.append(" WHERE T1.VALID_FLG = '1' ");
		sql.append(" AND T1.MENU_RANK = '3' ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		if (!StringUtils.isEmpty(commodityDto.getParentMenuId())) {
			sql.append(" AND T1.PARENT_MENU_ID = ? ");
			params.add(commodityDto.getParentMenuId());
		}

		sql.append(" ORDER BY T1.PARENT_MENU_ID, T1.SORT ");

		return this.queryForList(sql.toString(),
				commodityDto.getPageIndex(), commodityDto.getPageSize(),
				params.toArray());
	}

	/**
	 * Counts non-deleted commodities of one type id; no validity flag is checked, so commodities
	 * that are not deleted but marked invalid still count.
	 */
	@Override
	public int getCommodityCntById(String commodityTypeId) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" count(0) ");
		sql.append(" FROM ONLINE_COMMODITY C ");
		sql.append(" WHERE C.DEL_FLG = '0' ");
		sql.append(" AND C.COMMODITY_TYPE_ID = ? ");

		sql.append(" ORDER BY C.INS_DATE ");

		return this.getCount(sql.toString(),
				new Object[] { commodityTypeId });
	}

	/**
	 * Lists every non-deleted commodity of one type, unpaged, pinned first then newest. The type
	 * condition sits on CT, the left-joined type table, so a commodity whose type row is missing
	 * cannot match even though the join is a left join.
	 */
	@Override
	public List<Map<String, Object>> getCommodityListById(String commodityTypeId) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" C.COMMODITY_ID          ,");
		sql.append(" C.COMMODITY_TYPE_ID     ,");
		sql.append(" C.OID_ADMIN_USER_ID     ,");
		sql.append(" CT.NAME COMMODITY_TYPE_NAME     ,");
		sql.append(" C.TITLE                 ,");
		sql.append(" C.DESCRIPTION           ,");
		sql.append(" C.MARKET_PRICE          ,");
		sql.append(" C.COST_POINT            ,");
		sql.append(" C.COST_MONEY            ,");
		sql.append(" C.QUANLITY_ALL          ,");
		sql.append(" C.QUANLITY_USABLE       ,");
		sql.append(" C.QUANLITY_FROZE       ,");
		sql.append(" C.IMG_PATH              ,");
		sql.append(" C.IMG_PATH2              ,");
		sql.append(" C.IMG_PATH3              ,");
		sql.append(" C.IMG_PATH4              ,");
		sql.append(" C.IMG_PATH5              ,");
		sql.append(" C.HTML_PATH             ,");
		sql.append(" C.VALID_FLG             ,");
		sql.append(" C.VIP_FLG             ,");
		sql.append(" C.TOP_FLG             ,");
		sql.append(" C.DEL_FLG            ,");
		sql.append(" C.INS_DATE              ,");
		sql.append(" C.INS_USER_ID              ,");
		sql.append(" C.UPD_USER_ID              ,");
		sql.append(" C.UPD_DATE              ,");
		sql.append(" AU.ADMIN_USER_NAME              ,");
		sql.append(" GA.OID_GROUP_ID              ");
		sql.append(" FROM ONLINE_COMMODITY C ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY_TYPE CT ");
		sql.append(" ON C.COMMODITY_TYPE_ID = CT.COMMODITY_TYPE_ID ");
		sql.append(" LEFT JOIN ADMIN_USER AU ");
		sql.append(" ON AU.OID_ADMIN_USER_ID = C.OID_ADMIN_USER_ID ");
		sql.append(" LEFT JOIN GROUP_ACCOUNT GA ");
		sql.append(" ON GA.OID_GROUP_ID = AU.OID_GROUP_ID ");
		sql.append(" WHERE C.DEL_FLG = '0' ");
		sql.append(" AND CT.COMMODITY_TYPE_ID = ? ");
		sql.append(" ORDER BY C.TOP_FLG DESC,C.INS_DATE DESC");
		return this.queryForList(sql.toString(),
				new Object[] { commodityTypeId });
	}

	/**
	 * Inserts one evaluation with 17 columns and 17 placeholders in matching order; the content
	 * goes into the column spelled EVALUATE_CONTGENT. VALID_FLG comes from the DTO, and the count
	 * and list below only return rows whose flag is '0'.
	 */
	@Override
	public int insCommodityEvaluate(
			OnlineCommodityEvaluateDto commodityEvaluateDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT INTO ");
		sql.append(" ONLINE_COMMODITY_EVALUATE ");
		sql.append(" (COMMODITY_EVALUATE_ID, ");
		sql.append(" COMMODITY_ORDER_ID, ");
		sql.append(" COMMODITY_ID, ");
		sql.append(" OID_USER_ID, ");
		sql.append(" EVALUATE_GRADE, ");
		sql.append(" EVALUATE_CONTGENT, ");
		sql.append(" IMG_PATH1, ");
		sql.append(" IMG_PATH2, ");
		sql.append(" IMG_PATH3, ");
		sql.append(" IMG_PATH4, ");
		sql.append(" IMG_PATH5, ");
		sql.append(" DESCRIBE_IDENTICAL, ");
		sql.append(" BUSINESS_SERVE, ");
		sql.append(" LOGISTICS_SERVE, ");
		sql.append(" BUSINESS_DELIVERY, ");
		sql.append(" LOGISTICS_DELIVERY, ");
		sql.append(" VALID_FLG) ");
		sql.append(" VALUES ");
		sql.append(" (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

		Object[] params = { commodityEvaluateDto.getCommodityEvaluateId(),
				commodityEvaluateDto.getCommodityOrderId(),
				commodityEvaluateDto.getCommodityId(),
				commodityEvaluateDto.getOidUserId(),
				commodityEvaluateDto.getEvaluateGrade(),
				commodityEvaluateDto.getEvaluateContent(),
				commodityEvaluateDto.getImgPath1(),
				commodityEvaluateDto.getImgPath2(),
				commodityEvaluateDto.getImgPath3(),
				commodityEvaluateDto.getImgPath4(),
				commodityEvaluateDto.getImgPath5(),
				commodityEvaluateDto.getDescribeIdentical(),
				commodityEvaluateDto.getBusinessServe(),
				commodityEvaluateDto.getLogisticsServe(),
				commodityEvaluateDto.getBusinessDelivery(),
				commodityEvaluateDto.getLogisticsDelivery(),
				commodityEvaluateDto.getValidFlg() };

		return this.update(sql.toString(), params);

	}

	/**
	 * Partial update of one evaluation: each rating, the content and the five image paths are set
	 * only when non-empty. The three self-assignments give the SET clause a fixed start so every
	 * optional item can begin with a comma, and they leave order, commodity and user unchanged.
	 */
	@Override
	public int updCommodityEvaluate(
			OnlineCommodityEvaluateDto commodityEvaluateDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ");
		sql.append(" ONLINE_COMMODITY_EVALUATE ");
		sql.append(" SET COMMODITY_ORDER_ID = COMMODITY_ORDER_ID ");
		sql.append(" ,COMMODITY_ID = COMMODITY_ID ");
		sql.append(" ,OID_USER_ID = OID_USER_ID ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		if (!StringUtils.isEmpty(commodityEvaluateDto.getEvaluateGrade())) {
			sql.append(" ,EVALUATE_GRADE = ? ");
			params.add(commodityEvaluateDto.getEvaluateGrade());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getEvaluateContent())) {
			sql.append(" ,EVALUATE_CONTGENT = ? ");
			params.add(commodityEvaluateDto.getEvaluateContent());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath1())) {
			sql.append(" ,IMG_PATH1 = ? ");
			params.add(commodityEvaluateDto.getImgPath1());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath2())) {
			sql.append(" ,IMG_PATH2= ? ");
			params.add(commodityEvaluateDto.getImgPath2());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath3())) {
			sql.append(" ,IMG_PATH3= ? ");
			params.add(commodityEvaluateDto.getImgPath3());
		}

		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath4())) {
			sql.append(" ,IMG_PATH4= ? ");
			params.add(commodityEvaluateDto.getImgPath4());
		}

		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath5())) {
			sql.append(" ,IMG_PATH5= ? ");
			params.add(commodityEvaluateDto.getImgPath5());
		}
		if (!StringUtils
				.isEmpty(commodityEvaluateDto.getDescribeIdentical())) {
			sql.append(" ,DESCRIBE_IDENTICAL = ? ");
			params.add(commodityEvaluateDto.getDescribeIdentical());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getBusinessServe())) {
			sql.append(" ,BUSINESS_SERVE = ? ");
			params.add(commodityEvaluateDto.getBusinessServe());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getLogisticsServe())) {
			sql.append(" ,LOGISTICS_SERVE = ? ");
			params.add(commodityEvaluateDto.getLogisticsServe());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getBusinessDelivery())) {
			sql.append(" ,BUSINESS_DELIVERY = ? ");
			params.add(commodityEvaluateDto.getBusinessDelivery());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getLogisticsDelivery())) {
			sql.append(" ,LOGISTICS_DELIVERY = ? ");
			params.add(commodityEvaluateDto.getLogisticsDelivery());
		}
		// The row is selected by evaluation id alone, whatever its VALID_FLG, and the id is bound
		// last to match the final placeholder.
		sql.append(" WHERE ");
		sql.append(" COMMODITY_EVALUATE_ID = ? ");
		params.add(commodityEvaluateDto.getCommodityEvaluateId());
		return this.update(sql.toString(), params.toArray());
	}

	/**
	 * Counts evaluations matching every non-empty DTO field by exact equality, content and image
	 * paths included; setting commodityId and evaluateGrade counts that commodity's evaluations
	 * with that grade.
	 */
	@Override
	public int getCommodityEvaluateCnt(
			OnlineCommodityEvaluateDto commodityEvaluateDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" count(0) ");
		sql.append(" FROM ONLINE_COMMODITY_EVALUATE ");
		// Only rows with VALID_FLG '0' are counted here, whereas the commodity type queries select
		// VALID_FLG '1'.
		sql.append(" WHERE VALID_FLG='0'");
		// 查询条件
		List<Object> params = new ArrayList<Object>();
		if (!StringUtils.isEmpty(commodityEvaluateDto.getCommodityOrderId())) {
			sql.append(" AND COMMODITY_ORDER_ID = ? ");
			params.add(commodityEvaluateDto.getCommodityOrderId());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getCommodityId())) {
			sql.append(" AND COMMODITY_ID = ? ");
			params.add(commodityEvaluateDto.getCommodityId());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getOidUserId())) {
			sql.append(" AND OID_USER_ID = ? ");
			params.add(commodityEvaluateDto.getOidUserId());
		}

		if (!StringUtils.isEmpty(commodityEvaluateDto.getEvaluateGrade())) {
			sql.append(" AND EVALUATE_GRADE = ? ");
			params.add(commodityEvaluateDto.getEvaluateGrade());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getEvaluateContent())) {
			sql.append(" AND EVALUATE_CONTGENT = ? ");
			params.add(commodityEvaluateDto.getEvaluateContent());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath1())) {
			sql.append(" AND IMG_PATH1 = ? ");
			params.add(commodityEvaluateDto.getImgPath1());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath2())) {
			sql.append(" AND IMG_PATH2= ? ");
			params.add(commodityEvaluateDto.getImgPath2());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath3())) {
			sql.append(" AND IMG_PATH3= ? ");
			params.add(commodityEvaluateDto.getImgPath3());
		}

		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath4())) {
			sql.append(" AND IMG_PATH4= ? ");
			params.add(commodityEvaluateDto.getImgPath4());
		}

		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath5())) {
			sql.append(" AND IMG_PATH5= ? ");
			params.add(commodityEvaluateDto.getImgPath5());
		}
		if (!StringUtils
				.isEmpty(commodityEvaluateDto.getDescribeIdentical())) {
			sql.append(" AND DESCRIBE_IDENTICAL = ? ");
			params.add(commodityEvaluateDto.getDescribeIdentical());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getBusinessServe())) {
			sql.append(" AND BUSINESS_SERVE = ? ");
			params.add(commodityEvaluateDto.getBusinessServe());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getLogisticsServe())) {
			sql.append(" AND LOGISTICS_SERVE = ? ");
			params.add(commodityEvaluateDto.getLogisticsServe());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getBusinessDelivery())) {
			sql.append(" AND BUSINESS_DELIVERY = ? ");
			params.add(commodityEvaluateDto.getBusinessDelivery());
		}
		if (!StringUtils
				.isEmpty(commodityEvaluateDto.getLogisticsDelivery())) {
			sql.append(" AND LOGISTICS_DELIVERY = ? ");
			params.add(commodityEvaluateDto.getLogisticsDelivery());
		}

		return this.getCount(sql.toString(), params.toArray());
	}

	/**
	 * Returns a page of evaluations, newest first, joined to the commodity title, description and
	 * owning admin id, the type name, and the reviewer's name and icon file id. Left joins keep
	 * evaluations whose commodity or user detail row is missing.
	 */
	@Override
	public List<Map<String, Object>> getCommodityEvaluateList(
			OnlineCommodityEvaluateDto commodityEvaluateDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" CE.COMMODITY_EVALUATE_ID, ");
		sql.append(" CE.COMMODITY_ORDER_ID, ");
		sql.append(" CE.COMMODITY_ID, ");
		sql.append(" CE.OID_USER_ID, ");
		sql.append(" CE.EVALUATE_GRADE, ");
		sql.append(" CE.EVALUATE_CONTGENT, ");
		sql.append(" CE.IMG_PATH1, ");
		sql.append(" CE.IMG_PATH2, ");
		sql.append(" CE.IMG_PATH3, ");
		sql.append(" CE.IMG_PATH4, ");
		sql.append(" CE.IMG_PATH5, ");
		sql.append(" CE.DESCRIBE_IDENTICAL, ");
		sql.append(" CE.BUSINESS_SERVE, ");
		sql.append(" CE.LOGISTICS_SERVE, ");
		sql.append(" CE.BUSINESS_DELIVERY, ");
		sql.append(" CE.LOGISTICS_DELIVERY, ");
		sql.append(" CE.VALID_FLG, ");
		sql.append(" CE.UPD_DATE, ");
		sql.append(" C.OID_ADMIN_USER_ID, ");
		sql.append(" CT.NAME COMMODITY_TYPE_NAME, ");
		sql.append(" C.TITLE, ");
		sql.append(" C.DESCRIPTION, ");
		sql.append(" UD.USER_NAME, ");
		sql.append(" UD.USER_ICON_FILE_ID ");
		sql.append(" FROM ONLINE_COMMODITY_EVALUATE CE ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY C ");
		sql.append(" ON CE.COMMODITY_ID = C.COMMODITY_ID ");
		sql.append(" LEFT JOIN USER_DETAIL UD ");
		sql.append(" ON CE.OID_USER_ID = UD.OID_USER_ID ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY_TYPE CT ");
		sql.append(" ON C.COMMODITY_TYPE_ID = CT.COMMODITY_TYPE_ID ");
		// Apart from the CE prefix, the conditions are those of getCommodityEvaluateCnt, so that
		// count sizes the pages returned here.
		sql.append(" WHERE CE.VALID_FLG='0' ");

		// 查询条件
		List<Object> params = new ArrayList<Object>();
		if (!StringUtils.isEmpty(commodityEvaluateDto.getCommodityOrderId())) {
			sql.append(" AND CE.COMMODITY_ORDER_ID = ? ");
			params.add(commodityEvaluateDto.getCommodityOrderId());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getCommodityId())) {
			sql.append(" AND CE.COMMODITY_ID = ? ");
			params.add(commodityEvaluateDto.getCommodityId());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getOidUserId())) {
			sql.append(" AND CE.OID_USER_ID = ? ");
			params.add(commodityEvaluateDto.getOidUserId());
		}

		if (!StringUtils.isEmpty(commodityEvaluateDto.getEvaluateGrade())) {
			sql.append(" AND CE.EVALUATE_GRADE = ? ");
			params.add(commodityEvaluateDto.getEvaluateGrade());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getEvaluateGrade())) {
			sql.append(" AND CE.EVALUATE_GRADE = ? ");
			params.add(commodityEvaluateDto.getEvaluateGrade());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getEvaluateContent())) {
			sql.append(" AND CE.EVALUATE_CONTGENT = ? ");
			params.add(commodityEvaluateDto.getEvaluateContent());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath1())) {
			sql.append(" AND CE.IMG_PATH1 = ? ");
			params.add(commodityEvaluateDto.getImgPath1());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath2())) {
			sql.append(" AND CE.IMG_PATH2= ? ");
			params.add(commodityEvaluateDto.getImgPath2());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath3())) {
			sql.append(" AND CE.IMG_PATH3= ? ");
			params.add(commodityEvaluateDto.getImgPath3());
		}

		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath4())) {
			sql.append(" AND CE.IMG_PATH4= ? ");
			params.add(commodityEvaluateDto.getImgPath4());
		}

		if (!StringUtils.isEmpty(commodityEvaluateDto.getImgPath5())) {
			sql.append(" AND CE.IMG_PATH5= ? ");
			params.add(commodityEvaluateDto.getImgPath5());
		}
		if (!StringUtils
				.isEmpty(commodityEvaluateDto.getDescribeIdentical())) {
			sql.append(" AND CE.DESCRIBE_IDENTICAL = ? ");
			params.add(commodityEvaluateDto.getDescribeIdentical());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getBusinessServe())) {
			sql.append(" AND CE.BUSINESS_SERVE = ? ");
			params.add(commodityEvaluateDto.getBusinessServe());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getLogisticsServe())) {
			sql.append(" AND CE.LOGISTICS_SERVE = ? ");
			params.add(commodityEvaluateDto.getLogisticsServe());
		}
		if (!StringUtils.isEmpty(commodityEvaluateDto.getBusinessDelivery())) {
			sql.append(" AND CE.BUSINESS_DELIVERY = ? ");
			params.add(commodityEvaluateDto.getBusinessDelivery());
		}
		if (!StringUtils
				.isEmpty(commodityEvaluateDto.getLogisticsDelivery())) {
			sql.append(" AND CE.LOGISTICS_DELIVERY = ? ");
			params.add(commodityEvaluateDto.getLogisticsDelivery());
		}
		sql.append(" ORDER BY CE.INS_DATE DESC");

		return this.queryForList(sql.toString(),
				commodityEvaluateDto.getPageIndex(),
				commodityEvaluateDto.getPageSize(), params.toArray());
	}

	/**
	 * The lookup key is commodityOrderId, not the evaluation id: it returns the evaluation of that
	 * order with its commodity and type details. No VALID_FLG filter is applied, unlike the count
	 * and the list.
	 */
	@Override
	public Map<String, Object> getCommodityEvaluateById(
			OnlineCommodityEvaluateDto commodityEvaluateDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" CE.COMMODITY_EVALUATE_ID, ");
		sql.append(" CE.COMMODITY_ORDER_ID, ");
		sql.append(" CE.COMMODITY_ID, ");
		sql.append(" CE.OID_USER_ID, ");
		sql.append(" CE.EVALUATE_GRADE, ");
		sql.append(" CE.EVALUATE_CONTGENT, ");
		sql.append(" CE.IMG_PATH1, ");
		sql.append(" CE.IMG_PATH2, ");
		sql.append(" CE.IMG_PATH3, ");
		sql.append(" CE.IMG_PATH4, ");
		sql.append(" CE.IMG_PATH5, ");
		sql.append(" CE.DESCRIBE_IDENTICAL, ");
		sql.append(" CE.BUSINESS_SERVE, ");
		sql.append(" CE.LOGISTICS_SERVE, ");
		sql.append(" CE.BUSINESS_DELIVERY, ");
		sql.append(" CE.LOGISTICS_DELIVERY, ");
		sql.append(" CE.VALID_FLG, ");
		sql.append(" C.OID_ADMIN_USER_ID, ");
		sql.append(" CT.NAME COMMODITY_TYPE_NAME, ");
		sql.append(" C.TITLE, ");
		sql.append(" C.DESCRIPTION ");
		sql.append(" FROM ONLINE_COMMODITY_EVALUATE CE ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY C ");
		sql.append(" ON CE.COMMODITY_ID = C.COMMODITY_ID ");
		sql.append(" LEFT JOIN ONLINE_COMMODITY_TYPE CT ");
		sql.append(" ON C.COMMODITY_TYPE_ID = CT.COMMODITY_TYPE_ID ");
		sql.append(" WHERE ");
		sql.append(" CE.COMMODITY_ORDER_ID = ? ");
		return this.singleQueryForMap(sql.toString(),
				new Object[] { commodityEvaluateDto.getCommodityOrderId() });
	}
	
	/**
	 * Looks up one LOGISTICS_CODE row by LOGISTICS_COMPANY_ID taken from the DTO and returns its
	 * key, company name and company id; no validity flag is checked.
	 */
	@Override
	public Map<String, Object> getLogisticsCompanyIdByName(OnlineCommodityDto commodityDto) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" LOGISTICS_CODEE_ID, ");
		sql.append(" LOGISTICS_COMPANY, ");
		sql.append(" LOGISTICS_COMPANY_ID ");
		sql.append(" FROM LOGISTICS_CODE ");
		sql.append(" WHERE ");
		sql.append(" LOGISTICS_COMPANY_ID = ? ");

		return this.singleQueryForMap(sql.toString(),
				new Object[] { commodityDto.getLogisticsCompanyId() });
	}

	/**
	 * Lists carriers whose VALID_FLG is '0' in key order, unpaged, so the whole table of active
	 * carriers comes back in one call.
	 */
	@Override
	public List<Map<String, Object>> getLogisticsCompanyList() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(" LOGISTICS_CODEE_ID, ");
		sql.append(" LOGISTICS_COMPANY, ");
		sql.append(" LOGISTICS_COMPANY_ID, ");
		sql.append(" VALID_FLG, ");
		sql.append(" INS_DATE, ");
		sql.append(" UPD_DATE ");
		sql.append(" FROM LOGISTICS_CODE ");
		sql.append(" WHERE VALID_FLG = '0' ");
		sql.append(" ORDER BY LOGISTICS_CODEE_ID ");
		
		return this.queryForList(sql.toString(),
				new Object[] { });
	}
}
