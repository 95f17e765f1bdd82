/*
 * Carries the data for one purchase order and renders most of it, together with the goods' type,
 * identifier and locale, as a query string. The order id can be replaced after construction, and
 * done starts false and changes only through setDone.
 */
package com.ralnelia.lohsy.dalnelix;

public class OrderInfo{
	private String orderId;
	private String userId;
	private String deviceId;
	private String appId;
	private String serverId;
	private String roleName;
	private String extra1;
	private String extra2;
	private String notifyUrl;
	private PTGoods goods;
	private boolean done;
	
	public OrderInfo(String orderId, String userId, String deviceId, String appId, String serverId, String roleName, PTGoods goods, String extra1, String extra2, String notifyUrl) {
		this.orderId = orderId;
		this.userId = userId;
		this.deviceId = deviceId;
		this.appId = appId;
		this.serverId = serverId;
		this.roleName = roleName;
		this.goods = goods;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.notifyUrl = notifyUrl;
		this.done = false;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public PTGoods getGoods() {
		return goods;
	}

	public boolean isDone() {
		return done;
	}
	
	/**
	 * Only serverId, roleName, extra1 and extra2 are URL-encoded, and only when non-empty. The ids
	 * and goods fields go in raw. Those four strings and goods must be non-null, or isEmpty or
	 * getType throws. orderId, notifyUrl and done are left out.
	 */
	public String toQueryString() {
		String serverId_ = serverId;
		String roleName_ = roleName; 
		String extra1_ = extra1;
		String extra2_ = extra2;
		
		if (!serverId.isEmpty()) {
			serverId_ = MOUtil.urlEncodeUtf8(serverId_);
		}
		
		if (!roleName.isEmpty()) {
			roleName_ = MOUtil.urlEncodeUtf8(roleName_);
		}
		
		if (!extra1.isEmpty()) {
			extra1_ = MOUtil.urlEncodeUtf8(extra1_);
		}
		
		if (!extra2.isEmpty()) {
			extra2_ = MOUtil.urlEncodeUtf8(extra2_);
		}
		
		PTGoods goods = this.goods;
		String channelId = goods.getType();
		String productId = goods.getIdentifier();
		String locale = goods.getLocale();
		
		StringBuilder sb = new StringBuilder();
		
		// Keys differ from field names: "channel" carries goods.getType() and "productName"
		// carries goods.getIdentifier().
		sb.append("device=").append(deviceId)
			.append("&appId=").append(appId)
			.append("&userId=").append(userId)
			.append("&channel=").append(channelId)
			.append("&productName=").append(productId)
			.append("&locale=").append(locale)
			.append("&serverId=").append(serverId_)
			.append("&roleName=").append(roleName_)
			.append("&extra1=").append(extra1_)
			.append("&extra2=").append(extra2_);
		
		return sb.toString();
	}
	
	public String getOrderId() {
		return orderId;
	}

	public void setDone(boolean done) {
		this.done = done;
	}
}
