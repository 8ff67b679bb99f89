/*
 * Shows the user's QR card. Nickname, college, avatar and sex come from values saved through
 * Share, and the QR code encodes a fixed address prefix followed by the stored HXID. The code is
 * built in a global-layout callback, so it is made only after the ImageView has gone through
 * layout. createQRCode turns the ZXing bit matrix into an ARGB bitmap, and the callback draws it
 * onto a fresh bitmap of the same size that the ImageView then shows.
 */
package com.welnotra.cn.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.widget.CircleImageView;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.Hashtable;

public class newTwoDimensionCodeAty extends BaseActivity implements View.OnClickListener {

    /**
     * Fully opaque black in ARGB; pixels left at 0 in createQRCode stay fully transparent.
     */
    private static final int BLACK = 0xff000000;

    private CircleImageView img_Avatar;
    private TextView tvName;
    private TextView tv_ShoolName;
    private ImageView two_ivSex;
    private ImageView img_twoNO;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.layout_new_twocode);

    }

    @Override
    protected void initViews() {
        super.initViews();
        setMSCtitle(R.string.my_qrcode);
        tvName = (TextView) findViewById(R.id.two_tvName);
        tv_ShoolName = (TextView) findViewById(R.id.two_tvShoolName);
        img_Avatar = (CircleImageView) findViewById(R.id.two_imgAvatar);
        img_twoNO = (ImageView) findViewById(R.id.two_imgNo);
        two_ivSex = (ImageView) findViewById(R.id.two_ivSex);
    }

    @Override
    protected void initData() {
        super.initData();
        BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
        tvName.setText(Share.getString(getApplicationContext(),
                GloableoKey.UserNick));
        tv_ShoolName.setText(Share.getString(getApplicationContext(),
                GloableoKey.UserCollege));
        bitmapUtils.display(img_Avatar, Share.getString(getApplicationContext(),
                GloableoKey.UserAvatar));
        String sex = Share.getString(getApplicationContext(), GloableoKey.UserSex);

        // Sex "0" selects the male icon and "1" the female icon; any other value leaves the image
        // from the layout unchanged.
        if ("0".equals(sex)) {
            two_ivSex.setImageResource(R.drawable.img_sexman);
        } else if ("1".equals(sex)) {
            two_ivSex.setImageResource(R.drawable.img_sex_female);
        }


        // 计算高度 获得视图树
        ViewTreeObserver vto = img_twoNO.getViewTreeObserver();
        // 添加添加视图绘制完成后的回调函数
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                String msg = "http://app.example/files/download.php?" + Share.getString(getApplicationContext(), GloableoKey.HXID);

                int w = img_twoNO.getHeight();

                try {
                    // The matrix is requested at a fixed 400 by 400 pixels.
                    Bitmap icon = createQRCode(msg, 400);
                    // The code is copied onto a new bitmap with the same width, height and config
                    // through a Canvas, and the copy is what the ImageView receives.
                    Bitmap bitmap2 = Bitmap.createBitmap(icon.getWidth(),
                            icon.getHeight(), icon.getConfig());
                    Canvas canvas2 = new Canvas(bitmap2);
                    canvas2.drawBitmap(icon, 0, 0, null);
                    img_twoNO.setImageBitmap(bitmap2);

                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Encodes str as a QR code at the requested square size and returns it as an ARGB_8888 bitmap
     * with black set modules on a transparent background; a failed encode surfaces as
     * WriterException.
     */
    public static Bitmap createQRCode(String str, int widthAndHeight)
            throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row, so with width 400 the module at x 3, y 2 lands
                    // at index 2 * 400 + 3 = 803.
                    pixels[y * width + x] = BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // A stride equal to width matches the row-major layout of the pixels array filled above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    @Override
    public void onClick(View v) {

    }

}
