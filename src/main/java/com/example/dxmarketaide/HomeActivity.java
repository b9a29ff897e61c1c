/*
 * Hosts the task list screen: the activity fills its content area with a TaskFragment and keeps
 * customer-service info in a static field that lives for the whole process.
 */
package com.example.dxmarketaide;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.example.dxmarketaide.bean.CustomerInfoBean;
import com.example.dxmarketaide.task.TaskFragment;

/**
 * 主界面，显示任务列表
 */
public class HomeActivity extends FragmentActivity {

    // 企微客服信息，为 null 时悬浮按钮打开系统拨号器
    public static CustomerInfoBean customerInfoBeanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager restores the existing fragment, so
        // adding one only on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new TaskFragment()).commit();
        }
    }
}
