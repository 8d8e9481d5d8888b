/*
 * Closing screen, reached from the sound screen, that shows a message in a custom font and three
 * public click handlers taking a View: rate the app in the store, share a store link through a
 * chooser, and close. Each handler first plays the same click animation on its own button, looked
 * up through botones_final, and then performs its action.
 */
package com.telbevio.rafael.caja_musica;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Final extends AppCompatActivity {

    /**
     * Order matters: index 0 is the rate button, 1 the share button and 2 the close button, as
     * used by califica, comparte and salir.
     */
    private int[] botones_final ={R.id.Califica, R.id.Comparte, R.id.Cierra};
    private int[] texto ={R.id.textView};

    // Para asignar la tipografía personalizada
    private Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, so this order must be
        // kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_final);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Agregando una fuente personalizada
        tf = Typeface.createFromAsset(getAssets(), "fonts/Chonguito.otf");

        // Asignando la tipografía al texto

        ((TextView)findViewById(texto[0])).setTypeface(tf);

    }

    public void comparte(View v) {

        findViewById(botones_final[1]).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic));

        final String packagenombre = getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        final String app  = getString(R.string.app_name) ;
        String comp = getString(R.string.comparte) ;
        final String com  = getString(R.string.via);
        // The shared text is the localized message followed by the store page URL built from this
        // app's package name.
        comp += " https://play.google.com/store/apps/details?id=" +packagenombre;
        share.putExtra(Intent.EXTRA_SUBJECT, app);
        share.putExtra(Intent.EXTRA_TEXT, comp);
        // The chooser title comes from the via string, and the subject carries the app name.
        startActivity(Intent.createChooser(share, com));
    }

    public void califica(View v) {

        findViewById(botones_final[0]).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic));

        final String packagenombre = getPackageName();

        // The market scheme opens the store app directly; when no activity handles it, the catch
        // falls back to the same page over https.
        try{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://apps/details?id=" + packagenombre)));
        }catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagenombre)));
        }
    }

    public void salir(View v) {
        findViewById(botones_final[2]).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.onclic));
        // Only this activity ends; nothing is started after it.
        finish();
    }

}
