/*
 * Runs a startup update check and then hands off to MainActivity. Work runs on background threads
 * that post numbered messages to mHandler, which touches the views on the main thread: 0 redraws
 * the dots, 1 asks the user, 2 shows progress, 3 shows the unzip label and 4 starts the download
 * without asking. The check reports either the installed version or a newer one recorded in
 * version.txt by an earlier update. When the server offers a package it is downloaded to tmp.zip,
 * checked by MD5, unzipped, and copied into the update directory. The server is then asked again,
 * so packages chain until none remain.
 */
package com.norneren.cityblockade.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norneren.cityblockade.MainActivity;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.util.FileUtils;
import com.norneren.sdk.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays") 
public class LoadingActivity extends Activity {
	
	/**
	 * Volatile because the request thread sets it and the dot-animation thread polls it; setting
	 * it ends the animation loop.
	 */
	private volatile boolean isRequestOver=false;
	private TextView textView1,textView2;
	private ProgressBar bar;
	private String text2="";
	/**
	 * Starts as the installed versionName and may be replaced by the stored or server version; it
	 * is sent to the server and written to version.txt after a successful update.
	 */
	private String version="0.0.0";
	private String downloadUrl="";
	/**
	 * zipLength is the byte count used for the download percentage; totalLength is only shown in
	 * the dialog, in megabytes.
	 */
	private int totalLength=0,zipLength=0;
	private String md5="", serverURL ="http://updates.example:8080/VersionServer/";
	private int progress;
	/**
	 * Never reset, so three mismatched downloads in total during this activity end the update
	 * attempt.
	 */
	private int md5Failures=0;
	
	@SuppressLint("HandlerLeak") 
	private final Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				textView2.setText(text2);
				break;
			case 1:
				showDialog();
				break;
			case 2:
				bar.setVisibility(View.VISIBLE);
				bar.setProgress(progress);
				textView1.setText("正在下载数据");
				break;
			case 3:
				unzipFile();
				break;
			case 4:
				autoDownload();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//设置配置项
		setContentView(com.norneren.cityblockade.uc.R.layout.activity_loading);
		// Removes any partial download or extraction left by an earlier run before a new one can
		// start.
		FileUtils.deleteFile(new File(getDir()+"/tmp.zip"));
		FileUtils.deleteFile(new File(getDir()+"/tmp"));

		initUI();

		new Thread(new Runnable() {
			@Override
			public void run() {
				int i = 0;
				while(!isRequestOver){
					// k cycles 0,1,2, so the text runs ".", "..", "..." and repeats every 1.5
					// seconds.
					int k=i++%3;
					text2="";
					for(int j=0;j<=k;j++) text2+=".";
					mHandler.sendEmptyMessage(0);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

		new Thread(new Runnable() {
			@Override
			public void run() {
				requestVersion();
			}
		}).start();
	}

	/**
	 * 请求版本号
	 */
	private void requestVersion() {
		try {
			File f = new File(getDir()+"/version.txt");
			PackageInfo pi = getApplication().getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version=pi.versionName;
			// version.txt holds {"version": ...} written at the end of a successful update.
			if(f.exists()){
				String str=FileUtils.readFileContent(f);
				try {
					JSONObject jsonObject=new JSONObject(str);
					// An installed version at or above the stored one makes the stored update
					// stale. For example, installed 1.2.0 over stored 1.1.5 wipes and recreates an
					// empty update directory and deletes the record.
					if(compareVersion(version, jsonObject.getString("version"))>=0){
						File f2=new File(getDir()+"/update");
						FileUtils.deleteFile(f2);
						FileUtils.deleteFile(f);
						f2.mkdirs();
					}
					else
						version=jsonObject.getString("version");
				} catch (JSONException e) {
					e.printStackTrace();
					startGame();
				}
			}
			// A false result covers both "no update" and any request error, and either one starts
			// the game.
			if (!requestVersion(version))
				startGame();
			else if(isWifi())
				mHandler.sendEmptyMessage(4);
			else
				mHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			startGame();
		}

		// Stops the dot animation after whichever branch ran.
		isRequestOver=true;
	}

	private boolean isWifi() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiNetworkInfo.isConnected();
	}

	/**
	 * 自动下载.zip文件
	 */
	private void autoDownload(){
		bar.setEnabled(true);
		bar.setVisibility(View.VISIBLE);
		textView1.setText("正在下载数据");
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	/**
	 * 检查是否需要更新
	 */
	private boolean requestVersion(String version) throws Exception {
		// The server decides from the reported version and the SDK channel name.
		String url = serverURL + "version?version=" + version + "&channel=" + SdkUtil.getSdk().getChannel().toString();
		System.out.println(url);

		HttpGet httpGet = new HttpGet(url);
		boolean isNeedUpdate = false;
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter("http.socket.timeout", 15000);
		try {
			HttpResponse httpResponse = client.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// Cleared before parsing so a size from an earlier response is not shown.
				totalLength=0;
				String result = EntityUtils.toString(httpResponse.getEntity());
				JSONObject jsonObj=new JSONObject(result);
				if(jsonObj!=null){
					// Any non-200 status or exception leaves isNeedUpdate false, because the catch
					// below is empty.
					if(!jsonObj.getBoolean("isNeedUpdate"))
						return isNeedUpdate;
					this.version=jsonObj.getString("version");
					this.downloadUrl=jsonObj.getString("url");
					this.zipLength=jsonObj.getInt("length");
					this.md5=jsonObj.getString("md5");
					this.totalLength=jsonObj.getInt("totalLength");
					isNeedUpdate = true;
				}
			}
		}catch (Exception e) {
		}finally {
			client.getConnectionManager().shutdown();
		}
		return isNeedUpdate;
	}

	/**
	 * Each string needs at least three dot-separated integers, and extra parts are ignored. The
	 * comparison is numeric, so "1.10.0" against "1.9.3" returns 1 at the minor step. Fewer parts
	 * or non-numeric parts throw, which the caller's outer catch turns into startGame.
	 */
	private int compareVersion(String version1,String version2){
		String[] v1=version1.split("[.]");
		String[] v2=version2.split("[.]");
		int major1=Integer.parseInt(v1[0]);
		int major2=Integer.parseInt(v2[0]);
		int minor1=Integer.parseInt(v1[1]);
		int minor2=Integer.parseInt(v2[1]);
		int patch1=Integer.parseInt(v1[2]);
		int patch2=Integer.parseInt(v2[2]);
		if(major1>major2) return 1;
		if(major1<major2) return -1;
		if(minor1>minor2) return 1;
		if(minor1<minor2) return -1;
		if(patch1>patch2) return 1;
		if(patch1<patch2) return -1;
		return 0;
	}

	/**
	 * 初始化界面控件
	 */
	private void initUI() {
		textView1 = (TextView) findViewById(com.norneren.cityblockade.uc.R.id.textView1);
		textView2 = (TextView) findViewById(com.norneren.cityblockade.uc.R.id.textView2);
		bar=(ProgressBar)findViewById(com.norneren.cityblockade.uc.R.id.bar);
		// The bar stays hidden and disabled until a download begins.
		bar.setEnabled(false);
		bar.setVisibility(View.INVISIBLE);
	}
	/**
	 * 定义开始游戏
	 */
	private void startGame() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// finish() removes this screen so Back does not return to it.
		finish();
	}
	/**
	 * 定义下载
	 */
	private void download(){
		try {
			download(getDir(), "tmp.zip", new URL(downloadUrl));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 下载数据包到应用目录中
	 * @param dirPath 文件路径
	 * @param fileName 文件名字
	 */
	@SuppressLint("DefaultLocale") 
	private void download(String dirPath, String fileName, URL url){
		// Resetting before message 2 shows the bar at zero for each new or retried download.
		progress = 0;
		mHandler.sendEmptyMessage(2);
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			String pathName = dirPath + "/" + fileName;// 文件的存储路径
			File file = new File(pathName);
			file.createNewFile();

			InputStream input = conn.getInputStream();
			FileOutputStream output = new FileOutputStream(file);
			byte[] buffer = new byte[1024*4];
			long progressLength=0;
			while (true) {
				int len = input.read(buffer);
				if (len == -1)
					break;
				output.write(buffer, 0, len);
				progressLength+=len;
				if(progress<100){
					// The long arithmetic keeps progressLength*100 from overflowing on large
					// files. For example, 2,048 of 8,192 bytes gives 25. Updates stop once the
					// value reaches 100.
					progress=(int)(progressLength*100/zipLength);
					mHandler.sendEmptyMessage(2);
				}
			}
			output.flush();
			output.close();
			input.close();
			conn.disconnect();
			String fileMd5=MD5Util.md5Encode(file);
			// The MD5 comparison ignores case. A mismatch deletes the file and re-downloads
			// recursively until the third mismatch, and then the game starts.
			if(!fileMd5.toLowerCase().equals(md5.toLowerCase())){
				FileUtils.deleteFile(file);
				if(++md5Failures<3)
					download(dirPath, fileName, url);
				else
					startGame();
				return;
			}
			// Only the label changes; the extraction itself runs on this background thread.
			mHandler.sendEmptyMessage(3);
			Map<String,Object> map=new HashMap<String, Object>();
			try{
				FileUtils.unzip(getDir()+"/tmp.zip", getDir()+"/tmp");
				File[] files=new File(getDir()+"/tmp").listFiles();
				// Each top-level entry of the extracted folder is copied into the update
				// directory.
				for(File file2:files)
					FileUtils.copyFile(file2.getPath(),getDir()+"/update");
				map.put("version", version);
				// The version is written only after the copy succeeds, so a failed extraction
				// leaves the earlier record in place.
				FileUtils.writeFileContent(new File(getDir()+"/version.txt"), new JSONObject(map).toString());
				FileUtils.deleteFile(new File(getDir()+"/tmp.zip"));
				FileUtils.deleteFile(new File(getDir()+"/tmp"));
			}catch (Exception e){
				startGame();
				return;
			}
			// Re-asks with the version just installed, so a series of packages is fetched in turn
			// until the server reports none.
			if(requestVersion(version))
				download(getDir(), "tmp.zip", new URL(downloadUrl));
			else
				startGame();
		} catch (Exception e) {
			e.printStackTrace();
			startGame();
		}
	}

	/**
	 * show dialog
	 */
	private void showDialog(){
		textView2.setVisibility(View.INVISIBLE);
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setTitle("版本更新");
		// The value converts from bytes to megabytes with a floor of 0.01. For example, 5,242,880
		// bytes shows 5.00M and 0 shows 0.01M.
		float f=((float)totalLength)/1024/1024;
		f=f>0.01F?f:0.01F;
		dialog.setMessage(String.format("发现新版本（共%.2fM），是否需要更新？", f));
		// The negative button carries the confirm label and starts the download; the positive
		// button carries the cancel label and starts the game.
		dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				bar.setEnabled(true);
				bar.setVisibility(View.VISIBLE);
				textView1.setText("正在下载数据");
				new Thread(new Runnable() {
					@Override
					public void run() {
						download();
					}
				}).start();
			}
		});
		dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startGame();
			}
		});
		AlertDialog alertDialog= dialog.create();
		alertDialog.show();
	}

	/**
	 * 显示解压状态
	 */
	private void unzipFile() {
		textView1.setText("正在解压文件");
		bar.setVisibility(View.INVISIBLE);
	}

	/**
	 * All paths here sit under the app-private files directory.
	 */
	private String getDir(){
		return  this.getFilesDir().getPath();
	}



}
