/*
 * Builds and posts exception reports. Each errorSave overload reads the signed-in user's id, name,
 * class and phone from the user preferences and adds fixed app fields. It then adds a detailInfo
 * array of name/value pairs describing the device, storage, network and the failure, and posts the
 * JSON with no callback. The getters below supply the device values: manufacturer and model from
 * Build, total and free external storage as formatted strings, and a coarse network label. Every
 * exception is caught and logged, so a report never throws to its caller.
 */
package com.example.totomohiro.hnstudy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.yz.base.ContextHolder;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.net.NetWorkRequest;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneUtils {
    /**
     * 异常信息上传，课程名字，视频名字，异常来源（APP当前页面）
     */
    public static void errorSave(int exceptionType, String courseName, String videoName, String source, long playTime) {
        try {
            SharedPreferences user = SpUtil.getUser();
            // Missing preference keys fall back to "", so a report with no stored user still goes
            // out with empty identity fields.
            String userId = user.getString("userId", "");
            String name = user.getString("name", "");
            String className = user.getString("className", "");
            String mobile = user.getString("mobile", "");
            //创建json对象
            JSONObject infoObject = new JSONObject();
            try {
                //填充数据
                infoObject.put("exceptionType", exceptionType);
                infoObject.put("userId", userId);
                infoObject.put("appId", 1);//固定
                infoObject.put("studentName", name);
                infoObject.put("phoneNum", mobile);
                infoObject.put("className", className);
                // Each detail is a {detailName, detailValue} pair. The order they are put into the
                // array below is the order the server receives; this overload sends twelve.
                JSONObject object0 = new JSONObject();
                object0.put("detailName", "课程名字");
                object0.put("detailValue", courseName);

                JSONObject object1 = new JSONObject();
                object1.put("detailName", "当前版本");
                object1.put("detailValue", "2.0.8");

                JSONObject object2 = new JSONObject();
                object2.put("detailName", "视频名字");
                object2.put("detailValue", videoName);

                JSONObject object3 = new JSONObject();
                object3.put("detailName", "手机品牌");
                object3.put("detailValue", getDeviceProduct());

                JSONObject object4 = new JSONObject();
                object4.put("detailName", "手机型号");
                object4.put("detailValue", getDeviceModel());

                JSONObject object5 = new JSONObject();
                object5.put("detailName", "最大内存");
                // getMaxMemory and getRemainingMemory return text already formatted for display,
                // not byte counts.
                object5.put("detailValue", getMaxMemory());


                JSONObject object6 = new JSONObject();
                object6.put("detailName", "可用内存");
                object6.put("detailValue", getRemainingMemory());

                JSONObject object7 = new JSONObject();
                object7.put("detailName", "操作平台");
                object7.put("detailValue", "安卓");

                JSONObject object8 = new JSONObject();
                object8.put("detailName", "异常来源");
                object8.put("detailValue", source);

                JSONObject object9 = new JSONObject();
                object9.put("detailName", "异常信息");
                object9.put("detailValue", "前台");

                JSONObject object10 = new JSONObject();
                object10.put("detailName", "当前播放时间");
                object10.put("detailValue", playTime);

                JSONObject object11 = new JSONObject();
                object11.put("detailName", "网络环境");
                object11.put("detailValue", getNetType());

                //组合内部的数据
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(object0);
                jsonArray.put(object1);
                jsonArray.put(object2);
                jsonArray.put(object3);
                jsonArray.put(object4);
                jsonArray.put(object5);
                jsonArray.put(object6);
                jsonArray.put(object7);
                jsonArray.put(object8);
                jsonArray.put(object9);
                jsonArray.put(object10);
                jsonArray.put(object11);

                //添加上json对象
                infoObject.put("detailInfo", jsonArray);
            } catch (JSONException e) {
                // If a put fails, the object built so far is still posted below, possibly without
                // its detailInfo array.
                e.printStackTrace();
            }
            // The null callback means the response, and any server-side error, is ignored here.
            NetWorkRequest.getInstance().postJson("https://exc.vendor.example/platform/exceptionInfo/save", infoObject, null);
        } catch (Exception e) {
            // This outer catch also covers the preference read and the storage and network
            // lookups, which can throw outside the JSON block.
            e.printStackTrace();
            KLog.e("errorSave", "错误" + e);
        }
    }


    /**
     * 异常信息上传，异常原因
     */
    public static void errorSave(int exceptionType, String reason) {
        try {
            // Same report shape as the overload above, but without course, video, source and play
            // time. The caller's reason is carried as a detail entry instead.
            SharedPreferences user = SpUtil.getUser();
            String userId = user.getString("userId", "");
            String name = user.getString("name", "");
            String className = user.getString("className", "");
            String mobile = user.getString("mobile", "");
            //创建json对象
            JSONObject infoObject = new JSONObject();
            try {
                //填充数据
                infoObject.put("exceptionType", exceptionType);
                infoObject.put("userId", userId);
                infoObject.put("appId", 1);//固定
                infoObject.put("studentName", name);
                infoObject.put("phoneNum", mobile);
                infoObject.put("className", className);

                JSONObject object3 = new JSONObject();
                object3.put("detailName", "手机品牌");
                object3.put("detailValue", getDeviceProduct());

                JSONObject object1 = new JSONObject();
                object1.put("detailName", "当前版本");
                object1.put("detailValue", "2.0.8");

                JSONObject object4 = new JSONObject();
                object4.put("detailName", "手机型号");
                object4.put("detailValue", getDeviceModel());

                JSONObject object5 = new JSONObject();
                object5.put("detailName", "最大内存");
                object5.put("detailValue", getMaxMemory());


                JSONObject object6 = new JSONObject();
                object6.put("detailName", "可用内存");
                object6.put("detailValue", getRemainingMemory());

                JSONObject object7 = new JSONObject();
                object7.put("detailName", "操作平台");
                object7.put("detailValue", "安卓");

                JSONObject object9 = new JSONObject();
                object9.put("detailName", "异常信息");
                // The caller's reason fills this entry. The fixed "前台" value follows as a separate
                // entry with the same detailName.
                object9.put("detailValue", reason);

                JSONObject object10 = new JSONObject();
                object10.put("detailName", "异常信息");
                object10.put("detailValue", "前台");

                JSONObject object11 = new JSONObject();
                object11.put("detailName", "网络环境");
                object11.put("detailValue", getNetType());

                //组合内部的数据
                JSONArray jsonArray = new JSONArray();
                // Nine entries go in here, starting with the brand rather than a course name.
                jsonArray.put(object3);
                jsonArray.put(object1);
                jsonArray.put(object4);
                jsonArray.put(object5);
                jsonArray.put(object6);
                jsonArray.put(object7);
                jsonArray.put(object9);
                jsonArray.put(object10);
                jsonArray.put(object11);

                //添加上json对象
                infoObject.put("detailInfo", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetWorkRequest.getInstance().postJson("https://exc.vendor.example/platform/exceptionInfo/save", infoObject, null);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("errorSave", "错误" + e);
        }
    }

    /**
     * 获得手机品牌
     */
    public static String getDeviceProduct() {
        // Build fields are static system values, so no Context is needed.
        return Build.MANUFACTURER;
    }

    /**
     * 获得手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获得最大内存
     */
    public static String getMaxMemory() {
        // Measures the primary external storage volume and works in bytes until the final
        // formatting.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());//取得sdcard文件路径
        long blockSize = stat.getBlockSize();//获得SD卡上一个扇区的字节数目
        long blockCount = stat.getBlockCount();//获得总扇区数
        // Both factors are longs, so the product cannot overflow int. For example, 1 000 000
        // blocks of 4096 bytes gives 4 096 000 000 bytes, which is above Integer.MAX_VALUE.
        long totalSize = blockCount * blockSize;
        // formatFileSize turns the byte count into a short readable size, using the application
        // context from ContextHolder.
        String total = Formatter.formatFileSize(ContextHolder.applicationContext(), totalSize);
        KLog.d("statfs", "total = " + total);
        return total;
    }

    /**
     * 获得可用内存
     */
    public static String getRemainingMemory() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());//取得sdcard文件路径
        long blockSize = stat.getBlockSize();  //获得SD卡上一个扇区的字节数目

        // Available blocks are those usable by apps, which can be fewer than the file system's
        // free blocks.
        long availableBlocks = stat.getAvailableBlocks(); //获取可供程序使用的扇区数
        // For example, 250 000 available blocks × 4096 bytes = 1 024 000 000 bytes before
        // formatting.
        long freeSpace = availableBlocks * blockSize; //计算可用的字节数

        return Formatter.formatFileSize(ContextHolder.applicationContext(), freeSpace);
    }

    /**
     * 获取网络类型
     */
    private static String getNetType() {
        // 1.获取网络连接管理者
        ConnectivityManager manager = (ConnectivityManager) ContextHolder.applicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 2.获取使用的网络类型信息
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network means the device has no connection at the moment.
        if (info == null) {
            return "没有网络";
        } else {
            // Only Wi-Fi gets its own label; every other connected type is reported as mobile
            // network.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else {
                return "移动网络";
            }

        }
    }
}
