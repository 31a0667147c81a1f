package com.dormevo.wnopos.dialog;

/**
 * Receives the parsed points. It is never called for an empty points field.
 */
public interface RewardListener {

    /**
     * Execute the task after the input of edit is done.
     *
     * @param rewardValue reward points
     */
    void onReward(int rewardValue);

}
