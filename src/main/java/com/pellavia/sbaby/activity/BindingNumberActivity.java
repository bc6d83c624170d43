/*
 * Binds a card number to a user or unbinds the current one. The cardno extra decides which action
 * is allowed: binding is refused while a card is present, and unbinding needs a card and a
 * confirmation. The target is the stored account from UserUtil, unless the intent carries a
 * tongxunlu extra, in which case the user fields come from the intent. Each request shows
 * mProgressHUD and posts through MFCoreRestClient to a handler that dismisses the HUD. On code "0"
 * the handler toasts, sends the bangding_jiebang ordered broadcast and finishes.
 */
package com.pellavia.sbaby.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.BangdingKahoBean;
import com.pellavia.sbaby.bean.JiebangBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

/**
 * 绑定，解绑卡号界面
 */
public class BindingNumberActivity extends BaseActivity implements View.OnClickListener {
  private LinearLayout finish_linear;
  private TextView title_content;
  private TextView binding;
  private TextView unbundling;
  private TextView unbundling_number;
  private EditText binding_number_et;
  private ProgressHUD mProgressHUD;
  private String userid;
  private String username;
  private String bumber;
  /**
   * The "" default is replaced in onCreate by the extra, which is null when absent. The checks
   * below treat both null and "" as no card.
   */
  private String cardno = "";
  private String userType;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_binding_number);

    cardno = getIntent().getStringExtra("cardno");
    userid = UserUtil.getUserid(this);
    username = UserUtil.getUsername(this);
    userType = UserUtil.getUserType(this);

    initViews();
  }

  private void initViews() {
    finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
    finish_linear.setOnClickListener(this);
    title_content = (TextView) findViewById(R.id.title_content);
    title_content.setText("绑定");
    unbundling_number = (TextView) findViewById(R.id.unbundling_number);
    unbundling = (TextView) findViewById(R.id.unbundling);
    unbundling.setOnClickListener(this);
    binding = (TextView) findViewById(R.id.binding);
    binding.setOnClickListener(this);
    binding_number_et = (EditText) findViewById(R.id.binding_number_et);
    unbundling_number.setText(cardno);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.binding:
        // Example: with cardno "123" only the unbind prompt toast appears and no request is sent.
        if (!TextUtils.isEmpty(cardno)) {
          Toast.makeText(this, "请先解绑卡号", Toast.LENGTH_SHORT).show();
        } else {
          bumber = binding_number_et.getText().toString();
          // Only an empty field is rejected; any other text is sent as typed.
          if (null != bumber && !bumber.equals("")) {
            getDataBangdingkahao();
          } else {
            Toast.makeText(BindingNumberActivity.this, "请先输入卡号！", Toast.LENGTH_SHORT).show();
          }
        }
        break;
      case R.id.unbundling:
        // With no card, tapping unbind does nothing and shows no message.
        if (null != cardno && !cardno.equals("")) {
          getDataJieBang();
        }
        break;
      case R.id.finish_linear:
        finish();
        break;
      default:
        break;
    }
  }

  private void getDataJieBang() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("提示");
    builder.setMessage("是否确认解绑");
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // The HUD appears only after confirmation; the cancel button has a null listener and just
        // closes the dialog.
        mProgressHUD = ProgressHUD.show(BindingNumberActivity.this, "", true, true, null);
        RequestParams params = new RequestParams();
        // When the tongxunlu extra is present, the request acts for the user named in the intent's
        // extras. The unbind request sends userType in both branches, but the bind request never
        // sends it.
        if (TextUtils.isEmpty(getIntent().getStringExtra("tongxunlu"))) {
          params.put("userid", userid); // 用户编号
          params.put("username", username);
          params.put("userType", userType);

        } else {
          params.put("userType", getIntent().getStringExtra("userType"));
          params.put("userid", getIntent().getStringExtra("userid")); // 用户编号
          params.put("username", getIntent().getStringExtra("username"));
        }
        // The reply is parsed into a JiebangBean by mfAsyncHttpResponseHandler.
        MFCoreRestClient.post(BindingNumberActivity.this, AppConfig.Jiebang(), params,
            mfAsyncHttpResponseHandler);
      }
    });
    builder.setNegativeButton("取消", null);
    builder.create().show();
  }

  private void getDataBangdingkahao() {
    mProgressHUD = ProgressHUD.show(this, "", true, true, null);
    RequestParams params = new RequestParams();
    // bumber was already checked as non-empty in onClick before this method is called.
    params.put("cardno", bumber); // 卡号

    if (TextUtils.isEmpty(getIntent().getStringExtra("tongxunlu"))) {
      params.put("userid", userid); // 用户编号
      params.put("username", username);
    } else {
      params.put("userid", getIntent().getStringExtra("userid")); // 用户编号
      params.put("username", getIntent().getStringExtra("username"));
    }

    MFCoreRestClient.post(this, AppConfig.Bangdingkahao(), params,
        mfAsyncHttpResponseHandler_bangding);
  }

  /**
   * Both handlers are fields built when the activity is constructed. Each dismisses mProgressHUD,
   * which is assigned just before the matching post.
   */
  MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler =
      new MFAsyncHttpResponseHandler(this, JiebangBean.class,
          new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

            @Override public void callback(Object obj) {
              mProgressHUD.dismiss();
              JiebangBean bean = (JiebangBean) obj;
              // For any code other than "0", the HUD is dismissed but no message is shown and the
              // screen stays open.
              if (bean.getCode().equals("0")) {
                Toast.makeText(BindingNumberActivity.this, "解绑成功!", Toast.LENGTH_SHORT).show();
                // finish only schedules the close, so the broadcast below is still sent. Unlike
                // the bind broadcast, this one carries no extras.
                finish();
                Intent intent = new Intent();
                intent.setAction("com.pellavia.sbabynew.bangding_jiebang");
                // A null permission means any registered receiver gets it. Receivers are called
                // one at a time in priority order.
                sendOrderedBroadcast(intent, null);
              }
            }

            @Override public void fail() {
              mProgressHUD.dismiss();
              Toast.makeText(BindingNumberActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
            }
          });

  MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_bangding =
      new MFAsyncHttpResponseHandler(this, BangdingKahoBean.class,
          new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

            @Override public void callback(Object obj) {
              mProgressHUD.dismiss();
              BangdingKahoBean bean = (BangdingKahoBean) obj;
              if (bean.getCode().equals("0")) {
                Toast.makeText(BindingNumberActivity.this, "绑定成功!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The new number travels under the key cardnoo, spelled as written.
                intent.putExtra("cardnoo", bumber);
                intent.setAction("com.pellavia.sbabynew.bangding_jiebang");
                sendOrderedBroadcast(intent, null);
                finish();
              }
            }

            // On failure the screen stays open with its input kept, so the user can tap bind
            // again.
            @Override public void fail() {
              mProgressHUD.dismiss();
              Toast.makeText(BindingNumberActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
            }
          });
}
