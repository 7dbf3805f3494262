/*
 * Collects a name and ID number, checks them locally, then sends them through
 * UserCenterManager.bindIdCardInfo. On success it moves to a NewBindIdSuccess screen carrying both
 * values, refreshes real-name info and hides the real-name tips dialog. A rejected reply shows the
 * server's error text, and a failed request moves to NewBindIdFail. The "from" argument picks the
 * hint and what closing does, while "fromQuery" decides whether the bind callback is told; back
 * key-downs on the root view are consumed.
 */
package com.game.sdk.reconstract.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.Platform;
import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.data.PluginDataUtils;
import com.game.sdk.reconstract.listeners.CallbackManager;
import com.game.sdk.reconstract.listeners.HttpRequestCallback;
import com.game.sdk.reconstract.manager.UserCenterManager;
import com.game.sdk.reconstract.model.BindIdCardResultEntity;
import com.game.sdk.reconstract.presenter.TipsPresenter;
import com.game.sdk.reconstract.ui.dialog.RealNameTipsDialog;
import com.game.sdk.reconstract.utils.GlobalUtil;
import com.gm88.gmutils.SDKLog;

/**
 * 绑定身份证(无手机号)
 */
public class BindIdCardInfoWithoutPhoneFragment extends UserBaseFragment implements View.OnClickListener, PurchaseSuccessDialogFragment.PurchaseSuccessDialogListener {

    private RelativeLayout close_RL;
    private TextView confirm_TV;
    private EditText name_ET;
    private EditText idNo_ET;
    private TextView hint_TV;

    private TextView title_TV;

    /**
     * Stays "" unless the arguments carry a value. Only "1" leads to bindSuccess(2) after a
     * successful bind.
     */
    private String fromQuery = "";

    private int from = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A zero or missing "from" keeps the default 0, and a missing "fromQuery" keeps "", so
            // neither field becomes null here.
            if (getArguments().getInt("from") != 0) {
                from = getArguments().getInt("from");
            }
            if (getArguments().getString("fromQuery") != null) {
                fromQuery = getArguments().getString("fromQuery");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutByName("fragment_new_bind_id"), null, false);
        close_RL = view.findViewById(getIdByName("rl_close_gm"));
        confirm_TV = view.findViewById(getIdByName("tv_bind_id_btn_gm"));
        name_ET = view.findViewById(getIdByName("et_bind_id_name_gm"));
        idNo_ET = view.findViewById(getIdByName("et_bind_id_gm"));
        hint_TV = view.findViewById(getIdByName("tv_bind_hint_gm"));
        title_TV = view.findViewById(getIdByName("tv_title_gm"));
        if(PluginDataUtils.getInstance().isWsyRed()){
            title_TV.setTextColor(0xffff5757);
            confirm_TV.setBackgroundResource(Config.getDrawableByName("bg_user_center_function_bar_red_coners_guaimao"));
        }
        // Code 8 swaps in a hint that users without real-name verification cannot pay.
        if (from == 8) {
            hint_TV.setText("       根据规定未实名用户无法支付，请尽快完成实名认证，以获得完整的游戏体验");
        }
        close_RL.setOnClickListener(this);
        confirm_TV.setOnClickListener(this);

        // The root view must be focusable in touch mode to receive the key events that
        // backlistener handles.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(backlistener);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == close_RL.getId()) {
            getUserReanlName();
        } else if (v.getId() == confirm_TV.getId()) {
            goToBindIdInfo();
        }

    }

    /**
     * @Title：goToBindIdInfo
     * @Description:去绑定身份证信息，如果绑定失败，进入绑定失败页
     */
    private void goToBindIdInfo() {
        if (checkInput()) {
            // The values sent are trimmed, whereas checkInput tested the untrimmed text.
            UserCenterManager.bindIdCardInfo(name_ET.getText().toString().trim(), idNo_ET.getText().toString().trim(), "", "", new HttpRequestCallback() {

                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    SDKLog.d("GMSDK", "fromQuery=" + fromQuery);
                    BindIdCardResultEntity entity = (BindIdCardResultEntity) data;
                    // status separates a reply the server rejected, which only shows errortext,
                    // from a failed request, which goes to the fail screen.
                    if (entity.status) {
                        // Only when fromQuery is "1" is the bind callback told, with 2 as the
                        // code, so a callback must be set in that case.
                        if (fromQuery.equals("1")){
                            CallbackManager.getBindCallback().bindSuccess(2);//实名成功
                        }
                        NewBindIdSuccess newBindIdSuccess = NewBindIdSuccess.getFragmentByName(baseActivity,NewBindIdSuccess.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name",name_ET.getText().toString().trim());
                        bundle.putString("idNo",idNo_ET.getText().toString().trim());
                        newBindIdSuccess.setArguments(bundle);
                        redirectFragment(newBindIdSuccess);
                        // After the screen change, the stored real-name info is refreshed and any
                        // real-name tips dialog is hidden.
                        UserCenterManager.getUserRealNameInfo(null, false);
                        TipsPresenter.hideRealNameTipsDialog();
                    } else {
                        GlobalUtil.shortToast(entity.errortext);
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    NewBindIdFail newBindIdFail = NewBindIdFail.getFragmentByName(getActivity(),NewBindIdFail.class);
                    redirectFragment(newBindIdFail);
                }
            });
        }

    }

    private boolean checkInput() {
        // Checks stop at the first failure and show one toast, in this order: empty name, name
        // format via isChineseName, empty ID, then ID format via isIdNum.
        if (TextUtils.isEmpty(name_ET.getText().toString())) {
            showErrorTips("请输入姓名");
            return false;
        }
        if (!GlobalUtil.isChineseName(name_ET.getText().toString())) {
            showErrorTips("姓名格式不正确，请输入2~16位中文字符");
            return false;
        }

        if (TextUtils.isEmpty(idNo_ET.getText().toString())) {
            showErrorTips("请输入正确的身份证号");
            return false;
        }
        if (!GlobalUtil.isIdNum(idNo_ET.getText().toString())) {
            showErrorTips("请输入正确的身份证号");
            return false;
        }
        return true;
    }

    private void showErrorTips(String msg) {
        GlobalUtil.shortToast(msg);
    }

    @Override
    public void onBindPhoneSuccess() {
        super.onBindPhoneSuccess();

    }


    @Override
    public void onSuccessConfirm() {
        // On confirming the purchase-success dialog, the activity is finished before the ID-card
        // and user info refreshes are requested.
        finishActivity();
        refreshIdCardBind();
        refreshUserInfo();
    }

    public void getUserReanlName() {
        // Codes 0 and 8 just finish. Any other code finishes and then opens a RealNameTipsDialog
        // for that code on the platform context rather than on the closing activity.
        if (from == 0 || from == 8) {
            finishActivity();
        } else {
            showRealNameTips(from);
        }
    }

    @Override
    protected void onBackPressed() {
        getUserReanlName();
    }

    private void showRealNameTips(int type) {
        finishActivity();
        RealNameTipsDialog realNameTipsDialog = new RealNameTipsDialog(Platform.getInstance().getContext(), 0, type, "");
        realNameTipsDialog.show();
    }

    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down is checked. Back is consumed, and every other key, home included, is
            // passed on.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        return true;
                    case KeyEvent.KEYCODE_HOME:
                        return false;
                }
            }
            return false;
        }
    };
}
