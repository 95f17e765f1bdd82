/*
 * A checked exception, so callers must catch or declare it; it is built from either a message or a
 * cause.
 */
package com.ralnelia.lohsy.dalnelix;

/** A failure of a platform call, with a message or the cause it wraps. */
public class MOException extends Exception
{
	public MOException(String message)
	{
		super(message);
	}

	public MOException(Throwable cause)
	{
		super(cause);
	}
}
