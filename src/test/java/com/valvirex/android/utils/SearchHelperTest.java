package com.valvirex.android.utils;

import static org.junit.Assert.assertEquals;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.rest.model.CallRecordSearchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Dial-pad search of the call history finds a name by the keys of its pinyin. */
@RunWith(RobolectricTestRunner.class)
public class SearchHelperTest {

    private static CallRecordSearchModel record(String name, String number) {
        return new CallRecordSearchModel(new CallRecord("", name, number, 0, 0, 0, 0, "", null, 0, 0));
    }

    @Test
    public void keysMatchEachCharacterByTheStartOfItsPinyin() {
        ArrayList<CallRecordSearchModel> records = new ArrayList<>();
        records.add(record("王五", "1001"));
        records.add(record("李张三", "1002"));

        // 9 = z of "zhang", 7 = s of "san"
        List<CallRecordSearchModel> found = SearchHelper.t9Search(records, "97");
        assertEquals(1, found.size());
        assertEquals("李张三", found.get(0).getDisplayName());
        assertEquals(CallRecordSearchModel.SearchByType.SearchByName, found.get(0).getSearchByType());
        assertEquals("张三", found.get(0).getMatchKeywords().toString());
        assertEquals(1, found.get(0).getMatchStartIndex());

        // the whole spelling of one character and the start of the next: "zhang" + "sa"
        assertEquals(1, SearchHelper.t9Search(records, "9426472").size());
        // 6 (m n o) is not how any character after z starts
        assertEquals(0, SearchHelper.t9Search(records, "96").size());
    }
}
