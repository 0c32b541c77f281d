/*
 * View model that uploads one local file as a multipart form to the upload_avatar endpoint. The
 * outcome is reported through two LiveData fields: imageUrl carries the returned image URL and
 * errorMessage carries failures. The OkHttp call is asynchronous, so results are posted from its
 * background callback thread.
 */
package com.garlelio.common.base;

import androidx.lifecycle.MutableLiveData;

import com.garlelio.common.http.bean.UploadImageVo;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.net.api.ApiManager;

public class UploadFileViewModel extends BaseViewModel {


    public MutableLiveData<String> imageUrl = new MutableLiveData<>();

    public MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public void uploadFile(String filePath) {
        File file = new File(filePath);
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file))
            .build();
        Request request = new Request.Builder().url(ApiManager.getInstance().baseUrl + "common/upload_avatar").post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                UploadImageVo bean;
                try {
                    bean = new Gson().fromJson(data, UploadImageVo.class);
                } catch (JsonParseException e) {
                    errorMessage.postValue(e.getMessage());
                    return;
                }
                // Code 1 means success, but a success without data posts nothing. An empty body
                // makes Gson return null, which also posts nothing.
                if (bean != null && bean.getCode() == 1) {
                    if (bean.getData() != null) {
                        imageUrl.postValue(bean.getData().getImgUrl());
                    }
                } else {
                    if (bean != null) {
                        errorMessage.postValue(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancellation report only the exception message.
                errorMessage.postValue(e.getMessage());
            }
        });
    }
}
