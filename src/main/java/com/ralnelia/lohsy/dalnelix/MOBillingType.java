/*
 * Each channel constant maps to a goods type string from PTGoods, which getMOBillingType reads
 * back.
 */
package com.ralnelia.lohsy.dalnelix;

/**
 * A payment channel's type; its value is the PTGoods type of the goods it sells.
 */
public enum MOBillingType
{
	GP(PTGoods.TYPE_GP),
	MYCARD(PTGoods.TYPE_MYCARD),
	MOL(PTGoods.TYPE_MOL),
	ONESTORE(PTGoods.TYPE_ONESTORE),
	PAYPAL(PTGoods.TYPE_PAYPAL);

	private final String type;

	MOBillingType(String type)
	{
		this.type = type;
	}

	public String getMOBillingType()
	{
		return type;
	}
}
