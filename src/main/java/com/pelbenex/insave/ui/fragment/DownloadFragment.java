package com.pelbenex.insave.ui.fragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.main.adapter.ContentAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.pelbenex.insave.R;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.model.PostModel;
import com.pelbenex.insave.utils.ExtensionsKt;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\n\u0018\0 \u001f2\u00020\u0001:\u0001 B\u0017\u0012\u0006\u0010\u001c\u001a\u00020\u0017\u0012\u0006\u0010\u0016\u001a\u00020\u0011\u00a2\u0006\u0004\b\u001d\u0010\u001eJ\u000f\u0010\u0003\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0005\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u001d\u0010\t\u001a\u00020\u00022\f\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006H\u0002\u00a2\u0006\u0004\b\t\u0010\nJ!\u0010\u000f\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\u000b2\b\u0010\u000e\u001a\u0004\u0018\u00010\rH\u0016\u00a2\u0006\u0004\b\u000f\u0010\u0010R\u0019\u0010\u0016\u001a\u00020\u00118\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0012\u0010\u0013\u001a\u0004\b\u0014\u0010\u0015R\u0019\u0010\u001c\u001a\u00020\u00178\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0018\u0010\u0019\u001a\u0004\b\u001a\u0010\u001b\u00a8\u0006!", d2 = {"Lcom/pelbenex/insave/ui/fragment/DownloadFragment;", "Landroidx/fragment/app/Fragment;", "Lkotlin/Unit;", "BQcaMI", "()V", "AJkE2", "", "Lcom/pelbenex/insave/db/bean/InsContentBean;", "selectedContent", "L8o16ONo", "(Ljava/util/List;)V", "Landroid/view/View;", "view", "Landroid/os/Bundle;", "savedInstanceState", "onViewCreated", "(Landroid/view/View;Landroid/os/Bundle;)V", "", "J9kq5", "Ljava/lang/String;", "GPnNddFwh", "()Ljava/lang/String;", "type", "Lcom/pelbenex/insave/model/PostModel;", "E1pEB1C", "Lcom/pelbenex/insave/model/PostModel;", "e5Cgr0Q", "()Lcom/pelbenex/insave/model/PostModel;", "post", "<init>", "(Lcom/pelbenex/insave/model/PostModel;Ljava/lang/String;)V", "Qw1oZm", "LkcXAp", "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1, 4, 0})
public final class DownloadFragment extends Fragment {

    @NotNull
    private PostModel post;

    private HashMap viewCache;

    @NotNull
    private String type;

    @NotNull
    public static final String TYPE_CAPTION = "CAPTION";

    @NotNull
    public static final String TYPE_MEDIA = "MEDIA";

    public static final Companion Companion = new Companion(null);

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\u0003\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004R\u0016\u0010\u0005\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0004\u00a8\u0006\b", d2 = {"com/pelbenex/insave/ui/fragment/DownloadFragment$LkcXAp", "", "", "CAPTION", "Ljava/lang/String;", "MEDIA", "<init>", "()V", "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1, 4, 0})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /** Used when the system recreates the fragment: post and type come back from the arguments. */
    public DownloadFragment() {
        super(R.layout.fragment_download);
    }

    public DownloadFragment(@NotNull PostModel post, @NotNull String type) {
        super(R.layout.fragment_download);
        Intrinsics.checkNotNullParameter(post, "post");
        Intrinsics.checkNotNullParameter(type, "type");
        this.post = post;
        this.type = type;
        Bundle args = new Bundle();
        args.putParcelableArrayList("content", post.getInstaContent() == null ? null : new ArrayList<>(post.getInstaContent()));
        args.putString("caption", post.getCaption());
        args.putString("type", type);
        setArguments(args);
    }

    private final void setupClickListener() {
        getCachedView(R.id.btnAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onActionClick();
            }

            private final void onActionClick() {
                if (DownloadFragment.this.getType().equals(TYPE_MEDIA)) {
                    FragmentActivity activity = DownloadFragment.this.getActivity();
                    if (activity != null) {
                        ExtensionsKt.toast(activity, "Download Media");
                        return;
                    }
                    return;
                }
                FragmentActivity activity = DownloadFragment.this.getActivity();
                if (activity != null) {
                    ExtensionsKt.toast(activity, "Copy Caption");
                }
            }
        });
    }

    private final void setupContent() {
        if (this.type.equals(TYPE_MEDIA)) {
            RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.listMedia);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "listMedia");
            ExtensionsKt.visible(recyclerView, true);
            MaterialButton materialButton = (MaterialButton) getCachedView(R.id.btnAction);
            Intrinsics.checkNotNullExpressionValue(materialButton, "btnAction");
            StringBuilder sb = new StringBuilder();
            sb.append("Download(");
            PostModel post = this.post;
            List<InsContentBean> instaContent;
            // Appends "null" when the post has no content list
            Integer count;
            if (post != null && (instaContent = post.getInstaContent()) != null) {
                count = instaContent.size();
            } else {
                count = null;
            }
            sb.append(count);
            sb.append(')');
            materialButton.setText(sb.toString());
            final Context context = getContext();
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            final List<InsContentBean> instaContent2 = this.post.getInstaContent();
            Intrinsics.checkNotNull(instaContent2);
            final ContentAdapter.OnSelectListener onSelectListener = new ContentAdapter.OnSelectListener() {
                @Override
                public void onSelected(@NotNull List<? extends InsContentBean> selectedContent) {
                    Intrinsics.checkNotNullParameter(selectedContent, "selectedContent");
                    updateActionButton(selectedContent);
                }
            };
            final ContentAdapter contentAdapter = new ContentAdapter(context, instaContent2, onSelectListener);
            List<InsContentBean> instaContent3 = this.post.getInstaContent();
            Intrinsics.checkNotNull(instaContent3);
            // A single item fills the row, otherwise two columns
            final int spanCount = instaContent3.size() != 1 ? 2 : 1;
            RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.listMedia);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "listMedia");
            recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            RecyclerView recyclerView3 = (RecyclerView) getCachedView(R.id.listMedia);
            Intrinsics.checkNotNullExpressionValue(recyclerView3, "listMedia");
            recyclerView3.setAdapter(contentAdapter);
            return;
        }
        ScrollView scrollView = (ScrollView) getCachedView(R.id.layoutCaption);
        Intrinsics.checkNotNullExpressionValue(scrollView, "layoutCaption");
        ExtensionsKt.visible(scrollView, true);
        TextView textView = (TextView) getCachedView(R.id.textViewCaption);
        Intrinsics.checkNotNullExpressionValue(textView, "textViewCaption");
        textView.setText(post.getCaption());
        MaterialButton materialButton = (MaterialButton) getCachedView(R.id.btnAction);
        Intrinsics.checkNotNullExpressionValue(materialButton, "btnAction");
        materialButton.setText("Copy Caption");
    }

    private final void updateActionButton(List<? extends InsContentBean> selectedContent) {
        MaterialButton materialButton = (MaterialButton) getCachedView(R.id.btnAction);
        Intrinsics.checkNotNullExpressionValue(materialButton, "btnAction");
        materialButton.setText("Download(" + selectedContent.size() + ')');
        MaterialButton materialButton2 = (MaterialButton) getCachedView(R.id.btnAction);
        Intrinsics.checkNotNullExpressionValue(materialButton2, "btnAction");
        materialButton2.setEnabled(!selectedContent.isEmpty());
        MaterialButton materialButton3 = (MaterialButton) getCachedView(R.id.btnAction);
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        materialButton3.setBackgroundColor(ContextCompat.getColor(context, selectedContent.isEmpty() ? R.color.colorGray : R.color.colorPrimary));
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    // Looks up a view of the fragment's layout by id and caches it
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @NotNull
    public final PostModel getPost() {
        return this.post;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (this.post == null) {
            Bundle args = requireArguments();
            this.post = new PostModel(args.getParcelableArrayList("content"), args.getString("caption"));
            this.type = args.getString("type");
        }
        setupClickListener();
        setupContent();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
