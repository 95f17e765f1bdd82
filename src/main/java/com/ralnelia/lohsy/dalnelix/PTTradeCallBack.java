/*
 * Success and failure pairs for listing, buying and consuming products; every failure carries a
 * PTError.
 */
package com.ralnelia.lohsy.dalnelix;

import java.util.Map;

public interface PTTradeCallBack
{
	void requestProductsSuccess(PTGoods[] products);
	void requestProductsFailure(PTError error);
	void buyProductSuccess(Map<String, Object> args);
	void buyProductFailure(PTError error);
	void consumeSuccess(Map<String, Object> args);
	void consumeFailure(PTError error);
}
