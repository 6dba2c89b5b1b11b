/*
 * Drives the member-center tab of the main activity. bindViews looks up the header buttons, the
 * login and register forms and the member rows, and wires their listeners. resume and
 * refreshMemberState then switch between the logged-in member panel and the login form. Login,
 * register and count requests go through ApiHelper, which calls back into the matching *Success
 * methods or onHttpError on this object. After a successful login the user is saved and
 * FavoriteSyncThread is started; then, based on static pending fields set elsewhere, the page goes
 * to checkout, opens a product or refreshes the panel.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.PrefsHelper;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.db.FavoriteService;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.RegisterResult;
import com.veldania.flymall.model.UserInfo;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 主页的会员中心
 *
 */
public final  class LoginMemberPage implements View.OnClickListener,HttpCallback {
	/**
     * 自动结算标志
     */
	public static boolean pendingAutoCheckout = false;
    /**
     * 购物车ID
     */
	public static List<String> pendingCartIds = null;
	/**
	 * When set, a successful login clears it, sets ProductActivity.entryMode to 5 and opens
	 * pendingProductId. pendingAutoCheckout is checked first and wins over it.
	 */
	public static boolean pendingBuyNow=false;
	/**
	 * Product opened after login when pendingBuyNow is set. It stays 0 until assigned elsewhere.
	 */
	public static long  pendingProductId=0;
    /**
     * 用户信息
     */
	UserInfo userInfo;

	/**
	 * Host activity. Every view lookup, toast and redirect made by this page and its listener
	 * classes goes through it.
	 */
	MainActivity activity;
	Button loginButton;
	Button backButton;
	TextView titleView;

	/**
	 * Set to true by RegisterClickListener when the register form is shown.
	 */
	public   boolean registerMode=false;

	private Button logoutButton;

	//configured bulletin alert
	private int bulletinCount;
	//register listener
	private RelativeLayout registerEntry;
	// 注册框
	private EditText regUsernameInput;
	private EditText regPassword1Input;
	private EditText regPassword2Input;

	private TableRow unpayOrderRow;
	private TableRow allOrderRow;
	private TableRow  addressRow;
	private TableRow bulletinRow;
	private TableRow favoriteRow;
	private TableRow passwordRow;
	private TableRow commentRow;
	/**
	 * Last unpaid-order count parsed in loadUnPayOrderCountSuccess.
	 */
	private int unpayOrderCount;

	/**
	 * Shared helper for login, count and favorite-sync requests, built with this page as its
	 * callback. Each request here is preceded by init().
	 */
	ApiHelper userApi;//用户数据接口

	/** The local favorites FavoriteSyncThread last uploaded, deleted once the server has answered. */
	List<Long> syncedFavoriteIds;



	/**
	 * Shown only while a registration request runs. checkRegisterSuccess and onHttpError dismiss
	 * it.
	 */
	private ProgressDialog progressDialog ;

	public LoginMemberPage(MainActivity mainActivity) {
		activity = mainActivity;
		 //数据接口
		userApi = new ApiHelper(this);
        //应用程序实体
        appContext = AppContext.getInstance();
		 // The dialog is created once per page and reused for every registration attempt. Views
		 // are not looked up until bindViews runs.
		 progressDialog = new ProgressDialog(activity);
	}

	/** 隐藏软键盘 **/
	final void hideSoftKeyboard() {
		// Uses the focused view's window token. With no focused view there is no token, and
		// nothing is hidden.
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = activity.getCurrentFocus();
		if (v != null) {
			inputMethodManager.hideSoftInputFromWindow(v
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	//登陆方法
	AppContext appContext;
	/**
	 * Sends the credentials held in userInfo together with its uid and session; a null session is
	 * sent as an empty string. The reply arrives in checkLoginSuccess.
	 */
	final void submitLogin() {
		Log.i("login param", this.userInfo.getUsername());
		userApi.init();
		// 调用登陆接口
		userApi.checkLogin(this.userInfo.getUsername(), this.userInfo.getPassword(), userInfo.getUid(), userInfo
				.getSession() == null ? "" : userInfo.getSession());
	}

	//判断并显示相应状态
	final void refreshMemberState() {
		// userInfo is reloaded from AppContext on every call, so an object set earlier by the
		// login form is replaced here.
		this.userInfo = this.appContext.loadUserInfo();
		if (this.appContext.isLoggedIn()) {

			this.titleView.setText(R.string.user_center);

			LinearLayout moneyInfoLayout = (LinearLayout) this.activity.findViewById(R.id.member);

			TextView textUserName = (TextView) moneyInfoLayout.findViewById(R.id.user_name);
			TextView textUserLevel = (TextView) moneyInfoLayout.findViewById(R.id.user_level);

			textUserName.setText(this.userInfo.getUname());
			textUserLevel.setText(this.userInfo.getLevel());

			//设置是否已经登陆
			this.activity.findViewById(R.id.member).setVisibility(View.VISIBLE);
			this.activity.findViewById(R.id.login).setVisibility(View.GONE);
			this.activity.findViewById(R.id.register).setVisibility(View.GONE);
			this.logoutButton.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			if (this.appContext.isLoggedIn()) {
				userApi.init();
				// The unpaid count arrives later in loadUnPayOrderCountSuccess. Each request calls
				// init() on the shared helper first.
				userApi. loadUnPayOrderCount(this.userInfo.getUid());
				// The count of goods awaiting a comment arrives in loadCanCommentGdCountSuccess.
				userApi.init();
				userApi.loadCanCommentGdCount(this.userInfo.getUid());
			}
			// 获取未读公告
			if (this.appContext.isLoggedIn()) {
				// Bulletin window: the end is the current time, saved per uid. The start is read
				// from preferences; when empty it is set to new Date(0,0,1,0,0,0). Because that
				// deprecated constructor counts years from 1900, the start becomes "1900-01-01
				// 00:00:00".
				SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String endTime = dfs.format(new Date());
				PrefsHelper.getInstance(activity).setProperty(
						"endTimeBulletin_" + this.appContext.getLoginUid(), endTime);
				String startTime = PrefsHelper.getInstance(activity).getProperty("startTimeBulletin_" + this.appContext.getLoginUid());
				// endT is read back from the key written just above, so it equals endTime.
				String endT = PrefsHelper.getInstance(activity).getProperty("endTimeBulletin_" + this.appContext.getLoginUid());
				if (StringUtils2.isEmpty(startTime)) {
					PrefsHelper.getInstance(activity).setProperty(
							"startTimeBulletin_" + this.appContext.getLoginUid(),
							dfs.format(new Date(0, 0, 1, 0, 0, 0)));
					startTime = PrefsHelper.getInstance(activity).getProperty( "startTimeBulletin_" + this.appContext.getLoginUid());
				}
				System.out.println("MemeberScrollView:::::start:::::" + startTime + "end:::::" + endT);
				// Requests the bulletin count for status 1 between start and end. The result goes
				// to getSendBulletinsCountSuccess.
				com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
				params.put("status", 1);
				params.put("start", startTime);
				params.put("end", endT);
				System.out.println("bulletin data :::::: " + params);
				userApi.init();
				userApi.getSendBulletinsCount(params);
			}

			// Clears the register fields so that a later switch to the register form starts empty.
			this.clearRegisterInputs();
		} else {
            showLoginState();
		}
	}

    /**
     * Shows the login form and the header login button. Hides the member and register panels and
     * the back button, and clears the register inputs.
     */
    private void showLoginState() {
		this.activity.findViewById(R.id.login).setVisibility(View.VISIBLE);
		this.activity.findViewById(R.id.register).setVisibility(View.GONE);
		this.activity.findViewById(R.id.member).setVisibility(View.GONE);

		loginButton.setVisibility(View.VISIBLE);
		logoutButton.setVisibility(View.GONE);

		this.titleView.setText(R.string.loginActivity_login);
		backButton.setVisibility(View.GONE);

		this.clearRegisterInputs();

		//如果用户名已填写保留
		if (StringUtils2.isNotEmpty(this.userInfo.getUsername())) {
			((EditText) this.activity.findViewById(R.id.et_login_username)).setText(this.userInfo.getUsername());
			// Reached only when a username is known: it is prefilled, the password is blanked and
			// auto-login is ticked.
			EditText usernamePwd = (EditText) this.activity.findViewById(R.id.et_login_pwd);
			CheckBox autoLogin = (CheckBox) this.activity.findViewById(R.id.et_login_auto);
			usernamePwd.setText("");
			autoLogin.setChecked(true);//自动登陆
		}
	}

	private void clearRegisterInputs() {
		regUsernameInput.setText("");
		regPassword1Input.setText("");
		regPassword2Input.setText("");
	}

	/**
	 * Must run before resume, showLoginState or any refresh, because they use the fields assigned
	 * here. Returns this so calls can be chained.
	 */
	public final LoginMemberPage bindViews() {

		titleView = (TextView) this.activity.findViewById(R.id.main_head_title);  // 左上角标题
		loginButton = (Button) this.activity.findViewById(R.id.head_login_btn);
		logoutButton = (Button) this.activity.findViewById(R.id.head_logout_btn);
		backButton = (Button) this.activity.findViewById(R.id.head_back_btn);
		registerEntry = (RelativeLayout) this.activity.findViewById(R.id.rl_user_register);

		// The back button and the register submit button share this object's onClick, which
		// dispatches on the view id.
		backButton.setOnClickListener(this);
		this.registerEntry.setOnClickListener(new RegisterClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		// 注册框
		this.regUsernameInput = (EditText) this.activity.findViewById(R.id.et_reg_username);
		this.regPassword1Input = (EditText) this.activity.findViewById(R.id.et_reg_pwd1);
		this.regPassword2Input = (EditText) this.activity.findViewById(R.id.et_reg_pwd2);
		this.activity.findViewById(R.id.btn_register).setOnClickListener(this);
		// Each member row gets its own small listener class that keeps this page as its owner.
		unpayOrderRow = (TableRow)this.activity.findViewById(R.id.user_unpay_order_tablerow);//待付款
		allOrderRow = (TableRow)this.activity.findViewById(R.id.user_all_order_tablerow);//全部订单
		addressRow = (TableRow)this.activity.findViewById(R.id.user_address_tablerow);//收获地址
		bulletinRow = (TableRow)this.activity.findViewById(R.id.user_bulletin_tablerow);//公告
		favoriteRow = (TableRow)this.activity.findViewById(R.id.user_favorite_tablerow);//收藏夹
		passwordRow = (TableRow)this.activity.findViewById(R.id.user_password_tablerow);//修改密码
		commentRow = (TableRow)this.activity.findViewById(R.id.user_comment_tablerow);//评论
		unpayOrderRow.setOnClickListener(new UnpayOrderClickListener(this));
		allOrderRow.setOnClickListener(new AllOrderClickListener(this));
		addressRow.setOnClickListener(new AddressClickListener(this));
		bulletinRow.setOnClickListener(new BulletinClickListener(this));//公告
		favoriteRow.setOnClickListener(new FavoriteClickListener(this));//收藏
		passwordRow.setOnClickListener(new PasswordClickListener(this));//修改密码
		commentRow.setOnClickListener(new CommentClickListener(this));
		return this;
	}

    @Override
    public final void onHttpError(String resType) {
        // Runs after any failed request, not just the ones that showed the dialog, so dismiss must
        // tolerate a dialog that is not showing.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Returns this so construction, bindViews and resume can be chained.
     */
    public final LoginMemberPage resume() {
		refreshMemberState();
		return this;
	}

	public final void resetIfGuest() {
		// Shows the login form only when AppContext.currentTab is 3; on any other tab it does
		// nothing.
		if (AppContext.currentTab == 3) {
			showLoginState();
		}
	}

    /**
     * Handles the login reply by status. Status 0 is success. Statuses 1 to 6 each hide the
     * keyboard, toast a message and clear the stored user info; 1, 5 and 6 share one message. Any
     * other status changes nothing.
     */
    public final void checkLoginSuccess(UserInfo data) {
        Log.i("login back", String.valueOf(data.getStatus()));
		// Captured before saveLoginInfo runs. If the user was already logged in, the success toast
		// at the end is skipped.
		boolean loggedIn=this.appContext.isLoggedIn();
        switch (data.getStatus()) {
            case 1:
                hideSoftKeyboard();//隐藏软键盘
                UIHelper.showToastMessage(this.activity, activity.getResources().getString(R.string.loginActivity_account_not_exist));
                this.appContext.clearUserInfo();

                break;
            case 0://登陆成功
                // The typed username and auto-login choice from userInfo overwrite the reply's
                // fields, so the saved record keeps them.
                data.setUsername(this.userInfo.getUsername());//用户名
                data.setAutoLogin(this.userInfo.isAutoLogin());
                this.appContext.saveLoginInfo(data); //保存用户信息
				// 同步用户的收藏夹

				new FavoriteSyncThread(this).start();
				this.hideSoftKeyboard();   //隐藏键盘
				// Order of precedence: pending checkout, then pending buy-now, then refreshing the
				// panel. Only pendingBuyNow is cleared here.
				if (pendingAutoCheckout) {
					UIHelper.showCheckRedirect(this.activity, "cartIds", (Serializable) pendingCartIds);
				} else {
					if(pendingBuyNow) {
						pendingBuyNow = false;
						ProductActivity.entryMode = 5;
						UIHelper.showProductRedirect(this.activity, pendingProductId);
					} else
					{
						this.refreshMemberState();
						 //刷新界面
						 if(!loggedIn){
							 UIHelper.showToastMessage(this.activity, activity.getResources().getString(R.string.loginActivity_login_success));
						 }

					}
				}
                break;
            case 2://username-password is wrong
                hideSoftKeyboard();//隐藏软键盘
                UIHelper.showToastMessage(this.activity,activity.getResources().getString(R.string.loginActivity_account_pwd_error));
                this.appContext.clearUserInfo();
                break;
			case 3:
				hideSoftKeyboard();//隐藏软键盘
				UIHelper.showToastMessage(this.activity,activity.getResources().getString(R.string.loginActivity_account_state_error));
				this.appContext.clearUserInfo();
				break;
			case 4:// session maybe is wrong
				hideSoftKeyboard();
				UIHelper.showToastMessage(this.activity,activity.getResources().getString(R.string.loginActivity_session_error));
				this.appContext.clearUserInfo();
				break;
			case 5:
				hideSoftKeyboard();//隐藏软键盘
				UIHelper.showToastMessage(this.activity, activity.getResources().getString(R.string.loginActivity_account_not_exist));
				this.appContext.clearUserInfo();
				break;
			case 6:
				hideSoftKeyboard();//隐藏软键盘
				UIHelper.showToastMessage(this.activity, activity.getResources().getString(R.string.loginActivity_account_not_exist));
				this.appContext.clearUserInfo();
				break;

        }
    }


    /**
     * Always dismisses the register dialog first. On status 1 it copies the trimmed register
     * username and first password into userInfo and logs in with them. Statuses 2 to 6 each toast
     * a reason; any other status only closes the dialog.
     */
    public final void checkRegisterSuccess(RegisterResult data) {
        progressDialog.dismiss();
        switch (data.getStatus()) {
            case 1://注册成功
                hideSoftKeyboard();//隐藏软键盘
				UIHelper.showToastMessage(LoginMemberPage.this.activity, activity.getResources().getString(R.string.register_success));
				userInfo.setUsername(regUsernameInput.getText().toString().trim());
				userInfo.setPassword(regPassword1Input.getText().toString().trim());
				// The reply to this follow-up login goes to checkLoginSuccess, the same as a
				// manual login.
				submitLogin();
                break;
			case 2://邮箱或密码不能为空
				hideSoftKeyboard();//隐藏软键盘
				UIHelper.showToastMessage(LoginMemberPage.this.activity, activity.getResources().getString(R.string.username_or_password_empty));
				break;
			case 3://邮箱已经存在
				hideSoftKeyboard();//隐藏软键盘
				UIHelper.showToastMessage(LoginMemberPage.this.activity, activity.getResources().getString(R.string.email_already_exist));
				break;
			case 4://邮箱长度 过长
				hideSoftKeyboard();//隐藏软键盘
				UIHelper.showToastMessage(LoginMemberPage.this.activity, activity.getResources().getString(R.string.email_length_error));
				break;
			case 5://邮箱格式不对
				hideSoftKeyboard();//隐藏软键盘
				UIHelper.showToastMessage(LoginMemberPage.this.activity, activity.getResources().getString(R.string.email_format_error));
				break;
			case 6://密码长度 非规定范围内
				hideSoftKeyboard();//隐藏软键盘
				UIHelper.showToastMessage(LoginMemberPage.this.activity, activity.getResources().getString(R.string.pwd_length_error));
				break;
        }
    }

    //获取还未读的公告数量
    public final void getSendBulletinsCountSuccess(String data ) {
        // Integer.valueOf throws NumberFormatException on a non-numeric reply. A count of 0 or
        // less hides the badge; for example, "3" shows 3.
        this.bulletinCount = Integer.valueOf(data);
        TextView bulletinCountView=(TextView)((LinearLayout) this.activity.findViewById(R.id.member)).findViewById(R.id.user_bulletin_num_textview);
        if(bulletinCount>0){
            bulletinCountView.setText(String.valueOf(bulletinCount));
            bulletinCountView.setVisibility(View.VISIBLE);
        }else{
            bulletinCountView.setVisibility(View.GONE);
        }
    }


    public final void loadCanCommentGdCountSuccess(String data ) {
	    // Same parsing as the bulletin count. A reply of "0" hides the comment badge, and "2"
	    // shows 2.
	    int canCommentGdCount = Integer.valueOf(data);
		TextView canCommentGoodsNum = (TextView) ((LinearLayout) this.activity.findViewById(R.id.member)).findViewById(R.id.user_comment_num_textview);
		if (canCommentGdCount > 0) {
			canCommentGoodsNum.setText(canCommentGdCount+"");
			canCommentGoodsNum.setVisibility(View.VISIBLE);
		} else {
			canCommentGoodsNum.setVisibility(View.GONE);
		}

    }

    public final void loadUnPayOrderCountSuccess(String data ) {
        // The count is kept in unpayOrderCount, and the badge is shown only when it is above 0.
        this.unpayOrderCount = Integer.valueOf(data);
        TextView unpayOrderCountView = (TextView)((LinearLayout) this.activity.findViewById(R.id.member)).findViewById(R.id.user_unpay_order_num_textview);
        if(unpayOrderCount>0){
			unpayOrderCountView.setText(String.valueOf(unpayOrderCount));
			unpayOrderCountView.setVisibility(View.VISIBLE);
		}else{
			unpayOrderCountView.setVisibility(View.GONE);
		}
    }

@Override
	public final void onClick(View view) {
		// Handles the header back button, which returns to the login form, and the register submit
		// button.
		switch (view.getId()) {

		case R.id.head_back_btn: {
              showLoginState();
			break;
		}
		case R.id.btn_register: {
			// Checks run in order and stop at the first failure, each with its own toast. The
			// username must be non-empty, an email according to StringUtils2, and at most 64
			// characters. Password 1 must be 1 to 32 characters after trimming. Password 2 must be
			// non-empty and equal to password 1.
			boolean canSend = true;
			String username = this.regUsernameInput.getText().toString().trim();
			if (!TextUtils.isEmpty(username)) {
				if (StringUtils2.isEmail(this.regUsernameInput.getText().toString().trim())) {
					if (username.length() > 64) {
						canSend = false;
						hideSoftKeyboard();//隐藏软键盘
						UIHelper.showToastMessage(this.activity, activity.getResources().getString(R.string.email_length_error));
					}
				} else {
					canSend = false;
					hideSoftKeyboard();//隐藏软键盘
					UIHelper.showToastMessage(this.activity,activity.getResources().getString(R.string.email_format_error));
				}
			} else {
				canSend = false;
				hideSoftKeyboard();//隐藏软键盘
				UIHelper.showToastMessage(this.activity, activity.getResources().getString(R.string.email_no_empty));
			}

			if (canSend) {
				String pwd1 = this.regPassword1Input.getText().toString().trim();
				if (!TextUtils.isEmpty(pwd1)) {
					// After the isEmpty check the length is already above 0, so only the
					// 32-character limit can fail here; for example, 33 characters is refused.
					if (!(pwd1.length() > 0 && pwd1.length() <= 32)) {
						canSend = false;
						hideSoftKeyboard();//隐藏软键盘
						UIHelper.showToastMessage(this.activity,activity.getResources().getString(R.string.pwd_length_error));
					}
				} else {
					canSend = false;
					hideSoftKeyboard();//隐藏软键盘
					UIHelper.showToastMessage(this.activity,activity.getResources().getString(R.string.pwd_no_empty));
				}

				if (canSend) {
					String pwd2 = this.regPassword2Input.getText().toString().trim();
					if (!TextUtils.isEmpty(pwd2)) {
						// An empty confirmation and a mismatch both show the same message.
						if (!pwd2.equals(this.regPassword1Input.getText().toString().trim())) {
							canSend = false;
							hideSoftKeyboard();//隐藏软键盘
							UIHelper.showToastMessage(this.activity,activity.getResources().getString(R.string.twice_pwd_error));
						}
					} else {
						canSend = false;
						hideSoftKeyboard();//隐藏软键盘
						UIHelper.showToastMessage(this.activity,activity.getResources().getString(R.string.twice_pwd_error));
					}

					if (canSend) {
						// Touching outside does not dismiss the dialog. checkRegisterSuccess or
						// onHttpError closes it.
						LoginMemberPage.this.progressDialog.setMessage(activity.getResources().getString( R.string.user_registering));
						LoginMemberPage.this.progressDialog.setCanceledOnTouchOutside(false);
						LoginMemberPage.this.progressDialog.show();
						String regUsername = this.regUsernameInput.getText().toString().trim();
						String regPassword1 = this.regPassword1Input.getText().toString().trim();
						// A new ApiHelper is built here, also with this page as its callback,
						// rather than the shared userApi being used.
						ApiHelper userApi = new ApiHelper(this);
						userApi.init();
						userApi.checkRegister(regUsername, regPassword1);
					}
				}
			}
			break;
		}
		}
	}

// 同步喜欢的
public final void synchronizeUserFavoritesSuccess(String s) {
	// Deletes the local rows whose ids FavoriteSyncThread stored in syncedFavoriteIds before it
	// started the upload.
	Log.i("synchronizeUserFavorites", "同步商品收藏夹回调");
	FavoriteService.deleteFavorites(syncedFavoriteIds);

}

}
