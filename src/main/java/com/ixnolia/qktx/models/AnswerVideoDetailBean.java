package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

/**
 * Answer video detail: the video with its counts, and the question titles.
 */
public class AnswerVideoDetailBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public VideoLearningInfoBean videoLearningInfo;
        public List<String> titles;

        public VideoLearningInfoBean getVideoLearningInfo() {
            return videoLearningInfo;
        }

        public List<String> getTitles() {
            return titles;
        }
    }

    public static class VideoLearningInfoBean {
        private String url;
        private String title;
        private int allCorrectNum;
        private int participateNum;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public int getAllCorrectNum() {
            return allCorrectNum;
        }

        public int getParticipateNum() {
            return participateNum;
        }
    }
}
