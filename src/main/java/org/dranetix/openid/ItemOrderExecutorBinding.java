package org.dranetix.openid;

/**
 * Binding of one executor row (item_order_executor, kind 3): the row container, its check box,
 * avatar, name and role.
 */
public final class ItemOrderExecutorBinding {
    public final Object rlExecutorContainer;
    public final Object cbExecutorCheck;
    public final Object ivExecutorAvatar;
    public final Object tvExecutorName;
    public final Object tvExecutorRole;
    public final byte kind;

    public ItemOrderExecutorBinding(Object rlExecutorContainer, Object cbExecutorCheck, Object ivExecutorAvatar,
                                    Object tvExecutorName, Object tvExecutorRole, byte kind) {
        this.rlExecutorContainer = rlExecutorContainer;
        this.cbExecutorCheck = cbExecutorCheck;
        this.ivExecutorAvatar = ivExecutorAvatar;
        this.tvExecutorName = tvExecutorName;
        this.tvExecutorRole = tvExecutorRole;
        this.kind = kind;
    }
}
