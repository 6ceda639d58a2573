/*
 * Edits the signed-in user's profile on a working object, mProfile, taken from the application
 * user. Each field editor (gender list, city picker, nickname text editor) writes its result into
 * mProfile and into the matching view. The avatar goes through the image selector and then a
 * circular UCrop crop, whose output comes back through onActivityResult into mAvatar. Covers are
 * kept in mCovers: both the add prompt and a banner click open a one-option list that leads to an
 * image collator, whose committed list replaces the covers and redraws the banner.
 */
package com.selmetia.selmetia.main.workbench.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.main.common.ImageCollatorActivity;
import com.selmetia.selmetia.main.common.ImageSelectorActivity;
import com.selmetia.selmetia.main.common.TextEditorActivity;
import com.selmetia.selmetia.main.common.bean.PBImage;
import com.selmetia.selmetia.main.dialog.ListPopupDialog;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.ObjectUtils;
import com.selmetia.selmetia.utils.Storages;
import com.selmetia.selmetia.utils.dialog.CityDialog;
import com.selmetia.selmetia.view.ImageBanner;
import com.selmetia.selmetia.view.PBTextView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.List;
import java.util.Objects;

@PBActivityNew.Configuration(
        title = "编辑个人资料",
        contentLayout = R.layout.edit_user_profile)
public class EditUserProfileActivity extends PBActivityNew implements OnBannerListener {

    @BindView(R.id.tv_cover_add)
    PBTextView mTvCoverAdd;
    @BindView(R.id.ib_covers)
    ImageBanner mIbCovers;

    @BindView(R.id.tv_description_title)
    PBTextView mTvDescriptionTitle;
    @BindView(R.id.tv_description)
    TextView mTvDescription;

    @BindView(R.id.tv_certification)
    PBTextView mTvCertification;
    @BindView(R.id.tv_location)
    PBTextView mTvLocation;
    @BindView(R.id.tv_phone)
    PBTextView mTvPhone;
    @BindView(R.id.swc_show_phone)
    Switch mSwcShowPhone;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_homepage)
    PBTextView mTvHomepage;
    @BindView(R.id.tv_sina)
    PBTextView mTvSina;
    @BindView(R.id.tv_wechat)
    PBTextView mTvWechat;
    @BindView(R.id.tv_name)
    PBTextView mTvName;
    @BindView(R.id.tv_gender)
    PBTextView mTvGender;
    @BindView(R.id.tv_identity)
    PBTextView mTvIdentity;

    /**
     * Working profile obtained from ObjectUtils.copy(PBApplication.user()); every editor on this
     * screen writes its result here.
     */
    private User.Details mProfile;
    /**
     * Current avatar: a remote image from avatar_url at start, replaced by the cropped local file
     * after a successful crop.
     */
    private PBImage mAvatar;
    /**
     * Cover list shown in the banner; it is also handed to the collator as its starting images.
     */
    private List<PBImage> mCovers;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditUserProfileActivity.class));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds a text item with id 1, the id handled in onOptionsItemSelected.
        menu.addText(1, "保存");
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {
            case 1:
                // Returning true marks item 1 as handled, so the superclass is not asked about it.
                return true;
        }
        return super.onOptionsItemSelected(id);
    }


    @Override
    protected void initView() {
        // The click handlers read and write mProfile, so it has to be set here before any of them
        // can run.
        mProfile = ObjectUtils.copy(PBApplication.user());

        mIbCovers.setOnBannerListener(this);
        // updateCovers calls isEmpty on the list it receives, so PBImage.toPBImages must return a
        // list here, even when there are no covers.
        updateCovers(PBImage.toPBImages(mProfile.covers));
        updateAvatar(new PBImage(mProfile.avatar_url));
    }

    private void updateCovers(List<PBImage> covers) {
        mCovers = covers;
        // An empty list shows the add prompt and hides the banner; a non-empty list
        // hides the prompt and reloads and shows the banner.
        if (covers.isEmpty()) {
            mTvCoverAdd.setVisibility(View.VISIBLE);
            mIbCovers.setVisibility(View.INVISIBLE);
        } else {
            mTvCoverAdd.setVisibility(View.GONE);
            mIbCovers.setVisibility(View.VISIBLE);
            // Each banner page loads its image sized to the full screen width and 160 dp in
            // height.
            mIbCovers.setImages(new ImageBanner.ImageLoader<PBImage>() {
                @Override
                public void displayImage(Context context, ImageView imageView, PBImage data) {
                    loadImageMatchSize(imageView, data.getPath(), DisplayUtils.width, DisplayUtils.dp2px(160));
                }
            }, covers);
        }
    }


    private void updateAvatar(PBImage image) {
        mAvatar = image;
        loadAvatarImage(mIvAvatar, null, image.getPath());
    }


    @OnClick({R.id.tv_cover_add, R.id.ib_covers, R.id.tv_description_title, R.id.tv_description,
            R.id.tv_gender, R.id.tv_location, R.id.layout_avatar, R.id.tv_name, R.id.tv_identity,
            R.id.tv_certification, R.id.tv_phone, R.id.tv_homepage, R.id.tv_sina,
            R.id.tv_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gender:
                UserAction.add("【编辑资料】点击性别");
                ListPopupDialog.show(getSupportFragmentManager(), new ListPopupDialog.Parcel("男", "女") {
                    @Override
                    protected void onClick(int position) {
                        // List position 0 ("男") maps to gender code 1 and position 1 ("女") to code
                        // 2; updateGender shows "男" for 1 and "女" for any other code.
                        updateGender(position == 0 ? 1 : 2);
                    }
                });
                break;
            case R.id.tv_location:
                UserAction.add("【编辑资料】点击地区");
                CityDialog.show(this, mProfile.location, new CityDialog.Listener() {
                    @Override
                    public void onSelected(String province, String city) {
                        // Identical province and city are shown once: "北京"/"北京" gives "北京", while
                        // "广东"/"深圳" gives "广东 深圳".
                        updateLocation(!Objects.equals(province, city) ? (province + " " + city) : province);
                    }
                });
                break;
            case R.id.tv_name:
                // Passes the current name and 40, which is also the upper bound given in the error
                // message.
                TextEditorActivity.start(this, new TextEditorActivity.Parcel("输入昵称",
                        "输入昵称", mTvName.getText(), 40) {
                    @Override
                    public int type() {
                        return 1;
                    }

                    @Override
                    public String commit(CharSequence text) {
                        // Returning null accepts the text; an empty entry instead returns the
                        // error string, and in that case neither mProfile nor the view changes.
                        String error = null;
                        if (text.length() == 0)
                            error = "昵称长度为1-40字符";
                        else {
                            mProfile.user_name = text.toString();
                            mTvName.setText(text);
                        }
                        return error;
                    }
                });
                break;
            case R.id.tv_cover_add:
                showCoverAddOptions();
                break;
            case R.id.layout_avatar:
                ImageSelectorActivity.start(this, new ImageSelectorActivity.Parcel() {
                    @Override
                    public void onCommit(List<PBImage> images) {
                        // Only the first selected image is cropped, so the selector must return at
                        // least one image; the crop output goes to the file from
                        // Storages.cacheImage().
                        File destination = Storages.cacheImage();
                        UCrop.Options options = new UCrop.Options();
                        // A circular overlay with a 1:1 ratio gives a square crop for the round
                        // avatar, and every gesture is allowed on each of the three gesture
                        // settings.
                        options.setCircleDimmedLayer(true);
                        options.withAspectRatio(1, 1);
                        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);
                        UCrop.of(Uri.fromFile(images.get(0).getLocalPath()), Uri.fromFile(destination))
                                .withOptions(options)
                                .start(EditUserProfileActivity.this);
                    }
                });
                break;
        }
    }

    private void updateGender(int gender) {
        mProfile.gender = gender;
        mTvGender.setText(gender == 1 ? "男" : "女");
    }

    private void updateLocation(String location) {
        mProfile.location = location;
        mTvLocation.setText(location);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop is handled here; cancelled crops and all other requests go to the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                String resultUriPath = resultUri.getPath();
                File file = new File(resultUriPath);
                // The avatar changes only if the cropped file exists at the returned path;
                // otherwise the previous avatar stays.
                if (file.exists()) {
                    updateAvatar(new PBImage(file));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tapping any banner page opens the same options as the empty-state add prompt, whatever the
     * position.
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        showCoverAddOptions();
    }


    private void showCoverAddOptions() {
        // The list has a single entry, so position is always 0 and is not checked.
        ListPopupDialog.show(getSupportFragmentManager(), new ListPopupDialog.Parcel("上传封面作品") {
            @Override
            protected void onClick(int position) {
                ImageCollatorActivity.start(EditUserProfileActivity.this, new ImageCollatorActivity.Parcel() {
                    @Override
                    public String obtainPrompting() {
                        return "长按拖动图片排序";
                    }

                    // The collator receives the current covers as its starting list, together with
                    // an add limit of 8.
                    @Override
                    public List<PBImage> obtainImages() {
                        return mCovers;
                    }


                    @Override
                    public int obtainAddLimit() {
                        return 8;
                    }

                    @Override
                    public boolean onCommit(List<PBImage> images) {
                        // Returns true after replacing the list; updateCovers resets visibility,
                        // so committing an empty list brings back the add prompt.
                        updateCovers(images);
                        return true;
                    }
                });
            }
        });
    }


}
