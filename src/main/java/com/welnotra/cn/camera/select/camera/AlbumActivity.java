/*
 * Scans the DCIM and Pictures folders, subfolders included, for .jpg, .jpeg and .png files and
 * shows them in a grid, dimming the ones ticked. Taps toggle a file in chosen, capped so chosen
 * plus Bimp.tempSelectBitmap never goes past PublicWay.num. Only the "完成" button writes to the
 * shared list: it appends each chosen path as an ImageItem, in tap order, then answers RESULT_OK.
 */
package com.welnotra.cn.camera.select.camera;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album: the pictures in the camera and picture folders. The ones ticked are added to
 * Bimp.tempSelectBitmap (up to PublicWay.num in all) and the screen answers RESULT_OK.
 */
public class AlbumActivity extends BaseActivity {
	/**
	 * Filled by find in initData before the adapter is set, and not scanned again while the screen
	 * is open.
	 */
	private final List<File> files = new ArrayList<File>();
	/**
	 * Ticked files in tap order; contains and remove use File.equals, which compares paths.
	 */
	private final List<File> chosen = new ArrayList<File>();
	private GridView grid;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_album);
		grid = (GridView) findViewById(R.id.album_grid);
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle("相册");
		find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		final BitmapUtils bitmapUtils = new BitmapUtils(this);
		final BaseAdapter adapter = new BaseAdapter() {
			public int getCount() { return files.size(); }
			public Object getItem(int position) { return files.get(position); }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = (ImageView) (convertView != null ? convertView : View.inflate(AlbumActivity.this, R.layout.item_published_grida, null));
				bitmapUtils.display(image, files.get(position).getPath());
				// Set on every bind, since a reused convertView may carry the alpha of another
				// picture.
				image.setAlpha(chosen.contains(files.get(position)) ? 0.5f : 1f);
				return image;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File f = files.get(position);
				if (chosen.contains(f)) {
					chosen.remove(f);
				} else if (Bimp.tempSelectBitmap.size() + chosen.size() < PublicWay.num) {
					chosen.add(f);
				} else {
					toast("最多选择" + PublicWay.num + "张图片");
				}
				// Refresh so the dimming follows the change.
				adapter.notifyDataSetChanged();
			}
		});
		setRightMSCtitle("完成", new View.OnClickListener() {
			public void onClick(View v) {
				for (File f : chosen) {
					ImageItem item = new ImageItem();
					item.setImagePath(f.getPath());
					Bimp.tempSelectBitmap.add(item);
				}
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	private void find(File dir) {
		// listFiles gives null for a missing or unreadable folder, and such folders are skipped.
		File[] list = dir == null ? null : dir.listFiles();
		if (list == null) {
			return;
		}
		for (File f : list) {
			// Lower-cased so that .JPG and .Png match as well.
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				// Recurses into every subfolder, with no depth limit.
				find(f);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				files.add(f);
			}
		}
	}
}
