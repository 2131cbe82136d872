/*
 * Checked exception for network failures; toJson builds the S02 reply and adds the url, which
 * CommunicateWithServer.run sets before converting.
 */
package jkbl.healthreview.topssdk.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkFailException extends Exception {
    private String url;
    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try{
        json.put("code","S02");
        json.put("msg","网络连接异常");
        // Putting a null value removes the key, so an unset url leaves no "url" entry.
        json.put("url",url);
        }catch(JSONException je)
        {
            je.printStackTrace();
        }
        return json;
    }
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
