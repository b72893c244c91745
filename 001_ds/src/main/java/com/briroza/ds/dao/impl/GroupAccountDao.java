/*
 * Changes a group's balances by relative amounts, reads its balances back, and appends a line to
 * its log, each as one parameterized statement on the inherited JDBC support. The update only adds
 * to the stored values and returns no balances. A caller that logs the balances after a change
 * must therefore read them with getGroupAccountByGroupId after updGroupAccount has run.
 */
package com.briroza.ds.dao.impl;

import com.briroza.ds.dao.IGroupAccountDao;
import com.briroza.ds.dto.GroupAccountDto;
import com.briroza.ds.dto.GroupAccountLogDto;
import com.briroza.ds.framework.dao.FWJdbcDaoSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data access for the groups' accounts (GROUP_ACCOUNT) and their log (GROUP_ACCOUNT_LOG).
 */
public class GroupAccountDao extends FWJdbcDaoSupport implements IGroupAccountDao {

	@Override
	public int updGroupAccount(GroupAccountDto groupAccountDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE GROUP_ACCOUNT ");
		// The no-op assignment lets every optional clause start with a comma, and keeps the SQL
		// valid when neither amount is set.
		sql.append(" SET OID_GROUP_ID = OID_GROUP_ID ");

		// Parameters are added in the order their placeholders are appended, with the group id
		// last to match the WHERE clause. Example: total 100 and frozen null give "SET
		// OID_GROUP_ID = OID_GROUP_ID ,GRP_TOTAL_AMOUNT = GRP_TOTAL_AMOUNT + ? WHERE OID_GROUP_ID
		// = ?" with [100, id].
		List<Object> params = new ArrayList<Object>();
		// A null amount leaves its column out of the statement, and a negative one lowers the
		// balance.
		if (groupAccountDto.getTotalAmount() != null) {
			sql.append(" ,GRP_TOTAL_AMOUNT = GRP_TOTAL_AMOUNT + ? ");
			params.add(groupAccountDto.getTotalAmount());
		}
		if (groupAccountDto.getFrozeAmount() != null) {
			sql.append(" ,GRP_FROZE_AMOUNT = GRP_FROZE_AMOUNT + ? ");
			params.add(groupAccountDto.getFrozeAmount());
		}
		// GRP_USABLE_AMOUNT has no clause, so this method never changes it.
		sql.append(" WHERE OID_GROUP_ID = ? ");
		params.add(groupAccountDto.getOidGroupId());

		return this.update(sql.toString(), params.toArray());
	}

	@Override
	public Map<String, Object> getGroupAccountByGroupId(String oidGroupId) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append(" OID_GROUP_ID, ");
		sql.append(" GRP_TOTAL_AMOUNT, ");
		sql.append(" GRP_USABLE_AMOUNT, ");
		sql.append(" GRP_FROZE_AMOUNT ");
		sql.append(" FROM GROUP_ACCOUNT ");
		sql.append(" WHERE OID_GROUP_ID = ? ");

		// The balances come back under their GRP_ column names, which differ from the user
		// account's TOTAL_AMOUNT, USABLE_AMOUNT and FROZE_AMOUNT.
		return this.singleQueryForMap(sql.toString(), new Object[] { oidGroupId });
	}

	@Override
	public int insGroupAccountLog(GroupAccountLogDto groupAccountLogDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT INTO ");
		sql.append(" GROUP_ACCOUNT_LOG ");
		sql.append(" (OID_GROUP_ID, ");
		sql.append(" FUND_TYPE, ");
		sql.append(" REVENUE_EXPEND_TYPE, ");
		sql.append(" AMOUNT, ");
		sql.append(" TOTAL_AMOUNT, ");
		sql.append(" USABLE_AMOUNT, ");
		sql.append(" FROZE_AMOUNT, ");
		sql.append(" REMARK) ");
		sql.append(" VALUES ");
		sql.append(" (?,?,?,?,?,?,?,?) ");

		// There are eight values in the order of the eight columns. The fund type and the
		// revenue/expense type are code strings, e.g. "22" and "1".
		Object[] params = { groupAccountLogDto.getOidGroupId(),
				groupAccountLogDto.getFundType(),
				groupAccountLogDto.getRevenueExpendType(),
				groupAccountLogDto.getAmount(), groupAccountLogDto.getTotalAmount(),
				groupAccountLogDto.getUsableAmount(),
				groupAccountLogDto.getFrozeAmount(), groupAccountLogDto.getRemark() };

		return this.update(sql.toString(), params);
	}
}
