/*
 * The constructor takes the plugin but stores nothing and does nothing.
 */
package com.ralnelia.lohsy.ljsomsh.appsflyer;

/**
 * Made by the AppsFlyer plugin before it starts tracking; the plugin keeps no reference to it.
 */
class TrackingInitializer {

    TrackingInitializer(Plugin plugin) {
    }
}
