/*
 * Callback for a handled slot, receiving its name and argument map.
 */
package com.ralnelia.lohsy.dalnelix;

import java.util.Map;

public interface SlotListener {
    void slotHandled(String slot, Map<String, Object> args);
}
