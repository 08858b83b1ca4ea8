package com.brarano.app.ui.adapter.me;

/**
 * Row data for a task: title, diamond reward, and the text shown when done (type 0) or not.
 */
public class MeTaskData extends MeBaseBean {
    private String taskId;
    private String title;
    private int diamond;
    private int type;
    private String doneText;
    private String undoneText;

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getType() {
        return type;
    }

    public String getDoneText() {
        return doneText;
    }

    public String getUndoneText() {
        return undoneText;
    }
}
