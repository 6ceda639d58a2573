/*
 * Holds one cover image and whether it is checked. Equality and hashing use both fields, so
 * flipping isChecked makes an item compare unequal to a copy taken before the flip.
 */
package com.selmetia.selmetia.pages.user.info.adapter;

import com.selmetia.selmetia.base.bean.BeanUrl;

public final class UserInfoCoverSelectAdapter$Item {
    public final BeanUrl image;
    public boolean isChecked;

    public UserInfoCoverSelectAdapter$Item(BeanUrl image) {
        this.image = image;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof UserInfoCoverSelectAdapter$Item) {
            UserInfoCoverSelectAdapter$Item item = (UserInfoCoverSelectAdapter$Item) other;
            return this.image.equals(item.image) && this.isChecked == item.isChecked;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The image hash is multiplied by 31 and the flag's hash is added. For example, an image
        // hash of 2 with isChecked false gives 62 + 1237 = 1299, and with isChecked true gives 62
        // + 1231 = 1293.
        return Boolean.hashCode(this.isChecked) + (this.image.hashCode() * 31);
    }

    @Override
    public final String toString() {
        BeanUrl beanUrl = this.image;
        boolean checked = this.isChecked;
        return "Item(image=" + beanUrl + ", isChecked=" + checked + ")";
    }
}
