/*
 * Shows the user's chat groups in a pull-to-refresh list with a search header, plus rows that open
 * other address-book screens. Login fields read from the isLogin preferences are posted to the
 * group endpoint. A successful reply replaces adtaAll, the full list, and adta, the filtered copy
 * backing the adapter. Typing filters adtaAll into adta locally, and tapping a group opens the
 * group chat. The fragment stays registered with EventBus from onCreate to onDestroy, so an
 * AddressBookUpdateEvent reloads the list.
 */
package com.pellavia.sbaby.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.GroupChatActivity;
import com.pellavia.sbaby.activity.KindergartenAddressBookaActivity;
import com.pellavia.sbaby.activity.ParentsRecordedCommunicationsActivity;
import com.pellavia.sbaby.activity.TeacherActivity;
import com.pellavia.sbaby.adatper.InformationAdapter;
import com.pellavia.sbaby.bean.GetChatQunBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.pellavia.update.AddressBookUpdateEvent;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddressBookFragment extends Fragment implements
		View.OnClickListener {
	private String userid;
	private String username;
	private String memberType;
	private String classids;
	private String class2;
	private SharedPreferences sp;
	private EditText search_ed;
	private InformationAdapter adapter;
	private ImageView student_off;							
	private RelativeLayout search_rl,kindergarten_address_book_rl,parents_recorded_communications_rl,teacher_rl;

	/**
	 * Backs the adapter and holds only the groups whose title matches the search text.
	 */
	ArrayList<GetChatQunBean.GetChatQunData> adta = new ArrayList<>();
	/**
	 * Holds every group from the last successful reply; filtering reads from it and never changes
	 * it.
	 */
	ArrayList<GetChatQunBean.GetChatQunData> adtaAll = new ArrayList<>();

	private ProgressHUD mProgressHUD;
	private XListView search_listview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_address_book,container,false);
		sp = getActivity().getSharedPreferences("isLogin", 0);
		// Missing keys default to empty strings, which are sent as they are.
		userid = sp.getString("userid", "");
		username = sp.getString("username", "");
		memberType = sp.getString("memberType", "");
		classids = sp.getString("classids", "");
		class2 = sp.getString("class2", "");
		// Views must be found first: the listeners and getData below use search_ed,
		// search_listview and the adapter built in initViews.
		initViews(view);
		setEditTextListener();
		setListViewOnclik();
		getData();
		return view;
	}
	 private void addListData() {
	    adapter =new InformationAdapter(getActivity(), adta);
    	search_listview.setAdapter(adapter);
	}
	private void setListViewOnclik() {
		search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// 列表前有两个头部视图
				if (arg2 < 2) {
					return;
				}
				// Subtracting the header count indexes adta, so position 2 maps to the first
				// visible group.
				GetChatQunBean.GetChatQunData bean=adta.get(arg2-2);
				Intent intent = new Intent(getActivity(), GroupChatActivity.class);
				intent.putExtra("qun_id", bean.getId());
				intent.putExtra("msgType", "2");
				intent.putExtra("qunming", bean.getTitle());
				intent.putExtra("groupID", bean.getId());
				intent.putExtra("enable", bean.enable);
				startActivity(intent);
			}
		});
	}
    private void initViews(View view) {

        search_listview = (XListView)view. findViewById(R.id.search_listview); ;
        View hander= LayoutInflater.from(getActivity()).inflate(R.layout.information_handview_listview,null);
        search_rl=(RelativeLayout)hander.findViewById(R.id.search_turl);
        search_ed=(EditText)hander.findViewById(R.id.search_ed);

        // Adding the search layout as a header lets it scroll with the groups and shifts item
        // positions, which the click handler offsets.
        search_listview.addHeaderView(hander);
		kindergarten_address_book_rl= (RelativeLayout) view.findViewById(R.id.kindergarten_address_book_rl);
		kindergarten_address_book_rl.setOnClickListener(this);


		parents_recorded_communications_rl= (RelativeLayout) view.findViewById(R.id.parents_recorded_communications_rl);
		parents_recorded_communications_rl.setOnClickListener(this);
		teacher_rl= (RelativeLayout) view.findViewById(R.id.teacher_rl);
		student_off=(ImageView)view.findViewById(R.id.student_off);
		student_off.setOnClickListener(this);

		// The teacher row is hidden here, so taps on it cannot reach onClick while it stays gone.
		teacher_rl.setVisibility(View.GONE);
		teacher_rl.setOnClickListener(this);
		addListData();
		// Only pull-to-refresh is enabled; loading more is off, matching the empty onLoadMore.
		search_listview.setPullLoadEnable(false);
		search_listview.setPullRefreshEnable(true);
		search_listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getData();
			}

			@Override
			public void onLoadMore() {

			}
		});
	}
	private void setEditTextListener() {
		search_ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s,int start, int before, int count) {
				// Non-empty text hides search_rl and shows the student_off clear button; empty
				// text reverses this.
				if(s.length()>0){
					search_rl.setVisibility(View.GONE);
					student_off.setVisibility(View.VISIBLE);
				}else{

					search_rl.setVisibility(View.VISIBLE);
					student_off.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds adta from adtaAll on each edit with a case-sensitive substring match.
				// Empty text matches every title because indexOf("") is 0, so clearing the box
				// restores the full list.
				adta.clear();
				for (GetChatQunBean.GetChatQunData chat:adtaAll)
				{
					if (chat.getTitle().indexOf(s.toString())>=0)
					{
						adta.add(chat);
					}

				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.teacher_rl:
			if (memberType.equals("")){
				Intent intent =new Intent(getActivity(),TeacherActivity.class);
				intent.putExtra("type","teacher");
				startActivity(intent);
			}

			break;
		case  R.id.kindergarten_address_book_rl:
			startActivity(new Intent(getActivity(),KindergartenAddressBookaActivity.class));
			break;
		case  R.id.parents_recorded_communications_rl:
			Intent intent =new Intent(getActivity(),ParentsRecordedCommunicationsActivity.class);
			intent.putExtra("type","2");
			startActivity(intent);
			break;
		case  R.id.student_off:
			// Clearing the text triggers the watcher, which restores the full list and hides this
			// button.
			search_ed.getText().clear();
			break;
		}
	}

	private void getData() {
		// The progress dialog is dismissed in both callback and fail.
		mProgressHUD = ProgressHUD.show(getActivity(), "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("memberType", memberType);
		params.put("classids", classids);
		params.put("class2", class2);
		params.put("school", UserUtil.getSchool(getActivity()));
		MFCoreRestClient.post(getActivity(), AppConfig.GetChatQun(), params, mfAsyncHttpResponseHandler);
	}
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(getActivity(),
			GetChatQunBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		@Override
		public void callback(Object obj) {
			mProgressHUD.dismiss();
			GetChatQunBean bean = (GetChatQunBean) obj;
			// Any other code leaves both lists as they were, but the refresh header is still
			// stopped.
			if ("0".equals(bean.getCode())) {
				adta.clear();
				adtaAll.clear();
				adtaAll.addAll(bean.getData());
				// adta is refilled from adtaAll with no filter, so a reload shows all groups even
				// if search text remains.
				adta.addAll(adtaAll);
				adapter.notifyDataSetChanged();
			}
			search_listview.stopRefresh();
		}

		@Override
		public void fail() {
			search_listview.stopRefresh();
			mProgressHUD.dismiss();
			Toast.makeText(getActivity(), "数据请求失败!", Toast.LENGTH_SHORT).show();
		}
	});
	/**
	 * greenrobot EventBus calls this method on the main thread because of its name, so the reload
	 * can touch views.
	 */
	public void onEventMainThread(AddressBookUpdateEvent event) {
		getData();
	}
}
