/*
 * Fills in and submits the three request forms: join a cell, start a cell and prayer request. It
 * then checks the body each form posted and the confirmation it showed. The posted body is
 * subject, email and message fields. The message lists the typed fields one per line, for example
 * "FULL NAMES: …\nLOCATION: …". Required fields are checked before anything is sent, and the
 * start-cell confirmation must appear even if the screen is destroyed before the reply.
 */
package com.cytelix.makererefullgospelchurch;

import static com.cytelix.makererefullgospelchurch.ApiServer.await;
import static com.cytelix.makererefullgospelchurch.ApiServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.viewpager.widget.ViewPager;
import com.cytelix.makererefullgospelchurch.activities.CellNotesActivity;
import com.cytelix.makererefullgospelchurch.activities.JoinCellActivity;
import com.cytelix.makererefullgospelchurch.activities.PrayerRequestActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The forms sent to the church: join a cell, start a cell, prayer request. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    /**
     * Per-test server that records each posted body for sent().
     */
    @Rule public ApiServer api = new ApiServer();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The join screen takes the cell's name and zone from these extras. They show up in the
     * subject and in the confirmation text.
     */
    private static Activity joinCell() {
        Intent intent = new Intent().putExtra("cell_name", "Kikoni Lights").putExtra("cell_zone", "Kikoni");
        return Robolectric.buildActivity(JoinCellActivity.class, intent).setup().get();
    }

    @Test
    public void joinCellSendsTheRequestAndConfirms() throws Exception {
        api.answer("JoinACell.php", "Request received");
        Activity join = joinCell();
        type(join, R.id.join_cell_names, "Ann Akello");
        type(join, R.id.join_cell_location, "Kikoni");
        type(join, R.id.join_cell_phone, "0700000001");
        type(join, R.id.join_cell_email, "ann@mail.example");
        join.findViewById(R.id.joinCellBtn).performClick();
        // The confirmation text becomes visible only after the reply, so the test waits for it.
        await(() -> join.findViewById(R.id.awarenessTxt).getVisibility() == View.VISIBLE);
        String sent = api.sent("JoinACell.php").get(0);
        // The subject names the chosen cell and the email field holds the typed address. The
        // message follows last.
        assertTrue(sent, sent.startsWith("subject=REQUEST TO JOIN CELL Kikoni Lights&email=ann@mail.example&message="));
        assertTrue(sent, sent.contains("FULL NAMES: Ann Akello\nLOCATION: Kikoni\nPHONE NUMBER: 0700000001"));
        assertTrue(text(join, R.id.awarenessTxt).contains("Kikoni Lights in Kikoni zone"));
        // After a successful send the name field is emptied.
        assertEquals("", text(join, R.id.join_cell_names));
    }

    @Test
    public void emptyRequiredFieldGivesToastAndSendsNothing() throws Exception {
        Activity join = joinCell();
        type(join, R.id.join_cell_names, "Ann Akello");
        // Location is left empty, so the form must refuse to send.
        type(join, R.id.join_cell_phone, "0700000001"); // no location
        join.findViewById(R.id.joinCellBtn).performClick();
        // The toast appears at once on the click, with no request made.
        assertEquals("please fill in all details", ShadowToast.getTextOfLatestToast());

        // The answer is set only now, so the earlier refused click could not have been answered
        // anyway.
        api.answer("JoinACell.php", "Request received");
        type(join, R.id.join_cell_location, "Kikoni");
        join.findViewById(R.id.joinCellBtn).performClick();
        await(() -> !api.sent("JoinACell.php").isEmpty());
        // Exactly one body arrived, which proves the first click sent nothing.
        assertEquals(1, api.sent("JoinACell.php").size()); // only the filled-in form went out
        assertTrue(api.sent("JoinACell.php").get(0).contains("LOCATION: Kikoni"));
    }

    @Test
    public void startCellSendsTheRequest() throws Exception {
        api.answer("StartACell.php", "Request received");
        // The controller is kept so the screen can be torn down before the second reply.
        ActivityController<CellNotesActivity> controller = Robolectric.buildActivity(CellNotesActivity.class).setup();
        Activity cells = controller.get();
        ((ViewPager) cells.findViewById(R.id.cell_view_pager)).setCurrentItem(2);
        await(() -> cells.findViewById(R.id.startCellBtn) != null);
        type(cells, R.id.start_cell_names, "Ben Okot");
        type(cells, R.id.start_cell_location, "Kasubi");
        type(cells, R.id.start_cell_phone, "0700000002");
        cells.findViewById(R.id.startCellBtn).performClick();
        await(() -> "Submission sent".equals(ShadowToast.getTextOfLatestToast()));
        String sent = api.sent("StartACell.php").get(0);
        // This form has no email field, so the email value is empty.
        assertTrue(sent, sent.startsWith("subject=REQUEST TO START CELL&email=&message="));
        assertTrue(sent, sent.contains("FULL NAMES: Ben Okot\nLOCATION: Kasubi\nPHONE NUMBER: 0700000002"));

        type(cells, R.id.start_cell_names, "Ben Okot");
        type(cells, R.id.start_cell_location, "Kasubi");
        type(cells, R.id.start_cell_phone, "0700000002");
        // The second reply is held back 500 ms, so the screen below is destroyed while the request
        // is still pending.
        api.delay("StartACell.php", 500);
        cells.findViewById(R.id.startCellBtn).performClick();
        // Cleared after the click, so the first submission's toast cannot satisfy the final wait.
        ShadowToast.reset();
        // The confirmation toast must still appear after the screen is gone.
        controller.pause().stop().destroy(); // the user leaves before the reply
        await(() -> "Submission sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void prayerRequestIsSentAndConfirmed() throws Exception {
        api.answer("PrayerRequest.php", "Request received");
        Activity prayer = Robolectric.buildActivity(PrayerRequestActivity.class).setup().get();
        type(prayer, R.id.prayer_names, "Ruth Achieng");
        type(prayer, R.id.prayer_phone, "0700000003");
        type(prayer, R.id.prayer_request, "Pray for my exams");
        prayer.findViewById(R.id.prayerBtn).performClick();
        await(() -> prayer.findViewById(R.id.prayerConfirmTxt).getVisibility() == View.VISIBLE);
        String sent = api.sent("PrayerRequest.php").get(0);
        // The sender's name goes into the subject, and the form has no email field.
        assertTrue(sent, sent.startsWith("subject=PRAYER REQUEST FROM Ruth Achieng&email=&message="));
        assertTrue(sent, sent.contains("REQUEST: Pray for my exams"));
        // The request text is cleared after the confirmation.
        assertEquals("", text(prayer, R.id.prayer_request));
    }
}
