/*
 * Lets a user write a post with either up to nine photos or one video and upload it together with
 * the ids of the chosen classes. Tapping the grid's camera cell opens a four-option dialog. Camera
 * and video results come back through onActivityResult into ImageAsyn, and gallery picks arrive
 * through onNewIntent into CompressAsyn. Both background tasks append thumbnail paths to
 * imagePaths and pass bitmaps to the main-thread handler, which inserts them into images before
 * the trailing add cell and refreshes the grid. sendData turns imagePaths or the video fields into
 * a multipart request, and the response handler closes the screen with RESULT_OK when the code is
 * "0".
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinark.apppickimagev3.ui.PhotoWallActivity;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.ChooseImagesAdapter;
import com.pellavia.sbaby.adatper.ImageItem;
import com.pellavia.sbaby.bean.PointResultBean;
import com.pellavia.sbaby.bean.Sortmodel;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.FileUtil;
import com.pellavia.sbaby.utils.ImageUtils;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.StringUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishDynamicActivity extends BaseActivity implements View.OnClickListener {

	private TextView finish_determine_content, finish_determine_determine;
	private LinearLayout finish_determine_finish_lt;

	// 选择班级请求码
	private static final int CHOOSE_CLASS = 10000;
	private RelativeLayout publish_rl;

	private GridView publish_gridView;
	private TextView usernames, username_count;
	/**
	 * theLarge is the absolute path the camera is told to write to; it is set before the capture
	 * starts and read back in imageTask, because the camera result itself carries no path.
	 * theThumbnail holds the last thumbnail path appended to imagePaths.
	 */
	private String theLarge, theThumbnail;
	private EditText publish_dynamic_ed;
	TextView input_hint;
	/**
	 * Comma-separated linkage ids ending in "0", built in onActivityResult; for member types "1"
	 * and "2", sendData replaces it with UserUtil.getClass2.
	 */
	private String userids = "";
	private ChooseImagesAdapter ciAdapter;
	private ImageItem addItem;
	Context activity;
	private String videoPath = "";// 视频路径
	private String duration = "";// 视频时长
	private String picPath = "";// 视频缩略图
	/**
	 * images always ends with addItem, and addItem has no entry in imagePaths, so removal by
	 * position in itemClick depends on both lists keeping the same order.
	 */
	private ArrayList<ImageItem> images = new ArrayList<ImageItem>();// grid显示用
	private ArrayList<String> imagePaths = new ArrayList<String>();// 所有最终图片地址
	private ArrayList<Sortmodel> chooseSortmodel = new ArrayList<Sortmodel>();
	private ProgressHUD mProgressHUD;
	private String memberType;
	public static final int VIDEO_RECORD = 10001;// 请求码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_dynamic);
		getWindow().setVolumeControlStream(32);
		activity = this;
		initAddImg();
		memberType = UserUtil.getMemberType(this);// 1：老师 2:班级管理员
		initViews();
	}

	/**
	 * 添加默认图片
	 */
	private void initAddImg() {
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.camera_default);
		final Bitmap bitmap = bd.getBitmap();
		// Type 2 marks the placeholder cell: tapping it opens the add dialog, while tapping any
		// other cell removes that cell.
		addItem = new ImageItem(bitmap, 2);
	}

	/**
	 * 初始化
	 */
	private void initViews() {

		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);
		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);
		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("" + UserUtil.getNickname(this));
		finish_determine_determine.setText("发表");
		publish_rl = (RelativeLayout) findViewById(R.id.publish_rl);
		publish_rl.setOnClickListener(this);

		// 判断是否为老师和班级管理员操作,是则隐藏选择分组
		if ("1".equals(memberType) || "2".equals(memberType)) {
			publish_rl.setVisibility(View.GONE);
		}

		publish_gridView = (GridView) findViewById(R.id.publish_gridView);
		// ColorDrawable(0) is fully transparent, so tapped cells show no selection highlight.
		publish_gridView.setSelector(new ColorDrawable(0));

		usernames = (TextView) findViewById(R.id.usernames);
		username_count = (TextView) findViewById(R.id.username_count);
		publish_dynamic_ed = (EditText) findViewById(R.id.publish_dynamic_ed);
		publish_dynamic_ed.addTextChangedListener(inputWatcher);
		input_hint = (TextView) findViewById(R.id.input_hint);
		addGridviewData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.publish_rl:
			// 班级机构
			Intent intent = new Intent(this, SelectClassPersonnelActivity.class);
			intent.putExtra("dianji_type", "1");
			startActivityForResult(intent, CHOOSE_CLASS);
			break;

		case R.id.finish_determine_finish_lt:
			finish();
			break;

		case R.id.finish_determine_determine:
			sendData();
			break;

		default:
			break;
		}
	}

	/**
	 * 发送数据
	 */
	private void sendData() {
		String content = publish_dynamic_ed.getText().toString().trim();

		// 老师和班级管理员直接获取所在当前所在班级
		if (memberType.equals("1") || "2".equals(memberType)) {
			userids = UserUtil.getClass2(this);
		}
		String person = "" + userids;

		if (content != null && !content.equals("")) {
			if (person != null && !person.equals("")) {
				mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
				RequestParams params = new RequestParams();
				params.put("userid", UserUtil.getUserid(this));
				params.put("username", UserUtil.getUsername(this));
				params.put("userType", UserUtil.getMemberType(this));
				params.put("classid", person);
				params.put("content", "" + content);
				params.put("viocesLenght", "0");// 语音长度的字段
				// Putting a File into loopj RequestParams throws when the file is missing; that
				// case dismisses the progress dialog and returns before any request is sent.
				try {
					if (videoPath == null || videoPath.equals("")) {
						params.put("videosLenght", "0");
						params.put("videos", "");
						params.put("videosimg", "");
						// Without a video, every path in imagePaths goes into the images[] array;
						// if no photos were added, an empty array is sent.
						int FILE_SIZE = imagePaths.size();
						File[] files = new File[FILE_SIZE];
						for (int i = 0; i < imagePaths.size(); i++) {
							files[i] = new File(imagePaths.get(i));
						}
						params.put("images[]", files, "image/jpeg", "");
					} else {
						params.put("videosLenght", "" + duration);
						params.put("videos", new File(videoPath), "video/mpeg4", "");
						params.put("videosimg", new File(picPath));
					}

				} catch (Exception e) {
					mProgressHUD.dismiss();
					Toast.makeText(this, "发表失败,请重试!", Toast.LENGTH_SHORT).show();
					return;
				}
				MFCoreRestClient.post(this, AppConfig.addbanjiGroup(), params, mfAsyncHttpResponseHandler);
			} else {
				Toast.makeText(this, "未选择可见人员", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Code "0" means success, and data "0" adds the points text to the toast; the screen closes
	 * 300 ms later with RESULT_OK. Any code other than "0" or "-1" only dismisses the dialog, and
	 * a null bean or code is caught as a NullPointerException.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(this, PointResultBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					try {
						mProgressHUD.dismiss();
						PointResultBean bean = (PointResultBean) obj;
						if (bean.getCode().equals("0")) {
							if ("0".equals(bean.getData())) {
								Toast.makeText(PublishDynamicActivity.this, "发表成功!" + "积分 +5", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(PublishDynamicActivity.this, "发表成功!", Toast.LENGTH_SHORT).show();
							}
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									setResult(RESULT_OK);
									finish();
								}
							}, 300);
						} else if (bean.getCode().equals("-1")) {
							Toast.makeText(PublishDynamicActivity.this, "发表失败,请重试!", Toast.LENGTH_SHORT).show();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(PublishDynamicActivity.this, "发表失败,请重试!", Toast.LENGTH_SHORT).show();
				}
			});

	/**
	 * 图片添加到gridview
	 */
	private void addGridviewData() {
		images.add(addItem);
		ciAdapter = new ChooseImagesAdapter(activity, images);
		publish_gridView.setAdapter(ciAdapter);
		publish_gridView.setOnItemClickListener(itemClick);
	}

	/**
	 * 点击item事件
	 */
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			synchronized (this) {
				final ImageItem item = images.get(position);
				// A type 3 item anywhere in the grid means a video is present, and then any
				// further add is refused.
				if (item.getType() == 2) {
					for (int i = 0; i < images.size(); i++) {
						ImageItem itemimg = images.get(i);
						if (itemimg.getType() == 3) {
							Toast.makeText(PublishDynamicActivity.this, "视频只能传一个", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// 添加视频或图片
					setDialogEmptyCache();
				} else {
					// A cell is removed only when imagePaths also has an entry at that position.
					// Once only addItem is left (size at most 1), the flag returns to 0 and the
					// video options work again.
					if (images.size() > position && imagePaths.size() > position) {
						images.remove(position);
						imagePaths.remove(position);
						ciAdapter.notifyDataSetChanged();
						if (item.getType() == 3) {
							videoPath = "";
						}
						if (images.size() <= 1) {
							video_imageFlag = 0;
						}
					}
				}
			}
		}
	};

	/**
	 * These message codes are kept apart from 1 and 2, which handleMessage uses for bitmaps from
	 * imageTask.
	 */
	final private int refreshList = 0x100000;
	final private int outOfsize = 0x200000;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == refreshList) {
				ciAdapter.notifyDataSetChanged();
			} else if (msg.what == outOfsize) {
				showToast("最多可添加9张图片");
			}

			// Bitmap messages with a null obj are ignored, so a failed decode adds no cell.
			if (msg.obj != null) {
				// 视频缩略图
				if (msg.what == 2) {
					ImageItem ciaiRes = null;
					for (int i = 0; i < images.size(); i++) {
						ImageItem ciaiCur = images.get(i);
						if (addItem.getType() == 2) {
							ciaiRes = ciaiCur;
						}
					}
					if (ciaiRes != null) {
						images.remove(ciaiRes);
					}

					Bitmap bitmap = (Bitmap) msg.obj;
					// The video thumbnail becomes a type 3 item, which itemClick later checks for
					// to refuse more adds.
					ImageItem ciaItem = new ImageItem(bitmap, 3);
					images.add(ciaItem);
					images.add(addItem);
					ciAdapter.notifyDataSetChanged();
				}
				// Code 1 is a camera photo; addImg2List puts it just before the add cell.
				if (msg.what == 1) {
					Bitmap bitmap = (Bitmap) msg.obj;
					addImg2List(bitmap);
					ciAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * 修改编辑框
	 */
	TextWatcher inputWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 根据编辑框字符数调整显示内容
			input_hint.setText(publish_dynamic_ed.getText().length() + "" + "/500");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	/**
	 * 1:拍照 2:选择本地照片 3:录制视频 4:本地选择视频
	 */
	@SuppressLint("SimpleDateFormat")
	private void setDialogEmptyCache() {
		// The dialog reports the tapped option as 1 to 4, matching the four labels in order.
		SetDialogUtils.editOperationFour(this, "拍照", "选择本地照片", "录制视频", "本地选择视频",
				new SetDialogUtils.EditOperation() {

					@Override
					public void onClicEditOperation(int type) {
						Uri uri;
						switch (type) {
						case 1: {
							String savePath = ImageUtils.getCamerPath();
							// The file name is "bbw_mfkj_" followed by the 14-digit timestamp and
							// ".jpg". The result comes back with request code 1, which
							// onActivityResult routes to ImageAsyn.
							String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
							String fileName = "bbw_mfkj_" + timeStamp + ".jpg";
							File out = new File(savePath, fileName);
							uri = Uri.fromFile(out);
							theLarge = savePath + fileName;// 该照片的绝对路径
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							startActivityForResult(intent, 1);

							break;
						}
						case 2:

							// This picker is opened with startActivity, not for a result;
							// onNewIntent handles an intent that carries code 100 and a "paths"
							// list.
							Intent intent = new Intent(activity, PhotoWallActivity.class);
							intent.putExtra("photoWallClassFlag", 4096);
							startActivity(intent);

							break;
						case 3:

							// 录制视频
							if (video_imageFlag == 1) {
								Toast.makeText(PublishDynamicActivity.this, "已选择照片上传，将无法上传视频", Toast.LENGTH_SHORT).show();
							} else {
								Intent intent3 = new Intent(PublishDynamicActivity.this, ChooseViedoActivity.class);
								intent3.putExtra("sendmail", "1");
								startActivityForResult(intent3, VIDEO_RECORD);
							}
							break;
						case 4:
							if (video_imageFlag == 1) {
								Toast.makeText(PublishDynamicActivity.this, "已选择照片上传，将无法上传视频", Toast.LENGTH_SHORT).show();
							} else {
								// 选择本地视频
								Intent intent4 = new Intent(PublishDynamicActivity.this,
										LocalhostVideoActivity.class);
								startActivityForResult(intent4, 4);
							}
							break;

						default:
							break;
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker, camera or recorder leaves the state
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == CHOOSE_CLASS) {
				// 选择班级人员
				@SuppressWarnings("unchecked")
				ArrayList<Sortmodel> model = (ArrayList<Sortmodel>) data.getSerializableExtra("classids");
				// removeAll before addAll keeps a re-chosen entry from being listed twice. userids
				// is rebuilt from the whole list: each linkage id and then a trailing "0", so ids 5
				// and 7 give "5,7,0".
				chooseSortmodel.removeAll(model);
				chooseSortmodel.addAll(model);
				String classnames = "";
				int classNum = 0;
				userids = "";
				for (Sortmodel smodel : chooseSortmodel) {
					classnames += smodel.getName() + ",";
					classNum += Integer.parseInt("" + smodel.getTotal());
					userids += smodel.getLinkageid() + ",";
				}
				if (userids.length() > 0) {
					userids += "0";
				}
				usernames.setText("" + classnames);
				username_count.setText(classNum + "人");
				return;
			} else if (requestCode == VIDEO_RECORD || requestCode == 1) {
				ImageAsyn imageAsyn = new ImageAsyn();
				imageAsyn.execute(requestCode, data);
				return;
			}

		}
	}

	/** 异步加载图片任务 */
	private class ImageAsyn extends AsyncTask<Object, Integer, String> {

		@Override
		protected String doInBackground(Object... params) {
			// The order of these arguments matches execute(requestCode, data) in onActivityResult.
			int requestCode = (Integer) params[0];
			Intent data = (Intent) params[1];
			imageTask(requestCode, data);

			return null;
		}

	}

	// 0:未选择 1:已选择照片 2:已选择视频
	int video_imageFlag = 0;

	/**
	 * Runs on the ImageAsyn thread. For a video it reads the path, duration and thumbnail from the
	 * extras; for a camera photo it writes a "thumb_" copy next to the camera files, e.g.
	 * bbw_mfkj_X.jpg becomes savePath + "thumb_bbw_mfkj_X.jpg". It then records the thumbnail path
	 * once and hands the bitmap to the handler.
	 */
	private void imageTask(int requestCode, Intent data) {
		Bitmap bitmap = null;
		Message msg = handler.obtainMessage();

		if (requestCode == VIDEO_RECORD) {
			videoPath = data.getStringExtra("videoPath");
			duration = data.getStringExtra("duration");// 视频时长
			picPath = data.getStringExtra("picPath");
			bitmap = ImageUtils.getBitmapByPath(picPath);
			theThumbnail = picPath;

			msg.what = 2;

			video_imageFlag = 2;
		} else if (requestCode == 1) {
			try {
				String savePath = ImageUtils.getCamerPath();
				String largeFileName = FileUtil.getFileName(theLarge);
				theThumbnail = savePath + "thumb_" + largeFileName;

				bitmap = ImageUtils.createImageThumbnail(activity, theLarge, theThumbnail, 800, 100);

			} catch (IOException e) {
				e.printStackTrace();
				// If building the thumbnail fails, nothing is recorded and no message is sent, so
				// the grid stays unchanged.
				return;
			}
			video_imageFlag = 1;
			msg.what = 1;
		}

		// The thumbnail path, not the original file, is what sendData uploads; the contains check
		// stops a repeated result from adding it twice.
		if (!imagePaths.contains(theThumbnail)) {
			imagePaths.add(theThumbnail);
		}
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}

	/**
	 * Returns a thumbnail path in the camera directory. A file already named "thumb_…" that exists
	 * there is reused as it is; otherwise the path is "thumb_" plus the name, and the file is
	 * created only if it is missing. A null bitmap or an IOException gives "".
	 */
	public String saveBitmapThumb(Bitmap bitmap, String largePath) {
		String largeFilePath = "";
		if (bitmap == null) {

		} else {
			try {
				String savePath = ImageUtils.getCamerPath();
				String largeFileName = FileUtil.getFileName(largePath);
				largeFilePath = savePath + largeFileName;

				if (!largeFileName.startsWith("thumb_") || !(new File(largeFilePath).exists())) {
					largeFilePath = savePath + "thumb_" + largeFileName;
					if (!(new File(largeFilePath).exists())) {

						ImageUtils.createImageThumbnail(activity, largePath, largeFilePath, 800, 80);
					}
				}
			} catch (IOException e) {
				System.out.println(e.toString());
				largeFilePath = "";
			}
		}
		return largeFilePath;
	}

	/**
	 * 添加多个bitmap
	 */
	void addImg2List(List<Bitmap> bitmaps) {
		// Taking addItem out and appending it again keeps the add cell last after the new photos.
		images.remove(addItem);
		for (Bitmap bitmap : bitmaps) {
			ImageItem item = new ImageItem(bitmap, 1);
			images.add(item);
		}
		images.add(addItem);
	}

	/**
	 * 添加bitmap
	 */
	void addImg2List(Bitmap bitmap) {
		images.remove(addItem);
		ImageItem item = new ImageItem(bitmap, 1);
		images.add(item);
		images.add(addItem);
	}

	/**
	 * Tries the MediaStore micro thumbnail found by the file name first. If that gives nothing, it
	 * decodes theLarge (not path) at 320 by 480; a null path returns null.
	 */
	public Bitmap getThumbBmpFromPath(String path) {
		if (path == null) {
			return null;
		}
		Bitmap bmp = null;

		String fileName = FileUtil.getFileName(path);
		if (fileName != null) {
			bmp = ImageUtils.loadImgThumbnail(activity, fileName, MediaStore.Images.Thumbnails.MICRO_KIND);
		}
		if (bmp == null && !StringUtils.isEmpty(theLarge)) {
			bmp = ImageUtils.loadImgThumbnail(theLarge, 320, 480);
		}
		return bmp;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A missing "code" extra reads as -1 and is ignored.
		int code = intent.getIntExtra("code", -1);
		if (code == 100) {
			ArrayList<String> paths = intent.getStringArrayListExtra("paths");
			if (paths != null) {
				CompressAsyn mCompressAsyn = new CompressAsyn();
				mCompressAsyn.execute(paths);
			}
		}
	}

	class CompressAsyn extends AsyncTask<ArrayList<String>, android.R.integer, Object> {

		@Override
		protected Object doInBackground(ArrayList<String>... params) {
			List<String> paths = params[0];
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			boolean hasUpdate = false;

			// The whole batch is refused when the existing and new photos together would exceed
			// nine, e.g. 6 added plus 4 picked is 10, so only the limit toast is shown.
			if (imagePaths.size() + paths.size() <= 9) {
				for (String path : paths) {

					String savePath = ImageUtils.getCamerPath();
					String largeFileName = FileUtil.getFileName(path);
					String theThumbnail = savePath + "thumb_" + largeFileName;

					// The check is made on the thumbnail path derived from the file name, so
					// picking the same file again is skipped.
					if (imagePaths.contains(theThumbnail)) {// 已经加载
						continue;
					}
					if (imagePaths.size() <= 9) {
						try {
							Bitmap bitmap = ImageUtils.createImageThumbnail(PublishDynamicActivity.this, path,
									theThumbnail, 800, 100);
							imagePaths.add(theThumbnail);
							hasUpdate = true;
							bitmaps.add(bitmap);
						} catch (IOException e) {
							Log.e("CompressAsyn", e.toString());
						}
					} else {
						handler.sendEmptyMessage(outOfsize);
						break;
					}
				}
				// This is set even if every thumbnail failed, which disables both video options
				// for this selection.
				video_imageFlag = 1;

				// The list is updated on the main thread, and the grid is refreshed there through
				// refreshList.
				handler.post(new Runnable() {
					@Override
					public void run() {
						addImg2List(bitmaps);
					}
				});
				// The Runnable is queued before this message, so the handler updates images first
				// and then notifies the adapter.
				if (hasUpdate) {
					handler.sendEmptyMessage(refreshList);
				}
			} else {
				handler.sendEmptyMessage(outOfsize);
			}
			return null;
		}

	}
}
