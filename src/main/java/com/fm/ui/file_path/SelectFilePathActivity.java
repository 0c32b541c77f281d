/*
 * Folder picker screen started for a result: it shows the subfolders of the current path, moves
 * into a tapped folder, and moves up one level on Back. The shared field path is the only
 * navigation state; each move changes it, then refreshes the breadcrumb text and the adapter list.
 * The confirm button returns path with result code 1001, which getResultPath reads out of
 * onActivityResult data for request 1000.
 */
package com.fm.ui.file_path;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MainThread2;
import app.util.ScreenUtils;
import app.ui.keyvalue.KeyValuePair;
import com.toolkit.ui.statusbar.StatusBarUtils;

import com.fm.ui.R;
import com.fm.ui.dialog.InputDialog;
import com.fm.ui.toolbar.YaToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectFilePathActivity extends AppCompatActivity {
	public FolderAdapter        folderAdapter;
	public InputDialog          inputDialog;
	public HorizontalScrollView scrollView;
	public TextView             pathView;
	public String               path;

	/**
	 * The context must be an Activity, because it is cast to one so that the picker can be started
	 * for a result under request code 1000.
	 */
	public static void start(Context context, ActivityInfoEntity infoEntity) {
		Intent intent = new Intent(context, SelectFilePathActivity.class);
		intent.putExtra("activity_info", infoEntity);
		((Activity) context).startActivityForResult(intent, 1000);
	}

	/**
	 * Returns null unless the data is non-null, the codes are 1000 and 1001, and a result_path
	 * extra is present.
	 */
	public static String getResultPath(Intent data, int requestCode, int resultCode) {
		if(data == null) {
			return null;
		}
		String v = null;
		if(requestCode == 1000 && resultCode == 1001 && data.hasExtra("result_path")) {
			v = data.getStringExtra("result_path");
		}
		return v;
	}

	public final void updatePathText(String path) {
		// Replaces the 19-character "/storage/emulated/0" prefix with a display label
		String text = "手机内存" + path.substring(19);
		pathView.setText(text.replace("/", " > "));

		// The scroll is posted with a short delay so that it runs after the new text has been laid
		// out, which keeps the deepest folder in view.
		MainThread2.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(pathView.getWidth(), 0);
			}
		}, 50);
	}

	@Override
	public void onBackPressed() {
		// The root acts as the top level: Back closes the screen there, and anywhere else it moves
		// up one level, for example ".../0/A/B" to ".../0/A".
		if(path.equals("/storage/emulated/0")) {
			super.onBackPressed();
		}else {
			int lastIndex = path.lastIndexOf("/");
			if(lastIndex > 0) {
				path = path.substring(0, lastIndex);
				updatePathText(path);
				folderAdapter.setItems(listSubFolders());
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_file_path_activity);
		// Without the entity the screen has nothing to show, so it logs and closes.
		final ActivityInfoEntity info = (ActivityInfoEntity) getIntent().getSerializableExtra("activity_info");
		if(info == null) {
			Log.e("SelectFilePathActivity", "请调用SelectFilePathActivity#start(Context context, ActivityInfoEntity infoEntity)启动页面");
			finish();
			return;
		}
		StatusBarUtils.setStatusBar(this, info.getBackground() == Color.WHITE, info.getBackground(), false);
		path = info.getPath();
		// A trailing slash is removed, for example ".../0/" to ".../0", so that the root check in
		// onBackPressed matches and the "/" joins in createDirectory do not double up.
		if(path.lastIndexOf("/") == path.length() - 1) {
			path = path.substring(0, path.length() - 1);
		}
		findViewById(R.id.ll_container).setBackgroundColor(info.getBackground());

		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(ScreenUtils.dpToPx(8.0F));
		background.setColor(info.getBackgroundSecondary());
		scrollView = findViewById(R.id.horizontal_scroll_view);
		scrollView.setBackground(background);
		pathView = findViewById(R.id.tv_path);
		pathView.setTextColor(info.getTextSecondary());
		updatePathText(path);

		YaToolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setNavImgListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbar.setTitle(info.getTitle());
		toolbar.setTitleColor(info.getTextPrimary());
		toolbar.setNavIconColor(info.getIconPrimary());
		// Returns whatever folder is current at the time of the tap.
		toolbar.addRightButton("确定", View.generateViewId(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("result_path", path);
				setResult(1001, intent);
				finish();
			}
		});
		toolbar.setBtnTextColor(info.getTextPrimary());

		TextView newFolder = findViewById(R.id.tv_new_folder);
		newFolder.setTextColor(info.getTextSecondary());
		newFolder.setBackgroundColor(info.getBackgroundSecondary());
		newFolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh dialog is created on each tap and kept in the field so that
				// createDirectory can dismiss it after a successful create.
				inputDialog = InputDialog.newInstance(info);
				inputDialog.setListener(new InputDialog.ConfirmListener() {
					@Override
					public void onConfirm(String path) {
						// The dialog's argument is the new folder name, joined onto the current
						// folder, which the field reference takes explicitly because the parameter
						// shadows it.
						createDirectory(SelectFilePathActivity.this.path + "/" + path);
					}
				});
				inputDialog.show(getSupportFragmentManager(), "InputDialog");
			}
		});

		folderAdapter = new FolderAdapter(this, info.getTextPrimary());
		folderAdapter.setOnRecyclerItemClickListener(new FolderAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				KeyValuePair value = folderAdapter.getItem(position);
				if (value == null) {
					return;
				}
				// The pair's value holds the absolute path, set in listSubFolders.
				path = value.getValue();
				updatePathText(path);
				folderAdapter.setItems(listSubFolders());
			}
		});

		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		recyclerView.setAdapter(folderAdapter);

		folderAdapter.setItems(listSubFolders());
	}

	public final void createDirectory(String path) {
		File file = new File(path);
		// When the folder already exists or creation fails, only a toast is shown and the dialog
		// stays open so the name can be changed.
		if(file.exists()) {
			Toast.makeText(this, "该文件夹已存在", Toast.LENGTH_SHORT).show();
		}else {
			if(file.mkdirs()) {
				folderAdapter.setItems(listSubFolders());
				Toast.makeText(this, "创建成功", Toast.LENGTH_SHORT).show();
				inputDialog.dismiss();
			}else {
				Toast.makeText(this, "创建失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns visible subdirectories of path sorted case-insensitively by name; it returns null
	 * when the folder is missing or cannot be listed, and setItems then leaves the previous rows
	 * on screen.
	 */
	public final List<KeyValuePair> listSubFolders() {
		File file = new File(path);
		if(file.exists()) {
			File[] files = file.listFiles();
			if(files != null) {
				List<KeyValuePair> paths = new ArrayList<>();
				for(File f : files) {
					if(f.isDirectory() && !f.isHidden()) {
						paths.add(new KeyValuePair(f.getName(), f.getAbsolutePath()));
					}
				}
				Collections.sort(paths, new Comparator<KeyValuePair>() {
					@Override
					public int compare(KeyValuePair o1, KeyValuePair o2) {
						return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
					}
				});
				return paths;
			}
		}
		return null;
	}

}
