package com.briroza.ds.common.sms;

import com.briroza.ds.common.sms.dto.SendSmsDto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The common part of the senders: the choice of text or voice message, and the verify codes
 * sent, remembered per phone; a gateway's sender writes the two ways of sending.
 */
public abstract class AbstractSmsSender {

	/**
	 * The verify code last sent to each phone.
	 */
	private static final Map<String, String> VERIFY_CODES = new ConcurrentHashMap<String, String>();

	public boolean send(SendSmsDto dto) throws Exception {
		boolean sent;
		if (SendSmsDto.SMS_TYPE_VOICE.equals(dto.getSmsType())) {
			sent = sendVoiceSms(dto.getPhone(), dto.getContent());
		} else {
			sent = sendTextSms(dto.getPhone(), dto.getContent());
		}
		if (sent && dto.getVerifyCode() != null) {
			VERIFY_CODES.put(dto.getPhone(), dto.getVerifyCode());
		}
		return sent;
	}

	public boolean checkVerifyCode(SendSmsDto dto) throws Exception {
		return dto.getVerifyCode() != null && dto.getVerifyCode().equals(VERIFY_CODES.get(dto.getPhone()));
	}

	protected abstract boolean sendVoiceSms(String phone, String content) throws Exception;

	protected abstract boolean sendTextSms(String phone, String content) throws Exception;
}
