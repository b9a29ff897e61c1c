package com.example.dxmarketaide.mode;

import android.app.Activity;

// 本部分之外的界面
public class TaskCreationActivity extends Activity {
}
