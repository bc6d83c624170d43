/*
 * Hosts a two-tab message screen: a segment control switches one container between a news child
 * fragment and an address-book child fragment, and the round avatar at the top opens the personal
 * data screen. The avatar URL comes from the "isLogin" preferences when the view is built. It is
 * read again whenever the avatar-upload broadcast arrives, so onCreateView and the receiver share
 * the face, sp and options fields. onCreateView must set those fields and the fragment manager
 * before initViews and setTabSelection use them.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.obbelor.fix.push.NewsFragmentV2;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.PersonalDataActivity;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.SegmentView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 消息Fragment
 */
public class InformationFragment extends Fragment implements SegmentView.onSegmentViewClickListener, View.OnClickListener {

    public static final String ISADDRESSBOOK = "isAddressBook";
    private RoundImageView news_image;
    private NewsFragmentV2 newsFragment;
    private AddressBookFragment addressBookFragment;
    private FragmentManager fragmentManager;
    public SegmentView segmentview;
    private UserCenterRecivey myReceiver;
    private String face;
    private SharedPreferences sp;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        options = Options.getListOptions();
        // Sets up the shared loader with default settings for this activity; this has to happen
        // before initViews asks it to display the avatar.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        sp = getActivity().getSharedPreferences("isLogin", Context.MODE_PRIVATE);
        face = sp.getString("face", "");
        // This is the manager this fragment is attached to, not its child manager, and
        // setTabSelection adds both tabs through it.
        fragmentManager = getFragmentManager();
        // 避免了程序输入法造成的界面变形
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initViews(view);
        // Opens on the news tab, which creates that child on this first call.
        setTabSelection(0);

        // The receiver field outlives view recreation and is never cleared, so this check
        // registers it at most once per fragment instance; onDestroy unregisters it.
        if (myReceiver == null) {
            myReceiver = new UserCenterRecivey();
            IntentFilter intentTouimg = new IntentFilter("com.pellavia.sbabynew.upload_avatar");
            getActivity().registerReceiver(myReceiver, intentTouimg);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    private void initViews(View rootView) {
        news_image = (RoundImageView) rootView.findViewById(R.id.news_image);
        news_image.setOnClickListener(this);
        // The bundled placeholder stays until the loader replaces it with the stored avatar.
        news_image.setImageResource(R.drawable.head_portrait);
        segmentview = (SegmentView) rootView.findViewById(R.id.segmentview);
        segmentview.setOnSegmentViewClickListener(this);
        if (face != null) {
            imageLoader.displayImage(face, news_image, options);
        }
    }

    /**
     * Segment 0 selects news and segment 1 the address book; any other position changes nothing.
     */
    @Override
    public void onSegmentViewClick(View v, int position) {

        switch (position) {
            case 0:
                setTabSelection(0);
                break;
            case 1:
                setTabSelection(1);
                break;

            default:
                break;
        }
    }

    /**
     * Hides whichever children already exist, then adds the chosen child on first use or shows the
     * one kept from before, all in one transaction. Tab contents are therefore built once and keep
     * their state while hidden. Example: 0, then 1, then 0 adds news, then adds the address book
     * and hides news, then hides the address book and shows news again. Any other index hides both
     * and shows nothing.
     */
    public void setTabSelection(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (i) {
            case 0:
                if (newsFragment == null) {
                    newsFragment = new NewsFragmentV2();
                    transaction.add(R.id.information_fragment, newsFragment);
                } else {
                    transaction.show(newsFragment);
                }
                break;
            case 1:
                if (addressBookFragment == null) {
                    addressBookFragment = new AddressBookFragment();
                    transaction.add(R.id.information_fragment, addressBookFragment);
                } else {
                    transaction.show(addressBookFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * The null checks skip tabs that have not been created yet.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (addressBookFragment != null) {
            transaction.hide(addressBookFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_image:
                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * The new avatar URL is read back from the shared preferences, not from the intent, so the
     * sender has to save it there before broadcasting.
     */
    public class UserCenterRecivey extends BroadcastReceiver {

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pellavia.sbabynew.upload_avatar")) {
                face = sp.getString("face", "");
                if (face!=null) {
                    imageLoader.displayImage(face, news_image, options);
                }
            }
        }

    }
}
