/*
 * Sends text and voice SMS by extending the shared sender base. It rethrows any exception from the
 * base send and verify-code flows as the framework's runtime exception. Voice messages go through
 * the SDK client, using an account and password that are stored encrypted in configuration and
 * DES-decrypted with the class key on every call. Text messages go through MLRTsendSMS, and
 * success is judged by the prefix of its reply string.
 */
package com.briroza.ds.common.sms.itirgo;

import com.briroza.ds.common.sms.AbstractSmsSender;
import com.briroza.ds.common.sms.SmsSender;
import com.briroza.ds.common.sms.dto.SendSmsDto;
import com.briroza.ds.common.sms.itirgo.bean.MtRequest;
import com.briroza.ds.common.sms.itirgo.bean.MtResult;
import com.briroza.ds.common.sms.itirgo.sdk.ClientSDK;
import com.briroza.ds.framework.FWRuntimeException;
import com.briroza.ds.framework.config.FWConfig;
import com.briroza.ds.framework.util.DesEncryptUtil;

public class SmsSenderImpl extends AbstractSmsSender implements SmsSender {
	/**
	 * 口令加密使用的密钥。
	 */
	private static final String PASSWORD_CRYPT_KEY = "PASSWORD_CRYPT_KEY_PLACEHOLDER";

	@Override
	public boolean send(SendSmsDto dto) {
		try {
			// Any exception from the base flow, checked or not, is wrapped in FWRuntimeException,
			// so callers see only unchecked failures.
			return super.send(dto);
		} catch (Exception ex) {
			throw new FWRuntimeException(ex);
		}
	}

	@Override
	public boolean checkVerifyCode(SendSmsDto dto) {
		try {
			return super.checkVerifyCode(dto);
		} catch (Exception ex) {
			throw new FWRuntimeException(ex);
		}
	}

	protected boolean sendVoiceSms(String phone, String content) throws Exception {
		ClientSDK sdk = new ClientSDK();

		MtRequest request = new MtRequest();

		DesEncryptUtil des = new DesEncryptUtil(PASSWORD_CRYPT_KEY);
		
		// A new decryptor and a fresh configuration read are made on each call, so changed
		// credentials take effect without a restart.
		String account = des.decrypt(FWConfig.getInstance().getString("send.voice.sms.account"));
		String password = des.decrypt(FWConfig.getInstance().getString("send.voice.sms.password"));
		
		request.setUid(account);
		request.setPwd(password);
		request.setPhone(phone);
		request.setContent(content);
		MtResult result = sdk.mt(request);
		// Only a result code of exactly 200 counts as sent; any other code gives false rather than
		// an exception.
		if (result.getRc() == 200) {
			return true;
		}
		return false;
	}

	protected boolean sendTextSms(String phone, String content) throws Exception {
		MLRTsendSMS mss=new MLRTsendSMS();
		String ret=mss.sendMLRTSMS(phone, content);
		// The reply is read as "status:detail". For example, "success:1234" cuts to "success" and
		// gives true. A reply with no colon makes indexOf return -1, and substring then throws.
		return "success".equals(ret.substring(0, ret.indexOf(":")));
	}
}
