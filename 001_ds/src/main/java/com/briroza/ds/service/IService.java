package com.briroza.ds.service;

/**
 * Marks the services of the application.
 */
public interface IService {
}
