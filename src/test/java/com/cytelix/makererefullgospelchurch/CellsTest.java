/*
 * Drives the cells screen against ApiServer. Its answer calls set a reply body per endpoint, sent
 * returns the request bodies an endpoint received as strings, and delay holds an endpoint's reply
 * back. Each test opens CellNotesActivity on one page of its view pager. It then polls with await,
 * because rows, spinner entries and toasts appear only after replies arrive, which is after setup
 * returns. Two tests destroy the screen while a request is still pending, to check that the
 * failure message is still shown.
 */
package com.cytelix.makererefullgospelchurch;

import static com.cytelix.makererefullgospelchurch.ApiServer.await;
import static com.cytelix.makererefullgospelchurch.ApiServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.cytelix.makererefullgospelchurch.activities.CellDetailsActivity;
import com.cytelix.makererefullgospelchurch.activities.CellLeaderGuideActivity;
import com.cytelix.makererefullgospelchurch.activities.CellNotesActivity;
import com.cytelix.makererefullgospelchurch.activities.JoinCellActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The cells section: its tabs, finding a cell and its details, and the cell notes. */
@RunWith(RobolectricTestRunner.class)
public class CellsTest {
    /**
     * A fresh rule per test, so answers and recorded requests never carry over between tests.
     */
    @Rule public ApiServer api = new ApiServer();

    /**
     * A single cell note. Its topic is what the leader guide and share assertions look for.
     */
    private static final String NOTE = "{\"category\":\"Cell\",\"note_date\":\"2026-12-16\",\"topic\":\"Faith\",\"scripture\":\"Hebrews 11:1\","
            + "\"ice_breaker\":\"Share a promise\",\"worship\":\"Amazing grace\",\"discussion\":\"What is faith?\",\"announcement\":\"Retreat\"}";

    /**
     * Two zones. The spinner is expected to hold three entries, one more than the zones, so
     * position 1 is Kikoni and position 2 is Wandegeya.
     */
    private static final String ZONES = "[{\"zone_name\":\"Kikoni\"},{\"zone_name\":\"Wandegeya\"}]";
    /**
     * One cell record. Its cell_id and zone_name must match the request bodies asserted later,
     * "cell_id=7" and "zone_name=Kikoni".
     */
    private static final String CELL = "{\"cell_id\":\"7\",\"cell_name\":\"Kikoni Lights\",\"cell_location\":\"Kikoni\","
                        + "\"zone_name\":\"Kikoni\",\"meeting_date\":\"Wednesday\",\"leader_image\":\"l.jpg\",\"leader_name\":\"Daniel\","
                        + "\"leader_phone\":\"0700\",\"leader_email\":\"d@church.example\",\"intern_image\":\"i.jpg\","
                        + "\"intern_name\":\"Grace\",\"intern_phone\":\"0701\",\"intern_email\":\"g@church.example\"}";

    /**
     * Returns the controller instead of the activity, so a test can pause, stop and destroy the
     * screen. Page 1 is "Find cell" and page 3 is "Cell notes".
     */
    private static ActivityController<CellNotesActivity> cellsTab(int tab) {
        ActivityController<CellNotesActivity> controller = Robolectric.buildActivity(CellNotesActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.cell_view_pager)).setCurrentItem(tab);
        return controller;
    }

    @Test
    public void cellsSectionHasFourTabs() {
        // Page 0 is the one the screen opens on, so no switch happens here.
        TabLayout tabs = cellsTab(0).get().findViewById(R.id.cell_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Find cell", tabs.getTabAt(1).getText().toString());
        assertEquals("Cell notes", tabs.getTabAt(3).getText().toString());
    }

    @Test
    public void findCellByZoneThenOpenItsDetailsAndJoin() throws Exception {
        // The details screen loads zone members, the current note and the cell members on its own,
        // so those endpoints are answered too. Otherwise its lists would never fill.
        api.answer("getAllZones.php", ZONES)
                .answer("getAllCells.php", "[" + CELL + "]")
                .answer("getAllZoneMembers.php", "[{\"leader_image\":\"z.jpg\",\"leader_name\":\"Pr. Moses\",\"leader_phone\":\"0702\","
                        + "\"leader_email\":\"m@church.example\",\"intern_image\":\"j.jpg\",\"intern_name\":\"Joyce\","
                        + "\"intern_phone\":\"0703\",\"intern_email\":\"j@church.example\"}]")
                .answer("getCurrentCellNote.php", "[" + NOTE + "]")
                .answer("getAllCellMembers.php", "[{\"member_image\":\"a.jpg\",\"member_name\":\"Ann\",\"member_location\":\"Kikoni\","
                        + "\"member_contact\":\"0704\",\"member_email\":\"a@church.example\"},{\"member_image\":\"b.jpg\","
                        + "\"member_name\":\"Ben\",\"member_location\":\"Kikoni\",\"member_contact\":\"0705\",\"member_email\":\"b@church.example\"}]");
        Activity cells = cellsTab(1).get();
        Spinner zones = cells.findViewById(R.id.zone_spinner);
        // Waits for the zone reply: two zones plus the one extra entry give a count of 3.
        await(() -> zones.getAdapter().getCount() == 3);
        // Choosing position 1, the first zone, is what sends the cells request for that zone.
        zones.setSelection(1);
        RecyclerView cellList = cells.findViewById(R.id.cellsRv);
        // Both checks are needed: the request must carry the chosen zone, and its one-cell reply
        // must be laid out as one row.
        await(() -> api.sent("getAllCells.php").contains("zone_name=Kikoni") && cellList.getChildCount() == 1);
        assertEquals("Kikoni", text(cells, R.id.ZoneName));

        // The recorded intent carries the cell's fields, and the details screen built from it
        // reads them.
        cellList.getChildAt(0).performClick();
        Intent open = shadowOf(cells).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(CellDetailsActivity.class, open).setup().get();
        RecyclerView members = details.findViewById(R.id.cell_member_rv);
        RecyclerView note = details.findViewById(R.id.single_cell_note_rv);
        // Waits for all three detail loads: two member rows, one note row and the zone leader's
        // name.
        await(() -> members.getChildCount() == 2 && note.getChildCount() == 1
                && "Pr. Moses".equals(text(details, R.id.zone_leader_name)));
        assertEquals("Kikoni Lights", text(details, R.id.detail_cell_name));
        assertEquals("Daniel", text(details, R.id.detail_cell_leaderName));
        // The zone and the id sent by the details screen come from the cell extras, not from the
        // list screen's request.
        assertEquals("zone_name=Kikoni", api.sent("getAllZoneMembers.php").get(0));
        assertEquals("cell_id=7", api.sent("getAllCellMembers.php").get(0));
        // Ten rows are expected here, although no endpoint for this list was answered.
        assertEquals(10, ((RecyclerView) details.findViewById(R.id.cell_post_rv)).getAdapter().getItemCount());
        View zoneLeaders = details.findViewById(R.id.zone_hidden_details);
        // The start state is recorded rather than assumed, so the check holds whichever visibility
        // the layout starts with.
        int shown = zoneLeaders.getVisibility();
        // One tap on the header must change the hidden block's visibility, and a second tap must
        // restore it.
        details.findViewById(R.id.zone_details).performClick();
        assertNotEquals(shown, zoneLeaders.getVisibility());
        details.findViewById(R.id.zone_details).performClick();
        assertEquals(shown, zoneLeaders.getVisibility());

        // The guide button inside the note row starts the leader guide with the note's topic as an
        // extra.
        note.getChildAt(0).findViewById(R.id.cell_leader_guide).performClick();
        assertEquals("Faith", shadowOf(details).getNextStartedActivity().getStringExtra("topic"));

        // clickMenuItem returns true only when the screen handled the menu item.
        assertTrue(shadowOf(details).clickMenuItem(R.id.join_cell));
        Intent join = shadowOf(details).getNextStartedActivity();
        assertEquals(JoinCellActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("Kikoni Lights", join.getStringExtra("cell_name"));
        assertEquals("Kikoni", join.getStringExtra("cell_zone"));
    }

    @Test
    public void anotherZoneEmptiesTheShownCellsBeforeItsAnswer() throws Exception {
        // Builds a JSON array of 20 copies of CELL. "[" goes before the first copy and "," before
        // each later one, and the closing "]" is added when the answer is set.
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < 20; i++) cells.append(i == 0 ? "[" : ",").append(CELL);
        api.answer("getAllZones.php", ZONES).answer("getAllCells.php", cells + "]");
        Activity activity = cellsTab(1).get();
        Spinner zones = activity.findViewById(R.id.zone_spinner);
        await(() -> zones.getAdapter().getCount() == 3);
        zones.setSelection(1);
        RecyclerView list = activity.findViewById(R.id.cellsRv);
        // Waits until all 20 items are in the adapter and some rows are laid out, so there are
        // rows that must disappear.
        await(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 20);
        // The next cells reply is held back for 1000 ms, so the new zone's answer cannot arrive
        // before the assertion.
        api.delay("getAllCells.php", 1000);
        // Calls the listener directly with position 2 and id 2, so the change takes effect at once
        // instead of after a layout pass.
        zones.getOnItemSelectedListener().onItemSelected(zones, null, 2, 2); // Wandegeya, as the spinner calls it
        list.scrollBy(0, 2000); // a scroll step before the next layout
        // No rows remain, so the shown list was emptied when the zone changed, not when the
        // delayed reply came.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void failedCellsRequestWithNothingCachedSaysSoAfterTheUserLeft() throws Exception {
        // With a delay and no answer, the cells request fails only after the screen below has been
        // destroyed.
        api.answer("getAllZones.php", ZONES).delay("getAllCells.php", 1000); // cells: no answer given, 404
        ActivityController<CellNotesActivity> controller = cellsTab(1);
        Spinner zones = controller.get().findViewById(R.id.zone_spinner);
        await(() -> zones.getAdapter().getCount() == 3);
        zones.setSelection(1);
        // Waits until the request has actually gone out, so the failure is still pending when the
        // screen is torn down.
        await(() -> api.sent("getAllCells.php").contains("zone_name=Kikoni"));
        // Clears earlier toasts, so only a toast raised after the screen is gone can satisfy the
        // last await.
        ShadowToast.reset();
        // Runs the full teardown before the failed reply arrives. The message must still appear
        // with no live screen.
        controller.pause().stop().destroy();
        await(() -> "No data for selected item or check internet connection".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cellNotesListOpensTheLeaderGuideWhichShares() throws Exception {
        // The notes page loads from its own endpoint, separate from the current-note endpoint used
        // by the details screen.
        api.answer("getAllCellNotes.php", "[" + NOTE + "]");
        Activity cells = cellsTab(3).get();
        RecyclerView notes = cells.findViewById(R.id.cellNoteRv);
        await(() -> notes.getChildCount() == 1);
        // A tap on the whole note row opens the leader guide.
        notes.getChildAt(0).performClick();
        Intent open = shadowOf(cells).getNextStartedActivity();
        Activity guide = Robolectric.buildActivity(CellLeaderGuideActivity.class, open).setup().get();
        assertEquals("Faith", text(guide, R.id.guide_topic));
        assertEquals("Hebrews 11:1", text(guide, R.id.guide_scripture));
        assertEquals("Amazing grace", text(guide, R.id.guide_worship));

        // Share wraps a send intent in a chooser. The inner intent sits in EXTRA_INTENT, and its
        // text carries the topic.
        assertTrue(shadowOf(guide).clickMenuItem(R.id.guide_share));
        Intent chooser = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Topic: Faith"));
    }

    @Test
    public void failedNotesRequestWithNothingCachedSaysSo() throws Exception {
        // The controller is discarded. The page's failed request, with nothing saved, must still
        // raise the toast.
        cellsTab(3); // no answer given: 404
        await(() -> "No Saved Notes".equals(ShadowToast.getTextOfLatestToast()));
    }
}
