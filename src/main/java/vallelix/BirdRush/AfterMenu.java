/*
 * Draws the after-game screen: a full-screen backdrop, share, shop and retry buttons stacked on
 * the right, and a mute button in the top corner. The constructor scales every bitmap once from
 * design units by the screen factors. draw then places each one at fixed design coordinates
 * multiplied by the same factors.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class AfterMenu {
    private Bitmap menu, retry, shop, mutebutton, sharebutton;
    private float x, y, x1, x2, x3, y1, y2, y3, sfx, sfy;
    private GamePanel gamePanel;
    private Paint outlineScore, coinFillScore;


    public AfterMenu(Bitmap ng, Bitmap rt, Bitmap sp, Bitmap mute, float scalex, float scaley, Bitmap share){
        menu = ng;
        retry = rt;
        shop = sp;
        mutebutton = mute;
        sharebutton = share;
        sfx = scalex;
        sfy = scaley;

        outlineScore = new Paint();
        outlineScore.setStyle(Paint.Style.STROKE);
        outlineScore.setStrokeWidth(5);
        outlineScore.setTextSize(40);
        outlineScore.setColor(Color.BLACK);

        coinFillScore = new Paint();
        coinFillScore.setColor(Color.WHITE);
        coinFillScore.setTextSize(40);

        x = 0;
        y = 0;
        x1 = 700;
        x2 = 650;
        y1 = 700;
        y2 = 700;

        // The backdrop is stretched to the whole scaled screen. The buttons scale both sides by
        // scalex alone, so the 400 by 128 shape keeps its proportions (600 by 192 at scalex 1.5),
        // and the mute button stays square.
        menu = Bitmap.createScaledBitmap(menu, (int)(GamePanel.WIDTH*scalex), (int)(GamePanel.HEIGHT*scaley), true);
        shop = Bitmap.createScaledBitmap(shop, (int)(400*scalex), (int)(128*scalex), true);
        retry = Bitmap.createScaledBitmap(retry, (int)(400*scalex), (int)(128*scalex), true);
        mutebutton = Bitmap.createScaledBitmap(mutebutton, (int)(75*scalex), (int)(75*scalex), true);
        sharebutton = Bitmap.createScaledBitmap(sharebutton, (int)(400*scalex), (int)(128*scalex), true);
    }

    public void update(){

    }

    public void draw(Canvas canvas){
        // Drawn back to front: backdrop first, then share at design height 100, shop at 250 and
        // retry at 400, all at x 850, with mute at the top right.
        canvas.drawBitmap(menu, x * sfx, y * sfy, null);
        canvas.drawBitmap(shop, sfx * 850, 250 * sfy, null);
        canvas.drawBitmap(retry, sfx * 850, 400 * sfy, null);
        canvas.drawBitmap(sharebutton, sfx * 850, 100 * sfy, null);
        canvas.drawBitmap(mutebutton, 1215 * sfx, 10 * sfy, null);
    }


}
