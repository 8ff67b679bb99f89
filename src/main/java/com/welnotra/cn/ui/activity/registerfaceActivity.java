/*
 * Opens a camera for a face shot, shows its preview on a full-screen surface, and lets the user
 * take, retake and confirm a picture. Each shot is decoded, rotated, compressed to JPEG, written
 * to external storage and kept in memory in mImageData. Confirming sends those bytes as a face
 * registration request under an auth id built from the stored HXID. A successful response opens
 * AShengWenShiBieActivity with the returned gid and closes this screen. The camera field is shared
 * by the preview thread started in onStart, the surface callback that releases it and the click
 * handlers; the opening and releasing code locks on the activity instance.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.FaceRequest;
import com.iflytek.cloud.RequestListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.widget.CameraSurfaceView;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.CamParaUtil;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.DisplayUtil;
import com.welnotra.cn.utils.Share;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸注册界面
 */
public class registerfaceActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView zhuce_im_camera;
	private TextView zhuce_tv_chongxin;
	private TextView zhuce_tv_queren;
	private Camera camera;
	private Camera.AutoFocusCallback mAutoFocusCallback;
	private Camera.Parameters parameters = null;
	/**
	 * Set to 0 whenever the preview is restarted and to 1 once a shot has been saved.
	 */
	private int IS_TOOK = 0;
	private String user_face;
	private String user_voice;
	private Bundle bundle;
	private FaceRequest mFaceRequest;
	private String savePath = "/finger/";
	private File mPictureFile;
	/**
	 * JPEG bytes of the last saved shot, sent by RegShiBie; null until the first picture succeeds.
	 */
	private byte[] mImageData;
	/**
	 * Screen ratio from DisplayUtil, handed to doStartPreview to pick picture and preview sizes.
	 */
	private float previewRate;
	CameraSurfaceView mySurfaceView = null;
	SurfaceHolder mySurfaceHolder = null;

	/**
	 * 构造方法
	 */
	public registerfaceActivity() {
	}

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_renlianzhuce);
		// The name uses whole seconds, so a clock of 12345678 ms gives picture12345.jpg, and two
		// shots within the same second share one file.
		mPictureFile = new File(Environment.getExternalStorageDirectory(),
				"picture" + System.currentTimeMillis() / 1000 + ".jpg");

	}

	@Override
	protected void initViews() {
		super.initViews();
		zhuce_im_camera = (ImageView) findViewById(R.id.zhuce_im_camera);
		zhuce_tv_chongxin = (TextView) findViewById(R.id.zhuce_tv_chongxin);
		zhuce_tv_queren = (TextView) findViewById(R.id.zhuce_tv_queren);
		mySurfaceView = (CameraSurfaceView) findViewById(R.id.zhuce_surfaceView);
		mySurfaceHolder = mySurfaceView.getHolder();
		// Transparent format, screen kept on and the callback that frees the camera when the
		// surface goes away; the push-buffers type is what older Android versions need for a
		// camera preview.
		mySurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		mySurfaceHolder.setKeepScreenOn(true);
		mySurfaceHolder.addCallback(new SurfaceCallback());
		mySurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Stretches the preview surface to the full screen size in pixels.
		ViewGroup.LayoutParams params = mySurfaceView.getLayoutParams();
		Point p = DisplayUtil.getScreenMetrics(this);
		params.width = p.x;
		params.height = p.y;
		mySurfaceView.setLayoutParams(params);
		previewRate = DisplayUtil.getScreenRate(this);
		// Passed to camera.autoFocus after the preview starts; on a successful focus it clears any
		// one-shot preview callback.
		mAutoFocusCallback = new Camera.AutoFocusCallback() {
			public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					camera.setOneShotPreviewCallback(null);
				}
			}
		};
	}

	private final class SurfaceCallback implements SurfaceHolder.Callback {

		public void surfaceCreated(SurfaceHolder holder) {

		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// Locks the same monitor as the synchronized doStartPreview, so the camera is not
			// released while it is being opened and configured.
			synchronized (registerfaceActivity.this) {
				if (camera != null) {
					camera.release();
					camera = null;
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		zhuce_im_camera.setVisibility(View.VISIBLE);
		zhuce_tv_chongxin.setVisibility(View.INVISIBLE);
		zhuce_tv_queren.setVisibility(View.INVISIBLE);
		// Opening and configuring the camera runs off the UI thread; the preview appears on
		// mySurfaceView's holder.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SurfaceHolder surfaceHolder = mySurfaceView.getSurfaceHolder();
				doStartPreview(surfaceHolder, previewRate);
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// Restarts the preview only when a camera is already open; while it is still null this
		// block does nothing and the thread above starts the preview.
		synchronized (this) {
			if (camera != null) {
				IS_TOOK = 0;
				camera.startPreview();
			}
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public synchronized void doStartPreview(SurfaceHolder surfaceHolder, float previewRate) {
		Log.i(TAG, "Camera open....");
		// Opens a front-facing camera if there is one; otherwise Camera.open() below gives the
		// default back camera, or null when the device has none.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {// 查看设备中携带的摄像头
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();// 摄像头信息类，包含了摄像头的方向和id编号
			Camera.getCameraInfo(i, cameraInfo); // 把第i个id编号相应的摄像头信息的值付给cameraInfo
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 如果这个摄像头是前置的
				camera = Camera.open(i);// 把前置赋值并打开这个摄像头
			}
		}
		if (camera == null) {
			camera = Camera.open(); // 开启相机，不能放在各种回调中，不然有些手机会有confilict
			Log.i(TAG, "camera.open");
		}
		// With no camera at all, no parameters are set and no preview starts.
		if (camera == null) {
			return;
		}
		parameters = camera.getParameters(); // 获取各项参数
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String type_name = android.os.Build.MODEL;
		// 对于某些手机型号会出现照片过大，占内存，或者图片拍摄过大而无法保存的问题，
		// 例如：小米4Ｃ，此处根据手机型号判断是否需要设置此项参数
		if (!type_name.equals("Mi-4c")) {
			parameters.setPictureFormat(ImageFormat.JPEG); // 设置图片格式
			CamParaUtil.getInstance().printSupportPictureSize(parameters);
			CamParaUtil.getInstance().printSupportPreviewSize(parameters);
			// The screen ratio and 800 go to CamParaUtil, and the sizes it returns from the
			// supported lists are applied.
			Camera.Size pictureSize = CamParaUtil.getInstance().getPropPictureSize(
					parameters.getSupportedPictureSizes(), previewRate, 800);
			parameters.setPictureSize(pictureSize.width, pictureSize.height); // 设置照片尺寸
			Camera.Size previewSize = CamParaUtil.getInstance().getPropPreviewSize(
					parameters.getSupportedPreviewSizes(), previewRate, 800); // 设置预览尺寸
			parameters.setPreviewSize(previewSize.width, previewSize.height);
		}
		// The "rotation" parameter turns the saved JPEG, while setDisplayOrientation turns only
		// the on-screen preview.
		parameters.set("rotation", 90); // 设置Camera旋转90度
		camera.setDisplayOrientation(90); // 相机照片正方向
		CamParaUtil.getInstance().printSupportFocusMode(parameters);
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Continuous focus is set only when the camera lists it; otherwise the default focus mode
		// stays.
		if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		}
		// Sizes and formats must be applied before startPreview, since the preview size cannot
		// change while the preview runs.
		camera.setParameters(parameters); // 将设置放进相机使其生效
		try {
			camera.setPreviewDisplay(surfaceHolder);// 通过surfaceview显示取景画面
			camera.startPreview();// 开启预览
		} catch (Exception ioe) {
			ioe.printStackTrace();
		} // 下面开始实现自动对焦
		// autoFocus needs a running preview, so it comes after startPreview.
		camera.autoFocus(mAutoFocusCallback);
		// Re-reads the parameters so the field holds the values the camera actually accepted.
		parameters = camera.getParameters();

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// 初始化语音注册
		SpeechUtility.createUtility(registerfaceActivity.this, "appid="
				+ "YOUR_APP_ID");
		mFaceRequest = new FaceRequest(this);
		zhuce_im_camera.setOnClickListener(this);
		zhuce_tv_chongxin.setOnClickListener(this);
		zhuce_tv_queren.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 人脸识别
		case R.id.zhuce_tv_queren:
			RegShiBie();
			break;
		// 相机进行拍照
		case R.id.zhuce_im_camera:
			mPictureFile = new File(Environment.getExternalStorageDirectory(),
					"picture" + System.currentTimeMillis() / 1000 + ".jpg");
			if (camera != null) {
				// Only the JPEG callback is given; takePicture stops the preview, which is why
				// retaking calls startPreview again.
				camera.takePicture(null, null, new MyPictureCallback());
			}
			break;
		// 重新拍照
		case R.id.zhuce_tv_chongxin:
			// Retake: a new file name, the shutter button shown again and the preview restarted.
			mPictureFile = new File(Environment.getExternalStorageDirectory(),
					"picture" + System.currentTimeMillis() / 1000 + ".jpg");
			mPictureFile = new File(Environment.getExternalStorageDirectory(),
					"picture" + System.currentTimeMillis() / 1000 + ".jpg");
			zhuce_im_camera.setVisibility(View.VISIBLE);
			zhuce_tv_chongxin.setVisibility(View.INVISIBLE);
			zhuce_tv_queren.setVisibility(View.INVISIBLE);
			if (camera != null) {
				IS_TOOK = 0;
				camera.startPreview();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 进行人脸注册
	 * */
	private void RegShiBie() {
		// 在注册之前，打开我们自定义的圈圈，给用户提示，等待
		DialogView.getInstance().dialogshow(this);
		String hxid = Share.getString(getApplicationContext(), GloableoKey.HXID);
		// For example, an HXID of abc gives the auth id labc_.
		String auth_id = "l" + hxid + "_";
		mFaceRequest.setParameter("auth_id", auth_id);
		// The response echoes this sst value, and onBufferReceived handles only "reg" answers.
		mFaceRequest.setParameter("sst", "reg");
		mFaceRequest.setParameter("property", "del");
		// Sends the bytes of the last shot; the answer arrives in mRequestListener.
		mFaceRequest.sendRequest(mImageData, mRequestListener);
	}

	private final class MyPictureCallback implements
			android.hardware.Camera.PictureCallback {

		/**
		 * 此处完成拍照
		 */
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				bundle = new Bundle();
				bundle.putByteArray("bytes", data); // 将图片字节数据保存在bundle当中，实现数据交换
				Toast.makeText(getApplicationContext(), "拍照成功", Toast.LENGTH_SHORT)
						.show();
				Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
				// Rotates the decoded shot by 180 degrees; the file and the in-memory bytes both
				// come from this rotated bitmap, each compressed at quality 30.
				Bitmap rotaBitmap = rotateImage(180, b);
				FileOutputStream outStream = null;
				outStream = new FileOutputStream(mPictureFile);
				rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 30,
						outStream);
				outStream.flush();
				outStream.close();
				String fileSrc = mPictureFile.getAbsolutePath();
				// Asks the media scanner to index the new file so it shows up in the gallery.
				updateGallery(fileSrc);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
				mImageData = baos.toByteArray();
				zhuce_im_camera.setVisibility(View.INVISIBLE);
				zhuce_tv_chongxin.setVisibility(View.VISIBLE);
				zhuce_tv_queren.setVisibility(View.VISIBLE);
				IS_TOOK = 1;
			} catch (Exception e) {
				e.printStackTrace();
				toast("拍照失败");
				camera.startPreview();
			}
		}
	};

	private void updateGallery(String filename) {
		MediaScannerConnection.scanFile(this, new String[] { filename }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});
	}

	// 按指定角度旋转图片
	public static Bitmap rotateImage(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * 人脸注册回调监听
	 * */
	private RequestListener mRequestListener = new RequestListener() {
		@Override
		public void onEvent(int eventType, Bundle params) {

		}

		@Override
		public void onBufferReceived(byte[] buffer) {
			try {
				// The reply is UTF-8 JSON; a reply that is not valid JSON is dropped silently, and
				// the wait dialog is closed in every case.
				String result = new String(buffer, "utf-8");
				Log.d("FaceDemo", result);
				JSONObject object = new JSONObject(result);
				String type = object.optString("sst");
				if ("reg".equals(type)) { // 人脸注册
					register(object); // 获取人脸注册
				}
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (JSONException e) {

			}
			DialogView.getInstance().dismiss();
		}

		@Override
		public void onCompleted(SpeechError error) {
			// Any error closes the wait dialog; code 10121 does so without a message, and every
			// other code shows its plain description.
			if (null != error) {
				switch (error.getErrorCode()) {
				case 10121:
					DialogView.getInstance().dismiss();
					break;
				default:
					DialogView.getInstance().dismiss();
					toast(error.getPlainDescription(false));
					break;
				}
			}
		}

	};

	/**
	 * 人脸注册结果解析
	 * */
	private void register(JSONObject obj) throws JSONException {
		// A nonzero ret means failure; with ret 0, only an rst of "success" proceeds, and any
		// other rst shows a failure toast, after which the listener closes the dialog.
		int ret = obj.getInt("ret");
		if (ret != 0) { // 注册失败
			toast("注册失败");
			DialogView.getInstance().dismiss();
			return;
		}
		if ("success".equals(obj.get("rst"))) {
			user_face = obj.getString("gid");// 用户的人脸id
			DialogView.getInstance().dismiss();
			Intent intent = new Intent(registerfaceActivity.this,
					AShengWenShiBieActivity.class);
			intent.putExtra("user_face", user_face);
			intent.putExtra("user_voice", user_voice);
			intent.putExtra("userno",
					Share.getString(getApplicationContext(), GloableoKey.HXID));

			intent.putExtra("type", "2");
			startActivity(intent);
			// Finishes so Back from the next screen does not return to this camera.
			finish();

		} else {
			toast("注册失败");
		}
	}
}
