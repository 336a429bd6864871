/*
 * Holds process-wide mutable state as public static fields: the current location and city, login
 * token, selected park and product IDs, lists of row maps for parks, plates, orders and history,
 * and unit prices. It also builds every server endpoint by appending a path to baseUrl.
 * objectToMap flattens any object's declared fields, across its class chain, into a name-to-value
 * map. Nothing here is synchronized, so callers that share these fields across threads must
 * coordinate themselves.
 */
package com.bralazo.che.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConfig {
    /**
     * These location and session values stay null until something assigns them, so readers must
     * handle null.
     */
    public static Double latitude = null;
    public static Double longitude = null;
    public static String cityName = null;
    public static String loginToken = null;
    public static String parkId = null;
    public static String monthProductId = null;
    public static String staggerProductId = null;

    /**
     * Each list holds one HashMap per row with Object values. The lists start empty and are shared
     * by every reader, so clearing or refilling one is seen everywhere.
     */
    public static ArrayList<HashMap<String, Object>> infoItems = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> parkItems = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> carNumItems = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> monthOrderItems = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> payOrderMonthItems = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> unpayOrderMonthItems = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> payItems = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> payOrderStaggerItems = new ArrayList<HashMap<String, Object>>();
    
    public static ArrayList<HashMap<String, Object>> unpayOrderStaggerItems = new ArrayList<HashMap<String, Object>>();
    
    public static ArrayList<HashMap<String, Object>> orderStaggerItems = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> orderTemporaryItems = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> historyItems = new ArrayList<HashMap<String, Object>>();
    public static ArrayList<HashMap<String, Object>> chargeRecordItems = new ArrayList<HashMap<String, Object>>();
    
    /**
     * Unit prices default to 0 until assigned.
     */
    public static double monthUnitPrice = 0;
    public static double staggerUnitPrice = 0;

    /**
     * Collects fields from the runtime class first, then from each superclass up to but excluding
     * Object, including private and static fields. When a subclass and a superclass declare a
     * field with the same name, the superclass value is put later and wins. A null obj throws
     * NullPointerException at getClass.
     */
    public static HashMap<String, Object> objectToMap(Object obj)
            throws IllegalArgumentException, IllegalAccessException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Class cls = obj.getClass();
        List<Class> classList = new ArrayList<Class>();

        do {
            classList.add(cls);
            cls = cls.getSuperclass();
        } while (!cls.equals(Object.class));
        for (Class superClass : classList) {
            Field[] fields = superClass.getDeclaredFields();
            for (Field field : fields) {
                // setAccessible lets private fields be read; without it, field.get throws
                // IllegalAccessException for them.
                field.setAccessible(true);
                Object value = field.get(obj);
                map.put(field.getName(), value);
            }
        }
        return map;
    }
    
    /**
     * Static fields initialize in textual order, so baseUrl must stay above the URLs built from
     * it. Those URLs are concatenated once at class load, so reassigning baseUrl later does not
     * change them.
     */
    public static String baseUrl = "https://www.carpark.example:8443/carmis/";
    
    public static String alipayNotifyUrl = baseUrl+"notify_alipay.jsp";
    public static String weixinNotifyUrl = baseUrl+"api/pay/weixin/notify";
    
    public static String authUrl = baseUrl + "api/auth.json";

    /**
     * The city is fixed to 1 in this query string and in parkListUrl.
     */
    public static String newestInfoUrl = baseUrl + "api/infoSer/newest.json?city=1";

    public static String fundsUrl = baseUrl + "api/account/funds.json";

    /**
     * Ends with a slash so callers can append a park path segment.
     */
    public static String parkUrl = baseUrl + "api/park/";

    public static String userUrl = baseUrl + "api/user/1.json";

    public static String parkListUrl = baseUrl + "api/park/list.json?city=1";

    public static String forgetPwdUrl = baseUrl + "api/register/forget.json";

    public static String resetPwdUrl = baseUrl + "api/register/reset.json";

    public static String changePwdUrl = baseUrl + "api/user/changePwd.json";

    public static String carNumListUrl = baseUrl + "api/carNum/list.json";

    public static String carNumAddUrl = baseUrl + "api/carNum/add";

    public static String carNumDeleteUrl = baseUrl + "api/carNum/delete";
    /**
     * Ends with ? so callers can append their own query parameters; the same holds for the other
     * list URLs that end in ?.
     */
    public static String monthOrderListUrl = baseUrl + "api/monthOrder/list.json?";
    public static String staggerOrderListUrl = baseUrl + "api/staggerOrder/list.json?";
    public static String rechargeOrderListUrl = baseUrl + "rechargeOrder/list.json?";
    public static String monthOrderAddUrl = baseUrl + "api/monthOrder/add";
    public static String staggerOrderAddUrl = baseUrl + "api/staggerOrder/add";

    public static String updateInfoUrl = baseUrl + "api/user/updateInfo";

    public static String validateCodeUrl = baseUrl + "api/register/valCode.json";

    public static String sendCodeUrl = baseUrl + "api/register/code.json";

    public static String registerUrl = baseUrl + "api/register/add.json";
    
    public static String rechargeListUrl = baseUrl + "api/rechargeOrder/list.json?";
    
    public static String rechargeAddUrl = baseUrl + "api/rechargeOrder/add.json";
    
    /**
     * final fixes only the array reference; the elements can still be replaced. monthNumbers
     * offers the choices 1 through 12 as strings.
     */
    public static final String[] themeNames = new String[] { "白天", "黑夜" };
    public static final String[] monthNumbers = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };
}
