/*
 * Shows a personal timeline of posts, each with a date badge, a title and up to four thumbnails
 * drawn from the post's images. getView picks a text-only, single-image or grid layout from the
 * image count. It then tags every thumbnail view with its post and attaches one shared click
 * listener. That listener reads the tag back: a post with a non-empty videos value opens
 * PlayVideoActivity. Otherwise setIntent turns the post's images into EnlargePictureBean thumbs
 * and opens the gallery activity at the tapped index.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.PlayVideoActivity;
import com.pellavia.sbaby.activity.QueryClassPictureGalleryActivity;
import com.pellavia.sbaby.bean.DataImagesBean;
import com.pellavia.sbaby.bean.EnlargePictureBean;
import com.pellavia.sbaby.bean.GerenZhuYeData;
import com.pellavia.sbaby.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailsXlistAdapter extends BaseAdapter{

	private List<GerenZhuYeData> list=new ArrayList<GerenZhuYeData>();
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	
	public PersonalDetailsXlistAdapter(Context context,
			List<GerenZhuYeData> list) {
		super();
		this.context = context;
		this.list = list;
		this.options = Options.getListOptions();	
		// Configures the process-wide ImageLoader singleton, which every other user of getInstance
		// shares.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class Holder{
		RelativeLayout personal_details_one_rl,data_one;
		LinearLayout personal_details_four_line;
		ImageView personal_details_one_iv;
		ImageView img1,img2,img3,img4;
		TextView wenzi,personal_details_one_content,Picture_quantity;
		TextView personal_details_one_data;
		TextView month;
		ImageView find_play;
		LinearLayout four_iv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			GerenZhuYeData bean = (GerenZhuYeData) getItem(position);
		if (convertView==null) {
			holder=new Holder();
			convertView=LayoutInflater.from(context).inflate(R.layout.personal_details_xlist_item, null);
			holder.wenzi= (TextView) convertView.findViewById(R.id.wenzi);
			holder.personal_details_one_iv=(ImageView)convertView.findViewById(R.id.personal_details_one_iv);
			holder.Picture_quantity=(TextView)convertView.findViewById(R.id.Picture_quantity);
			holder.personal_details_one_data=(TextView)convertView.findViewById(R.id.personal_details_one_data);
			holder.personal_details_one_content=(TextView)convertView.findViewById(R.id.personal_details_one_content);
			holder.personal_details_one_rl=(RelativeLayout)convertView.findViewById(R.id.personal_details_one_rl);
			holder.data_one=(RelativeLayout)convertView.findViewById(R.id.data_one);
			holder.img1=(ImageView)convertView.findViewById(R.id.four_oneiv);
			holder.img2=(ImageView)convertView.findViewById(R.id.four_twoiv);
			holder.img3=(ImageView)convertView.findViewById(R.id.four_thereiv);
			holder.img4=(ImageView)convertView.findViewById(R.id.four_fouriv);
			holder.personal_details_four_line=(LinearLayout)convertView.findViewById(R.id.personal_details_four_line);
			holder.four_iv=(LinearLayout)convertView.findViewById(R.id.four_iv);
			holder.month=(TextView) convertView.findViewById(R.id.id_Month);
			holder.find_play=(ImageView) convertView.findViewById(R.id.find_play);
			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();
		}
		
		// first two characters are the day, the rest the month
		String time = bean.getInputtime();
		// The split needs at least four characters. For example, "0512" shows "05" in the day
		// field and "12" in the month field. A null value or one of three characters or fewer is
		// shown whole, and the month view becomes INVISIBLE so its space is kept.
		if(time != null && !"".equals(time) && time.length() >3){
			String pf = time.substring(0,2);
			String month = time.substring(2);
			
			holder.personal_details_one_data.setText(pf);
			holder.month.setVisibility(View.VISIBLE);
			holder.month.setText(month);	
		}else{
			holder.month.setVisibility(View.INVISIBLE);
			holder.personal_details_one_data.setText(time);
		}
		
		// The image count alone chooses the layout. Each branch sets the visibilities it relies
		// on, because a recycled row keeps the previous post's state.
		int number=list.get(position).getImages().size();
		// Text-only post: the title moves into wenzi, and the picture area, count and play badge
		// are hidden.
		if (number == 0) {
			holder.wenzi.setVisibility(View.VISIBLE);
			holder.personal_details_one_rl.setVisibility(View.GONE);
			holder.Picture_quantity.setVisibility(View.GONE);
			holder.personal_details_one_content.setVisibility(View.GONE);
			holder.find_play.setVisibility(View.GONE);
			holder.wenzi.setText(bean.getTitle());
		}else {
			holder.personal_details_one_content.setText(bean.getTitle());
			// The label shows the full count even when there are more than four images. For
			// example, 6 images shows 共6张, while only the first four thumbnails load.
			holder.Picture_quantity.setText("共"+number+"张");
			holder.wenzi.setVisibility(View.GONE);
			holder.personal_details_one_rl.setVisibility(View.VISIBLE);
			holder.personal_details_one_content.setVisibility(View.VISIBLE);
			holder.Picture_quantity.setVisibility(View.VISIBLE);
			holder.find_play.setVisibility(View.GONE);
			if (number ==1) {
				holder.personal_details_one_iv.setVisibility(View.VISIBLE);
				holder.personal_details_four_line.setVisibility(View.GONE);
				// The play badge appears only on single-image posts whose videos value is not
				// empty.
				if (!bean.getVideos().equals("")) {
					holder.find_play.setVisibility(View.VISIBLE);
				}
				// A null img skips loading, so the recycled view keeps whatever image it last
				// displayed.
				if (bean.getImages().get(0).getImg()!=null) {
					imageLoader.displayImage(bean.getImages().get(0).getImg(), holder.personal_details_one_iv, options);
				}
			}else if (number ==2) {
				holder.personal_details_one_iv.setVisibility(View.GONE);
				holder.personal_details_four_line.setVisibility(View.VISIBLE);
				// Two images fill img1 and img2, and the four_iv group holding the other two cells
				// is hidden.
				holder.four_iv.setVisibility(View.GONE);
				if (bean.getImages().get(0).getImg()!=null) {
					imageLoader.displayImage(bean.getImages().get(0).getImg(), holder.img1, options);
				}
				if (bean.getImages().get(1).getImg()!=null) {
					imageLoader.displayImage(bean.getImages().get(1).getImg(), holder.img2, options);
				}
			}else if (number ==3) {
				holder.personal_details_one_iv.setVisibility(View.GONE);
				holder.personal_details_four_line.setVisibility(View.VISIBLE);
				holder.four_iv.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the empty fourth cell's space in the grid.
				holder.img4.setVisibility(View.INVISIBLE);
				if (bean.getImages().get(0).getImg()!=null) {
					imageLoader.displayImage(bean.getImages().get(0).getImg(), holder.img1, options);
				}
				if (bean.getImages().get(1).getImg()!=null) {
					imageLoader.displayImage(bean.getImages().get(1).getImg(), holder.img2, options);
				}
				if (bean.getImages().get(2).getImg()!=null) {
					imageLoader.displayImage(bean.getImages().get(2).getImg(), holder.img3, options);
				}
			}else if (number >=4) {
				holder.personal_details_one_iv.setVisibility(View.GONE);
				holder.personal_details_four_line.setVisibility(View.VISIBLE);
				holder.four_iv.setVisibility(View.VISIBLE);
				holder.img4.setVisibility(View.VISIBLE);
				if (bean.getImages().get(0).getImg()!=null) {
					imageLoader.displayImage(bean.getImages().get(0).getImg(), holder.img1, options);
				}
				if (bean.getImages().get(1).getImg()!=null) {
					imageLoader.displayImage(bean.getImages().get(1).getImg(), holder.img2, options);
				}
				if (bean.getImages().get(2).getImg()!=null) {
					imageLoader.displayImage(bean.getImages().get(2).getImg(), holder.img3, options);
				}
				if (bean.getImages().get(3).getImg()!=null) {
					imageLoader.displayImage(bean.getImages().get(3).getImg(), holder.img4, options);
				}
			}
		}
		
		// Every thumbnail gets the post as its tag, including views hidden in this layout, so the
		// shared listener can recover the post from whichever view is tapped.
		holder.img1.setTag(bean);
		holder.img2.setTag(bean);
		holder.img3.setTag(bean);
		holder.img4.setTag(bean);
		holder.personal_details_one_iv.setTag(bean);
		
		holder.img1.setOnClickListener(onClickListener);
		holder.img2.setOnClickListener(onClickListener);
		holder.img3.setOnClickListener(onClickListener);
		holder.img4.setOnClickListener(onClickListener);
		holder.personal_details_one_iv.setOnClickListener(onClickListener);
		return convertView;
	}
	
	
	/**
	 * A single listener instance serves every row. It takes its data only from the clicked view's
	 * tag and id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			GerenZhuYeData bean = (GerenZhuYeData)v.getTag();
			ArrayList<DataImagesBean> imgDatas = new ArrayList<DataImagesBean>();
		
			// A video takes priority: any tap on a post with a non-empty videos value plays the
			// video instead of opening the gallery.
			if(bean.getVideos() != null && !"".equals(bean.getVideos())){
				playVideo(bean.getVideos());	
			}else{
				if(bean.getImages() != null){
					imgDatas = bean.getImages();
					// The view id selects the image index the gallery opens at. Both the
					// single-image view and the first grid cell map to 0.
					switch (v.getId()) {
					case R.id.personal_details_one_iv:
						setIntent(imgDatas,0);
					
						break;
					case R.id.four_oneiv:
						setIntent(imgDatas,0);
						break;
					case R.id.four_twoiv:
						setIntent(imgDatas,1);
						break;
					case R.id.four_thereiv:
						setIntent(imgDatas,2);
						break;
					case R.id.four_fouriv:
						setIntent(imgDatas,3);
						break;
					}					
				}		
				
			}
			
		}
	};
	
	/**设置点击图片的获取图片列表的跳转**/
	public void setIntent(ArrayList<DataImagesBean> list, int position){
		// Only each image's img URL is carried over, as the thumb. List order is kept, so the
		// position passed alongside points at the tapped image.
		ArrayList<EnlargePictureBean> imgDatas = new ArrayList<EnlargePictureBean>();
		for(DataImagesBean data : list){
			EnlargePictureBean bean  = new EnlargePictureBean();
			bean.setThumb(data.getImg());
			imgDatas.add(bean);
		}
		Bundle bundle = new Bundle();
		// The full image list and the start index travel together in the same intent.
		bundle.putSerializable("getpotolist", imgDatas);
		Intent intent = new Intent();
		intent.setClass(context, QueryClassPictureGalleryActivity.class);
		intent.putExtra("position", position);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/**跳转视频播发**/
	 public interface VideoCallBack {
		 void videoCallBack(String url);
	}
	
	/**视频播放跳转**/
	protected void playVideo(String url) {
		Intent intent = new Intent();
		intent.setClass(context, PlayVideoActivity.class);
		// The video URL reaches the player activity as the netUrl extra.
		intent.putExtra("netUrl", url);
		context.startActivity(intent);
	}
}
