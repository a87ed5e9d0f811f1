/*
 * Stand-in for the Parse SDK's queries. The server is the folder named by the system property
 * parse.server (default stubs/parse), with one JSON file per class: an array of objects with their
 * fields. Results are cached in the app's cache dir, one file per class.
 */
package com.parse;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ParseQuery<T extends ParseObject> {

    /**
     * Holds only CACHE_ELSE_NETWORK, whereas the Parse SDK also has IGNORE_CACHE, NETWORK_ONLY and
     * other policies; a null policy here skips the cache entirely.
     */
    public enum CachePolicy {
        CACHE_ELSE_NETWORK
    }

    private final String className;
    private int limit = 100;
    private CachePolicy cachePolicy;
    private long maxCacheAge = Long.MAX_VALUE;

    private ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(Class<T> subclass) {
        return new ParseQuery<T>(subclass.getAnnotation(ParseClassName.class).value());
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public void setMaxCacheAge(long maxCacheAgeInMilliseconds) {
        this.maxCacheAge = maxCacheAgeInMilliseconds;
    }

    public long getMaxCacheAge() {
        return maxCacheAge;
    }

    public void clearCachedResult() {
        cacheFile().delete();
    }

    /**
     * Runs the query off the main thread and calls back on it.
     */
    public void findInBackground(final FindCallback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<T> objects = null;
                ParseException error = null;
                try {
                    objects = find();
                } catch (ParseException e) {
                    error = e;
                }
                final List<T> result = objects;
                final ParseException exception = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(result, exception);
                    }
                });
            }
        }).start();
    }

    private List<T> find() throws ParseException {
        final File cache = cacheFile();
        final boolean cached = cachePolicy == CachePolicy.CACHE_ELSE_NETWORK && cache.exists()
                && System.currentTimeMillis() - cache.lastModified() < maxCacheAge;
        final File source = cached ? cache : new File(System.getProperty("parse.server", "stubs/parse"), className + ".json");
        final String json;
        try {
            json = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ParseException(ParseException.CONNECTION_FAILED, e.toString());
        }
        final List<T> objects = new ArrayList<T>();
        try {
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length() && i < limit; i++) {
                final T object = (T) ParseObject.subclasses.get(className).newInstance();
                object.fields = array.getJSONObject(i);
                objects.add(object);
            }
            // The whole server file is cached here, not the limited result that the Parse SDK
            // keeps for each query, so a later query with a larger limit still gets every stored
            // row.
            if (!cached && cachePolicy == CachePolicy.CACHE_ELSE_NETWORK) {
                cache.getParentFile().mkdirs();
                Files.write(cache.toPath(), json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new ParseException(ParseException.INVALID_JSON, e.toString());
        }
        return objects;
    }

    private File cacheFile() {
        return new File(new File(Parse.context.getCacheDir(), "parse"), className + ".json");
    }
}
