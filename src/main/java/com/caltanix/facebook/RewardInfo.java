/*
 * Holds one reward tier read from JSON: the reward entries as string maps of title, content and
 * num, the tier counters num and nmax, and the user reward ids as integers. parse appends to both
 * lists and overwrites the counters, so parsing twice into one instance accumulates entries. The
 * like count is not parsed but set separately by the caller. The user reward list can also be
 * replaced wholesale through setUserRewards or setData.
 */
package com.caltanix.facebook;

import com.ralnelia.lohsy.dalnelix.PTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook奖励
 */
public class RewardInfo {

    /**
     * 奖励内容
     */
    private List<HashMap<String, String>> rewards;

    /**
     * 奖励次数
     */
    private int num;

    /**
     * 奖励次数最大值
     */
    private int nmax;

    /**
     * 用户可以得到的奖励
     */
    private List<Integer> userRewards;

    /**
     * Facebook Like数量
     */
    private int fbLikeCount;

    /**
     * 构造函数
     */
    public RewardInfo() {
        // Both lists start empty so that getters return empty lists, not null, before parse is
        // called.
        this.rewards = new ArrayList<HashMap<String, String>>();
        num = 0;
        nmax = 0;
        this.userRewards = new ArrayList<Integer>();
        fbLikeCount = 0;
    }

    /**
     * 设置Facebook like数量
     * @param fbLikeCount Facebook likes数量
     */
    public void setFbLikeCount(int fbLikeCount) {
        this.fbLikeCount = fbLikeCount;
    }

    /**
     * 获取奖励次数最大值
     * @return 奖励次数最大值
     */
    public int getNmax() {
        return nmax;
    }

    /**
     * 获取奖励次数
     * @return 奖励次数
     */
    public int getNum() {
        return num;
    }

    /**
     * 获取奖励内容
     * @return 奖励内容
     */
    public List<HashMap<String, String>> getRewards() {
        return rewards;
    }

    /**
     * 获取用户奖励
     * @return 用户奖励
     */
    public List<Integer> getUserRewards() {
        return userRewards;
    }

    public int getFbLikeCount() {
        return fbLikeCount;
    }
    public void setUserRewards(List<Integer> rewards) {
        // The given list is stored as is, not copied, so a later parse adds into the caller's
        // list.
        this.userRewards = rewards;
    }
    /**
     * setData is an alias for setUserRewards.
     */
    public void setData(List<Integer> rewards) { setUserRewards(rewards); }

    /**
     * 解析奖励信息
     * @param jo JSON对象
     * @throws JSONException 解析失败
     */
    public void parse(JSONObject jo) throws JSONException {
        // Both arrays are fetched before any entry is added, so a missing "ureward" throws
        // JSONException before the rewards list changes.
        JSONArray rewardArray = jo.getJSONArray("reward");
        JSONArray userRewardArray = jo.getJSONArray("ureward");
        for (int i = 0; i < rewardArray.length(); ++i) {
            HashMap<String, String> item = new HashMap<String, String>();
            JSONObject entry = rewardArray.getJSONObject(i);
            String title = entry.getString("title");
            String content = entry.getString("content");
            // The per-entry num is kept as a string and is separate from the tier-level num;
            // inside this loop the local String shadows the field.
            String num = entry.getString("num");
            item.put("title", title);
            item.put("content", content);
            item.put("num", num);
            rewards.add(item);
        }
        // Here the tier fields are assigned; a missing "num" or "nmax" throws after the reward
        // entries have already been appended.
        num = jo.getInt("num");
        nmax = jo.getInt("nmax");
        PTLog.info("strNum:========================%d:%d\n", num,nmax);

        for(int i = 0; i < userRewardArray.length(); ++i) {
            int reward = userRewardArray.getInt(i);
            // User reward ids are appended after any existing items, in array order.
            userRewards.add(reward);
        }
    }
}
