/*
 * Handles the login button. It copies the username, password and auto-login box into the page's
 * shared userInfo, then either shows one toast for what is missing or calls submitLogin. When both
 * fields are empty a combined message is shown, so that branch must stay ahead of the single-field
 * checks.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall237.R;

final class LoginClickListener implements View.OnClickListener {
	final LoginMemberPage owner;

	LoginClickListener(LoginMemberPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		EditText userName = ((EditText) owner.activity.findViewById(R.id.et_login_username));
		EditText userPassword = ((EditText) owner.activity.findViewById(R.id.et_login_pwd));
		CheckBox autoLogin = ((CheckBox) owner.activity.findViewById(R.id.et_login_auto));

		// The values are stored before validation, so userInfo holds the typed text even when the
		// login is refused. submitLogin later reads the credentials from userInfo, not from the
		// form.
		owner.userInfo.setUsername(userName.getText().toString());
		owner.userInfo.setPassword(userPassword.getText().toString());
		owner.userInfo.setAutoLogin(autoLogin.isChecked());

		boolean isUserNameEmpty = StringUtils2.isEmpty(owner.userInfo.getUsername());
		boolean isUserPasswordEmpty = StringUtils2.isEmpty(owner.userInfo.getPassword());

		if (isUserNameEmpty && isUserPasswordEmpty) {
			owner.hideSoftKeyboard();//隐藏软键盘
			UIHelper.showToastMessage(owner.activity, owner.activity.getResources().getString(R.string.loginActivity_input_name_pwd));
			return;
		} else if (isUserNameEmpty) {
			owner.hideSoftKeyboard();//隐藏软键盘
			UIHelper.showToastMessage(owner.activity, owner.activity.getResources().getString(R.string.loginActivity_input_name));
			return;
		} else if (isUserPasswordEmpty) {
			owner.hideSoftKeyboard();//隐藏软键盘
			UIHelper.showToastMessage(owner.activity, owner.activity.getResources().getString(R.string.loginActivity_input_pwd));
			return;
		} else {
			// Only reached when both fields are non-empty according to StringUtils2.isEmpty. The
			// server reply arrives later in checkLoginSuccess.
			owner.submitLogin();
		}


	}
}
