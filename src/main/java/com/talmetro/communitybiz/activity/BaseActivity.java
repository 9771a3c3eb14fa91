package com.talmetro.communitybiz.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen; the screens draw their own title bar.
 */
public class BaseActivity extends AppCompatActivity {
}
