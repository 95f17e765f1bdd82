/*
 * Subclasses take a decoded Unity message and build the reply string; mSdkManager refers back to
 * the owning manager.
 */
package SDKBase;

/**
 * Handler of one operate type within an SDK manager.
 */
public abstract class SDKStateBase
{
    protected SDKManagerBase mSdkManager;

    public abstract void RecvMsgFromUnity(UnityMsgBase unitymsg);

    public abstract String GetMsg2Unity();
}
