/*
 * Sets up process-wide state at start-up. It registers the application context with ContextHolder,
 * turns KLog off, runs BaseUtil's SSL handshake handling and starts CrashHandler. It also
 * registers the default header and footer factories for SmartRefreshLayout.
 */
package com.example.totomohiro.hnstudy.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.example.totomohiro.hnstudy.utils.CrashHandler;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.base.ContextHolder;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.KLog;
import com.yz.widget.MyRefreshAnimHeader;

/**
 * 应用入口
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.injectApplicationContext(this);

        // 关闭日志
        KLog.setDEBUG(false);
        // SSL 握手处理
        BaseUtil.handleSSLHandshake();
        // 异常捕获初始化
        CrashHandler.getInstance().init();

        //设置统一的全局 Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, refreshLayout) -> new MyRefreshAnimHeader(context));

        //设置统一的全局 Footer 配置
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, refreshLayout) -> new ClassicsFooter(context));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before any set-up code
        // in onCreate loads classes.
        MultiDex.install(this);
    }
}
