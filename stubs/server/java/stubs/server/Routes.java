// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

/** The routing table: every endpoint the stand-in answers, with whether it needs a login token. */
final class Routes {

    private Routes() {
    }

    static void addAll(StandInServer server, Data data) {
        AccountApi account = new AccountApi(data);
        server.route("GET", "/user/admin/user/getPublicKey", false, account::publicKey);
        server.route("POST", "/user/api/user/verify_code", false, account::verifyCode);
        server.route("POST", "/user/api/user/register", false, account::register);
        server.route("POST", "/user/api/user/login", false, account::login);
        server.route("POST", "/user/api/user/forget_pw", false, account::forgetPassword);
        server.route("POST", "/user/api/user/logout", true, account::logout);
        server.route("GET", "/user/api/user/queryUserBaseInfo", true, account::userBaseInfo);
        server.route("GET", "/user/api/user/queryParentInfo", true, account::parentInfo);
        server.route("GET", "/user/api/user/queryTeacherInfo", true, account::teacherInfo);
    }
}
