package com.briroza.ds.service;

import com.briroza.ds.dao.ICommonDao;
import com.briroza.ds.dto.SendMessageDto;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the services: what every service may do besides its own work.
 */
public abstract class AbstractService implements IService {

	@Autowired
	private ICommonDao commonDao;

	/**
	 * Stores the message for its receiver, inside the caller's transaction.
	 */
	protected void sendMessage(SendMessageDto sendMessageDto) {
		commonDao.insMessage(sendMessageDto);
	}
}
