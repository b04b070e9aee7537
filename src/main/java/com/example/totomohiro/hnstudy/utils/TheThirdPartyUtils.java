/*
 * Opens other apps. It opens a Weibo profile, or the given web url when Weibo is absent, and opens
 * the WeChat launcher screen when WeChat is present. Installation is checked by scanning the
 * installed-package list for an exact package name.
 */
package com.example.totomohiro.hnstudy.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.yz.base.util.ToastUtil;

import java.util.List;

public class TheThirdPartyUtils {

    public static void startWeibo(Context context, String platformUserId, String url) {
        if (isSinaWeiboInstalled(context)) {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.sina.weibo", "com.sina.weibo.page.ProfileInfoActivity");
            // NEW_TASK lets this start from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            // The profile to open is passed as the "uid" extra.
            intent.putExtra("uid", platformUserId);//uid
            context.startActivity(intent);
        } else {
            // Without the app, the url goes to whatever handles ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    public static boolean isSinaWeiboInstalled(Context context) {
        return isPackageInstalled(context, "com.sina.weibo");
    }

    // 根据包名判断应用是否安装
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        // A missing PackageManager shows a toast and counts as not installed.
        if (packageManager == null) {
            ToastUtil.show("您还没有安装微博客户端");
            return false;
        } else {
            // Flags 0 asks only for basic package info. The list is walked until a name matches
            // exactly, so no match returns false.
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packagename)) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * 打开微信
     */
    public static void openWeiXin(Context context) {
        boolean weixinInstalled = isPackageInstalled(context, "com.tencent.mm");
        // If WeChat is absent, nothing happens and no message is shown.
        if (weixinInstalled) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        }
    }


}
