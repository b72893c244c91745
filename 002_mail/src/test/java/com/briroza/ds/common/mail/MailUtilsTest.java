package com.briroza.ds.common.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.DummySSLSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Mails rendered from templates and sent to GreenMail, an in-process SMTP server with one account.
 */
class MailUtilsTest {

    private GreenMail greenMail;

    private final MailSetting setting = new MailSetting();

    @BeforeEach
    void start(@TempDir Path templates) throws Exception {
        greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        greenMail.setUser("shop@mall.test", "shop", "secret");
        setting.setSmtp("127.0.0.1");
        setting.setPort(String.valueOf(greenMail.getSmtp().getPort()));
        setting.setFromAddress("shop@mall.test");
        setting.setSender("在线商城");
        setting.setAccount("shop");
        setting.setPassword("secret");
        Files.writeString(templates.resolve("order.ftl"), "<p>${NAME}，您的订单${ORDER}已发货。</p>");
        System.setProperty("mail.template.path", templates.toString());
    }

    @AfterEach
    void stop() {
        greenMail.stop();
        System.clearProperty("mail.template.path");
    }

    private static Map<String, String> content(String name) {
        Map<String, String> content = new HashMap<>();
        content.put("NAME", name);
        content.put("ORDER", "O1");
        return content;
    }

    @Test
    void sendsAMailRenderedFromTheConfiguredFolder() throws Exception {
        Map<String, String> content = content("张三");
        assertTrue(MailUtils.sendMailByTemplate("buyer@mall.test", "发货通知", content, "order.ftl", setting));

        assertEquals("<p>张三，您的订单O1已发货。</p>", content.get("BODY"));
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals("发货通知", mail.getSubject());
        assertEquals("buyer@mall.test", mail.getAllRecipients()[0].toString());
        assertEquals("在线商城", ((InternetAddress) mail.getFrom()[0]).getPersonal());
        assertEquals(content.get("BODY"), mail.getContent());
    }

    @Test
    void usesAClasspathTemplateWhenTheFolderHasNone() throws Exception {
        assertTrue(MailUtils.sendMailByTemplate("buyer@mall.test", "欢迎", content("李四"), "welcome.ftl", setting));
        assertEquals("<p>欢迎，李四！</p>\n", greenMail.getReceivedMessages()[0].getContent());
    }

    @Test
    void sendsNothingForAMissingTemplateABadReceiverOrARefusedLogin() {
        assertFalse(MailUtils.sendMailByTemplate("buyer@mall.test", "x", content("a"), "missing.ftl", setting));
        assertFalse(MailUtils.sendMailByTemplate("not an address", "x", content("a"), "order.ftl", setting));
        setting.setPassword("wrong");
        assertFalse(MailUtils.sendMailByTemplate("buyer@mall.test", "x", content("a"), "order.ftl", setting));
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    @Test
    void sendsOverSslWhenTheFlagIsOne() throws Exception {
        // The client trusts GreenMail's own certificate through its socket factory.
        Security.setProperty("ssl.SocketFactory.provider", DummySSLSocketFactory.class.getName());
        GreenMail smtps = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
        smtps.start();
        try {
            smtps.setUser("shop@mall.test", "shop", "secret");
            setting.setPort(String.valueOf(smtps.getSmtps().getPort()));
            setting.setSslEnable("1");
            assertTrue(MailUtils.sendMailByTemplate("buyer@mall.test", "发货通知", content("王五"), "order.ftl", setting));
            assertEquals(1, smtps.getReceivedMessages().length);
        } finally {
            smtps.stop();
        }
    }
}
