/*
 * Lists members from GetrenYuanJinYanData, each with an avatar, a nickname and a checkbox.
 * Toggling a checkbox posts the constructor's user fields and group id, plus that member's userid,
 * to AppConfig.QuXiaoJinYan(). The shared response handler shows a toast. On code "0" it calls the
 * Load callback so the host can refresh the list.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.GetrenYuanJinYanBean;
import com.pellavia.sbaby.bean.QuXiaoJinYanBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class GagSetAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GetrenYuanJinYanBean.GetrenYuanJinYanData> list = new ArrayList<GetrenYuanJinYanBean.GetrenYuanJinYanData>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options = Options.getListOptions();
	/**
	 * These are sent with every request that getData builds.
	 */
	private String userid, username, memberType, groupID;
	private String userids = null;
	/**
	 * Set through setLoad and null-checked before use.
	 */
	private Load lo = null;
	private int time;

	/**
	 * 取消禁言时的返回信息
	 */
	private MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_DonotDisturb = new MFAsyncHttpResponseHandler(context, QuXiaoJinYanBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				// Any failed request only shows a toast, and the list and checkbox are left as
				// they are.
				@Override
				public void fail() {
					Toast.makeText(context, "数据请求失败!", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void callback(Object obj) {
					QuXiaoJinYanBean bean = (QuXiaoJinYanBean) obj;
					// Code "0" notifies the host through lo and shows a success toast, and "-2"
					// asks the user to check login. Any other code shows nothing.
					if (bean.getCode().equals("0")) {
						if (lo != null) {
							lo.setOnLoad();
						}
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-2")) {
						Toast.makeText(context, "请查看是否登录!", Toast.LENGTH_SHORT).show();
					}

				}
			});

	public GagSetAdapter(Context context, ArrayList<GetrenYuanJinYanBean.GetrenYuanJinYanData> list, int time, String userid, String username, String memberType, String groupID, Load lo) {
		this.context = context;
		this.list = list;
		this.time = time;
		this.userid = userid;
		this.username = username;
		this.memberType = memberType;
		this.groupID = groupID;
		// Initializes the shared ImageLoader singleton with a default configuration before any row
		// asks it to display images.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		setLoad(lo);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Unlike getCount, this indexes the list directly.
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GetrenYuanJinYanBean.GetrenYuanJinYanData bean = (GetrenYuanJinYanBean.GetrenYuanJinYanData) getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gag_set_listview_item, null);
			holder.gag_set_Image = (RoundImageView) convertView.findViewById(R.id.gag_set_Image);
			holder.gag_set_name = (TextView) convertView.findViewById(R.id.gag_set_name);
			holder.student_linear = (LinearLayout) convertView.findViewById(R.id.student_linear);
			holder.student_checkbox = (CheckBox) convertView.findViewById(R.id.student_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.gag_set_name.setText(bean.getNickname());
		// A null face cancels any pending load for this view and clears it, so a recycled row
		// neither shows nor later receives the previous member's picture.
		if (bean.getFace() != null) {
			imageLoader.displayImage(bean.getFace(), holder.gag_set_Image, options);
		} else {
			imageLoader.cancelDisplayTask(holder.gag_set_Image);
			holder.gag_set_Image.setImageDrawable(null);
		}
		// The old listener is removed before setChecked(false), so resetting a recycled checkbox
		// does not send a request for the previous member.
		holder.student_checkbox.setOnCheckedChangeListener(null);
		// Every bind shows the box unchecked, and no checked state is kept per row.
		holder.student_checkbox.setChecked(false);
		// The member's userid rides on the checkbox tag, and the listener reads it back when the
		// box is toggled.
		holder.student_checkbox.setTag(bean.getUserid());
		holder.student_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// This fires on both checking and unchecking, so each toggle sends its own request.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String ids = (String) buttonView.getTag();
				// A null or empty id sends nothing.
				if (!TextUtils.isEmpty(ids)) {
					getData(ids);
				}
			}
		});
		return convertView;
	}

	private void getData(String ids) {
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("memberType", memberType);
		params.put("id", groupID);
		params.put("userids", ids);
		// The post is asynchronous, and its result arrives in
		// mfAsyncHttpResponseHandler_DonotDisturb above.
		MFCoreRestClient.post(context, AppConfig.QuXiaoJinYan(), params, mfAsyncHttpResponseHandler_DonotDisturb);
	}

	class Holder {
		RoundImageView gag_set_Image;
		TextView gag_set_name;
		LinearLayout student_linear;
		CheckBox student_checkbox;
	}

	public void setLoad(Load la) {
		this.lo = la;
	}

	/**
	 * Implemented by the host, and called after a request returns code "0".
	 */
	public interface Load {
		public void setOnLoad();
	}
}
