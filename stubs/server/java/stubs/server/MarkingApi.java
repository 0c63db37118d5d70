// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Marking by teachers. Homework papers (markingPapers, one student's answers in markingAnswers):
 * the question numbers and their state, one answer to mark, a mark (score, the marked picture's and
 * the voice's object keys, a message) and the paper's confirmation. Phone exam marking (phoneExams,
 * with phoneAnswers grouped by answer sheet): the teacher's exams, his queues of a question (type 1
 * normal, 4 doubted), their progress, a page of answers to mark and the marks given.
 */
class MarkingApi {

    static final String LAST = "已经是最后一题了！";
    static final String FIRST = "已经是第一题了！";

    private final Data data;

    MarkingApi(Data data) {
        this.data = data;
    }

    /** The paper's (paperId) question numbers, readOverStatus "1" when scored, and firstNum: the first unscored one (else the first). */
    JsonElement paperNums(Request request) {
        JsonObject paper = ownPaper(request, request.param("paperId"));
        if (paper == null) {
            return Result.fail("PAPER_NOT_EXISTS", "试卷不存在");
        }
        JsonArray nums = new JsonArray();
        int firstNum = 0;
        for (JsonObject answer : paperAnswers(paper)) {
            boolean marked = !Data.str(answer, "score").isEmpty();
            JsonObject item = new JsonObject();
            item.addProperty("num", Data.str(answer, "num"));
            item.addProperty("readOverStatus", marked ? "1" : "0");
            nums.add(item);
            if (firstNum == 0 && !marked) {
                firstNum = answer.get("num").getAsInt();
            }
        }
        JsonObject subjectiveNums = new JsonObject();
        subjectiveNums.add("numsList", nums);
        JsonObject answer = new JsonObject();
        answer.addProperty("firstNum", firstNum == 0 && nums.size() > 0 ? nums.get(0).getAsJsonObject().get("num").getAsInt() : firstNum);
        answer.add("subjectiveNums", subjectiveNums);
        return Result.ok(answer);
    }

    /** The student's answer to question num of the paper with its mark so far (pictures as full URLs) and nextNum (0 after the last). */
    JsonElement paperAnswer(Request request) {
        JsonObject paper = ownPaper(request, request.param("paperId"));
        List<JsonObject> answers = paper == null ? new ArrayList<>() : paperAnswers(paper);
        for (int i = 0; i < answers.size(); i++) {
            JsonObject answer = answers.get(i);
            if (Data.str(answer, "num").equals(request.param("num"))) {
                JsonObject detail = new JsonObject();
                detail.add("id", answer.get("id"));
                detail.addProperty("nextNum", i + 1 < answers.size() ? answers.get(i + 1).get("num").getAsInt() : 0);
                detail.addProperty("studentName", Data.str(paper, "studentName"));
                detail.addProperty("score", Data.str(answer, "score").isEmpty() ? null : Data.str(answer, "score"));
                detail.addProperty("standardScore", Data.str(answer, "standardScore"));
                for (String key : new String[]{"answerImg", "teacherFiles", "teacherVoice"}) {
                    detail.addProperty(key, OssApi.fullUrl(data, request, Data.str(answer, key)));
                }
                detail.addProperty("teacherMessage", Data.str(answer, "teacherMessage"));
                return Result.ok(detail);
            }
        }
        return Result.fail("SUBJECT_NOT_EXISTS", "题目不存在");
    }

    /** Marks one answer (id) of an unconfirmed paper: score 0..standardScore, and teacherFiles, teacherVoice, teacherMessage ("" when not sent). */
    JsonElement markAnswer(Request request) {
        JsonObject answer = data.find("markingAnswers", "id", request.param("id"));
        JsonObject paper = answer == null ? null : ownPaper(request, Data.str(answer, "paperId"));
        if (paper == null) {
            return Result.fail("SUBJECT_NOT_EXISTS", "题目不存在");
        }
        if ("4".equals(Data.str(paper, "readOverStatus"))) {
            return Result.fail("PAPER_CONFIRMED", "作业已确认，不能再批改");
        }
        Double score = number(request.param("score"));
        if (score == null || score < 0 || score > answer.get("standardScore").getAsDouble()) {
            return Result.fail("PARAM_ERROR", "分数不正确");
        }
        answer.addProperty("score", request.param("score"));
        for (String key : new String[]{"teacherFiles", "teacherVoice", "teacherMessage"}) {
            answer.addProperty(key, request.param(key) == null ? "" : request.param(key));
        }
        return Result.ok(null);
    }

    /** The marking teacher (userId, userType "1") sets the paper's (id) readOverStatus; 4, confirmed, once every answer is scored. */
    JsonElement paperStatus(Request request) {
        JsonObject paper = ownPaper(request, request.param("id"));
        if (paper == null || !Data.str(request.user, "id").equals(request.param("userId")) || !"1".equals(request.param("userType"))) {
            return Result.fail("PAPER_NOT_EXISTS", "试卷不存在");
        }
        Double status = number(request.param("readOverStatus"));
        if (status == null) {
            return Result.fail("PARAM_ERROR", "状态不正确");
        }
        for (JsonObject answer : paperAnswers(paper)) {
            if (status == 4 && Data.str(answer, "score").isEmpty()) {
                return Result.fail("NOT_FINISHED", "还有未批阅的题目");
            }
        }
        paper.addProperty("readOverStatus", status.intValue());
        return Result.ok(null);
    }

    /**
     * A page of the exams of examMode (0 the school's own, 1 joint) of the school (schoolId) that have a question of the
     * teacher (teacherId, of the user userId), in every state (the app's readOverStatus is always 0): state, the teacher's
     * progress (finish/sum) and the schools done.
     */
    JsonElement examPage(Request request) {
        if (!ownTeacher(request) || !Data.str(request.user, "id").equals(request.param("userId"))) {
            return Result.fail("IDENTITY_NOT_EXISTS", "身份不存在");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.list("phoneExams")) {
            JsonObject exam = element.getAsJsonObject();
            Set<String> nums = teacherNums(exam, request.param("teacherId"));
            if (!Data.str(exam, "examMode").equals(request.param("examMode")) || nums.isEmpty()
                    || !InformApi.has(exam.getAsJsonArray("schoolIds"), request.param("schoolId"))) {
                continue;
            }
            int sum = 0;
            int finish = 0;
            for (JsonObject answer : examAnswers(exam, nums)) {
                sum++;
                finish += done(answer, 1) ? 1 : 0;
            }
            int schoolsDone = 0;
            for (JsonElement school : exam.getAsJsonArray("schoolIds")) {
                schoolsDone += schoolDone(exam, school.getAsString()) ? 1 : 0;
            }
            JsonObject item = new JsonObject();
            AccountApi.copy(exam, item, "id", "examName", "examType", "readType", "createTime");
            item.addProperty("readOverStatus", examStatus(exam));
            item.addProperty("sum", String.valueOf(sum));
            item.addProperty("finish", String.valueOf(finish));
            item.addProperty("completeSchoolCount", String.valueOf(schoolsDone));
            item.addProperty("totalSchoolCount", String.valueOf(exam.getAsJsonArray("schoolIds").size()));
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", items.size());
        answer.add("list", FindApi.page(items, request));
        return Result.ok(answer);
    }

    /** The teacher's queues of the exam (examId) that hold answers: type 1 normal, 4 doubted; noReadCount: answers not marked in it. */
    JsonElement examTypes(Request request) {
        JsonObject exam = data.find("phoneExams", "id", request.param("examId"));
        if (exam == null || !ownTeacher(request)) {
            return Result.fail("EXAM_NOT_EXISTS", "考试不存在");
        }
        JsonArray types = new JsonArray();
        for (int type : new int[]{1, 4}) {
            List<JsonObject> queue = queue(exam, teacherNums(exam, request.param("teacherId")), type);
            if (!queue.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("type", type);
                item.addProperty("noReadCount", queue.stream().filter(answer -> !done(answer, type)).count());
                types.add(item);
            }
        }
        return Result.ok(types);
    }

    /**
     * For each of the teacher's questions of the exam (examId) in the queue (type): how many he marked, how many wait,
     * the average score, his review agreement rate (re-marks that kept the score, "" before any) and the state
     * (4 none waiting, 2 marking; the exam's own state while it is 0, 1 or 3); with the exam's warning rate.
     */
    JsonElement examProgress(Request request) {
        JsonObject exam = data.find("phoneExams", "id", request.param("examId"));
        if (exam == null || !ownTeacher(request)) {
            return Result.fail("EXAM_NOT_EXISTS", "考试不存在");
        }
        int type = Integer.parseInt(request.param("type"));
        String teacherId = request.param("teacherId");
        JsonArray list = new JsonArray();
        for (JsonElement element : exam.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            if (!InformApi.has(question.getAsJsonArray("teacherIds"), teacherId)) {
                continue;
            }
            int mine = 0, waiting = 0, scored = 0, reviewed = 0, same = 0;
            double total = 0;
            for (JsonObject answer : queue(exam, Collections.singleton(Data.str(question, "num")), type)) {
                waiting += done(answer, type) ? 0 : 1;
                for (JsonObject mark : marks(answer, type)) {
                    mine += Data.str(mark, "teacherId").equals(teacherId) ? 1 : 0;
                    reviewed += Data.str(mark, "teacherId").equals(teacherId) ? count(mark, "reviewed") : 0;
                    same += Data.str(mark, "teacherId").equals(teacherId) ? count(mark, "reviewSame") : 0;
                    if (number(Data.str(mark, "score")) != null) {
                        scored++;
                        total += number(Data.str(mark, "score"));
                    }
                }
            }
            int status = examStatus(exam);
            JsonObject item = new JsonObject();
            item.add("num", question.get("num"));
            item.add("standardScore", question.get("standardScore"));
            item.addProperty("hasReadOverCount", mine);
            item.addProperty("noReadOverCount", waiting);
            item.addProperty("aveScore", scored == 0 ? 0 : total / scored);
            item.addProperty("reviewSameRate", reviewed == 0 ? "" : String.format("%.1f", same * 100.0 / reviewed));
            item.addProperty("status", status == 0 || status == 1 || status == 3 ? status : waiting == 0 ? 4 : 2);
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("reviewSameRateWarn", exam.has("reviewSameRateWarn") ? exam.get("reviewSameRateWarn") : JsonNull.INSTANCE);
        answer.add("readOverList", list);
        return Result.ok(answer);
    }

    /**
     * One answer sheet's answers to the teacher's questions nums ("13" or "13,14,") of the exam (examId of schoolId) in the
     * queue (type): pageNum 0 is the first sheet with an answer left to mark, each 1 more is one sheet back, each 1 less
     * one on; past the ends FIRST or LAST (the texts the app compares), never an empty list.
     */
    JsonElement examSheet(Request request) {
        JsonObject exam = data.find("phoneExams", "id", request.param("examId"));
        Set<String> nums = new LinkedHashSet<>();
        for (String num : String.valueOf(request.param("nums")).split(",")) {
            if (!num.trim().isEmpty()) {
                nums.add(num.trim());
            }
        }
        if (exam == null || !ownTeacher(request) || nums.isEmpty() || !teacherNums(exam, request.param("teacherId")).containsAll(nums)
                || !InformApi.has(exam.getAsJsonArray("schoolIds"), request.param("schoolId"))) {
            return Result.fail("EXAM_NOT_EXISTS", "考试不存在");
        }
        int type = Integer.parseInt(request.param("type"));
        List<JsonObject> queue = queue(exam, nums, type);
        List<String> sheets = new ArrayList<>();
        int current = -1;
        for (JsonObject answer : queue) {
            if (!sheets.contains(Data.str(answer, "sheet"))) {
                sheets.add(Data.str(answer, "sheet"));
            }
            if (current < 0 && !done(answer, type)) {
                current = sheets.indexOf(Data.str(answer, "sheet"));
            }
        }
        int index = (current < 0 ? sheets.size() : current) - Integer.parseInt(request.param("pageNum"));
        if (index < 0) {
            return Result.fail("FIRST", FIRST);
        }
        if (index >= sheets.size()) {
            return Result.fail("LAST", LAST);
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject answer : queue) {
            if (Data.str(answer, "sheet").equals(sheets.get(index))) {
                subjects.add(subject(request, exam, answer, type));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("subjectList", subjects);
        return Result.ok(answer);
    }

    /**
     * The teacher's (teacherId) marks in the queue (type) of the exam (examId), each readOverList item an answer id with
     * score (0..standardScore; none only with isException "1"), isExcellent, isException and isReview. Marking again
     * counts a review, kept when the score stays. An exception mark in queue 1 puts the answer in queue 4.
     */
    JsonElement submitScore(Request request) {
        JsonObject exam = data.find("phoneExams", "id", request.param("examId"));
        JsonArray items = request.body == null ? null : request.body.getAsJsonArray("readOverList");
        if (exam == null || !ownTeacher(request) || items == null || items.size() == 0) {
            return Result.fail("EXAM_NOT_EXISTS", "考试不存在");
        }
        int type = Integer.parseInt(request.param("type"));
        Set<String> nums = teacherNums(exam, request.param("teacherId"));
        List<JsonObject[]> checked = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject answer = data.find("phoneAnswers", "id", Data.str(item, "id"));
            if (answer == null || !Data.str(answer, "examId").equals(Data.str(exam, "id")) || !queue(exam, nums, type).contains(answer)) {
                return Result.fail("SUBJECT_NOT_EXISTS", "题目不存在");
            }
            Double score = number(Data.str(item, "score"));
            boolean exception = "1".equals(Data.str(item, "isException"));
            if (score == null && !exception || score != null && (score < 0 || score > standardScore(exam, answer))) {
                return Result.fail("PARAM_ERROR", "题号" + Data.str(answer, "num") + "的分数不正确");
            }
            checked.add(new JsonObject[]{answer, item});
        }
        for (JsonObject[] pair : checked) {
            JsonObject mark = null;
            for (JsonObject old : marks(pair[0], type)) {
                mark = Data.str(old, "teacherId").equals(request.param("teacherId")) ? old : mark;
            }
            Double score = number(Data.str(pair[1], "score"));
            if (mark == null) {
                mark = new JsonObject();
                mark.addProperty("teacherId", Long.parseLong(request.param("teacherId")));
                mark.addProperty("type", type);
                pair[0].getAsJsonArray("marks").add(mark);
            } else {
                mark.addProperty("reviewed", count(mark, "reviewed") + 1);
                boolean same = score == null ? number(Data.str(mark, "score")) == null : score.equals(number(Data.str(mark, "score")));
                mark.addProperty("reviewSame", count(mark, "reviewSame") + (same ? 1 : 0));
            }
            mark.addProperty("score", score);
            for (String key : new String[]{"isExcellent", "isException", "isReview"}) {
                mark.addProperty(key, "1".equals(Data.str(pair[1], key)) ? 1 : 0);
            }
        }
        return Result.ok(null);
    }

    /** The paper (id) when the logged-in user is its marking teacher, else null. */
    private JsonObject ownPaper(Request request, String id) {
        JsonObject paper = data.find("markingPapers", "id", id);
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        return paper != null && teacher != null && Data.str(teacher, "id").equals(Data.str(paper, "teacherId")) ? paper : null;
    }

    /** The paper's answers in question order. */
    private List<JsonObject> paperAnswers(JsonObject paper) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement element : data.list("markingAnswers")) {
            if (Data.str(element.getAsJsonObject(), "paperId").equals(Data.str(paper, "id"))) {
                answers.add(element.getAsJsonObject());
            }
        }
        answers.sort((a, b) -> Integer.compare(a.get("num").getAsInt(), b.get("num").getAsInt()));
        return answers;
    }

    /** True when the teacherId parameter is the logged-in user's teacher identity. */
    private static boolean ownTeacher(Request request) {
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        return teacher != null && Data.str(teacher, "id").equals(request.param("teacherId"));
    }

    /** The numbers of the exam's questions given to the teacher. */
    private static Set<String> teacherNums(JsonObject exam, String teacherId) {
        Set<String> nums = new LinkedHashSet<>();
        for (JsonElement element : exam.getAsJsonArray("questions")) {
            if (InformApi.has(element.getAsJsonObject().getAsJsonArray("teacherIds"), teacherId)) {
                nums.add(Data.str(element.getAsJsonObject(), "num"));
            }
        }
        return nums;
    }

    /** The exam's answers to these questions, by sheet and then question number. */
    private List<JsonObject> examAnswers(JsonObject exam, Set<String> nums) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement element : data.list("phoneAnswers")) {
            JsonObject answer = element.getAsJsonObject();
            if (Data.str(answer, "examId").equals(Data.str(exam, "id")) && nums.contains(Data.str(answer, "num"))) {
                answers.add(answer);
            }
        }
        answers.sort((a, b) -> a.get("sheet").getAsInt() != b.get("sheet").getAsInt()
                ? Integer.compare(a.get("sheet").getAsInt(), b.get("sheet").getAsInt()) : Integer.compare(a.get("num").getAsInt(), b.get("num").getAsInt()));
        return answers;
    }

    /** The answers of a queue: type 1 all of them, type 4 those someone marked as an exception in queue 1. */
    private List<JsonObject> queue(JsonObject exam, Set<String> nums, int type) {
        List<JsonObject> queue = new ArrayList<>();
        for (JsonObject answer : examAnswers(exam, nums)) {
            boolean doubted = marks(answer, 1).stream().anyMatch(mark -> "1".equals(Data.str(mark, "isException")));
            if (type == 1 || type == 4 && doubted) {
                queue.add(answer);
            }
        }
        return queue;
    }

    private static List<JsonObject> marks(JsonObject answer, int type) {
        List<JsonObject> marks = new ArrayList<>();
        for (JsonElement element : answer.getAsJsonArray("marks")) {
            if (element.getAsJsonObject().get("type").getAsInt() == type) {
                marks.add(element.getAsJsonObject());
            }
        }
        return marks;
    }

    /** An answer is done in a queue once it has a mark there. */
    private static boolean done(JsonObject answer, int type) {
        return !marks(answer, type).isEmpty();
    }

    /** The exam's own readOverStatus, or 4 (finished) once every answer is done in queue 1. */
    private int examStatus(JsonObject exam) {
        int status = exam.get("readOverStatus").getAsInt();
        List<JsonObject> answers = examAnswers(exam, allNums(exam));
        return status == 2 && !answers.isEmpty() && answers.stream().allMatch(answer -> done(answer, 1)) ? 4 : status;
    }

    private static Set<String> allNums(JsonObject exam) {
        Set<String> nums = new LinkedHashSet<>();
        for (JsonElement element : exam.getAsJsonArray("questions")) {
            nums.add(Data.str(element.getAsJsonObject(), "num"));
        }
        return nums;
    }

    /** True when the school has answer sheets in the exam and all of them are done in queue 1. */
    private boolean schoolDone(JsonObject exam, String schoolId) {
        boolean any = false;
        for (JsonObject answer : examAnswers(exam, allNums(exam))) {
            if (Data.str(answer, "schoolId").equals(schoolId)) {
                any = true;
                if (!done(answer, 1)) {
                    return false;
                }
            }
        }
        return any;
    }

    private static int standardScore(JsonObject exam, JsonObject answer) {
        for (JsonElement element : exam.getAsJsonArray("questions")) {
            if (Data.str(element.getAsJsonObject(), "num").equals(Data.str(answer, "num"))) {
                return element.getAsJsonObject().get("standardScore").getAsInt();
            }
        }
        return 0;
    }

    /** One answer as the marking page shows it: the teacher's mark in the queue, and who doubted it (queue 4). */
    private JsonObject subject(Request request, JsonObject exam, JsonObject answer, int type) {
        JsonObject mark = null;
        for (JsonObject old : marks(answer, type)) {
            mark = mark == null || Data.str(old, "teacherId").equals(request.param("teacherId")) ? old : mark;
        }
        JsonObject subject = new JsonObject();
        AccountApi.copy(answer, subject, "id", "num");
        subject.addProperty("img", OssApi.fullUrl(data, request, Data.str(answer, "img")));
        subject.addProperty("standardScore", standardScore(exam, answer));
        subject.addProperty("score", mark == null ? null : number(Data.str(mark, "score")));
        subject.addProperty("isReadOver", mark != null && !"1".equals(Data.str(mark, "isException")) ? 1 : 0);
        for (String key : new String[]{"isExcellent", "isException", "isReview"}) {
            subject.addProperty(key, count(mark, key));
        }
        JsonArray submitters = new JsonArray();
        for (JsonObject doubt : marks(answer, 1)) {
            if (type == 4 && "1".equals(Data.str(doubt, "isException"))) {
                JsonObject submitter = new JsonObject();
                submitter.addProperty("name", teacherName(Data.str(doubt, "teacherId")));
                submitters.add(submitter);
            }
        }
        subject.add("submitterRecord", submitters);
        return subject;
    }

    private String teacherName(String teacherId) {
        for (JsonElement element : data.list("users")) {
            JsonObject teacher = element.getAsJsonObject().getAsJsonObject("teacher");
            if (teacher != null && Data.str(teacher, "id").equals(teacherId)) {
                return Data.str(element.getAsJsonObject(), "userName");
            }
        }
        return "";
    }

    /** A number from text, or null when it is none ("", "null"). */
    private static Double number(String text) {
        try {
            Double number = text == null ? null : Double.valueOf(text);
            return number == null || number.isNaN() || number.isInfinite() ? null : number;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A mark's count or flag, 0 when absent. */
    private static int count(JsonObject mark, String key) {
        return mark == null || Data.str(mark, key).isEmpty() ? 0 : mark.get(key).getAsInt();
    }
}
