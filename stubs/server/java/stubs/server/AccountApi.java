// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Random;
import java.util.UUID;

/** Account endpoints (public key, codes, register, login, password reset, logout) and the user's identity data. */
class AccountApi {

    private final Data data;
    private final Random random = new Random();

    AccountApi(Data data) {
        this.data = data;
    }

    JsonElement publicKey(Request request) {
        return Result.ok(new JsonPrimitive(data.publicKey()));
    }

    /** Makes a 6-digit code for the phone, keeps it and prints it (no SMS here). */
    JsonElement verifyCode(Request request) {
        String phone = request.param("phone");
        if (phone == null || phone.isEmpty()) {
            return Result.fail("PARAM_ERROR", "手机号不能为空");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        data.codes.put(phone, code);
        data.shopCodes.put(phone, code);
        System.out.println("[stand-in server] verify code for " + phone + ": " + code);
        return Result.ok(null);
    }

    /** Adds an account for the phone; the data is the new user's uuid. */
    JsonElement register(Request request) {
        String phone = request.param("phone");
        if (phone == null || phone.isEmpty()) {
            return Result.fail("PARAM_ERROR", "手机号不能为空");
        }
        if (userByAccount(phone) != null) {
            return Result.fail("PHONE_REGISTERED", "该手机号已注册");
        }
        String password = data.decrypt(request.param("password"));
        if (password == null) {
            return Result.fail("PASSWORD_ERROR", "密码解密失败");
        }
        if (!data.useCode(phone, request.param("verifyCode"))) {
            return Result.fail("VERIFY_CODE_ERROR", "验证码错误");
        }
        String uuid = UUID.randomUUID().toString();
        JsonObject user = new JsonObject();
        user.addProperty("id", data.nextId("users"));
        user.addProperty("uuid", uuid);
        user.addProperty("account", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("name", "");
        user.addProperty("userName", "");
        user.addProperty("icon", "");
        user.addProperty("sex", "");
        user.addProperty("birthDay", "");
        user.addProperty("isAuth", "0");
        user.addProperty("idCardName", "");
        user.addProperty("isAccountModified", "0");
        user.addProperty("isNeedRemind", "0");
        user.addProperty("examTeacherStatus", 0);
        data.list("users").add(user);
        return Result.ok(new JsonPrimitive(uuid));
    }

    /** Login by account and RSA-encrypted password, or by account and the code sent to its phone. */
    JsonElement login(Request request) {
        JsonObject user = userByAccount(request.param("account"));
        if (user == null) {
            return Result.fail("ACCOUNT_NOT_EXISTS", "账号不存在");
        }
        String password = request.param("password");
        if (password != null) {
            if (!Data.str(user, "password").equals(data.decrypt(password))) {
                return Result.fail("PASSWORD_ERROR", "账号或密码错误");
            }
        } else if (!data.useCode(Data.str(user, "phone"), request.param("verifyCode"))) {
            return Result.fail("VERIFY_CODE_ERROR", "验证码错误");
        }
        JsonObject bean = userBean(user);
        bean.addProperty("token", data.newToken(user));
        bean.add("teacherInfo", teacherInfo(user));
        bean.add("parentVO", parentVO(user));
        bean.add("studentVOS", studentVOS(user));
        return Result.ok(ServedFiles.absolute(request, bean));
    }

    /** Sets a new password for the phone's account when the code sent to it matches. */
    JsonElement forgetPassword(Request request) {
        String phone = request.param("phone");
        JsonObject user = data.find("users", "phone", phone);
        if (user == null) {
            return Result.fail("PHONE_NOT_REGISTERED", "该手机号未注册");
        }
        String password = data.decrypt(request.param("password"));
        if (password == null) {
            return Result.fail("PASSWORD_ERROR", "密码解密失败");
        }
        if (!data.useCode(phone, request.param("verifyCode"))) {
            return Result.fail("VERIFY_CODE_ERROR", "验证码错误");
        }
        user.addProperty("password", password);
        return Result.ok(null);
    }

    JsonElement logout(Request request) {
        data.tokens.remove(request.header("token"));
        return Result.ok(null);
    }

    JsonElement userBaseInfo(Request request) {
        JsonObject info = new JsonObject();
        copy(request.user, info, "account", "phone", "name", "userName", "icon", "sex", "birthDay",
                "idCardName", "isAuth", "isAccountModified", "examTeacherStatus");
        return Result.ok(ServedFiles.absolute(request, info));
    }

    JsonElement parentInfo(Request request) {
        JsonObject bean = userBean(request.user);
        bean.add("parentVO", parentVO(request.user));
        bean.add("studentVOS", studentVOS(request.user));
        return Result.ok(ServedFiles.absolute(request, bean));
    }

    JsonElement teacherInfo(Request request) {
        JsonObject bean = userBean(request.user);
        bean.add("teacherInfo", teacherInfo(request.user));
        return Result.ok(ServedFiles.absolute(request, bean));
    }

    JsonObject userByAccount(String account) {
        JsonObject user = data.find("users", "account", account);
        return user != null ? user : data.find("users", "phone", account);
    }

    /** The account part of the app's login bean. */
    JsonObject userBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        copy(user, bean, "id", "uuid", "account", "phone", "name", "userName", "icon", "sex", "birthDay",
                "isNeedRemind", "isAccountModified");
        return bean;
    }

    /** The user's teacher identity with its school and classes, or null when the user teaches nowhere. */
    JsonElement teacherInfo(JsonObject user) {
        JsonObject teacher = user.getAsJsonObject("teacher");
        if (teacher == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject school = data.find("schools", "id", Data.str(teacher, "schoolId"));
        JsonObject info = new JsonObject();
        info.add("id", teacher.get("id"));
        copy(user, info, "uuid", "phone", "name", "userName", "icon", "sex", "birthDay");
        info.addProperty("job", Data.str(teacher, "job"));
        info.add("ownerSchoolId", teacher.get("schoolId"));
        info.addProperty("schoolName", Data.str(school, "name"));
        JsonArray classes = new JsonArray();
        for (JsonElement element : teacher.getAsJsonArray("classes")) {
            JsonObject teaching = element.getAsJsonObject();
            JsonObject item = classInfo(data.find("classes", "id", Data.str(teaching, "classId")));
            item.add("id", item.remove("classId"));
            item.addProperty("subName", Data.str(teaching, "subName"));
            classes.add(item);
        }
        info.add("teacherClasses", classes);
        return info;
    }

    /** The user's parent identity, or null when the user is no parent. */
    JsonElement parentVO(JsonObject user) {
        JsonObject parent = user.getAsJsonObject("parent");
        if (parent == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject info = new JsonObject();
        info.add("id", parent.get("id"));
        copy(user, info, "uuid", "phone", "name", "userName", "icon");
        return info;
    }

    /** The parent's children, each with class, school and the relation to this parent. */
    JsonElement studentVOS(JsonObject user) {
        JsonObject parent = user.getAsJsonObject("parent");
        if (parent == null) {
            return JsonNull.INSTANCE;
        }
        JsonArray students = new JsonArray();
        for (JsonElement element : parent.getAsJsonArray("children")) {
            JsonObject relation = element.getAsJsonObject();
            JsonObject student = data.find("students", "id", Data.str(relation, "studentId"));
            JsonObject item = new JsonObject();
            copy(student, item, "id", "uuid", "name", "icon", "sex", "birthDay", "schoolNumber");
            JsonObject cls = classInfo(data.find("classes", "id", Data.str(student, "classId")));
            for (String key : cls.keySet()) {
                item.add(key, cls.get(key));
            }
            item.addProperty("relation", Data.str(relation, "relation"));
            item.add("parentStudentRelationId", relation.get("id"));
            students.add(item);
        }
        return students;
    }

    /** classId, className, gradeName, groupId, ownerSchoolId and schoolName of a class. */
    private JsonObject classInfo(JsonObject cls) {
        JsonObject school = data.find("schools", "id", Data.str(cls, "schoolId"));
        JsonObject info = new JsonObject();
        info.add("classId", cls.get("id"));
        copy(cls, info, "className", "gradeName", "groupId");
        info.add("ownerSchoolId", cls.get("schoolId"));
        info.addProperty("schoolName", Data.str(school, "name"));
        return info;
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }
}
