/*
 * Empty base class that gives AasConfig the ConfigSource type.
 */
package com.ralnelia.lohsy.dalnelix.client;

public class ConfigBase implements ConfigSource {

}
