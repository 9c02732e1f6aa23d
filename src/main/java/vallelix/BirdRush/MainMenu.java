/*
 * An activity that shows the main menu by inflating the activity_main_menu layout when it is
 * created.
 */
package vallelix.BirdRush;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

public class MainMenu extends AppCompatActivity {

    private Button retry;
    private GamePanel gamepanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
    }

}
