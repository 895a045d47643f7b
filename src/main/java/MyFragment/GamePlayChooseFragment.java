/*
 * Lets the user pick which bet sizes to combine for a chosen number of games, then passes that
 * choice to the odds screen. The game count arrives in the fragment arguments, and
 * onActivityCreated shows that many toggle buttons. Each toggle adds or removes a combination
 * count from a running total and records its pick size. On confirm, if the stake field is not
 * empty, the count, the total and the per-button picks are written back into the same arguments
 * Bundle and handed to GameOddsFragment, which replaces this fragment in R.id.FrameLayout. The
 * back button returns to GameCountFragment.
 */
package MyFragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import taiwan.wilson.sportlotteryapp.R;

public class GamePlayChooseFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Key under which totalAssemble is sent on to GameOddsFragment.
	 */
	public static String bundle_key_Assemble = "assemble";
	/**
	 * Key i carries saveChooseNeedPick[i] in the outgoing bundle, so the keys use the same
	 * indexing as ButtonArray.
	 */
	public static String[] Bundle_KEY = { "One", "Two", "Three", "Four", "Five",
			"Six", "Seven", "Eight" };
	private Button bt_back, bt_check;
	private ToggleButton bt_one, bt_two, bt_three, bt_four, bt_five, bt_six,
			bt_seven, bt_eight;
	/**
	 * Built from the bt_ fields while they are still null, so its slots only hold views once
	 * setupUI assigns them by index; the bt_ fields themselves are never assigned.
	 */
	private final ToggleButton[] ButtonArray = { bt_one, bt_two, bt_three,
			bt_four, bt_five, bt_six, bt_seven, bt_eight };
	/**
	 * AssembleTable_n[k] is the number of ways to pick k+1 of n games, one row of Pascal's
	 * triangle per game count; for example AssembleTable_4[1] is 6 pairs out of 4 games.
	 */
	final int[] AssembleTable_1 = { 1 };
	final int[] AssembleTable_2 = { 2, 1 };
	final int[] AssembleTable_3 = { 3, 3, 1 };
	final int[] AssembleTable_4 = { 4, 6, 4, 1 };
	final int[] AssembleTable_5 = { 5, 10, 10, 5, 1 };
	final int[] AssembleTable_6 = { 6, 15, 20, 15, 6, 1 };
	final int[] AssembleTable_7 = { 7, 21, 35, 35, 21, 7, 1 };
	final int[] AssembleTable_8 = { 8, 28, 56, 70, 56, 28, 8, 1 };
	/**
	 * Sum of the table entries for every checked button; for example, with 4 games, checking the
	 * buttons at index 1 and 2 gives 6 + 4 = 10.
	 */
	private int totalAssemble = 0;
	private EditText editText_userBuy;
	private int totalGameCount = 0;

	/**
	 * Slot i holds i+1 while button i is checked and 0 otherwise.
	 */
	private int saveChooseNeedPick[];
	// 声明 Bundle
	Bundle bundle;
	// 宣告FragmentTransaction
	FragmentTransaction ft;
	private GameOddsFragment gameOddsFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.game_play_choose, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The arguments must be present, and getInt yields 0 when the game count key is absent,
		// which leaves every button hidden.
		bundle = this.getArguments();//取得從上個畫面傳過來的參數
		saveChooseNeedPick = new int[8];
		totalGameCount = bundle.getInt(GameCountFragment.bundle_key_GameCount);
		gameOddsFragment = new GameOddsFragment();
		// setupUI runs first because it hides all eight buttons; showButton then reveals only the
		// first totalGameCount of them.
		setupUI();
		showButton(totalGameCount);
		ft = this.getFragmentManager().beginTransaction();
		super.onActivityCreated(savedInstanceState);
	}

	private void setupUI() {
		// Looked up in the activity's view hierarchy rather than in this fragment's own layout.
		editText_userBuy = (EditText) getActivity().findViewById(
				R.id.editText_userbuy);
		bt_back = (Button) getView().findViewById(
				R.id.button_game_choose_back);
		bt_back.setOnClickListener(this);
		bt_check = (Button) getView().findViewById(R.id.button_game_choose_ok);
		bt_check.setOnClickListener(this);
		ButtonArray[0] = (ToggleButton) getView().findViewById(
				R.id.ToggleButton_one);
		ButtonArray[0].setVisibility(View.INVISIBLE);// 隱藏按鈕
		ButtonArray[0]
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each listener passes its own index; the value subtracted on uncheck
						// matches the one added because totalGameCount is only set in
						// onActivityCreated.
						if (isChecked) {
							totalAssemble += chooseAssemble(totalGameCount, 0);
							saveChooseNeedPick[0] = 1;
						} else {
							totalAssemble -= chooseAssemble(totalGameCount, 0);
							saveChooseNeedPick[0] = 0;
						}

					}
				});
		ButtonArray[1] = (ToggleButton) getView().findViewById(
				R.id.ToggleButton_two);
		ButtonArray[1].setVisibility(View.INVISIBLE);// 隱藏按鈕
		ButtonArray[1]
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							totalAssemble += chooseAssemble(totalGameCount, 1);
							saveChooseNeedPick[1] = 2;
						} else {
							totalAssemble -= chooseAssemble(totalGameCount, 1);
							saveChooseNeedPick[1] = 0;
						}
					}
				});
		ButtonArray[2] = (ToggleButton) getView().findViewById(
				R.id.ToggleButton_three);
		ButtonArray[2].setVisibility(View.INVISIBLE);// 隱藏按鈕
		ButtonArray[2]
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							totalAssemble += chooseAssemble(totalGameCount, 2);
							saveChooseNeedPick[2] = 3;
						} else {
							totalAssemble -= chooseAssemble(totalGameCount, 2);
							saveChooseNeedPick[2] = 0;
						}

					}
				});
		ButtonArray[3] = (ToggleButton) getView().findViewById(
				R.id.ToggleButton_four);
		ButtonArray[3].setVisibility(View.INVISIBLE);// 隱藏按鈕
		ButtonArray[3]
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							totalAssemble += chooseAssemble(totalGameCount, 3);
							saveChooseNeedPick[3] = 4;
						} else {
							totalAssemble -= chooseAssemble(totalGameCount, 3);
							saveChooseNeedPick[3] = 0;
						}

					}
				});
		ButtonArray[4] = (ToggleButton) getView().findViewById(
				R.id.ToggleButton_five);
		ButtonArray[4].setVisibility(View.INVISIBLE);// 隱藏按鈕
		ButtonArray[4]
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							totalAssemble += chooseAssemble(totalGameCount, 4);
							saveChooseNeedPick[4] = 5;
						} else {
							totalAssemble -= chooseAssemble(totalGameCount, 4);
							saveChooseNeedPick[4] = 0;
						}
					}
				});
		ButtonArray[5] = (ToggleButton) getView().findViewById(
				R.id.ToggleButton_six);
		ButtonArray[5].setVisibility(View.INVISIBLE);// 隱藏按鈕
		ButtonArray[5]
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							totalAssemble += chooseAssemble(totalGameCount, 5);
							saveChooseNeedPick[5] = 6;
						} else {
							totalAssemble -= chooseAssemble(totalGameCount, 5);
							saveChooseNeedPick[5] = 0;
						}

					}
				});
		ButtonArray[6] = (ToggleButton) getView().findViewById(
				R.id.ToggleButton_seven);
		ButtonArray[6].setVisibility(View.INVISIBLE);// 隱藏按鈕
		ButtonArray[6]
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							totalAssemble += chooseAssemble(totalGameCount, 6);
							saveChooseNeedPick[6] = 7;
						} else {
							totalAssemble -= chooseAssemble(totalGameCount, 6);
							saveChooseNeedPick[6] = 0;
						}

					}
				});
		ButtonArray[7] = (ToggleButton) getView().findViewById(
				R.id.ToggleButton_eight);
		ButtonArray[7].setVisibility(View.INVISIBLE);// 隱藏按鈕
		ButtonArray[7]
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							totalAssemble += chooseAssemble(totalGameCount, 7);
							saveChooseNeedPick[7] = 8;
						} else {
							totalAssemble -= chooseAssemble(totalGameCount, 7);
							saveChooseNeedPick[7] = 0;
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		// A transaction commits only once, so each click begins its own.
		ft = this.getFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.button_game_choose_back://回到上個畫面
			ft.replace(R.id.FrameLayout, new GameCountFragment(), null);
			ft.commit();
			break;
		case R.id.button_game_choose_ok:
			if (CheckEditText(editText_userBuy)) {
				// Writes into the same Bundle that arrived as arguments, so anything already in it
				// travels on; buttons left unchecked send 0 under their key.
				bundle.putInt(GameCountFragment.bundle_key_GameCount, totalGameCount);
				bundle.putInt(bundle_key_Assemble, totalAssemble);
				bundle.putInt(Bundle_KEY[0], saveChooseNeedPick[0]);
				bundle.putInt(Bundle_KEY[1], saveChooseNeedPick[1]);
				bundle.putInt(Bundle_KEY[2], saveChooseNeedPick[2]);
				bundle.putInt(Bundle_KEY[3], saveChooseNeedPick[3]);
				bundle.putInt(Bundle_KEY[4], saveChooseNeedPick[4]);
				bundle.putInt(Bundle_KEY[5], saveChooseNeedPick[5]);
				bundle.putInt(Bundle_KEY[6], saveChooseNeedPick[6]);
				bundle.putInt(Bundle_KEY[7], saveChooseNeedPick[7]);
				// The same GameOddsFragment instance from onActivityCreated is reused on every
				// confirm.
				gameOddsFragment.setArguments(bundle);
				ft.replace(R.id.FrameLayout, gameOddsFragment, null);
				ft.commit();
			}
			break;
		}
	}

	/**
	 * Reveals buttons 0 to ControlButton-1; ControlButton must be at most 8, the length of
	 * ButtonArray.
	 */
	private void showButton(int ControlButton) {
		for (int i = 0; i < ControlButton; i++) {
			ButtonArray[i].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up the combination count for choosing chooseTableIndex+1 of chooseTable games, for
	 * example chooseAssemble(5, 2) reads AssembleTable_5[2] = 10; a table number outside 1 to 8
	 * returns 0. The index fits the row because only the first chooseTable buttons are shown.
	 */
	private int chooseAssemble(int chooseTable, int chooseTableIndex) {
		int needassemble = 0;
		switch (chooseTable) {
		case 1:
			needassemble = AssembleTable_1[chooseTableIndex];
			break;
		case 2:
			needassemble = AssembleTable_2[chooseTableIndex];
			break;
		case 3:
			needassemble = AssembleTable_3[chooseTableIndex];
			break;
		case 4:
			needassemble = AssembleTable_4[chooseTableIndex];
			break;
		case 5:
			needassemble = AssembleTable_5[chooseTableIndex];
			break;
		case 6:
			needassemble = AssembleTable_6[chooseTableIndex];
			break;
		case 7:
			needassemble = AssembleTable_7[chooseTableIndex];
			break;
		case 8:
			needassemble = AssembleTable_8[chooseTableIndex];
			break;
		}
		return needassemble;
	}

	/**
	 * Only checks for an empty string; when the stake is missing it shows a short toast and
	 * returns false, so onClick does not navigate.
	 */
	private boolean CheckEditText(EditText edittext) {
		if (edittext.getText().toString().isEmpty()) {
			Toast.makeText(getActivity(), "下注金額未填!!", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}
}
