/*
 * Composes and sends a message with text, up to nine attached images and a chosen set of
 * recipients. onCreate builds a grid that holds only an "add" tile; tapping that tile opens a
 * picker dialog, and the camera or album results come back through onActivityResult, which updates
 * imagePaths and hands a fresh ImageItem list to the handler for display. The recipient picker
 * result fills userids and teachids. upload checks the text and recipients, then posts everything
 * as one multipart request. On code "0" the response handler broadcasts a refresh and closes the
 * screen. images and imagePaths share indices, and the add tile, when present, sits after the real
 * images.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.ChooseImagesAdapter;
import com.pellavia.sbaby.adatper.ImageItem;
import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.bean.Sortmodel;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.FileUtil;
import com.pellavia.sbaby.utils.ImageUtils;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发件箱
 */
public class SendMailActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Request codes for the video screen and the recipient picker, compared against requestCode in
	 * onActivityResult.
	 */
	public static final int VIDEO_RECORD = 10001;
	public static final int CHOOSE_USER = 10002;

	private TextView finish_determine_content, finish_determine_determine, class_content;
	private LinearLayout finish_determine_finish_lt;
	private EditText send_mail_ed;
	private GridView send_mail_gridView;
	private RelativeLayout send_mail_rl;
	private ProgressHUD mProgressHUD;

	private SharedPreferences sp;
	/**
	 * Grid tiles: one type-1 ImageItem per entry of imagePaths, in the same order, plus addItem at
	 * the end while fewer than nine images are shown.
	 */
	private ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	/**
	 * Local file paths of the attachments, uploaded as images[]; position i here matches tile i in
	 * images.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private ChooseImagesAdapter ciAdapter;
	/**
	 * Type-2 placeholder tile; tapping it opens the picker dialog instead of removing anything.
	 */
	private ImageItem addItem;

	/**
	 * theLarge is the camera output path, set before capture and read by the photo thread.
	 * theThumbnail is the derived thumb_ path that is added to imagePaths.
	 */
	private String theLarge, theThumbnail, banji;
    private ArrayList<Sortmodel> chooseSortmodel = new ArrayList<Sortmodel>();
    private TextView numbers ;
	
	/**
	 * Comma-separated linkage ids built in onActivityResult, ending in "0" when not empty. For
	 * example, classes 5 and 7 give userids "5,7,0". upload needs at least one of the two to be
	 * non-empty.
	 */
	private String teachids = "" ;
	private String userids = "" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_mail);
		Resources res = getResources();
		// Bitmap for the add tile; type 2 marks it so the grid click handler can tell it apart
		// from real images.
		BitmapDrawable bd = (BitmapDrawable) res.getDrawable(R.drawable.camera_default);
		Bitmap bitmap = bd.getBitmap();
		addItem = new ImageItem(bitmap, 2);

		// Class value read from the "isLogin" preferences and sent as banji on upload.
		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		banji = sp.getString("banji", "");

		// initViews must run first because addGridviewData sets the adapter on send_mail_gridView.
		initViews();
		addGridviewData();
	}
	
	private void initViews() {
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);
		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);
		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("发件箱");
		send_mail_ed = (EditText) findViewById(R.id.send_mail_ed);
		send_mail_gridView = (GridView) findViewById(R.id.send_mail_gridView);
		send_mail_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        send_mail_rl = (RelativeLayout) findViewById(R.id.send_mail_rl);
        send_mail_rl.setOnClickListener(this);
        class_content = (TextView) findViewById(R.id.class_content_);
        numbers = (TextView) findViewById(R.id.numbers);
        
        // input_hint is assigned before the watcher is attached because onTextChanged writes to
        // it.
        input_hint = (TextView) findViewById(R.id.input_hint);
        send_mail_ed.addTextChangedListener(inputWatcher);
	}
	
	TextWatcher inputWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows the current length against the 500-character limit that upload enforces, for
			// example "37/500".
			input_hint.setText(send_mail_ed.getText().length()+"/500");
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	TextView input_hint;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_mail_rl:
			Intent intent = new Intent(SendMailActivity.this,SelectionOfPersonnelActivity.class);
			startActivityForResult(intent, CHOOSE_USER);
			break;
		case R.id.finish_determine_finish_lt:
			finish();
			break;
		case R.id.finish_determine_determine:
			upload();
			break;

		default:
			break;
		}

	}

	/**
	 * Checks in order for empty text, text over 500 characters and no recipients, and shows a
	 * toast for the first failure. Otherwise it shows progress and posts the form.
	 */
	private void upload() {
		final String content = send_mail_ed.getText().toString();
		if (content == null || content.equals("")) {
			Toast.makeText(SendMailActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
		} else if(content.length()>500){
			 Toast.makeText(SendMailActivity.this, "文本长度限定500字以内,请修改内容", Toast.LENGTH_SHORT).show();
		} else if((userids == null || userids.equals("")) && (teachids == null || teachids.equals(""))){
			Toast.makeText(SendMailActivity.this, "请选择可见人员", Toast.LENGTH_SHORT).show();
		}else {
			mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true,
					null);
			RequestParams params = new RequestParams();
			params.put("userid", UserUtil.getUserid(SendMailActivity.this));
			params.put("username", UserUtil.getUsername(SendMailActivity.this));
			params.put("memberType", UserUtil.getMemberType(SendMailActivity.this));
			params.put("msgContent", content + "");
			params.put("school",UserUtil.getSchool(SendMailActivity.this) + "");
			params.put("banji", banji);
			params.put("classID", UserUtil.getClass2(SendMailActivity.this) + "");
			params.put("userids", userids +"");
			params.put("teachids", teachids);
			params.put("type", "2");
			
			try {
				// Attaches every selected path as one images[] part of type image/jpeg. An
				// exception here is swallowed, and the post below still goes out.
				final int FILE_SIZE = imagePaths.size();
				if (FILE_SIZE > 0) {
					final File[] files = new File[FILE_SIZE];
					for (int i = 0; i < imagePaths.size(); i++) {
						files[i] = new File(imagePaths.get(i));
					}
					params.put("images[]", files, "image/jpeg", "");
				}
			} catch (Exception e) {
			}
			// The reply goes to mfAsyncHttpResponseHandler, which dismisses the mProgressHUD
			// created above.
			MFCoreRestClient.post(SendMailActivity.this,AppConfig.writeemail(), params, mfAsyncHttpResponseHandler);
		}
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(SendMailActivity.this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		
		@Override
		public void callback(Object json) {
			try {
				mProgressHUD.dismiss();
				BaseBean bean = (BaseBean) json;
				if (bean.getCode().equals("0")) {
					Toast.makeText(SendMailActivity.this, "发表成功!", Toast.LENGTH_SHORT).show();

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							setResult(-1);
			                Intent intent = new Intent();  
			                intent.setAction("com.pellavia.sbabynew.shuaxin_outbox");  
			                sendOrderedBroadcast(intent, null); 
							finish();
						}
					}, 300);
				} else {
					Toast.makeText(SendMailActivity.this,bean.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void fail() {
			mProgressHUD.dismiss();
			Toast.makeText(SendMailActivity.this, "发表失败,请重试!", Toast.LENGTH_SHORT).show();
		}
	});

	/**
	 * Created on the main thread, so handleMessage runs there. A what==1 message carries the new
	 * tile list: it replaces images, re-adds addItem below nine tiles and refreshes the grid. The
	 * camera thread and the album branch deliver tiles this way.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1&& msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<ImageItem> list = (List<ImageItem>) msg.obj;
				images.clear();
				images.addAll(list);
				if (images.size() < 9) {
					images.add(addItem);
				}
				ciAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * The grid starts with only the add tile; images and imagePaths are empty of real entries.
	 */
	private void addGridviewData() {
		images.add(addItem);
		ciAdapter = new ChooseImagesAdapter(SendMailActivity.this, images);
		send_mail_gridView.setAdapter(ciAdapter);

		setGridviewOnItemClickListener();

	}

	private void setGridviewOnItemClickListener() {
		send_mail_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A type-2 tap opens the picker; any other tile is removed from both lists at the
				// same index so they stay aligned. addItem is removed and re-added so it stays
				// last and returns after a full grid shrinks. Example: with nine images and no add
				// tile, tapping index 3 leaves eight images plus the add tile.
				ImageItem ii = images.get(position);
				if (ii.getType() == 2) {
					setDialogEmptyCache();
				} else {
					images.remove(position);
					imagePaths.remove(position);
					images.remove(addItem);
					images.add(addItem);
					ciAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	void initDialog() {
		// Choice 1 launches the camera (request 1), 2 the album (request 100) and 3 the video
		// screen (VIDEO_RECORD); other choices do nothing.
		SetDialogUtils.editOperationPic(this, "拍照", "选择本地照片", "录制视频", "本地选择视频",
				new SetDialogUtils.EditOperation() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClicEditOperation(int i) {
				Intent intent = null;
				switch (i) {
				case 1: // 拍照
					/** 获取保存目录 **/
					String savePath = ImageUtils.getCamerPath();

					/** 格式化动态文件名 **/
					SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					// The timestamp has one-second resolution, so two shots in the same second
					// would share a file name.
					String timestamp = timeStampFormat.format(new Date());
					String fileName = "bbw_mfkj_" + timestamp + ".jpg";

					/** 拍照后保存路径 **/
					File out = new File(savePath, fileName);
					Uri uri = Uri.fromFile(out);

					// The path is stored before launch because the result intent is not read for
					// it; the camera thread uses theLarge instead.
					theLarge = savePath + fileName;// 该照片的绝对路径

					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, 1);
					break;
				case 2: // 选择本地照片
					intent = new Intent(SendMailActivity.this, PhotoAlbumActivity.class);
					startActivityForResult(intent, 100);
					break;
				case 3: // 录制视频
					intent = new Intent(SendMailActivity.this, ChooseViedoActivity.class);
					intent.putExtra("sendmail", "1");
					startActivityForResult(intent, VIDEO_RECORD);
					break;
				default:
					break;
				}
			}
		});	
	}
	
	/**
	 * 弹出选择图片/视频的对话框
	 */
	private void setDialogEmptyCache() {
		initDialog();
	}

	/**
	 * Cancelled results (resultCode 0) are ignored first. The rest go by requestCode: recipient
	 * picker, album (only with resultCode 26) or camera.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,final Intent imageReturnIntent) {
		/** 拍照'新增发件人'是都会用到需要统一 **/
		if (resultCode == 0)
			return;
        if(requestCode == CHOOSE_USER){
        	
        	// Both id lists are reset so that a new selection replaces the previous one instead of
        	// adding to it.
        	userids = "" ;
        	teachids = "" ;
        	
        	ArrayList<Sortmodel> data = (ArrayList<Sortmodel>) imageReturnIntent.getSerializableExtra("classids");
        	chooseSortmodel.clear();
        	chooseSortmodel.addAll(data);
        	String classnames = "";
        	int classNum = 0 ;
        	for (Sortmodel smodel : chooseSortmodel) {
        		classnames += smodel.getName()+",";
        		if(smodel.getType() != null && smodel.getType().equals("1")){//type=1:老师,type=0:班级，type=2:职工
        			teachids += smodel.getLinkageid()+",";
        		}else{
        			userids += smodel.getLinkageid()+",";
        		}
        		classNum++;
			}
        	// The closing "0" is added only when a list is non-empty, so an empty list stays ""
        	// for the check in upload.
        	if(userids.length() >0){
				userids+="0";
			}
        	if(teachids.length() >0){
				teachids+="0";
			}
        	
        	class_content.setText(""+classnames);
        	// classNum counts every selected entry, whatever its type.
        	numbers.setText(classNum+"人");
        	
        	return ;
        }
		
		// tmpList stands for the current paths merged with the picked ones, without repeats of
		// picked paths, so the nine-image limit is checked before imagePaths changes. Example: 7
		// current and 3 picked, one already present, gives 9, which is accepted. Paths picked
		// again move to the end, and bitmaps are rebuilt for all paths to keep images aligned.
		if (requestCode == 100 && resultCode == 26) {
			/** 获取添加的图片集合 **/
			ArrayList<String> paths = imageReturnIntent.getStringArrayListExtra("photoResult");
			List<String> tmpList = new ArrayList<String>();
			tmpList.addAll(imagePaths);
			tmpList.removeAll(paths);
			tmpList.addAll(paths);
			if (tmpList.size() <= 9) {
				imagePaths.removeAll(paths);
				imagePaths.addAll(paths);
				
				List<ImageItem> list = new ArrayList<ImageItem>();
				for (String path : imagePaths) {
					Bitmap bitmap = ImageUtils.getBitmapByPath(path);
					ImageItem item = new ImageItem(bitmap, 1);
					list.add(item);
				}
				Message msg = new Message();
				msg.what = 1;
				msg.obj = list;
				handler.sendMessage(msg);
			} else {
				showToast("最多只能添加9张图片");
			}
		} else if (requestCode == 1) {
			// Building the thumbnail runs off the main thread; its result reaches the grid only
			// through a handler message.
			new Thread() {
				@Override
				public void run() {
					/*---------------------------------只有拍照用到 -----------------------------------*/
					if (requestCode == 1) {

						/** 保存文件夹展示 **/
						String savePath = ImageUtils.getCamerPath();

						/** 原图处理 **/
						Bitmap smallBitmap = null;
						try {
							// Writes a thumb_ copy of the photo, passing 800 and 100, and the
							// returned bitmap becomes the tile. On IOException smallBitmap stays
							// null and the photo is not added.
							String largeFileName = FileUtil.getFileName(theLarge);
							theThumbnail = savePath + "thumb_" + largeFileName;

							smallBitmap = ImageUtils.createImageThumbnail(SendMailActivity.this, theLarge, theThumbnail, 800, 100);
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						/** 生成新的缩略图 **/
						if (smallBitmap != null) {
							String largeFileName = FileUtil.getFileName(theLarge);

							String largeFilePath = savePath + largeFileName;

							// If the captured name already starts with thumb_ and exists in
							// savePath, that file is used directly. Otherwise the thumb_ path is
							// used, and the thumbnail is created with 80 if it is missing.
							if (largeFileName.startsWith("thumb_")&& new File(largeFilePath).exists()) {
								// 如果新的文件名thumb_开头，并且原图存在的话，那么文件路劲即缩略图地址
								theThumbnail = largeFilePath;
							} else {
								String fileName = "thumb_" + largeFileName;
								theThumbnail = savePath + fileName;
								/** 如果缩略图已经存在了直接返回 **/
								if (!new File(theThumbnail).exists()) {
									try {
										ImageUtils.createImageThumbnail(SendMailActivity.this, theLarge,theThumbnail, 800, 80);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							
							// The path is added before the tile list is built, so indices in
							// imagePaths and images match.
							imagePaths.add(theThumbnail);

							ImageItem item = new ImageItem(smallBitmap, 1);
							List<ImageItem> list = new ArrayList<ImageItem>();
							// Copies the current tiles and drops the last one, which is the add
							// tile while fewer than nine images are shown, then appends the new
							// photo. The handler re-adds addItem.
							list.addAll(images);
							if (list.size() > 0) {
								list.remove(list.size() - 1);
							}
							list.add(item);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = list;
							handler.sendMessage(msg);
						}
					}
				}
			}.start();
		}
	}
}
