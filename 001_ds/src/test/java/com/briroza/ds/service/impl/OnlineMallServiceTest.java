/*
 * Runs IOnlineMallService through the real Spring context against a MariaDB server on localhost.
 * start drops and recreates the ds_test database and points db.url at it before the context is
 * built, then loads schema.sql, and rows reloads fixture.sql before each test. Each test calls the
 * service, then checks its results and reads the tables directly through the shared JdbcTemplate.
 * Helpers build DTOs from lambdas, join ids into comma strings and snapshot tables as text, so a
 * refused call can be shown to have written nothing. One test runs two buys on separate threads to
 * check how they share the stock.
 */
package com.briroza.ds.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briroza.ds.dto.OnlineCommodityDto;
import com.briroza.ds.dto.OnlineCommodityEvaluateDto;
import com.briroza.ds.dto.UserAccountDto;
import com.briroza.ds.framework.config.FWConfig;
import com.briroza.ds.framework.wicket.component.ChoiceNameValue;
import com.briroza.ds.service.IOnlineMallService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The mall's jobs through the Spring context, on a database of their own (ds_test) built from the
 * shipped schema, with the rows of fixture.sql laid anew before each test.
 */
class OnlineMallServiceTest {

    private static ClassPathXmlApplicationContext context;
    private static IOnlineMallService service;
    private static JdbcTemplate db;

    @BeforeAll
    static void start() {
        // The first connection names no database, so ds_test can be dropped and created with the
        // credentials taken from the settings.
        FWConfig config = FWConfig.getInstance();
        JdbcTemplate server = new JdbcTemplate(new DriverManagerDataSource("jdbc:mariadb://localhost:3306/",
                config.getString("db.user"), config.getString("db.password")));
        // Dropping first clears whatever an earlier run left, so every run starts from an empty
        // schema.
        server.execute("DROP DATABASE IF EXISTS ds_test");
        server.execute("CREATE DATABASE ds_test CHARACTER SET utf8mb4");
        // This must be set before the context below is created, and FWConfig.getString gives
        // system properties precedence over config.properties.
        System.setProperty("db.url", "jdbc:mariadb://localhost:3306/ds_test");
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        DataSource dataSource = context.getBean(DataSource.class);
        // schema.sql creates the tables once per class, while the rows come per test from
        // fixture.sql.
        new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
        service = context.getBean(IOnlineMallService.class);
        // db uses the context's own DataSource, so its reads go to the same database the service
        // writes.
        db = new JdbcTemplate(dataSource);
    }

    @AfterAll
    static void stop() {
        // Closing the context releases its beans; ds_test stays until the next run drops it.
        context.close();
    }

    @BeforeEach
    void rows() {
        // This runs before each test, and buysAtTheSameTimeEachTakeTheirOwnShareOfTheStock also
        // calls it directly to restore the rows between its two rounds.
        new ResourceDatabasePopulator(new ClassPathResource("fixture.sql")).execute(db.getDataSource());
    }

    /**
     * Lets each case set only the fields it needs in one lambda, which keeps every condition on
     * one line.
     */
    private static OnlineCommodityDto dto(Consumer<OnlineCommodityDto> filler) {
        OnlineCommodityDto dto = new OnlineCommodityDto();
        filler.accept(dto);
        return dto;
    }

    /**
     * String.valueOf turns a missing key into the text "null", so an absent column shows up in the
     * joined string instead of throwing.
     */
    private static String ids(List<Map<String, Object>> rows, String key) {
        return rows.stream().map(row -> String.valueOf(row.get(key))).collect(Collectors.joining(","));
    }

    /**
     * Checks a filter two ways: the listed ids in order, and a count that equals the number of
     * rows listed, so "C2,C3" must come with a count of 2.
     */
    private static void assertListedAndCounted(String expected, OnlineCommodityDto condition) {
        List<Map<String, Object>> rows = service.getCommodityList(condition);
        assertEquals(expected, ids(rows, "COMMODITY_ID"));
        assertEquals(rows.size(), service.getCommodityCnt(condition));
    }

    private static UserAccountDto userAccount(String userId) {
        UserAccountDto dto = new UserAccountDto();
        dto.setOidUserId(userId);
        return dto;
    }

    /**
     * The result is the list's toString, such as [{QUANLITY_USABLE=6, QUANLITY_FROZE=4}], so
     * assertions depend on column order and on number scale, such as 75.00.
     */
    private static String query(String sql, Object... params) {
        return db.queryForList(sql, params).toString();
    }

    /** What an order, a buy, a confirm or a cancel may write. */
    private static String state() {
        // Joins order statuses, stock, all user and group accounts and the row counts of both log
        // tables and the messages. Comparing it before and after a call shows whether anything was
        // written or kept.
        return query("SELECT COMMODITY_ORDER_ID, STATUS FROM ONLINE_COMMODITY_ORDER ORDER BY 1")
                + query("SELECT COMMODITY_ID, QUANLITY_USABLE, QUANLITY_FROZE FROM ONLINE_COMMODITY ORDER BY 1")
                + query("SELECT * FROM USER_ACCOUNT ORDER BY 1") + query("SELECT * FROM GROUP_ACCOUNT ORDER BY 1")
                + query("SELECT (SELECT count(0) FROM USER_ACCOUNT_LOG), (SELECT count(0) FROM GROUP_ACCOUNT_LOG),"
                        + " (SELECT count(0) FROM USER_MESSAGE)");
    }

    /**
     * Formats an account as total/usable/frozen; for example, after U1's buy in
     * buyingFreezesStockAndMoneyAndLogsIt it reads 200.00/50.00/150.00.
     */
    private static String account(String userId) {
        Map<String, Object> row = db.queryForMap("SELECT * FROM USER_ACCOUNT WHERE OID_USER_ID = ?", userId);
        return row.get("TOTAL_AMOUNT") + "/" + row.get("USABLE_AMOUNT") + "/" + row.get("FROZE_AMOUNT");
    }

    private static String stock(String commodityId) {
        return query("SELECT QUANLITY_USABLE, QUANLITY_FROZE FROM ONLINE_COMMODITY WHERE COMMODITY_ID = ?", commodityId);
    }

    /** The order as its page shows it, with what a confirm is handed back. */
    private static OnlineCommodityDto confirmation(String orderId) {
        // The order is read through the service, so the confirm gets the group and total the order
        // itself carries; for O3 the group comes back null.
        Map<String, Object> order = service.getCommodityByOrderId(dto(d -> d.setCommodityOrderId(orderId)));
        return dto(d -> {
            d.setCommodityOrderId(orderId);
            d.setUpdUserId("U1");
            d.setOidGroupId((String) order.get("OID_GROUP_ID"));
            // String.valueOf renders a decimal total such as 75.00 as "75.00"; a missing total
            // would become the text "null".
            d.setCostMoneyAll(String.valueOf(order.get("COST_MONEY_ALL")));
        });
    }

    @Test
    void searchesCommoditiesWithTheirCount() {
        // The keyword 茶 matches three commodities, listed C4,C3,C1 with the type name 茶叶 on the
        // first row.
        OnlineCommodityDto search = dto(d -> d.setFindKeywords("茶"));
        assertEquals(3, service.getCommodityCnt(search));
        assertEquals("C4,C3,C1", ids(service.getCommodityList(search), "COMMODITY_ID"));
        assertEquals("茶叶", service.getCommodityList(search).get(0).get("COMMODITY_TYPE_NAME"));
        // With no keyword and sort "1" all four are listed with C2 first, an order that differs
        // from the default C2,C4,C3,C1.
        assertEquals("C2,C3,C1,C4", ids(service.getCommodityList(dto(d -> d.setSort("1"))), "COMMODITY_ID"));
    }

    @Test
    void commodityCountEqualsTheRowsListedUnderEachFilterAndPagesSplitThem() {
        // An empty condition lists all four live commodities in the default order C2,C4,C3,C1.
        // Each later line narrows this by one kind of filter: dates, valid flag with type, money
        // and point ranges, VIP flag with points, and admin user.
        assertListedAndCounted("C2,C4,C3,C1", dto(d -> { }));
        assertListedAndCounted("C2,C3", dto(d -> { d.setDateFrom("2026-02-01"); d.setDateTo("2026-03-01"); }));
        assertListedAndCounted("C3,C1", dto(d -> { d.setValidFlg("3"); d.setCommodityTypeId("T1"); }));
        assertListedAndCounted("C3,C1", dto(d -> { d.setMoneyMin("15"); d.setMoneyMax("40"); d.setPointMax("50"); }));
        assertListedAndCounted("C2", dto(d -> { d.setVipFlg("1"); d.setPointMin("100"); }));
        assertListedAndCounted("C3", dto(d -> d.setOidAdminUserId("A2")));
        // Pages are 0-based, so index 1 with size 2 skips the first two of C2,C4,C3,C1 and leaves
        // C3,C1.
        assertEquals("C3,C1", ids(service.getCommodityList(dto(d -> { d.setPageIndex(1); d.setPageSize(2); })), "COMMODITY_ID"));
    }

    @Test
    void readsOneLiveCommodity() {
        assertEquals("龙井茶", service.getCommodityById(dto(d -> d.setCommodityId("C1"))).get("TITLE"));
        // A commodity that is not returned gives an empty map, not null, so callers test
        // isEmpty().
        assertTrue(service.getCommodityById(dto(d -> d.setCommodityId("C5"))).isEmpty());
    }

    @Test
    void addsACommodityWithAllItsStockUsable() {
        assertTrue(service.insCommodity(dto(d -> {
            // Only the type, title, price and total quantity are given; the check below expects
            // usable to equal the total (12) and frozen to be 0.
            d.setCommodityId("C9"); d.setCommodityTypeId("T2"); d.setTitle("茶杯"); d.setCostMoney("8.80"); d.setQuanlityAll("12");
        })));
        Map<String, Object> added = service.getCommodityById(dto(d -> d.setCommodityId("C9")));
        assertEquals("茶杯 8.80 12 12 0", added.get("TITLE") + " " + added.get("COST_MONEY") + " " + added.get("QUANLITY_ALL") + " "
                + added.get("QUANLITY_USABLE") + " " + added.get("QUANLITY_FROZE"));
    }

    @Test
    void editsOnlyTheGivenColumnsOfALiveCommodity() {
        // Only the title is set, and the check below expects the description and the price (37.50)
        // unchanged.
        assertTrue(service.updCommodity(dto(d -> { d.setCommodityId("C1"); d.setTitle("西湖龙井"); d.setUpdUserId("A1"); })));
        Map<String, Object> edited = service.getCommodityById(dto(d -> d.setCommodityId("C1")));
        assertEquals("西湖龙井 green tea 37.50", edited.get("TITLE") + " " + edited.get("DESCRIPTION") + " " + edited.get("COST_MONEY"));
        // No live C5 row is matched, so the update reports false.
        assertFalse(service.updCommodity(dto(d -> { d.setCommodityId("C5"); d.setTitle("x"); })));
    }

    @Test
    void deletesACommodityLogically() {
        // The row stays with DEL_FLG '1' but drops out of reads, and the count falls from 4 to 3.
        assertTrue(service.delCommodity(dto(d -> { d.setCommodityId("C1"); d.setUpdUserId("A1"); })));
        assertTrue(service.getCommodityById(dto(d -> d.setCommodityId("C1"))).isEmpty());
        assertEquals(3, service.getCommodityCnt(new OnlineCommodityDto()));
        assertEquals("1", db.queryForObject("SELECT DEL_FLG FROM ONLINE_COMMODITY WHERE COMMODITY_ID = 'C1'", String.class));
    }

    @Test
    void listsTheCommodityTypesAndTheirTree() {
        // The given id and name become a leading entry, ""=全部, ahead of the real types, as an
        // "all" choice.
        List<ChoiceNameValue> choices = service.getCommodityTypeChoices(dto(d -> { d.setCommodityTypeId(""); d.setCommodityTypeName("全部"); }));
        assertEquals("=全部,T1=茶叶,T2=器具", choices.stream().map(c -> c.getValue() + "=" + c.getName()).collect(Collectors.joining(",")));
        assertEquals("T1,T2", ids(service.getCommodityTypeList(new OnlineCommodityDto()), "COMMODITY_TYPE_ID"));
        // The one-level list gives T2,T1, in an order that differs from the list above. The two-
        // and three-level lists take the children of the parent given, and without a parent the
        // two-level list gives every second-level type.
        assertEquals("T2,T1", ids(service.getCommodityTypeListOne(), "COMMODITY_TYPE_ID"));
        assertEquals("T11", ids(service.getCommodityTypeListTwo(dto(d -> d.setParentMenuId("T1"))), "COMMODITY_TYPE_ID"));
        assertEquals("T11,T21", ids(service.getCommodityTypeListTwo(new OnlineCommodityDto()), "COMMODITY_TYPE_ID"));
        assertEquals("T111", ids(service.getCommodityTypeListThree(dto(d -> d.setParentMenuId("T11"))), "COMMODITY_TYPE_ID"));
    }

    @Test
    void listsTheLiveCommoditiesOfAType() {
        assertEquals(3, service.getCommodityCntById("T1"));
        assertEquals("C4,C3,C1", ids(service.getCommodityListById("T1"), "COMMODITY_ID"));
        // Each row of a type's list carries the commodity's OID_GROUP_ID.
        assertEquals("G1", service.getCommodityListById("T1").get(0).get("OID_GROUP_ID"));
    }

    @Test
    void listsTheBestSellersInStock() {
        List<Map<String, Object>> hot = service.getCommodityHotList(new OnlineCommodityDto());
        // Only C2 and C1 are listed, best seller first, with AMOUNT 3 and 1.
        assertEquals("C2,C1", ids(hot, "COMMODITY_ID"));
        assertEquals("3,1", ids(hot, "AMOUNT"));
    }

    @Test
    void listsSimilarCommoditiesButNotTheOneShown() {
        // The commodity being shown, C1, is left out of its own type's list.
        assertEquals("C4,C3", ids(service.getSimilarCommodityList(dto(d -> { d.setCommodityTypeId("T1"); d.setCommodityId("C1"); })), "COMMODITY_ID"));
    }

    @Test
    void listsCommoditiesForMobileByPrice() {
        // Sort "2" orders the mobile list; the keyword "white" with a money maximum of 30 leaves
        // only C3.
        assertEquals("C2,C4,C3,C1", ids(service.getCommodityListMobile(dto(d -> d.setSort("2"))), "COMMODITY_ID"));
        assertEquals("C3", ids(service.getCommodityListMobile(dto(d -> { d.setFindKeywords("white"); d.setMoneyMax("30"); })), "COMMODITY_ID"));
    }

    @Test
    void searchesOrdersAndReadsOne() {
        OnlineCommodityDto open = dto(d -> d.setCommodityOrderStatus("1"));
        // Status "1" marks an open order, the only kind that confirm and cancel accept in
        // onlyAnOpenOrderIsConfirmedOrCancelled.
        assertEquals(2, service.getCommodityOrderCnt(open));
        assertEquals("O3,O1", ids(service.getCommodityOrderList(open), "COMMODITY_ORDER_ID"));
        // The keyword and the logistics company act together, and only O2 passes both.
        OnlineCommodityDto byName = dto(d -> { d.setFindKeywords("茶业"); d.setLogisticsCompanyId("SF"); });
        assertEquals("O2", ids(service.getCommodityOrderList(byName), "COMMODITY_ORDER_ID"));
        assertEquals(1, service.getCommodityOrderCnt(byName));
        Map<String, Object> order = service.getCommodityByOrderId(dto(d -> d.setCommodityOrderId("O1")));
        assertEquals("张三 75.00 G1 13800000001", order.get("USER_NAME") + " " + order.get("COST_MONEY_ALL") + " "
                + order.get("OID_GROUP_ID") + " " + order.get("MOBILE"));
    }

    @Test
    void insertsAndShipsAnOrder() {
        // The order is inserted open with status 1, then the update sets status 3 along with the
        // logistics company and tracking number.
        assertTrue(service.insCommodityOrder(dto(d -> {
            d.setCommodityOrderId("O9"); d.setCommodityId("C2"); d.setOidUserId("U2"); d.setExchangeQuanlity("1");
            d.setCostPoint("200"); d.setCostMoney("120"); d.setCommodityOrderStatus("1"); d.setUpdUserId("U2");
        })));
        assertTrue(service.updCommodityOrder(dto(d -> {
            d.setCommodityOrderId("O9"); d.setUpdUserId("A1"); d.setCommodityOrderStatus("3");
            d.setLogisticsCompany("圆通速递"); d.setLogisticsCompanyId("YTO"); d.setLogisticsOrderId("YT0001");
        })));
        Map<String, Object> order = service.getCommodityByOrderId(dto(d -> d.setCommodityOrderId("O9")));
        assertEquals("3 圆通速递 YT0001 茶业公司", order.get("STATUS") + " " + order.get("LOGISTICS_COMPANY") + " "
                + order.get("LOGISTICS_ORDER_ID") + " " + order.get("USER_NAME"));
        // No row has id O404, so the update matches nothing and returns false.
        assertFalse(service.updCommodityOrder(dto(d -> { d.setCommodityOrderId("O404"); d.setUpdUserId("A1"); })));
    }

    @Test
    void buyingFreezesStockAndMoneyAndLogsIt() {
        // Worked example: 2 of C1 at 37.50 cost 75.00. Stock moves from 8/2 to 6/4, and U1 moves
        // from 200/125/75 to 200/50/150, a freeze that leaves the total unchanged. The starting
        // values are those the confirm and cancel tests imply.
        assertTrue(service.exchangeCommodity(dto(d -> { d.setCommodityOrderId("O9"); d.setCommodityId("C1"); d.setUpdUserId("U1"); d.setExchangeQuanlity("2"); })));
        Map<String, Object> order = service.getCommodityByOrderId(dto(d -> d.setCommodityOrderId("O9")));
        assertEquals("1 2 75.00 浙江省杭州市西湖路1号", order.get("STATUS") + " " + order.get("EXCHANGE_QUANLITY") + " "
                + order.get("COST_MONEY_ALL") + " " + order.get("USER_ADDRESS"));
        assertEquals("[{QUANLITY_USABLE=6, QUANLITY_FROZE=4}]", stock("C1"));
        assertEquals("200.00/50.00/150.00", account("U1"));
        // Index 0 is the newest log entry, since the money log lists newest first.
        Map<String, Object> log = service.getUserMoneyLogList(userAccount("U1")).get(0);
        assertEquals("21 2 75.00 200.00 50.00 150.00", log.get("FUND_TYPE") + " " + log.get("REVENUE_EXPEND_TYPE") + " "
                + log.get("AMOUNT") + " " + log.get("TOTAL_AMOUNT") + " " + log.get("USABLE_AMOUNT") + " " + log.get("FROZE_AMOUNT"));
    }

    @Test
    void anOrganisationBuysWithAnEmptyAddress() {
        // Setting C4's valid flag to "3" puts it on sale; without this step the buy in
        // buyingIsRefusedWithNothingWritten is refused as not on sale.
        assertTrue(service.updCommodity(dto(d -> { d.setCommodityId("C4"); d.setValidFlg("3"); })));
        assertTrue(service.exchangeCommodity(dto(d -> { d.setCommodityOrderId("O9"); d.setCommodityId("C4"); d.setUpdUserId("U2"); d.setExchangeQuanlity("1"); })));
        Map<String, Object> order = service.getCommodityByOrderId(dto(d -> d.setCommodityOrderId("O9")));
        // An organisation's USER_ADDRESS comes back as an empty string, so the expected text ends
        // with a space.
        assertEquals("茶业公司 10.00 ", order.get("USER_NAME") + " " + order.get("COST_MONEY_ALL") + " " + order.get("USER_ADDRESS"));
        assertEquals("[{QUANLITY_USABLE=4, QUANLITY_FROZE=1}]", stock("C4"));
        // U2's whole usable 10.00 moves to frozen for the 10.00 purchase, giving 10.00/0.00/10.00,
        // and stock goes to 4 usable and 1 frozen.
        assertEquals("10.00/0.00/10.00", account("U2"));
        assertEquals(2, service.getUserMoneyLogCnt(userAccount("U2")));
    }

    @Test
    void buyingIsRefusedWithNothingWritten() {
        // Each of the five calls is refused for the reason in its message. Quantity 9 is more than
        // C1's 8 usable, and U2's 10.00 usable is short of C1's 37.50. The snapshot shows that
        // none of them wrote anything.
        String before = state();
        assertFalse(service.exchangeCommodity(dto(d -> { d.setCommodityOrderId("O9"); d.setCommodityId("C4"); d.setUpdUserId("U1"); d.setExchangeQuanlity("1"); })), "not on sale");
        assertFalse(service.exchangeCommodity(dto(d -> { d.setCommodityOrderId("O9"); d.setCommodityId("C404"); d.setUpdUserId("U1"); d.setExchangeQuanlity("1"); })), "no such commodity");
        assertFalse(service.exchangeCommodity(dto(d -> { d.setCommodityOrderId("O9"); d.setCommodityId("C1"); d.setUpdUserId("U1"); d.setExchangeQuanlity("0"); })), "no quantity");
        assertFalse(service.exchangeCommodity(dto(d -> { d.setCommodityOrderId("O9"); d.setCommodityId("C1"); d.setUpdUserId("U1"); d.setExchangeQuanlity("9"); })), "past the stock");
        assertFalse(service.exchangeCommodity(dto(d -> { d.setCommodityOrderId("O9"); d.setCommodityId("C1"); d.setUpdUserId("U2"); d.setExchangeQuanlity("1"); })), "balance short");
        assertEquals(before, state());
    }

    /**
     * U2 buys C1 while U1's buy of one is made but not yet committed: U2 reads the stock from before
     * it, and its write waits for U1's to commit.
     */
    private static boolean buyWhileAnotherBuys(String quantity) throws Exception {
        // A usable balance of 1000 keeps money from limiting U2, so only stock decides the second
        // buy.
        db.update("UPDATE USER_ACCOUNT SET USABLE_AMOUNT = 1000 WHERE OID_USER_ID = 'U2'");
        CountDownLatch bought = new CountDownLatch(1);
        // The first buy runs on another thread in its own transaction, which stays open after the
        // buy returns.
        CompletableFuture<Void> first = CompletableFuture.runAsync(() -> new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).executeWithoutResult(status -> {
            assertTrue(service.exchangeCommodity(dto(d -> { d.setCommodityOrderId("O8"); d.setCommodityId("C1"); d.setUpdUserId("U1"); d.setExchangeQuanlity("1"); })));
            // This tells the main thread that the first buy's writes exist but are not yet
            // committed.
            bought.countDown();
            // The transaction is held until InnoDB reports a transaction in LOCK WAIT, meaning the
            // second buy is blocked, checking every 200 ms up to 50 times, about 10 seconds. The
            // lambda then returns and the template commits.
            for (int i = 0; i < 50 && db.queryForObject("SELECT count(0) FROM information_schema.INNODB_TRX WHERE trx_state = 'LOCK WAIT'", Integer.class) == 0; i++) {
                LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(200));
            }
        }));
        // If the first buy has not got this far within 10 seconds, the test fails instead of
        // hanging.
        assertTrue(bought.await(10, TimeUnit.SECONDS));
        boolean second = service.exchangeCommodity(dto(d -> { d.setCommodityOrderId("O9"); d.setCommodityId("C1"); d.setUpdUserId("U2"); d.setExchangeQuanlity(quantity); }));
        // get() rethrows, wrapped, any assertion failure from the other thread, so a failed first
        // buy fails the test.
        first.get();
        return second;
    }

    @Test
    void buysAtTheSameTimeEachTakeTheirOwnShareOfTheStock() throws Exception {
        // Worked example: C1 starts at 8/2; U1's 1 makes it 7/3, then U2's 2 make it 5/5.
        assertTrue(buyWhileAnotherBuys("2"));
        assertEquals("[{QUANLITY_USABLE=5, QUANLITY_FROZE=5}]", stock("C1"));
        // This restores the fixture rows, so the second round starts again from 8/2 and U2's
        // balance is set to 1000 afresh.
        rows();
        // After U1 takes 1, only 7 remain, so U2's 8 is refused; stock stays 7/3 and only O8 is
        // written.
        assertFalse(buyWhileAnotherBuys("8"), "7 left");
        assertEquals("[{QUANLITY_USABLE=7, QUANLITY_FROZE=3}]", stock("C1"));
        assertEquals("[{COMMODITY_ORDER_ID=O8}]", query("SELECT COMMODITY_ORDER_ID FROM ONLINE_COMMODITY_ORDER WHERE COMMODITY_ORDER_ID IN ('O8', 'O9')"));
    }

    @Test
    void confirmingTakesTheFrozenStockAndMoneyAndPaysTheGroup() {
        // Worked example for O1 (2 of C1, 75.00): frozen stock goes 2→0 leaving 8/0, and U1 goes
        // 200/125/75→125/125/0. U1 gets a message with the amount, group G1 gets 75.00 as both
        // total and frozen, and one group log row is added.
        assertTrue(service.submitExchangeCommodity(confirmation("O1")));
        assertEquals("4", service.getCommodityByOrderId(dto(d -> d.setCommodityOrderId("O1"))).get("STATUS"));
        assertEquals("[{QUANLITY_USABLE=8, QUANLITY_FROZE=0}]", stock("C1"));
        assertEquals("125.00/125.00/0.00", account("U1"));
        assertEquals("[{TOTAL_AMOUNT=125.00, FROZE_AMOUNT=0.00, REMARK=购买商品提交金额扣除。扣除金额：75.00元}]",
                query("SELECT TOTAL_AMOUNT, FROZE_AMOUNT, REMARK FROM USER_ACCOUNT_LOG ORDER BY USER_ACCOUNT_LOG_ID DESC LIMIT 1"));
        assertEquals("[{RECEIVER=U1, FUND_TYPE=21, FUND_AMOUNT=75.00, CONTENTS=在线商城购买2件龙井茶商品,消费金额：75.00元。}]",
                query("SELECT RECEIVER, FUND_TYPE, FUND_AMOUNT, CONTENTS FROM USER_MESSAGE"));
        assertEquals("[{GRP_TOTAL_AMOUNT=75.00, GRP_FROZE_AMOUNT=75.00}]", query("SELECT GRP_TOTAL_AMOUNT, GRP_FROZE_AMOUNT FROM GROUP_ACCOUNT"));
        assertEquals("[{count(0)=1}]", query("SELECT count(0) FROM GROUP_ACCOUNT_LOG"));
    }

    @Test
    void confirmingWithoutAGroupAccountUndoesEverything() {
        String before = state();
        OnlineCommodityDto confirmation = confirmation("O3");
        // O3's order carries no group, so the confirm fails and the snapshot shows that the stock
        // and account changes were rolled back too.
        assertNull(confirmation.getOidGroupId());
        assertFalse(service.submitExchangeCommodity(confirmation));
        assertEquals(before, state());
    }

    @Test
    void cancellingGivesTheStockAndMoneyBack() {
        // Worked example: cancelling O1 returns its 2 frozen units to give 10/0, and U1's 75.00
        // frozen to give 200/200/0. It sets status 2 and adds a fourth log entry next to the
        // fixture's three.
        assertTrue(service.cancelExchangeCommodity(dto(d -> { d.setCommodityOrderId("O1"); d.setUpdUserId("U1"); })));
        assertEquals("2", service.getCommodityByOrderId(dto(d -> d.setCommodityOrderId("O1"))).get("STATUS"));
        assertEquals("[{QUANLITY_USABLE=10, QUANLITY_FROZE=0}]", stock("C1"));
        assertEquals("200.00/200.00/0.00", account("U1"));
        assertEquals(4, service.getUserMoneyLogCnt(userAccount("U1")));
    }

    @Test
    void onlyAnOpenOrderIsConfirmedOrCancelled() {
        String before = state();
        // O2 is not open, so both confirm and cancel refuse it, and O404 does not exist; the
        // snapshot stays the same.
        assertFalse(service.submitExchangeCommodity(dto(d -> { d.setCommodityOrderId("O2"); d.setUpdUserId("U2"); d.setOidGroupId("G1"); d.setCostMoneyAll("120"); })));
        assertFalse(service.cancelExchangeCommodity(dto(d -> { d.setCommodityOrderId("O2"); d.setUpdUserId("U2"); })));
        assertFalse(service.cancelExchangeCommodity(dto(d -> { d.setCommodityOrderId("O404"); d.setUpdUserId("U2"); })));
        assertEquals(before, state());
    }

    @Test
    void creditsASaleToTheGroupAccount() {
        // Crediting 30.50 to G1 raises its total and frozen alike and logs fund type 22 with
        // income type 1; the unknown group G9 returns false and logs nothing.
        assertTrue(service.updBorrowGroupAccountForWander(dto(d -> { d.setOidGroupId("G1"); d.setCostMoneyAll("30.50"); })));
        assertEquals("[{GRP_TOTAL_AMOUNT=30.50, GRP_FROZE_AMOUNT=30.50}]", query("SELECT GRP_TOTAL_AMOUNT, GRP_FROZE_AMOUNT FROM GROUP_ACCOUNT"));
        assertEquals("[{FUND_TYPE=22, REVENUE_EXPEND_TYPE=1, AMOUNT=30.50, TOTAL_AMOUNT=30.50}]",
                query("SELECT FUND_TYPE, REVENUE_EXPEND_TYPE, AMOUNT, TOTAL_AMOUNT FROM GROUP_ACCOUNT_LOG"));
        assertFalse(service.updBorrowGroupAccountForWander(dto(d -> { d.setOidGroupId("G9"); d.setCostMoneyAll("5"); })));
        assertEquals("[{count(0)=1}]", query("SELECT count(0) FROM GROUP_ACCOUNT_LOG"));
    }

    @Test
    void pagesAUsersMoneyLogNewestFirst() {
        UserAccountDto condition = userAccount("U1");
        // U1 has three entries, listed newest first, and page index 1 of size 2 leaves only the
        // oldest, "first".
        assertEquals(3, service.getUserMoneyLogCnt(condition));
        assertEquals("third,second,first", ids(service.getUserMoneyLogList(condition), "REMARK"));
        condition.setPageIndex(1);
        condition.setPageSize(2);
        assertEquals("first", ids(service.getUserMoneyLogList(condition), "REMARK"));
    }

    @Test
    void addsEditsAndListsEvaluations() {
        OnlineCommodityEvaluateDto evaluation = new OnlineCommodityEvaluateDto();
        evaluation.setCommodityEvaluateId("E2");
        evaluation.setCommodityOrderId("O4");
        evaluation.setCommodityId("C2");
        evaluation.setOidUserId("U1");
        evaluation.setEvaluateGrade("3");
        evaluation.setEvaluateContent("一般");
        evaluation.setValidFlg("0");
        // The insert and update each return the row count, 1 here; the read below expects the
        // content 一般 to survive an update that passed null.
        assertEquals(1, service.insCommodityEvaluate(evaluation));
        evaluation.setEvaluateGrade("4");
        evaluation.setEvaluateContent(null);
        assertEquals(1, service.updCommodityEvaluate(evaluation));

        OnlineCommodityEvaluateDto ofC2 = new OnlineCommodityEvaluateDto();
        ofC2.setCommodityId("C2");
        assertEquals(2, service.getCommodityEvaluateCnt(ofC2));
        // E2, just added, is listed ahead of E1.
        assertEquals("E2,E1", ids(service.getCommodityEvaluateList(ofC2), "COMMODITY_EVALUATE_ID"));
        ofC2.setCommodityOrderId("O4");
        Map<String, Object> read = service.getCommodityEvaluateById(ofC2);
        // The content column is read under the key EVALUATE_CONTGENT, as the result spells it.
        assertEquals("E2 4 一般 紫砂壶", read.get("COMMODITY_EVALUATE_ID") + " " + read.get("EVALUATE_GRADE") + " "
                + read.get("EVALUATE_CONTGENT") + " " + read.get("TITLE"));
    }

    @Test
    void findsLogisticsCompanies() {
        // Given the id SF, the row returned has the company name 顺丰速运.
        assertEquals("顺丰速运", service.getLogisticsCompanyIdByName(dto(d -> d.setLogisticsCompanyId("SF"))).get("LOGISTICS_COMPANY"));
        // The given id and name become a leading placeholder entry, ""=请选择, ahead of the
        // companies.
        List<ChoiceNameValue> choices = service.getLogisticsCompanyChoices(dto(d -> { d.setLogisticsCompanyId(""); d.setLogisticsCompany("请选择"); }));
        assertEquals("=请选择,SF=顺丰速运,YTO=圆通速递", choices.stream().map(c -> c.getValue() + "=" + c.getName()).collect(Collectors.joining(",")));
    }
}
