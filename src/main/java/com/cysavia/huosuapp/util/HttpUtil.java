/*
 * Sends multipart uploads through one shared OkHttp client, wrapping each body in a
 * ProgressRequestBody so the caller's listener sees upload progress and the caller's Callback
 * receives the asynchronous result. Every upload carries a random 16-character str and an MD5 sign
 * built from it and a fixed key. Both postImg variants also attach app id, client id, an optional
 * agent, optional device fields and three auth headers read from AppLoginControl. postFile sends
 * only str, sign and the video. getRandomString supplies the nonce for all three.
 */
package com.cysavia.huosuapp.util;

import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.SdkConstant;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvirex.ProgressListener;
import com.melvirex.ProgressRequestBody;
import com.switfpass.pay.utils.MD5;
import com.cysavia.huosuapp.bean.BusinessGameSendInfoBean;
import com.cysavia.huosuapp.http.AppApi;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {

    /**
     * A single client is shared by every upload so its connection pool and dispatcher are reused;
     * 100000 ms is 100 seconds each for connect, read and write.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(100000, TimeUnit.MILLISECONDS)
            .readTimeout(100000, TimeUnit.MILLISECONDS)
            .writeTimeout(100000, TimeUnit.MILLISECONDS)
            .build();

    public static final MediaType JSON     = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * Only files[0] is sent, as form part "video", and any further files are ignored; an empty
     * varargs array throws ArrayIndexOutOfBoundsException at the log line before any request is
     * built.
     */
    public static void postFile(String url, ProgressListener progressListener, Callback callback, File... files){
        // 创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // 此处应该是视频文件，实际项目中录制或者之前录制好的视频文件
        Log.i("57ksend", "files[0].getName()=="+files[0].getName());

        // A new nonce is made per request; the sign is the MD5 of the text
        // "str=<nonce>&key=<key>", so the same nonce and key always give the same sign.
        String str = getRandomString(16);
        String key = "YOUR_SIGN_KEY";
        String sign = "str="+str+"&key="+key;
        sign = MD5.md5s(sign);

        builder.addFormDataPart("str", str);
        builder.addFormDataPart("video", files[0].getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), files[0]));
        builder.addFormDataPart("sign", sign);

        MultipartBody multipartBody = builder.build();

        // Wrapping the finished multipart body lets progressListener observe the bytes as they are
        // written, and post makes this a POST request.
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(multipartBody,progressListener)).build();

        // enqueue returns at once, and OkHttp invokes callback later on its own worker thread, not
        // on the calling thread.
        okHttpClient.newCall(request).enqueue(callback);
    }


    /**
     * Signs the request the same way as postFile, but sends files[0] as "pic" with type fixed to
     * "2" and adds the common parameters and auth headers; an empty files array fails at the log
     * line as in postFile.
     */
    public static void postImg(String url, ProgressListener progressListener, Callback callback, File... files){
        // 创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        Log.e("57ksend", "files[0].getName()=="+files[0].getName());

        String str = getRandomString(16);
        String key = "YOUR_SIGN_KEY";
        String sign = "str="+str+"&key="+key;
        sign = MD5.md5s(sign);

        builder.addFormDataPart("str", str);
        builder.addFormDataPart("type", "2");

        builder.addFormDataPart("pic", files[0].getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), files[0]));

        builder.addFormDataPart("sign", sign);

        new HashMap<>();
        //公参添加
        builder.addFormDataPart("appid",AppApi.appid);
        builder.addFormDataPart("clientid",AppApi.clientid);
        if (AppApi.agent!=null) {
            builder.addFormDataPart("agent",AppApi.agent);
        }
        if (SdkConstant.deviceBean!=null&&!TextUtils.isEmpty(SdkConstant.deviceBean.getDevice_id())) {
            builder.addFormDataPart("deviceid",SdkConstant.deviceBean.getDevice_id());
            builder.addFormDataPart("deviceinfo",SdkConstant.deviceBean.getDeviceinfo());
        }

        MultipartBody multipartBody = builder.build();

        // The three auth headers are read from AppLoginControl at the time of the call, so they
        // reflect whatever login state holds then.
        Request request = new Request.Builder()
                .url(url)
                .header("hs-token",AppLoginControl.getHsToken())
                .header("timestamp", AppLoginControl.getTimestamp())
                .header("token-data",AppLoginControl.getTokenData())
                .post(new ProgressRequestBody(multipartBody,progressListener)).build();

        Log.e("57ksend", builder.build().toString());
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Sends each bean field as a text part, then one file part per selected media; for example,
     * three selections give num=3 and parts pic_1, pic_2 and pic_3, numbered from 1.
     */
    public static void postImg(String url, BusinessGameSendInfoBean bean,ProgressListener progressListener, Callback callback, List<LocalMedia> selectList){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        String str = getRandomString(16);
        String key = "YOUR_SIGN_KEY";
        String sign = "str="+str+"&key="+key;
        sign = MD5.md5s(sign);

        // Concatenating with "" turns app_id and sessionid into text whatever their type; the
        // other getters are passed in as they are.
        builder.addFormDataPart("app_id", ""+bean.getApp_id());
        builder.addFormDataPart("server_name", bean.getServer_name());
        builder.addFormDataPart("amount", bean.getAmount());
        builder.addFormDataPart("remarks", bean.getRemarks());
        builder.addFormDataPart("mobile", bean.getMobile());
        builder.addFormDataPart("smscode", bean.getSmscode());
        builder.addFormDataPart("sessionid", ""+bean.getSessionid());
        builder.addFormDataPart("qq", bean.getQq());
        builder.addFormDataPart("name", bean.getName());
        builder.addFormDataPart("zfb", bean.getZfb());
        builder.addFormDataPart("info", bean.getInfo());
        builder.addFormDataPart("num", ""+selectList.size());

        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            Log.e("dbdsend", "files[0].getName()=="+localMedia.getFileName());
            // The bytes come from the media's real path, while the part's filename comes from
            // getFileName.
            File file = new File(localMedia.getRealPath());
            builder.addFormDataPart("pic_"+(i+1), localMedia.getFileName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }

        // The sign covers only str and the key, not the form fields or files; str is sent
        // alongside it.
        builder.addFormDataPart("str", str);
        builder.addFormDataPart("sign", sign);

        new HashMap<>();
        //公参添加
        builder.addFormDataPart("appid",AppApi.appid);
        builder.addFormDataPart("clientid",AppApi.clientid);
        if (AppApi.agent!=null) {
            builder.addFormDataPart("agent",AppApi.agent);
        }
        if (SdkConstant.deviceBean!=null&&!TextUtils.isEmpty(SdkConstant.deviceBean.getDevice_id())) {
            builder.addFormDataPart("deviceid",SdkConstant.deviceBean.getDevice_id());
            builder.addFormDataPart("deviceinfo",SdkConstant.deviceBean.getDeviceinfo());
        }

        MultipartBody multipartBody = builder.build();

        //POST请求
        Request request = new Request.Builder()
                .url(url)
                .header("hs-token",AppLoginControl.getHsToken())
                .header("timestamp", AppLoginControl.getTimestamp())
                .header("token-data",AppLoginControl.getTokenData())
                .post(new ProgressRequestBody(multipartBody, progressListener))
                .build();

        Log.e("dbdsend", builder.build().toString());
        okHttpClient.newCall(request).enqueue(callback);

    }


    /**
     *   * 获得指定数目的随机字符串（包含小写字母、数字）
     *   * @param   len
     *   * @return String   *
     */
    public static String getRandomString(int len) {
        // The alphabet has 36 characters (a–z and 0–9), so each position has 36 choices and a
        // 16-character nonce has 36^16 possible values.
        String s = "abcdefghijklmnopqrstuvwxyz0123456789";

        // A new SecureRandom is created on every call.
        Random rd = new SecureRandom();

        StringBuffer r = new StringBuffer();
        // If len is zero or negative, the loop never runs and an empty string is returned.
        for (int i = 0; i < len; ++i) {
            // Random nextInt(n) 方法，参数相当于是一个上限的意思
            // 如果n=3，那么表示只能返回到2
            // 也就是从0开始，一直到n-1结束
            int num = rd.nextInt(s.length());
            char c = s.charAt(num);
            r.append(c);
        }
        return r.toString();
    }
}
