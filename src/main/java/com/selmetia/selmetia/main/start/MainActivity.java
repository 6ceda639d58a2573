/*
 * Hosts the main tabs in a view pager: workbench, my, and to-do, in the order of the Jump enum.
 * Tab clicks and posted Jump events both go through jump, which moves the pager and highlights the
 * matching tab. The "+" button and posted Option.PLUS events open the photo picker and then the
 * work creator. A navbar dot request runs in initView and on every resume. Only one dot request is
 * kept; it is disposed before each new request and on destroy.
 */
package com.selmetia.selmetia.main.start;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Redot;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBLazyFragmentPagerAdapter;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.main.common.ImageSelectorActivity;
import com.selmetia.selmetia.main.common.bean.PBImage;
import com.selmetia.selmetia.main.my.MyFragment;
import com.selmetia.selmetia.main.todo.TodoPagerFragment;
import com.selmetia.selmetia.main.workbench.WorkbenchFragment;
import com.selmetia.selmetia.ui.activity.creatework.CreateWorkActivity;
import com.selmetia.selmetia.view.PBLazyFragmentViewPager;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 首页 of the older screens: the workbench, "my" (home page and plaza, see MyFragment) and to-do
 * tabs, with a "+" that creates a work. Other screens switch its tab through the Jump event and
 * ask for the "+" through the Option event.
 */
@Layout(toolbar = 0, value = R.layout.activity_main)
public class MainActivity extends PBActivity {

    /**
     * Tabs in pager order.
     */
    public enum Jump {
        /**
         * jump uses the ordinal as the pager index, so this order must match the fragments given
         * to the adapter in initView.
         */
        WORKBENCH, MY, TODO
    }

    public enum Option {
        PLUS
    }

    @BindView(R.id.viewpager)
    PBLazyFragmentViewPager mViewPager;

    @BindView(R.id.tv_workbench)
    TextView mTvWorkbench;

    @BindView(R.id.tv_my)
    TextView mTvMy;

    @BindView(R.id.tv_todo)
    TextView mTvTodo;

    /**
     * The dot request that is in flight, if any; it is replaced on each getRedPoint call.
     */
    private Disposable mRedPointDisposable;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Coming back from login or the splash leaves only the main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String obtainTitle() {
        return "首页";
    }

    @Override
    protected void initView() {
        super.initView();
        mViewPager.setAdapter(new PBLazyFragmentPagerAdapter(getSupportFragmentManager(),
                new WorkbenchFragment(), new MyFragment(), new TodoPagerFragment()));
        // The limit equals the number of tabs (3), so every page is kept alive after it is first
        // created.
        mViewPager.setOffscreenPageLimit(Jump.values().length);
        selectTab(Jump.WORKBENCH);
        getRedPoint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dots are checked again each time the screen returns. On first launch initView and
        // onResume both call this; the second call disposes the first request.
        getRedPoint();
    }

    @Override
    protected void onDestroy() {
        // Disposed so a late reply does not touch the views of a destroyed screen.
        if (mRedPointDisposable != null) {
            mRedPointDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_workbench, R.id.tv_my, R.id.tv_todo, R.id.v_plus})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_workbench) {
            jump(Jump.WORKBENCH);
        } else if (id == R.id.tv_my) {
            jump(Jump.MY);
        } else if (id == R.id.tv_todo) {
            jump(Jump.TODO);
        } else if (id == R.id.v_plus) {
            option(Option.PLUS);
        }
    }

    @Subscribe
    public void jump(Jump jump) {
        // The page changes without animation, and only when it differs; the tab highlight below is
        // refreshed either way.
        if (mViewPager != null && mViewPager.getCurrentItem() != jump.ordinal()) {
            mViewPager.setCurrentItem(jump.ordinal(), false);
        }
        selectTab(jump);
    }

    /**
     * "+" picks the photos of a new work, then opens the work creator with the first as cover.
     */
    @Subscribe
    public void option(Option option) {
        if (option == Option.PLUS) {
            ImageSelectorActivity.start(this, new ImageSelectorActivity.Parcel() {
                @Override
                public int limit() {
                    return 81;
                }

                @Override
                public void onCommit(List<PBImage> images) {
                    // Nothing selected opens nothing.
                    if (images.isEmpty()) {
                        return;
                    }
                    ArrayList<String> paths = new ArrayList<>();
                    for (PBImage image : images) {
                        paths.add(image.getPath());
                    }
                    // The first chosen photo is the cover. The list passed still holds every path,
                    // the first one included.
                    CreateWorkActivity.start(MainActivity.this, paths.get(0), paths);
                }
            });
        }
    }

    private void selectTab(Jump jump) {
        // Exactly one tab text is selected; the others are cleared.
        mTvWorkbench.setSelected(jump == Jump.WORKBENCH);
        mTvMy.setSelected(jump == Jump.MY);
        mTvTodo.setSelected(jump == Jump.TODO);
    }

    /**
     * Shows a dot on the workbench and to-do tabs when the server flags them (0 none, 1 dot).
     */
    public void getRedPoint() {
        if (mRedPointDisposable != null) {
            mRedPointDisposable.dispose();
        }
        mRedPointDisposable = API.ask(Redot.class).getNavbarRedot()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Redot.NavbarRedot>() {
                    @Override
                    public void accept(Redot.NavbarRedot redot) {
                        // Only the value 1 activates a dot; any other value, including 0, turns it
                        // off.
                        mTvWorkbench.setActivated(redot.dashboard_count == 1);
                        mTvTodo.setActivated(redot.task_count == 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed check leaves the dots as they are.
                    }
                });
    }
}
