/*
 * Decides whether a Params bag passes a check.
 */
package com.ralnelia.lohsy.dalnelix;

public interface Validator {
	
	public boolean validate(Params params);
}
