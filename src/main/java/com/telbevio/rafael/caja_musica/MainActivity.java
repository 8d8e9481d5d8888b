/*
 * Splash screen that loads a full-screen interstitial ad while a countdown runs, then moves on to
 * Sonidos. On each one-second tick it checks whether the ad has loaded; if so, the countdown is
 * cancelled and the ad is shown, and closing the ad leads to Sonidos. If the 6-second countdown
 * ends first, Sonidos starts without the ad. avance keeps the time left so that returning from the
 * background can resume the wait.
 */
package com.telbevio.rafael.caja_musica;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    InterstitialAd mInterstitialAd;

    private CountDownTimer cdt01;

    /**
     * Milliseconds left on the countdown, updated on each tick; 0 means the wait has already
     * ended.
     */
    private long avance;

    private int tiempo_carga = 6000;            // 6 Segundos para carga anuncio publicitario
    private int tiempo_paso = 1000;             // 1 segundo de descuento

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");

        // The ad load starts before the countdown, so the first ticks can already find it loaded.
        anuncio_int();

        // Aqui inicializamos el contador para el avance de pantallas
        cdt01 = cuenta(tiempo_carga, tiempo_paso);
        cdt01.start();

    }

    // Aqui comienza el proceso del contador regresivo para la espera de carga


    private CountDownTimer cuenta(long duracion, long paso) {
        return new CountDownTimer(duracion, paso) {

            public void onTick(long millisUntilFinished) {

                // Stored so onRestart can resume from here, e.g. about 4000 after two ticks of the
                // 6000 ms wait.
                avance = millisUntilFinished;

                publicidad_int();

            }

            public void onFinish() {

                avance = 0;

                salir();

            }
        };
    }


    private void detienecontador(CountDownTimer a){
        if(a != null){
            a.cancel();
        }

    }

    private void publicidad_int() {
        if (mInterstitialAd.isLoaded()) {
            // Cancelled before showing, so onFinish cannot navigate away while the ad is on
            // screen.
            detienecontador(cdt01);
            mInterstitialAd.show();
        }
    }

    private void anuncio_int() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                salir();

            }
        });

        requestNewInterstitial();

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);

    }

    private void salir() {
        startActivity(new Intent(this, Sonidos.class));
        // finish removes the splash from the back stack, so Back from Sonidos does not return
        // here.
        finish();
    }


    protected void onStop() {
        super.onStop();
        // The countdown stops while the screen is hidden; avance keeps the last ticked value.
        detienecontador(cdt01);
    }

    protected void onRestart() {
        super.onRestart();

        if(avance != 0){

            // Resumes with the remaining time as both duration and interval, so the ad check runs
            // at the first tick and then onFinish follows when that time runs out.
            cdt01 = cuenta(avance,avance);
            cdt01.start();

        }else{
            // With no time left the wait is over, so the app goes straight on.
            salir();
        }
    }

}
