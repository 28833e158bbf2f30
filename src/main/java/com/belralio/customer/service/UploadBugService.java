/*
 * On creation, checks the crash log file in the disk-cache log directory. If the file is over 1 KB
 * and no more than 10 MB, it is emailed as an attachment through JEmailHelper. The service stops
 * itself when the directory or file is missing, when the size is out of range, and when a send
 * fails or succeeds. The log is deleted after a successful send, or unsent when it is too large.
 * Binding is not supported, and start commands fall through to the default.
 */
package com.belralio.customer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.belralio.customer.App;
import com.belralio.customer.log.PrintToFileLogger;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.FileUtil;
import com.belralio.customer.util.JEmailHelper;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadBugService extends Service
{

	/**
	 * Held as a field so the helper lives as long as the asynchronous send.
	 */
	private JEmailHelper helper;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		File logDir = FileUtil.getDiskCacheDir(App.getApp().getApplicationContext(),
				PrintToFileLogger.LOG_DIR);
		// With no log directory there is nothing to send, so the service stops at once.
		if (logDir != null && logDir.exists())
		{
			String path = logDir.getAbsolutePath();
			try
			{
				File logFile = new File(path, PrintToFileLogger.BASE_FILENAME);
				if (logFile != null && logFile.exists())
				{
					if (logFile.getAbsolutePath() == null)
					{
						UploadBugService.this.stopSelf();
						return;
					}
					long fileSize = FileUtil.getFileSize(logFile);
					// 文件大小不能太小（小于1KB），必须是有效bug信息才上传
					if (fileSize <= 1024)
					{
						UploadBugService.this.stopSelf();
						return;
					}

					// 日志文件超过10M则删除，不发送bug
					if (10 * 1024 * 1024 < fileSize)
					{
						logFile.delete();
						UploadBugService.this.stopSelf();
						return;
					}

					sendMail(logFile.getAbsolutePath());
				}
				else
				{
					UploadBugService.this.stopSelf();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.i("UploadBugService:", "oncreate  异常");
			}
		}
		else
		{
			UploadBugService.this.stopSelf();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}

	public void sendMail(final String fileName)
	{
		helper = new JEmailHelper();
		List<String> files = new ArrayList<String>();
		files.add(fileName);

		List<String> toEmail = new ArrayList<String>();
		toEmail.add("bugreport@mailhost.example");
		String phoneNum = SharedValueUtil.getSharedString(Constant.User_Phone);
		// The subject is fixed. The body names the saved phone number when one exists, and uses a
		// generic text otherwise.
		helper.setParams(toEmail, "云上送发件端App bug",
				StringUtil.isEmpty(phoneNum) ? "一封App bug邮件" : phoneNum + "的App bug邮件", files);
		helper.setJieEmailInfterface(new JEmailHelper.JieEmailInfterface()
		{

			@Override
			public void startSend()
			{
				Log.i("UploadBugService:", "开始发送邮件");
			}

			@Override
			public void SendStatus(JEmailHelper.SendStatus sendStatus)
			{
				switch (sendStatus)
				{
				// On failure the service stops but the log is left on disk.
				case SENDFAIL:
				{
					Log.i("UploadBugService:", "发送邮件失败");
					UploadBugService.this.stopSelf();
				}
					break;
				// SENDING only logs, and the service keeps running until a final status arrives.
				case SENDING:
				{
					Log.i("UploadBugService:", "邮件正在发送中，请稍后重试");
				}
					break;
				// The log is deleted only after a successful send, so a failed send leaves it in
				// place.
				case SENDOK:
				{
					Log.i("UploadBugService:", "发送邮件成功");
					File file = new File(fileName);
					if (file != null)
					{
						file.delete();
					}
					UploadBugService.this.stopSelf();
				}
					break;
				default:
					break;
				}

			}
		});

		helper.sendEmail();
	}
}
