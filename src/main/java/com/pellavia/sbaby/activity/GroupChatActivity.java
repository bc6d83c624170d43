/*
 * Runs a chat screen in one of two modes picked by the "msgType" extra: "1" for one-to-one and "2"
 * for a group. It loads message history from the server one page at a time and puts each page at
 * the head of the list behind the adapter. It sends text, picked or captured images, chosen videos
 * and recorded voice clips as multipart posts, and after a send succeeds a Handler message resets
 * the page and reloads. A receiver registered in onCreate takes in recorded voice files, refresh
 * requests and clear requests, and adapter callbacks open videos, enlarge pictures, or download
 * and play voice clips. The fields progressing, firstLoading, uploadMode, page and msgID, shared
 * by every request and response path, control the spinner, stop history requests from overlapping,
 * and decide whether the list scrolls to the bottom.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.ChatLeftRightAdatapter;
import com.pellavia.sbaby.adatper.QunLiaoDataAdapter;
import com.pellavia.sbaby.application.ObbelorApplication;
import com.pellavia.sbaby.bean.AddChatqunluBean;
import com.pellavia.sbaby.bean.AddSiliaoBean;
import com.pellavia.sbaby.bean.ChatQunJiLuBean;
import com.pellavia.sbaby.bean.ChatQunJiLuData;
import com.pellavia.sbaby.bean.EnlargePictureBean;
import com.pellavia.sbaby.bean.GetSiliaoBean;
import com.pellavia.sbaby.chat.Expressions;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.helper.FileUtils;
import com.pellavia.sbaby.helper.ImageHelper;
import com.pellavia.sbaby.utils.ImageUtils;
import com.pellavia.sbaby.utils.MFAsyncDownloadHttpResponseHandler;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.pellavia.update.AddressBookUpdateEvent;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊Activity
 * 
 */
public class GroupChatActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,ChatLeftRightAdatapter.PrivatelyChatCallback,QunLiaoDataAdapter.GroupChatCallback {
	// 按钮
	private ImageView voice, expression, oad_hide,finish_lcon_iv;
	/**
	 * Panels and buttons are shown or hidden by the i, j and y toggles in onClick and by the text
	 * watcher.
	 */
	private LinearLayout group_picture, group_video, group_chat,finish_lcon_lt;
	private TextView send_out2, finish_lcon_content;
	private EditText blew_edit;
	private LinearLayout group_xianshi;
	private FrameLayout chat_fl;
	private Button voice_bt;
	/**
	 * Each toggle alternates between 1 and 0 on every click: y for the record button, j for the
	 * emoji panel, i for the extras panel. Starting at 1 means the first click shows the panel.
	 */
	private int i = 1, j = 1, y = 1;
	// 其他
	private String msgType = "";// 私聊： 1 ， 群聊： 2
	// 封装消息的集合
	private QunLiaoDataAdapter qunliao_adapter;
	/**
	 * Backs the one-to-one adapter. A fetched page [A, B, C] ends up as C, B, A at the head of
	 * this list, ahead of the rows already loaded.
	 */
	private ArrayList<GetSiliaoBean.GetSiliaoData> data_siliao = new ArrayList<>();
	/**
	 * Reused for each picture tap, cleared first, so the gallery always gets a list holding one
	 * entry.
	 */
	ArrayList<EnlargePictureBean> pi = new ArrayList<>();
	private XListView group_listview;
	private String userid;
	private String username;
	private ChatLeftRightAdatapter siliao_adadpter;
	// 表情
	private ViewPager emoji_pager;
	/**
	 * Holds a single GridView page, rebuilt on every openEmoji call.
	 */
	private List<GridView> emoji_gridViews;
	private GridView emoji_grid;
	private int[] expressionImages;
	private String[] expressionImageNames;
	// 跳转过来之前所携带的数据
	private String toUid, name;// 用户的名字，用于界面显示
	String theLarge;
	String theThumbnail;
	private String groupID, qunming;
	/**
	 * Read from the launching intent, passed on to GroupDataActivity, and replaced by
	 * onEventMainThread.
	 */
	public int enable = 0;
	/**
	 * Starts at 1. Each pull-to-refresh adds one, and successful sends or refresh broadcasts set
	 * it back to 1. Only a page-1 response clears the list before adding rows.
	 */
	private int page = 1;
	static final int PAGE_SIZE = 20;
	/**
	 * images, vioces and videos hold local file paths for the next media send. Each send method
	 * empties them after posting, so a path is never sent twice.
	 */
	private String images;
	private String vioces = "";
	private String videos;
	private String qun_id;
	private ArrayList<ChatQunJiLuData> qunliao_data = new ArrayList<>();
	private String videoPath = "";
	/**
	 * Filled from the video picker's "duration" extra and sent as videosLenght.
	 */
	private String duration = "";
	private String picPath = "";
	/**
	 * Bound to voice_bt in initViews. Recordings come in through the recording_voice broadcast
	 * that dispatchUploadRecordMessage handles.
	 */
	private RecordingVoice cro;// 录音对象
	private ObbelorApplication application;// app对象
	/**
	 * Taken from the broadcast's recodeTime and sent with ".0" appended, so 7 becomes "7.0".
	 */
	private int viocesLenght; // 音频时长
	// 其他
	public boolean progressing = false;
	/**
	 * Allows the loading spinner only until the first history response reaches onLoad.
	 */
	public boolean firstLoading = true;
	/**
	 * True for pull-to-refresh, so older messages added on top leave the list where it is. False
	 * loads scroll to the bottom.
	 */
	public boolean uploadMode = false;
	private ChatListReceiver chatReceiver;
	/**
	 * Handler message codes that send-success callbacks post to reload the group or one-to-one
	 * history.
	 */
	final static int GROUP = 65537;
	final static int SINGLE = 65538;
	private ProgressHUD mProgressHUD;
	// 摄像
	public static final int VIDEO_RECORD = 10001;
	
	/**
	 * The intent must carry msgType, because equals is called on it directly. Any value other than
	 * "1" or "2" sets no adapter and makes no request. The player is created before initViews
	 * because callbacks may use it later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_chat);
		mMediaPlayer = new MediaPlayer();
		// -1 marks that no page has been accepted yet, so the first response is always taken.
		msgID = -1;
		Intent intent = getIntent();
		enable = intent.getIntExtra("enable",0);
		qun_id = intent.getStringExtra("qun_id");
		msgType = intent.getStringExtra("msgType");
		userid = UserUtil.getUserid(GroupChatActivity.this);// 获取当前用户的id
		username = UserUtil.getUsername(GroupChatActivity.this);
		initViews();
		setEditTextListener();
		// The mode fields toUid/name or groupID/qunming must be set before the first request,
		// which reads them.
		if (msgType.equals("1")) {// 私聊
			toUid = intent.getStringExtra("toUid");
			name = intent.getStringExtra("name");
			finish_lcon_content.setText(name);
			uploadMode = false;
			requestSingleChatMsg();
		} else if (msgType.equals("2")) {// 群聊
			qunming = intent.getStringExtra("qunming");
			groupID = intent.getStringExtra("groupID");
			finish_lcon_content.setText(qunming);
			uploadMode = false;
			requestGroupChatMsg();
		}
		// Only senders holding the given permission can reach this receiver. It is unregistered in
		// onDestroy.
		if (chatReceiver == null)
			chatReceiver = new ChatListReceiver();
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.pellavia.sbabynew.recording_voice");//录制声音
		refreshFilter.addAction("com.pellavia.sbabynew.refresh_message");//初始化刷新数据
		refreshFilter.addAction("com.pellavia.sbabynew.clear_message");//清除集合数据
		registerReceiver(chatReceiver, refreshFilter, "com.pellavia.sbaby.permission.BROADCAST", null);
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	 * that case is caught. The shared player is released here.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (chatReceiver != null)
				unregisterReceiver(chatReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		super.onDestroy();
	}

	// 初始化UI界面
	private void initViews() {
		// The emoji pager starts hidden and is made visible by openEmoji.
		emoji_pager = (ViewPager) findViewById(R.id.id_emoji_viewPager);
		emoji_pager.setVisibility(View.GONE);
		emoji_pager.setTag(false);
		// 获得数据源
		expressionImages = Expressions.expressionImgs;
		// openEmoji reads the first 35 entries of both arrays, so each must hold at least 35.
		expressionImageNames = Expressions.expressionImgNames;

		// 控件
		finish_lcon_content = (TextView) findViewById(R.id.finish_lcon_content);
		finish_lcon_lt = (LinearLayout) findViewById(R.id.finish_lcon_lt);
		finish_lcon_lt.setOnClickListener(this);
		finish_lcon_iv = (ImageView) findViewById(R.id.finish_lcon_iv);
		finish_lcon_iv.setImageResource(R.drawable.group_icon);
		finish_lcon_iv.setOnClickListener(this);
		
		voice = (ImageView) findViewById(R.id.voice);
		voice.setOnClickListener(this);
		blew_edit = (EditText) findViewById(R.id.blew_edit);
		blew_edit.setOnClickListener(this);
		expression = (ImageView) findViewById(R.id.expression);
		expression.setOnClickListener(this);
		oad_hide = (ImageView) findViewById(R.id.oad_hide);
		oad_hide.setOnClickListener(this);
		group_picture = (LinearLayout) findViewById(R.id.group_picture);
		group_picture.setOnClickListener(this);
		group_video = (LinearLayout) findViewById(R.id.group_video);
		group_video.setOnClickListener(this);
		group_chat = (LinearLayout) findViewById(R.id.group_chat);
		group_chat.setOnClickListener(this);
		send_out2 = (TextView) findViewById(R.id.send_out2);
		send_out2.setOnClickListener(this);

		// The later setPullLoadEnable(false) wins, so onLoadMore stays off and older pages arrive
		// only through onRefresh.
		group_listview = (XListView) findViewById(R.id.group_listview);
		group_listview.setSelector(R.color.list_itemcolor);
		group_listview.setPullLoadEnable(true);
		group_listview.setXListViewListener(this);
		group_listview.setPullLoadEnable(false);
		group_listview.setDividerHeight(0);
		group_xianshi = (LinearLayout) findViewById(R.id.group_xianshi);
		group_xianshi.setVisibility(View.GONE);
		chat_fl = (FrameLayout) findViewById(R.id.chat_fl);
		chat_fl.setVisibility(View.GONE);
		voice_bt = (Button) findViewById(R.id.voice_bt);
		voice_bt.setOnClickListener(this);
		voice_bt.setVisibility(View.GONE);
		// The header icon opens group details, so it is shown only in group mode.
		if (msgType.equals("1")) {
			finish_lcon_iv.setVisibility(View.GONE);
		} else if (msgType.equals("2")) {
			finish_lcon_iv.setVisibility(View.VISIBLE);
		}
		// 录音
		application = (ObbelorApplication) getApplication();
		// The recorder is tied to the hold-to-record button, which stays hidden until the voice
		// toggle shows it.
		cro = new RecordingVoice(this, application);
		cro.initEvent(voice_bt);

		// Must run after msgType is known, because it picks the adapter and the backing list by
		// mode.
		addData();
	}

	/**
	 * Routes every click. The three media pickers use request codes 0, 1 and VIDEO_RECORD, which
	 * onActivityResult tells apart.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_picture:// 图片
			// Below API 19 a GET_CONTENT chooser is used; otherwise PICK on external images. Both
			// use request code 0, which onActivityResult turns into a thumbnail.
			if (Build.VERSION.SDK_INT < 19) {
				 Intent intent = new Intent();
                 /* 开启Pictures画面Type设定为image */
                 intent.setAction(Intent.ACTION_GET_CONTENT);
                 intent.setType("image/*");
                 /* 使用Intent.ACTION_GET_CONTENT这个Action */
                 startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
            } else {
            	
            	Intent intent =  new Intent(Intent.ACTION_PICK,  
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                /* 开启Pictures画面Type设定为image */
				intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
			}
			
			
			break;
		// Opens ImageHelper with request code 1. onActivityResult takes its "theThumbnail" extra
		// as the image path to send.
		case R.id.group_video:// 摄影(相机)
			Intent intent = new Intent(GroupChatActivity.this, ImageHelper.class);
			intent.putExtra("isUpload", false);
			intent.putExtra("uin", 1);
			intent.putExtra("isType", 1);
			startActivityForResult(intent, 1);
			break;
		// Opens ChooseViedoActivity with VIDEO_RECORD. The result supplies videoPath, duration and
		// picPath.
		case R.id.group_chat:// 视频
			Intent intent1 = new Intent(GroupChatActivity.this, ChooseViedoActivity.class);
			intent1.putExtra("sendmail", "1");
			startActivityForResult(intent1, VIDEO_RECORD);
			break;
		case R.id.voice: // 语音
			if (y == 0) {
				voice_bt.setVisibility(View.GONE);
				y = 1;
			} else if (y == 1) {
				voice_bt.setVisibility(View.VISIBLE);
				y = 0;
			}
			break;
		// Either branch hides group_xianshi. openEmoji then rebuilds the pager on every click,
		// even when the panel is being closed.
		case R.id.expression:// 表情
			if (j == 0) {
				// 实现点击收缩输入框
				group_xianshi.setVisibility(View.GONE);
				chat_fl.setVisibility(View.GONE);
				j = 1;
			} else if (j == 1) {
				// 实现点击撤销收缩输入框
				group_xianshi.setVisibility(View.GONE);
				chat_fl.setVisibility(View.VISIBLE);
				j = 0;
			}
			openEmoji();
			break;
		// Opening the extras panel also scrolls the list to the newest row, so the rows hidden
		// behind the panel stay in view.
		case R.id.oad_hide: // 收缩输入框
			if (i == 0) {
				// 实现点击收缩输入框
				chat_fl.setVisibility(View.GONE);
				group_xianshi.setVisibility(View.GONE);
				i = 1;
			} else if (i == 1) {
				// 实现点击撤销收缩输入框
				chat_fl.setVisibility(View.VISIBLE);
				group_xianshi.setVisibility(View.VISIBLE);
				i = 0;
				scrollMyListViewToBottom();
			}
			break;

		case R.id.send_out2:// 发送
			String content = blew_edit.getText().toString();
			// Attachment paths are cleared because a non-empty content makes the send methods post
			// text only.
			images = "";
			videos = "";
			vioces = "";
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(GroupChatActivity.this, "请先输入内容！", Toast.LENGTH_SHORT).show();
			} else {
				if (msgType.equals("1")) {
					sendSingleChatMsg(content);
				} else if (msgType.equals("2")) {
					sendGroupChatMsg(content);
				}
			}
			break;
		case R.id.finish_lcon_lt:
			finish();
			break;
		// Passes qun_id and the current enable value to the group details screen.
		case R.id.finish_lcon_iv:
			Intent intent2 = new Intent(GroupChatActivity.this, GroupDataActivity.class);
			intent2.putExtra("qun_id", qun_id);
			intent2.putExtra("enable", enable);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * The 500 ms delay lets the list take in rows the adapter just added, so getCount reflects
	 * them when the last row is selected.
	 */
	private void scrollMyListViewToBottom() {
		group_listview.postDelayed(new Runnable() {

			@Override
			public void run() {
				group_listview.setSelection(group_listview.getCount() - 1);
				
			}
		}, 500);
	}

	/**
	 * 表情的布局
	 */
	@SuppressLint("InflateParams")
	private void openEmoji() {
		// Builds one grid of the first 35 expressions. Tapping one appends its name string with an
		// ImageSpan laid over it, so the edit box shows the image while getText().toString() in
		// onClick sends the name text.
		emoji_pager.setVisibility(View.VISIBLE);
		LayoutInflater inflater = LayoutInflater.from(this);
		// GridView作为一个View对象添加到ViewPager集合中
		emoji_gridViews = new ArrayList<>();
		// Inflated with a null parent because the ViewPager adds it itself in instantiateItem.
		emoji_grid = (GridView) inflater.inflate(R.layout.grid, null);
		List<Map<String, Object>> listItems = new ArrayList<>();
		for (int n = 0; n < 35; n++) {
			Map<String, Object> listItem = new HashMap<>();
			listItem.put("image", expressionImages[n]);
			listItems.add(listItem);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems, R.layout.singleexpression, new String[]{"image"}, new int[]{R.id.image});
		emoji_grid.setAdapter(simpleAdapter);

		// 表情监听
		emoji_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The grid lists expressions in array order, so position indexes both arrays directly.
			// The modulo keeps the image index within the array length.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), expressionImages[position % expressionImages.length]);
				ImageSpan imageSpan = new ImageSpan(GroupChatActivity.this, bitmap);
				// 获取表情的字符串
				SpannableString spannableString = new SpannableString(expressionImageNames[position]);
				// 图片显示在spannableString的0到表情名长度的位置
				spannableString.setSpan(imageSpan, 0, expressionImageNames[position].length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
				// 编辑框设置数据
				blew_edit.append(spannableString);
			}
		});
		emoji_gridViews.add(emoji_grid);

		// A single-page adapter: instantiateItem and destroyItem add and remove the stored
		// GridView itself, and isViewFromObject compares by identity.
		PagerAdapter pagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			/**
			 * 获取表情页卡的个数
			 */
			@Override
			public int getCount() {
				return emoji_gridViews.size();
			}

			/**
			 * 移除页卡
			 */
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				((ViewPager) container).removeView(emoji_gridViews.get(position));
			}

			/**
			 * 添加页卡
			 */
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(emoji_gridViews.get(position));
				return emoji_gridViews.get(position);
			}
		};
		// 为ViewPager添加适配器
		emoji_pager.setAdapter(pagerAdapter);

	}

	
	/**
	 * Called by both history handlers on success and on failure. It dismisses the first-load
	 * spinner once, clears progressing so the next request can post, and ends the list's header
	 * and footer animations.
	 */
	private void onLoad() {
		if (firstLoading) {
			mProgressHUD.cancel();
			firstLoading = false;
		}
		progressing = false;
		group_listview.stopRefresh();
		group_listview.stopLoadMore();

		group_listview.setRefreshTime("刚刚");
	}

	/**
	 * Pull-down asks for the next page number. Its rows are put at the head of the list, and
	 * uploadMode stops the jump to the bottom.
	 */
	@Override
	public void onRefresh() {
		uploadMode = true;
		page++;
		if (msgType.equals("1")) {// 1：单人
			requestSingleChatMsg();
		} else if (msgType.equals("2")) {// 2：群
			requestGroupChatMsg();
		}
	}

	@Override
	public void onLoadMore() {

	}
	/**
	 * Gives the chosen adapter the backing list by reference. The history handlers change that
	 * list and then call notifyDataSetChanged.
	 */
	public void addData() {
		if (msgType.equals("1")) {// 1：单人
			siliao_adadpter = new ChatLeftRightAdatapter(this, data_siliao,userid,this);
			group_listview.setAdapter(siliao_adadpter);
		} else if (msgType.equals("2")) {// 2：群
			qunliao_adapter = new QunLiaoDataAdapter(this, qunliao_data,userid,this);
			group_listview.setAdapter(qunliao_adapter);
		}
	}
	/**
	 * 设置EditText的监听事件，如果EditText中有字符才显示发送按钮
	 */
	private void setEditTextListener() {
		// Shows the send button only while the box has text, otherwise the extras toggle. Clearing
		// the box after a send brings the toggle back.
		blew_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 如果字符的长度大于0，才显示发送按键
				if (s.length() > 0) {
					oad_hide.setVisibility(View.GONE);
					send_out2.setVisibility(View.VISIBLE);
				} else {
					oad_hide.setVisibility(View.VISIBLE);
					send_out2.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// 文字变化前的监听

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 文字变化后的监听

			}
		});
	}
	/**
	 * 返回时调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
		// Any OK result with data closes both panels and sets i to 1, so the next extras click
		// opens them again. It then sends with empty content, which makes the send methods take
		// the attachment branch.
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
		if (resultCode == RESULT_OK && imageReturnIntent != null) {
			chat_fl.setVisibility(View.GONE);
			group_xianshi.setVisibility(View.GONE);
			i = 1;
			// For request code 1 this extra is the image to send. For the gallery and video cases
			// it is overwritten below.
			images = imageReturnIntent.getStringExtra("theThumbnail");
				// For a gallery pick, a scaled JPEG at quality 80 is written to the camera folder
				// as "thumb_" plus the source name. For example, photo.jpg becomes camera path +
				// "thumb_photo.jpg".
				if (requestCode == 0) {
					Uri selectedImageUri = imageReturnIntent.getData();
					if (selectedImageUri != null) {
						String mtheThumbnail = "";
						try {
							String savePath = ImageUtils.getCamerPath();
							String largeFilePath = ImageUtils.getImagePath(selectedImageUri, this);
							String largeFileName = FileUtils.getFileName(largeFilePath);
							String thumbFileName = "thumb_" + largeFileName;
							mtheThumbnail = savePath+thumbFileName;
							Bitmap bitmap = ImageUtils.revitionImage(largeFilePath);
							FileOutputStream fos = new FileOutputStream(new File(mtheThumbnail));
							try {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
							} finally {
								fos.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any failure while decoding or writing leaves the name empty, so the
							// check below falls back to the full-size source path.
							mtheThumbnail = "";
						}
						if (mtheThumbnail!=null&&!mtheThumbnail.equals("")) {
							images = mtheThumbnail;
						}else{
							images = ImageUtils.getImagePath(selectedImageUri,this);
						}
					}
				}
				
			// A chosen video is sent along with its preview image path.
			if (requestCode == VIDEO_RECORD) {
				videoPath = imageReturnIntent.getStringExtra("videoPath");
				duration = imageReturnIntent.getStringExtra("duration");
				picPath = imageReturnIntent.getStringExtra("picPath");
				Log.i("---->", videoPath);
				videos = videoPath;
				images = picPath;
			}
			if (msgType.equals("1")) {
				sendSingleChatMsg("");
			} else if (msgType.equals("2")) {
				sendGroupChatMsg("");
			}
		}
	}
	/**
	 * Handles one-to-one history. onLoad runs first, so progressing and the spinner are reset even
	 * for a null or failed response.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(this, GetSiliaoBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

		@Override
		public void callback(Object obj) {
			onLoad();
			GetSiliaoBean bean = (GetSiliaoBean) obj;
			if (bean == null) {
				return;
			}
			if (bean.getCode().equals("0")) {
				if (bean.getData().size() == 0) {
					return;
				}
				// Ids must be decimal integer strings. The first item's id is compared with msgID
				// to drop a repeated page: with msgID 120, a response starting at 120 is ignored,
				// and one starting at 98 is accepted and stores 98.
				String newMsgId = bean.getData().get(0).getId();
				if (msgID == -1) {
					msgID = Integer.parseInt(newMsgId);
				} else {
					if (msgID == Integer.parseInt(newMsgId)) {
						return;
					}
				}
				msgID = Integer.parseInt(newMsgId);
				// A page-1 response replaces the whole list. Later pages add to it.
				if (page==1) {
					data_siliao.clear();
				}
				// Inserting each item at index 0 in turn reverses the page's order ahead of the
				// existing rows.
				for(int i=0;i<bean.getData().size();i++)
					{
					data_siliao.add(0, bean.getData().get(i));
					}
				siliao_adadpter.notifyDataSetChanged();
				// Scrolls to the newest row only for initial or post-send loads, not for
				// pull-to-refresh.
				if (uploadMode == false) {
					scrollMyListViewToBottom();
				}
			}
		}

		@Override
		public void fail() {
			onLoad();
			Toast.makeText(GroupChatActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
		}
	});
	/**
	 * After a one-to-one send succeeds, page goes back to 1 and the reload is posted through the
	 * handler. The spinner is dismissed either way.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_addSilao = new MFAsyncHttpResponseHandler(this, AddSiliaoBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

		@Override
		public void callback(Object obj) {
			mProgressHUD.dismiss();
			AddSiliaoBean bean = (AddSiliaoBean) obj;
			if (bean.getCode().equals("0")) {// 数据正确,获取页面之后刷新
				page = 1;
				handler.sendEmptyMessage(SINGLE);
			}
		}

		@Override
		public void fail() {
			mProgressHUD.dismiss();
		}
	});
	/**
	 * Group history works the same way as the one-to-one handler, and it also treats a null data
	 * list as empty.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_chatqunjilu = new MFAsyncHttpResponseHandler(this, ChatQunJiLuBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		@Override
		public void callback(Object obj) {
			onLoad();
			ChatQunJiLuBean bean = (ChatQunJiLuBean) obj;
			if (bean.getCode().equals("0")) {
				if (bean.getData()==null||bean.getData().size() == 0) {
					return;
				}
				String newMsgId = bean.getData().get(0).getId();
				if (msgID == -1) {
					msgID = Integer.parseInt(newMsgId);
				} else {
					if (msgID == Integer.parseInt(newMsgId)) {
						return;
					}
				}
				msgID = Integer.parseInt(newMsgId);
				if (page==1) {
					qunliao_data.clear();
				}
				for(int i=0;i<bean.getData().size();i++)
				{
					qunliao_data.add(0, bean.getData().get(i));
				}
				qunliao_adapter.notifyDataSetChanged();
				if (uploadMode == false) {
					scrollMyListViewToBottom();
				}
			}
		}

		@Override
		public void fail() {
			onLoad();
		}
	});
	/**
	 * Group send result: a success resets page and posts GROUP. The spinner is dismissed only if
	 * it is still showing.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_addChatqunlu = new MFAsyncHttpResponseHandler(this, AddChatqunluBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		@Override
		public void callback(Object obj) {
			AddChatqunluBean bean = (AddChatqunluBean) obj;
			if (bean.getCode().equals("0")) {// 数据正确,获取页面之后刷新
				page = 1;
				handler.sendEmptyMessage(GROUP);
			}
			if (mProgressHUD!=null&&mProgressHUD.isShowing()==true) {
				mProgressHUD.dismiss();
			}
		}

		@Override
		public void fail() {
			if (mProgressHUD!=null&&mProgressHUD.isShowing()==true) {
				mProgressHUD.dismiss();
			}
		}
	});
	/**
	 * Reloads history after a successful send with uploadMode false, so the list scrolls to the
	 * new message.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GROUP:
				uploadMode = false;
				requestGroupChatMsg();
				break;
			case SINGLE:
				uploadMode = false;
				requestSingleChatMsg();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Id of the first item in the last accepted page, or -1 before any page. It is shared by both
	 * modes, since one activity runs only one.
	 */
	private int msgID = -1;
	/**
	 * 私聊的请求
	 * 
	 */
	private void requestSingleChatMsg() {
		// Shows the spinner while firstLoading is set. While progressing is set, no post is made.
		if (firstLoading) {
			mProgressHUD = ProgressHUD.show(this, "", true, true, null);;
		}
		if (!progressing) {
			progressing = true;
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			params.put("toUid", toUid);
			params.put("page", page);
			MFCoreRestClient.post(GroupChatActivity.this, AppConfig.GetSiliao(), params, mfAsyncHttpResponseHandler);
		}
	}
	/**
	 * 私聊消息内容
	 */
	private void sendSingleChatMsg(String content) {
		// Posts text when content is non-empty. Otherwise it posts the attachments as multipart,
		// where videos is always present: the file with type video/mpeg4 and its length, or an
		// empty value with length "0".
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("toUid", toUid);
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		} else {
			try {
				if (!TextUtils.isEmpty(images)) {
					params.put("images", new File(images));
				}
				if (!TextUtils.isEmpty(vioces)) {
					params.put("vioces", new File(vioces));
					// Voice length is sent as a decimal string, so 5 becomes "5.0".
					params.put("viocesLenght", viocesLenght + ".0");
				}
				if (!TextUtils.isEmpty(videos)) {
					params.put("videosLenght", duration + "");
					params.put("videos", new File(videos), "video/mpeg4", "");
				}else{
					params.put("videosLenght", "0");
					params.put("videos", "");
				}
			} catch (FileNotFoundException e) {
				// A missing file stops the send here, before anything is posted and before the
				// fields are cleared.
				Log.e(this.getLocalClassName(), e.toString());
				showToast("文件找不到");
				return;
			}
		}
		MFCoreRestClient.post(GroupChatActivity.this, AppConfig.AddSiliao(), params, mfAsyncHttpResponseHandler_addSilao);
		// Clearing the box fires the text watcher, which hides the send button again.
		blew_edit.setText("");
		images = "";
		videos = "";
		vioces = "";
	}
	/**
	 * 群聊的请求
	 * 
	 */
	private void requestGroupChatMsg() {
		// Group version of the history request: it also sends username and uses groupID instead of
		// toUid.
		if (firstLoading) {
			mProgressHUD = ProgressHUD.show(this, "", true, true, null);
		}
		if (!progressing) {
			progressing = true;
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			params.put("username", username);
			params.put("groupID", groupID);
			params.put("page", page);
			MFCoreRestClient.post(this, AppConfig.ChatQunJiLu(), params, mfAsyncHttpResponseHandler_chatqunjilu);
		}
	}
	/**
	 * 群聊消息内容
	 */
	private void sendGroupChatMsg(String content) {
		// Group version of sendSingleChatMsg with the same attachment rules, posted to the group
		// endpoint.
		mProgressHUD = ProgressHUD.show(this, "消息发送中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("groupID", groupID);
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		} else {
			try {
				if (!TextUtils.isEmpty(images)) {
					params.put("images", new File(images));
				}
				if (!TextUtils.isEmpty(vioces)) {
					params.put("vioces", new File(vioces));
					params.put("viocesLenght", viocesLenght + ".0");
				}
				if (!TextUtils.isEmpty(videos)) {
					params.put("videosLenght", duration + "");
					params.put("videos", new File(videos), "video/mpeg4", "");
				}else{
					params.put("videosLenght", "0");
					params.put("videos", "");
				}
			} catch (FileNotFoundException e) {
				Log.e(this.getLocalClassName(), e.toString());
				showToast("文件找不到");
				return;
			}
		}
		MFCoreRestClient.post(this, AppConfig.AddChatqunlu(), params, mfAsyncHttpResponseHandler_addChatqunlu);
		blew_edit.setText("");
		images = "";
		videos = "";
		vioces = "";
	}
	
	/**
	 * Builds a ChatQunJiLuData filled with the signed-in user's face, id, username and nickname,
	 * with the given text stored through setContentType.
	 */
	ChatQunJiLuData sendText(String content) {
		ChatQunJiLuData tmpData = new ChatQunJiLuData();
		tmpData.setContentType(content);
		tmpData.setFace(UserUtil.getFace(this));
		tmpData.setUserId(UserUtil.getUserid(this));
		tmpData.setUsername(UserUtil.getUsername(this));
		tmpData.setNickname(UserUtil.getNickname(this));
		return tmpData;
	}
	
	/**
	 * Handles three actions: a finished recording is sent, a refresh reloads from page 1 with a
	 * scroll to the bottom, and a clear empties the current mode's adapter.
	 */
	private class ChatListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Action strings must match those added to the IntentFilter in onCreate.
			if ("com.pellavia.sbabynew.recording_voice".equals(intent.getAction())) {
				dispatchUploadRecordMessage(intent);
			} else if ("com.pellavia.sbabynew.refresh_message".equals(intent.getAction())) {
				page = 1;
				if (msgType.equals("1")) {// 1：单人
					uploadMode = false;
					requestSingleChatMsg();
				} else if (msgType.equals("2")) {// 2：群
					uploadMode = false;
					requestGroupChatMsg();
				}
			}else if ("com.pellavia.sbabynew.clear_message".equals(intent.getAction())) {
				// Clearing goes through the adapter, which holds the same list object that the
				// history handlers fill.
				if (msgType.equals("1")) {// 1：单人
					siliao_adadpter.clear();
				} else if (msgType.equals("2")) {// 2：群
					qunliao_adapter.clear();
				}
			}
		}
	}
	
	private void dispatchUploadRecordMessage(Intent intent) {

		// The recorded file name from the broadcast is resolved inside the voice folder on
		// external storage. Names that resolve outside it are dropped before anything is sent.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Obbelor/" + "voice" + "/";
		int recodeTime = intent.getIntExtra("recodeTime", 0);
		String fileName_recorde = intent.getStringExtra("fileName");
		// A missing fileName extra also ends here, because isInVoiceFolder rejects empty names.
		if (!isInVoiceFolder(path, fileName_recorde)) {
			return;
		}
		viocesLenght = recodeTime;
		vioces = path + fileName_recorde;
		Log.i("-->时间：", viocesLenght + "");
		Log.i("-->内容：", vioces + "");
		
		// Image and video paths are cleared so only the voice clip goes into the multipart send.
		images = "";
		videos = "";
		if (msgType.equals("1")) {// 1：单人
			sendSingleChatMsg("");
		} else if (msgType.equals("2")) {// 2：群
			sendGroupChatMsg("");
		}
	}
	/**
	 * Compares canonical paths so that ".." segments and links are resolved first. For example,
	 * "a.amr" resolves to ".../voice/a.amr" and passes, while "../x.amr" resolves to
	 * ".../Obbelor/x.amr" and fails. Empty names and IOException give false.
	 */
	private static boolean isInVoiceFolder(String folder, String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		try {
			File dir = new File(folder);
			// The trailing separator stops a sibling folder such as "voice2" from matching the
			// "voice" prefix.
			String base = dir.getCanonicalPath() + File.separator;
			return new File(dir, fileName).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Opens the player only when the message carries a video URL.
	 */
	@Override
	public void PrivatelyVideo(GetSiliaoBean.GetSiliaoData entity) {
		if (!entity.getVideos().equals("")) {
			Intent intent = new Intent();
			intent.setClass(GroupChatActivity.this, PlayVideoActivity.class);
			intent.putExtra("netUrl", entity.getVideos());
			startActivity(intent);
		}
	}
	/**
	 * Stops the previous clip's animation and hides the tapped view until playVoiceByFile shows it
	 * again. It then takes the view's background as the animation to run.
	 */
	@Override
	public void PrivatelyVoice(GetSiliaoBean.GetSiliaoData entity,View view) {
		try {
			aniView = view;
			if (rocketAnimation!=null) {
				rocketAnimation.stop();
			}
			if (aniView!=null) {
				aniView.setVisibility(View.GONE);
			}
			// If the background is not an AnimationDrawable, the cast fails and is logged, and
			// rocketAnimation keeps its previous value.
			rocketAnimation = (AnimationDrawable) view.getBackground();
		} catch (Exception e) {
			Log.e(getLocalClassName(), e.toString());
		}
		playVoiceByUrl(entity.getVioces());
	}
	/**
	 * Shows the message image in the gallery as a one-entry list opened at position 0.
	 */
	@Override
	public void PrivatelyPicture(GetSiliaoBean.GetSiliaoData entity) {
		pi.clear();
		EnlargePictureBean pb = new EnlargePictureBean();
		pb.setThumb(entity.getImages());
		pi.add(pb);
		Bundle bundle = new Bundle();
		bundle.putSerializable("getpotolist", pi);
		Intent intent1 = new Intent();
		intent1.setClass(GroupChatActivity.this, QueryClassPictureGalleryActivity.class);
		intent1.putExtra("position", 0);
		intent1.putExtras(bundle);
		startActivity(intent1);
	}
	/**
	 * Group version of PrivatelyVideo.
	 */
	@Override
	public void GroupVideo(ChatQunJiLuData entity) {
		if (!entity.getVideos().equals("")) {
			Intent intent = new Intent();
			intent.setClass(GroupChatActivity.this, PlayVideoActivity.class);
			intent.putExtra("netUrl", entity.getVideos());
			startActivity(intent);
		}
	}
	/**
	 * Group version of PrivatelyVoice, except that a failed cast is ignored without logging.
	 */
	@Override
	public void GroupVoice(ChatQunJiLuData entity,View view) {
		try {
			aniView = view;
			if (rocketAnimation!=null) {
				rocketAnimation.stop();
			}
			if (aniView!=null) {
				aniView.setVisibility(View.GONE);
			}
			rocketAnimation = (AnimationDrawable) view.getBackground();
		} catch (Exception e) {
		}
		playVoiceByUrl(entity.getVioces());
	}
	/**
	 * Group version of PrivatelyPicture.
	 */
	@Override
	public void GroupPicture(ChatQunJiLuData entity) {
		pi.clear();
		EnlargePictureBean pb = new EnlargePictureBean();
		pb.setThumb(entity.getImages());
		pi.add(pb);
		Bundle bundle = new Bundle();
		bundle.putSerializable("getpotolist", pi);
		Intent intent1 = new Intent();
		intent1.setClass(GroupChatActivity.this, QueryClassPictureGalleryActivity.class);
		intent1.putExtra("position", 0);
		intent1.putExtras(bundle);
		startActivity(intent1);
	}
	
	/**
	 * One player, one animation and one view are shared by both chat modes, so starting a new clip
	 * stops the previous clip's animation.
	 */
	private MediaPlayer mMediaPlayer;
	private AnimationDrawable rocketAnimation;
	private View aniView;
	/**
	 * Caches a clip under the external voice folder by the URL's last path segment. For example,
	 * ".../v/abc.amr" maps to external + "/" + folder + "/abc.amr". A cached file plays at once;
	 * otherwise the download handler gets the same folder and name and plays that file on success.
	 */
	private void playVoiceByUrl(String url) {
		RequestParams params = new RequestParams();
		String folder = ImageUtils.getVoicePath();
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		final File file = new File(Environment.getExternalStorageDirectory() + "/" + folder + "/" + fileName);
		if (file.exists()) {
			playVoiceByFile(file);
		} else {
			MFCoreRestClient.downloadFile(GroupChatActivity.this, url, params, new MFAsyncDownloadHttpResponseHandler(GroupChatActivity.this, folder, fileName, new MFAsyncDownloadHttpResponseHandler.MFAsyncDownloadHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					playVoiceByFile(file);
				}

				@Override
				public void fail() {
					if (rocketAnimation!=null) {
						rocketAnimation.stop();
					}
					Toast.makeText(GroupChatActivity.this, "播放语音失败, 请稍后再试!", Toast.LENGTH_LONG).show();
				}
			}));
		}
	}

	/**
	 * The player is reused, so reset comes before setDataSource. The steps must go setDataSource,
	 * prepare, start, which is the MediaPlayer state order. prepare blocks until the file is
	 * ready.
	 */
	private void playVoiceByFile(File file) {
		try {
			if (aniView!=null) {
				aniView.setVisibility(View.VISIBLE);
			}
			
			rocketAnimation.start();
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(file.getAbsolutePath());
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mMediaPlayer.setOnCompletionListener(playOnCompletionListener);
			return;
		} catch (IllegalArgumentException e) {
			Toast.makeText(GroupChatActivity.this, "播放语音失败, 请稍后再试!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (SecurityException e) {
			Toast.makeText(GroupChatActivity.this, "播放语音失败,请稍后再试!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Toast.makeText(GroupChatActivity.this, "播放语音失败,请稍后再试!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(GroupChatActivity.this, "播放语音失败,请稍后再试!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		// Reached only after an exception, since success returns early. It shows the view again
		// and stops the animation.
		if (aniView!=null) {
			aniView.setVisibility(View.VISIBLE);
		}
		if (rocketAnimation!=null) {
			rocketAnimation.stop();
		}
	}

	/**
	 * When playback ends, the bubble is shown again and its animation stops.
	 */
	MediaPlayer.OnCompletionListener playOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if (aniView!=null) {
				aniView.setVisibility(View.VISIBLE);
			}
			if (rocketAnimation!=null) {
				rocketAnimation.stop();
			}
			
		}
	};
	
	/**
	 * Keeps enable current, so the next tap on the group icon passes the new value to
	 * GroupDataActivity.
	 */
	public void onEventMainThread(AddressBookUpdateEvent event) {
		this.enable = event.getEnable();
	}
}
