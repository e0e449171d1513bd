// Replacement for the networking library the app was built with: a built request. It runs over
// OkHttp when subscribed to (the JSON answer parsed with Gson) or, for a download, when started.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    final HttpRequestBuilder builder;
    private ProgressListener progressListener;

    HttpRequest(HttpRequestBuilder builder) {
        this.builder = builder;
    }

    public HttpRequest setProgressListener(ProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public <T> Observable<T> asObservable(Class<T> type) {
        return getObjectSingle(type).toObservable();
    }

    public <T> Single<T> asClass(Class<T> type) {
        return getObjectSingle(type);
    }

    /** Makes the call on subscription; a non-2xx answer or a body that does not parse is an error. */
    public <T> Single<T> getObjectSingle(Class<T> type) {
        return Single.create(emitter -> {
            try {
                Call call = HttpRequests.client.newCall(toRequest());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    emitter.onSuccess(GSON.fromJson(checked(response).body().charStream(), type));
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    /** Writes the answer to the builder's dirPath/fileName. A cancelled call reports nothing. */
    public void startDownload(final DownloadResultListener listener) {
        final ProgressListener progress = progressListener;
        final File file = new File(builder.dirPath, builder.fileName);
        final Call call;
        try {
            call = HttpRequests.client.newCall(toRequest());
        } catch (IllegalArgumentException e) {
            onMain(() -> listener.onError(new DownloadError(e.getMessage(), e)));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, new DownloadError(e.getMessage(), e));
            }

            private void fail(Call call, DownloadError error) {
                file.delete();
                if (!call.isCanceled()) {
                    onMain(() -> listener.onError(error));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    ResponseBody body = checked(answer).body();
                    long total = body.contentLength();
                    long current = 0;
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            final long done = current;
                            if (progress != null) {
                                onMain(() -> progress.onProgress(done, total));
                            }
                        }
                    }
                    onMain(listener::onComplete);
                } catch (IOException e) {
                    onFailure(call, e);
                } catch (DownloadError e) {
                    fail(call, e);
                }
            }
        });
    }

    private Request toRequest() {
        HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
        for (Map.Entry<String, String> parameter : builder.query.entrySet()) {
            url.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        RequestBody body = null;
        if (!builder.files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, File> part : builder.files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(part.getValue().getName());
                multipart.addFormDataPart(part.getKey(), part.getValue().getName(),
                        RequestBody.create(MediaType.get(type != null ? type : "application/octet-stream"), part.getValue()));
            }
            body = multipart.build();
        } else if ("POST".equals(builder.method)) {
            body = RequestBody.create(JSON, builder.json != null ? builder.json : "");
        }
        return new Request.Builder().url(url.build()).headers(builder.headers.build())
                .method(builder.method, body).tag(builder.tag).build();
    }

    private static Response checked(Response response) throws DownloadError {
        if (!response.isSuccessful()) {
            throw new DownloadError("HTTP " + response.code() + " " + response.message(), null);
        }
        return response;
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class ObservableRequestBuilder extends RxRequestBuilderFactory.HttpRequestBuilder {
    }

    public static class PostBuilder extends RxHttpRequest.PostBuilder {
    }

    public static class MultipartBuilder extends RxHttpRequest.MultipartBuilder {
    }

    public static class RxRequestBuilder extends RxRequestBuilderFactory.HttpRequestBase {
    }
}
