/*
 * Shows product images full screen in a swipeable pager. onCreate reads a start position and a URL
 * list from the intent, sets the title to "1/N" and wires the back button. initPager then maps
 * each URL to its "_2" image on the image domain and shows them starting at that position. A
 * missing or empty list makes onCreate return early, leaving only the bare layout.
 */
package com.veldania.flymall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall.ui.photoview.PhotoPagerAdapter;
import com.veldania.flymall.ui.photoview.PhotoViewPager;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public class ProductImgsActivity extends BaseActivity {

	List<String> imgUrls;
	private int position;
	private PhotoViewPager viewPager;

    TextView titleText;
	private Button backButton;

	// Inserts "_2" before the file extension and prefixes relative paths with the image domain
	private static String  toThumbUrl(String imgUrl){

		// Empty input returns "" at once, without the domain prefix.
		if(StringUtils2.isEmpty(imgUrl))
			return "";

		try{
			// For "img/a.jpg" the last dot gives "img/a_2.jpg"; with no dot, lastIndexOf is -1,
			// substring throws, and the URL goes on unchanged.
			int dot = imgUrl.lastIndexOf('.');
			imgUrl = imgUrl.substring(0, dot)+"_2"+imgUrl.substring(dot);
		}catch (Exception e) {
			e.printStackTrace();
		}

		if (imgUrl.startsWith("http://")) {
			return imgUrl;
		}

		String base = AppContext.getInstance().getString(R.string.IMAGE_DOMAIN);
		return base + imgUrl;
	}
	
	private void initPager(){
		// URLs are rewritten in a copy, so the intent's list keeps the original entries for a
		// screen re-created with it (on rotation).
		imgUrls = new ArrayList<String>(imgUrls);
		int len = imgUrls.size();
		for(int i=0;i<len;i++){
			imgUrls.set(i, toThumbUrl(imgUrls.get(i)));
		}
		PhotoPagerAdapter photoAdapter = new PhotoPagerAdapter(this, imgUrls);
		photoAdapter.setListener(new ProductImgsPageListener(this));
		
		viewPager = (PhotoViewPager) findViewById(R.id.viewer);
		// Keeps up to three pages on each side of the current one built.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(photoAdapter);
		// ViewPager clamps an out-of-range position to a valid page.
		viewPager.setCurrentItem(position);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_imgs_gallery);
		
		Intent intent = this.getIntent();
		position = intent.getIntExtra("position", 0);
		
		imgUrls = intent.getStringArrayListExtra("imgs");
		if(imgUrls == null || imgUrls.size() == 0){
			return;
		}
		
		titleText = (TextView)findViewById(R.id.main_head_title);
		// The counter starts at "1/N" whatever the start position is.
		titleText.setText("1/"+imgUrls.size());
		backButton = (Button)findViewById(R.id.head_back_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ProductImgsBackListener(this));		
		
		initPager();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
