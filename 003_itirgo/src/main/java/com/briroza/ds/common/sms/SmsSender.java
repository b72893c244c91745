package com.briroza.ds.common.sms;

import com.briroza.ds.common.sms.dto.SendSmsDto;

/**
 * Sends text and voice messages, and checks the verify codes sent in them.
 */
public interface SmsSender {

	/**
	 * Sends the dto's content to its phone; true when the gateway took it.
	 */
	boolean send(SendSmsDto dto);

	/**
	 * True only when the dto's verify code is the one last sent to its phone.
	 */
	boolean checkVerifyCode(SendSmsDto dto);
}
