/*
 * Splash screen that shows its layout for one second, then starts MainActivity, shows a StartApp
 * ad and finishes itself so back does not return to it.
 */
package id.welvorix.lucu3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class Mloanding extends FragmentActivity {
	/**
	 * Delay in milliseconds before leaving the splash screen.
	 */
	private final int SPLASH_DISPLAY_DURATION = 1000;
	private StartAppAd startAppAd = new StartAppAd(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smloanding);
         
       
          // The Handler is created on the main thread, so the delayed Runnable runs there as well.
          new Handler().postDelayed(new Runnable(){
        	 @Override
     		public void run() {
     			// membuat Intent untuk berpindah activity
     			Intent i = new Intent(Mloanding.this, MainActivity.class);
     			startActivity(i);
     			startAppAd.showAd();
     			// menutup activity
     			finish();
     		}
     	}, SPLASH_DISPLAY_DURATION);
    }
     
}
