/*
 * Shows the profile page: avatar, phone number and nickname from the "isLogin" preferences, plus
 * rows that open account, feedback, settings and role-specific screens. onCreateView binds the
 * views and fills them, then subscribes to two update sources: a broadcast receiver for sign-out
 * and avatar-upload actions, and an EventBus subscription for name changes. onDestroy drops both.
 * Those handlers write into the same nickname, username and face fields that initData fills, so
 * the latest update wins. Row visibility and some click targets depend on memberType from
 * preferences and on a second identity value from UserUtil.
 */
package com.pellavia.sbaby.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.AccountSecurityActivity;
import com.pellavia.sbaby.activity.CardNumberActivtiy;
import com.pellavia.sbaby.activity.ClassStatisticActivity;
import com.pellavia.sbaby.activity.CreditCardStatisticsActivity;
import com.pellavia.sbaby.activity.FeedbackActivity;
import com.pellavia.sbaby.activity.InviteFamilyActivity;
import com.pellavia.sbaby.activity.NewClassStatisticActivity;
import com.pellavia.sbaby.activity.PersonalDataActivity;
import com.pellavia.sbaby.activity.PrincipalMaiboxActivity;
import com.pellavia.sbaby.activity.SetUpActivtiy;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.StringUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.update.UpdateUserNameEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 我的Fragment
 */
public class MyFragment extends Fragment implements View.OnClickListener {

	/**
	 * identitySet changes the visibility of these two rows, and onClick handles them like the
	 * others.
	 */
	RelativeLayout leaderMailBox, classStatic;

	private RelativeLayout head_portrait_rl, Invite_family_rl, Teacher_card_rl, Card_number_rl, Account_security_rl, feedback_rl, Set_up_rl;
	private RoundImageView my_head_portrait;
	private TextView my_Telephone, my_name;
	private UserCenterRecivey myReceiver;
	private String face;
	private SharedPreferences sp;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = Options.getListOptions();
	private String username, nickname;
	private String memberType;
	private String userIdentity = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my, container, false);
		// Views must be bound before initData sets their text, image and visibility.
		initViews(view);

		initData();
		registerBroad();

		// Registered here if not already registered, and unregistered in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		return view;
	}
	

	/**
	 * EventBus delivers the event here on the main thread. Storing the name in nickname as well
	 * means a later sign-out broadcast shows the new name, not the one read at startup.
	 */
	public void onEventMainThread(UpdateUserNameEvent event) {
		my_name.setText(event.userName);
		nickname = event.userName;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
		}
	}

	private void initViews(View rootView) {
		Invite_family_rl = (RelativeLayout) rootView.findViewById(R.id.Invite_family_rl);

		Card_number_rl = (RelativeLayout) rootView.findViewById(R.id.Card_number_rl);
		Account_security_rl = (RelativeLayout) rootView.findViewById(R.id.Account_security_rl);
		feedback_rl = (RelativeLayout) rootView.findViewById(R.id.feedback_rl);
		Set_up_rl = (RelativeLayout) rootView.findViewById(R.id.Set_up_rl);
		head_portrait_rl = (RelativeLayout) rootView.findViewById(R.id.head_portrait_rl);
		Teacher_card_rl = (RelativeLayout) rootView.findViewById(R.id.Teacher_card_rl);
		my_Telephone = (TextView) rootView.findViewById(R.id.my_Telephone);
		my_name = (TextView) rootView.findViewById(R.id.my_name);
		my_head_portrait = (RoundImageView) rootView.findViewById(R.id.my_head_portrait);

		leaderMailBox = (RelativeLayout) rootView.findViewById(R.id.leaderMailbox);
		classStatic = (RelativeLayout) rootView.findViewById(R.id.classStatic);

		head_portrait_rl.setOnClickListener(this);
		Teacher_card_rl.setOnClickListener(this);
		Set_up_rl.setOnClickListener(this);
		feedback_rl.setOnClickListener(this);
		Account_security_rl.setOnClickListener(this);
		Card_number_rl.setOnClickListener(this);
		Invite_family_rl.setOnClickListener(this);
		classStatic.setOnClickListener(this);
		leaderMailBox.setOnClickListener(this);
		// userIdentity comes from UserUtil, not from the memberType preference that identitySet
		// uses; only the classStatic click reads it.
		userIdentity = UserUtil.getMemberType(getActivity());
	}

	private void initData() {
		sp = getActivity().getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		username = sp.getString("username", "");
		nickname = sp.getString("nickname", "");
		memberType = sp.getString("memberType", "");
		face = sp.getString("face", "");
		identitySet();
		if (!TextUtils.isEmpty(face)) {
			imageLoader.displayImage(face, my_head_portrait, options);
		}
		// The stored username is shown here through StringUtils.formatPhoneNumber.
		my_Telephone.setText(StringUtils.formatPhoneNumber(username));
		my_name.setText(nickname);

	}

	/**
	 * Unregisters any receiver left from an earlier onCreateView on this instance. It then
	 * registers one new receiver with two filters, one per action, so a single onReceive handles
	 * both actions.
	 */
	private void registerBroad() {
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
		}
		myReceiver = new UserCenterRecivey();
		IntentFilter intentFilter = new IntentFilter("com.pellavia.sbabynew.sign_out");
		getActivity().registerReceiver(myReceiver, intentFilter);

		IntentFilter intentTouimg = new IntentFilter("com.pellavia.sbabynew.upload_avatar");
		getActivity().registerReceiver(myReceiver, intentTouimg);
	}

	/**
	 * Starts with the three role rows hidden, then shows rows by memberType. "1" or "2" shows only
	 * the invite row; any other value shows class statistics and the teacher card. "3" also hides
	 * the mailbox row, which otherwise keeps its layout visibility.
	 */
	private void identitySet() {
		// memberType 1、2 为家长
		Teacher_card_rl.setVisibility(View.GONE);
		Invite_family_rl.setVisibility(View.GONE);
		classStatic.setVisibility(View.GONE);
		if (TextUtils.equals(memberType, "1") || TextUtils.equals(memberType, "2")) {
			Invite_family_rl.setVisibility(View.VISIBLE);
		} else {
			classStatic.setVisibility(View.VISIBLE);
			Teacher_card_rl.setVisibility(View.VISIBLE);
			if (memberType.equals("3")) {
				leaderMailBox.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_portrait_rl:
			startActivity(PersonalDataActivity.class);

			break;
		case R.id.Invite_family_rl:
			startActivity(InviteFamilyActivity.class);
			break;
		case R.id.Card_number_rl:
			startActivity(CardNumberActivtiy.class);
			break;
		case R.id.leaderMailbox:
			startActivity(PrincipalMaiboxActivity.class);
			break;

		// Maps memberType to the "type" extra: "3" sends "2", "4" sends "4", and any other value
		// sends an empty string.
		case R.id.Teacher_card_rl:
			Intent intent = new Intent(getActivity(), CreditCardStatisticsActivity.class);
			String type = "";
			if ("3".equals(memberType)) {
				type = "2";
			} else if ("4".equals(memberType)) {
				type = "4";
			}
			intent.putExtra("type", type);
			startActivity(intent);
			break;

		case R.id.classStatic:
			// A userIdentity of "1" or "2" opens ClassStatisticActivity; every other value opens
			// NewClassStatisticActivity.
			boolean isParent = userIdentity.equals("2") || "1".equals(userIdentity);
			if (isParent) {
				startActivity(ClassStatisticActivity.class);
			} else {
				startActivity(NewClassStatisticActivity.class);
			}
			break;

		case R.id.Account_security_rl:
			startActivity(AccountSecurityActivity.class);
			break;
		case R.id.feedback_rl:
			startActivity(FeedbackActivity.class);
			break;
		case R.id.Set_up_rl:
			startActivity(SetUpActivtiy.class);
			break;

		default:
			break;
		}
	}

	/**
	 * Overload that takes only a target class and builds the intent from the host activity; the
	 * teacher-card case builds its own intent because it adds an extra.
	 */
	void startActivity(Class<?> clas) {
		startActivity(new Intent(getActivity(), clas));
	}

	// 跟新接受广播
	public class UserCenterRecivey extends BroadcastReceiver {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Sign-out re-reads only username from preferences and shows it without
			// formatPhoneNumber; the name comes from the in-memory nickname field.
			if (intent.getAction().equals("com.pellavia.sbabynew.sign_out")) {
				username = sp.getString("username", "");
				my_Telephone.setText(username);
				my_name.setText(nickname);
			} else if (intent.getAction().equals("com.pellavia.sbabynew.upload_avatar")) {
				// As in initData, the new avatar URL is read back from preferences, not from the
				// intent.
				face = sp.getString("face", "");
				if (face != null) {
					imageLoader.displayImage(face, my_head_portrait, options);
				}
			}
		}
	}

}
