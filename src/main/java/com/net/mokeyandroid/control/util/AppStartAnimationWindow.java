/*
 * Shows and hides one full-screen animation view in a system overlay window, keeping all state in
 * static fields so every caller works with the same window. showAnimation adds the view only when
 * none is attached, hideAnimation removes it and stops AppStartAnimationService, and isShowing
 * reports whether the view exists. The WindowManager is cached from the first context passed in,
 * and the layout parameters are built once and reused across show and hide cycles.
 */
package com.net.mokeyandroid.control.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.net.mokeyandroid.control.observer.AppStartAnimationService;
import com.net.mokeyandroid.control.view.AppStartAnimationView;

public class AppStartAnimationWindow {

    /**
     * 悬浮窗口想实例
     */
    private static WindowManager windowManager;
    /**
     * Built on the first show and kept after hide, so the screen size read at that moment is
     * reused by later shows.
     */
    private static WindowManager.LayoutParams layoutParams;
    /**
     * 悬浮窗口视图
     */
    private static AppStartAnimationView animationView;

    public static void showAnimation(Context context) {
        WindowManager windowManager = getWindowManager(context);

        // A non-null animationView means the view is attached, so a second call while showing adds
        // nothing.
        if(animationView == null){ // 如果没有初始化，则进行初始化操作
            animationView = new AppStartAnimationView(context);
            if(layoutParams == null){
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.type= WindowManager.LayoutParams.TYPE_PHONE;
                layoutParams.format= PixelFormat.RGBA_8888;
                layoutParams.gravity= Gravity.LEFT | Gravity.TOP;
                layoutParams.width=AppInitializer.getScreenWidth();
                layoutParams.height= AppInitializer.getScreenHeight();
                layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // This later assignment overrides the TYPE_PHONE set above, so the window is added
                // as TYPE_SYSTEM_OVERLAY.
                layoutParams.type= WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
            windowManager.addView(animationView,layoutParams);
        }
    }

    /**
     * 隐藏启动动画悬浮窗
     * @param context
     */
    public static void hideAnimation(Context context) {
        // Calling hide when nothing is shown does nothing, and the service is not stopped in that
        // case.
        if(animationView != null){
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(animationView);
            // Clearing the field lets the next showAnimation create and attach a fresh view.
            animationView = null;
            //service stop
            context.stopService(new Intent(context, AppStartAnimationService.class));
        }
    }


    /**
     * 得到WindowManager
     *
     * @param context
     * @return windowManager实例
     */
    public static WindowManager getWindowManager(Context context) {
        // Only the first context's WindowManager is kept; contexts passed in later are ignored.
        if(windowManager == null){
            windowManager = (WindowManager)  context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * 是否显示了悬浮窗口
     * @return
     */
    public static boolean isShowing() {
        if(animationView == null){
            return false;
        }else{
            return true;
        }
    }

}
