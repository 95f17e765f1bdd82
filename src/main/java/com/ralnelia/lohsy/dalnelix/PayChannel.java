/*
 * Contract for a payment channel. It reports its name and its init and login state, queries
 * products, and pays an OrderInfo from an activity. Trade results come through a PTTradeCallBack,
 * and lifecycle events come through a Listener that receives the channel itself.
 */
package com.ralnelia.lohsy.dalnelix;

import android.app.Activity;

public interface PayChannel {
	
	String getChannelName();
	boolean isInitialized();
	boolean isLoggedIn();
	void queryProducts(Activity activity, PTGoods[] products);
	void pay(Activity activity, OrderInfo order);
	void setTradeCallBack(PTTradeCallBack callback);
	void release();
	void setListener(Listener listener);
	
	public abstract interface Listener {
	    public abstract void onInit(PayChannel ch);
	    public abstract void onLogin(PayChannel ch);
	    public abstract void onLogout(PayChannel ch);
	    public abstract void onPay(PayChannel ch);
	    public abstract void onExit(PayChannel ch);
	    public abstract void onDestroy(PayChannel ch);
	}
}
