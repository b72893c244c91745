package com.briroza.ds.framework.dao;

import com.briroza.ds.framework.config.FWConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Base of the DAOs: SQL text with ? placeholders and their values, rows as column-name maps.
 */
public class FWJdbcDaoSupport extends JdbcDaoSupport {

    /**
     * The database's dialect, "mysql" or "oracle", from the setting db.type.
     */
    protected String getDbType() {
        return FWConfig.getInstance().getString("db.type");
    }

    protected int getCount(String sql, Object[] params) {
        return getJdbcTemplate().queryForObject(sql, Integer.class, params);
    }

    protected List<Map<String, Object>> queryForList(String sql, Object[] params) {
        return getJdbcTemplate().queryForList(sql, params);
    }

    /**
     * One page of rows: pageIndex is the 0-based page number and pageSize the rows per page; a
     * pageSize of 0 or less gives every row.
     */
    protected List<Map<String, Object>> queryForList(String sql, int pageIndex, int pageSize,
            Object[] params) {
        if (pageSize <= 0) {
            return queryForList(sql, params);
        }
        Object[] pageParams = Arrays.copyOf(params, params.length + 2);
        pageParams[params.length] = pageIndex * pageSize;
        pageParams[params.length + 1] = pageSize;
        return queryForList(sql + " LIMIT ?, ? ", pageParams);
    }

    /**
     * The first row, or an empty map when there is none.
     */
    protected Map<String, Object> singleQueryForMap(String sql, Object[] params) {
        List<Map<String, Object>> rows = queryForList(sql, params);
        return rows.isEmpty() ? new HashMap<String, Object>() : rows.get(0);
    }

    /**
     * Runs an insert, update or delete and gives the number of rows it matched.
     */
    protected int update(String sql, Object[] params) {
        return getJdbcTemplate().update(sql, params);
    }
}
