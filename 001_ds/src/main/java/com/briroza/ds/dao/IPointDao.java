package com.briroza.ds.dao;

/**
 * Data access for the users' points.
 */
public interface IPointDao {
}
