/*
 * Builds one parameterized INSERT into USER_MESSAGE from a SendMessageDto and runs it through the
 * inherited update.
 */
package com.briroza.ds.dao.impl;

import com.briroza.ds.dao.ICommonDao;
import com.briroza.ds.dto.SendMessageDto;
import com.briroza.ds.framework.dao.FWJdbcDaoSupport;

/**
 * Data access shared by the services: the users' messages (USER_MESSAGE).
 */
public class CommonDao extends FWJdbcDaoSupport implements ICommonDao {

	@Override
	public int insMessage(SendMessageDto sendMessageDto) {
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT INTO ");
		sql.append(" USER_MESSAGE ");
		sql.append(" (SENDER, ");
		sql.append(" RECEIVER, ");
		sql.append(" SUBJECT, ");
		sql.append(" MSG_TYPE, ");
		sql.append(" FUND_TYPE, ");
		sql.append(" FUND_AMOUNT, ");
		sql.append(" CONTENTS, ");
		sql.append(" REMARK, ");
		sql.append(" REPLY_FLG) ");
		sql.append(" VALUES ");
		sql.append(" (?,?,?,?,?,?,?,?,?) ");

		// The values follow the nine columns in order, so a new column needs its placeholder and
		// its value at the same place. The fund type enum is written as its code, e.g. "21" for
		// ONLINEMALL_AMOUNT_FREEZE, and a null one stays null.
		Object[] params = { sendMessageDto.getSender(), sendMessageDto.getReceiver(),
				sendMessageDto.getSubject(), sendMessageDto.getMsgType(),
				sendMessageDto.getFundType() == null ? null : sendMessageDto.getFundType().getValue(),
				sendMessageDto.getFundAmount(), sendMessageDto.getContents(),
				sendMessageDto.getRemark(), sendMessageDto.getReplyFlg() };

		return this.update(sql.toString(), params);
	}
}
