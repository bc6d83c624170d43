/*
 * Lets the user compose a text post with up to nine attached images and upload it as a multipart
 * form to one of two endpoints, picked by WeeklyRecipesActivity.IS_TEACHER. The grid shows
 * imageItems, where index 0 is a marker string drawn as the add button and every later entry is a
 * local photo path. Camera shots go to a worker thread that builds a thumbnail and passes its path
 * to the UI-thread handler, while album picks are merged directly by dealDICM. In teacher mode the
 * recipient picker fills comma-separated id strings, which commitDoc requires before posting. A
 * successful upload sets isNeedRefresh, so onBackPressed reports RESULT_OK to the caller.
 */
package com.pellavia.sbaby.aa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.activity.PhotoAlbumActivity;
import com.pellavia.sbaby.activity.SelectionOfPersonnelActivity;
import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.bean.Sortmodel;
import com.pellavia.sbaby.photomutichoose.MyGridView;
import com.pellavia.sbaby.utils.FileUtil;
import com.pellavia.sbaby.utils.ImageUtils;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.ToastUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WriteRecipesActivity extends BaseActivity {

	
	/**
	 * Request code for the recipient picker; onActivityResult matches it to parse the returned
	 * selection.
	 */
	public static final int CHOOSE_USER = 10002;
	/** 是否产生新数据 */
	boolean isNeedRefresh = false;
	/** 增加按钮的标识 */
	final String ADD_KEY_TYPE = "ADD_KEY_TYPE";
	/** 创建拍照接收 */
	final int CAMERE_WHAT = 911;
	/**
	 * Photo limit not counting the add-button marker, so size checks compare imageItems against
	 * MAX_IMAGE_COUNT + 1, e.g. 10 entries means 9 photos.
	 */
	final int MAX_IMAGE_COUNT = 9;
	/**
	 * Prepended to local paths so the image loader reads them as file URIs.
	 */
	final String FILE_SUFIX = "file://";
	private TextView class_content;
	/**最多字数*/
	final int MAX_WORD_LENGTH = 500;

	/** 获取gridView */
	MyGridView mGridView;
	/** 文本输入框 */
	EditText mEditText;
	/** 图片路径 */
	List<String> imageItems = new ArrayList<String>();
	/** adapter */
	SimpleGridAdapter adapter = null;

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = Options.getListOptions();

	/**
	 * Target file the camera is told to write; set in showChooseDialog before launch and read by
	 * imageRunnable after request code 1 returns.
	 */
	String imagePath = "";

	/**
	 * Assigned when the upload starts; both response callbacks dismiss it.
	 */
	ProgressHUD HUD = null;
	private TextView numbers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obbelor_v2_upload_doc);

		initView();

		initData();

	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		mEditText = (EditText) findViewById(R.id.mEditText);
		mEditText.setHint("在这里填写内容");
		mGridView = (MyGridView) findViewById(R.id.mGridView);
		this.class_content=(TextView)this.findViewById(R.id.class_content_);
		this.numbers=(TextView)this.findViewById(R.id.numbers);
		
		
		((TextView) findViewById(R.id.finish_determine_content))
				.setText(WeeklyRecipesActivity.IS_TEACHER ? "教学考研" : "营养食谱");
		// Back and confirm share one listener that dispatches on the view id.
		findViewById(R.id.finish_determine_finish_lt).setOnClickListener(
				listener);
		findViewById(R.id.finish_determine_determine).setOnClickListener(
				listener);

		// The recipient row only works in teacher mode; otherwise it is hidden but keeps its
		// layout space, and it gets no listener.
		if (!WeeklyRecipesActivity.IS_TEACHER) {
			findViewById(R.id.send_mail_rl).setVisibility(View.INVISIBLE);
		}else{
			findViewById(R.id.send_mail_rl).setOnClickListener(
					listener);
		}
		
		// Typing past the limit is not blocked here; commitDoc truncates the text instead.
		mEditText.addTextChangedListener(inputWatcher);

		input_hint = (TextView) findViewById(R.id.input_hint);
	}

	TextView input_hint;
	TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the EditText rather than s and shows the current length over the limit, e.g.
			// "120/500".
			input_hint.setText("" + mEditText.getText().length() + "/"
					+ MAX_WORD_LENGTH);
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The marker at index 0 is not a path: getView draws the camera icon for it, a click there
		// opens the chooser, a long press there is ignored, and commitDoc starts reading from
		// index 1.
		imageItems.add(ADD_KEY_TYPE);
		adapter = new SimpleGridAdapter();
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(itemClickListener);
		mGridView.setOnItemLongClickListener(itemLongClickListener);
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.finish_determine_finish_lt:
				onBackPressed();
				break;
			case R.id.finish_determine_determine:
				commitDoc();
				break;
			case R.id.send_mail_rl:
				Intent intentc = new Intent(WriteRecipesActivity.this,
						SelectionOfPersonnelActivity.class);
				WriteRecipesActivity.this.startActivityForResult(intentc, CHOOSE_USER);
				break;
			}
		}
	};

	/**
	 * Runs on a new thread after the camera returns; the thumbnail path is the camera directory
	 * plus "thumb_" plus the captured file name.
	 */
	Runnable imageRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				String theThumbnail = "";
				String savePath = ImageUtils.getCamerPath();

				String largeFileName = FileUtil.getFileName(imagePath);
				theThumbnail = savePath + "thumb_" + largeFileName;
				String largeFilePath = savePath + largeFileName;
				// The first call, at quality 100, doubles as the success check; a null result only
				// shows a toast and adds nothing.
				if (ImageUtils.createImageThumbnail(
						WriteRecipesActivity.this, imagePath, theThumbnail, 800,
						100) == null) {
					showToastOnUiThread("照片创建发生异常");
				} else {
					// For a name that already starts with thumb_, the large file is used when it
					// exists; otherwise the thumb_ path is rebuilt and created at quality 80 only
					// when no file exists there yet.
					if (largeFileName.startsWith("thumb_")) {
						if (new File(largeFilePath).exists()) {
							theThumbnail = largeFilePath;
						} else {
							String thumbFileName = "thumb_" + largeFileName;
							theThumbnail = savePath + thumbFileName;
							if (!new File(theThumbnail).exists())
								ImageUtils.createImageThumbnail(
										WriteRecipesActivity.this, imagePath,
										theThumbnail, 800, 80);
						}
					} else {
						String thumbFileName = "thumb_" + largeFileName;
						theThumbnail = savePath + thumbFileName;
						if (!new File(theThumbnail).exists())
							ImageUtils.createImageThumbnail(
									WriteRecipesActivity.this, imagePath,
									theThumbnail, 800, 80);
					}
					Looper.prepare();
					// The handler belongs to the thread that created the activity, so the path
					// reaches handleMessage on the UI thread, where the list and adapter are
					// touched.
					Message msg = handler.obtainMessage(CAMERE_WHAT);
					msg.obj = theThumbnail;
					handler.sendMessage(msg);
					Looper.loop();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToastOnUiThread("照片创建发生异常：" + e.toString());

				Log.e("WRITE_RECIPES_ACTIVITY", e.toString());

			}
		}
	};
	/** The worker thread has no Looper for a Toast, so the text is shown from the UI thread. */
	private void showToastOnUiThread(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(WriteRecipesActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CAMERE_WHAT) {
				String path = msg.obj.toString();
				// Drops duplicates and anything past 10 entries (the marker plus 9 photos).
				if (!imageItems.contains(path) && imageItems.size() < 10) {
					imageItems.add(path);
					adapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		// Result code 0 is RESULT_CANCELED, so an aborted pick changes nothing.
		if (resultCode == 0)
			return;
		// The album answers request 100 with the custom result code 26; the camera uses request 1
		// with any non-zero result.
		if (requestCode == 100 && resultCode == 26) {
			dealDICM(imageReturnIntent);
		} else if (requestCode == 1) {
			new Thread(imageRunnable).start();
		}else if(requestCode == CHOOSE_USER){
			// Both id strings are rebuilt from scratch on each pick. Type "1" ids go to teachids
			// and all others to userids, and a trailing "0" closes each non-empty list, e.g. ids 5
			// (type 1), 7 and 8 give teachids "5,0" and userids "7,8,0". The count covers every
			// chosen entry.
			this.userids="";
			this.teachids="";
			ArrayList<Sortmodel> data = (ArrayList<Sortmodel>) imageReturnIntent.getSerializableExtra("classids");
			this.chooseSortmodel.clear();
			this.chooseSortmodel.addAll(data);
			
			String classnames="";
			int classNum=0;
			for(Sortmodel smodel:chooseSortmodel){
				classnames += "" +smodel.getName()+",";
				if(smodel.getType()!=null && smodel.getType().equals("1")){
					this.teachids+=""+smodel.getLinkageid()+",";
				}else{
					this.userids+=""+smodel.getLinkageid()+",";
				}
				classNum++;
			}
			if(this.userids.length()>0){
				this.userids+="0";
			}
			if(this.teachids.length()>0){
				this.teachids+="0";
			}
			this.class_content.setText(""+classnames);
			this.numbers.setText(""+classNum+"人");
			
		}
	}

	
	private String teachids="";
	private String userids="";
	private ArrayList<Sortmodel> chooseSortmodel=new ArrayList<Sortmodel>();
	/**
	 * Validates the text, collects existing image files and posts the form; the HUD is shown
	 * before the request is built.
	 */
	protected void commitDoc() {
		String title = mEditText.getText().toString();
		// Cuts the text to 500 characters, e.g. 520 typed become the first 500.
		if (title.length() > MAX_WORD_LENGTH) {
			title = title.substring(0, MAX_WORD_LENGTH);
		}
		if (TextUtils.isEmpty(title)) {
			ToastUtils.showToast(this, "未填写内容");
		}else if(WeeklyRecipesActivity.IS_TEACHER&&(TextUtils.isEmpty(this.teachids)&&TextUtils.isEmpty(this.userids))){
			ToastUtils.showToast(this, "请选择收件人");
		} else {
			HUD = ProgressHUD.show(this, "文件上传中", false, false, null);

			try {
				List<File> tmpFiles = new ArrayList<File>();
				File[] files = null;
				// Skips the marker and any path whose file no longer exists; files stays null when
				// nothing remains, so no images[] field is sent.
				if (imageItems.size() > 1) {
					for (int i = 1; i < imageItems.size(); i++) {
						File file = new File(imageItems.get(i));
						if (file.exists()) {
							tmpFiles.add(file);
						}
					}
					
					if (tmpFiles.size() > 0) {
						files = new File[tmpFiles.size()];
						for (int i = 0; i < tmpFiles.size(); i++) {
							files[i] = tmpFiles.get(i);
						}
					}
				}


				RequestParams params = new RequestParams();
				params.put("title", title);
				params.put("userids", ""+this.userids);
				params.put("teachids", this.teachids);
				params.put("userid", UserUtil.getUserid(this));
				if (files != null) {
					params.put("images[]", files);
				}

				// The endpoint follows the same IS_TEACHER flag that set the title and recipient
				// row.
				String url = WeeklyRecipesActivity.IS_TEACHER ? "http://www.babyapp.example/mfkj/index.php?c=api_v3&m=upjiaoxue"
								: "http://www.babyapp.example/mfkj/index.php?c=api_v3&m=upshipu";
				MFCoreRestClient.post(
						this,
						url,
						params,
						new MFAsyncHttpResponseHandler(this, BaseBean.class,
								new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

									// Both outcomes dismiss the HUD, but only callback leaves the
									// screen.
									@Override
									public void fail() {
										HUD.dismiss();
									}

									@Override
									public void callback(Object obj) {
										HUD.dismiss();
										showSuccess();
									}
								}));
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("WRITE_RECIPES_ACTIVITY", e.toString());
			}
		}
	}

	/**
	 * 显示上传成功
	 */
	void showSuccess() {
		// Makes onBackPressed return RESULT_OK so the caller knows new data was posted.
		isNeedRefresh = true;
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Also reached from the back button, which returns RESULT_CANCELED unless an upload
		// succeeded.
		if (isNeedRefresh) {
			setResult(Activity.RESULT_OK);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * 选取图片
	 */
	void showChooseDialog() {
		// Refuses once the marker plus nine photos are present.
		if (this.imageItems.size() >= MAX_IMAGE_COUNT + 1) {
			Toast.makeText(this, "不能上传更多图片了", Toast.LENGTH_LONG).show();
			return;
		}
		SetDialogUtils.editOperationPic(this, "拍照", "选择本地照片", "", "",
				new SetDialogUtils.EditOperation() {
					@Override
					@SuppressLint("SimpleDateFormat")
					public void onClicEditOperation(int index) {
						switch (index) {
						case 1:
							// Writes the photo to a timestamped file in the camera directory and
							// keeps its path in imagePath for imageRunnable.
							String savePath = ImageUtils.getCamerPath();
							// 拍照&处理
							String timeStamp = new SimpleDateFormat(
									"yyyyMMddHHmmss").format(new Date());
							String fileName = "bbw_mfkj_" + timeStamp + ".jpg";
							File out = new File(savePath, fileName);
							Uri uri = Uri.fromFile(out);
							imagePath = savePath + fileName;// 该照片的绝对路径
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							WriteRecipesActivity.this.startActivityForResult(
									intent, 1);
							break;
						case 2:
							// Album picks return through request code 100 and are merged by
							// dealDICM.
							Intent intent1 = new Intent(
									WriteRecipesActivity.this,
									PhotoAlbumActivity.class);
							WriteRecipesActivity.this.startActivityForResult(
									intent1, 100);
							break;
						}
					}
				});

	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(android.widget.AdapterView<?> parent,
				View view, int position, long id) {
			// Only the add cell reacts to a tap; photo cells are removed by long press instead.
			if (position == 0) {
				showChooseDialog();
			}
		}
	};

	AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (position != 0) {
				// Adapter positions equal list indices, so the position removes exactly the
				// long-pressed path.
				imageItems.remove(position);
				adapter.notifyDataSetChanged();
			}
			return false;
		}
	};

	/**
	 * 处理照片
	 * 
	 * @param imageReturnIntent
	 */
	@SuppressWarnings("unchecked")
	private void dealDICM(Intent imageReturnIntent) {
		// Already present paths are removed first and then re-added, so a repeat moves to the end
		// instead of doubling. The whole batch is rejected when the merged size exceeds 10, e.g.
		// the marker plus 6 photos and 4 new picks make 11 and nothing is added, but if one of the
		// 4 was already there the size is 10 and all are accepted.
		ArrayList<String> paths = (ArrayList<String>) imageReturnIntent
				.getStringArrayListExtra("photoResult");
		if (paths != null) {
			List<String> tmpList = new ArrayList<String>();
			tmpList.addAll(imageItems);
			tmpList.removeAll(paths);
			tmpList.addAll(paths);
			if (tmpList.size() > MAX_IMAGE_COUNT + 1) {
				showToast("最多只能添加" + MAX_IMAGE_COUNT + "张图片");
				return;
			} else {
				imageItems.removeAll(paths);
				imageItems.addAll(paths);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Caches the ImageView of a recycled cell so findViewById runs only when the cell is inflated.
	 */
	class SimpleHolder {
		ImageView imageView;
	}

	/**
	 * Adapter
	 */
	public class SimpleGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imageItems.size();
		}

		@Override
		public String getItem(int position) {
			return imageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SimpleHolder holder = null;
			// New cells are inflated once and their holder stored in the tag; recycled cells reuse
			// it.
			if (convertView == null) {
				holder = new SimpleHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.publish_gridview_item, parent, false);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.publish_camera);
				convertView.setTag(holder);
			} else {
				holder = (SimpleHolder) convertView.getTag();
			}
			String item = getItem(position);
			// Position 0 always shows the camera drawable, whatever its item string holds.
			if (position == 0) {
				holder.imageView.setImageResource(R.drawable.camera_default);
			} else {
				imageLoader.displayImage(FILE_SUFIX + item, holder.imageView,
						options);
			}
			return convertView;
		}
	}

}
