/*
 * Lets the user pick how many games, from 1 to 8, the bet covers, then moves on to
 * GamePlayChooseFragment with that count. onActivityCreated wires the eight buttons and finds the
 * stake field in the hosting activity. It also creates one GamePlayChooseFragment and one Bundle,
 * and every click reuses both. A click first requires the stake field to be non-empty. If it is,
 * the button's count goes into the bundle under bundle_key_GameCount, the bundle becomes the
 * target's arguments, and the target replaces whatever the activity's FrameLayout container holds.
 */
package MyFragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import taiwan.wilson.sportlotteryapp.R;

public class GameCountFragment extends Fragment implements View.OnClickListener {
    // Link Button to Buttons in layout
    Button bt_single, bt_two, bt_three, bt_four, bt_five, bt_six, bt_seven,
            bt_eight;
    // Used to pick game count,and send data to GamePlayChooseFragment
    public static final String bundle_key_GameCount = "gamecount";
    /**
     * Index i holds count i+1, so button order maps straight to the value sent; the third button
     * sends GameCount[2] = 3.
     */
    final int[] GameCount = { 1, 2, 3, 4, 5, 6, 7, 8 };
    /**
     * Not part of this fragment's layout; setupUI finds it in the activity, and GameOddsFragment
     * later reads the same field as the stake.
     */
    EditText editText_userBuy;
    FragmentTransaction ft;
    Bundle bundle;
    GamePlayChooseFragment gamePlayChooseFragment;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setupUI relies on getView(), which is set once onCreateView has returned, so it runs
        // here rather than earlier in the lifecycle.
        setupUI();
        // The target fragment and bundle are made once here and reused by every button click.
        ft = getFragmentManager().beginTransaction();
        gamePlayChooseFragment = new GamePlayChooseFragment();
        bundle = new Bundle();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.game_count, container, false);
        return view;
    }

    private void setupUI() {
        bt_single = (Button) getView().findViewById(R.id.button_game_count_single);
        bt_single.setOnClickListener(this);
        bt_two = (Button) getView().findViewById(R.id.button_game_count_two);
        bt_two.setOnClickListener(this);
        bt_three = (Button) getView().findViewById(R.id.button_game_count_three);
        bt_three.setOnClickListener(this);
        bt_four = (Button) getView().findViewById(R.id.button_game_count_four);
        bt_four.setOnClickListener(this);
        bt_five = (Button) getView().findViewById(R.id.button_game_count_five);
        bt_five.setOnClickListener(this);
        bt_six = (Button) getView().findViewById(R.id.button_game_count_six);
        bt_six.setOnClickListener(this);
        bt_seven = (Button) getView().findViewById(R.id.button_game_count_seven);
        bt_seven.setOnClickListener(this);
        bt_eight = (Button) getView().findViewById(R.id.button_game_count_eight);
        bt_eight.setOnClickListener(this);
        // Looked up through the activity, so the field must exist in the activity layout for
        // CheckEditText to read it.
        editText_userBuy = (EditText)getActivity().findViewById(R.id.editText_userbuy);
    }

    @Override
    public void onClick(View v) {
        // A transaction commits only once, so each click begins its own.
        ft = getFragmentManager().beginTransaction();
        // Every case follows the same steps and differs only in the GameCount index.
        switch (v.getId()) {
            case R.id.button_game_count_single:
                // When the stake is empty, only a toast appears and the transaction begun above is
                // never committed, so the screen stays put.
                if (CheckEditText(editText_userBuy) ){
                // The shared bundle holds one key, so a later click overwrites the count rather
                // than adding a second one.
                bundle.putInt(bundle_key_GameCount, GameCount[0]);
                gamePlayChooseFragment.setArguments(bundle);
                // No back-stack entry is added, so the back key does not return here;
                // GameOddsFragment's back button builds a new GameCountFragment instead.
                ft.replace(R.id.FrameLayout, gamePlayChooseFragment, null);
                ft.commit();}
                break;

            case R.id.button_game_count_two:
                if ( CheckEditText(editText_userBuy)) {
                bundle.putInt(bundle_key_GameCount, GameCount[1]);
                gamePlayChooseFragment.setArguments(bundle);
                ft.replace(R.id.FrameLayout, gamePlayChooseFragment, null);
                ft.commit();}
                break;
            case R.id.button_game_count_three:
                if ( CheckEditText(editText_userBuy)) {
                bundle.putInt(bundle_key_GameCount, GameCount[2]);
                gamePlayChooseFragment.setArguments(bundle);
                ft.replace(R.id.FrameLayout, gamePlayChooseFragment, null);
                ft.commit();}
                break;
            case R.id.button_game_count_four:
                if (CheckEditText(editText_userBuy)) {
                bundle.putInt(bundle_key_GameCount, GameCount[3]);
                gamePlayChooseFragment.setArguments(bundle);
                ft.replace(R.id.FrameLayout, gamePlayChooseFragment, null);
                ft.commit();}
                break;
            case R.id.button_game_count_five:
                if ( CheckEditText(editText_userBuy)) {
                bundle.putInt(bundle_key_GameCount, GameCount[4]);
                gamePlayChooseFragment.setArguments(bundle);
                ft.replace(R.id.FrameLayout, gamePlayChooseFragment, null);
                ft.commit();}
                break;
            case R.id.button_game_count_six:
                if ( CheckEditText(editText_userBuy)) {
                bundle.putInt(bundle_key_GameCount, GameCount[5]);
                gamePlayChooseFragment.setArguments(bundle);
                ft.replace(R.id.FrameLayout, gamePlayChooseFragment, null);
                ft.commit();}
                break;
            case R.id.button_game_count_seven:
                if (CheckEditText(editText_userBuy)) {
                bundle.putInt(bundle_key_GameCount, GameCount[6]);
                gamePlayChooseFragment.setArguments(bundle);
                ft.replace(R.id.FrameLayout, gamePlayChooseFragment, null);
                ft.commit();}
                break;
            case R.id.button_game_count_eight:
                if (  CheckEditText(editText_userBuy)  ) {
                bundle.putInt(bundle_key_GameCount, GameCount[7]); // 主要：傳送
                                                                   // key, value
                                                                   // 到
                                                                   // GamePlayChooseFragment
                gamePlayChooseFragment.setArguments(bundle);
                ft.replace(R.id.FrameLayout, gamePlayChooseFragment, null);
                ft.commit();}
                break;
            // Clicks from any other view are ignored.
            default:
                break;

        }
    }
    /**
     * Returns true only for non-empty text. Any non-empty text passes, numeric or not.
     */
    private boolean CheckEditText(EditText edittext){
        boolean result = false;
        // isEmpty does not trim, so a field holding only spaces counts as filled.
        if(edittext.getText().toString().isEmpty()){
            Toast.makeText(getActivity(), "下注金額未填!!", Toast.LENGTH_SHORT).show();
        }else{
            result = true;
        }
        return result;
    }
}
