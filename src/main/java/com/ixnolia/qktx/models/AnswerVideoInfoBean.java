package com.ixnolia.qktx.models;

import java.util.List;

/**
 * Questions of an answer video; result 1 is OK.
 */
public class AnswerVideoInfoBean {
    private int result;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private VideoLearningQuestionInfoBean videoLearningQuestionInfo;

        public VideoLearningQuestionInfoBean getVideoLearningQuestionInfo() {
            return videoLearningQuestionInfo;
        }

        /**
         * answer is the 1-based number of the correct option.
         */
        public static class VideoLearningQuestionInfoBean {
            private String title;
            private List<String> optionList;
            private int answer;

            public String getTitle() {
                return title;
            }

            public List<String> getOptionList() {
                return optionList;
            }

            public int getAnswer() {
                return answer;
            }
        }
    }
}
