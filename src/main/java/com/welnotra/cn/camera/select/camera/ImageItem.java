/*
 * Holds one picture for the photo wall: either a local file with its path and decoded bitmap, or a
 * server picture with its id, thumbnail path and cover. GridAdapter shows the bitmap when one is
 * set and otherwise loads a path.
 */
package com.welnotra.cn.camera.select.camera;

import android.graphics.Bitmap;

/**
 * One picture: a local file (imagePath, bitmap) or one of the server's (imageId, thumbnailPath, cover).
 */
public class ImageItem {
	private String imageId;
	private String thumbnailPath;
	private String imagePath;
	private String cover;
	/**
	 * Null until a caller decodes the file; GridAdapter then falls back to a path.
	 */
	private Bitmap bitmap;

	public String getImageId() { return imageId; }
	public void setImageId(String imageId) { this.imageId = imageId; }
	public String getThumbnailPath() { return thumbnailPath; }
	public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
	public String getImagePath() { return imagePath; }
	public void setImagePath(String imagePath) { this.imagePath = imagePath; }
	public void setCover(String cover) { this.cover = cover; }
	public Bitmap getBitmap() { return bitmap; }
	public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
}
