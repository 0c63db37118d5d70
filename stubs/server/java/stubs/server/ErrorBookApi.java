// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The error-question book of a parent's child. The child (msStudentId) has an id in the book service
 * (phoenixStudents, made on first use) that the other calls send; a book (errorBooks, its id is the text
 * of the book's code) has papers by chapter (errorBookPapers) and questions by part (errorBookQuestions).
 * The wrong questions picked are kept per phoenix id (errorBookWrong) and listed by subject, newest first;
 * an export (errorBookExports) is a PDF of them at /errorBook/export/&lt;id&gt;.pdf, outside the sign and
 * token checks as the download fetches it; the saved file paths (errorBookFiles) are listed per child,
 * and an e-mail of a file is only recorded (errorBookEmails): no mail leaves this machine.
 */
class ErrorBookApi {

    static final String EXPORT_PREFIX = "/errorBook/export/";

    private final Data data;

    ErrorBookApi(Data data) {
        this.data = data;
    }

    /** The phoenixStudentId of the user's (userId) child msStudentId, made when it has none; keeps the sent provinceName and cityName. */
    JsonElement phoenixId(Request request) {
        String studentId = request.param("msStudentId");
        if (!Data.str(request.user, "id").equals(request.param("userId")) || !ownChild(request, studentId)) {
            return noStudent();
        }
        JsonObject mapping = data.find("phoenixStudents", "studentId", studentId);
        if (mapping == null) {
            mapping = new JsonObject();
            mapping.addProperty("phoenixStudentId", String.format("PX%06d", Long.parseLong(studentId)));
            mapping.addProperty("studentId", Long.parseLong(studentId));
            data.list("phoenixStudents").add(mapping);
        }
        for (String key : new String[]{"provinceName", "cityName"}) {
            if (request.param(key) != null) {
                mapping.addProperty(key, request.param(key));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("phoenixStudentId", Data.str(mapping, "phoenixStudentId"));
        return Result.ok(answer);
    }

    /** errorList: the subjects (subjectId, subjectName) of the books the student has wrong questions from, by subjectId. */
    JsonElement subjects(Request request) {
        JsonObject student = phoenix(request);
        if (student == null) {
            return noStudent();
        }
        Map<Integer, JsonObject> subjects = new TreeMap<>();
        for (JsonObject question : wrongQuestions(student, null)) {
            JsonObject book = book(question);
            JsonObject subject = new JsonObject();
            AccountApi.copy(book, subject, "subjectId", "subjectName");
            subjects.put(book.get("subjectId").getAsInt(), subject);
        }
        JsonArray list = new JsonArray();
        subjects.values().forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("errorList", list);
        return Result.ok(answer);
    }

    /** jfZjModel: the chapters (zjName) of the book bookId with their papers (id, paperName). */
    JsonElement chapters(Request request) {
        JsonObject book = data.find("errorBooks", "id", request.param("bookId"));
        if (phoenix(request) == null) {
            return noStudent();
        }
        if (book == null) {
            return Result.fail("BOOK_NOT_EXISTS", "未找到该教辅");
        }
        Map<String, JsonArray> chapters = new LinkedHashMap<>();
        for (JsonElement element : data.list("errorBookPapers")) {
            JsonObject paper = element.getAsJsonObject();
            if (Data.str(paper, "bookId").equals(Data.str(book, "id"))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(paper, item, "id", "paperName");
                chapters.computeIfAbsent(Data.str(paper, "zjName"), name -> new JsonArray()).add(item);
            }
        }
        JsonArray list = new JsonArray();
        chapters.forEach((name, papers) -> {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("zjName", name);
            chapter.add("papers", papers);
            list.add(chapter);
        });
        JsonObject answer = new JsonObject();
        answer.add("jfZjModel", list);
        return Result.ok(answer);
    }

    /** The paper paperId of the book bookId: jfName (the book's name), paperName, and paperContent: its questions (questionId, content) by part (typeName). */
    JsonElement questions(Request request) {
        JsonObject paper = data.find("errorBookPapers", "id", request.param("paperId"));
        if (phoenix(request) == null) {
            return noStudent();
        }
        if (paper == null || !Data.str(paper, "bookId").equals(request.param("bookId"))) {
            return Result.fail("PAPER_NOT_EXISTS", "试卷不存在");
        }
        Map<String, JsonArray> parts = new LinkedHashMap<>();
        for (JsonElement element : data.list("errorBookQuestions")) {
            JsonObject question = element.getAsJsonObject();
            if (Data.str(question, "paperId").equals(Data.str(paper, "id"))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(question, item, "questionId", "content");
                parts.computeIfAbsent(Data.str(question, "typeName"), name -> new JsonArray()).add(item);
            }
        }
        JsonArray content = new JsonArray();
        parts.forEach((name, questions) -> {
            JsonObject part = new JsonObject();
            part.addProperty("typeName", name);
            part.add("questions", questions);
            content.add(part);
        });
        JsonObject answer = new JsonObject();
        answer.addProperty("jfName", Data.str(data.find("errorBooks", "id", Data.str(paper, "bookId")), "name"));
        answer.addProperty("paperName", Data.str(paper, "paperName"));
        answer.add("paperContent", content);
        return Result.ok(answer);
    }

    /** Keeps the questions of questionInfo (each {questionId} of the paper paperId) as the student's wrong ones, each once. */
    JsonElement submit(Request request) {
        JsonObject student = phoenix(request);
        JsonObject paper = data.find("errorBookPapers", "id", request.param("paperId"));
        JsonArray infos = request.body == null || !request.body.has("questionInfo") ? null : request.body.getAsJsonArray("questionInfo");
        if (student == null) {
            return noStudent();
        }
        if (paper == null || infos == null) {
            return Result.fail("PAPER_NOT_EXISTS", "试卷不存在");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement info : infos) {
            JsonObject question = data.find("errorBookQuestions", "questionId", Data.str(info.getAsJsonObject(), "questionId"));
            if (question == null || !Data.str(question, "paperId").equals(Data.str(paper, "id"))) {
                return Result.fail("QUESTION_NOT_EXISTS", "题目不存在");
            }
            ids.add(Data.str(question, "questionId"));
        }
        for (String id : ids) {
            if (!wrongQuestions(student, null).contains(data.find("errorBookQuestions", "questionId", id))) {
                JsonObject wrong = new JsonObject();
                wrong.addProperty("id", data.nextId("errorBookWrong"));
                wrong.addProperty("phoenixStudentId", Data.str(student, "phoenixStudentId"));
                wrong.addProperty("questionId", id);
                wrong.addProperty("createTime", LocalDateTime.now().format(InformApi.TIME));
                data.list("errorBookWrong").add(wrong);
            }
        }
        return Result.ok(null);
    }

    /** rows: a page (pageNum, pageSize) of the student's wrong questions (content) of the subject subjectId, newest first. */
    JsonElement wrongList(Request request) {
        JsonObject student = phoenix(request);
        if (student == null) {
            return noStudent();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject question : wrongQuestions(student, request.param("subjectId"))) {
            JsonObject row = new JsonObject();
            AccountApi.copy(question, row, "content");
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("rows", FindApi.page(rows, request));
        return Result.ok(answer);
    }

    /** Records an export of the student's wrong questions of subjectId (subjectName, type as sent); fileUrl: its PDF. */
    JsonElement export(Request request) {
        JsonObject student = phoenix(request);
        if (student == null) {
            return noStudent();
        }
        JsonArray ids = new JsonArray();
        for (JsonObject question : wrongQuestions(student, request.param("subjectId"))) {
            ids.add(question.get("questionId"));
        }
        if (ids.size() == 0) {
            return Result.fail("NO_ERROR_QUESTION", "没有可导出的错题");
        }
        JsonObject export = new JsonObject();
        export.addProperty("id", data.nextId("errorBookExports"));
        export.addProperty("phoenixStudentId", Data.str(student, "phoenixStudentId"));
        for (String key : new String[]{"subjectId", "subjectName", "type"}) {
            export.addProperty(key, request.param(key) == null ? "" : request.param(key));
        }
        export.add("questionIds", ids);
        export.addProperty("createTime", LocalDateTime.now().format(InformApi.TIME));
        data.list("errorBookExports").add(export);
        JsonObject answer = new JsonObject();
        answer.addProperty("fileUrl", OssApi.fullUrl(data, request, EXPORT_PREFIX + Data.str(export, "id") + ".pdf"));
        return Result.ok(answer);
    }

    /** GET /errorBook/export/&lt;id&gt;.pdf: the export's PDF, made from the data. */
    void exportFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(EXPORT_PREFIX.length());
        JsonObject export = name.endsWith(".pdf") ? data.find("errorBookExports", "id", name.substring(0, name.length() - 4)) : null;
        int status = export == null ? 404 : 200;
        byte[] bytes = export == null ? new byte[0] : pdf(export).getBytes(StandardCharsets.US_ASCII);
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Stores an exported file (filePath) of the user's child studentId with schoolName, subjectName and digest as sent. */
    JsonElement saveFile(Request request) {
        String studentId = request.param("studentId");
        if (!ownChild(request, studentId)) {
            return noStudent();
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", data.nextId("errorBookFiles"));
        file.addProperty("studentId", Long.parseLong(studentId));
        for (String key : new String[]{"schoolName", "subjectName", "digest", "filePath"}) {
            file.addProperty(key, request.param(key) == null ? "" : request.param(key));
        }
        file.addProperty("createTime", LocalDateTime.now().format(InformApi.TIME));
        data.list("errorBookFiles").add(file);
        return Result.ok(null);
    }

    /** list: a page of the files of the user's child studentId, newest first, of subjectName (absent or 全部: all). */
    JsonElement files(Request request) {
        if (!ownChild(request, request.param("studentId"))) {
            return noStudent();
        }
        String subject = request.param("subjectName");
        List<JsonObject> items = new ArrayList<>();
        JsonArray files = data.list("errorBookFiles");
        for (int i = files.size() - 1; i >= 0; i--) {
            JsonObject file = files.get(i).getAsJsonObject();
            if (Data.str(file, "studentId").equals(request.param("studentId"))
                    && (subject == null || "全部".equals(subject) || subject.equals(Data.str(file, "subjectName")))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(file, item, "digest", "createTime", "schoolName", "subjectName");
                item.addProperty("filePath", OssApi.fullUrl(data, request, Data.str(file, "filePath")));
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(items, request));
        return Result.ok(answer);
    }

    /** The multipart parts email and file: recorded as sent by the user (address, file name and size); nothing is mailed. */
    JsonElement sendEmail(Request request) {
        String[] email = part(request, "email");
        String[] file = part(request, "file");
        if (email == null || !email[1].contains("@") || file == null || file[1].isEmpty()) {
            return Result.fail("PARAM_ERROR", "邮箱或文件不正确");
        }
        Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(file[0]);
        JsonObject mail = new JsonObject();
        mail.addProperty("id", data.nextId("errorBookEmails"));
        mail.add("userId", request.user.get("id"));
        mail.addProperty("email", email[1].trim());
        mail.addProperty("fileName", fileName.find() ? fileName.group(1) : "");
        mail.addProperty("size", file[1].getBytes(StandardCharsets.UTF_8).length);
        mail.addProperty("status", "sent");
        mail.addProperty("sendTime", LocalDateTime.now().format(InformApi.TIME));
        data.list("errorBookEmails").add(mail);
        return Result.ok(null);
    }

    /** The phoenix student of the phoenixStudentId sent, when it is one of the user's children; else null. */
    private JsonObject phoenix(Request request) {
        JsonObject mapping = data.find("phoenixStudents", "phoenixStudentId", request.param("phoenixStudentId"));
        return mapping != null && ownChild(request, Data.str(mapping, "studentId")) ? mapping : null;
    }

    private static boolean ownChild(Request request, String studentId) {
        JsonObject parent = request.user.getAsJsonObject("parent");
        for (JsonElement element : parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
            if (Data.str(element.getAsJsonObject(), "studentId").equals(studentId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement noStudent() {
        return Result.fail("STUDENT_NOT_EXISTS", "学生不存在");
    }

    /** The student's wrong questions, newest first, of the subject (all when null). */
    private List<JsonObject> wrongQuestions(JsonObject student, String subjectId) {
        List<JsonObject> questions = new ArrayList<>();
        JsonArray wrong = data.list("errorBookWrong");
        for (int i = wrong.size() - 1; i >= 0; i--) {
            JsonObject item = wrong.get(i).getAsJsonObject();
            JsonObject question = data.find("errorBookQuestions", "questionId", Data.str(item, "questionId"));
            if (Data.str(item, "phoenixStudentId").equals(Data.str(student, "phoenixStudentId"))
                    && (subjectId == null || Data.str(book(question), "subjectId").equals(subjectId))) {
                questions.add(question);
            }
        }
        return questions;
    }

    private JsonObject book(JsonObject question) {
        JsonObject paper = data.find("errorBookPapers", "id", Data.str(question, "paperId"));
        return data.find("errorBooks", "id", Data.str(paper, "bookId"));
    }

    /** A multipart part by name: {its headers, its content}, or null. */
    private static String[] part(Request request, String name) {
        String type = String.valueOf(request.header("Content-Type"));
        if (!type.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        for (String part : request.rawBody.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end >= 0 && part.substring(0, end).contains("name=\"" + name + "\"")) {
                String content = part.substring(end + 4);
                return new String[]{part.substring(0, end), content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content};
            }
        }
        return null;
    }

    /**
     * A PDF 1.4 in ASCII with one A4 page per question of the export: a title (student, subject, number, part)
     * and the question's text, in the standard font STSong-Light (UCS-2 hex strings).
     */
    private String pdf(JsonObject export) {
        JsonObject mapping = data.find("phoenixStudents", "phoenixStudentId", Data.str(export, "phoenixStudentId"));
        String student = Data.str(data.find("students", "id", Data.str(mapping, "studentId")), "name");
        JsonArray ids = export.getAsJsonArray("questionIds");
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            kids.append(6 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + ids.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >>"
                + " /FontDescriptor 5 0 R /DW 1000 /W [1 95 500] >>");
        objects.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880"
                + " /Descent -120 /CapHeight 880 /StemV 93 >>");
        for (int i = 0; i < ids.size(); i++) {
            JsonObject question = data.find("errorBookQuestions", "questionId", ids.get(i).getAsString());
            String title = student + " " + Data.str(export, "subjectName") + "错题 第" + (i + 1) + "题 " + Data.str(question, "typeName");
            StringBuilder text = new StringBuilder("BT /F1 16 Tf 50 790 Td ").append(hex(title)).append(" Tj /F1 12 Tf 20 TL 0 -40 Td");
            for (String line : lines(Data.str(question, "content"))) {
                text.append(' ').append(hex(line)).append(" Tj T*");
            }
            text.append(" ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (7 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n").toString();
    }

    /** The HTML's text in lines of at most 80 half widths (a character past ASCII counts two). */
    private static List<String> lines(String html) {
        String text = html.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            StringBuilder line = new StringBuilder();
            int width = 0;
            for (char c : paragraph.trim().toCharArray()) {
                int w = c < 0x80 ? 1 : 2;
                if (width + w > 80) {
                    lines.add(line.toString());
                    line.setLength(0);
                    width = 0;
                }
                line.append(c);
                width += w;
            }
            if (line.length() > 0) {
                lines.add(line.toString());
            }
        }
        return lines;
    }

    /** A PDF hex string of the text's UCS-2 codes (control characters and surrogates left out). */
    private static String hex(String text) {
        StringBuilder hex = new StringBuilder("<");
        for (char c : text.toCharArray()) {
            if (c >= 0x20 && !Character.isSurrogate(c)) {
                hex.append(String.format("%04X", (int) c));
            }
        }
        return hex.append(">").toString();
    }
}
