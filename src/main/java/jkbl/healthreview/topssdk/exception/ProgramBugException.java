/*
 * Checked exception for internal failures, rendered as the S03 reply; CommunicateWithServer.run
 * also creates one itself when parsing or user creation fails.
 */
package jkbl.healthreview.topssdk.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramBugException extends Exception {

        public JSONObject toJson(){
            JSONObject json = new JSONObject();
            try{
                json.put("code","S03");
                json.put("msg","系统异常");
            }catch(JSONException je)
            {
                je.printStackTrace();
            }
            return json;
        }

}
