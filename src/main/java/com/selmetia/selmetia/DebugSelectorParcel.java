/*
 * Chains the image screens: a selection of up to ten images goes to the collator screen, and
 * committing there reopens the selector with the collated images already selected. Each step hands
 * its result to the next screen through an anonymous Parcel that carries the same context.
 */
package com.selmetia.selmetia;

import android.content.Context;

import com.selmetia.selmetia.main.common.ImageCollatorActivity;
import com.selmetia.selmetia.main.common.ImageSelectorActivity;
import com.selmetia.selmetia.main.common.bean.PBImage;

import java.util.List;

final class DebugSelectorParcel extends ImageSelectorActivity.Parcel {

	final Context context;

	DebugSelectorParcel(Context context) {this.context = context;}

	@Override
	public int limit() {
		return 10;
	}

	@Override
	public void onCommit(final List<PBImage> images) {
		// The first selected image becomes the cover, so obtainCover needs images to be non-empty
		// when it runs.
		ImageCollatorActivity.start(context, new ImageCollatorActivity.Parcel() {
			@Override
			public int obtainAddLimit() {
				return 10;
			}

			@Override
			public PBImage obtainCover() {
				return images.get(0);
			}

			@Override
			public List<PBImage> obtainImages() {
				return images;
			}

			@Override
			public boolean onCommit(PBImage cover, List<PBImage> images) {
				// This images is the collator's onCommit parameter, not the outer list; the cover
				// is appended to it before it is passed to the selector as the preselected set.
				images.add(cover);
				ImageSelectorActivity.start(context, new ImageSelectorActivity.Parcel() {
					@Override
					public List<PBImage> obtainSelectedImages() {
						return images;
					}

					@Override
					public void onCommit(List<PBImage> images) {
					}
				});
				return true;
			}
		});
	}
}
