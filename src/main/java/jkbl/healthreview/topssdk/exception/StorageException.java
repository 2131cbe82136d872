/*
 * Checked exception for storage access failures, rendered by toJson as the fixed S04 reply with
 * its message.
 */
package jkbl.healthreview.topssdk.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageException extends Exception {

    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try{
            json.put("code","S04");
            json.put("msg","无权访问存储设备");
        }catch(JSONException je)
        {
            je.printStackTrace();
        }
        return json;
    }
}
