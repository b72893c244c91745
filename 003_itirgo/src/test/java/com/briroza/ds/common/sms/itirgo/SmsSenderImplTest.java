package com.briroza.ds.common.sms.itirgo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briroza.ds.common.sms.dto.SendSmsDto;
import com.briroza.ds.common.sms.itirgo.bean.ReportRequest;
import com.briroza.ds.common.sms.itirgo.bean.TemplateRequest;
import com.briroza.ds.common.sms.itirgo.bean.TemplateResult;
import com.briroza.ds.common.sms.itirgo.sdk.ClientSDK;
import com.briroza.ds.framework.FWRuntimeException;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Text and voice messages through the gateway's stand-in (stubs/SmsGateway.java), started here
 * on a loopback port with the account mall/secret; the settings point at it.
 */
class SmsSenderImplTest {

    private static Process gateway;
    private static String url;

    private final SmsSenderImpl sender = new SmsSenderImpl();

    @BeforeAll
    static void startGateway() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        gateway = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "../stubs/SmsGateway.java", String.valueOf(port), "mall", "secret").inheritIO().start();
        for (int tries = 0;; tries++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException notYet) {
                if (tries == 300 || !gateway.isAlive()) {
                    throw notYet;
                }
                Thread.sleep(100);
            }
        }
        url = "http://127.0.0.1:" + port + "/";
    }

    @AfterAll
    static void stopGateway() {
        gateway.destroy();
    }

    @BeforeEach
    void pointTheSettingsAtTheGateway() throws Exception {
        System.setProperty("send.text.sms.url", url);
        System.setProperty("send.voice.sms.url", url);
        System.setProperty("send.text.sms.account", "mall");
        System.setProperty("send.text.sms.password", "secret");
        System.setProperty("send.voice.sms.account", encrypt("mall"));
        System.setProperty("send.voice.sms.password", encrypt("secret"));
    }

    @AfterEach
    void clearTheSettings() {
        for (String key : new String[] { "url", "account", "password" }) {
            System.clearProperty("send.text.sms." + key);
            System.clearProperty("send.voice.sms." + key);
        }
    }

    /** The settings' form of a voice account: DES with SmsSenderImpl's key, in hex. */
    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("PASSWORD_CRYPT_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8))));
        return HexFormat.of().formatHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static SendSmsDto sms(String type, String phone, String content, String verifyCode) {
        SendSmsDto dto = new SendSmsDto();
        dto.setSmsType(type);
        dto.setPhone(phone);
        dto.setContent(content);
        dto.setVerifyCode(verifyCode);
        return dto;
    }

    /** The last message that the gateway reports: its type, phone and content. */
    private static String lastReport() throws Exception {
        ReportRequest request = new ReportRequest();
        request.setUid("mall");
        request.setPwd("secret");
        List<Map<String, String>> reports = new ClientSDK().getReport(request).getReports();
        Map<String, String> last = reports.get(reports.size() - 1);
        return last.get("type") + " " + last.get("phone") + " " + last.get("content");
    }

    @Test
    void sendsATextMessage() throws Exception {
        assertTrue(sender.send(sms(SendSmsDto.SMS_TYPE_TEXT, "13800000001", "您的验证码是1234 & 5%", null)));
        assertEquals("text 13800000001 您的验证码是1234 & 5%", lastReport());
    }

    @Test
    void sendsAVoiceMessage() throws Exception {
        assertTrue(sender.send(sms(SendSmsDto.SMS_TYPE_VOICE, "13800000002", "语音验证码5678", null)));
        assertEquals("voice 13800000002 语音验证码5678", lastReport());
    }

    @Test
    void checksTheVerifyCodeSentToAPhone() {
        assertTrue(sender.send(sms(SendSmsDto.SMS_TYPE_TEXT, "13800000003", "验证码: 2468", "2468")));
        assertTrue(sender.checkVerifyCode(sms(null, "13800000003", null, "2468")));
        assertFalse(sender.checkVerifyCode(sms(null, "13800000003", null, "1357")));
        assertFalse(sender.checkVerifyCode(sms(null, "13800000004", null, "2468")));
    }

    @Test
    void aWrongAccountSendsNothingAndRemembersNoCode() throws Exception {
        System.setProperty("send.text.sms.password", "wrong");
        System.setProperty("send.voice.sms.password", encrypt("wrong"));
        assertFalse(sender.send(sms(SendSmsDto.SMS_TYPE_TEXT, "13800000005", "验证码: 1111", "1111")));
        assertFalse(sender.send(sms(SendSmsDto.SMS_TYPE_VOICE, "13800000005", "验证码: 1111", "1111")));
        assertFalse(sender.checkVerifyCode(sms(null, "13800000005", null, "1111")));
    }

    @Test
    void uploadsAVoiceTemplate() throws Exception {
        TemplateRequest request = new TemplateRequest();
        request.setUid("mall");
        request.setPwd("secret");
        request.setBase64Template("5oKo55qE6aqM6K+B56CB5pivIHtjb2RlfQ==");
        TemplateResult result = new ClientSDK().uploadTemplate(request);
        assertEquals(200, result.getRc());
        assertFalse(result.getTemplateId().isEmpty());
    }

    @Test
    void anUnreachableGatewayThrows() throws Exception {
        int closed;
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        System.setProperty("send.text.sms.url", "http://127.0.0.1:" + closed + "/");
        assertThrows(FWRuntimeException.class, () -> sender.send(sms(SendSmsDto.SMS_TYPE_TEXT, "13800000006", "x", null)));
    }
}
