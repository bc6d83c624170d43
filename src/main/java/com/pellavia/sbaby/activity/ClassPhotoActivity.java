/*
 * Shows the photos of one album in a grid and lets the user upload, batch-delete, rename or delete
 * the album through POST requests. The album id, title and date come from the launching Intent,
 * and the user fields come from UserUtil. Taps in onClick open SetDialogUtils dialogs, and their
 * callbacks start the requests. Each request has its own response handler field, which closes the
 * shared mProgressHUD, checks the code string and, on "0", reloads the grid, sends the
 * "delete_album" ordered broadcast or finishes the activity. dianji_type marks batch mode and is
 * mirrored into the adapter's isEdit and state flags. The adapter reports checked photos through
 * getchildPhotoList, which fills userids for BatchOperation.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.ClassPhotoAdatper;
import com.pellavia.sbaby.bean.BaJiXinagCeDBean;
import com.pellavia.sbaby.bean.BaJiXinagCeDBean.UserBaJiXingData;
import com.pellavia.sbaby.bean.DelxcBean;
import com.pellavia.sbaby.bean.DelxcImgBean;
import com.pellavia.sbaby.bean.EditXcBean;
import com.pellavia.sbaby.bean.PointResultBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.helper.ImageHelper;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassPhotoActivity extends BaseActivity implements View.OnClickListener,ClassPhotoAdatper.GetPhotoNumber{
	private LinearLayout finish_determine_finish_lt;
	private TextView finish_determine_determine,finish_determine_content,photo_name,photo_time ;
	
	private GridView class_photo_gridView;
	private int page = 1;
	/**
	 * Number of grid columns; onConfigurationChanged reapplies it after rotation.
	 */
	private int imageCol = 4;//一行显示图片个数
	private ClassPhotoAdatper adatper;
	/**
	 * The same list object is handed to every adapter built in the load callback, so it is cleared
	 * and refilled in place rather than replaced.
	 */
	private ArrayList<UserBaJiXingData> data = new ArrayList<UserBaJiXingData>();;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options = Options.getListOptions();
	
	private String inputtime;//日期
	private String title;//相册名称
	private String id;
	private String userid,username,memberType;
	private DisplayMetrics dm;
	/**
	 * True while batch mode is on, when the camera button acts as the delete button and the edit
	 * button acts as cancel; setState shows which mode is active.
	 */
	private boolean dianji_type =false;
	private ImageView photo_paizao;
	/**
	 * Each request method replaces this with a new HUD, and the matching handler dismisses
	 * whichever one is current.
	 */
	private ProgressHUD mProgressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_photo);
		// The loader singleton is initialised here before any adapter asks it to display images.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		Intent i = getIntent();
		inputtime = i.getStringExtra("inputtime");
		title = i.getStringExtra("title");
		id = i.getStringExtra("id");
		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		memberType = UserUtil.getMemberType(this);

		// initViews runs before getData, so the grid and header views exist when the load callback
		// sets the adapter.
		initViews();
		getData();
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			// Resets the column count and reattaches the adapter so the grid lays itself out again
			// after a configuration change; any exception is only printed.
			class_photo_gridView.setNumColumns(imageCol);
			class_photo_gridView.setAdapter(adatper);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void initViews() {
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);
		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setText("编辑");
		finish_determine_determine.setOnClickListener(this);

		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		
		class_photo_gridView = (GridView) findViewById(R.id.class_photo_gridView);
		class_photo_gridView.setSelector(new ColorDrawable(0));//去除点击时的黄色背景

		// This selector is set after the transparent ColorDrawable, so the list_itemcolor resource
		// is the one the grid keeps.
		class_photo_gridView.setSelector(R.color.list_itemcolor);
		
		photo_paizao = (ImageView) findViewById(R.id.photo_paizao);
		photo_paizao.setOnClickListener(this);
	
		photo_name = (TextView) findViewById(R.id.photo_name);
		photo_time = (TextView) findViewById(R.id.photo_time);
		photo_time.setText(inputtime);
		// Member type "2" loses the edit button, and types "1" and "2" lose the camera button, so
		// only other types can upload.
		if(memberType.equals("2")){
			finish_determine_determine.setVisibility(View.GONE);
		}
		if("1".equals(memberType)||"2".equals(memberType)){
			photo_paizao.setVisibility(View.GONE);
		}
		initPhotoName(title);
	}
	void initPhotoName(String t){
		// Titles longer than 16 characters are cut, for example a 20-character name shows only its
		// first 16 characters in both the header and the album label.
		if (t.length() > 16) {
			t = t.substring(0, 16);
		}
		finish_determine_content.setText(t);
		photo_name.setText(t);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_paizao:
			// In batch mode this button deletes: it restores the adapter's normal flags, leaves
			// batch mode, then sends the ids collected by getchildPhotoList.
			if(dianji_type){
				adatper.isEdit = false;
				adatper.state = true;
				adatper.notifyDataSetChanged() ;
				dianji_type = false;
				setState();
				BatchOperation(userids);
			}else{
				String memberType = UserUtil.getMemberType(this);
				// Types "1" and "2" get no upload dialog, which matches the camera button being
				// hidden for them.
				if (memberType.equals("1")||memberType.equals("2")) {
					
				} else {
					setDialogEmptyCachePhotograph();
				}
			}
			break;
		case R.id.finish_determine_finish_lt:
			finish();
			break;
		case R.id.finish_determine_determine:
			// In batch mode the edit button cancels, doing the same reset as delete but sending no
			// request.
			if(dianji_type){
				adatper.isEdit = false;
				adatper.state = true;
				adatper.notifyDataSetChanged() ;
				dianji_type = false;
				setState();	
			}else{
				setDialogEmptyCacheEdit();
			}
			break;
		}
	}
	/**
	 * set() maps the ids value of each loaded item to 0.
	 */
	Map<String, Integer> mmap = new HashMap<String, Integer>();
	public void set() {
		for (int i = 0; i < data.size(); i++) {
			mmap.put(data.get(i).getIds()+"", 0);
		}
	}
	private void setDialogEmptyCachePhotograph() {
		SetDialogUtils.takePic(this, "拍照", "从相册中选择", 1.0f,
				new SetDialogUtils.TakePic() {
					@Override
					public void onClicTakePic(int which) {
						switch (which) {
						// Choice 1 uses request code 1 and expects a single path in
						// "theThumbnail"; choice 2 uses request code 100 and expects a list in
						// "photoResult".
						case 1:
							Intent i = new Intent(ClassPhotoActivity.this,
									ImageHelper.class);
							i.putExtra("isUpload", false);
							i.putExtra("uin", 1);
							i.putExtra("isType", 1);
							ClassPhotoActivity.this.startActivityForResult(i, 1);
							break;
						case 2:
							Intent i2 = new Intent(ClassPhotoActivity.this,
									PhotoAlbumActivity.class);
							ClassPhotoActivity.this.startActivityForResult(i2, 100);
							break;
						}

					}
				});
	}

	private void setDialogEmptyCacheEdit() {
		SetDialogUtils.editOperation(this, "修改相册名称", "批量操作", "删除相册",
				new SetDialogUtils.EditOperation() {
					@Override
					public void onClicEditOperation(int which) {
						switch (which) {
						case 1:
							setDialogModifyName();
							break;
						// Choice 2 enters batch mode: the adapter is set to edit and redrawn
						// before setState swaps the icons.
						case 2:
							adatper.isEdit =true;
							adatper.state = false;
							adatper.notifyDataSetChanged() ;
							dianji_type = true;
							setState();		
							break;
						case 3:
							delPic();
							break;
						}
					}
				});
	}
	//是否确定要删除相册？
	public void delPic() {
		SetDialogUtils.delPic(this, "是否确定要删除相册？",
				new SetDialogUtils.DelPic() {
					@Override
					public void delpic(int which) {
						switch (which) {
						case 1:
							DeleteAlbum();
							break;
						}

					}
				});
	}
	private void setDialogModifyName() {
		SetDialogUtils.modifyPicName(this, "修改相册名称", title,
				new SetDialogUtils.ModifyPicName() {
					@Override
					public void modifyPicName(int which, String name) {
						switch (which) {
						case 1:
							Log.i("---->", name);
							// title is updated before the request, so the rename success handler
							// can show the new name through initPhotoName.
							title = name;
							ModifyAlbum(name);
							break;
						}
					}
				});
	}

	private void getData() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("id", id);
		// page starts at 1 and nothing in this class changes it, so every load asks for the first
		// page.
		params.put("page", page);
		MFCoreRestClient.post(this, AppConfig.BaJiXinagCeD(), params,
				mfAsyncHttpResponseHandler);
	}

	private void DeleteAlbum() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("id", id);
		// memberType is sent so the server can answer with the permission code "-3".
		params.put("memberType", memberType);
		MFCoreRestClient.post(this, AppConfig.Delxc(), params,
				mfAsyncHttpResponseHandler_delete);
	}

	private void ModifyAlbum(String content) {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("id", id);
		params.put("memberType", memberType);
		params.put("title", content);
		// thumb is always sent as an empty string.
		params.put("thumb", "");
		MFCoreRestClient.post(this, AppConfig.EditXc(), params,
				mfAsyncHttpResponseHandler_modify);
	}
	
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, BaJiXinagCeDBean.class,
			new MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					mProgressHUD.dismiss();
					BaJiXinagCeDBean bean = (BaJiXinagCeDBean) object;
					// Any code other than "0" leaves the grid as it was, with the HUD already
					// dismissed.
					if (bean.getCode().equals("0")) {
						data.clear();
						data.addAll(bean.getData());
						// addAll copies references, so setting ids on bean's items also numbers
						// the items in data: three photos get "0", "1" and "2".
						for(int i=0; i<data.size(); i++){
							bean.getData().get(i).setIds(i+"");
						}
						// A new adapter is built on every load and gets the current dianji_type
						// and album id.
						adatper = new ClassPhotoAdatper(ClassPhotoActivity.this, data,page,ClassPhotoActivity.this,dianji_type,id,username);
						class_photo_gridView.setAdapter(adatper);
					}

				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(ClassPhotoActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_delete = new MFAsyncHttpResponseHandler(
			this, DelxcBean.class, new MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					mProgressHUD.dismiss();
					DelxcBean bean = (DelxcBean) object;
					if (bean.getCode().equals("0")) {
						Toast.makeText(ClassPhotoActivity.this, "删除相册成功!",
								Toast.LENGTH_SHORT).show();
						// On success the screen closes, and the broadcast lets other screens that
						// listen for this action refresh their albums.
						finish();
						Intent broadCastIntent = new Intent();
						broadCastIntent
								.setAction("com.pellavia.sbabynew.delete_album");
						ClassPhotoActivity.this.sendOrderedBroadcast(
								broadCastIntent, null);
					} else if (bean.getCode().equals("-1")) {
						Toast.makeText(ClassPhotoActivity.this, "删除相册失败!",
								Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-2")) {
						Toast.makeText(ClassPhotoActivity.this, "请查看是否登录!",
								Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-3")) {
						Toast.makeText(ClassPhotoActivity.this, "你没有删除相册的权限!",
								Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(ClassPhotoActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_modify = new MFAsyncHttpResponseHandler(
			this, EditXcBean.class, new MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					mProgressHUD.dismiss();
					EditXcBean bean = (EditXcBean) object;
					if (bean.getCode().equals("0")) {
						Toast.makeText(ClassPhotoActivity.this, "修改相册名称成功!",
								Toast.LENGTH_SHORT).show();
						Intent broadCastIntent = new Intent();
						broadCastIntent
								.setAction("com.pellavia.sbabynew.delete_album");
						ClassPhotoActivity.this.sendOrderedBroadcast(
								broadCastIntent, null);
						// Only a successful rename updates the header, using the title stored when
						// the dialog was confirmed.
						initPhotoName(title);
					} else if (bean.getCode().equals("-1")) {
						Toast.makeText(ClassPhotoActivity.this, "修改相册名称失败!",
								Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-2")) {
						Toast.makeText(ClassPhotoActivity.this, "请查看是否登录!",
								Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-3")) {
						Toast.makeText(ClassPhotoActivity.this,
								"你没有修改相册名称的权限!", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(ClassPhotoActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});
	/**
	 * Paths of the images chosen for the next upload.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK && null != data) {
				String theThumbnail = data.getStringExtra("theThumbnail");
				if (!TextUtils.isEmpty(theThumbnail)) {
					list.clear();
					list.add(theThumbnail);
					// The list holds exactly one path here, so this size check passes and one file
					// is uploaded.
					if(list.size()>0&&list.size()<=10){
						Log.i("---拍照------>", "" + list);
						XcImgShang(list);
					}
				}
			}
		} else if (requestCode == 100) {
			// The album picker reports a selection with result code 26 rather than RESULT_OK.
			if (resultCode == 26) {
				list.clear();
				// list is replaced by the returned ArrayList, and a null result skips the upload
				// through the check below.
				list = data.getStringArrayListExtra("photoResult");
				if (list != null && list.size() != 0) {
					// More than 9 selected images shows a toast and uploads nothing; 1 to 9 are
					// uploaded in one request.
					if (list.size() > 9) {
						showToast("最多选择9张图片");
					} else {
						XcImgShang(list);
					}
				}
			}
		}
	}

	private void XcImgShang(ArrayList<String> picname) {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		
		
		
		params.put("userid", userid);
		params.put("username", username);
		params.put("memberType", memberType);
		params.put("albumID", id);
		
		int fileLength = picname.size();
		File[] uploadFiles = new File[fileLength];
		try {
			for (int i = 0; i < picname.size(); i++) {
				// Each path becomes a File that is sent in the multipart part "img[]" as
				// image/jpeg.
				uploadFiles[i] = new File(picname.get(i));
			}
			params.put("img[]", uploadFiles, "image/jpeg", "");
		} catch (Exception e) {
			// If building the file part throws, the error is only logged and the request is still
			// posted without images.
			Log.i("XcImgShang", "files[]" + e.getMessage());
		}
		
		
		MFCoreRestClient.post(this, AppConfig.XcImgShang(), params,
				mfAsyncHttpResponseHandler_xcImgShang);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_xcImgShang = new MFAsyncHttpResponseHandler(
			this, PointResultBean.class, new MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					mProgressHUD.dismiss();
					PointResultBean bean = (PointResultBean) object;
					if (bean.getCode().equals("0")) {
						// A data value of "0" selects the message that mentions 5 points; either
						// way the grid reloads and the album broadcast goes out.
						if ("0".equals(bean.getData())) {
							Toast.makeText(ClassPhotoActivity.this, "上传成功!积分 +5",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ClassPhotoActivity.this, "上传成功!",
									Toast.LENGTH_SHORT).show();
						}
						getData();
						Intent broadCastIntent = new Intent();
						broadCastIntent
								.setAction("com.pellavia.sbabynew.delete_album");
						ClassPhotoActivity.this.sendOrderedBroadcast(
								broadCastIntent, null);
					} else if (bean.getCode().equals("-1")) {
						Toast.makeText(ClassPhotoActivity.this, "上传失败!",
								Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-2")) {
						Toast.makeText(ClassPhotoActivity.this, "请查看是否登录!",
								Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-3")) {
						Toast.makeText(ClassPhotoActivity.this, "你没有上传的权限!",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(ClassPhotoActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});
	public void setState() {
		// The camera button shows the delete_1 icon and the edit button reads cancel in batch
		// mode; both revert otherwise.
		if(dianji_type){
			photo_paizao.setImageResource(R.drawable.delete_1);	
			finish_determine_determine.setText("取消");
		}else{
			photo_paizao.setImageResource(R.drawable.camera_bule);	
			finish_determine_determine.setText("编辑");
		}
		
	}

	private String userids = "";
	private String ids = "";
	/**
	 * Called by the adapter with the currently checked photos; goodsNumber is not read. The ids
	 * are joined with commas and no trailing comma, so ids "7", "9" and "12" give "7,9,12".
	 */
	@Override
	public void getchildPhotoList(int goodsNumber,ArrayList<UserBaJiXingData> checkoutmap) {
		// A null or empty selection clears userids and returns early.
		if(checkoutmap == null || checkoutmap.isEmpty()){
			userids = "";
			return;
		}
		userids = "";
		// The loop stops before the last item so that item's id can be added without a trailing
		// comma.
		for(int i=0; i<checkoutmap.size()-1; i++){
			ids = checkoutmap.get(i).getId();
			userids = userids+ids+",";
		}
		userids = userids + checkoutmap.get(checkoutmap.size()-1).getId();
		
		
	}
	private void BatchOperation(String userids) {
		// An empty selection sends no request, so leaving batch mode with nothing checked only
		// resets the view.
		if(TextUtils.isEmpty(userids)){
			return;
		}
		// No progress HUD is shown for this request, and its handler dismisses none.
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("memberType", memberType);
		params.put("ids", userids);
		
		MFCoreRestClient.post(this, AppConfig.DelxcImg(), params,
				mfAsyncHttpResponseHandler_BatchOperation);
	}
	
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_BatchOperation = new MFAsyncHttpResponseHandler(
			this, DelxcImgBean.class, new MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					DelxcImgBean bean = (DelxcImgBean) object;
					// On success the grid reloads from the server and the album broadcast is sent,
					// as after an upload.
					if (bean.getCode().equals("0")) {
						getData();
						Intent broadCastIntent = new Intent();
						broadCastIntent
								.setAction("com.pellavia.sbabynew.delete_album");
						ClassPhotoActivity.this.sendOrderedBroadcast(
								broadCastIntent, null);
					} else if (bean.getCode().equals("-1")) {
						Toast.makeText(ClassPhotoActivity.this, "删除失败!",
								Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-2")) {
						Toast.makeText(ClassPhotoActivity.this, "请查看是否登录!",
								Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-3")) {
						Toast.makeText(ClassPhotoActivity.this, "你没有删除的权限!",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void fail() {
					// On a failed request only the adapter's state flag is set; the grid is not
					// redrawn here.
					adatper.state = true;
					Toast.makeText(ClassPhotoActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});
	
	

}
