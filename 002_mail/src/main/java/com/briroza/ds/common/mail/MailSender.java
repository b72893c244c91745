/*
 * Builds one MimeMessage per instance on a session made from the SMTP host and port. Each setter
 * fills a part of the message and, on a JavaMail error, logs it and returns false instead of
 * throwing. sendout stamps the date, opens an SMTP transport from a new session over the same
 * properties, logs in with the stored account and sends. So setNeedAuth and setSSLEnable take
 * effect for sending only when called before sendout.
 */
package com.briroza.ds.common.mail;

import com.briroza.ds.framework.log.FWLoggerFactory;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;

/**
 * One mail over SMTP (JavaMail): set its parts, then sendout. A setter that refuses its value
 * returns false.
 */
public class MailSender {

    private static Logger logger = FWLoggerFactory.getLogger(MailSender.class);

    private static final String CHARSET = "UTF-8";

    private final Properties props = new Properties();

    private final MimeMessage message;

    private String account;

    private String password;

    public MailSender(String smtp, String port) {
        props.put("mail.smtp.host", smtp);
        props.put("mail.smtp.port", port);
        // The message's session sees only the host and port at this point; sendout gets its
        // transport from a separate session.
        message = new MimeMessage(Session.getInstance(props));
    }

    public void setNeedAuth(boolean needAuth) {
        props.put("mail.smtp.auth", String.valueOf(needAuth));
    }

    public void setSSLEnable() {
        props.put("mail.smtp.ssl.enable", "true");
    }

    public void setMailAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public boolean setSubject(String subject) {
        try {
            message.setSubject(subject, CHARSET);
            return true;
        } catch (MessagingException e) {
            logger.error("邮件标题设定失败", e);
            return false;
        }
    }

    /**
     * The body, as HTML.
     */
    public boolean setBody(String body) {
        try {
            message.setContent(body, "text/html;charset=" + CHARSET);
            return true;
        } catch (MessagingException e) {
            logger.error("邮件内容设定失败", e);
            return false;
        }
    }

    public boolean setTo(String to) {
        try {
            // With strict parsing a comma-separated list is accepted, and a malformed address
            // throws a MessagingException, which gives false.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, true));
            return true;
        } catch (MessagingException e) {
            logger.error("收件人设定失败: " + to, e);
            return false;
        }
    }

    public boolean setFrom(String address, String name) {
        try {
            // The display name is encoded as UTF-8, and validate rejects a malformed address
            // before it becomes the sender.
            InternetAddress from = new InternetAddress(address, name, CHARSET);
            from.validate();
            message.setFrom(from);
            return true;
        } catch (MessagingException | UnsupportedEncodingException e) {
            logger.error("发件人设定失败: " + address, e);
            return false;
        }
    }

    /**
     * Logs in with the mail account and sends; false when the server cannot be reached, refuses
     * the login or refuses the mail.
     */
    public boolean sendout() {
        try {
            message.setSentDate(new Date());
            // saveChanges brings headers such as Content-Type and Message-ID up to date with the
            // parts set so far.
            message.saveChanges();
            Transport transport = Session.getInstance(props).getTransport("smtp");
            try {
                transport.connect(account, password);
                // getAllRecipients covers every recipient type on the message, not only TO.
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                // The transport is closed even when connect or send throws, and a failure of close
                // itself is caught below as well.
                transport.close();
            }
            return true;
        } catch (MessagingException e) {
            logger.error("邮件发送失败", e);
            return false;
        }
    }
}
