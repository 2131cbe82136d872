/*
 * Callback receiving a recharge attempt's result code and message text.
 */
package jkbl.healthreview.communication.rechargepage.itf;

public interface IRechargePage {

    /**
     *
     * @param result 0:成功,-1:操作失败,1:卡号或密码错误
     */
    void onRecharge(int result, String message);
}
