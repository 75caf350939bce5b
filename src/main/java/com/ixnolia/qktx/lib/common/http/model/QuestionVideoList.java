/*
 * Public-field holder for a video list response: data holds two lists, banners and historyVideos,
 * and every item in either list wraps a VideoLearningInfoBean. History items add a per-user record
 * of correct answers, credit and question count. Lists and nested beans stay null unless they are
 * filled.
 */
package com.ixnolia.qktx.lib.common.http.model;

import java.util.List;

public class QuestionVideoList extends BaseEntity {
    public DataBean data;

    public static class DataBean {
        public List<BannersBean> banners;
        public List<HistoryVideosBean> historyVideos;

        public static class BannersBean {

            public VideoLearningInfoBean videoLearningInfo;
        }

        public static class HistoryVideosBean {

            public UserVideoLearningRecordBean userVideoLearningRecord;
            public VideoLearningInfoBean videoLearningInfo;

            public static class UserVideoLearningRecordBean {

                public int correctNum;
                public int credit;
                public int questionNum;
            }
        }

        /**
         * Used by both the banners and the history entries, so a change to its fields affects both
         * lists.
         */
        public static class VideoLearningInfoBean {

            public int allCorrectNum;
            public int credit;
            public int duration;
            public int id;
            public String img;
            public int participateNum;
            public String startTime;
            public String title;
            public String url;
        }
    }
}
