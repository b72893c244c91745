/*
 * Loads a FreeMarker template by name, looking first in a directory read from the framework
 * configuration key "mail.template.path" and then in a "template" folder on the classpath relative
 * to this class. Each call builds a new loader chain and Configuration and reads the template as
 * UTF-8. If an IOException is raised, it is logged at debug level and the method returns null.
 */
package com.briroza.ds.common.mail;

import com.briroza.ds.framework.config.FWConfig;
import com.briroza.ds.framework.log.FWLoggerFactory;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.FileTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;

public class FreemarkerUtils {

    private static Logger logger = FWLoggerFactory.getLogger(FreemarkerUtils.class);

    public static Template getTemplate(String name) {
        try {
            FileTemplateLoader ftl = new FileTemplateLoader(new File(FWConfig.getInstance()
                    .getString("mail.template.path")));// 获取模板所在的文件目录
            ClassTemplateLoader ctl = new ClassTemplateLoader(FreemarkerUtils.class, "template");
            // The array order sets the lookup order, so a file in the configured directory wins
            // over a classpath template with the same name.
            TemplateLoader[] loaders = new TemplateLoader[] { ftl, ctl };
            MultiTemplateLoader mtl = new MultiTemplateLoader(loaders);
            Configuration cfg = new Configuration();
            cfg.setTemplateLoader(mtl);
            // 在模板文件目录及类路径中寻找名称为name的模板文件
            return cfg.getTemplate(name, "UTF-8");
        } catch (IOException e) {
            logger.debug("取得Mail模板失败(name)", e);
            return null;
        }
    }

}
