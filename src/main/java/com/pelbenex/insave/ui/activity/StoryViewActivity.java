/*
 * A full-screen viewer for one user's stories, showing a ViewPager with a segmented progress bar
 * and driving downloads. onCreate registers with EventBus, binds the views and pager adapter, then
 * loads the story list and owner from the intent and starts the progress bar at index 0. The
 * progress bar's callbacks move the pager, and manual swipes move the bar; both share
 * currentIndex. The download button pauses playback and opens OptionFragment. Its long-click or
 * single-tap callbacks build content beans for all stories or the current one. A "starting" dialog
 * is shown, and after 600 ms the download is handed to DownloadUtil. EventBus events from
 * elsewhere can pause, resume, skip or reverse playback.
 */
package com.pelbenex.insave.ui.activity;

import com.gyf.immersionbar.ImmersionBar;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.common.adapter.StoryPagerAdapter;
import com.app.common.callback.RequestCallback;
import com.app.ui.dialog.LoadingDialogHelper;
import com.app.common.listener.OptionListener;
import com.bumptech.glide.Glide;
import com.pelbenex.insave.R;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.db.bean.InsUserBean;
import com.pelbenex.insave.event.DownloadEvent;
import com.pelbenex.insave.event.StoryNextEvent;
import com.pelbenex.insave.event.StoryPauseEvent;
import com.pelbenex.insave.model.StoryModel;
import com.pelbenex.insave.model.UserModel;
import com.pelbenex.insave.ui.fragment.OptionFragment;
import com.pelbenex.insave.utils.AppSharePreference;
import com.pelbenex.insave.utils.DownloadUtil;
import com.pelbenex.insave.utils.widget.StoriesProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryViewActivity extends AppCompatActivity implements StoriesProgressView.StoriesListener, OptionListener, View.OnClickListener {

    public static String TAG = StoryViewActivity.class.getSimpleName();
    public StoriesProgressView progressView;
    public TextView profileNameView;
    public CircleImageView profileImageView;
    /**
     * Index of the story on screen; onNext, onPrev and the page listener keep it equal to the
     * pager's current item.
     */
    private int currentIndex = 0;
    public ViewPager viewPager;
    public StoryPagerAdapter storyPagerAdapter;
    private ArrayList<StoryModel> stories;
    private UserModel userModel;
    /**
     * Created only by a download-button click; downloadStories dismisses it, so a download needs
     * that click to have happened first.
     */
    private OptionFragment optionFragment;
    /**
     * One dialog is reused, first for "starting download" and later for the success message.
     */
    private LoadingDialogHelper downloadProgress;
    public View guideView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_view);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).init();
        // bindViews must run first because loadStories uses the adapter and views it sets up.
        bindViews();
        loadStories();
    }

    private void loadStories() {
        stories = getIntent().getParcelableArrayListExtra("story_list");
        userModel = (UserModel) getIntent().getSerializableExtra("user_model");
        if (profileNameView != null) {
            if (userModel != null) {
                profileNameView.setText(userModel.getRealName());
                Glide.with(this).load(userModel.getImage()).thumbnail(0.2f).into(profileImageView);
            } else {
                profileNameView.setText("");
            }
        }
        storyPagerAdapter.setStories(stories);
        if (stories != null && progressView != null) {
            progressView.setStoriesCount(stories.size());
            // Each story segment runs for 8000 ms before the progress bar moves on.
            progressView.setStoryDuration(8000L);
            progressView.setStoriesListener(this);
            progressView.startStories(currentIndex);
        }
    }

    /**
     * Closes the option dialog, resumes playback and hides the "starting" dialog before handing
     * off the download. A success shows a dialog for 1 s. The owner's name and avatar, when the
     * screen has an owner, are recorded alongside.
     */
    private void downloadStories(ArrayList<InsContentBean> stories) {
        optionFragment.dismiss();
        progressView.resume();
        downloadProgress.dismiss();
        DownloadUtil.downloadStories(this, stories, userModel, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new DownloadEvent());
                downloadProgress.setMessage(getString(R.string.download_success));
                downloadProgress.setIcon(R.drawable.download_success);
                downloadProgress.show();
                // The success dialog dismisses itself after 1000 ms.
                new Handler().postDelayed(() -> hideDialog(), 1000);
            }

            private void hideDialog() {
                downloadProgress.dismiss();
            }
        });
        if (userModel != null) {
            InsUserBean userBean = new InsUserBean();
            userBean.username = userModel.getUserName();
            userBean.avatarUrl = userModel.getImage();
            DownloadUtil.INSTANCE.downloadUserInfo(this, userBean);
        }
    }

    private void startDownload(ArrayList<InsContentBean> stories) {
        downloadProgress.setMessage(getString(R.string.start_downloading));
        downloadProgress.show();
        // The 600 ms delay keeps the "starting" message visible before downloadStories dismisses
        // it.
        new Handler().postDelayed(() -> {
            downloadStories(stories);
        }, 600);
    }

    private void bindViews() {
        profileNameView = findViewById(R.id.tv_profile_name);
        progressView = findViewById(R.id.stories);
        profileImageView = findViewById(R.id.iv_profile_image);
        guideView = findViewById(storysaver.insave.editor.repost.R.id.guide);
        viewPager = findViewById(storysaver.insave.editor.repost.R.id.vp);
        storyPagerAdapter = new StoryPagerAdapter(getSupportFragmentManager(), 0);
        viewPager.setAdapter(storyPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // onNext and onPrev set currentIndex before moving the pager, so the resulting
                // callback returns here instead of stepping the progress bar a second time. Only
                // user swipes reach skip or reverse.
                if (position == currentIndex) {
                    return;
                }
                if (position < currentIndex) {
                    progressView.reverse();
                } else {
                    progressView.skip();
                }
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        findViewById(R.id.fabDownload).setOnClickListener(this);
        downloadProgress = new LoadingDialogHelper(this);
        downloadProgress.setRadius(4.0f);
        guideView.setOnClickListener(this);
        // The guide appears once: the flag is cleared the first time it is shown.
        if (AppSharePreference.getShowSotryGuide()) {
            guideView.setVisibility(View.VISIBLE);
            AppSharePreference.saveShowSotryGuide(false);
        } else {
            guideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLongClick() {
        if (stories == null) {
            return;
        }
        ArrayList<InsContentBean> contentUrls = new ArrayList<>();
        for (int i = 0; i < stories.size(); i++) {
            StoryModel story = stories.get(i);
            InsContentBean bean = new InsContentBean();
            bean.url = story.getFilePath();
            // Story type 1 is treated as video; any other type is downloaded as a non-video.
            bean.isVideo = story.getType() == 1;
            contentUrls.add(bean);
        }
        startDownload(contentUrls);
    }

    @Override
    public void onSingleTap() {
        if (stories == null) {
            return;
        }
        // Only the story currently on screen is downloaded, wrapped in a one-item list.
        StoryModel currentStory = stories.get(currentIndex);
        if (currentStory != null) {
            InsContentBean bean = new InsContentBean();
            bean.url = currentStory.getFilePath();
            bean.isVideo = currentStory.getType() == 1;
            ArrayList<InsContentBean> contentUrls = new ArrayList<>();
            contentUrls.add(bean);
            startDownload(contentUrls);
        }
    }

    @Override
    public void onDismiss() {
        // Playback resumes when the option dialog is dismissed, undoing the pause from the
        // download button.
        progressView.resume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoryPauseEvent event) {
        // Events arriving while the activity is finishing are ignored.
        if (!isFinishing() && progressView != null) {
            if (event.pause) {
                progressView.pause();
            } else {
                progressView.resume();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoryNextEvent event) {
        if (!isFinishing() && progressView != null) {
            if (event.next) {
                progressView.skip();
            } else {
                progressView.reverse();
            }
        }
    }

    @Override
    public void onNext() {
        // Example: with 3 stories and currentIndex 2, 3 < 3 fails and the viewer closes after the
        // last story.
        if ((currentIndex + 1) < stories.size()) {
            currentIndex = currentIndex + 1;
            // The pause, followed by the pager change, leaves the page-selected check to see a
            // matching index and do nothing.
            progressView.pause();
            viewPager.setCurrentItem(currentIndex, false);
        } else {
            finish();
        }
    }

    @Override
    public void onPrev() {
        // At the first story a backward step is ignored.
        if ((currentIndex - 1) < 0) {
            return;
        }
        currentIndex = currentIndex - 1;
        viewPager.setCurrentItem(currentIndex, false);
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    public void onDestroy() {
        // The progress bar is released before the superclass teardown, and EventBus unregistration
        // pairs with the registration in onCreate.
        progressView.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabDownload:
                progressView.pause();
                optionFragment = new OptionFragment(this);
                optionFragment.show(getSupportFragmentManager(), "download-dialog");
                break;
            case storysaver.insave.editor.repost.R.id.skip:
                progressView.skip();
                break;
            case storysaver.insave.editor.repost.R.id.reverse:
                progressView.reverse();
                break;
            case storysaver.insave.editor.repost.R.id.guide:
                guideView.setVisibility(View.GONE);
                // Dismissing the guide also clears the preference, matching what bindViews does
                // when it shows the guide.
                AppSharePreference.saveShowSotryGuide(false);
                break;
            default:
                Log.d(TAG, "onClick:Default");
                break;
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
