/*
 * Main sound screen: each of 30 buttons plays one raw sound, and the selected button shows its
 * highlighted image. A loop control switches between repeating the current sound and moving to the
 * next one when it completes, wrapping from the last back to the first. A timer control reveals
 * six duration buttons; choosing one starts a countdown shown as text, and when it ends the screen
 * moves on to Final. The parallel arrays botones_action, apagado, encendido and sonidos share
 * indices, as do tiempos and its two background arrays, and sonido_activo is the shared index of
 * the current sound. Stopping the screen pauses playback and the countdown, and restarting resumes
 * both.
 */
package com.telbevio.rafael.caja_musica;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Sonidos extends AppCompatActivity {

    /**
     * The one player for the current sound; sonido releases the previous one before creating the
     * next.
     */
    private MediaPlayer mp0;

    // Esta seccion es del Banner Publicitario
    private AdView mAdView;
    private int publicidad;

    // Indica si al volver se reanuda la reproduccion
    private int reproduciendo;

    // Variable para definir si se repite o no
    private int loop;
    /**
     * Index of the selected and playing sound into botones_action, apagado, encendido and sonidos,
     * from 0 to 29.
     */
    private int sonido_activo;
    /**
     * 1 while the duration buttons are visible, 0 while they are hidden; toggled by the timer
     * control.
     */
    private int muestra_tiempos;

    /**
     * Sleep-timer countdown; it stays null until a duration is chosen, which detienecontador
     * allows for.
     */
    private CountDownTimer cdt01;
    /**
     * Chosen timer length in milliseconds; 0 means no timer, which is what the indefinite option
     * sets.
     */
    private long apagate;
    /**
     * Milliseconds left on the timer at the last tick, used by onRestart to resume.
     */
    private long avance;

    // Los botones o action
    private int [] botones_action = {
            R.id.imageView01, R.id.imageView02, R.id.imageView03,
            R.id.imageView04, R.id.imageView05, R.id.imageView06,
            R.id.imageView07, R.id.imageView08, R.id.imageView09, R.id.imageView10,
            R.id.imageView11, R.id.imageView12, R.id.imageView13,
            R.id.imageView14, R.id.imageView15, R.id.imageView16,
            R.id.imageView17, R.id.imageView18, R.id.imageView19, R.id.imageView20,
            R.id.imageView21, R.id.imageView22, R.id.imageView23,
            R.id.imageView24, R.id.imageView25, R.id.imageView26,
            R.id.imageView27, R.id.imageView28, R.id.imageView29, R.id.imageView30
    };

    /**
     * Normal image for each sound button, at the same index as botones_action.
     */
    private int [] apagado = {
            R.drawable.boton_01, R.drawable.boton_02, R.drawable.boton_03,
            R.drawable.boton_04, R.drawable.boton_05, R.drawable.boton_06,
            R.drawable.boton_07, R.drawable.boton_08, R.drawable.boton_09, R.drawable.boton_10,
            R.drawable.boton_11, R.drawable.boton_12, R.drawable.boton_13,
            R.drawable.boton_14, R.drawable.boton_15, R.drawable.boton_16,
            R.drawable.boton_17, R.drawable.boton_18, R.drawable.boton_19, R.drawable.boton_20,
            R.drawable.boton_21, R.drawable.boton_22, R.drawable.boton_23,
            R.drawable.boton_24, R.drawable.boton_25, R.drawable.boton_26,
            R.drawable.boton_27, R.drawable.boton_28, R.drawable.boton_29, R.drawable.boton_30
    };

    /**
     * Highlighted image for the selected sound button, at the same index.
     */
    private int [] encendido = {
            R.drawable.botonp_01, R.drawable.botonp_02, R.drawable.botonp_03,
            R.drawable.botonp_04, R.drawable.botonp_05, R.drawable.botonp_06,
            R.drawable.botonp_07, R.drawable.botonp_08, R.drawable.botonp_09, R.drawable.botonp_10,
            R.drawable.botonp_11, R.drawable.botonp_12, R.drawable.botonp_13,
            R.drawable.botonp_14, R.drawable.botonp_15, R.drawable.botonp_16,
            R.drawable.botonp_17, R.drawable.botonp_18, R.drawable.botonp_19, R.drawable.botonp_20,
            R.drawable.botonp_21, R.drawable.botonp_22, R.drawable.botonp_23,
            R.drawable.botonp_24, R.drawable.botonp_25, R.drawable.botonp_26,
            R.drawable.botonp_27, R.drawable.botonp_28, R.drawable.botonp_29, R.drawable.botonp_30
    };

    /**
     * One raw audio resource per button; the 30 entries match the wrap after 29 in the completion
     * listener.
     */
    private int [] sonidos = {
            R.raw.sonido_01, R.raw.sonido_02, R.raw.sonido_03,
            R.raw.sonido_04, R.raw.sonido_05, R.raw.sonido_06, R.raw.sonido_07,
            R.raw.sonido_08, R.raw.sonido_09, R.raw.sonido_10, R.raw.sonido_11,
            R.raw.sonido_12, R.raw.sonido_13, R.raw.sonido_14, R.raw.sonido_15,
            R.raw.sonido_16, R.raw.sonido_17, R.raw.sonido_18, R.raw.sonido_19,
            R.raw.sonido_20, R.raw.sonido_21, R.raw.sonido_22, R.raw.sonido_23,
            R.raw.sonido_24, R.raw.sonido_25, R.raw.sonido_26, R.raw.sonido_27,
            R.raw.sonido_28, R.raw.sonido_29, R.raw.sonido_30
    };

    // Fondos del boton de repeticion
    private int [] fondos_controles = {
            R.drawable.loop_01, R.drawable.loop_02};

    // Solo para botones de tiempo
    private int [] fondos_tiempos_off = {
            R.mipmap.minuto_30, R.mipmap.hora_1, R.mipmap.hora_2,
            R.mipmap.hora_4, R.mipmap.hora_8, R.mipmap.hora_infinito};

    /**
     * Highlighted images for the duration buttons, at the same index as tiempos and
     * fondos_tiempos_off.
     */
    private int [] fondos_tiempos_on = {
            R.mipmap.minuto_30_n, R.mipmap.hora_1_n, R.mipmap.hora_2_n,
            R.mipmap.hora_4_n, R.mipmap.hora_8_n, R.mipmap.hora_infinito_n};

    /**
     * Index 0 is the timer control that shows the durations, and index 1 is the loop control.
     */
    private int [] controles = {
            R.id.tiempo, R.id.lazo
    };

    /**
     * Durations in order: 30 minutes, then 1, 2, 4 and 8 hours, and indefinite at index 5;
     * accion_tiempos relies on this order.
     */
    private int [] tiempos = {
            R.id.mediahora, R.id.unahora, R.id.doshoras, R.id.cuatrohoras,
            R.id.ochohoras, R.id.indefinido
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sonidos);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // ---------------------------------- Publicidad

        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");

        banner();

        // Each sound button gets its own listener and starts with its normal image.
        for (int x = 0; x < botones_action.length; x++) {
            findViewById(botones_action[x]).setOnClickListener(new accion_sonidos());
            findViewById(botones_action[x]).setBackgroundResource(apagado[x]);
        }

        for (int x = 0; x < tiempos.length; x++) {
            findViewById(tiempos[x]).setOnClickListener(new accion_tiempos());
            findViewById(tiempos[x]).setBackgroundResource(fondos_tiempos_off[x]);
            // The duration buttons start hidden until the timer control is pressed.
            findViewById(tiempos[x]).setVisibility(View.INVISIBLE);
        }
        for (int x = 0; x < controles.length; x++) {
            findViewById(controles[x]).setOnClickListener(new accion_controles());
        }

        // Indefinite starts highlighted, matching apagate set to 0 below.
        findViewById(tiempos[5]).setBackgroundResource(fondos_tiempos_on[5]);

        findViewById(R.id.muestra_restante).setVisibility(View.INVISIBLE);

        // Only the value 1 lets onRestart resume playback.
        reproduciendo = 1;
        // Repetition starts on, so the first sound loops.
        loop = 1;
        muestra_tiempos = 0;

        apagate = 0;
        avance = 0;

        sonido_activo = 0;

        // Highlights button 0 and starts its sound.
        construye();

    }

    // -------------------------- Marca el sonido activo y lo reproduce

    private void construye()
    {
        // Every button is reset first so that only one stays highlighted.
        for(int item00 =0;item00<botones_action.length;item00=item00+1) {
            findViewById(botones_action[item00]).setBackgroundResource(apagado[item00]);
        }

        findViewById(botones_action[sonido_activo]).setBackgroundResource(encendido[sonido_activo]);

        sonido(sonido_activo);
    }


    // -------------------------- Reproduce el sonido indicado

    private void sonido(int a_sonido)
    {

        // The previous player is released so the old sound stops before the new one starts.
        detienesonido();

        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // without a separate prepare step.
        mp0 = MediaPlayer.create(this, sonidos[a_sonido]);
        // The loop control's image is set here as well, so it matches the loop flag whenever a
        // sound starts.
        if(loop ==1) {
            mp0.setLooping(true);
            findViewById(controles[1]).setBackgroundResource(fondos_controles[0]);
        }else{findViewById(controles[1]).setBackgroundResource(fondos_controles[1]);}

        mp0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Sin repeticion se pasa al siguiente sonido
                if (loop == 0) {

                    // Moves to the next sound, e.g. 29 plus 1 gives 30, which wraps back to 0.
                    sonido_activo = sonido_activo + 1;

                    if (sonido_activo > 29) {
                        sonido_activo = 0;
                    }

                    // construye highlights the new button and calls sonido, which releases this
                    // finished player and starts the next one.
                    construye();
                }
            }
        });

        mp0.start();

    }

    private void detienesonido(){
        if(mp0 != null){
            mp0.release();
        }
    }

    // Contador regresivo del temporizador de apagado

    private CountDownTimer cuenta(long duracion, long paso, String t) {
        return new CountDownTimer(duracion, paso) {

            public void onTick(long millisUntilFinished) {

                avance = millisUntilFinished;
                // Whole seconds left, e.g. 1799500 ms gives 1799, shown as 29:59.
                int restante = (int)(avance)/1000;
                muestra_cuenta(restante);

            }

            public void onFinish() {

                // Reset so onRestart does not resume a timer that has ended.
                apagate = 0;
                findViewById(R.id.muestra_restante).setVisibility(View.INVISIBLE);
                // When the timer runs out, the screen moves on to Final.
                salir();

            }
        };
    }


    private void detienecontador(CountDownTimer a){
        if(a != null){
            a.cancel();
        }

    }

    // muestra el tiempo restante

    private void muestra_cuenta(int restante)
    {
        findViewById(R.id.muestra_restante).setVisibility(View.VISIBLE);

        // Splits seconds into hours, minutes and seconds: 5400 gives 1 hour, 90 minus 60 = 30
        // minutes and 5400 minus 1800 minus 3600 = 0 seconds.
        int horas = restante / 3600;
        int minutos = (restante/60 -(horas*60));
        int segundos = restante-(minutos*60) -(horas*3600) ;

        TextView cuenta_reg = findViewById(R.id.muestra_restante);

        String cuenta = "";

        // Hours appear only when they are not zero, so 5400 shows 01:30:00 and 1799 shows 29:59.
        if((horas!=0) && (horas<10)){cuenta = "0"+String.valueOf(horas)+":";}

        // Minutes and seconds are always padded to two digits.
        if(minutos<10){cuenta += "0"+String.valueOf(minutos)+":";}
        else{cuenta += String.valueOf(minutos)+":";}

        if(segundos<10){cuenta += "0"+String.valueOf(segundos);}
        else{cuenta += String.valueOf(segundos);}

        cuenta_reg.setText(cuenta);

    }

    // Banner publicitario

    private void banner(){
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    // Acciones sobre los sonidos

    private class accion_sonidos implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Every button is reset to its normal image, then the pressed one, matched by view id,
            // is animated, highlighted and played; pressing the button already playing starts its
            // sound again from the beginning.
            for(int item1=0; item1 < botones_action.length; item1++)
            {findViewById(botones_action[item1]).setBackgroundResource(apagado[item1]);

                if(v.getId() == botones_action[item1])
                {
                    // Stops any click animation still running, so a repeated tap starts it afresh.
                    findViewById(botones_action[item1]).clearAnimation();
                    findViewById(botones_action[item1]).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic));
                    findViewById(botones_action[item1]).setBackgroundResource(encendido[item1]);
                    sonido_activo = item1;
                    sonido(sonido_activo);

                }


            }

        }
    }

    // Acciones sobre el temporizador

    private class accion_tiempos implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // All durations go back to their normal images before the pressed one is highlighted.
            for(int item1=0; item1 < tiempos.length; item1++) {
                findViewById(tiempos[item1]).setOnClickListener(new accion_tiempos());
                findViewById(tiempos[item1]).setBackgroundResource(fondos_tiempos_off[item1]);
            }

            for(int item1=0; item1 < tiempos.length; item1++) {
                if(v.getId() == tiempos[item1]) {

                    findViewById(tiempos[item1]).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic));
                    // Any running timer is cancelled first, so a new choice replaces the old one
                    // instead of running alongside it.
                    detienecontador(cdt01);

                    if ((item1 == 0) && (v.getId() == tiempos[item1])) {
                        // 30 * 60 * 1000 = 1,800,000 ms; the other choices use the same pattern,
                        // up to 480 * 60 * 1000 = 28,800,000 ms for 8 hours, which still fits in
                        // an int.
                        apagate = 30 * 60 * 1000;
                        cdt01 = cuenta(apagate, 1000, "mediahora");
                        cdt01.start();
                        findViewById(tiempos[0]).setBackgroundResource(fondos_tiempos_on[0]);
                    } else if ((item1 == 1) && (v.getId() == tiempos[item1])) {
                        apagate = 60 * 60 * 1000;
                        cdt01 = cuenta(apagate, 1000, "unahora");
                        cdt01.start();
                        findViewById(tiempos[1]).setBackgroundResource(fondos_tiempos_on[1]);
                    } else if ((item1 == 2) && (v.getId() == tiempos[item1])) {
                        apagate = 120 * 60 * 1000;
                        cdt01 = cuenta(apagate, 1000, "doshoras");
                        cdt01.start();
                        findViewById(tiempos[2]).setBackgroundResource(fondos_tiempos_on[2]);
                    } else if ((item1 == 3) && (v.getId() == tiempos[item1])) {
                        apagate = 240 * 60 * 1000;
                        cdt01 = cuenta(apagate, 1000, "cuatrohoras");
                        cdt01.start();
                        findViewById(tiempos[3]).setBackgroundResource(fondos_tiempos_on[3]);
                    } else if ((item1 == 4) && (v.getId() == tiempos[item1])) {
                        apagate = 480 * 60 * 1000;
                        cdt01 = cuenta(apagate, 1000, "ochohoras");
                        cdt01.start();
                        findViewById(tiempos[4]).setBackgroundResource(fondos_tiempos_on[4]);
                    } else if ((item1 == 5) && (v.getId() == tiempos[item1])) {
                        // Indefinite leaves the timer cancelled and hides the remaining-time text;
                        // with apagate at 0, onRestart does not start a countdown.
                        apagate = 0;
                        findViewById(tiempos[5]).setBackgroundResource(fondos_tiempos_on[5]);
                        findViewById(R.id.muestra_restante).setVisibility(View.INVISIBLE);
                    }

                    break;
                }
            }

        }
    }

    // Acciones sobre los controles de la reproduccion

    private class accion_controles implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The pressed control is found by matching its id against controles.
            for(int item1=0; item1 < controles.length; item1++) {
                if (v.getId() == controles[item1]) {

                    findViewById(controles[item1]).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic));

                    if (item1 == 0) {
                        // The timer control shows or hides all six duration buttons together.
                        if (muestra_tiempos == 0) {
                            muestra_tiempos = 1;
                            for(int x01 = 0; x01 < tiempos.length; x01++) {
                                findViewById(tiempos[x01]).setVisibility(View.VISIBLE);
                            }
                        } else {
                            muestra_tiempos = 0;
                            for(int x01 = 0; x01 < tiempos.length; x01++) {
                                findViewById(tiempos[x01]).setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (item1 == 1) {
                        // The loop control reads the player's own looping state, flips it and
                        // stores the result in loop, so the completion listener and the next call
                        // to sonido follow it.
                        if (mp0.isLooping()) {
                            mp0.setLooping(false);
                            findViewById(controles[item1]).setBackgroundResource(fondos_controles[1]);
                            loop =0;
                        } else {
                            mp0.setLooping(true);
                            findViewById(controles[item1]).setBackgroundResource(fondos_controles[0]);
                            loop =1;
                        }

                    }

                    break;

                }
            }

        }
    }


    /**
     * Opens the closing screen and finishes this one, so Back from Final does not return here.
     */
    private void salir() {
        startActivity(new Intent(this, Final.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the closing screen instead of only closing this one.
        salir();
    }


    protected void onStop() {
        super.onStop();

        // Playback is paused, not released, so onRestart can continue from the same point.
        if(mp0.isPlaying()){mp0.pause();}

        // The timer stops while the screen is hidden; avance keeps the time left.
        detienecontador(cdt01);

    }

    protected void onRestart() {
        super.onRestart();
        if(reproduciendo != 0){

            if(reproduciendo == 1){

                // Resumes the paused player.
                mp0.start();

                // A timer is resumed only when a duration was chosen, starting from the time left
                // at the last tick, e.g. 1,200,000 ms resumes at 20:00.
                if(apagate!=0){

                    cdt01 = cuenta(avance, 1000, "retomado");
                    cdt01.start();

                }

            }

        }
    }

}
