/*
 * Shows a profile "about" page: it inflates a scrolling layout, binds its child views into one
 * binding object, then wires click handlers and four recycler lists, and on each lazy resume
 * reloads every section from the server. getLayoutContent must run before initDataLazy, which
 * reads the binding it assigns. initDataLazy in turn creates the four adapters that
 * requestAndLoadData refills. requestAndLoadData fires five independent requests (user info,
 * description images, stories, team members, first evaluation page) with no ordering between them.
 * Each success callback updates only its own section, and the inner holder classes render one row
 * type each and open related screens on tap.
 */
package com.selmetia.selmetia.pages.main.fragment.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.core.widget.NestedScrollView;
import androidx.emoji2.text.EmojiProcessor;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.bean.mine.DescriptionImageBean;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Evaluation;
import com.selmetia.selmetia.api.server.MineServer;
import com.selmetia.selmetia.api.server.Story;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationManagerActivity;
import com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.fragment.BasePagerFragment;
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.databinding.MsgVisitorBinding;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity;
import com.selmetia.selmetia.pages.user.story.UserStoryManageActivity;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.view.AvatarImageView;
import com.selmetia.selmetia.view.StarsView;

import component.utilities.android.DisplayUtils;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and assigned late: binding in getLayoutContent and the adapters in
 * initDataLazy, so they stay null until those have run.
 */
public class HomeAboutFragment extends BasePagerFragment {
    /**
     * Assigned only when every child lookup in getLayoutContent succeeds; no other method here
     * writes it.
     */
    public MsgVisitorBinding binding;
    /**
     * Holds the description images; requestAndLoadData clears and refills it on every reload.
     */
    public CommonRecyclerAdapter prizeAdapter;

    @Override
    public final View getLayoutContent() {
        // Inflated with no parent and without attaching; the root is later cast to
        // NestedScrollView, so the layout's top view must be one.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_home_about, null, false);
        // Bind every required child view; the first one missing is reported
        int id;
        // Each failed lookup breaks out with id still set to that view's ID, so the exception
        // below names it; for example, if ll_home_story is absent, id equals R.id.ll_home_story
        // and its resource name ends the message.
        missingId:
        {
            id = R.id.ll_home_evaluation;
            LinearLayout llHomeEvaluation = (LinearLayout) MathUtils.findChildViewById(rootView, id);
            if (llHomeEvaluation == null) {
                break missingId;
            }
            id = R.id.ll_home_story;
            LinearLayout llHomeStory = (LinearLayout) MathUtils.findChildViewById(rootView, id);
            if (llHomeStory == null) {
                break missingId;
            }
            id = R.id.ll_home_team;
            LinearLayout llHomeTeam = (LinearLayout) MathUtils.findChildViewById(rootView, id);
            if (llHomeTeam == null) {
                break missingId;
            }
            id = R.id.ll_introduction;
            LinearLayout llIntroduction = (LinearLayout) MathUtils.findChildViewById(rootView, id);
            if (llIntroduction == null) {
                break missingId;
            }
            id = R.id.rv_home_evaluation;
            RecyclerView rvHomeEvaluation = (RecyclerView) MathUtils.findChildViewById(rootView, id);
            if (rvHomeEvaluation == null) {
                break missingId;
            }
            id = R.id.rv_home_story;
            RecyclerView rvHomeStory = (RecyclerView) MathUtils.findChildViewById(rootView, id);
            if (rvHomeStory == null) {
                break missingId;
            }
            id = R.id.rv_home_team;
            RecyclerView rvHomeTeam = (RecyclerView) MathUtils.findChildViewById(rootView, id);
            if (rvHomeTeam == null) {
                break missingId;
            }
            id = R.id.rv_prize;
            RecyclerView rvPrize = (RecyclerView) MathUtils.findChildViewById(rootView, id);
            if (rvPrize == null) {
                break missingId;
            }
            id = R.id.tv_domain;
            TextView tvDomain = (TextView) MathUtils.findChildViewById(rootView, id);
            if (tvDomain == null) {
                break missingId;
            }
            id = R.id.tv_evaluation_sub_title;
            TextView tvEvaluationSubTitle = (TextView) MathUtils.findChildViewById(rootView, id);
            if (tvEvaluationSubTitle == null) {
                break missingId;
            }
            id = R.id.tv_intro;
            TextView tvIntro = (TextView) MathUtils.findChildViewById(rootView, id);
            if (tvIntro == null) {
                break missingId;
            }
            NestedScrollView root = (NestedScrollView) rootView;
            // Argument order must match the binding constructor's parameter order, since every
            // view here shares a small set of types and a swap would not fail to compile.
            binding = new MsgVisitorBinding(root, llHomeEvaluation, llHomeStory, llHomeTeam, llIntroduction,
                    rvHomeEvaluation, rvHomeStory, rvHomeTeam, rvPrize, tvDomain, tvEvaluationSubTitle, tvIntro);
            return root;
        }
        // Reached only through a break from the block above; the success path returns inside the
        // block.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Must complete before any requestAndLoadData callback runs, because those callbacks call
     * clear and add on the adapters created at the end of this method.
     */
    @Override
    public final void initDataLazy() {
        ((LinearLayout) binding.etVisitorSearch).setOnClickListener(v -> {
            // Reads the cached session user to prefill the editor with the current description.
            UserInfo userInfo = Session.sSession.getUserInfo();
            String description = userInfo.description;
            Intent intent = DescriptionEditActivity.intent(requireActivity(), description);
            ((SelmeTiaActivity) requireActivity()).startActivityForResult(intent, (resultCode, data) -> {
                Session.sSession.updateUserInfo(new APIObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        // Reloads every section, not only the description text.
                        requestAndLoadData();
                    }
                });
            });
        });
        ((LinearLayout) binding.llVipTips).setOnClickListener(v -> {
            Context context = requireActivity();
            context.startActivity(new Intent(context, UserStoryManageActivity.class));
        });
        ((LinearLayout) binding.llVisitorTips).setOnClickListener(v -> {
            Intent intent = UserInfoActivity.intent(requireActivity());
            // Same extra as the team row click in TeamHolder, so both entry points open the user
            // info screen the same way.
            intent.putExtra("add_teammate", true);
            startActivity(intent);
        });
        ((LinearLayout) binding.layoutNewVisitorCount).setOnClickListener(v -> EvaluationManagerActivity.start(requireActivity()));
        ((TextView) binding.tvVisitorTips).setOnClickListener(v -> EvaluationManagerActivity.start(requireActivity()));

        // Wrapping rows let the variable-width description images flow onto new lines instead of
        // one long row.
        FlexboxLayoutManager fbm = new FlexboxLayoutManager(requireActivity());
        fbm.setFlexWrap(FlexWrap.WRAP);
        fbm.setFlexDirection(FlexDirection.ROW);
        ((RecyclerView) binding.tvVisitorSetting).setLayoutManager(fbm);
        ((RecyclerView) binding.tvVisitorBack).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) binding.tvVisitorHelp).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) binding.tvGetVip).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) binding.tvVisitorSetting).setAdapter(prizeAdapter = new CommonRecyclerAdapter(this));
        ((RecyclerView) binding.tvVisitorBack).setAdapter(storyAdapter = new CommonRecyclerAdapter(this));
        ((RecyclerView) binding.tvVisitorHelp).setAdapter(teamAdapter = new CommonRecyclerAdapter(this));
        ((RecyclerView) binding.tvGetVip).setAdapter(evaluationAdapter = new CommonRecyclerAdapter(this));
    }

    /**
     * Holds at most five visible evaluations, filled by the evaluation request in
     * requestAndLoadData.
     */
    public CommonRecyclerAdapter evaluationAdapter;

    @Override
    public final void onResumeLazy() {
        // Runs on every lazy resume, so returning from the edit, story, team or evaluation screens
        // refreshes all sections.
        requestAndLoadData();
    }

    /**
     * Only onSuccess is overridden in each observer, so if a request does not succeed this code
     * leaves that section as it was.
     */
    public final void requestAndLoadData() {
        Session.sSession.updateUserInfo(new APIObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                ((TextView) binding.tvVisitorTipsClose).setText(data.description.isEmpty() ? "拍摄有温度的照片，记录平凡生活中的美好。每一张照片，都是时光的标本；每一次快门，都是一瞬间的精彩。为你停住时光的脚步，为你扑捉霎时间的极致。" : data.description);
                ((TextView) binding.tvNewVisitorCount).setText(data.getPublicDomain());
            }
        });
        // The whole image list is replaced on each success rather than merged with earlier
        // results.
        API.ask(MineServer.class).getDescriptionImages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<List<DescriptionImageBean>>() {
                    @Override
                    public void onSuccess(List<DescriptionImageBean> data) {
                        // Clearing first keeps repeated resumes from appending duplicate rows.
                        prizeAdapter.clear();
                        prizeAdapter.add(data, PrizeHolder.class);
                    }
                });
        // 故事
        API.ask(Story.class).getUserStoriesList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<List<Story.StoryInfo>>() {
                    @Override
                    public void onSuccess(List<Story.StoryInfo> data) {
                        // The section shows only when the cached user's VIP type is custom or team
                        // and at least one story exists; otherwise the container is hidden.
                        boolean isVip = UserInfoExtKt.vipLevel(Session.sSession.getUserInfo()).getVipType().isCustomOrTeam();
                        if (isVip && !data.isEmpty()) {
                            ((LinearLayout) binding.llVipTips).setVisibility(View.VISIBLE);
                            storyAdapter.clear();
                            // Only the first story is shown, added through the single-item
                            // overload rather than the list overload used elsewhere.
                            storyAdapter.add(StoryHolder.class, data.get(0));
                        } else {
                            ((LinearLayout) binding.llVipTips).setVisibility(View.GONE);
                        }
                    }
                });
        // 团队
        API.ask(User.class).getTeamMembersSelf()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<List<User.Teammate>>() {
                    @Override
                    public void onSuccess(List<User.Teammate> data) {
                        // Uses the same VIP check as the story section to gate the team list.
                        boolean isTeam = UserInfoExtKt.vipLevel(Session.sSession.getUserInfo()).getVipType().isCustomOrTeam();
                        if (isTeam && !data.isEmpty()) {
                            ((LinearLayout) binding.llVisitorTips).setVisibility(View.VISIBLE);
                            teamAdapter.clear();
                            // Every returned teammate is added; TeamHolder alternates their look
                            // by position.
                            teamAdapter.add(data, TeamHolder.class);
                        } else {
                            ((LinearLayout) binding.llVisitorTips).setVisibility(View.GONE);
                        }
                    }
                });
        // 评论
        API.ask(Evaluation.class).getList(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Evaluation.EvaluationListInfo>() {
                    @Override
                    public void onSuccess(Evaluation.EvaluationListInfo info) {
                        // 评论
                        ((TextView) binding.tvVisitorTips).setText(info.is_show_evaluation == 1 ? "评论区已公开 >" : "评论区未公开 >");
                        // Keeps only evaluations whose is_hide is 0; any other value drops the
                        // entry from the list.
                        List<Evaluation.EvaluationListInfo.EvaluationsBean> output = new ArrayList<>();
                        for (Evaluation.EvaluationListInfo.EvaluationsBean bean : info.evaluations) {
                            if (bean.is_hide == 0) {
                                output.add(bean);
                            }
                        }

                        // When nothing is visible the container is hidden and the method returns
                        // before clearing the adapter, so old rows remain in it but are not seen.
                        if (output.isEmpty()) {
                            ((LinearLayout) binding.layoutNewVisitorCount).setVisibility(View.GONE);
                            return;
                        } else {
                            ((LinearLayout) binding.layoutNewVisitorCount).setVisibility(View.VISIBLE);
                        }


                        evaluationAdapter.clear();
                        // Caps the list at five entries: eight visible evaluations give five rows,
                        // three give three.
                        for (int i = 0, count = Math.min(output.size(), 5); i < count; i++) {
                            evaluationAdapter.add(EvaluationHolder.class, output.get(i));
                        }
                    }
                });
    }

    /**
     * Both are created in initDataLazy and refilled by the story and team requests respectively.
     */
    public CommonRecyclerAdapter storyAdapter;
    public CommonRecyclerAdapter teamAdapter;

    /**
     * Each image is drawn into the row's root view itself, cast to ImageView, so the item layout's
     * top view must be an ImageView.
     */
    public class PrizeHolder extends CommonRecyclerAdapter.Holder<DescriptionImageBean> implements View.OnClickListener {
        public PrizeHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_about_prize);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, DescriptionImageBean data) {
            // Height is fixed at 26dp and width follows the image's aspect ratio; for a 300×100
            // image the ratio is 3.0, so if dp2px gives 52 pixels the width becomes 156.
            int height = DisplayUtils.dp2px(26.0F);
            float ratio = (float) data.getWidth() / data.getHeight();
            int width = (int) (ratio * height);

            // Params are reused from the recycled view and overwritten each bind, so a row
            // previously showing a wide image gets the new size.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = height;
            params.width = width;
            itemView.setLayoutParams(params);

            new ImageRequest(Glide.with(requireActivity()).load(data.getUrl())).into((ImageView) itemView);
        }

        @Override
        public void onClick(View v) {
            // Opens a preview of the currently bound image with saving turned off, since
            // getCanSave returns false.
            CommonImagePreviewDialog.show(getChildFragmentManager(),
                    new CommonImagePreviewDialog.Parcel(new EmojiProcessor(data.getUrl())) {
                        @Override
                        public boolean getCanSave() {
                            return false;
                        }
                    });
        }
    }


    /**
     * Renders one story as cover, title and account name; tapping it opens the story management
     * screen.
     */
    public class StoryHolder extends CommonRecyclerAdapter.Holder<Story.StoryInfo> implements View.OnClickListener {
        TextView mTvTitle;
        ImageView mIvCover;
        TextView mTvAuth;

        public StoryHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_about_story);
            itemView.setOnClickListener(this);
        }

        /**
         * Looks up the child views once and caches them in fields so bindData does no view
         * searches.
         */
        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvAuth = itemView.findViewById(R.id.tv_auth);
        }

        @Override
        public void bindData(int position, Story.StoryInfo data) {
            // Cover is loaded from cover_url through the same ImageRequest and Glide path used for
            // prize images.
            new ImageRequest(Glide.with(requireActivity()).load(data.cover_url)).into(mIvCover);
            mTvTitle.setText(data.title);
            mTvAuth.setText(data.gzh_name);
        }

        /**
         * Same destination as the story section's container click set in initDataLazy.
         */
        @Override
        public void onClick(View v) {
            Context context = requireActivity();
            context.startActivity(new Intent(context, UserStoryManageActivity.class));
        }
    }

    /**
     * Each row holds two alternative layouts; bindData shows one and hides the other to alternate
     * the look of team members.
     */
    public class TeamHolder extends CommonRecyclerAdapter.Holder<User.Teammate> implements View.OnClickListener {
        ConstraintLayout mClStyle1;
        AvatarImageView mIvAvatar1;
        TextView mTvName1;
        TextView mTvRole1;
        TextView mTvIntro1;
        ConstraintLayout mClStyle2;
        AvatarImageView mIvAvatar2;
        TextView mTvName2;
        TextView mTvRole2;
        TextView mTvIntro2;

        public TeamHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_about_team);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mIvAvatar1 = itemView.findViewById(R.id.iv_avatar_1);
            mTvName1 = itemView.findViewById(R.id.tv_name_1);
            mTvRole1 = itemView.findViewById(R.id.tv_role_1);
            mTvIntro1 = itemView.findViewById(R.id.tv_intro_1);
            mClStyle1 = itemView.findViewById(R.id.cl_style_1);
            mIvAvatar2 = itemView.findViewById(R.id.iv_avatar_2);
            mTvName2 = itemView.findViewById(R.id.tv_name_2);
            mTvRole2 = itemView.findViewById(R.id.tv_role_2);
            mTvIntro2 = itemView.findViewById(R.id.tv_intro_2);
            mClStyle2 = itemView.findViewById(R.id.cl_style_2);
        }

        @Override
        public void bindData(int position, User.Teammate data) {
            // Chooses by adapter position, not the position argument: positions 0 and 2 use style
            // 2 and position 1 uses style 1. The unused style is hidden explicitly because a
            // recycled holder may still show it from a previous bind.
            if (getAdapterPosition()%2 == 0) {
                mClStyle2.setVisibility(View.VISIBLE);
                mClStyle1.setVisibility(View.GONE);
                // Avatar and text fields are filled only in the visible style; the hidden style
                // keeps whatever it had before.
                mIvAvatar2.avatar(data.avatar_url, null);
                mTvName2.setText(data.name);
                mTvRole2.setText(data.job);
                mTvIntro2.setText(data.description);
            } else {
                mClStyle1.setVisibility(View.VISIBLE);
                mClStyle2.setVisibility(View.GONE);
                mIvAvatar1.avatar(data.avatar_url, null);
                mTvName1.setText(data.name);
                mTvRole1.setText(data.job);
                mTvIntro1.setText(data.description);
            }
        }

        /**
         * Opens the user info screen with add_teammate set, like the team container click.
         */
        @Override
        public void onClick(View v) {
            Intent intent = UserInfoActivity.intent(requireActivity());
            intent.putExtra("add_teammate", true);
            startActivity(intent);
        }
    }

    /**
     * Renders one evaluation as avatar, name, star rating, text and day-level date; tapping opens
     * the evaluation manager.
     */
    public class EvaluationHolder extends CommonRecyclerAdapter.Holder<Evaluation.EvaluationListInfo.EvaluationsBean> implements View.OnClickListener {

        AvatarImageView mIvAvatar;
        TextView mTvName;
        StarsView mStars;
        TextView mTvContent;
        TextView mTvDate;

        public EvaluationHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_about_evaluation);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mStars = itemView.findViewById(R.id.stars);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvDate = itemView.findViewById(R.id.tv_date);
        }

        @Override
        public void bindData(int position, Evaluation.EvaluationListInfo.EvaluationsBean data) {
            mIvAvatar.avatar(data.avatar_url, null);
            mTvName.setText(data.nickname);
            // Always five stars in total, with new_score of them filled.
            mStars.setTotalCount(5);
            mStars.setFillCount(data.new_score);
            // Shows the text produced by getDisplayText rather than a raw field.
            mTvContent.setText(data.getDisplayText());
            // createdAt is parsed by DateUtils2 and reformatted as year-month-day only, dropping
            // any time of day.
            mTvDate.setText(android.text.format.DateFormat.format("yyyy-MM-dd", DateUtils2.parse(data.createdAt)).toString());
        }

        @Override
        public void onClick(View v) {
            // Same destination as the evaluation container and label clicks set in initDataLazy.
            EvaluationManagerActivity.start(requireActivity());
        }
    }


}
