/*
 * Checked exception for configuration failures that renders itself as the fixed S01 reply JSON,
 * which CommunicateWithServer.run passes to the dealer.
 */
package jkbl.healthreview.topssdk.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigErrorException extends Exception {
    public ConfigErrorException(String msg)
    {
        super(msg);
    }

    public JSONObject toJson(){
        JSONObject json = new JSONObject();
       try
       {
           json.put("code","S01");
           json.put("msg","系统配置异常");
       }catch (JSONException je)
       {
           je.printStackTrace();
       }
        return json;
    }
}
