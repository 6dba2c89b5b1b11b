/*
 * Splash activity. onCreate fades in the start layout, starts push services and folds legacy
 * cookie parts into one "cookie" preference. It then starts database setup on a separate thread.
 * setupLunboPages either goes straight to MainActivity or shows a pager of one to four images with
 * dot indicators, and updatePointIndicator moves the highlighted dot as pages change.
 */
package com.veldania.flymall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldania.flymall.activity.MainActivity;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

public class AppStart extends Activity {
 	
	ViewPager lunboPager;  //滑动
	LinearLayout pointContainer;
	ImageView skipButton;
	ImagePagerAdapter pagerAdapter;
	Integer[] imageIds = null;
	ImageLoader imageLoader = new ImageLoader();
	/**
	 * Index of the highlighted dot; changed only by updatePointIndicator.
	 */
	int currentPage = 0;
	int pageCount = 0;
	GestureDetector gestureDetector = null;
	
	final void startMainActivity(){
		startActivity(new Intent(this,MainActivity.class));
		
		// Finishing removes the splash screen from the back stack.
		finish();
	}
	
	protected final void setupLunboPages() {
		// A resource value that is not a number throws NumberFormatException here.
		this.pageCount = Integer.valueOf(AppContext.getInstance().getString(R.string.app_lunbo_count));
		// Only counts 1 to 4 select images; for example a count of 5 leaves imageIds null and
		// opens the main screen directly.
		switch (this.pageCount) {
		case 1:
			this.imageIds = new Integer[]{R.drawable.lunbo_0};
			break;
		case 2:
			this.imageIds = new Integer[]{R.drawable.lunbo_0, R.drawable.lunbo_1};
			break;
		case 3:
			this.imageIds = new Integer[]{R.drawable.lunbo_0, R.drawable.lunbo_1, R.drawable.lunbo_2};
			break;
		case 4:
			this.imageIds = new Integer[]{R.drawable.lunbo_0, R.drawable.lunbo_1, R.drawable.lunbo_2, R.drawable.lunbo_3}; 
			break;
		default:
			this.imageIds = null;
			break;
		}
		
		if (this.imageIds == null || this.imageIds.length == 0) {
			//启动主程序
			startMainActivity();
			return;
		}
		
		//2.Resource to View
        final View layout = View.inflate(this, R.layout.start_lunbo, null);
		// Replaces the splash layout set in onCreate.
		setContentView(layout);
		
		//初始化手势对象
		gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));
		//初始化lunboPager控件
        this.lunboPager = (ViewPager) findViewById(R.id.lunbo_imgs);
        this.skipButton = (ImageView) findViewById(R.id.lunbo_skip);
        this.lunboPager.setOnTouchListener(new StartTouchListener(this));
        //小点指示控件容器
        this.pointContainer = (LinearLayout) findViewById(R.id.lunbo_point_linear);
        
        //3.初始化adapter
        this.pagerAdapter = new ImagePagerAdapter(this);
        this.pagerAdapter.setResourceIds(this.imageIds);
        this.lunboPager.setAdapter(this.pagerAdapter);
        this.skipButton.setOnClickListener(new StartClickListener(this));
        this.lunboPager.setOnPageChangeListener(new StartPageChangeListener(this));
        
        //生成小点指示控件
        this.pointContainer.removeAllViews();
        // One dot per page with the first one highlighted; here pageCount equals imageIds.length.
        for (int i=0; i<this.pageCount; i++) {
        	//4. Resource to View
			final View pointLayout = getLayoutInflater().inflate(R.layout.start_lunbo_point, null);
        	final ImageView point = (ImageView) pointLayout.findViewById(R.id.start_lunbo_point);
        	if (i == 0)
        		point.setBackgroundResource(R.drawable.lunbo_pointer_cur);
        	this.pointContainer.addView(pointLayout);
        	
        }
	}
	
	public final void updatePointIndicator(int selectedPosition) {
		// update point indicator view
		View cp = this.pointContainer.getChildAt(this.currentPage);
		View sp = this.pointContainer.getChildAt(selectedPosition);
		// Both dots must exist, so a position outside the dots leaves the state unchanged; moving
		// from 0 to 2 resets dot 0, highlights dot 2 and sets currentPage to 2.
		if (cp != null && sp != null) {
			ImageView current = (ImageView) cp.findViewById(R.id.start_lunbo_point);
			ImageView selected = (ImageView) sp.findViewById(R.id.start_lunbo_point);
			current.setBackgroundResource(R.drawable.lunbo_pointer);
			selected.setBackgroundResource(R.drawable.lunbo_pointer_cur);
			this.currentPage = selectedPosition;
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//1. Resource to Layout
        final View layout = View.inflate(this, R.layout.start, null);
		
		setContentView(layout);
		//开启服务
		UIHelper.startPushServices(this);
		
		//渐变展示启动屏
		AlphaAnimation aa = new AlphaAnimation(0.3f,1.0f);
		// Fades opacity from 0.3 to 1.0 over two seconds.
		aa.setDuration(2000);
		layout.startAnimation(aa);
		aa.setAnimationListener(new SplashAnimationListener(this));
		
		AppContext ac = (AppContext) getApplication();
		// Runs only when no combined cookie exists: name "sid" and value "x" become "sid=x", and
		// then the five legacy keys are removed. If either part is blank, the legacy keys stay.
		if(StringUtils2.isBlank(ac.getPreference("cookie"))){
			String cookie_name = ac.getPreference("cookie_name");
			String cookie_value = ac.getPreference("cookie_value");
			if (!StringUtils2.isBlank(cookie_name) && !StringUtils2.isBlank(cookie_value)) {
				ac.putPreference("cookie", cookie_name + "=" + cookie_value);
				ac.removePreferences("cookie_domain", "cookie_name", "cookie_value", "cookie_version", "cookie_path");
			}
		}
		
		new DatabaseInitThread(this).start();
	}
	
}
