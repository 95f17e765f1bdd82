/*
 * Lists the SDK operations exchanged with Unity; each constant carries a string equal to its own
 * name and an index that follows declaration order from 0 to 15. SDKResultBase sends the string,
 * while UnityMsgBase maps incoming text back by constant name, so renaming a constant changes what
 * Unity must send.
 */
package SDKBase;

public enum enSDKOperateType {
    enOperateType_AG_Start("enOperateType_AG_Start",0),
    enOperateType_AG_Init("enOperateType_AG_Init",1),
    enOperateType_AG_Login("enOperateType_AG_Login",2),
    enOperateType_AG_UserInfo("enOperateType_AG_UserInfo",3),
    enOperateType_AG_SwitchAccount("enOperateType_AG_SwitchAccount",4),
    enOperateType_AG_ShowLogin("enOperateType_AG_ShowLogin",5),
    enOperateType_AG_Recharge("enOperateType_AG_Recharge",6),
    enOperateType_AG_ExitGame("enOperateType_AG_ExitGame",7),
    enOperateType_AG_CountEvent("enOperateType_AG_CountEvent",8),
    enOperateType_AG_FaceBookShare("enOperateType_AG_FaceBookShare",9),
    enOperateType_AG_CommonProblem("enOperateType_AG_CommonProblem",10),
    enOperateType_AG_ContactService("enOperateType_AG_ContactService",11),
    enOperateType_AG_PriceList("enOperateType_AG_PriceList",12),
    enOperateType_AG_SpecialRecharge("enOperateType_AG_SpecialRecharge",13),
    enOperateType_AG_InitFailed("enOperateType_AG_InitFailed",14),
    enOperateType_AG_End("enOperateType_AG_End",15),
    ;

    private String operateType;
    private int index;

    private enSDKOperateType(String operateType, int index) {
        this.operateType = operateType;
        this.index = index;
    }

    public String getOperateType() {
        return operateType;
    }

    /**
     * Changes the string on the shared constant for the whole process; SDKResultBase then sends
     * the new text, but UnityMsgBase still matches by constant name.
     */
    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
