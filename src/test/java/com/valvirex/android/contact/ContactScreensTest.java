/*
 * Drives the enterprise contact screens under Robolectric with a signed-in app session, chaining
 * one screen to the next. Each test builds an activity, or hosts the contacts fragment in a bare
 * activity, and waits on the main looper until data answered by the server shows in a list. It
 * then checks the rows and reads the intent the screen recorded as started, which it uses to build
 * the next screen. The session is started before each test and stopped after it, so every test
 * starts signed in. Names are read straight from the list adapters, while RecyclerView rows are
 * scrolled into place and bound before their text is read.
 */
package com.valvirex.android.contact;

import static com.valvirex.android.SignedInApp.awaitMain;
import static com.valvirex.android.SignedInApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.activity.AvailableCMRActivity;
import com.valvirex.android.contact.activity.AvailableCMRDetailActivity;
import com.valvirex.android.contact.activity.CMRSearchActivity;
import com.valvirex.android.contact.activity.ContactListActivity;
import com.valvirex.android.contact.activity.ContactSearchActivity;
import com.valvirex.android.contact.activity.ContactSelectActivity;
import com.valvirex.android.contact.activity.ContactSelectedActivity;
import com.valvirex.android.contact.activity.EnterpriseContactDetailActivity;
import com.valvirex.android.contact.activity.EnterpriseContactGroupActivity;
import com.valvirex.android.contact.activity.EnterpriseContactGroupItemActivity;
import com.valvirex.android.contact.fragment.EnterpriseContactFragment;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.view.xlistview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The enterprise contact screens with Alice of the server's seed signed in: the company "Example
 * Co" has Alice Chen and Carol Wang in Engineering (department 2) and Bob Li in Sales.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    /**
     * JUnit creates a new test instance for every test method, so each test gets its own session
     * object.
     */
    private final SignedInApp app = new SignedInApp();

    /**
     * Runs before every test, so each one starts signed in with the service bound.
     */
    @Before
    public void signIn() throws Exception {
        app.bindService();
        app.start();
    }

    /**
     * Stops the session after every test, including failed ones, so the next test does not inherit
     * it.
     */
    @After
    public void stop() {
        app.stop();
    }

    /** The department's page as the company screen opens it. */
    private static ContactListActivity openEngineering() {
        // The bean carries the same department id 2 that the stored-members check later queries;
        // the screen reads the bean from the "contact_intent_department" extra.
        AllDepartments.DepartmentsBean engineering = new AllDepartments.DepartmentsBean();
        engineering.setId(2);
        engineering.setPid(1);
        engineering.setLevel(2);
        engineering.setName("Engineering");
        Intent intent = new Intent().putExtra("contact_intent_department", engineering);
        // setup() drives the activity through create, start and resume, so its views exist and its
        // load has begun when the screen is returned.
        return Robolectric.buildActivity(ContactListActivity.class, intent).setup().get();
    }

    @Test
    public void contactsTabListsTheCompanysDepartments() {
        // A plain AppCompatActivity hosts the fragment, so the contacts tab is tested without the
        // main screen around it.
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its XListView exists before find looks
        // for it.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EnterpriseContactFragment()).commitNow();
        XListView list = find(tab.getWindow().getDecorView(), XListView.class);
        List<String> departments = new ArrayList<>();
        // The list is cleared on each check because awaitMain can call the lambda more than once,
        // and items that are not DepartmentsBean are skipped, so only departments are counted
        // toward the two expected.
        awaitMain(() -> {
            departments.clear();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof AllDepartments.DepartmentsBean) {
                    departments.add(((AllDepartments.DepartmentsBean) list.getAdapter().getItem(i)).getName());
                }
            }
            return departments.size() == 2;
        });
        // Compared as a list, so the order Engineering then Sales is checked too.
        assertEquals(Arrays.asList("Engineering", "Sales"), departments);
        // its search field opens the search
        SignedInApp.tap(tab.findViewById(R.id.text_search_keyword));
        // The tap does not launch anything; the shadow only records the intent, and the test reads
        // its class name.
        assertEquals(ContactSearchActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void departmentListShowsTheMembersTheServerAnswersAndKeepsThem() {
        ContactListActivity screen = openEngineering();
        XListView list = find(screen.getWindow().getDecorView(), XListView.class);
        // names counts only DepartmentsMumber items, so header rows or other adapter items never
        // satisfy the wait early.
        awaitMain(() -> names(list).size() == 2);

        assertEquals(Arrays.asList("Alice Chen", "Carol Wang"), names(list));
        assertEquals("Engineering", ((TextView) screen.findViewById(R.id.tv_centet_title)).getText().toString());
        // stored through DatabaseAccessor as they came
        List<String> stored = new ArrayList<>();
        // Reads department "2" directly from the database rather than from the adapter, so this
        // checks what was stored and not just what is shown.
        for (DepartmentsMumber member : new DatabaseAccessor().queryMembersByDepartmentId("2", 20, 0)) {
            stored.add(member.getName());
        }
        assertEquals(2, stored.size());
        // containsAll is used because storage order is not part of the check.
        assertEquals(true, stored.containsAll(Arrays.asList("Alice Chen", "Carol Wang")));
    }

    @Test
    public void searchNarrowsTheListAsTheKeywordGrows() {
        ContactSearchActivity screen = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        XListView list = find(screen.getWindow().getDecorView(), XListView.class);
        EditText keyword = screen.findViewById(R.id.text_search_keyword);

        // "li" matches both "Alice Chen" (a-L-I-ce) and "Bob Li", so two rows are expected.
        keyword.setText("li");
        awaitMain(() -> names(list).size() == 2);
        assertEquals(true, names(list).containsAll(Arrays.asList("Alice Chen", "Bob Li")));

        // Extending the keyword to "lic" drops "Bob Li", leaving only "Alice Chen".
        keyword.setText("lic");
        awaitMain(() -> names(list).size() == 1);
        assertEquals(Arrays.asList("Alice Chen"), names(list));
    }

    @Test
    public void tappingAMemberOpensItsDetail() {
        ContactListActivity screen = openEngineering();
        XListView list = find(screen.getWindow().getDecorView(), XListView.class);
        awaitMain(() -> names(list).size() == 2);

        // The index counts members only and is then mapped to a child view below.
        int carol = names(list).indexOf("Carol Wang");
        // getChildAt counts only the views currently laid out, and headers come first; for
        // example, one header, Carol at index 1 and first visible position 0 give child 2.
        SignedInApp.tap(list.getChildAt(list.getHeaderViewsCount() + carol - list.getFirstVisiblePosition()));

        // A one-element array lets the lambda assign the intent it finds.
        Intent[] opened = new Intent[1];
        awaitMain(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(EnterpriseContactDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // Building the detail screen with the captured intent hands it the extras chosen by the
        // list tap.
        Activity detail = Robolectric.buildActivity(EnterpriseContactDetailActivity.class, opened[0]).setup().get();
        assertEquals("Carol Wang", ((TextView) detail.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("13800000003", ((TextView) detail.findViewById(R.id.contact_phone)).getText().toString());
    }

    /**
     * The company's meeting rooms: the tab shows their row, which lists them; the search narrows
     * them as typed; one opens with its number to dial.
     */
    @Test
    public void companyMeetingRoomsAreListedSearchedAndOpened() {
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EnterpriseContactFragment()).commitNow();
        XListView departments = find(tab.getWindow().getDecorView(), XListView.class);
        // Same department count as the first test; the meeting-room row is checked only after the
        // two departments are shown.
        awaitMain(() -> {
            int shown = 0;
            for (int i = 0; departments.getAdapter() != null && i < departments.getAdapter().getCount(); i++) {
                shown += departments.getAdapter().getItem(i) instanceof AllDepartments.DepartmentsBean ? 1 : 0;
            }
            return shown == 2;
        });
        View roomsRow = tab.findViewById(R.id.available_cmr_layout);
        assertEquals(View.VISIBLE, roomsRow.getVisibility());
        SignedInApp.tap(roomsRow);
        // The rooms screen is built from the intent recorded for the row tap, not from a new
        // intent.
        AvailableCMRActivity rooms = Robolectric.buildActivity(AvailableCMRActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        RecyclerView list = find(rooms.getWindow().getDecorView(), RecyclerView.class);
        awaitMain(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Engineering Room", "Sales Room"), roomNames(list));

        SignedInApp.tap(rooms.findViewById(R.id.cmr_search_et));
        CMRSearchActivity search = Robolectric.buildActivity(CMRSearchActivity.class,
                shadowOf(rooms).getNextStartedActivity()).setup().get();
        find(search.getWindow().getDecorView(), EditText.class).setText("sales");
        RecyclerView found = find(search.getWindow().getDecorView(), RecyclerView.class);
        awaitMain(() -> found.getAdapter().getItemCount() == 1);
        // A RecyclerView has no view holder for a position that is not laid out, so the scroll and
        // idle come before findViewHolderForAdapterPosition.
        found.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SignedInApp.tap(found.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(AvailableCMRDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Sales Room", detail.getStringExtra(AvailableCMRDetailActivity.EXTRA_CMR_NAME));
        // Only the leading "92" of the number is checked.
        assertTrue(detail.getStringExtra(AvailableCMRDetailActivity.EXTRA_CMR_NUMBER).startsWith("92"));
    }

    /** A device number typed on the contact pick screen is looked up and added, picked. */
    @Test
    public void typedDeviceNumberIsAddedToThePick() {
        // The "selected_contact_from" extra is set to "webBusiness" for this pick screen.
        ContactSelectedActivity pick = Robolectric.buildActivity(ContactSelectedActivity.class,
                new Intent().putExtra("selected_contact_from", "webBusiness")).setup().get();
        // Idling before and after typing lets the work the screen has posted run before the add
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) pick.findViewById(R.id.et_number)).setText("600001");
        shadowOf(Looper.getMainLooper()).idle();
        SignedInApp.tap(pick.findViewById(R.id.bt_add));
        RecyclerView picked = pick.findViewById(R.id.recycle_select_contact);
        awaitMain(() -> picked.getAdapter().getItemCount() == 1);
        // After the number is added, the field is expected to be cleared.
        assertEquals("", ((EditText) pick.findViewById(R.id.et_number)).getText().toString());
    }

    /**
     * The company's groups, kept as the contacts tab fetched them, opened as its group row opens
     * them: Project X shows in the group list's rows and opens its members, Alice Chen and Bob Li,
     * shown in theirs.
     */
    @Test
    public void contactGroupRowsOpenTheGroupsMembers() {
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EnterpriseContactFragment()).commitNow();
        XListView departments = find(tab.getWindow().getDecorView(), XListView.class);
        // The wait also requires groups in the database, because the group screen built next is
        // expected to read the groups the tab stored.
        awaitMain(() -> departments.getAdapter() != null && departments.getAdapter().getCount() > 0
                && !new DatabaseAccessor().queryDepartmentData(0, 0, true).getGroups().isEmpty());
        EnterpriseContactGroupActivity groups = Robolectric.buildActivity(EnterpriseContactGroupActivity.class).setup().get();
        View[] row = new View[1];
        // findText is polled until a view showing "Project X" exists under the sort list, then
        // that view is tapped.
        awaitMain(() -> (row[0] = SignedInApp.findText(groups.findViewById(R.id.sortlist), "Project X")) != null);
        SignedInApp.tap(row[0]);
        Intent[] opened = new Intent[1];
        awaitMain(() -> (opened[0] = shadowOf(groups).getNextStartedActivity()) != null);
        assertEquals(EnterpriseContactGroupItemActivity.class.getName(), opened[0].getComponent().getClassName());
        Activity members = Robolectric.buildActivity(EnterpriseContactGroupItemActivity.class, opened[0]).setup().get();
        XListView list = members.findViewById(R.id.sortlist);
        // Both conditions are required: two members in the adapter, and a laid-out view for "Bob
        // Li" that can be tapped later.
        awaitMain(() -> names(list).size() == 2 && SignedInApp.findText(list, "Bob Li") != null);
        assertTrue(names(list).containsAll(Arrays.asList("Alice Chen", "Bob Li")));

        SignedInApp.tap(SignedInApp.findText(list, "Bob Li"));
        awaitMain(() -> (opened[0] = shadowOf(members).getNextStartedActivity()) != null);
        assertEquals(EnterpriseContactDetailActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    /** A member picked on the contact select screen stays picked when the screen turns. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void pickedMemberStaysPickedWhenTheSelectScreenTurns() {
        // An empty list of already selected contacts, so the count starts at zero.
        Intent intent = new Intent().putParcelableArrayListExtra("selected_contact_result", new ArrayList<AddMoreDataModel>());
        ActivityController<ContactSelectActivity> controller = Robolectric.buildActivity(ContactSelectActivity.class, intent).setup();
        ContactSelectActivity select = controller.get();
        // Tapping the top search field brings up the search panel; the keyword field is then
        // looked up inside fl_search_container so that the panel's own field is typed into.
        SignedInApp.tap(select.findViewById(R.id.text_search_keyword));
        shadowOf(Looper.getMainLooper()).idle();
        View panel = select.findViewById(R.id.fl_search_container);
        ((EditText) panel.findViewById(R.id.text_search_keyword)).setText("bob");
        XListView list = find(panel, XListView.class);
        View[] bob = new View[1];
        awaitMain(() -> (bob[0] = SignedInApp.findText(list, "Bob Li")) != null);
        SignedInApp.tap(bob[0]);
        // The selected count reading "1" shows the tap registered the pick.
        awaitMain(() -> "1".equals(((TextView) select.findViewById(R.id.selected_count)).getText().toString()));

        // recreate destroys and rebuilds the activity, so controller.get() returns a new instance
        // and the old select reference is no longer the screen shown.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) controller.get().findViewById(R.id.selected_count)).getText().toString());
    }

    /**
     * Each row is scrolled to and the looper idled before it is read, because rows not laid out
     * have no view holder; it costs one idle per room.
     */
    private static List<String> roomNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cmr_name_tv)).getText().toString());
        }
        return names;
    }

    /** The members the list shows, in its order. */
    private static List<String> names(XListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof DepartmentsMumber) {
                names.add(((DepartmentsMumber) item).getName());
            }
        }
        return names;
    }

}
