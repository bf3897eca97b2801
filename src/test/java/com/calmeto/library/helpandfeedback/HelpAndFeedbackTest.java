/*
 * Exercises the help and feedback screens under Robolectric, each test starting from a logged-in
 * home screen and the server behind AppFlow. The tests cover the document list and an article's
 * rating, sending feedback with pictures, replying in a thread, a refusal before any request, a
 * failed upload, a cooperation request and the consultation list. The helpers drive views
 * directly: rows and tap lay a RecyclerView out at a fixed size before reading or touching its
 * children. pickPicture answers the gallery request with a PNG written to the cache dir, and
 * fetched searches the server's request log. Threads are built as controllers so each test can
 * destroy them.
 */
package com.calmeto.library.helpandfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.library.helpandfeedback.activity.DocActivity;
import com.calmeto.library.helpandfeedback.activity.DocDetailActivity;
import com.calmeto.library.helpandfeedback.activity.FeedBackHistorySingleActivity;
import com.calmeto.library.helpandfeedback.activity.FeedbackActivity;
import com.calmeto.library.helpandfeedback.activity.FeedbackHistoryActivity;
import com.calmeto.library.helpandfeedback.activity.HelpAndFeedbackActivity;
import com.calmeto.smartclient.energymate.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Help and feedback, reached by the owner from Me, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {

    @Before
    public void storageAllowed() {
        // Granted before every test, so no screen that checks these permissions has to ask for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void onlineDocumentsListTheServersArticlesAndOneIsRated() {
        HelpAndFeedbackActivity help = openHelp();
        help.findViewById(R.id.layout5).performClick();
        // layout5 opens the online documents list; the wait covers the server's three articles
        // arriving.
        DocActivity docs = AppFlow.next(help);
        RecyclerView list = docs.findViewById(R.id.recyclerView);
        AppFlow.waitUntil(() -> rows(list, R.id.title_tv).size() == 3);
        assertEquals("Connect the datalogger to your Wi-Fi", rows(list, R.id.title_tv).get(0));

        tap(list, 0);
        DocDetailActivity article = AppFlow.next(docs);
        assertEquals("Connect the datalogger to your Wi-Fi", text(article, R.id.article_title));
        // Marking the article useful is answered with a thank-you toast once the server replies.
        article.findViewById(R.id.useful_tv).performClick();
        AppFlow.waitUntil(() -> "Thank you for your rating".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackWithAPictureIsSavedAndListedInMyFeedback() throws Exception {
        HelpAndFeedbackActivity help = openHelp();
        FeedbackActivity form = openForm(help);
        // The hardware category is what the history later shows as "Device".
        form.findViewById(R.id.btn_hardware).performClick();
        // Runs the category click's handlers before the fields are filled.
        AppFlow.idle();
        type(form, R.id.question_title_et, "Inverter beeps");
        type(form, R.id.question_desc_et, "It beeps every night at ten.");
        pickPicture(form, picture());

        form.findViewById(R.id.demand_submit_tv).performClick();
        // The form closes itself after a successful submit, and that is what ends this wait.
        AppFlow.waitUntil(form::isFinishing);
        assertEquals("Feedback sent", ShadowToast.getTextOfLatestToast());

        form = openForm(help);
        // right_tv on a fresh form leads to the user's own feedback history.
        form.findViewById(R.id.right_tv).performClick();
        FeedbackHistoryActivity mine = AppFlow.next(form);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        AppFlow.waitUntil(() -> rows(list, R.id.his_name_txt).contains("Inverter beeps"));
        // The new entry is expected as the first row, ahead of older feedback.
        assertEquals("Inverter beeps", rows(list, R.id.his_name_txt).get(0));
        assertEquals("Device", rows(list, R.id.his_type_txt).get(0));

        // Built as a controller rather than taken with AppFlow.next, so the test can destroy it at
        // the end.
        ActivityController<FeedBackHistorySingleActivity> thread = openThread(mine, 0);
        RecyclerView pictures = thread.get().findViewById(R.id.pic_recyclerView);
        // The picture list is filled after the thread's details load, so the test waits for both
        // its count and its visibility.
        AppFlow.waitUntil(() -> pictures.getAdapter().getItemCount() == 1 && pictures.getVisibility() == View.VISIBLE);
        assertEquals("It beeps every night at ten.", text(thread.get(), R.id.q_desc_tv));
        thread.pause().stop().destroy();
    }

    @Test
    public void aClosedPictureIsLeftOutAndTheOtherSent() throws Exception {
        HelpAndFeedbackActivity help = openHelp();
        FeedbackActivity form = openForm(help);
        type(form, R.id.question_title_et, "Display is dark");
        type(form, R.id.question_desc_et, "The display stays dark after sunset.");
        pickPicture(form, picture("dark-display.png"));
        pickPicture(form, picture("picked-by-mistake.png"));
        RecyclerView media = form.findViewById(R.id.recyclerView);
        // Lays the media list out so its rows exist as children before one of them is tapped.
        layout(media);
        // the newest picture's row comes first
        media.getChildAt(0).findViewById(R.id.close_iv).performClick();
        form.findViewById(R.id.demand_submit_tv).performClick();
        AppFlow.waitUntil(form::isFinishing);

        form = openForm(help);
        form.findViewById(R.id.right_tv).performClick();
        FeedbackHistoryActivity mine = AppFlow.next(form);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        AppFlow.waitUntil(() -> rows(list, R.id.his_name_txt).contains("Display is dark"));
        // Found by title, since the history also holds feedback sent by other tests or already
        // present on the server.
        ActivityController<FeedBackHistorySingleActivity> thread = openThread(mine, rows(list, R.id.his_name_txt).indexOf("Display is dark"));
        RecyclerView pictures = thread.get().findViewById(R.id.pic_recyclerView);
        // The server's log of what the app requested; new entries arrive while the test waits.
        List<String> received = AppFlow.server().received;
        AppFlow.waitUntil(() -> {
            // Lays the list out on each poll so the picture rows bind and ask for their files.
            layout(pictures);
            return fetched(received, "_dark-display.png");
        });
        assertEquals(1, pictures.getAdapter().getItemCount());
        // The closed picture must never have been fetched, while the kept one was.
        assertFalse(fetched(received, "_picked-by-mistake.png"));
        thread.pause().stop().destroy();
    }

    @Test
    public void aReplyShowsInItsThread() {
        HelpAndFeedbackActivity help = openHelp();
        FeedbackActivity form = openForm(help);
        form.findViewById(R.id.right_tv).performClick();
        FeedbackHistoryActivity mine = AppFlow.next(form);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // This feedback and its reply are already on the server; no step of the test creates them.
        AppFlow.waitUntil(() -> rows(list, R.id.his_name_txt).contains("No data today"));

        ActivityController<FeedBackHistorySingleActivity> controller = openThread(mine, rows(list, R.id.his_name_txt).indexOf("No data today"));
        FeedBackHistorySingleActivity thread = controller.get();
        RecyclerView messages = thread.findViewById(R.id.recyclerView);
        AppFlow.waitUntil(() -> rows(messages, R.id.handler_desc_tv).contains("The datalogger was off line for an hour; data is back now."));

        // The reply field is filled only after submit_tv is clicked and its work has run.
        thread.findViewById(R.id.submit_tv).performClick();
        AppFlow.idle();
        type(thread, R.id.reply_et, "Thanks, it works again.");
        thread.findViewById(R.id.send_reply).performClick();
        AppFlow.waitUntil(() -> "Reply sent".equals(ShadowToast.getTextOfLatestToast()));
        // The user's own reply then appears among the thread's messages.
        AppFlow.waitUntil(() -> rows(messages, R.id.reply_user_desc_tv).contains("Thanks, it works again."));
        controller.pause().stop().destroy();
    }

    @Test
    public void feedbackWithoutDescriptionIsRefusedBeforeAnyRequest() {
        FeedbackActivity form = openForm(openHelp());
        type(form, R.id.question_title_et, "Inverter beeps");
        List<String> received = AppFlow.server().received;
        // Only requests made after this point are checked below.
        int before = received.size();

        form.findViewById(R.id.demand_submit_tv).performClick();
        AppFlow.idle();
        assertEquals("Please describe the question", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Neither the picture upload nor the save may be requested when the description is empty.
        assertFalse(received.subList(before, received.size()).contains("batchUploadFile"));
        assertFalse(received.subList(before, received.size()).contains("question/save"));
    }

    @Test
    public void failedUploadIsReportedAndTheFeedbackNotSent() throws Exception {
        FeedbackActivity form = openForm(openHelp());
        type(form, R.id.question_title_et, "Inverter beeps");
        type(form, R.id.question_desc_et, "It beeps every night at ten.");
        File picture = picture();
        pickPicture(form, picture);
        // The file is gone once picked, so the upload at submit cannot read it.
        assertTrue(picture.delete());
        List<String> received = AppFlow.server().received;
        int before = received.size();

        form.findViewById(R.id.demand_submit_tv).performClick();
        AppFlow.waitUntil(() -> "Lack of necessary parameters".equals(ShadowToast.getTextOfLatestToast()));
        // The upload was tried, and the save never followed it.
        assertTrue(received.subList(before, received.size()).contains("batchUploadFile"));
        assertFalse(received.subList(before, received.size()).contains("question/save"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aCooperationRequestIsSent() {
        HelpAndFeedbackActivity help = openHelp();
        help.findViewById(R.id.layout4).performClick();
        Activity form = AppFlow.next(help);
        // The contact name comes prefilled with the logged-in user's name.
        assertEquals("owner", text(form, R.id.name_et));
        type(form, R.id.company_et, "Alice Solar");
        type(form, R.id.demand_et, "We would like to sell your inverters.");
        form.findViewById(R.id.demand_submit_tv).performClick();
        AppFlow.waitUntil(form::isFinishing);
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        // The request log shows that the cooperation form reached the server.
        assertTrue(AppFlow.server().received.contains("business/save"));
    }

    @Test
    public void consultationListsTheDocumentsOfItsTypeAndLeadsToAQuestion() {
        HelpAndFeedbackActivity help = openHelp();
        help.findViewById(R.id.layout1).performClick();
        DocActivity docs = AppFlow.next(help);
        RecyclerView list = docs.findViewById(R.id.recyclerView);
        AppFlow.waitUntil(() -> rows(list, R.id.title_tv).contains("Service network"));
        // Only the two documents of the consultation type are listed.
        assertEquals(2, rows(list, R.id.title_tv).size());

        tap(list, rows(list, R.id.title_tv).indexOf("Service network"));
        // This document opens as a web page, with its file loaded in the WebView.
        Activity link = AppFlow.next(docs);
        assertEquals("http://cfb.vendor.example/cfb/api/file/service-network.html",
                shadowOf((WebView) link.findViewById(R.id.webView)).getLastLoadedUrl());
        // advisory_btn leads on to the feedback form, titled "Feedback".
        docs.findViewById(R.id.advisory_btn).performClick();
        Activity ask = AppFlow.next(docs);
        assertEquals("Feedback", text(ask, R.id.title_center_tv));
    }

    /** The owner's home, then Me and its help and feedback entry. */
    private static HelpAndFeedbackActivity openHelp() {
        Activity home = AppFlow.loginAs("owner", "owner123");
        // main_rb4 switches home to the Me page, whose feedback entry starts the help screen.
        home.findViewById(com.calmeto.smartclient.energymate.R.id.main_rb4).performClick();
        AppFlow.idle();
        home.findViewById(com.calmeto.smartclient.energymate.R.id.me_feedback_tv).performClick();
        // The click starts the help screen later, so the test waits for its intent before calling
        // AppFlow.next.
        AppFlow.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return AppFlow.next(home);
    }

    private static FeedbackActivity openForm(HelpAndFeedbackActivity help) {
        help.findViewById(R.id.layout2).performClick();
        return AppFlow.next(help);
    }

    private static ActivityController<FeedBackHistorySingleActivity> openThread(FeedbackHistoryActivity mine, int row) {
        tap(mine.findViewById(R.id.recyclerView), row);
        // Takes the intent the row tap started and builds the thread screen from it; the caller
        // must destroy the controller.
        Intent intent = shadowOf(mine).getNextStartedActivity();
        return Robolectric.buildActivity(FeedBackHistorySingleActivity.class, intent).setup();
    }

    /** The add tile, "Pictures", and the gallery's answer: the file. */
    private static void pickPicture(FeedbackActivity form, File file) {
        RecyclerView media = form.findViewById(R.id.recyclerView);
        layout(media);
        // Item 0 is the add tile; each picked picture adds one item to the adapter.
        int before = media.getAdapter().getItemCount();
        media.getChildAt(0).performClick();
        form.findViewById(R.id.select_pic).performClick();
        AppFlow.idle();
        // The gallery request the form started, answered below with OK and the file's Uri as if
        // the user had chosen it.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        layout(media);
        assertEquals(before + 1, media.getAdapter().getItemCount());
    }

    private static File picture() throws Exception {
        return picture("beeping-inverter.png");
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A black 120 by 160 RGB image saved as PNG; a second call with the same name overwrites
        // the file.
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Whether the app has fetched a stand-in file whose name ends with suffix. */
    private static boolean fetched(List<String> received, String suffix) {
        // Iterated under the list's own lock, so the loop does not race additions made while
        // holding that lock.
        synchronized (received) {
            for (String name : received) {
                // File fetches use the /cfb/api/file/ path, and the name is matched by its ending
                // only.
                if (name.startsWith("/cfb/api/file/") && name.endsWith(suffix)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        // Width is exactly 1080 and height at most 4000; rows beyond that height are not laid out,
        // so rows and tap never see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The shown texts of view id in the list's rows (rows without it are skipped). */
    private static List<String> rows(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            // isShown skips hidden views, and views inside hidden parents.
            if (tv != null && tv.isShown()) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    /** A finger's tap on row position of the list. */
    private static void tap(RecyclerView list, int position) {
        layout(list);
        // Null when the position is not laid out, so only rows within the measured height can be
        // tapped.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down and an up at the row's center, 50 ms apart, make a click; idle then runs its
        // handlers.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppFlow.idle();
    }
}
