/*
 * Lets the user pick a picture, shrinks it while decoding, cuts out its centre square, scales that
 * to AVATAR_SIZE and writes it as a JPEG into the app's cache directory. The caller opens the
 * screen through the static startActivityForResult, which passes the result code to return and the
 * earlier avatar, and onCreate reads both. pick() opens a gallery chooser, onActivityResult runs
 * cropToFile on the chosen Uri and keeps the path, and complete() sends that path back. imagePath
 * is the only state shared between picking and completing.
 */
package com.cysavia.huosuapp.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivex.log.T;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.util.GlideLoadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a new avatar: shows the current pick, lets the user choose a picture from the gallery,
 * crops it to the centre square and saves it as a JPEG in the cache. "完成" hands the file back
 * to the caller: the result code it was started with, and the file's path in "IMAGE_PATH".
 */
public class ModifyAvatarActivity extends MyBaseActivity {

    /**
     * Tells the gallery's answer apart from other results in onActivityResult.
     */
    private static final int PICK_REQUEST_CODE = 301;
    /**
     * Side of the saved avatar, in pixels.
     */
    private static final int AVATAR_SIZE = 300;

    private ImageView ivAvatar;
    /**
     * The result code handed back by complete(); RESULT_OK when the starter gave none.
     */
    private int resultCode;
    /**
     * Path of the last file written by cropToFile; null until a pick succeeds, and complete()
     * refuses to finish while it is null.
     */
    private String imagePath;

    /**
     * Needs an Activity context, since it is cast to start a screen for a result.
     *
     * @param imgUri   the avatar picked before, shown first; may be null
     * @param codeType the result code the picked avatar comes back with
     */
    public static void startActivityForResult(Context context, Uri imgUri, int requestCode, int codeType) {
        Intent starter = new Intent(context, ModifyAvatarActivity.class);
        starter.putExtra("RESULTCODE", codeType);
        if (imgUri != null) {
            // The Uri travels in its string form; onCreate passes that string straight to the
            // image loader.
            starter.putExtra("IMAGEURI", imgUri.toString());
        }
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_avatar);
        ((TextView) findViewById(R.id.tv_titleName)).setText("修改头像");
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);

        Intent intent = getIntent();
        resultCode = intent.getIntExtra("RESULTCODE", RESULT_OK);
        GlideLoadUtils.getInstance().glideAvatarLoad(this, intent.getStringExtra("IMAGEURI"), ivAvatar, R.mipmap.userdefault);

        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
    }

    private void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            // If no app handles ACTION_GET_CONTENT for images, the start throws and a message is
            // shown instead.
            startActivityForResult(intent, PICK_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            T.s(mContext, "没有可选图片的应用");
        }
    }

    private void complete() {
        if (imagePath == null) {
            T.s(mContext, "请先选择图片");
            return;
        }
        Intent data = new Intent();
        data.putExtra("IMAGE_PATH", imagePath);
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode parameter is the gallery's and shadows the field, which still holds the
        // code complete() returns. Cancelled picks, other request codes and answers without a Uri
        // change nothing.
        if (requestCode == PICK_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = cropToFile(data.getData());
            // On failure imagePath keeps the previous pick, so the screen and complete() stay on
            // it.
            if (path == null) {
                T.s(mContext, "图片读取失败");
            } else {
                imagePath = path;
                GlideLoadUtils.getInstance().glideAvatarLoad(this, imagePath, ivAvatar, R.mipmap.userdefault);
            }
        }
    }

    /**
     * The picture's centre square, scaled to AVATAR_SIZE and saved in the cache; null when the
     * picture can't be read.
     */
    private String cropToFile(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
                // decoded; the stream is spent after this, so the picture is opened again below.
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            // Large photos are read at a reduced size that still covers the avatar.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // inSampleSize doubles while half the current reduced short side still reaches
            // AVATAR_SIZE. For 4000x3000 the checks give 3000/2=1500, 3000/4=750 and 3000/8=375,
            // all at least 300, and 3000/16=187, which is not. The loop ends at 8 and decodes
            // about 500x375. A short side under 600, or an unknown size, keeps 1.
            while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= AVATAR_SIZE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap picture;
            try {
                picture = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (picture == null) {
                return null;
            }
            // For 500x375 the side is 375 and the square starts at ((500-375)/2, 0) = (62, 0);
            // integer division drops the odd pixel.
            int side = Math.min(picture.getWidth(), picture.getHeight());
            Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                    (picture.getHeight() - side) / 2, side, side);
            Bitmap avatar = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
            // The time in the name gives each pick a file of its own.
            File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                avatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
