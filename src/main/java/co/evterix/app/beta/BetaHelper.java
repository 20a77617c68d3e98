/*
 * Decides whether to offer the beta build described by the dynamic config. It then either shows an
 * install dialog or downloads the package to a fixed cache file and opens an install screen.
 * checkUpdate refreshes betaTask and compares it with the running version, then routes to
 * showUpdateDialog or, on the beta channel, to downloadUpdate, which ends in installApk. The
 * shared instance holds betaTask, the stored refusal and a downloading flag. showUpdateDialog and
 * downloadUpdate rely on checkUpdate having set a non-null betaTask first.
 */
package co.evterix.app.beta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import co.evterix.app.component.tinker.DynamicConfigHelper;
import co.evterix.app.db.MyInfo;
import co.evterix.app.preferences.MySharedPreferences;
import co.evterix.app.ui.tool.InstallAppActivity;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.http.client.StorageManager;
import app.http.download.FileDownloader;
import app.util.NetworkUtils;
import app.util.SystemUtils;

import java.io.File;
import java.io.Serializable;

import rx.Subscriber;

public class BetaHelper {
	public boolean ignored = false;

	public BetaTask betaTask;

	public static BetaHelper instance;

	/**
	 * Creates the one instance lazily. It locks only while none exists and checks again inside the
	 * lock, so two first callers don't both build it.
	 */
	public static BetaHelper getInstance() {
		if (instance == null) {
			synchronized (BetaHelper.class) {
				if (instance == null) {
					instance = new BetaHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns false on the beta channel and otherwise the stored refusal, so true means a non-beta
	 * build whose user declined.
	 */
	public final boolean shouldCheckUpdate() {
		if (betaChannel) {
			return false;
		}
		return ignored;
	}

	public static boolean betaChannel;

	/**
	 * Needs a non-null flavor and matches only the exact string "beta".
	 */
	public static void setBetaChannel(String flavor) {
		betaChannel = flavor.equals("beta");
	}

    /**
     * Serializable so the whole task can ride as an Intent extra to the install screen.
     */
    public static class BetaTask implements Serializable{
        public int invite;
        public String version_name;
        public String download_url;
        public String task_id;
        public int version_code;
        public String changelog;
        public String name;

        public String getChangelog() {
            return changelog;
        }

        public String getDownload_url() {
            return download_url;
        }

        public int getInvite() {
            return invite;
        }

        public String getName() {
            return name;
        }

        public String getTask_id() {
            return task_id;
        }

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setChangelog(String changelog) {
            this.changelog = changelog;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setInvite(int invite) {
            this.invite = invite;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }
    }

	public int currentVersionCode;
	public String currentVersionName;

	{
		// Runs on construction, so the instance starts from the stored refusal and the running
		// app's version code and name.
		ignored = MySharedPreferences.getInstance().isBetaInviteRefuse();
		currentVersionCode = SystemUtils.getVersionCode();
		currentVersionName = SystemUtils.getVersionName();
	}

	public void checkUpdate(final Activity activity, boolean showToast) {
		// A silent check does nothing for visitors; a manual check goes on.
		if (!showToast && MyInfo.isVisitor()) {
			return;
		}
		DynamicConfigHelper.DynamicConfig config = DynamicConfigHelper.getInstance(activity)
																	  .getConfig();
		// With no config, the betaTask from an earlier check is kept.
		if (config != null) {
			betaTask = config.betaTask;
		}
		if (betaTask == null) {
			return;
		}
		if (currentVersionName.equals(betaTask.getVersion_name())) {
			if (showToast) {
				Toast.makeText(activity, "没有新的公测版本", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// An equal version code with a different name still passes. For example, running 120 "3.1"
		// against a task with 120 "3.1b" goes on to the offer.
		if (betaTask.version_code < currentVersionCode) {
			if (showToast) {
				Toast.makeText(activity, "没有新的公测版本", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// && binds tighter, so this means showToast || (invite != 0 && !shouldCheckUpdate()). A
		// manual check always prompts; an automatic one prompts only when invited and either not
		// refused or on the beta channel.
		if (showToast
			|| betaTask.invite != 0
			&& !shouldCheckUpdate()) {
			if (betaChannel) {
				// 公测渠道直接下载安装
				boolean b = downloadUpdate(activity);
				// False comes back only without network, in which case the dialog below is shown
				// instead.
				if (b) {
					return;
				}
			}

			// 弹出升级对话框
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showUpdateDialog(activity);
				}
			});

		}
	}

	/**
	 * 显示升级对话框
	 */
	public final void showUpdateDialog(final Activity activity) {
		// The dialog can't be cancelled and doesn't close on its own. Install opens the download
		// URL and clears the refusal but leaves the dialog up; only Refuse stores the refusal and
		// dismisses it.
		MaterialDialog.Builder builder = new MyMaterialDialog.SafeBuilder(activity).title(betaTask.getName())
																					.content(betaTask.changelog)
																					.positiveText("安装")
																					.cancelable(false)
																					.autoDismiss(false);

		builder.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				Uri uri = Uri.parse(betaTask.download_url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
				setIgnored(false);
			}
		});
		builder.negativeText("拒绝")
			   .onNegative(new MaterialDialog.SingleButtonCallback() {
				   @Override
				   public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					   setIgnored(true);
					   dialog.dismiss();
				   }
			   });
		builder.show();
	}

	// 是否正在下载更新
	public boolean downloading;

	/**
	 * @return true: 文件已存在，安装界面或正在下载
	 */
	public boolean downloadUpdate(final Context context) {
		// Always the same file name, so a partial or older file is found and checked here on the
		// next call.
		final File apk = StorageManager.getInstance().getCacheConfig().resolveFile("beta_priradex.apk");
		// 如果下载到本地的版本与公测版本同号，则直接安装；否则删除本地安装包。
		if (apk.exists()) {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			// 安装包不完整或已损坏时读不出信息，按无版本处理，删除后重新下载
			if (info == null) {
				info = new PackageInfo();
			}
			String packageName = info.packageName;
			String versionName = info.versionName;
			Integer versionCode = info.versionCode;
			// Compares only version names; any mismatch deletes the file so it is fetched again
			// below.
			if (betaTask.version_name.equals(info.versionName)) {
				installApk(context, apk);
				return true;
			}
			else {
				apk.delete();
			}

		}
		if (!NetworkUtils.isNetworkAvailable(context)) {
			return false;
		}
		// Only one download runs at a time. A call made during one returns true without starting
		// another.
		if (! downloading) {
			downloading = true;
			// Downloads on the IO scheduler and delivers results on the main thread, where the
			// flag is reset and installApk runs. Progress events are ignored.
			FileDownloader.download(betaTask.download_url, apk, false)
						  .subscribeOn(Schedulers.io())
						  .observeOn(AndroidSchedulers.mainThread())
						  .subscribe(new Subscriber<FileDownloader.DownloadProgress>() {
							  @Override
							  public void onCompleted() {
								  downloading = false;
								  installApk(context, apk);
							  }

							  @Override
							  public void onError(Throwable e) {
								  downloading = false;
								  e.printStackTrace();
							  }

							  @Override
							  public void onNext(FileDownloader.DownloadProgress downloadProgress) {

							  }
						  });
		}

		return true;
	}

	public final void installApk(Context context, File apk) {
		if (apk.exists()) {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			// 下载的文件不是安装包时不安装，下次检查更新时删除重下
			if (info == null) {
				info = new PackageInfo();
			}
			String packageName = info.packageName;
			String versionName = info.versionName;
			Integer versionCode = info.versionCode;
			int mVersion = SystemUtils.getVersionCode();

			// Opens the install screen only when the archive's version code is at least the
			// running one: 121 against 120 opens it, while 119 does nothing.
			if (info.versionCode >= mVersion) {
				Intent i = new Intent(context, InstallAppActivity.class);
				i.putExtra(BetaTask.class.getSimpleName(), betaTask);
				i.putExtra("path", apk.getAbsolutePath());
				// Needed because the context may not be an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
	}

	/**
	 * Checks for exactly 1, whereas checkUpdate accepts any nonzero invite. Returns false when no
	 * task is loaded.
	 */
	public boolean isInvited() {
		 if (betaTask == null) {
			 return false;
		}
		return betaTask.invite == 1;
	}

	/**
	 * Also persists the flag, so the initializer restores it on the next construction.
	 */
	public void setIgnored(boolean ignored) {
		this.ignored = ignored;
		MySharedPreferences.getInstance().setBetaInviteRefuse(ignored);
	}
}
