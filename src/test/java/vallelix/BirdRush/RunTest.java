/*
 * Plays real runs on a panel whose loop is stopped, stepping passes with Host.frame. A spawn is
 * forced by moving its timer's start 60 s into the past. Obstacles, coins and hearts are placed
 * beside the bird through GamePanel's lists, so each check follows from one known pass.
 */
package vallelix.BirdRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** A run from the Play tap back to the menu, with obstacles, lives, coins and hearts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class RunTest {

    private GamePanel panel;

    private Player play(int totalLives) throws InterruptedException {
        Host.userinfo().edit().putInt("totalLives", totalLives).commit();
        panel = Host.launch();
        Host.stopLoop(panel);
        // The design point (1050,460) is multiplied by the panel's scales, so the tap hits Play on
        // any screen configuration.
        Host.tap(panel, 1050 * (float) Host.get(panel, "widthScale"), 460 * (float) Host.get(panel, "heightScale"));
        return Host.get(panel, "player");
    }

    /** Puts a coin of the game's own making just ahead of the bird, then runs one pass. */
    private void coinAhead(Player player) {
        // At scale 1 the coin is 35x35 with 10 frames, placed 40 right of the bird and 20 lower.
        Host.meet(panel, "coins", new Coins(BitmapFactory.decodeResource(panel.getResources(), R.drawable.coin),
                player.getX() + 40, player.getY() + 20, 35, 35, 0, 10, 1, 1));
    }

    /** Makes a spawn timer due, as if its whole interval had passed. */
    private void due(String startTime) {
        // 60 s in nanoseconds before now; the tests rely on this being longer than every spawn
        // interval they use.
        Host.set(panel, startTime, System.nanoTime() - 60_000_000_000L);
    }

    private int count(String list) {
        return ((List<?>) Host.get(panel, list)).size();
    }

    @Test
    public void playStartsARunThatStepsScoresAndScrolls() throws Exception {
        Player player = play(1);
        assertTrue(player.getPlaying());
        Background bg = Host.get(panel, "bg");
        float ground = Host.get(bg, "x");

        int y = player.getY();
        // A tap low on the screen (y 600) moves the bird down, and a tap near the top (y 50) moves
        // it up.
        Host.tap(panel, 640, 600);
        Host.frame(panel);
        assertTrue(player.getY() > y);
        y = player.getY();
        Host.tap(panel, 640, 50);
        Host.frame(panel);
        assertTrue(player.getY() < y);

        // 150 ms of real time lets the score and the ground scroll grow. The player object stays
        // the same during a run, unlike on the menu.
        Thread.sleep(150);
        Host.frame(panel);
        assertTrue(player.getScore() > 0);
        assertTrue((float) Host.get(bg, "x") < ground);
        assertTrue(Host.get(panel, "player") == player);
    }

    @Test
    public void obstaclesJoinAsTheScorePassesTheirThresholds() throws Exception {
        Player player = play(1);
        // Trees may not come on the first due pass, so up to 50 passes are tried.
        for (int i = 0; i < 50 && count("trees") == 0; i++) {
            due("treesStartTime");
            Host.frame(panel);
        }
        assertTrue(count("trees") > 0);
        int missiles = count("missiles");
        due("missileStartTime");
        Host.frame(panel);
        assertEquals(missiles + 1, count("missiles"));

        // Each row is a score, then whether comets, ships and bats exist. Comets are absent at 500
        // and present at 501, ships join by 801, and bats join by 1301.
        int[][] expected = {{500, 0, 0, 0}, {501, 1, 0, 0}, {801, 1, 1, 0}, {1301, 1, 1, 1}};
        for (int[] row : expected) {
            Host.setScore(player, row[0]);
            due("commetsStartTime");
            due("shipsStartTime");
            due("batsStartTime");
            Host.frame(panel);
            assertEquals("comets at " + row[0], row[1] > 0, count("commets") > 0);
            assertEquals("ships at " + row[0], row[2] > 0, count("ships") > 0);
            assertEquals("bats at " + row[0], row[3] > 0, count("bats") > 0);
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void batsBobAroundTheirSpawnHeightOnAScreenOfAnotherScale() throws Exception {
        play(1);
        float heightScale = Host.get(panel, "heightScale");
        // Design coordinates and score 1301, the bats' threshold, passed with the panel's own
        // scale factors.
        Bats bat = new Bats(BitmapFactory.decodeResource(panel.getResources(), R.drawable.bats), 1310, 100, 68, 55,
                1301, 2, Host.get(panel, "widthScale"), heightScale);
        int spawn = bat.getY();
        Host.meet(panel, "bats", bat);
        for (int i = 0; i < 20 && bat.getY() == spawn; i++) {
            Host.frame(panel);
        }
        // The bat must have moved down from its spawn height, but by no more than 40 design pixels
        // scaled by heightScale.
        assertTrue(bat.getY() > spawn && bat.getY() <= spawn + 40 * heightScale);
    }

    @Test
    public void aShipWarnsThenShowsDangerThenAttacks() throws Exception {
        Player player = play(1);
        Host.setScore(player, 900);
        due("shipsStartTime");
        Host.frame(panel);
        Ships ship = Host.<List<Ships>>get(panel, "ships").get(0);
        // y 200 fixes the warning's height: its pixel (18,24) is looked for at screen (1263,224).
        Host.set(ship, "y", 200);

        assertEquals(Host.colour(panel, R.drawable.waning, 18, 24), Host.frame(panel).getPixel(1263, 224));
        // Backdating the ship's own timer by 1.35 s turns the warning into the danger sign; by 1.5
        // s the ship moves left.
        Host.set(ship, "shipStartTime", System.nanoTime() - 1_350_000_000L);
        assertEquals(Host.colour(panel, R.drawable.danger, 18, 24), Host.frame(panel).getPixel(1263, 224));
        int x = ship.getX();
        Host.set(ship, "shipStartTime", System.nanoTime() - 1_500_000_000L);
        Host.frame(panel);
        assertTrue(ship.getX() < x);
    }

    @Test
    public void hitsShowTheExplosionAndCostLivesUntilTheRunEndsAndSavesTheBest() throws Exception {
        Player player = play(2);
        Host.setScore(player, 40);

        Bitmap screen = Host.missileAhead(panel, player);
        // The first hit costs one of two lives and the run goes on; the boom sprite is drawn at
        // explosionX, explosionY.
        assertEquals(1, (int) Host.get(panel, "livesLeft"));
        float x = Host.get(panel, "explosionX");
        float y = Host.get(panel, "explosionY");
        assertEquals(Host.colour(panel, R.drawable.boom, 50, 50), screen.getPixel((int) x + 50, (int) y + 50));
        assertTrue(player.getPlaying());

        Host.missileAhead(panel, player);
        Host.fallToTheMenu(panel, player);
        assertFalse(player.getPlaying());
        assertFalse((boolean) Host.get(panel, "gameOn"));
        assertEquals(40, Host.userinfo().getInt("bestscore", 0));
        // Once the run has ended, livesLeft is back at totalLives 2, and the best of 40 is saved.
        assertEquals(2, (int) Host.get(panel, "livesLeft"));
        screen = Host.frame(panel);
        assertEquals(Host.colour(panel, R.drawable.playbutton, 200, 8), screen.getPixel(1050, 408));
    }

    @Test
    public void aRunBelowTheBestKeepsTheOldBestAndSavesTheRunsMoney() throws Exception {
        Host.userinfo().edit().putInt("bestscore", 5000).putInt("totalmoney", 0).commit();
        Player player = play(1);
        Host.setScore(player, 40);
        coinAhead(player);
        Host.missileAhead(panel, player);
        Host.fallToTheMenu(panel, player);
        assertFalse(player.getPlaying());
        // 40 is below the stored 5000, so both the file and the field keep 5000, while the coin's
        // 1 money is saved.
        assertEquals(5000, Host.userinfo().getInt("bestscore", 0));
        assertEquals(5000, (int) Host.get(panel, "bestScore"));
        assertEquals(1, Host.userinfo().getInt("totalmoney", 0));
    }

    @Test
    public void coinsComeInFormationsAndCollectingOneAddsToScoreAndMoney() throws Exception {
        Player player = play(1);
        for (int i = 0; i < 50 && count("coins") == 0; i++) {
            due("coinsStartTime");
            Host.frame(panel);
        }
        assertTrue(count("coins") > 0);

        int money = panel.getTotalMoney();
        coinAhead(player);
        // A collected coin adds 1 to coinScore and 1 to total money in the same pass.
        assertEquals(1, (int) Host.get(panel, "coinScore"));
        assertEquals(money + 1, panel.getTotalMoney());
    }

    @Test
    public void heartsComeOnlyWhileALifeIsMissingAndNeverGiveMoreThanTotalLives() throws Exception {
        Player player = play(2);
        due("livesStartTime");
        Host.frame(panel);
        // With every life there, a due heart timer spawns nothing.
        assertEquals(0, count("lives"));

        // The heart that was due comes in the same pass as the hit that costs a life.
        Host.missileAhead(panel, player);
        assertEquals(1, (int) Host.get(panel, "livesLeft"));
        assertEquals(1, count("lives"));

        Bitmap heart = BitmapFactory.decodeResource(panel.getResources(), R.drawable.heart_anim);
        Host.meet(panel, "lives", new Lives(heart, player.getX() + 40, player.getY() + 20, 39, 35, 0, 8, 1, 1));
        // A collected heart gives back the lost life; a second one stops at totalLives 2.
        assertEquals(2, (int) Host.get(panel, "livesLeft"));
        Host.meet(panel, "lives", new Lives(heart, player.getX() + 40, player.getY() + 20, 39, 35, 0, 8, 1, 1));
        assertEquals(2, (int) Host.get(panel, "livesLeft"));
    }
}
