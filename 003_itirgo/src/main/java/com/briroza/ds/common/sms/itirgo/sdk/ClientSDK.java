/*
 * Builds HTTP requests for a text SMS gateway and a voice gateway, and turns the voice gateway's
 * JSON replies into result beans. Both base URLs are read from configuration when an instance is
 * created, and one WebClient per instance makes every call. Query values are URL-encoded as GBK.
 * Text sends return the raw reply, while voice sends, template uploads and report queries are
 * deserialized through JsonUtils.
 */
package com.briroza.ds.common.sms.itirgo.sdk;

import com.briroza.ds.common.sms.itirgo.bean.MtRequest;
import com.briroza.ds.common.sms.itirgo.bean.MtResult;
import com.briroza.ds.common.sms.itirgo.bean.ReportRequest;
import com.briroza.ds.common.sms.itirgo.bean.ReportResponse;
import com.briroza.ds.common.sms.itirgo.bean.TemplateRequest;
import com.briroza.ds.common.sms.itirgo.bean.TemplateResult;
import com.briroza.ds.common.sms.itirgo.net.WebClient;
import com.briroza.ds.common.util.JsonUtils;
import com.briroza.ds.framework.config.FWConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ClientSDK {

	private WebClient webclient;
	
	/**
	 * The path is appended directly to this value, so any separating slash must already be in the
	 * configured URL.
	 */
	private String textSmsUrl = FWConfig.getInstance().getString("send.text.sms.url");
	
	private String voiceSmsUrl = FWConfig.getInstance().getString("send.voice.sms.url");

	public ClientSDK () {
		webclient = new WebClient();
	}
	
	public String sendSms(String username, String password, String phone,
			String content) throws Exception {
		// Message content bypasses encode(), so a null content makes URLEncoder throw rather than
		// send the text "null".
		String url = textSmsUrl + "mt.jsp" + "?" + "cpName=" + encode(username) + "&" + "cpPwd="
				+ encode(password) + "&" + "phones=" + encode(phone) + "&" + "msg="
				+ URLEncoder.encode(content, "gbk");
		// The gateway reply is decoded as GBK and returned unparsed, leaving success checks to the
		// caller.
		return webclient.doGet(url, "gbk");
	}

	public MtResult mt(MtRequest request) throws Exception {
		// redirect, spnumber and templateId are turned into text with String.valueOf and always
		// appear in the query, even when unset.
		String url = voiceSmsUrl + "ivrapi/mt" + "?" + "uid=" + encode(request.getUid()) + "&" + "pwd="
				+ encode(request.getPwd()) + "&" + "phone=" + encode(request.getPhone()) + "&"
				+ "content=" + URLEncoder.encode(request.getContent(), "gbk")
				+ "&" + "redirect=" + encode(String.valueOf(request.getRedirect())) + "&" + "spnumber="
				+ encode(String.valueOf(request.getSpnumber())) + "&" + "templateId="
				+ encode(String.valueOf(request.getTemplateId()));

		// No charset is passed here, unlike the text send, so the WebClient's default decoding
		// applies to the JSON reply.
		String retJson = webclient.doGet(url);
		return JsonUtils.deserialize(retJson, MtResult.class);
	}

	public TemplateResult uploadTemplate(TemplateRequest request)
			throws Exception {
		String url = voiceSmsUrl + "ivrapi/upload";
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", request.getUid());
		map.put("pwd", request.getPwd());
		// The template travels as a Base64 string in the POST form field "content", with the form
		// body sent as GBK.
		map.put("content", request.getBase64Template());
		String contentString = webclient.doPost(url, map, "gbk");
		return JsonUtils.deserialize(contentString, TemplateResult.class);
	}

	public ReportResponse getReport(ReportRequest request) throws Exception {
		// A report query carries only the account credentials, so the gateway decides which
		// reports to return.
		String url = voiceSmsUrl + "ivrapi/report" + "?" + "uid="+encode(request.getUid()) + "&" + "pwd="+encode(request.getPwd());
		String retJson = webclient.doGet(url);
		return JsonUtils.deserialize(retJson, ReportResponse.class);
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		// String.valueOf turns null into the literal "null", so a missing uid is sent as
		// "uid=null" instead of throwing.
		return URLEncoder.encode(String.valueOf(value), "gbk");
	}

}
