/*
 * Shows popups over an activity's content view: a leave-type picker that passes the chosen value
 * to a presenter, a festival advert followed by a festival image, and a sign-in message. Each
 * popup dims the whole activity window to 0.7 alpha while shown. Its dismiss listener restores
 * 1.0, so every way of closing must go through dismiss. The advert and festival popups come from
 * chained POST requests: the festival request runs after the advert is dismissed, absent or
 * failed. A festival id already shown is kept in the "setting" preferences so that festival is
 * skipped next time.
 */
package com.example.totomohiro.hnstudy.utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.signin.BackSignGridLeaveAdapter;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.my.signin.SignInPersenter;
import com.example.totomohiro.hnstudy.ui.web.WebViewActivity;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.main.FestivalInfoBean;
import com.yz.net.bean.main.ShowFestivalAdBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupUtils {
    /**
     * Shows a single-choice grid of leave types from dataList. Submit calls persenter.leave with
     * type and the chosen item's value, then closes. The select flags in dataList are changed in
     * place and stay changed after the popup closes.
     */
    public static void backSign(final AppCompatActivity context, List<DictBean> dataList, SignInPersenter persenter, int type) {
        //1 找到activity的根布局
        ViewGroup rootView = context.findViewById(android.R.id.content);
        //2 得到内容根视图
        final View reallyRootView = rootView.getChildAt(0);
        //3 设置窗口大小
        View view = View.inflate(context, R.layout.popup_leave, null);
        TextView cancelTv = view.findViewById(R.id.cancel);
        TextView submitTv = view.findViewById(R.id.submit);
        GridView gridView = view.findViewById(R.id.gridLeave);
        // Leaves 200 px of screen width as margin, e.g. a 1080 px wide screen gives an 880 px wide
        // popup.
        int width = context.getResources().getDisplayMetrics().widthPixels - 200;
        final PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        //4 设置获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //4.5 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        //5 显示 (view,继承的位置,偏移(左边,顶边))
        popupWindow.showAtLocation(reallyRootView, Gravity.CENTER, 0, 0);
        //6 实现背景变暗
        Window window = context.getWindow();
        // The dismiss listener captures this same LayoutParams object and sets its alpha back to
        // 1.0 so the activity does not stay dimmed.
        final WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.7f;//设置变暗的程度
        window.setAttributes(params);
        //7 设置窗口消失监听事件,恢复窗口
        popupWindow.setOnDismissListener(() -> {
            //恢复窗口亮度
            params.alpha = 1.0f;
            window.setAttributes(params);
        });

        //请假类型列表
        BackSignGridLeaveAdapter adapter = new BackSignGridLeaveAdapter(dataList, context);
        gridView.setAdapter(adapter);
       gridView.setOnItemClickListener((parent, itemView, position, id) -> {
            DictBean dictBean = dataList.get(position);
            // A false flag becomes true, while a true or null flag becomes false.
            dictBean.setSelect(Boolean.FALSE.equals(dictBean.isSelect()));
            // Clearing every other item keeps one selection from taps, e.g. tapping item 2 while
            // item 0 is selected leaves only item 2 selected.
            for (int i = 0; i < dataList.size(); i++) {
                if (i != position) {
                    dataList.get(i).setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        });
        cancelTv.setOnClickListener(v -> popupWindow.dismiss());
        submitTv.setOnClickListener(v -> {
            // Each item flagged true triggers leave and dismiss. With none flagged nothing happens
            // and the popup stays open.
            for (int i = 0; i < dataList.size(); i++) {
                if (Boolean.TRUE.equals(dataList.get(i).isSelect())) {
                    try {
                        persenter.leave(type, dataList.get(i).getValue());
                    } catch (JSONException e) {
                        // A JSONException from leave is only printed, and the popup is still
                        // dismissed.
                        e.printStackTrace();
                    }
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Starts the advert-then-festival chain. Whichever branch the response takes,
     * showFestivalPopup is requested next, unless the screen is already closing.
     */
    public static void ShowFestivalAdPopup(final AppCompatActivity context) {
        //查看是否有广告
        NetWorkRequest.getInstance().postJson("https://service.vendor.example/haip-biz/festivalInfo/ad", new JSONObject(), new NetWorkCallBack<ShowFestivalAdBean>() {
            @Override
            public void onSuccess(NetWorkBody<ShowFestivalAdBean> body) {
                // A screen closed while the request ran has no window left to show a popup on.
                if (context.isFinishing() || context.isDestroyed()) {
                    return;
                }
                ShowFestivalAdBean data = body.getData();
                // An advert needs both an image path and a link. Missing either skips straight to
                // the festival request.
                if (data != null && !TextUtils.isEmpty(data.getUrl()) && !TextUtils.isEmpty(data.getLink())) {
                    String url = data.getUrl();
                    String link = data.getLink();
                    KLog.d("有广告");
                    //1 找到activity的根布局
                    ViewGroup rootView = context.findViewById(android.R.id.content);
                    //2 得到内容根视图
                    final View reallyRootView = rootView.getChildAt(0);
                    //3 设置窗口大小
                    View view = View.inflate(context, R.layout.popup_festival, null);
                    final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    //4 设置获取焦点
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(false);
                    //5 显示 (view,继承的位置,偏移(左边,顶边))
                    popupWindow.showAtLocation(reallyRootView, Gravity.CENTER, 0, 0);
                    //6 实现背景变暗
                    Window window = context.getWindow();
                    final WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = 0.7f;//设置变暗的程度
                    window.setAttributes(params);
                    //7 设置窗口消失监听事件,恢复窗口
                    popupWindow.setOnDismissListener(() -> {
                        //恢复窗口亮度
                        params.alpha = 1.0f;
                        window.setAttributes(params);
                        // The festival request starts only here, after the advert closes by the
                        // close button, the image tap or any other dismissal. This way the
                        // festival popup follows the advert instead of stacking on it.
                        showFestivalPopup(context);
                        KLog.d("关闭广告，请求节日");
                    });
                    //8 关闭按钮与广告图片
                    ImageView closeImg = view.findViewById(R.id.closeBtn);
                    ImageView imageView = view.findViewById(R.id.img);
                    // The returned url is appended to the media host to form the image address.
                    ShowImageUtils.showUrlImageView(context, "https://media.vendor.example/" + url, imageView);

                    imageView.setOnClickListener(v -> {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", link);
                        context.startActivity(intent);
                        KLog.d("查看广告");
                        // Dismissing after starting the web page also fires the dismiss listener,
                        // so the festival request still runs.
                        popupWindow.dismiss();
                    });
                    closeImg.setOnClickListener(v -> popupWindow.dismiss());
                } else {
                    showFestivalPopup(context);
                    KLog.e("无广告，请求节日");
                }
            }

            @Override
            public void onError(NetWorkBody<ShowFestivalAdBean> body) {
                // A failed advert request is handled the same way as no advert.
                showFestivalPopup(context);
                KLog.e("无广告，请求节日");
            }
        });

    }


    /**
     * Asks for the current festival and shows its image unless that festival id was already shown.
     * A failed request shows nothing.
     */
    public static void showFestivalPopup(final AppCompatActivity context) {
        KLog.d("请求节日");
        NetWorkRequest.getInstance().postJson("https://service.vendor.example/haip-biz/festivalInfo/now", new JSONObject(), new NetWorkCallBack<FestivalInfoBean>() {
            @Override
            public void onSuccess(NetWorkBody<FestivalInfoBean> body) {
                // A screen closed while the request ran has no window left to show a popup on.
                if (context.isFinishing() || context.isDestroyed()) {
                    return;
                }
                FestivalInfoBean data = body.getData();
                // Ids are compared as strings built with data.getId() + "".
                if (data != null && !TextUtils.isEmpty(data.getUrl()) && !TextUtils.isEmpty(data.getId() + "")) {
                    SharedPreferences setting = SpUtil.getSp("setting");
                    // Ids already shown are read from the festivalId string set in the setting
                    // preferences. The empty default means nothing has been shown yet.
                    Set<String> festivalId = setting.getStringSet("festivalId", new HashSet<String>());
                    // 已经展示过的节日不再弹出
                    boolean isShow = true;
                    if (!festivalId.isEmpty()) {
                        for (String id : festivalId) {
                            // A match means this festival was shown before, so isShow stays false
                            // and no popup appears.
                            if (id.equals(data.getId() + "")) {
                                isShow = false;
                                break;
                            }
                        }
                    }
                    if (isShow) {
                        //1 找到activity的根布局
                        ViewGroup rootView = context.findViewById(android.R.id.content);
                        //2 得到内容根视图
                        final View reallyRootView = rootView.getChildAt(0);
                        //3 设置窗口大小
                        View view = View.inflate(context, R.layout.popup_festival, null);
                        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        //4 设置获取焦点
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(false);
                        //5 显示 (view,继承的位置,偏移(左边,顶边))
                        popupWindow.showAtLocation(reallyRootView, Gravity.CENTER, 0, 0);
                        //6 实现背景变暗
                        Window window = context.getWindow();
                        final WindowManager.LayoutParams params = window.getAttributes();
                        params.alpha = 0.7f;//设置变暗的程度
                        window.setAttributes(params);
                        //7 设置窗口消失监听事件,恢复窗口
                        popupWindow.setOnDismissListener(() -> {
                            //恢复窗口亮度
                            params.alpha = 1.0f;
                            window.setAttributes(params);
                            // The stored set is replaced by one holding only this id, so only the
                            // most recently dismissed festival is remembered.
                            Set<String> set = new HashSet<>();
                            set.add(data.getId() + "");
                            // The id is saved on dismissal, not when the popup first appears.
                            // apply writes it asynchronously.
                            setting.edit().putStringSet("festivalId", set).apply();
                        });
                        //8 关闭按钮与节日图片
                        ImageView closeImg = view.findViewById(R.id.closeBtn);
                        ImageView imageView = view.findViewById(R.id.img);
                        ShowImageUtils.showUrlImageView(context, "https://media.vendor.example/" + data.getUrl(), imageView);
                        KLog.d("imgUrl", data.getUrl());
                        closeImg.setOnClickListener(v -> popupWindow.dismiss());
                    }
                }
            }

            // Errors are ignored: no popup and no message.
            @Override
            public void onError(NetWorkBody<FestivalInfoBean> body) {

            }
        });
    }


    /**
     * Shows the given text in a full-screen popup with a close button, dimming the window in the
     * same way as the other popups.
     */
    public static void signInShow(final AppCompatActivity context, String text) {
        //1 找到activity的根布局
        ViewGroup rootView = context.findViewById(android.R.id.content);
        //2 得到内容根视图
        final View reallyRootView = rootView.getChildAt(0);
        //3 设置窗口大小
        View view = View.inflate(context, R.layout.popup_sign_in, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //4 设置获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //5 显示 (view,继承的位置,偏移(左边,顶边))
        popupWindow.showAtLocation(reallyRootView, Gravity.CENTER, 0, 0);
        //6 实现背景变暗
        Window window = context.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.7f;//设置变暗的程度
        window.setAttributes(params);
        //7 设置窗口消失监听事件,恢复窗口
        popupWindow.setOnDismissListener(() -> {
            //恢复窗口亮度
            params.alpha = 1.0f;
            window.setAttributes(params);
        });

        TextView textView = view.findViewById(R.id.text);
        // The text is set after showAtLocation, on a view that is already attached, so it appears
        // in the shown popup.
        textView.setText(text);
        //8 点击关闭按钮退出
        view.findViewById(R.id.closeBtn).setOnClickListener(v -> popupWindow.dismiss());
    }

}
