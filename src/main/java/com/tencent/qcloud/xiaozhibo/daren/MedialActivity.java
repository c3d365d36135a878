/*
 * Empty AppCompatActivity subclass at the base of the activity chain.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import androidx.appcompat.app.AppCompatActivity;

public class MedialActivity extends AppCompatActivity {
}
