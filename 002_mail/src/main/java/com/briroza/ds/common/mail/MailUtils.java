/*
 * Fills a named template with a caller's string map and sends the result as one mail through
 * MailSender, set up from a MailSetting. sendMailByTemplate reports each failure by logging and
 * returning false: a missing template, a template error, a setter on the sender that returns
 * false, a failed send or an IOException. The steps run in a fixed order: connection and SSL
 * setup, rendering, subject, body, recipient, sender, account and finally the send.
 */
package com.briroza.ds.common.mail;

import com.briroza.ds.framework.log.FWLoggerFactory;

import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;

public class MailUtils {

    private static  Logger logger = FWLoggerFactory.getLogger(MailUtils.class);

    private static final String ENCODING = "utf-8";

    /**
     * 发送邮件
     *
     * @param receiver 收件人地址
     * @param subject 邮件标题
     * @param contentMap 模板数据
     * @param templateName 模板名称
     * @param mailSetting  SMTP及发件邮箱设定
     */
    public static boolean sendMailByTemplate(String receiver, String subject,
                                             Map<String, String> contentMap, String templateName,
                                             MailSetting mailSetting) {
        String content = null;
        try {
            MailSender mail = new MailSender(mailSetting.getSmtp(), mailSetting.getPort());
            // Authentication is requested on every send, whatever the settings hold.
            mail.setNeedAuth(true);
            // SSL is enabled only when the setting is exactly the string "1". Any other value,
            // including null, leaves it off.
            if ("1".equals(mailSetting.getSslEnable())) {
                mail.setSSLEnable();
            }

            Template template = FreemarkerUtils.getTemplate(templateName);
            if (template == null) {
                logger.error("Mail模板错误");
                return false;
            }
            template.setEncoding(ENCODING);

            try {
                content = FreeMarkerTemplateUtils.processTemplateIntoString(template, contentMap);
                // The rendered text is also written back into the caller's map under "BODY", so
                // the map must accept puts. An unmodifiable map would throw an uncaught
                // UnsupportedOperationException here.
                contentMap.put("BODY", content);
            } catch (TemplateException e) {
                logger.error("Mail模板错误", e);
                return false;
            }

            if (!mail.setSubject(subject)) {
                logger.error("################### set mail title error #################");
                return  false;
            }
            if (!mail.setBody(content)) {
                logger.error("################### set mail content error#################");
                return  false;
            }
            if (!mail.setTo(receiver)) {
                logger.error("################### set mail receiver error#################");
                return  false;
            }
            if (!mail.setFrom(mailSetting.getFromAddress(), mailSetting.getSender())) {
                logger.error("################### set mail from error#################");
                return  false;
            }
            // The account and password are set without any result check, unlike the setters above.
            mail.setMailAccount(mailSetting.getAccount(), mailSetting.getPassword());
            // True is returned only after sendout reports success. Everything before it only
            // prepares the message.
            if (!mail.sendout()) {
                logger.error("################### send mail error#################");
                return  false;
            }
            logger.debug("====================== Send Email Success!!!!=======================");
            return true;
        } catch (IOException e) {
            logger.error("邮件发送失败", e);
            return false;
        }
    }
}
