// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Identity endpoints: invite codes, joining a class as a parent or a school as a teacher, the school
 * year, relations, subjects and departments, the user's children and schools, a school's details,
 * and changes to the children's and the user's own details (name, phone, account...).
 */
class IdentityApi {

    /** The user fields that modifyBaseInfo may set, one per request. */
    private static final String[] BASE_INFO_KEYS = {"userName", "name", "sex", "birthDay", "icon"};

    private final Data data;
    private final AccountApi account;

    IdentityApi(Data data) {
        this.data = data;
        this.account = new AccountApi(data);
    }

    /**
     * The invite code's school (and class) when it is for the asked identity (identify 2 parent,
     * 3 teacher), with what is known of the user: his children, or his teacher details at that school.
     */
    JsonElement verifyInviteCode(Request request) {
        JsonObject code = data.find("inviteCodes", "code", request.param("inviteCode"));
        String identify = request.param("identify");
        if (code == null) {
            return Result.fail("INVITE_CODE_ERROR", "邀请码不存在");
        }
        if (!Data.str(code, "identify").equals(identify)) {
            return Result.fail("INVITE_CODE_ERROR", "2".equals(identify) ? "该邀请码不是家长邀请码"
                    : "该邀请码不是老师邀请码");
        }
        JsonObject school = data.find("schools", "id", Data.str(code, "schoolId"));
        JsonObject cls = data.find("classes", "id", Data.str(code, "classId"));
        JsonObject schoolInfo = new JsonObject();
        schoolInfo.add("id", (cls != null ? cls : school).get("id"));
        schoolInfo.add("schoolId", school.get("id"));
        schoolInfo.addProperty("classId", cls == null ? 0 : cls.get("id").getAsLong());
        schoolInfo.add("schoolName", school.get("name"));
        schoolInfo.addProperty("gradeName", Data.str(cls, "gradeName"));
        JsonObject identity = request.user.getAsJsonObject("2".equals(identify) ? "parent" : "teacher");
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("id", identity == null ? 0 : identity.get("id").getAsLong());
        AccountApi.copy(request.user, userInfo, "birthDay", "sex");
        if ("2".equals(identify)) {
            userInfo.add("studentList", account.studentVOS(request.user));
        } else if (identity != null && Data.str(identity, "schoolId").equals(Data.str(school, "id"))) {
            JsonObject department = data.find("departments", "id", Data.str(identity, "organizationId"));
            userInfo.addProperty("job", Data.str(identity, "job"));
            userInfo.addProperty("organizationId", department == null ? 0 : department.get("id").getAsLong());
            userInfo.addProperty("orgName", Data.str(department, "orgName"));
            JsonArray subjects = new JsonArray();
            for (String name : subjectNames(identity)) {
                JsonObject subject = new JsonObject();
                subject.addProperty("subName", name);
                subjects.add(subject);
            }
            userInfo.add("subjectVOS", subjects);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isRelateClass", cls == null ? 0 : 1);
        answer.add("schoolInfo", schoolInfo);
        answer.add("userInfo", userInfo);
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** 1 when the school's year has expired (no term of the school without an endDate or ending today or later), else 0. */
    JsonElement schoolYear(Request request) {
        String today = LocalDate.now().toString();
        for (JsonElement element : data.list("schoolTerms")) {
            JsonObject term = element.getAsJsonObject();
            String end = Data.str(term, "endDate");
            if (Data.str(term, "schoolId").equals(request.param("schoolId")) && (end.isEmpty() || end.compareTo(today) >= 0)) {
                return Result.ok(new JsonPrimitive(0));
            }
        }
        return Result.ok(new JsonPrimitive(1));
    }

    /** The relations a parent can have to a child, each as paramValue. */
    JsonElement relations(Request request) {
        JsonArray relations = new JsonArray();
        for (JsonElement element : data.list("relations")) {
            JsonObject relation = new JsonObject();
            relation.add("paramValue", element);
            relations.add(relation);
        }
        return Result.ok(relations);
    }

    /** The subjects (subCode, subName) of the school. */
    JsonElement subjects(Request request) {
        JsonArray subjects = new JsonArray();
        for (JsonElement element : data.list("subjects")) {
            JsonObject subject = element.getAsJsonObject();
            if (Data.str(subject, "schoolId").equals(request.param("schoolId"))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(subject, item, "subCode", "subName");
                subjects.add(item);
            }
        }
        return Result.ok(subjects);
    }

    /**
     * Adds the body's studentList to the user's parent identity (made when he has none), each in its
     * classId (else the body's): a student of that class with the same schoolNumber is that child (its
     * name must match), else a new student. Answers like queryParentInfo, the children sent first.
     */
    JsonElement commitParentData(Request request) {
        String classId = request.param("classId");
        if (data.find("classes", "id", classId) == null) {
            return Result.fail("CLASS_NOT_EXISTS", "班级不存在");
        }
        List<JsonObject> forms = new ArrayList<>();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : request.body.getAsJsonArray("studentList")) {
            JsonObject form = element.getAsJsonObject();
            if (!form.has("classId")) {
                form.addProperty("classId", classId);
            }
            JsonObject student = null;
            for (JsonElement candidate : data.list("students")) {
                JsonObject s = candidate.getAsJsonObject();
                if (Data.str(s, "classId").equals(Data.str(form, "classId"))
                        && Data.str(s, "schoolNumber").equals(Data.str(form, "schoolNumber"))) {
                    student = s;
                }
            }
            if (student != null && !Data.str(student, "name").equals(Data.str(form, "name"))) {
                return Result.fail("STUDENT_NOT_MATCH", "学号" + Data.str(form, "schoolNumber") + "与孩子姓名不符");
            }
            forms.add(form);
            found.add(student);
        }
        JsonObject parent = identity(request.user, "parent", "children");
        Set<String> sent = new LinkedHashSet<>();
        for (int i = 0; i < forms.size(); i++) {
            JsonObject form = forms.get(i);
            JsonObject student = found.get(i) != null ? found.get(i) : newStudent(form);
            JsonObject relation = relation(request.user, Data.str(student, "id"));
            if (relation == null) {
                relation = new JsonObject();
                relation.addProperty("id", nextId("parent", "children"));
                relation.add("studentId", student.get("id"));
                parent.getAsJsonArray("children").add(relation);
            }
            relation.addProperty("relation", Data.str(form, "relation"));
            sent.add(Data.str(student, "id"));
        }
        JsonArray students = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement element : account.studentVOS(request.user).getAsJsonArray()) {
            (sent.contains(Data.str(element.getAsJsonObject(), "id")) ? students : others).add(element);
        }
        students.addAll(others);
        JsonObject bean = account.userBean(request.user);
        bean.add("parentVO", account.parentVO(request.user));
        bean.add("studentVOS", students);
        return Result.ok(ServedFiles.absolute(request, bean));
    }

    /**
     * Makes the user a teacher of the classId's school (that class too) or of schoolId (made when he
     * has none; another school's classes are dropped), with the form's name, sex, birthDay and icon
     * on the user, and job, department (organizationId) and subjects (subCodes) on the teacher.
     * Answers like queryTeacherInfo.
     */
    JsonElement commitTeacherData(Request request) {
        JsonObject cls = data.find("classes", "id", request.param("classId"));
        JsonObject school = data.find("schools", "id", cls != null ? Data.str(cls, "schoolId") : request.param("schoolId"));
        if (school == null) {
            return Result.fail("SCHOOL_NOT_EXISTS", "学校不存在");
        }
        for (String key : new String[] {"name", "sex", "birthDay", "icon"}) {
            if (request.param(key) != null) {
                request.user.addProperty(key, request.param(key));
            }
        }
        JsonObject teacher = identity(request.user, "teacher", "classes");
        if (!Data.str(teacher, "schoolId").equals(Data.str(school, "id"))) {
            teacher.add("schoolId", school.get("id"));
            teacher.add("classes", new JsonArray());
        }
        for (String key : new String[] {"job", "organizationId"}) {
            if (request.param(key) != null) {
                teacher.addProperty(key, request.param(key));
            }
        }
        if (request.param("subCodes") != null) {
            JsonArray subjects = new JsonArray();
            for (String code : request.param("subCodes").split(",")) {
                for (JsonElement element : data.list("subjects")) {
                    JsonObject subject = element.getAsJsonObject();
                    if (Data.str(subject, "schoolId").equals(Data.str(school, "id")) && Data.str(subject, "subCode").equals(code)) {
                        subjects.add(subject.get("subName"));
                    }
                }
            }
            teacher.add("subjects", subjects);
        }
        if (cls != null) {
            JsonObject teaching = null;
            for (JsonElement element : teacher.getAsJsonArray("classes")) {
                if (Data.str(element.getAsJsonObject(), "classId").equals(Data.str(cls, "id"))) {
                    teaching = element.getAsJsonObject();
                }
            }
            if (teaching == null) {
                teaching = new JsonObject();
                teaching.add("classId", cls.get("id"));
                teaching.addProperty("isMaster", 0);
                teacher.getAsJsonArray("classes").add(teaching);
            }
            teaching.addProperty("subName", teacher.has("subjects") ? String.join(",", names(teacher.getAsJsonArray("subjects"))) : "");
        }
        JsonObject bean = account.userBean(request.user);
        bean.add("teacherInfo", account.teacherInfo(request.user));
        return Result.ok(ServedFiles.absolute(request, bean));
    }

    /** Moves one of the parent's children (studentId) into classId. */
    JsonElement changeClass(Request request) {
        JsonObject cls = data.find("classes", "id", request.param("classId"));
        JsonObject relation = relation(request.user, request.param("studentId"));
        if (cls == null || relation == null) {
            return Result.fail("CHANGE_CLASS_ERROR", cls == null ? "班级不存在" : "孩子不存在");
        }
        data.find("students", "id", request.param("studentId")).add("classId", cls.get("id"));
        return Result.ok(null);
    }

    /** The school's (ownerSchoolId) departments as a tree: those without a parentId first, each with its children. */
    JsonElement organizationTree(Request request) {
        return Result.ok(departments(request.param("ownerSchoolId"), ""));
    }

    /** The parent's children, as in queryParentInfo's studentVOS. */
    JsonElement myChildren(Request request) {
        return Result.ok(ServedFiles.absolute(request, account.studentVOS(request.user)));
    }

    /** The schools of the user: his teacher identity's, then his children's (id, name, schoolImg, introduce). */
    JsonElement mySchools(Request request) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        if (teacher != null) {
            ids.add(Data.str(teacher, "schoolId"));
        }
        JsonElement children = account.studentVOS(request.user);
        for (JsonElement child : children.isJsonArray() ? children.getAsJsonArray() : new JsonArray()) {
            ids.add(Data.str(child.getAsJsonObject(), "ownerSchoolId"));
        }
        JsonArray schools = new JsonArray();
        for (String id : ids) {
            JsonObject school = new JsonObject();
            AccountApi.copy(data.find("schools", "id", id), school, "id", "name", "schoolImg", "introduce");
            schools.add(school);
        }
        return Result.ok(ServedFiles.absolute(request, schools));
    }

    /**
     * A school's or an institution's details with how many courses and activities name its id as
     * businessId and how many showcase teachers (schoolTeachers) and honours name it as schoolId;
     * code 1001 when there is no such school.
     */
    JsonElement schoolInfo(Request request) {
        JsonObject school = data.find("schools", "id", request.param("schoolId"));
        if (school == null) {
            return Result.fail("1001", "学校不存在");
        }
        JsonObject info = new JsonObject();
        AccountApi.copy(school, info, "id", "name", "schoolImg", "introduce", "address", "emailAddr",
                "principalPhone", "contactTelephone", "contactMobilePhone");
        info.addProperty("courseCount", count("courses", "businessId", school));
        info.addProperty("activityCount", count("activities", "businessId", school));
        info.addProperty("teacherCount", count("schoolTeachers", "schoolId", school));
        info.addProperty("honorCount", count("honors", "schoolId", school));
        return Result.ok(ServedFiles.absolute(request, info));
    }

    /**
     * Sets one of the parent's children's (id) name, schoolNumber, sex, birthDay and icon (an
     * object key, kept as sent) and this parent's relation to it, those that the request has.
     */
    JsonElement modifyStudent(Request request) {
        JsonObject relation = relation(request.user, request.param("id"));
        if (relation == null) {
            return Result.fail("STUDENT_NOT_EXISTS", "孩子不存在");
        }
        JsonObject student = data.find("students", "id", request.param("id"));
        for (String key : new String[] {"name", "schoolNumber", "sex", "birthDay", "icon"}) {
            if (request.param(key) != null) {
                student.addProperty(key, request.param(key));
            }
        }
        if (request.param("relation") != null) {
            relation.addProperty("relation", request.param("relation"));
        }
        return Result.ok(null);
    }

    /** Sets the one user field the request has among userName, name, sex, birthDay and icon. */
    JsonElement modifyBaseInfo(Request request) {
        for (String key : BASE_INFO_KEYS) {
            if (request.param(key) != null) {
                request.user.addProperty(key, request.param(key));
                return Result.ok(null);
            }
        }
        return Result.fail("PARAM_ERROR", "没有要修改的资料");
    }

    /** Sets the user's account, once (isAccountModified), when no other user has it as account or phone. */
    JsonElement modifyAccount(Request request) {
        String newAccount = request.param("account");
        if ("1".equals(Data.str(request.user, "isAccountModified"))) {
            return Result.fail("ACCOUNT_MODIFIED", "账号只允许修改一次");
        }
        JsonObject other = account.userByAccount(newAccount);
        if (newAccount == null || other != null && other != request.user) {
            return Result.fail("ACCOUNT_EXISTS", "该账号已存在");
        }
        request.user.addProperty("account", newAccount);
        request.user.addProperty("isAccountModified", "1");
        return Result.ok(null);
    }

    /**
     * Sets the user's phone (and his account when it was his phone) when the code last sent to the
     * new phone matches and no other user has that phone or account.
     */
    JsonElement modifyPhone(Request request) {
        String phone = request.param("phone");
        JsonObject other = account.userByAccount(phone);
        if (phone == null || other != null && other != request.user) {
            return Result.fail("PHONE_REGISTERED", "该手机号已注册");
        }
        if (!data.useCode(phone, request.param("verifyCode"))) {
            return Result.fail("VERIFY_CODE_ERROR", "验证码错误");
        }
        if (Data.str(request.user, "account").equals(Data.str(request.user, "phone"))) {
            request.user.addProperty("account", phone);
        }
        request.user.addProperty("phone", phone);
        return Result.ok(null);
    }

    /** The user's parent or teacher identity, made (with the next id and an empty list) when he has none. */
    private JsonObject identity(JsonObject user, String key, String list) {
        if (!user.has(key)) {
            JsonObject identity = new JsonObject();
            identity.addProperty("id", nextId(key, null));
            identity.add(list, new JsonArray());
            user.add(key, identity);
        }
        return user.getAsJsonObject(key);
    }

    /** One more than the highest id of the users' identities of this kind, or of the items in their list. */
    private long nextId(String key, String list) {
        long max = 0;
        for (JsonElement element : data.list("users")) {
            JsonObject identity = element.getAsJsonObject().getAsJsonObject(key);
            if (identity == null) {
                continue;
            }
            if (list == null) {
                max = Math.max(max, identity.get("id").getAsLong());
            } else {
                for (JsonElement item : identity.getAsJsonArray(list)) {
                    max = Math.max(max, item.getAsJsonObject().get("id").getAsLong());
                }
            }
        }
        return max + 1;
    }

    /** The user's parent identity's relation to this student, or null. */
    private JsonObject relation(JsonObject user, String studentId) {
        JsonObject parent = user.getAsJsonObject("parent");
        if (parent != null) {
            for (JsonElement element : parent.getAsJsonArray("children")) {
                if (Data.str(element.getAsJsonObject(), "studentId").equals(studentId)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A new student from a child form: sex "0" when sent as "0" or 女, else "1". */
    private JsonObject newStudent(JsonObject form) {
        long id = data.nextId("students");
        String sex = Data.str(form, "sex");
        JsonObject student = new JsonObject();
        student.addProperty("id", id);
        student.addProperty("uuid", "stu-" + id);
        student.addProperty("name", Data.str(form, "name"));
        student.addProperty("icon", Data.str(form, "icon"));
        student.addProperty("sex", "0".equals(sex) || "女".equals(sex) ? "0" : "1");
        student.addProperty("birthDay", Data.str(form, "birthDay"));
        student.addProperty("classId", Long.parseLong(Data.str(form, "classId")));
        student.addProperty("schoolNumber", Data.str(form, "schoolNumber"));
        data.list("students").add(student);
        return student;
    }

    /** The departments of a school under parentId ("" for the top), each with id, orgName and children. */
    private JsonArray departments(String schoolId, String parentId) {
        JsonArray departments = new JsonArray();
        for (JsonElement element : data.list("departments")) {
            JsonObject department = element.getAsJsonObject();
            if (Data.str(department, "schoolId").equals(schoolId) && Data.str(department, "parentId").equals(parentId)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Data.str(department, "id"));
                item.add("orgName", department.get("orgName"));
                item.add("children", departments(schoolId, Data.str(department, "id")));
                departments.add(item);
            }
        }
        return departments;
    }

    /** The names of a teacher's subjects and of the subjects of his classes, each once. */
    private static Set<String> subjectNames(JsonObject teacher) {
        Set<String> names = new LinkedHashSet<>();
        if (teacher.has("subjects")) {
            names.addAll(names(teacher.getAsJsonArray("subjects")));
        }
        for (JsonElement element : teacher.getAsJsonArray("classes")) {
            for (String name : Data.str(element.getAsJsonObject(), "subName").split(",")) {
                if (!name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    private static List<String> names(JsonArray texts) {
        List<String> names = new ArrayList<>();
        for (JsonElement text : texts) {
            names.add(text.getAsString());
        }
        return names;
    }

    /** How many items of a list name the school's id under the key. */
    private int count(String list, String key, JsonObject school) {
        int count = 0;
        for (JsonElement element : data.list(list)) {
            count += Data.str(element.getAsJsonObject(), key).equals(Data.str(school, "id")) ? 1 : 0;
        }
        return count;
    }
}
