package com.example.dxmarketaide.task.uploading;

import android.app.Activity;

// 本部分之外的界面
public class UploadCallRecordsActivity extends Activity {
}
