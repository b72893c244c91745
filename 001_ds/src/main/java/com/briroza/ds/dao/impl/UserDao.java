/*
 * Reads one user's name and address fields from USER_DETAIL by user id.
 */
package com.briroza.ds.dao.impl;

import com.briroza.ds.dao.IUserDao;
import com.briroza.ds.dto.UserDto;
import com.briroza.ds.framework.dao.FWJdbcDaoSupport;

import java.util.Map;

/**
 * Data access for the users' details (USER_DETAIL).
 */
public class UserDao extends FWJdbcDaoSupport implements IUserDao {

	@Override
	public Map<String, Object> getUserDatail(UserDto userDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append(" OID_USER_ID, ");
		sql.append(" USER_NAME, ");
		sql.append(" PROVINCE, ");
		sql.append(" CITY, ");
		sql.append(" ADDRESS ");
		sql.append(" FROM USER_DETAIL ");
		sql.append(" WHERE OID_USER_ID = ? ");

		// Only getOidUserId of the DTO is read for the query.
		return this.singleQueryForMap(sql.toString(), new Object[] { userDto.getOidUserId() });
	}
}
