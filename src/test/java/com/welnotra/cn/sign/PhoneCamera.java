package com.welnotra.cn.sign;

import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's camera, as the face screens need it (registered in robolectric.properties): it can
 * autofocus, and a picture is a JPEG of the scene (one colour, the face in front of it) handed to
 * the callback on the main thread, as a device's camera opened off the main thread does.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
	public static int scene = 0xE0B090;
	@RealObject
	private Camera camera;

	@Implementation
	protected Camera.Parameters getParameters() {
		Camera.Parameters p = super.getParameters();
		p.set("focus-mode-values", "auto,continuous-video");
		return p;
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
		if (jpeg == null) {
			return;
		}
		try {
			BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = image.getGraphics();
			g.setColor(new Color(scene));
			g.fillRect(0, 0, 120, 160);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "jpg", out);
			final byte[] data = out.toByteArray();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					jpeg.onPictureTaken(data, camera);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The phone's face detection (native on a device): the face fills the middle of the picture. */
	@Implements(FaceDetector.class)
	public static class Faces {
		@RealObject
		private FaceDetector detector;
		private int width, height;

		@Implementation
		protected void __constructor__(int width, int height, int maxFaces) {
			this.width = width;
			this.height = height;
		}

		@Implementation
		protected int findFaces(android.graphics.Bitmap bitmap, FaceDetector.Face[] faces) {
			FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
					ReflectionHelpers.ClassParameter.from(FaceDetector.class, detector));
			ReflectionHelpers.setField(face, "mConfidence", 0.9f);
			ReflectionHelpers.setField(face, "mMidPointX", width / 2f);
			ReflectionHelpers.setField(face, "mMidPointY", height / 2f);
			ReflectionHelpers.setField(face, "mEyesDist", width / 5f);
			faces[0] = face;
			return 1;
		}
	}
}
