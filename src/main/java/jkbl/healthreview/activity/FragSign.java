/*
 * Runs a sign-in screen with one button. When a ClientMain is set, a tap disables the button,
 * shows a "signing" label and calls client.signin(). onSign, the reply callback, restores the
 * label, enables the button again and shows either a success toast or the returned message.
 */
package jkbl.healthreview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tormera.healthreview.R;

import jkbl.healthreview.communication.mainpage.control.ClientMain;

public class FragSign extends BaseFragment implements View.OnClickListener {
    private View signView;
    private Button btnSign;
    private ClientMain client;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        signView = inflater.inflate(R.layout.frag_sign, container, false);
        initView();
        return signView;
    }

    public void setClient(ClientMain client) {
        this.client = client;
    }

    private void initView() {
        btnSign = (Button) signView.findViewById(R.id.act_sign_btn);
        btnSign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_sign_btn:
                if (client != null) {
                    // The button stays disabled until onSign runs, so repeated taps cannot send
                    // another request.
                    btnSign.setEnabled(false);
                    btnSign.setText(getResources().getText(R.string.act_sign_signing));
                    client.signin();
                }
                break;
        }
    }

    public void onSign(final int errCode, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Whatever the outcome, the button label and enabled state are restored before the
                // result is shown.
                btnSign.setText(getResources().getText(R.string.act_main_bottom_4));
                btnSign.setEnabled(true);
                if (errCode == 0) {
                    showToast("签到成功");
                } else {
                    showToast(msg);
                }

            }
        });

    }

}
