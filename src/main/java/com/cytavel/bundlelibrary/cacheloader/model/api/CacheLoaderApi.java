/*
 * Builds a command that answers a page from the local table or from the server. The setters set
 * the mode, the last item's time and the time tag; buildCmd reads them once, so they must be set
 * before it is called. load() may skip the network and answer with a cached page. onLoaded writes
 * each page that comes from the server into the table. The freshness time is kept in SPHandle
 * under a key made from the tag and the token.
 */
package com.cytavel.bundlelibrary.cacheloader.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.bundlelibrary.cacheloader.CacheData;
import com.cytavel.bundlelibrary.cacheloader.callback.CacheLoaderCallback;
import com.cytavel.bundlelibrary.cacheloader.model.entity.LoaderResult;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.corebundle.net.command.ApiCommand;
import com.cytavel.storage.db.table.CacheTable;
import com.cytavel.util.json.JsonUtils;

import org.codehaus.jackson.annotate.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list request whose pages are kept in a local table, per user. A refresh asks the server
 * for the newest page and replaces the kept pages; a load-more asks for the page older than the
 * last item's time and adds it. While the last refresh (kept under the load-time tag) is younger
 * than FRESH_MILLIS, pages are answered from the table instead: the first page whenever the table
 * holds any, an older page when it holds a full one.
 */
public abstract class CacheLoaderApi<D extends CacheData, T extends CacheTable, R extends LoaderResult<D>> extends MustLoginApiRequest<D> {
    private static final int PAGE_SIZE = 20;
    private static final long FRESH_MILLIS = 5 * 60 * 1000L;
    @JsonIgnore
    private boolean refreshOrLoadMore;
    @JsonIgnore
    private long lastItemTimestamp;
    @JsonIgnore
    private String lastLoaderTimeTag;

    protected CacheLoaderApi(String action) {
        super(action);
    }

    @JsonIgnore
    public abstract Class<T> getTableClazz();

    @JsonIgnore
    public abstract Class<R> getResultClazz();

    public abstract CacheLoaderApi<D, T, R> setLimit(int limit);

    public abstract CacheLoaderApi<D, T, R> setDirection(int direction);

    public abstract CacheLoaderApi<D, T, R> setReferenceTime(long referenceTime);

    public CacheLoaderApi<D, T, R> setRefreshOrLoadMore(boolean refreshOrLoadMore) {
        this.refreshOrLoadMore = refreshOrLoadMore;
        return this;
    }

    public CacheLoaderApi<D, T, R> setLastItemTimestamp(long lastItemTimestamp) {
        this.lastItemTimestamp = lastItemTimestamp;
        return this;
    }

    public CacheLoaderApi<D, T, R> setLastLoaderTimeTag(String lastLoaderTimeTag) {
        this.lastLoaderTimeTag = lastLoaderTimeTag;
        return this;
    }

    public ApiCommand<R> buildCmd(final Context context, final CacheLoaderCallback<D, R> callback) {
        // A refresh sends reference time 0 with direction 0. A load-more sends the last item's
        // time with direction 1, so a lastItemTimestamp of 1000 gives before = 1000. The cache
        // query uses the same value.
        final long before = refreshOrLoadMore ? 0 : lastItemTimestamp;
        setLimit(PAGE_SIZE).setDirection(refreshOrLoadMore ? 0 : 1).setReferenceTime(before);
        return new ApiCommand<R>(context, this, getResultClazz(), route(context, callback)) {
            // The token is captured when the command is built, so the cached rows and the time key
            // belong to the user at that moment.
            private final String owner = getToken();
            private final String timeKey = lastLoaderTimeTag + ":" + owner;

            @Override
            protected Runnable load() {
                Long loadTime = SPHandle.getInstance(context).getObject(timeKey, Long.class);
                // The cache is skipped when there is no token. With a loadTime of 1,000,000, a now
                // of 1,200,000 gives 200,000 < 300,000, so the cache is tried; at 1,400,000 the
                // request goes to the server.
                if (!TextUtils.isEmpty(owner) && loadTime != null && System.currentTimeMillis() - loadTime < FRESH_MILLIS) {
                    final List<D> cached = new ArrayList<>();
                    CacheTable table = openTable(context);
                    for (String json : table.query(owner, before, PAGE_SIZE)) {
                        cached.add(JsonUtils.fromJson(json, getDataClazz()));
                    }
                    table.close();
                    // A refresh takes any non-empty cached page. A load-more needs exactly 20
                    // rows; a shorter page goes to the server, which may hold more.
                    if (refreshOrLoadMore ? !cached.isEmpty() : cached.size() == PAGE_SIZE) {
                        // This Runnable answers with isCache true in place of the network load of
                        // super.load().
                        return new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoadSuccess(cached, true);
                            }
                        };
                    }
                }
                return super.load();
            }

            @Override
            protected void onLoaded(R result) {
                CacheTable table = openTable(context);
                // Only a refresh clears this user's rows and renews the time. A load-more adds
                // rows but does not extend freshness, so the cache runs out FRESH_MILLIS after the
                // last refresh.
                if (refreshOrLoadMore) {
                    table.clear(owner);
                    SPHandle.getInstance(context).putObject(timeKey, System.currentTimeMillis());
                }
                for (D item : result.getResult()) {
                    // Each item's time is stored next to its JSON, so later queries can page by
                    // time.
                    table.insert(owner, item.getTime(), JsonUtils.toJson(item));
                }
                table.close();
            }
        };
    }

    private CacheTable openTable(Context context) {
        try {
            // The table class needs a public constructor taking a Context; otherwise the
            // reflection error is rethrown as an IllegalStateException.
            return getTableClazz().getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
