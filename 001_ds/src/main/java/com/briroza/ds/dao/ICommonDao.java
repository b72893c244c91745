/*
 * Declares the insert of one user message, built from a SendMessageDto.
 */
package com.briroza.ds.dao;

import com.briroza.ds.dto.SendMessageDto;

public interface ICommonDao {

    public int insMessage(SendMessageDto sendMessageDto);
}
