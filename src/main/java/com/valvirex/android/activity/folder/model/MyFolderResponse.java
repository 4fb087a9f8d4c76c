package com.valvirex.android.activity.folder.model;

import java.util.List;

/**
 * One page of the personal folder list. The fields are public and named after the server's JSON
 * keys, so Gson fills them directly and the screens read them without getters.
 */
public class MyFolderResponse {

    public Data data;

    public static class Data {

        /**
         * Number of entries in the whole folder, not just this page.
         */
        public int total;
        public List<Folder> list;

        /**
         * A file or sub folder. userProfileId and author arrive as strings and are parsed to longs
         * where a number is needed.
         */
        public static class Folder {
            public long id;
            public String userProfileId;
            public String author;
            public String displayName;
            public String thumbnailUrl;
            public String publicId;
            public String cryptoKey;
            public long favoriteId;
            public long duration;
            public long startTime;
            public long createTime;
            /**
             * Days left before the file is cleaned up.
             */
            public int cleanDay;
            /**
             * "3" and "6" pick the item's icon; "transcription" entries are left out of the list.
             */
            public String type;
            public String showType;
            public boolean shared;
            public boolean dir;

            public boolean isDir() {
                return dir;
            }
        }
    }
}
