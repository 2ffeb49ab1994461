/*
 * Shows a splash layout for two seconds on a background thread, then opens Contents and finishes,
 * so back does not return to the splash.
 */
package com.sylelin.softmusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class StartPage extends Activity{
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startpage);
        
        new Thread(){
            public void run(){
                try{
                        sleep(2000);
                }
                catch (Exception e){
                	e.printStackTrace();
                }
                finally {
                        Intent i = new Intent();
                        i.setClass(StartPage.this, Contents.class);
                        startActivity(i);
                        StartPage.this.finish();
                }
        }
        }.start();
	}
}
