/*
 * Binds a list of feed posts (dataBean) to list rows. Each row shows an avatar, name, text, time,
 * a line of liker names, a stack of comment lines and one of nine image grids, chosen by how many
 * images the post has. getView reuses rows through a Holder, hides every optional section, then
 * fills in only what the current post has. Image taps go out through the SetComment callback, and
 * avatar taps open the profile screen. A single popup, built once in the constructor, offers like
 * and comment: showPop stores the tapped post in curCommentBean, and onClick reads it when a popup
 * button is pressed, so a post must be shown in the popup before either button can act on it.
 */
package com.pellavia.sbaby.adatper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.aa.OptListActivity;
import com.pellavia.sbaby.activity.PersonalDetailsActivity;
import com.pellavia.sbaby.bean.DianzanBean;
import com.pellavia.sbaby.bean.dataBean;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter that is also the click listener for the avatar and for both popup buttons; onClick tells
 * them apart by view id. Rows and the popup are inflated with a null parent, which the lint
 * suppression covers.
 */
@SuppressLint("InflateParams")
public class ClassCircleAdapter extends BaseAdapter implements OnClickListener {

	// data
	private ArrayList<dataBean> list = new ArrayList<dataBean>();

	// image loadimng
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Display options from the shared Options helper, used for every image load here (avatar, grid
	 * thumbs and the video cover).
	 */
	private DisplayImageOptions options = Options.getListOptions();

	/**
	 * Written by showPop and read by the like and comment branches of onClick. It holds whichever
	 * post most recently opened the popup, not the post of the row being bound.
	 */
	private dataBean curCommentBean;// 保存当前选中的评论信息
	/**
	 * One popup shared by all rows, created in initPopWindow and moved to the tapped button's
	 * position by showPop.
	 */
	private PopupWindow popupWindow;

	private Context context;
	/**
	 * Receiver for comment, like, image and video events. The image listeners skip the call when
	 * it is null.
	 */
	public SetComment setcomment;
	/**
	 * Scratch list of liker nicknames. It is cleared and refilled during each bind that has likes,
	 * so its contents only belong to the row most recently bound.
	 */
	ArrayList<String> dianzan = new ArrayList<String>();
	/**
	 * Set in the constructor before initPopWindow runs, which needs it to inflate the popup
	 * layout.
	 */
	LayoutInflater inflater = null;
	int type = 0;

	/**
	 * Keeps the caller's list reference rather than a copy, so the caller's changes show up after
	 * notifyDataSetChanged. The popup is built last because it depends on the inflater assigned
	 * just above.
	 */
	public ClassCircleAdapter(Context context, ArrayList<dataBean> list,SetComment setcomment) {
		this.context = context;
		this.list = list;
		this.setcomment = setcomment;
		options = Options.getListOptions();
		inflater=LayoutInflater.from(context);
		initPopWindow();
	}

	/**
	 * Removes from the shared list, so the caller's list shrinks too, then redraws the rows. An
	 * index outside 0..size-1 throws IndexOutOfBoundsException from ArrayList.
	 */
	public void remove(int index){
		list.remove(index);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Row count is the live size of the shared list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the dataBean at that position; getView casts it back.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when remove drops an earlier entry.
		return position;
	}
	/**
	 * Read by the comments_or_praise listener and passed to showPop as its position argument.
	 * showPop records only the bean.
	 */
	int position;
	/**
	 * The like button inside the popup, found in initPopWindow. Its id routes clicks to the like
	 * branch of onClick.
	 */
	RelativeLayout click_like;
	/**
	 * The comment button inside the popup, found in initPopWindow. Its id routes clicks to the
	 * comment branch of onClick.
	 */
	TextView comment;
	/**
	 * Builds or reuses a row, then resets and fills it for the post at this position. It first
	 * finds views only for new rows, then hides the like and comment area and all nine grids,
	 * fills likes and comments, loads the avatar and texts, picks one grid by image count, and
	 * finally attaches fresh listeners that capture this post.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		// A new row is inflated only when the list offers nothing to reuse. All its child views
		// are looked up once and kept in a Holder stored as the row's tag.
		if (null == convertView) {
			holder = new Holder();
			// Inflating with a null parent ignores the root's layout params from the XML; this is
			// what the class-level InflateParams suppression covers.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.class_xlistview_item, null);
			holder.class_item_data = (TextView) convertView
					.findViewById(R.id.class_item_data);
			holder.comments_or_praise= (ImageView) convertView
					.findViewById(R.id.comments_or_praise);
			holder.class_item_image = (RoundImageView) convertView
					.findViewById(R.id.class_item_image);
			holder.class_item_name = (TextView) convertView
					.findViewById(R.id.class_item_name);
			holder.class_item_content = (TextView) convertView
					.findViewById(R.id.class_item_content);

			// video mask
			holder.find_play = (ImageView) convertView
					.findViewById(R.id.find_play);
			// 点赞评论
			holder.pingl = (LinearLayout) convertView.findViewById(R.id.pingl);
			holder.click_like_name = (TextView) convertView
					.findViewById(R.id.click_like_name);
			holder.dianzan = (LinearLayout) convertView
					.findViewById(R.id.dianzan);
			holder.commment_view = (View) convertView
					.findViewById(R.id.commment_view);
			holder.dynamic_tv = (LinearLayout) convertView
					.findViewById(R.id.dynamic_tv);

			// #region class_item_1
			holder.class_item_1 = (RelativeLayout) convertView
					.findViewById(R.id.class_item_1);

			holder.item_1_picture_1 = (ImageView) convertView
					.findViewById(R.id.item_1_picture_1);
			// #region class_item_2
			holder.class_item_2 = (LinearLayout) convertView
					.findViewById(R.id.class_item_2);
			holder.item_2_picture_1 = (ImageView) convertView
					.findViewById(R.id.item_2_picture_1);
			holder.item_2_picture_2 = (ImageView) convertView
					.findViewById(R.id.item_2_picture_2);
			// #region class_item_3
			holder.class_item_3 = (LinearLayout) convertView
					.findViewById(R.id.class_item_3);
			holder.item_3_picture_1 = (ImageView) convertView
					.findViewById(R.id.item_3_picture_1);
			holder.item_3_picture_2 = (ImageView) convertView
					.findViewById(R.id.item_3_picture_2);
			holder.item_3_picture_3 = (ImageView) convertView
					.findViewById(R.id.item_3_picture_3);
			// #region class_item_4
			holder.class_item_4 = (LinearLayout) convertView
					.findViewById(R.id.class_item_4);
			holder.item_4_picture_1 = (ImageView) convertView
					.findViewById(R.id.item_4_picture_1);
			holder.item_4_picture_2 = (ImageView) convertView
					.findViewById(R.id.item_4_picture_2);
			holder.item_4_picture_3 = (ImageView) convertView
					.findViewById(R.id.item_4_picture_3);
			holder.item_4_picture_4 = (ImageView) convertView
					.findViewById(R.id.item_4_picture_4);
			// #region class_item_5
			holder.class_item_5 = (LinearLayout) convertView
					.findViewById(R.id.class_item_5);
			holder.item_5_picture_1 = (ImageView) convertView
					.findViewById(R.id.item_5_picture_1);
			holder.item_5_picture_2 = (ImageView) convertView
					.findViewById(R.id.item_5_picture_2);
			holder.item_5_picture_3 = (ImageView) convertView
					.findViewById(R.id.item_5_picture_3);
			holder.item_5_picture_4 = (ImageView) convertView
					.findViewById(R.id.item_5_picture_4);
			holder.item_5_picture_5 = (ImageView) convertView
					.findViewById(R.id.item_5_picture_5);
			holder.item_5_picture_6 = (ImageView) convertView
					.findViewById(R.id.item_5_picture_6);
			// #region class_item_6
			holder.class_item_6 = (LinearLayout) convertView
					.findViewById(R.id.class_item_6);
			holder.item_6_picture_1 = (ImageView) convertView
					.findViewById(R.id.item_6_picture_1);
			holder.item_6_picture_2 = (ImageView) convertView
					.findViewById(R.id.item_6_picture_2);
			holder.item_6_picture_3 = (ImageView) convertView
					.findViewById(R.id.item_6_picture_3);
			holder.item_6_picture_4 = (ImageView) convertView
					.findViewById(R.id.item_6_picture_4);
			holder.item_6_picture_5 = (ImageView) convertView
					.findViewById(R.id.item_6_picture_5);
			holder.item_6_picture_6 = (ImageView) convertView
					.findViewById(R.id.item_6_picture_6);
			// #region class_item_7
			holder.class_item_7 = (LinearLayout) convertView
					.findViewById(R.id.class_item_7);
			holder.item_7_picture_1 = (ImageView) convertView
					.findViewById(R.id.item_7_picture_1);
			holder.item_7_picture_2 = (ImageView) convertView
					.findViewById(R.id.item_7_picture_2);
			holder.item_7_picture_3 = (ImageView) convertView
					.findViewById(R.id.item_7_picture_3);
			holder.item_7_picture_4 = (ImageView) convertView
					.findViewById(R.id.item_7_picture_4);
			holder.item_7_picture_5 = (ImageView) convertView
					.findViewById(R.id.item_7_picture_5);
			holder.item_7_picture_6 = (ImageView) convertView
					.findViewById(R.id.item_7_picture_6);
			holder.item_7_picture_7 = (ImageView) convertView
					.findViewById(R.id.item_7_picture_7);
			holder.item_7_picture_8 = (ImageView) convertView
					.findViewById(R.id.item_7_picture_8);
			holder.item_7_picture_9 = (ImageView) convertView
					.findViewById(R.id.item_7_picture_9);
			// #region class_item_8
			holder.class_item_8 = (LinearLayout) convertView
					.findViewById(R.id.class_item_8);
			holder.item_8_picture_1 = (ImageView) convertView
					.findViewById(R.id.item_8_picture_1);
			holder.item_8_picture_2 = (ImageView) convertView
					.findViewById(R.id.item_8_picture_2);
			holder.item_8_picture_3 = (ImageView) convertView
					.findViewById(R.id.item_8_picture_3);
			holder.item_8_picture_4 = (ImageView) convertView
					.findViewById(R.id.item_8_picture_4);
			holder.item_8_picture_5 = (ImageView) convertView
					.findViewById(R.id.item_8_picture_5);
			holder.item_8_picture_6 = (ImageView) convertView
					.findViewById(R.id.item_8_picture_6);
			holder.item_8_picture_7 = (ImageView) convertView
					.findViewById(R.id.item_8_picture_7);
			holder.item_8_picture_8 = (ImageView) convertView
					.findViewById(R.id.item_8_picture_8);
			holder.item_8_picture_9 = (ImageView) convertView
					.findViewById(R.id.item_8_picture_9);
			// #region class_item_9
			holder.class_item_9 = (LinearLayout) convertView
					.findViewById(R.id.class_item_9);
			holder.item_9_picture_1 = (ImageView) convertView
					.findViewById(R.id.item_9_picture_1);
			holder.item_9_picture_2 = (ImageView) convertView
					.findViewById(R.id.item_9_picture_2);
			holder.item_9_picture_3 = (ImageView) convertView
					.findViewById(R.id.item_9_picture_3);
			holder.item_9_picture_4 = (ImageView) convertView
					.findViewById(R.id.item_9_picture_4);
			holder.item_9_picture_5 = (ImageView) convertView
					.findViewById(R.id.item_9_picture_5);
			holder.item_9_picture_6 = (ImageView) convertView
					.findViewById(R.id.item_9_picture_6);
			holder.item_9_picture_7 = (ImageView) convertView
					.findViewById(R.id.item_9_picture_7);
			holder.item_9_picture_8 = (ImageView) convertView
					.findViewById(R.id.item_9_picture_8);
			holder.item_9_picture_9 = (ImageView) convertView
					.findViewById(R.id.item_9_picture_9);

			// This listener is attached only once, when the row is created, so it cannot capture a
			// post. It reads the liker list from the view's tag instead, which every bind
			// rewrites. A reused row therefore opens the likers of the post it currently shows.
			holder.dianzan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is null when the post has no likes, so the click does nothing then.
					if (v.getTag() != null&&v.getTag() instanceof ArrayList) {
						// Unchecked cast. The tag is only ever set from the bean's like list
						// during binding.
						ArrayList<DianzanBean> list=(ArrayList<DianzanBean>) v.getTag();
						if (!list.isEmpty()) {
							// An empty list is not passed on, so the liker screen is only opened
							// with at least one entry.
							OptListActivity.startActivity(context, list);
						}
					}

				}
			});
			// Stores the holder so a later reuse of this row skips every findViewById call.
			convertView.setTag(holder);
		} else {
			// Reused row: its previous post's views are still there, which is why the resets below
			// are needed.
			holder = (Holder) convertView.getTag();
		}

		// The post for this row; declared final so the listeners created below can capture it.
		final dataBean bean = (dataBean) getItem(position);

		// The number of images decides which of the nine grid containers is shown further down.
		int imagesSize = bean.getImages().size();
		// Reused rows still hold the previous post's comment lines and grid, so everything
		// optional is cleared or hidden first.
		holder.dynamic_tv.removeAllViews();
		holder.pingl.setVisibility(View.GONE);
		holder.class_item_1.setVisibility(View.GONE);
		holder.class_item_2.setVisibility(View.GONE);
		holder.class_item_3.setVisibility(View.GONE);
		holder.class_item_4.setVisibility(View.GONE);
		holder.class_item_5.setVisibility(View.GONE);
		holder.class_item_6.setVisibility(View.GONE);
		holder.class_item_7.setVisibility(View.GONE);
		holder.class_item_8.setVisibility(View.GONE);
		holder.class_item_9.setVisibility(View.GONE);

		holder.pingl.setVisibility(View.GONE);
		holder.dynamic_tv.removeAllViews();
		holder.class_item_1.setVisibility(View.GONE);
		holder.class_item_3.setVisibility(View.GONE);
		holder.class_item_4.setVisibility(View.GONE);
		holder.class_item_5.setVisibility(View.GONE);
		holder.class_item_6.setVisibility(View.GONE);
		holder.class_item_7.setVisibility(View.GONE);
		holder.class_item_8.setVisibility(View.GONE);
		holder.class_item_9.setVisibility(View.GONE);
		// With no comments and no likes, the whole like and comment area stays hidden.
		if (bean.getCommtent().size() == 0 && bean.getDianzan().size() == 0) {
			holder.pingl.setVisibility(View.GONE);
		} else {
			holder.pingl.setVisibility(View.VISIBLE);
			// The divider between likes and comments is shown only when both are present.
			if (bean.getCommtent().size() > 0 && bean.getDianzan().size() > 0) {
				holder.commment_view.setVisibility(View.VISIBLE);
			} else {
				holder.commment_view.setVisibility(View.GONE);
			}
			// With likes, the like list goes into the tag read by the once-attached click
			// listener, and the names are joined into one text line.
			if (bean.getDianzan().size() != 0) {
				holder.dianzan.setTag(bean.getDianzan());
				holder.dianzan.setVisibility(View.VISIBLE);
				dianzan.clear();
				// Reads likes through list.get(position), which is the same object as bean.
				for (int i = 0; i < bean.getDianzan().size(); i++) {
					dianzan.add(list.get(position).getDianzan().get(i)
							.getNickname());
				}
				// Joins names with commas and no trailing comma. For likers A, B and C the loop
				// gives "A," then "A,B," then, at the last index, "A,B,C". A single liker gives
				// just "A".
				String dianzan_name = "";
				for (int i = 0; i < dianzan.size(); i++) {
					if (i == dianzan.size() - 1) {
						dianzan_name = dianzan_name + dianzan.get(i);
					} else {
						dianzan_name = dianzan_name + dianzan.get(i) + ",";
					}
				}
				holder.click_like_name.setText(dianzan_name);
				Log.i("点赞-------->", dianzan_name+"");
			} else {
				holder.dianzan.setVisibility(View.GONE);
				// Clearing the tag makes the like row's click listener do nothing for this post.
				holder.dianzan.setTag(null);
			}

			// Each comment gets its own full-width row holding one TextView, appended to
			// dynamic_tv in list order.
			if (bean.getCommtent().size() != 0) {
				holder.dynamic_tv.removeAllViews();
				for (int i = 0; i < bean.getCommtent().size(); i++) {
					LinearLayout li=new LinearLayout(context);
					ViewGroup.LayoutParams parmars=new ViewGroup.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					li.setLayoutParams(parmars);
					
					TextView text1=new TextView(context);
					li.addView(text1,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					// Converts 5dp to pixels and rounds to the nearest whole pixel. At density 2.0
					// this gives 5*2+0.5 = 10.5, so 10; at density 1.5 it gives 7.5+0.5 = 8.0, so
					// 8.
					int five_dp = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
					text1.setPadding(five_dp, five_dp, 0, five_dp);
					// With no unit given, 16 is taken as scaled pixels (sp).
					text1.setTextSize(16);
					
					// user text is escaped so it cannot inject markup into the formatted line
					String name = "<font color=#17B4EB>"
							+ TextUtils.htmlEncode(String.valueOf(bean.getCommtent().get(i).getNickname()))
							+ ": </font>";
					String content = "<font color=#7E7E7E>"
							+ TextUtils.htmlEncode(String.valueOf(bean.getCommtent().get(i).getDescription()))
							+ "</font>";
					
					// Renders the escaped nickname and text in two colours within one line of
					// text.
					text1.setText(Html.fromHtml(name + content));
					
					holder.dynamic_tv.addView(li);
				}
			}
			Log.i("--bean.getCommtent().size()------>", bean.getCommtent().size()+"");
		}
		// Starts a load with an empty URI on the avatar view, so a reused view gets a new request
		// for this post even when its face string is empty.
		imageLoader.displayImage("", holder.class_item_image, options);
		// Only a non-empty face URL is loaded. getFace must not return null here, since equals is
		// called on it.
		if (!bean.getFace().equals("")) {
			imageLoader.displayImage(bean.getFace(), holder.class_item_image,
					options);
		}
		holder.class_item_name.setText(bean.getNickname());
		holder.class_item_content.setText(bean.getTitle());
		holder.class_item_data.setText(bean.getInputtime());
		// Picks the grid container that matches the image count. For example, 4 images run
		// showImage_4, which shows class_item_4 and loads four thumbs. Counts above 9 hit default,
		// so no grid is shown, because all were hidden earlier.
		if (bean.getImages() != null) {
			if (bean.getImages().size() > 0) {
				switch (imagesSize) {
				case 1:
					showImage_1(bean, holder);
					break;
				case 2:
					showImage_2(bean, holder);
					break;
				case 3:
					showImage_3(bean, holder);
					break;
				case 4:
					showImage_4(bean, holder);
					break;
				case 5:
					showImage_5(bean, holder);
					break;
				case 6:
					showImage_6(bean, holder);
					break;
				case 7:
					showImage_7(bean, holder);
					break;
				case 8:
					showImage_8(bean, holder);
					break;
				case 9:
					showImage_9(bean, holder);
					break;
				default:
					break;
				}
			} else {
				// No images: all grids stay hidden, repeating the reset done at the top of the
				// bind.
				holder.class_item_1.setVisibility(View.GONE);
				holder.class_item_2.setVisibility(View.GONE);
				holder.class_item_3.setVisibility(View.GONE);
				holder.class_item_4.setVisibility(View.GONE);
				holder.class_item_5.setVisibility(View.GONE);
				holder.class_item_6.setVisibility(View.GONE);
				holder.class_item_7.setVisibility(View.GONE);
				holder.class_item_8.setVisibility(View.GONE);
				holder.class_item_9.setVisibility(View.GONE);
			}
		}
		// The avatar carries the poster's user id as its tag; onClick reads it back to open the
		// profile.
		holder.class_item_image.setTag(bean.getUserId());
		holder.class_item_image.setOnClickListener(this);
		// A new listener on every bind, capturing this row's bean. It takes the button's on-screen
		// position and opens the popup 30 pixels to its left at the same height; for a button at
		// x=200, y=640 the popup goes to (170, 640).
		holder.comments_or_praise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0]- 30;
                int y = location[1];
				
                showPop(v,x,y,ClassCircleAdapter.this.position,bean);
			}
		});
		// Wires every cell of every grid, visible or not, so each cell hands this post to the
		// callback.
		imageClick(bean, holder);
		return convertView;
	}

	/**
	 * Attaches to each grid cell a listener that reports the post and the cell's zero-based index
	 * through SetComment. The cell index matches the thumb index used by showImage, so a tap opens
	 * the picture the cell shows. Only the one-image cell treats the post as a video when it has
	 * one.
	 */
	private void imageClick(final dataBean bean, Holder holder) {
		holder.item_1_picture_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					// A non-empty video string turns the single-image tap into a video request
					// instead of a picture view at index 0.
					if (bean.getVideos().equals("")) {
						setcomment.imageBigCallBack(bean, 0);
					}else {
						setcomment.videoCallBack(bean);
					}
					
				}
			}

		});
		// Two-image grid: cells report indices 0 and 1.
		holder.item_2_picture_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 0);
				}
			}
		});
		holder.item_2_picture_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 1);
				}
			}
		});
		// Three-image grid: cells report indices 0 to 2.
		holder.item_3_picture_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 0);
				}
			}
		});
		holder.item_3_picture_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 1);
				}
			}
		});
		holder.item_3_picture_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 2);
				}
			}
		});
		// Four-image grid: cells report indices 0 to 3.
		holder.item_4_picture_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 0);
				}
			}
		});
		holder.item_4_picture_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 1);
				}
			}
		});
		holder.item_4_picture_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 2);
				}
			}
		});
		holder.item_4_picture_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 3);
				}
			}
		});
		// Five-image grid: cells one to five report indices 0 to 4.
		holder.item_5_picture_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 0);
				}
			}
		});
		holder.item_5_picture_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 1);
				}
			}
		});
		holder.item_5_picture_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 2);
				}
			}
		});
		holder.item_5_picture_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 3);
				}
			}
		});
		holder.item_5_picture_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 4);
				}
			}
		});
		// Six-image grid: cells report indices 0 to 5.
		holder.item_6_picture_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 0);
				}
			}
		});
		holder.item_6_picture_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 1);
				}
			}
		});
		holder.item_6_picture_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 2);
				}
			}
		});
		holder.item_6_picture_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 3);
				}
			}
		});
		holder.item_6_picture_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 4);
				}
			}
		});
		holder.item_6_picture_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 5);
				}
			}
		});
		// Seven-image grid: cells one to seven report indices 0 to 6.
		holder.item_7_picture_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 0);
				}
			}
		});
		holder.item_7_picture_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 1);
				}
			}
		});
		holder.item_7_picture_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 2);
				}
			}
		});
		holder.item_7_picture_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 3);
				}
			}
		});
		holder.item_7_picture_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 4);
				}
			}
		});
		holder.item_7_picture_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 5);
				}
			}
		});

		holder.item_7_picture_7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 6);
				}
			}
		});
		// Eight-image grid: cells one to eight report indices 0 to 7.
		holder.item_8_picture_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 0);
				}
			}
		});
		holder.item_8_picture_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 1);
				}
			}
		});
		holder.item_8_picture_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 2);
				}
			}
		});
		holder.item_8_picture_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 3);
				}
			}
		});
		holder.item_8_picture_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 4);
				}
			}
		});

		holder.item_8_picture_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 5);
				}
			}
		});

		holder.item_8_picture_7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 6);
				}
			}
		});
		holder.item_8_picture_8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 7);
				}
			}
		});
		// Nine-image grid: cells report indices 0 to 8.
		holder.item_9_picture_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 0);
				}
			}
		});
		holder.item_9_picture_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 1);
				}
			}
		});
		holder.item_9_picture_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 2);
				}
			}
		});
		holder.item_9_picture_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 3);
				}
			}
		});
		holder.item_9_picture_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 4);
				}
			}
		});

		holder.item_9_picture_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 5);
				}
			}
		});

		holder.item_9_picture_7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 6);
				}
			}
		});
		holder.item_9_picture_8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 7);
				}
			}
		});
		holder.item_9_picture_9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setcomment != null) {
					setcomment.imageBigCallBack(bean, 8);
				}
			}
		});

	}

	/**
	 * Cached child views of one inflated row. One is created per row and kept as the row's tag, so
	 * a bind never has to search the view tree.
	 */
	class Holder {

		RoundImageView class_item_image;
		/** 圆点赞 */
		LinearLayout dianzan;

		/** 点赞与评论之间的分隔 */
		View commment_view;

		/** 点赞和评论区域 */
		LinearLayout pingl;

		/** 圆评论 */
		LinearLayout dynamic_tv;

		/** 圆点赞名字 */
		TextView click_like_name;

		/** 名字 */
		TextView class_item_name;

		/** 内容 */
		TextView class_item_content;

		/** 时间 */
		TextView class_item_data;
		
		/**
		 * Button that opens the like/comment popup for its row.
		 */
		ImageView comments_or_praise;

		/**
		 * Play marker over the single image. setVideoFlag shows it only when the post has a video
		 * string.
		 */
		ImageView find_play;

		/**
		 * Container shown when the post has exactly one image.
		 */
		RelativeLayout class_item_1;

		/**
		 * The only cell of the one-image container. It also receives the video cover for video
		 * posts.
		 */
		ImageView item_1_picture_1;

		/**
		 * Container shown for two images.
		 */
		LinearLayout class_item_2;
		ImageView item_2_picture_1;
		ImageView item_2_picture_2;

		/**
		 * Container shown for three images.
		 */
		LinearLayout class_item_3;
		ImageView item_3_picture_1;
		ImageView item_3_picture_2;
		ImageView item_3_picture_3;

		/**
		 * Container shown for four images.
		 */
		LinearLayout class_item_4;
		ImageView item_4_picture_1;
		ImageView item_4_picture_2;
		ImageView item_4_picture_3;
		ImageView item_4_picture_4;

		/**
		 * Container shown for five images; it holds six cells.
		 */
		LinearLayout class_item_5;
		ImageView item_5_picture_1;
		ImageView item_5_picture_2;
		ImageView item_5_picture_3;
		ImageView item_5_picture_4;
		ImageView item_5_picture_5;
		ImageView item_5_picture_6;

		/**
		 * Container shown for six images.
		 */
		LinearLayout class_item_6;
		ImageView item_6_picture_1;
		ImageView item_6_picture_2;
		ImageView item_6_picture_3;
		ImageView item_6_picture_4;
		ImageView item_6_picture_5;
		ImageView item_6_picture_6;

		/**
		 * Container shown for seven images; it holds nine cells.
		 */
		LinearLayout class_item_7;
		ImageView item_7_picture_1;
		ImageView item_7_picture_2;
		ImageView item_7_picture_3;
		ImageView item_7_picture_4;
		ImageView item_7_picture_5;
		ImageView item_7_picture_6;
		ImageView item_7_picture_7;
		ImageView item_7_picture_8;
		ImageView item_7_picture_9;

		/**
		 * Container shown for eight images; it holds nine cells.
		 */
		LinearLayout class_item_8;
		ImageView item_8_picture_1;
		ImageView item_8_picture_2;
		ImageView item_8_picture_3;
		ImageView item_8_picture_4;
		ImageView item_8_picture_5;
		ImageView item_8_picture_6;
		ImageView item_8_picture_7;
		ImageView item_8_picture_8;
		ImageView item_8_picture_9;

		/**
		 * Container shown for nine images.
		 */
		LinearLayout class_item_9;
		ImageView item_9_picture_1;
		ImageView item_9_picture_2;
		ImageView item_9_picture_3;
		ImageView item_9_picture_4;
		ImageView item_9_picture_5;
		ImageView item_9_picture_6;
		ImageView item_9_picture_7;
		ImageView item_9_picture_8;
		ImageView item_9_picture_9;

	}

	/**
	 * Shows only the one-image container, then sets the play marker, then loads the thumb. For a
	 * video post, item_1_picture_1 gets two load requests: the first image's URL from
	 * setVideoFlag, then the thumb, which is issued last.
	 */
	private void showImage_1(dataBean bean, Holder holder) {
		holder.class_item_1.setVisibility(View.VISIBLE);
		holder.class_item_2.setVisibility(View.GONE);
		holder.class_item_3.setVisibility(View.GONE);
		holder.class_item_4.setVisibility(View.GONE);
		holder.class_item_5.setVisibility(View.GONE);
		holder.class_item_6.setVisibility(View.GONE);
		holder.class_item_7.setVisibility(View.GONE);
		holder.class_item_8.setVisibility(View.GONE);
		holder.class_item_9.setVisibility(View.GONE);
		setVideoFlag(bean,holder);
		showImage(bean, holder.item_1_picture_1);
	}

	/**
	 * With an empty video string, the play marker is hidden. Otherwise it is shown and the first
	 * image's URL is loaded into the single cell. getImages must hold at least one entry, which
	 * the caller's image count of 1 guarantees.
	 */
	private void setVideoFlag(dataBean bean,  Holder holder) {
		if (bean.getVideos().equals("")) {
			holder.find_play.setVisibility(View.GONE);
		}else {
			holder.find_play.setVisibility(View.VISIBLE);
			if (bean.getImages().get(0).getImg()!=null) {
				imageLoader.displayImage(bean.getImages().get(0).getImg(), holder.item_1_picture_1,options);
			}
		}
	}

	/**
	 * Pairs the i-th thumb with the i-th view passed in. With 3 thumbs and showImage_3's three
	 * views, thumb 0 goes to cell 1, and so on. The thumb count must not exceed the number of
	 * views, or holder[i] throws ArrayIndexOutOfBoundsException.
	 */
	private void showImage(dataBean bean, ImageView... holder) {
		for (int i = 0; i < bean.getThumb().size(); i++) {
			imageLoader.displayImage(bean.getThumb().get(i).thumb, holder[i],options);
		}
	}
	/**
	 * Two images: only container 2 is shown, and its two cells get thumbs 0 and 1.
	 */
	private void showImage_2(dataBean bean, Holder holder) {
		holder.class_item_1.setVisibility(View.GONE);
		holder.class_item_2.setVisibility(View.VISIBLE);
		holder.class_item_3.setVisibility(View.GONE);
		holder.class_item_4.setVisibility(View.GONE);
		holder.class_item_5.setVisibility(View.GONE);
		holder.class_item_6.setVisibility(View.GONE);
		holder.class_item_7.setVisibility(View.GONE);
		holder.class_item_8.setVisibility(View.GONE);
		holder.class_item_9.setVisibility(View.GONE);
		showImage(bean, holder.item_2_picture_1, holder.item_2_picture_2);
	}

	/**
	 * Three images: only container 3 is shown.
	 */
	private void showImage_3(dataBean bean, Holder holder) {
		holder.class_item_1.setVisibility(View.GONE);
		holder.class_item_2.setVisibility(View.GONE);
		holder.class_item_3.setVisibility(View.VISIBLE);
		holder.class_item_4.setVisibility(View.GONE);
		holder.class_item_5.setVisibility(View.GONE);
		holder.class_item_6.setVisibility(View.GONE);
		holder.class_item_7.setVisibility(View.GONE);
		holder.class_item_8.setVisibility(View.GONE);
		holder.class_item_9.setVisibility(View.GONE);
		showImage(bean, holder.item_3_picture_1, holder.item_3_picture_2,
				holder.item_3_picture_3);
	}

	/**
	 * Four images: only container 4 is shown.
	 */
	private void showImage_4(dataBean bean, Holder holder) {
		holder.class_item_1.setVisibility(View.GONE);
		holder.class_item_2.setVisibility(View.GONE);
		holder.class_item_3.setVisibility(View.GONE);
		holder.class_item_4.setVisibility(View.VISIBLE);
		holder.class_item_5.setVisibility(View.GONE);
		holder.class_item_6.setVisibility(View.GONE);
		holder.class_item_7.setVisibility(View.GONE);
		holder.class_item_8.setVisibility(View.GONE);
		holder.class_item_9.setVisibility(View.GONE);
		showImage(bean, holder.item_4_picture_1, holder.item_4_picture_2,
				holder.item_4_picture_3, holder.item_4_picture_4);
	}

	/**
	 * Five images: only container 5 is shown.
	 */
	private void showImage_5(dataBean bean, Holder holder) {
		holder.class_item_1.setVisibility(View.GONE);
		holder.class_item_2.setVisibility(View.GONE);
		holder.class_item_3.setVisibility(View.GONE);
		holder.class_item_4.setVisibility(View.GONE);
		holder.class_item_5.setVisibility(View.VISIBLE);
		holder.class_item_6.setVisibility(View.GONE);
		holder.class_item_7.setVisibility(View.GONE);
		holder.class_item_8.setVisibility(View.GONE);
		holder.class_item_9.setVisibility(View.GONE);
		// Passes the first five of the container's six cells, so at most five thumbs are placed.
		showImage(bean, holder.item_5_picture_1, holder.item_5_picture_2,
				holder.item_5_picture_3, holder.item_5_picture_4,
				holder.item_5_picture_5);
	}

	/**
	 * Six images: only container 6 is shown, and all six cells are passed.
	 */
	private void showImage_6(dataBean bean, Holder holder) {
		holder.class_item_1.setVisibility(View.GONE);
		holder.class_item_2.setVisibility(View.GONE);
		holder.class_item_3.setVisibility(View.GONE);
		holder.class_item_4.setVisibility(View.GONE);
		holder.class_item_5.setVisibility(View.GONE);
		holder.class_item_6.setVisibility(View.VISIBLE);
		holder.class_item_7.setVisibility(View.GONE);
		holder.class_item_8.setVisibility(View.GONE);
		holder.class_item_9.setVisibility(View.GONE);
		showImage(bean, holder.item_6_picture_1, holder.item_6_picture_2,
				holder.item_6_picture_3, holder.item_6_picture_4,
				holder.item_6_picture_5, holder.item_6_picture_6);
	}

	/**
	 * Seven images: only container 7 is shown.
	 */
	private void showImage_7(dataBean bean, Holder holder) {
		holder.class_item_1.setVisibility(View.GONE);
		holder.class_item_2.setVisibility(View.GONE);
		holder.class_item_3.setVisibility(View.GONE);
		holder.class_item_4.setVisibility(View.GONE);
		holder.class_item_5.setVisibility(View.GONE);
		holder.class_item_6.setVisibility(View.GONE);
		holder.class_item_7.setVisibility(View.VISIBLE);
		holder.class_item_8.setVisibility(View.GONE);
		holder.class_item_9.setVisibility(View.GONE);
		// Passes seven of the container's nine cells.
		showImage(bean, holder.item_7_picture_1, holder.item_7_picture_2,
				holder.item_7_picture_3, holder.item_7_picture_4,
				holder.item_7_picture_5, holder.item_7_picture_6,
				holder.item_7_picture_7);
	}

	/**
	 * Eight images: only container 8 is shown, and eight of its nine cells are passed.
	 */
	private void showImage_8(dataBean bean, Holder holder) {
		holder.class_item_1.setVisibility(View.GONE);
		holder.class_item_2.setVisibility(View.GONE);
		holder.class_item_3.setVisibility(View.GONE);
		holder.class_item_4.setVisibility(View.GONE);
		holder.class_item_5.setVisibility(View.GONE);
		holder.class_item_6.setVisibility(View.GONE);
		holder.class_item_7.setVisibility(View.GONE);
		holder.class_item_8.setVisibility(View.VISIBLE);
		holder.class_item_9.setVisibility(View.GONE);
		showImage(bean, holder.item_8_picture_1, holder.item_8_picture_2,
				holder.item_8_picture_3, holder.item_8_picture_4,
				holder.item_8_picture_5, holder.item_8_picture_6,
				holder.item_8_picture_7, holder.item_8_picture_8);
	}

	/**
	 * Nine images: only container 9 is shown, and all nine cells are passed.
	 */
	private void showImage_9(dataBean bean, Holder holder) {
		holder.class_item_1.setVisibility(View.GONE);
		holder.class_item_2.setVisibility(View.GONE);
		holder.class_item_3.setVisibility(View.GONE);
		holder.class_item_4.setVisibility(View.GONE);
		holder.class_item_5.setVisibility(View.GONE);
		holder.class_item_6.setVisibility(View.GONE);
		holder.class_item_7.setVisibility(View.GONE);
		holder.class_item_8.setVisibility(View.GONE);
		holder.class_item_9.setVisibility(View.VISIBLE);
		showImage(bean, holder.item_9_picture_1, holder.item_9_picture_2,
				holder.item_9_picture_3, holder.item_9_picture_4,
				holder.item_9_picture_5, holder.item_9_picture_6,
				holder.item_9_picture_7, holder.item_9_picture_8,
				holder.item_9_picture_9);
	}

	/**
	 * Handles three ids. An avatar tap opens the profile screen for the user id in its tag. The
	 * like button reports curCommentBean and closes the popup. The comment button asks the
	 * receiver to start a comment on that post's id, redraws the rows and closes the popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.class_item_image: {
			// The tag was set from bean.getUserId during binding; the cast assumes it is a String.
			String userId = (String) v.getTag();
			// A null or empty id leaves the tap with no effect.
			if (userId != null && !"".equals(userId)) {
				Intent intent = new Intent(context,
						PersonalDetailsActivity.class);
				// The profile screen receives the id under the extra key "userid".
				intent.putExtra("userid", userId);
				context.startActivity(intent);
			}
		}
			break;

		// Acts on the post stored by showPop when the popup was opened, not on any row position.
		case R.id.click_like:
			// 赞
			setcomment.clickAlike(curCommentBean);
			// The popup is closed after the receiver has been told about the like.
			popupWindow.dismiss();
			break;
		case R.id.comment:
			// 评论
				setcomment.Setchildchioce(true,
						curCommentBean.getId());
			// Redraws all visible rows after the receiver has been told to start a comment.
			notifyDataSetChanged();
			popupWindow.dismiss();
			break;
		default:
			break;
		}

	}
	
	/**设置事件回调接口*/
	public interface SetComment {
		/**
		 * Called with true and the post's id when the popup's comment button is pressed.
		 */
		public void Setchildchioce(Boolean isfoucus, String messageid);

		/**
		 * Called with the post held in curCommentBean when the popup's like button is pressed.
		 */
		public void clickAlike(dataBean Bean);
		
		/**
		 * Called with the post and the zero-based index of the tapped grid cell.
		 */
		public void imageBigCallBack(dataBean Bean, int postion);
		
		/**
		 * Called only from the one-image cell, and only when the post's video string is non-empty.
		 */
		public void videoCallBack(dataBean Bean);
	}
	
	//初始化popwindow
	private void initPopWindow() {
		// Inflated once through the inflater field; the same popup view serves every row.
		View popView = inflater.inflate(R.layout.list_item_pop, null);
		popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A colour value of 0 is fully transparent, so the window gets a background drawable
		// without painting anything.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		
		// Show and hide animation taken from a style resource.
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		// Both popup buttons route to this adapter's onClick, which tells them apart by id.
		click_like=(RelativeLayout) popView.findViewById(R.id.click_like);
		click_like.setOnClickListener(this);
		comment=(TextView) popView.findViewById(R.id.comment);
		comment.setOnClickListener(this);
		
	}
	
	
	/**
	 * Remembers the post for the popup buttons, then shows the shared popup at absolute screen
	 * coordinates. Focus and outside touch are set after showing, and update() applies them to the
	 * window already on screen. The parent view only provides the window to attach to, and the
	 * position argument is not used.
	 */
	@SuppressWarnings("deprecation")
	public void showPop(View parent,int x,int y,final int postion, final dataBean bean) {
		// Must be stored before the popup can be clicked, since both button branches in onClick
		// read it.
		curCommentBean = bean;
		// With Gravity.NO_GRAVITY, x and y are measured from the top-left of the screen, matching
		// the getLocationOnScreen values computed in the row listener.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Applies the focus and outside-touch settings made after showAtLocation to the popup
		// already showing.
		popupWindow.update();
	}

}
