package com.briroza.ds.common.sms.itirgo;

import com.briroza.ds.common.sms.itirgo.sdk.ClientSDK;
import com.briroza.ds.framework.config.FWConfig;

/**
 * Text messages through the gateway, with the text account of the settings.
 */
public class MLRTsendSMS {

	/**
	 * Gives the gateway's reply: "success:&lt;id&gt;" when it took the message, "error:&lt;reason&gt;"
	 * when not.
	 */
	public String sendMLRTSMS(String phone, String content) throws Exception {
		FWConfig config = FWConfig.getInstance();
		return new ClientSDK().sendSms(config.getString("send.text.sms.account"),
				config.getString("send.text.sms.password"), phone, content);
	}
}
