/*
 * Runs a face check-in screen. It opens the front camera on a full-screen preview, takes a JPEG
 * after two seconds, and runs the platform FaceDetector on a mirrored copy of the frame. If no
 * face is found, or the square around the eyes does not fit both the bitmap and the screen, it
 * takes another picture. An accepted face is cropped, framed with rounded corners and animated;
 * then the compressed full frame goes to FaceRequest for verification against an id built from
 * hx_id. A passing verdict shows a panel whose button releases the camera, then either posts the
 * sign to the server or hands the sign data to AShengWenShiBieActivity. Camera state is shared
 * through myCamera and the isView flag: the preview starters check the flag, and surfaceDestroyed
 * and the submit click reset it.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.iflytek.cloud.FaceRequest;
import com.iflytek.cloud.RequestListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.dialog.Mydialog;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.CameraSurfaceView;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.CamParaUtil;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.DisplayUtil;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸识别
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ATestPhotoActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	CameraSurfaceView mySurfaceView = null;

	private ImageView im_SurfaceView;
	private ImageView iv_phone;

	SurfaceHolder mySurfaceHolder = null;
	Camera myCamera = null;
	Camera.Parameters myParameters;

	/**
	 * True once a preview has been configured and started; doStartPreview and initCamera skip
	 * setup while it is true, and surfaceDestroyed and the submit click set it back to false.
	 */
	boolean isView = false;
	private RelativeLayout relativeLayout1;
	String savePath = "/mnt/sdcard/testPhoto/";
	int cntSave = 0;

	private SoundPool pool; // 声音池
	private int audioid; // 音频

	/**
	 * Full captured frame after the 180 degree rotation; it is the source of the mirrored copy bm2
	 * used for detection.
	 */
	Bitmap bm;
	private Bitmap bm2;
	/**
	 * Square face crop taken from the mirrored bm2; SuccessDialog reuses it, so it must be set
	 * before verification can succeed.
	 */
	private Bitmap bitmap;

	private ImageView capture_scan_line;
	private ImageView iv_back;

	private ScaleAnimation animation;

	private static final String TAG = "yan:";

	/**
	 * 最大识别人脸数
	 */
	protected static final int MAX_FACES = 10;

	// 人脸识别对象
	private FaceRequest mFaceRequest;

	// 照片数据
	private byte[] mImageData;

	/**
	 * A single Toast reused by showTip, so a new tip replaces the text of the shown one.
	 */
	private Toast mToast;

	private String hx_id;
	private String userid;
	private String number;
	private String sig_id;
	private String user_face;
	private String user_voice;
	private String class_name;
	/**
	 * "0" makes the submit button post the sign directly; any other value, including null, sends
	 * the user on to AShengWenShiBieActivity.
	 */
	private String is_voice;

	private String user_name;

	private String info;
	private String result;
	/**
	 * "3" selects AppConfig.APP_SIGNACTIVESIGN in asyncData; any other value, including null,
	 * selects App_STUDENTSIGN.
	 */
	private String sign_type;
	private String gid = null;
	private ImageView im_dialogphone;
	/**
	 * First slot of the detector's result array; it is null when findFaces found no face, since
	 * unused slots stay null.
	 */
	private FaceDetector.Face face;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		// Identity values come from Share and the sign context comes from the launching intent;
		// both are read once here and used later by verification, the success panel and the
		// upload.
		setContentView(R.layout.activity_renlian);

		hx_id = Share.getString(getApplicationContext(), GloableoKey.HXID);
		userid = Share.getString(getApplicationContext(), GloableoKey.UserID);
		user_name = Share.getString(getApplicationContext(),
				GloableoKey.UserName);
		class_name = Share.getString(getApplicationContext(),
				GloableoKey.UserClass);

		// Pool of up to 10 streams on the music stream; the loaded sound is played on every
		// capture in myjpegCalback.
		pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		audioid = pool.load(this, R.raw.qrcode_found, 1);

		capture_scan_line = (ImageView) findViewById(R.id.capture_scan_line);

		// X stays at full scale while Y grows from 0 to 1 about the default top-left pivot, so the
		// scan line sweeps down over 1200 ms and restarts without end until a face is accepted.
		animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(1200);

		capture_scan_line.startAnimation(animation);

		// 获取传值
		Intent intent = getIntent();

		number = intent.getStringExtra("number");
		sig_id = intent.getStringExtra("sig_id");
		user_face = intent.getStringExtra("user_face");
		user_voice = intent.getStringExtra("user_voice");
		is_voice = intent.getStringExtra("is_voice");
		sign_type = intent.getStringExtra("sign_type");

		// 初始化人脸识别对象
		SpeechUtility.createUtility(ATestPhotoActivity.this,
				"appid=YOUR_IFLYTEK_APP_ID");
		// One FaceRequest is created per activity and reused for every verification attempt.
		mFaceRequest = new FaceRequest(ATestPhotoActivity.this);

		mToast = Toast.makeText(ATestPhotoActivity.this, "", Toast.LENGTH_SHORT);

		mySurfaceView = (CameraSurfaceView) findViewById(R.id.mySurfaceView);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		im_SurfaceView = (ImageView) findViewById(R.id.im_SurfaceView);
		// The callback is registered so that surfaceDestroyed can release the camera when the
		// surface goes away.
		mySurfaceHolder = mySurfaceView.getHolder();
		mySurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		mySurfaceHolder.setKeepScreenOn(true);
		mySurfaceHolder.addCallback(this);
		mySurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// The surface view is stretched to the full screen in pixels, and previewRate comes from
		// the screen ratio so the size selection in doStartPreview matches it.
		ViewGroup.LayoutParams params = mySurfaceView.getLayoutParams();
		Point screenSize = DisplayUtil.getScreenMetrics(this);
		params.width = screenSize.x;
		params.height = screenSize.y;

		previewRate = DisplayUtil.getScreenRate(this); // 默认全屏的比例预览
		mySurfaceView.setLayoutParams(params);

		// On a successful focus, any one-shot preview callback is cleared; a failed focus is
		// ignored.
		mAutoFocusCallback = new Camera.AutoFocusCallback() {

			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					{
						myCamera.setOneShotPreviewCallback(null);
					}
				}
			}
		};

		// Preview start and the first capture run off the UI thread so the 2000 ms wait does not
		// block it; exceptions from the wait or the capture are only printed, and the thread then
		// ends.
		new Thread(new Runnable() {
			@Override
			public void run() {

				SurfaceHolder holder = mySurfaceView.getSurfaceHolder();
				doStartPreview(holder, previewRate);
				try {
					Thread.sleep(2000);
					myCamera.takePicture(null, null, myjpegCalback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * -1 until setContentView sets it from the screen ratio; the capture thread reads it after
	 * that.
	 */
	private float previewRate = -1f;

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void doStartPreview(SurfaceHolder holder, float previewRate) {
		Log.i(TAG, "Camera open....");

		// 打开前置摄像头
		for (int cameraIndex = 0; cameraIndex < Camera.getNumberOfCameras(); cameraIndex++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraIndex, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				myCamera = Camera.open(cameraIndex);
			}
		}

		// Camera.open() with no index opens the first back-facing camera; it is used only when the
		// loop opened no front camera.
		if (myCamera == null && !isView) {
			myCamera = Camera.open();
			Log.i(TAG, "camera.open");
		}

		if (myCamera != null && !isView) {
			myParameters = myCamera.getParameters();
			TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

			// On the "Mi-4c" model, the picture format and sizes are left at the camera defaults;
			// only rotation and focus are set.
			if (!Build.MODEL.equals("Mi-4c")) {
				myParameters.setPictureFormat(ImageFormat.JPEG);
				CamParaUtil.getInstance().printSupportPictureSize(myParameters);
				CamParaUtil.getInstance().printSupportPreviewSize(myParameters);

				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x;
				int height = size.y;
				// Picture and preview sizes are chosen by CamParaUtil from the supported lists,
				// using previewRate and the display width.
				Camera.Size pictureSize = CamParaUtil.getInstance()
						.getPropPictureSize(
								myParameters.getSupportedPictureSizes(),
								previewRate, width);
				myParameters.setPictureSize(pictureSize.width,
						pictureSize.height);

				Camera.Size previewSize = CamParaUtil.getInstance()
						.getPropPreviewSize(
								myParameters.getSupportedPreviewSizes(),
								previewRate, width);
				myParameters.setPreviewSize(previewSize.width,
						previewSize.height);

			}

			// "rotation" affects the orientation recorded for captured pictures, while
			// setDisplayOrientation only turns the on-screen preview; both are set to 90 for
			// portrait use.
			myParameters.set("rotation", 90);
			myCamera.setDisplayOrientation(90);

			CamParaUtil.getInstance().printSupportFocusMode(myParameters);
			List<String> focusModes = myParameters.getSupportedFocusModes();
			// Continuous-video focus is used only when the device lists it; otherwise the default
			// mode stays.
			if (focusModes.contains("continuous-video")) {
				myParameters.setFocusMode("continuous-video");
			}
			myCamera.setParameters(myParameters);

			// The flag is set before setPreviewDisplay, so it stays true even if attaching the
			// surface throws and is only printed.
			isView = true;
			try {
				myCamera.setPreviewDisplay(holder);

				myCamera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Parameters are read back after focusing starts so myParameters reflects what the
			// camera accepted.
			myCamera.autoFocus(mAutoFocusCallback);
			myParameters = myCamera.getParameters();
		}

	}

	private Camera.AutoFocusCallback mAutoFocusCallback;

	/**
	 * When run, it re-triggers autofocus; it does nothing once the camera has been released and
	 * set to null.
	 */
	class CameraTimerTask extends TimerTask {
		@Override
		public void run() {
			if (myCamera != null) {
				myCamera.autoFocus(mAutoFocusCallback);
			}
		}
	}

	Camera.ShutterCallback myShutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {

		}
	};

	Camera.PictureCallback myRawCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {

		}
	};

	/** jpegCallback **/
	Camera.PictureCallback myjpegCalback = new Camera.PictureCallback() {
		// Each capture plays the sound, decodes the JPEG and turns it 180 degrees. It keeps a
		// quality-30 JPEG of that frame in mImageData for upload, restarts the preview and hands
		// the frame to face detection.
		public void onPictureTaken(byte[] data, Camera camera) {
			// 播放声音
			pool.play(audioid, 1.0f, 1.0f, 0, 0, 1.0f);
			Log.i(TAG, "onPictureTaken........");
			bm = BitmapFactory.decodeByteArray(data, 0, data.length);

			bm = ATestPhotoActivity.rotateImage(180, bm);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The upload uses this compressed full frame, not the mirrored face crop shown on
			// screen.
			bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);// 质量压缩
			mImageData = baos.toByteArray();

			// takePicture stops the preview, so it is restarted here; the retry captures in
			// getfacedetector and in the dialogs need it running.
			myCamera.startPreview();

			getfacedetector();

		}
	};

	/**
	 * Mirrors bm into bm2, finds faces, and either accepts the first face and starts the crop
	 * animations or asks for another capture, so capturing loops until a usable face appears or
	 * the camera fails.
	 */
	private void getfacedetector() {

		// 水平镜像
		bm2 = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm2);
		Matrix matrix = canvas.getMatrix();
		// Scale -1 then shift by the width maps x to width - x; with width 480, x = 0 lands at 480
		// and x = 480 at 0, a horizontal mirror.
		matrix.setScale(-1, 1);
		matrix.postTranslate(bm.getWidth(), 0);
		canvas.drawBitmap(bm, matrix, null);

		// FaceDetector works on RGB_565 bitmaps, so a mutable RGB_565 copy of the mirrored frame
		// is made.
		Bitmap mFaceBitmap = bm2.copy(Bitmap.Config.RGB_565, true);

		// Up to 10 faces can be reported, but only faceList[0] is used afterwards.
		FaceDetector faceDet = new FaceDetector(mFaceBitmap.getWidth(),
				mFaceBitmap.getHeight(), 10);
		FaceDetector.Face[] faceList = new FaceDetector.Face[10];

		faceDet.findFaces(mFaceBitmap, faceList);
		this.face = faceList[0];

		if (this.face != null) {
			PointF eyecenter = new PointF();
			float eyesDis = face.eyesDistance();

			face.getMidPoint(eyecenter);
			int eyesDisInt = (int) eyesDis;

			// 两眼的位置
			Point point = new Point((int) (eyecenter.x - eyesDis / 2),
					(int) eyecenter.y);
			Point point2 = new Point((int) (eyecenter.x + eyesDis / 2),
					(int) eyecenter.y);

			// 得到人脸矩形
			Rect faceRect = new Rect((int) (eyecenter.x - eyesDisInt),
					(int) (eyecenter.y - eyesDisInt), (int) (eyecenter.x + eyesDisInt),
					(int) (eyecenter.y + eyesDisInt));
			System.out.print("x" + point.x + ":y" + point.y);

			int startx = (int) (eyecenter.x - eyesDisInt * 2);
			int starty = (int) (eyecenter.y - eyesDisInt * 2) ;
			int b_width = eyesDisInt * 3 ;
			int b_height = (int) (eyecenter.x - eyesDisInt / 2) ;

			if (b_height > 0) {
				int withdx = (int) (eyecenter.x + eyesDisInt * 1.5);
				int heighty = (int) (eyecenter.y + eyesDisInt * 2);
				Log.i("WANGCHAO", withdx + ":" + heighty);

				WindowManager wm = this.getWindowManager();
				int w = wm.getDefaultDisplay().getWidth();
				int h = wm.getDefaultDisplay().getHeight();

				// Accepts the face only if the extended box stays inside the screen and the square
				// crop stays inside bm2. With midpoint (300, 400) and distance 60, withdx = 390
				// and heighty = 520 are checked against the display, and the crop spans x 240..360
				// and y 340..460 on a 480 x 640 frame.
				if (withdx < w && heighty < h	
			            && eyecenter.x+eyesDisInt < bm2.getWidth()
			            && eyecenter.x - eyesDisInt >= 0
			            && eyecenter.y - eyesDisInt >= 0
			            && eyecenter.y + eyesDisInt <= bm2.getHeight()) {
						// 右面 <宽度 : 下面 < 高度
					capture_scan_line.clearAnimation();
					capture_scan_line.setVisibility(View.GONE);

					// The crop is a square 2 * eyesDisInt pixels wide, centred on the eye
					// midpoint, so the face fills the framed thumbnail.
					bitmap = Bitmap.createBitmap(bm2, (int) (eyecenter.x
							- eyesDisInt),
							 (int)(eyecenter.y - eyesDisInt),
							eyesDisInt * 2, eyesDisInt * 2, null, false);

					// The width is passed twice, which keeps the framed thumbnail square with 20
					// px rounded corners.
					Bitmap bitmap1 = createFramedPhoto(bitmap.getWidth(), bitmap.getWidth(), bitmap, 20);

					iv_phone.setImageBitmap(bitmap1);

					// 人脸图像的动画
					Rect rect = new Rect();
					iv_phone.getGlobalVisibleRect(rect);

					rect.width();
					rect.height();

					relativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
					// 计算该布局的宽度
					int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					relativeLayout1.measure(widthMeasureSpec,
							heightMeasureSpec);
					// 获得该layout的宽高
					int layW = relativeLayout1.getWidth();
					int layH = relativeLayout1.getHeight();

					// wf and hf give iv_phone's size as a fraction of relativeLayout1's laid-out
					// size, so scaling the layout by them shrinks it toward the thumbnail's size.
					float wf = (float) iv_phone.getWidth() / layW;
					float hf = (float) iv_phone.getHeight() / layH;

					Log.i("11111111111111111", "layW=" + layW + ":layH="
							+ layH + ":iv_phoneW=" + iv_phone.getWidth()
							+ ":iv_phoneH=" + iv_phone.getHeight() + ":wf="
							+ wf + ":hf=" + hf);

					Animation mScale = new ScaleAnimation(1, wf, 1, hf,
							-1, 0.5f,
							-1, 0.5f);
					mScale.setDuration(800);

					// Moves the layout by the left-eye point's coordinates over 800 ms, together
					// with the scale in mSet.
					Animation mTranslate = new TranslateAnimation(0, point.x, 0,
							point.y);
					mTranslate.setDuration(800);
					iv_phone.getGlobalVisibleRect(rect);

					// 创建一个set集合
					AnimationSet mSet = new AnimationSet(true);
					mSet.addAnimation(mScale);
					mSet.addAnimation(mTranslate);

					// The two animations are chained: when mSet ends on relativeLayout1, its
					// listener shows iv_phone and runs mAnimationSet on it, and only the end of
					// that second set triggers verification.
					relativeLayout1.setAnimation(mSet);

					// iv_phone 的缩放与平移一起变化
					Animation mScaleAnimation = new ScaleAnimation(1, 0.25f, 1,
							0.25f, -1, 0.5f,
							-1, 0.5f);
					mScaleAnimation.setFillAfter(true);
					// The thumbnail moves back from the left-eye offset to its place over 700 ms
					// while shrinking to a quarter, and fillAfter keeps the final state.
					Animation mTranslateAnimation = new TranslateAnimation(
							point.x, 0, point.y, 0);
					mTranslateAnimation.setDuration(700);

					AnimationSet mAnimationSet = new AnimationSet(false);
					mAnimationSet.addAnimation(mScaleAnimation);
					mAnimationSet.addAnimation(mTranslateAnimation);
					mAnimationSet.setDuration(700);
					mAnimationSet.setFillAfter(true);
					mAnimationSet.setInterpolator(new Interpolator() {

						@Override
						public float getInterpolation(float input) {

							return 700;
						}
					});

					iv_phone.clearAnimation();

					// set 动画监听
					mAnimationSet
							.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {

									relativeLayout1
											.setVisibility(View.INVISIBLE);

								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									// Once the thumbnail animation finishes, the layout is hidden,
									// the overlay image is shown, a DialogView is opened and the
									// upload starts; verify or onCompleted dismisses that dialog
									// later.
									relativeLayout1
											.setVisibility(View.INVISIBLE);
									im_SurfaceView.setVisibility(View.VISIBLE);
									iv_phone.setVisibility(View.GONE);

									DialogView.getInstance().dialogshow(
											ATestPhotoActivity.this);

									VerifyPhone();
								}
							});

					mSet.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							iv_phone.setVisibility(View.VISIBLE);
							iv_phone.setAnimation(mAnimationSet);
						}
					});
					
				} else {
					// The face box does not fit, so another capture is taken and this method runs
					// again from the JPEG callback.
					myCamera.takePicture(null, null, myjpegCalback);
				}
			}else{
				myCamera.takePicture(null, null, myjpegCalback);
			}
			
		}else{
			// No face was detected; another capture restarts the loop.
			myCamera.takePicture(null, null, myjpegCalback);
		}
	}

	/**
	 * Sends mImageData for a "verify" session under an id made of "l", hx_id and "_"; for hx_id
	 * "abc" the id is "labc_". The verdict arrives in mRequestListener.
	 */
	private void VerifyPhone() {

		mFaceRequest.setParameter("auth_id", "l" + hx_id + "_");
		mFaceRequest.setParameter("sst", "verify");
		mFaceRequest.sendRequest(mImageData, mRequestListener);

	}

	/**
	 * 人脸识别回调。
	 */
	private RequestListener mRequestListener = new RequestListener() {
		@Override
		public void onEvent(int eventType, Bundle params) {
		}

		// Decodes the reply as UTF-8 JSON and forwards it to verify only when its "sst" is
		// "verify". JSON errors, including those thrown inside verify, are caught and dropped
		// without a tip.
		@Override
		public void onBufferReceived(byte[] buffer) {
			try {
				String result = new String(buffer, "utf-8");
				Log.d("FaceDemo", result);

				JSONObject object = new JSONObject(result);
				String type = object.optString("sst");
				if (!"reg".equals(type) && "verify".equals(type)) {
					verify(object);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}

		// A null error means the request finished, and its result came through onBufferReceived.
		@Override
		public void onCompleted(SpeechError error) {

			if (error != null) {
				// Code 10121 shows only its own tip and takes no new capture; every other code
				// resets the views, closes the loading dialog and captures again, so detection and
				// upload repeat.
				switch (error.getErrorCode()) {
				case 10121: // 用户已存在
					showTip("用户名已被注测");
					break;
				default:
					capture_scan_line.startAnimation(animation);
					showTip(error.getPlainDescription(false));
					im_SurfaceView.setVisibility(View.GONE);
					iv_phone.setVisibility(View.GONE);
					DialogView.getInstance().dismiss();
					myCamera.takePicture(null, null, myjpegCalback);
					capture_scan_line.startAnimation(animation);

					break;
				}

			}
		}

	};

	/**
	 * 处理人脸验证结果
	 */
	private void verify(JSONObject object) throws JSONException {

		// A nonzero "ret" is a failed request. Otherwise "rst" must be "success" and "verf" true
		// to pass; each other outcome closes the loading dialog and offers the retry/quit dialog.
		int ret = object.getInt("ret");
		if (ret != 0) {

			showTip("验证失败");
			DialogView.getInstance().dismiss();
			myAlertDialog("亲 不是本人哦！！！");

			return;
		}

		// 可以识别用户
		if ("success".equals(object.get("rst"))) {
			if (object.getBoolean("verf")) {
				DialogView.getInstance().dismiss();

				SuccessDialog();

			} else {

				showTip("验证不通过");
				DialogView.getInstance().dismiss();
				myAlertDialog("亲 不是本人哦！！！");

			}
		} else {

			showTip("验证失败");
			DialogView.getInstance().dismiss();
			myAlertDialog("亲 不是本人哦！！！");
		}
	}

	/**
	 * 识别成功之后的弹窗展示
	 */
	private void SuccessDialog() {
		// Fills the success panel with the framed face crop from getfacedetector and the stored
		// user name and class; the button label changes only for direct (is_voice "0") signing.
		RelativeLayout rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
		rl_dialog.setVisibility(View.VISIBLE);

		im_dialogphone = (ImageView) findViewById(R.id.im_dialogphone);
		Bitmap bitmap1 = createFramedPhoto(bitmap.getWidth(), bitmap.getWidth(),
				bitmap, 20);

		im_dialogphone.setImageBitmap(bitmap1);
		TextView tv_dialogName = (TextView) findViewById(R.id.tv_dialogName);
		tv_dialogName.setText(user_name);

		TextView tv_dialoginfo = (TextView) findViewById(R.id.tv_dialoginfo);
		tv_dialoginfo.setText(class_name);
		TextView tv_Submit = (TextView) findViewById(R.id.tv_Submit);

		if ("0".equals(is_voice)) {
			tv_Submit.setText("确认签到");
		}
		tv_Submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The camera is stopped and released before either path leaves this screen, and
				// isView is cleared so a later preview start can open it again.
				isView = false;

				if (myCamera != null) {
					myCamera.stopPreview();
					myCamera.release();
					myCamera = null;
				}

				if ("0".equals(is_voice)) {
					asyncData();
				} else {
					// 音频签到
					Intent intent2 = new Intent();
					intent2.setClass(ATestPhotoActivity.this,
							AShengWenShiBieActivity.class);
					intent2.putExtra("number", number);
					intent2.putExtra("sig_id", sig_id);
					intent2.putExtra("user_face", user_face);
					intent2.putExtra("user_voice", user_voice);
					intent2.putExtra("sign_type", sign_type);
					// hx_id is passed on as "userno", and "type" is "1", with the sign data
					// received from the launching intent.
					intent2.putExtra("userno", hx_id);
					intent2.putExtra("type", "1");
					startActivity(intent2);
					finish();
				}
			}
		});
	}

	/**
	 * 向服务器传递数据
	 */
	private void asyncData() {

		String APPURL;
		
		// The endpoint depends only on sign_type; the posted fields are the same for both.
		if ("3".equals(sign_type)) {
			APPURL = AppConfig.APP_SIGNACTIVESIGN;
		} else {
			APPURL = AppConfig.App_STUDENTSIGN;
		}

		// Posts the sign id and the stored token; the parameter set is built by
		// myRequest.MyRequestParams.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("sign", sig_id);
		maps.put("token", Share.getString(getApplicationContext(),
				GloableoKey.token));

		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(5000); // 设置缓存过期时间为 5s
		utils.send(HttpRequest.HttpMethod.POST, APPURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = myRequest.sideTrim(
								responseInfo.result, "\0");
						try {
							infoEnterData infoData = JsonUtil.getJsonUtil(
									result, ATestPhotoActivity.this);
							String code = infoData.getCode();
							// Codes "230" and "354" take the same path: the command message is
							// sent, ChenggongActivity opens with type "1" and this screen
							// finishes; any other code only shows the server message.
							if (code.equals("230")) {
								sendText();
								Intent qiandao = new Intent(
										ATestPhotoActivity.this,
										ChenggongActivity.class);
								qiandao.putExtra("type", "1");
								startActivity(qiandao);
								finish();
							} else if (code.equals("354")) {
								sendText();
								Intent qiandao = new Intent(
										ATestPhotoActivity.this,
										ChenggongActivity.class);
								qiandao.putExtra("type", "1");
								startActivity(qiandao);
								finish();
							} else {
								toast(infoData.getMessage());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the user stays on this screen with the success
						// panel still shown, so the button can be pressed again.
						toast("签到失败，请检查网络后重试");
					}
				});
	}

	public void sendText() {
		// Builds a command-type chat message addressed to the intent's "number", carrying who
		// signed, their avatar, nickname and the current time; the send callbacks ignore the
		// result.
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		String action = "action1";// action可以自定义
		CmdMessageBody cmdBody = new CmdMessageBody(action);
		cmdMsg.setReceipt(number);// 消息接收方
		cmdMsg.setAttribute("act", "signSuccess");
		cmdMsg.setAttribute("signUserId", userid);
		cmdMsg.setAttribute("signUserAvatar",
				Share.getString(this, GloableoKey.UserThumb));
		cmdMsg.setAttribute("signUserNick",
				Share.getString(this, GloableoKey.UserNick));
		cmdMsg.setAttribute("signTime", TimeUtils.getCurrentTime() + "");
		cmdMsg.addBody(cmdBody);
		EMChatManager.getInstance().sendMessage(cmdMsg, new EMCallBack() {

			@Override
			public void onSuccess() {

			}

			@Override
			public void onProgress(int arg0, String arg1) {

			}

			@Override
			public void onError(int arg0, String arg1) {

			}
		});
	}

	/**
	 * 验证失败【针对人脸】
	 */
	private void myAlertDialog(String message) {

		// A non-cancelable dialog (see below) forces a choice: quit the screen, or take another
		// capture, which restarts the detection loop with the scan line and layout visible again.
		Mydialog.Builder myBuilder = new Mydialog.Builder(ATestPhotoActivity.this);

		myBuilder.setMessage(message);

		myBuilder.setBackButton("放弃作弊", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				im_SurfaceView.setVisibility(View.GONE);
				iv_phone.setVisibility(View.GONE);
				dialog.dismiss();
				finish();

			}
		});

		myBuilder.setConfirmButton("再来一次",new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				capture_scan_line.startAnimation(animation);
				relativeLayout1.setVisibility(View.VISIBLE);
				im_SurfaceView.setVisibility(View.GONE);
				iv_phone.setVisibility(View.GONE);
				// The camera is still open here, since only the submit click and surfaceDestroyed
				// release it.
				myCamera.takePicture(null, null, myjpegCalback);

			}
		});
		Mydialog dialog = myBuilder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Returns a width x height copy of mbitmap clipped to a rounded rectangle with corner radius
	 * roundPx; the corners outside the curve are transparent.
	 */
	Bitmap createFramedPhoto(int width, int height, Bitmap mbitmap,
			float roundPx) {

		Drawable imageDrawable = new BitmapDrawable(mbitmap);

		// create a bitmap for the result
		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// create a canvas to draw with
		Canvas canvas = new Canvas(output);

		RectF outerRect = new RectF(0, 0, width, height);

		// create a paint for the bezel
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);

		// The red rounded rectangle only marks the shape; its color is replaced by the photo in
		// the compositing step below.
		canvas.drawRoundRect(outerRect, roundPx, roundPx, paint);

		// set the paint's values for drawing the photo
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		imageDrawable.setBounds(0, 0, width, height);

		// The layer is saved with a SRC_IN paint, so on restore the drawn photo is composited only
		// where the rounded rectangle already has pixels. For 120 x 120 with radius 20, each
		// corner loses a 20 px curved patch.
		canvas.saveLayer(outerRect, paint, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		// draw the image content
		imageDrawable.draw(canvas);
		canvas.restore();

		return output;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag and releasing the camera here lets the next preview start open it
		// again; takePicture calls made after this point would find myCamera null.
		isView = false;

		if (myCamera != null) {
			myCamera.stopPreview();
			myCamera.release();
			myCamera = null;
		}
	}

	@SuppressLint("NewApi")
	public void initCamera() {
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				myCamera = Camera.open(i);
			}
		}
		if (myCamera == null && !isView) {
			myCamera = Camera.open();
			Log.i(TAG, "camera.open");
		}

		if (myCamera != null && !isView) {
			try {
				myParameters = myCamera.getParameters();

				myParameters.set("rotation", 90);
				// 竖屏拍照_像头顺时针旋转90度
				myCamera.setDisplayOrientation(90);

				myCamera.setParameters(myParameters);

				myCamera.setPreviewDisplay(mySurfaceHolder);

				myCamera.startPreview();
				isView = true;

				myCamera.autoFocus(mAutoFocusCallback);

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(ATestPhotoActivity.this, "初始化相机错误",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns true if the path exists or was just created. mkdir creates only the last path level,
	 * so a missing parent makes it return false.
	 */
	public boolean isFolderExist(String strFolder) {
		File file = new File(strFolder);

		if (!file.exists()) {
			if (file.mkdir()) {
				return true;
			} else
				return false;
		}

		return true;
	}

	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

	/**
	 * Returns a new bitmap rotated about its origin with filtering; 180 keeps the size (640 x 480
	 * stays 640 x 480), while 90 would swap width and height.
	 */
	public static Bitmap rotateImage(int angle, Bitmap bitmap) {
		// 图片旋转矩阵
		Matrix matrix = new Matrix();

		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/*
	 * 获取图片的角度
	 */
	public static int readPictureDegree(String path) {
		// Stays 0 for a normal or unrecognised orientation and when the file cannot be read, since
		// the exception is only printed.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return degree;
	}

	@Override
	public void back(View paramView) {
		super.back(paramView);

		if (myCamera != null) {
			// A capture is requested with no callbacks before finishing, so no picture data is
			// handled.
			myCamera.takePicture(null, null, null);

		}

		finish();

	}

}
