/*
 * Renders one menu screen to a file for viewing: the real loop runs for 3 s, then one draw under
 * the holder's lock is saved as a PNG.
 */
package vallelix.BirdRush;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts Bird Rush: MainMenu under Robolectric as the host, the real game loop running for a few
 * seconds, then what GamePanel draws written to target/mainmenu.png. Not part of the test run:
 * `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        GamePanel panel = Host.launch();
        // The loop keeps running meanwhile; draw takes the holder's lock, so it waits for any pass
        // in progress.
        Thread.sleep(3000);
        Bitmap screen = Host.draw(panel);
        File png = new File("target/mainmenu.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Bird Rush drew its menu page to " + png.getAbsolutePath());
    }
}
