/*
 * The share services that can be registered; Facebook is the only one.
 */
package com.ralnelia.lohsy.dalnelix;

public enum PTShareType
{
	Facebook
}
