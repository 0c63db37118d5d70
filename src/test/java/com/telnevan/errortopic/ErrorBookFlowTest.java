/*
 * Robolectric tests that drive the parent's error-book screens from start to finish against a test
 * server, and check both the UI and the server's stored JSON data. Each test logs in through
 * openErrorBook and then moves between screens by taking the intent the app last fired
 * (nextScreen) and starting it (startWith). Loading happens asynchronously, so every step waits
 * with waitFor on a view or on server data. rowWith and contains search list rows for text, and
 * tapRow turns a match into an item click. data and isWrong read server-side lists. Before each
 * test, the @Before method grants permissions and fixes the reported location, so the subject grid
 * can load.
 */
package com.telnevan.errortopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnevan.AppTestBase;
import com.telnevan.errortopic.activity.ErrorChapterActivity;
import com.telnevan.errortopic.activity.ErrorDetailActivity;
import com.telnevan.errortopic.activity.ErrorMineNewActivity;
import com.telnevan.errortopic.activity.ErrorPdfActivity;
import com.telnevan.errortopic.activity.ErrorSubmitTopicActivity;
import com.telnevan.errortopic.activity.ErrorTopicHomeActivity;
import com.telnevan.identity.ui.ScanActivity;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** The parent's error-question book: a scanned book's questions picked as wrong, their PDF exported, downloaded and e-mailed. */
public class ErrorBookFlowTest extends AppTestBase {

    /** The parent also allowed the camera (scanning) and coarse location (the book service wants the province). */
    @Before
    public void allowCameraAndLocation() {
        // The grants happen before any screen starts, so the app's permission checks pass without
        // a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        BDLocation hangzhou = new BDLocation();
        hangzhou.setLocType(BDLocation.TypeGpsLocation);
        hangzhou.setProvince("浙江省");
        hangzhou.setCity("杭州市");
        hangzhou.setDistrict("西湖区");
        // The location client is made to report this GPS fix with province, city and district set.
        // openErrorBook then waits for the subject grid, which needs it.
        LocationClient.setStandInLocation(hangzhou);
    }

    /** Logs in as the parent and opens the home grid's 错题本, which shows the child's subjects once located. */
    private ErrorTopicHomeActivity openErrorBook() throws ReflectiveOperationException {
        // logIn returns the login screen. Waiting for it to finish means the login call has
        // completed and the main screen's intent is queued before nextScreen reads it.
        waitFor(logIn("13800000002", "parent123")::isFinishing);
        MainActivity main = (MainActivity) startWith(nextScreen());
        // Seeing this course text means the main screen's home content has loaded before its grid
        // is tapped.
        waitForText(main, "一年级拼音入门");
        tapGridItem(main, "错题本");
        ErrorTopicHomeActivity home = (ErrorTopicHomeActivity) startWith(nextScreen(ErrorTopicHomeActivity.class));
        // The home screen counts as ready only once the subject row exists. Earlier, the grid id
        // may still be a loading view, and a tap would hit nothing.
        waitFor(() -> rowWith(home, R.id.gridView, "小学数学") != null);
        return home;
    }

    /**
     * Taps the row of the screen's list or grid that shows this text (rows of an AdapterView have no click
     * listener of their own).
     */
    private static void tapRow(Activity screen, int listId, String text) {
        // The wait comes first because rowWith returns null while the list is still loading.
        waitFor(() -> rowWith(screen, listId, text) != null);
        AbsListView list = screen.findViewById(listId);
        View row = rowWith(screen, listId, text);
        // getPositionForView maps the visible child back to its adapter position. performItemClick
        // passes that position and its item id, so the list's item listener gets the same
        // arguments a real tap would give.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Idling the main looper runs the work the click posted, such as starting the next screen,
        // before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row of the screen's list whose text (its HTML rendered) contains this text, or null. The list is
     * looked up each time: while a screen loads, its loading view stands in the list's place.
     */
    private static View rowWith(Activity screen, int listId, String text) {
        // A null list, or one that is not yet laid out, ends the loop at once and returns null.
        ViewGroup list = screen.findViewById(listId);
        // Only direct children are scanned, meaning the rows the adapter has created. The first
        // row whose subtree contains the text wins.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The search is depth-first. A TextView whose text contains the string matches; otherwise each
     * child of a ViewGroup is searched. Any other view gives false. The match is by substring, so
     * "1." matches a row that begins "1. ...".
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the first saved file of 我的错题; it downloads and opens in the PDF screen, whose intent is returned. */
    private static Intent openFirstFile(ErrorMineNewActivity mine) {
        // The recycler view may be missing or empty until the saved-file list loads, so both
        // conditions are checked on each poll.
        waitFor(() -> mine.findViewById(R.id.recyclerView) != null && ((ViewGroup) mine.findViewById(R.id.recyclerView)).getChildCount() > 0);
        // Child 0 is the first visible row, and tapping it starts the download and then the PDF
        // screen.
        tap(((ViewGroup) mine.findViewById(R.id.recyclerView)).getChildAt(0));
        return nextScreen(ErrorPdfActivity.class);
    }

    /** On the PDF screen: share → 邮箱, the address typed into the e-mail dialog, 确定. */
    private static void emailTo(Activity pdf, String address) {
        click(pdf, R.id.ib_rightbtn);
        // Item 2 of the share dialog is the 邮箱 entry, in the order the trailing note gives.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // QQ, 微信, 邮箱, 打印
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the latest dialog is the one the 邮箱 choice opened. Its content view is the
        // address field.
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText(address);
        tap(edit.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * The server's data is read afresh on every call, so a waitFor polling through data sees
     * entries as they arrive.
     */
    private static JsonArray data(String list) {
        return server.data().getAsJsonArray(list);
    }

    /**
     * This is true on the first entry of errorBookWrong whose phoenixStudentId is PX000401 and
     * whose questionId equals the one given.
     */
    private static boolean isWrong(String questionId) {
        for (JsonElement wrong : data("errorBookWrong")) {
            JsonObject item = wrong.getAsJsonObject();
            if ("PX000401".equals(item.get("phoenixStudentId").getAsString()) && questionId.equals(item.get("questionId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aScannedBookOpensItsChaptersAndTwoSubmittedQuestionsShowInTheDetail() throws Exception {
        ErrorTopicHomeActivity home = openErrorBook();
        click(home, R.id.ll_scan_camera);
        Intent request = nextScreen(ScanActivity.class);
        // The request intent is kept, because the scanner's result must be delivered back against
        // it.
        Activity scan = startWith(request);
        ((QRCodeView) scan.findViewById(R.id.zxingview)).feedDecodedText("BOOK-1001"); // the book's QR code in front of the camera
        waitFor(scan::isFinishing);
        // Robolectric does not hand results between activities by itself. receiveResult gives the
        // scanner's result code and intent to the home screen, which then opens the chapter list.
        shadowOf(home).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        Activity chapters = startWith(nextScreen(ErrorChapterActivity.class));
        // Waiting for a later unit's row means the whole chapter list has loaded before anything
        // is tapped.
        waitFor(() -> rowWith(chapters, R.id.expandableListView, "第三单元 1~5的认识和加减法") != null);
        // The first tap expands the unit. The second taps a section inside it, which opens that
        // section's paper.
        tapRow(chapters, R.id.expandableListView, "第一单元 准备课");
        tapRow(chapters, R.id.expandableListView, "1.1 数一数");

        Activity paper = startWith(nextScreen(ErrorSubmitTopicActivity.class));
        waitFor(() -> rowWith(paper, R.id.expandableListView, "现在他有几个苹果") != null);
        assertTrue("the scanned book's paper", shows(paper.findViewById(R.id.tv_title), "一年级数学上册 同步练习"));
        // Each question row carries its own cb_select checkbox. Two questions are marked before
        // the paper is submitted.
        tap(rowWith(paper, R.id.expandableListView, "现在他有几个苹果").findViewById(R.id.cb_select));
        tap(rowWith(paper, R.id.expandableListView, "从1数到10").findViewById(R.id.cb_select));
        click(paper, R.id.ib_rightTxt);
        // Submission is confirmed on the server side: both question ids Q1001101 and Q1001103 must
        // appear as wrong for this student.
        waitFor(() -> isWrong("Q1001101") && isWrong("Q1001103"));

        // After submitting, the app fires a new home-screen intent, and that one is started here.
        ErrorTopicHomeActivity back = (ErrorTopicHomeActivity) startWith(nextScreen(ErrorTopicHomeActivity.class));
        tapRow(back, R.id.gridView, "小学数学");
        Activity detail = startWith(nextScreen(ErrorDetailActivity.class));
        waitFor(() -> rowWith(detail, R.id.listView, "现在他有几个苹果") != null);
        assertTrue("the other submitted question is listed", rowWith(detail, R.id.listView, "从1数到10") != null);
    }

    @Test
    public void theExportGivesAPdfThatDownloadsWithItsPageCount() throws Exception {
        ErrorTopicHomeActivity home = openErrorBook();
        tapRow(home, R.id.gridView, "小学数学");
        Activity detail = startWith(nextScreen(ErrorDetailActivity.class));
        waitFor(() -> rowWith(detail, R.id.listView, "1.") != null); // the rows are numbered
        // The adapter's count covers every wrong question, not just the rows on screen. It is the
        // expected number of PDF pages.
        int wrongQuestions = ((AbsListView) detail.findViewById(R.id.listView)).getAdapter().getCount();
        click(detail, R.id.ll_download);
        // The download is finished once a dialog with exactly this message is showing. Its
        // positive button is the one that opens the file at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "您已下载到手机，是继续上传错题还是立即查看？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)); // 立即查看

        ErrorMineNewActivity mine = (ErrorMineNewActivity) startWith(nextScreen(ErrorMineNewActivity.class));
        Intent pdf = openFirstFile(mine);
        startWith(pdf);
        // The PDF view stays blank here (pdfium's natives don't load under Robolectric), so the downloaded file is checked.
        File file = new File(pdf.getStringExtra("filePath"));
        assertTrue("downloaded: " + file, file.isFile());
        // Decoding as US-ASCII keeps the PDF keywords readable. Non-ASCII bytes become replacement
        // characters, which the page regex ignores.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        assertTrue(text.startsWith("%PDF"));
        int pages = 0;
        // The negative lookahead skips the "/Type /Pages" tree node, so only page objects are
        // counted. For example, a file with one Pages node and three Page objects counts 3.
        for (Matcher page = Pattern.compile("/Type /Page(?!s)").matcher(text); page.find(); ) {
            pages++;
        }
        assertEquals("one page per wrong question", wrongQuestions, pages);
    }

    @Test
    public void anEmailIsRecordedByTheServer() throws Exception {
        ErrorTopicHomeActivity home = openErrorBook();
        // ll_error opens the saved-file list (ErrorMineNewActivity) straight from home, without a
        // scan.
        click(home, R.id.ll_error);
        Intent pdf = openFirstFile((ErrorMineNewActivity) startWith(nextScreen(ErrorMineNewActivity.class)));
        Activity viewer = startWith(pdf);
        // The count taken before sending tells where the new record will sit, whatever earlier
        // tests stored.
        int before = data("errorBookEmails").size();
        emailTo(viewer, "parent@example.com");
        waitFor(() -> data("errorBookEmails").size() == before + 1);

        // The record at index before is the one this send added.
        JsonObject mail = data("errorBookEmails").get(before).getAsJsonObject();
        File file = new File(pdf.getStringExtra("filePath"));
        assertEquals("parent@example.com", mail.get("email").getAsString());
        // The server is expected to record user id 2 for this parent login.
        assertEquals(2, mail.get("userId").getAsInt());
        assertEquals(file.getName(), mail.get("fileName").getAsString());
        // The recorded size must equal the local file's length in bytes, so the mail carries the
        // same file that was downloaded.
        assertEquals(file.length(), mail.get("size").getAsLong());
    }

    @Test
    public void anEmailAddressTheScreensOwnCheckRefusesShowsItsMessage() throws Exception {
        ErrorTopicHomeActivity home = openErrorBook();
        click(home, R.id.ll_error);
        Activity viewer = startWith(openFirstFile((ErrorMineNewActivity) startWith(nextScreen(ErrorMineNewActivity.class))));
        int before = data("errorBookEmails").size();
        // The PDF screen's e-mail dialog checks the address itself before anything is sent.
        emailTo(viewer, "parent.example.com");
        waitForToast("请输入正确的邮箱");
        // An unchanged server list shows the refusal stopped the request. The toast wait above has
        // already let the click's work run.
        assertEquals("nothing was sent", before, data("errorBookEmails").size());
    }
}
