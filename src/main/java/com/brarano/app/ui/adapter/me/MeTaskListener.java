package com.brarano.app.ui.adapter.me;

/**
 * Taps on a task row of the Me tab: go to an open task, or collect the reward of a done one.
 */
public interface MeTaskListener {

    void onTaskClick(String taskId);

    void onTaskReward(String taskId);
}
