/*
 * wrap returns either the original context unchanged or a new wrapper around a configuration
 * context built for the requested locale.
 */
package com.ralnelia.lohsy.dalnelix;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/** A context whose resources use the given locale; a null locale keeps the context's own. */
public class LocaleContextWrapper extends ContextWrapper
{
	public LocaleContextWrapper(Context base)
	{
		super(base);
	}

	public static Context wrap(Context context, Locale locale)
	{
		if (locale == null)
		{
			return context;
		}
		// The configuration is copied before setLocale, so the base context's own configuration is
		// never changed.
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(locale);
		return new LocaleContextWrapper(context.createConfigurationContext(config));
	}
}
