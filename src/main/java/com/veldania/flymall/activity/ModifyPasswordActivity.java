/*
 * Lets the logged-in user change their password. onCreate binds the two title-bar buttons and
 * three text fields. onClick either closes the screen or checks the fields and sends the login uid
 * with the old and new password through getHttp().resetPwd. The reply reaches modifyPwdSuccess,
 * which toasts the server's msg and closes the screen on status 200, while onHttpError shows a
 * generic failure toast.
 */
package com.veldania.flymall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;

    @Override
    public final void onHttpError(String methodName) {
        UIHelper.showToastMessage(this, "修改密码出现问题");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.modify_password);

        initTitleBar(R.string.user_password, new int[]{
                R.id.head_back_btn, R.id.head_right_btn_password
        });

        findViewById(R.id.head_back_btn).setOnClickListener(this);
        findViewById(R.id.head_right_btn_password).setOnClickListener(this);

        oldPwdEdit = (EditText) this.findViewById(R.id.user_old_password_editText);
        newPwdEdit = (EditText) this.findViewById(R.id.user_new_password_editText);
        confirmPwdEdit = (EditText) this.findViewById(R.id.user_confirm_password_editText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_btn:
                finish();
                break;
            case R.id.head_right_btn_password:

                // All three inputs are trimmed, so leading or trailing spaces never reach the
                // check or the request, and a field of only spaces counts as empty.
                String oldPwd = oldPwdEdit.getText().toString().trim();
                String newPwd = newPwdEdit.getText().toString().trim();
                String confirmPwd = confirmPwdEdit.getText().toString().trim();
                boolean reset = true;
                // Emptiness is tested before equality, so the mismatch toast appears only when all
                // three fields are filled; confirmPwd is compared but is not sent.
                if (StringUtils2.isEmpty(oldPwd) || StringUtils2.isEmpty(newPwd) || StringUtils2.isEmpty(confirmPwd)) {
                    // 请填写密码
                    reset = false;
                    UIHelper.showToastMessage(this, "输入不能为空");
                } else if (!newPwd.equals(confirmPwd)) {
                    // 确认密码不一致
                    reset = false;
                    UIHelper.showToastMessage(this, "新密码与确认密码不一致");
                }
                // reset stays true only when neither check above failed, so nothing is sent after
                // either toast.
                if (reset) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("uid", AppContext.getInstance().getLoginUid());
                        params.put("old_password", oldPwd);
                        params.put("new_password", newPwd);
                        getHttp().resetPwd(params);
                    } catch (JSONException e) {
                        UIHelper.showToastMessage(this, "修改密码出现问题");
                        e.printStackTrace();
                    }
                }
		}
    }

	public void modifyPwdSuccess(String response) {
		try {
			// A reply that is not a JSON object makes fastjson throw its JSONException, which
			// lands in the catch below and shows the generic failure toast.
			JSONObject reply = JSON.parseObject(response);
            String msg = reply.getString("msg");
            UIHelper.showToastMessage(this, msg);
            // getIntValue gives 0 when status is absent, so such a reply toasts its msg and leaves
            // the screen open, as does any status other than 200.
            int status = reply.getIntValue("status");
			switch (status) {
                case 200:
					this.finish();
					break;
			}
		} catch (JSONException e) {
			UIHelper.showToastMessage(this, "修改密码出现问题");
			e.printStackTrace();
		}
	}
}
