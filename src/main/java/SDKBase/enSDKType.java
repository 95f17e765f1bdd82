/*
 * Names the SDK a result comes from; each constant carries a string equal to its name, which
 * SDKResultBase writes to JSON, and an index of 8 or 9.
 */
package SDKBase;

public enum enSDKType {
    enSDKType_Moya("enSDKType_Moya",8),
    enSDKType_Max("enSDKType_Max",9),
    ;

    private String sdkType;
    private int index;

    private enSDKType(String sdkType, int index) {
        this.sdkType = sdkType;
        this.index = index;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
