package com.telnevan.meschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnevan.AppTestBase;
import com.telnevan.meschool.activity.AchievementActivity;
import com.telnevan.meschool.activity.CheckActivity;
import com.telnevan.meschool.activity.CheckWebActivity;
import com.telnevan.meschool.activity.PhoneDetailActivity;
import com.telnevan.meschool.activity.PhoneExamActivity;
import com.telnevan.meschool.activity.PhoneWebActivity;
import com.telnevan.meschool.activity.ScoreBillActivity;
import com.telnevan.meschool.activity.phonReadActivity;
import com.telnevan.meschool.listener.AndroidDDInterface;
import com.telnevan.meschool.listener.AndroidInterface;

import org.junit.Test;

/** A teacher marks homework and a phone exam; a parent reads the child's score report. */
public class MarkingFlowTest extends AppTestBase {

    private MainActivity openAs(String phone, String password) throws ReflectiveOperationException {
        waitFor(logIn(phone, password)::isFinishing);
        return (MainActivity) startWith(nextScreen(MainActivity.class));
    }

    /** The object the web page's script reaches as "android" (Robolectric's WebView runs no script). */
    private static Object bridge(Activity web) {
        return shadowOf(findWebView(web.getWindow().getDecorView())).getJavascriptInterface("android");
    }

    private static JsonObject item(String list, int id) {
        for (JsonElement element : server.data().getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Home grid → 作业批改, whose page asks to mark homework 801: the marking screen's intent. */
    private Intent markHomework801() throws ReflectiveOperationException {
        MainActivity main = openAs("13800000001", "teach123");
        tapGridItem(main, "作业批改");
        Activity web = startWith(nextScreen(CheckWebActivity.class));
        ((AndroidDDInterface) bridge(web)).meJsBridgeInvoke(
                "{\"invokename\":\"correctHomework\",\"callname\":\"cb\",\"data\":{\"homeworkId\":801,\"isConfirm\":0}}");
        return nextScreen(CheckActivity.class);
    }

    @Test
    public void aMarkingPageOpensCheckActivityAndASubmittedMarkReachesTheServer() throws Exception {
        Intent marking = markHomework801();
        assertEquals(801, marking.getIntExtra("id", 0));

        CheckActivity check = (CheckActivity) startWith(marking);
        // Question 1 is scored, so the screen opens on question 2, prefilled with its full marks
        // (the loading view stands in for the page until the answer is there).
        waitForText(check, "第2题");
        waitFor(() -> check.findViewById(R.id.editText) != null
                && "5".equals(((TextView) check.findViewById(R.id.editText)).getText().toString()));
        waitForText(check, "李小明的作业");
        type(check, R.id.editText, "3.5");
        click(check, R.id.click_confirm);
        waitForToast("批改成功");
        assertEquals("3.5", item("markingAnswers", 8012).get("score").getAsString());
    }

    @Test
    public void aScoreTypedFromItsPointOnKeepsTheMarkingScreen() throws Exception {
        CheckActivity check = (CheckActivity) startWith(markHomework801());
        // the question's score is prefilled once its detail is there
        waitFor(() -> check.findViewById(R.id.editText) != null
                && ((TextView) check.findViewById(R.id.editText)).getText().length() > 0);
        type(check, R.id.editText, "."); // the first key of ".5"
        assertEquals(".", ((TextView) check.findViewById(R.id.editText)).getText().toString());
        assertFalse(check.isFinishing());
    }

    @Test
    public void aPhoneExamScoreIsSubmitted() throws Exception {
        MainActivity main = openAs("13800000001", "teach123");
        tapGridItem(main, "手机阅卷");
        Activity web = startWith(nextScreen(PhoneWebActivity.class));
        ((AndroidInterface) bridge(web)).meJsBridgeInvoke("{\"invokename\":\"phonemark\",\"callname\":\"cb\"}");

        Activity exams = startWith(nextScreen(PhoneExamActivity.class));
        waitFor(() -> find(exams.getWindow().getDecorView(), "2024春季期中考试 语文") != null);
        clickItem(find(exams.getWindow().getDecorView(), "2024春季期中考试 语文"));
        Intent questions = nextScreen(phonReadActivity.class);
        assertEquals(61, questions.getIntExtra("id", 0));

        Activity read = startWith(questions);
        waitFor(() -> find(read.findViewById(R.id.recyclerView), "13") != null);
        clickItem(find(read.findViewById(R.id.recyclerView), "13"));
        PhoneDetailActivity detail = (PhoneDetailActivity) startWith(nextScreen(PhoneDetailActivity.class));
        // One question opened alone is marked one answer at a time: tapping a score submits it.
        waitFor(() -> detail.findViewById(R.id.score_recycler) != null && find(detail.findViewById(R.id.score_recycler), "4") != null);
        clickItem(find(detail.findViewById(R.id.score_recycler), "4"));

        // The first answer sheet left to mark is sheet 2, whose answer to question 13 is 7004.
        JsonObject answer = item("phoneAnswers", 7004);
        waitFor(() -> answer.getAsJsonArray("marks").size() == 1);
        JsonObject mark = answer.getAsJsonArray("marks").get(0).getAsJsonObject();
        assertEquals(201, mark.get("teacherId").getAsInt());
        assertEquals(4.0, mark.get("score").getAsDouble(), 0);
    }

    @Test
    public void aCopiedTextWithABraceIsCopied() throws Exception {
        MainActivity main = openAs("13800000001", "teach123");
        tapGridItem(main, "手机阅卷");
        Activity web = startWith(nextScreen(PhoneWebActivity.class));
        ((AndroidInterface) bridge(web)).meJsBridgeInvoke("{\"invokename\":\"copyItem\",\"callname\":\"cb\",\"data\":\"第{1}题\"}");
        waitForToast("复制成功");
    }

    @Test
    public void aScoreReportShowsTheServersExam() throws Exception {
        MainActivity main = openAs("13800000002", "parent123");
        waitForText(main, "李小明"); // the main screen has synced the identity and the selected child
        // No screen of the app opens the score report any more (only the older HomeFragmentThemeNew$11,
        // out of the build, did): start it with the intent that one built, with no extras.
        Activity report = startWith(new Intent(main, AchievementActivity.class));
        waitForText(report, "2024春季期末考试");
        TextView total = report.findViewById(R.id.tv_total_score);
        waitFor(() -> "283".equals(total.getText().toString()));
    }

    @Test
    public void scoreQueryOpensTheScoreBill() throws Exception {
        MainActivity main = openAs("13800000002", "parent123");
        waitForText(main, "李小明");
        tapGridItem(main, "成绩查询"); // the school's score service is open (getSchoolStatus answers 1)
        assertEquals(ScoreBillActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
