/*
 * Filters call-record contacts by a keyword typed on a T9 pad, marks each hit with how and where
 * it matched, and sorts the hits with CallRecordSearchModel.mSearchComparator. Every contact's
 * match state is reset first, so marks from an earlier search never leak into this one. The
 * returned list holds the same objects as the input.
 */
package com.valvirex.android.utils;

import com.valvirex.android.rest.model.CallRecordSearchModel;
import com.valvirex.android.t9search.model.PinyinMatchResult;
import matcher.T9Matcher;

import java.util.ArrayList;
import java.util.Collections;

public class SearchHelper {

    public static ArrayList<CallRecordSearchModel> t9Search(ArrayList<CallRecordSearchModel> mBaseContacts, String keyword) {
        PinyinMatchResult pinyinMatchResult;
        int i;
        int listSize;
        ArrayList<CallRecordSearchModel> searchResultList = new ArrayList<CallRecordSearchModel>();

        if (mBaseContacts != null) {
            for (CallRecordSearchModel baseContact : mBaseContacts) {
                baseContact.setSearchByType(CallRecordSearchModel.SearchByType.SearchByNull);
                baseContact.clearMatchKeywords();
            }
        }
        // A null keyword returns every contact in input order with its match state cleared, and
        // skips the sort.
        if (keyword == null) {
            searchResultList.clear();
            searchResultList.addAll(mBaseContacts);
            return searchResultList;
        } else {
            searchResultList.clear();
            listSize = mBaseContacts.size();
            for (i = 0; i < listSize; ++i) {
                pinyinMatchResult = mBaseContacts.get(i).getNamePinyinSearchUnits();
                // Number matches take precedence over name matches: a contact is tested against
                // pinyin only when its dial number lacks the keyword. For "12" in "8612345", the
                // start is 2 and the length is 2. An empty keyword is contained in every number,
                // so every contact matches at 0 with length 0.
                if (mBaseContacts.get(i).getDailNumber().contains(keyword)) {
                    mBaseContacts.get(i).setSearchByType(CallRecordSearchModel.SearchByType.SearchByPhoneNumber);
                    mBaseContacts.get(i).setMatchKeywords(keyword);
                    mBaseContacts.get(i).setMatchStartIndex(mBaseContacts.get(i).getDailNumber().indexOf(keyword));
                    mBaseContacts.get(i).setMatchLength(keyword.length());
                    searchResultList.add(mBaseContacts.get(i));
                } else if (true == T9Matcher.match(pinyinMatchResult, keyword)) {
                    mBaseContacts.get(i).setSearchByType(CallRecordSearchModel.SearchByType.SearchByName);

                    mBaseContacts.get(i).setMatchKeywords(pinyinMatchResult.getMatchKeyword().toString());
                    // The start is where the matched keyword text occurs in the display name, or
                    // -1 when it does not appear there verbatim.
                    mBaseContacts.get(i).setMatchStartIndex(mBaseContacts.get(i).getDisplayName().indexOf(pinyinMatchResult.getMatchKeyword().toString()));
                    mBaseContacts.get(i).setMatchLength(mBaseContacts.get(i).getMatchKeywords().length());

                    searchResultList.add(mBaseContacts.get(i));

                }
            }
        }
        if (searchResultList.size() > 0) {
            Collections.sort(searchResultList, CallRecordSearchModel.mSearchComparator);
        }

        return searchResultList;
    }

}
