package com.example.dxmarketaide.task;

import android.app.Activity;

// 本部分之外的界面
public class TaskParticularsDoubleCallActivity extends Activity {
}
