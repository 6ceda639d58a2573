package com.selmetia.selmetia.app.workbench.marketing.poster;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Marketing;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the layout description of a poster template by id: the template list gives the url of
 * each template, and the text found there is kept in memory, so a template is downloaded once per
 * process.
 */
public final class PosterManager {

    private static PosterManager sInstance;

    private final HashMap<Integer, String> mPosters = new HashMap<>();

    private PosterManager() {
    }

    public static synchronized PosterManager getInstance() {
        if (sInstance == null) {
            sInstance = new PosterManager();
        }
        return sInstance;
    }

    /**
     * Emits the template's text on the main thread. An id missing from the template list, or a
     * failed download, ends in onError.
     */
    public Observable<String> request(int posterId) {
        synchronized (mPosters) {
            String cached = mPosters.get(posterId);
            if (cached != null) {
                return Observable.just(cached);
            }
        }
        return API.ask(Marketing.class)
                .posterTemplatePreview()
                .observeOn(Schedulers.io())
                .map(previews -> download(find(previews, posterId), posterId))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Marketing.PosterTemplatePreview find(List<Marketing.PosterTemplatePreview> previews, int posterId) {
        for (Marketing.PosterTemplatePreview preview : previews) {
            if (preview.id == posterId) {
                return preview;
            }
        }
        throw new IllegalStateException("海报模板不存在");
    }

    private String download(Marketing.PosterTemplatePreview preview, int posterId) throws Exception {
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(preview.url).build()
        ).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("海报模板加载失败");
            }
            String poster = body.string();
            synchronized (mPosters) {
                mPosters.put(posterId, poster);
            }
            return poster;
        }
    }
}
