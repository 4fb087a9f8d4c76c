/*
 * Before each test, DBManager is set up on the Robolectric application, one user's main and news
 * databases are opened, and a login response is saved; after each test, both databases are
 * released. The contact tests write members through saveOrUpdataContactMember and read them back
 * through the department and group queries, checking both order and paging. The login tests
 * simulate a process restart with restart() and then build a fresh DatabaseAccessor, which has to
 * find the stored login after DBManager is set up again.
 */
package com.valvirex.android.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.GroupMember;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contacts synced into the user's database are read back as the contact screens page through
 * them, and the logged-in user is found again by the next start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessorTest {

    /**
     * The same id opens the user's databases and is stored in the profile, so the restart tests
     * can compare it with what is read back.
     */
    private static final long USER_ID = 1001L;

    private Context context;
    private DatabaseAccessor dba;

    @Before
    public void login() {
        context = RuntimeEnvironment.getApplication();
        DBManager.init(context);
        dba = new DatabaseAccessor();
        // as the login handler does: open this user's databases, then store the response
        dba.initDbHelper(USER_ID);
        dba.initNewsDBHelper(USER_ID);
        // Saving the response here gives every test, the contact ones included, a stored login to
        // start from.
        dba.saveLoginResponse(loginResponse(), false);
    }

    @After
    public void closeDatabases() {
        // Both releases are needed because login opened two databases; restart() repeats them for
        // the same reason.
        DBManager.release();
        DBManager.releaseNewsDB();
    }

    @Test
    public void departmentMembersAreReadBackPageByPage() {
        // Wang Wu is in department 4, so the department 3 queries below leave him out. Room A,
        // with client type 6, is the one sorted ahead. Li Si's order 1 then puts him before Zhang
        // San's order 2.
        ArrayList<DepartmentsMumber> synced = new ArrayList<>(Arrays.asList(
                departmentMember("11", "Zhang San", 3, 0, 2),
                departmentMember("12", "Li Si", 3, 0, 1),
                departmentMember("13", "Room A", 3, 6, 3),
                departmentMember("14", "Wang Wu", 4, 0, 1)));
        // Department members go in the second argument; the group test passes its list in the
        // first argument instead.
        dba.saveOrUpdataContactMember(null, synced, 1);

        // devices first, then the department's own order; other departments stay out
        assertEquals(Arrays.asList("Room A", "Li Si", "Zhang San"), names(dba.queryMembersByDepartmentId("3", 20, 0)));
        // Since 20 and 0 return all three members and 1 and 1 return only Li Si, the last two
        // arguments act as page size and offset: one row from index 1 of Room A, Li Si, Zhang San.
        List<DepartmentsMumber> secondPage = dba.queryMembersByDepartmentId("3", 1, 1);
        assertEquals(Arrays.asList("Li Si"), names(secondPage));
        assertEquals("12", secondPage.get(0).getId());
        // The phone was built from the id, so "+86-138000000" plus "12" gives "+86-13800000012";
        // this checks that the row's other fields came back too.
        assertEquals("+86-13800000012", secondPage.get(0).getPhone());
    }

    @Test
    public void groupMembersAreReadBackByGroup() {
        ArrayList<GroupMember> synced = new ArrayList<>(Arrays.asList(
                groupMember("21", "Zhao Liu", "g1"),
                groupMember("22", "Sun Qi", "g1"),
                groupMember("23", "Zhou Ba", "g2")));
        dba.saveOrUpdataContactMember(synced, null, -1);

        // Here each group's members return in the order they were synced, and g2's member stays
        // out of g1.
        assertEquals(Arrays.asList("Zhao Liu", "Sun Qi"), names(dba.queryMembersByGroupId("g1", 20, 0)));
        assertEquals(Arrays.asList("Zhou Ba"), names(dba.queryMembersByGroupId("g2", 20, 0)));
    }

    @Test
    public void loginIsKeptAcrossRestart() {
        restart();

        DatabaseAccessor afterRestart = new DatabaseAccessor();
        assertFalse(afterRestart.checkNeedLogin());
        assertEquals(USER_ID, afterRestart.getLoginUser().getId());
        assertEquals("Test User", afterRestart.getLoginUser().getDisplayName());
        assertEquals("security-key-1", afterRestart.getLoginResponse().getSecurityKey());
    }

    @Test
    public void afterLogoutTheNextStartAsksForLoginAndOffersTheLastUser() {
        // Logout keeps the user's record, which getLastLoginUser reads after the restart, while
        // checkNeedLogin turns true.
        dba.saveUserLogout();
        restart();

        DatabaseAccessor afterRestart = new DatabaseAccessor();
        assertTrue(afterRestart.checkNeedLogin());
        assertEquals(USER_ID, afterRestart.getLastLoginUser().getUserProfile().getId());
    }

    /** Closes every database, as the end of the process does, and sets up again as a new one. */
    private void restart() {
        // No user database is reopened with initDbHelper here, so the reads after a restart depend
        // on what DBManager.init alone brings back.
        DBManager.release();
        DBManager.releaseNewsDB();
        DBManager.init(context);
    }

    private static LoginResponse loginResponse() {
        UserProfile profile = new UserProfile();
        profile.setId(USER_ID);
        profile.setDisplayName("Test User");
        UserDevice device = new UserDevice();
        // No test reads the device id back.
        device.setId(5001L);
        LoginResponse response = new LoginResponse();
        response.setId(1L);
        response.setSecurityKey("security-key-1");
        response.setUserProfile(profile);
        response.setUserDevice(device);
        return response;
    }

    private static DepartmentsMumber departmentMember(String id, String name, int departmentId, int clientType, long order) {
        DepartmentsMumber member = new DepartmentsMumber();
        member.setId(id);
        member.setName(name);
        member.setDepartmentId(departmentId);
        member.setClientType(clientType);
        member.setOrder(order);
        member.setPhone("+86-138000000" + id);
        return member;
    }

    private static GroupMember groupMember(String id, String name, String groupId) {
        GroupMember member = new GroupMember();
        member.setId(id);
        member.setName(name);
        member.setGroupId(groupId);
        return member;
    }

    private static List<String> names(List<DepartmentsMumber> members) {
        List<String> names = new ArrayList<>();
        for (DepartmentsMumber member : members) {
            names.add(member.getName());
        }
        return names;
    }
}
