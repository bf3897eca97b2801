/*
 * One OkHttpClient, with 15-second connect and read timeouts, backs every service built here.
 * getNetService wires that client to Gson for response bodies and to an adapter that turns each
 * call into an Observable. netWork subscribes on the io scheduler and delivers on the Android main
 * thread. A body goes to presenter.onSuccess, while any error is logged and goes to onFailed; both
 * carry the caller's request code. The caller owns the returned Disposable.
 */
package com.selrivia.frame10.frame;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivia.frame10.constants.UrlConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Builds the frame's Retrofit services (IService) and runs their requests: off the main thread,
 * with the result or the error handed to the presenter on the main thread, tagged with the
 * request code.
 */
public class NetManager {

    private static final String TAG = "NetManager";

    /**
     * Declared above mIService on purpose: static fields initialise in order, and getNetService
     * would otherwise see a null client.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /** The service on the frame's base URL. */
    public static IService mIService = getNetService(UrlConstant.BASE_URL);

    private static final NetManager netManager = new NetManager();

    public static NetManager getNetManager() {
        return netManager;
    }

    /** A service whose relative paths resolve against baseUrl. */
    public static IService getNetService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new GsonConverterFactory(new Gson()))
                .addCallAdapterFactory(new ObservableCallAdapterFactory())
                .build()
                .create(IService.class);
    }

    /**
     * Subscribing starts the request; disposing the result stops delivery to the presenter.
     */
    public <T> Disposable netWork(Observable<T> observable, ICommonPresenter presenter, int requestCode) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> presenter.onSuccess(requestCode, result), throwable -> {
                    Log.e(TAG, "request " + requestCode + " failed: " + throwable);
                    presenter.onFailed(requestCode, throwable);
                });
    }

    /** Reads JSON bodies into the declared type with Gson. */
    private static final class GsonConverterFactory extends Converter.Factory {
        private final Gson gson;

        GsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The body is closed in finally, so it is released even when Gson throws on bad JSON.
            return body -> {
                try {
                    // type is the body type the adapter reported; for Observable<Foo> it is Foo.
                    return gson.fromJson(body.charStream(), type);
                } finally {
                    body.close();
                }
            };
        }
    }

    /** Turns a Call<T> into an Observable<T> emitting the body of a successful response. */
    private static final class ObservableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null declines the return type, so Retrofit looks at other factories.
            if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            // Gives the upper bound, so Observable<? extends Foo> yields Foo.
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Observable<Object> adapt(Call<Object> call) {
                    // fromCallable runs the request on the subscribing thread, which is the io
                    // scheduler when the Observable goes through netWork.
                    return Observable.fromCallable(() -> {
                        // A Call may execute only once, so each subscription runs its own clone,
                        // for example on resubscribe.
                        Response<Object> response = call.clone().execute();
                        if (!response.isSuccessful() || response.body() == null) {
                            // A non-2xx status becomes an HttpException that carries the response.
                            // A 2xx with no body becomes an IOException, since the Observable
                            // cannot emit null. Either error reaches onFailed.
                            throw response.isSuccessful() ? new IOException("empty body") : new HttpException(response);
                        }
                        return response.body();
                    });
                }
            };
        }
    }
}
