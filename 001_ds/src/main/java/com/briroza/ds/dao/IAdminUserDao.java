package com.briroza.ds.dao;

/**
 * Data access for the admin users; the mall reads them through the commodity queries.
 */
public interface IAdminUserDao {
}
