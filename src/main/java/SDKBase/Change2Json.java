/*
 * The implementer adds its own values to the caller's JSONObject in place; nothing is returned.
 */
package SDKBase;

import org.json.JSONObject;

/** Writes an object's fields into the JSON sent to Unity. */
public interface Change2Json
{
    void encodeJson(JSONObject jsonMsg);
}
