/*
 * Holds the game role a player is using: role id, server id, locale and an extra string. The role
 * id is fixed at construction, while the other three have setters.
 */
package com.ralnelia.lohsy.dalnelix;

public class PTGameUser {
	
	private String mRoleId;
	private String mServerId;
	private String mLocale;
	private String mExtra;
	
	public PTGameUser(String roleId,String serverId,String locale,String extra){
		mRoleId=roleId;
		mServerId=serverId;
		mLocale=locale;
        mExtra=extra;
	}
	public PTGameUser(String roleId,String serverId,String locale){
		mRoleId=roleId;
		mServerId=serverId;
		mLocale=locale;
        // The shorter constructor sets extra to an empty string, not null.
        mExtra="";
	}	
    public String getExtra(){
		return mExtra;
	}
	public String getLocale(){
		return mLocale;
	}
	public String getRoleId(){
		return mRoleId;
	}
	public String getServerId(){
		return mServerId;
	}
	public void setExtra(String extra){
		mExtra=extra;
	}
	public void setLocale(String locale){
		mLocale=locale;
	}
	public void setServerId(String serverId){
		mServerId=serverId;
	}

}
