/*
 * Static helpers that the app's screens call for navigation, dialogs, toasts, input checks and
 * payment. Most navigation methods build an explicit Intent carrying id or flag extras and start
 * the target from the given context. The home, reset and bulletin variants first reshape the
 * ActivityStack, and the tab variants also set the static AppContext.currentTab. Dialog helpers
 * connect AlertDialog buttons to the small listener classes in this package. Payment starts in
 * getPayInfoSuccess. It either hands order info to PayRequester with a PayResultHandler, or parses
 * a signed XML reply, stores its fields in PluginParams statics and launches the plugin.
 * handlePayResult later reads the reply XML from a result Intent.
 */
package com.veldania.flymall.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zensarix.sdk.PushService;
import com.unionpay.upomp.lthj.util.PluginHelper;
import com.upomp.pay.activity.Pay;
import com.upomp.pay.entity.OrderVerification;
import com.upomp.pay.entity.ServerSignature;
import com.upomp.pay.info.PluginParams;
import com.upomp.pay.util.StreamUtil;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.PrefsHelper;
import com.veldania.flymall.adapter.ShareAdapter;
import com.veldania.flymall.activity.AboutActivity;
import com.veldania.flymall.activity.BulletinListActivity;
import com.veldania.flymall.activity.CheckActivity;
import com.veldania.flymall.activity.CommentAddActivity;
import com.veldania.flymall.activity.CommentListActivity;
import com.veldania.flymall.activity.CompanyDescActivity;
import com.veldania.flymall.activity.ExpressInfoActivity;
import com.veldania.flymall.activity.MainActivity;
import com.veldania.flymall.activity.MenDianActivity;
import com.veldania.flymall.activity.MenDianListActivity;
import com.veldania.flymall.activity.ModifyPasswordActivity;
import com.veldania.flymall.activity.OrderDetailActivity;
import com.veldania.flymall.activity.OrderListActivity;
import com.veldania.flymall.activity.ProductActivity;
import com.veldania.flymall.activity.ProductDiscountActivity;
import com.veldania.flymall.activity.ProductListActivity;
import com.veldania.flymall.activity.ProductPromotionActivity;
import com.veldania.flymall.activity.ProductRecommendActivity;
import com.veldania.flymall.activity.ProductSecKillActivity;
import com.veldania.flymall.activity.SearchActivity;
import com.veldania.flymall.activity.SearchAttrsActivity;
import com.veldania.flymall.activity.UserFavoriteListActivity;
import com.veldania.flymall.pay.PayRequester;
import com.veldania.flymall.manager.ActivityStack;
import com.veldania.flymall.model.AttrGroup;
import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall.model.ShareChannel;
import com.veldania.flymall.model.ShareContent;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public final class UIHelper {

    /**
     * Matches a bracketed run of digits such as "[12]" and captures the digits as group 1. It is
     * compiled once and shared by the class.
     */
    private static Pattern indexPattern = Pattern.compile("\\[{1}([0-9]\\d*)\\]{1}");
    
    /**
     * Shows the dialog immediately and returns it. The button labels are always the fixed cart
     * dialog strings, whatever title and message are passed. A null negative listener is replaced
     * with DefaultDismissListener so the second button still closes the dialog. A null positive
     * listener goes to the builder as it is.
     */
    public static AlertDialog showConfirmDialog(Context context, int titleId, int messageId, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        if (negative == null) {
            negative = new DefaultDismissListener();
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
            .setTitle(titleId)
            .setMessage(messageId)
            .setPositiveButton(R.string.cart_dialog_positive_button, positive)
            .setNegativeButton(R.string.cart_dialog_negative_button, negative)
            .show();
        return dialog;
    }
    
    public static AlertDialog showDeleteDialog(Context context, DialogInterface.OnClickListener positive) {
        // Fixed cart delete title and message, the caller's positive action, and the default
        // dismiss-only negative button.
        return showConfirmDialog(context, R.string.cart_del_btn_title, R.string.cart_del_btn_message, positive, null);
    }
    
    /**
     * Creates and shows a cancelable progress dialog. Nothing here dismisses it, so the caller
     * must keep the returned dialog to close it.
     */
    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setIndeterminate(indeterminate);
        mDialog.setCancelable(true);
        mDialog.show();
        return mDialog;
    }
    
    public static void openModifyPassword(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ModifyPasswordActivity.class);
        activity.startActivity(intent);
    }
    
    public static void showProductListRedirect(Activity mActivity, long cate_id, String k) {
        Intent intent = new Intent();
        // Both extras are optional: cate_id is set only when positive, and k only when non-null. A
        // call with (0, null) therefore opens the product list with neither extra, and the target
        // must treat missing extras as defaults.
        if (cate_id > 0) {
            intent.putExtra("cate_id", cate_id);
        }
        if (k != null) {
            intent.putExtra("k", k);
        }
        intent.setClass(mActivity, ProductListActivity.class);
        mActivity.startActivity(intent);
    }
    
    public static void shareProduct(Activity activity, ShareContent shareContent) {
        final String title = shareContent.getGd_name();
        final String url = shareContent.getGd_url();
        
        // Plain-text send through the system chooser. The subject is "分享：" plus the product name,
        // and the body is the name and URL separated by a space. ShareDialogListener reaches this
        // for platform code 100.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain"); // 纯文本
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + title);
        intent.putExtra(Intent.EXTRA_TEXT, title +" " + url);
        activity.startActivity(Intent.createChooser(intent, "选择分享"));
    }
    
    public static void showShareChooser(Activity activity, ShareContent shareContent, List<ShareChannel> shareChannels) {
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle(activity.getString(R.string.share));
        // The adapter and the click listener receive the same channel list, so a clicked row index
        // maps to the channel shown in that row.
        b.setAdapter(new ShareAdapter(activity, shareChannels), new ShareDialogListener(shareChannels, activity, shareContent));
        b.create().show();
    }
    
    public static void showScreenRedirect(Activity activity, Long cateId, List<AttrGroup> attrsList) {
    	Log.i("UIHelper", "showScreenRedirect.cate_id:" + cateId);
        // Returns data to the caller instead of opening a screen. The category and attribute
        // groups become this activity's result, then it finishes. The result code is
        // RESULT_CANCELED, so the receiver must read the extras whatever the code. attrsList is
        // cast to Serializable, so it must be a serializable list with serializable elements.
        Intent intent = new Intent(activity, ProductListActivity.class);
        intent.putExtra("cate_id", cateId);
        intent.putExtra("attrsList", (Serializable) attrsList);
        activity.setResult(Activity.RESULT_CANCELED, intent);
    	activity.finish();
    }
    
	public static void showSearchAttrsRedirect(Activity activity, Long cid, Map<String, List<String>> attrsmap, List<AttrGroup> attrsList) {
		Log.i("UIHelper", "showScreenRedirect.cate_id:" + cid);
		// Opens the attribute filter screen for a result with request code 1. The attribute map
		// and list travel as Serializable extras, so the instances passed must be serializable.
		Intent intent = new Intent(activity, SearchAttrsActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("attrsMap", (Serializable) attrsmap);
		intent.putExtra("attrsList", (Serializable) attrsList);
		activity.startActivityForResult(intent, 1);
	}
    
    public static void openSearch(Context mContext) {
        Class<?> objectClass = SearchActivity.class;
        Intent intent = new Intent(mContext, objectClass);
        mContext.startActivity(intent);
    }

    /**
     * message is a string resource id; showToastMessage takes plain text.
     */
    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showProductRedirect(Context context, long gd_id) {
        Log.i("UIHelper", "showProductRedirect.gd_id:" + gd_id);
        // The product id travels under the gd_id extra.
        Intent intent = new Intent(context, ProductActivity.class);
        intent.putExtra("gd_id", gd_id);
        context.startActivity(intent);
    }
    
    /**
     * 跳转到公告
     * 
     * @param mContext
     * @param bulletinIntent
     */
    public static void showBulletinRedirect(Context mContext,
    		Intent bulletinIntent) {
    	
    	// 清空列表
		ActivityStack.clearStack();
		// The activity stack is reshaped before the new bulletin list is started.
		ActivityStack.clearStackExcept(BulletinListActivity.class);
		
		// 创建当前公告列表页打开的时间
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Stores the current time in "yyyy-MM-dd HH:mm:ss" form as this user's bulletin end time,
		// keyed by login uid. The end value is read back after this write. The start value is
		// whatever was stored earlier under the startTimeBulletin_ key for the same uid.
		PrefsHelper.getInstance(mContext).setProperty("endTimeBulletin_"+AppContext.getInstance().getLoginUid(),
				formatter.format(new Date()));
		String start = PrefsHelper.getInstance(mContext).getProperty("startTimeBulletin_"+AppContext.getInstance().getLoginUid());
		String end = PrefsHelper.getInstance(mContext).getProperty("endTimeBulletin_"+AppContext.getInstance().getLoginUid());

		// FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity, since starting an
		// activity from a plain Context requires it.
		bulletinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		bulletinIntent.setClass(mContext, BulletinListActivity.class);
		bulletinIntent.putExtra("start", start);
		bulletinIntent.putExtra("end", end);	// 而这是新的公告列表打开的时间了
		mContext.startActivity(bulletinIntent);
	}

    public static void showProductRedirectByInfo(Context context, ProductItem p) {
        // p must not be null; only its id is used.
        showProductRedirect(context, p.getId());
    }
    
    public static void dialPhone(Context context, String telephone) {
    	 try {
         	// Strips dashes and the "电话:" label, so "电话:010-1234" becomes "0101234" before the
         	// tel: URI is built. ACTION_DIAL only opens the dialer with the number filled in. Any
         	// exception, such as a null telephone or no dialer app, falls back to a long toast.
         	String mobile = telephone.replace("-", "").replace("电话:", "");
         	final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
         	context.startActivity(intent);
         } catch (Exception e) {
         	e.printStackTrace();
         	UIHelper.showLongToast(context, "无法拨通电话");
         }
    }

    public static void showCheckRedirect(Context mContext, String name, Serializable cartInfo) {
        Intent intent = new Intent(mContext, CheckActivity.class);
        // The caller picks the extra key, so CheckActivity must read the cart info under that same
        // name.
        intent.putExtra(name, cartInfo);
        mContext.startActivity(intent);
    }
    
    /**
	 * 重新计算ListView的高度
	 * */
	public static void fitListViewHeight(ListView listview) {
		ListAdapter listAdapter = listview.getAdapter();
		// Without an adapter there is nothing to measure, and the height is left unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// Each row is built fresh with no recycled view and measured with spec 0, which is
			// MeasureSpec.UNSPECIFIED with size 0, so it reports its natural height.
			View listItem = listAdapter.getView(i, null, listview);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listview.getLayoutParams();
		// Dividers sit only between rows, so count minus one are added. For example, 3 rows of
		// 40px with a 2px divider give 120 + 2*2 = 124.
		params.height = totalHeight
				+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));
		listview.setLayoutParams(params);
	}
	
	/**
	 * 跳转到商品收藏
	 * 
	 * @param mContext
	 */
	public static void openFavoriteList(MainActivity mContext) {
		Class<?> objectClass = UserFavoriteListActivity.class;
		Intent intent = new Intent();
		intent.setClass(mContext, objectClass);
		mContext.startActivity(intent);
	}
	
	/** 点击支付按钮之后的mStartPayBtn按钮是否消失，如支付成功则消失 */
	public static boolean handlePayResult(Intent data, Button mStartPayBtn,
			Context mContext) {
		// Stays false unless the reply holds the success respCode element. It is also returned for
		// null data or any exception while decoding.
		boolean success = false;
		if (data != null) {
			Bundle extras = data.getExtras();
			// The reply comes as bytes under the "xml" extra. If that extra is missing the bytes
			// are null, and the exception from decoding them is caught below and only logged.
			byte[] xmlbytes = extras.getByteArray("xml");

			try {
				String xmlresult = new String(xmlbytes, "utf-8");
				// 带有respCode为0000的报文是支付成功的情况
				Log.d(PluginParams.logTag, "这是支付成功后，回调返回的报文，需自行解析" + xmlresult);
				// The test is > 0 rather than >= 0, so the tag counts only after position 0, which
				// holds for any reply starting with an XML header or root element. On success the
				// pay button is hidden, and mStartPayBtn may be null.
				if (xmlresult.indexOf("<respCode>0000</respCode>") > 0) {
					success = true;
					showToastMessage(mContext, "支付成功，谢谢您的消费，亲！");
					if (mStartPayBtn != null) {
						mStartPayBtn.setVisibility(View.GONE);
					}
				} else {
					showToastMessage(mContext, "亲，很遗憾，您还没有支付成功哦！");
				}

			} catch (Exception e) {
				Log.d(PluginParams.logTag, "Exception is " + e);
			}
		} else {
			Log.d(PluginParams.logTag, "data is null");
		}
		return success;
	}
	
	/**
	 * 验证输入内容
	 * 
	 * @param type
	 * @param s
	 * @return
	 */
	public static boolean validateInput(String type, String s) {
		// Default rule for any other type: one or more non-whitespace characters and nothing else,
		// so "" and "a b" fail. Neither type nor s may be null, since equals and matcher are
		// called on them.
		String pattern = "^\\S+$";

		if (type.equals("email")) {
			pattern = "(?:\\w[-._\\w]*\\w@\\w[-._\\w]*\\w\\.\\w{2,3}$)";
		} else if (type.equals("zipcode")) {
			// Exactly six digits: "100080" passes, "10008" fails.
			pattern = "^[0-9]{6}$";
		} else if (type.equals("mobile")) {
			// 11 digits starting with 1.
			pattern = "^1\\d{10}$";
		}

		// Compiled on each call. Every pattern except email is anchored at both ends, so for them
		// find() acts as a full match.
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(s);

		return m.find();
	}
	
	
	// 购物车提示
	public static AlertDialog showAlertDialog(Context context, int messageId) {
		// Single-button cart notice whose button only dismisses.
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.cart_dialog_title).setMessage(messageId)
				.setPositiveButton(R.string.cart_dialog_positive_button,
						new ConfirmDismissListener()).show();
		return dialog;
	}

	/**
	 * 打开评论列表
	 * 
	 * @param mActivity
	 */
	public static void openCommentList(Activity mActivity) {
		Class<?> objectClass = CommentListActivity.class;
		Intent intent = new Intent();
		intent.setClass(mActivity, objectClass);
		mActivity.startActivity(intent);
	}

	public static void showLogoutConfirm(final Context context) {
		// Push is stopped as soon as the prompt is shown, whichever button the user then chooses.
		PushService.stop(context);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.app_menu_surelogout);
		// Confirming dismisses the dialog, clears the activity stack and exits the app.
		builder.setPositiveButton(R.string.sure,
				new LogoutConfirmListener(context));
		builder.setNegativeButton(R.string.cancle, new CancelDismissListener());
		builder.show();
	}

    public static void showOrderDetailRedirect(Context context, long order_id) {
        // The order id travels under the order_id extra.
        Log.i("UIHelper", "showOrderDetailRedirect.order_id:" + order_id);
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
    }

    /**
     * Plain-text short toast; showToast takes a resource id instead.
     */
    public static void showToastMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
	
	/**
	 * 跳转到关于我们	
	 * 
	 * @param mContext
	 */
	public static void openAbout(Activity mContext) {
		Class<?> objectClass = AboutActivity.class;
		Intent intent = new Intent();
		intent.setClass(mContext, objectClass);
		mContext.startActivity(intent);
	}
	
	/**
	 * 返回到首页
	 * 
	 * @param context
	 */
	public static void returnToHome(Context context) {
		// Clears and pops the stack, then sets the static tab index to 2 before MainActivity is
		// started, so the value is in place when it runs.
		ActivityStack.clearStack();
		ActivityStack.popToRoot();
		Intent intent = new Intent(context, MainActivity.class);
		AppContext.currentTab = 2;
		context.startActivity(intent);
	}
	
	/**
	 * 自定义 显示时间的 Toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

    public static void showOrderListRedirect(Context context, int order_type) {
        Log.i("UIHelper", "showOrderListRedirect.order_type:" + order_type);
        // order_type is passed unchanged as an int extra.
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("order_type", order_type);
        context.startActivity(intent);
    }

	/**
	 * 点击门店后，跳转
	 */
	public static void showMenDianRedirect(Context context, long shimpid) {
		// The store id travels under the mendian_id extra.
		Intent intent = new Intent(context, MenDianActivity.class);
		intent.putExtra("mendian_id", shimpid);
		context.startActivity(intent);
	}
	
	/**
	 * 限时秒杀
	 * 
	 * @param mActivity
	 */
	public static void openSecKill(Activity mActivity) {
		Class<?> objectClass = ProductSecKillActivity.class;
		Intent intent = new Intent();
		// An empty k extra is always sent.
		intent.putExtra("k", "");
		intent.setClass(mActivity, objectClass);
		mActivity.startActivity(intent);
	}
	
	/**
	 * 返回到首页的第3个标签页
	 * 
	 * @param context
	 */
	public static void returnToMainTab3(Context context) {
		// Same sequence as returnToHome, with tab value 3.
		ActivityStack.clearStack();
		ActivityStack.popToRoot();
		Intent intent = new Intent(context, MainActivity.class);
		AppContext.currentTab = 3;
		context.startActivity(intent);
	}
	
    /**
     * 错误提示框
     * @param context
     * @param message
     */
    public static void showErrorDialog(final Context context, final String message) {
        // Offers two ways out. Submitting passes context and message to ErrorReportListener. The
        // sure button dismisses the dialog, clears the stack and exits the app through
        // ExitConfirmListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.app_error);
        builder.setMessage(R.string.app_error_message);
        builder.setPositiveButton(R.string.submit_report, new ErrorReportListener(context, message));
        builder.setNegativeButton(R.string.sure, new ExitConfirmListener(context));
        builder.show();
    }

    public static void showNotMemberOrderList(Context context, int order_type) {
        Log.i("UIHelper", "showOrderListRedirect.order_type:" + order_type);
        // Same as showOrderListRedirect, plus the isNotMember extra set to true.
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("order_type", order_type);
        intent.putExtra("isNotMember", true);
        context.startActivity(intent);
    }

    // 显示物流信息
    public static void showExpressInfo(Context context, long order_id) {
        Intent intent = new Intent();
        intent.setClass(context, ExpressInfoActivity.class);
        // The order id travels under the order_id extra.
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
    }

	/**
	 * 跳转到现场促销
	 * 
	 * @param activity
	 */
	public static void openPromotion(Activity activity) {
		activity.startActivity(new Intent(activity,
				ProductPromotionActivity.class));
	}
	
	// 返回首页，并重置
	public static void returnToMainTabReset(Context context) {
		// Differs from returnToHome: it calls clearStackExcept(MainActivity) instead of popToRoot,
		// and adds NEW_TASK so a non-activity context can start it. The tab value 3 is set before
		// the start.
		ActivityStack.clearStack();
		ActivityStack.clearStackExcept(MainActivity.class);
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppContext.currentTab = 3;
		context.startActivity(intent);
	}
	
    public static void showCompanyDesc(Context context, String companyUrl) {
    	Intent intent = new Intent(context, CompanyDescActivity.class);
    	// The page address travels under the url extra.
    	intent.putExtra("url", companyUrl);
    	context.startActivity(intent);
    }

    public static void showCommentAddRedirect(Context context, long gd_id) {
        Log.i("UIHelper", "showCommentAddRedirect.gd_id:" + gd_id);
        // The product id travels under the gd_id extra.
        Intent intent = new Intent(context, CommentAddActivity.class);
        intent.putExtra("gd_id", gd_id);
        context.startActivity(intent);
    }

	/**
	 * 为你推荐
	 * 
	 * @param activity
	 */
	public static void openRecommend(Activity activity) {
		activity.startActivity(new Intent(activity,
				ProductRecommendActivity.class));
	}
	
	/**
	 * 跳转到公告
	 * 
	 * @param context
	 */
	public static void showBulletinListRedirect(Context context) {
		// 创建当前公告列表页打开的时间
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Same end-time bookkeeping as showBulletinRedirect, but the stack is not touched and
		// NEW_TASK is not added, so context should be an activity.
		PrefsHelper.getInstance(context).setProperty("endTimeBulletin_"+AppContext.getInstance().getLoginUid(),
				formatter.format(new Date()));
		String start = PrefsHelper.getInstance(context).getProperty("startTimeBulletin_"+AppContext.getInstance().getLoginUid());
		String end = PrefsHelper.getInstance(context).getProperty("endTimeBulletin_"+AppContext.getInstance().getLoginUid());

		Class<?> objectClass = BulletinListActivity.class;
		Intent intent = new Intent();
		intent.setClass(context, objectClass);
		intent.putExtra("start", start);
		intent.putExtra("end", end);
		context.startActivity(intent);		
	}
	
	/**
	 * 跳转到折扣
	 * 
	 * @param mActivity
	 */
	public static void openDiscount(Activity mActivity) {
		Class<?> objectClass = ProductDiscountActivity.class;
		Intent intent = new Intent();
		intent.setClass(mActivity, objectClass);
		mActivity.startActivity(intent);
	}
	
	/**
	 * 启动Push服务
	 * @param context
	 */
	public static void startPushServices(Context context) {
		// Called in init, start, resume order; showLogoutConfirm calls stop.
		PushService.init(context);
		PushService.start(context);
		PushService.resume(context);
	}
	
    /**
     * 根据返回的支付信息发起支付
     * @param params
     */
    public static void getPayInfoSuccess(Context mContext, Activity mActivity, JSONObject params) {
        // A reply without a status key is ignored silently. Status 1 and 6 pick a payment route,
        // and any other status shows an error toast.
        if (params.containsKey("status")) {
            switch (params.getIntValue("status")) {
                case 1:// 返回支付宝信息
                    // 调用支付宝支付
                    String orderinfo = params.getString("payinfo");
                    PayRequester alipay = new PayRequester();
                    alipay.startPayment(orderinfo, new PayResultHandler(mActivity), mActivity);
                    break;
                case 6:
                    String reMeg = params.getString("reMeg");
                    String sign = params.getString("sign");
                    // Status 6 needs both reMeg, an XML text holding the merchant fields, and
                    // sign. If either is empty, only a toast is shown.
                    if (!StringUtils2.isEmpty(reMeg) && !StringUtils2.isEmpty(sign)) {
                        // 将字符串作为输入流读取并解析<>中的内容
                        InputStream is = StreamUtil.toInputStream(reMeg);
                        // 创建订单(带验证的3位原串)实体存储解析后的值。
                        OrderVerification orderVerficationMsg = new OrderVerification();
                        // 创建接受服务器端返回的签名实体
                        ServerSignature signReturn = new ServerSignature();
                        try {
                            // 获取服务器端返回的商户号、商户订单号(merchantOrderId)和商户订单时间(merchantOrderTime)
                            // 拼接出带验证的3位原串，用于发送手机端带验证的插件。
                            orderVerficationMsg = new OrderVerification();
                            XmlPullParser xmlPullParser = Xml.newPullParser();
                            xmlPullParser.setInput(is, "UTF-8");
                            int eventType = xmlPullParser.getEventType();
                            // Pull-parses reMeg. The text of merchantId, merchantOrderId and
                            // merchantOrderTime goes into static OrderVerification fields, and
                            // other tags are skipped. A repeated tag overwrites the earlier value,
                            // and a tag absent from reMeg is not set in this call.
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                switch (eventType) {
                                    case XmlPullParser.START_DOCUMENT:
                                        break;
                                    case XmlPullParser.START_TAG:
                                        if ("merchantId".equals(xmlPullParser.getName())) {
                                            // 设置merchantId
                                            OrderVerification.setMerchantId(xmlPullParser.nextText());
                                            Log.d("Xmlpar", "______-___________" + OrderVerification.getMerchantId());
                                        }
                                        if ("merchantOrderId".equals(xmlPullParser.getName())) {
                                            // 设置订单号
                                            OrderVerification.setMerchantOrderId(xmlPullParser.nextText());
                                            Log.d("Xmlpar", "______-___________" + OrderVerification.getMerchantId());
                                        } else if ("merchantOrderTime".equals(xmlPullParser.getName())) {
                                            // 设置订单时间
                                            OrderVerification.setMerchantOrderTime(xmlPullParser.nextText());
                                            Log.d("Xmlpar", "______-___________" + OrderVerification.getMerchantId());
                                        }
                                        break;
                                    case XmlPullParser.END_TAG:
                                        break;
                                }
                                eventType = xmlPullParser.next();
                            }
                            System.out.println(orderVerficationMsg);

                            // 将参数转存到全局变量中
                            PluginParams.merchantId = OrderVerification.getMerchantId();
                            PluginParams.merchantOrderId = OrderVerification.getMerchantOrderId();
                            PluginParams.merchantOrderTime = OrderVerification.getMerchantOrderTime();

                            // Builds the original string in query form, for example
                            // merchantId=M1&merchantOrderId=O2&merchantOrderTime=T3.
                            StringBuilder sb = new StringBuilder();
                            sb.append("merchantId=").append(PluginParams.merchantId).append("&merchantOrderId=")
                                .append(PluginParams.merchantOrderId).append("&merchantOrderTime=")
                                .append(PluginParams.merchantOrderTime);
                            PluginParams.originalString = sb.toString();

                            Log.d(PluginParams.logTag, "这是订单验证的3位原串===\n" + PluginParams.originalString);

                            // 保存验证签名订单
                            PluginParams.signature = sign;

                            Log.d(PluginParams.logTag, "这是订单验证的3位签名===\n" + PluginParams.signature);
                            String signature = PluginParams.signature;

                            // 拼接成带验证的3位报文，发送到手机端插件。
                            StringBuilder sb_vertification = new StringBuilder();
                            // Wraps the three fields and the server signature in an upomp
                            // LanchPay.Req XML request. The values are appended as they are,
                            // without escaping.
                            sb_vertification
                                .append(
                                    "<?xml version='1.0' encoding='UTF-8' ?><upomp  application='LanchPay.Req' version='1.0.0' >")
                                .append("<merchantId>").append(PluginParams.merchantId).append("</merchantId>")
                                .append("<merchantOrderId>").append(PluginParams.merchantOrderId)
                                .append("</merchantOrderId>").append("<merchantOrderTime>")
                                .append(PluginParams.merchantOrderTime).append("</merchantOrderTime>").append("<sign>")
                                .append(signature).append("</sign>").append("</upomp>");
                            String TN = sb_vertification.toString();
                            Log.d(PluginParams.logTag, "这是订单验证报文===\n" + TN);

                            Pay pay = new Pay();

                            // getBytes uses the platform default charset, which on Android is
                            // UTF-8, matching the declared encoding.
                            byte[] xmlbuffer = TN.getBytes();
                            Boolean test = false;

                            Bundle bundle = new Bundle();
                            bundle.putByteArray("xml", xmlbuffer);
                            // The command comes from PluginParams.pluginCommand, and test is
                            // always false. handlePayResult reads a reply of the same "xml" form
                            // from a result Intent.
                            bundle.putString("action_cmd", PluginParams.pluginCommand);
                            bundle.putBoolean("test", test);
                            // 调用插件
                            PluginHelper.LaunchPlugin(mActivity, bundle);

                        } catch (Exception e) {
                            // Any parse or launch exception is only logged, and the user sees no
                            // message on this path.
                            Log.d("UIHelper", "Exception is " + e);
                        } // try

                    } else {
                        showLongToast(mContext, "支付有问题！");
                    }
                    break;
                default:
                    showLongToast(mContext, "支付有问题！");
                    break;
            }
        }
    }

	/**
	 * 跳转到门店列表
	 * 
	 * @param mActivity
	 */
	public static void openMenDianList(Activity mActivity) {
		Class<?> objectClass = MenDianListActivity.class;
		Intent intent = new Intent();
		// Opens the store list with no extras.
		intent.setClass(mActivity, objectClass);
		mActivity.startActivity(intent);
	}
    
}
