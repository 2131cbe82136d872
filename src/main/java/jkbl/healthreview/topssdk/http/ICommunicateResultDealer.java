/*
 * Receives the wrapped server reply; CommunicateWithServer calls it from its worker thread once
 * per request.
 */
package jkbl.healthreview.topssdk.http;

import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public interface ICommunicateResultDealer {
    public void doit(TopsJSonObject tjso);
}
