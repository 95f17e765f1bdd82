/*
 * Marker interface with no members, implemented by ConfigBase.
 */
package com.ralnelia.lohsy.dalnelix.client;

public interface ConfigSource {
}
