/*
 * Shows and edits the signed-in user's profile: phone, school, role, class, card number, avatar
 * and sex. These values come from UserUtil and from the "isLogin" SharedPreferences in onCreate,
 * before the views are filled. The edit button opens a three-choice dialog that leads to an avatar
 * upload, a sex change or a nickname change. Each one posts a RequestParams form through
 * MFCoreRestClient and, on response code "0", writes the new value into "isLogin" and refreshes
 * the screen. Avatar and sex changes also send an ordered upload_avatar broadcast, and a name
 * change posts an UpdateUserNameEvent on EventBus. A receiver registered in onCreate updates the
 * card number.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.bean.TouImgBean;
import com.pellavia.sbaby.bean.UpdatesexBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.helper.ImageHelper;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.pellavia.update.UpdateUserNameEvent;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout user_details_linear;
    private LinearLayout finish_determine_finish_lt;
    private TextView finish_determine_determine;
    private TextView finish_determine_content;
    private RelativeLayout number_rl;
    private TextView number;
    private TextView class_name;
    private TextView position;
    private RoundImageView user_details_image;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Holds the paths returned by the album picker; it is replaced on each album result.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private ProgressHUD mProgressHUD;
    private TextView number_sex;
    private RelativeLayout position_rl_1;
    private View view_1_1;
    private TextView user_sex_tv;
    private TextView position_1;

    /**
     * The "isLogin" preferences. sex is read from them directly, and face, sex and nickname are
     * written back to them after successful requests.
     */
    private SharedPreferences sp;
    private String userid;
    private String username;
    private String nickname;
    private String memberType;
    private String schoolName;
    private String mobile;
    private String face;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it updates the card row only while
     * this screen exists.
     */
    private UserCenterRecivey myReceiver;
    private RelativeLayout kaihao_rl;
    private TextView kaihao_name;
    private String cardno;
    private TextView classType;
    private String userIdentity;
    private String sex;
    /**
     * The sex code and label picked in the dialog, held until the server answers. They are copied
     * into sex and number_sex only on code "0", so a failed request leaves the shown and stored
     * sex unchanged.
     */
    private String pendingSex;
    private String pendingSexName;
    private SharedPreferences.Editor ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        options = Options.getListOptions();
        // Sets up the shared ImageLoader with the default configuration before initViews calls
        // displayImage for the avatar.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        sp = getSharedPreferences("isLogin", MODE_PRIVATE);
        // An empty default means a user with no stored sex is shown as female by initViews.
        sex = sp.getString("sex", "");
        userid = UserUtil.getUserid(this);
        username = UserUtil.getUsername(this);
        memberType = UserUtil.getMemberType(this);
        nickname = UserUtil.getNickname(this);
        schoolName = UserUtil.getSchoolName(this);
        mobile = UserUtil.getMobile(this);
        face = UserUtil.getFace(this);
        cardno = UserUtil.getCardNo(this);
        userIdentity = UserUtil.getMemberType(this);
        initViews();

        myReceiver = new UserCenterRecivey();
        IntentFilter intentFilter = new IntentFilter("com.pellavia.sbabynew.bangding_jiebang");
        // Because the receiver is registered with a permission string, only senders holding that
        // permission reach it. The null scheduler delivers onReceive on the main thread, where it
        // can touch kaihao_name.
        registerReceiver(myReceiver, intentFilter, "com.pellavia.sbaby.permission.BROADCAST", null);
    }

    private void initViews() {
        finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
        finish_determine_finish_lt.setOnClickListener(this);
        finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
        finish_determine_determine.setText("编辑");
        finish_determine_determine.setOnClickListener(this);
        finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
        finish_determine_content.setText(nickname);
        user_details_linear = (LinearLayout) findViewById(R.id.user_details_linear);
        // The user details block and the phone row are both hidden, even though number is filled
        // with the mobile value.
        user_details_linear.setVisibility(View.GONE);
        number = (TextView) findViewById(R.id.number);
        number.setText(mobile);
        class_name = (TextView) findViewById(R.id.class_name);
        class_name.setText(schoolName);
        position = (TextView) findViewById(R.id.position);
        number_rl = (RelativeLayout) findViewById(R.id.number_rl);
        number_rl.setVisibility(View.GONE);
        user_details_image = (RoundImageView) findViewById(R.id.user_details_image);
        number_sex = (TextView) findViewById(R.id.number_sex);
        position_rl_1 = (RelativeLayout) findViewById(R.id.position_rl_1);
        view_1_1 = (View) findViewById(R.id.view_1_1);
        position_1 = (TextView) findViewById(R.id.position_1);
        user_sex_tv = (TextView) findViewById(R.id.user_sex_tv);
        kaihao_rl = (RelativeLayout) findViewById(R.id.kahao_rl);
        kaihao_name = (TextView) findViewById(R.id.kahao_tv);
        kaihao_rl.setOnClickListener(this);
        kaihao_name.setText(cardno);
        classType = (TextView) findViewById(R.id.classType);

        // memberType chooses the role text. "1" and "2" show the class row and the baby-sex label,
        // while "3" and "4" hide the class row and relabel classType. Any other value leaves the
        // layout defaults untouched.
        if (memberType.equals("1")) {
            position.setText("学生");
            position_rl_1.setVisibility(View.VISIBLE);
            view_1_1.setVisibility(View.VISIBLE);
            // The empty-string prefix turns a null class name into the text "null" instead of
            // passing null to setText.
            position_1.setText("" + UserUtil.getClass2Name(this));
            user_sex_tv.setText("宝宝性别");
        } else if (memberType.equals("2")) {
            position.setText("家长");
            position_rl_1.setVisibility(View.VISIBLE);
            view_1_1.setVisibility(View.VISIBLE);
            position_1.setText("" + UserUtil.getClass2Name(this));
            user_sex_tv.setText("宝宝性别");
        } else if (memberType.equals("3")) {
            position.setText("老师");
            position_rl_1.setVisibility(View.GONE);
            view_1_1.setVisibility(View.GONE);
            user_sex_tv.setText("性别");
            classType.setText("就职于");
        } else if (memberType.equals("4")) {
            position.setText("园长");
            position_rl_1.setVisibility(View.GONE);
            view_1_1.setVisibility(View.GONE);
            user_sex_tv.setText("性别");
            classType.setText("就职于");
        }
        if (face != null) {
            imageLoader.displayImage(face, user_details_image, options);
        }
        // Only "1" displays male. Any other value, including the empty default, displays female.
        if ("1".equals(sex)) {
            number_sex.setText("男");
        } else {
            number_sex.setText("女");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kahao_rl:
                Intent intent = new Intent(this, BindingNumberActivity.class);
                // Passes the card number currently on screen, which may already reflect a
                // broadcast update rather than the value read in onCreate.
                intent.putExtra("cardno", kaihao_name.getText().toString());
                startActivity(intent);
                break;
            case R.id.finish_determine_finish_lt:
                finish();
                break;
            case R.id.finish_determine_determine:
                // The dialog reports 1, 2 or 3 for the three labels in order: avatar, sex and
                // name. Other values do nothing.
                SetDialogUtils.editOperation(this, "更换头像", "更换性别", "修改名称", new SetDialogUtils.EditOperation() {
                    @Override
                    public void onClicEditOperation(int onClicEditOperation) {
                        switch (onClicEditOperation) {
                            case 1:
                                setDelist();
                                break;
                            case 2:
                                setDialogModifyGender();
                                break;
                            case 3:
                                updateName();
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    public void setDialogModifyGender() {
        // The current sex code is passed so the dialog can mark it. The index it returns becomes
        // the code sent to the server. For example, picking index 1 posts sex 1, and on success
        // sex becomes "1", which initViews later shows as male.
        SetDialogUtils.updateGender(this, "修改性别", sex, new SetDialogUtils.updateGender() {
            @Override
            public void gender(String gendera, int index) {
                Log.i("---->", gendera + "----" + index);
                pendingSex = index + "";
                pendingSexName = gendera;
                updatesex(index);
            }
        });
    }

    public void setDelist() {
        // Option 1 opens the camera helper with request code 1, and option 2 opens the album with
        // request code 100. Both results come back through onActivityResult.
        SetDialogUtils.takePic(this, "拍照", "选择本地图片", 1.0f, new SetDialogUtils.TakePic() {
            @Override
            public void onClicTakePic(int takePic) {
                switch (takePic) {
                    case 1:
                        Intent intent = new Intent(PersonalDataActivity.this, ImageHelper.class);
                        intent.putExtra("isUpload", false);
                        intent.putExtra("uin", 1);
                        intent.putExtra("isType", 1);
                        startActivityForResult(intent, 1);
                        break;
                    case 2:
                        Intent intent1 = new Intent(PersonalDataActivity.this, PhotoAlbumActivity.class);
                        startActivityForResult(intent1, 100);
                        break;
                    default:
                        break;
                }
            }

        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is read as a camera capture carrying a theThumbnail path, whatever
        // the request code. The album answers with result code 26 instead, so it falls through to
        // the second branch.
        if (resultCode == RESULT_OK) {// 相机回调
            String theThumbnail = data.getStringExtra("theThumbnail");
            TouImg(theThumbnail);
        } else if (requestCode == 100 && resultCode == 26) {// 相册回调
            list = (ArrayList<String>) data.getStringArrayListExtra("photoResult");
            // An empty selection does nothing, and more than one picture is refused with a toast,
            // so exactly one path goes on to upload.
            if (list.size() > 0) {
                if (list.size() > 1) {
                    Toast.makeText(this, "一次只能选择一张照片!", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("---相册------>", list + "");
                    TouImg(list.get(0) + "");
                }
            }
        }
    }

    private void TouImg(final String picname) {
        // The dialog shown here is dismissed by mfAsyncHttpResponseHandler_xcImgShang in both
        // callback and fail.
        mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("username", username);
        try {
            // If the file is missing, the exception is only printed, and the post is still sent
            // with userid and username but no touimg part.
            params.put("touimg", new File(picname));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        MFCoreRestClient.post(this, AppConfig.TouImg(), params, mfAsyncHttpResponseHandler_xcImgShang);
    }

    /**
     * This handler is created with the activity object, so one instance serves every avatar
     * upload. On code "0" it saves the returned image URL as face, shows it, and sends an ordered
     * upload_avatar broadcast with no receiver permission. Codes "-1", "-2" and "-3" each show a
     * toast, and any other code only closes the dialog.
     */
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_xcImgShang = new MFAsyncHttpResponseHandler(this, TouImgBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
        @Override
        public void callback(Object object) {
            mProgressHUD.dismiss();
            TouImgBean bean = (TouImgBean) object;
            if (bean.getCode().equals("0")) {// 结果成功
                Toast.makeText(PersonalDataActivity.this, "上传成功!", 0).show();
                ed = sp.edit();
                ed.putString("face", bean.getData());
                // commit writes synchronously, so the new face URL is stored before the broadcast
                // tells other screens to reload the avatar.
                ed.commit();

                if (bean.getData() != null) {
                    imageLoader.displayImage(bean.getData(), user_details_image, options);
                }
                Intent intent = new Intent();
                intent.setAction("com.pellavia.sbabynew.upload_avatar");
                sendOrderedBroadcast(intent, null);

            } else if (bean.getCode().equals("-1")) {
                Toast.makeText(PersonalDataActivity.this, "上传失败!", 0).show();
            } else if (bean.getCode().equals("-2")) {
                Toast.makeText(PersonalDataActivity.this, "请查看是否登录!", 0).show();
            } else if (bean.getCode().equals("-3")) {
                Toast.makeText(PersonalDataActivity.this, "你没有删除相册的权限!", 0).show();
            }
        }

        @Override
        public void fail() {
            mProgressHUD.dismiss();
            Toast.makeText(PersonalDataActivity.this, "数据请求失败!", 0).show();
        }
    });

    /***
     * 更改性别接口封装
     */
    private void updatesex(final int sex) {
        // The int parameter hides the sex field. The posted value is the dialog index, while the
        // field keeps the old code until the response succeeds.
        mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("username", username);
        params.put("memberType", memberType);
        params.put("sex", sex);
        MFCoreRestClient.post(this, AppConfig.Updatesex(), params, mfAsyncHttpResponseHandler_updatesex);
    }

    /**
     * This is the only place the pending sex choice is committed. On code "0" it updates the
     * field, the label and the stored "sex" preference, then sends the same upload_avatar
     * broadcast as the avatar upload. Other codes keep the old sex.
     */
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updatesex = new MFAsyncHttpResponseHandler(this, UpdatesexBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
        @Override
        public void callback(Object object) {
            mProgressHUD.dismiss();
            UpdatesexBean bean = (UpdatesexBean) object;
            if (bean.getCode().equals("0")) {// 结果成功
                sex = pendingSex;
                number_sex.setText(pendingSexName);
                ed = sp.edit();
                ed.putString("sex", sex);
                ed.commit();
                Intent intent = new Intent();
                intent.setAction("com.pellavia.sbabynew.upload_avatar");
                sendOrderedBroadcast(intent, null);

            } else if (bean.getCode().equals("-1")) {
                Toast.makeText(PersonalDataActivity.this, "上传失败!", 0).show();
            } else if (bean.getCode().equals("-2")) {
                Toast.makeText(PersonalDataActivity.this, "请查看是否登录!", 0).show();
            } else if (bean.getCode().equals("-3")) {
                Toast.makeText(PersonalDataActivity.this, "你没有删除相册的权限!", 0).show();
            }
        }

        @Override
        public void fail() {
            mProgressHUD.dismiss();
            Toast.makeText(PersonalDataActivity.this, "数据请求失败!", 0).show();
        }
    });

    private void updateName() {
        // The current nickname is passed to the dialog as its starting text. No progress dialog is
        // shown for this request.
        SetDialogUtils.updateUserName(this, "输入新的名称", nickname, new SetDialogUtils.ModifyPicName() {
            @Override
            public void modifyPicName(int type, final String name) {
                RequestParams params = new RequestParams();
                params.put("userid", userid);
                params.put("username", username);
                params.put("nickname", name);
                params.put("memberType", memberType);
                MFCoreRestClient.post(PersonalDataActivity.this, AppConfig.UpdateUserName(), params,
                        new MFAsyncHttpResponseHandler(PersonalDataActivity.this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
                            @Override
                            public void fail() {
                                Toast.makeText(PersonalDataActivity.this, "修改失败,请稍候再试", 0).show();
                            }

                            @Override
                            public void callback(Object object) {
                                BaseBean bean = (BaseBean) object;
                                // Any code other than "0", including a null code, ends here with
                                // the same toast that a failed request shows.
                                if (!"0".equals(bean.getCode())) {
                                    Toast.makeText(PersonalDataActivity.this, "修改失败,请稍候再试", 0).show();
                                    return;
                                }
                                Toast.makeText(PersonalDataActivity.this, "修改成功", 0).show();
                                // apply saves asynchronously, unlike the commit calls used for
                                // face and sex. The field is updated as well, so the next rename
                                // dialog starts from the new name.
                                getSharedPreferences("isLogin", MODE_PRIVATE).edit().putString("nickname", name).apply();
                                nickname = name;
                                // Tells other EventBus subscribers about the new name. This screen
                                // then updates its own title directly.
                                EventBus.getDefault().post(new UpdateUserNameEvent(name));
                                finish_determine_content.setText(name);
                            }
                        }));
            }
        });
    }

    /**
     * Stores the card number from the "cardnoo" extra through UserUtil and shows it, so the kahao
     * row and the next BindingNumberActivity launch use the new value.
     */
    private class UserCenterRecivey extends BroadcastReceiver {
        @Override
        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pellavia.sbabynew.bangding_jiebang")) {
                UserUtil.setCardNo(PersonalDataActivity.this, intent.getStringExtra("cardnoo"));
                kaihao_name.setText(intent.getStringExtra("cardnoo"));
            }
        }
    }

}
