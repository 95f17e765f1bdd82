package com.ralnelia.lohsy.ljsomsh.gamecontrol;

import com.ralnelia.lohsy.dalnelix.PTUser;

/**
 * 描述：游戏控制回调接口
 */

public interface PTGameControlCallBack {
    /**
     * 进入游戏，返回用户信息
     * @param userinfo 用户信息
     * @param type 账号类型
     *             0 为受控账号;
     *             1 为正常账号;
     */
    public void enterServerWithUserInfor(PTUser userinfo, int type);
}
