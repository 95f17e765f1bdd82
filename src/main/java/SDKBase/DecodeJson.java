/*
 * The implementer reads its own values out of the given JSONObject; nothing is returned.
 */
package SDKBase;

import org.json.JSONObject;

/** Reads an object's fields from the JSON Unity sent. */
public interface DecodeJson
{
    void decodeJson(JSONObject jsonMsg);
}
