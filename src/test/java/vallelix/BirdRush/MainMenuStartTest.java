/*
 * Sets stored stats, launches, lets the live loop make at least one menu pass, then stops the
 * loop. It then checks GamePanel's fields, the music player and drawn pixels against the source
 * drawables.
 */
package vallelix.BirdRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** MainMenu opens, the saved stats load, the music and the loop start, the menu is drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class MainMenuStartTest {

    @Test
    public void launchLoadsStatsStartsMusicAndLoopAndDrawsTheMenu() throws Exception {
        // commit, not apply, so the values are written synchronously before the launch reads them.
        Host.userinfo().edit().putInt("bestscore", 1234).putInt("totalmoney", 77).putBoolean("mute", false).commit();

        GamePanel panel = Host.launch();
        MainThread loop = Host.get(panel, "thread");
        Player first = Host.get(panel, "player");
        Host.awaitMenuPass(panel, first);
        assertTrue(loop.isAlive());
        // On the menu every pass of the loop makes the equipped bird anew.
        assertNotSame(first, Host.get(panel, "player"));
        // The loop is stopped before the checks, so no pass changes the state being read or draws
        // at the same time.
        Host.stopLoop(panel);

        assertEquals(1234, (int) Host.get(panel, "bestScore"));
        assertEquals(77, panel.getTotalMoney());
        assertTrue(((MediaPlayer) Host.get(panel, "menusound")).isPlaying());

        Bitmap screen = Host.draw(panel);
        // Each check finds a drawable's pixel at a fixed offset: title pixel (276,8) at screen
        // (376,38) puts the title's top-left at (100,30).
        assertEquals(Host.colour(panel, R.drawable.b_title, 276, 8), screen.getPixel(376, 38));
        assertEquals(Host.colour(panel, R.drawable.sharebutton, 200, 8), screen.getPixel(1050, 108));
        assertEquals(Host.colour(panel, R.drawable.shopbutton, 200, 8), screen.getPixel(1050, 258));
        assertEquals(Host.colour(panel, R.drawable.playbutton, 200, 8), screen.getPixel(1050, 408));
        assertEquals(Host.colour(panel, R.drawable.mutebutton, 37, 4), screen.getPixel(1252, 14));
    }
}
