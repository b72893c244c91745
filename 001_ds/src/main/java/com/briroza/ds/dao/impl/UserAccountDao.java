/*
 * Reads a user's balances, changes them by relative amounts, appends lines to the user's account
 * log, and pages through that log, each as one parameterized statement on the inherited JDBC
 * support. The count and the page query filter the log on the same user id, so a count taken with
 * the same DTO covers the rows its pages return. The update returns no balances, so the balances
 * after a change are known only by calling getUserAccountByUserId after updUserAccount.
 */
package com.briroza.ds.dao.impl;

import com.briroza.ds.dao.IUserAccountDao;
import com.briroza.ds.dto.UserAccountDto;
import com.briroza.ds.dto.UserAccountLogDto;
import com.briroza.ds.framework.dao.FWJdbcDaoSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data access for the users' accounts (USER_ACCOUNT) and their log (USER_ACCOUNT_LOG).
 */
public class UserAccountDao extends FWJdbcDaoSupport implements IUserAccountDao {

	@Override
	public Map<String, Object> getUserAccountByUserId(String oidUserId) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append(" OID_USER_ID, ");
		sql.append(" TOTAL_AMOUNT, ");
		sql.append(" USABLE_AMOUNT, ");
		sql.append(" FROZE_AMOUNT ");
		sql.append(" FROM USER_ACCOUNT ");
		sql.append(" WHERE OID_USER_ID = ? ");

		return this.singleQueryForMap(sql.toString(), new Object[] { oidUserId });
	}

	@Override
	public int updUserAccount(UserAccountDto userAccountDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE USER_ACCOUNT ");
		// The no-op assignment lets every optional clause start with a comma, and keeps the SQL
		// valid when no amount is set.
		sql.append(" SET OID_USER_ID = OID_USER_ID ");

		// Parameters follow the order of their placeholders, with the user id last for the WHERE
		// clause. Example: total null, usable -50 and frozen 50 give [-50, 50, id]. That moves 50
		// from usable to frozen in one statement and leaves the total as it was.
		List<Object> params = new ArrayList<Object>();
		// Each null amount leaves its column out of the statement.
		if (userAccountDto.getTotalAmount() != null) {
			sql.append(" ,TOTAL_AMOUNT = TOTAL_AMOUNT + ? ");
			params.add(userAccountDto.getTotalAmount());
		}
		if (userAccountDto.getUsableAmount() != null) {
			sql.append(" ,USABLE_AMOUNT = USABLE_AMOUNT + ? ");
			params.add(userAccountDto.getUsableAmount());
		}
		if (userAccountDto.getFrozeAmount() != null) {
			sql.append(" ,FROZE_AMOUNT = FROZE_AMOUNT + ? ");
			params.add(userAccountDto.getFrozeAmount());
		}
		sql.append(" WHERE OID_USER_ID = ? ");
		params.add(userAccountDto.getOidUserId());

		return this.update(sql.toString(), params.toArray());
	}

	@Override
	public int insUserAccountLog(UserAccountLogDto userAccountLogDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT INTO ");
		sql.append(" USER_ACCOUNT_LOG ");
		sql.append(" (OID_USER_ID, ");
		sql.append(" FUND_TYPE, ");
		sql.append(" REVENUE_EXPEND_TYPE, ");
		sql.append(" AMOUNT, ");
		sql.append(" TOTAL_AMOUNT, ");
		sql.append(" USABLE_AMOUNT, ");
		sql.append(" FROZE_AMOUNT, ");
		sql.append(" REMARK) ");
		sql.append(" VALUES ");
		sql.append(" (?,?,?,?,?,?,?,?) ");

		// There are eight values in the order of the eight columns, so a new column needs its
		// placeholder and its value at the same place.
		Object[] params = { userAccountLogDto.getOidUserId(),
				userAccountLogDto.getFundType(),
				userAccountLogDto.getRevenueExpendType(),
				userAccountLogDto.getAmount(), userAccountLogDto.getTotalAmount(),
				userAccountLogDto.getUsableAmount(),
				userAccountLogDto.getFrozeAmount(), userAccountLogDto.getRemark() };

		return this.update(sql.toString(), params);
	}

	@Override
	public int getUserAccountCnt(UserAccountDto userAccountDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		// Counts, under the same condition, the same rows that getUserAccountList pages through.
		sql.append(" count(0) ");
		sql.append(" FROM USER_ACCOUNT_LOG ");
		sql.append(" WHERE OID_USER_ID = ? ");

		return this.getCount(sql.toString(),
				new Object[] { userAccountDto.getOidUserId() });
	}

	@Override
	public List<Map<String, Object>> getUserAccountList(UserAccountDto userAccountDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append(" USER_ACCOUNT_LOG_ID, ");
		sql.append(" OID_USER_ID, ");
		sql.append(" FUND_TYPE, ");
		sql.append(" REVENUE_EXPEND_TYPE, ");
		sql.append(" AMOUNT, ");
		sql.append(" TOTAL_AMOUNT, ");
		sql.append(" USABLE_AMOUNT, ");
		sql.append(" FROZE_AMOUNT, ");
		sql.append(" REMARK, ");
		sql.append(" INS_DATE ");
		sql.append(" FROM USER_ACCOUNT_LOG ");
		sql.append(" WHERE OID_USER_ID = ? ");
		// USER_ACCOUNT_LOG_ID breaks ties between lines written with the same INS_DATE, so their
		// order stays fixed from one page to the next.
		sql.append(" ORDER BY INS_DATE DESC, USER_ACCOUNT_LOG_ID DESC ");

		// The page index and size come straight from the DTO with no check here; both are 0 when
		// never set.
		return this.queryForList(sql.toString(),
				userAccountDto.getPageIndex(), userAccountDto.getPageSize(),
				new Object[] { userAccountDto.getOidUserId() });
	}
}
