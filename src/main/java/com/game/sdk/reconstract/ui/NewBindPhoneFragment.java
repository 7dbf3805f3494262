/*
 * Phone-binding form in which one click handler validates the phone locally, then either asks the
 * server for a code or submits phone and code together. Toasts report every local rejection and
 * every server reply. A successful bind may notify the game's bind callback before the activity
 * closes.
 */
package com.game.sdk.reconstract.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.game.sdk.reconstract.listeners.CallbackManager;
import com.game.sdk.reconstract.listeners.HttpRequestCallback;
import com.game.sdk.reconstract.manager.UserCenterManager;
import com.game.sdk.reconstract.utils.GlobalUtil;

/**
 * 绑定手机
 */
public class NewBindPhoneFragment extends UserBaseFragment implements View.OnClickListener {

    private EditText phone_ET;
    private EditText code_ET;

    /**
     * Stays the empty string unless the arguments carry a non-null fromQuery, so the equals check
     * in onClick never sees null.
     */
    private String fromQuery = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getString("fromQuery") != null) {
            fromQuery = getArguments().getString("fromQuery");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutByName("fragment_new_bind_phone"), null, false);
        phone_ET = view.findViewById(getIdByName("et_bind_phone_gm"));
        code_ET = view.findViewById(getIdByName("et_bind_code_gm"));
        view.findViewById(getIdByName("rl_close_gm")).setOnClickListener(this);
        view.findViewById(getIdByName("tv_send_code_gm")).setOnClickListener(this);
        view.findViewById(getIdByName("tv_bind_phone_btn_gm")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both fields are read and trimmed before the button is known, so spaces around a phone
        // number are ignored.
        String phone = phone_ET.getText().toString().trim();
        String code = code_ET.getText().toString().trim();
        // The close button is tested first so it works with empty fields; the send-code branch
        // comes before the code check, so a code is demanded only for binding.
        if (v.getId() == getIdByName("rl_close_gm")) {
            finishActivity();
        } else if (TextUtils.isEmpty(phone)) {
            GlobalUtil.shortToast("请输入手机号");
        } else if (!GlobalUtil.isPhoneNum(phone)) {
            GlobalUtil.shortToast("手机号格式不正确");
        } else if (v.getId() == getIdByName("tv_send_code_gm")) {
            UserCenterManager.sendBindPhoneCode(phone, new HttpRequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    GlobalUtil.shortToast("验证码已发送");
                }

                @Override
                public void onFail(String msg) {
                    GlobalUtil.shortToast(msg);
                }
            });
        } else if (TextUtils.isEmpty(code)) {
            GlobalUtil.shortToast("请输入验证码");
        } else {
            UserCenterManager.bindPhone(phone, code, new HttpRequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    GlobalUtil.shortToast("手机绑定成功");
                    // Only a fromQuery of "1" notifies the bind callback, with type 1; the
                    // activity finishes either way.
                    if (fromQuery.equals("1")) {
                        CallbackManager.getBindCallback().bindSuccess(1);
                    }
                    finishActivity();
                }

                @Override
                public void onFail(String msg) {
                    GlobalUtil.shortToast(msg);
                }
            });
        }
    }
}
