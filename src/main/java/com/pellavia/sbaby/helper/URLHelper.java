/*
 * Holds the server endpoint URLs as constants, built from HOST, the PROJECT_HOST query prefix and
 * an action name. Static builders add a hashtag query parameter to one endpoint and log the
 * result. Several constants resolve to the same action: registration, table, order and message
 * adds end in addTableInfo, and the picture and voice uploads share uploadCarPic. Short toast
 * helpers are also included.
 */
package com.pellavia.sbaby.helper;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

public class URLHelper {
	public static final String HOST = "http://api.example/";
	/**
	 * PROJECT_HOST ends in m=, so each action name becomes the value of the m parameter, e.g.
	 * login gives HOST followed by pkpc/index.php?c=welcome&m=login.
	 */
	public static final String PROJECT_HOST = HOST + "pkpc/index.php?c=welcome&m=";
	public static final String MEMBER_REG_URL = PROJECT_HOST + "addTableInfo";
	public static final String MEMBER_LOGIN_URL = PROJECT_HOST + "login";


	/**
	 * Unlike the others this is a folder path under HOST, not an action; it ends in a slash so a
	 * file name can be appended.
	 */
	public static final String GET_NET_PIC_URL = HOST + "pkpc/uploadfile/userFace/";
	public static final String GET_TABLE_INFO_URL = PROJECT_HOST + "getTableInfo";
	public static final String ADD_TABLE_INFO_URL = PROJECT_HOST + "addTableInfo";
	public static final String ADD_ORDER_INFO_URL = PROJECT_HOST + "addTableInfo";
	public static final String UPDATE_TABLE_INFO_URL = PROJECT_HOST + "modTableInfo";
	public static final String DEL_TABLE_INFO_URL = PROJECT_HOST + "delTableInfo";
	public static final String ADD_ORDER_URL = PROJECT_HOST + "addOrder";
	public static final String DEL_ORDER_URL = PROJECT_HOST + "delOrder";
	public static final String CHANGE_ORDER_URL = PROJECT_HOST + "changeState";
	public static final String ADD_MSG_URL = PROJECT_HOST + "sendMsg";
	public static final String GET_MSG_URL = PROJECT_HOST + "getMsg";
	public static final String CAR_MEMBER_REG_URL = PROJECT_HOST + "addTableInfo";
	public static final String UPLOAD_CAR_PIC_URL = PROJECT_HOST + "uploadCarPic";
	public static final String UPLOAD_PIC_URL = PROJECT_HOST + "uploadCarPic";
	public static final String GET_NEAR_CAR = PROJECT_HOST + "getNearCar";
	public static final String GET_NEAR_PERSON = PROJECT_HOST + "getNearPerson";
	public static final String GET_USER_AND_CAR_INFO = PROJECT_HOST + "getUesrFullInfo";
	public static final String GET_USER_INFO_URL = PROJECT_HOST + "getTableInfo";
	public static final String ADD_MESSAGE_INFO_URL = PROJECT_HOST + "addTableInfo";
	public static final String UPLOAD_VOICE_URL = PROJECT_HOST + "uploadCarPic";

    public static String getMemberLoginUrl(String hashtag){
        // buildUpon keeps the existing c and m parameters, and appendQueryParameter adds hashtag
        // after them with its value percent-encoded; e.g. hashtag abc gives
        // ...&m=login&hashtag=abc.
        Uri.Builder uriBuilder = Uri.parse(MEMBER_LOGIN_URL).buildUpon().appendQueryParameter("hashtag",hashtag);


        String uri =  uriBuilder.build().toString();
        // Logs the full URL, hashtag included, at info level on every call.
        Log.i("getMemberLoginUrl", "getMemberLoginUrl: uri = " + uri);

        return uri;
    }

    public static String getMemberRegUrl(String hashtag){
        Uri.Builder uriBuilder = null;
            uriBuilder= Uri.parse(MEMBER_REG_URL).buildUpon().appendQueryParameter("hashtag",hashtag);

		String uri =  uriBuilder.build().toString();

        Log.i("getMemberRegUrl", "getMemberRegUrl: uri = " + uri);

        return uri;
    }

	public static String getCarMemberRegUrl(String hashtag){
		Uri.Builder uriBuilder = null;

		// Reaches the same action as getMemberRegUrl, since CAR_MEMBER_REG_URL also ends in
		// addTableInfo; it shares that method's log tag too.
		uriBuilder= Uri.parse(CAR_MEMBER_REG_URL).buildUpon().appendQueryParameter("hashtag",hashtag);

		String uri =  uriBuilder.build().toString();

		Log.i("getMemberRegUrl", "getMemberRegUrl: uri = " + uri);

		return uri;
	}


    /**
     * Returns a URL, not table data; it logs under the GET_ONE_URL tag.
     */
    public static String getTableInfo(String hashtag){
        Uri.Builder uriBuilder = Uri.parse(GET_TABLE_INFO_URL).buildUpon().appendQueryParameter("hashtag",hashtag);

        String uri =  uriBuilder.build().toString();

        Log.i("GET_ONE_URL", "GET_ONE_URL: uri = "+uri);
        return uri;
    }

	/**
	 * UPLOAD_PIC_URL and UPLOAD_VOICE_URL name the same uploadCarPic action but have no builder of
	 * their own here.
	 */
	public static String uploadCarPicUrl(String hashtag){
		Uri.Builder uriBuilder = Uri.parse(UPLOAD_CAR_PIC_URL).buildUpon().appendQueryParameter("hashtag",hashtag);

		String uri =  uriBuilder.build().toString();

		Log.i("UPLOAD_CAR_PIC_URL", "UPLOAD_CAR_PIC_URL: uri = "+uri);
		return uri;
	}


	/**
	 * For a given hashtag this yields the same string as getMemberRegUrl and getCarMemberRegUrl,
	 * because all three constants end in addTableInfo.
	 */
	public static String addTableInfo(String hashtag){
		Uri.Builder uriBuilder = Uri.parse(ADD_TABLE_INFO_URL).buildUpon().appendQueryParameter("hashtag",hashtag);

		String uri =  uriBuilder.build().toString();

		Log.i("addTableInfoUrl", "addTableInfoUrl: uri = "+uri);
		return uri;
	}

	public static String getNearCar(String hashtag){
		Uri.Builder uriBuilder = Uri.parse(GET_NEAR_CAR).buildUpon().appendQueryParameter("hashtag",hashtag);

		String uri =  uriBuilder.build().toString();

		Log.i("getNearCar", "getNearCar: uri = "+uri);
		return uri;
	}

    /**
     * Differs from getNearCar only in the action name and the log tag.
     */
    public static String getNearPerson(String hashtag){
        Uri.Builder uriBuilder = Uri.parse(GET_NEAR_PERSON).buildUpon().appendQueryParameter("hashtag",hashtag);

        String uri =  uriBuilder.build().toString();

        Log.i("getNearPerson", "getNearPerson: uri = "+uri);
        return uri;
    }

	public static String updateTableInfo(String hashtag){
		Uri.Builder uriBuilder = Uri.parse(UPDATE_TABLE_INFO_URL).buildUpon().appendQueryParameter("hashtag",hashtag);

		String uri =  uriBuilder.build().toString();

		Log.i("UPDATE_TABLE_INFO_URL", "UPDATE_TABLE_INFO_URL: uri = "+uri);
		return uri;
	}

    public static String delTableInfo(String hashtag){
        Uri.Builder uriBuilder = Uri.parse(DEL_TABLE_INFO_URL).buildUpon().appendQueryParameter("hashtag",hashtag);

        String uri =  uriBuilder.build().toString();

        Log.i("delTableInfo", "delTableInfo: uri = "+uri);
        return uri;
    }

	public static void ToastMessage(Context cont,String msg){
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * This overload takes a string resource id, which Toast resolves through the given context.
	 */
	public static void ToastMessage(Context cont,int msg){
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * time is passed straight to Toast as its duration, which takes Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	public static void ToastMessage(Context cont,String msg,int time){
		Toast.makeText(cont, msg, time).show();
	}
}
