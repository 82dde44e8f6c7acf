package ru.velneren.calccm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
	/**
	 * intent holds the screen chosen by the last button; onAdClosed reads it again.
	 */
	InterstitialAd mInterstitialAd;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MobileAds.initialize(this, "ADMOB_APP_ID_PLACEHOLDER");

		//
		// объявляем рекламу
		//
		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId("ADMOB_AD_UNIT_ID_PLACEHOLDER");

		//
		// действие при закрытии рекламы
		//
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				// A new ad is requested first so the next tap can show one. Then the screen chosen
				// before the ad appeared is opened.
				startActivity(intent);
			}
		});
		// Preloads so the first tap can already show an ad.
		requestNewInterstitial();
	}

	//
	//обработчик клика кнопка 1
	//
	public void onClickButton1(View view){
		// Set before startActiv, which starts the screen now or after the ad closes.
		intent = new Intent(this, Calck1.class);
		startActiv();
	}
	//обработчик клика кнопка 2
	public void onClickButton2(View view){
		intent = new Intent(this, Calck2.class);
		startActiv();

	}
	//обработчик клика кнопка 3
	public void onClickButton3(View view){
		intent = new Intent(this, Calck3.class);
		startActiv();
	}
	//обработчик клика кнопка 4
	public void onClickButton4(View view){
		intent = new Intent(this, Calck4.class);
		startActiv();
	}
	//обработчик клика кнопка Авто
	public void onClickButton5(View view){
		intent = new Intent(this, Car.class);
		startActiv();
	}
	//обработчик клика кнопка Оценить
	public void onClickButton6(View view){
		// Nothing opens if no app handles the market: scheme.
		Intent openlink = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.velneren.calccm"));
		try {
			startActivity(openlink);
		} catch (ActivityNotFoundException e) {}
	}

	//
	// стартуем активности
	//
	public void startActiv(){
		// если реклама доступна и загружена - показываем,иначе переходим на активность
		if (mInterstitialAd != null && mInterstitialAd.isLoaded())
			mInterstitialAd.show();
		else
			startActivity(intent);
	}

	//
	// функция объявления рекламы
	//
	private void requestNewInterstitial() {
		// Skips while a load is in progress or an ad is waiting, so repeated calls do not stack
		// requests.
		if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
					.build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

}
