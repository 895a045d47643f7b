package taiwan.wilson.sportlotteryapp;

import android.app.Activity;
import android.os.Bundle;

import MyFragment.GameCountFragment;

/**
 * Holds the stake field, the three result fields and the FrameLayout that the fragments replace
 * one another in. It starts on the game-count screen.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On a re-creation the fragment manager restores the screen that was showing.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.FrameLayout, new GameCountFragment()).commit();
        }
    }
}
