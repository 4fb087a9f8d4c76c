/*
 * Posts one zip file as a multipart form to a server on an AsyncTask background thread and reports
 * the outcome through a TaskCallBack on the main thread. doInBackground builds an OkHttp client
 * with ten-second timeouts and fills the form from LogFormData. It then signs the URL from the
 * start of the serialized body, applies TLS settings and sends the request synchronously. A
 * non-null return, the server body, means success to onPostExecute; null, after any exception,
 * means failure.
 */
package android.log.upload;

import android.log.LogFormData;
import android.os.AsyncTask;
import android.text.TextUtils;

import io.jalrovik.rtc.internal.http.utils.ContextInterceptor;
import io.jalrovik.rtc.internal.http.utils.HttpSignatureHelper;
import io.jalrovik.rtc.internal.manager.SdkManager;
import io.jalrovik.rtc.internal.manager.SslContextManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class UploadTask extends AsyncTask<File, String, String> {
    /**
     * LOGGER_NAME is a static compile-time constant, so using it before its declaration still
     * yields "UploadTask".
     */
    private final Logger LOGGER = Logger.getLogger(LOGGER_NAME);
    public static final String CONTENT_TYPE_MULTIPART = "multipart/form-data";
    private static final String LOGGER_NAME = "UploadTask";
    private final TaskCallBack callBack;
    private final String serverUrl;
    private final LogFormData logFormData;

    public UploadTask(String serverUrl, LogFormData logFormData, TaskCallBack callBack) {
        super();
        this.serverUrl = serverUrl;
        this.callBack = callBack;
        this.logFormData = logFormData;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(File... params) {
        // Only the first argument is read, and this read happens outside the try, so execute must
        // receive at least one file.
        File logFile = params[0];

        // The builder stays unbuilt here because TLS options are added after signing, just before
        // build.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(new ContextInterceptor(SdkManager.getInstance().getContext()));

        LOGGER.info("upload file : " + logFile.getAbsolutePath());
        LOGGER.info("serverUrl: " + serverUrl);
        try {
            MediaType mediaType = MediaType.parse(CONTENT_TYPE_MULTIPART);
            // A file body reads the zip from disk each time the form is written, which lets the
            // same form be serialized for signing and then sent.
            RequestBody fileBody = RequestBody.create(mediaType, logFile);
            MultipartBody.Builder builderForm = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Empty or null text fields are sent as empty strings, so every part is present;
            // crashTime is sent as its decimal string form.
            MultipartBody formBody = builderForm
                    .addFormDataPart("comments", TextUtils.isEmpty(logFormData.getComments()) ? "" : logFormData.getComments())
                    .addFormDataPart("sn", TextUtils.isEmpty(logFormData.getSn()) ? "" : logFormData.getSn())
                    .addFormDataPart("userId", TextUtils.isEmpty(logFormData.getUserId()) ? "" : logFormData.getUserId())
                    .addFormDataPart("deviceId", TextUtils.isEmpty(logFormData.getDeviceId()) ? "" : logFormData.getDeviceId())
                    .addFormDataPart("deviceType", TextUtils.isEmpty(logFormData.getDeviceType()) ? "" : logFormData.getDeviceType())
                    .addFormDataPart("userDisplayName", TextUtils.isEmpty(logFormData.getUserDisplayName()) ? "" : logFormData.getUserDisplayName())
                    .addFormDataPart("deviceDisplayName", TextUtils.isEmpty(logFormData.getDeviceDisplayName()) ? "" : logFormData.getDeviceDisplayName())
                    .addFormDataPart("dataType", TextUtils.isEmpty(logFormData.getDataType()) ? "" : logFormData.getDataType())
                    .addFormDataPart("account", TextUtils.isEmpty(logFormData.getAccount()) ? "" : logFormData.getAccount())
                    .addFormDataPart("number", TextUtils.isEmpty(logFormData.getNumber()) ? "" : logFormData.getNumber())
                    .addFormDataPart("softwareVersion", TextUtils.isEmpty(logFormData.getSoftwareVersion()) ? "" : logFormData.getSoftwareVersion())
                    .addFormDataPart("osVersion", TextUtils.isEmpty(logFormData.getOsVersion()) ? "" : logFormData.getOsVersion())
                    .addFormDataPart("crashType", TextUtils.isEmpty(logFormData.getCrashType()) ? "" : logFormData.getCrashType())
                    .addFormDataPart("crashTime", String.valueOf(logFormData.getCrashTime()))
                    .addFormDataPart("file", "log.zip", fileBody)
                    .build();

            // The formBody written here is the same instance posted below, so both use one
            // multipart boundary.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(byteArrayOutputStream));
            formBody.writeTo(bufferedSink);
            // Arrays.copyOf truncates to 100 bytes, or pads with zero bytes when the stream holds
            // fewer; those bytes and serverUrl go to buildSignedUrl.
            byte[] signedContent = Arrays.copyOf(byteArrayOutputStream.toByteArray(), 100);
            String url = HttpSignatureHelper.buildSignedUrl(serverUrl, signedContent);
            // configure TLS according to the trust settings
            if (SslContextManager.getInstance().getTrustPlusEnabled()) {
                builder.hostnameVerifier(SslContextManager.getInstance().createDefaultHostnameVerifier());
                builder.sslSocketFactory(SslContextManager.getInstance().createTrustPlusSocketFactory());
            } else if (SslContextManager.getInstance().getNativeTrustEnabled()) {
                builder.hostnameVerifier(SslContextManager.getInstance().createDefaultHostnameVerifier());
                builder.sslSocketFactory(SslContextManager.getInstance().createTrustPlusSocketFactory());
            }

            OkHttpClient okHttpClient = builder.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();

            // Blocks this background thread until the response arrives; a timeout or I/O error
            // throws into the catch below.
            Response response = okHttpClient.newCall(request).execute();
            ResponseBody responseBody = response.body();
            // A missing body still yields an empty string, which counts as success; retCode is
            // only logged and does not decide the result.
            String serverResponse = "";
            if (responseBody != null) {
                serverResponse = responseBody.string();
            }

            final int retCode = response.code();
            LOGGER.info(" retCode : " + retCode + "，serverResponse： " + serverResponse);
            // The zip is removed once any response arrives; after an exception it stays on disk.
            if (logFile.delete()) {
                LOGGER.info("delete log zip after upload success");
            }
            return serverResponse;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "upload file failure with exception." + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Runs on the main thread: a non-null result maps to onTaskSuccess, null to onTaskFail.
     */
    @Override
    protected void onPostExecute(String s) {
        if (callBack != null) {
            if (s != null) {
                callBack.onTaskSuccess();
            } else {
                callBack.onTaskFail();
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... text) {

    }
}
