/*
 * A network error screen whose status bar is made translucent from KitKat on and tinted deep
 * yellow through StatusBarHelper.
 */
package com.example.kingnew;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.example.kingnew.util.StatusBarHelper;

import me.kingnew.zz.R;

	/**
	 * 网络错误界面
	 */
	public class OffLineActivity extends BaseActivity {	
		
		@Override
		protected void initStatusBar() {
			// FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older versions get the tint
			// helper alone.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Window window = getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.flags |=  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				window.setAttributes(lp);
			}

			StatusBarHelper statusBarHelper = new StatusBarHelper(this);
			statusBarHelper.setStatusBarTintEnabled(true);
			statusBarHelper.setStatusBarTintResource(R.color.color_yellow_deep);
		}

	}
