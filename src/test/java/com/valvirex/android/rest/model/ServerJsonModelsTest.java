/*
 * Parses a contact-update REST body and a device-request push content into the app's models, then
 * checks both the values and the element types that come out. fromRestBody repeats the untyped
 * Gson pass followed by JsonUtils mapping, and the first test runs its nested member, group and
 * department lists through it. The second test feeds the parsed NotificationContent to
 * NotificationDataBuilder and checks the Notification it builds.
 */
package com.valvirex.android.rest.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.valvirex.android.data.UpdateContactData;
import com.valvirex.android.utils.NotificationDataBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.json.JsonUtils;

/**
 * Server JSON reaches the models the way the app reads it: a REST body is first turned into a
 * plain Object by the lenient Gson that RetrofitHttpClient builds for its converter, then mapped
 * onto the bean through JsonUtils; a push notice's content goes through JsonUtils directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJsonModelsTest {

    private static <T> T fromRestBody(String body, Class<T> type) {
        // An untyped Gson parse reads every JSON number as a Double. The 13-digit ids therefore
        // travel as doubles; they stay exact because 1700000000123 is far below 2^53.
        Object untyped = new GsonBuilder().setLenient().create().fromJson(body, Object.class);
        // Serialising back to a string and parsing again with the bean's class lets JsonUtils
        // restore the declared field types.
        return JsonUtils.fromJson(JsonUtils.toJson(untyped), type);
    }

    @Test
    public void contactUpdateKeepsItsIdsThroughTheUntypedRoundTrip() {
        String body = "{\"status\":\"0\",\"enterpriseId\":\"ent-9\",\"ruleData\":{\"ruleVersion\":3},"
                + "\"data\":{\"version\":12,"
                + "\"incMember\":{\"addResults\":[{\"id\":1700000000123,\"clientType\":0,\"name\":\"Li Lei\","
                + "\"departmentIds\":[1700000000456],\"orderIds\":[2],\"groupIds\":[\"g-1\"]}],"
                + "\"deleteResult\":{\"deleteUsers\":[1700000000789],\"deleteDevices\":[]}},"
                + "\"incGroup\":{\"deleteResult\":[\"g-0\"],\"addResults\":[{\"id\":\"g-1\",\"name\":\"Ops\",\"callable\":true,\"visible\":false}]},"
                + "\"incDepartment\":{\"deleteResult\":[7],\"addResults\":[{\"id\":8,\"name\":\"Sales\",\"level\":1,\"pid\":0,\"order\":5}]}}}";

        UpdateContactData update = fromRestBody(body, UpdateContactData.class);

        assertEquals("ent-9", update.getEnterpriseId());
        assertEquals(3, update.getRuleData().getRuleVersion());
        assertEquals(12, update.getData().getVersion());
        UpdateContactData.DataBean.IncMemberBean.ChangeResultBean added =
                update.getData().getIncMember().getAddResults().get(0);
        assertEquals(1700000000123L, added.getId());
        // The DatabaseAccessor loops read these lists as Long, Integer and String elements.
        Long departmentId = added.getDepartmentIds().get(0);
        // These assignments compile to casts, so a list that still held Gson's Double elements
        // would throw ClassCastException here instead of reaching the asserts.
        Integer order = added.getOrderIds().get(0);
        String groupId = added.getGroupIds().get(0);
        assertEquals(1700000000456L, departmentId.longValue());
        assertEquals(2, order.intValue());
        assertEquals("g-1", groupId);
        List<Long> deletedUsers = update.getData().getIncMember().getDeleteResult().getDeleteUsers();
        // assertEquals compares objects here, so the element must be a Long. A Double of equal
        // value would not be equal.
        assertEquals(Long.valueOf(1700000000789L), deletedUsers.get(0));
        assertTrue(update.getData().getIncGroup().getAddResults().get(0).isCallable());
        // The department delete list is checked as Long the same way: 7 must arrive as 7L, not
        // 7.0.
        assertEquals(Long.valueOf(7L), update.getData().getIncDepartment().getDeleteResult().get(0));
        assertEquals(5L, update.getData().getIncDepartment().getAddResults().get(0).getOrder());
    }

    @Test
    public void deviceRequestNoticeBecomesAPrivateMessage() {
        Context context = RuntimeEnvironment.getApplication();
        String content = "{\"msgId\":\"m42\",\"requester\":\"1001\",\"requesterid\":2002,\"requestername\":\"Han\","
                + "\"requesttype\":\"DEVICEID\",\"sourceCircleName\":\"Home\",\"targetCircleName\":\"Office\","
                + "\"targetnemo\":3003,\"requestTimestamp\":1700000000000,\"message\":\"hi\","
                + "\"authorityRules\":[{\"authName\":\"PRIVACY\",\"authValue\":true}]}";

        // The push content goes straight through JsonUtils, with no untyped pass first.
        Notification notice = NotificationDataBuilder.buildNemoReqByNumber(context, 0L,
                JsonUtils.fromJson(content, NotificationContent.class), 3003L);

        // The id is msgId with "n_" in front: "m42" becomes "n_m42".
        assertEquals("n_m42", notice.getId());
        assertEquals("NEMO_REQ", notice.getType());
        assertEquals(Notification.NemoRequestType.DEVICEID.getType(), notice.getNemoRequestType());
        assertEquals("Home", notice.getTitle());
        // The content is the prompt string formatted with targetCircleName, while the title above
        // comes from sourceCircleName.
        assertEquals(context.getString(com.valvirex.android.R.string.prompt_nemo_req, "Office"), notice.getContent());
        // requester arrives as the string "1001" and is read back as the long 1001.
        assertEquals(1001L, notice.getRequesterUserId());
        assertEquals(2002L, notice.getRequesterId());
        assertEquals(3003L, notice.getRequesteeNemoDeviceId());
        assertEquals(1700000000000L, notice.getTimestamp());
        // Privacy is true because authorityRules holds a PRIVACY entry with authValue true.
        assertTrue(notice.isPrivacy());
    }
}
