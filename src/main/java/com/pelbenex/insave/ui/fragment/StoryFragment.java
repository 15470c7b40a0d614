package com.pelbenex.insave.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pelbenex.insave.R;
import com.pelbenex.insave.event.StoryNextEvent;
import com.pelbenex.insave.event.StoryPauseEvent;
import com.pelbenex.insave.model.StoryModel;

import org.greenrobot.eventbus.EventBus;

/**
 * A page of the story player: one story, its image or its video. Holding it pauses the stories, a
 * tap on its right half goes to the next one, on its left half back to the one before.
 */
public class StoryFragment extends Fragment {
    private StoryModel story;
    private VideoView videoView;
    private long pressedAt;

    public static StoryFragment newInstance(StoryModel story) {
        StoryFragment fragment = new StoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("story", story);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        story = requireArguments().getParcelable("story");
        ImageView imageView = view.findViewById(R.id.storyImage);
        if (story.getType() == 1) {
            videoView = view.findViewById(R.id.storyVideo);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(story.getFilePath()));
            videoView.setOnPreparedListener(player -> player.setLooping(true));
            if (getUserVisibleHint()) videoView.start();
        } else {
            Glide.with(this).load(story.getFilePath()).into(imageView);
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pressedAt = event.getEventTime();
                    EventBus.getDefault().post(new StoryPauseEvent(true));
                    return true;
                case MotionEvent.ACTION_UP:
                    EventBus.getDefault().post(new StoryPauseEvent(false));
                    if (event.getEventTime() - pressedAt < ViewConfiguration.getLongPressTimeout()) {
                        EventBus.getDefault().post(new StoryNextEvent(event.getX() > v.getWidth() / 2f));
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    EventBus.getDefault().post(new StoryPauseEvent(false));
                    return true;
                default:
                    return false;
            }
        });
    }

    /**
     * The pager calls this as the page comes and goes. A page that comes up lets the stories run on
     * once the pager has finished the change (the player pauses them while it moves).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new StoryPauseEvent(false)));
        }
        if (videoView != null) {
            if (isVisibleToUser) {
                videoView.start();
            } else {
                videoView.pause();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        videoView = null;
    }
}
