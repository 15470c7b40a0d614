/*
 * A screen that shows one image from a list of file paths passed in the intent and offers back,
 * save and share buttons. onCreate binds the image view and the click listeners, then reads the
 * "path" string list. Only the first entry is loaded, through Glide, and it becomes currentPath,
 * which the share button sends to Instagram through ShareUtils. If the list is missing or empty,
 * nothing is loaded and sharing does nothing.
 */
package com.pelbenex.insave.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelbenex.insave.R;
import com.pelbenex.insave.utils.ShareUtils;

import java.util.ArrayList;

public class SharePhotoActivity extends BaseActivity {

    /**
     * Null when the intent has no "path" extra.
     */
    public ArrayList<String> imagePaths;
    public ImageView imageView;
    /**
     * First entry of imagePaths and the only one shown or shared; it stays null when there are no
     * paths.
     */
    public String currentPath;

    @Override
    public int getContentViewResourceId() {
        return R.layout.activity_share_photo;
    }

    private void init() {
        imageView = findViewById(R.id.image);
    }

    private void setupListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(SharePhotoActivity.this, R.string.easy_save_suc, Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(storysaver.insave.editor.repost.R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against pressing share before any image has loaded.
                if (TextUtils.isEmpty(currentPath)) {
                    return;
                }
                // The final false argument is passed through unchanged to ShareUtils.
                ShareUtils.INSTANCE.shareImageVideoOnInstagram(SharePhotoActivity.this, currentPath, false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setupListeners();
        // Listeners are attached before the paths are read, so a tap during startup finds
        // currentPath still null and the share button returns early.
        if (getIntent() != null) {
            imagePaths = getIntent().getStringArrayListExtra("path");
        }
        if (imagePaths != null && !imagePaths.isEmpty()) {
            currentPath = imagePaths.get(0);
            Glide.with(this)
                    .load(currentPath)
                    .into(imageView);
        }
    }
}
