/*
 * An extra-life pickup that moves left at a score-dependent speed and loops its frame animation.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Lives extends GameObject {
    private Bitmap spritesheet;
    private Animation animation = new Animation();
    private int score, speed;
    private float sfx, sfy;

    public Lives(Bitmap res, int x, int y, int w, int h, int s, int numFrames, float sfx, float sfy) {
        // The position is taken as given, not multiplied by the scale factors as the other spawned
        // objects do.
        this.x = x;
        this.y = y;

        if (sfy > 1 && sfy > sfx) {
            height = (int) (h * sfx);
            width = (int) (w * sfx);
        } else {
            height = (int) (h * sfy);
            width = (int) (w * sfy);
        }

        score = s;
        this.sfx = sfx;
        this.sfy = sfy;

        // Speed gains one step per 42 points: score 420 gives 17 at sfy 1, capped at 30 times sfy.
        speed = (int) ((7 + (score / 42)) * sfy); //  SPEED
        if (speed > (30 * sfy)) speed = (int) (30 * sfy);

        Bitmap[] image = new Bitmap[numFrames];
        // The sheet is scaled to numFrames widths, then cut into one frame per slot from left to
        // right.
        spritesheet = Bitmap.createScaledBitmap(res, width * numFrames, height, true);

        for (int i = 0; i < image.length; i++) {
            image[i] = Bitmap.createBitmap(spritesheet, i * width, 0, width, height);
        }
        animation.setFrames(image);
        animation.setDelay(100);
    }

    public void update() {
        x -= speed;


        animation.update();
    }

    public void draw(Canvas canvas) {
        try {
            canvas.drawBitmap(animation.getImage(), x, y, null);
        } catch (Exception e) {

        }
    }
}
