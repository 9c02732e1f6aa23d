/*
 * Drives the menu pages through taps on a panel whose loop is stopped. It checks both GamePanel's
 * private fields and the userinfo preferences. runEndingAt plays a short run to set a best score,
 * and drawnBird reads the menu bird's pixel to tell which bird is equipped. Each test launches
 * anew with the money it needs.
 */
package vallelix.BirdRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The shop and upgrade pages, mute, share, saved stats, leaving and coming back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class MenuPagesTest {

    /**
     * Screen points inside each button or shop item on the default display; RunTest scales the
     * same play point by widthScale and heightScale.
     */
    private static final float[] SHOP = {1050, 314}, PLAY = {1050, 460}, SHARE = {1050, 164}, MUTE = {1250, 40};
    private static final float[] BACK = {40, 40}, NEXT = {1150, 350}, SQUARE_BIRD = {150, 150}, PINKY = {320, 150};
    private static final float[] YELLOW_BIRD = {490, 300}, FLY = {830, 150}, TWO_LIVES = {350, 170}, THREE_LIVES = {550, 170};

    private GamePanel panel;

    private GamePanel launch(int money) throws InterruptedException {
        // Written before launch, so the panel starts with this much money; with the loop stopped,
        // every later tap and frame runs on the test thread.
        Host.userinfo().edit().putInt("totalmoney", money).commit();
        panel = Host.launch();
        Host.stopLoop(panel);
        return panel;
    }

    private void tap(float[]... places) {
        for (float[] place : places) {
            Host.tap(panel, place[0], place[1]);
        }
    }

    private int playerImage() {
        return Host.get(panel, "playerimage");
    }

    /** The menu's bird, drawn at the start of the flight path, is the one that flies next. */
    private int drawnBird() {
        // One pass first, so the menu bird is made anew from the equipped image before its pixel
        // is read.
        return Host.frame(panel).getPixel(110, 335);
    }

    private void runEndingAt(int score) {
        tap(PLAY);
        Player player = Host.get(panel, "player");
        Host.setScore(player, score);
        // totalLives is not set here, so the missile placed on the bird costs its only life. The
        // run then falls back to the menu, and one more pass shows the menu.
        Host.missileAhead(panel, player);
        Host.fallToTheMenu(panel, player);
        Host.frame(panel);
    }

    @Test
    public void aBirdIsBoughtOnlyWhenMoneyCoversItAndTheEquippedOneFlies() throws Exception {
        launch(600);
        // 600 is below PINKY's price, so the tap buys nothing and equips nothing.
        tap(SHOP, PINKY);
        assertEquals(600, panel.getTotalMoney());
        assertFalse((boolean) Host.get(panel, "pinkybought"));
        assertEquals(0, playerImage());

        tap(SQUARE_BIRD);
        // SQUARE_BIRD costs 500, so 600 becomes 100 and is saved at once. The equipped image stays
        // 0 until a second tap.
        assertEquals(100, panel.getTotalMoney());
        assertTrue(Host.userinfo().getBoolean("squareBirdBought", false));
        assertEquals(0, playerImage());
        tap(SQUARE_BIRD);
        assertEquals(1, playerImage());
        tap(YELLOW_BIRD);
        assertEquals(0, playerImage());
        tap(SQUARE_BIRD, BACK);
        assertEquals(Host.colour(panel, R.drawable.scaledquarebird, 5, 5), drawnBird());

        tap(PLAY);
        assertEquals(Host.colour(panel, R.drawable.scaledquarebird, 5, 5), drawnBird());
    }

    @Test
    public void theFlyBirdUnlocksOnlyAtABestOver2500() throws Exception {
        launch(0);
        // A best of 2500 is not enough; only a best above it lets FLY equip image 12.
        runEndingAt(2500);
        tap(SHOP, FLY, BACK);
        assertEquals(0, playerImage());

        runEndingAt(2501);
        tap(SHOP, FLY, BACK);
        assertEquals(12, playerImage());
        assertEquals(Host.colour(panel, R.drawable.redfly, 5, 5), drawnBird());
    }

    @Test
    public void threeLivesComeOnlyAfterTwoAndTheNextRunStartsWithThem() throws Exception {
        launch(45000);
        // THREE_LIVES before TWO_LIVES is refused: lives stay at 1 and money at 45000.
        tap(SHOP, NEXT, THREE_LIVES);
        assertEquals(1, (int) Host.get(panel, "totalLives"));
        assertEquals(45000, panel.getTotalMoney());

        tap(TWO_LIVES);
        assertEquals(2, (int) Host.get(panel, "totalLives"));
        // TWO_LIVES costs 10000, and the new amount is already in the preferences.
        assertEquals(35000, Host.userinfo().getInt("totalmoney", 0));
        tap(THREE_LIVES);
        assertEquals(3, (int) Host.get(panel, "totalLives"));
        // THREE_LIVES costs 30000, so 35000 becomes 5000.
        assertEquals(5000, panel.getTotalMoney());

        tap(BACK, PLAY);
        assertEquals(3, (int) Host.get(panel, "livesLeft"));
    }

    @Test
    public void nextSwitchesTheShopPagesAndBackReturnsToTheMenu() throws Exception {
        launch(0);
        tap(SHOP);
        assertTrue((boolean) Host.get(panel, "birdShopping"));
        // NEXT toggles between the bird page and the upgrade page.
        tap(NEXT);
        assertTrue((boolean) Host.get(panel, "upgradeShopping"));
        assertFalse((boolean) Host.get(panel, "birdShopping"));
        tap(NEXT);
        assertTrue((boolean) Host.get(panel, "birdShopping"));
        tap(BACK);
        assertFalse((boolean) Host.get(panel, "shopping"));

        // BACK from the upgrade page clears both page flags as well as shopping.
        tap(SHOP, NEXT, BACK);
        assertFalse((boolean) Host.get(panel, "shopping"));
        assertFalse((boolean) Host.get(panel, "upgradeShopping"));
        assertEquals(Host.colour(panel, R.drawable.playbutton, 200, 8), Host.frame(panel).getPixel(1050, 408));
    }

    @Test
    public void muteTogglesTheMusicAndIsSavedAtTheNextSave() throws Exception {
        Host.userinfo().edit().putBoolean("mute", false).commit();
        launch(0);
        MediaPlayer music = Host.get(panel, "menusound");
        assertTrue(music.isPlaying());

        tap(MUTE);
        assertFalse(music.isPlaying());
        // MUTE pauses the music at once but leaves the stored flag unchanged; leaving the shop
        // writes it.
        assertFalse(Host.userinfo().getBoolean("mute", false));
        tap(SHOP, BACK);
        assertTrue(Host.userinfo().getBoolean("mute", false));

        tap(MUTE);
        assertTrue(music.isPlaying());
    }

    @Test
    public void shareOffersTheBestScoreMoneyAndIcon() throws Exception {
        Host.userinfo().edit().putInt("bestscore", 321).commit();
        launch(55);
        tap(SHARE);

        // Robolectric records started activities; the share tap must start a chooser wrapping an
        // ACTION_SEND.
        Intent chooser = shadowOf((Activity) panel.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text must carry the best score with an m and the money figure; on failure, the text
        // itself is the message.
        assertTrue(text, text.contains("321m") && text.contains("55 money"));
        Uri icon = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("android.resource://vallelix.BirdRush/drawable/mainicon", icon.toString());
        // The icon URI must resolve through the content resolver to an image that decodes.
        assertNotNull(BitmapFactory.decodeStream(panel.getContext().getContentResolver().openInputStream(icon)));
    }

    @Test
    public void statsAreThereAgainOnTheNextLaunch() throws Exception {
        launch(10500);
        // 10500 pays 10000 for two lives and 500 for the square bird, leaving 0. The second
        // SQUARE_BIRD tap equips the bird, and the final SHOP, BACK saves everything.
        tap(SHOP, NEXT, TWO_LIVES, NEXT, SQUARE_BIRD, SQUARE_BIRD, BACK, SHOP, BACK);

        // A second launch in the same test reads the same preferences, so every value here comes
        // from what was saved.
        panel = Host.launch();
        Host.stopLoop(panel);
        assertEquals(0, panel.getTotalMoney());
        assertEquals(2, (int) Host.get(panel, "livesLeft"));
        assertTrue((boolean) Host.get(panel, "squarebirdbought"));
        assertEquals(1, playerImage());
        assertEquals(Host.colour(panel, R.drawable.scaledquarebird, 5, 5), drawnBird());
    }

    @Test
    public void leavingPausesTheMusicAndStopsTheLoopAndComingBackStartsANewOne() throws Exception {
        Host.userinfo().edit().putBoolean("mute", false).commit();
        panel = Host.launch();
        MainThread first = Host.get(panel, "thread");
        MediaPlayer music = Host.get(panel, "menusound");

        // Losing the surface pauses the music and ends the loop thread before returning, since
        // isAlive is checked right after.
        Host.surfaceDestroyed(panel);
        assertFalse(music.isPlaying());
        assertFalse(first.isAlive());

        Host.surfaceCreated(panel);
        MainThread second = Host.get(panel, "thread");
        // The new surface brings a new MainThread, not the finished one.
        assertNotSame(first, second);
        Player player = Host.get(panel, "player");
        Host.awaitMenuPass(panel, player);
        assertTrue(second.isAlive());
        assertNotSame(player, Host.get(panel, "player"));
        assertTrue(((MediaPlayer) Host.get(panel, "menusound")).isPlaying());
        Host.stopLoop(panel);
    }
}
