/*
 * Binds the admin user data access to the shared JDBC base class.
 */
package com.briroza.ds.dao.impl;

import com.briroza.ds.dao.IAdminUserDao;
import com.briroza.ds.framework.dao.FWJdbcDaoSupport;

public class AdminUserDao extends FWJdbcDaoSupport implements IAdminUserDao {
}
