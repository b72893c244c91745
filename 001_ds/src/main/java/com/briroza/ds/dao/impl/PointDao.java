/*
 * Binds the points data access to the shared JDBC base class.
 */
package com.briroza.ds.dao.impl;

import com.briroza.ds.dao.IPointDao;
import com.briroza.ds.framework.dao.FWJdbcDaoSupport;

public class PointDao extends FWJdbcDaoSupport implements IPointDao {
}
