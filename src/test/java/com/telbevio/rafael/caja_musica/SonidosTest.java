/*
 * Robolectric tests of the Sonidos screen: thirty sound buttons that share one MediaPlayer, the
 * lazo repeat toggle, the tiempo menu of six time buttons, a countdown shown in muestra_restante,
 * and the hand-off to Final when time runs out or on back. Before each test every sound source is
 * given a 40-minute length and the activity is set up, so sounds end and countdowns tick only when
 * a test moves the looper clock with idle. Helpers look up views and resources by name and compare
 * backgrounds by the resource each was created from.
 */
package com.telbevio.rafael.caja_musica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SonidosTest {

    // Longer than any countdown a test lets run, as Robolectric's looping player slows down with each loop
    private static final int SOUND_MINUTES = 40;

    private ActivityController<Sonidos> controller;
    private Sonidos sonidos;

    @Before
    public void openSonidos() {
        // Host set-up: Robolectric's MediaPlayer opens no sound that it has no media info for
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MINUTES * 60 * 1000, 0));
        controller = Robolectric.buildActivity(Sonidos.class).setup();
        sonidos = controller.get();
    }

    private static void idle(int minutes, int seconds) {
        // For example, idle(28, 58) moves the clock 1738 seconds.
        ShadowLooper.idleMainLooper(minutes * 60 + seconds, TimeUnit.SECONDS);
    }

    private int resource(String type, String name) {
        // getIdentifier returns 0 for a name it cannot find, so a misspelt name makes the
        // comparing assertion fail.
        return sonidos.getResources().getIdentifier(name, type, sonidos.getPackageName());
    }

    private View view(String name) {
        return sonidos.findViewById(resource("id", name));
    }

    private View boton(int n) {
        // %02d pads to two digits: boton(7) looks up imageView07.
        return view(String.format("imageView%02d", n));
    }

    private int background(View v) {
        // Compares the drawable resource id the background was loaded from, not the pixels.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private MediaPlayer player() {
        // Reads the private field mp0 by reflection, so renaming that field breaks every test that
        // checks the player.
        return ReflectionHelpers.getField(sonidos, "mp0");
    }

    // Sound n plays, and its button alone is lit
    private void assertPlaying(int n) {
        assertEquals(resource("raw", String.format("sonido_%02d", n)), shadowOf(player()).getSourceResId());
        assertTrue(player().isPlaying());
        for (int b = 1; b <= 30; b++) {
            // Button n must show botonp_NN and the other 29 must show boton_NN.
            assertEquals(resource("drawable", String.format(b == n ? "botonp_%02d" : "boton_%02d", b)), background(boton(b)));
        }
    }

    private String restante() {
        return ((TextView) view("muestra_restante")).getText().toString();
    }

    private void assertFinalStarted() {
        assertEquals(Final.class.getName(), shadowOf(sonidos).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sonidos.isFinishing());
    }

    @Test
    public void opensPlayingSoundOneOnRepeatAndATapPlaysAnother() {
        assertPlaying(1);
        assertTrue(player().isLooping());
        assertEquals(R.drawable.loop_01, background(view("lazo")));

        boton(7).performClick();
        assertPlaying(7);
        assertTrue(player().isLooping());
        assertNotNull(boton(7).getAnimation());
    }

    @Test
    public void lazoTurnsRepeatOffAndOnAndWithoutRepeatEachSoundHandsOnToTheNext() {
        view("lazo").performClick();
        assertFalse(player().isLooping());
        assertEquals(R.drawable.loop_02, background(view("lazo")));
        view("lazo").performClick();
        assertTrue(player().isLooping());
        assertEquals(R.drawable.loop_01, background(view("lazo")));

        view("lazo").performClick();
        // With repeat off, 40 minutes let sound 1 run to its end, after which sound 2 must be
        // playing, still without repeat.
        idle(SOUND_MINUTES, 0);
        assertPlaying(2);
        assertFalse(player().isLooping());
        assertEquals(R.drawable.loop_02, background(view("lazo")));

        boton(30).performClick();
        // The hand-off wraps round: after sound 30 ends, sound 1 plays.
        idle(SOUND_MINUTES, 0);
        assertPlaying(1);
    }

    @Test
    public void tiempoShowsAndHidesTheTimeButtons() {
        String[] tiempos = {"mediahora", "unahora", "doshoras", "cuatrohoras", "ochohoras", "indefinido"};
        view("tiempo").performClick();
        for (String t : tiempos) {
            assertEquals(View.VISIBLE, view(t).getVisibility());
        }
        view("tiempo").performClick();
        for (String t : tiempos) {
            assertEquals(View.INVISIBLE, view(t).getVisibility());
        }
    }

    @Test
    public void aTimeLightsItsButtonAndCountsDownToFinal() {
        assertEquals(R.mipmap.hora_infinito_n, background(view("indefinido")));
        view("doshoras").performClick();
        // idle(0, 0) runs only the tasks due now, without moving the clock; two hours less one
        // second then shows with an hour field.
        idle(0, 0);
        assertEquals(R.mipmap.hora_2_n, background(view("doshoras")));
        assertEquals(R.mipmap.hora_infinito, background(view("indefinido")));
        assertEquals(View.VISIBLE, view("muestra_restante").getVisibility());
        assertEquals("01:59:59", restante());

        view("unahora").performClick();
        idle(0, 0);
        assertEquals(R.mipmap.hora_1_n, background(view("unahora")));
        assertEquals(R.mipmap.hora_2, background(view("doshoras")));
        // One hour less one second drops the hour field, and picking a new time restarts the count
        // rather than adding to it.
        assertEquals("59:59", restante());

        view("mediahora").performClick();
        // At 29:59 of 30 minutes nothing has started; 2 more seconds pass the end.
        idle(29, 59);
        assertEquals(R.mipmap.minuto_30_n, background(view("mediahora")));
        assertNull(shadowOf(sonidos).getNextStartedActivity());
        idle(0, 2);
        assertFinalStarted();
    }

    @Test
    public void theInfinityButtonStopsAndHidesTheCountdown() {
        view("mediahora").performClick();
        idle(1, 0);
        // One minute into a 30-minute count, the infinity button stops it: a further 30 minutes
        // must start nothing and keep the display hidden.
        view("indefinido").performClick();
        assertEquals(R.mipmap.hora_infinito_n, background(view("indefinido")));
        assertEquals(R.mipmap.minuto_30, background(view("mediahora")));
        assertEquals(View.INVISIBLE, view("muestra_restante").getVisibility());
        idle(30, 0);
        assertNull(shadowOf(sonidos).getNextStartedActivity());
        assertEquals(View.INVISIBLE, view("muestra_restante").getVisibility());
    }

    @Test
    public void leavingPausesTheSoundAndTheCountdownAndComingBackGoesOn() {
        view("mediahora").performClick();
        idle(1, 0);
        // After 1 minute, leaving pauses the player and freezes the count at 29:00 through 30
        // minutes away.
        controller.pause().stop();
        assertFalse(player().isPlaying());
        idle(30, 0);
        assertNull(shadowOf(sonidos).getNextStartedActivity());
        assertEquals("29:00", restante());

        // On return, sound 1 resumes; 1 s gives 28:59, 28:58 more leaves 1 s with nothing started,
        // and 2 more seconds pass zero.
        controller.restart().resume();
        assertPlaying(1);
        idle(0, 1);
        assertEquals("28:59", restante());
        idle(28, 58);
        assertNull(shadowOf(sonidos).getNextStartedActivity());
        idle(0, 2);
        assertFinalStarted();
    }

    @Test
    public void backOpensFinal() {
        sonidos.onBackPressed();
        assertFinalStarted();
    }
}
