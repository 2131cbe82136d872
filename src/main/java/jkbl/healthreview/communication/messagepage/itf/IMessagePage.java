/*
 * Callback a page implements to receive a message's numeric code and text.
 */
package jkbl.healthreview.communication.messagepage.itf;

public interface IMessagePage {

    void onNewMessage(int code, String msg);
}
