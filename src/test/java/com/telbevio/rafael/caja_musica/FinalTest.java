/*
 * Robolectric tests that tap each of the Final screen's three buttons and check the intent the tap
 * starts or, for Cierra, that the screen finishes. A new Final activity is built before each test,
 * and the click helper taps a view, requires that the tap started an animation on it, and returns
 * the next intent the activity started, so each test asserts on that intent.
 */
package com.telbevio.rafael.caja_musica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalTest {

    /**
     * Web store page for the app's package; the shared text ends with it, and Califica must fall
     * back to exactly this address.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.telbevio.rafael.caja_musica";

    private Final pantalla;

    @Before
    public void openFinal() {
        // setup() takes the activity through create, start and resume, so its views exist and take
        // clicks.
        pantalla = Robolectric.buildActivity(Final.class).setup().get();
    }

    /**
     * Returns null if the tap started nothing; each call takes one intent off the shadow's queue,
     * so a second click returns the intent from that second tap.
     */
    private Intent click(int id) {
        pantalla.findViewById(id).performClick();
        assertNotNull(pantalla.findViewById(id).getAnimation());
        return shadowOf(pantalla).getNextStartedActivity();
    }

    @Test
    public void comparteSharesTheStoreLinkThroughAChooser() {
        Intent chooser = click(R.id.Comparte);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(pantalla.getString(R.string.via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent inside EXTRA_INTENT, which holds the type,
        // subject and text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(pantalla.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the comparte string, one space, then WEB.
        assertEquals(pantalla.getString(R.string.comparte) + " " + WEB, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void calificaOpensTheMarketAndTheWebStoreWhenNoAppTakesIt() {
        Intent market = click(R.id.Califica);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://apps/details?id=com.telbevio.rafael.caja_musica"), market.getData());

        // No app takes market:// links; a browser takes the web link
        shadowOf(pantalla.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(pantalla.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), click(R.id.Califica).getData());
    }

    @Test
    public void cierraClosesTheScreen() {
        click(R.id.Cierra);
        assertTrue(pantalla.isFinishing());
    }
}
