/*
 * Builds a home-grid screen: a banner image fetched from the server, and a grid of shortcut tiles
 * whose contents and click targets depend on the memberType stored in the "isLogin" preferences.
 * onCreateView reads the preferences and finds the views, then starts the banner request, fills
 * the grid and attaches its click handler. The views must exist before any later step touches
 * them. The banner request runs asynchronously through a handler field that loads the returned URL
 * into micro_image. Each tile's meaning depends only on its position, so for every memberType the
 * menu arrays and the index checks in the click listener have to stay aligned.
 */
package com.pellavia.sbaby.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.MainActivity;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.ClassAlbumActivity;
import com.pellavia.sbaby.activity.ClassStatisticActivity;
import com.pellavia.sbaby.activity.ParkIntroducedActivity;
import com.pellavia.sbaby.activity.PrincipalMaiboxActivity;
import com.pellavia.sbaby.activity.YuanDingFenCaiActivity;
import com.pellavia.sbaby.bean.WeijiayuanimgBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.pellavia.update.NoticeListActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class MicroHomelandFragment extends Fragment {
	private TextView home_content;
	private ImageView micro_image;
	private GridView micro_homeland_gridView;
	private DisplayImageOptions options;
	private SharedPreferences sp;
	private String userid;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ProgressHUD mProgressHUD;
	private String memberType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View microhomeFragment = inflater.inflate(
				R.layout.fragment_micro_home, container, false);
		options = Options.getListOptions();
		sp = getActivity().getSharedPreferences("isLogin",
				Context.MODE_PRIVATE);
		userid = sp.getString("userid", "");
		// When the key is absent the default is used, which falls through to the generic
		// seven-tile menu below.
		memberType = sp.getString("memberType", "");

		initViews(microhomeFragment);
		getData();

		addGridviewData();
		setGridviewOnItemClickListener();
		return microhomeFragment;
	}

	private void initViews(View microhomeFragment) {
		home_content = (TextView) microhomeFragment
				.findViewById(R.id.home_content);
		home_content.setText("微家园");
		micro_image = (ImageView) microhomeFragment
				.findViewById(R.id.micro_image);
		micro_homeland_gridView = (GridView) microhomeFragment
				.findViewById(R.id.micro_homeland_gridView);
		micro_homeland_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Three parallel image and label array pairs describe the menus; each pair needs equal
	 * lengths, because the loops index both arrays with the image array's length.
	 */
	private void addGridviewData() {
		int[] imageItem = new int[] { R.drawable.campus_introduction,
				R.drawable.notification_announcement,
				R.drawable.weekly_recipes, R.drawable.gardener_split,
				R.drawable.class_album, R.drawable.principal_mailbox,
				R.drawable.class_statistics

		};
		String[] itemName = new String[] { "园所介绍", "\u0368通知公告", "每周食谱", "园丁风采",
				"班级相册", "园长信箱", "班级统计" };

		int[] imageItem1 = new int[] { R.drawable.campus_introduction,
				R.drawable.notification_announcement,
				R.drawable.weekly_recipes, R.drawable.gardener_split,
				R.drawable.class_album, R.drawable.principal_mailbox,
				R.drawable.parents_recorded_communications,

		};
		String[] itemName1 = new String[] { "园所介绍", "\u0368通知公告", "每周食谱", "园丁风采",
				"班级相册", "园长信箱", "通讯录" };
		int[] imageItem2 = new int[] { R.drawable.campus_introduction,
				R.drawable.notification_announcement,
				R.drawable.weekly_recipes, R.drawable.gardener_split,
				R.drawable.class_album,
				R.drawable.class_statistics

		};
		String[] itemName2 = new String[] { "园所介绍", "\u0368通知公告", "每周食谱", "园丁风采",
				"班级相册",
				"班级统计" };
		// memberType "2" gets seven tiles ending in the address book; "3" gets six tiles with
		// class statistics at index 5; any other value gets seven tiles with the mailbox at 5 and
		// statistics at 6.
		ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
		// 如果是家长
		if (memberType.equals("2")) {
			for (int i = 0; i < imageItem1.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", imageItem1[i]);
				map.put("ItemText", itemName1[i]);
				meumList.add(map);
			}
			// 如果是老师
		} else if (memberType.equals("3")) {
			for (int i = 0; i < imageItem2.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", imageItem2[i]);
				map.put("ItemText", itemName2[i]);
				meumList.add(map);
			}
		} else {
			for (int i = 0; i < imageItem.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", imageItem[i]);
				map.put("ItemText", itemName[i]);
				meumList.add(map);
			}
		}
		// The "ItemImage" and "ItemText" keys of each map are bound, in that order, to the
		// ItemImage and ItemText views of the tile layout.
		SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), meumList,
				R.layout.micro_homeland_gridview_item, new String[] {
						"ItemImage", "ItemText" }, new int[] { R.id.ItemImage,
						R.id.ItemText });

		micro_homeland_gridView.setAdapter(simpleAdapter);

	}

	/**
	 * The listener picks a target from the tile index alone and checks memberType only at indexes
	 * 5 and 6, where the menus differ.
	 */
	private void setGridviewOnItemClickListener() {
		micro_homeland_gridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					/**
					 * i 从0开始
					 */
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int i, long arg3) {
						Log.i("--------------->", i + "");
						if (i == 0) {
							startActivity((new Intent(getActivity(),
									ParkIntroducedActivity.class)));
						} else if (i == 1) {
							// Indexes 1 and 2 open the same list activity; they differ only in the
							// fixed value passed under the extra key named after that activity's
							// class.
							Intent intent = new Intent(getActivity(),
									NoticeListActivity.class);
							intent.putExtra(
									"com.pellavia.update.NoticeListActivity",
									"43");
							startActivity(intent);
						} else if (i == 2) {
							Intent intent = new Intent(getActivity(),
									NoticeListActivity.class);
							intent.putExtra(
									"com.pellavia.update.NoticeListActivity",
									"42");
							startActivity(intent);
						} else if (i == 3) {
							startActivity((new Intent(getActivity(),
									YuanDingFenCaiActivity.class)));
						} else if (i == 4) {
							startActivity((new Intent(getActivity(),
									ClassAlbumActivity.class)));
						} else if (i == 5) {
							// In the six-tile "3" menu, index 5 is class statistics; both
							// seven-tile menus put the mailbox there.
							if (memberType.equals("3")) {
								startActivity((new Intent(getActivity(),
										ClassStatisticActivity.class)));
							} else {
								startActivity((new Intent(getActivity(),
										PrincipalMaiboxActivity.class)));
							}
						}
						else if (i == 6) {
							// For "2", index 6 is the address-book tile, and instead of starting
							// an activity it switches the host to tab 0 and tab colour 0; the cast
							// requires the host to be MainActivity. For the generic menu, index 6
							// is class statistics, and the "3" menu has no index 6.
							if (memberType.equals("2")) {
								((MainActivity) MicroHomelandFragment.this
										.getActivity()).setTabSelection(0);
								((MainActivity) MicroHomelandFragment.this
										.getActivity()).setTabContorlColor(0);
							} else {
								startActivity((new Intent(getActivity(),
										ClassStatisticActivity.class)));
							}

						}
					}
				});

	}

	/**
	 * Created along with the fragment object; getData passes this same handler to its request.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			getActivity(), WeijiayuanimgBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object responseObject) {
					// The handler was given WeijiayuanimgBean.class above, so the response arrives
					// already parsed into that type.
					WeijiayuanimgBean weijiabean = (WeijiayuanimgBean) responseObject;
					// The banner changes only for code "0" with a non-empty URL; any other
					// response leaves micro_image as the layout set it.
					if (weijiabean.getCode().equals("0")) {
						String content = weijiabean.getData().getUrl();
						if (!content.equals("")) {
							imageLoader.displayImage(content, micro_image,
									options);
						}
					}
				}

				@Override
				public void fail() {
					// On failure, a short toast is shown and the banner stays unchanged.
					Toast.makeText(getActivity(), "数据请求失败!", Toast.LENGTH_SHORT)
					.show();
				}
			});

	/**
	 * Posts an empty parameter set to the banner endpoint. The result arrives later through the
	 * handler, so micro_image is not yet updated when this returns.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		MFCoreRestClient.post(getActivity(), AppConfig.Weijiayuanimg(), params,
				mfAsyncHttpResponseHandler);

	}
}
