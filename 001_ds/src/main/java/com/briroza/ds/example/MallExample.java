/*
 * Starts the Spring context from applicationContext.xml and takes the mall service bean from it.
 * It prints every commodity type, then the count and the list of commodities for an optional
 * keyword taken from the first command-line argument. Both the count and the list get the same
 * condition object.
 */
package com.briroza.ds.example;

import com.briroza.ds.dto.OnlineCommodityDto;
import com.briroza.ds.service.IOnlineMallService;

import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Example: loads the mall's Spring context, prints the commodity types and the commodities whose
 * title or description holds the keyword given on the command line.
 */
public class MallExample {

    public static void main(String[] args) {
        // Try-with-resources closes the context, and with it its beans, even when a service call
        // throws.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
            IOnlineMallService service = context.getBean(IOnlineMallService.class);

            System.out.println("Commodity types:");
            for (Map<String, Object> type : service.getCommodityTypeList(new OnlineCommodityDto())) {
                System.out.println("  " + type.get("COMMODITY_TYPE_ID") + " " + type.get("NAME"));
            }

            OnlineCommodityDto condition = new OnlineCommodityDto();
            // With no argument the keyword is left null, so the condition carries no keyword
            // filter of its own.
            condition.setFindKeywords(args.length > 0 ? args[0] : null);
            System.out.println("Commodities (" + service.getCommodityCnt(condition) + "):");
            for (Map<String, Object> commodity : service.getCommodityList(condition)) {
                // Row maps are keyed by the result's column names, so QUANLITY_USABLE must be
                // spelled exactly as it stands.
                System.out.println("  " + commodity.get("COMMODITY_ID") + " " + commodity.get("TITLE")
                        + " " + commodity.get("COST_MONEY") + " (" + commodity.get("QUANLITY_USABLE") + " left)");
            }
        }
    }
}
