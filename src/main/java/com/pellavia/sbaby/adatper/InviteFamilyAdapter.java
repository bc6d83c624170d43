/*
 * Lists family relation types for inviting relatives, one row per type, after dropping the type
 * equal to the current user's own type. getView marks a row as already invited when its type
 * appears in data_type. Otherwise it wires the row's icon to SetDialog, which asks for an account
 * and, on confirmation, hands the type and entered text to getData. getData shows a progress
 * dialog and posts the invitation. The shared response handler closes that dialog, reports the
 * result code in a toast and, on success, notifies the registered Control.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.InviteFamilyBean;
import com.pellavia.sbaby.bean.UserDatauserBean;
import com.pellavia.sbaby.bean.UserTypeBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 邀请亲人adapter
 */
public class InviteFamilyAdapter extends BaseAdapter {
	private Context context;
	private ProgressHUD mProgressHUD;
	private String userid, childid;
	/**
	 * One response handler serves every invitation request; it parses the reply as
	 * InviteFamilyBean and dismisses mProgressHUD, so getData must create that dialog before
	 * posting.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(context,
			InviteFamilyBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				// Success also calls the registered Control, if any. Codes "-1", "-3" and "-4"
				// each get their own message, and any other code only closes the progress dialog.
				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					InviteFamilyBean iframily = (InviteFamilyBean) obj;
					if (iframily.getCode().equals("0")) {
						Toast.makeText(context, "邀请成功", 0).show();
						if (ct != null) {
							ct.control();
						}
					} else if (iframily.getCode().equals("-1")) {
						Toast.makeText(context, "用户名不存在!", 0).show();
					} else if (iframily.getCode().equals("-3")) {
						Toast.makeText(context, "这个电话号码已存在！", 0).show();
					} else if (iframily.getCode().equals("-4")) {
						Toast.makeText(context, "这个家人已邀请！", 0).show();
					}
				}

				// A failed request closes the progress dialog and shows a generic error toast.
				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(context, "数据请求错误!", 0).show();
				}
			});
	private ArrayList<UserDatauserBean> data = new ArrayList<UserDatauserBean>();
	private ArrayList<UserTypeBean> data_type = new ArrayList<UserTypeBean>();
	/**
	 * Match flag shared across getView calls; getView resets it to false after using a match, so
	 * it is false again before the next row is bound.
	 */
	private boolean name = false;
	private String usertype;

	public InviteFamilyAdapter(Context context, ArrayList<UserDatauserBean> data,
			ArrayList<UserTypeBean> data_type, String usertype, String userid,
			String username, String childid, int page) {
		super();
		this.context = context;
		this.usertype = usertype;
		this.data_type = data_type;
		this.data = data;
		this.userid = userid;
		this.childid = childid;
		// Removes each entry whose type equals usertype from the list passed in, which is the same
		// object, so the caller's list shrinks too. The i-- re-checks the index that the next
		// element shifted into: with types [x, x, y] and usertype x, it removes index 0, steps
		// back, removes the new index 0, and leaves [y].
		for (int i = 0; i < this.data.size(); i++) {
			if (this.data.get(i).getUserType().equals(this.usertype)) {
				this.data.remove(i);
				i--;
			}
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the data_type entry left by the lookup loop in getView; it is read only when name is
	 * true, right after a match broke out of the loop.
	 */
	private UserTypeBean data_user = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		final UserDatauserBean data_all = (UserDatauserBean) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.invite_family_listview_item,
					null);
			holder = new Holder();
			holder.not_invite = (RelativeLayout) convertView.findViewById(R.id.not_invite);
			holder.set_photo_image = (RoundImageView) convertView
					.findViewById(R.id.set_photo_image);
			holder.invite_name = (TextView) convertView.findViewById(R.id.invite_name);
			holder.invite_tubiao_iv = (ImageView) convertView.findViewById(R.id.invite_tubiao_iv);

			holder.yes_invite = (RelativeLayout) convertView.findViewById(R.id.yes_invite);
			holder.header_photo_image = (RoundImageView) convertView
					.findViewById(R.id.header_photo_image);
			holder.header_invite_name = (TextView) convertView
					.findViewById(R.id.header_invite_name);
			holder.header_invite_tv = (TextView) convertView.findViewById(R.id.header_invite_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}
		// Looks up the row's type among the already-invited entries; the first match sets name and
		// leaves that entry in data_user.
		for (int i = 0; i < data_type.size(); i++) {
			data_user = (UserTypeBean) data_type.get(i);
			if (data_all.getUserType().equals(data_user.getUserType())) {
				name = true;
				break;
			}
		}
		if (name) {
			holder.not_invite.setVisibility(View.GONE);
			holder.yes_invite.setVisibility(View.VISIBLE);
			holder.header_invite_name.setText(data_all.getUserTypename());
			holder.header_invite_tv.setText(data_user.getUsername());
			name = false;
		} else {
			holder.not_invite.setVisibility(View.VISIBLE);
			holder.yes_invite.setVisibility(View.GONE);
			holder.invite_name.setText(data_all.getUserTypename());
			Log.i("--没被邀请---->", data_all.getUserTypename());
			String data_userType = data_all.getUserType();
			String data_username = data_all.getUserTypename();
			// The click handler reads this pair back from the view's tag: index 0 is the type code
			// sent to the server, and index 1 is the display name used in the prompt.
			holder.invite_tubiao_iv.setTag(new String[] { data_userType, data_username });
			holder.invite_tubiao_iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String[] str = (String[]) v.getTag();
					SetDialog(str);

				}
			});
		}
		return convertView;
	}

	/**
	 * Opens an input dialog whose prompt includes the relation name. Only a callback with position
	 * 1 sends the invitation, using userData[0] as the type and the entered text as the account.
	 */
	private void SetDialog(final String[] userData) {
		SetDialogUtils.changeTel(context, "请输入" + userData[1] + "的帐号", "",
				new SetDialogUtils.ModifyPicName() {
					@Override
					public void modifyPicName(int position, String msgString) {
						if (position == 1) {
							getData(userData[0], msgString);
						}
					}
				});

	}

	/**
	 * The request carries the stored userid and childid, the current username from UserUtil, the
	 * relation type and the entered account; the reply goes to the shared handler.
	 */
	private void getData(String type, String msgString) {
		mProgressHUD = ProgressHUD.show(context, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", UserUtil.getUsername(context));
		params.put("userType", type);
		params.put("pusername", msgString);
		params.put("childid", childid);
		MFCoreRestClient.post(context, AppConfig.InvitedFamily(), params, mfAsyncHttpResponseHandler);
	}

	class Holder {
		RelativeLayout not_invite, yes_invite;
		RoundImageView set_photo_image, header_photo_image;
		TextView invite_name, header_invite_name, header_invite_tv;
		ImageView invite_tubiao_iv;

	}

	private Control ct = null;

	/**
	 * Optional listener; when unset, a successful invitation still shows its toast but notifies no
	 * one.
	 */
	public void setControl(Control ct) {
		this.ct = ct;
	}

	public interface Control {
		public void control();
	}

}
