package com.solvidor.straech.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtils
{
	/*
	 * save number of times the app was opened
	 */
	public static final String TAG_SHOW_DIALOG_RATE = "tag_show_dialog_rate";
	/*
	 * force hide dialog rate
	 */
	public static final String TAG_FORCE_HIDE_DIALOG_RATE = "tag_force_hide_dialog_rate";
	/*
	 * save number show for ads
	 */
	public static final String TAG_SHOW_ADS = "tag_show_ads";
	/*
	 * save whether admob banner is shown
	 */
	public static final String TAG_SHOW_ADMOB = "tag_is_show_admob";
	/*
	 * nhớ khởi tạo 1 lần hàm này để xác định showads
	 */
	private static final String TAG_SHOW_FOR_ADS = "tag_show_for_ads";

	private SharedPreferences	mShare;
	private SharedPreferences.Editor	mEditor;

	public ShareUtils(Context context)
	{
		mShare = context.getSharedPreferences("vlivetivi", Context.MODE_PRIVATE);
		mEditor = mShare.edit();
	}
	
	/*
	 * hàm xác định xem có chạy admob banner hay không
	 */
	public boolean isShowAdmob() {
		return mShare.getBoolean(TAG_SHOW_ADMOB, true);
	}
	
	/*
	 * hàm set có hay không chạy admob banner
	 */
	public void setShowAdmob(boolean isShowAdmob) {
		mEditor.putBoolean(TAG_SHOW_ADMOB, isShowAdmob);
		mEditor.commit();
	}
	
	/*
	 * check is show Full ads
	 * xác định rất hiển thị quảng cáo
	 */
	public boolean isShowFullAds()
	{
		boolean result = true;
		int numberCount = mShare.getInt(TAG_SHOW_ADS, 1);

		if (numberCount % Config.NUMBER_SHOW_END_ADS == 0)
		{
			setCountAds(1);
		} else
		{
			result = false;
		}
		return result;
	}

	/*
	 * update count show ads
	 */
	public void updateShowAds()
	{
		int numberCount = mShare.getInt(TAG_SHOW_ADS, 1) + 1;
		setCountAds(numberCount);
	}

	/*
	 * ham de set so lan show ads, chi vao ham nay khi ly do the
	 */
	private void setCountAds(int number)
	{
		mEditor.putInt(TAG_SHOW_ADS, number);
		mEditor.commit();
	}

	/*
	 * check is show in quit app or not
	 */
	public boolean isShowDialogRate()
	{
		int numberGoApp = getNumberGoApp();
		return numberGoApp > 0 && numberGoApp % Config.NUMBER_SHOW_DIALOG_RATE == 0 && !isForceHideDialogeRate();
	}

	/*
	 * get number go to app
	 */
	public int getNumberGoApp()
	{
		return mShare.getInt(TAG_SHOW_DIALOG_RATE, 0);
	}

	/*
	 * method update NumberGoApp
	 */
	public void updateNumberGoApp()
	{
		int numberGoApp = getNumberGoApp() + 1;
		mEditor.putInt(TAG_SHOW_DIALOG_RATE, numberGoApp);
		mEditor.commit();
	}

	/*
	 * method reset NumberGoApp
	 */
	public void resetNumberGoApp()
	{
		mEditor.remove(TAG_SHOW_DIALOG_RATE);
		mEditor.commit();
	}

	/*
	 * force hide dialog rate
	 */
	public boolean isForceHideDialogeRate()
	{
		return mShare.getBoolean(TAG_FORCE_HIDE_DIALOG_RATE, false);
	}

	/*
	 * set force hide dialog rate
	 */
	public void setForceHideDialogRate(Boolean forceHide)
	{
		mEditor.putBoolean(TAG_FORCE_HIDE_DIALOG_RATE, forceHide);
		mEditor.commit();
	}

	/*
	 * ham xac dinh xem co show hien thi quang cao hay khong
	 */
	public boolean isShowForAds()
	{
		return mShare.getBoolean(TAG_SHOW_FOR_ADS, false);
	}

	/*
	 * ham xac dinh xem co show hien quang cao hay khong
	 */
	public void setShowForAds(boolean isShowAds)
	{
		mEditor.putBoolean(TAG_SHOW_FOR_ADS, isShowAds);
		mEditor.commit();
	}

}
