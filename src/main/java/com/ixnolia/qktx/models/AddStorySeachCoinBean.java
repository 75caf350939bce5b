package com.ixnolia.qktx.models;

/**
 * Reward for reading: result 1 is OK; a non-zero taskFinished ends the task.
 */
public class AddStorySeachCoinBean {
    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String coinCount;
        private String tip;
        private int taskFinished;
        private String title;

        public String getCoinCount() {
            return coinCount;
        }

        public String getTip() {
            return tip;
        }

        public int getTaskFinished() {
            return taskFinished;
        }

        public String getTitle() {
            return title;
        }
    }
}
