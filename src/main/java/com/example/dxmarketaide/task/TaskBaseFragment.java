/*
 * Base for the task screen. It builds the shared dialog and menu helpers once per fragment and
 * keeps it registered with EventBus from onCreate until onDestroy. It also refreshes the login
 * flag on every resume and offers navigation, permission and archive helpers. Subclasses supply
 * the view through initView, which onCreateView returns unchanged.
 */
package com.example.dxmarketaide.task;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.example.dxmarketaide.custom.AlertDialogEditText;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BottomDialogCenter;
import com.example.dxmarketaide.custom.PopupWindowTool;
import com.example.dxmarketaide.custom.ProgressBaseFragment;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.utility.TaskDao;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务界面基类：登录状态、事件注册、弹窗与跳转
 */
public abstract class TaskBaseFragment extends ProgressBaseFragment {

    /**
     * Set to the hosting activity in onCreate, so it is null before then; the helpers below use
     * it.
     */
    public Context mContext;
    // 已登录（token 不为空）
    public boolean isLoggedIn;
    public BottomDialogCenter bottomDialogCenter;
    public PopupWindowTool popupWindowTool;
    public AlertDialogEditText alertDialogEditText;
    public Dialog mDialog;

    public abstract View initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        bottomDialogCenter = new BottomDialogCenter(mContext);
        popupWindowTool = new PopupWindowTool(mContext);
        alertDialogEditText = new AlertDialogEditText(mContext);
        // EventBus refuses to register a class that has no @Subscribe methods, so a subclass must
        // declare at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so a token saved while another screen was on top is seen on
        // return.
        isLoggedIn = !TextUtils.isEmpty((String) SPUtil.getData(mContext, "token", ""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void enterActivity(Class<?> cls) {
        enterActivity(new Bundle(), cls);
    }

    public void enterActivity(Bundle bundle, Class<?> cls) {
        // Bundle extras ride on an explicit intent; the form without a bundle passes an empty one.
        startActivity(new Intent(mContext, cls).putExtras(bundle));
    }

    // 权限是否全部已授予
    public boolean checkSelfPermission(String[] permissions) {
        // An empty array counts as all granted; the first missing permission ends the loop with
        // false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // 任务归档
    public void onTaskArchive(Task task) {
        // The archive flag is written before 任务归档 is posted, so subscribers that reload no longer
        // see the task.
        new TaskDao(mContext).archive(task.getId());
        EventBus.getDefault().post(new AnyEventType("任务归档"));
    }
}
