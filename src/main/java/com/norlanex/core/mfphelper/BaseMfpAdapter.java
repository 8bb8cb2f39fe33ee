/*
 * Abstract base for MfpInvoker implementations that provides header key names and turns positional
 * adapter arguments into a JSON array string.
 */
package com.norlanex.core.mfphelper;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseMfpAdapter implements MfpInvoker {

    private Logger logger = Logger.getLogger(this.getClass());
    protected final String appIdKey = "App_Id";
    protected final String appVersionKey = "App_Version";
    protected final String entityTypeKey = "Entity_Type";

    /**
     * Each argument goes to its own index, so {"a", 5} becomes ["a",5]; a null array gives "[]",
     * and a JSONException is rethrown unchecked.
     */
    protected String argsToJsonString(Object[] args) {
        JSONArray jsonArgsArray = new JSONArray();
        try {
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    jsonArgsArray.put(i, args[i]);
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return jsonArgsArray.toString();
    }
}
