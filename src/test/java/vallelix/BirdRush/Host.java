/*
 * Drives the real GamePanel from JUnit. launch brings MainMenu up and starts the loop, and
 * stopLoop hands the passes over to the test thread. After that, tap, frame and draw stand in for
 * touches and loop passes. get, set and field reach private fields by reflection, so tests can
 * read state, plant objects in GamePanel's lists and make timers due. Every draw holds the
 * holder's lock, as MainThread does, so a test draw never overlaps a loop pass.
 */
package vallelix.BirdRush;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The host's part that Android does on a device: it launches MainMenu, creates and destroys the
 * surface, delivers taps and shows what GamePanel draws. Robolectric plays the device here.
 */
final class Host {

    private Host() {
    }

    /** Launches MainMenu as the launcher would and creates its surface; the game loop starts. */
    static GamePanel launch() {
        // Robolectric's MediaPlayer opens a sound only when it is told how long the sound is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup takes the activity through create, start and resume; the panel is the first child
        // of the content view.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        GamePanel panel = (GamePanel) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        surfaceCreated(panel);
        return panel;
    }

    static void surfaceCreated(GamePanel panel) {
        // Calls every callback registered on the panel's holder, as a real surface does when it
        // appears.
        for (SurfaceHolder.Callback callback : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(panel.getHolder());
        }
    }

    static void surfaceDestroyed(GamePanel panel) {
        for (SurfaceHolder.Callback callback : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(panel.getHolder());
        }
    }

    /** Ends the running loop, so that a test takes its steps itself, one loop pass at a time. */
    static void stopLoop(GamePanel panel) throws InterruptedException {
        MainThread thread = get(panel, "thread");
        thread.setRunning(false);
        // Joining waits for the last pass to finish, so afterwards no loop pass runs alongside the
        // test.
        thread.join();
    }

    static void tap(GamePanel panel, float x, float y) {
        // Down time and event time are 0 and there is no meta state; a tap is a single ACTION_DOWN
        // event.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        panel.dispatchTouchEvent(down);
        down.recycle();
    }

    /** One pass of the game loop: update, then draw onto a screen-sized canvas. */
    static Bitmap frame(GamePanel panel) {
        panel.update();
        return draw(panel);
    }

    /** What GamePanel draws now, on a canvas the size of the display. */
    static Bitmap draw(GamePanel panel) {
        DisplayMetrics metrics = panel.getResources().getDisplayMetrics();
        // ARGB_8888, so its pixels can be compared with those of decoded drawables.
        Bitmap screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        synchronized (panel.getHolder()) {
            panel.draw(new Canvas(screen));
        }
        return screen;
    }

    /** A pixel of a drawable as the game decodes it, to find that drawable on the screen. */
    static int colour(GamePanel panel, int drawable, int x, int y) {
        return BitmapFactory.decodeResource(panel.getResources(), drawable).getPixel(x, y);
    }

    /** Sets the run's score; no time has passed for it, so the next update keeps it. */
    static void setScore(Player player, int score) {
        set(player, "score", score);
        set(player, "startTime", System.nanoTime());
    }

    /** Puts an object of the game's own making into one of GamePanel's lists, then runs one pass. */
    static <T> Bitmap meet(GamePanel panel, String list, T thing) {
        // The list is found by field name; a wrong name fails with the AssertionError from field.
        Host.<List<T>>get(panel, list).add(thing);
        return frame(panel);
    }

    /** Puts a missile of the game's own making just ahead of the bird, then runs one pass. */
    static Bitmap missileAhead(GamePanel panel, Player player) {
        // Scale factors of 1 and a score of 0 give a 75x49 missile that moves 7 pixels a pass. It
        // is placed 40 right of the bird's x, at the same y.
        return meet(panel, "missiles", new Missile(BitmapFactory.decodeResource(panel.getResources(),
                R.drawable.missilesmall), player.getX() + 40, player.getY(), 75, 49, 0, 2, 1, 1));
    }

    /** Waits, up to five seconds, for the running loop to make the menu's bird anew, as each menu pass does. */
    static void awaitMenuPass(GamePanel panel, Player player) throws InterruptedException {
        // Stops early once the field holds a new Player. After 50 sleeps of 100 ms it simply
        // returns, and the caller's assertions decide.
        for (int i = 0; i < 50 && get(panel, "player") == player; i++) {
            Thread.sleep(100);
        }
    }

    /** Runs the loop until the falling bird has ended the run. */
    static void fallToTheMenu(GamePanel panel, Player player) {
        // At most 100 passes; like awaitMenuPass, it asserts nothing itself.
        for (int i = 0; i < 100 && player.getPlaying(); i++) {
            frame(panel);
        }
    }

    static SharedPreferences userinfo() {
        // The preferences file that holds the game's stats; tests write to it before launch and
        // read saved values back from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object target, String name) {
        try {
            // The cast is unchecked, so a wrong T shows up only as a ClassCastException where the
            // caller uses the value.
            return (T) field(target, name).get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object target, String name) {
        // Walks up the superclasses, so fields declared in GameObject, such as x and y, are found
        // on its subclasses.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }
}
