package com.example.dxmarketaide.login;

import android.app.Activity;

// 本部分之外的界面
public class LoginPhoneActivity extends Activity {
}
