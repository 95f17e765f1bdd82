/*
 * Each constant carries its own name as a string and an index: 0 for OK and 1 for Fail.
 */
package SDKBase;

/**
 * Outcome of one SDK operation, as sent to Unity.
 */
public enum enSDKOperateResult {
    enOperateResult_OK("enOperateResult_OK",0),
    enOperateResult_Fail("enOperateResult_Fail",1),
    ;

    private String operateResult;
    private int index;

    private enSDKOperateResult(String operateResult, int index) {
        this.operateResult = operateResult;
        this.index = index;
    }

    public String getOperateResult() {
        return operateResult;
    }

    /**
     * Enum constants are shared singletons, so a change made through a setter is seen by every
     * holder of that constant.
     */
    public void setOperateResult(String operateResult) {
        this.operateResult = operateResult;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
