/*
 * Looks up, launches and opens store pages for installed apps through PackageManager and intents,
 * using the single shared instance. queryAppInfo gathers a package's label, package name and icon
 * from a MAIN/LAUNCHER intent query, and its version and debuggable flag from PackageInfo, into an
 * AppInfo. launchOrOpenStore starts the package's launch activity when one is known and otherwise
 * opens the package's store page with a market: URI. queryAppInfo and openStorePage take their
 * Context from AppApplication.companion, while launchOrOpenStore uses the caller's.
 */
package com.norvavel.keyboard.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

import com.norvavel.keyboard.AppApplication;

import java.util.List;
import java.util.Objects;

/**
 * アプリケーションを操作するクラス
 */
public final class AppLauncher {

  /**
   * The constructor is private, so instance is the only AppLauncher.
   */
  private AppLauncher() {}

  /**
   * インスタンス: Singleton
   */
  public static final AppLauncher instance = new AppLauncher();

  /**
   * アプリケーション情報
   */
  public static final class AppInfo {

    private CharSequence label;

    private CharSequence packageName;

    private Drawable icon;

    private int version;

    private boolean debuggable;

    /**
     * @param label ラベル
     * @param packageName パッケージ名
     * @param icon アイコン
     * @param version バージョン
     * @param debuggable ビルドタイプ
     */
    public AppInfo(
        CharSequence label,
        CharSequence packageName,
        Drawable icon,
        int version,
        boolean debuggable
    ) {
      this.label = label;
      this.packageName = packageName;
      this.icon = icon;
      this.version = version;
      this.debuggable = debuggable;
    }

    public final boolean isDebuggable() {
      return debuggable;
    }

    public final void setDebuggable(boolean debuggable) {
      this.debuggable = debuggable;
    }

    public final void setLabel(CharSequence label) {
      this.label = label;
    }

    public final void setPackageName(CharSequence packageName) {
      this.packageName = packageName;
    }

    public final void setIcon(Drawable icon) {
      this.icon = icon;
    }

    public final int getVersion() {
      return version;
    }

    public final void setVersion(int version) {
      this.version = version;
    }

    /**
     * 既定値 (バージョンは -1) で生成します。
     */
    public AppInfo() {
      this(null, null, null, -1, false);
    }

    /**
     * All five fields must match. Objects.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
      // An identical reference returns true at once. A null or non-AppInfo argument fails
      // instanceof and returns false.
      if (this != other) {
        if (other instanceof AppInfo) {
          AppInfo appInfo = (AppInfo)other;
          if (!Objects.equals(label, appInfo.label)
          || !Objects.equals(packageName, appInfo.packageName)
          || !Objects.equals(icon, appInfo.icon)
          || version != appInfo.version
          || debuggable != appInfo.debuggable) {
            return false;
          }
        } else {
          return false;
        }
      }
      return true;
    }

    @Override
    public int hashCode() {
      CharSequence charSequence = this.label;
      // Every equals field goes into the hash, so equal objects hash alike. Example: the default
      // AppInfo (all nulls, version -1, false) gives 0, 0, 0, then 31 * (0 + -1) = -31, plus 0, so
      // -31.
      int hashCode = 31 * ((charSequence != null) ? charSequence.hashCode() : 0);
      charSequence = this.packageName;
      hashCode = 31 * (hashCode + ((charSequence != null) ? charSequence.hashCode() : 0));
      Drawable drawable = this.icon;
      hashCode = 31 * (hashCode + ((drawable != null) ? drawable.hashCode() : 0));
      hashCode = 31 * (hashCode + Integer.hashCode(this.version));
      hashCode += (debuggable ? 1 : 0);
      return hashCode;
    }

    @Override
    public String toString() {
      return new StringBuilder().append(("AppInfo(label=")).append(this.label).append(", ")
          .append("name=").append(this.packageName).append(", ")
          .append("icon=").append(this.icon).append(", ")
          .append("version=").append(this.version).append(", ")
          .append("debuggable=").append(this.debuggable).append(")").toString();
    }

  }

  /**
   * アプリケーション情報を取得します。
   * @param packageName パッケージ名
   * @param className クラス名
   * @return アプリケーション情報
   */
  @SuppressLint(value = {"QueryPermissionsNeeded"})
  public final AppInfo queryAppInfo(String packageName, String className) {
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.LAUNCHER");
    if (className == null) {
      intent.setPackage(packageName);
    } else {
      // The class name is appended to the package name as a suffix, so package "p.q" with
      // className ".Main" targets "p.q.Main".
      intent.setClassName(packageName, packageName + className);
    }

    PackageManager pm =
        AppApplication.companion.getContext().getPackageManager();

    AppInfo appInfo =
        new AppInfo(null, null, null, -1, false);

    // ラベル，パッケージ名，アイコン
    List<ResolveInfo> packages = pm.queryIntentActivities(intent, 0);
    // Each match overwrites the last, so the final resolved activity wins. An empty result leaves
    // label, package name and icon null.
    if (packages.size() > 0) {
      for (ResolveInfo info: packages) {
        appInfo.setLabel(info.loadLabel(pm));
        appInfo.setPackageName(info.activityInfo.packageName);
        appInfo.setIcon(info.activityInfo.loadIcon(pm));
      }
    }

    // If the package is not installed, the exception is swallowed, and version stays -1 and
    // debuggable stays false.
    try {
      PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
      appInfo.setDebuggable((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
      // The long version code is narrowed to int, which keeps only its low 32 bits.
      appInfo.setVersion((int)PackageInfoCompat.getLongVersionCode(packageInfo));
    } catch (PackageManager.NameNotFoundException ignored) {}

    return appInfo;
  }

  /**
   * アプリを起動します。起動するクラスが分からない場合はストアを開きます。
   */
  public final void launchOrOpenStore(Context context, String packageName, String className) {
    // This returns null when the package has no launch activity, and the caller's className is
    // then kept.
    final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    if (intent != null) {
      ComponentName componentName = intent.getComponent();
      Objects.requireNonNull(componentName);
      // When the launch intent points at the system resolver, no single activity is known, so the
      // caller's className is kept. Otherwise the launch activity's class replaces it.
      if (!Objects.equals(componentName.getClassName(), "com.android.internal.app.ResolverActivity")) {
        className = componentName.getClassName();
      }
    }

    Intent intent2;
    // With no class known from either source, the store page for packageName is opened.
    if (className == null) {
      intent2 = new Intent("android.intent.action.VIEW");
      intent2.setData(Uri.parse("market://details?id=" + packageName));
    } else {
      // Here className is used as a full class name, unlike in queryAppInfo, which prefixes the
      // package name.
      intent2 = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
      intent2.setClassName(packageName, className);
    }

    // openStorePage uses the same flags.
    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    // A missing activity is only printed, with no fallback to the store.
    try {
      context.startActivity(intent2);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Android Store を開きます。
   */
  public final void openStorePage() {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.norvavel.kaomoji"));
    // NEW_TASK is required because the application context is not an Activity. Unlike
    // launchOrOpenStore, startActivity failures propagate to the caller.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    AppApplication.companion.getContext().startActivity(intent);
  }

}
