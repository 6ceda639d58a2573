package fm.jiecao.jcvideoplayer_lib;

/**
 * A shared Runnable told apart by kind. Built by the media manager (kind 0) it tells the current
 * player that the media is prepared, as the player library's own class of this name does; kind 2
 * runs after a team account's password is saved: the toast is shown by the save observer and the
 * password is not displayed, so nothing more follows.
 */
public final class JCMediaManager$1 implements Runnable {

    final JCMediaManager this$0;
    final int kind;

    JCMediaManager$1(JCMediaManager manager) {
        this.this$0 = manager;
        this.kind = 0;
    }

    public JCMediaManager$1(int kind) {
        this.this$0 = null;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                JCVideoPlayerManager.getCurrentJcvd().onPrepared();
            }
        }
    }
}
