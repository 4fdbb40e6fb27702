/*
 * Holds the mutable server base address and the passport login address. Each getter appends a
 * fixed API path to baseUrl at call time, so reassigning baseUrl redirects every later request.
 */
package unnamed;

/**
 * api urls
 */

public final class ApiUrls {

    public static String baseUrl="https://api.gamesdk.example";//项目服务器

    public static String passportUrl="https://passport.sohu.com/sso/login.jsp";//通行证

    protected static String getVerifyTokenUrl() {
        return baseUrl+"/api/verifyToken";
    }

    protected static String getRegisterUrl() {
        return baseUrl+"/api/register";
    }

    protected static String getLogoutUrl() {
        return baseUrl+"/api/logout";
    }

    protected static String getPrepareOrderUrl() {
        return baseUrl+"/api/prepareOrder";
    }
    protected static String getGetTokenUrl() {
        return baseUrl+"/api/getToken";
    }

}
